/*
 * Rejects a vehicle-use application: the user types a reason, and the toolbar's save action posts
 * it with the application id as JSON, then goes back when the server accepts it. The id arrives
 * through newInstance and onCreate, and initVew finds the toolbar and text field that the save
 * listener, attached in onLazyInitView, later reads.
 */
package com.lanroza.tuhu.operate.fragment.vehicleuseapply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqRefuseVehicleApply;
import com.lanroza.tuhu.network.model.Response.BaseResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefuseApplyVehicleFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private EditText mRefuseEt;
    private String mId;

    /**
     * The id is stored under the key onCreate reads and is sent back unchanged as the request's
     * id.
     */
    public static RefuseApplyVehicleFragment newInstance(String id){
        Bundle args = new Bundle();
        RefuseApplyVehicleFragment fragment = new RefuseApplyVehicleFragment();
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments mId stays null and goes into the request as null, which Gson leaves
        // out of the JSON by default.
        if(args!=null){
            mId = args.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refuse_apply_vehicle,container,false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    private void initVew(View view) {
        mToolbar = (SimpleToolbar)view.findViewById(R.id.toolbar);
        mRefuseEt = view.findViewById(R.id.refuse_et);
        mToolbar.setMainTitle("拒绝");
        mToolbar.setRightTitleText("保存");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The save handler is attached here rather than in initVew, so it is in place only once
        // lazy init has run.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String refuseMsg = mRefuseEt.getText().toString();
                // The emptiness check uses the trimmed text, so a reason made only of spaces
                // is refused; a valid reason is sent as typed.
                if(refuseMsg.trim().isEmpty()){
                    Toast.makeText(_mActivity,"请输入原因",Toast.LENGTH_SHORT).show();
                }else {
                    RefuseVehicleApply(refuseMsg,mId);
                }
            }
        });
    }

    /**
     * Builds the request from the reason and the id, sends the stored token in the X-Access-Token
     * header, and posts the request as Gson-made JSON.
     */
    private void RefuseVehicleApply(String msg,String id){
        try {
            // Disabled while the request is in flight. It is re-enabled from onResponse and
            // from onFailure.
            mToolbar.setRightTitleStatus(false);
            ReqRefuseVehicleApply req = new ReqRefuseVehicleApply();
            req.setReasonForRejection(msg);
            req.setId(id);
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String> map = new HashMap<>();
            map.put("X-Access-Token",token);
            Gson gson =new Gson();
            String json =gson.toJson(req);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
            Call<BaseResponse> call = ApiFactory.getRequest().RefuseVehicleApply(map,body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    mToolbar.setRightTitleStatus(true);
                    // Success needs an HTTP 2xx reply and a body code of 200, as on the approve
                    // screen; any other body code shows the server's message.
                    if(response.isSuccessful()){
                        if(response.body().getCode()==200){
                            _mActivity.onBackPressed();
                        }else {
                            Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // A non-2xx reply shows the failure text followed by the HTTP reason
                        // phrase.
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    mToolbar.setRightTitleStatus(true);
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception ex){
            // An exception while building or enqueuing the request is only printed to the log.
            ex.printStackTrace();
        }
    }
}
