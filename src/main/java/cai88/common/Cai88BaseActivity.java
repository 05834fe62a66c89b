/*
 * Base activity that prepares shared helpers (a context reference, a string map and a Gson that
 * leaves HTML characters unescaped), paints the action bar and status bar, then calls the subclass
 * hooks in a fixed order: initView, initData, initListener and loadContent. The fields are
 * assigned before any hook runs, so every hook can use them. The Up arrow closes the activity, and
 * onDestroy calls releaseResources after the platform teardown. Service calls are passed straight
 * to RequestExecutor with the caller's callbacks.
 */
package cai88.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cai88.views.LoadingView;

import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public abstract class Cai88BaseActivity extends AppCompatActivity{
	protected ProgressDialog progressDialog;
	protected LoadingView loadingView;
	protected HashMap<String, String> valueMap;
	protected Gson gson;
	protected Context context;
	public boolean loaded = false;
	public String title = "";
	public int mode = 0;



	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		valueMap = new HashMap<String, String>();
		gson = new GsonBuilder().disableHtmlEscaping().create();
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setHomeAsUpIndicator(R.drawable.back_btn); //setting custom drawable
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.NewRedTheme)));
		}

		// Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
		// default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.parseColor("#e03e3f"));
		}

		// Views come first so that data and listener setup can reference them, and loadContent
		// runs only after everything is wired.
		initView();
		initData();
		initListener();
		loadContent();


	}


	
	protected abstract void initView();
	protected abstract void initData();
	protected abstract void initListener();
	protected abstract void loadContent();
	protected abstract void releaseResources();



	
	//通用的service请求方法
	public <T> void executeRequest(ServiceRequest<T> request, SuccessCallback<T> successCallback, ErrorCallback<T> errorCallback) {
		RequestExecutor.execute(request, successCallback, errorCallback);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		// The home/up arrow finishes this activity rather than navigating to a declared parent.
		case android.R.id.home:
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}


		return ret;
	}

	

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// releaseResources runs after super.onDestroy, so subclasses release their own objects
		// once the platform has torn the activity down.
		releaseResources();
	}
}
