/*
 * Carries one category as the id and description strings read from a table1 record;
 * HanldlerGetCategoryType creates it, and the values can be read through the getters or the public
 * fields, which stay assignable after construction.
 */
package com.tellevia.advance.complaint.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class VoiceOfEmployeeCategoryType {

    public String category_ID;
    public String category_Description;

    /** Constructor */
    public VoiceOfEmployeeCategoryType(String c_id, String c_description) {
    	category_ID = c_id;
    	category_Description = c_description;
    }

    public String getCategory_ID() {
        return category_ID;
    }

    public String getCategory_Description() {
        return category_Description;
    }
  
}
