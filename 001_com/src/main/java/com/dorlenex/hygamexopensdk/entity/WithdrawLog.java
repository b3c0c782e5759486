/*
 * Plain data holder for one withdrawal entry, with all fields public.
 */
package com.dorlenex.hygamexopensdk.entity;

public class WithdrawLog {

    public int userId;

    public String openId;

    public String date;

    public int status;

    public double amount;

    public String wechatResp;

}
