// Stand-in for the Baidu Mobads banner view: a plain banner naming its ad place.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {

    public AdView(Context context, String adPlaceId) {
        super(context);
        TextView ad = new TextView(context);
        ad.setText("Ad " + adPlaceId);
        addView(ad);
    }

    public void destroy() {
        removeAllViews();
    }
}
