/*
 * Holds four strings describing one activity, set by the constructor in argument order;
 * activity_added_by has no getter and is read only through its public field, while the other three
 * have both.
 */
package com.tellevia.advance.incident.utils;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class ActivityGetDetails {

    public String activity_ic_id;
    public String activity_summary;
    public String activity_solution;
    public String activity_added_by;

    /** Constructor */
    public ActivityGetDetails(String i_ic_id, String i_summary, String i_solution, String i_added_by) {
    	// Arguments are stored as given, with no checks, so a null is kept as null.
    	activity_ic_id = i_ic_id;
    	activity_summary = i_summary;
    	activity_solution = i_solution;
    	activity_added_by = i_added_by;
    }

    public String getActivity_ic_id() {
        return activity_ic_id;
    }

    public String getActivity_summary() {
        return activity_summary;
    }

    public String getActivity_solution() {
        return activity_solution;
    }
  
}
