/*
 * Reads incident ids from a SAX parse. Opening incident_id sets a flag, and characters appends
 * text to the static inc_Id while it is set. Closing table1 wraps the gathered id in a
 * CreateIncidentInsertDetails added to incidentCreateDetails, which getIncidentCreateDetails
 * returns.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.CreateIncidentInsertDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one CreateIncidentInsertDetails per table1, built from the text of the
 * incident_id element.
 */
public class HanldlerCreateIncidentInsert extends DefaultHandler
{

/**
 * Static, so shared by every instance; it keeps the id text between callbacks.
 */
public static String inc_Id;

public List<CreateIncidentInsertDetails> incidentCreateDetails =     new ArrayList<CreateIncidentInsertDetails>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_incident_id=false;

public List<CreateIncidentInsertDetails> getIncidentCreateDetails()
{
	return this.incidentCreateDetails;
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
		// Empty per record, so a table1 with no incident_id yields an object holding "".
		inc_Id = "";
	}
	else if (localName.equals("incident_id")) {
		this.in_incident_id = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_incident_id)
	{

		// Split text is joined: "10" then "02" make "1002".
		HanldlerCreateIncidentInsert.inc_Id+= new String(ch, start, length);
		Log.v("Incident ID:", "" + inc_Id);
	}
	
	}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		CreateIncidentInsertDetails data = new CreateIncidentInsertDetails(inc_Id);

		this.incidentCreateDetails.add(data);
	}
	
	else if (localName.equals("incident_id"))
	{
		this.in_incident_id = false;
	}
	
		}

}
