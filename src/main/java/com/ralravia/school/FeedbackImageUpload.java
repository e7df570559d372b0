/*
 * Uploads a feedback image to the guidance share endpoint as a multipart POST carrying sender and
 * receiver ids, then reports the outcome through the given Handler. Message what 4 carries the
 * server's reply text in obj. What 5 is sent for a reply of exactly "0", for a non-200 status and
 * for any exception. In each of those what 5 cases the local image file is deleted first.
 */
package com.ralravia.school;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class FeedbackImageUpload implements Runnable {

	private String imageFilepath;
	private Handler handler;
	private String fromID;
	private String toID;
	public FeedbackImageUpload(String imageFilepath, Handler handler, String fromID, String toID) {
		this.imageFilepath = imageFilepath;
		this.handler = handler;
		this.fromID = fromID;
		this.toID = toID;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		String targetURL = GuidanceHttpUrl.HOSTURL+GuidanceHttpUrl.GUISHARE;
		// The file is not checked for existence here; a missing file makes FilePart throw, which
		// lands in the catch and yields what 5.
		File targetFile = new File(imageFilepath);
		PostMethod filePost = new PostMethod(targetURL);
		try {
			Part[] parts = {// 文件,后台的字段是u_photo,第二个参数是文件
			 new FilePart("u_photo", targetFile),
			 // 普通的String数据
			 new StringPart("fromID", fromID),
			 // 普通的String数据
			new StringPart("toID",toID)

			};

			filePost.setRequestEntity(new MultipartRequestEntity(parts,
					filePost.getParams()));
			org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(15000);
			int status = client.executeMethod(filePost);
			if (status == HttpStatus.SC_OK) {
				String response = filePost.getResponseBodyAsString();
				System.out.println("upload feedback image response:" + response);
				// Only the exact body "0" takes this branch; any other 200 reply, even an empty
				// one, is forwarded as what 4.
				if("0".equals(response)){
					targetFile.delete();
					msg = handler.obtainMessage();
					msg.what = 5;
					handler.sendMessage(msg);
				}else{
					msg = handler.obtainMessage();
					msg.obj = response;
					msg.what = 4;
					handler.sendMessage(msg);
			}
			} else {
				targetFile.delete();
				msg = handler.obtainMessage();
				msg.what = 5;
				handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			targetFile.delete();
			msg = handler.obtainMessage();
			msg.what = 5;
			handler.sendMessage(msg);
			ex.printStackTrace();
		} finally {
			filePost.releaseConnection();
		}
	}

}
