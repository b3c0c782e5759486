/*
 * Adapts the public callback interfaces that game code implements into the internal hygamexsdk
 * listener types, with one overloaded static convert per pair. Each adapter forwards the internal
 * success and error events to the matching open-listener method. A null open listener yields a
 * null adapter in every overload. Two adapters do extra work on the way. Register and WeChat-bind
 * successes log a GDT action when Global.isGDTInit is set. The withdraw-log and user-info adapters
 * turn raw org.json payloads into WithdrawLog lists and UserInfoBean objects before delivering
 * them.
 */
package com.dorlenex.hygamexopensdk.utils;

import com.dorlenex.hygamexopensdk.entity.UserInfoBean;
import com.dorlenex.hygamexopensdk.entity.WithdrawLog;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenBindWechatListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenGetUserInfoListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenLoginListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenMissionCompleteNotifyListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReadCoinListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenRegisterListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReportListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenSaveCoinListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenWithdrawLogListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenWithdrawPageListener;
import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.interfoot.HyGameXBindWechatListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXGetUserInfoListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXLoginListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXMissionCompleteNotifyListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXReadCoinListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXRegisterListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXReportListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXSaveCoinListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXWithdrawLogListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXWithdrawPageListener;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HyGameXOpenConvertListenerTools {
    /**
     * Create a new HyGameXRegisterListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXRegisterListener convert(final HyGameXOpenRegisterListener listener) {
        // Null in gives null out, so callers receive no no-op adapter and simply pass null onward.
        if (listener == null) {
            return null;
        }
        return new HyGameXRegisterListener() {
            @Override
            public void onSuccess(int errno, String data) {
                // The GDT action is logged only after GDT has been initialised, as recorded in
                // Global.isGDTInit. It runs before the game's callback, so the action is already
                // logged even if that callback throws.
                if (Global.isGDTInit) {
                    GDTAction.logAction("ACTIVATE_APP");
                }
                listener.onRegisterSuccess(errno, data);
            }

            @Override
            public void onError(int errno, String e) {
                listener.onRegisterError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXLoginListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXLoginListener convert(final HyGameXOpenLoginListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXLoginListener() {
            @Override
            public void onSuccess(int errno, String data) {
                listener.onLoginSuccess(errno, data);
            }

            @Override
            public void onError(int errno, String e) {
                listener.onLoginError(errno, e);
            }

            // Login has a third outcome besides success and error. An unregistered account is
            // passed straight through to the open listener.
            @Override
            public void onNotRegister() {
                listener.onNotRegister();
            }
        };
    }

    /**
     * Create a new HyGameXReadCoinListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXReadCoinListener convert(final HyGameXOpenReadCoinListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXReadCoinListener() {
            @Override
            public void onSuccess(int errno, String data) {
                listener.onReadCoinSuccess(errno, data);
            }

            @Override
            public void onError(int errno, String e) {
                listener.onReadCoinError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXSaveCoinListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXSaveCoinListener convert(final HyGameXOpenSaveCoinListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXSaveCoinListener() {
            @Override
            public void onSuccess(int errno, String data, String msg) {
                // Save-coin success carries an extra message string besides the data, and both are
                // forwarded unchanged.
                listener.onSaveCoinSuccess(errno, data, msg);
            }

            @Override
            public void onError(int errno, String e) {
                listener.onSaveCoinError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXWithdrawLogListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXWithdrawLogListener convert(final HyGameXOpenWithdrawLogListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXWithdrawLogListener() {
            @Override
            public void onSuccess(int errno, JSONArray log) {
                // A fresh list is built for each success event, and the open listener receives
                // WithdrawLog objects rather than the JSONArray.
                ArrayList<WithdrawLog> logArr = new ArrayList<>();
                // A null or empty array goes to onNoWithdrawLog instead of a success with an empty
                // list, so a success always follows at least one entry in the input.
                if (log != null && log.length()>0) {
                    for (int i = 0; i < log.length(); i++) {
                        try {
                            // Each field is read with a strict getter. A missing key, or a value
                            // that cannot be coerced to the requested type, throws JSONException
                            // and drops that whole entry.
                            JSONObject item = (JSONObject) log.get(i);
                            WithdrawLog ret = new WithdrawLog();
                            ret.userId = item.getInt("user_id");
                            ret.openId = item.getString("openid");
                            ret.date = item.getString("date");
                            ret.status = item.getInt("status");
                            ret.amount = item.getDouble("amount");
                            ret.wechatResp = item.getString("wechat_resp");
                            logArr.add(ret);
                        } catch (JSONException e) {
                            // A bad entry reports onWithdrawLogError with EXCEPTION_CODE, but the
                            // loop keeps going. The listener can therefore get one error per bad
                            // entry and then a success with the entries that parsed. For example,
                            // three items where the second lacks amount give one error call, then
                            // success with two logs.
                            HyGameXErrorHandler.handler(e);
                            listener.onWithdrawLogError(HyGameXConst.EXCEPTION_CODE, e.toString());
                        }
                    }
                    // Uses the errno from the internal success event, unaffected by how many
                    // entries were skipped.
                    listener.onWithdrawLogSuccess(errno, logArr);
                } else {
                    listener.onNoWithdrawLog();
                }
            }

            @Override
            public void onError(int errno, String e) {
                listener.onWithdrawLogError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXWithdrawPageListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXWithdrawPageListener convert(final HyGameXOpenWithdrawPageListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXWithdrawPageListener() {
            @Override
            public void onSuccess(int errno, String data) {
                listener.onWithdrawPageSuccess(errno, data);
            }

            @Override
            public void onError(int errno, String e) {
                listener.onWithdrawPageError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXReportListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXReportListener convert(final HyGameXOpenReportListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXReportListener() {
            @Override
            public void onSuccess(int errno, String data) {
                listener.onReportSuccess(errno, data);
            }

            @Override
            public void onError(int errno, String e) {
                listener.onReportError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXBindWechatListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXBindWechatListener convert(final HyGameXOpenBindWechatListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXBindWechatListener() {
            @Override
            public void onSuccess(int errno,String openid, String sessionKey) {
                if (Global.isGDTInit) {
                    // A successful WeChat bind logs the REGISTER action, whereas account
                    // registration logs ACTIVATE_APP.
                    GDTAction.logAction("REGISTER");
                }
                listener.onBindWechatSuccess(errno, openid, sessionKey);
            }

            @Override
            public void onError(int errno, String e) {
                listener.onBindWechatError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXMissionCompleteNotifyListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXMissionCompleteNotifyListener convert(final HyGameXOpenMissionCompleteNotifyListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXMissionCompleteNotifyListener() {
            @Override
            public void onMissionCompleteNotifySuccess(int errno) {
                // The internal and open mission interfaces share method names, and the errno and
                // message pass through unchanged.
                listener.onMissionCompleteNotifySuccess(errno);
            }

            @Override
            public void onMissionCompleteNotifyError(int errno, String e) {
                listener.onMissionCompleteNotifyError(errno, e);
            }
        };
    }

    /**
     * Create a new HyGameXGetUserInfoListener object
     * @param listener Open listener
     * @return Convert listener object
     */
    public static HyGameXGetUserInfoListener convert(final HyGameXOpenGetUserInfoListener listener) {
        if (listener == null) {
            return null;
        }
        return new HyGameXGetUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess(int errno, JSONObject userInfo) {

                UserInfoBean bean;
                try {
                    // json2Bean maps the JSONObject onto a UserInfoBean. Any exception it throws
                    // is caught here rather than reaching the internal caller.
                    bean = HyGameXOpenUtils.json2Bean(userInfo, UserInfoBean.class);
                } catch (Exception e) {
                    HyGameXErrorHandler.handler(e);
                    // The error carries the errno from the success event, not EXCEPTION_CODE as
                    // the withdraw-log parser uses. A mapping failure therefore reports whatever
                    // code the success carried, such as 0.
                    listener.onGetUserInfoError(errno, e.toString());
                    // Returning here means the listener gets one callback per event, never both an
                    // error and a success.
                    return;
                }
                listener.onGetUserInfoSuccess(errno, bean);
            }

            @Override
            public void onGetUserInfoError(int errno, String e) {
                listener.onGetUserInfoError(errno, e);
            }
        };
    }
}
