/*
 * Fastjson target of the registration reply: status fields at the top and the new account under
 * data, whose "username" key is read into userName.
 */
package com.brinetra.yiyi.modules.login.networkbean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 注册的返回的数据
 */
public class RegisterResponse {

    public int resultCode;
    public String message;
    public String ext;

    public DataResponse data;

    static class DataResponse {
        public int id;
        public String mobile;
        public String password;
        @JSONField(name = "username")
        public String userName;
    }

}
