package com.ralravia.guidance.activity;

import com.ralravia.school.activity.BaseActivity;

// 导学模块首页
public class GuidanceMainActivity extends BaseActivity {
}
