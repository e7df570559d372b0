/*
 * Static, non-final app market host; the tests reassign it to a local server.
 */
package com.ralravia.school;

public class AppHttpUrl {
	//应用市场服务器地址
	public static String APPHOSTURL = "http://school.example";
}
