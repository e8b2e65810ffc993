/*
 * Holds one login response string, stored as passed to the constructor in a public field and
 * returned unchanged by getLogin_response.
 */
package com.tellevia.login.util;

/**
 * Business Object - Business Object is an object from your application domain.
 * It implements the entities of your application, and encapsulate the business
 * logic of your application.
 */
public class LoginAuth_Response {

    public String login_response;

    /** Constructor */
    public LoginAuth_Response(String l_response) {
    	login_response = l_response;
    }

    public String getLogin_response() {
        return login_response;
    }
  
}
