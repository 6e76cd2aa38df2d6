/*
 * Shows the car-management submenu as a list fetched from the server for the menu id passed in
 * through newInstance. onCreate reads that id from the arguments, and onCreateView binds the
 * toolbar and list. onLazyInitView first builds the adapter and then starts the request. Each
 * server entry becomes a SubMenuEntity appended to mData, and tapping a row opens a fixed screen
 * chosen by that entry's app sign.
 */
package com.lanroza.tuhu.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.entity.SubMenuEntity;
import com.lanroza.tuhu.carmanage.fragment.CarGroupFragment;
import com.lanroza.tuhu.carmanage.fragment.CarsInfoFragment;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetAppSubmenu;
import com.lanroza.tuhu.userinfo.adapter.SubMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆管理
 */
public class CarsManageFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private SubMenuAdapter mAdapter;

    /**
     * List handed to the adapter; the click handler indexes it by the tapped position, and the
     * response callback appends to it.
     */
    private List<SubMenuEntity> mData = new ArrayList<>();
    /**
     * Starts empty; while it stays empty, GetAppSubmenu returns without a request and the list
     * stays empty.
     */
    String id = "";

    public static CarsManageFragment newInstance(String id) {
        Bundle args = new Bundle();

        CarsManageFragment fragment = new CarsManageFragment();
        // Stored under the "id" key, which onCreate reads back.
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cars_manage, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initList runs first so the adapter exists and is attached before the request starts and
        // its callback can notify mAdapter.
        initList();
        GetAppSubmenu();
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);

        mToolbar.setMainTitle("车辆管理");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);

        initToolbarNav(mToolbar);

    }

    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new SubMenuAdapter(mData);
        mAdapter.setAnimationEnable(true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both checks compare against fixed signs: "groupManage" opens the car group
                // screen, "vehicleManage" opens the car info screen, and any other sign does
                // nothing.
                if (mData.get(position).getAppSign().equals("groupManage")) {
                    CarsManageFragment.this.start(CarGroupFragment.newInstance());
                }
                if (mData.get(position).getAppSign().equals("vehicleManage")) {
                    CarsManageFragment.this.start(CarsInfoFragment.newInstance());
                }

            }
        });
    }

    private void GetAppSubmenu() {
        try {

            // The token is read before the id check, then sent twice: as the X-Access-Token header
            // and as the call's third argument.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            if (id.equals("")) {
                return;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().GetAppSubmenu(headers, id, token).enqueue(new Callback<ResGetAppSubmenu>() {
                @Override
                public void onResponse(Call<ResGetAppSubmenu> call, Response<ResGetAppSubmenu> response) {
                    if (response.isSuccessful()) {
                        // Only an HTTP success whose body code is 200 fills the list; other
                        // responses change nothing and show no message, while transport failures
                        // show a toast in onFailure.
                        if (response.body().getCode() == 200) {
                            List<ResGetAppSubmenu.ResultBean> list = response.body().getResult();

                            // Entries are appended without clearing mData, then the whole list is
                            // redrawn once.
                            for (ResGetAppSubmenu.ResultBean res : list) {
                                mData.add(new SubMenuEntity(res.getName(), res.getAppSign()));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResGetAppSubmenu> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
