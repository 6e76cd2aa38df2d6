/*
 * Lists the entries of a CommonInfoBean passed in by intent and lets the user pick one. The chosen
 * entry is tagged with the bean's selected type and posted on the event bus as POST_ITEM_SELECTED,
 * and then the screen closes, so the caller gets its answer through the bus rather than an
 * activity result.
 */
package com.lanroza.tuhu.common.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.CommonInfoBean;
import com.lanroza.lib_base.eventbus.BusFactory;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.adapter.CommonAdapter;

public class CommonSelectedActivity extends BaseFragmentActivity {

    /**
     * Package-private so the injector can set it; it must be non-null before initView runs,
     * because both the title and the list are read from it.
     */
    CommonInfoBean mCommonInfoBean;
    private CommonToolbar mTopBar;
    private RecyclerView mRecyclerView;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_selected;
    }

    private void initView() {
        mTopBar = (CommonToolbar) findViewById(R.id.topBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initQMUITopBarLayout(mTopBar, mCommonInfoBean.getTitle());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter commonAdapter = new CommonAdapter(R.layout.item_common_selected_type);
        mRecyclerView.setAdapter(commonAdapter);
        // The adapter shows getDataList() itself, so positions reported to the click handler index
        // that same list.
        commonAdapter.setNewInstance(mCommonInfoBean.getDataList());
        commonAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommonInfoBean.DataBean dataBean=mCommonInfoBean.getDataList().get(position);
            // Copies the bean-level selected type onto the picked item, so the posted entry
            // carries both the choice and its type.
            dataBean.setSelectedType(mCommonInfoBean.getSelectedType());
            BusFactory.getBus().post(new BusIEvent(IEventID.POST_ITEM_SELECTED, dataBean));
            // Closes right after posting, so one tap yields exactly one event.
            finish();
        });
        commonAdapter.notifyDataSetChanged();
    }
}
