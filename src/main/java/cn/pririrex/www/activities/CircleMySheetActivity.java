/*
 * Shows one user's sheet page, taking "nickName" and "uid" from the intent. The toolbar shows the
 * nickname, and a CircleSheetChatFragment for that uid fills the container. Post, image and
 * like/unlike clicks are routed to a new CircleItemActions each time.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.dialog.CircleItemActions;
import cn.pririrex.www.fragments.CircleSheetChatFragment;

import com.app.qqzb.R;

public class CircleMySheetActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_page);
		final String nickName = getIntent().getStringExtra("nickName");
		final String uid = getIntent().getStringExtra("uid");
		setupToolbar(nickName, null, 0, true, R.id.root);

		final CircleSheetChatFragment predictFragment = (CircleSheetChatFragment) CircleSheetChatFragment.newInstance(uid, false);

		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of losing it if the activity is restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, predictFragment).commitAllowingStateLoss();

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.circle_post_layout:
				new CircleItemActions().onPostClick(v, false);
				break;
			case R.id.imageView9:
				new CircleItemActions().onImageClick(v);
				break;
			case R.id.likeRoot:
			case R.id.unlikeRoot:
				new CircleItemActions().onLikeClick(v);
				break;
		}
	}
}
