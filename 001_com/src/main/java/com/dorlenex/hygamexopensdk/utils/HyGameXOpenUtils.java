package com.dorlenex.hygamexopensdk.utils;

import android.content.Context;

import com.dorlenex.hygamexopensdk.BuildConfig;
import com.dorlenex.hygamexopensdk.context.HyGameXOpenConst;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class HyGameXOpenUtils {

    private static final String TAG = "HyGameXOpenUtils";

    /**
     * Asks the update server whether an inner SDK jar newer than innerSdkVersionCode exists and, if so,
     * downloads it to files/&lt;VERSION_NAME&gt;/hy_gamex_sdk.jar, where the next start loads it from.
     * Runs on its own thread; any failure keeps the jar already there.
     */
    public static void startUpdateRemote(Context ctx, final int innerSdkVersionCode, final String appId) {
        final File jar = new File(ctx.getFilesDir().getAbsolutePath() + "/" + BuildConfig.VERSION_NAME + "/" + HyGameXOpenConst.PATCH_JAR_FILE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateRemote(jar, innerSdkVersionCode, appId);
                } catch (Exception e) {
                    HyGameXOpenLog.Warn(TAG, "startUpdateRemote: " + e);
                }
            }
        }, "HyGameXOpenUpdate").start();
    }

    private static void updateRemote(File jar, int versionCode, String appId) throws Exception {
        String server = System.getProperty("hygamex.update.url", HyGameXOpenConst.SERVER);
        URL url = new URL(server + (server.contains("?") ? "&" : "?") + "version_code=" + versionCode
                + "&appid=" + URLEncoder.encode(appId == null ? "" : appId, "UTF-8"));
        HttpURLConnection conn = open(url);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(conn.getInputStream(), body);
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        JSONObject data = reply.optJSONObject("data");
        if (reply.optInt("error_code", -1) != 0 || data == null
                || data.optInt("version_code") <= versionCode || data.optString("url").isEmpty()) {
            HyGameXOpenLog.Debug(TAG, "no newer jar than " + versionCode);
            return;
        }
        HttpURLConnection download = open(new URL(data.getString("url")));
        if (download.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return;
        }
        // Written beside the jar and then renamed over it, so a broken download never replaces it.
        jar.getParentFile().mkdirs();
        File part = new File(jar.getPath() + ".part");
        createFileFromInputStream(download.getInputStream(), part);
        if (!part.renameTo(jar)) {
            part.delete();
            throw new IOException("cannot replace " + jar);
        }
        HyGameXOpenLog.Debug(TAG, "inner SDK " + data.getInt("version_code") + " saved to " + jar);
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(HyGameXOpenConst.CONNECT_TIMEOUT);
        conn.setReadTimeout(HyGameXOpenConst.READ_TIMEOUT);
        return conn;
    }

    /**
     * Copies the stream into the file (replacing it) and closes the stream.
     */
    public static File createFileFromInputStream(InputStream in, File out) throws IOException {
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            copy(input, output);
        }
        return out;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Builds a bean with its no-argument constructor and sets each JSON key into the field of the same
     * name; keys without a field are skipped.
     */
    public static <T> T json2Bean(JSONObject json, Class<T> cls) throws Exception {
        T bean = cls.getDeclaredConstructor().newInstance();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Field field;
            try {
                field = cls.getDeclaredField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (json.isNull(key)) {
                continue;
            } else if (type == int.class || type == Integer.class) {
                field.set(bean, json.getInt(key));
            } else if (type == long.class || type == Long.class) {
                field.set(bean, json.getLong(key));
            } else if (type == double.class || type == Double.class) {
                field.set(bean, json.getDouble(key));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(bean, json.getBoolean(key));
            } else if (type == String.class) {
                field.set(bean, json.getString(key));
            } else {
                field.set(bean, json.get(key));
            }
        }
        return bean;
    }
}
