package com.tellevia.advance.incident.utils;

import android.util.Log;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class IncidentsDirectorateGeneral {

    public String incident_direct_id;
    public String incident_directname;

    /** Constructor */
    public IncidentsDirectorateGeneral(String i_direct_id, String i_directname) {
    	incident_direct_id = i_direct_id;
    	incident_directname = i_directname;

    }

    /**
     * Each call writes the id to the log under the "bu_no" tag.
     */
    public String getIncident_Direct_id() {
    	Log.i("bu_no", ""+incident_direct_id );
        return incident_direct_id;
    }

    public String getIncident_Directname() {
        return incident_directname;
    }
  
}
