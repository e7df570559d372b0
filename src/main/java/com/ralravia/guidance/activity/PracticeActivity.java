package com.ralravia.guidance.activity;

import com.ralravia.school.activity.BaseActivity;

// 练习页面
public class PracticeActivity extends BaseActivity {
	// 当前打开的练习编号
	public static String id;
}
