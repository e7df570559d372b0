/*
 * Mutable chat server host, which the tests reassign, and a constant path for portrait uploads.
 */
package com.ralravia.school;

public class ChatHttpUrl {
	//聊天服务器地址
	public static String HOSTURL = "http://school.example";
	/** 上传头像路径 */
	public static final String UPLOAD_PORTRAIT = "/uploadportrait.ashx";
}
