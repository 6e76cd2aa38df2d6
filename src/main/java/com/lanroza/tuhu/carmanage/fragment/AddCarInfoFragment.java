/*
 * Collects a new vehicle's details on one screen and posts them to the server as JSON. Views are
 * bound in onCreateView, while onLazyInitView builds a photo and date list plus five bottom
 * popups: four are filled from server calls and one from a fixed list. Each popup choice, date
 * dialog and photo upload writes its result into a view and into the shared reqAddVehicle object,
 * so most request fields are already set when the toolbar save action runs. AddVehicle then checks
 * the required views, copies the free-text boxes and sends the request, and every call here
 * carries the stored token in an X-Access-Token header. A photo goes from a chooser popup through
 * PictureSelector, back through onActivityResult and into UpLoadImg, and the list position serves
 * as the request code the whole way.
 */
package com.lanroza.tuhu.carmanage.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.carmanage.adapter.AddCarInfoMultiAdapter;
import com.lanroza.tuhu.carmanage.adapter.entity.AddCarInfoEntity;
import com.lanroza.tuhu.common.AddCarInfoPW;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.SaoMiaoFragment;
import com.lanroza.tuhu.common.adapter.AddCarInfoAdapter;
import com.lanroza.tuhu.common.utils.GlideEngine;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.common.view.TakePhotoPop;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddVehicle;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.CarInfoItemData;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;
import com.lanroza.tuhu.network.model.Response.ResGetDispatchVehicleGroup;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;
import com.lanroza.tuhu.network.model.Response.ResGetVehicleType;
import com.lanroza.tuhu.network.model.Response.ResUpLoadImg;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加车辆信息
 */
