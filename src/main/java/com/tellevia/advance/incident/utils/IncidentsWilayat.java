package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsWilayat {

    public String incident_wilayat_id;
    public String incident_name;

    /** Constructor */
    public IncidentsWilayat(String i_wilayat_id, String i_name) {
    	incident_wilayat_id = i_wilayat_id;
    	incident_name = i_name;
    }

    public String getIncident_wilayat_id() {
        return incident_wilayat_id;
    }

    public String getIncident_name() {
        return incident_name;
    }
  
}
