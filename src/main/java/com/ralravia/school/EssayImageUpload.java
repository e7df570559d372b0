/*
 * Uploads one essay photo from external storage to the guidance server as a multipart POST, and is
 * meant to run on a worker thread through Runnable. The photo is found at a fixed path built from
 * the logged-in user's id, PracticeActivity.id and the title id. It is sent together with the user
 * id, paper id and title id as text fields. Nothing reaches the caller: the server reply and any
 * error are only printed.
 */
package com.ralravia.school;

import android.os.Environment;

import com.ralravia.guidance.activity.PracticeActivity;

import java.io.File;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class EssayImageUpload implements Runnable{
	private String paperid;
	private String titleID;
	public EssayImageUpload(String paperid,String titleID){
		this.paperid=paperid;
		this.titleID = titleID;
	}
	@Override
	public void run() {
		//制定相应路径的作文图片
		File targetFile =new File(Environment
				.getExternalStorageDirectory().getPath()
				+ "/campusChat/essay/" 
				+ ChatApplication.getInstance().getUser_2().getId() 
				+ PracticeActivity.id 
				+ titleID 
				+ ".jpg");
		// A missing photo skips the upload silently; nothing is sent or reported.
		if(targetFile!=null&&targetFile.exists()){
			String targetURL = GuidanceHttpUrl.HOSTURL+GuidanceHttpUrl.GUIIMAGEUPLOAD;
			PostMethod filePost = new PostMethod(targetURL);
			// 通过以下方法可以模拟页面参数提交
			try {
				Part[] parts ={
						//文件, 后台的字段是u_photo, 第二个参数是文件
						new FilePart("u_photo",targetFile),
						//普通的String数据
						new StringPart("userID",String.valueOf(ChatApplication.getInstance().getUser_2().getId())),
						new StringPart("Type", "5"),
						//普通的String数据
						new StringPart("pagerID",paperid),
						//普通的String数据
						new StringPart("titleID",titleID)
				};
	
				
				filePost.setRequestEntity(new MultipartRequestEntity(parts,
						filePost.getParams()));
				org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
				client.getHttpConnectionManager().getParams()
						.setConnectionTimeout(15000);
				int status = client.executeMethod(filePost);
				if (status == HttpStatus.SC_OK) {
					String response = filePost.getResponseBodyAsString();
					System.out.println(response);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs on every path, failures included, so the connection is always released back
				// to the client.
				filePost.releaseConnection();
			}
		}
	}
}
