/*
 * Settings screen that, on creation, shows its layout without a title bar and sends clicks from
 * the back button and two setting rows to its own onClick. It displays the version name obtained
 * from the application object, and onClick finishes the activity when the back button is pressed.
 */
package com.mw.smarttrip;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @desc设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after content has
		// been added throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		ImageView mBack = (ImageView) findViewById(R.id.nav_settings_back);
		mBack.setOnClickListener(this);
		RelativeLayout nav_settings_alarm_setting = (RelativeLayout) findViewById(R.id.nav_settings_alarm_setting);
		nav_settings_alarm_setting.setOnClickListener(this);
		RelativeLayout nav_settings_phone_refresh = (RelativeLayout) findViewById(R.id.nav_settings_phone_refresh);
		nav_settings_phone_refresh.setOnClickListener(this);

		TextView tv_listitem_multiline_info = (TextView) findViewById(R.id.tv_listitem_multiline_info);
		tv_listitem_multiline_info.setText("当前版本："+getMyApp().getVersion());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.nav_settings_back:
				finish();
				break;

		}
	}

}
