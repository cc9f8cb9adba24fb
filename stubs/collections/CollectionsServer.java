// Stand-in for the collections server (not reachable): a small HTTP server on 127.0.0.1 that
// answers a POST of the form field category=<name> (multipart or url-encoded) with the packages
// that belong to that category, read from a JSON data file ({"<name>": ["<package>", ...]}).
// Answer: {"error":"false","message":"ok","social_pakageid":[{"packageid":"<package>"}, ...]};
// an unknown category gets {"error":"true","message":"unknown category"} and no list.
package collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class CollectionsServer implements Closeable {
    /** The data file shipped with this stand-in, relative to the project directory. */
    public static final String DEFAULT_DATA = "stubs/collections/categories.json";
    /** The path the app posts to. */
    public static final String PATH = "/apps/index.php/app/social_pk";

    private final JSONObject categories;
    private ServerSocket serverSocket;
    private volatile String lastCategory;
    private volatile int requestCount;

    public CollectionsServer() throws IOException {
        this(new File(DEFAULT_DATA));
    }

    public CollectionsServer(File dataFile) throws IOException {
        this(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public CollectionsServer(String json) throws IOException {
        try {
            this.categories = new JSONObject(json);
        } catch (JSONException e) {
            throw new IOException("bad collections data: " + e.getMessage(), e);
        }
    }

    /** Starts listening on a free port of 127.0.0.1 and returns the port. */
    public synchronized int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "collections-server");
        thread.setDaemon(true);
        thread.start();
        return serverSocket.getLocalPort();
    }

    /** The address to post to, e.g. for the "collections_server_url" setting. */
    public String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + PATH;
    }

    public String lastCategory() {
        return lastCategory;
    }

    public int requestCount() {
        return requestCount;
    }

    @Override
    public synchronized void close() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                // closed, or one bad connection: go on while the socket is open
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String head = readHead(in);
        String[] lines = head.split("\r\n");
        String[] requestLine = lines[0].split(" ");
        int contentLength = 0;
        String contentType = "";
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = lines[i].substring(colon + 1).trim();
            if (name.equals("content-length")) {
                contentLength = Integer.parseInt(value);
            } else if (name.equals("content-type")) {
                contentType = value;
            }
        }
        byte[] body = new byte[contentLength];
        int read = 0;
        while (read < contentLength) {
            int n = in.read(body, read, contentLength - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        requestCount++;
        if (requestLine.length < 2 || !requestLine[0].equals("POST")) {
            respond(socket.getOutputStream(), 405, "{\"error\":\"true\",\"message\":\"use POST\"}");
            return;
        }
        String category = formField(new String(body, 0, read, StandardCharsets.UTF_8), contentType, "category");
        lastCategory = category;
        respond(socket.getOutputStream(), 200, answer(category));
    }

    /** The JSON answer for one category. */
    public String answer(String category) {
        try {
            JSONObject result = new JSONObject();
            JSONArray packages = category == null ? null : categories.optJSONArray(category.trim().toLowerCase(Locale.ROOT));
            if (packages == null) {
                result.put("error", "true");
                result.put("message", "unknown category");
                return result.toString();
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < packages.length(); i++) {
                list.put(new JSONObject().put("packageid", packages.getString(i)));
            }
            result.put("error", "false");
            result.put("message", "ok");
            result.put("social_pakageid", list);
            return result.toString();
        } catch (JSONException e) {
            return "{\"error\":\"true\",\"message\":\"server error\"}";
        }
    }

    /** A form field from a multipart/form-data or application/x-www-form-urlencoded body. */
    static String formField(String body, String contentType, String field) throws IOException {
        int boundaryAt = contentType.indexOf("boundary=");
        if (contentType.startsWith("multipart/") && boundaryAt >= 0) {
            String boundary = "--" + contentType.substring(boundaryAt + 9).replace("\"", "").split(";")[0].trim();
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                if (headers.contains("name=\"" + field + "\"")) {
                    String value = part.substring(split + 4);
                    return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                }
            }
            return null;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(field)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        // Reads up to the blank line that ends the headers.
        while ((b = in.read()) >= 0) {
            head.write(b);
            matched = (b == '\r' || b == '\n') ? matched + 1 : 0;
            if (matched == 4) {
                break;
            }
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void respond(OutputStream out, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        String reason = status == 200 ? "OK" : "Method Not Allowed";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
