package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsVerificationCode {

    public String incident_verify;

    /** Constructor */
    public IncidentsVerificationCode(String i_verified) {
    	incident_verify = i_verified;
    }

    public String  getIncident_Verified() {
        return incident_verify;
    }
  
}
