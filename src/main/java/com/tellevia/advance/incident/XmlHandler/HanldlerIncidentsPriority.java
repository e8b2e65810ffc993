package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsPriority;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one IncidentsPriority for each table1 element, in document order. A document with no
 * table1 gives an empty list.
 */
public class HanldlerIncidentsPriority extends DefaultHandler{
public List<IncidentsPriority> incidents_priority = new ArrayList<IncidentsPriority>();
    
    public List<IncidentsPriority> getIncidents_priority() {
      return incidents_priority;
    }

    private boolean in_NewDataSet = false;
    private boolean in_table1 = false;
    private boolean in_priority = false;
    private  boolean in_priority_name = false;
    
    /**
     * These are static, so every instance of this handler shares them. Each table1 start empties
     * them, and every text chunk of an element is appended.
     */
    public static String inc_priority ;
    public static String inc_priority_name;
    
    
  @Override
  public void startDocument() throws SAXException {
 
  }

  @Override
  public void endDocument() throws SAXException {
    
  }

  /** Gets be called on opening tags like:
   * <tag>
   * Can provide attribute(s), when xml was like:
   * <tag attribute="attributeValue">*/
  @Override
  public void startElement(String namespaceURI, String localName, 
            String qName, Attributes atts) throws SAXException {
    // Tag names are compared with localName exactly, including case.
    if (localName.equals("table1")) {
      this.in_table1 = true;
      inc_priority = inc_priority_name = "";
  
    }
    else if (localName.equals("priority")) {
      this.in_priority = true;
      }
    else if (localName.equals("priority_name")) {
        this.in_priority_name = true;
    }
    
  
         
  }
  
  /** Gets be called on the following structure:
   * <tag>characters</tag> */
  @Override
  public void characters(char ch[], int start, int length) {
    // priority is tested before priority_name, so if both flags were set, the priority text would
    // win.
    if(this.in_priority){
    	inc_priority+=new String(ch, start, length);
    	 Log.v("PriorityID:", ""+ inc_priority);
    }
     else if(this.in_priority_name){
    	inc_priority_name+=new String(ch, start, length);
   	 Log.v("PriorityName:", ""+ inc_priority_name);
    }
       
  }
  /** Gets be called on closing tags like:
   * </tag> */
  @Override
  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {
      if (localName.equals("table1")) {
        this.in_table1 = false;
        // A row is built only when table1 closes, from the priority and priority_name text of
        // this table1. Both children must therefore come before the closing tag.
        IncidentsPriority data = new IncidentsPriority(inc_priority,inc_priority_name);
         incidents_priority.add(data);
      }
      
      else if (localName.equals("priority")) {
          this.in_priority = false;
      }
      
      else if (localName.equals("priority_name")) {
          this.in_priority_name = false;
      }
 
  }
	}
