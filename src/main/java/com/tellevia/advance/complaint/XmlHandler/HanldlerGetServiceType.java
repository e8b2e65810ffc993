/*
 * Parses service types with SAX callbacks that share boolean flags and two static buffers.
 * startElement marks entry into service_type or service_desc, characters appends text to the
 * buffer of whichever is open, and endElement clears the mark. The end of each table1 adds a
 * VoiceOfEmployeeServiceType built from the buffers to voeServiceType, so getVoeServiceType is
 * complete only after the parse.
 */
package com.tellevia.advance.complaint.XmlHandler;

import android.util.Log;

import com.tellevia.advance.complaint.utils.VoiceOfEmployeeServiceType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one VoiceOfEmployeeServiceType per table1, built from the service_type and
 * service_desc elements.
 */
public class HanldlerGetServiceType extends DefaultHandler
{

/**
 * Static, hence one pair for all instances; it holds only the record now being read.
 */
public static String serv_type;
public static String serv_desc;

public List<VoiceOfEmployeeServiceType> voeServiceType =     new ArrayList<VoiceOfEmployeeServiceType>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_service_type=false;
private boolean in_service_desc=false;

public List<VoiceOfEmployeeServiceType> getVoeServiceType()
{
	return this.voeServiceType;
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
		// Empty at every table1 start, so an absent element gives "" in the built object.
		serv_type = serv_desc = "";
	}
	else if (localName.equals("service_type")) {
		this.in_service_type = true;
	}
	else if (localName.equals("service_desc")) {
		this.in_service_desc = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_service_type)
	{

		// Pieces are appended in arrival order, so split text is rejoined; the running value is
		// logged each time.
		HanldlerGetServiceType.serv_type+= new String(ch, start, length);
		Log.v("Service type:", "" + serv_type);
	}
	else if (in_service_desc)
	{

		HanldlerGetServiceType.serv_desc+= new String(ch, start, length);
		Log.v("Service desc:", "" + serv_desc);
	}
	
	}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		VoiceOfEmployeeServiceType data = new VoiceOfEmployeeServiceType(serv_type,serv_desc);

		this.voeServiceType.add(data);
	}
	
	else if (localName.equals("service_type"))
	{
		this.in_service_type = false;
	}
	
	else if (localName.equals("service_desc"))
	{
		this.in_service_desc = false;
	}
	
		}

}
