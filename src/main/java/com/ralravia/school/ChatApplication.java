/*
 * Application subclass that publishes itself through a static instance when onCreate runs. It
 * keeps the logged-in User and a list of activities added and removed through addActivity and
 * removeActivity. getInstance returns null until onCreate has run, so nothing may use it earlier.
 */
package com.ralravia.school;

import android.app.Activity;
import android.app.Application;

import com.ralravia.chat.domain.User;

import java.util.LinkedList;
import java.util.List;

public class ChatApplication extends Application {
	private static ChatApplication instance;
	// 登录用户，由登录页面设置
	private User user_2;
	// 打开的页面
	private List<Activity> activities = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static ChatApplication getInstance() {
		return instance;
	}

	public User getUser_2() {
		return user_2;
	}

	public void setUser_2(User user_2) {
		this.user_2 = user_2;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
