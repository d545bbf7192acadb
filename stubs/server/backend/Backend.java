package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's backend server, which cannot be had. A small HTTP server on 127.0.0.1
 * that answers the app's form POSTs at BASE_URL + method name, the multipart uploads at
 * URL + "uploadKYNewApi.aspx", and GETs of the files it holds (uploads, QR images) at the relative
 * paths it reported. Replies are computed from an in-memory state seeded from
 * stubs/backend-data.json. A form POST must carry the app's passwd (read from
 * src/main/res/values/strings.xml); an upload, which the app sends without it, is refused only
 * when it carries a different one. Both paths are relative to the project root, the working
 * directory. Area classes (MemberApi, VendorApi, ...) register their handlers with on().
 */
public class Backend {

    /** Handles one method: takes the request's form fields, returns a Gson-serialisable reply. */
    public interface Api {
        Object call(Map<String, String> form);
    }

    static final Map<String, Api> APIS = new HashMap<>();
    /** Files served by GET, by relative path. */
    static final Map<String, byte[]> files = new HashMap<>();
    static final List<String[]> outbox = new ArrayList<>();
    /** Methods that answer as a failing server does (HTTP 500), until the next reset. */
    static final Set<String> failing = new HashSet<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static JsonObject state;
    static String passwd;
    static HttpServer server;
    static boolean echo;

    static {
        MemberApi.register();
        VendorApi.register();
        RegistrationApi.register();
        NetworkApi.register();
        ProfileApi.register();
        ContentApi.register();
        WalletApi.register();
        ShopApi.register();
    }

    public static void main(String[] args) {
        echo = true;
        serve(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on port 8089 once per JVM. */
    public static synchronized void start() {
        if (server == null) serve(8089);
    }

    /** Reloads the state from the data file and empties the outbox and the stored files. */
    public static synchronized void reset() {
        state = new JsonParser().parse(read("stubs/backend-data.json")).getAsJsonObject();
        outbox.clear();
        files.clear();
        failing.clear();
    }

    /** Makes the method fail with HTTP 500 until the next reset, as a server error or outage would. */
    public static synchronized void fail(String method) {
        failing.add(method);
    }

    /** SMS messages sent so far, each {mobile, text}. */
    public static synchronized List<String[]> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The live state. */
    public static JsonObject state() {
        return state;
    }

    static synchronized void serve(int port) {
        try {
            Matcher m = Pattern.compile("<string name=\"passwd\">(.*?)</string>").matcher(read("src/main/res/values/strings.xml"));
            passwd = m.find() ? m.group(1) : null;
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", Backend::handle);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void on(String name, Api api) {
        APIS.put(name, api);
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            synchronized (Backend.class) {
                if (x.getRequestMethod().equals("GET")) {
                    out = files.get(path);
                    type = URLConnection.guessContentTypeFromName(path);
                    if (out == null) {
                        code = 404;
                        out = new byte[0];
                    }
                } else {
                    String ct = x.getRequestHeaders().getFirst("Content-Type");
                    boolean multi = ct != null && ct.startsWith("multipart/");
                    Map<String, String> form = multi ? multipart(x.getRequestBody().readAllBytes(), ct)
                            : urlencoded(new String(x.getRequestBody().readAllBytes(), UTF_8));
                    Api api = APIS.get(path);
                    Object reply;
                    if (failing.contains(path)) throw new IllegalStateException(path + " is failing");
                    if (api == null) {
                        System.err.println("Backend: no method " + path);
                        code = 404;
                        reply = data("No Data");
                    } else if ((!multi || form.containsKey("passwd")) && !form.getOrDefault("passwd", "").equals(passwd)) {
                        System.err.println("Backend: wrong passwd for " + path);
                        reply = data("No Data");
                    } else {
                        reply = api.call(form);
                    }
                    out = GSON.toJson(reply).getBytes(UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(UTF_8);
            type = "text/plain; charset=utf-8";
        }
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static Map<String, String> urlencoded(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return form;
    }

    /**
     * Text parts become UTF-8 strings. A file part's bytes are kept one char per byte (ISO-8859-1;
     * get them back with getBytes(ISO_8859_1)), and its client file name goes under name + ".name".
     */
    static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> form = new HashMap<>();
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(i < 0 ? "" : part.substring(0, i));
            if (!name.find() || part.length() < i + 6) continue;
            String content = part.substring(i + 4, part.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, i));
            if (file.find()) form.put(name.group(1) + ".name", file.group(1));
            else content = new String(content.getBytes(ISO_8859_1), UTF_8);
            form.put(name.group(1), content);
        }
        return form;
    }

    static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "Sends" an SMS: keeps it in the outbox (and prints it when running alone). */
    static void sms(String mobile, String text) {
        outbox.add(new String[]{mobile, text});
        if (echo) System.out.println("SMS to " + mobile + ": " + text);
    }

    /** {"Data": text}. */
    static JsonObject data(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Data", text);
        return o;
    }

    /** {"Data": rows}, or {"Data":"No Data"} when there are none. */
    static JsonObject data(JsonArray rows) {
        if (rows.size() == 0) return data("No Data");
        JsonObject o = new JsonObject();
        o.add("Data", rows);
        return o;
    }

    static JsonArray rows(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    /** The state's list under key (empty if absent). */
    static JsonArray list(String key) {
        JsonArray a = state.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    /** The rows of list table that match where, each cut down to keys. */
    static JsonArray select(String table, Predicate<JsonObject> where, String... keys) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list(table)) if (where.test(e.getAsJsonObject())) rows.add(pick(e.getAsJsonObject(), keys));
        return rows;
    }

    /** The first row of list table whose field equals value (ignoring case), or null. */
    static JsonObject find(String table, String field, String value) {
        for (JsonElement e : list(table)) if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject member(String id) {
        return id == null || id.isEmpty() ? null : find("members", "MemberId", id);
    }

    /** The keys of o that it has, as strings. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.addProperty(k, str(o, k));
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || str(o, key).isEmpty() ? 0 : e.getAsLong();
    }
}
