// Stand-in for the app's backend server: one parsed request (query, JSON or form body, multipart parts).
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Query, form fields, multipart text fields and a JSON object body all land in {@link #params}. */
public final class Req {

    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final JSONObject params = new JSONObject(true);
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** A JSON array body, when the caller sends one. */
    public JSONArray arrayBody;
    public final String token;
    private final Accounts accounts;

    Req(HttpExchange ex, String path, Accounts accounts) {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.accounts = accounts;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            putForm(rawQuery);
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            putForm(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                params.putAll(JSON.parseObject(text));
            } else if (text.startsWith("[")) {
                arrayBody = JSON.parseArray(text);
            }
        }
    }

    /** Form or query fields; a key sent more than once becomes a list. */
    private void putForm(String form) {
        JSONObject fields = new JSONObject(true);
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            Object before = fields.get(key);
            if (before == null) {
                fields.put(key, value);
            } else {
                JSONArray many = before instanceof JSONArray ? (JSONArray) before : new JSONArray();
                if (many.isEmpty()) {
                    many.add(before);
                }
                many.add(value);
                fields.put(key, many);
            }
        }
        params.putAll(fields);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                String contentType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring(13).trim();
                    }
                }
                files.put(name, new Part(fileName, contentType, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public String str(String key) {
        Object v = params.get(key);
        return v == null ? "" : v.toString();
    }

    public int integer(String key, int fallback) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A list field, whether sent as a JSON array or as one value. */
    public JSONArray list(String key) {
        Object v = params.get(key);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        JSONArray one = new JSONArray();
        String text = v == null ? "" : v.toString().trim();
        if (text.startsWith("[") && text.endsWith("]")) {
            // A list sent through a query string arrives as its toString(): [a, b]
            for (String item : text.substring(1, text.length() - 1).split(",")) {
                if (!item.trim().isEmpty()) {
                    one.add(item.trim().replaceAll("^\"|\"$", ""));
                }
            }
        } else if (!text.isEmpty()) {
            one.add(v);
        }
        return one;
    }

    /** The account the bearer token belongs to. */
    public JSONObject user() throws StandInServer.Fail {
        JSONObject user = accounts.userForToken(token);
        if (user == null) {
            throw new StandInServer.Fail(401, "not logged in");
        }
        return user;
    }

    /** The account, or null when the request carries no valid token. */
    public JSONObject userOrNull() {
        return accounts.userForToken(token);
    }
}
