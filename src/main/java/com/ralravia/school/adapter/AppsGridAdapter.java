/*
 * Adapts a list of APPDemo items to a GridView and shows each one as a centred, padded TextView
 * with the app name; item ids are simply the positions.
 */
package com.ralravia.school.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralravia.school.domain.APPDemo;

import java.util.ArrayList;

public class AppsGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<APPDemo> apps;

	public AppsGridAdapter(Context context, ArrayList<APPDemo> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes any recycled view is a TextView this adapter built; on first use
		// convertView is null and a new one is created.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(10, 30, 10, 30);
		}
		// Text is set on every call, fresh or recycled, so a reused view never keeps an old app
		// name.
		tv.setText(apps.get(position).getName());
		return tv;
	}
}
