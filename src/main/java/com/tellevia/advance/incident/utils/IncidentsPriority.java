package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsPriority {

    public String incident_priority ;
    public String incident_priority_name ;

    /** Constructor */
    public IncidentsPriority(String i_priority , String i_priority_name ) {
    	incident_priority = i_priority;
    	incident_priority_name = i_priority_name;
    }

    public String  getIncident_Priority() {
        return incident_priority ;
    }

    public String  getIncident_Priority_name() {
        return incident_priority_name ;
    }
  
}
