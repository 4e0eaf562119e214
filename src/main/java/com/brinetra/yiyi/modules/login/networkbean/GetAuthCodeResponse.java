/*
 * Plain holder for a reply: result code, message, ext string and string data.
 */
package com.brinetra.yiyi.modules.login.networkbean;

/**
 * 获取验证码的数据实体
 */
public class GetAuthCodeResponse {
    public int resultCode;
    public String message;
    public String ext;
    public String data;
}
