package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the app's notification server, a plain JDK HTTP server. POST
 * /notification/index/APP answers the newest line of the messages file whose target is APP or
 * "*notifyall*", as "id,,text,,target"; a message is published by appending such a line.
 * Usage: java stubs/server/NotificationServer.java PORT MESSAGES_FILE
 */
public class NotificationServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("notification server on http://127.0.0.1:" + args[0] + "/notification/index/");
    }

    public static HttpServer start(int port, final Path messages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/notification/index/", exchange -> answer(exchange, messages));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, Path messages) throws IOException {
        String app = exchange.getRequestURI().getPath().substring("/notification/index/".length());
        String found = null;
        if ("POST".equals(exchange.getRequestMethod()) && Files.exists(messages)) {
            List<String> lines = Files.readAllLines(messages, StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] fields = line.split(",,");
                if (fields.length == 3 && (fields[2].equals(app) || fields[2].equals("*notifyall*"))) {
                    found = line;
                }
            }
        }
        byte[] body = (found == null ? "" : found).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(found == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
