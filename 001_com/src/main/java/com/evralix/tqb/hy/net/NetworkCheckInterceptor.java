/*
 * Stops each OkHttp call before it reaches the network when no connection is available. In that
 * case it posts a notice on the UI thread and fails the call with an IOException; otherwise the
 * request is passed on unchanged.
 */
package com.evralix.tqb.hy.net;

import com.evralix.tqb.hy.base.ContextHolder;
import com.evralix.tqb.hy.ui.widget.SimpleNotice;
import com.evralix.tqb.hy.utils.ConnectionUtil;
import com.evralix.tqb.hy.utils.SubscribeUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkCheckInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!ConnectionUtil.isConnectionAvailable(ContextHolder.get())) {
            SubscribeUtil.doOnUIThread(()->SimpleNotice.show(ContextHolder.get(), "网络已断开,请检查网络连接是否正常!"));
            throw new IOException();
        }
        return chain.proceed(chain.request());
    }
}
