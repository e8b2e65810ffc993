/*
 * Holds the service_item and service_item_name texts that HanldlerGetServiceItems passes at the
 * close of each table1; the constructor stores them unchanged, and the public fields can also be
 * set directly.
 */
package com.tellevia.advance.complaint.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class VoiceOfEmployeeServiceItems {

    public String service_item;
    public String service_item_name;

    /** Constructor */
    public VoiceOfEmployeeServiceItems(String s_item, String s_item_name) {
    	service_item = s_item;
    	service_item_name = s_item_name;
    }

    public String getService_item() {
        return service_item;
    }

    public String getService_item_name() {
        return service_item_name;
    }
  
}
