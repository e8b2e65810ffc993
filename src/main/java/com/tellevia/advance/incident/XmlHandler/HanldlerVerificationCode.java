package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.IncidentsVerificationCode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one IncidentsVerificationCode for each table1 element, in document order. A document with
 * no table1 gives an empty list.
 */
public class HanldlerVerificationCode extends DefaultHandler{
 public List<IncidentsVerificationCode> incidents_verification = new ArrayList<IncidentsVerificationCode>();
    
    public List<IncidentsVerificationCode> getIncidents_verification() {
      return incidents_verification;
    }

    private boolean in_NewDataSet = false;
    private boolean in_table1 = false;
    private boolean in_verify = false;
    
    /**
     * This is static, so every instance of this handler shares it. Each table1 start empties it,
     * and every text chunk of Verified is appended.
     */
    public static String inc_Verified ;
    
    
    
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
      inc_Verified = "";
  
    }
    else if (localName.equals("Verified")) {
      this.in_verify = true;
      }
    
  
         
  }
  
  /** Gets be called on the following structure:
   * <tag>characters</tag> */
  @Override
  public void characters(char ch[], int start, int length) {
    if(this.in_verify){
    	inc_Verified+=new String(ch, start, length);
    	 Log.v("Verified:", ""+ inc_Verified);
    }
     
       
  }
  /** Gets be called on closing tags like:
   * </tag> */
  @Override
  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {
      if (localName.equals("table1")) {
        this.in_table1 = false;
        // A row is built only when table1 closes, from the Verified text of that row.
        IncidentsVerificationCode data = new IncidentsVerificationCode(inc_Verified);
         incidents_verification.add(data);
      }
      
      else if (localName.equals("Verified")) {
          this.in_verify = false;
      }
 
  }
	}
