/*
 * Shows the login screen, restores saved credentials and the server choice from preferences, and
 * logs in on a background thread. On first run, and whenever the type label is tapped, a
 * type-select dialog is shown. Its answer comes back through onSelectComplete, which stores the
 * server URL, address, port and label used later by the login call and by startMyService. A login
 * click validates the fields and starts loginThread, which sends a Basic credential to
 * APIManager.login. On success the thread saves the user id and credentials and opens
 * MainActivity. It reports back through handler: message 1 shows the error dialog, while message 2
 * only hides the progress bar.
 */
package com.mw.smarttrip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mw.jsonEntity.LoginReturn;
import com.mw.service.APIManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener, SelectListener{
	private EditText mEtUserName, mEtPwd;
	/**
	 * Parallel arrays: the spinner shows mSpinnerSrc and the selected position indexes mSpinnerSc,
	 * so position 1 gives "1".
	 */
	private static final String[] mSpinnerSrc = { "用户登录", "单车登录" };
	private static final String[] mSpinnerSc = { "0", "1" };
	private CheckBox mcbrp;
	private ProgressBar progressBar1;
	private String mLoginType = "0";
	private TextView tvSelectType;
	private String name = "", password = "", logintype;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.INVISIBLE);
		Button mBtnLogin = (Button) findViewById(R.id.btnLogin);
		mBtnLogin.setOnClickListener(this);

		mEtUserName = (EditText) findViewById(R.id.etUserName);
		mEtPwd = (EditText) findViewById(R.id.etPwd);

		// Empty defaults leave the fields blank before any login. The password is stored as ""
		// when remember-password was off, so that field stays blank too.
		name = getSp().getString("name", "");
		password = getSp().getString("password", "");

		mEtUserName.setText(name);
		mEtPwd.setText(password);


		// -----------------------------以下为spinner设置-----------------------------
		Spinner mSpinner = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mSpinnerSrc);
		mArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mArrayAdapter);
		mSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());

		mcbrp = (CheckBox) findViewById(R.id.cbrp);
		boolean flag = getSp().getBoolean("rememberPassword", false);
		mcbrp.setChecked(flag);


		//---------------------------类型选择----------------------------------------
		tvSelectType = (TextView) findViewById(R.id.tv_type_select);
		tvSelectType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TypeSelectFragment typeDialog = new TypeSelectFragment();
				typeDialog.setCancelable(false);
				typeDialog.show(getFragmentManager(), "typeDialog");
			}
		});
		// FirstInit stays true until a server type is chosen in onSelectComplete, so the
		// non-cancelable dialog reappears on each launch until then. Afterwards the stored label
		// is restored instead.
		boolean firstInit = getSp().getBoolean("FirstInit", true);
		if (firstInit) {
			TypeSelectFragment typeDialog = new TypeSelectFragment();
			typeDialog.setCancelable(false);
			typeDialog.show(getFragmentManager(), "typeDialog");
		}else {
			tvSelectType.setText(getSp().getString("type", null));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnLogin:
				// The progress bar is shown before the checks run, so each failing check must hide
				// it again before breaking out of the switch.
				if (getMyApp().isConnect()) {
					progressBar1.setVisibility(View.VISIBLE);
					name = mEtUserName.getText().toString();
					password = mEtPwd.getText().toString();
					if ("".equals(name)) {
						new AlertDialog.Builder(this).setTitle("错误")
								.setMessage("用户名不能为空")
								.setPositiveButton("确定", null).setCancelable(false)
								.show();
						progressBar1.setVisibility(View.INVISIBLE);
						break;
					}
					if ("".equals(password)) {
						new AlertDialog.Builder(this).setTitle("错误")
								.setMessage("密码不能为空")
								.setPositiveButton("确定", null).setCancelable(false)
								.show();
						progressBar1.setVisibility(View.INVISIBLE);
						break;
					}
					if ("请选择服务器平台".equals(logintype)) {
						new AlertDialog.Builder(this)
								.setTitle("错误")
								.setCancelable(false)
								.setMessage("请选择服务器平台")
								.setPositiveButton("确定",null).show();
						progressBar1.setVisibility(View.INVISIBLE);
						break;
					}
					// onStart here is loginThread's own method and calls Thread.start, so run
					// executes off the UI thread.
					new loginThread(name, password).onStart();
				} else {
					{
						new AlertDialog.Builder(this).setTitle("错误")
								.setCancelable(false)
								.setMessage("网络异常，请检查网络连接")
								.setPositiveButton("确定", null).show();
						progressBar1.setVisibility(View.INVISIBLE);
					}
				}
				break;
		}
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views. The login thread only sends it message codes.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					new AlertDialog.Builder(LoginActivity.this).setTitle("错误")
							.setMessage("用户名密码错误").setCancelable(false)
							.setPositiveButton("确定", null).show();

					progressBar1.setVisibility(View.INVISIBLE);
					break;
				case 2: {
					progressBar1.setVisibility(View.INVISIBLE);
					break;
				}
			}

		}
	};
	private class loginThread extends Thread {
		private String name;
		private String password;
		loginThread(String name, String password) {
			this.name = name;
			this.password = password;
		}

		void onStart() {
			start();
		}

		@Override
		public void run() {
			try {

				// Builds an HTTP Basic value: for name "a" and password "b", "a:b" encodes to
				// "YTpi", giving "Basic YTpi". NO_WRAP keeps the encoded part on one line with no
				// trailing newline.
				String userpass = name + ":" + password;
				String base64encode;
				base64encode = new String(Base64.encode(userpass.getBytes(),
						Base64.NO_WRAP));
				base64encode = "Basic " + base64encode;
				String baseurl = getSp().getString("baseurl", "");

				String response = APIManager.login(baseurl, name, password, base64encode);
				// A null or "0" reply counts as bad credentials. Anything else is parsed as
				// LoginReturn JSON, and a parse failure or missing content lands in the catch and
				// shows the same error.
				if (response == null || "0".equals(response)) {
					handler.sendEmptyMessage(1);
				} else {
					// Nothing is written to preferences before the reply is accepted, so a failed
					// login leaves the earlier stored values intact.
					getSp().edit().putString("base64encode", base64encode).apply();
					GsonBuilder builder = new GsonBuilder();
					Gson gson = builder.create();
					LoginReturn lg = gson.fromJson(response, LoginReturn.class);
					String id = lg.getContent().getUser_id();

					getSp().edit().putString("user_id", id).apply();
					getSp().edit().putString("name", mEtUserName.getText().toString()).apply();
					// Without remember-password the stored password is cleared to "". This makes
					// startMyService fall back to the password passed in its call.
					if (mcbrp.isChecked()) {
						getSp().edit().putString("password", mEtPwd.getText().toString()).apply();
						getSp().edit().putBoolean("rememberPassword", true).apply();
					} else {
						getSp().edit().putString("password", "").apply();
						getSp().edit().putBoolean("rememberPassword", false).apply();
					}
					// Message 2 hides the progress bar on the main thread. MainActivity then
					// receives the typed name and password as extras.
					handler.sendEmptyMessage(2);
					Intent intent = new Intent();
					intent.putExtra("name", name);
					intent.putExtra("password", password);
					intent.setClass(LoginActivity.this, MainActivity.class);
					startActivity(intent);
					LoginActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}

		}

	}

	private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int position,
									long id) {
			mLoginType = mSpinnerSc[position];
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
	@Override
	public void onSelectComplete(String string) {
		// Each known type writes several settings: FirstInit false, a cartype number and the label
		// restored in onCreate. It also writes the HTTPS base URL read by the login thread, and
		// the address and port that startMyService sends. An unrecognised string writes nothing,
		// so FirstInit stays true and the dialog returns on the next launch.
		switch (string){
			case "car":
				tvSelectType.setText("点击选择<智程·车辆>服务器");
				getSp().edit().putBoolean("FirstInit", false).apply();
				getSp().edit().putInt("cartype", 0).apply();
      			getSp().edit().putString("type","点击选择<智程·车辆>服务器").apply();
				getSp().edit().putString("baseurl", "https://203.0.113.8:8898/").apply();
				getSp().edit().putString("ip_edwg", "203.0.113.8").apply();
				getSp().edit().putInt("post_edwg", MyApplication.POST).apply();
				break;
			case "transportation":
				tvSelectType.setText("点击选择<两客一危>服务器");
				getSp().edit().putBoolean("FirstInit", false).apply();
				getSp().edit().putString("type", "智程·两客一危").apply();
				getSp().edit().putInt("cartype", 2).apply();
				getSp().edit().putString("baseurl", "https://203.0.113.24:5209/").apply();
				getSp().edit().putString("ip_edwg", "203.0.113.24").apply();
				getSp().edit().putInt("post_edwg", 5204).apply();
				break;
			case "muck":
				tvSelectType.setText("点击选择<渣土车>服务器");
				getSp().edit().putBoolean("FirstInit", false).apply();
				getSp().edit().putString("type","点击选择<渣土车>服务器").apply();
				getSp().edit().putInt("cartype", 3).apply();
				getSp().edit().putString("baseurl", "https://203.0.113.20:6026/").apply();
				getSp().edit().putString("ip_edwg", "203.0.113.20").apply();
				getSp().edit().putInt("post_edwg", 6025).apply();
				break;
			case "lease":
				tvSelectType.setText("点击选择<租赁>服务器");
				getSp().edit().putBoolean("FirstInit", false).apply();
				getSp().edit().putString("type", "点击选择<租赁>服务器").apply();
				getSp().edit().putInt("cartype", 4).apply();
				getSp().edit().putString("baseurl", "https://203.0.113.8:7106/").apply();
				getSp().edit().putString("ip_edwg", "203.0.113.18").apply();
				getSp().edit().putInt("post_edwg", 7108).apply();
				break;
		}
	}

}
