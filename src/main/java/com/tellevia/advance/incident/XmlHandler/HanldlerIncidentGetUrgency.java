/*
 * Turns a SAX stream into IncidentsGetUrgency entries, one per table1 element. The text of
 * priority becomes the id and the text of priority_name the description. Flags raised in
 * startElement and lowered in endElement decide which static string characters appends to, and
 * closing table1 adds an entry from both values.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsGetUrgency;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentGetUrgency extends DefaultHandler
{

	/**
	 * These are static and shared by all instances. Each table1 start empties them, and every text
	 * chunk of an element is appended.
	 */
	public static String inc_urgency_id;
	public static String inc_urgency;
	
	public List<IncidentsGetUrgency> incidents_urgency =     new ArrayList<IncidentsGetUrgency>();

	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_urgency=false;
	private boolean in_urgency_description=false;
	

	/**
	 * Returns the live list. It is never cleared, so a reused handler keeps earlier entries.
	 */
	public List<IncidentsGetUrgency> getIncidents_urgency()
	{
		return this.incidents_urgency;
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
		// Matching on localName is exact and case-sensitive.
		if (localName.equals("table1")) {
			this.in_table1 = true;
			// Emptied per row so += starts from "" and the previous row's values do not carry
			// over.
			inc_urgency_id = inc_urgency = "";
		}
		else if (localName.equals("priority")) {
			this.in_urgency = true;
		}

		else if (localName.equals("priority_name")) {
			this.in_urgency_description = true;
		}
		
			}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
			{
		// Appended because text for one element can arrive in several calls: "2" then "0" give
		// "20".
		if (in_urgency)
		{

			HanldlerIncidentGetUrgency.inc_urgency_id+= new String(ch, start, length);
			
			Log.v("IncidentGetUrgencyID:", "" + inc_urgency_id);
		}
		
		else if (in_urgency_description)
		{

			HanldlerIncidentGetUrgency.inc_urgency+= new String(ch, start, length);
			
			Log.v("IncidentGetUrgency:", "" + inc_urgency);
		}
		
		}
		
	
	

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
			{
		// One entry is added per table1 close; a missing child leaves its value "".
		if (localName.equals("table1")) {

			this.in_table1 = false;
				
				// Built on closing table1 from the id and description of this table1.
				IncidentsGetUrgency data = new  IncidentsGetUrgency(inc_urgency_id,inc_urgency);

	

			this.incidents_urgency.add(data);
		}
		
			else if (localName.equals("priority"))
			{
				{
				// Cleared so whitespace after the element is not appended to the id.
				this.in_urgency = false;
			}
		}
			
			else if (localName.equals("priority_name"))
			{
				{
				this.in_urgency_description = false;
			}
		}
			
			
		
			}

}
