/*
 * Runs one HttpTask as an AsyncTask that starts itself in its constructor. onStart runs on the UI
 * thread, then a GET or a UTF-8 form POST runs in the background followed by onSuccess or onError,
 * and onFinished runs last on the UI thread.
 */
package com.ralravia.utils;

import android.os.AsyncTask;

import com.ralravia.school.HttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

// 创建即执行 HttpTask
public class AsynHttp extends AsyncTask<Void, Void, Void> {
	private HttpTask task;

	public AsynHttp(HttpTask task) {
		this.task = task;
		// AsyncTask.execute must be called on the main thread, so construct this there; each
		// instance runs once.
		execute();
	}

	@Override
	protected void onPreExecute() {
		task.onStart();
	}

	@Override
	protected Void doInBackground(Void... v) {
		String result = null;
		try {
			HttpClient client = new HttpClient();
			HttpResponse response = task.params == null ? client.httpGet(task.path)
					: client.postParam(task.params, task.path, "UTF-8");
			// Only status 200 yields a result; any other status or an exception leaves it null and
			// leads to onError.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			task.onSuccess(result);
		} else {
			task.onError();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		task.onFinished();
	}
}
