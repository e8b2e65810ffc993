/*
 * Holds ten text values for one incident, taken by the constructor and read back unchanged through
 * one getter each. It has the same nine values as the other incident detail holders, plus a code
 * value.
 */
package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsOpenDetails {

    /**
     * All ten fields are public, so they can be changed after construction, and each getter
     * returns the current value.
     */
    public String incident_id;
    public String incident_service;
    public String incident_summary;
    public String incident_status;
    public String incident_assigned;
    public String incident_date;
    public String incident_contact;
    public String incident_type;
    public String incident_callername;
    public String incident_code;

    /** Constructor */
    public IncidentsOpenDetails(String inc_inci_id, String inc_type,
            String inc_service, String inc_callername, String inc_summ,
            String inc_stat, String inc_assi, String inc_cont, String inc_date, String inc_code) {
        // Arguments arrive as id, type, service, caller name, summary, status, assigned, contact,
        // date, code. Only the type gives no protection, since all ten are String, so argument
        // position alone decides which getter returns what.
        incident_id = inc_inci_id;
        incident_type = inc_type;
        incident_service = inc_service;
        incident_callername = inc_callername;
        incident_summary = inc_summ;
        incident_status = inc_stat;
        incident_assigned = inc_assi;
        incident_contact = inc_cont;
        incident_date = inc_date;
        // The code comes from the tenth and last constructor argument.
        incident_code=inc_code;
    }

    /**
     * Values are returned as stored, so a null argument yields null here and in the getters below.
     */
    public String getIncident_type() {
        return incident_type;
    }

    public String getIncident_service() {
        return incident_service;
    }

    public String getIncident_callername() {
        return incident_callername;
    }

    public String getIncident_date() {
        return incident_date;
    }

    public String getIncident_id() {
        return incident_id;
    }

    public String getIncident_summary() {
        return incident_summary;
    }

    public String getIncident_status() {
        return incident_status;
    }

    public String getIncident_assigned() {
        return incident_assigned;
    }

    public String getIncident_contact() {
        return incident_contact;
    }
    /**
     * Despite the name, this returns incident_code, the tenth constructor argument, not
     * incident_contact.
     */
    public String getIncident_contact_code() {
        return incident_code;
    }
    
    
}
