/*
 * Keeps a count as the text it was parsed from, without conversion to a number;
 * HanldlerIncidentCount builds one per table1.
 */
package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class MyCaseCount {

    public String strCount;

    /** Constructor */
    public MyCaseCount(String i_count) {
    	strCount = i_count;
    }

    public String getStrCount() {
        return strCount;
    }
  
}
