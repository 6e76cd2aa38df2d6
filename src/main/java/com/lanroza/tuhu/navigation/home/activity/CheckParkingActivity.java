/*
 * Lists the parking records of one license plate as a refreshable, paged list, and opens a map
 * screen when a row is tapped. The plate comes from the injected mLicensePlate and appears in the
 * toolbar title and in every query. Each refresh or load-more request goes through
 * CheckParkingViewModel with the current pageNo. One observer appends every returned page to
 * parkList, which is the same list object the adapter displays. refresh() resets pageNo and clears
 * parkList; loadMore() advances pageNo; the observer compares pageNo against the server's page
 * count to stop paging.
 */
package com.lanroza.tuhu.navigation.home.activity;

import android.view.View;

import androidx.lifecycle.Observer;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryParkingRecordResponse;
import com.lanroza.tuhu.navigation.home.adapter.ParkRecordAdapter;
import com.lanroza.tuhu.navigation.home.adapter.ParkRecordBean;
import com.lanroza.tuhu.navigation.home.viewmodel.CheckParkingViewModel;

import java.util.ArrayList;
import java.util.List;

public class CheckParkingActivity extends BaseFragmentActivity {

    // injected by CheckParkingActivity$$ARouter$$Autowired from the "licensePlate" extra
    String mLicensePlate;

    private CheckParkingViewModel mCheckParkingViewModel;
    private ParkRecordAdapter mAdapter;
    /**
     * parkList is passed to the adapter by reference, so the observer's appends and refresh's
     * clear act directly on the rows shown.
     */
    private List<ParkRecordBean> parkList=new ArrayList<>();
    private CommonToolbar mTopBar;
    private AutoRecyclerView mArv;
    /**
     * pageNo starts at 1 and is the page most recently requested; the observer reads it to decide
     * whether more pages remain.
     */
    private int pageNo=1;

    @Override
    protected void initViewId() {
        mTopBar = findViewById(R.id.topBar);
        mArv = findViewById(R.id.arv);

        // mLicensePlate must already be injected here, otherwise the title shows "null" inside the
        // parentheses.
        initQMUITopBarLayout(mTopBar,"查停车("+ mLicensePlate +")");
        initRecyclerView();
    }

    @Override
    protected void initViewModel() {
        mCheckParkingViewModel = getViewModel(CheckParkingViewModel.class, this);

        // The first page is requested before the observer is attached; LiveData hands the latest
        // value to the observer once it becomes active, so that response is not lost.
        mCheckParkingViewModel.queryParkingRecord(mLicensePlate,pageNo);
        mCheckParkingViewModel.getQueryParkingRecordResponseMutableLiveData().observe(this, new Observer<QueryParkingRecordResponse>() {
            @Override
            public void onChanged(QueryParkingRecordResponse response) {
                if(response.getCode()== 200){
                    mArv.finishRefresh();

                    if (response.getData()==null){
                        // A successful response with no data object shows the empty view and does
                        // not touch parkList.
                        mArv.setEmptyView();
                    }else {
                        QueryParkingRecordResponse.DataBean data = response.getData();
                        if (data.getRecords()==null||data.getRecords().isEmpty()){
                            // An empty or missing record list ends paging without adding rows.
                            mArv.finishLoad();
                        }else {
                            for(QueryParkingRecordResponse.DataBean.RecordsBean dataBean :response.getData().getRecords()){
                                // Each record's latBd/lngBd pair is wrapped as a LatLng and stored
                                // with the plate, duration, start and end times and position on a
                                // ParkRecordBean.
                                LatLng latLng=new LatLng(dataBean.getLatBd(), dataBean.getLngBd());
                                parkList.add(new ParkRecordBean(mLicensePlate, dataBean.getDuration(), dataBean.getStartTime(), dataBean.getEndTime(), dataBean.getPosition(),latLng));
                            }
                            // Paging stops once the requested page reaches the server's page
                            // count; for example pageNo 2 with pages 2 calls finishLoad, while
                            // pageNo 1 with pages 3 calls loadMore.
                            if (pageNo >=data.getPages()){
                                mArv.finishLoad();
                            }else {
                                mArv.loadMore();
                            }
                        }

                    }
                }else {
                    // Any code other than 200 shows the error view and leaves parkList unchanged.
                    mArv.setErrorView();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_parking;
    }

    private void initRecyclerView() {
        mAdapter = new ParkRecordAdapter(parkList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped position indexes parkList directly, which holds because the adapter
                // was built on this same list.
                ParkRecordBean parkRecordBean = parkList.get(position);
                ARouterManager.jump2ParkingMapActivity(parkRecordBean.getPosition(),parkRecordBean.getAddress(),parkRecordBean.getDuration());
            }
        });
        mArv.instance(mAdapter, new AutoRecyclerView.Listener() {
            @Override
            public void refresh() {
                // Refresh restarts at page 1 and clears the rows before the request, so the next
                // response rebuilds the list from scratch.
                pageNo=1;
                parkList.clear();
                mCheckParkingViewModel.queryParkingRecord(mLicensePlate,pageNo);
            }

            @Override
            public void loadMore() {
                // Load-more advances pageNo before querying, so the observer's comparison with the
                // page count uses the page just requested.
                pageNo=pageNo+1;
                mCheckParkingViewModel.queryParkingRecord(mLicensePlate,pageNo);
            }
        });
    }
}
