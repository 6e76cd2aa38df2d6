/*
 * Shows expense types in a bottom sheet with two lists: parent types, and child types that
 * setChildData fills later and that are visible only for one fixed title. Construction inflates
 * the layout, clears the sheet background, caps its height, binds the views, builds the parent
 * list and fetches unit names into unitList in the background. Tapping a parent records its
 * position for highlighting and reports its type and id through OnItemSelectedCallback. Tapping a
 * child reports parent and child fields through OnChildItemSelectedListener, except that the last
 * child row opens dialogAddExpendType. That dialog validates input, posts a new type and, on
 * success, reports the chosen parent again.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.suke.widget.SwitchButton;
import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.lib_base.view.SpinnerAdapter;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.IApi;
import com.lanroza.tuhu.http.manage.BaseApi;
import com.lanroza.tuhu.http.request.AddExpenseTypeRequest;
import com.lanroza.tuhu.http.response.ExpendChildTypeResponse;
import com.lanroza.tuhu.http.response.UnitResponse;
import com.lanroza.tuhu.navigation.scene.expendRegister.OnItemSelectedCallback;
import com.lanroza.tuhu.navigation.scene.expendRegister.adapter.ExpenseChildTypeAdapter;
import com.lanroza.tuhu.navigation.scene.expendRegister.bean.ExpendBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExpendTypeDialogView {
    /**
     * Rows of the child list, rebuilt by setChildData: one per child type, plus a trailing add
     * entry.
     */
    private List<ExpendBean> mExpenseEntityList;
    private Context mContext;
    /**
     * Parent types, shared by the parent adapter, its click handler and the parent spinner in the
     * add dialog, so an index means the same element in each of them.
     */
    private List<ExpendBean> mExpendBeanList;
    private BottomSheetDialog mBottomSheetDialog;
    private TextView mTvMiddleTitle;
    private ImageView mIvClose;

    private  RecyclerView mRecyclerView;

    private RecyclerView mSecondRecyclerview;

    private String mMiddleTitle;
    public OnItemSelectedCallback mOnItemSelectedCallback;

    public void setOnChildItemSelectedListener(OnChildItemSelectedListener onChildItemSelectedListener) {
        mOnChildItemSelectedListener = onChildItemSelectedListener;
    }

    /**
     * Set only through setOnChildItemSelectedListener; when it is null, child taps do nothing,
     * including taps on the add entry.
     */
    private OnChildItemSelectedListener mOnChildItemSelectedListener;

    private IApi api;
    /**
     * Unit names for the add dialog's unit spinner. It stays empty until the request in initView
     * succeeds, and stays empty if that request fails or returns no data.
     */
    private ArrayList<String> unitList =new ArrayList<>();
    /**
     * Receives the child's parent id and parent name, its type text and its id, all read from the
     * response element at the tapped index.
     */
    public interface OnChildItemSelectedListener{
         void onSelected(String parentId, String parentName, String type, String id);
    }
    public void setOnItemSelectedCallback(OnItemSelectedCallback onItemSelectedCallback) {
        mOnItemSelectedCallback = onItemSelectedCallback;
    }

    public ExpendTypeDialogView(Context context, String middleTitle,
                                List<ExpendBean> expendBeanList) {
        mContext = context;
        mExpendBeanList = expendBeanList;
        mMiddleTitle = middleTitle;
        mBottomSheetDialog = new BottomSheetDialog(context);
        api =new BaseApi().getApiService(IApi.class);
        View view = LayoutInflater.from(context).inflate(R.layout.expend_type, null, false);
        mBottomSheetDialog.setContentView(view);
        FrameLayout bottomSheet = mBottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // Re-checked on every layout pass. With a 2400 px screen the cap is 1800, so a view laid
        // out at 2000 px gets an exact 1800 px, full-width layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int maxHeight = (int) (UiUtils.getScreenHeight(mContext) * 3f / 4);
            if (view.getHeight() > maxHeight) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                view.setLayoutParams(params);
            }
        });
        initView(view);
    }


    public void show() {
        mBottomSheetDialog.show();
    }

    public void dismiss() {
        mBottomSheetDialog.dismiss();
    }

    private void initView(View view) {
        mTvMiddleTitle = view.findViewById(R.id.tv_middle_title);
        mIvClose = view.findViewById(R.id.iv_close);
        mRecyclerView = view.findViewById(R.id.firstRecyclerview);
        mSecondRecyclerview = view.findViewById(R.id.secondRecyclerview);
        // The child list is visible only when the title equals this literal; for any other title
        // it is gone, and setChildData fills a hidden list.
        mSecondRecyclerview.setVisibility("请选择类型".equals(mMiddleTitle) ? View.VISIBLE : View.GONE );

        mTvMiddleTitle.setText(mMiddleTitle);
        mIvClose.setOnClickListener(v -> dismiss());

        initRecyclerView();
        // Runs on the io scheduler and delivers on the main thread. The list is cleared first so
        // it holds only the latest response's names; errors are only printed.
        api.queryUnitList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unitResponse -> {
                    unitList.clear();
                    if (unitResponse!=null && unitResponse.getData()!=null){
                        for (UnitResponse.DataBean dataBean:unitResponse.getData()){
                            unitList.add(dataBean.getUnitName());
                        }
                    }
                }, Throwable::printStackTrace);
    }
    /**
     * Index of the highlighted parent row. It starts at 0, so the first row is highlighted until a
     * row is tapped.
     */
    private  int currentPosition;


    private void initRecyclerView() {
        try {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);

            ViewGroup.LayoutParams layoutParams= mRecyclerView.getLayoutParams();

            ExpenseChildTypeAdapter parentTypeAdapter = new ExpenseChildTypeAdapter(R.layout.item_expense_type, mExpendBeanList);
            parentTypeAdapter.setNewInstance(mExpendBeanList);
            mRecyclerView.setAdapter(parentTypeAdapter);

            parentTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position is stored before the callback check, but rows are redrawn with
                    // the new highlight only when a callback is set.
                    currentPosition=position;
                    if (mOnItemSelectedCallback != null) {
                        mOnItemSelectedCallback.onSelected(mExpendBeanList.get(position).getType().toString(),mExpendBeanList.get(position).getId());
                        parentTypeAdapter.notifyDataSetChanged();
                    }
                }
            });

            // The adapter hands each row's holder and position here. The row at currentPosition
            // gets a main_color background with white text; every other row gets c_e9f3ff with
            // c_333333 text.
            parentTypeAdapter.setOnItemSelectedCallback(new ExpenseChildTypeAdapter.OnItemSelectedCallback() {
                @Override
                public void callback(BaseViewHolder baseViewHolder, int position) {
                    TextView tv_username = baseViewHolder.getView(R.id.tv_username);
                    tv_username.setBackgroundColor(currentPosition==position?mContext.getResources().getColor(R.color.main_color):mContext.getResources().getColor(R.color.c_e9f3ff));
                    tv_username.setTextColor(currentPosition==position?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.c_333333));
                }
            });

            parentTypeAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("whywhy",e.getMessage());
        }
    }

    public void setChildData(List<ExpendChildTypeResponse.DataBean> expendChildTypeList)
    {
        // Each call makes a new list and adapter, replacing the previous child rows. For three
        // child types the list has four rows: indexes 0 to 2 copy each child's expense type in
        // order, and index 3 is the add entry.
        mExpenseEntityList=new ArrayList<>();
        for (ExpendChildTypeResponse.DataBean childType:expendChildTypeList) {
            ExpendBean expendBean = new ExpendBean();
            expendBean.setType(childType.getExpenseType());
            mExpenseEntityList.add(expendBean);
        }
        ExpendBean addEntry = new ExpendBean();
        // The add entry's label is a single symbol, shown in blue at 1.5 times the normal text
        // size.
        SpannableString colorfulSequence = new SpannableString("⊕");
        colorfulSequence.setSpan(new ForegroundColorSpan(Color.BLUE),0,colorfulSequence.length(),0);
        colorfulSequence.setSpan(new RelativeSizeSpan(1.5f),0,colorfulSequence.length(),0);
        addEntry.setType(colorfulSequence);
        mExpenseEntityList.add(addEntry);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSecondRecyclerview.setLayoutManager(mLinearLayoutManager);

        BaseQuickAdapter childTypeAdapter =  new ExpenseChildTypeAdapter(R.layout.item_user_name, mExpenseEntityList);
        childTypeAdapter.setNewInstance(mExpenseEntityList);

        childTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mOnChildItemSelectedListener != null) {
                    // Because the add entry is appended last, every other index lines up with
                    // expendChildTypeList; for example, position 2 reads the third response
                    // element.
                    if (position==mExpenseEntityList.size()-1)
                    {// 新增收支类型
                        dialogAddExpendType();

                    }else{

                        mOnChildItemSelectedListener.onSelected(expendChildTypeList.get(position).getParentId(),expendChildTypeList.get(position).getParentName(),expendChildTypeList.get(position).getExpenseType(),expendChildTypeList.get(position).getId());
                    }
                }
            }
        });
        mSecondRecyclerview.setAdapter(childTypeAdapter);

    }

    /**
     * Builds a form with parent and unit spinners and text fields. setCancelable(false) stops back
     * and outside taps from closing it, so only the cancel button or a successful save closes it.
     */
    public  void dialogAddExpendType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_add_expend_type, null);
        builder.setView(view);
        builder.setCancelable(false);
        Spinner spinnerSort=view.findViewById(R.id.spinner_sort);
        EditView etvChildName=view.findViewById(R.id.etv_child_name);
        EditView etvUnitPrice=view.findViewById(R.id.etv_unit_price);
        Spinner spinnerUnit=view.findViewById(R.id.spinner_unit);
        EditView etvRemark=view.findViewById(R.id.etv_remark);
        SwitchButton switchButton = view.findViewById(R.id.switch_open);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSure = view.findViewById(R.id.btn_sure);
        // Each spinner label is taken from its own list at the given index: the parent's type text
        // for this spinner, the unit name for the unit spinner.
        spinnerSort.setAdapter(new SpinnerAdapter(mContext,mExpendBeanList){
            @Override
            protected String convert(int i) {
                return mExpendBeanList.get(i).getType().toString();
            }
        });
        spinnerUnit.setAdapter(new SpinnerAdapter(mContext,unitList){
            @Override
            protected String convert(int i) {
                return unitList.get(i);
            }
        });
        // builder.show() creates and shows the dialog in one step; both buttons dismiss the
        // instance it returns.
        AlertDialog alertDialog = builder.show();
        btnCancel.setOnClickListener(v -> alertDialog.dismiss());
        btnSure.setOnClickListener(v ->
        {

            // The selected parent is cast to ExpendBean and the selected unit to String, so each
            // spinner's items must have those types.
            ExpendBean selectParent = (ExpendBean) spinnerSort.getItemAtPosition(spinnerSort.getSelectedItemPosition());
            String selectUnit = (String) spinnerUnit.getItemAtPosition(spinnerUnit.getSelectedItemPosition());
            String name = etvChildName.getText();
            // Empty name and empty price are rejected, and so is a price that Double.parseDouble
            // cannot read, such as text that is not a number.
            if (name.isEmpty()) {
                ToastUtils.showByBackAtWhere(mContext,"收支名称不能为空");
                return;
            }
            String price = etvUnitPrice.getText();
            if (price.isEmpty()) {
                ToastUtils.showByBackAtWhere(mContext,"单价不能为空");
                return;
            }
            double unitPrice;
            try {
                unitPrice = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                ToastUtils.showByBackAtWhere(mContext,"单价格式不正确");
                return;
            }
            AddExpenseTypeRequest addExpenseTypeRequest = new AddExpenseTypeRequest();
            addExpenseTypeRequest.setExpenseType(name);
            addExpenseTypeRequest.setParentName(selectParent.getType().toString());
            addExpenseTypeRequest.setParentId(selectParent.getId());
            addExpenseTypeRequest.setRemark(etvRemark.getText());
            // A checked switch sends status 0 and an unchecked one sends 1; type is always sent as
            // 0.
            addExpenseTypeRequest.setStatus(switchButton.isChecked()?0:1);
            addExpenseTypeRequest.setType(0);
            addExpenseTypeRequest.setUnit(selectUnit);
            addExpenseTypeRequest.setUnitPrice(unitPrice);
            api.addExpenseType(addExpenseTypeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        // Only code 200 counts as success: the chosen parent is reported again
                        // through the parent callback, a toast appears and the form closes. Any
                        // other code, a null response or an error shows a failure toast and leaves
                        // the form open for another try.
                        if (baseResponse!=null && baseResponse.getCode()==200) {
                            if (mOnItemSelectedCallback != null) {
                                mOnItemSelectedCallback.onSelected(selectParent.getType().toString(),selectParent.getId());
                            }
                            ToastUtils.show(mContext,"新增成功");
                            alertDialog.dismiss();
                        }else{
                            ToastUtils.show(mContext,"新增失败");
                        }
                    }, throwable -> ToastUtils.show(mContext,"新增失败"));
        });

    }
}
