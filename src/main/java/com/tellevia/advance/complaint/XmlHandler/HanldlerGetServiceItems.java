/*
 * Collects service items from a SAX parse. Each table1 opening clears two static buffers, and
 * service_item and service_item_name elements switch on a flag under which characters appends
 * incoming text; each close switches it off. When table1 closes, the buffered pair becomes a
 * VoiceOfEmployeeServiceItems appended to serviceItems, so the list keeps document order and is
 * complete only after parsing ends.
 */
package com.tellevia.advance.complaint.XmlHandler;

import android.util.Log;

import com.tellevia.advance.complaint.utils.VoiceOfEmployeeServiceItems;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one VoiceOfEmployeeServiceItems per table1, built from the service_item and
 * service_item_name elements.
 */
public class HanldlerGetServiceItems extends DefaultHandler
{

/**
 * Static buffers, common to every instance, filled by characters and consumed by endElement for
 * table1.
 */
public static String serv_item;
public static String serv_item_name;

public List<VoiceOfEmployeeServiceItems> serviceItems =     new ArrayList<VoiceOfEmployeeServiceItems>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_service_item=false;
private boolean in_service_item_name=false;

public List<VoiceOfEmployeeServiceItems> getServiceItems()
{
	return this.serviceItems;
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
		// Starts each record with empty strings, the value kept for any element the record omits.
		serv_item = serv_item_name = "";
	}
	else if (localName.equals("service_item")) {
		this.in_service_item = true;
	}
	else if (localName.equals("service_item_name")) {
		this.in_service_item_name = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_service_item)
	{

		// Text may arrive in several calls and is joined, so "Filter" plus " change" makes "Filter
		// change".
		HanldlerGetServiceItems.serv_item+= new String(ch, start, length);
		Log.v("Service item:", "" + serv_item);
	}
	else if (in_service_item_name)
	{

		HanldlerGetServiceItems.serv_item_name+= new String(ch, start, length);
		Log.v("Service item name:", "" + serv_item_name);
	}
	
	}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		VoiceOfEmployeeServiceItems data = new VoiceOfEmployeeServiceItems(serv_item,serv_item_name);

		this.serviceItems.add(data);
	}
	
	else if (localName.equals("service_item"))
	{
		this.in_service_item = false;
	}
	
	else if (localName.equals("service_item_name"))
	{
		this.in_service_item_name = false;
	}
	
		}

}
