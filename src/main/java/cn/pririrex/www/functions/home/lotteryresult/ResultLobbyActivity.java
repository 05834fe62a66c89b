/*
 * Sets the lobby layout, pads the root for a translucent status bar, and shows the lobby fragment
 * declared in that layout by its id.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.os.Bundle;

import cn.pririrex.www.activities.BaseActivity;

import com.app.qqzb.R;

public class ResultLobbyActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_lobby2);

		applyTranslucentPadding(R.id.root);

		ResultNewLobbyFragement fragment = (ResultNewLobbyFragement) getSupportFragmentManager().findFragmentById(R.id.resultNewLobbyFragement);
		getSupportFragmentManager().beginTransaction().show(fragment).commit();
	}
}
