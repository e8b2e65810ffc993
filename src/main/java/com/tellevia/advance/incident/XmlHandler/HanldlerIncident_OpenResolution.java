/*
 * Parses the table11 rows of an XML result into IncidentsOpenResolutionDetails objects, each
 * carrying sixteen strings. As the SAX parser walks the document, startElement blanks the sixteen
 * static fields when a row opens and raises one flag for each recognised child. characters appends
 * text to the field of the first raised flag in its chain. endElement lowers flags, or, when a row
 * closes, builds the object, stores it and blanks the fields again. Several elements feed fields
 * with other names: CaseID fills Res_IncidentID, Details fills Res_Service and Assigned_x0020_To
 * fills Res_Usertype. Fetch the list with getIncidentOpenResolutionDetails once parsing is done.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncident_OpenResolution extends DefaultHandler
{
	private boolean in_NewDataSet = false;
	private boolean in_table11 = false;
	
	private boolean in_CaseID = false;
	private boolean in_CaseType = false;
	private boolean in_Mobile = false;
	private boolean in_Directorate_general = false;
	private boolean in_Wilayat = false;
	private boolean in_Category = false;

	private boolean in_CallerName = false;
	private boolean in_Contact = false;
	private boolean in_Institution = false;
	private boolean in_sub_category = false;
	private boolean in_Service = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Assigned_x0020_To = false;
	private boolean in_Priority = false;
	private boolean in_Attachments = false;
	
	
	/**
	 * These are static, so every instance shares them. Each table11 start empties them, so a field
	 * whose element is missing from a row becomes an empty string rather than the previous row's
	 * value.
	 */
	public static String Res_IncidentID;
	public static String Res_CaseType;
	
	public static String Res_Contact;
	
	public static String Res_Service;
	public static String Res_Summary;
	public static String Res_Directorate_general;
	public static String Res_Mobile;
	public static String Res_Wilayat;
	public static String Res_Category;

	public static String Res_CallerName;
	public static String Res_Institution;
	public static String Res_Sub_Category;
	public static String Res_Status;
	/**
	 * Holds the text of the Assigned_x0020_To element.
	 */
	public static String Res_Usertype;
	public static String Res_Priority;
	/**
	 * Spelled with a lower-case r but handled like the other fields: blanked at row start and row
	 * end, and appended to in characters.
	 */
	public static String res_Attachments;

	/**
	 * Holds one entry per closing table11, in document order; it is never cleared, so a second
	 * parse with the same handler appends to the first parse's results.
	 */
	public List<IncidentsOpenResolutionDetails> incidentOpenResolutionDetails = new ArrayList<IncidentsOpenResolutionDetails>();
	/**
	 * Returns the list field itself, so callers see, and can change, the handler's own list.
	 */
	public List<IncidentsOpenResolutionDetails> getIncidentOpenResolutionDetails() {
		return incidentOpenResolutionDetails;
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
		// A table11 start does not lower any child flags; each one is lowered only by its own end
		// tag.
		if (localName.equals("table11"))
		{
			this.in_table11 = true;
			// Sixteen fields are set to "" in one chained assignment, covering every argument
			// later passed to the constructor.
			Res_IncidentID = Res_CaseType = Res_Mobile = Res_Directorate_general = Res_Wilayat = Res_Institution = Res_Category = Res_Sub_Category = Res_CallerName = Res_Contact = Res_Service = Res_Summary = Res_Status = Res_Usertype = Res_Priority = res_Attachments = "";
		}
		else if (localName.equals("CaseID"))
		{
			this.in_CaseID = true;
		}
		else if (localName.equals("Case_x0020_Type"))
		{
			// Names are matched exactly and case-sensitively, so MOBILE and CATEGORY must arrive
			// in upper case and Directorate_General in this mixed case.
			this.in_CaseType = true;
		}
		else if (localName.equals("MOBILE"))
		{
			this.in_Mobile = true;
		}
		else if (localName.equals("Directorate_General"))
		{
			this.in_Directorate_general = true;
		}
		else if (localName.equals("Wilayat"))
		{
			this.in_Wilayat = true;
		}
		else if (localName.equals("Institution"))
		{
			this.in_Institution = true;
		}
		else if (localName.equals("CATEGORY"))
		{
			this.in_Category = true;
		}
		else if (localName.equals("Sub_x0020_Category"))
		{
			this.in_sub_category = true;
		}
		else if (localName.equals("Caller_x0020_Name"))
		{
			this.in_CallerName = true;
		}
		else if (localName.equals("Details"))
		{
			this.in_Service = true;
		}
		else if (localName.equals("Contact"))
		{
			this.in_Contact = true;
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
		else if (localName.equals("Priority"))
		{
			this.in_Priority = true;
		}
		else if (localName.equals("Attachments"))
		{
			this.in_Attachments = true;
		}
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		// If two flags are set at once, as with nested recognised elements, the first one in this
		// chain wins, so Contact takes priority over Details. Each call appends to the field, so
		// text split across calls is kept whole.
		if (this.in_CaseID)
		{
			// CaseID text is stored in Res_IncidentID, which is the constructor's first argument.
			Res_IncidentID += new String(ch, start, length);
			Log.v("ID:", "" + Res_IncidentID);
		}
		else if (this.in_CaseType)
		{
			Res_CaseType += new String(ch, start, length);
			Log.v("CaseType:", "" + Res_CaseType);
		}
		else if (this.in_Mobile)
		{
			Res_Mobile += new String(ch, start, length);
			Log.v("Mobile:", "" + Res_Mobile);
		}
		else if (this.in_Directorate_general)
		{
			Res_Directorate_general += new String(ch, start, length);
			Log.v("Directorate_general:", "" + Res_Directorate_general);
		}
		else if (this.in_Wilayat)
		{
			Res_Wilayat += new String(ch, start, length);
			Log.v("Wilayat:", "" + Res_Wilayat);
		}
		else if (this.in_Institution)
		{
			Res_Institution += new String(ch, start, length);
			Log.v("Institution:", "" + Res_Institution);
		}
		else if (this.in_Category)
		{
			Res_Category += new String(ch, start, length);
			Log.v("Category:", "" + Res_Category);
		}
		else if (this.in_sub_category)
		{
			Res_Sub_Category += new String(ch, start, length);
			Log.v("Sub Category:", "" + Res_Sub_Category);
		}
		else if (this.in_CallerName)
		{
			Res_CallerName += new String(ch, start, length);
			Log.v("CallerName:", "" + Res_CallerName);
		}
		else if (this.in_Contact)
		{
			// Contact text is appended without logging, unlike the other branches.
			Res_Contact += new String(ch, start, length);
		}		
		else if (this.in_Service)
		{
			Res_Service += new String(ch, start, length);
			Log.v("Details:", "" + Res_Service);
		}
		
		
		else if (this.in_Summary)
		{
			Res_Summary += new String(ch, start, length);
			Log.v("Summary:", "" + Res_Summary);
		}
		else if (this.in_Status)
		{
			Res_Status += new String(ch, start, length);
			Log.v("Status:", "" + Res_Status);
		}
		else if (this.in_Assigned_x0020_To)
		{
			// Assigned_x0020_To text builds up Res_Usertype; chunks "Field " and "Team" give
			// "Field Team".
			Res_Usertype += new String(ch, start, length);
			Log.v("UserType:", "" + Res_Usertype);
		}
		else if (this.in_Priority)
		{
			Res_Priority += new String(ch, start, length);
			Log.v("Priority:", "" + Res_Priority);
		}
		else if (this.in_Attachments)
		{
			res_Attachments += new String(ch, start, length);
			Log.v("res_Attachments:", "" + res_Attachments);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{

		if (localName.equals("table11"))
		{
			// The object is built first and only then are the fields blanked, so the constructor
			// gets the row's text; after the final row the statics are left at "" rather than
			// holding that row's values.
			this.in_table11 = false;
			
			// All arguments are positional Strings: Res_Contact comes third, Res_Service fourth
			// and res_Attachments last. They must follow the constructor's order, because a swap
			// would compile but mix up the fields.
			IncidentsOpenResolutionDetails objDetails = new IncidentsOpenResolutionDetails(
					Res_IncidentID,
					Res_CaseType,
					Res_Contact,
					Res_Service,
					Res_Summary,
					Res_Directorate_general,
					Res_Mobile,
					Res_Wilayat,
					Res_Category,
					Res_CallerName,
					Res_Institution,
					Res_Sub_Category,
					Res_Status,
					Res_Usertype,
					Res_Priority,
					res_Attachments);
				
			//add it to the list
			this.incidentOpenResolutionDetails.add(objDetails);
			
			// Resetting the variables.
			Res_IncidentID = "";
			Res_CaseType = "";
			Res_Contact = "";
			Res_Service = "";
			Res_Summary = "";
			Res_Directorate_general = "";
			Res_Mobile = "";
			Res_Wilayat = "";
			Res_Category = "";
			Res_CallerName = "";
			Res_Institution = "";
			Res_Sub_Category = "";
			Res_Status = "";
			Res_Usertype = "";
			Res_Priority = "";
			res_Attachments = "";
		}
		else if (localName.equals("CaseID"))
		{
			// These end checks mirror the start checks name for name, so adding a field needs a
			// start case, an end case, a characters branch and both resets.
			this.in_CaseID = false;
		}
		else if (localName.equals("Case_x0020_Type"))
		{
			this.in_CaseType = false;
		}
		else if (localName.equals("Directorate_General"))
		{
			this.in_Directorate_general = false;
		}
		else if (localName.equals("MOBILE"))
		{
			this.in_Mobile = false;
		}
		else if (localName.equals("Wilayat"))
		{
			this.in_Wilayat = false;
		}
		else if (localName.equals("Institution"))
		{
			this.in_Institution = false;
		}
		else if (localName.equals("CATEGORY"))
		{
			this.in_Category = false;
		}
		else if (localName.equals("Sub_x0020_Category"))
		{
			this.in_sub_category = false;
		}
		else if (localName.equals("Caller_x0020_Name"))
		{
			this.in_CallerName = false;
		}
		else if (localName.equals("Contact"))
		{
			this.in_Contact = false;
		}
		else if (localName.equals("Details"))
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
		else if (localName.equals("Priority"))
		{
			this.in_Priority = false;
		}
		else if (localName.equals("Attachments"))
		{
			this.in_Attachments = false;
		}
	}

	
}
