package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsRegistationForm;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one IncidentsRegistationForm for each table1 element. Each carries the SendingSMS text
 * of its row.
 */
public class HanldlerRegistationForm extends DefaultHandler {

	public List<IncidentsRegistationForm> incidents_register = new ArrayList<IncidentsRegistationForm>();

	public List<IncidentsRegistationForm> getIncidents_regitertation() {
		return incidents_register;
	}

	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_sms = false;

	/**
	 * This is static, so every instance of this handler shares it. Each table1 start empties it,
	 * and every text chunk of SendingSMS is appended.
	 */
	public static String inc_SMS;

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	/**
	 * Gets be called on opening tags like: <tag> Can provide attribute(s), when
	 * xml was like: <tag attribute="attributeValue">
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Tag names are compared with localName exactly, including case.
		if (localName.equals("table1")) {
			this.in_table1 = true;
			inc_SMS = "";

		} else if (localName.equals("SendingSMS")) {
			this.in_sms = true;
		}

	}

	/**
	 * Gets be called on the following structure: <tag>characters</tag>
	 */
	@Override
	public void characters(char ch[], int start, int length) {
		if (this.in_sms) {
			inc_SMS += new String(ch, start, length);
			Log.v("SendingSMS:", "" + inc_SMS);
		}

	}

	/**
	 * Gets be called on closing tags like: </tag>
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("table1")) {
			this.in_table1 = false;
			// A row is built only when table1 closes, so SendingSMS must appear before the closing
			// tag.
			IncidentsRegistationForm data = new IncidentsRegistationForm(
					inc_SMS);
			incidents_register.add(data);
		}

		else if (localName.equals("SendingSMS")) {
			this.in_sms = false;
		}

	}
}
