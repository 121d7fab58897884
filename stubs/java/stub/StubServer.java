/*
 * A stand-in, not the real servers: the config server (config.example), the flags service
 * (flags.example) and the defect-report service (bugman.example) can't be had here, so this one
 * HTTPS server on 127.0.0.1:443 answers for all three from the files under a root folder.
 * stubs/hosts points those names at this machine; its key is the trust store in stubs/.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private final File root;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;

    public StubServer(File root) {
        this.root = root;
    }

    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @return each request answered, as path and decoded query, in order
     */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        requests.add(uri.getQuery() == null ? path : path + "?" + uri.getQuery());
        int code = 200;
        byte[] body = new byte[0];
        if (path.startsWith("/static/prod_trace/")) {
            File file = new File(root, path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
            }
        } else if (path.equals("/v1/getFlags")) {
            String name = param(uri.getRawQuery(), "name");
            File file = new File(root, "flags/" + name + ".json");
            String json = file.isFile()
                    ? "{\"code\":0,\"data\":{\"features\":{\"" + name + "\":{\"config\":"
                    + Files.readString(file.toPath()) + "}}}}"
                    : "{\"code\":1,\"message\":\"no flag " + name + "\"}";
            body = json.getBytes(StandardCharsets.UTF_8);
        } else if (!path.equals("/report")) {
            code = 404;
        }
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String rawQuery, String name) {
        for (String pair : String.valueOf(rawQuery).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
