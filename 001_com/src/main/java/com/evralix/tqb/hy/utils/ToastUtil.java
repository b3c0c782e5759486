/*
 * Shows short toasts with the application context, so no activity is held; the two one-argument
 * forms behave alike and take their context from ContextHolder.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;
import android.widget.Toast;

import com.evralix.tqb.hy.base.ContextHolder;

public class ToastUtil {

    public static void showShort(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String text) {
        showShort(ContextHolder.get(), text);
    }

    public static void showShortToast(String text) {
        showShort(ContextHolder.get(), text);
    }
}
