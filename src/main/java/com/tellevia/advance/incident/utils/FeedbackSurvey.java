/*
 * Wraps one result string from the constructor; getIncident_Success returns it from the
 * incident_priority field.
 */
package com.tellevia.advance.incident.utils;

public class FeedbackSurvey {
	
	public FeedbackSurvey(String result) {
		 incident_priority = result;
        
    }
	
	/**
	 * Public, so code can also overwrite it after construction; the getter reads its current
	 * value.
	 */
	public String incident_priority;
	
    public String getIncident_Success() {
        return incident_priority;
    }

}
