/*
 * Gathers counts with SAX. startElement clears the static inc_Count at each table1 and flags entry
 * into count, and characters appends text under that flag. When table1 closes, endElement stores
 * the text in a MyCaseCount appended to mycaseCount, which getMycaseCount returns after parsing.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.MyCaseCount;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one MyCaseCount per table1, built from the text of the count element.
 */
public class HanldlerIncidentCount extends DefaultHandler
{

/**
 * One static buffer shared across instances.
 */
public static String inc_Count;

public List<MyCaseCount> mycaseCount =     new ArrayList<MyCaseCount>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_count=false;

public List<MyCaseCount> getMycaseCount()
{
	return this.mycaseCount;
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
		inc_Count = "";
	}
	else if (localName.equals("count")) {
		this.in_count = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_count)
	{

		// Chunks concatenate, so "1" then "5" yield "15", not a sum.
		HanldlerIncidentCount.inc_Count+= new String(ch, start, length);
		Log.v("Count:", "" + inc_Count);
	}
	
	}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		MyCaseCount data = new MyCaseCount(inc_Count);

		this.mycaseCount.add(data);
	}
	
	else if (localName.equals("count"))
	{
		this.in_count = false;
	}
	
		}

}
