package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsHealthInstitution {

    public String incident_inst_id;
    public String incident_instname;
    public String incident_telephone;
    public String incident_faxno;
    public String incident_working;

    /** Constructor */
    public IncidentsHealthInstitution(String i_inst_id, String i_instname, String i_insttelephone,String i_instfax,String i_instwork) {
    	incident_inst_id = i_inst_id;
    	incident_instname = i_instname;
    	incident_telephone=i_insttelephone;
    	incident_faxno=i_instfax;
    	incident_working=i_instwork;
    }

    public String getIncident_institution_id() {
        return incident_inst_id;
    }

    public String getIncident_institutionname() {
        return incident_instname;
    }
    
    public String getIncident_institution_telephone() {
        return incident_telephone;
    }
    
    public String getIncident_institution_fax() {
        return incident_faxno;
    }
    
    public String getIncident_institution_work() {
        return incident_working;
    }
  
}
