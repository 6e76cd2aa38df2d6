/*
 * Edits an existing vehicle fence on a Baidu map. The fence passed to newInstance fills in the
 * name, address, radius slider, in/out warning boxes, marker and circle, and it also seeds the
 * save request. Tapping the map or searching an address moves the centre through GeoCoder, whose
 * callbacks redraw the marker and circle and write the resolved address. Moving the slider resizes
 * the circle and zooms the map, a bottom popup toggles plates loaded from the server, and a centre
 * popup sets the name. Save copies the on-screen state into the request, posts it as JSON with the
 * stored token, and goes back when the server answers code 200.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.FenceCarsEntity;
import com.lanroza.tuhu.common.adapter.MultSelectPopAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.FenceNameInputPop;
import com.lanroza.tuhu.common.view.MultSelectPop;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqSaveFence;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResFenceList;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditFenceFragment extends BaseBackFragment implements BaiduMap.OnMapClickListener, SeekBar.OnSeekBarChangeListener {

	private GeoCoder geoCoder;

	private TextureMapView mMapView;
	private BaiduMap mBaiduMap;//地图

	/**
	 * Centre of the fence that is sent on save. It is set from the stored fence, from a map tap or
	 * from a geocode result, and the save handler reads its latitude and longitude.
	 */
	private LatLng mCurrentPoint;//定位点
	private CheckBox in_tv;
	private CheckBox out_tv;
	private TextView tv_address;
	private TextView tv_carplt;
	private TextView selects;
	private TextView fence_name;
	private LinearLayout edit_fence_name;
	private TextView save_tv;
	private EditText search_et;
	private EditText fence_name_et;
	private TextView search_tv;
	/**
	 * Fence being edited, read from the arguments in onCreate. initCarsPopup and initParams
	 * dereference it, so the fragment has to be created through newInstance.
	 */
	private ResFenceList.ResultBean mFenceData;
	private SeekBar seek_radius;
	/**
	 * Plates with a checked state, shown by the multi-select popup. getCarsData fills it and the
	 * popup's confirm handler reads it back.
	 */
	List<FenceCarsEntity> mCarsData = new ArrayList<>();
	MultSelectPop multSelectPop;
	MultSelectPopAdapter mAdapter;
	FenceNameInputPop fenceNameInputPop;
	/**
	 * Request body that initParams seeds from the stored fence, so fields not edited on screen,
	 * such as the id, keep their old values.
	 */
	ReqSaveFence reqSaveFence = new ReqSaveFence();
	/**
	 * Circle currently on the map. It is replaced whenever the overlays are redrawn, and the
	 * slider resizes whichever one is current.
	 */
	private Circle mCircle;
	/**
	 * Reused on every confirm. After the first confirm the request holds this same list object.
	 */
	List<String> selectPlts = new ArrayList<>();
	/**
	 * Passes the fence as a Serializable argument under the key that onCreate reads back.
	 */
	public static EditFenceFragment newInstance(ResFenceList.ResultBean data) {
		Bundle args = new Bundle();
		EditFenceFragment fragment = new EditFenceFragment();
		args.putSerializable("FenceData", data);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mFenceData = (ResFenceList.ResultBean) args.getSerializable("FenceData");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_set_fence, container, false);
		initView(view);
		return attachToSwipeBack(view);
	}

	private void initView(View view) {
		mMapView = view.findViewById(R.id.bmapView);
		tv_address = view.findViewById(R.id.tv_address);
		tv_carplt = view.findViewById(R.id.tv_carplt);
		selects = view.findViewById(R.id.selects);
		save_tv = view.findViewById(R.id.save_tv);
		fence_name = view.findViewById(R.id.fence_name);
		edit_fence_name = view.findViewById(R.id.edit_fence_name);
		in_tv = view.findViewById(R.id.in_tv);
		out_tv = view.findViewById(R.id.out_tv);
		search_tv = view.findViewById(R.id.search_tv);
		seek_radius = view.findViewById(R.id.seek_radius);
		search_et = view.findViewById(R.id.search_et);
		seek_radius.setOnSeekBarChangeListener(this);
		//实例化
		mBaiduMap = mMapView.getMap();
		geoCoder = GeoCoder.newInstance();

		// Map taps go to onMapClick, which reverse geocodes the tapped point.
		mBaiduMap.setOnMapClickListener(this);
		view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mActivity.onBackPressed();
			}
		});

		//搜索
		search_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = search_et.getText().toString().trim();
				// Sends an empty city with the typed address. The answer arrives in
				// onGetGeoCodeResult, registered by parseGeocoder.
				geoCoder.geocode(new GeoCodeOption()
						.city("")
						.address(address));
			}
		});
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		// Order matters here. initCarsPopup creates mAdapter, which the getCarsData callback
		// notifies, and initParams seeds the request that the save handler later fills. saveFence
		// only attaches the click handler.
		super.onLazyInitView(savedInstanceState);
		//初始化车辆列表弹窗
		initCarsPopup();
		//初始化车辆数据
		getCarsData();
		//解析地址
		parseGeocoder();
		//初始化围栏命名弹窗
		initFenceNameInputPop();
		//初始化请求参数
		initParams();
		//保存围栏
		saveFence();
	}

	//保存围栏
	private void saveFence() {
		save_tv.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				String fenceName = fence_name.getText().toString().trim();
				if (fenceName.isEmpty()) {
					Toast.makeText(_mActivity, "请输入名称", Toast.LENGTH_SHORT).show();
					return;
				} else {
					reqSaveFence.setAddress(tv_address.getText().toString().trim());
					// Maps the boxes to a code: only in_tv checked gives 0, only out_tv gives 1,
					// both give 2, and neither gives 3.
					if (in_tv.isChecked() && !out_tv.isChecked()) {
						reqSaveFence.setInAndOutWarning(0);
					} else if (!in_tv.isChecked() && out_tv.isChecked()) {
						reqSaveFence.setInAndOutWarning(1);
					} else if (in_tv.isChecked() && out_tv.isChecked()) {
						reqSaveFence.setInAndOutWarning(2);
					} else {
						reqSaveFence.setInAndOutWarning(3);
					}
					reqSaveFence.setLatitude(String.valueOf(mCurrentPoint.latitude));
					reqSaveFence.setLongitude(String.valueOf(mCurrentPoint.longitude));
					// Slider progress is the radius minus 200, so progress 300 saves a limit of
					// 500.
					reqSaveFence.setLimits(seek_radius.getProgress() + 200);
					reqSaveFence.setVehicleFenceName(fenceName);
					String token = PreferencesUtil.getString(_mActivity, "TOKEN");
					HashMap<java.lang.String, java.lang.String> headerMap = new HashMap<>();
					headerMap.put("X-Access-Token", token);
					// Gson serialises the whole request, including the id and the plate list kept
					// from initParams unless the popup's confirm replaced it.
					String json = new Gson().toJson(reqSaveFence);
					RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
					ApiFactory.getRequest().EditVehicleFence(headerMap, requestBody).enqueue(new Callback<BaseResponse>() {
						@Override
						public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
							// Only an HTTP success with code 200 closes the screen. Other codes
							// toast the server message, while HTTP errors and transport failures
							// leave the screen as it is with no message.
							if (response.isSuccessful()) {
								if (response.body().getCode() == 200) {
									_mActivity.onBackPressed();
								} else {
									Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(Call<BaseResponse> call, Throwable t) {
						}
					});
				}
			}
		});
	}

	//初始化请求数据
	private void initParams() {
		// Copies every field of the stored fence, so a save without edits resends its values,
		// plate list included.
		reqSaveFence.setId(mFenceData.getId());
		reqSaveFence.setAddress(mFenceData.getAddress());
		reqSaveFence.setInAndOutWarning(mFenceData.getInAndOutWarning());
		reqSaveFence.setLatitude(mFenceData.getLatitude());
		reqSaveFence.setLongitude(mFenceData.getLongitude());
		reqSaveFence.setLimits(mFenceData.getLimits());
		reqSaveFence.setLicensePlateList(mFenceData.getLicensePlateList());
		reqSaveFence.setVehicleFenceName(mFenceData.getVehicleFenceName());
	}

	//解析地址
	private void parseGeocoder() {
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			// 地理编码查询结果回调函数
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {//未找到结果
					Toast.makeText(_mActivity, "没有该地址", Toast.LENGTH_SHORT).show();
				} else {

					// On a forward result, clears the old overlays, sets the found point as the
					// centre, and asks for a reverse geocode so the address text follows. The
					// circle is drawn with a fixed radius of 200 until the slider next moves.
					mBaiduMap.clear();
					LatLng lat = result.getLocation();
					mCurrentPoint = lat;
					// This triggers onGetReverseGeoCodeResult, which clears and redraws the
					// overlays a second time.
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lat));
					MarkerOptions ooA = new MarkerOptions().position(lat).icon(mbitmap);

					mBaiduMap.addOverlay(ooA);
					CircleOptions ooCircle = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127))
							.center(lat).stroke(new Stroke(2, Color.argb(200, 60, 179, 113)))
							.radius(200);
					mCircle = (Circle) mBaiduMap.addOverlay(ooCircle);
					MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(lat);
					mBaiduMap.animateMapStatus(update);
				}
			}

			// 反地理编码查询结果回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// If there is no result, the overlays and the address text stay unchanged.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {//未找到结果

				} else {

					mBaiduMap.clear();
					// The shown address is the formatted address followed directly by the semantic
					// description, with no separator.
					String add = result.getAddress() + result.getSematicDescription();

					tv_address.setText(add);
					// Stores the result's location as the fence centre and redraws the marker and
					// a circle of radius 200 there.
					LatLng lat = result.getLocation();
					mCurrentPoint = lat;
					MarkerOptions ooA = new MarkerOptions().position(lat).icon(mbitmap);
					mBaiduMap.addOverlay(ooA);
					CircleOptions ooCircle = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127))
							.center(lat).stroke(new Stroke(2, Color.argb(200, 60, 179, 113)))
							.radius(200);
					mCircle = (Circle) mBaiduMap.addOverlay(ooCircle);
				}
			}
		});
	}

	//初始化围栏命名弹窗
	private void initFenceNameInputPop() {
		fenceNameInputPop = new FenceNameInputPop(this);
		fenceNameInputPop.setPopupGravity(Gravity.CENTER);
		fence_name_et = fenceNameInputPop.findViewById(R.id.fence_name_et);
		fenceNameInputPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenceNameInputPop.dismiss();
			}
		});
		fenceNameInputPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the trimmed input to the name label, which the save handler reads and
				// rejects when empty.
				fence_name.setText(fence_name_et.getText().toString().trim());
				fenceNameInputPop.dismiss();
			}
		});
		//展示弹窗
		selects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				multSelectPop.showPopupWindow();
			}
		});
		edit_fence_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenceNameInputPop.showPopupWindow();
			}
		});
	}

	//获取车辆数据
	private void getCarsData() {
		try {
			String token = PreferencesUtil.getString(_mActivity, "TOKEN");
			HashMap<java.lang.String, java.lang.String> headerMap = new HashMap<>();
			headerMap.put("X-Access-Token", token);
			// Cars are always fetched for group id 1.
			String vehicleGroupId = "1";
			ApiFactory.getRequest().QueryByGroupId("vehicle/vehicle/queryByGroupId?vehicleGroupId=" + vehicleGroupId, headerMap).enqueue(new Callback<ResGetCarsByGroupId>() {
				@Override
				public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
					if (response.isSuccessful()) {
						if (response.body().getCode() == 200) {
							List<VehicleListBean> vehicleList = response.body().getResult().getVehicleList();
							// Skips vehicles without info. Every plate starts unchecked, whatever
							// the fence's stored plate list holds.
							for (VehicleListBean bean : vehicleList) {
								if (bean.getVehicleInfo() != null) {
									mCarsData.add(new FenceCarsEntity(bean.getVehicleInfo().getLicensePlate(), false));
								}
							}
							// The adapter was built on mCarsData, so it only needs notifying after
							// the list is appended to.
							mAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Marker icon, loaded when the fragment is constructed and shared by every marker redraw.
	 */
	private BitmapDescriptor mbitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.fence);

	//初始化车辆列表弹窗
	private void initCarsPopup() {
		//填入已有围栏数据
		tv_address.setText(mFenceData.getAddress());
		// Fills the widgets from the stored fence. A limit of 1000 sets slider progress 800, and
		// that progress change can fire onProgressChanged before any circle exists.
		fence_name.setText(mFenceData.getVehicleFenceName());
		// 进度比半径少 200
		seek_radius.setProgress(mFenceData.getLimits() - 200);
		tv_carplt.setText("共选" + String.valueOf(mFenceData.getLicensePlateList().size()) + "车辆");
		// Stored warning codes: 0 checks only out_tv, 1 only in_tv, 2 both and 3 neither. Any
		// other value leaves the boxes in their layout state.
		if (mFenceData.getInAndOutWarning() == 0) {
			in_tv.setChecked(false);
			out_tv.setChecked(true);
		} else if (mFenceData.getInAndOutWarning() == 1) {
			in_tv.setChecked(true);
			out_tv.setChecked(false);
		} else if (mFenceData.getInAndOutWarning() == 2) {
			in_tv.setChecked(true);
			out_tv.setChecked(true);
		} else if (mFenceData.getInAndOutWarning() == 3) {
			in_tv.setChecked(false);
			out_tv.setChecked(false);
		}
		// Latitude and longitude are stored as strings and parsed here. This circle uses the
		// stored limit as its radius.
		LatLng lat = new LatLng(Double.valueOf(mFenceData.getLatitude()), Double.valueOf(mFenceData.getLongitude()));
		mBaiduMap.clear();
		mCurrentPoint = lat;
		MarkerOptions ooA = new MarkerOptions().position(lat).icon(mbitmap);
		mBaiduMap.addOverlay(ooA);
		CircleOptions ooCircle = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127))
				.center(lat).stroke(new Stroke(2, Color.argb(200, 60, 179, 113)))
				.radius(mFenceData.getLimits());
		mCircle = (Circle) mBaiduMap.addOverlay(ooCircle);
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(lat);
		mBaiduMap.animateMapStatus(update);
		//初始化车辆选择弹窗
		mAdapter = new MultSelectPopAdapter(mCarsData);
		multSelectPop = new MultSelectPop(_mActivity, mAdapter);
		multSelectPop.setPopupGravity(Gravity.BOTTOM);

		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Toggles a row by replacing its entity with one of flipped state. The car_state
				// child tap below does the same thing.
				mAdapter.setData(position, new FenceCarsEntity(mCarsData.get(position).getPlt(), !mCarsData.get(position).isState()));
				mAdapter.notifyItemChanged(position);
			}
		});

		// Child clicks on car_state have to be registered before onItemChildClick receives them.
		mAdapter.addChildClickViewIds(R.id.car_state);
		mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId() == R.id.car_state) {
					mAdapter.setData(position, new FenceCarsEntity(mCarsData.get(position).getPlt(), !mCarsData.get(position).isState()));
					mAdapter.notifyItemChanged(position);
				}
			}
		});

		multSelectPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds the selected plates from mCarsData, the list handed to the adapter,
				// updates the count text, and makes the result the request's plate list.
				selectPlts.clear();
				for (FenceCarsEntity data : mCarsData) {
					if (data.isState()) {
						selectPlts.add(data.getPlt());
					}
				}
				tv_carplt.setText("共" + selectPlts.size() + "辆车");
				reqSaveFence.setLicensePlateList(selectPlts);
				multSelectPop.dismiss();
			}
		});
	}

	@Override
	public void onMapPoiClick(MapPoi mapPoi) {

	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Stores the tapped point at once. The marker, circle and address move only when the
		// reverse geocode callback answers.
		mCurrentPoint = latLng;
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	//边设置边管控
	@Override
	public void onProgressChanged(SeekBar seekBar, int values, boolean fromUser) {
		// Radius is progress plus 200, and the zoom drops one level per whole 600 of radius
		// because of integer division. Progress 300 gives radius 500 and zoom 18, while progress
		// 1000 gives radius 1200 and zoom 16. fromUser is ignored, so a programmatic setProgress
		// also zooms.
		int radius = values + 200;
		float i = 18 - radius / 600;
		MapStatusUpdate u = MapStatusUpdateFactory
				.zoomTo(i);
		mBaiduMap.animateMapStatus(u);
		// mCircle is null until the first circle overlay has been drawn.
		if (mCircle != null) {
			mCircle.setRadius(radius);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 清除所有图层
		mBaiduMap.clear();
		// The overlays are cleared before the map view itself is destroyed.
		mMapView.onDestroy();
	}
}
