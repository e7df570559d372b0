/*
 * Lists the apps offered to the logged-in user in a grid and opens AppInfoActivity for a tapped
 * app. onActivityCreated turns the user's role name and unit into a number, which is sent as the n
 * query parameter. getMarketApps clears the shared list on start and fills it from the "ds" array.
 * When finished, it either creates the adapter on that same list or tells the adapter the data
 * changed. The tapped item's id and name go to AppInfoActivity as the "appID" and "appName"
 * extras.
 */
package com.ralravia.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ralravia.chat.domain.User;
import com.ralravia.school.AppHttpUrl;
import com.ralravia.school.ChatApplication;
import com.ralravia.school.R;
import com.ralravia.school.adapter.AppsGridAdapter;
import com.ralravia.school.domain.APPDemo;
import com.ralravia.utils.AsynHttp;
import com.ralravia.utils.HttpTask;
import com.ralravia.widget.WaitProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppMarketFragment extends Fragment {
	private GridView gvapps;
	private ArrayList<APPDemo> apps;
	private User user;
	/**
	 * Starts at 0; a role other than the three checked keeps it 0, and the request is still sent
	 * with n=0.
	 */
	int userType;
	AppsGridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_marget, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gvapps = getView().findViewById(R.id.gv_apps);
		apps = new ArrayList<APPDemo>();
		user = ChatApplication.getInstance().getUser_2();
		if(user != null){
			if("教研员".equals(user.getRole_name())){
				userType = 1;
			}else if("教师".equals(user.getRole_name())){
				// A teacher or student with a null or empty unit name gets the lower number, 2 or
				// 4; one with a unit gets 3 or 5.
				if(user.getUnit_name() == null || user.getUnit_name().isEmpty()){
					userType = 2;
				}else{
					userType = 3;
				}
			}else if("学生".equals(user.getRole_name())){
				if(user.getUnit_name() == null || user.getUnit_name().isEmpty()){
					userType = 4;
				}else{
					userType = 5;
				}
			}
			// With no user no request is made, yet the click listener below is still set on the
			// empty grid.
			getMarketApps(userType);
		}
		gvapps.setOnItemClickListener(new AppInfoListener());
	}
	
	public void reloadData(View v) {
		getMarketApps(userType);
	}

	// 获取应用列表
	public void getMarketApps(int userType) {
		String path = AppHttpUrl.APPHOSTURL + "/api/apptel_market.ashx" + "?n="
				+ userType;
		new AsynHttp(new HttpTask(path, null) {

			@Override
			public void onStart() {
				WaitProgressDialog.show(getActivity(), true, true);
				// The list is cleared before the reply arrives, so a failed reload does not keep
				// the old entries in the list.
				apps.clear();
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonobj = new JSONObject(result);
					JSONArray ds = jsonobj.optJSONArray("ds");
					if (ds != null && ds.length() > 0) {
						// An exception part way through keeps the rows already added and shows the
						// error toast.
						for (int i = 0; i < ds.length(); i++) {
							JSONObject demo = ds.optJSONObject(i);
							String name = demo.optString("AppName");
							int id = demo.optInt("ID");
							APPDemo app = new APPDemo(id, name);
							apps.add(app);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showError();
				}
			}

			@Override
			public void onError() {
				WaitProgressDialog.hideDialog();
				showError();
			}

			@Override
			public void onFinished() {
				WaitProgressDialog.hideDialog();
				// 首次进入页面时加adapter，刷新时调用adapter 的notifyDataSetChanged()方法
				if (adapter == null) {
					// The adapter holds this same list object, which is why clearing and refilling
					// apps followed by notifyDataSetChanged is enough to refresh it.
					adapter = new AppsGridAdapter(getActivity(), apps);
					gvapps.setAdapter(adapter);

				} else {
					adapter.notifyDataSetChanged();
				}
			}

		});
	}

	public void showError() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getActivity(), R.string.page_load_error, Toast.LENGTH_LONG).show();
			}
		});

	}
	
	private class AppInfoListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), AppInfoActivity.class);
			intent.putExtra("appID", ((APPDemo)parent.getItemAtPosition(position)).getAppID());
			intent.putExtra("appName", ((APPDemo)parent.getItemAtPosition(position)).getName());
			startActivity(intent);
		}
		
	}

}
