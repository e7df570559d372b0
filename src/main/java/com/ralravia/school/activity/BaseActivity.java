/*
 * Base activity that registers each instance with ChatApplication in onCreate and removes it in
 * onDestroy. It fixes the orientation by device type and makes the window full screen and
 * untitled. Subclasses must call super.onCreate before setContentView, because
 * requestWindowFeature fails once content has been set.
 */
package com.ralravia.school.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ralravia.school.ChatApplication;
import com.ralravia.utils.Tools;

public class BaseActivity extends Activity{
    // 拦截Home键用的窗口标志
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatApplication.getInstance().addActivity(this);
     // 平板横屏，手机竖屏
		if (Tools.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(  
		        WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED,   
				FLAG_HOMEKEY_DISPATCHED); 
    }
    @Override
    public void onAttachedToWindow() {
        // 4.0 起窗口添加后不能再改类型，只在此前借 TYPE_KEYGUARD 拦截Home键
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_KEYGUARD);
        }
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onResume(){
        super.onResume() ;
       
    }
    
    @Override
    protected void onPause(){
        super.onPause() ;
        
    }
    
    @Override
    protected void onDestroy(){
        // Unregistering here pairs with the addActivity in onCreate, so the application's list
        // drops each activity as it is destroyed.
        ChatApplication.getInstance().removeActivity(this);
        super.onDestroy() ;
    }
}
