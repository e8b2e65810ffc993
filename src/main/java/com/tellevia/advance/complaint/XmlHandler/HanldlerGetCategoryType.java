/*
 * Turns a SAX stream of table1 records into VoiceOfEmployeeCategoryType objects. Opening
 * category_ID or category_Description sets its flag, and characters adds text to the matching
 * static buffer while the flag holds. Closing table1 copies both buffers into a new object
 * appended to cat_GetCategory, which getCat_GetCategory returns once the parse is done.
 */
package com.tellevia.advance.complaint.XmlHandler;

import android.util.Log;

import com.tellevia.advance.complaint.utils.VoiceOfEmployeeCategoryType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler giving one VoiceOfEmployeeCategoryType per table1, built from the category_ID and
 * category_Description elements.
 */
public class HanldlerGetCategoryType extends DefaultHandler
{

/**
 * Shared by all instances because they are static; they carry the current record's text between
 * the SAX callbacks.
 */
public static String cat_ID;
public static String cat_Description;

public List<VoiceOfEmployeeCategoryType> cat_GetCategory =     new ArrayList<VoiceOfEmployeeCategoryType>();

private boolean in_NewDataSet=false;
private boolean in_table1=false;
private boolean in_category_ID=false;
private boolean in_category_Description=false;

public List<VoiceOfEmployeeCategoryType> getCat_GetCategory()
{
	return this.cat_GetCategory;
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
		// Clearing both here keeps one record's values from reaching the next when an element is
		// absent.
		cat_ID = cat_Description = "";
	}
	else if (localName.equals("category_ID")) {
		this.in_category_ID = true;
	}
	else if (localName.equals("category_Description")) {
		this.in_category_Description = true;
	}
		
		}

@Override
public void characters(char[] ch, int start, int length)
		throws SAXException
		{
	if (in_category_ID)
	{

		// Chunks are concatenated, so an id split as "1" and "2" arrives as "12".
		HanldlerGetCategoryType.cat_ID+= new String(ch, start, length);
		Log.v("Category ID:", "" + cat_ID);
	}
	else if (in_category_Description)
	{

		HanldlerGetCategoryType.cat_Description+= new String(ch, start, length);
		Log.v("Category:", "" + cat_Description);
	}
	
	}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException
		{
	if (localName.equals("table1")) {

		this.in_table1 = false;
		
		VoiceOfEmployeeCategoryType data = new VoiceOfEmployeeCategoryType(cat_ID,cat_Description);

		this.cat_GetCategory.add(data);
	}
	
	else if (localName.equals("category_ID"))
	{
		this.in_category_ID = false;
	}
	
	else if (localName.equals("category_Description"))
	{
		this.in_category_Description = false;
	}
	
		}

}
