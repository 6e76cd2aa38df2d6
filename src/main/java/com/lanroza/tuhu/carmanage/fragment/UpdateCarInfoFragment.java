/*
 * Edits an existing vehicle record. The vehicle passed to newInstance fills the form views and the
 * image list. Pickers, uploads and date dialogs write into one shared ReqAddVehicle, and the
 * toolbar save button checks the form and posts that request as JSON. onLazyInitView builds the
 * nine-row list, the five bottom popups and their option lists before initData fills the views, so
 * every adapter exists when initData or a network callback writes into it. Image rows open a
 * camera or gallery picker whose request code is the row position; onActivityResult hands that
 * code to UpLoadImg, which puts the returned path into the same row and the matching request
 * field.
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
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;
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
 * Registers itself as the click listener for the form rows and as the EasyPermissions callback, so
 * scanner permission results come back to onPermissionsGranted or onPermissionsDenied.
 */
public class UpdateCarInfoFragment extends BaseBackFragment implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
    /**
     * List rows. initListData adds nine entries, and their positions (0-3 and 6-8 for images, 5
     * for the date) are hard-coded in listClick, initData, UpLoadImg and showDatePickerDialog, so
     * moving a row means changing every one of those indexes.
     */
    private List<AddCarInfoEntity> mData=new  ArrayList<>();
    private AddCarInfoMultiAdapter mAdapter;
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView guize_tv,fenzu_tv;//计算规则，车辆分组
    private EditText edit_gps_num,liceplat;
    private LinearLayout car_icon_set,fenzu_linear,chucheshu_linear,jiashiyuan_linear,anzhuangweizhi_linear,nianjian_linear;
    private ImageView car_img,sao_miao_img;
    private EditText chaosu_et,bianhao_et,suoyouren_et,teshubeizhu_et;
    private TextView car_name,nianjian_tv,jiashiyuan_tv,anzhuangweizhi_tv;
    /**
     * Each popup is paired with the adapter of the same prefix on the next line, and each adapter
     * wraps one option list below; network callbacks or fixed entries fill those lists after the
     * popup is built.
     */
    private AddCarInfoPW chuchePop,cheFenzuPop,iconsPop,jiashiyuanPop,azwzPop;
    private AddCarInfoAdapter chucheAdapter,cheFenzuAdapter,iconsAdapter,jiashiyuanAdapter,azwzAdapter;
    private List<CarInfoItemData> guizeDatas =new ArrayList<>();
    private List<CarInfoItemData> fenzuDatas=new ArrayList<>();
    private List<CarInfoItemData> iconsDatas=new ArrayList<>();
    /**
     * Icon paths kept parallel to iconsDatas. GetVheicleType appends to both lists in one loop, so
     * index i in each describes the same vehicle type, and initIcons relies on that when it uses
     * the picked position in both.
     */
    private List<String> iconsImgs=new ArrayList<>();
    private List<CarInfoItemData> jiashiyuanDatas=new ArrayList<>();
    private List<CarInfoItemData> azwzDatas=new ArrayList<>();
    /**
     * One request object shared by every popup pick, upload callback, date dialog and
     * UpdateVehicle. Each writer sets only its own fields, and UpdateVehicle serializes whatever
     * has been set by the time save is pressed.
     */
    private ReqAddVehicle reqAddVehicle=new ReqAddVehicle();
    /**
     * Holds the last PictureSelector result; onActivityResult reads only its first item.
     */
    private List<LocalMedia> selectList=new ArrayList<>();
    /**
     * Vehicle being edited, read from the arguments in onCreate. initData prefills the views from
     * it and UpdateVehicle takes the record id from it.
     */
    private VehicleListBean currentData;
    /**
     * Stores the vehicle as a Serializable under the key "data", the same key onCreate reads back.
     */
    public static UpdateCarInfoFragment newInstance(VehicleListBean data) {
        Bundle args = new Bundle();
        UpdateCarInfoFragment fragment = new UpdateCarInfoFragment();
        args.putSerializable("data",data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The cast matches the type newInstance put in; when there are no arguments,
            // currentData stays null.
            currentData= (VehicleListBean) args.getSerializable("data");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the view from attachToSwipeBack is what the
        // fragment returns.
        View view=inflater.inflate(R.layout.fragment_add_car_info,container,false);
        initVew(view);


        return attachToSwipeBack(view);
    }

    /**
     * Binds views and row click listeners only. The list adapter, popups and data are created
     * later in onLazyInitView.
     */
    private void initVew(View view) {
        mToolbar=(SimpleToolbar) view.findViewById(R.id.toolbar);
        mRecyclerView=(RecyclerView) view.findViewById(R.id.recycle);
        // Turns off nested scrolling for the list, so it does not dispatch nested scroll events to
        // its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        car_name=(TextView) view.findViewById(R.id.car_name);
        fenzu_tv=(TextView) view.findViewById(R.id.fenzu_tv);
        guize_tv=(TextView)view.findViewById(R.id.guize_tv);
        jiashiyuan_tv=(TextView) view.findViewById(R.id.jiashiyuan_tv);
        anzhuangweizhi_tv=(TextView)view.findViewById(R.id.anzhuangweizhi_tv);
        nianjian_tv=(TextView) view.findViewById(R.id.nianjian_tv);



        car_icon_set=(LinearLayout) view.findViewById(R.id.car_icon_set);
        // Each of these row taps goes to onClick, which opens the matching popup or the date
        // dialog.
        car_icon_set.setOnClickListener(this);
        fenzu_linear=(LinearLayout) view.findViewById(R.id.fenzu_linear);
        fenzu_linear.setOnClickListener(this);
        chucheshu_linear=(LinearLayout) view.findViewById(R.id.chucheshu_linear);
        chucheshu_linear.setOnClickListener(this);
        jiashiyuan_linear=(LinearLayout) view.findViewById(R.id.jiashiyuan_linear);
        jiashiyuan_linear.setOnClickListener(this);
        anzhuangweizhi_linear=(LinearLayout) view.findViewById(R.id.anzhuangweizhi_linear);
        anzhuangweizhi_linear.setOnClickListener(this);
        nianjian_linear=(LinearLayout) view.findViewById(R.id.nianjian_linear);
        nianjian_linear.setOnClickListener(this);
        edit_gps_num=(EditText)view.findViewById(R.id.edit_gps_num);
        liceplat=(EditText) view.findViewById(R.id.liceplat);

        chaosu_et=(EditText) view.findViewById(R.id.chaosu_et);
        bianhao_et=(EditText) view.findViewById(R.id.bianhao_et);

        suoyouren_et=(EditText) view.findViewById(R.id.suoyouren_et);
        teshubeizhu_et=(EditText) view.findViewById(R.id.teshubeizhu_et);
        sao_miao_img=(ImageView) view.findViewById(R.id.sao_miao_img);
        sao_miao_img.setOnClickListener(this);

        car_img=(ImageView) view.findViewById(R.id.car_img);


        mToolbar.setMainTitle("车维护");
        mToolbar.setRightTitleText("保存");
        initToolbarNav(mToolbar);
        // Save goes through onNoDoubleClick to UpdateVehicle; UpdateVehicle also disables the
        // button while its request is pending.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                UpdateVehicle();
            }
        });
    }
    /**
     * Copies the stored vehicle values into the views and replaces image rows 0-3 and 6-8 with the
     * saved paths. It writes views only. reqAddVehicle is still empty until the pickers, uploads
     * or UpdateVehicle set its fields. Rows 4 and 5 keep the content from initListData.
     */
    private void initData(){
        edit_gps_num.setText(currentData.getVehicleInfo().getImei());
        liceplat.setText(currentData.getVehicleInfo().getLicensePlate());
        car_name.setText(currentData.getVehicleInfo().getVehicleType());
        // The saved icon path is appended to the same view-endpoint prefix that initIcons uses
        // when the user picks a new icon.
        Glide.with(this).load("http://vehicle-platform.example:8180/carps-boot/sys/common/view/"+currentData.getVehicleInfo().getVehicleTypeIcon()).into(car_img);
        fenzu_tv.setText(currentData.getVehicleInfo().getVehicleGroupName());
        guize_tv.setText(currentData.getVehicleInfo().getDispatchName());
        // The speed limit is numeric, so it is shown with String.valueOf; UpdateVehicle turns the
        // text back into an int with Integer.parseInt.
        chaosu_et.setText(String.valueOf(currentData.getVehicleInfo().getSpeedImit()));
        jiashiyuan_tv.setText(currentData.getVehicleInfo().getVehicleDriver());
        bianhao_et.setText(currentData.getVehicleInfo().getVehicleNumber());
        teshubeizhu_et.setText(currentData.getVehicleInfo().getRemarks());
        nianjian_tv.setText(currentData.getVehicleInfo().getAnnualInspection());
        suoyouren_et.setText(currentData.getVehicleInfo().getOwner());

        // Each replacement keeps view type 5 and the row's title, as in initListData, and passes
        // the saved image path as the last argument.
        mAdapter.setData(0, new AddCarInfoEntity(5,"行驶证","","","",currentData.getVehicleInfo().getLicenseFpto()));
        mAdapter.setData(1, new AddCarInfoEntity(5,"行驶证反面","","","",currentData.getVehicleInfo().getLicenseBpto()));
        mAdapter.setData(2, new AddCarInfoEntity(5,"行驶副证","","","",currentData.getVehicleInfo().getLicenseViceFpto()));
        mAdapter.setData(3, new AddCarInfoEntity(5,"行驶副证反面","","","",currentData.getVehicleInfo().getLicenseViceBpto()));

        mAdapter.setData(6, new AddCarInfoEntity(5,"交强险","","","",currentData.getVehicleInfo().getCompulsoryInsurance()));
        mAdapter.setData(7, new AddCarInfoEntity(5,"商业险","","","",currentData.getVehicleInfo().getCommercialInsurance()));
        mAdapter.setData(8, new AddCarInfoEntity(5,"运营证","","","",currentData.getVehicleInfo().getTradingCard()));

    }
    /**
     * Order matters here. initRecycle creates mAdapter before initData calls setData on it, and
     * each popup builder creates its adapter before it starts the request whose callback fills
     * that adapter's list.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initRecycle();
        initChuCheLvPop();
        GetVehicleGroup();
        GetVheicleType();
        initIcons();
        initJiaShiYuanPop();
        initazwzPop();

        initData();

    }

    /**
     * initListData must fill mData before the adapter is built on it; listClick then attaches the
     * row and child handlers to that adapter.
     */
    private void initRecycle() {
        initListData();
        mAdapter=new AddCarInfoMultiAdapter(this,this.mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);

        listClick();

    }

    private void listClick(){
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cases follow the row order from initListData. Image rows open the photo sheet
                // with their own position as the request code. Row 5 opens the date dialog with
                // type 2, which writes the insurance date. Row 4 and any other position do
                // nothing.
                switch (position){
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
                        showDatePickerDialog(_mActivity, 2,2);
                        break;
                }


            }
        });
        // Registers the scan icon inside a row as a child view, so taps on it go to
        // onItemChildClick and not to the row listener.
        mAdapter.addChildClickViewIds(R.id.sao_miao_img);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.sao_miao_img){
                    // Camera and vibrate must both be granted. If not, EasyPermissions asks for
                    // them with request code 10001, and a grant arrives in onPermissionsGranted,
                    // which starts the scanner.
                    String perms[]={Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
                    if(EasyPermissions.hasPermissions(_mActivity,perms)) {
                        // Request code 100 is the code that onFragmentResult checks before it
                        // takes the scanned text.
                        startForResult(SaoMiaoFragment.newInstance(""), 100);
                    }else {
                        EasyPermissions.requestPermissions(_mActivity,"请授予权限，否则影响部分使用功能",10001,perms);
                    }
                }

            }
        });
    }

    /**
     * The first argument is the view type that AddCarInfoMultiAdapter uses for each row. initData,
     * UpLoadImg and the date dialog later replace the type 5 and type 4 rows at these same
     * positions with new entries of the same type.
     */
    private void initListData(){
        mData.add(new AddCarInfoEntity(5,"行驶证","","","",""));
        mData.add(new AddCarInfoEntity(5,"行驶证反面","","","",""));
        mData.add(new AddCarInfoEntity(5,"行驶副证","","","",""));
        mData.add(new AddCarInfoEntity(5,"行驶副证反面","","","",""));
        mData.add(new AddCarInfoEntity(7,"","","","",""));
        mData.add(new AddCarInfoEntity(4,"保险到期日期","请选择保险到期日期","","",""));
        mData.add(new AddCarInfoEntity(5,"交强险","","","",""));
        mData.add(new AddCarInfoEntity(5,"商业险","","","",""));
        mData.add(new AddCarInfoEntity(5,"运营证","","","",""));
    }

    /**
     * Checks the required fields in order: GPS number, plate, group, rule, icon. It stops at the
     * first empty one, focuses that view and shows a toast. After that it copies the optional text
     * fields, but only when they are non-empty, so leaving one blank sends whatever value
     * reqAddVehicle already holds.
     */
    private void UpdateVehicle(){
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token",token);
        // Because of trim(), a field with only spaces counts as empty, and the trimmed text is
        // what goes into the request.
        if(edit_gps_num.getText().toString().trim().isEmpty()){
            edit_gps_num.setFocusable(true);
            edit_gps_num.requestFocus();
            Toast.makeText(_mActivity,"GPS编号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            reqAddVehicle.setImei(edit_gps_num.getText().toString().trim());
        }
        if(liceplat.getText().toString().trim().isEmpty()){
            liceplat.setFocusable(true);
            liceplat.requestFocus();
            Toast.makeText(_mActivity,"车牌号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else{
            reqAddVehicle.setLicensePlate(liceplat.getText().toString().trim());
        }
        // Group, rule and icon are checked through their text views, which initData prefills. The
        // matching ids in reqAddVehicle are set only when the user picks from the popups.
        if(fenzu_tv.getText().toString().trim().isEmpty()){
            fenzu_tv.setFocusable(true);
            fenzu_tv.requestFocus();
            Toast.makeText(_mActivity,"请选择分组",Toast.LENGTH_SHORT).show();
            return;
        }
        if(guize_tv.getText().toString().trim().isEmpty()){
            guize_tv.setFocusable(true);
            guize_tv.requestFocus();
            Toast.makeText(_mActivity,"请选择计算规则",Toast.LENGTH_SHORT).show();
            return;
        }
        if(car_name.getText().toString().trim().isEmpty()){
            car_name.setFocusable(true);
            car_name.requestFocus();
            Toast.makeText(_mActivity,"请选择图标设置",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!chaosu_et.getText().toString().trim().isEmpty()){
            // Reads the trimmed text as a base-10 int, so "60" becomes 60.
            reqAddVehicle.setSpeedImit(Integer.parseInt(chaosu_et.getText().toString().trim()));
        }
        if(!bianhao_et.getText().toString().trim().isEmpty()){
            reqAddVehicle.setVehicleNumber(bianhao_et.getText().toString().trim());
        }
        if(!suoyouren_et.getText().toString().trim().isEmpty()){
            reqAddVehicle.setOwner(suoyouren_et.getText().toString().trim());
        }
        if(!teshubeizhu_et.getText().toString().trim().isEmpty()){
            reqAddVehicle.setRemarks(teshubeizhu_et.getText().toString().trim());
        }
        // The id comes from the vehicle passed in, not from the form. Without it the method stops
        // before any request body is built.
        if(currentData.getVehicleInfo().getId()==null||currentData.getVehicleInfo().getId().isEmpty()){
            Toast.makeText(_mActivity,"异常请返回",Toast.LENGTH_SHORT).show();
            return;
        }
        reqAddVehicle.setId(currentData.getVehicleInfo().getId());
        // Gson serializes the whole shared request, so every field set by pickers, uploads or date
        // dialogs earlier on this screen is included.
        Gson gson = new Gson();
        String body = gson.toJson(reqAddVehicle);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), body);
        // The save button is disabled while a request is pending and is re-enabled in
        // onResponse or onFailure.
        mToolbar.setRightTitleStatus(false);
        try {
            // Enqueued, so the callbacks run after this method returns. Both callbacks re-enable
            // the save button before they do anything else.
            ApiFactory.getRequest().UpdateVehicle(headerMap,requestBody).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    mToolbar.setRightTitleStatus(true);
                    // The screen closes only when the HTTP call succeeds and the body code is 200.
                    // Another body code shows the server message. A failed HTTP status only
                    // re-enables the button.
                    if(response.isSuccessful()){
                        if(response.body().getCode()==200){
                            _mActivity.onBackPressed();
                        }else {
                            Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    mToolbar.setRightTitleStatus(true);
                    Toast.makeText(_mActivity,"失败",Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles taps on the form rows bound in initVew; the popups it opens are created in
     * onLazyInitView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.car_icon_set://图标设置
                iconsPop.showPopupWindow();
                break;
            case R.id.fenzu_linear://车辆分组
                cheFenzuPop.showPopupWindow();
                break;
            case R.id.chucheshu_linear://出车率计算规则
                chuchePop.showPopupWindow();
                break;
            case R.id.jiashiyuan_linear:
                jiashiyuanPop.showPopupWindow();
                break;
            case R.id.anzhuangweizhi_linear:
                azwzPop.showPopupWindow();
                break;
            case R.id.nianjian_linear:
                // Type 1 makes the date dialog write the annual inspection date to nianjian_tv and
                // the request.
                showDatePickerDialog(_mActivity,2,1);
                break;
            // Uses the same permission check and request code 100 as the scan icon inside the
            // list.
            case R.id.sao_miao_img:
                String perms[]={Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
                if(EasyPermissions.hasPermissions(_mActivity,perms)) {
                    startForResult(SaoMiaoFragment.newInstance(""), 100);
                }else {
                    EasyPermissions.requestPermissions(_mActivity,"请授予权限，否则影响部分使用功能",10001,perms);
                }
                break;
        }
    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel actions. rq is the list position,
     * passed to forResult so onActivityResult knows which row and request field the image belongs
     * to.
     */
    private void showTakePhoto(int rq){
        TakePhotoPop takePhotoPop=new TakePhotoPop(this);
        takePhotoPop.setPopupGravity(Gravity.BOTTOM);
        takePhotoPop.showPopupWindow();
        takePhotoPop.findViewById(R.id.camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoPop.dismiss();

                // Takes one image, cropped freely and compressed; onActivityResult uploads the
                // compressed file's path.
                PictureSelector.create(UpdateCarInfoFragment.this).openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine()).maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE).enableCrop(true).compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(rq);
            }
        });
        takePhotoPop.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoPop.dismiss();

                // Uses the same options as the camera path, so both produce one cropped,
                // compressed image with rq as the request code.
                PictureSelector.create(UpdateCarInfoFragment.this).openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine()).maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE).enableCrop(true).compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(rq);
            }
        });
        takePhotoPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoPop.dismiss();
            }
        });
    }

    /**
     * Fixed list of install positions. Every entry has the id "1", so the picked title is the only
     * value that tells the choices apart in the request.
     */
    private void initazwzPop(){
        azwzDatas.add(new CarInfoItemData("工作台","1"));
        azwzDatas.add(new CarInfoItemData("右侧电源盒","1"));
        azwzDatas.add(new CarInfoItemData("左侧电源盒","1"));
        azwzDatas.add(new CarInfoItemData("中控档位附近","1"));
        azwzDatas.add(new CarInfoItemData("后备箱","1"));
        azwzDatas.add(new CarInfoItemData("车顶","1"));
        azwzDatas.add(new CarInfoItemData("座椅底下","1"));

        azwzAdapter= new AddCarInfoAdapter(azwzDatas);
        azwzPop=new AddCarInfoPW(_mActivity, azwzAdapter, "请选择", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                azwzPop.dismiss();
            }
        });
        azwzPop.setPopupGravity(Gravity.BOTTOM);
        azwzAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The title and id go into the request and the title is shown in
                // anzhuangweizhi_tv. UpdateVehicle does not check this field.
                reqAddVehicle.setInstallLat(azwzDatas.get(position).getTitle());
                reqAddVehicle.setInstallLatId(azwzDatas.get(position).getId());
                anzhuangweizhi_tv.setText(azwzDatas.get(position).getTitle());
                azwzPop.dismiss();
            }
        });

    }

    /**
     * Uploads one image as a multipart part named "file". When the HTTP call succeeds, the body's
     * message is used as the stored image path. ind is the list position: for example, ind 7
     * replaces row 7 with the new path and calls setCommercialInsurance. Positions 4, 5 and any
     * other value fall through the switch with no change.
     */
    private void UpLoadImg(File file,int ind){
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token",token);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part formData = MultipartBody.Part
                .createFormData("file", file.getName(), requestBody);
        ApiFactory.getRequest().UpLoad(headerMap,formData).enqueue(new Callback<ResUpLoadImg>() {
            @Override
            public void onResponse(Call<ResUpLoadImg> call, Response<ResUpLoadImg> response) {
                if(response.isSuccessful()){
                        switch (ind){
                            case 0:
                                // An empty message leaves the row's previous image on screen, but
                                // the request field below is still set to that empty message.
                                if(!response.body().getMessage().isEmpty()){
                                    mAdapter.setData(0, new AddCarInfoEntity(5,"行驶证","","","",response.body().getMessage()));
                                }
                                reqAddVehicle.setLicenseFpto(response.body().getMessage());
                                break;
                            case 1:
                                if(!response.body().getMessage().isEmpty()){
                                    mAdapter.setData(1, new AddCarInfoEntity(5,"行驶证反面","","","",response.body().getMessage()));
                                }

                                reqAddVehicle.setLicenseBpto(response.body().getMessage());

                                break;
                            case 2:
                                if(!response.body().getMessage().isEmpty()){
                                    mAdapter.setData(2, new AddCarInfoEntity(5,"行驶副证","","","",response.body().getMessage()));
                                }

                                reqAddVehicle.setLicenseViceFpto(response.body().getMessage());

                                break;
                            case 3:
                                if(!response.body().getMessage().isEmpty()){
                                    mAdapter.setData(3, new AddCarInfoEntity(5,"行驶副证反面","","","",response.body().getMessage()));
                                }

                                reqAddVehicle.setLicenseViceBpto(response.body().getMessage());

                                break;
                            case 6:
                                if(!response.body().getMessage().isEmpty()){
                                    mAdapter.setData(6, new AddCarInfoEntity(5,"交强险","","","",response.body().getMessage()));
                                }

                                reqAddVehicle.setCompulsoryInsurance(response.body().getMessage());

                                break;
                            case 7:
                                if(!response.body().getMessage().isEmpty()){
                                    mAdapter.setData(7, new AddCarInfoEntity(5,"商业险","","","",response.body().getMessage()));
                                }

                                reqAddVehicle.setCommercialInsurance(response.body().getMessage());

                                break;
                            case 8:
                                if(!response.body().getMessage().isEmpty()){
                                    mAdapter.setData(8, new AddCarInfoEntity(5,"运营证","","","",response.body().getMessage()));
                                }

                                reqAddVehicle.setTradingCard(response.body().getMessage());

                                break;
                        }
                }
            }

            @Override
            public void onFailure(Call<ResUpLoadImg> call, Throwable t) {
                // A failed upload is only logged, so the row and the request field keep their
                // previous values.
                Log.i("upload",t.toString());
            }
        });
    }

    /**
     * Opens a dialog set to today's date, taken from a Calendar in the China locale. themeResId
     * goes straight to DatePickerDialog. type 1 writes the annual inspection date and type 2
     * replaces list row 5 and sets the insurance expiry date. Any other type does nothing.
     */
    private void showDatePickerDialog(Activity activity, int themeResId, final int type) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeResId,  new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                if(type==1){
                    // DatePicker months start at 0, so month+1 is used. Nothing is zero-padded, so
                    // month index 0 and day 7 give year-1-7.
                    nianjian_tv.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                    reqAddVehicle.setAnnualInspection(year+"-"+(month+1)+"-"+dayOfMonth);
                }
                if(type==2){

                    // Replaces row 5 with a new type 4 entry that shows the picked date in place
                    // of the hint text from initListData.
                    mAdapter.setData(5,new AddCarInfoEntity(4,"保险到期日期",year+"-"+(month+1)+"-"+dayOfMonth,"","",""));

                    reqAddVehicle.setInsuranceExpired(year+"-"+(month+1)+"-"+dayOfMonth);
                }

            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Builds the rule popup over guizeDatas, then starts GetDispatchVehicleGroup, whose callback
     * appends to that same list.
     */
    private void initChuCheLvPop(){
        chucheAdapter=new AddCarInfoAdapter(guizeDatas);
        chuchePop=new AddCarInfoPW(_mActivity, chucheAdapter, "请选择出车率计算", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chuchePop.dismiss();
            }
        });
        chuchePop.setPopupGravity(Gravity.BOTTOM);
        GetDispatchVehicleGroup();
        chucheAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reqAddVehicle.setDispatchName(guizeDatas.get(position).getTitle());
                // The id was made from the dispatch type with String.valueOf in
                // GetDispatchVehicleGroup, so parseInt turns it back into the int: type 3 is
                // stored as "3" and sent as 3.
                reqAddVehicle.setDispatchType(Integer.parseInt(guizeDatas.get(position).getId()));
                guize_tv.setText(guizeDatas.get(position).getTitle());
                chuchePop.dismiss();
            }
        });

    }
    /**
     * Builds the group popup and then loads the groups. The callback appends name/id pairs to
     * fenzuDatas and notifies cheFenzuAdapter so the popup shows them. Results are appended, not
     * replaced, and a failure leaves the list empty.
     */
    private void GetVehicleGroup(){
        cheFenzuAdapter=new AddCarInfoAdapter(fenzuDatas);
        cheFenzuPop=new AddCarInfoPW(_mActivity, cheFenzuAdapter, "请选择分组", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cheFenzuPop.dismiss();
            }
        });
        cheFenzuPop.setPopupGravity(Gravity.BOTTOM);
        cheFenzuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reqAddVehicle.setVehicleGroupName(fenzuDatas.get(position).getTitle());
                reqAddVehicle.setVehicleGroupId(fenzuDatas.get(position).getId());
                fenzu_tv.setText(fenzuDatas.get(position).getTitle());
                cheFenzuPop.dismiss();
            }
        });

        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token",token);
        ApiFactory.getRequest().GetVehicleGroup(headerMap).enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                if(response.isSuccessful()){
                    // Body code 200 means success; with any other code the list stays unchanged.
                    if(response.body().getCode()==200){
                        List<ResCarGroup.ResultBean> rb=response.body().getResult();
                        for(ResCarGroup.ResultBean r:rb){
                            fenzuDatas.add(new CarInfoItemData(r.getName(),r.getId()));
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
     * Appends each dispatch rule's name, with its numeric type as the id string, to guizeDatas,
     * the list behind chucheAdapter.
     */
    private void GetDispatchVehicleGroup(){
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token",token);
        ApiFactory.getRequest().getDispatchVehicleGroup(headerMap).enqueue(new Callback<ResGetDispatchVehicleGroup>() {
            @Override
            public void onResponse(Call<ResGetDispatchVehicleGroup> call, Response<ResGetDispatchVehicleGroup> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode()==200){
                        List<ResGetDispatchVehicleGroup.ResultBean> resultBeans=response.body().getResult();
                        for(ResGetDispatchVehicleGroup.ResultBean d : resultBeans){
                            guizeDatas.add(new CarInfoItemData(d.getName(),String.valueOf(d.getType())));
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
     * Builds the icon popup over iconsDatas, which GetVheicleType fills. A pick shows the type
     * name, sets the type name and id on the request, and loads the matching icon path from
     * iconsImgs into car_img.
     */
    private void initIcons(){
        iconsAdapter=new AddCarInfoAdapter(iconsDatas);
        iconsPop=new AddCarInfoPW(_mActivity, iconsAdapter, "请选择图标", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconsPop.dismiss();
            }
        });
        iconsPop.setPopupGravity(Gravity.BOTTOM);
        iconsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                car_name.setText(iconsDatas.get(position).getTitle());
                reqAddVehicle.setVehicleType(iconsDatas.get(position).getTitle());
                reqAddVehicle.setVehicleTypeId(iconsDatas.get(position).getId());
                // position also indexes iconsImgs. This works because both lists grow together in
                // GetVheicleType.
                Glide.with(_mActivity).load("http://vehicle-platform.example:8180/carps-boot/sys/common/view/"+iconsImgs.get(position)).into(car_img);
                iconsPop.dismiss();
            }
        });

    }
    /**
     * Builds the driver popup, then loads users grouped by role. Each user in each role becomes
     * one option, with the real name as the title and the user id as the id, so a user listed
     * under two roles appears twice.
     */
    private void initJiaShiYuanPop(){
        jiashiyuanAdapter=new AddCarInfoAdapter(jiashiyuanDatas);
        jiashiyuanPop=new AddCarInfoPW(_mActivity, jiashiyuanAdapter, "请选择驾驶员", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jiashiyuanPop.dismiss();
            }
        });
        jiashiyuanPop.setPopupGravity(Gravity.BOTTOM);
        jiashiyuanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reqAddVehicle.setVehicleDriver(jiashiyuanDatas.get(position).getTitle());
                reqAddVehicle.setVehicleDriverId(jiashiyuanDatas.get(position).getId());
                jiashiyuan_tv.setText(jiashiyuanDatas.get(position).getTitle());
                jiashiyuanPop.dismiss();
            }
        });
        try{
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String,String> headerMap = new HashMap<>();
            headerMap.put("X-Access-Token",token);
            ApiFactory.getRequest().GetGroupUserList(headerMap).enqueue(new Callback<ResGetGroupUserList>() {
                @Override
                public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                    if(response.isSuccessful()){
                        // This endpoint reports success through isSuccess, not the code 200 check
                        // the other loaders use. An HTTP success with isSuccess false shows
                        // nothing.
                        if(response.body().isSuccess()){
                            List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean> listRole=response.body().getResult().getRoleInfoModels();
                            for(ResGetGroupUserList.ResultBean.RoleInfoModelsBean role : listRole){
                                List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean> listUser=role.getUserInfoModels();
                                for(ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean user: listUser){
                                    jiashiyuanDatas.add(new CarInfoItemData(user.getRealname(),user.getId()));
                                }
                            }
                            jiashiyuanAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // A failed HTTP status shows a toast with the HTTP message; a transport
                        // failure shows the plain toast in onFailure.
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }



    }
    /**
     * Loads vehicle types into iconsDatas as (type name, id) and their icon paths into iconsImgs
     * in the same loop, keeping the two lists aligned by index. Failures are ignored.
     */
    private void GetVheicleType(){
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token",token);
        ApiFactory.getRequest().getVehicleType(headerMap).enqueue(new Callback<ResGetVehicleType>() {
            @Override
            public void onResponse(Call<ResGetVehicleType> call, Response<ResGetVehicleType> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode()==200){
                        List<ResGetVehicleType.ResultBean> result=response.body().getResult();
                        for(ResGetVehicleType.ResultBean r : result){
                            iconsDatas.add(new CarInfoItemData(r.getType(),r.getId()));
                            iconsImgs.add(r.getIcon());
                        }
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
    /**
     * Starts the scanner with request code 100 for whichever request code was granted; in this
     * class only the two scan paths ask for permissions, both with 10001.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        startForResult(SaoMiaoFragment.newInstance(""), 100);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a toast is shown; the GPS number can still be typed by hand.
        Toast.makeText(_mActivity,"您拒绝了权限无法使用扫描功能",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The scanner fragment started with startForResult returns the code under "RESULT", and
        // it replaces the GPS number field.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A RESULT_OK reply without a bundle leaves the GPS field unchanged.
            if (null != data) {
                edit_gps_num.setText(data.getString("RESULT"));
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100/300 is a scan result sent as an activity result; otherwise requestCode is the list
        // position of the picked image
        if(requestCode==100 && resultCode == 300){
            String result = data.getStringExtra("result");
            edit_gps_num.setText(result);
        }else{
            // Any other request or result code is treated as a picker result. An empty selection
            // returns without uploading; otherwise only the first item's compressed file goes to
            // UpLoadImg, with the request code as the row index.
            selectList=PictureSelector.obtainMultipleResult(data);
            if(selectList.size()==0)return;
            File file=new File(selectList.get(0).getCompressPath());
            UpLoadImg(file,requestCode);
        }
    }
}
