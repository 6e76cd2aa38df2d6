/*
 * Decides at startup between going straight home and staying for login. The token check runs
 * before super.onCreate and sets loggedIn, which getLayoutId also reads: with a token it returns
 * 0, starts home and finishes. Without a token it inflates activity_newuser, whose
 * nav_host_fragment holds the login screens, and shows a one-time permission dialog until the user
 * agrees. getClient creates the captcha client lazily, so those screens share one instance.
 */
package com.lanroza.tuhu.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.login.adapter.PermissionAdapter;
import com.lanroza.tuhu.login.viewmodel.UserPermissionViewModel;

/**
 * The launcher: with a stored token it opens the home screen, else it hosts the login graph
 * (login, register, forgot password) and the captcha client those screens share.
 */
public class NewUserActivity extends BaseFragmentActivity {

    private AlicomCaptcha4Client client;
    /**
     * Read by getLayoutId, so it must be set before anything asks for the layout.
     */
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any non-empty stored token counts as logged in; nothing here checks whether it is still
        // valid.
        loggedIn = !TextUtils.isEmpty(AppDataManager.INSTANCE.getToken());
        super.onCreate(savedInstanceState);
        if (loggedIn) {
            ARouterManager.startHomeActivity();
            finish();
        } else if (!AppDataManager.INSTANCE.isFirstEnter()) {
            showPermissionList();
        }
    }

    /**
     * On first entry, what each permission is for; shown once.
     */
    private void showPermissionList() {
        View view = getLayoutInflater().inflate(R.layout.dlg_permission, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserPermissionViewModel viewModel = getViewModel(UserPermissionViewModel.class, this);
        // Each emission of the list builds a new adapter, so a reload replaces the rows and does
        // not append to them.
        viewModel.getListMutableLiveData().observe(this, list -> recyclerView.setAdapter(new PermissionAdapter(R.layout.layout_permission_item, list)));
        viewModel.getPermissionList(this);
        // Not cancelable, so back or an outside tap cannot close it; only btn_agree dismisses it
        // and records agreement.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).show();
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            AppDataManager.INSTANCE.setFirstEnter(true);
            dialog.dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        // 0 when logged in, because that path finishes at once and never shows a layout.
        return loggedIn ? 0 : R.layout.activity_newuser;
    }

    @Override
    protected void initViewId() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected int getContextViewId() {
        // The id of the fragment container inside activity_newuser that hosts the login navigation
        // graph.
        return R.id.nav_host_fragment;
    }

    /**
     * Created and initialised on first call only; later calls return the same client, so every
     * screen shares its state and listeners.
     */
    public AlicomCaptcha4Client getClient() {
        if (client == null) {
            client = AlicomCaptcha4Client.getClient(this);
            client.init("YOUR_CAPTCHA_ID");
        }
        return client;
    }
}
