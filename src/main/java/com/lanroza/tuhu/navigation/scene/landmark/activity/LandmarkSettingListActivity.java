/*
 * Lists landmarks, filters them by name, and lets the user add, edit or delete one. Each response
 * from the view model replaces mLandmarkInfoList, and its items are copied into mSearchList, which
 * is the list the adapter shows. A search rebuilds mSearchList from the full list. The list
 * reloads on onResume, after a successful delete and on a POST_SET_FENCE bus event. Taps open
 * SetLandmarkActivity with a landmark id; delete first asks in a confirm popup.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.lib_base.view.searchview.ICallBack;
import com.lanroza.lib_base.view.searchview.SearchView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.http.response.LandmarkListResponse;
import com.lanroza.tuhu.navigation.scene.landmark.adapter.LandmarkListAdapter;
import com.lanroza.tuhu.navigation.scene.landmark.viewmodel.LandmarkListViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandmarkSettingListActivity extends BaseFragmentActivity {

    private CommonToolbar mTopBar;

    private RecyclerView mRecyclerView;

    /**
     * Full list from the last response; search filters it into mSearchList.
     */
    private List<LandmarkListResponse.DataBean.LandmarkTypesBean> mLandmarkInfoList = new ArrayList<>();

    private LandmarkListViewModel mLandmarkListViewModel;

    private CommonPop mCommonPop;

    /**
     * The adapter is given this same list object through setNewInstance, so it is changed in place
     * and followed by notifyDataSetChanged; click positions index into it.
     */
    private List<LandmarkListResponse.DataBean.LandmarkTypesBean> mSearchList = new ArrayList<>();
    private LandmarkListAdapter mLandmarkListAdapter;

    /**
     * Package-private so the ARouter injector can assign it from the GROUP_ID extra.
     */
    String mGroupId;
    private View mEmptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_landmark_setting_list;
    }

    @Override
    protected void initViewId() {
        mTopBar = findViewById(R.id.topBar);
        mRecyclerView = findViewById(R.id.recyclerView);
        ImageView fenceImageView = findViewById(R.id.iv_add_fence);
        SearchView searchView = findViewById(R.id.searchView);


        initQMUITopBarLayout(mTopBar, "地标设置");
        // Creates the adapter and the empty view that the list observer relies on.
        initRecyclerView();

        fenceImageView.setOnClickListener(v -> {
            // Passes an empty landmark id, where row taps pass the row's own id.
            startSetLandmarkActivity("");
        });

        searchView.hideBackImg();
        searchView.setType("landmark");
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void searchAction(String keyword) {
                // Case-sensitive substring match on name over the full list, e.g. keyword "A"
                // keeps "Area 1" but not "area 2"; an empty keyword keeps every entry, and every
                // name must be non-null.
                mSearchList.clear();
                for (LandmarkListResponse.DataBean.LandmarkTypesBean landmarkInfo : mLandmarkInfoList) {
                    if (landmarkInfo.getName().contains(keyword)) {
                        mSearchList.add(landmarkInfo);
                    }
                }
                mLandmarkListAdapter.notifyDataSetChanged();
            }

            @Override
            public void backAction(Boolean isBack) {

            }
        });
    }

    @Override
    protected void initViewModel() {

        mLandmarkListViewModel = getViewModel(LandmarkListViewModel.class, this);
        observeDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so the list reflects edits made on screens
        // opened from here.
        mLandmarkListViewModel.getLandmarkList();
    }

    private void observeDataChanged() {

        mLandmarkListViewModel.getQueryLandmarkListResponse().observe(this, landmarkListResponse -> {
            if (landmarkListResponse == null
                    || landmarkListResponse.getLandmarkTypes() == null
                    || landmarkListResponse.getLandmarkTypes().isEmpty()) {
                // A null or empty response empties both lists and shows the empty view.
                mLandmarkInfoList = new ArrayList<>();
                mSearchList.clear();
                // The adapter shows mEmptyView only while its data is empty.
                mLandmarkListAdapter.setEmptyView(mEmptyView);
                mLandmarkListAdapter.notifyDataSetChanged();
            } else {
                // Clearing and then calling addAll keeps mSearchList the same object, so the
                // adapter's reference and click positions stay valid; any active search filter is
                // dropped and the full list is shown.
                mSearchList.clear();
                mLandmarkInfoList = landmarkListResponse.getLandmarkTypes();
                mSearchList.addAll(mLandmarkInfoList);

                if (mLandmarkListAdapter != null) {
                    mLandmarkListAdapter.setNewInstance(mSearchList);
                    mLandmarkListAdapter.notifyDataSetChanged();
                }
            }

        });

        mLandmarkListViewModel.getDeleteLandmarkResponse().observe(this, baseResponse -> {
            // Closes the confirm popup whatever the result, and drops the reference so the next
            // delete builds a new one.
            if (mCommonPop != null && mCommonPop.isShowing()) {
                mCommonPop.dismiss();
                mCommonPop = null;
            }

            // Only code 200 shows the toast and reloads the list; any other code just closes the
            // popup.
            if (baseResponse.getCode() == 200) {
                ToastUtils.showByBackAtWhere(this, "删除成功");
                //刷新列表
                mLandmarkListViewModel.getLandmarkList();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Inflated without a parent so that it can later be handed to the adapter as its empty
        // view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mLandmarkListAdapter = new LandmarkListAdapter();
        mRecyclerView.setAdapter(mLandmarkListAdapter);
        mLandmarkListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_delete_landmark) {
                // position indexes mSearchList, the filtered list the adapter displays, not
                // mLandmarkInfoList.
                deleteLandmarkPop(mSearchList.get(position).getId());
            } else {
                // Any other clicked child view opens the editor, just as a tap on the row does.
                startSetLandmarkActivity(mSearchList.get(position).getId());
            }
        });

        mLandmarkListAdapter.setOnItemClickListener((adapter, view, position) -> {
            startSetLandmarkActivity(mSearchList.get(position).getId());
        });
    }

    /*
    ** @description: 启动编辑地标页面
     */
    private void startSetLandmarkActivity(String landmarkId) {
        Intent intent = new Intent(this, SetLandmarkActivity.class);
        intent.putExtra("landmarkId", landmarkId);
        startActivity(intent);
    }

    private void deleteLandmarkPop(String id) {
        // Kept in mCommonPop so the delete observer can dismiss it once the server replies.
        mCommonPop = new CommonPop(this, R.mipmap.icon_warning_tip,
                "是否确认删除地标", R.string.btn_cancel_text, R.string.btn_confirm_text);
        mCommonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                // Cancel only dismisses; mCommonPop stays set until the next popup replaces it.
                mCommonPop.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                // The popup stays open while the request runs; the delete observer closes it.
                mLandmarkListViewModel.deleteLandmark(id);
            }
        });
        mCommonPop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(this, 300))
                .showPopupWindow();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent event) {
        // Only POST_SET_FENCE events trigger a reload; all other event ids are ignored.
        if (event.getEventId() == IEventID.POST_SET_FENCE) {
            mLandmarkListViewModel.getLandmarkList();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
