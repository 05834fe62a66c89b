// Stand-in for the AK ad SDK native ad listener.
package com.ak.android.engine.navbase;

public interface NativeAdListener {
    void onAlertChange(int type);

    void onLandingPageChange(int type);

    void onLeftApplication();
}
