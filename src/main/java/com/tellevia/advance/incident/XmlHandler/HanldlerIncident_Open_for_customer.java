/*
 * Collects IncidentsOpenDetailsForCustomer objects, one for each table11 row of an XML result,
 * each holding nine strings. The SAX callbacks share state through flags and static fields.
 * startElement blanks the nine fields at a row's start and raises the flag of a recognised child;
 * characters appends text under the raised flag. endElement lowers the flag, or, at the row's end,
 * logs the row and adds the object to the list. It reads a different set of elements from
 * HanldlerIncident_Open, namely Type, Service_x0020_Type and Date_x0020_Created, and has no
 * Emp_x0020_Code. Call getsDetailsForCustomer after the parse.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsOpenDetailsForCustomer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncident_Open_for_customer extends DefaultHandler
{
	private boolean in_NewDataSet = false;
	private boolean in_table11 = false;

	private boolean in_IncidentID = false;
	private boolean in_Case_x0020_TYPE = false;
	private boolean in_CallerName = false;
	private boolean in_Service = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Assigned_x0020_To = false;
	private boolean in_Contact = false;
	private boolean in_Date = false;

	/**
	 * These statics belong to this class and are separate from the same-named fields in
	 * HanldlerIncident_Open. Each table11 start empties them, so a row missing an element gets "".
	 */
	public static String IncidentID;
	public static String IncidentType;
	public static String CallerName;
	public static String Service;
	public static String Summary;
	public static String Status;
	public static String Assigned;
	public static String Contact;
	public static String Date;

	/**
	 * Grows by one entry per closing table11 and is never cleared; the getter returns this same
	 * list.
	 */
	public List<IncidentsOpenDetailsForCustomer> incidentOpenDetails = new ArrayList<IncidentsOpenDetailsForCustomer>();
	public List<IncidentsOpenDetailsForCustomer> getsDetailsForCustomer() {
		return incidentOpenDetails;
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
		if (localName.equals("table11"))
		{
			this.in_table11 = true;
			// Nine fields are reset together, exactly the nine passed to the constructor below.
			IncidentID = IncidentType = Service = CallerName = Summary = Status = Assigned = Contact = Date = "";
		}
		else if (localName.equals("IncidentID"))
		{
			this.in_IncidentID = true;
		}
		else if (localName.equals("Type"))
		{
			// The element is called Type here, and its text still goes to IncidentType through the
			// in_Case_x0020_TYPE flag.
			this.in_Case_x0020_TYPE = true;
		}
		else if (localName.equals("Caller_x0020_Name"))
		{
			this.in_CallerName = true;
		}
		else if (localName.equals("Service_x0020_Type"))
		{
			// Service_x0020_Type fills Service, where HanldlerIncident_Open uses
			// Sub_x0020_Category.
			this.in_Service = true;
		}
		else if (localName.equals("Summary"))
		{
			this.in_Summary = true;
		}
		else if (localName.equals("Status"))
		{
			this.in_Status = true;
		}
		else if (localName.equals("Assigned_x0020_To"))
		{
			this.in_Assigned_x0020_To = true;
		}
		else if (localName.equals("Contact"))
		{
			this.in_Contact = true;
		}
		else if (localName.equals("Date_x0020_Created"))
		{
			this.in_Date = true;
		}	
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		// Each call appends to the field, so text split across calls is kept whole. Text outside a
		// flagged element is ignored.
		if (this.in_IncidentID)
		{
			// When flags overlap, the earliest branch wins, in the order IncidentID, IncidentType,
			// Service, CallerName and onward to Date.
			IncidentID += new String(ch, start, length);
			Log.v("ID:", "" + IncidentID);
		}
		else if (this.in_Case_x0020_TYPE)
		{
			IncidentType += new String(ch, start, length);
			Log.v("IncidentType:", "" + IncidentType);
		}
		else if (this.in_Service)
		{
			Service += new String(ch, start, length);
			Log.v("Service:", "" + Service);
		}
		else if (this.in_CallerName)
		{
			CallerName += new String(ch, start, length);
			Log.v("CallerName:", "" + CallerName);
		}
		else if (this.in_Summary)
		{
			Summary += new String(ch, start, length);
			Log.v("Summary:", "" + Summary);
		}
		else if (this.in_Status)
		{
			Status += new String(ch, start, length);
			Log.v("STATUS:", "" + Status);
		}
		else if (this.in_Assigned_x0020_To)
		{
			Assigned += new String(ch, start, length);
			Log.v("ASSIGNED:", "" + Assigned);
		}
		else if (this.in_Contact)
		{
			Contact += new String(ch, start, length);
			Log.v("CONTACT:", "" + Contact);
		}
		else if (this.in_Date)
		{
			// Date_x0020_Created text is kept as raw text with no parsing or trimming, so any
			// whitespace inside the element stays.
			Date += new String(ch, start, length);
			Log.v("Date:", "" + Date);
		}	
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{

		if (localName.equals("table11"))
		{
			this.in_table11 = false;

			// The row is logged before the object is built; IncidentType, CallerName and Date are
			// not logged here.
			Log.w("InC_ID::::::::", "" + IncidentID);
			Log.w("Service::::::::", "" + Service);
			Log.w("InC_Summary::::::::", "" + Summary);
			Log.w("InC_Status::::::::", "" + Status);
			Log.w("InC_Assigned::::::::", "" + Assigned);
			Log.w("InC_Contatc::::::::", "" + Contact);
			
			// The nine arguments are positional Strings in the constructor's order, with Service
			// before CallerName; reordering them would compile but put text in the wrong fields.
			IncidentsOpenDetailsForCustomer objDetails = new IncidentsOpenDetailsForCustomer(
					IncidentID,
					IncidentType,
					Service,
					CallerName,
					Summary,
					Status,
					Assigned,
					Contact,
					Date);

			//add it to the list
			this.incidentOpenDetails.add(objDetails);
		}
		else if (localName.equals("IncidentID"))
		{
			// Lowering the flag ends capture for that element, but the field keeps its text until
			// the next table11 start.
			this.in_IncidentID = false;
		}
		else if (localName.equals("Type"))
		{
			this.in_Case_x0020_TYPE = false;
		}
		else if (localName.equals("Caller_x0020_Name"))
		{
			this.in_CallerName = false;
		}
		else if (localName.equals("Service_x0020_Type"))
		{
			this.in_Service = false;
		}
		else if (localName.equals("Summary"))
		{
			this.in_Summary = false;
		}
		else if (localName.equals("Status"))
		{
			this.in_Status = false;
		}
		else if (localName.equals("Assigned_x0020_To"))
		{
			this.in_Assigned_x0020_To = false;
		}
		else if (localName.equals("Contact"))
		{
			this.in_Contact = false;
		}
		else if (localName.equals("Date_x0020_Created"))
		{
			this.in_Date = false;
		}
	}

	
}
