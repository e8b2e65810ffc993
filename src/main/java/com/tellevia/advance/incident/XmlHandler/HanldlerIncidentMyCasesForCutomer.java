/*
 * Parses a SAX stream into IncidentOpenDetailsMyCases entries, one per table1 element, with nine
 * text fields each. startElement maps each known child element to a flag, and characters appends
 * text to the static string whose flag is up. endElement lowers that flag, and closing table1
 * builds an entry from the current static values. The static strings carry state between the
 * callbacks, so they depend on document order.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentOpenDetailsMyCases;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerIncidentMyCasesForCutomer extends DefaultHandler {

	/**
	 * These are static, so every instance shares them. Each table1 start empties them, and every
	 * text chunk of an element is appended, so a row with no element for a field gets "".
	 */
	public static String IncidentType;
	public static String IncidentID;
	public static String Service;
	public static String CallerName;
	public static String Summary;
	public static String Status;
	public static String Assigned;
	public static String Mobile;
	public static String Date;

	/**
	 * Rows are kept in document order. The list is never cleared, so parsing a second document
	 * with the same handler appends to the first one's rows.
	 */
	public List<IncidentOpenDetailsMyCases> incidentDetailsMyCases = new ArrayList<IncidentOpenDetailsMyCases>();

	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_IncidentID = false;
	private boolean in_TYPE = false;
	private boolean in_Service = false;
	private boolean in_CallerName = false;
	private boolean in_Summary = false;
	private boolean in_Status = false;
	private boolean in_Assigned_x0020_To = false;
	private boolean in_Mobile = false;
	private boolean in_Date = false;

	public HanldlerIncidentMyCasesForCutomer() {

	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<IncidentOpenDetailsMyCases> getDetailsMyCases() {
		return this.incidentDetailsMyCases;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Matching is case-sensitive on localName, which SAX fills in only for a namespace-aware
		// parser.
		if (localName.equals("table1")) {
			this.in_table1 = true;
			// All nine fields, CallerName included, start each row as "", so += appends to empty
			// text and a missing child yields "".
			IncidentID = IncidentType = Service = CallerName = Summary = Status = Assigned = Mobile = Date = "";
		} else if (localName.equals("IncidentID")) {
			this.in_IncidentID = true;
		}

		else if (localName.equals("Type")) {
			// Type fills IncidentType, Caller_x0020_Name fills CallerName, Service_x0020_Type
			// fills Service, and Date_x0020_Created fills Date.
			this.in_TYPE = true;
		} else if (localName.equals("Caller_x0020_Name")) {
			this.in_CallerName = true;
		} else if (localName.equals("Service_x0020_Type")) {
			this.in_Service = true;
		} else if (localName.equals("Summary")) {
			this.in_Summary = true;
		} else if (localName.equals("Status")) {
			this.in_Status = true;
		} else if (localName.equals("Assigned_x0020_To")) {
			this.in_Assigned_x0020_To = true;
		} else if (localName.equals("Mobile")) {
			this.in_Mobile = true;
		} else if (localName.equals("Date_x0020_Created")) {
			this.in_Date = true;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Only the first raised flag in this chain receives a chunk. One element's text can come
		// over several calls, so it is appended: "12" then "34" give IncidentID "1234".
		if (in_IncidentID) {

			HanldlerIncidentMyCasesForCutomer.IncidentID += new String(ch,
					start, length);

			Log.v("ID:", "" + IncidentID);
		}

		else if (in_TYPE) {

			HanldlerIncidentMyCasesForCutomer.IncidentType += new String(ch,
					start, length);
			Log.v("IncidentType:", "" + IncidentType);
		} else if (in_Service) {

			HanldlerIncidentMyCasesForCutomer.Service += new String(ch, start,
					length);
			Log.v("Service:", "" + Service);
		} else if (in_CallerName) {

			HanldlerIncidentMyCasesForCutomer.CallerName += new String(ch,
					start, length);
			Log.v("CallerName:", "" + CallerName);
		}

		else if (in_Summary) {

			HanldlerIncidentMyCasesForCutomer.Summary += new String(ch, start,
					length);
			Log.v("Summary:", "" + Summary);
		}

		else if (in_Status) {

			HanldlerIncidentMyCasesForCutomer.Status += new String(ch, start,
					length);
			Log.v("STATUS:", "" + Status);
		}

		else if (in_Assigned_x0020_To) {

			HanldlerIncidentMyCasesForCutomer.Assigned += new String(ch, start,
					length);
			Log.v("ASSIGNED:", "" + Assigned);
		}

		else if (in_Mobile) {

			HanldlerIncidentMyCasesForCutomer.Mobile += new String(ch, start,
					length);
			// Logged under the tag CONTACT, but the value is Mobile.
			Log.v("CONTACT:", "" + Mobile);
		}

		else if (in_Date) {

			HanldlerIncidentMyCasesForCutomer.Date += new String(ch, start,
					length);
			Log.v("Date:", "" + Date);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Every table1 close adds an entry, whether or not any known child appeared.
		if (localName.equals("table1")) {

			this.in_table1 = false;

			// These logs show the final per-row values, unlike the per-chunk logs in characters.
			Log.w("InC_ID::::::::", "" + IncidentID);
			Log.w("InC_Type::::::::", "" + IncidentType);

			Log.w("Service::::::::", "" + Service);

			Log.w("InC_Summary::::::::", "" + Summary);
			Log.w("InC_Status::::::::", "" + Status);

			Log.w("InC_Assigned::::::::", "" + Assigned);

			Log.w("InC_Contatc::::::::", "" + Mobile);

			// The arguments must follow the IncidentOpenDetailsMyCases constructor order: id,
			// type, service, caller, summary, status, assigned, mobile, date.
			IncidentOpenDetailsMyCases data = new IncidentOpenDetailsMyCases(
					IncidentID, IncidentType, Service, CallerName, Summary,
					Status, Assigned, Mobile, Date);

			this.incidentDetailsMyCases.add(data);
		}

		else if (localName.equals("IncidentID")) {
			{
				// Reset on each close so whitespace between elements is not added to the stored
				// value.
				this.in_IncidentID = false;
			}
		}

		else if (localName.equals("Type")) {
			{
				// Each flag set in startElement needs its clear here. Otherwise whitespace and
				// later text keep being appended to that field.
				this.in_TYPE = false;
			}
		}

		else if (localName.equals("Caller_x0020_Name")) {
			{
				this.in_CallerName = false;
			}
		}

		else if (localName.equals("Service_x0020_Type")) {
			{
				this.in_Service = false;
			}
		}

		else if (localName.equals("Summary")) {
			{
				this.in_Summary = false;
			}
		} else if (localName.equals("Status")) {
			{
				this.in_Status = false;
			}
		}

		else if (localName.equals("Assigned_x0020_To")) {
			{
				this.in_Assigned_x0020_To = false;
			}
		}

		else if (localName.equals("Mobile")) {
			{
				this.in_Mobile = false;
			}
		} else if (localName.equals("Date_x0020_Created")) {
			{
				this.in_Date = false;
			}
		}

	}

}
