/*
 * Runs a small blocking HTTP/1.1 server on one port. start binds a ServerSocket and launches a
 * daemon accept thread, which hands each accepted socket to a cached thread pool. There serve
 * parses one request and then closes the connection. serve reads the head up to the blank line,
 * splits the request line, lowercases header names, reads exactly Content-Length body bytes,
 * splits the query string and passes it all to handle, which dispatches on path and method. The
 * queue state is static and changed under the MyServer class lock, so sendVideoToWeb, takeMessage
 * and handleAck stay consistent across worker threads. Every reply goes through writeHead, so each
 * carries the same CORS, no-cache and Connection: close headers.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection.server;

import android.content.Context;
import android.text.TextUtils;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The phone's own HTTP server (port AppConstant.__SERVER_PORT), which the box's web client reads
 * the phone's requests from. The app queues one message at a time with sendVideoToWeb (a
 * formatData JSON, whose message_id is sharedVideo); the box takes it and acknowledges it:
 * <ul>
 * <li>GET /message: the queued message (200, JSON), after which it counts as delivered
 * (messageStatus 0); 204 when nothing is queued.</li>
 * <li>POST /ack: a formatData "ack" JSON for the current message_id; its data.response_msg (the
 * app the box now shows) goes to videoMessage and messageStatus becomes 2. The answer is an ack
 * JSON with response_code "0", or "1" and status 409 when the id is not the current one.</li>
 * <li>GET /videos: the video list (UpnpConnectionAppUtils.serveVideosWithCategory()).</li>
 * <li>GET /media?path=&lt;file&gt;: a file of the phone that a shared photo or video is played from
 * (ShareActivity.getMediaUrl); only the file the last queued message names, otherwise 404.</li>
 * <li>GET of any other path: the box's web pages, from the app's assets under "web/" ("/" gives
 * web/index.html); 404 when there is none.</li>
 * </ul>
 * /message and /ack may name the box with "?device=&lt;X_Cisco_DeviceID&gt;"; a box other than
 * the one this phone is connected to gets 403. Every answer allows any origin, since the web
 * client's page may come from elsewhere. messageStatus: 0 delivered or nothing queued, 1 queued,
 * 2 acknowledged.
 */
public class MyServer {

    /**
     * Joined directly with the request path, so "/app.js" opens asset "web/app.js"; the path's
     * leading slash supplies the separator.
     */
    public static final String ASSET_ROOT = "web";
    /**
     * Default read timeout of an accepted socket; a client that stalls longer makes a read throw,
     * and serve logs it and closes the socket.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Cap on the request head: readHead throws once more than 16 KiB arrive without the blank
     * line.
     */
    private static final int MAX_HEADER_BYTES = 16 * 1024;
    /**
     * Cap on a declared Content-Length (1 MiB); a larger or negative value makes readBody throw
     * before any body byte is read.
     */
    private static final int MAX_BODY_BYTES = 1024 * 1024;

    /**
     * message_id of the request being sent; the callers set it before formatting the message.
     */
    public static String sharedVideo = "";
    /**
     * Volatile so worker threads and the app read the latest value; every shown write is made
     * under the MyServer class lock.
     */
    public static volatile int messageStatus = 0;
    /**
     * response_msg of the last accepted ack; it stays empty until one arrives.
     */
    public static volatile String videoMessage = "";
    /**
     * Created by getMyServerInstance and cleared by resetServerInstance.
     */
    public static MyServer myServerInstance;

    /**
     * Message waiting for GET /message; takeMessage and an accepted ack set it back to null.
     */
    private static volatile String pendingMessage;
    /**
     * Last queued message, kept after delivery so serveMedia can still check which file it names.
     */
    private static volatile String lastMessage;

    /**
     * Set by the Dagger component in the constructor; handle skips the device check while it is
     * null.
     */
    @Inject
    public AppPrefernce appPreference;

    /**
     * The application context is preferred so the static instance does not hold a screen's
     * context.
     */
    public final Context context;
    public final int port;
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private ExecutorService workers;
    /**
     * Set by start(int) before the accept thread starts, so every worker reads the value chosen at
     * that start.
     */
    private int socketTimeout = DEFAULT_SOCKET_TIMEOUT_MS;

    public MyServer(Context context, int port) {
        // Falls back to the given context when there is no application context; the cast below
        // needs the result to be the SmartRemoteApplication.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.port = port;
        ((SmartRemoteApplication) this.context).getAppComponent().inject(this);
    }

