/*
 * Builds a list of ActivityGetDetails from a SAX stream, one entry per table1 element. Opening
 * table1 empties the four static strings. startElement and endElement raise and lower one flag per
 * child element, characters appends text to the field whose flag is up, and closing table1 turns
 * the current values into an entry. The details element fills ActivitySolution and incid_no fills
 * Activity_Inc_id.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.ActivityGetDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerActivityGetDetails extends DefaultHandler
{

	/**
	 * These are static and shared by all instances. Each table1 start empties them, and every text
	 * chunk of an element is appended, so a row missing an element gets "".
	 */
	public static String Activity_Inc_id;
	public static String ActivitySummary;
	public static String ActivitySolution;
	public static String Activity_added_by;
	
	
	/**
	 * Filled only in endElement and never cleared, so reusing the handler for a second document
	 * appends to the first document's entries.
	 */
	public List<ActivityGetDetails> activityGetDetails =     new ArrayList<ActivityGetDetails>();

	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_incid_no=false;
	private boolean in_summary=false;	
	private boolean in_solution=false;
	private boolean in_activity_added_by=false;

	/**
	 * Hands back the same list object the handler keeps adding to.
	 */
	public List<ActivityGetDetails> getActivityGetDetails()
	{
		return this.activityGetDetails;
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
		// Matching on localName is case-sensitive, so Summary and summary are different elements
		// here.
		if (localName.equals("table1")) {
			this.in_table1 = true;
			// Set to "" so the += in characters starts from empty text instead of turning null
			// into "null".
			Activity_Inc_id = ActivitySummary = ActivitySolution = Activity_added_by = "";
		}
		else if (localName.equals("incid_no")) {
			this.in_incid_no = true;
		}

		else if (localName.equals("Summary")) {
			this.in_summary = true;
		}
		
		else if (localName.equals("details")) {
			this.in_solution = true;
		}
		else if (localName.equals("activity_added_by")) {
			this.in_activity_added_by = true;
		}
		
			}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
			{
		// One element's text can arrive over several calls, so it is appended. The if-else order
		// means each chunk goes to only one field.
		if (in_incid_no)
		{

			HanldlerActivityGetDetails.Activity_Inc_id+= new String(ch, start, length);
			
			Log.v("ID:", "" + Activity_Inc_id);
		}
		
		
		
		else if (in_summary)
		{

			HanldlerActivityGetDetails.ActivitySummary += new String(ch, start, length);
			Log.v("Summary:", "" + ActivitySummary);
		}
		
		
		else if (in_solution)
		{

			HanldlerActivityGetDetails.ActivitySolution += new String(ch, start, length);
			Log.v("Details:", "" + ActivitySolution);
		}
		
		
		
		else if (in_activity_added_by)
		{

			HanldlerActivityGetDetails.Activity_added_by += new String(ch, start, length);
			Log.v("Added by:", "" + Activity_added_by);
		}
		
		}
		
	
	

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
			{
		// An entry is added for every table1 close, even one with no known children.
		if (localName.equals("table1")) {

			this.in_table1 = false;
				
				// The argument order is id, summary, solution, added-by, and it must match the
				// ActivityGetDetails constructor.
				ActivityGetDetails data = new  ActivityGetDetails(Activity_Inc_id,ActivitySummary,ActivitySolution,Activity_added_by);

	

			this.activityGetDetails.add(data);
		}

		
		
		
			 else if (localName.equals("incid_no"))
			{
				{
				// Every flag set in startElement must be cleared here. Otherwise whitespace and
				// later text keep flowing into that field.
				this.in_incid_no = false;
			}
		}
			
			 else if (localName.equals("Summary"))
				{
					{
					this.in_summary = false;
				}
			}
			
				
				 else  if (localName.equals("details"))
					{
						{
						this.in_solution = false;
					}
				}
				
				 else  if (localName.equals("activity_added_by"))
					{
						{
						this.in_activity_added_by = false;
					}
				}
				
			}

}
