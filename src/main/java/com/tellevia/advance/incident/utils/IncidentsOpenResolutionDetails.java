/*
 * Holds sixteen text values describing one incident's resolution, taken by the constructor and
 * read back unchanged through sixteen getters, one per field.
 */
package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsOpenResolutionDetails {

    /**
     * Every field is public and can be rewritten after construction, and the getters return the
     * current field value.
     */
    public String res_incident_id;
    public String res_incident_service;
    public String res_incident_summary;
    public String res_incident_status;
    public String res_incident_user;
    public String res_incident_priority;
    public String res_contact;
    public String res_mobile;
    public String res_casetype;
    public String res_directorate;
    public String res_wilayat;
    public String res_institution;
    public String res_callername;
    public String res_sub_category;
    public String res_category;
    public String res_Attachments;
    

    /** Constructor */
    public IncidentsOpenResolutionDetails(String r_id,String r_type,String r_cont, String r_serv, String r_summ, String r_direct,
            String r_mob, String r_wila, String r_category,String r_callname,String r_institu,String r_sub_cat,String r_status, String r_user, String r_prio,String r_Attachments) {
        // The parameter order is id, type, contact, service, summary, directorate, mobile,
        // wilayat, category, caller name, institution, sub category, status, user, priority,
        // attachments. That matches neither the field order nor this assignment order. All sixteen
        // are Strings, so only position routes each value. For example, the second argument is
        // stored in res_casetype and returned by getRes_incident_casetype, and the ninth goes to
        // res_category, while the sub category is the twelfth.
        res_incident_id = r_id;
        res_casetype=r_type;
        res_contact=r_cont;
        res_mobile = r_mob;
        res_wilayat = r_wila;
        res_institution = r_institu;
        res_sub_category = r_sub_cat;
        res_category = r_category;
        res_callername = r_callname;
        res_directorate = r_direct;
        res_incident_service = r_serv;
        res_incident_summary = r_summ;
        res_incident_status = r_status;
        res_incident_user = r_user;
        res_incident_priority = r_prio;
        // The attachments value is the sixteenth and last argument.
        res_Attachments=r_Attachments;
    }

    /**
     * Values come back exactly as passed, so a null argument yields null here and from every
     * getter below.
     */
    public String getRes_Mobile() {
        return res_mobile;
    }
    
    public String getRes_Attachments() {
        return res_Attachments;
    }
    
    /**
     * No getter has "type" in its name, so this is the one that returns the second constructor
     * argument.
     */
    public String getRes_incident_casetype() {
        return res_casetype;
    }

    public String getRes_incident_directorate() {
        return res_directorate;
    }
    
    public String getRes_incident_wilayat() {
        return res_wilayat;
    }
    public String getRes_incident_institution() {
        return res_institution;
    }
    public String getRes_incident_category() {
        return res_category;
    }
    public String getRes_incident_sub_category() {
        return res_sub_category;
    }
    public String getRes_incident_callername() {
        return res_callername;
    }
    
    public String getRes_incident_contact() {
        return res_contact;
    }

    public String getRes_incident_id() {
        return res_incident_id;
    }

    public String getRes_incident_service() {
        return res_incident_service;
    }

    public String getRes_incident_summary() {
        return res_incident_summary;
    }

    public String getRes_incident_status() {
        return res_incident_status;
    }

    public String getRes_incident_user() {
        return res_incident_user;
    }
    public String getRes_incident_priority() {
        return res_incident_priority;
    }
}
