/*
 * Plain holder for a login reply whose data field carries a Users object, next to a result code
 * and message.
 */
package com.brinetra.yiyi.modules.login.networkbean;

import com.brinetra.yiyi.database.beans.Users;

/**
 * 登录返回的数据
 */
public class LoginResponse {
    public int resultCode;
    public String message;
    public String ext;
    public Users data;

}
