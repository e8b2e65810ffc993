// Stand-in for the ksoap2 library's org.ksoap2.serialization.SoapSerializationEnvelope: writes the
// SOAP 1.1 request and reads the answer's result. Only the members the app uses, plus write/parse
// for the transport stand-in.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** .NET style: the parameters are in the operation's namespace (else unqualified). */
    public boolean dotNet;
    /** The text of the answer's result element; null when the answer has none. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The text of the operation's result element (the first child of its response element). */
    public Object getResponse() throws IOException {
        // Returns the result's text as a String, unlike ksoap2, whose getResponse gives a
        // SoapPrimitive or SoapObject and throws the SoapFault held in bodyIn.
        return bodyIn;
    }

    /** The request document. */
    public String write() {
        SoapObject op = (SoapObject) bodyOut;
        String tag = dotNet ? op.name : "n0:" + op.name;
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body><").append(tag)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(op.namespace)).append("\">");
        for (PropertyInfo p : op.properties) {
            s.append('<').append(p.name).append('>');
            if (p.value != null) s.append(escape(p.value.toString()));
            s.append("</").append(p.name).append('>');
        }
        return s.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads an answer; a SOAP Fault throws. */
    public void parse(InputStream in) throws IOException {
        bodyIn = null;
        Element body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            body = (Element) f.newDocumentBuilder().parse(in).getDocumentElement()
                    .getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer: " + e, e);
        }
        if (body == null) throw new IOException("SOAP answer without Body");
        Element response = firstElement(body);
        if (response == null) return;
        // A Fault throws a plain IOException here, unlike ksoap2, which keeps a SoapFault in
        // bodyIn for getResponse to throw.
        if ("Fault".equals(response.getLocalName())) {
            Element text = firstElement(response);
            while (text != null && !"faultstring".equals(text.getLocalName())) text = nextElement(text);
            throw new IOException("SOAP Fault: " + (text == null ? response.getTextContent() : text.getTextContent()));
        }
        Element result = firstElement(response);
        if (result != null) bodyIn = result.getTextContent();
    }

    static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        return n == null || n instanceof Element ? (Element) n : nextElement(n);
    }

    static Element nextElement(Node n) {
        do n = n.getNextSibling(); while (n != null && !(n instanceof Element));
        return (Element) n;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
