// Stand-in for the game's report server (http://reports.example/reports/service.php), which cannot
// be had here: it listens on a loopback port, answers the report path with 200 and prints the
// parameters it received, the comment decoded from Base64. The game reaches it through the JVM's
// proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package com.solverix.bubbles.era.android.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportServer {
    /** The reports received, in order: each report's parameters, the comment decoded. */
    public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<Map<String, String>>();
    private final HttpServer server;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A request through a proxy names the whole URL in its request line; the context is matched
        // on its path alone.
        server.createContext("/reports/service.php", this::receive);
        server.start();
    }

    private void receive(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            parameters.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String comment = parameters.get("user_comment");
        if (comment != null) parameters.put("user_comment", new String(Base64.getDecoder().decode(comment), "UTF-8"));
        System.out.println("Report received: " + parameters);
        reports.add(parameters);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new ReportServer(port);
        System.out.println("Report server listening on 127.0.0.1:" + port);
    }
}
