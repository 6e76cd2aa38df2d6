/*
 * Records one refueling entry. The user picks a date, a licence plate and an employee, enters unit
 * price, litres and amount, and may add a document number and remark; the form then posts it as
 * JSON. Views are bound in onCreateView, while the plate and employee pickers, their server lists
 * and the price arithmetic are set up later in onLazyInitView. Both lists are fetched with the
 * stored token in an X-Access-Token header and appended into the lists the picker adapters already
 * hold, so a notify call is enough to refresh them. Three text watchers keep the amount equal to
 * price times litres, each detaching another watcher while it writes. Saving checks the fields in
 * order, disables the toolbar title while the request runs, and returns to the previous screen
 * when the server answers with code 200.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.ListPltAdapter;
import com.lanroza.tuhu.common.adapter.ListSRPSAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ListSRPltSelectPopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddOil;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;
import com.lanroza.tuhu.network.model.Response.ResGetPlts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the three selector rows registered in initView, so one onClick
 * tells them apart by view id.
 */
public class AddOilFragment extends BaseBackFragment implements View.OnClickListener {
    private SimpleToolbar mToolbar;
    private RelativeLayout selectTime;
    private RelativeLayout selectCar;
    private RelativeLayout selectPerson;
    private TextView time_tv, plt_tv, user_tv;
    private EditText unit_price_et, add_num_et, money_et, bill_num_et, remark_et;
    private ListPltAdapter mPltAdapter;
    /**
     * The same list instance is handed to mPltAdapter in initPltPop, getPltsData appends into it,
     * and the item click reads plate and oil price from it by position, so it must stay in step
     * with the adapter.
     */
    private List<ResGetPlts.ResultBean> mCarPlts = new ArrayList<>();
    private ListSRPltSelectPopup popupWindow;
    private ListSRPSAdapter mUsersAdapter;
    private ListSRPltSelectPopup mUserPop;
    /**
     * Real names of employees, shared with mUsersAdapter, filled by GetUserList and read by
     * position when an employee is picked.
     */
    private List<String> mUsers = new ArrayList<>();
    /**
     * Kept as fields so each watcher can detach and reattach another one while it rewrites that
     * other field, which stops the watchers from triggering each other in a loop.
     */
    private TextWatcher mAddNumTextWatcher, mUnitPriceTextWatcher, mMoneyTextWatcher;

    /**
     * Builds the fragment with an empty argument bundle; nothing here reads arguments.
     */
    public static AddOilFragment newInstance() {

        Bundle args = new Bundle();

        AddOilFragment fragment = new AddOilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_oil, container, false);
        initView(view);
        // Returns what attachToSwipeBack gives back for the inflated view, not the inflated view
        // itself.
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // The popups and adapters are built before their data requests are sent, so the adapters
        // exist when the callbacks call notifyDataSetChanged.
        super.onLazyInitView(savedInstanceState);
        initPltPop();
        getPltsData();
        initUserPop();
        GetUserList();
        initTextWatch();
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        selectTime = view.findViewById(R.id.selectTime);
        selectCar = view.findViewById(R.id.selectCar);
        selectPerson = view.findViewById(R.id.selectPerson);
        selectTime.setOnClickListener(this);
        selectCar.setOnClickListener(this);
        selectPerson.setOnClickListener(this);
        time_tv = view.findViewById(R.id.time_tv);
        plt_tv = view.findViewById(R.id.plt_tv);
        user_tv = view.findViewById(R.id.user_tv);
        unit_price_et = view.findViewById(R.id.unit_price_et);
        add_num_et = view.findViewById(R.id.add_num_et);
        money_et = view.findViewById(R.id.money_et);
        bill_num_et = view.findViewById(R.id.bill_num_et);
        remark_et = view.findViewById(R.id.remark_et);

