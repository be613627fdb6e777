/*
 * Splash screen that waits 3 seconds, then either logs in automatically with the name and password
 * saved in shared preferences or opens the login screen. The delayed handler message 0 decides
 * which path to take. Automatic login runs on a worker thread that calls APIManager.login, saves
 * the Basic credential and user id on success, and opens the main screen. A refusal or exception
 * on that thread posts message 1, whose handler opens the login screen. Every path finishes the
 * splash activity.
 */
package com.mw.smarttrip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mw.jsonEntity.LoginReturn;
import com.mw.service.APIManager;

/**
 * @desc起始页面
 */
public class StartAnimationActivity extends BaseActivity {
	private String mLoginType = "0";//0偏好选项1登陆还是不登陆

	private String name = "";

	private String password = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_animation);
		handler.sendEmptyMessageDelayed(0, 3000);
		// Reading these after queuing message 0 is fine: the handler runs on the main thread, so
		// it cannot handle the message before onCreate returns.
		name = getSp().getString("name", "");
		password = getSp().getString("password", "");
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Auto-login runs only when neither stored value is empty and a network is up;
					// otherwise the login screen opens.
					if (!"".equals(name) && !"".equals(password) && getMyApp().isConnect()) {
						loginThread mLoginThread = new loginThread(name, password);
						mLoginThread.onStart();
					} else {
						startActivity(new Intent(StartAnimationActivity.this,
								LoginActivity.class));
						StartAnimationActivity.this.finish();
					}
					break;
				case 1:// 启动到登录页面
					startActivity(new Intent(StartAnimationActivity.this,
							LoginActivity.class));
					StartAnimationActivity.this.finish();
					break;
				default:
					break;
			}
		}
	};


	/**
	 * @desc登陆线程
	 */
	private class loginThread extends Thread {

		private String name;

		private String password;

		public loginThread(String name, String password) {
			this.name = name;
			this.password = password;
		}

		public void onStart() {
			this.start();
		}

		@Override
		public void run() {
			try {

				// Builds an HTTP Basic value, name:password in Base64. NO_WRAP keeps a trailing
				// newline out of the header value.
				String userpass = name + ":" + password;
				String base64encode = new String(Base64.encode(
						userpass.getBytes(), Base64.NO_WRAP));
				base64encode = "Basic " + base64encode;
				String baseurl = getSp().getString("baseurl", "");
				String response = APIManager.login(baseurl, name, password, base64encode);
				// A null reply or the text 0 counts as a refused login and is routed to the login
				// screen through message 1.
				if (response == null || "0".equals(response)) {
					handler.sendEmptyMessage(1);
					return;
				}

				// Stored only after the reply has passed the refusal check.
				getSp().edit().putString("base64encode", base64encode).apply();

				GsonBuilder builder = new GsonBuilder();
				Gson gson = builder.create();

				LoginReturn lg = gson.fromJson(response, LoginReturn.class);
				String id = lg.getContent().getUser_id();
				getSp().edit().putString("user_id", id).apply();
				startActivity(new Intent(StartAnimationActivity.this,
						MainActivity.class));
				StartAnimationActivity.this.finish();

			} catch (Exception e) {
				// Any exception, such as a reply without content, opens the login screen as a refused
				// login does.
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
		}
	}

}
