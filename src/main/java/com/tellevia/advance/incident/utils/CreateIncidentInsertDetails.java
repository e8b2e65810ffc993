/*
 * Wraps one incident id, kept as the text HanldlerCreateIncidentInsert parsed, in a public field
 * that getIncident_id also returns.
 */
package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class CreateIncidentInsertDetails {

    public String incident_id;

    /** Constructor */
    public CreateIncidentInsertDetails(String i_id) {
    	incident_id = i_id;
    }

    public String getIncident_id() {
        return incident_id;
    }
  
}
