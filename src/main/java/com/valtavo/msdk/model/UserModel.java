/*
 * Holds one saved account's name, password and openid, fixed at construction with no setters.
 * ParamUtil stores each account as a JSON object under these three keys.
 */
package com.valtavo.msdk.model;

/**
 * A saved account; phone accounts have no password.
 */
public class UserModel {
    private String username;
    private String password;
    private String openid;

    public UserModel(String username, String password, String openid) {
        this.username = username;
        this.password = password;
        this.openid = openid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getOpenid() {
        return openid;
    }
}
