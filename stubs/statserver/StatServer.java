package statserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's statistics server, which can't be had here: a small HTTP server on this
 * machine's loopback address. It records each statistic it receives at /stat (the request's query)
 * and answers every one with the ad it was started with: the text on the first line, the link on the
 * second; with no ad, an empty answer.
 */
public class StatServer {

    private final HttpServer server;

    private final List<String> received = new CopyOnWriteArrayList<>();

    public StatServer(int port, String adText, String adLink) throws IOException {
        final byte[] answer = (adText == null ? "" : adText + "\n" + adLink + "\n").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/stat", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received.add(exchange.getRequestURI().getRawQuery());
                exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
                OutputStream body = exchange.getResponseBody();
                body.write(answer);
                body.close();
            }
        });
        server.start();
    }

    /** The query of each statistic received, in order. */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }
}
