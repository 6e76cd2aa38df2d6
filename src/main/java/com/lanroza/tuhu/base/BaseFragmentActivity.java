/*
 * Base activity that sets up its window, content and view models in a fixed order in onCreate,
 * adds itself to ActivityStackManager, and acts as the IViewModelService of its view models by
 * showing a shared loading dialog and turning request errors into toasts. Subclasses supply the
 * layout id, the view binding and the view model setup. Resources are pinned to the default
 * configuration so that the system font size is ignored. A touch that goes down outside the
 * focused EditText hides the soft keyboard, and helpers apply ClickFilter to batches of views.
 */
package com.lanroza.tuhu.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.base.ActivityStackManager;
import com.lanroza.lib_base.base.BaseViewModel;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.base.IViewModelService;
import com.lanroza.lib_base.base.QMUIFragmentActivity;
import com.lanroza.lib_base.click.ClickFilter;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.utils.ARouterUtils;
import com.lanroza.lib_base.utils.AndroidBug5497Workaround;
import com.lanroza.lib_base.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity implements IViewModelService {

    /**
     * Set to this in onCreate and used as the context of the loading dialog.
     */
    public BaseFragmentActivity baseAct;
    protected boolean isOnCreate;
    protected boolean hasWindowChangeFocus = false;
    protected boolean isFirstInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouterUtils.getInstance().inject(this);
        baseAct = this;
        QMUIStatusBarHelper.translucent(this);
        // 设置Activity窗口不需要压缩，放在activity加载之前
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 强制设置为竖屏，防止旋转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getLayoutId() > 0) {
            // The 5497 workaround is attached before setContentView, and only when a subclass
            // returns true from isSetAndroidBug5497Workaround.
            if (isSetAndroidBug5497Workaround()) {
                AndroidBug5497Workaround.assistActivity(this);
            }
            setContentView(getLayoutId());
            // These run only when a layout was set; views are bound first so that initViewModel
            // can use them.
            initViewId();
            initViewModel();
        }
        // The activity is pushed onto the stack even when it sets no layout.
        ActivityStackManager.getManager().push(baseAct);

        isOnCreate = true;
        isFirstInit = true;
    }

    protected abstract int getLayoutId();

    protected abstract void initViewId();

    protected abstract void initViewModel();

    protected boolean isSetAndroidBug5497Workaround() {
        return false;
    }

    protected void initQMUITopBarLayout(CommonToolbar topbar, String title) {
        topbar.setMainTitle(title);
        topbar.setMainTitleColor(ContextCompat.getColor(this, R.color.c_ff333333));
        topbar.setBackImg(R.mipmap.icon_black_left_arrow);
        topbar.setLeftTitleClickListener(view -> finish());
    }

    // 固定使用默认配置，不跟随系统字体大小变化
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh Configuration set to defaults replaces the current one, so fontScale stays 1
        // whatever the system setting; this runs on every getResources call.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 从ViewModelProvider中 获取 ViewModel
     * @param tClass ViewModel类型
     * @param iViewModelService 回调服务
     */
    protected <T extends BaseViewModel> T getViewModel(Class<T> tClass, final IViewModelService iViewModelService) {
        // ViewModelProvider(this).get returns the instance kept in this activity's store, so calls
        // with the same class give the same object, and the service, lifecycle provider and live
        // data setup are applied to it again on each call.
        return new ViewModelProvider(this).get(tClass).setIViewModelService(iViewModelService).setLifecycleProvider(this).setViewLiveDataInit();
    }

    /**
     * 批量设置点击事件和屏蔽过滤性点击事件 （针对Activity）
     * @param listener
     * @param views
     */
    protected void setOnClickAndClickFilter(View.OnClickListener listener, View... views) {
        if(views == null) {
            return;
        }
        for(View view : views) {
            // Null entries get no click listener.
            if(view != null) {
                view.setOnClickListener(listener);
            }
        }
        // The filter is applied once, after every listener is set.
        ClickFilter.setFilter(views);
    }

    /**
     * 仅仅设置快速点击事件屏蔽
     * @param views
     */
    protected void setClickFilter(View... views) {
        ClickFilter.setFilter(views);
    }
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    @Override
    public void preLoading() {
        // All callers share LoadingManager's single loading dialog, which finishLoading and
        // onDestroy dismiss.
        LoadingManager.getInstance().showLoading(baseAct);
    }

    @Override
    public void finishLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * 网络请求失败 吐出异常弹窗
     */
    @Override
    public void onFailure(boolean needToast, String errorMsg) {
        if (needToast) {
            // Same substring rules as the fragment version, but network errors, other messages and
            // the fallback use showByBackAtWhere.
            if (errorMsg != null && !errorMsg.equals("null")) {
                if (errorMsg.contains("No address associated with hostname") || errorMsg.contains("ailed to connect to")) {
                    ToastUtils.showByBackAtWhere(this, "数据加载失败，请检查网络是否正常");
                } else if (errorMsg.contains("SSL handshake timed out")) {
                    ToastUtils.show(this, "当前网络不佳，请切换");
                } else if (errorMsg.contains("HTTP 500")) {

                } else if (errorMsg.contains("Connection reset")) {
                    ToastUtils.show(this, "系统繁忙，请重试");
                } else if (errorMsg.contains("HTTP 404")) {
                    ToastUtils.show(this, "资源未找到");
                } else {
                    ToastUtils.showByBackAtWhere(this, errorMsg);
                }
            } else {
                ToastUtils.showByBackAtWhere(this, "获取失败");
            }
        }
    }

    /**
     * 空实现，由子类按需重写
     */
    @Override
    public void showSuccessMessage(String msg) {
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard check runs first, then the normal activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and reach onTouchEvent only when no view handled
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 自定隐藏键盘方法
     */
    public void hideSoftKeyboard() {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(),
                getWindow().getDecorView());
        // 获取窗口的Inset Root视图
        WindowInsetsCompat rootInset = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        // Root insets are null before the decor view is attached, and then nothing is hidden.
        if (rootInset != null) {
            // 检查键盘是否可见
            boolean isKeyboardVisible = rootInset.isVisible(WindowInsetsCompat.Type.ime());
            if (isKeyboardVisible) {
                // 键盘可见，隐藏键盘
                windowInsetsController.hide(WindowInsetsCompat.Type.ime());
            }
        }

    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; any other focus, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside: a field
            // with left 100 and width 200 keeps the keyboard only for x strictly between 100 and
            // 300.
            return !(event.getX() > left && event.getX() < right && event.getRawY() > top && event.getRawY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在Edit上。
        return false;
    }

    @Override
    protected void onDestroy() {
        // The shared loading dialog is dismissed before the activity is torn down, so it is not
        // left showing.
        LoadingManager.getInstance().dismiss();
        super.onDestroy();
    }


    @Override
    public boolean useEventBus() {
        return false;
    }
}
