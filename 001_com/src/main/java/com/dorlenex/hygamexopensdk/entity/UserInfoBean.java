package com.dorlenex.hygamexopensdk.entity;

/**
 * The player's profile, filled from the data object of the user info reply by
 * HyGameXOpenUtils.json2Bean (each JSON key goes to the field of the same name).
 */
public class UserInfoBean {

    private String username;

    private int uid;

    /**
     * Scheme-relative URL of the head image (//host/path).
     */
    private String head_img;

    public String getUsername() {
        return username;
    }

    public int getUid() {
        return uid;
    }

    public String getHead_img() {
        return head_img;
    }
}
