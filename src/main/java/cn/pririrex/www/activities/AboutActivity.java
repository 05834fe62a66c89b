/*
 * Shows the about screen: a toolbar, a company and version line, and a button that opens an about
 * page in the in-app browser activity. Views are looked up in initViews before setupContent
 * attaches listeners and text, so onCreate must call them in that order.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;

public class AboutActivity extends BaseActivity {

    private Button aboutUsButton;
    private TextView infoText;
    /**
     * Counts taps on the info text since the last debug toast; it starts at 0 and is not saved
     * across activity recreation.
     */
    private int clickCount;
    private int spareCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        setupContent();
    }

    protected void initViews() {
        aboutUsButton = (Button) findViewById(R.id.btAboutUs);
        infoText = (TextView) findViewById(R.id.tvInfo);

        setupToolbar("关于我们", null, 0, true, R.id.root);

        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps one to three raise the count to 3, so the debug info appears on every
                // fourth tap and the count goes back to 0.
                if (clickCount == 3) {
                    ToastUtils.show(getApplicationContext(), AppUtils.getDebugInfo(getApplicationContext()));
                    clickCount = 0;
                } else clickCount ++;
            }
        });
    }

    protected void setupContent() {
        aboutUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, BrowserWebviewActivity.class)
                        .putExtra("webview_params", "https://appmaker.example/about"));
            }
        });

        // Joins the company info string and the version name on a second line, e.g. "...\nV 1.2.0"
        // when the version name is 1.2.0.
        infoText.setText(getString(R.string.companyInfo) + "\nV " + AppUtils.getVersionName(this));
    }
}
