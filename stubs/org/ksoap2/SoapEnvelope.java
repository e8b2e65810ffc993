// Stand-in for the ksoap2 library's org.ksoap2.SoapEnvelope (the SOAP client the app is built
// against; it is not available here). Only the members the app uses.
package org.ksoap2;

/**
 * Ignores the version given to the constructor, unlike ksoap2, which keeps it and takes the
 * envelope and encoding namespaces from it.
 */
public class SoapEnvelope {
    /** SOAP 1.1, the only version the app asks for. */
    public static final int VER11 = 110;

    /** The request body: the operation's SoapObject. */
    public Object bodyOut;

    /** version: SOAP 1.1 is the only one written. */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
