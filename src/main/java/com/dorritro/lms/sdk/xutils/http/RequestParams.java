/*
 * Holds everything HttpManager needs to build one request. Parameters added through addParameter
 * before a method is known are kept both in the body list and in a deferred list; setMethod moves
 * them to the query for GET or HEAD, so callers may add parameters first and choose the method
 * later. Headers keep their order and record whether each should replace or join earlier headers
 * of the same name. The lists are returned directly, not copied.
 */
package com.dorritro.lms.sdk.xutils.http;

import android.text.TextUtils;

import com.dorritro.lms.sdk.xutils.common.util.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A request of x.http(): address, method, headers, query and body parameters (sent as a form, or
 * as one JSON object when asJsonContent is set, or as bodyContent as it is), timeouts, and for a
 * download the file to save into.
 */
public class RequestParams {
    private String uri;
    /**
     * Null until set; the HttpManager entry points set it before building the request.
     */
    private HttpMethod method;
    /**
     * Used to encode query and form values; setCharset ignores null or empty names.
     */
    private String charset = "UTF-8";
    private String bodyContent;
    private boolean asJsonContent = false;
    private boolean multipart = false;
    private int connectTimeout = 15 * 1000;
    private int readTimeout = 15 * 1000;
    /**
     * Extra attempts for a GET that fails on I/O; the default 2 allows three tries in all.
     */
    private int maxRetryCount = 2;
    /**
     * When on, a download whose file already exists resumes from the file's current length.
     */
    private boolean autoResume = true;
    private boolean autoRename = false;
    private boolean cancelFast = false;
    /**
     * Minimum milliseconds between progress reports during a download.
     */
    private int loadingUpdateMaxTimeSpan = 300;
    private String saveFilePath;
    private Executor executor;

    private final List<Header> headers = new ArrayList<>();
    private final List<KeyValue> queryStringParams = new ArrayList<>();
    private final List<KeyValue> bodyParams = new ArrayList<>();
    /**
     * Parameters added before any method was set; each object is also in bodyParams until
     * setMethod decides where it belongs.
     */
    private final List<KeyValue> deferredParams = new ArrayList<>();

    public RequestParams() {
        this(null);
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public static final class Header extends KeyValue {
        /**
         * True when this header came from setHeader and should replace earlier values of its name
         * in the built request.
         */
        public final boolean setHeader;

        public Header(String key, String value, boolean setHeader) {
            super(key, value);
            this.setHeader = setHeader;
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public HttpMethod getMethod() {
        return method;
    }

    /**
     * Does nothing to the parameters when the method is null, so deferred parameters wait for a
     * real method.
     */
    public void setMethod(HttpMethod method) {
        this.method = method;
        if (method != null) {
            if (!HttpMethod.permitsRequestBody(method)) {
                // Matches by identity, not equals, because equals compares keys only and would
                // also remove body parameters added directly under the same name.
                Iterator<KeyValue> it = bodyParams.iterator();
                while (it.hasNext()) {
                    KeyValue kv = it.next();
                    for (KeyValue d : deferredParams) {
                        if (d == kv) {
                            it.remove();
                            break;
                        }
                    }
                }
                // Example: addParameter("a", 1) and then setMethod(GET) leaves the body empty and
                // the query holding a=1.
                queryStringParams.addAll(deferredParams);
            }
            // Cleared for any non-null method, so a later setMethod does not move the same
            // parameters again.
            deferredParams.clear();
        }
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
    }

    /** Adds a header; an earlier header of the same name stays. */
    public void addHeader(String name, String value) {
        headers.add(new Header(name, value, false));
    }

    /** Sets a header, replacing any header of the same name. */
    public void setHeader(String name, String value) {
        // A null name throws here, because equals is called on the given name.
        Iterator<Header> it = headers.iterator();
        while (it.hasNext()) {
            if (name.equals(it.next().key)) {
                it.remove();
            }
        }
        headers.add(new Header(name, value, true));
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public void addQueryStringParameter(String name, Object value) {
        if (!TextUtils.isEmpty(name)) {
            queryStringParams.add(new KeyValue(name, value));
        }
    }

    public void addBodyParameter(String name, Object value) {
        // An empty name turns the value into the raw body content instead, and a null value clears
        // that content.
        if (!TextUtils.isEmpty(name)) {
            bodyParams.add(new KeyValue(name, value));
        } else {
            bodyContent = value == null ? null : value.toString();
        }
    }

    /**
     * Adds a parameter where the method puts it: the query of a GET, the body of the others.
     * Before a method is set, it goes to the body and setMethod moves it to the query if needed.
     */
    public void addParameter(String name, Object value) {
        // With an empty name and no method set, the call falls through to addQueryStringParameter,
        // which drops it.
        if (method == null && !TextUtils.isEmpty(name)) {
            KeyValue kv = new KeyValue(name, value);
            bodyParams.add(kv);
            deferredParams.add(kv);
        } else if (HttpMethod.permitsRequestBody(method)) {
            addBodyParameter(name, value);
        } else {
            addQueryStringParameter(name, value);
        }
    }

    /**
     * Removes every entry of that name from the query, body and deferred lists.
     */
    public void removeParameter(String name) {
        removeByKey(queryStringParams, name);
        removeByKey(bodyParams, name);
        removeByKey(deferredParams, name);
    }

    private static void removeByKey(List<KeyValue> list, String name) {
        Iterator<KeyValue> it = list.iterator();
        while (it.hasNext()) {
            // TextUtils.equals accepts null on either side, so a null name removes entries whose
            // key is null.
            if (TextUtils.equals(name, it.next().key)) {
                it.remove();
            }
        }
    }

    public List<KeyValue> getQueryStringParams() {
        return queryStringParams;
    }

    public List<KeyValue> getBodyParams() {
        return bodyParams;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        // Zero or negative values are ignored and the previous timeout stays.
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    public int getReadTimeout() {
        // HttpManager applies this value to both the read and the write timeout.
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (readTimeout > 0) {
            this.readTimeout = readTimeout;
        }
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isCancelFast() {
        return cancelFast;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    public int getLoadingUpdateMaxTimeSpan() {
        return loadingUpdateMaxTimeSpan;
    }

    public void setLoadingUpdateMaxTimeSpan(int loadingUpdateMaxTimeSpan) {
        this.loadingUpdateMaxTimeSpan = loadingUpdateMaxTimeSpan;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public String toString() {
        // Raw body content, when set, is shown in place of the body parameter list.
        return (method == null ? "" : method + " ") + uri + " query=" + queryStringParams + " body="
                + (bodyContent != null ? bodyContent : bodyParams);
    }
}
