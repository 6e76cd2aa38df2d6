/*
 * Full-size image preview. A comma-separated string of image URLs is split into a list and shown
 * in a horizontal RecyclerView, and each item loads its image through ImageManager. Both the back
 * arrow and the confirm button close the screen.
 */
package com.lanroza.tuhu.common.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ImageManager;

import java.util.ArrayList;

public class PreviewActivity extends BaseFragmentActivity {

    String imgUrls;
    private CommonToolbar mTopBar;
    private RecyclerView mRv;
    private BaseQuickAdapter adapter;
    private ArrayList<String> urlList = new ArrayList<>();
    private Button mBtn;

    @Override
    protected void initViewId() {
        mTopBar = (CommonToolbar) findViewById(R.id.topBar);
        mRv = (RecyclerView) findViewById(R.id.rv_document);
        mBtn = (Button) findViewById(R.id.btn_sure);
        mTopBar.init(this, "大图预览");
        mTopBar.setLeftTitleClickListener(v -> finish());
        // Reads the extra directly when imgUrls is still null at this point.
        if (imgUrls==null){
            imgUrls = getIntent().getStringExtra("IMAGE_URL");
        }
        initRv();
        mBtn.setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    private void initRv() {
        // Cleared first so that repeated calls do not append duplicates.
        urlList.clear();
        // Null or empty input leaves the list empty. For example, a,b gives two URLs; a trailing
        // comma adds no entry because split drops trailing empty strings, but a,,b gives an empty
        // middle URL.
        if (!TextUtils.isEmpty(imgUrls)) {
            String[] split = imgUrls.split(",");
            for (String s : split) {
                urlList.add(s);
            }
        }
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built on urlList itself, so the list must be filled before this point, or
        // the adapter must be notified after any change.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_preview, urlList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String url) {
                ImageView imageView = baseViewHolder.getView(R.id.iv);
                ImageManager.showImage(PreviewActivity.this, url, imageView);
            }
        };
        mRv.setAdapter(adapter);
    }
}
