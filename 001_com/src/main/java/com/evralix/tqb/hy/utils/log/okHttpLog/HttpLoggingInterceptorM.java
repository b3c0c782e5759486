/*
 * An OkHttp interceptor that writes each call's request and response to a Logger, line by line, in
 * the detail the Level chooses; at NONE it logs nothing and just passes the request on. Lines run
 * from "--> METHOD url" to "<-- END HTTP", with the status, elapsed time and, when enabled,
 * headers and text bodies in between.
 */
package com.evralix.tqb.hy.utils.log.okHttpLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each call: BASIC the request and response lines, HEADERS also the headers, BODY also
 * the text bodies (up to 64 KB of a response).
 */
public class HttpLoggingInterceptorM implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * volatile so a level set on one thread is seen by calls intercepted on OkHttp's threads; it
     * is read at the start of each call.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptorM(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptorM setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean body = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        if (body && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // The body is written a second time into a local buffer just for logging; the request
            // still carries its body to chain.proceed.
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (body && responseBody != null && isText(responseBody.contentType())) {
            // peekBody copies up to MAX_BODY bytes without consuming the body, so the caller can
            // still read all of it; a longer body is logged only up to 64 KB.
            logger.log(response.peekBody(MAX_BODY).string());
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        // A missing content type counts as text, so untyped bodies are logged too; other types
        // such as images are skipped.
        return type == null || "text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("xml") || type.subtype().contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        // Uses the charset parameter of the content type, or UTF-8 when there is none.
        return type == null ? UTF8 : type.charset(UTF8);
    }
}