        mToolbar.setMainTitle("加油登记");
        mToolbar.setRightTitleText("保存");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                save();
            }
        });
    }

    private void initTextWatch() {
        mUnitPriceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The money watcher is detached first because writing money_et would otherwise
                // fire it and recompute litres from the amount just derived.
                money_et.removeTextChangedListener(mMoneyTextWatcher);

                Double price = parseOrZero(s.toString());
                String addum = add_num_et.getText().toString().trim();
                Double addNum = parseOrZero(addum);
                // Amount is price times litres, with blank or unparsable text counted as zero. For
                // example, price "7.5" and litres "40" give money "300.0", since String.valueOf of
                // a double keeps a decimal part.
                money_et.setText(String.valueOf(price * addNum));

                money_et.addTextChangedListener(mMoneyTextWatcher);
            }


        };
        unit_price_et.addTextChangedListener(mUnitPriceTextWatcher);

        mAddNumTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same detach pattern as the price watcher: writing money_et must not run the
                // money watcher, which would recompute litres and overwrite the field being typed
                // in.
                money_et.removeTextChangedListener(mMoneyTextWatcher);

                Double addum = parseOrZero(s.toString());
                String price = unit_price_et.getText().toString().trim();
                Double unitPrice = parseOrZero(price);
                money_et.setText(String.valueOf(unitPrice * addum));

                money_et.addTextChangedListener(mMoneyTextWatcher);
            }
        };
        add_num_et.addTextChangedListener(mAddNumTextWatcher);

        mMoneyTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the litres watcher is detached here. Writing add_num_et would otherwise
                // recompute money and overwrite the amount being typed; the price field is only
                // read.
                add_num_et.removeTextChangedListener(mAddNumTextWatcher);

                // In this watcher, price holds the typed amount and addum holds the unit price
                // text.
                Double price = parseOrZero(s.toString());
                String addum = unit_price_et.getText().toString().trim();
                Double unitPrice = parseOrZero(addum);
                // A zero or blank unit price sets litres to "0" instead of dividing, because
                // double division by zero would put Infinity or NaN into the field.
                if (unitPrice == 0) {
                    add_num_et.setText("0");
                } else {
                    // Litres are amount divided by unit price. For example, amount "300" with
                    // price "7.5" gives "40.0".
                    add_num_et.setText(String.valueOf(price / unitPrice));
                }

                add_num_et.addTextChangedListener(mAddNumTextWatcher);
            }
        };
        money_et.addTextChangedListener(mMoneyTextWatcher);

    }

    /**
     * Turns field text into a number for both the watchers and save. Empty text gives 0.0, and
     * text that Double.valueOf rejects, such as a lone "." or "-", also gives 0.0 instead of
     * throwing.
     */
    private static Double parseOrZero(String text) {
        try {
            return text.isEmpty() ? 0.0 : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private void initPltPop() {
        // The adapter wraps mCarPlts itself, so items appended later by getPltsData appear after
        // notifyDataSetChanged.
        mPltAdapter = new ListPltAdapter(mCarPlts);
        popupWindow = new ListSRPltSelectPopup(_mActivity, mPltAdapter, "请选择车牌");
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        // cancel_tv is looked up inside the popup's own view, so the popup layout must contain
        // that id; the employee popup relies on the same id.
        popupWindow.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mPltAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a plate also fills the unit price with that vehicle's oil price. Once
                // initTextWatch has run, this fires the price watcher and recomputes the amount
                // from the current litres.
                plt_tv.setText(mCarPlts.get(position).getLicensePlate());
                unit_price_et.setText(String.valueOf(mCarPlts.get(position).getOilPrice()));
                popupWindow.dismiss();
            }
        });

    }

    private void getPltsData() {
        try {
            // The token is read from preferences under "TOKEN" and sent as the X-Access-Token
            // header, the same way GetUserList and save do.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Access-Token", token);
            ApiFactory.getRequest().GetLicensePlate(map).enqueue(new Callback<ResGetPlts>() {
                @Override
                public void onResponse(Call<ResGetPlts> call, Response<ResGetPlts> response) {
                    // The list is filled only on HTTP success with a body code of 200. Any other
                    // answer leaves it unchanged without a message, while a transport failure
                    // shows a toast.
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        // Results are appended to whatever the list already holds, not swapped in.
                        mCarPlts.addAll(response.body().getResult());
                        mPltAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ResGetPlts> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Covers only exceptions raised while reading the token or enqueueing; the callbacks
            // run later, outside this try.
            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
        }


    }

    private void initUserPop() {
        mUsersAdapter = new ListSRPSAdapter(mUsers);

        mUserPop = new ListSRPltSelectPopup(_mActivity, mUsersAdapter, "请选择员工");
        mUserPop.setPopupGravity(Gravity.BOTTOM);

        mUserPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserPop.dismiss();
            }
        });

        mUsersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the name text is kept, and save sends it as the driver.
                user_tv.setText(mUsers.get(position));
                mUserPop.dismiss();
            }
        });

    }

    private void GetUserList() {
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Access-Token", token);
            ApiFactory.getRequest().GetGroupUserList(map).enqueue(new Callback<ResGetGroupUserList>() {

                @Override
                public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                    // Unlike getPltsData, this body is judged by isSuccess rather than a code of
                    // 200, and an HTTP error shows the response message in the toast.
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            // Flattens every user of every role into one name list, so a person
                            // listed under two roles appears twice.
                            for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean r : response.body().getResult().getRoleInfoModels()) {
                                for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean u : r.getUserInfoModels()) {
                                    mUsers.add(u.getRealname());
                                }
                            }
                            mUsersAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Unlike getPltsData, a failure before the request is sent is only logged, with no
            // toast.
            e.printStackTrace();
        }
    }

    /**
     * Reads the form in a fixed order and stops at the first missing required field with a toast:
     * date, plate, employee, unit price, litres, then amount. Document number and remark are
     * optional and left unset when blank.
     */
    private void save() {
        ReqAddOil req = new ReqAddOil();
        String time = time_tv.getText().toString().trim();
        if (time.isEmpty()) {
            Toast.makeText(_mActivity, "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picker fills time_tv as yyyy-MM-dd, so the server receives that day at midnight as
        // yyyy-MM-dd 00:00:00.
        req.setDate(time + " 00:00:00");

        String plt = plt_tv.getText().toString().trim();
        if (plt.isEmpty()) {
            Toast.makeText(_mActivity, "请选择车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setLicensePlate(plt);

        String user = user_tv.getText().toString().trim();
        if (user.isEmpty()) {
            Toast.makeText(_mActivity, "请选择员工", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setDriver(user);

        String price = unit_price_et.getText().toString().trim();
        if (price.isEmpty()) {
            Toast.makeText(_mActivity, "请输入单价", Toast.LENGTH_SHORT).show();
            return;
        }
        // Non-empty text that does not parse is sent as 0.0 through parseOrZero rather than
        // rejected; litres and amount below behave the same way.
        req.setUnitPrice(parseOrZero(price));

        String addnum = add_num_et.getText().toString().trim();
        if (addnum.isEmpty()) {
            Toast.makeText(_mActivity, "请输入升数", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setRefuelingLiters(parseOrZero(addnum));


        String money = money_et.getText().toString().trim();
        if (money.isEmpty()) {
            Toast.makeText(_mActivity, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setAmount(parseOrZero(money));

        String bill = bill_num_et.getText().toString().trim();
        if (!bill.isEmpty()) {
            req.setDocumentNumber(bill);
        }

        if (!remark_et.getText().toString().trim().isEmpty()) {
            req.setRemarks(remark_et.getText().toString().trim());
        }

        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Access-Token", token);
        // Gson serialises the whole request object, so the body carries whatever the setters above
        // filled in.
        String jsonString = new Gson().toJson(req);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);

        // This disables the save title. The callbacks of the request below turn it back on.
        mToolbar.setRightTitleStatus(false);

        // Both callbacks turn the title back on first, so another save is possible after any
        // answer.
        ApiFactory.getRequest().AddRefuelingRegister(map, body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                mToolbar.setRightTitleStatus(true);
                if (response.isSuccessful()) {
                    // Body code 200 means the entry was stored, and the fragment then leaves
                    // through the activity's back handling. Other codes show the server's message,
                    // and an HTTP error only turns the title back on, with no message.
                    if (response.body().getCode() == 200) {
                        _mActivity.onBackPressed();
                    } else {
                        Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mToolbar.setRightTitleStatus(true);
                Toast.makeText(_mActivity, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three rows fall through without action.
        switch (v.getId()) {
            case R.id.selectCar:
                popupWindow.showPopupWindow();
                break;
            case R.id.selectPerson:
                mUserPop.showPopupWindow();
                break;
            case R.id.selectTime:
                // A new picker is built on every tap of the date row.
                TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Uses the default locale; the yyyy-MM-dd output is the form save expects
                        // before appending the midnight time.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String time = sdf.format(date);
                        time_tv.setText(time);
                    }
                }).build();
                pvTime.show();
                break;
        }
    }
}
