/*
 * Shows topic strings as check boxes in a GridView and keeps at most one checked: checking one
 * unchecks every other child of the grid. Each getView inflates a fresh check box with this
 * adapter as its listener.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import cn.pririrex.www.application.MyApplication;

import com.app.qqzb.R;
import com.app.vipc.livelobby.CheckboxTopicBinding;

public class TopicCheckAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private String[] topics = new String[]{};
    private GridView gridView;

    public TopicCheckAdapter(String[] topics, GridView gridView) {
        // A null array keeps the empty default, which gives zero rows, and leaves gridView unset.
        if (topics != null) {
            this.topics = topics;
            this.gridView = gridView;
        }
    }

    @Override
    public int getCount() {
        return topics.length;
    }

    @Override
    public Object getItem(int i) {
        return getTopic(i);
    }

    public String getTopic(int index) {
        // An index past the end returns null instead of throwing; a negative index still throws.
        return index < topics.length ? topics[index] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates anew on every call, using the application context and no parent, so the
        // recycled view passed in is not reused.
        CheckboxTopicBinding checkboxTopicBinding = DataBindingUtil.inflate(LayoutInflater.from(MyApplication.appContext), R.layout.checkbox_topic, null, false);
        checkboxTopicBinding.setTopic(topics[i]);
        checkboxTopicBinding.executePendingBindings();

        CheckBox checkBox = (CheckBox) checkboxTopicBinding.getRoot();
        checkBox.setOnCheckedChangeListener(this);

        return checkboxTopicBinding.getRoot();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        //failsafe it is only selected one checkbox
        if (isChecked) {
            for (int index = 0; index < gridView.getChildCount(); index++) {
                CheckBox curCheckBox = (CheckBox) (gridView.getChildAt(index));
                if (curCheckBox != compoundButton) {
                    curCheckBox.setChecked(false);
                }
            }
        }
    }
}
