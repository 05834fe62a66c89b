/*
 * A grab bag of static helpers used across screens. They cover unit conversion and status-bar
 * size, image URL completion and Glide loading, and device and install identity (device id, push
 * client id, version, channel). They also provide login and store-review gates that delegate to
 * UserManager and CheckManager, date formatting, throttled clicks, a one-row retry list, and
 * keyboard and touch helpers. The methods share no state; each reads what it needs from the given
 * Context or from the singletons.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.jakewharton.rxbinding.view.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.user.UserManager;
import rx.functions.Action1;

public class AppUtils {

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, and
        // adding 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getImageUrl(String url) {
        // Null, empty and absolute http or https URLs come back unchanged. A relative path loses
        // one leading slash before IMAGE_SERVER is prefixed, so "/a/b.png" and "a/b.png" give the
        // same result.
        if (url == null || url.length() == 0 || url.startsWith("http")) {
            return url;
        }
        return ApiUrls.IMAGE_SERVER + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(getImageUrl(url)).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        // The placeholder also serves as the error image, so a failed load still shows it.
        Glide.with(imageView.getContext()).load(getImageUrl(url)).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static String getImei(Context context) {
        String id = null;
        try {
            // getDeviceId can throw without the phone-state permission or return null; in either
            // case ANDROID_ID is used instead.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getClientId(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

    public static boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so this is wrapped as an unchecked exception
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value goes through String.valueOf because a meta-data value may be stored as a
            // number. No entry, or no meta-data at all, gives an empty string.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isBeta(Context context) {
        // The check ignores case, so "2.1-Beta" and "2.1beta" both count.
        return getVersionName(context).toLowerCase(Locale.US).contains("beta");
    }

    public static String getDebugInfo(Context context) {
        return "version " + getVersionName(context) + "(" + getVersionCode(context) + ")\nchannel " + getChannel(context)
                + "\nimei " + getImei(context) + "\nclient " + getClientId(context);
    }

    // Betting, the expert tab and app recommendations stay hidden while the store review runs.
    public static boolean isChannelRestricted(Context context) {
        return CheckManager.getInstance().isUnderCheck(context);
    }

    public static boolean isBetHidden(Context context) {
        return isChannelRestricted(context);
    }

    public static boolean isAppRecommendEnabled(Context context) {
        return !isChannelRestricted(context);
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getWeekDayText(int weekDay, Context context) {
        // weekDay is an index into the week_day_names array, and a value outside it throws.
        return context.getResources().getStringArray(R.array.week_day_names)[weekDay];
    }

    public static String formatTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static void setOnClickAction(View view, Action1<Object> action) {
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap runs the action once.
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(action);
    }

    public static void showLoadError(Context context) {
        ToastUtils.show(context, context.getString(R.string.networkError));
    }

    public static void showRetryView(RecyclerView recyclerView, final View.OnClickListener listener) {
        // Replaces whatever adapter the list had with a single row from view_load_retry, and a tap
        // on that row runs the listener. The list shows only this row until another adapter is
        // set.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_retry, parent, false);
                view.setOnClickListener(listener);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    public static boolean isAtTop(RecyclerView recyclerView) {
        // A direction of -1 asks whether the list can still scroll up; if it cannot, the list is
        // at the top.
        return !recyclerView.canScrollVertically(-1);
    }

    public static void openExternalUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets any context, not only an activity, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setSoftInputVisible(boolean visible, EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            // Focus comes first because showSoftInput acts on the view that holds focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(IBinder token, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
    }

    public static boolean isTouchOutside(View view, MotionEvent event) {
        // Only an EditText can count as touched outside; for any other view the answer is false.
        if (!(view instanceof EditText)) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Raw coordinates are screen-based, like the global visible rect, so the two can be
        // compared directly.
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
