/*
 * Shows a pull-to-refresh list of route records fetched from the server, opens SetRoadFragment to
 * create a route or edit a tapped one, and flips a route's status from a control inside each row.
 * The list mDatas is handed to the adapter by reference, so each fetch replaces its contents in
 * place and then notifies the adapter. Views and listeners are bound in onCreateView, the adapter
 * is built in onLazyInitView, and the list is fetched again from onSupportVisible each time the
 * fragment is shown. A status change reuses one request object and reloads the whole list when the
 * server accepts it.
 */
package com.lanroza.tuhu.dailyoutput.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.dailyoutput.adapter.RoadListAdapter;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddRoad;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetRoadList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoadListFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RoadListAdapter mAdapter;

    /**
     * Request object reused by every status change; only its id and status are written here, and
     * each change overwrites both before sending.
     */
    private ReqAddRoad reqAddRoad = new ReqAddRoad();

    /**
     * Backing list given to RoadListAdapter by reference; GetRoadList clears and refills this same
     * instance, and the positions passed to the click listeners index into it.
     */
    List<ResGetRoadList.ResultBean.RecordsBean> mDatas = new ArrayList<>();

    /**
     * Sent unchanged with every fetch: page 0 with up to 20 records per request.
     */
    private int page = 0;
    private int pageSize = 20;


    /**
     * Creates the fragment with an empty argument bundle; the list needs no input.
     */
    public static RoadListFragment newInstance() {
        Bundle bundle = new Bundle();
        RoadListFragment fragment = new RoadListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_road_list, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter and its click listeners are built here rather than in initView;
        // GetRoadList's callback notifies mAdapter, so the adapter must exist before a response
        // arrives.
        initRecycle();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility, not just the first, so routes added or edited in
        // SetRoadFragment appear when this page is shown again.
        GetRoadList();
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mRecyclerView = view.findViewById(R.id.recycle);

        mToolbar.setMainTitle("路线管理");
        mToolbar.setRightTitleText("新增");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);

        // Pull-to-refresh requests the same page again; both GetRoadList callbacks stop the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetRoadList();
            }
        });

        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens SetRoadFragment without a record, which makes its save button create a new
                // route.
                start(SetRoadFragment.newInstance());
            }
        });
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        mAdapter = new RoadListAdapter(mDatas);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Passing the record opens SetRoadFragment in edit mode, prefilled from it.
                start(SetRoadFragment.newInstance(mDatas.get(position)));
            }
        });

        // Registers check_linea so taps on it reach the child listener below instead of the row
        // listener.
        mAdapter.addChildClickViewIds(R.id.check_linea);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.check_linea) {
                    // toggle the route's status between 0 and 1
                    reqAddRoad.setId(mDatas.get(position).getId());
                    // Example: a route with status 0 is sent status 1; any non-zero status, not
                    // only 1, is sent 0.
                    if (mDatas.get(position).getStatus() == 0) {
                        EditRoad(1);
                    } else {
                        EditRoad(0);
                    }
                }
            }
        });
    }

    /**
     * Fetches the route page with the stored token in the X-Access-Token header. On HTTP success
     * with body code 200 it replaces mDatas wholesale and redraws; any other code leaves the
     * current list in place without a message.
     */
    private void GetRoadList() {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        ApiFactory.getRequest().GetRoadList(headers, page, pageSize)
                .enqueue(new Callback<ResGetRoadList>() {
                    @Override
                    public void onResponse(Call<ResGetRoadList> call, Response<ResGetRoadList> response) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            mDatas.clear();
                            mDatas.addAll(response.body().getResult().getRecords());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResGetRoadList> call, Throwable t) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Sends the shared reqAddRoad, with the id set by the caller and the given status, as a UTF-8
     * JSON body. Body code 200 triggers a full reload so the row shows the server's status;
     * another body code shows the HTTP reason phrase, and a non-2xx HTTP result shows nothing.
     */
    private void EditRoad(int status) {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");

        reqAddRoad.setStatus(status);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        String route = new Gson().toJson(reqAddRoad);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);

        ApiFactory.getRequest().EditRoad(headers, body)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200) {
                                GetRoadList();
                            } else {
                                Toast.makeText(_mActivity, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(_mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
