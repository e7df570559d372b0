/*
 * Describes one request for AsynHttp, which reads the package-private path and params directly;
 * subclasses supply the four callbacks.
 */
package com.ralravia.utils;

import java.util.HashMap;

// 一次请求：地址、参数（为空时用 GET）和回调
public abstract class HttpTask {
	String path;
	HashMap<String, String> params;

	public HttpTask(String path, HashMap<String, String> params) {
		this.path = path;
		this.params = params;
	}

	// UI 线程
	public abstract void onStart();

	// 后台线程
	public abstract void onSuccess(String result);

	// 后台线程
	public abstract void onError();

	// UI 线程
	public abstract void onFinished();
}
