/*
 * Shows the about layout without a title bar; its only listener is the back button, and any click
 * closes the screen.
 */
package com.mw.smarttrip;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * @desc关于我们界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		findViewById(R.id.nav_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
