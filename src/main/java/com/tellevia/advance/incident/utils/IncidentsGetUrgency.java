package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsGetUrgency  {

    public String incident_urgency_id;

    public String incident_name;

    /** Constructor */
    public IncidentsGetUrgency(String  i_urgency_id, String  i_urgency) {
    	incident_urgency_id  = i_urgency_id ;
    	incident_name  = i_urgency ;
    }

    public String  getIncident_urgency_id() {
        return incident_urgency_id ;
    }

    /**
     * Returns incident_name, the second constructor argument.
     */
    public String  getIncident_urgency() {
        return incident_name ;
    }

}
