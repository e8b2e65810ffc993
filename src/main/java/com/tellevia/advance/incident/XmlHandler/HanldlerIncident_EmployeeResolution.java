/*
 * Turns an XML result made of table1 rows into a list of summary and solution pairs, working as a
 * SAX handler that a parser drives. startElement raises a flag for the summary or Solution element
 * it enters. characters then appends text to the matching static string while that flag is up.
 * endElement lowers the flag, or, when a table1 closes, builds one
 * IncidentsEmployeeResolutionDetails from the two strings and appends it to the list. Read the
 * list through getIncidentEmpResolution only after the parse has finished.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncident_EmployeeResolution extends DefaultHandler
{
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	
	private boolean in_summary = false;
	private boolean in_solution = false;
	
	/**
	 * These are static, so every instance shares them. Each table1 start empties them, and every
	 * text chunk is appended, so a row with no summary or Solution gets "".
	 */
	public static String res_summary;
	public static String res_solution;
	
	public List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();
	/**
	 * Returns the list field itself, not a copy, and it is never cleared, so reusing the handler
	 * for a second parse adds to the earlier results.
	 */
	public List<IncidentsEmployeeResolutionDetails> getIncidentEmpResolution() {
		return incidentEmpResolution;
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
		// Only table1 is matched case-sensitively; summary and Solution use equalsIgnoreCase, so
		// tags such as SUMMARY or solution also count.
		if (localName.equals("table1"))
		{
			this.in_table1 = true;
			res_summary = res_solution = "";
		}
		else if (localName.equalsIgnoreCase("summary"))
		{
			this.in_summary = true;
		}
		else if (localName.equalsIgnoreCase("Solution"))
		{
			this.in_solution = true;
		}	
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		if (this.in_summary)
		{
			// Chunks add up: text delivered as "Reset " and then "router" leaves "Reset router",
			// and each call logs the running total.
			res_summary += new String(ch, start, length);
			Log.v("Summary:", "" + res_summary);
			
		}
		else if (this.in_solution)
		{
			res_solution += new String(ch, start, length);
			Log.v("Solution:", "" + res_solution);			
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{

		if (localName.equals("table1"))
		{
			this.in_table1 = false;
			
			IncidentsEmployeeResolutionDetails objDetails = new IncidentsEmployeeResolutionDetails(
					res_summary,
					res_solution);
				
			//add it to the list
			this.incidentEmpResolution.add(objDetails);
	
		}
		else if (localName.equalsIgnoreCase("summary"))
		{
			this.in_summary = false;
		}
		else if (localName.equalsIgnoreCase("Solution"))
		{
			this.in_solution = false;
		}
	}

	
}
