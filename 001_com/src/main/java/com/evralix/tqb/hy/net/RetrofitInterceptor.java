/*
 * Adds a fixed set of device, app and user identification headers to every request passing through
 * an OkHttp chain. Their values are read fresh for each call, using the application instance as
 * context.
 */
package com.evralix.tqb.hy.net;

import android.content.Context;

import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.utils.AppUtil;
import com.evralix.tqb.hy.utils.DeviceUtil;
import com.evralix.tqb.hy.utils.UserUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitInterceptor implements Interceptor {

    private static final String TAG = RetrofitInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = AppApplication.getInstance();
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with both values. timestamp is the current time in milliseconds at
        // interception.
        Request request = chain.request()
                .newBuilder()
                .addHeader("deviceId", DeviceUtil.getUniqueSerialNumber())
                .addHeader("deviceType", DeviceUtil.getDeviceBrand())
                .addHeader("imei", DeviceUtil.getIMEI(context))
                .addHeader("macId", DeviceUtil.getMacAddress(context))
                .addHeader("oaid", DeviceUtil.getDeviceOaid(context))
                .addHeader("phoneModel", DeviceUtil.getSystemModel())
                .addHeader("phoneOs", DeviceUtil.getDeviceOs())
                .addHeader("phoneOsVersion", DeviceUtil.getSystemVersion())
                .addHeader("packageName", AppUtil.getPackge(context))
                .addHeader("packageVersion", AppUtil.getAppVersion(context))
                .addHeader("timestamp", String.valueOf(System.currentTimeMillis()))
                .addHeader("token", UserUtil.getToken(context))
                .addHeader("userId", UserUtil.getUserId(context))
                .build();
        // Only the headers change; the URL, method and body are passed on as they were.
        return chain.proceed(request);
    }

}
