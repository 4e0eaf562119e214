/*
 * Holds a shared constant naming the local login file.
 */
package com.brinetra.yiyi.cache;

public class Configs {

	/**本地读取登录文件名称*/
	public static String LOGIN_FILE = "loginFile";
}