    /**
     * Creates the server on the first call only; later calls return that instance and ignore their
     * context and port, so another port needs resetServerInstance first.
     */
    public static synchronized MyServer getMyServerInstance(Context context, int port) {
        if (myServerInstance == null) {
            myServerInstance = new MyServer(context, port);
        }
        return myServerInstance;
    }

    /**
     * Only drops the reference and does not stop a running server, so call stop first if its port
     * must be freed.
     */
    public static synchronized void resetServerInstance() {
        myServerInstance = null;
    }

    /**
     * Starts with a 5 s read timeout per connection.
     */
    public void start() throws IOException {
        start(DEFAULT_SOCKET_TIMEOUT_MS);
    }

    /**
     * Binds the port and starts accepting; timeout is each connection's read timeout in ms, 0 for
     * none. Does nothing when already running.
     */
    public synchronized void start(int timeout) throws IOException {
        // Repeated starts do nothing while the socket is open and the accept thread runs, and the
        // timeout passed is then ignored.
        if (isAlive()) {
            return;
        }
        socketTimeout = timeout;
        // An unbound socket is made first so SO_REUSEADDR can be set before bind, letting a
        // restart take a port whose old connections are still in TIME_WAIT.
        ServerSocket socket = new ServerSocket();
        try {
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            // On a failed bind, for example a port in use, the socket is closed so no descriptor
            // is left open, then the error goes to the caller.
            socket.close();
            throw e;
        }
        serverSocket = socket;
        // A cached pool gives each concurrent connection a thread and reuses idle ones.
        workers = Executors.newCachedThreadPool();
        acceptThread = new Thread(this::acceptLoop, "MyServer-" + port);
        // A daemon thread, so the accept loop alone does not keep the process alive.
        acceptThread.setDaemon(true);
        acceptThread.start();
        Logger.e("MyServer", "listening on " + port);
    }

