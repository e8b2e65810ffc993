// Stand-in for the ksoap2 library's org.ksoap2.transport.HttpTransportSE: POSTs the SOAP request
// over java.net.HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort apply) and reads the
// answer into the envelope. Only the members the app uses.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Sends the envelope's request; an HTTP error status or a SOAP Fault throws an IOException. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        byte[] request = env.write().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(20000);
            c.setReadTimeout(20000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            c.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request);
            }
            int status = c.getResponseCode();
            if (status >= 400) {
                InputStream err = c.getErrorStream();
                if (err != null) try (err) {
                    env.parse(err); // a Fault answer throws with its faultstring
                } catch (IOException fault) {
                    // A fault answer comes out as a plain IOException whose message starts with
                    // "SOAP Fault", unlike ksoap2, which throws a SoapFault (itself an
                    // IOException) carrying the faultcode and faultstring.
                    if (fault.getMessage().startsWith("SOAP Fault")) throw fault;
                }
                env.bodyIn = null;
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream in = c.getInputStream()) {
                env.parse(in);
            }
        } finally {
            c.disconnect();
        }
    }
}
