/*
 * A lazily created singleton builds a new Baidu client for each locate call and asks it for
 * address details. It stops that client on the first report it receives, so each call answers
 * through at most one callback.
 */
package com.evralix.tqb.hy.net.logic;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.evralix.tqb.hy.base.ContextHolder;

/**
 * 用百度定位取一次位置(含城市、区县地址), 结果在主线程回调。
 */
public class LocationClient {

    private static LocationClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocationClient() {
    }

    public static synchronized LocationClient get() {
        if (instance == null) {
            instance = new LocationClient();
        }
        return instance;
    }

    public void locate(final BDLocationCallBack callBack) {
        // The fully qualified name is needed because this class has the same simple name,
        // LocationClient.
        final com.baidu.location.LocationClient client = new com.baidu.location.LocationClient(ContextHolder.get());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                client.stop();
                // Posting through the main looper's handler makes both callbacks run on the main
                // thread, whatever thread the SDK reports on.
                mainHandler.post(() -> {
                    // Only GPS and network fixes count; a null location or any other result type
                    // goes to failed().
                    if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                            || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                        callBack.locate(location);
                    } else {
                        callBack.failed();
                    }
                });
            }
        });
        client.start();
    }

    public interface BDLocationCallBack {
        void locate(BDLocation location);

        void failed();
    }
}
