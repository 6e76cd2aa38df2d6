/*
 * Shows a list of logo entries in a popup that slides up from the bottom, with a two-tab title and
 * a cancel button. A tab click swaps which side carries the selected drawable and highlight
 * colour, then reports the side to the listener. A click on a row and a click on a row's extra
 * view both reach onItemClick, told apart by the isExtra flag. The owner sets the listener,
 * supplies entries through updateList, and can pick a tab in code with performClick, which runs
 * the same handlers as a tap.
 */
package com.lanroza.tuhu.navigation.scene.landmark.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.scene.landmark.adapter.LogoSpinnerAdapter;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 自定义的Logo选择下拉Popup
 */
public class LogoSpinner extends BasePopupWindow {
    private final TextView tvCancel;
    private final RecyclerView recyclerView;
    /**
     * Not final because it is created in initRecyclerView, which the constructor calls.
     */
    private LogoSpinnerAdapter adapter;

    private final LinearLayout llLeft, llRight;
    private final ImageView ivLeft, ivRight;
    private final TextView tvLeft, tvRight;

    /**
     * May be null. Every callback checks it, so taps made before setItemClickListener only change
     * the visuals.
     */
    private ItemClickListener itemClickListener;

    /**
     * Used for colour lookups and the layout manager.
     */
    private Context context;

    public LogoSpinner(Context context) {
        super(context);
        this.context = context;
        // The content view must be set before the findViewById calls below, which look inside it.
        setContentView(createPopupById(R.layout.view_logo_spinner));

        recyclerView = findViewById(R.id.recyclerView);
        tvCancel = findViewById(R.id.tv_cancel);

        llLeft = findViewById(R.id.ll_left);
        llRight = findViewById(R.id.ll_right);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);

        // Both init steps read the view fields, so they run only after every lookup above.
        initTitle();
        initRecyclerView();

        tvCancel.setOnClickListener(v -> dismiss());
    }

    private void initTitle() {
        // Left tab: selected drawable and highlight colour on the left, plain ones on the right,
        // then onTitleClick(true). The right-tab handler mirrors this and reports false.
        llLeft.setOnClickListener(v -> {
            ivLeft.setImageResource(R.drawable.landmark_default_sel);
            ivRight.setImageResource(R.drawable.landmark_custom);
            tvLeft.setTextColor(context.getColor(R.color.c_245df6));
            tvRight.setTextColor(context.getColor(R.color.c_60646e));
            if (itemClickListener != null) {
                itemClickListener.onTitleClick(true);
            }
        });

        llRight.setOnClickListener(v -> {
            ivLeft.setImageResource(R.drawable.landmark_default);
            ivRight.setImageResource(R.drawable.landmark_custom_sel);
            tvLeft.setTextColor(context.getColor(R.color.c_60646e));
            tvRight.setTextColor(context.getColor(R.color.c_245df6));
            if (itemClickListener != null) {
                itemClickListener.onTitleClick(false);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new LogoSpinnerAdapter();
        // The lambda's adapter parameter shadows the field. A plain row click reports isExtra
        // false.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (itemClickListener != null) {
                CommonEntity commonEntity = (CommonEntity) adapter.getItem(position);
                itemClickListener.onItemClick(commonEntity, false, position);
            }
        });
        // Acts only on tv_extra, the one id LogoSpinnerAdapter registers for child clicks, and
        // reports isExtra true.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_extra && itemClickListener != null) {
                CommonEntity commonEntity = (CommonEntity) adapter.getItem(position);
                itemClickListener.onItemClick(commonEntity, true, position);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The listener stays registered and runs on every layout pass. When the list is taller
        // than three quarters of the screen it is pinned to that height: a 2400 px screen gives
        // 1800, so a list measuring 2000 is set to 1800. The fixed height is not reverted
        // afterwards, so a later shorter list keeps the 1800 height.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //限制Logo Spinner的最大高度
            int maxHeight = (int) (UiUtils.getScreenHeight(context) * 3f / 4f);
            if (recyclerView.getHeight() > maxHeight) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                recyclerView.setLayoutParams(params);
            }
        });
    }

    public void show() {
        // Gravity is set again before each show, anchoring the popup at the bottom centre.
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        showPopupWindow();
    }

    public void updateList(ArrayList<CommonEntity> list) {
        // setNewInstance replaces the adapter's data with the given list, and an explicit refresh
        // follows.
        adapter.setNewInstance(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击标题的左按钮/右按钮
     */
    public void performClick(int index) {
        // Index 0 selects the left tab and any other value selects the right one, e.g.
        // performClick(2) behaves like a tap on the right.
        if (index == 0) {
            llLeft.performClick();
        } else {
            llRight.performClick();
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup slides up from the bottom on show and back down on dismiss.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * isLeft is true for the left tab, and position is the entry's index in the adapter's list.
     */
    public interface ItemClickListener {
        void onTitleClick(boolean isLeft);

        void onItemClick(CommonEntity commonEntity, boolean isExtra, int position);
    }
}
