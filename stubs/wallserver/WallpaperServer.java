// Stand-in for the wallpaper server (its host cannot be had): a small HTTP/1.0 file server on
// 127.0.0.1 and a free port that serves the lists (wallpapers.json, live.json) and the plain
// placeholder images of a data folder (stubs/wallserver/wallpapers by default). The lists name
// files by paths relative to the server's base URL. Point the app at it with
// setBaseUrl(context, server.getBaseUrl()), which writes the "wallpaper_server" setting the
// wallpaper pages read.
package wallserver;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class WallpaperServer {
    /** The SharedPreferences ("mypref") key holding the server's base URL. */
    public static final String PREF_KEY = "wallpaper_server";

    private final File root;
    private final ServerSocket socket;
    private volatile boolean running = true;

    private WallpaperServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::acceptLoop, "wallpaper-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Serves the given data folder. */
    public static WallpaperServer start(File dataDir) throws IOException {
        return new WallpaperServer(dataDir);
    }

    /** Serves the shipped data folder: the "wallpaper.data" system property, else stubs/wallserver/wallpapers. */
    public static WallpaperServer start() throws IOException {
        return start(new File(System.getProperty("wallpaper.data", "stubs/wallserver/wallpapers")));
    }

    /** For example "http://127.0.0.1:40123/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /** Writes the setting that the wallpaper pages read the server's address from. */
    public static void setBaseUrl(Context context, String baseUrl) {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString(PREF_KEY, baseUrl).commit();
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> handle(client), "wallpaper-server-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = c.getOutputStream();
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            boolean head = parts[0].equals("HEAD");
            if (parts.length < 2 || !(parts[0].equals("GET") || head)) {
                respond(out, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            String path = parts[1];
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            path = URLDecoder.decode(path, "UTF-8");
            File file = new File(root, path).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
                respond(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), head);
                return;
            }
            respond(out, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()), head);
        } catch (IOException ignored) {
        }
    }

    private static void respond(OutputStream out, int code, String type, byte[] body, boolean head) throws IOException {
        String status = code == 200 ? "OK" : code == 404 ? "Not Found" : "Method Not Allowed";
        String headers = "HTTP/1.0 " + code + " " + status + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(headers.getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(body);
        }
        out.flush();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
