/*
 * Carries the account and password entered at login as one message object.
 */
package com.brinetra.yiyi.eventbus;

/**
 * 登录后传过信息
 */

public class LoginUserMsg {
    public String account;
    public String password;

    public LoginUserMsg(String account, String password) {
        this.account = account;
        this.password = password;
    }

}
