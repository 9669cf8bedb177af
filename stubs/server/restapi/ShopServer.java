/*
 * Two listeners work together: a loopback ServerSocket on the given port takes CONNECT tunnels,
 * and an HttpServer on a random loopback port does the routing. Every request therefore passes
 * through the accept thread, one copying thread each way, then handle. The key store is static and
 * made on first use, so every instance and trustingSocketFactory share one key within a JVM.
 * handle merges body and query fields, re-parses the catalogue and dispatches by path, turning a
 * JSONException into a 500 reply; the per-user maps and quotations belong to one instance.
 */
package restapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the shop's REST server, which can't be had here. It answers the app's three calls
 * under /RestApi/ whatever the host the request names (Getupdate, Updateuser, Savequotation) and
 * serves the image files its catalogue names. The catalogue is read from a JSON file on every
 * call, so a change to the file shows in the next sync; each user's mobile number and group and
 * the quotations received are kept in memory while it runs. The app reaches it over HTTPS through
 * Java's https.proxyHost and https.proxyPort set to this server: it answers each CONNECT as the
 * host named, with a certificate for the app's host names that keytool makes once per run, and
 * hands the decrypted requests to its HTTP server.
 */
public class ShopServer {

    public static final Path CATALOGUE = Paths.get("stubs/server/restapi/catalogue.json");
    private static final String HOSTS = "dns:store.example,dns:shop-api.example,dns:api.example";
    private static final char[] PASSWORD = "shopserver".toCharArray();
    private static Path keyFile;
    private static KeyStore keys;

    private final Path catalogue;
    private final HttpServer server;
    private final ServerSocket tunnel;
    private final SSLContext tls;
    private final Map<String, String> mobileNumbers = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, JSONObject> userGroups = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    /** Each quotation received: userid, mobileno and its rows. */
    public final List<JSONObject> quotations = Collections.synchronizedList(new ArrayList<JSONObject>());

    public ShopServer(Path catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        try {
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore(), PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        tunnel = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        Thread accept = new Thread(this::acceptTunnels, "ShopServer tunnels");
        accept.setDaemon(true);
        accept.start();
    }

    /** The port that https.proxyPort names. */
    public int getPort() {
        return tunnel.getLocalPort();
    }

    public void stop() throws IOException {
        tunnel.close();
        server.stop(0);
    }

    /** A socket factory that trusts this server's certificate, for the app's HTTPS connections. */
    public static SSLSocketFactory trustingSocketFactory() throws IOException {
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static synchronized KeyStore keyStore() throws IOException, GeneralSecurityException {
        if (keys == null) {
            keyFile = Files.createTempDirectory("shopserver").resolve("shopserver.p12");
            keyFile.toFile().deleteOnExit();
            keyFile.getParent().toFile().deleteOnExit();
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-keystore", keyFile.toString(),
                    "-storetype", "PKCS12", "-storepass", new String(PASSWORD), "-alias", "shop", "-keyalg", "EC",
                    "-dname", "CN=store.example", "-ext", "SAN=" + HOSTS, "-validity", "7").inheritIO().start();
            try {
                if (process.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyFile)) {
                store.load(in, PASSWORD);
            }
            keys = store;
        }
        return keys;
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnel.accept();
                new Thread(() -> openTunnel(client), "ShopServer tunnel").start();
            }
        } catch (IOException closed) {
            // stop() closed the socket
        }
    }

    /** Reads the CONNECT request up to its empty line, answers it, then speaks TLS on the
     * connection and copies the requests and replies between it and the HTTP server. */
    private void openTunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            // Four CR or LF bytes in a row end the head, as in the blank line after the CONNECT
            // headers; any other byte resets the count, and end of stream before that closes the
            // socket.
            for (int ends = 0; ends < 4; ) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.append((char) b);
                ends = b == '\r' || b == '\n' ? ends + 1 : 0;
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 HTTPS only\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "localhost", client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
            new Thread(() -> copy(secure, plain), "ShopServer tunnel").start();
            copy(plain, secure);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // either side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> form = readForm(exchange);
            JSONObject data = new JSONObject(new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8));
            JSONObject reply;
            switch (path) {
                case "/RestApi/Getupdate/":
                    reply = getUpdate(data);
                    break;
                case "/RestApi/Updateuser/":
                    reply = updateUser(data, form);
                    break;
                case "/RestApi/Savequotation/":
                    reply = saveQuotation(form);
                    break;
                default:
                    Path file = catalogue.resolveSibling(path.substring(1)).normalize();
                    if (file.startsWith(catalogue.getParent()) && Files.isRegularFile(file)) {
                        send(exchange, 200, "image/png", Files.readAllBytes(file));
                    } else {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
            }
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject getUpdate(JSONObject data) throws JSONException {
        JSONArray groups = new JSONArray();
        JSONArray stored = data.getJSONArray("groups");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject group = stored.getJSONObject(i);
            groups.put(new JSONObject().put("id", group.getInt("id"))
                    .put("group_name", group.getString("group_name"))
                    .put("isdelete", group.getString("isdelete")));
        }
        return new JSONObject().put("success", 1)
                .put("cdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("catlist", data.getJSONArray("categories"))
                .put("itemlist", data.getJSONArray("items"))
                .put("offerlist", data.getJSONArray("offers"))
                .put("grouplist", groups);
    }

    private JSONObject updateUser(JSONObject data, Map<String, String> form) throws JSONException {
        String userid = form.get("userid");
        String stype = form.get("stype");
        String sdetails = form.get("sdetails");
        JSONObject reply = new JSONObject().put("success", 0).put("stype", stype);
        if ("1".equals(stype) && sdetails != null) {
            mobileNumbers.put(userid, sdetails);
            return reply.put("success", 1).put("mobilenumber", sdetails);
        }
        if ("2".equals(stype) && "nogroup".equals(sdetails)) {
            userGroups.remove(userid);
            return reply.put("success", 1).put("groupname", "Add Group").put("groupofferid", 0);
        }
        if ("2".equals(stype)) {
            JSONArray groups = data.getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                if (group.getString("code").equals(sdetails)) {
                    userGroups.put(userid, group);
                    return reply.put("success", 1).put("groupname", group.getString("group_name"))
                            .put("groupofferid", group.getInt("offerid"));
                }
            }
        }
        return reply;
    }

    private JSONObject saveQuotation(Map<String, String> form) throws JSONException {
        try {
            JSONArray rows = new JSONArray(form.get("quotation"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                row.getInt("itemid");
                row.getInt("cid");
            }
            quotations.add(new JSONObject().put("userid", form.get("userid"))
                    .put("mobileno", form.get("mobileno")).put("rows", rows));
            return new JSONObject().put("success", 1);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject().put("success", 0);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            body = body.isEmpty() ? query : body + "&" + query;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no name or no '=' are dropped. Since the query is appended after the
            // body, its value wins when a name repeats.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the stand-in alone: the port is the first argument, 8080 when none is given. */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(CATALOGUE, args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop REST server stand-in on 127.0.0.1:" + server.getPort()
                + "; point https.proxyHost and https.proxyPort at it and trust the certificate in "
                + keyFile + " (password " + new String(PASSWORD) + ").");
    }
}
