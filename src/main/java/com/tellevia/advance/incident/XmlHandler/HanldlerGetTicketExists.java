package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsVerificationCode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one IncidentsVerificationCode per table1, built from the text of the
 * TOTALTICKETS element.
 */
public class HanldlerGetTicketExists extends DefaultHandler
{

/**
 * Holds the TOTALTICKETS text as an unparsed string. It is static, so it is shared across
 * instances; each table1 start empties it and every text chunk is appended.
 */
public static String inc_Verified;

public List<IncidentsVerificationCode> incidents_verification =     new ArrayList<IncidentsVerificationCode>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_ticket=false;

public List<IncidentsVerificationCode> getIncidents_verification()
{
	return this.incidents_verification;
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
		inc_Verified = "";
	}
	else if (localName.equals("TOTALTICKETS")) {
		this.in_ticket = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_ticket)
	{

		HanldlerGetTicketExists.inc_Verified+= new String(ch, start, length);
		Log.v("Verified:", "" + inc_Verified);
	}
	
	
	}
	
	

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		// Created when table1 closes, from the TOTALTICKETS value of this table1.
		IncidentsVerificationCode data = new IncidentsVerificationCode(inc_Verified);

		this.incidents_verification.add(data);
	}
	
	else if (localName.equals("TOTALTICKETS"))
	{
		{
		// Cleared so later whitespace is not added to the count.
		this.in_ticket = false;
	}
}
	
		}

}
