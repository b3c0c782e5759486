/*
 * Sends a JSON body over HTTP on a fresh worker thread and delivers the outcome to one
 * HyGameXResponseListener on the Android main looper. The constructor starts the thread at once.
 * The listener is a volatile field read only inside the posted runnables, so if it is still null
 * when they run, the result never reaches it. A 200 body is parsed as a JSONObject, other status
 * codes arrive with a null object, and thrown errors go to onRequestException.
 */
package com.dorlenex.hygamexsdk.request;

import android.os.Handler;
import android.os.Looper;

import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HyGameXRequest {

    /**
     * Volatile because the caller's thread writes it and runnables on the main thread read it; a
     * null value makes each posted runnable skip the callback.
     */
    private volatile HyGameXResponseListener listener;

    /**
     * Can be called after construction, but only results whose posted runnable has not yet run
     * will see the new listener.
     */
    public void setHyGameXResponseListener(HyGameXResponseListener hyGameXResponseListener) {
        this.listener = hyGameXResponseListener;

    }


    /**
     * The request starts on its own thread as soon as it is constructed. The listener field is
     * read on the main looper once the response arrives there, so the caller sets it first.
     */
    public HyGameXRequest(final String requestUrl, final String requestType, final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlreq = new URL(requestUrl);
                    final HttpURLConnection urlhandle = (HttpURLConnection) urlreq.openConnection();
                    urlhandle.setRequestProperty("Content-Type", "application/json");
                    urlhandle.setRequestMethod(requestType);
                    // Both timeouts are 10000 ms, so a stalled connect or read fails after 10
                    // seconds and is handled by the outer catch as an exception.
                    urlhandle.setConnectTimeout(10000);
                    urlhandle.setReadTimeout(10000);
                    urlhandle.setDoInput(true);
                    // Output is enabled for every request method, because a body is always written
                    // below.
                    urlhandle.setDoOutput(true);
                    // The body is the JSONObject's string form, encoded with the platform default
                    // charset; a null jsonObject throws here and is reported through the outer
                    // catch.
                    urlhandle.getOutputStream().write(jsonObject.toString().getBytes());
                    urlhandle.getOutputStream().flush();
                    urlhandle.getOutputStream().close();


                    if (urlhandle != null) {

                        // getResponseCode blocks until the status line has been read; only 200
                        // counts as success, and every other code takes the default branch.
                        switch (urlhandle.getResponseCode()) {
                            case 200:
                                String line;
                                BufferedReader reader = new BufferedReader(new InputStreamReader(urlhandle.getInputStream()));
                                final StringBuilder sb = new StringBuilder();
                                // readLine drops line terminators, so lines are joined with
                                // nothing between them: a body sent as {"a": and 1} on two lines
                                // becomes {"a":1}.
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line);
                                }
                                reader.close();
                                // The connection is closed on the worker thread before posting,
                                // because only the buffered text is needed afterwards.
                                urlhandle.disconnect();
                                {
                                    // Responses are posted to the main looper, so onResponse runs
                                    // on the UI thread, after the caller has set the listener.
                                    Handler mainThread = new Handler(Looper.getMainLooper());
                                    mainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener == null) {
                                                return;
                                            }
                                            try {
                                                // Parsing happens on the main thread; a body that is
                                                // not a JSON object, such as a top-level array,
                                                // raises JSONException and goes to
                                                // onRequestException instead of onResponse.
                                                listener.onResponse(200, new JSONObject(sb.toString()));
                                            } catch (JSONException e) {
                                                HyGameXErrorHandler.handler(e);
                                                listener.onRequestException(e);
                                            }

                                        }
                                    });
                                }
                                break;
                            default:
                                {
                                    // The status is posted to the main looper as well, so a
                                    // listener set after the constructor returns still gets it.
                                    Handler mainThread = new Handler(Looper.getMainLooper());
                                    mainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener == null) {
                                                try {
                                                    // With no listener, the status, for example 404, is
                                                    // wrapped in an exception whose message ends in "it
                                                    // is 404", and that exception is passed only to the
                                                    // error handler.
                                                    throw new Exception("requestCode is not 200, it is " + urlhandle.getResponseCode());
                                                } catch (Exception e) {
                                                    HyGameXErrorHandler.handler(e);
                                                }

                                            }else {
                                                try {
                                                    // Other statuses reach onResponse with a null
                                                    // JSONObject, so listeners must check the code
                                                    // before using the object; getResponseCode is
                                                    // declared to throw IOException, which is why the
                                                    // catch is needed.
                                                    listener.onResponse(urlhandle.getResponseCode(),null);
                                                } catch (IOException e) {
                                                    HyGameXErrorHandler.handler(e);
                                                    listener.onRequestException(e);
                                                }
                                            }
                                            // In this branch disconnect runs on the main thread
                                            // after the callback, because the runnable still reads
                                            // the response code from the connection.
                                            urlhandle.disconnect();

                                        }
                                    });
                                }
                                break;
                        }
                    }
                } catch (final Exception e) {
                    // Failures on the worker thread, such as a bad URL, I/O errors or timeouts,
                    // are posted to the main looper too, where the listener has been set.
                    HyGameXErrorHandler.handler(e);
                    // By this point HyGameXErrorHandler has already received the exception on the
                    // worker thread; e is final so that the posted runnable can capture it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Covers URL, I/O and timeout failures from anywhere in the
                                // worker, including a failure before any status code was read.
                                listener.onRequestException(e);
                            }
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * Callers implement this interface, and both of its methods run on the main thread: onResponse
     * gets 200 with a parsed object, or another code with null.
     */
    public interface HyGameXResponseListener {
        void onResponse(int code, JSONObject jsonObject);

        /**
         * Receives thrown failures from the worker thread and JSON parse failures from the 200
         * branch.
         */
        void onRequestException(Exception e);
    }
}
