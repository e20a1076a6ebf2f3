/*
 * Stand-in for the app's back-end server, which can't be had here. A small HTTP server over the
 * JDK's com.sun.net.httpserver: data in memory, seeded from stubs/server/seed.json; /api/<Name>
 * answers the call that Constant.<Name> names (its params, and as "server" the address it is reached at),
 * /web/ serves the pages and images in stubs/server/web/. A file
 * sent as multipart/form-data is stored in a temporary folder and served back under /upload/.
 * Run: main [port] (default 8080).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    /** One call of the app: the params it sent, and the JSON reply. */
    public interface Api {
        Object handle(Map<String, String> params);
    }

    public static final File HOME = new File(System.getProperty("standin.home", "stubs/server"));
    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> routes = new LinkedHashMap<>();
    /** The store: the seed's collections, changed by the app's writes. */
    public JSONObject data;
    /** Where uploaded files are stored; an Api gets the stored name as the value of the file's field. */
    private final File uploads = Files.createTempDirectory("standin-uploads").toFile();
    /** Each path's last request as its method and query, e.g. "POST null": what the address carried. */
    public final Map<String, String> lastRequest = new ConcurrentHashMap<>();

    public StandInServer(int port) throws IOException {
        reset();
        LoginApi.register(this);
        MessageApi.register(this);
        MapApi.register(this);
        ContactApi.register(this);
        HomeApi.register(this);
        PatrolApi.register(this);
        MineApi.register(this);
        DutyApi.register(this);
        EventApi.register(this);
        ComplaintApi.register(this);
        ElectronApi.register(this);
        GuardApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StandInServer(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(HOME, "seed.json").toPath()), StandardCharsets.UTF_8));
    }

    public void api(String name, Api api) {
        apis.put("/api/" + name, api);
    }

    /** A call whose address goes on past the prefix: the rest of the path reaches the Api as the param "path". */
    public void route(String prefix, Api api) {
        routes.put(prefix, api);
    }

    public JSONArray list(String name) {
        return data.getJSONArray(name);
    }

    /** The first row of a collection whose field equals the value, or null. */
    public JSONObject find(String name, String field, String value) {
        for (int i = 0; i < list(name).size(); i++) {
            JSONObject row = list(name).getJSONObject(i);
            if (value != null && value.equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a collection whose field equals the value. */
    public JSONArray findAll(String name, String field, String value) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list(name).size(); i++) {
            if (value != null && value.equals(list(name).getJSONObject(i).getString(field))) {
                rows.add(list(name).getJSONObject(i));
            }
        }
        return rows;
    }

    public static JSONObject reply(int code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        lastRequest.put(path, exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params);
        }
        params.put("server", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        Api api = apis.get(path);
        for (Map.Entry<String, Api> route : routes.entrySet()) {
            if (api == null && path.startsWith(route.getKey())) {
                api = route.getValue();
                params.put("path", path.substring(route.getKey().length()));
            }
        }
        if (api != null) {
            Object reply;
            synchronized (this) {
                reply = api.handle(params);
            }
            send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/web/") && !path.contains("..") && new File(HOME, path).isFile()) {
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(new File(HOME, path).toPath()));
        } else if (path.matches("/upload/[\\w.]+") && new File(uploads, path.substring(8)).isFile()) {
            String name = path.substring(8);
            String mime = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, mime == null ? "application/octet-stream" : mime, Files.readAllBytes(new File(uploads, name).toPath()));
        } else {
            send(exchange, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The parts of a multipart body: a text field goes into params as it is, a file is stored and its stored name goes in. */
    private void parseMultipart(byte[] body, String type, Map<String, String> params) throws IOException {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(boundary), next; start >= 0; start = next) {
            next = text.indexOf(boundary, start + boundary.length());
            int head = text.indexOf("\r\n\r\n", start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String name = attribute(text.substring(start, head), "name");
            String file = attribute(text.substring(start, head), "filename");
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            if (file == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = System.nanoTime() + (file.matches(".*\\.\\w+") ? file.substring(file.lastIndexOf('.')) : "");
                Files.write(new File(uploads, stored).toPath(), content);
                params.put(name, stored);
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
