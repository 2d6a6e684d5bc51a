// Stands in for the app's REST server (rest/NGOPService), which cannot be had; see NgopStubServer.
package de.brivolia.ngop.stub.server;

import static de.brivolia.ngop.stub.server.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.brivolia.ngop.api.errorHandling.RestErrorCode;
import de.brivolia.ngop.api.sdto.AuthenticationDTO;
import de.brivolia.ngop.api.sdto.AuthenticationLoginDTO;

import org.joda.time.DateTime;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

/**
 * Stands in for the app's REST server (rest/NGOPService): a small HTTP server on localhost that
 * checks the api key and the user's token, logs users in, and serves sync, save and attachment
 * calls from the data in {@link Store}.
 *
 * <p>Run: {@code main [port]} (default: config.port of the seed, or -Dngop.port). Tests:
 * {@code NgopStubServer.start(port)} (0 = a free port), {@link #getStore()}, {@link #stop()}.
 */
public class NgopStubServer {

    private static final Logger LOG = Logger.getLogger(NgopStubServer.class.getName());

    /** An error answer: HTTP status plus the app's error code in the {"entity": {...}} envelope. */
    static class ApiError extends RuntimeException {
        final int status;
        final RestErrorCode code;

        ApiError(RestErrorCode code, String message) {
            this(code.getCode(), code, message);
        }

        ApiError(int status, RestErrorCode code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final Store store;
    private final JsonObject config;
    private final HttpServer http;
    private final SyncHandler sync;
    private final SaveHandler save;
    private final AttachmentHandler attachments;

    private NgopStubServer(Store store, int port) throws IOException {
        this.store = store;
        this.config = store.config;
        this.sync = new SyncHandler(store);
        this.save = new SaveHandler(store, sync);
        this.attachments = new AttachmentHandler(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(str(config, "basePath"), this::handle);
        http.start();
    }

    /** Starts a server with the seed data on the given localhost port (0: any free port). */
    public static NgopStubServer start(int port) throws IOException {
        return new NgopStubServer(Store.load(), port);
    }

    public static void main(String[] args) throws Exception {
        Store store = Store.load();
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("ngop.port", store.config.get("port").getAsInt());
        NgopStubServer server = new NgopStubServer(store, port);
        System.out.println("NGOP stand-in server at " + server.getUrl() + " (base path " + str(store.config, "basePath") + ")");
        new CountDownLatch(1).await();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The server address as the app's ngop_server_url resource names it. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(str(config, "basePath").length());
            String method = ex.getRequestMethod();
            LOG.fine(() -> method + " " + path + " context=" + header(ex, "headerContext") + " device=" + header(ex, "headerDeviceUuid"));
            try {
                synchronized (store) {
                    route(ex, method, path);
                }
            } catch (ApiError e) {
                sendError(ex, e.status, e.code, e.getMessage());
            } catch (RuntimeException e) {
                sendError(ex, 500, RestErrorCode.UNKNOWN_ERROR, e.toString());
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path) throws IOException {
        if (!str(config, "apiKey").equals(header(ex, "headerApiKey"))) {
            throw new ApiError(RestErrorCode.INVALID_API_KEY, RestErrorCode.INVALID_API_KEY.getMessage());
        }
        if (method.equals("POST") && path.equals("authentication")) {
            sendJson(ex, login(Store.GSON.fromJson(json(ex), AuthenticationLoginDTO.class)));
            return;
        }
        JsonObject user = user(ex);
        if (method.equals("POST")) {
            switch (path) {
                case "sync/stammdatendelta":
                    sendJson(ex, sync.stammdatenDelta(user, json(ex)));
                    return;
                case "sync/stammdatendata":
                    sendJson(ex, sync.stammdatenData(user, json(ex)));
                    return;
                case "sync/auftragdelta":
                    sendJson(ex, sync.auftragDelta(user, json(ex)));
                    return;
                case "sync/auftragdata":
                    sendJson(ex, sync.auftragData(user, json(ex)));
                    return;
                case "sync/savedata":
                    sendJson(ex, save.save(user, json(ex)));
                    return;
                case "attachment/ascii":
                    sendJson(ex, attachments.upload(ex));
                    return;
                default:
            }
        } else if (method.equals("PUT") && path.equals("savepushtoken")) {
            store.pushTokens.put(str(user, "email"), json(ex).toString());
            ex.sendResponseHeaders(204, -1);
            return;
        } else if (method.equals("GET") && path.startsWith("attachment/thumb/")) {
            send(ex, 200, "image/jpeg", attachments.thumb(path.substring("attachment/thumb/".length())));
            return;
        } else if (method.equals("GET") && path.startsWith("attachment/")) {
            String uuid = path.substring("attachment/".length());
            send(ex, 200, attachments.mimeType(uuid), attachments.file(uuid));
            return;
        }
        throw new ApiError(404, RestErrorCode.UNKNOWN_ERROR, "No endpoint " + method + " " + path);
    }

    /** Checks the password of a seeded user and issues a fresh token; echoes the email as typed. */
    private AuthenticationDTO login(AuthenticationLoginDTO login) {
        String username = login.getUsername();
        JsonObject user = username == null ? null : store.user(username);
        if (user == null || !str(user, "password").equals(login.getPassword())) {
            throw new ApiError(RestErrorCode.USERNAME_PASSWORD_MISMATCH, RestErrorCode.USERNAME_PASSWORD_MISMATCH.getMessage());
        }
        String token = UUID.randomUUID().toString();
        DateTime expiry = DateTime.now().plusHours(config.get("tokenHours").getAsInt());
        store.tokens.put(token, new String[] {str(user, "email"), String.valueOf(expiry.getMillis()), login.getDeviceId()});
        return new AuthenticationDTO(username, user.get("userId").getAsLong(), user.get("personId").getAsLong(), token, expiry,
                new ArrayList<>());
    }

    /** The user whose live token the request carries together with the user's email. */
    private JsonObject user(HttpExchange ex) {
        String[] token = store.tokens.get(String.valueOf(header(ex, "headerUserToken")));
        String email = header(ex, "headerUserEmail");
        if (token == null || email == null || !token[0].equalsIgnoreCase(email.trim()) || Long.parseLong(token[1]) < System.currentTimeMillis()) {
            throw new ApiError(RestErrorCode.INVALID_USER_TOKEN, RestErrorCode.INVALID_USER_TOKEN.getMessage());
        }
        return store.user(token[0]);
    }

    private String header(HttpExchange ex, String configKey) {
        return ex.getRequestHeaders().getFirst(str(config, configKey));
    }

    private static JsonObject json(HttpExchange ex) {
        JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Both the flat form and the {"entity": ...} envelope, as the app reads either. */
    private static void sendError(HttpExchange ex, int status, RestErrorCode code, String message) throws IOException {
        JsonObject entity = new JsonObject();
        entity.addProperty("code", code.getInternalCode());
        entity.addProperty("message", message);
        JsonObject body = entity.deepCopy();
        body.add("entity", entity);
        send(ex, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
