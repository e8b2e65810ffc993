package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsWilayat;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one IncidentsWilayat for each table1 element, in document order. A document with no
 * table1 gives an empty list.
 */
public class HanldlerIncidentsWilayat  extends DefaultHandler {
public List<IncidentsWilayat> incidents_wilayat = new ArrayList<IncidentsWilayat>();
    
    public List<IncidentsWilayat> getIncidents_wilayat() {
      return incidents_wilayat;
    }

    private boolean in_NewDataSet = false;
    private boolean in_table1 = false;
    private boolean in_wilayat = false;
    private  boolean in_name = false;
    
    /**
     * These are static, so every instance of this handler shares them. Each table1 start empties
     * them, and every text chunk of an element is appended.
     */
    public static String inc_wilayat_id;
    public static String inc_name;
    
    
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
    // table1 must match exactly. williayt and name further down are matched ignoring case, and
    // williayt must be spelled as the feed spells it.
    if (localName.equals("table1")) {
      this.in_table1 = true;
      inc_wilayat_id = inc_name = "";
  
    }
    else if (localName.equalsIgnoreCase("williayt")) {
      this.in_wilayat = true;
      }
    else if (localName.equalsIgnoreCase("name")) {
        this.in_name = true;
    }
    
  
         
  }
  
  /** Gets be called on the following structure:
   * <tag>characters</tag> */
  @Override
  public void characters(char ch[], int start, int length) {
    // The williayt flag is tested first, so if both flags were set, its text would win over name.
    if(this.in_wilayat){
    	inc_wilayat_id+=new String(ch, start, length);
    	 Log.v("Wilayat ID:", ""+ inc_wilayat_id);
    }
     else if(this.in_name){
    	inc_name+=new String(ch, start, length);
   	 Log.v("Name:", ""+ inc_name);
    }
       
  }
  /** Gets be called on closing tags like:
   * </tag> */
  @Override
  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {
      if (localName.equals("table1")) {
        this.in_table1 = false;
        // A row is built only when table1 closes, from the id and name text of this table1.
        IncidentsWilayat data = new IncidentsWilayat(inc_wilayat_id,inc_name);
         incidents_wilayat.add(data);
      }
      
      else if (localName.equalsIgnoreCase("williayt")) {
          this.in_wilayat = false;
      }
      
      else if (localName.equalsIgnoreCase("name")) {
          this.in_name = false;
      }
 
  }
	}
