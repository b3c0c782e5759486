/*
 * Wraps a blocking OkHttp client for simple GET and POST calls that return the response body as a
 * String, or null on any I/O failure or non-2xx status. A map of parameters is sent either as a
 * form body or as JSON, depending on requestType, which the constructor sets to form. The client,
 * debug logging, form encoding and request type can all be replaced through setters after
 * construction. Each later call uses whatever values are set at that time.
 */
package com.evralix.tqb.hy.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OkHttpPoster {
    
    /**
     * Used for JSON map posts regardless of the type passed to the constructor; the type field
     * only applies to post(String, String).
     */
    public static final MediaType DEFAULT_TYPE = MediaType.parse("application/json;charset=utf-8");
    
    /**
     * In seconds, as build(long) applies it: one minute.
     */
    public static final int DEFAULT_TIMEOUT = 60;
    
    public static final int REQUEST_BY_FORM = 1001;
    public static final int REQUEST_BY_JSON = 1002;
    protected boolean isDebug;
    protected Logger logger = LoggerFactory.getLogger(getClass());
    protected OkHttpClient client;
    protected Gson gson;
    protected MediaType type;
    private boolean isEncoding;
    protected int requestType;
    
    /**
     * Defaults are a 60-second client, encoding on, form requests and debug off.
     */
    public OkHttpPoster(MediaType type) {
        this.setOkhttpClient(this.build());
        this.gson = new Gson();
        this.type = type;
        this.setEncoding(true);
        this.setRequestType(REQUEST_BY_FORM);
    }
    
    public OkHttpPoster() {
        this(DEFAULT_TYPE);
    }
    
    public String get(String url) {
        Request request = new Request.Builder().url(url).get().build();
        return call(request);
    }
    
    public String post(String url, String content) {
        RequestBody body = RequestBody.create(type, content);
        Request request = new Request.Builder().url(url).post(body).build();
        return call(request);
    }
    
    public String post(String url, Map<String, Object> params) {
        Request request = null;
        switch (requestType) {
            case REQUEST_BY_FORM:
                request = new Request.Builder().url(url).post(encodeFormBody(params)).build();
                break;
            case REQUEST_BY_JSON:
                RequestBody body = RequestBody.create(DEFAULT_TYPE, gson.toJson(params));
                request = new Request.Builder().url(url).post(body).build();
                break;
        }
        return call(request);
    }
    
    /**
     * Runs the request synchronously on the calling thread. A non-2xx response is turned into an
     * IOException so it takes the same path as a network failure: the stack trace is printed, the
     * response is closed and null is returned.
     */
    public String call(Request request) {
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // string() reads the whole body into memory and closes it.
            String result = response.body().string();
            if (isDebug) {
                logger.info("response successful:" + response.isSuccessful());
            }
            if (isDebug) {
                logger.info("okhttpPoster response content : " + result);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            if (isDebug) {
                logger.error("okHttpPoster call error :" + request.toString(), e);
            }
            if (response != null) {
                response.close();
            }
            return null;
        }
    }
    
    /**
     * With encoding on, each key and value is URL-encoded as UTF-8 here and added with addEncoded,
     * so OkHttp does not encode it again; URLEncoder turns a space into '+'. With encoding off,
     * add leaves the encoding to OkHttp. Values go through String.valueOf, so a null value is sent
     * as the text null. Any exception is rethrown unchecked.
     */
    protected FormBody encodeFormBody(Map<String, Object> params) {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (isEncoding)
                    builder.addEncoded(
                            URLEncoder.encode(entry.getKey(), "UTF-8"),
                            URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                else
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException("encode params error", e);
        }
    }

    /**
     * One timeout in seconds is applied alike to connect, read and write.
     */
    protected OkHttpClient build(long timeout) {
        return new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }
    
    protected OkHttpClient build() {
        return build(DEFAULT_TIMEOUT);
    }
    
    public void setOkhttpClient(OkHttpClient client) {
        this.client = client;
    }
    
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }
    
    public void setEncoding(boolean isEncoding) {
        this.isEncoding = isEncoding;
    }
    
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
