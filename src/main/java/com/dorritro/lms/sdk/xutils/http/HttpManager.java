/*
 * Turns RequestParams into OkHttp calls. request() wraps params and callback in a Task, runs it on
 * the params' executor or a shared five-thread FIFO pool, and returns the Task as the Cancelable
 * handle. Task.run picks download() when a save path is set and text() otherwise, retries GETs
 * that fail on I/O, and posts every callback through a main-looper Handler. The sync methods run
 * on the calling thread and throw instead. Each entry point calls setMethod first, so deferred
 * parameters are already in the query or the body when buildRequest reads them.
 */
package com.dorritro.lms.sdk.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.common.task.PriorityExecutor;
import com.dorritro.lms.sdk.xutils.common.util.KeyValue;
import com.dorritro.lms.sdk.xutils.ex.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client of x.http(), over OkHttp. Asynchronous requests run on the params' executor (a
 * shared pool by default) and call back on the main thread; a request with a save file path is a
 * download whose result is the file, any other gives the body text.
 */
public final class HttpManager {
    /**
     * Each request derives its client from this one through newBuilder, so per-request timeouts
     * can differ while the underlying client configuration is shared.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final Executor DEFAULT_EXECUTOR = new PriorityExecutor(5, true);
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType STREAM_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Every callback from a Task goes through this Handler, so it runs on the main thread in the
     * order it was posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.POST, params, callback);
    }

    public <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable {
        return requestSync(HttpMethod.GET, params, resultType);
    }

    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        return requestSync(HttpMethod.POST, params, resultType);
    }

    @SuppressWarnings("unchecked")
    public <T> T requestSync(HttpMethod method, RequestParams params, Class<T> resultType) throws Throwable {
        params.setMethod(method);
        // The response is closed by try-with-resources on every path, including when an exception
        // is thrown.
        try (Response response = client(params).newCall(buildRequest(params)).execute()) {
            // The body is read before the status check so that an error response's text travels in
            // the HttpException as its result.
            String body = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                HttpException ex = new HttpException(response.code(), response.message());
                ex.setResult(body);
                throw ex;
            }
            // A null body is returned as null whatever the requested type; any other type is
            // parsed from the text by fastjson.
            if (resultType == String.class || body == null) {
                return (T) body;
            }
            return JSON.parseObject(body, resultType);
        }
    }

    public <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
        params.setMethod(method);
        Task<T> task = new Task<>(params, callback);
        // onWaiting runs at once on the caller's thread, before the task is queued.
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<T>) callback).onWaiting();
        }
        // A per-request executor takes precedence over the shared default pool.
        Executor executor = params.getExecutor() != null ? params.getExecutor() : DEFAULT_EXECUTOR;
        executor.execute(task);
        return task;
    }

    /**
     * Connect timeout, read timeout and write timeout are all taken from the params in
     * milliseconds; the write timeout also uses the read value.
     */
    private OkHttpClient client(RequestParams params) {
        return BASE_CLIENT.newBuilder()
                .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(params.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(params.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    private static Request buildRequest(RequestParams params) throws IOException {
        String charset = params.getCharset();
        StringBuilder url = new StringBuilder(params.getUri());
        boolean first = !params.getUri().contains("?");
        for (KeyValue kv : params.getQueryStringParams()) {
            // Both name and value are URL-encoded in the params' charset, and a null value becomes
            // an empty string.
            url.append(first ? '?' : '&').append(URLEncoder.encode(kv.key, charset)).append('=')
                    .append(URLEncoder.encode(kv.getValueStrOrEmpty(), charset));
            first = false;
        }
        Request.Builder builder = new Request.Builder().url(url.toString());
        for (RequestParams.Header header : params.getHeaders()) {
            // A header from setHeader replaces any earlier value of that name in the OkHttp
            // builder, while one from addHeader is appended beside it.
            if (header.setHeader) {
                builder.header(header.key, header.getValueStrOrEmpty());
            } else {
                builder.addHeader(header.key, header.getValueStrOrEmpty());
            }
        }
        // With no method set, the request is sent as GET.
        HttpMethod method = params.getMethod() == null ? HttpMethod.GET : params.getMethod();
        // A body is built only for methods other than GET and HEAD; for those two the body
        // parameters are not sent.
        builder.method(method.toString(), HttpMethod.permitsRequestBody(method) ? buildBody(params) : null);
        return builder.build();
    }

    /**
     * Chooses one body form in this order: raw bodyContent when there are no body parameters,
     * multipart when asked for or when any value is a File, a JSON object when asJsonContent is
     * set, and otherwise a URL-encoded form.
     */
    private static RequestBody buildBody(RequestParams params) {
        // Raw content goes as JSON or as plain text with UTF-8 declared in the media type.
        if (params.getBodyContent() != null && params.getBodyParams().isEmpty()) {
            return RequestBody.create(params.getBodyContent(), params.isAsJsonContent() ? JSON_TYPE : TEXT_TYPE);
        }
        boolean hasFile = false;
        for (KeyValue kv : params.getBodyParams()) {
            hasFile |= kv.value instanceof File;
        }
        // A single File value turns the whole body multipart, even if multipart was never set.
        if (params.isMultipart() || hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (KeyValue kv : params.getBodyParams()) {
                if (kv.value instanceof File) {
                    File file = (File) kv.value;
                    // The file's own name is sent as the part's file name, with a generic binary
                    // type.
                    multipart.addFormDataPart(kv.key, file.getName(), RequestBody.create(file, STREAM_TYPE));
                } else {
                    multipart.addFormDataPart(kv.key, kv.getValueStrOrEmpty());
                }
            }
            return multipart.build();
        }
        if (params.isAsJsonContent()) {
            // Any bodyContent is parsed as the starting object and parameters are put over it, so
            // a parameter replaces a content key of the same name.
            JSONObject json = params.getBodyContent() == null ? new JSONObject() : JSON.parseObject(params.getBodyContent());
            for (KeyValue kv : params.getBodyParams()) {
                json.put(kv.key, kv.value);
            }
            return RequestBody.create(json.toJSONString(), JSON_TYPE);
        }
        // In the form case bodyContent is not included; only the parameters are encoded, in the
        // params' charset.
        FormBody.Builder form = new FormBody.Builder(Charset.forName(params.getCharset()));
        for (KeyValue kv : params.getBodyParams()) {
            form.add(kv.key, kv.getValueStrOrEmpty());
        }
        return form.build();
    }

    /**
     * One asynchronous request: both the executor and the returned Cancelable handle are this
     * object, so cancel() may run on another thread while run() works.
     */
    private final class Task<T> implements Runnable, Callback.Cancelable {
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        /**
         * Volatile fields let a cancel from another thread be seen by the worker thread, and let
         * the worker's current call be seen by cancel.
         */
        private volatile boolean cancelled;
        private volatile Call call;

        Task(RequestParams params, Callback.CommonCallback<T> callback) {
            this.params = params;
            this.callback = callback;
        }

        /**
         * Marks the task cancelled, aborts the running OkHttp call if there is one, and posts
         * onCancelled then onFinished; a second call returns at once, so those are posted only
         * once.
         */
        @Override
        public void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
            post(() -> {
                callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                callback.onFinished();
            });
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            // A task cancelled while still queued never sends anything, since cancel() has already
            // posted its callbacks.
            if (cancelled) {
                return;
            }
            if (callback instanceof Callback.ProgressCallback) {
                post(((Callback.ProgressCallback<T>) callback)::onStarted);
            }
            int tries = 0;
            while (true) {
                try {
                    // The result is the saved File for a download or the body String otherwise,
                    // cast unchecked to the callback's type.
                    T result = (T) (params.getSaveFilePath() != null ? download() : text());
                    // Success is not delivered after a cancel, because cancel() has already
                    // reported the end.
                    if (!cancelled) {
                        post(() -> {
                            callback.onSuccess(result);
                            callback.onFinished();
                        });
                    }
                    return;
                } catch (Throwable ex) {
                    // An error caused by cancelling, such as the aborted call or the download
                    // loop's "cancelled" IOException, is swallowed here.
                    if (cancelled) {
                        return;
                    }
                    // Only a GET failing with an IOException that is not an HTTP status error is
                    // retried; with maxRetryCount 2, tries goes 0 then 1 and the third failure is
                    // reported, so at most three attempts are made.
                    boolean retry = !(ex instanceof HttpException) && ex instanceof IOException
                            && params.getMethod() == HttpMethod.GET && tries++ < params.getMaxRetryCount();
                    if (!retry) {
                        post(() -> {
                            callback.onError(ex, false);
                            callback.onFinished();
                        });
                        return;
                    }
                }
            }
        }

        /**
         * Stores the call before running it so that cancel() can abort a request in progress.
         */
        private Response execute(Request request) throws IOException {
            call = client(params).newCall(request);
            Response response = call.execute();
            // A failed response is read for its text, closed here, and turned into an
            // HttpException, so callers only ever receive successful responses.
            if (!response.isSuccessful()) {
                String body = response.body() == null ? null : response.body().string();
                response.close();
                HttpException ex = new HttpException(response.code(), response.message());
                ex.setResult(body);
                throw ex;
            }
            return response;
        }

        private String text() throws IOException {
            try (Response response = execute(buildRequest(params))) {
                ResponseBody body = response.body();
                return body == null ? null : body.string();
            }
        }

        /**
         * Streams the body into the save file and returns it. With autoResume on and part of the
         * file already present, it asks only for the remaining bytes with a Range header and
         * appends them when the server answers 206.
         */
        private File download() throws IOException {
            File file = new File(params.getSaveFilePath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // Parent folders are created first so the FileOutputStream can open the path.
                parent.mkdirs();
            }
            long existing = params.isAutoResume() && file.exists() ? file.length() : 0;
            Request request = buildRequest(params);
            if (existing > 0) {
                request = request.newBuilder().header("Range", "bytes=" + existing + "-").build();
            }
            try (Response response = execute(request)) {
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("empty body");
                }
                // A 200 answer to a Range request carries the whole file, so the file is then
                // written from the start instead of appended.
                boolean append = existing > 0 && response.code() == 206;
                long current = append ? existing : 0;
                // Total counts bytes already on disk: with 1000 bytes kept and a 206 of length
                // 500, progress runs from 1000 to 1500; an unknown length gives -1.
                long total = body.contentLength() < 0 ? -1 : body.contentLength() + current;
                // Starting at 0 makes the first chunk always report progress; after that, reports
                // are spaced at least loadingUpdateMaxTimeSpan milliseconds apart.
                long lastUpdate = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked after each read so a cancel stops the copy within one buffer;
                        // the exception is discarded by run() because cancelled is set.
                        if (cancelled) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (callback instanceof Callback.ProgressCallback && now - lastUpdate >= params.getLoadingUpdateMaxTimeSpan()) {
                            lastUpdate = now;
                            // Copies into locals, since the posted lambda may run later, after
                            // current has changed.
                            long t = total;
                            long c = current;
                            post(() -> ((Callback.ProgressCallback<T>) callback).onLoading(t, c, true));
                        }
                    }
                }
                if (callback instanceof Callback.ProgressCallback) {
                    // A final report always follows the copy, and when the length was unknown the
                    // bytes written stand in for the total.
                    long t = total < 0 ? current : total;
                    long c = current;
                    post(() -> ((Callback.ProgressCallback<T>) callback).onLoading(t, c, true));
                }
                return file;
            } catch (HttpException ex) {
                // With autoResume, a 416 answer is taken to mean the saved file is already
                // complete, and that file is returned.
                if (existing > 0 && ex.getCode() == 416) {
                    return file;
                }
                throw ex;
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
