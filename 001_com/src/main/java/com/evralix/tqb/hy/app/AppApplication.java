package com.evralix.tqb.hy.app;

import android.app.Application;

import com.dorlenex.hygamexopensdk.HyGameXConfig;
import com.dorlenex.hygamexopensdk.HyGameXOpenSdk;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.ContextHolder;
import com.evralix.tqb.hy.constants.Constant;
import com.evralix.tqb.hy.net.logic.CrashHandler;
import com.evralix.tqb.hy.utils.AppUtil;
import com.kongzue.dbv3.DB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public class AppApplication extends Application {

    private static AppApplication instance;
    private static final Random RANDOM = new Random();

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        CrashHandler.getInstance().init();
        // The red-packet table of the weather page lives here.
        DB.init(this, "tqb.db");
        // Game SDK (login, coins, withdrawals) and, through it, the ad networks.
        HyGameXOpenSdk.getInstance().init(this, new HyGameXConfig.Builder()
                .appId("YOUR_APP_ID")
                .appKey("YOUR_APP_KEY")
                .appSecret("YOUR_APP_SECRET")
                .mediaId("YOUR_MEDIA_ID")
                .csjAppId("YOUR_CSJ_APP_ID")
                .ksAppId("YOUR_KS_APP_ID")
                .ksAppName(getString(R.string.app_name))
                .channelId(Constant.CHANNEL)
                .logLevel(3)
                .build());
    }

    /**
     * Online setting of the given key: the Java system property "tqb.mta.&lt;key&gt;" when set,
     * else the default JSON the app ships.
     */
    private static String getOnlineConfig(String key, String defaultJson) {
        return System.getProperty("tqb.mta." + key, defaultJson);
    }

    /**
     * False when this channel and app version stand in the audit list
     * ([{"channel":..,"version_audit":[..]}, ..]): the reward features are hidden then. True
     * otherwise, and when the list cannot be read.
     */
    public static boolean getMtaPageState(String key, String defaultJson) {
        String version = AppUtil.getAppVersion(ContextHolder.get());
        try {
            JSONArray channels = new JSONArray(getOnlineConfig(key, defaultJson));
            for (int i = 0; i < channels.length(); i++) {
                JSONObject item = channels.getJSONObject(i);
                if (!Constant.CHANNEL.equals(item.optString("channel"))) {
                    continue;
                }
                JSONArray versions = item.optJSONArray("version_audit");
                for (int j = 0; versions != null && j < versions.length(); j++) {
                    if (version.equals(versions.optString(j))) {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            CrashHandler.getInstance().handleException(e);
        }
        return true;
    }

    /**
     * A key of the list [{"key":..,"weight":..}, ..] drawn at random in proportion to its
     * weight; 0 when no key has a weight.
     */
    public static int getMtaAdWeightConfig(String key, String defaultJson) {
        try {
            JSONArray items = new JSONArray(getOnlineConfig(key, defaultJson));
            int total = 0;
            for (int i = 0; i < items.length(); i++) {
                total += Math.max(0, items.getJSONObject(i).optInt("weight"));
            }
            if (total > 0) {
                int draw = RANDOM.nextInt(total);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    draw -= Math.max(0, item.optInt("weight"));
                    if (draw < 0) {
                        return item.optInt("key");
                    }
                }
            }
        } catch (JSONException e) {
            CrashHandler.getInstance().handleException(e);
        }
        return 0;
    }
}
