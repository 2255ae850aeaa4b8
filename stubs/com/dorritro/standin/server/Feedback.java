// Stand-in for the app's backend server: feedback threads (submit, list, detail, reply, rating, status,
// delete), the chunked upload their attachments use, and the log and report uploads.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.standin.server.StandInServer.Fail;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class Feedback {
    static final String ADD = "api/v1/user/feedBack/addFeedback";
    static final String PAGE = "api/v1/user/feedBack/page";
    static final String DETAIL = "api/v1/user/feedBack/detail";
    static final String REPLY = "api/v1/user/feedBack/reply";
    static final String RATING = "api/v1/user/feedBack/rating";
    static final String STATUS = "api/v1/user/feedBack/updateStatus";
    static final String DELETE = "api/v1/user/feedBack/delete";
    static final String TYPES = "api/v1/user/feedBack/typeList";
    static final String UPLOAD_INIT = "api/v1/oss/multipart/init";
    static final String UPLOAD_PART = "api/v1/oss/multipart/part";
    static final String UPLOAD_COMPLETE = "api/v1/oss/multipart/complete";
    static final String URL_UPLOAD_LOG_FILE = "api/v1/user/logFile/upload";
    static final String URL_UPLOAD_LOG_FILE_V2 = "api/v1/user/logFile/v2/upload";

    private final StandInServer server;
    private final Table threads = new Table();
    private final Table logs = new Table();
    private final Map<String, TreeMap<Integer, byte[]>> parts = new ConcurrentHashMap<>();

    Feedback(StandInServer s) {
        server = s;
        s.route(ADD, r -> {
            JSONObject row = new JSONObject(true);
            row.putAll(r.params);
            JSONObject user = r.userOrNull();
            row.put("dorritroId", user == null ? "" : user.getString("dorritroId"));
            row.put("type", r.integer("feedbackType", 0));
            row.put("feedbackTypeName", r.str("feedbackTypeName"));
            row.put("sn", r.str("sn"));
            row.put("feedbackStatus", 0);
            row.put("unReadReply", 0);
            row.put("enclosureOss", files(r.list("enclosure")));
            row.put("diagnosticReportList", r.list("diagnosticReportList"));
            row.put("logEnclosure", r.str("logEnclosure"));
            row.put("interactions", new JSONArray());
            row = threads.add(row);
            long now = System.currentTimeMillis();
            row.put("createTime", now);
            row.put("newCreateTime", String.valueOf(now));
            row.put("serialNumber", String.format(java.util.Locale.ENGLISH, "FB%08d", row.getIntValue("id")));
            return row;
        });
        s.route(PAGE, r -> {
            String me = r.user().getString("dorritroId");
            // status 0: in progress (unanswered or replied); 1: resolved (feedbackStatus 2)
            int status = r.integer("status", -1);
            return Table.page(threads.find(t -> me.equals(t.getString("dorritroId"))
                    && (status < 0 || (t.getIntValue("feedbackStatus") == 2) == (status == 1))), r);
        });
        s.route(DETAIL, r -> mine(r));
        s.route(REPLY, r -> {
            JSONObject thread = mine(r);
            thread.getJSONArray("interactions").add(interaction(r.str("content"), r.integer("interactionType", 1),
                    files(r.list("enclosure")), r.list("diagnosticReportList")));
            return thread;
        });
        s.route(RATING, r -> {
            JSONObject thread = mine(r);
            thread.put("userRating", r.params.get("userRating") != null ? r.params.get("userRating") : r.params.get("score"));
            thread.put("ratingContent", r.str("content"));
            return thread;
        });
        s.route(STATUS, r -> {
            JSONObject thread = mine(r);
            if (r.params.containsKey("status")) {
                thread.put("feedbackStatus", r.integer("status", 0));
            }
            if (r.integer("isRead", 0) == 1) {
                thread.put("unReadReply", 0);
            }
            return thread;
        });
        s.route(DELETE, r -> {
            String me = r.user().getString("dorritroId");
            List<String> ids = new ArrayList<>();
            r.list("ids").forEach(i -> ids.add(i.toString()));
            if (!r.str("id").isEmpty()) {
                ids.add(r.str("id"));
            }
            return threads.remove(t -> me.equals(t.getString("dorritroId")) && ids.contains(t.getString("id")));
        });
        s.route(TYPES, r -> server.misc.dataArray("feedback_types.json"));
        s.route("api/v1/user/feedBack/findUnReadReply/v2", r -> {
            String me = r.user().getString("dorritroId");
            return threads.find(t -> me.equals(t.getString("dorritroId")) && t.getIntValue("unReadReply") > 0).size();
        });
        s.route(UPLOAD_INIT, r -> {
            String uploadId = Long.toHexString(System.nanoTime());
            parts.put(uploadId, new TreeMap<>());
            JSONObject data = new JSONObject(true);
            data.put("fileName", System.currentTimeMillis() + "_" + r.str("fileName").replaceAll("[^A-Za-z0-9._-]", "_"));
            data.put("uploadId", uploadId);
            return data;
        });
        s.route(UPLOAD_PART, r -> {
            TreeMap<Integer, byte[]> got = parts.get(r.str("uploadId"));
            if (got == null || r.files.isEmpty()) {
                throw new Fail(4000, "unknown upload or no part");
            }
            byte[] bytes = r.files.values().iterator().next().bytes;
            got.put(r.integer("partNumber", got.size() + 1), bytes);
            JSONObject data = new JSONObject(true);
            data.put("partNumber", r.integer("partNumber", got.size()));
            data.put("eTag", Integer.toHexString(java.util.Arrays.hashCode(bytes)));
            return data;
        });
        s.route(UPLOAD_COMPLETE, r -> {
            TreeMap<Integer, byte[]> got = parts.remove(r.str("uploadId"));
            if (got == null) {
                throw new Fail(4000, "unknown upload");
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            got.values().forEach(whole::writeBytes);
            List<Req.Part> one = new ArrayList<>();
            one.add(new Req.Part(r.str("fileName"), null, whole.toByteArray()));
            return server.software.store(one);
        });
        s.route(URL_UPLOAD_LOG_FILE, this::log);
        s.route(URL_UPLOAD_LOG_FILE_V2, this::log);
    }

    private JSONObject mine(Req r) throws Fail {
        String me = r.user().getString("dorritroId");
        JSONObject thread = threads.first(t -> r.str("id").equals(t.getString("id")) && me.equals(t.getString("dorritroId")));
        if (thread == null) {
            throw new Fail(4004, "no feedback " + r.str("id"));
        }
        return thread;
    }

    /** One entry of a feedback's conversation, as the detail lists it (interactionType 0: support, else the user). */
    private static JSONObject interaction(String content, int interactionType, JSONArray files, JSONArray reports) {
        JSONObject reply = new JSONObject(true);
        long now = System.currentTimeMillis();
        reply.put("content", content);
        reply.put("interactionType", interactionType);
        reply.put("createTime", now);
        reply.put("newCreateTime", String.valueOf(now));
        reply.put("ossFiles", files);
        reply.put("diagnosticReportList", reports);
        return reply;
    }

    /**
     * Support answers a feedback: the reply joins its conversation, an unanswered feedback becomes replied
     * (feedbackStatus 1), and the reply counts as unread for the user until the app marks it read (updateStatus isRead).
     */
    JSONObject supportReplies(String id, String content) throws Fail {
        JSONObject thread = threads.first(t -> id.equals(t.getString("id")));
        if (thread == null) {
            throw new Fail(4004, "no feedback " + id);
        }
        thread.getJSONArray("interactions").add(interaction(content, 0, new JSONArray(), new JSONArray()));
        if (thread.getIntValue("feedbackStatus") == 0) {
            thread.put("feedbackStatus", 1);
        }
        thread.put("unReadReply", thread.getIntValue("unReadReply") + 1);
        return thread;
    }

    /** The stored attachments that the given file references name, as the detail lists them. */
    private JSONArray files(JSONArray secrets) {
        JSONArray out = new JSONArray();
        for (Object o : secrets) {
            String secret = String.valueOf(o);
            JSONObject file = new JSONObject(true);
            file.put("id", secret);
            file.put("fileName", secret);
            file.put("fileSecret", secret);
            file.put("fileType", secret.contains(".") ? secret.substring(secret.lastIndexOf('.') + 1) : "");
            file.put("url", server.software.ossUrl(secret));
            out.add(file);
        }
        return out;
    }

    /** The feedback threads the app submitted, oldest first. */
    List<JSONObject> feedbacks() {
        return threads.find(x -> true);
    }

    /** The log files the app uploaded, oldest first. */
    List<JSONObject> logFiles() {
        return logs.find(x -> true);
    }

    private Object log(Req r) throws Fail {
        JSONObject row = new JSONObject(true);
        row.putAll(r.params);
        if (!r.files.isEmpty()) {
            Object stored = server.software.store(r.files.values());
            row.put("file", stored);
            // the app hands this key on with the feedback that refers to the log (UpFileBean)
            if (stored instanceof JSONObject) {
                row.put("fileSecret", ((JSONObject) stored).getString("fileSecret"));
            }
        }
        return logs.add(row);
    }
}
