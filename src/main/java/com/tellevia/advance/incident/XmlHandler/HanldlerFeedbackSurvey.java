/*
 * Collects FeedbackSurvey entries from a SAX stream, one per table1 element, each holding the text
 * of its RESULT child. The RESULT flag gates characters, which appends to the static inc_result,
 * and closing table1 wraps that value in an entry.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.FeedbackSurvey;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerFeedbackSurvey extends DefaultHandler
{

  /**
   * Shared by all instances. Each table1 start empties it, and every text chunk of RESULT is
   * appended.
   */
  public static String inc_result;

	/**
	 * Holds FeedbackSurvey entries and is returned live by getSurveyFeedback. It is never cleared,
	 * so a reused handler accumulates entries across parses.
	 */
	public List<FeedbackSurvey> incidents_priority =     new ArrayList<FeedbackSurvey>();

	private boolean in_NewDataSet=false;
	private boolean in_table1=false;
	private boolean in_result=false;

	public List<FeedbackSurvey> getSurveyFeedback()
	{
		return this.incidents_priority;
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
		// Both table1 and RESULT are matched ignoring case.
		if (localName.equalsIgnoreCase("table1")) {
			this.in_table1 = true;
			inc_result = "";
		}
		else if (localName.equalsIgnoreCase("RESULT")) {
			this.in_result = true;
		}
			
			}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
			{
		// Text may arrive in several chunks, so it is appended rather than assigned.
		if (in_result)
		{

			HanldlerFeedbackSurvey.inc_result+= new String(ch, start, length);
			
			Log.v("Result:", "" + inc_result);
		}
		
		
		}
		
	
	

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
			{
		if (localName.equalsIgnoreCase("table1")) {

			this.in_table1 = false;
				
				FeedbackSurvey data = new  FeedbackSurvey(inc_result);

	

			// An entry is added for each table1 close; with no RESULT child its value is "".
			this.incidents_priority.add(data);
		}
		
				
			else if (localName.equalsIgnoreCase("RESULT"))
		{
			{
			this.in_result = false;
		}
	}
			
			
		
			}

}