public class AddCarInfoFragment extends BaseBackFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView car_name;
    /**
     * Text views that display popup and date choices; AddVehicle's required checks read fenzu_tv
     * and guize_tv, while the ids behind them are already stored in reqAddVehicle.
     */
    private TextView fenzu_tv, guize_tv, jiashiyuan_tv, anzhuangweizhi_tv, nianjian_tv;
    private LinearLayout car_icon_set, fenzu_linear, chucheshu_linear, jiashiyuan_linear, anzhuangweizhi_linear, nianjian_linear;
    private ImageView sao_miao_img, car_img;
    private EditText edit_gps_num;
    private EditText liceplat, chaosu_et, bianhao_et, suoyouren_et, teshubeizhu_et;
    /**
     * Device number handed in through newInstance and read back in onCreate; initVew writes it
     * into the GPS box, so a caller can prefill it. A missing argument leaves it null, which shows
     * as an empty box.
     */
    private String IMEI;

    /**
     * Adapter for the photo and date list; the rows come from mData.
     */
    private AddCarInfoMultiAdapter mAdapter;
    /**
     * Position in this list fixes what a row means: 0-3 and 6-8 are photo rows, 5 is the insurance
     * date row and 4 has no click action. listClick, UpLoadImg and showDatePickerDialog all
     * address rows by these fixed indexes.
     */
    private List<AddCarInfoEntity> mData = new ArrayList<>();

    /**
     * Stores the device number under the "IMEI" key of the arguments bundle, which onCreate reads
     * back; arguments are kept by the framework when the fragment is re-created, unlike
     * constructor parameters.
     */
    public static AddCarInfoFragment newInstance(String IMEI) {
        Bundle args = new Bundle();
        args.putString("IMEI", IMEI);
        AddCarInfoFragment fragment = new AddCarInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Arguments may be absent when the fragment is built without newInstance; IMEI then stays
     * null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            IMEI = args.getString("IMEI");
        }
    }

    /**
     * Binds views through initVew before returning, so every view field is set by the time
     * onLazyInitView runs; the returned view is the one wrapped by attachToSwipeBack rather than
     * the raw layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_car_info, container, false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    /**
     * Only wires views and listeners; the data and the popups that onClick opens are created later
     * in onLazyInitView, so onClick relies on that call having run.
     */
    private void initVew(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);
        // Nested scrolling is turned off for the list, so it does not take part in nested scroll
        // handling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        car_name = view.findViewById(R.id.car_name);
        fenzu_tv = view.findViewById(R.id.fenzu_tv);
        guize_tv = view.findViewById(R.id.guize_tv);
        jiashiyuan_tv = view.findViewById(R.id.jiashiyuan_tv);
        anzhuangweizhi_tv = view.findViewById(R.id.anzhuangweizhi_tv);
        nianjian_tv = view.findViewById(R.id.nianjian_tv);

        car_icon_set = view.findViewById(R.id.car_icon_set);
        car_icon_set.setOnClickListener(this);
        fenzu_linear = view.findViewById(R.id.fenzu_linear);
        fenzu_linear.setOnClickListener(this);
        chucheshu_linear = view.findViewById(R.id.chucheshu_linear);
        chucheshu_linear.setOnClickListener(this);
        jiashiyuan_linear = view.findViewById(R.id.jiashiyuan_linear);
        jiashiyuan_linear.setOnClickListener(this);
        anzhuangweizhi_linear = view.findViewById(R.id.anzhuangweizhi_linear);
        anzhuangweizhi_linear.setOnClickListener(this);
        nianjian_linear = view.findViewById(R.id.nianjian_linear);
        nianjian_linear.setOnClickListener(this);
        edit_gps_num = view.findViewById(R.id.edit_gps_num);
        liceplat = view.findViewById(R.id.liceplat);
        chaosu_et = view.findViewById(R.id.chaosu_et);
        bianhao_et = view.findViewById(R.id.bianhao_et);
        suoyouren_et = view.findViewById(R.id.suoyouren_et);
        teshubeizhu_et = view.findViewById(R.id.teshubeizhu_et);
        sao_miao_img = view.findViewById(R.id.sao_miao_img);
        sao_miao_img.setOnClickListener(this);
        car_img = view.findViewById(R.id.car_img);

        mToolbar.setMainTitle("车维护");
        mToolbar.setRightTitleText("保存");
        initToolbarNav(mToolbar);
        // Save runs AddVehicle; AddVehicle disables this title while its request is in flight and
        // re-enables it in both callbacks.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AddVehicle();
            }
        });
        edit_gps_num.setText(IMEI);

    }

    /**
     * Several calls here enqueue network requests. Retrofit delivers callbacks on the Android main
     * thread, so none can run before this method returns; that is why GetVheicleType can be queued
     * before initIcons creates the iconsAdapter its callback notifies.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
        initChuCheLvPop();
        GetVehicleGroup();
        GetVheicleType();
        initIcons();
        initJiaShiYuanPop();
        initazwzPop();
    }

    /**
     * initListData must fill mData before the adapter wraps it, and listClick needs mAdapter to
     * exist, so these steps keep this order.
     */
    private void initRecycle() {
        initListData();
        mAdapter = new AddCarInfoMultiAdapter(this, mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        listClick();
    }


    /**
     * Routes list taps by position: photo rows open the photo chooser with their position as
     * request code, the date row opens the date dialog, and the scan icon inside a row starts the
     * scanner.
     */
    private void listClick() {

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Example: tapping row 7 calls showTakePhoto(7). The picked image comes back to
                // onActivityResult with requestCode 7, and UpLoadImg case 7 stores the reply
                // through setCommercialInsurance. Position 4 has no case, so a tap on it does
                // nothing.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        showTakePhoto(position);
                        break;
                    case 5:
                        // Type 2 makes the dialog write into row 5 and the insurance expiry field;
                        // the middle argument 2 is passed on as the dialog theme id.
                        showDatePickerDialog(_mActivity, 2,2);
                        break;
                }
            }
        });

        // Child clicks reach the listener below only for ids registered here, so without this call
        // the scan icon inside a row would never fire it.
        mAdapter.addChildClickViewIds(R.id.sao_miao_img);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Same flow as the header scan icon in onClick: with camera and vibrate granted
                // the scanner opens under request code 100; otherwise EasyPermissions asks under
                // code 10001, and onPermissionsGranted opens the scanner afterwards.
                if (view.getId() == R.id.sao_miao_img) {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
                    if (EasyPermissions.hasPermissions(_mActivity, perms)) {
                        startForResult(SaoMiaoFragment.newInstance(""), 100);
                    } else {
                        EasyPermissions.requestPermissions(_mActivity, "请授予权限，否则影响部分使用功能"
                                , 10001, perms);
                    }
                }
            }
        });
    }

    /**
     * One of two paths that return a scanned code. This one handles the fragment started with
     * startForResult and reads the "RESULT" key; onActivityResult handles request 100 with result
     * 300 and reads the lower-case "result" extra.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result for request 100 with a non-null bundle fills the GPS box; a cancelled
        // scan leaves the current text as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (null != data) {
                String IMEI = data.getString("RESULT");
                edit_gps_num.setText(IMEI);
            }
        }
    }

    /**
     * This order is the contract that listClick, UpLoadImg's switch and the date dialog depend on.
     * Inserting or moving a row shifts every later index, so all three must change together. Rows
     * built with 5 are treated as photo rows and the row built with 4 as the date row; UpLoadImg
     * later rebuilds a photo row with the server reply as the last argument.
     */
    private void initListData() {
        mData.add(new AddCarInfoEntity(5, "行驶证", "", "", "", ""));
        mData.add(new AddCarInfoEntity(5, "行驶证反面", "", "", "", ""));
        mData.add(new AddCarInfoEntity(5, "行驶副证", "", "", "", ""));
        mData.add(new AddCarInfoEntity(5, "行驶副证反面", "", "", "", ""));
        mData.add(new AddCarInfoEntity(7, "", "", "", "", ""));
        mData.add(new AddCarInfoEntity(4, "保险到期日期", "请选择保险到期日期", "", "", ""));
        mData.add(new AddCarInfoEntity(5, "交强险", "", "", "", ""));
        mData.add(new AddCarInfoEntity(5, "商业险", "", "", "", ""));
        mData.add(new AddCarInfoEntity(5, "运营证", "", "", "", ""));
    }

    /**
     * Choices for the calculation-rule popup, filled by GetDispatchVehicleGroup; each id holds the
     * rule type number as a string, which the click handler parses back to an int.
     */
    private List<CarInfoItemData> guizeDatas = new ArrayList<>();
    AddCarInfoAdapter chucheAdapter;
    AddCarInfoPW chuchePop;

    /**
     * One request object shared by every popup, date dialog and upload callback, each writing its
     * own fields as the user acts; AddVehicle sends whatever it holds at that moment. A value
     * stays until overwritten, so clearing an optional box after a send attempt does not remove
     * the earlier value.
     */
    ReqAddVehicle reqAddVehicle = new ReqAddVehicle();

    /**
     * Required checks run in this order and stop at the first empty one, with focus and a toast:
     * GPS number, plate, group, rule, icon. Group, rule and icon are checked only by their view
     * text, because the popups that set that text already put the matching ids into reqAddVehicle.
     */
    private void AddVehicle() {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        // Text is trimmed before the empty check and before it is stored, so a box holding only
        // spaces counts as empty.
        if (edit_gps_num.getText().toString().trim().isEmpty()) {
            edit_gps_num.setFocusable(true);
            edit_gps_num.requestFocus();
            Toast.makeText(_mActivity, "GPS编号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            reqAddVehicle.setImei(edit_gps_num.getText().toString().trim());
        }
        if (liceplat.getText().toString().trim().isEmpty()) {
            liceplat.setFocusable(true);
            liceplat.requestFocus();
            Toast.makeText(_mActivity, "车牌号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            reqAddVehicle.setLicensePlate(liceplat.getText().toString().trim());
        }

        if (fenzu_tv.getText().toString().trim().isEmpty()) {
            fenzu_tv.setFocusable(true);
            fenzu_tv.requestFocus();
            Toast.makeText(_mActivity, "请选择分组", Toast.LENGTH_SHORT).show();
            return;
        }

        if (guize_tv.getText().toString().trim().isEmpty()) {
            guize_tv.setFocusable(true);
            guize_tv.requestFocus();
            Toast.makeText(_mActivity, "请选择计算规则", Toast.LENGTH_SHORT).show();
            return;
        }

        if (car_name.getText().toString().trim().isEmpty()) {
            car_name.setFocusable(true);
            car_name.requestFocus();
            Toast.makeText(_mActivity, "请选择图标设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // Optional boxes are copied only when non-empty; the speed limit box goes through
        // Integer.parseInt and has to hold a whole number.
        if (!chaosu_et.getText().toString().trim().isEmpty()) {
            reqAddVehicle.setSpeedImit(Integer.parseInt(chaosu_et.getText().toString().trim()));
        }
        if (!bianhao_et.getText().toString().trim().isEmpty()) {
            reqAddVehicle.setVehicleNumber(bianhao_et.getText().toString().trim());
        }
        if (!suoyouren_et.getText().toString().trim().isEmpty()) {
            reqAddVehicle.setOwner(suoyouren_et.getText().toString().trim());
        }
        if (!teshubeizhu_et.getText().toString().trim().isEmpty()) {
            reqAddVehicle.setRemarks(teshubeizhu_et.getText().toString().trim());
        }
        // Save is disabled before the call is queued and re-enabled in both onResponse and
        // onFailure, so only one add request is in flight at a time.
        mToolbar.setRightTitleStatus(false);
        Gson gson = new Gson();
        String json = gson.toJson(reqAddVehicle);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The try covers only building and queuing the call; code inside the callbacks runs later
        // and is outside it.
        try {
            ApiFactory.getRequest().AddVehicle(headers, requestBody).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    mToolbar.setRightTitleStatus(true);
                    if (response.isSuccessful()) {
                        // Only an HTTP success whose body code is 200 closes the screen. Any other
                        // body code shows the server's message, and a non-2xx status only
                        // re-enables save.
                        if (response.body().getCode()==200){
                            _mActivity.onBackPressed();
                        }else{
                            Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A network failure re-enables save and shows a toast; reqAddVehicle keeps its
                    // values, so the user can retry.
                    mToolbar.setRightTitleStatus(true);
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group popup and adapter, created in GetVehicleGroup; onClick shows this popup, so it must
     * exist before the group row is tapped.
     */
    AddCarInfoAdapter cheFenzuAdapter;
    AddCarInfoPW cheFenzuPop;

    /**
     * Handles the header rows: most show one of the popups prepared in onLazyInitView, the
     * inspection row opens the date dialog with type 1, and the scan icon runs the same permission
     * check as the list's scan icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_icon_set:
                iconsPop.showPopupWindow();
                break;
            case R.id.fenzu_linear:
                cheFenzuPop.showPopupWindow();
                break;
            case R.id.chucheshu_linear:
                chuchePop.showPopupWindow();
                break;
            case R.id.jiashiyuan_linear:
                jiashiyuanPop.showPopupWindow();
                break;
            case R.id.anzhuangweizhi_linear:
                azwzPop.showPopupWindow();
                break;
            case R.id.nianjian_linear:
                // Type 1 writes the picked date to nianjian_tv and to the annual inspection field
                // of reqAddVehicle.
                showDatePickerDialog(_mActivity, 2,1);
                break;
            case R.id.sao_miao_img:
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
                if (EasyPermissions.hasPermissions(_mActivity, perms)) {
                    startForResult(SaoMiaoFragment.newInstance(""), 100);
                } else {
                    EasyPermissions.requestPermissions(_mActivity, "请授予权限，否则影响部分使用功能"
                            , 10001, perms);
                }

                break;
        }
    }

    /**
     * Builds a fresh bottom chooser on each call. The camera and gallery actions both launch
     * PictureSelector for one image with free-form crop and compression, and they pass the list
     * position as request code so onActivityResult knows which row the picture belongs to.
     */
    private void showTakePhoto(int requestCode) {
        TakePhotoPop takePhotoPop = new TakePhotoPop(this);
        takePhotoPop.setPopupGravity(Gravity.BOTTOM);
        takePhotoPop.showPopupWindow();
        takePhotoPop.findViewById(R.id.camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is dismissed before the camera opens, so it is no longer showing
                // when the user returns.
                takePhotoPop.dismiss();
                PictureSelector.create(AddCarInfoFragment.this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(requestCode);
            }
        });
        takePhotoPop.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
                PictureSelector.create(AddCarInfoFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(requestCode);
            }
        });
        takePhotoPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
            }
        });
    }


    /**
     * Sends one image as the multipart field "file" under its own file name. On success,
     * RequestCode picks the list row that shows the picture and the reqAddVehicle field that will
     * carry it; the value used in both places is the reply's message string.
     */
    private void UpLoadImg(File file, int RequestCode) {

        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                file.getName(), requestBody);
        ApiFactory.getRequest().UpLoad(headers, body).enqueue(new Callback<ResUpLoadImg>() {
            @Override
            public void onResponse(Call<ResUpLoadImg> call, Response<ResUpLoadImg> response) {
                if (response.isSuccessful()) {
                    // Cases match the photo positions from initListData; codes 4 and 5 belong to
                    // the non-photo rows and fall through with no effect.
                    switch (RequestCode) {
                        case 0:
                            // The row is redrawn only for a non-empty message, but the request
                            // field below is set either way, so an empty reply replaces any
                            // earlier value for that picture. Each rebuilt row repeats its title
                            // from initListData, so renaming a row means changing both places.
                            if (!response.body().getMessage().isEmpty()) {
                                mAdapter.setData(RequestCode, new AddCarInfoEntity(5, "行驶证", "", "", "", response.body().getMessage()));
                            }
                            reqAddVehicle.setLicenseFpto(response.body().getMessage());
                            break;
                        case 1:
                            if (!response.body().getMessage().isEmpty()) {
                                mAdapter.setData(RequestCode, new AddCarInfoEntity(5, "行驶证反面", "", "", "", response.body().getMessage()));
                            }
                            reqAddVehicle.setLicenseBpto(response.body().getMessage());
                            break;
                        case 2:
                            if (!response.body().getMessage().isEmpty()) {
                                mAdapter.setData(RequestCode, new AddCarInfoEntity(5, "行驶副证", "", "", "", response.body().getMessage()));
                            }
                            reqAddVehicle.setLicenseViceFpto(response.body().getMessage());
                            break;
                        case 3:
                            if (!response.body().getMessage().isEmpty()) {
                                mAdapter.setData(RequestCode, new AddCarInfoEntity(5, "行驶副证反面", "", "", "", response.body().getMessage()));
                            }
                            reqAddVehicle.setLicenseViceBpto(response.body().getMessage());
                            break;
                        case 6:
                            if (!response.body().getMessage().isEmpty()) {
                                mAdapter.setData(RequestCode, new AddCarInfoEntity(5, "交强险", "", "", "", response.body().getMessage()));
                            }
                            reqAddVehicle.setCompulsoryInsurance(response.body().getMessage());
                            break;
                        case 7:
                            if (!response.body().getMessage().isEmpty()) {
                                mAdapter.setData(RequestCode, new AddCarInfoEntity(5, "商业险", "", "", "", response.body().getMessage()));
                            }
                            reqAddVehicle.setCommercialInsurance(response.body().getMessage());
                            break;
                        case 8:
                            if (!response.body().getMessage().isEmpty()) {
                                mAdapter.setData(RequestCode, new AddCarInfoEntity(5, "运营证", "", "", "", response.body().getMessage()));
                            }
                            reqAddVehicle.setTradingCard(response.body().getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUpLoadImg> call, Throwable t) {
                // An upload failure is only logged; the row and the request field keep their
                // earlier values.
                Log.i("upload", t.toString());
            }
        });
    }

    /**
     * Opens a date dialog set to the current date. Type 1 fills the inspection text and field,
     * type 2 replaces row 5 and sets insurance expiry, and any other type changes nothing.
     */
    private void showDatePickerDialog(Activity activity, int themeResId, final int type) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (type==1){
                    // DatePicker months are zero-based, hence month+1. Parts are not zero-padded,
                    // so month index 2 with day 5 gives the year followed by -3-5.
                    nianjian_tv.setText(year+"-"+(month+1) + "-" + day);
                    reqAddVehicle.setAnnualInspection(year+"-"+(month+1) + "-" + day);
                }
                if (type==2){
                    mAdapter.setData(5, new AddCarInfoEntity(4, "保险到期日期", (year+"-"+(month+1) + "-" + day), "", "", ""));
                    reqAddVehicle.setInsuranceExpired(year+"-"+(month+1) + "-" + day);
                }
            }
        }, calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Builds the rule popup and starts loading its choices. A tap stores the title as dispatch
     * name and the parsed id as dispatch type, and sets guize_tv, which AddVehicle checks.
     */
    private void initChuCheLvPop() {
        chucheAdapter = new AddCarInfoAdapter(guizeDatas);
        chuchePop = new AddCarInfoPW(_mActivity, chucheAdapter, "请选择出车率计算", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chuchePop.dismiss();
            }
        });
        chuchePop.setPopupGravity(Gravity.BOTTOM);

        // The load is started after the adapter is created, so guizeDatas is already attached to
        // it when results arrive.
        GetDispatchVehicleGroup();

        chucheAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                reqAddVehicle.setDispatchName(guizeDatas.get(position).getTitle());
                // The id was built from data.getType() in GetDispatchVehicleGroup; for example
                // type 3 became "3" there and is 3 again here.
                reqAddVehicle.setDispatchType(Integer.parseInt(guizeDatas.get(position).getId()));
                guize_tv.setText(guizeDatas.get(position).getTitle());
                chuchePop.dismiss();
            }
        });
    }

    private List<CarInfoItemData> fenzuDatas = new ArrayList<>();

    /**
     * Creates the group popup and wires its selection before fetching groups. A selection stores
     * the group name and id in reqAddVehicle and sets fenzu_tv, which AddVehicle checks.
     */
    private void GetVehicleGroup() {
        cheFenzuAdapter = new AddCarInfoAdapter(fenzuDatas);
        cheFenzuPop = new AddCarInfoPW(_mActivity, cheFenzuAdapter, "请选择分组", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cheFenzuPop.dismiss();
            }
        });
        cheFenzuPop.setPopupGravity(Gravity.BOTTOM);

        cheFenzuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                reqAddVehicle.setVehicleGroupName(fenzuDatas.get(position).getTitle());
                reqAddVehicle.setVehicleGroupId(fenzuDatas.get(position).getId());
                fenzu_tv.setText(fenzuDatas.get(position).getTitle());
                cheFenzuPop.dismiss();
            }
        });

        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        ApiFactory.getRequest().GetVehicleGroup(headers).enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                // Results are appended and the adapter notified. A non-200 code or HTTP error
                // leaves the list as it was, and onFailure is silent.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        List<ResCarGroup.ResultBean> result = response.body().getResult();
                        for (ResCarGroup.ResultBean data : result) {
                            fenzuDatas.add(new CarInfoItemData(data.getName(), data.getId()));
                        }
                        cheFenzuAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResCarGroup> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the rule choices, appending each result's name with its type turned into a string
     * id.
     */
    private void GetDispatchVehicleGroup() {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        ApiFactory.getRequest().getDispatchVehicleGroup(headers).enqueue(new Callback<ResGetDispatchVehicleGroup>() {

            @Override
            public void onResponse(Call<ResGetDispatchVehicleGroup> call, Response<ResGetDispatchVehicleGroup> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        List<ResGetDispatchVehicleGroup.ResultBean> result = response.body().getResult();
                        for (ResGetDispatchVehicleGroup.ResultBean data : result) {
                            guizeDatas.add(new CarInfoItemData(data.getName(), String.valueOf(data.getType())));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetDispatchVehicleGroup> call, Throwable t) {

            }
        });
    }

    /**
     * Icon popup pieces, created in initIcons and shown from onClick.
     */
    AddCarInfoAdapter iconsAdapter;
    AddCarInfoPW iconsPop;
    private List<CarInfoItemData> iconsDatas = new ArrayList<>();

    /**
     * Filled together with iconsDatas in GetVheicleType, one entry each per result, so the same
     * position in both lists refers to the same vehicle type; the icon tap handler relies on this.
     */
    private List<String> iconsImgs = new ArrayList<>();

    /**
     * Builds the icon popup. A selection sets car_name, which AddVehicle checks, stores the
     * vehicle type name and id, and loads that type's icon into car_img.
     */
    private void initIcons() {
        iconsAdapter = new AddCarInfoAdapter(iconsDatas);
        iconsPop = new AddCarInfoPW(_mActivity, iconsAdapter, "请选择图标", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconsPop.dismiss();
            }
        });
        iconsPop.setPopupGravity(Gravity.BOTTOM);

        iconsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                car_name.setText(iconsDatas.get(position).getTitle());
                reqAddVehicle.setVehicleType(iconsDatas.get(position).getTitle());
                reqAddVehicle.setVehicleTypeId(iconsDatas.get(position).getId());
                // The stored icon value is appended to a fixed server path; Glide loads the image
                // into car_img asynchronously.
                Glide.with(_mActivity).load("http://images.example:8180/api/sys/common/view/" + iconsImgs.get(position)).into(car_img);
                iconsPop.dismiss();
            }
        });

    }


    AddCarInfoAdapter jiashiyuanAdapter;
    AddCarInfoPW jiashiyuanPop;
    private List<CarInfoItemData> jiashiyuanDatas = new ArrayList<>();

    /**
     * 获取司机
     */
    private void initJiaShiYuanPop() {
        // Creates the driver popup and wires its selection, then fetches the users. A selection
        // stores the driver name and id and sets jiashiyuan_tv.
        jiashiyuanAdapter = new AddCarInfoAdapter(jiashiyuanDatas);
        jiashiyuanPop = new AddCarInfoPW(_mActivity, jiashiyuanAdapter, "请选择驾驶员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiashiyuanPop.dismiss();
            }
        });
        jiashiyuanPop.setPopupGravity(Gravity.BOTTOM);

        jiashiyuanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                reqAddVehicle.setVehicleDriver(jiashiyuanDatas.get(position).getTitle());
                reqAddVehicle.setVehicleDriverId(jiashiyuanDatas.get(position).getId());
                jiashiyuan_tv.setText(jiashiyuanDatas.get(position).getTitle());
                jiashiyuanPop.dismiss();
            }
        });

        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().GetGroupUserList(headers).enqueue(new Callback<ResGetGroupUserList>() {
                @Override
                public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                    if (response.isSuccessful()) {
                        // This endpoint signals success through isSuccess() rather than a code
                        // field. Users from every role are flattened into one list in role order,
                        // so a user listed under two roles appears twice.
                        if (response.body().isSuccess()) {
                            List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean> roleInfoModels = response.body().getResult().getRoleInfoModels();
                            for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean roleInfoModelsBean : roleInfoModels) {
                                List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean> userInfoModels = roleInfoModelsBean.getUserInfoModels();
                                for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean userInfoModelsBean : userInfoModels) {
                                    jiashiyuanDatas.add(new CarInfoItemData(userInfoModelsBean.getRealname(), userInfoModelsBean.getId()));
                                }
                            }

                            jiashiyuanAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // Only an HTTP error shows a toast here; a body whose isSuccess() is false
                        // leaves the list empty without a message.
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<CarInfoItemData> azwzDatas = new ArrayList<>();
    AddCarInfoAdapter azwzAdapter;
    AddCarInfoPW azwzPop;

    /**
     * Install-position choices are fixed rather than loaded.
     */
    private void initazwzPop() {

        // Every entry has id "1", so only the title tells the positions apart in reqAddVehicle.
        azwzDatas.add(new CarInfoItemData("工作台", "1"));
        azwzDatas.add(new CarInfoItemData("右侧电源盒", "1"));
        azwzDatas.add(new CarInfoItemData("左侧电源盒", "1"));
        azwzDatas.add(new CarInfoItemData("中控档位附近", "1"));
        azwzDatas.add(new CarInfoItemData("后备箱", "1"));
        azwzDatas.add(new CarInfoItemData("车顶", "1"));
        azwzDatas.add(new CarInfoItemData("座椅底下", "1"));
        azwzAdapter = new AddCarInfoAdapter(azwzDatas);
        azwzPop = new AddCarInfoPW(_mActivity, azwzAdapter, "请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                azwzPop.dismiss();
            }
        });
        azwzPop.setPopupGravity(Gravity.BOTTOM);

        azwzAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                reqAddVehicle.setInstallLat(azwzDatas.get(position).getTitle());
                reqAddVehicle.setInstallLatId(azwzDatas.get(position).getId());
                anzhuangweizhi_tv.setText(azwzDatas.get(position).getTitle());
                azwzPop.dismiss();
            }
        });

    }

    /**
     * 获取车辆类型
     */
    private void GetVheicleType() {
        // Loads vehicle types into the icon popup's two parallel lists and then notifies
        // iconsAdapter; errors and failures leave the popup empty without a message.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        ApiFactory.getRequest().getVehicleType(headers).enqueue(new Callback<ResGetVehicleType>() {
            @Override
            public void onResponse(Call<ResGetVehicleType> call, Response<ResGetVehicleType> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        List<ResGetVehicleType.ResultBean> result = response.body().getResult();
                        for (ResGetVehicleType.ResultBean data : result) {
                            iconsDatas.add(new CarInfoItemData(data.getType(), data.getId()));
                            iconsImgs.add(data.getIcon());
                        }
                        iconsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetVehicleType> call, Throwable t) {

            }
        });
    }

    /**
     * Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request code 10001 is the only one used for permissions here, so a grant goes to the
        // scanner once the camera permission is held.
        if (EasyPermissions.hasPermissions(_mActivity, Manifest.permission.CAMERA)) {
            startForResult(SaoMiaoFragment.newInstance(""), 100);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial only shows a toast; the request is not repeated.
        Toast.makeText(_mActivity, "您拒绝了权限无法使用扫描功能", Toast.LENGTH_SHORT).show();
    }

    /**
     * Last picture-selection result; only its first entry is uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Receives both the scanner result and PictureSelector results. Anything other than request
     * 100 with result 300 is treated as a picture pick whose requestCode is the list row that
     * asked for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 300) {
            String IMEI = data.getStringExtra("result");
            edit_gps_num.setText(IMEI);
        } else {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                // Reads the compressed path, which matches compress(true) set when the selector
                // was started.
                File file = new File(selectList.get(0).getCompressPath());
                UpLoadImg(file, requestCode);
            }
        }
    }

}
