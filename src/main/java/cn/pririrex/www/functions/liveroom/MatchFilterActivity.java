/*
 * Lets the user narrow a league list passed in through the "matchList" extra and reports the
 * choice back over EventBus. onCreate marks every entry selected and builds three maps that share
 * the same entry objects: all leagues, five leagues picked by name, and those with a jingcai id.
 * The preset radio buttons swap which map the grid adapter shows, and the other panel selects all
 * or inverts within that map. The confirm menu item copies the shown selection onto the full map,
 * then posts a MatchFilterEvent and finishes. Because the entries are shared, a change made
 * through any map shows through the others.
 */
package cn.pririrex.www.functions.liveroom;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.common.MatchFilterEvent;
import cn.pririrex.www.entities.MatchFilterEntity;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 赛事筛选
 */
public class MatchFilterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The three maps hold references to the same MatchFilterEntity objects, not copies.
     */
    private HashMap<String, MatchFilterEntity> allMatches, topLeagueMatches,jingcaiMatches;
    /**
     * filterType stays null until a preset button is checked; the jingcai preset sets it to "1"
     * and the others set it to "".
     */
    private String actionFrom = "", filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_select);
        setupToolbar("赛事筛选", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = false;
                int menuItemId = item.getItemId();
                if (menuItemId == R.id.action_right1) {
                    MatchFilterAdapter adapter = (MatchFilterAdapter) query.id(R.id.gridView).getGridView().getAdapter();
                    HashMap<String, MatchFilterEntity> entities = adapter.getEntities();
                    // Confirm is refused with a "please choose" toast when the shown map is empty
                    // or nothing in it is selected. Otherwise each league in allMatches takes the
                    // selection of the same key in the shown map, and leagues absent from that map
                    // are deselected. Example: with the top-league preset shown and one top league
                    // checked, every other league in allMatches ends up unselected, so the event
                    // carries exactly one selected league.
                    if (entities.size() > 0 && !adapter.isNoneSelected()) {
                        for (Map.Entry<String, MatchFilterEntity> entry : allMatches.entrySet()) {
                            MatchFilterEntity entity = entities.get(entry.getKey());
                            if (entity == null) {
                                entry.getValue().setSelected(false);
                            } else {
                                entry.getValue().setSelected(entity.isSelected());
                            }
                        }
                        MatchFilterEvent filterEvent = new MatchFilterEvent();
                        filterEvent.setMatches(allMatches);
                        filterEvent.setActionFrom(actionFrom);
                        filterEvent.setFilterType(filterType);
                        de.greenrobot.event.EventBus.getDefault().post(filterEvent);
                        finish();
                    } else {
                        ToastUtils.show(getApplicationContext(), "请选择赛事");
                    }
                    handled = true;
                }
                return handled;
            }
        }, R.menu.match_select_menu_actions, true, R.id.root);
        Bundle bundle = getIntent().getExtras();
        // The adapter starts on the bundle's own map, while allMatches is a separate map holding
        // the same entries.
        HashMap<String, MatchFilterEntity> entities = (HashMap<String, MatchFilterEntity>) bundle.getSerializable("matchList");
        actionFrom = bundle.getString("actionFrom", "");
        query.id(R.id.gridView).getGridView().setAdapter(new MatchFilterAdapter(entities));
        query.id(R.id.otherChoosePnl).getView().setVisibility(View.VISIBLE);
        // Without the isSoccer flag, the top-league preset button is hidden.
        if (!bundle.getBoolean("isSoccer")) {
            query.id(R.id.rightBtn).visibility(View.GONE);
        }
        allMatches = new HashMap<>();
        allMatches.putAll(entities);
        topLeagueMatches = new HashMap<>();
        jingcaiMatches = new HashMap<>();
        for (Map.Entry<String, MatchFilterEntity> entry : entities.entrySet()) {
            entry.getValue().setSelected(true);
            // Top leagues are chosen by display name alone, matched against five fixed names.
            switch (entry.getValue().getName()) {
                case "英超":
                case "德甲":
                case "意甲":
                case "法甲":
                case "西甲":
                    topLeagueMatches.put(entry.getKey(), entry.getValue());
                    break;
                default:
                    break;
            }
            // Any entry with a non-empty jingcai id also goes into jingcaiMatches, whatever the
            // name check decided.
            if (StringUtils.isNotEmpty(entry.getValue().getJingcaiId())){
                jingcaiMatches.put(entry.getKey(), entry.getValue());
            }
        }
        ((RadioGroup) query.id(R.id.otherChoosePnl).getView()).setOnCheckedChangeListener(this);
        ((RadioGroup) query.id(R.id.radioGroup).getView()).setOnCheckedChangeListener(this);
        query.id(R.id.middleBtn).visibility(View.GONE);
        query.id(R.id.jingcaiBtn).visibility(View.VISIBLE);
    }

    /**
     * Marks every entry of the given map selected; because entries are shared, they also read as
     * selected through allMatches.
     */
    private void setAllSelected(HashMap<String, MatchFilterEntity> entities) {
        for (Map.Entry<String, MatchFilterEntity> entry : entities.entrySet()) {
            entry.getValue().setSelected(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Presets mark their whole map selected and hand it to the adapter. The top-league and
        // jingcai presets then check the select-all button, which calls back into this method and
        // selects everything again in the new map; the all-leagues preset does not.
        GridView gridView = query.id(R.id.gridView).getGridView();
        MatchFilterAdapter adapter = null;
        switch (checkedId) {
            case R.id.checkallBtn:
                adapter = (MatchFilterAdapter) gridView.getAdapter();
                adapter.selectAll();
                ((RadioGroup) query.id(R.id.otherChoosePnl).getView()).check(R.id.checkallBtn);
                break;
            case R.id.reverseBtn:
                // Inverting flips every entry in the shown map. The clearCheck below calls back
                // with id -1, which no case handles.
                adapter = (MatchFilterAdapter) gridView.getAdapter();
                adapter.invertSelection();
                // Unchecked again, so that the next tap on it inverts once more.
                group.clearCheck();

                break;
            case R.id.rightBtn:
                filterType = "";
                setAllSelected(topLeagueMatches);
                adapter = (MatchFilterAdapter) gridView.getAdapter();
                adapter.setEntities(topLeagueMatches);
                ((RadioGroup) query.id(R.id.otherChoosePnl).getView()).check(R.id.checkallBtn);
                break;
            case R.id.leftBtn:
                filterType = "";
                setAllSelected(allMatches);
                adapter = (MatchFilterAdapter) gridView.getAdapter();
                adapter.setEntities(allMatches);
                break;
            case R.id.jingcaiBtn:
                filterType = "1";
                setAllSelected(jingcaiMatches);
                adapter = (MatchFilterAdapter) gridView.getAdapter();
                adapter.setEntities(jingcaiMatches);
                ((RadioGroup) query.id(R.id.otherChoosePnl).getView()).check(R.id.checkallBtn);
                break;
        }
    }

    /**
     * Shows the current map as checkboxes. Positions follow a key array copied from the map
     * whenever the map is set, so the grid order is the map's iteration order.
     */
    class MatchFilterAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
        private String[] keys;
        private HashMap<String, MatchFilterEntity> entities;

        public MatchFilterAdapter(HashMap<String, MatchFilterEntity> entities) {
            this.entities = entities;
            keys = this.entities.keySet().toArray(new String[0]);
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        public MatchFilterEntity getEntity(int position){
            MatchFilterEntity entity = entities.get(keys[position]);
            return entity;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is not reused. The checked
            // state is set before the listener is attached, so filling the box does not fire
            // onCheckedChanged.
            convertView = LayoutInflater.from(MatchFilterActivity.this).inflate(R.layout.layout_match_select_item, null);
            MatchFilterEntity entity = entities.get(keys[position]);
            CheckBox cb = (CheckBox) convertView;
            cb.setText(entity.getName());
            cb.setChecked(entity.isSelected());
            cb.setTag(R.id.tag_league, entity.getId());
            cb.setOnCheckedChangeListener(this);
            return convertView;
        }

        public HashMap<String, MatchFilterEntity> getEntities() {
            return entities;
        }

        /**
         * Returns true for a null or empty map as well as when no entry is selected.
         */
        public boolean isNoneSelected() {
            if (entities != null && entities.size() > 0) {
                for (MatchFilterEntity entity : entities.values()) {
                    if (entity.isSelected()) {
                        return false;
                    }
                }
            }
            return true;
        }

        public void setEntities(HashMap<String, MatchFilterEntity> entities) {
            this.entities = entities;
            keys = this.entities.keySet().toArray(new String[0]);
            notifyDataSetChanged();
        }

        public void selectAll() {
            if (entities != null) {
                for (MatchFilterEntity entity : entities.values()) {
                    entity.setSelected(true);
                }
                notifyDataSetChanged();
            }
        }

        public void invertSelection() {
            if (entities != null) {
                for (MatchFilterEntity entity : entities.values()) {
                    entity.setSelected(!entity.isSelected());
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The box is tagged with the entity's id, and that id is looked up as a map key. A tap
            // is therefore recorded only when entries are keyed by their own id; otherwise it is
            // ignored.
            String id = (String) buttonView.getTag(R.id.tag_league);
            MatchFilterEntity entity = entities.get(id);
            if (entity != null) {
                entity.setSelected(isChecked);
                entities.put(id, entity);
            }
        }
    }
}
