/*
 * Pairs a summary string with a resolution string, both stored unchanged by the constructor in
 * public, non-final fields; the getters return whatever those fields hold at the time of the call,
 * including any later direct assignment.
 */
package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsEmployeeResolutionDetails {

    public String res_incident_summary;
    public String res_incident_resolution;

    /** Constructor */
    public IncidentsEmployeeResolutionDetails(String i_summary, String i_resolution) {
    	res_incident_summary = i_summary;
    	res_incident_resolution = i_resolution;
    }

    public String getRes_incident_summary() {
        return res_incident_summary;
    }

    public String getRes_incident_resolution() {
        return res_incident_resolution;
    }
  
}
