/*
 * Reads a SAX stream into IncidentsDirectorateGeneral entries, one per table1 element, each built
 * from the text of bu_no and bu_name. startElement raises a flag for either child, and characters
 * appends text to the matching static string while the flag is up. endElement lowers the flag, and
 * closing table1 adds an entry made from the two current values.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsDirectorateGeneral;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerDriectorateGeneral extends DefaultHandler
{

    /**
     * These are static and shared by all instances. Each table1 start empties them, and every text
     * chunk of an element is appended.
     */
    public static String inc_direct_id;
	public static String inc_driectoratename;
	
	public List<IncidentsDirectorateGeneral> incidents_directorate =     new ArrayList<IncidentsDirectorateGeneral>();

	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_directno=false;
	private boolean in_directname=false;
	

	/**
	 * Returns the live list. Nothing clears it between parses, so a reused handler keeps earlier
	 * entries.
	 */
	public List<IncidentsDirectorateGeneral> getIncidents_directorate()
	{
		return this.incidents_directorate;
	}

	@Override
	public void startDocument() throws SAXException
	{

	}

	@Override
	public void endDocument() throws SAXException
	{

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
			{
		if (localName.equals("table1")) {
			this.in_table1 = true;
			// Emptied per row so appending starts fresh and the previous table1's id and name do
			// not carry over.
			inc_direct_id = inc_driectoratename = "";
		}
		else if (localName.equalsIgnoreCase("bu_no")) {
			this.in_directno = true;
		}

		else if (localName.equalsIgnoreCase("bu_name")) {
			this.in_directname = true;
		}
		
			}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
			{
		// Appends because one element's text can be split over several calls: "10" then "4" give
		// "104".
		if (in_directno)
		{

			HanldlerDriectorateGeneral.inc_direct_id+= new String(ch, start, length);
			
			Log.v("IncidentGetUrgencyID:", "" + inc_direct_id);
		}
		
		else if (in_directname)
		{

			HanldlerDriectorateGeneral.inc_driectoratename+= new String(ch, start, length);
			
			Log.v("IncidentGetUrgency:", "" + inc_driectoratename);
		}
		
		}
		
	
	

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
			{
		// One entry is added per table1 close, even if neither child appeared, in which case both
		// values are "".
		if (localName.equals("table1")) {

			this.in_table1 = false;
				
				// Uses the id and name read in this table1.
				IncidentsDirectorateGeneral data = new  IncidentsDirectorateGeneral(inc_direct_id,inc_driectoratename);

	

			this.incidents_directorate.add(data);
		}
		
			else if (localName.equalsIgnoreCase("bu_no"))
			{
				{
				// Cleared so whitespace after the element is not appended to the id.
				this.in_directno = false;
			}
		}
			
			else if (localName.equalsIgnoreCase("bu_name"))
			{
				{
				this.in_directname = false;
			}
		}
			
			
		
			}

}
