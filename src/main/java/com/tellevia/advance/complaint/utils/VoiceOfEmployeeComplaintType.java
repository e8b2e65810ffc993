/*
 * Pairs the incident_types and description_3 texts of one table1 record, as
 * HanldlerComplaintGetComplaintType creates it; both fields are public and non-final, so getters
 * and direct access see the same values.
 */
package com.tellevia.advance.complaint.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class VoiceOfEmployeeComplaintType {

    public String incident_types;
    public String description_3;

    /** Constructor */
    public VoiceOfEmployeeComplaintType(String i_types, String i_description_3) {
    	incident_types = i_types;
    	description_3 = i_description_3;
    }

    public String getIncident_types() {
        return incident_types;
    }

    public String getDescription_3() {
        return description_3;
    }
  
}
