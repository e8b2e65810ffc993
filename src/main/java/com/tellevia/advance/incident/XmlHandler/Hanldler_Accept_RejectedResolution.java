/*
 * Gathers the res_incident_true and res_incident_rejected_count texts of each table1 through SAX
 * callbacks. startElement clears two static buffers at every table1 and raises in_true or
 * in_rejected_count for the matching element, and characters appends text to the buffer whose flag
 * is up. endElement drops the flag, and at the close of table1 it creates an
 * IncidentsAcceptRejectResolutionDetails from both buffers and appends it to
 * incidentAccetpRejectResolution, which the getter exposes once parsing ends.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsAcceptRejectResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one IncidentsAcceptRejectResolutionDetails per table1, built from the
 * res_incident_true and res_incident_rejected_count elements.
 */
public class Hanldler_Accept_RejectedResolution extends DefaultHandler
{

/**
 * Static buffers shared by all instances; both are strings, so numeric values stay as their text.
 */
public static String res_true;
public static String res_rejected_count;

public List<IncidentsAcceptRejectResolutionDetails> incidentAccetpRejectResolution =     new ArrayList<IncidentsAcceptRejectResolutionDetails>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
/**
 * The flag names differ from their element names: in_true tracks res_incident_true and
 * in_rejected_count tracks res_incident_rejected_count.
 */
private boolean in_true=false;
private boolean in_rejected_count=false;

public List<IncidentsAcceptRejectResolutionDetails> getIncidentAccetpRejectResolution()
{
	return this.incidentAccetpRejectResolution;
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
		res_true = res_rejected_count = "";
	}
	else if (localName.equals("res_incident_true")) {
		this.in_true = true;
	}
	else if (localName.equals("res_incident_rejected_count")) {
		this.in_rejected_count = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_true)
	{

		Hanldler_Accept_RejectedResolution.res_true+= new String(ch, start, length);
		Log.v("Result:", "" + res_true);
	}
	else if (in_rejected_count)
	{

		// Appended piecewise, so "3" and "0" give "30".
		Hanldler_Accept_RejectedResolution.res_rejected_count+= new String(ch, start, length);
		Log.v("Rejected count:", "" + res_rejected_count);
	}
	
	}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		IncidentsAcceptRejectResolutionDetails data = new IncidentsAcceptRejectResolutionDetails(res_true,res_rejected_count);

		this.incidentAccetpRejectResolution.add(data);
	}
	
	else if (localName.equals("res_incident_true"))
	{
		this.in_true = false;
	}
	
	else if (localName.equals("res_incident_rejected_count"))
	{
		this.in_rejected_count = false;
	}
	
		}

}
