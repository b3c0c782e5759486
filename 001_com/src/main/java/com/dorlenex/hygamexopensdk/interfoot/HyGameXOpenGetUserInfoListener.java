package com.dorlenex.hygamexopensdk.interfoot;

import com.dorlenex.hygamexopensdk.entity.UserInfoBean;

/**
 * The bean is built from JSON, and a failed conversion arrives as onGetUserInfoError.
 */
public interface HyGameXOpenGetUserInfoListener {
    /**
     * callback: get user info success
     * @param errno code,0 success
     * @param userInfo object
     * */
    void onGetUserInfoSuccess(int errno, UserInfoBean userInfo);

    /**
     * callback: get user info error
     * @param errno code
     * @param e exception msg
     * */
    void onGetUserInfoError(int errno, String e);

}
