/*
 * Shows a topic's posts by placing a CircleChatItemFragment for the "topic" extra in a container
 * built in code, with the topic as the title.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.pririrex.www.fragments.CircleChatItemFragment;

import com.app.qqzb.R;

/** The posts of the topic in the "topic" extra. */
public class CircleTopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        String topic = getIntent().getStringExtra("topic");
        getSupportActionBar().setTitle(topic);
        // On recreation the fragment manager restores the existing fragment into the same
        // container id, so adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, CircleChatItemFragment.newInstance(topic)).commit();
        }
    }
}
