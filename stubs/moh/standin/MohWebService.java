// Stand-in for the Ministry of Health's SOAP web service (.NET style, namespace
// http://tempuri.org/): a small JDK HTTP server on 127.0.0.1 that parses each SOAP 1.1 request,
// hands it to the operation registered under its name and answers
// <OpResponse xmlns="http://tempuri.org/"><OpResult>...</OpResult></OpResponse>.
// Start: java moh.standin.MohWebService [port]   (0 or nothing: a free port)
package moh.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class MohWebService {
    public static final String NS = "http://tempuri.org/";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** One request: its parameters (element local name -> text) and the store. */
    public static final class Request {
        public final Map<String, String> params;
        public final Store store;

        Request(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        /** The parameter's text, "" when it was not sent. */
        public String get(String name) {
            return params.getOrDefault(name, "");
        }

        /** Whether the "language" (or "lang") parameter asks for Arabic. */
        public boolean arabic() {
            return Store.arabic(params.containsKey("language") ? get("language") : get("lang"));
        }
    }

    /** An operation answers the text of its OpResult element (escaped on the wire); null: no result. */
    public interface Operation {
        String answer(Request request) throws Exception;
    }

    private final Map<String, Operation> operations = new HashMap<>();
    private final Store store;
    private HttpServer server;

    public MohWebService(Store store) {
        this.store = store;
        // One line per group of operations:
        InformationOperations.register(this);
        ResolutionOperations.register(this);
        GuestOperations.register(this);
        StaffOperations.register(this);
        CaseOperations.register(this);
    }

    public void register(String operation, Operation handler) {
        operations.put(operation, handler);
    }

    /** Starts a stand-in on 127.0.0.1:port (0: a free port) with the data of Store.load(). */
    public static MohWebService start(int port) throws IOException {
        MohWebService ws = new MohWebService(Store.load());
        ws.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ws.server.createContext("/", ws::handle);
        ws.server.start();
        return ws;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends this JVM's plain-HTTP requests (the app's http://crm.service.example/...) to this stand-in. */
    public MohWebService useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public static void main(String[] args) throws IOException {
        MohWebService ws = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("MOH web-service stand-in on 127.0.0.1:" + ws.port()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + ws.port() + ")");
    }

    /** An ordered row from key/value pairs, for rowSet. */
    public static Map<String, String> row(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** <NewDataSet><rowElement><key>value</key>...</rowElement>...</NewDataSet>, values escaped. */
    public static String rowSet(String rowElement, List<? extends Map<String, ?>> rows) {
        StringBuilder s = new StringBuilder("<NewDataSet>");
        for (Map<String, ?> row : rows) {
            s.append('<').append(rowElement).append('>');
            row.forEach((k, v) -> s.append('<').append(k).append('>').append(escape(String.valueOf(v)))
                    .append("</").append(k).append('>'));
            s.append("</").append(rowElement).append('>');
        }
        return s.append("</NewDataSet>").toString();
    }

    /** table1 rows of the items under parentId (all items when null), id and name in the language asked. */
    public static String namedRows(List<? extends Store.Named> items, String parentId, boolean arabic,
            String idKey, String nameKey) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Store.Named n : parentId == null ? items : Store.under(items, parentId))
            rows.add(row(idKey, n.id, nameKey, n.name(arabic)));
        return rowSet(rows);
    }

    /** rowSet with the row element table1. */
    public static String rowSet(List<? extends Map<String, ?>> rows) {
        return rowSet("table1", rows);
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element soapBody = (Element) f.newDocumentBuilder().parse(in).getDocumentElement()
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element op = soapBody == null ? null : next(soapBody.getFirstChild());
            if (op == null) throw new IllegalArgumentException("no operation in the SOAP Body");
            String name = op.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Element p = next(op.getFirstChild()); p != null; p = next(p.getNextSibling()))
                params.put(p.getLocalName(), p.getTextContent());
            Operation handler = operations.get(name);
            if (handler == null) throw new IllegalArgumentException("unknown operation " + name);
            String result;
            synchronized (store) {
                result = handler.answer(new Request(params, store));
            }
            body = "<" + name + "Response xmlns=\"" + NS + "\">"
                    + (result == null ? "" : "<" + name + "Result>" + escape(result) + "</" + name + "Result>")
                    + "</" + name + "Response>";
        } catch (Exception e) {
            boolean client = e instanceof IllegalArgumentException;
            if (!client) e.printStackTrace();
            status = 500;
            body = "<soap:Fault><faultcode>soap:" + (client ? "Client" : "Server") + "</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element next(Node n) {
        while (n != null && !(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }
}
