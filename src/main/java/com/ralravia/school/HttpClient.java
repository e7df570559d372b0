/*
 * Wraps Apache HttpClient 4 with two helpers: one POSTs a map as a URL-encoded form in a chosen
 * charset, and one sends a GET. Each returns the raw response for the caller to read. The class
 * also keeps platform and registration addresses; the registration ones are a non-final host plus
 * relative paths to be joined to it.
 */
package com.ralravia.school;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * This class shares its simple name with the Commons HttpClient, which is why the upload classes
 * in this package write that one out in full.
 */
public class HttpClient {
	
	//流媒体平台获取学校信息url
	public static final String GETURL = "http://platform.example/kapi/login_client";
	public static final String GETREGISTERURL = "http://platform.example/kapi/get_reg_domain";
	public static final String APK_DOWNLOAD_URL = "http://school.example/CloudSchool.apk";
	public static final String GET_SERVER_VERSION = "http://school.example/CloudSchool.ashx";
	
	public static String REGISTER_HOSTURL="http://203.0.113.10:8099";                               //注册服务器地址
	//注册服务器url
	public static String REGISTER_URL="/kapi/reg";                               //注册url
	public static String GET_SCHOOLS="/kapi/get_school_list";                    //获取学校信息
	public static String GET_GRADES="/kapi/get_nj_list";                         //获取年级信息
	public static String GET_CLASSES="/kapi/get_bj_list";                        //获取班级信息
	public static String COMPLETE_INFO="/kapi/chg_info";                         //补充信息
	/**
	 * Post方式请求服务器获取数据
	 * 
	 * @param param 键值对参数
	 * @param path 请求地址
	 * @param enc 字符编码
	 * @return HttpResponse
	 */
	public HttpResponse postParam(HashMap<String, String> param,String path,String enc) throws Exception{
		// A null or empty map still produces a POST, with an empty form body.
		List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
		//post模式提交服务器数据
		if (param != null && !param.isEmpty()){
			for (Map.Entry<String, String> entry : param.entrySet()) {
				paramPairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		
		//网络传输的是字节流而不是字符串，对于中文字符串来说，由于Java使用的是Unicode编码，
		//而Unicode对于网络传输来说太浪费流量了，这时必须指定字符编码
		UrlEncodedFormEntity entitydata = new UrlEncodedFormEntity(paramPairs,enc);//要加编码，要不然中文不支持
		// An unsupported enc name has already thrown from the entity constructor before this
		// request exists.
		HttpPost post = new HttpPost(path);
		post.setEntity(entitydata);
		// A fresh client is created on every call and library default timeouts apply, so the call
		// blocks until the server answers or the connection fails.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(post);
		return response;	
	}
	/**
	 * GET方式请求服务器获取数据
	 * 
	 * @param path 请求地址
	 * @return HttpResponse
	 */
	public HttpResponse httpGet(String path) throws Exception{
		HttpGet request = new HttpGet();	
		// A path that is not a valid URI, such as one with an unencoded space, throws here before
		// any request is made.
		request.setURI(new URI(path));
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(request);
		return response;
	}
}
