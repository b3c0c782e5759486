/*
 * Carries one value, a user name, through a plain getter and setter.
 */
package com.evralix.tqb.hy.model.dom;

/**
 * 登录用户
 */
public class UserData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
