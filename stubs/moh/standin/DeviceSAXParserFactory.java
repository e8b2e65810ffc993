// Stand-in for the device's (Android's) default SAX parser factory. Android's parser reports
// element local names; the JDK's default one does so only when namespace-aware. This factory hands
// on to the JDK's built-in factory with namespace awareness always on. Runs and tests name it with
// -Djavax.xml.parsers.SAXParserFactory=moh.standin.DeviceSAXParserFactory.
package moh.standin;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class DeviceSAXParserFactory extends SAXParserFactory {
    private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        // Parsers are always namespace-aware here; setNamespaceAware(false) is ignored, unlike
        // JAXP factories, which honour the settings made on them.
        jdk.setNamespaceAware(true);
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
