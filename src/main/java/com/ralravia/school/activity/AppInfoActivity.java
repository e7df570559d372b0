/*
 * Shows one app's details and opens that app's own screen on request. onCreate reads the app id
 * and short name from the launching Intent, shows the name at once, and requests the detail JSON
 * when an id is present. onSuccess stores the name, photo path and HTML text from the first row of
 * the "ds" array, and onFinished pushes whichever of them were set into the views. enterApp maps
 * the same id to a target activity.
 */
package com.ralravia.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravia.guidance.activity.GuidanceMainActivity;
import com.ralravia.school.AppHttpUrl;
import com.ralravia.school.R;
import com.ralravia.school.cloud.BkActivity;
import com.ralravia.school.cloud.GkkActivity;
import com.ralravia.school.cloud.JpkcActivity;
import com.ralravia.school.cloud.JzxxActivity;
import com.ralravia.school.cloud.SelfStudyActivity;
import com.ralravia.school.cloud.SkActivity;
import com.ralravia.utils.AsynHttp;
import com.ralravia.utils.HttpTask;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfoActivity extends BaseActivity{
	private TextView tvTitle;
	private ProgressBar loadingPB;
	private TextView tvContent;
	private ImageView ivPhoto;
	/**
	 * Stays -1 when the Intent has no "appID" extra; that skips the detail request and makes
	 * enterApp show the not-available toast.
	 */
	int appId;
	String appName;
	private String photoURL;
	private String htmlContext;
	String appLittleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info);
        tvTitle = findViewById(R.id.tv_title);
        loadingPB=findViewById(R.id.progressBar);
        tvContent = findViewById(R.id.tv_context);
        ivPhoto= findViewById(R.id.iv_photo);
        appId = getIntent().getIntExtra("appID", -1);
        appLittleName = getIntent().getStringExtra("appName");
        tvTitle.setText(appLittleName);
        if(appId != -1){
        	getAppInfo(appId);
        }
        
    }
    
    public void getAppInfo(int appId) {
		String path=AppHttpUrl.APPHOSTURL+"/api/appdetail.ashx"+"?id="+appId;
		new AsynHttp(new HttpTask(path,null){

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonobj = new JSONObject(result);
					if(jsonobj!=null){
						JSONArray ds =jsonobj.optJSONArray("ds");
						// An empty or missing "ds" leaves the fields null without any error, so
						// the screen keeps the name from the Intent and shows no photo or text.
						if(ds!=null&&ds.length()>0){
							JSONObject demo =ds.optJSONObject(0);
							// optString returns an empty string for an absent key, so once a row
							// is read these fields are non-null even when the server omits them.
							appName = demo.optString("AppName");
							photoURL = demo.optString("AppPhoto");
							htmlContext =  demo.optString("AppContext");
						}
					}else{
						showError();
					}
	             } catch (Exception e) {
	                e.printStackTrace();
	                showError();
	             }
			}

			@Override
			public void onError() {
				showError();
			}

			@Override
			public void onFinished() {
				// Only non-null fields overwrite the views; the photo path is relative and is
				// joined to the app host before loading.
				loadingPB.setVisibility(View.INVISIBLE);
				if(appName != null){
					tvTitle.setText(appName);
				}
				if(photoURL != null){
					Picasso.with(AppInfoActivity.this).load(AppHttpUrl.APPHOSTURL+photoURL).into(ivPhoto);
				}
				if(htmlContext != null){
					tvContent.setText(Html.fromHtml(htmlContext));
				}
			}
			
		});
    } 
    
    public void showError(){
    	// Posts to the UI thread, so it can be called from any callback thread.
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				loadingPB.setVisibility(View.INVISIBLE);
				Toast.makeText(AppInfoActivity.this, R.string.page_load_error, Toast.LENGTH_LONG).show();
			}
		});
    }
    
    // 根据应用编号打开对应的页面
    public void enterApp(View v){
    	Intent intent = new Intent();
    	boolean isExist = true;
    	// Several ids share a screen: 9 and 24 open JzxxActivity, 7 and 21 open BkActivity, and 42
    	// and 43 open JpkcActivity. Any id not listed, for example 5, leaves isExist false and
    	// shows a toast instead.
    	switch (appId) {
		case 9:
			intent.setClass(this, JzxxActivity.class);
			break;
		case 24:
			intent.setClass(this, JzxxActivity.class);
			break;
		case 6:
			intent.setClass(this, GkkActivity.class);
			break;
		case 7:
			intent.setClass(this, BkActivity.class);
			break;
		case 21:
			intent.setClass(this, BkActivity.class);
			break;
		case 17:
			intent.setClass(this, SkActivity.class);
			break;
		case 3:
			intent.setClass(this, SelfStudyActivity.class);
			break;	
		case 42:
			intent.setClass(this, JpkcActivity.class);
			break;
		case 43:
			intent.setClass(this, JpkcActivity.class);
			break;
		case 41:
			intent.setClass(this, GuidanceMainActivity.class);
			break;	
		default:
			isExist = false;
		}
    	if(isExist){
    		startActivity(intent);
    	}else{
    		Toast.makeText(AppInfoActivity.this,"您暂时不能查看该产品" , Toast.LENGTH_SHORT).show();
    	}
    	
    }
    
    public void back(View v){
    	finish();
    }

}
