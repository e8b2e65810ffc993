/*
 * Reads an XML list of table1 rows into IncidentsInstitution objects, each pairing the text of an
 * institution element with the text of a name element. startElement raises a flag for either child
 * and, on table1, blanks both static strings. characters appends text under the raised flag.
 * endElement lowers the flag, or, when a table1 closes, adds a new object to the list.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsInstitution;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentsInstitution extends DefaultHandler {
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_intsno = false;
	private boolean in_instname = false;

	
	/**
	 * These are static. Each table1 start empties them, so a table1 without an institution or name
	 * element gets "".
	 */
	public static String inst_id;
	public static String inst_name;
	
	/**
	 * Holds one entry per closing table1 and is never cleared; read it through
	 * getIncidents_Institution after parsing.
	 */
	public List<IncidentsInstitution> incidents_Institutions = new ArrayList<IncidentsInstitution>();
	
	public List<IncidentsInstitution> getIncidents_Institution() {
		return incidents_Institutions;
	}

	@Override
	public void startDocument() throws SAXException
	{

	}

	@Override
	public void endDocument() throws SAXException
	{
		// Nothing to do
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		if (localName.equals("table1"))
		{
			this.in_table1 = true;
			inst_id = inst_name = "";
		}
		else if (localName.equals("institution"))
		{
			this.in_intsno = true;
		}
		else if (localName.equals("name"))
		{
			this.in_instname = true;
		}	
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		// Appends, so every text chunk of each element is kept.
		if (this.in_intsno)
		{
			// If both flags are up, the institution text takes priority; chunks "12" and "3" join
			// as "123".
			inst_id += new String(ch, start, length);
			Log.v("InstitutionID:", "" + inst_id);
			
		}
		else if (this.in_instname)
		{
			inst_name += new String(ch, start, length);
			Log.v("Institution:", "" + inst_name);			
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{

		if (localName.equals("table1"))
		{
			this.in_table1 = false;
			
			IncidentsInstitution objDetails = new IncidentsInstitution(
					inst_id,
					inst_name);
				
			//add it to the list
			this.incidents_Institutions.add(objDetails);
	
		}
		else if (localName.equals("institution"))
		{
			this.in_intsno = false;
		}
		else if (localName.equals("name"))
		{
			this.in_instname = false;
		}
	}

	
}
