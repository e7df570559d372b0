/*
 * Uploads the current user's portrait image to the chat server as a multipart POST with the user's
 * id and type, reporting each stage to the given Handler. It sends what 2 before connecting. On
 * success it sends what 1 with the reply text in obj. It sends what 0 when the reply is exactly
 * "err", when the status is not 200, or when an exception occurs.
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

public class ImageUpload implements Runnable{

	private File imageFile;
	private Handler handler;
	public ImageUpload(File imageFile, Handler handler){
		this.imageFile = imageFile;
		this.handler = handler;
	}
	@Override
	public void run() {
		// Sent before the request starts, so the receiver gets it even if the upload later fails.
		Message msg = handler.obtainMessage();
		msg.what = 2;
		handler.sendMessage(msg);
		String targetURL = ChatHttpUrl.HOSTURL+ChatHttpUrl.UPLOAD_PORTRAIT;
		PostMethod filePost = new PostMethod(targetURL);
		// 通过以下方法可以模拟页面参数提交
		try {

			Part[] parts ={	new FilePart("logo",imageFile), // 文件,后台的字段是logo,第二个参数是文件
			// 普通的String数据
			new StringPart("user_id", String.valueOf(ChatApplication.getInstance().getUser_2().getId())),
			 // 普通的String数据
			new StringPart("user_type",String.valueOf(ChatApplication.getInstance().getUser_2().getUsertype()))

			};

			filePost.setRequestEntity(new MultipartRequestEntity(parts,
					filePost.getParams()));
			org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(15000);
			int status = client.executeMethod(filePost);
			System.out.println(status);
			if (status == HttpStatus.SC_OK) {
				String response = filePost.getResponseBodyAsString();
				System.out.println(response);
				if("err".equals(response)){
					msg = handler.obtainMessage();
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = response;
					handler.sendMessage(msg);
				}
			} else {
				// The image file is deleted on a non-200 status and on exceptions, but kept after
				// an "err" reply or a success.
				imageFile.delete();
				msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			imageFile.delete();
			msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);
			ex.printStackTrace();
		} finally {
			filePost.releaseConnection();
		}
	}


}
