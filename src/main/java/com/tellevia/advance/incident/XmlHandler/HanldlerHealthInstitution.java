/*
 * Converts a SAX stream into IncidentsHealthInstitution entries, one per table1 element, with five
 * text fields each. startElement raises a flag for each known child, and characters appends text
 * to the static string whose flag is up. endElement lowers the flag, and closing table1 adds an
 * entry built from the five current values. The callbacks share the static strings, so they rely
 * on document order.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsHealthInstitution;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerHealthInstitution extends DefaultHandler
{

/**
 * These are static and shared by all instances. Each table1 start empties them, and every text
 * chunk of an element is appended, so a row missing an element gets "".
 */
public static String inst_id;
public static String inst_name;
public static String inst_telephone;
public static String inst_fax_no;
public static String inst_work_timing;

/**
 * The list is created with the handler and never cleared, so a second parse with the same handler
 * appends to it.
 */
public List<IncidentsHealthInstitution> incidents_Institutions =     new ArrayList<IncidentsHealthInstitution>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_intsno=false;
private boolean in_instname=false;
private boolean in_telephone=false;
private boolean in_fax_no=false;
private boolean in_work_timing=false;

/**
 * Returns the live list rather than a copy.
 */
public List<IncidentsHealthInstitution> getIncidents_Institution()
{
	return this.incidents_Institutions;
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
	// table1 must match exactly, while the child names below are matched ignoring case.
	if (localName.equals("table1")) {
		this.in_table1 = true;
		// Reset to "" so appending starts from empty text and values from the previous table1 do
		// not carry over.
		inst_id = inst_name = inst_telephone = inst_fax_no = inst_work_timing = "";
	}
	else if (localName.equalsIgnoreCase("institution")) {
		// The institution element feeds inst_id, name feeds inst_name, and work_timings feeds
		// inst_work_timing.
		this.in_intsno = true;
	}

	else if (localName.equalsIgnoreCase("name")) {
		this.in_instname = true;
	}
	else if (localName.equalsIgnoreCase("telephone_no")) {
		this.in_telephone = true;
	}
	else if (localName.equalsIgnoreCase("fax_no")) {
		this.in_fax_no = true;
	}
	else if (localName.equalsIgnoreCase("work_timings")) {
		this.in_work_timing = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	// Only the first raised flag in this chain gets each chunk. Chunks are appended because a
	// parser may split one text node: "55" then "01" give "5501".
	if (in_intsno)
	{

		HanldlerHealthInstitution.inst_id+= new String(ch, start, length);
		
		Log.v("InstitutionID:", "" + inst_id);
	}
	
	else if (in_instname)
	{

		HanldlerHealthInstitution.inst_name+= new String(ch, start, length);
		
		Log.v("Institution:", "" + inst_name);
	}
	
	else if (in_telephone)
	{

		HanldlerHealthInstitution.inst_telephone+= new String(ch, start, length);
		
		Log.v("inst_telephone:", "" + inst_telephone);
	}
	
	else if (in_fax_no)
	{

		HanldlerHealthInstitution.inst_fax_no+= new String(ch, start, length);
		
		Log.v("inst_fax_no:", "" + inst_fax_no);
	}
	
	else if (in_work_timing)
	{

		HanldlerHealthInstitution.inst_work_timing+= new String(ch, start, length);
		
		Log.v("inst_work_timing:", "" + inst_work_timing);
	}
	
	}
	

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	// Every table1 close adds an entry, even when some children are absent; those fields stay "".
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		// Assembled when table1 closes, from the values of this table1 for the five fields.
		IncidentsHealthInstitution data = new IncidentsHealthInstitution(inst_id, inst_name, inst_telephone,inst_fax_no,inst_work_timing);

		this.incidents_Institutions.add(data);
	}

	
	else if (localName.equalsIgnoreCase("institution"))
	{
		{
		// Cleared so text after the element closes is not appended to the id.
		this.in_intsno = false;
	}
}
	
	else if (localName.equalsIgnoreCase("name"))
	{
		{
		this.in_instname = false;
	}
}
	
	else if (localName.equalsIgnoreCase("telephone_no"))
	{
		{
		// Each flag raised in startElement needs its matching clear here, or later text keeps
		// being appended to that field.
		this.in_telephone = false;
	}
}
	else if (localName.equalsIgnoreCase("fax_no"))
	{
		{
		this.in_fax_no = false;
	}
}
	
	else if (localName.equalsIgnoreCase("work_timings"))
	{
		{
		this.in_work_timing = false;
	}
}
	
		}

}
