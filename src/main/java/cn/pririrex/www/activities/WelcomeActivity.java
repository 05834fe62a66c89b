/*
 * Launch screen that shows a splash ad and then opens MainActivity. On API 23 and above it first
 * checks phone-state, storage and location permissions and loads the ad only once all are granted;
 * otherwise it opens the app's settings page and closes. If no ad arrives it fetches a welcome
 * image from the server and moves on after a short delay. Navigation can come from ad dismissal,
 * the skip button, a six-second timeout or the image fallback; the timeout, dismissal and image
 * paths check the navigated flag, which goToMain sets, before leaving.
 */
package cn.pririrex.www.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import cn.pririrex.www.entities.AdImageInfo;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.advertisement.GdtAdIds;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ViewClickListener;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 *         启动页
 */
@Deprecated
public class WelcomeActivity extends Activity implements SplashADListener {
	ImageView logoView;
	AQuery aq;
	private final boolean launched = false;
	/**
	 * Set by goToMain and onDestroy, so late timeout, ad or network callbacks do not start
	 * MainActivity again.
	 */
	boolean navigated = false;
	/**
	 * Cleared in onPause; a true value at the start of onResume means jumpIfResumed set it while
	 * the screen was away.
	 */
	public boolean resumed = false;

	private SplashAD splashAd;
	private RelativeLayout splashContainer;
	private TextView skipView;
	private Handler handler;
	private Runnable skipRunnable;

	private final String skipTextFormat = "点击跳过 %d";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When another activity sits below this one in its task, the screen closes at once and
		// nothing below runs.
		if (!isTaskRoot()) {
			finish();
			return ;
		}

		setContentView(R.layout.activity_welcome);

		// 统计应用被打开的次数
		MobclickAgent.onEvent(getApplicationContext(), "welcomeCount");

		aq = new AQuery(this);

		splashContainer = (RelativeLayout) this.findViewById(R.id.splash_container);
		skipView = (TextView) findViewById(R.id.skip_view);

