package com.ralravia.school.cloud;

import com.ralravia.school.activity.BaseActivity;

// 云校园其它模块的页面
public class SkActivity extends BaseActivity {
}
