/*
 * Parses a SAX event stream into a list of IncidentsOpenDetails, one entry per table11 element.
 * startElement raises a flag for each child element it knows, and characters appends text to the
 * matching static string while that flag is up. endElement lowers the flag, and when table11
 * closes it builds an entry from the current static values and adds it to incidentOpenDetails. The
 * static strings are the working state shared by the three callbacks, so the code depends on them
 * being called in document order.
 */
package com.tellevia.advance.complaint.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsOpenDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerVOEIncident_Open extends DefaultHandler
{

	/**
	 * These are static, so every instance shares them. Each table11 start empties the fields read
	 * below, and every text chunk of an element is appended, so a row gets only its own values.
	 */
	public static String IncidentType;
	public static String IncidentID;
	public static String Service;
	public static String CallerName;
	public static String Summary;
	public static String Status;
	public static String Assigned;
	public static String Contact;
	public static String Date;
    public static String Conatct_Code;
	
	/**
	 * Rows are kept in document order. The list is created once per handler and never cleared, so
	 * a second parse with the same handler adds to the earlier rows.
	 */
	public List<IncidentsOpenDetails> incidentOpenDetails =     new ArrayList<IncidentsOpenDetails>();

	private boolean in_NewDataSet=false;
	private boolean in_table11=false;
	private boolean in_IncidentID=false;
	private boolean in_VOE_x0020_TYPE=false;
	private boolean in_Service=false;
	private boolean in_Summary=false;
	private boolean in_Status=false;
	private boolean in_Assigned_x0020_To=false;
	private boolean in_Contact=false;
	private boolean in_Date=false;


	public HanldlerVOEIncident_Open()
	{

	}

	/**
	 * Returns the live list, not a copy, so callers also see rows added by any later parse with
	 * this handler.
	 */
	public List<IncidentsOpenDetails> getsDetails()
	{
		return this.incidentOpenDetails;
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
		// Names are matched on localName, which SAX fills in only when the parser is
		// namespace-aware. The matching is case-sensitive.
		if (localName.equals("table11")) {
			this.in_table11 = true;
			// Resetting to "" rather than leaving null lets the += in characters start from empty
			// text instead of producing "null" followed by the value.
			IncidentID = IncidentType = Service = Summary = Status = Assigned = Contact = Date = "";
		}
		else if (localName.equals("IncidentID")) {
			this.in_IncidentID = true;
		}

		else if (localName.equals("VOE_x0020_TYPE")) {
			this.in_VOE_x0020_TYPE= true;
		}
		else if (localName.equals("Service")) {
			this.in_Service= true;
		}
		else if (localName.equals("Summary")) {
			this.in_Summary = true;
		}
		else if (localName.equals("Status")) {
			this.in_Status= true;
		}
		else if (localName.equals("Assigned_x0020_To")) {
			this.in_Assigned_x0020_To= true;
		}
		else if (localName.equals("Contact")) {
			this.in_Contact= true;
		}
		else if (localName.equals("Created_x0020_On")) {
			// Text of the element Created_x0020_On goes into the Date field.
			this.in_Date= true;
		}
			
			}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
			{
		// Only the first raised flag in this chain gets the text. Because each flag drops when its
		// element ends, normally at most one is up. A parser may split one text node over several
		// calls, so text is appended: chunks "12" then "34" give IncidentID "1234".
		if (in_IncidentID)
		{

			HanldlerVOEIncident_Open.IncidentID+= new String(ch, start, length);
			
			// Logs the running value after each chunk, not only the final one.
			Log.v("ID:", "" + IncidentID);
		}
		
		
		
		else if (in_VOE_x0020_TYPE)
		{

			HanldlerVOEIncident_Open.IncidentType += new String(ch, start, length);
			Log.v("IncidentType:", "" + IncidentType);
		}
		
		
		else if (in_Service)
		{

			HanldlerVOEIncident_Open.Service += new String(ch, start, length);
			Log.v("Service:", "" + Service);
		}
		
		
		
		else if (in_Summary)
		{

			HanldlerVOEIncident_Open.Summary += new String(ch, start, length);
			Log.v("Summary:", "" + Summary);
		}
		
		else if (in_Status)
		{

			HanldlerVOEIncident_Open.Status += new String(ch, start, length);
			Log.v("STATUS:", "" + Status);
		}
		
		
		else if (in_Assigned_x0020_To)
		{

			HanldlerVOEIncident_Open.Assigned += new String(ch, start, length);
			Log.v("ASSIGNED:", "" + Assigned);
		}
		
		
		else if (in_Contact)
		{

			HanldlerVOEIncident_Open.Contact += new String(ch, start, length);
			Log.v("CONTACT:", "" + Contact);
		}
		
		else if (in_Date)
		{

			HanldlerVOEIncident_Open.Date += new String(ch, start, length);
			Log.v("Date:", "" + Date);
		}
			
		}
		
	
	

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
			{
		// This is the only place a row is added. A table11 with none of the known children still
		// yields a row whose reset fields are "".
		if (localName.equals("table11")) {

			this.in_table11 = false;
			
		

				Log.w("InC_ID::::::::", "" + IncidentID);
			
				Log.w("Service::::::::", ""+ Service);
				
				Log.w("InC_Summary::::::::", ""+ Summary);
				Log.w("InC_Status::::::::", ""+ Status);
				
				Log.w("InC_Assigned::::::::", "" + Assigned);
				
				Log.w("InC_Contatc::::::::", "" + Contact);
				
				// The arguments must stay in the order the IncidentsOpenDetails constructor
				// expects. CallerName and Conatct_Code are passed with whatever static value they
				// hold at this point.
				IncidentsOpenDetails data = new  IncidentsOpenDetails(IncidentID,IncidentType,Service,CallerName, Summary, Status, Assigned, Contact,Date,Conatct_Code);


			this.incidentOpenDetails.add(data);
		}

		
		
		
			else if (localName.equals("IncidentID"))
			{
				{
				// Clearing the flag stops whitespace between elements from being added to the
				// value just read.
				this.in_IncidentID = false;
			}
		}
			
			else if (localName.equals("VOE_x0020_TYPE"))
			{
				{
				// Each branch here mirrors one in startElement. A name added there needs its close
				// here, or its flag stays up and swallows all later text.
				this.in_VOE_x0020_TYPE = false;
			}
		}
			
			else if (localName.equals("Service"))
			{
				{
				this.in_Service = false;
			}
		}
			
			else if (localName.equals("Summary"))
			{
				{
				this.in_Summary = false;
			}
		}
			else if (localName.equals("Status"))
			{
				{
				this.in_Status = false;
			}
		}
			
			else if (localName.equals("Assigned_x0020_To"))
			{
				{
				this.in_Assigned_x0020_To = false;
			}
		}
			
			else if (localName.equals("Contact"))
			{
				{
				this.in_Contact = false;
			}
		}
			else if (localName.equals("Created_x0020_On"))
			{
				{
				this.in_Date = false;
			}
		}
		
			}

}
