// Stand-in for the app's servers, which can't be reached here: the search backend
// (backend.amoyshare.com:8081) and the chart page (www.billboard.com). HTTPS on 127.0.0.1, answering
// from a folder of song files: the search lists the files whose names hold every word of q, a page at
// a time; the chart lists their song titles; each file is served at the url the search gives.
// The tests' JVM maps both host names to 127.0.0.1 (stubs/hosts) and trusts the key the build makes.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer implements HttpHandler {
    public static final int PAGE_SIZE = 2;

    public final File folder;
    public final List<HttpsServer> servers = new ArrayList<>();

    public StubServer(File folder) throws Exception {
        this.folder = folder;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        for (int port : new int[] {8081, 443}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this);
            server.start();
            servers.add(server);
        }
    }

    public void stop() {
        for (HttpsServer server : servers) {
            server.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] names = folder.list();
        Arrays.sort(names);
        byte[] body = new byte[0];
        int status = 200;
        try {
            if (path.equals("/web/free-mp3-finder/query")) {
                body = search(names, params(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/charts/hot-100")) {
                body = chart(names).getBytes(StandardCharsets.UTF_8);
            } else if (Arrays.asList(names).contains(path.substring(1))) {
                body = Files.readAllBytes(new File(folder, path.substring(1)).toPath());
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 500;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String param : (query == null ? "" : query).split("&")) {
            String[] pair = param.split("=", 2);
            params.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    public String search(String[] names, Map<String, String> params) throws Exception {
        List<String> found = new ArrayList<>();
        for (String name : names) {
            boolean all = true;
            for (String word : params.getOrDefault("q", "").toLowerCase().split("\\s+")) {
                all &= name.toLowerCase().contains(word);
            }
            if (all) {
                found.add(name);
            }
        }
        String token = params.getOrDefault("pageToken", "");
        int start = token.isEmpty() ? 0 : Integer.parseInt(token);
        JSONArray items = new JSONArray();
        for (String name : found.subList(start, Math.min(start + PAGE_SIZE, found.size()))) {
            String url = new URI("https", null, "backend.amoyshare.com", 8081, "/" + name, null, null).toASCIIString();
            items.put(new JSONObject().put("title", name).put("url", url));
        }
        Object next = start + PAGE_SIZE < found.size() ? String.valueOf(start + PAGE_SIZE) : JSONObject.NULL;
        JSONObject data = new JSONObject().put("items", items).put("pageIndex", new JSONObject().put("nextPageToken", next));
        return new JSONObject().put("data", data).toString();
    }

    public String chart(String[] names) {
        StringBuilder html = new StringBuilder("<html><body><ol class=\"chart-list__elements\">");
        for (String name : names) {
            // "Artist - Title.mp3" has the song title "Title"
            String title = name.replaceFirst("\\.[^.]*$", "").replaceFirst("^.* - ", "");
            html.append("<li><button class=\"chart-element__wrapper display--flex flex--grow sort--default\">")
                    .append("<span class=\"chart-element__information\">")
                    .append("<span class=\"chart-element__information__song text--truncate color--primary\">")
                    .append(title.replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</span></span></button></li>");
        }
        return html.append("</ol></body></html>").toString();
    }
}
