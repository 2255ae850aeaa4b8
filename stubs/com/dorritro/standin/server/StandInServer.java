// Stand-in for the app's backend server (the host behind UrlConstant.BASE_URL): a small HTTP server on
// 127.0.0.1 that answers the paths the app calls, from the state it keeps and the files in its data folder.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (0 = any free port) and point the app at {@link #baseUrl()}: store it under
 * "KEY_BASE_URL" (SPUtils) before LMS.initApi runs in a debug init, or hand it to UrlConstant.setBaseUrl;
 * stop with {@link #stop()}. Every answer is the envelope {code, msg, data, success, serverTime} with code 2000 on success,
 * except the token endpoint and file downloads, which the callers read raw.
 */
public final class StandInServer {

    public static final int OK = 2000;

    /** Answers one path; returns the envelope's data, a {@link Raw} body, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req req) throws Fail, IOException;
    }

    /** A business failure: sent as the envelope with this code and message. */
    public static final class Fail extends Exception {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is, without the envelope. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Raw json(Object o) {
            return new Raw("application/json;charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    final File dataDir;
    final Accounts accounts;
    final Devices devices;
    final Software software;
    final Faults faults;
    final Feedback feedback;
    final Mall mall;
    final Misc misc;
    final History history;
    final LiveChat liveChat;
    private HttpServer http;
    private ExecutorService pool;
    /** How far the server's clock runs ahead of this machine's (ms); the time its answers carry. */
    private volatile long clockAhead;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
        accounts = new Accounts(this);
        devices = new Devices(this);
        software = new Software(this);
        faults = new Faults(this);
        feedback = new Feedback(this);
        mall = new Mall(this);
        misc = new Misc(this);
        history = new History(this);
        liveChat = new LiveChat(this);
    }

    /** The data folder: system property standin.data, else stubs/server-data under the working directory. */
    public static File defaultDataDir() {
        return new File(System.getProperty("standin.data", "stubs/server-data"));
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer server = new StandInServer(dataDir);
        server.listen(port);
        return server;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value the app keeps as KEY_BASE_URL: ends with '/', as the callers append "api/v1/...". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last code the stand-in "sent" by mail or SMS to this email or phone (for tests and the start). */
    public String lastCode(String account) {
        return accounts.lastCode(account);
    }

    /** The access tokens' lifetime (the expiresIn the sign-in answers) has passed: they answer 401 until refreshed. */
    public void expireAccessTokens() {
        accounts.expireAccessTokens();
    }

    /** The bound device's diagnosis service period has run out (its record says so until a paid renewal). */
    public void endDeviceService(String sn) {
        devices.endService(sn);
    }

    /** The server's admin locks the device (its lock command carrying this value), or unlocks it. */
    public void lockDevice(String sn, boolean locked, String value) {
        devices.lock(sn, locked, value);
    }

    /** The operator publishes a campaign (activity) for the next days, for one device's serial or every device (null). */
    public JSONObject publishActivity(String sn, String title, String content, int days) {
        return misc.publishActivity(sn, title, content, days);
    }

    /** What the app handed in of one kind (trackData, testReport, inCarRecord, ...), oldest first. */
    public java.util.List<JSONObject> kept(String kind) {
        return misc.kept(kind);
    }

    /** The log files the app uploaded (logFile/upload), oldest first: the form's fields and the stored file. */
    public java.util.List<JSONObject> logFiles() {
        return feedback.logFiles();
    }

    /** The feedback the app submitted (feedBack/addFeedback), oldest first. */
    public java.util.List<JSONObject> feedbacks() {
        return feedback.feedbacks();
    }

    /** Support replies to the feedback with this id: the reply shows in its conversation, unread until the app reads it. */
    public JSONObject feedbackSupportReplies(String feedbackId, String text) throws Fail {
        return feedback.supportReplies(feedbackId, text);
    }

    /** The live chat's messages in the visitor's conversation (its question first), oldest first. */
    public java.util.List<JSONObject> chatMessages(String conversationId) {
        return liveChat.messagesOf(conversationId);
    }

    /** The live chat's conversation as kept (chatId, status: waiting, missed or ended), or null. */
    public JSONObject chatConversation(String conversationId) {
        return liveChat.conversation(conversationId);
    }

    /** The live chat transcripts mailed, oldest first: conversationId, to (the addresses), body. */
    public java.util.List<JSONObject> chatTranscriptMails() {
        return liveChat.mails();
    }

    /** The live chat portal's admin sets one of its chat settings (chatConsent, consentPolicyUrl, departments, form). */
    public JSONObject chatPortalSets(String setting, Object value) throws Fail {
        return liveChat.set(setting, value);
    }

    /** The live chat's operator takes the waiting conversation (it is open from then on); the app hears of it. */
    public JSONObject chatOperatorTakes(String conversationId, String operator) throws Fail {
        return liveChat.take(conversationId, operator);
    }

    /** The operator's message in the open conversation, relayed to the app. */
    public JSONObject chatOperatorSays(String conversationId, String text) throws Fail {
        return liveChat.say(conversationId, text, null);
    }

    /** The operator asks for the app's logs in the open conversation (a message the visitor answers by sending them). */
    public JSONObject chatOperatorAsksForLogs(String conversationId, String text) throws Fail {
        return liveChat.say(conversationId, text, "request_log");
    }

    /** The operator starts or stops typing in the open conversation. */
    public JSONObject chatOperatorTyping(String conversationId, boolean typing) throws Fail {
        return liveChat.typing(conversationId, typing);
    }

    /** The operator has read the visitor's messages so far (they are marked read on the app). */
    public JSONObject chatOperatorReads(String conversationId) throws Fail {
        return liveChat.read(conversationId);
    }

    /** Sets the server's clock this far (ms) ahead of this machine's (negative: behind). */
    public void setClockAhead(long ms) {
        clockAhead = ms;
    }

    /** The server's time (ms since the epoch). */
    long clock() {
        return System.currentTimeMillis() + clockAhead;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** Registers a path, written without the leading '/'. */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Registers every path under a prefix (file downloads). */
    void routePrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    private Handler handlerFor(String path) {
        Handler handler = routes.get(path);
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (handler == null && path.startsWith(e.getKey())) {
                handler = e.getValue();
            }
        }
        return handler;
    }

    public boolean answers(String path) {
        return handlerFor(path) != null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object body;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = handlerFor(path);
            if (handler == null) {
                status = 404;
                body = envelope(404, "no such path: " + path, null);
            } else {
                Req req = new Req(ex, path, accounts);
                try {
                    Object data = handler.handle(req);
                    body = data instanceof Raw ? data : envelope(OK, "success", data);
                } catch (Fail f) {
                    body = envelope(f.code, f.getMessage(), null);
                }
            }
        } catch (RuntimeException | IOException e) {
            body = envelope(500, String.valueOf(e), null);
        }
        if (body instanceof JSONObject) {
            ((JSONObject) body).put("serverTime", String.valueOf(clock()));
        }
        Raw raw = body instanceof Raw ? (Raw) body : Raw.json(body);
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    static JSONObject envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        o.put("success", code == OK);
        o.put("serverTime", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    /** The start command: {@code StandInServer [port [dataDir]]}; prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = args.length > 1 ? new File(args[1]) : defaultDataDir();
        StandInServer server = start(port, data);
        System.out.println(server.baseUrl());
    }
}
