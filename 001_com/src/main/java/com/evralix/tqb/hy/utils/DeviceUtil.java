/*
 * Converts dp and sp sizes to pixels and reads device identifiers: brand, model, OS release, IMEI,
 * MAC address, Android ID, hardware serial and OAID. The identifier getters fall back in a chain.
 * getDeviceOaid uses MiitHelper's OAID when it is supported and present, and otherwise getIMEI.
 * getIMEI uses getImei on devices with a phone radio and the Android ID elsewhere. getImei itself
 * drops to the Android ID when the permission is missing or the call throws. The MAC lookup tries
 * WifiManager first, then reads the wlan0 address file through a shell command.
 */
package com.evralix.tqb.hy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;

public final class DeviceUtil {


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, int dpValue) {
        if (context == null) {
            return 0;
        }
        // applyDimension multiplies by the display density and Math.round gives the nearest pixel,
        // e.g. 14 dp at density 2.625 is 36.75, returned as 37.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }


    /**
     * 根据手机的分辨率从 sp 单位 转化为 px(像素)
     * 较大的字体
     */
    public static int sp2px(Context context, int size) {
        // Unlike dp2px there is no null check and the cast truncates, e.g. 14 sp at scaled density
        // 2.625 is 36.75, returned as 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());

    }

    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机系统版本号
     *
     * @return 手机系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * 获取手机IMEI
     * 仅Phone设备可调用
     *
     * @return 手机IMEI
     */
    public static String getImei(Context ctx) {
        String imei = "";
        TelephonyManager telephonyManager =
                (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // From Android M the permission is checked at runtime; without READ_PHONE_STATE the
        // Android ID is returned at once and getDeviceId is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return getAndroidId(ctx);
            }
        }
        try {
            // Any exception from getDeviceId falls back to the Android ID, but a null result is
            // returned as it is.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            imei = getAndroidId(ctx);
        }
        return imei;
    }


    public static String getMacAddress(Context ctx) {

        String mac = null;

        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifi.getConnectionInfo();

        if (info != null) {
            // Colons are stripped so the result is bare hex digits, the same form the shell
            // fallback returns.
            mac = info.getMacAddress();
            if (mac != null) {
                mac = mac.replace(":", "");
            } else {
                // A null address from WifiInfo, or no WifiInfo at all, falls through to reading
                // the wlan0 address file.
                mac = getMacAddress();
            }
        } else {
            mac = getMacAddress();
        }
        return mac;

    }

    /**
     * Reads only the first line of the command output. Only IOException is caught; the readers are
     * closed and the process destroyed in finally. Returns "" when nothing is read.
     */
    public static String getMacAddress() {

        InputStreamReader isReader = null;
        LineNumberReader lineNumberReader = null;
        String mac = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            isReader = new InputStreamReader(process.getInputStream());
            lineNumberReader = new LineNumberReader(isReader);
            mac = lineNumberReader.readLine();

            if (mac != null) {
                mac = mac.replace(":", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeIO(lineNumberReader, isReader);
            if (process != null) {
                process.destroy();
            }
        }

        return mac != null ? mac : "";
    }


    /**
     * 获取设备IMEI
     *
     * @return 设备IMEI, 手机设备:手机IMEI，平板设备:设备AndroidID
     * @requires android.permission.READ_PHONE_STATE
     * @platform android
     */
    public static String getIMEI(Context ctx) {
        String imei = "";
        if (isPhone(ctx)) {
            imei = getImei(ctx);
        } else {
            imei = getAndroidId(ctx);
        }
        // TextUtils.isEmpty also catches null from either source, so callers always get a non-null
        // string.
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * 设备是否是手机
     *
     * @return 设备是否是手机
     * @platform android
     */
    public static boolean isPhone(Context context) {
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = tm.getPhoneType();
        // Any radio type other than PHONE_TYPE_NONE, such as GSM, CDMA or SIP, counts as a phone.
        return phoneType != TelephonyManager.PHONE_TYPE_NONE;
    }


    /**
     * 获取安卓设备id
     *
     * @return 安卓设备id
     */
    public static String getAndroidId(Context ctx) {
        try {
            // A null ctx throws here and is caught, so it yields the empty string.
            return Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * 根据手机硬件属性组成手机唯一序列号
     * 设备品牌 + 型号 + 手机厂商序列号，使用-分割
     *
     * @return 手机唯一序列号，长度不定，使用需对返回结果进行校验
     */
    public static String getUniqueSerialNumber() {
        // With an empty serial the result still ends in a dash, giving the form brand-model-.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(getDeviceBrand());
        strBuf.append("-");
        strBuf.append(getSystemModel());
        strBuf.append("-");
        strBuf.append(getSerialNumber());
        return strBuf.toString();
    }


    /**
     * 获取设备序列号，手机厂商提供的唯一标识
     *
     * @return 手机序列号，获取失败则返回空字符串
     */
    public static String getSerialNumber() {
        String serialNumber = "";
        try {
            // Above API 24 (N) the public Build.SERIAL field is read; on N and below the hidden
            // SystemProperties.get is called by reflection with key ro.serialno, and the Class
            // passed as receiver is ignored because the method is static.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serialNumber = android.os.Build.SERIAL;
            } else {
                Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
                serialNumber = (String) method.invoke(Class.forName("android.os.SystemProperties"), "ro.serialno");
            }
        } catch (Exception e) {
            // Any failure, reflection errors included, leaves the empty string.
            e.printStackTrace();
        }
        return serialNumber;
    }


    /**
     * 获取设备唯一标识 OAID ，移动联盟规范，如果无法获取到统一获取 IMEI
     */
    public static String getDeviceOaid(Context cxt) {
        if (MiitHelper.getInstance().isSupport()) {
            // A missing OAID entry gives null, which isEmpty treats the same as an empty string.
            String oaid = (String) MiitHelper.getInstance().getIds().get("OAID");
            if (TextUtils.isEmpty(oaid)) {
                //重新获取
                MiitHelper.getInstance().getDeviceIds(cxt);
                return getIMEI(cxt);
            } else return oaid;
        } else {
            return getIMEI(cxt);
        }
    }

    /**
     * 获取设备操作系统
     *
     * @return "Android"
     */
    public static String getDeviceOs() {
        return "Android";
    }


}
