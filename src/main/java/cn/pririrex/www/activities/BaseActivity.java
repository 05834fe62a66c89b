/*
 * Common base for the app's screens. It sets up a tinted, translucent status bar, analytics
 * session calls, a shared AQuery helper, a portrait lock and the support action bar, and records
 * foreground state in a static field of NotificationClickReceiver. Subclasses call setupToolbar
 * after setting their content, which first shifts the given view for the status bar and then wires
 * the toolbar and its title. For translucent or floating activities on API 26, onCreate and the
 * setRequestedOrientation override skip orientation requests, and onCreate writes an unspecified
 * orientation into the activity's info by reflection instead.
 */
package cn.pririrex.www.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.ActionBarClickEvent;
import cn.pririrex.www.common.AppEventBus;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code sent with the permission request. The results come back to the activity with
     * this value.
     */
    private static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Created in onCreate for this activity and used by subclasses for requests and view updates.
     */
    public AQuery query;
    protected TextView titleView;
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics session is marked as resumed here as well as in onResume.
        MobclickAgent.onResume(this);

        // API 19 is the first level with the translucent status bar flag.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // The tint colour comes from getThemeColor, which subclasses may override.
        tintManager.setTintResource(getThemeColor());
        query = new AQuery(this);
        // On API 26 a translucent or floating activity gets no fixed orientation; its stored
        // orientation is set to unspecified instead. Every other activity is locked to portrait.
        if(Build.VERSION.SDK_INT == 26 && isTranslucentActivity()){
            forceUnspecifiedOrientation();
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The bar is customised only when the theme provides one. Any exception during this set-up
        // is caught and ignored, so the screen still opens.
        try {
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setHomeAsUpIndicator(R.drawable.back_btn);
                actionbar.setDisplayHomeAsUpEnabled(true);
                Drawable drawable = new ColorDrawable(getResources().getColor(R.color.indicatorBg));
                actionbar.setBackgroundDrawable(drawable);
                customizeActionBar(actionbar);
                actionbar.setElevation(0F);
            }
        } catch (Exception e) {

        }
        // This shared static value is set to 1 on create and resume and to 2 on pause.
        NotificationClickReceiver.appState = 1;
    }

    public int getThemeColor() {
        return R.color.NewRedTheme;
    }

    protected void customizeActionBar(ActionBar actionBar) {
        // Replaces the bar's content with a blank custom view. Taps on it are posted on the app
        // event bus as an ActionBarClickEvent.
        actionBar.setCustomView(R.layout.layout_action_bar_blank);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.getCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppEventBus.getInstance().post(new ActionBarClickEvent());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        NotificationClickReceiver.appState = 2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;


            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        NotificationClickReceiver.appState = 1;
    }

    protected void showProgress() {
        GoogleProgressBar mGoogleProgressBar = (GoogleProgressBar) findViewById(R.id.progressBar);
        // AQuery shows this bar during its next request. The layout must contain a
        // GoogleProgressBar with id progressBar.
        query.progress(mGoogleProgressBar);
    }

    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                DEFAULT_REQUEST_CODE);
    }

    public void applyTranslucentPadding(int viewId) {
        // Turns off the status bar tint set in onCreate, so the view's own background shows behind
        // the bar.
        tintManager.setStatusBarTintEnabled(false);
        // The view's layout params must be FrameLayout params, or the cast throws
        // ClassCastException. The top margin is changed in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(viewId).getLayoutParams();
        // API 19 and 20 pull the view up by the status bar height, and API 19 and below also
        // subtract 7.5 dp. API 21 and later pull it up by the bar height and draw a transparent
        // status bar over a full-screen layout. Example on API 19, with a 25 px bar and 7.5 dp
        // equal to 15 px: the top margin drops by 40 px.
        if (Build.VERSION.SDK_INT < 21 && Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int availH = AppUtils.getStatusBarHeight(MyApplication.appContext);
            params.topMargin -= availH;
        }

        if (Build.VERSION.SDK_INT <= 19) {
            params.topMargin -= AppUtils.dpToPx(getApplicationContext(), 7.5);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            int availH = AppUtils.getStatusBarHeight(MyApplication.appContext);
            params.topMargin -= availH;
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public Toolbar setupToolbar(String title, Toolbar.OnMenuItemClickListener onMenuItemClickListener, int menuRes, boolean canBack, int layoutId) {
        // Runs before the toolbar lookup. layoutId names the view to shift, and that view must
        // exist in the content.
        applyTranslucentPadding(layoutId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional. Without one, no listener, menu or back button is wired, and
        // null is returned.
        if (toolbar != null) {
            if (onMenuItemClickListener != null)
                toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
            // Zero or a negative value means no menu is inflated.
            if (menuRes > 0)
                toolbar.inflateMenu(menuRes);
            if (canBack) {
                toolbar.setNavigationIcon(R.drawable.back_btn);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
        // Stored so setToolbarTitle can change the title later. It stays null if the layout has no
        // toolbar_title view.
        titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null)
            titleView.setText(title);
        return toolbar;
    }


    public void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // For translucent activities on API 26, this drops every orientation request, including
        // the portrait lock from onCreate and calls from subclasses.
        if(Build.VERSION.SDK_INT == 26 && isTranslucentActivity()){
            Log.i("iws","avoid calling setRequestedOrientation when Oreo.");
        }else{
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    // Reads the internal window style to check whether this activity is translucent or floating
    private boolean isTranslucentActivity(){
        boolean isTranslucent = false;
        try {
            // Reads the platform's internal Window style attributes and passes them to the hidden
            // ActivityInfo.isTranslucentOrFloating. Any reflection failure leaves the result
            // false, so the activity is then treated as opaque.
            TypedArray windowStyleArray = this.obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            isTranslucent = (Boolean) isTranslucentOrFloatingMethod.invoke(null, windowStyleArray);
            windowStyleArray.recycle();
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }
    /**
     * Sets the private mActivityInfo's screenOrientation to unspecified through reflection. It
     * returns false if the field cannot be read or written; onCreate ignores the result.
     */
    private boolean forceUnspecifiedOrientation(){
        boolean isSuccess = true;
        try {
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

}
