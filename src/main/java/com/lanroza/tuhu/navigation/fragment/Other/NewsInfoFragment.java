/*
 * Shows one paged list of vehicle alarm messages, chosen by the sign argument, and lets the user
 * open a row's position on a map or delete every message of that kind. request() advances the
 * shared page counter and routes to one of five fetch methods. Each fetch method sends the saved
 * token with page and pageSize, appends the returned records to mData as NewsInfoListEntity rows,
 * refreshes the adapter and passes the record count to loadMoreListener. Pull to refresh,
 * scroll-triggered load-more and a confirmed delete all move or reset that same counter and list.
 * For that reason the views are bound in onCreateView and the adapter is built in onLazyInitView
 * before any request runs.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.GpsToBaidu;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.DelFencePopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.navigation.adapter.NewsInfoAdapter;
import com.lanroza.tuhu.navigation.adapter.entity.NewsInfoListEntity;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResElectricianNews;
import com.lanroza.tuhu.network.model.Response.ResGetFenceNews;
import com.lanroza.tuhu.network.model.Response.ResGetMsgShake;
import com.lanroza.tuhu.network.model.Response.ResGetMsgSpeed;
import com.lanroza.tuhu.network.model.Response.ResMsgAcc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsInfoFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewsInfoAdapter mAdapter;
    private DelFencePopup delFencePopup;
    /**
     * Rows shown by the adapter, which is given this list in initRecycle; fetch callbacks append
     * to it, and refresh and a successful delete clear it.
     */
    List<NewsInfoListEntity> mData = new ArrayList<>();
    /**
     * Last page requested; 0 means nothing is loaded yet. request() increments it before sending,
     * so the first call asks for page 1, and a failed call steps it back.
     */
    private int page = 0;
    /**
     * Rows asked for per page, and also the threshold loadMoreListener uses: a reply with fewer
     * than 20 records ends paging.
     */
    private int pageSize = 20;
    private String appSign, title;

    /**
     * Packs the message kind and the toolbar title into the arguments, which onCreate reads back.
     */
    public static NewsInfoFragment newInstance(String sign, String title) {
        Bundle args = new Bundle();
        args.putString("sign", sign);
        args.putString("title", title);
        NewsInfoFragment fragment = new NewsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When a key is absent, the sign falls back to an empty value that matches none of the
        // five kinds, so request() sends nothing; the title falls back to the default shown.
        if (bundle != null) {
            appSign = bundle.getString("sign", "");
            title = bundle.getString("title", "消息助手");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreate, so initView can already put the title from the arguments on the
        // toolbar.
        View view = inflater.inflate(R.layout.fragment_news_info, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // The adapter must exist before the refresh, load-more and request steps below, since each
        // of them goes through mAdapter.
        initRecycle();
        initRefreshLayout();
        initLoadMore();
        // Loads the first page, moving page from 0 to 1.
        request();
        // The popup is built here so it exists before the toolbar listener below can open it.
        initDelPop();

        //点击删除全部
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                delFencePopup.showPopupWindow();
            }
        });
    }

    /**
     * Advances page and then calls the fetch method that matches appSign; a sign outside the five
     * kinds still increments page but sends no call. Example: on first load page goes from 0 to 1,
     * and for tuhuShake GetMsgShakeList asks for page 1 with 20 rows.
     */
    private void request() {
        page++;

        if (appSign.equals("tuhuElectrician"))
            GetElectricianNews();//电源

        else if (appSign.equals("tuhuFence"))
            GetFenceNews();//电子围栏

        else if (appSign.equals("tuhuACC"))
            GetMsgAccNews();//ACC

        else if (appSign.equals("tuhuSpeed"))
            GetMsgSpeedList();//超速

        else if (appSign.equals("tuhuShake"))
            GetMsgShakeList();//震动
    }

    /**
     * Built once per view setup. Its confirm button closes the popup and then deletes all messages
     * of the current kind through DeleteMsg.
     */
    private void initDelPop() {
        delFencePopup = new DelFencePopup(this, "确认删除吗");
        delFencePopup.setPopupGravity(Gravity.CENTER);
        delFencePopup.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delFencePopup.dismiss();
                DeleteMsg(appSign);
            }
        });
    }

    private void initView(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        // title was set in onCreate, which runs before this view is created.
        mToolbar.setMainTitle(title);
        mToolbar.setRightTitleText("删除全部");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    /**
     * Pull to refresh calls refresh(), which starts over from page 1.
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter is given mData, and every callback adds to mData and then notifies this
        // adapter.
        mAdapter = new NewsInfoAdapter(mData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            // Converts the tapped row's stored coordinates to a map point. Each value is divided
            // by 1.8E06 before GpsToBaidu.wgs2bd, so a stored latitude of 54000000 becomes 30.0.
            // The result is read as latitude at index 0 and longitude at index 1, and
            // ParkMapFragment is opened with that point.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到停车点位置
                double[] ls = GpsToBaidu.wgs2bd(mData.get(position).getLatitude() / 1.8E06,
                        mData.get(position).getLongitude() / 1.8E06);
                LatLng latLng = new LatLng(ls[0], ls[1]);
                start(ParkMapFragment.newInstance(latLng));
            }
        });
    }

    //获取电子围栏列表
    private void GetFenceNews() {
        // Every list call sends the saved login token in the X-Access-Token header, together with
        // page and pageSize.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token", token);

        // request() incremented page before this call, so the request carries the new page number.
        ApiFactory.getRequest().GetMsgFenceList(headerMap, page, pageSize).enqueue(new Callback<ResGetFenceNews>() {
            @Override
            public void onResponse(Call<ResGetFenceNews> call, Response<ResGetFenceNews> response) {
                // Rows are appended only on HTTP success with body code 200. Other responses leave
                // mData and the load-more state unchanged.
                if (response.isSuccessful() && response.body().getCode() == 200) {

                    // Each record becomes one row with the fence status text as its message and
                    // type value 1. Longitude and latitude are stored raw and are scaled only when
                    // a row is tapped.
                    for (ResGetFenceNews.ResultBean.RecordsBean bean : response.body().getResult().getRecords()) {
                        mData.add(new NewsInfoListEntity(
                                bean.getLicensePlate(),
                                bean.getAddr(),
                                bean.getCreateTime(),
                                bean.getStatusFenceName(),
                                1,
                                bean.getLongitude(),
                                bean.getLatitude()));
                    }
                    mAdapter.notifyDataSetChanged();
                    // The number of records in this page, not the list total, decides whether more
                    // pages are fetched.
                    loadMoreListener(response.body().getResult().getRecords().size());
                }
            }

            @Override
            public void onFailure(Call<ResGetFenceNews> call, Throwable t) {
                // Undoes the increment from request() so the next load-more asks for the same page
                // again. For example, a failed page 3 puts page back to 2, and the retry asks for
                // 3. loadMoreFail marks the load-more footer as failed.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    //获取ACC消息列表
    private void GetMsgAccNews() {
        // Same flow as the fence list; ACC rows use the ACC alarm text and type value 3.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token", token);

        ApiFactory.getRequest().GetMsgAccList(headerMap, page, pageSize).enqueue(new Callback<ResMsgAcc>() {
            @Override
            public void onResponse(Call<ResMsgAcc> call, Response<ResMsgAcc> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    for (ResMsgAcc.ResultBean.RecordsBean bean : response.body().getResult().getRecords()) {
                        mData.add(new NewsInfoListEntity(
                                bean.getLicensePlate(),
                                bean.getAddr(),
                                bean.getCreateTime(),
                                bean.getAccAlarmInfo(),
                                3,
                                bean.getLongitude(),
                                bean.getLatitude()));
                    }
                    mAdapter.notifyDataSetChanged();
                    loadMoreListener(response.body().getResult().getRecords().size());
                }
            }

            @Override
            public void onFailure(Call<ResMsgAcc> call, Throwable t) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    //超速列表
    private void GetMsgSpeedList() {
        // Same flow as the fence list; speed rows use the speed status text and type value 1.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token", token);

        ApiFactory.getRequest().GetMsgSpeedList(headerMap, page, pageSize).enqueue(new Callback<ResGetMsgSpeed>() {
            @Override
            public void onResponse(Call<ResGetMsgSpeed> call, Response<ResGetMsgSpeed> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    for (ResGetMsgSpeed.ResultBean.RecordsBean bean : response.body().getResult().getRecords()) {
                        mData.add(new NewsInfoListEntity(
                                bean.getLicensePlate(),
                                bean.getAddr(),
                                bean.getCreateTime(),
                                bean.getSpeedStatus(),
                                1,
                                bean.getLongitude(),
                                bean.getLatitude()));
                    }
                    mAdapter.notifyDataSetChanged();
                    loadMoreListener(response.body().getResult().getRecords().size());
                }
            }

            @Override
            public void onFailure(Call<ResGetMsgSpeed> call, Throwable t) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    //震动列表
    private void GetMsgShakeList() {
        // Same flow as the fence list; shake rows use the shake alarm text and type value 0.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token", token);

        ApiFactory.getRequest().GetMsgShakeList(headerMap, page, pageSize).enqueue(new Callback<ResGetMsgShake>() {
            @Override
            public void onResponse(Call<ResGetMsgShake> call, Response<ResGetMsgShake> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    for (ResGetMsgShake.ResultBean.RecordsBean bean : response.body().getResult().getRecords()) {
                        mData.add(new NewsInfoListEntity(
                                bean.getLicensePlate(),
                                bean.getAddr(),
                                bean.getCreateTime(),
                                bean.getShakeAlarmInfo(),
                                0,
                                bean.getLongitude(),
                                bean.getLatitude()));
                    }
                    mAdapter.notifyDataSetChanged();
                    loadMoreListener(response.body().getResult().getRecords().size());
                }
            }

            @Override
            public void onFailure(Call<ResGetMsgShake> call, Throwable t) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Deletes all messages of the given kind on the server. The request path is chosen from the
     * sign, and each of the five kinds has its own delete endpoint.
     */
    private void DeleteMsg(String sign) {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token", token);
        String url = "";

        if (sign.equals("tuhuShake")) {
            url = "msgAlarm/msgShake/delete";
        } else if (sign.equals("tuhuACC")) {
            url = "msgAlarm/msgAcc/delete";
        } else if (sign.equals("tuhuElectrician")) {
            url = "vehicle/msgElectrician/delete";
        } else if (sign.equals("tuhuFence")) {
            url = "vehicle/msgFence/delete";
        } else if (sign.equals("tuhuSpeed")) {
            url = "msgAlarm/msgSpeed/delete";
        }

        // Sent with the same token header; on any non-200 reply or failure the local list is left
        // unchanged.
        ApiFactory.getRequest().MsgDelete(url, headerMap).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Only a confirmed server delete clears the local list. page is reset so the
                    // next load starts from the first page.
                    mData.clear();
                    page = 0;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }


    //获取电源列表
    private void GetElectricianNews() {
        // Same flow as the other lists; power rows use the power alarm text and type value 0.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token", token);

        ApiFactory.getRequest().MsgElectricianList(headerMap, page, pageSize).enqueue(new Callback<ResElectricianNews>() {
            @Override
            public void onResponse(Call<ResElectricianNews> call, Response<ResElectricianNews> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    for (ResElectricianNews.ResultBean.RecordsBean bean : response.body().getResult().getRecords()) {
                        mData.add(new NewsInfoListEntity(
                                bean.getLicensePlate(),
                                bean.getAddr(),
                                bean.getCreateTime(),
                                bean.getPowerAlarmInfo(),
                                0,
                                bean.getLongitude(),
                                bean.getLatitude()));
                    }
                    mAdapter.notifyDataSetChanged();
                    loadMoreListener(response.body().getResult().getRecords().size());
                }
            }

            @Override
            public void onFailure(Call<ResElectricianNews> call, Throwable t) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Takes the number of records in the page just received. Fewer than pageSize means the server
     * has no more, so loadMoreEnd stops further loads; exactly pageSize marks the load complete,
     * and the next scroll to the end fetches page + 1. Example: 13 records end paging and 20 keep
     * it going; if the last page holds exactly 20, the following request returns 0 records and
     * ends paging then.
     */
    private void loadMoreListener(int index) {
        if (index < pageSize) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Reaching the end of the list calls loadMore while load-more is enabled; refresh switches
     * that flag off and on around its reload.
     */
    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //数据不满一屏时不继续自动加载更多
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * request() only enqueues the call; loadMoreListener sets the load-more state once records
     * come back.
     */
    private void loadMore() {
        // Uses the same page counter as refresh and delete, so the first load-more after a
        // successful delete asks for page 1.
        request();
    }

    /**
     * Pull to refresh stops the spinner, clears mData, resets page and requests the first page
     * again, then turns load-more back on.
     */
    private void refresh() {
        // Load-more stays off while the list is emptied and the first page is enqueued. Because
        // request() only enqueues the call, load-more is turned back on before that page arrives.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mData.clear();
        mAdapter.notifyDataSetChanged();
        // Must be reset before request(), which increments it to 1.
        page = 0;
        request();
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }
}
