package com.app.vipc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.pririrex.www.functions.MainActivity;

// The screen the push SDK opens for a tapped notification: hands its "d" (Base64 action) on to
// MainActivity, which routes it.
public class GTPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