		skipView.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				goToMain();
			}
		});

		initViews();

		if (Build.VERSION.SDK_INT >= 23) {
			checkAndRequestPermissions();
		} else {
			loadSplashAd(this, splashContainer, skipView, this);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermissions() {
		List<String> lackedPermission = new ArrayList<String>();
		if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// 权限都已经有了，那么直接调用SDK
		if (lackedPermission.size() == 0) {
			loadSplashAd(this, splashContainer, skipView, this);
		} else {
			// 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// 1024 is the request code that onRequestPermissionsResult matches.
			requestPermissions(requestPermissions, 1024);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A different request code or any denied permission takes the settings branch and closes
		// this screen.
		if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
			loadSplashAd(this, splashContainer, skipView, this);
		} else {
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * 拉取开屏广告。
	 *
	 * @param activity        展示广告的activity
	 * @param adContainer     展示广告的大容器
	 * @param skipContainer   自定义的跳过按钮
	 * @param adListener      广告状态监听器
	 */
	private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer,
									 SplashADListener adListener) {
		// No other call is made on splashAd; the ad's progress comes back through this class's
		// SplashADListener methods.
		splashAd = new SplashAD(activity, adContainer , skipContainer, GdtAdIds.appId, "YOUR_GDT_SPLASH_POS_ID", adListener, 5000);
	}

	/**
	 * Returns false at the first PERMISSION_DENIED entry; an empty array returns true because
	 * nothing clears res.
	 */
	private boolean allPermissionsGranted(int[] grantResults) {
		boolean res = true;
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				res = false;
				break;
			}
		}
		return res;
	}

	private void initViews() {
		logoView = (ImageView) findViewById(R.id.ivBottomLogo);
		handler = new Handler();
		// Fallback run six seconds after initViews if nothing has navigated yet; onDestroy and
		// onADClicked remove it.
		skipRunnable = new Runnable() {
			@Override
			public void run() {
				if (!navigated)
					goToMain();
			}
		};

		// 超时后直接进入主页
		handler.postDelayed(skipRunnable, 6000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacks(skipRunnable);
		}
		navigated = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: the ad is dismissed while a browser is open, jumpIfResumed sets resumed, and
		// returning here calls it again, which now opens MainActivity.
		if (resumed) {
			jumpIfResumed();
		}
		resumed = true;
	}


	final void goToMain() {
		this.navigated = true;
		startActivity(new Intent(WelcomeActivity.this, MainActivity.class));

		// overridePendingTransition follows startActivity and finish so the fade pair replaces the
		// default transition for this switch.
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and does nothing, so it cannot close the splash; the same is done for
		// KEYCODE_HOME.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * In the foreground this goes to MainActivity unless navigation already happened; in the
	 * background it only sets resumed, so the next onResume finishes the jump.
	 */
	private void jumpIfResumed() {
		if (resumed) {
			if (!navigated)
				goToMain();
		} else {
			resumed = true;
		}
	}


	@Override
	public void onADDismissed() {
		jumpIfResumed();
	}



	@Override
	public void onNoAD(AdError error) {
		// logoView.post queues the request on the main thread's message queue.
		logoView.post(new Runnable() {
			@Override
			public void run() {
				ApiClient.getInstance().getAdService().getWelcomeImages().enqueue(new ResponseCallback<AdImageInfo[]>() {
					@Override
					protected void onSuccess(Response<AdImageInfo[]> response) {
						super.onSuccess(response);
						AdImageInfo[] infos = response.body();
						// With no body or an empty array nothing navigates here, leaving the
						// six-second timeout to open MainActivity.
						if(null == infos || infos.length <= 0) {
							return;
						}
						String baseImage = infos[0].getImage();
						// Only the first entry is used; an image path containing "default" shows
						// the bundled welcome_image instead of a download.
						if(!baseImage.contains("default")) {
							int[] sizes = infos[0].getSizes();
							// The last four characters are dropped and "-<sizes[0]>.jpg" appended:
							// "img/a.png" with sizes[0] 720 gives IMAGE_SERVER + "img/a-720.jpg".
							String sourceStr = baseImage.substring(0, baseImage.length() - 4);
							StringBuffer sb = new StringBuffer(sourceStr);
							String imageUrl = ApiUrls.IMAGE_SERVER + sb.append("-" + sizes[0] + ".jpg").toString();
							com.bumptech.glide.Glide.with(getApplicationContext())
									.load(imageUrl)
									.dontAnimate()
									.placeholder(new ColorDrawable(getResources().getColor(
											R.color.White)))
									.into(aq.id(R.id.ivWelcomeImage).getImageView());
							aq.id(R.id.ivWelcomeImage).visibility(View.VISIBLE);
						} else {
							aq.id(R.id.ivWelcomeImage).getImageView().setImageResource(R.drawable.welcome_image);
							aq.id(R.id.ivWelcomeImage).visibility(View.VISIBLE);
						}

						// Either way the image stays up for 1350 ms before jumpToMain runs.
						logoView.postDelayed(() -> jumpToMain(), 1350);
					}

					void jumpToMain() {
						if (!navigated) {
							goToMain();
							navigated = true;
						}
					}

					@Override
					public void onFailure(Call<AdImageInfo[]> call, Throwable t) {
						super.onFailure(call, t);
						// A network failure opens the main screen immediately, unless it is open already.
						jumpToMain();
					}
				});
			}
		});
	}

	@Override
	public void onADPresent() {

	}


	// 广告的点击量统计一下
	@Override
	public void onADClicked() {
		MobclickAgent.onEvent(getApplicationContext(), "splashClicked");
		// 如果点击了广告，就取消超时跳转
		if (handler != null) {
			// With the timeout removed, leaving depends on onADDismissed through jumpIfResumed, or
			// on the skip button.
			handler.removeCallbacks(skipRunnable);
		}
	}

	@Override
	public void onADTick(long millisUntilFinished) {
		Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
		// Seconds are rounded, not truncated: 3400 ms shows 3 and 3600 ms shows 4.
		skipView.setText(String.format(skipTextFormat, Math.round(millisUntilFinished / 1000f)));
	}

	@Override
	public void onADExposure() {
		// 展示广告的曝光量打个点
		MobclickAgent.onEvent(getApplicationContext(), "splashExposed");
	}
}
