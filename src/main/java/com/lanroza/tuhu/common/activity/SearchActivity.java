/*
 * Generic search screen. Through the static jump method, a caller hands over the adapter to
 * display and a map from searchable key strings to items. Each query refilters the map into the
 * adapter's list, and tapping a row posts that item on the event bus under the caller's event ID
 * and closes the screen. The adapter travels through a static field while the other inputs travel
 * in the route's bundle, so jump must run before the activity is created, and each jump call
 * replaces the previous adapter.
 */
package com.lanroza.tuhu.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.transition.Fade;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.eventbus.BusFactory;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.utils.ARouterUtils;
import com.lanroza.lib_base.view.searchview.ICallBack;
import com.lanroza.lib_base.view.searchview.SearchView;
import com.lanroza.tuhu.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private SearchView mSearchView;
    private RecyclerView mRecycleVehicle;
    String type;

    IEventID eventID;

    HashMap<String,Object > map;

    /**
     * Keys may take the form name!!suffix; only the part before the first separator is matched, so
     * equal names can coexist as distinct keys.
     */
    public static final String SEPARATOR = "!!";      //HashMap中key和value分隔符
    /**
     * Static so that jump, which has no instance, can hand it over; it is shared by every open
     * instance of this screen.
     */
    private static BaseQuickAdapter adapter;            // RecyclerView适配器
    private ArrayList<Object> rvList;  //RecyclerView数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Fade().setDuration(500));
        getWindow().setExitTransition(new Fade().setDuration(300));
        // initView runs here, after super.onCreate, rather than in initViewId, which stays empty.
        initView();
    }

    @Override
    protected void initViewId() {

    }

    private void initView() {
        mSearchView = (SearchView) findViewById(R.id.searchView);
        mRecycleVehicle = (RecyclerView) findViewById(R.id.recycle_vehicle);
        mSearchView.setType(type);          //校验输入规则
        rvList = new ArrayList<>();
        mSearchView.setOnClickSearch(new ICallBack() {
            @Override
            public void backAction(Boolean back) {
                if (back) {
                    SearchActivity.this.finish();
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void searchAction(String str) {
                // Without a map or an adapter there is nothing to filter, and the list on screen
                // stays as it was.
                if (map == null) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                rvList.clear();
                for (String s : map.keySet()) {
                    int i = s.indexOf(SEPARATOR);
                    // Example: the key Tom!!3 is matched on Tom, and a key without !! is matched
                    // whole. Matching is a case-insensitive substring test, so an empty query
                    // keeps every item.
                    String key = i == -1 ? s : s.substring(0, i);
                    if (key.toLowerCase().contains(str.toLowerCase())) {
                        rvList.add(map.get(s));
                    }
                }
                // rvList becomes the adapter's data, so click positions index into rvList.
                adapter.setNewInstance(rvList);
                adapter.notifyDataSetChanged();
            }
        });
        initRecyclerView();
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    protected void onDestroy() {
        // The adapter this screen shows: jump may already have put the next screen's in the static field.
        BaseQuickAdapter shown = (BaseQuickAdapter) mRecycleVehicle.getAdapter();
        if (shown != null) {
            // The listeners are cleared because they capture this activity, its rvList and its
            // eventID.
            shown.setOnItemChildClickListener(null);
            shown.setOnItemClickListener(null);
            mRecycleVehicle.setAdapter(null);
        }
        super.onDestroy();
    }

    private void initRecyclerView() {
        // Without an adapter from jump the list shows nothing and no clicks are wired.
        if (adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleVehicle.setLayoutManager(layoutManager);
        mRecycleVehicle.setAdapter(adapter);
        // Child clicks and row clicks post the same event, carrying the tapped view and the item
        // at that position in the filtered list.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            BusFactory.getBus().post(new BusIEvent(eventID,view,rvList.get(i)));
            finish();
        });
        adapter.setOnItemClickListener((adapter, view, i) -> {
            BusFactory.getBus().post(new BusIEvent(eventID,view,rvList.get(i)));
            finish();
        });
    }

    /**
     * 跳转搜索页面
     *
     * @param searchType 搜索内容类型
     * @param map        搜索内容
     */
    @SuppressLint("NotifyDataSetChanged")
    public static void jump(BaseQuickAdapter baseQuickAdapter, String searchType, IEventID eventID, HashMap<String, Object> map) {
        // Set before the route starts so that the new activity finds it in initRecyclerView.
        adapter = baseQuickAdapter;         //此处记得所有判空
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_TYPE", searchType);
        bundle.putSerializable("SEARCH_EVENT_ID", eventID);
        bundle.putSerializable("SEARCH_DATA", map);
        // The bundle keys must match the keys the injector reads.
        ARouterUtils.getInstance().startActivity("/lib_customview/SearchActivity",bundle);
    }
}
