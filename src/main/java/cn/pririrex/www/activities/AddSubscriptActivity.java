/*
 * Shows the add-subscription layout with no behaviour of its own.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.qqzb.R;

public class AddSubscriptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subscript);
    }
}
