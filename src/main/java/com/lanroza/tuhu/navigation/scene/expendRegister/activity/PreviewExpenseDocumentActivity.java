/*
 * Shows one expense record's details with a horizontal strip of its document images, and hands the
 * chosen image paths back to the caller as an activity result. initView binds the views and calls
 * initData, which reads the expense bean from the intent, builds selectList from its
 * comma-separated image URLs and creates the adapter over that same list. The toolbar's right
 * action replaces selectList with newly taken photos and refreshes the adapter. The confirm button
 * joins the current paths with commas, returns them under imageUrl with RESULT_OK and closes the
 * screen.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.ExpenseDetailInfoBean;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class PreviewExpenseDocumentActivity extends BaseFragmentActivity {
    private CommonToolbar mTopBar;
    private TextView mTvDate;
    private TextView mTvLicense;
    private TextView mTvDriver;
    private TextView mTvAmount;
    private TextView mTvDocument;
    private TextView mTvMark;
    private RecyclerView mRvDocument;
    /**
     * ARouter injection assigns this, and initData assigns it again from the same intent extra; it
     * is package-private, which lets the injector in the same package write it.
     */
    ExpenseDetailInfoBean mExpenseInfoBean;
    private Button mBtnSure;
    /**
     * The adapter is built over this exact list, so it is cleared and refilled in place rather
     * than replaced, and the adapter is then notified.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private BaseQuickAdapter adapter;


    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_activity_preview_document;
    }

    @Override
    protected void initViewModel() {

    }

    private  TextView mExpenseType;
    private LinearLayout mLlDetail;
    private void initView() {
        mTvDate = findViewById(R.id.tv_date);
        mTopBar = findViewById(R.id.topBar);
        mTvLicense = findViewById(R.id.tv_license);
        mTvDriver = findViewById(R.id.tv_driver);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvDocument = findViewById(R.id.tv_document);
        mTvMark = findViewById(R.id.tv_mark);
        mRvDocument = findViewById(R.id.rv_document);
        mBtnSure = findViewById(R.id.btn_sure);
        mExpenseType = findViewById(R.id.tv_expenseType);
        mLlDetail = findViewById(R.id.ll_detail);

        mTopBar.setMainTitle("");
        mTopBar.setRightTitleText("重拍");
        mTopBar.setLeftTitleClickListener(view -> {
            finish();
        });

        initData();
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                String compressPaths ="";
                // Uses each item's compress path, falling back to its real path when that is
                // empty, and puts a comma between items but not after the last; for paths a and b
                // the loop yields "a," then "a,b", and an empty list returns an empty string.
                for (int i = 0; i < selectList.size(); i++) {
                    String path = TextUtils.isEmpty(selectList.get(i).getCompressPath())
                            ? selectList.get(i).getRealPath() : selectList.get(i).getCompressPath();
                    if (i < selectList.size() - 1){
                         compressPaths += path+",";
                    }else {
                        compressPaths += path;
                    }
                }
                intent.putExtra("imageUrl", compressPaths);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mTopBar.setRightTitleClickListener(view -> {
            // Retaken photos replace the whole current list rather than being appended; cancelling
            // leaves the list and the display unchanged.
            ImageManager.takePhoto(this, 5, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    selectList.clear();
                    selectList.addAll(result);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }

    private void initData() {
        // The intent must carry this extra, because its getters are called below without a null
        // check.
        mExpenseInfoBean = (ExpenseDetailInfoBean) getIntent().getSerializableExtra("EXPENSE_DETAIL_BEAN");
        // A non-empty page-from value hides the toolbar and the detail block, leaving only the
        // image strip and the confirm button; otherwise both are shown.
        if (!TextUtils.isEmpty(mExpenseInfoBean.getPageFrom())){
            mTopBar.setVisibility(View.GONE);
            mLlDetail.setVisibility(View.GONE);
        }else {
            mTopBar.setVisibility(View.VISIBLE);
            mLlDetail.setVisibility(View.VISIBLE);
        }
        String imageUrl = mExpenseInfoBean.getImageUrl();
        selectList.clear();
        if (!TextUtils.isEmpty(imageUrl)) {
            String[] split = imageUrl.split(",");
            for (int i = 0; i < split.length; i++) {
                String image = split[i];
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPosition(i);
                // 非完整地址且不在本地存储中的图片，拼接服务器文件地址
                if (!image.contains(ImageManager.getUrl("")) && !isLocalStorage(image)) {
                    // Entries that neither contain the value ImageManager.getUrl returns for an
                    // empty name nor start with the external storage root are passed through
                    // getUrl; the result is stored as the compress path, so confirm returns this
                    // expanded form.
                    image = ImageManager.getUrl(image);
                }
                localMedia.setCompressPath(image);
                selectList.add(localMedia);
            }
        }

        mRvDocument.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each cell loads the compress path when set and the real path otherwise, the same choice
        // the confirm button makes, so new photos without a compress path still display.
        adapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_preview_document, selectList) {
            @Override
            protected void convert(BaseViewHolder holder, LocalMedia item) {
                ImageView imageView = holder.getView(R.id.iv);
                Glide.with(PreviewExpenseDocumentActivity.this).load(TextUtils.isEmpty(item.getCompressPath()) ? item.getRealPath() : item.getCompressPath()).into(imageView);
            }
        };
        mRvDocument.setAdapter(adapter);
        // Each label's text is set even when its value is empty, and the row is then hidden; a
        // null amount gives "金额: null" but stays invisible, because TextUtils.isEmpty treats null
        // as empty.
        mTvAmount.setText("金额: " + mExpenseInfoBean.getAmount());
        mTvAmount.setVisibility(TextUtils.isEmpty(mExpenseInfoBean.getAmount()) ? View.GONE : View.VISIBLE);
        mTvLicense.setText("车牌: " + mExpenseInfoBean.getLicense());
        mTvLicense.setVisibility(TextUtils.isEmpty(mExpenseInfoBean.getLicense()) ? View.GONE : View.VISIBLE);
        mTvDriver.setText("驾驶员: " + mExpenseInfoBean.getDriver());
        mTvDriver.setVisibility(TextUtils.isEmpty(mExpenseInfoBean.getDriver()) ? View.GONE : View.VISIBLE);
        mTvDate.setText("日期: " + mExpenseInfoBean.getDate());
        mTvDate.setVisibility(TextUtils.isEmpty(mExpenseInfoBean.getDate()) ? View.GONE : View.VISIBLE);
        mTvDocument.setText("单据号: " + mExpenseInfoBean.getDocument());
        mTvDocument.setVisibility(TextUtils.isEmpty(mExpenseInfoBean.getDocument()) ? View.GONE : View.VISIBLE);
        mTvMark.setText("备注: " + mExpenseInfoBean.getRemark());
        mTvMark.setVisibility(TextUtils.isEmpty(mExpenseInfoBean.getRemark()) ? View.GONE : View.VISIBLE);
        mExpenseType.setVisibility(TextUtils.isEmpty( mExpenseInfoBean.getExpenseType()) ? View.GONE : View.VISIBLE);
        mExpenseType.setText("开支类型: " +  mExpenseInfoBean.getExpenseType());


    }

    /**
     * Decides local versus remote only by a string prefix check against the absolute external
     * storage root, so a bare name such as "x.jpg" is never local.
     */
    private boolean isLocalStorage(String filePath) {
        // 获取默认的存储路径
        String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // 判断文件路径是否在默认存储路径下
        return filePath.startsWith(defaultPath);
    }
}
