/*
 * Base fragment that inflates a layout given by the subclass, injects routing parameters, runs
 * subclass setup once the view exists, and puts off data loading until the fragment is first
 * shown. onViewCreated calls initViewId, initViewModel and setCustomClickListener in that order.
 * The lazy-load gate shared by onActivityCreated and setUserVisibleHint uses mIsCreated and
 * mInitialed, and setInit marks the load as done. It also answers the view-model callbacks:
 * loading shows and hides a shared loading dialog, and request failures become toasts chosen by
 * substrings of the error text.
 */
package com.lanroza.tuhu.base;

import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lanroza.lib_base.BaseAPP;
import com.lanroza.lib_base.base.BaseViewModel;
import com.lanroza.lib_base.base.IViewModelService;
import com.lanroza.lib_base.base.LibUIFragment;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.utils.ARouterUtils;
import com.lanroza.lib_base.utils.ToastUtils;

/**
 * Fragment base with lazy init. onLazyLoad runs from onActivityCreated, when the fragment is
 * visible at that point. A later visibility change runs it once if it has not run yet.
 */
public abstract class BaseFragment extends LibUIFragment implements IViewModelService {

    /**
     * 标记fragment是否被初始化，从adapter中切换过来的默认为false
     */
    protected boolean mInitialed;

    /**
     * 是否已经创建
     */
    private boolean mIsCreated;

    /**
     * Saved in onCreate so that a lazy load started later from setUserVisibleHint still gets the
     * state bundle.
     */
    private Bundle mSavedInstanceState;

    protected String routePath;

    public abstract int getLayoutId();

    protected void onLazyLoad(boolean isVisibleToUser, Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // mIsCreated keeps a visibility change that comes before onActivityCreated from loading
        // early; that case is then handled in onActivityCreated.
        if (isVisibleToUser && mIsCreated && !mInitialed) {
            onLazyLoad(isVisibleToUser, mSavedInstanceState);
            setInit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mIsCreated = true;
        if (getUserVisibleHint() && !mInitialed) {
            onLazyLoad(getUserVisibleHint(), mSavedInstanceState);
            setInit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected View onCreateView() {
        // A layout id of zero or less makes no view, and the routing injection here is skipped as
        // well.
        if (getLayoutId() > 0) {
            ARouterUtils.getInstance().inject(this);
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied against a container.
            return getLayoutInflater().inflate(getLayoutId(), null);
        }
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the view models are set up, so initViewModel can use them; click
        // listeners come last.
        initViewId(view);
        initViewModel();
        setCustomClickListener(view);
    }

    public abstract void initViewId(View view);

    public void setCustomClickListener(View view) {
    }

    public abstract void initViewModel();

    public String getRoutePath() {
        return routePath;
    }

    public void setRoutePath(String routePath) {
        this.routePath = routePath;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 标记已经初始化完成。
     */
    protected void setInit() {
        // Called right after each onLazyLoad, and this flag is what keeps the lazy load from
        // running again.
        this.mInitialed = true;
    }

    public boolean ismInitialed() {
        return mInitialed;
    }

    @Override
    public void preLoading() {
        LoadingManager.getInstance().showLoading(getContext());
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
            // A null message and the literal text "null" both fall back to the generic failure
            // toast.
            if (errorMsg != null && !errorMsg.equals("null")) {
                // "ailed to connect to" matches both the "Failed" and the "failed" spellings; host
                // lookup and connect failures show a long toast in the centre of the screen.
                if (errorMsg.contains("No address associated with hostname") || errorMsg.contains("ailed to connect to")) {
                    ToastUtils.showAtWhereLong(getBaseFragmentActivity(), "连接失败，请检查网络是否正常", Gravity.CENTER);
                } else if (errorMsg.contains("SSL handshake timed out")) {
                    ToastUtils.show(getBaseFragmentActivity(), "当前网络不佳，请切换");
                } else if (errorMsg.contains("HTTP 500")) {

                } else if (errorMsg.contains("Connection reset")) {
                    ToastUtils.show(getBaseFragmentActivity(), "系统繁忙，请重试");
                } else if (errorMsg.contains("HTTP 404")) {
                    ToastUtils.show(getBaseFragmentActivity(), "资源未找到");
                } else {
                    // Any other message is shown as it came.
                    ToastUtils.show(getBaseFragmentActivity(), errorMsg);
                }
            } else {
                ToastUtils.show(getBaseFragmentActivity(), "获取失败");
            }
        }
    }

    @Override
    public void showSuccessMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public BaseFragment() {
        // Routing parameters are injected here and again in onCreateView when a layout exists.
        ARouterUtils.getInstance().inject(this);

    }
    /**
     * 通过AndroidViewModelFactory创建 ViewModel
     *
     * @param tClass            ViewModel类型
     * @param IViewModelService 回调服务
     */
    protected <T extends BaseViewModel> T getViewModel(Class<T> tClass, final IViewModelService IViewModelService) {
        Application application = BaseAPP.getBaseApplication();
        // AndroidViewModelFactory.create builds a new instance on every call and keeps it in no
        // ViewModelStore, so each call gives a separate view model with this fragment as its
        // lifecycle provider.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(tClass).setIViewModelService(IViewModelService).setLifecycleProvider(this).setViewLiveDataInit();
    }

    /**
     * 通过AndroidViewModelFactory创建 ViewModel
     * <p>
     * 默认IViewModelService就是fragment 本身实现的
     *
     * @param tClass ViewModel类型
     */
    protected <T extends BaseViewModel> T getViewModel(Class<T> tClass) {
        Application application = BaseAPP.getBaseApplication();
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(tClass).setIViewModelService(this).setLifecycleProvider(this).setViewLiveDataInit();
    }

    /**
     * 从ViewModelProvider中获取 Activity领域 ViewModel
     */
    protected <T extends BaseViewModel> T getActivityViewModel(Class<T> tClass) {
        // Scoped to the host activity's store, so every fragment of that activity asking for the
        // same class gets one shared instance; no callback service or lifecycle provider is set on
        // it here.
        return new ViewModelProvider(requireActivity()).get(tClass);
    }

}
