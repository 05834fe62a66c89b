/*
 * Builds one radio button per name in the arguments and, when a button is checked, loads the
 * matching page into the inherited webView. Without arguments or names, only the parent tab is set
 * up.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.qqzb.R;

/**
 * A room tab of web pages under a row of sub-tabs: "string_array" names them, "webview_params_urls"
 * holds their pages and "DEFAULT_INDEX" opens one.
 */
public class RadioGroupWebFragment extends LiveTabWebViewFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle args = getArguments();
        if (args == null || args.getStringArray("string_array") == null) return;
        String[] names = args.getStringArray("string_array");
        final String[] urls = args.getStringArray("webview_params_urls");
        RadioGroup group = (RadioGroup) findView(R.id.radioGroup);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_web_tab, group, false);
            // Ids run from 1, and the listener subtracts 1 to get back the index into urls.
            button.setId(i + 1);
            button.setText(names[i]);
            group.addView(button);
        }
        group.setOnCheckedChangeListener((g, checkedId) -> webView.loadUrl(urls[checkedId - 1]));
        // Checked after the listener is set, so the default page loads at once; e.g. three names
        // and DEFAULT_INDEX 5 give min(5, 2) + 1 = id 3, which loads urls[2].
        group.check(Math.min(args.getInt("DEFAULT_INDEX", 0), names.length - 1) + 1);
    }
}
