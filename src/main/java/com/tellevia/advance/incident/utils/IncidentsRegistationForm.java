package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsRegistationForm {

    public String incident_sms;

    /** Constructor */
    public IncidentsRegistationForm(String i_sms) {
    	incident_sms = i_sms;
    }

    public String getIncident_Sendingsms()  {
        return incident_sms;
    }

}