    /**
     * Closing the socket makes the blocked accept throw and end acceptLoop, and shutdownNow
     * interrupts running workers. A later start creates a new socket and pool.
     */
    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            Logger.e("MyServer", "close failed: " + e.getMessage());
        }
        if (workers != null) {
            workers.shutdownNow();
        }
        serverSocket = null;
        acceptThread = null;
    }

    /**
     * False after stop or once the accept thread has died, so start binds again in both cases.
     */
    public synchronized boolean isAlive() {
        return serverSocket != null && !serverSocket.isClosed() && acceptThread != null && acceptThread.isAlive();
    }

    /**
     * Queues a message for the box, replacing any not yet taken.
     */
    public void sendVideoToWeb(String json) {
        // The class lock pairs these writes with takeMessage and handleAck, so no worker can take
        // the new message under an old status.
        synchronized (MyServer.class) {
            pendingMessage = json;
            lastMessage = json;
            messageStatus = 1;
        }
        Logger.e("MyServer", "queued " + json);
    }

    private void acceptLoop() {
        // A local copy keeps the loop on this socket after stop nulls the field.
        ServerSocket socket = serverSocket;
        while (socket != null && !socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                try {
                    workers.execute(() -> serve(client));
                } catch (RuntimeException e) {
                    client.close();
                    throw e;
                }
            } catch (IOException e) {
                // After stop, accept throws on the closed socket; that is the normal way out and
                // is not logged.
                if (!socket.isClosed()) {
                    Logger.e("MyServer", "accept failed: " + e.getMessage());
                }
            } catch (RuntimeException e) {
                Logger.e("MyServer", "worker refused: " + e.getMessage());
            }
        }
    }

    private void serve(Socket client) {
        try {
            client.setSoTimeout(socketTimeout);
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            String head = readHead(in);
            // The client closed the connection without sending anything.
            if (head == null) {
                return;
            }
            // lines[0] is the request line, for example "GET /message?device=abc HTTP/1.1", split
            // into method, target and version.
            String[] lines = head.split("\r\n");
            String[] request = lines[0].split(" ");
            if (request.length < 2) {
                respond(out, 400, "text/plain", "Bad request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    // Names are lowercased so the Content-Length lookup works in any case; a
                    // repeated header keeps its last value.
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.US), lines[i].substring(colon + 1).trim());
                }
            }
            String body = readBody(in, headers.get("content-length"));
            String method = request[0].toUpperCase(Locale.US);
            String target = request[1];
            String path = target;
            Map<String, String> query = new HashMap<>();
            // Only pairs with a name before '=' are kept, so "a=1&b&=2" gives {a=1}. Names and
            // values are URL-decoded, so "path=%2Fsdcard%2Fa+b.jpg" arrives as "/sdcard/a b.jpg".
            int mark = target.indexOf('?');
            if (mark >= 0) {
                path = target.substring(0, mark);
                for (String pair : target.substring(mark + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            handle(out, method, path, query, body);
        } catch (IOException e) {
            Logger.e("MyServer", "connection failed: " + e.getMessage());
        } finally {
            // Each connection ends after one reply, as the Connection: close header announces.
            try {
                client.close();
            } catch (IOException e) {
                Logger.e("MyServer", "close failed: " + e.getMessage());
            }
        }
    }

    private void handle(OutputStream out, String method, String path, Map<String, String> query, String body) throws IOException {
        // Answers a CORS preflight on any path with 204; writeHead adds the allow headers.
        if (method.equals("OPTIONS")) {
            respond(out, 204, null, new byte[0]);
            return;
        }
        if (path.equals("/message") || path.equals("/ack")) {
            String device = query.get("device");
            // The check runs only when a device parameter is given, so a request without one is
            // always served.
            if (device != null && appPreference != null && !device.equals(appPreference.getCiscoId())) {
                respond(out, 403, "text/plain", "Not the connected box".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (path.equals("/message") && method.equals("GET")) {
            String message = takeMessage();
            if (message == null) {
                respond(out, 204, null, new byte[0]);
            } else {
                respond(out, 200, "application/json", message.getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/ack") && method.equals("POST")) {
            handleAck(out, body);
        } else if (path.equals("/videos") && method.equals("GET")) {
            String videos = UpnpConnectionAppUtils.getInstance(context).serveVideosWithCategory();
            respond(out, 200, "application/json", videos.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/media") && method.equals("GET")) {
            serveMedia(out, query.get("path"));
        } else if (method.equals("GET")) {
            serveAsset(out, path);
        } else {
            respond(out, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Hands the message out once: only while the status is 1 does it return the message, clearing
     * it and setting the status to 0, so a second GET gets 204.
     */
    private static synchronized String takeMessage() {
        if (messageStatus != 1 || pendingMessage == null) {
            return null;
        }
        String message = pendingMessage;
        pendingMessage = null;
        messageStatus = 0;
        return message;
    }

    private void handleAck(OutputStream out, String body) throws IOException {
        String mediaId = "";
        String messageId;
        String responseMsg;
        try {
            // An empty or malformed body throws here and gets 400 before any state changes.
            JSONObject ack = new JSONObject(body);
            mediaId = ack.optString("media_id", "");
            messageId = ack.optString("message_id", "");
            JSONObject data = ack.optJSONObject("data");
            responseMsg = data != null ? data.optString("response_msg", "") : "";
        } catch (Exception e) {
            respond(out, 400, "text/plain", "Ack is not JSON".getBytes(StandardCharsets.UTF_8));
            return;
        }
        UpnpConnectionAppUtils utils = UpnpConnectionAppUtils.getInstance(context);
        // TextUtils.equals also treats two nulls as equal. A mismatch gets 409 and leaves the
        // queue and status as they are.
        if (!TextUtils.equals(messageId, sharedVideo)) {
            String reply = utils.formatData(mediaId, "ack", messageId, "", "", "", "", "", "", "1", "unknown message_id", "", "");
            respond(out, 409, "application/json", reply.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Clearing pendingMessage here means an ack that comes before GET /message also withdraws
        // the message.
        synchronized (MyServer.class) {
            videoMessage = responseMsg;
            messageStatus = 2;
            pendingMessage = null;
        }
        Logger.e("MyServer", "ack " + messageId + " : " + responseMsg);
        String reply = utils.formatData(mediaId, "ack", messageId, "", "", "", "", "", "", "0", "ok", "", "");
        respond(out, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void serveMedia(OutputStream out, String file) throws IOException {
        String named = lastMessage;
        FileInputStream in = null;
        // The last message must contain "media?path=" plus the URL-encoded path; for "/sdcard/a
        // b.jpg" that is "media?path=%2Fsdcard%2Fa+b.jpg". No match, or a file that cannot be
        // opened, gives 404.
        if (file != null && named != null && named.contains("media?path=" + URLEncoder.encode(file, "UTF-8"))) {
            try {
                in = new FileInputStream(file);
            } catch (IOException e) {
                Logger.e("MyServer", "media unreadable: " + e.getMessage());
            }
        }
        if (in == null) {
            respond(out, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            try {
                // Content-Length is the file size taken from its channel before any byte is sent.
                writeHead(out, 200, contentType(file), in.getChannel().size());
                // Copies in 8 KiB chunks, so a large video is never held in memory whole.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                // The file is closed even when writing to the client fails.
                in.close();
            }
        }
    }

    private void serveAsset(OutputStream out, String path) throws IOException {
        // "/" or an empty path maps to index.html. Other paths are URL-decoded, so
        // "/my%20page.html" opens "web/my page.html".
        String name = path.equals("/") || path.isEmpty() ? "/index.html" : URLDecoder.decode(path, "UTF-8");
        // Checked after decoding, so an encoded "%2E%2E" is refused too.
        if (name.contains("..")) {
            respond(out, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] content;
        try (InputStream asset = context.getAssets().open(ASSET_ROOT + name)) {
            // A limit of Integer.MAX_VALUE reads the asset to its end.
            content = readAll(asset, Integer.MAX_VALUE);
        } catch (IOException e) {
            respond(out, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        respond(out, 200, contentType(name), content);
    }

    /**
     * Chosen by file extension, ignoring case; any unlisted extension gives
     * application/octet-stream.
     */
    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=utf-8";
        if (lower.endsWith(".js")) return "application/javascript";
        if (lower.endsWith(".css")) return "text/css";
        if (lower.endsWith(".json")) return "application/json";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".svg")) return "image/svg+xml";
        if (lower.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /**
     * Sends a body that is already in memory, with its length as Content-Length.
     */
    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        writeHead(out, code, type, body.length);
        out.write(body);
        out.flush();
    }

    private static void writeHead(OutputStream out, int code, String type, long length) throws IOException {
        StringBuilder head = new StringBuilder();
        // Status line, for example "HTTP/1.1 404 Not Found".
        head.append("HTTP/1.1 ").append(code).append(' ').append(reason(code)).append("\r\n");
        // The 204 replies pass a null type and so get no Content-Type.
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        head.append("Content-Length: ").append(length).append("\r\n");
        head.append("Access-Control-Allow-Origin: *\r\n");
        head.append("Access-Control-Allow-Methods: GET, POST, OPTIONS\r\n");
        head.append("Access-Control-Allow-Headers: Content-Type\r\n");
        head.append("Cache-Control: no-cache\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Codes not listed get the reason "Error".
     */
    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            default: return "Error";
        }
    }

    /**
     * Reads up to the blank line that ends the headers; null when the client sent nothing.
     */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // Holds the last four bytes read; each shift pushes the oldest byte out of the int.
        int last4 = 0;
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            last4 = (last4 << 8) | b;
            // 0x0D0A0D0A is CR LF CR LF, the blank line ending the head; those four bytes are cut
            // from the returned text.
            if (last4 == 0x0D0A0D0A) {
                String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
                return text.substring(0, text.length() - 4);
            }
            if (head.size() > MAX_HEADER_BYTES) {
                throw new IOException("request head too large");
            }
        }
        // When the stream ends before the blank line, this returns what came, trimmed, or null
        // when nothing came.
        return head.size() == 0 ? null : new String(head.toByteArray(), StandardCharsets.ISO_8859_1).trim();
    }

    private static String readBody(InputStream in, String contentLength) throws IOException {
        // Without a Content-Length header, as on a usual GET, the body is empty.
        if (contentLength == null) {
            return "";
        }
        int length;
        try {
            length = Integer.parseInt(contentLength.trim());
        } catch (NumberFormatException e) {
            throw new IOException("bad Content-Length " + contentLength);
        }
        if (length < 0 || length > MAX_BODY_BYTES) {
            throw new IOException("body too large: " + length);
        }
        // Fewer bytes are returned when the client closes before sending the declared length.
        return new String(readAll(in, length), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int remaining = limit;
        // Stops at the limit or at end of stream, whichever comes first; each read asks for at
        // most the remaining count, so nothing past the body is consumed.
        while (remaining > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read == -1) {
                break;
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }
}
