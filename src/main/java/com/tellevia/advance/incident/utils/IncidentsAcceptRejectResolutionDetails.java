/*
 * Holds the res_incident_true and res_incident_rejected_count texts of one table1 record as
 * Hanldler_Accept_RejectedResolution parsed them; nothing is converted, so a count stays a string
 * and callers parse it if they need a number.
 */
package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsAcceptRejectResolutionDetails {

    public String res_incident_true;
    public String res_incident_rejected_count;

    /** Constructor */
    public IncidentsAcceptRejectResolutionDetails(String i_true, String i_rejected_count) {
    	res_incident_true = i_true;
    	res_incident_rejected_count = i_rejected_count;
    }

    public String getRes_incident_true() {
        return res_incident_true;
    }

    public String getRes_incident_rejected_count() {
        return res_incident_rejected_count;
    }
  
}
