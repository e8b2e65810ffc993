/*
 * Builds complaint-type records as a SAX parser walks the response. startElement raises a flag for
 * incident_types or description_3, and characters appends the text it receives to the matching
 * static string while that flag is up. endElement lowers the flag, or, when table1 closes, wraps
 * the two strings in a new record added to comp_GetCategory. Read the list through
 * getComp_GetCategory once parsing has finished.
 */
package com.tellevia.advance.complaint.XmlHandler;

import android.util.Log;

import com.tellevia.advance.complaint.utils.VoiceOfEmployeeComplaintType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one VoiceOfEmployeeComplaintType per table1, built from the incident_types
 * and description_3 elements.
 */
public class HanldlerComplaintGetComplaintType extends DefaultHandler
{

/**
 * Static, so every instance of this class reads and writes the same pair, which holds the text of
 * the table1 being parsed.
 */
public static String comp_incident_types;
public static String comp_description_3;

public List<VoiceOfEmployeeComplaintType> comp_GetCategory =     new ArrayList<VoiceOfEmployeeComplaintType>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_incident_types=false;
private boolean in_description_3=false;

public List<VoiceOfEmployeeComplaintType> getComp_GetCategory()
{
	return this.comp_GetCategory;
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
		// Reset per record, so a table1 missing one element stores an empty string for it rather
		// than text left from the record before.
		comp_incident_types = comp_description_3 = "";
	}
	else if (localName.equals("incident_types")) {
		this.in_incident_types = true;
	}
	else if (localName.equals("description_3")) {
		this.in_description_3 = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_incident_types)
	{

		// Appended because SAX may deliver one element's text in pieces: "Broken " then "lift"
		// give "Broken lift"; each piece also logs the text gathered so far.
		HanldlerComplaintGetComplaintType.comp_incident_types+= new String(ch, start, length);
		Log.v("Complaint type:", "" + comp_incident_types);
	}
	else if (in_description_3)
	{

		HanldlerComplaintGetComplaintType.comp_description_3+= new String(ch, start, length);
		Log.v("Description:", "" + comp_description_3);
	}
	
	}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		VoiceOfEmployeeComplaintType data = new VoiceOfEmployeeComplaintType(comp_incident_types,comp_description_3);

		this.comp_GetCategory.add(data);
	}
	
	else if (localName.equals("incident_types"))
	{
		this.in_incident_types = false;
	}
	
	else if (localName.equals("description_3"))
	{
		this.in_description_3 = false;
	}
	
		}

}
