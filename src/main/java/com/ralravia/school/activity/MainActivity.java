/*
 * Start screen: onCreate inflates activity_main, and reloadData forwards the layout's click to the
 * AppMarketFragment found under fragment_market. If that fragment is missing, the call throws a
 * NullPointerException.
 */
package com.ralravia.school.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralravia.school.R;

// 启动页，显示应用市场
public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	// 布局中 android:onClick 调用到这里，交给 fragment
	public void reloadData(View v) {
		((AppMarketFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_market)).reloadData(v);
	}
}
