package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsInstitution {

    public String incident_inst_id;
    public String incident_instname;

    /** Constructor */
    public IncidentsInstitution(String i_inst_id, String i_instname) {
    	incident_inst_id = i_inst_id;
    	incident_instname = i_instname;
    }

    public String getIncident_institution_id() {
        return incident_inst_id;
    }

    public String getIncident_institutionname() {
        return incident_instname;
    }
  
}
