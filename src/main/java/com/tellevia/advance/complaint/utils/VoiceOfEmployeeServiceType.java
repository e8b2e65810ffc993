/*
 * Stores the service_type and service_desc texts of one table1 record exactly as
 * HanldlerGetServiceType parsed them; the getters return the current public field values.
 */
package com.tellevia.advance.complaint.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class VoiceOfEmployeeServiceType {

    public String service_type;
    public String service_desc;

    /** Constructor */
    public VoiceOfEmployeeServiceType(String s_type, String s_desc) {
    	service_type = s_type;
    	service_desc = s_desc;
    }

    public String getService_type() {
        return service_type;
    }

    public String getService_desc() {
        return service_desc;
    }
  
}
