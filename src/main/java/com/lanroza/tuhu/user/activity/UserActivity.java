/*
 * Hosts the login, register and password-reset screens in one container, using the fragmentation
 * library's support activity. On a first creation it lays content under a transparent status bar
 * on Lollipop and later. When none of the three fragments is already attached, it loads the login
 * fragment as root, first showing a notice dialog if the launching intent carries USERSELECT equal
 * to 1. Moves between the fragments slide horizontally.
 */
package com.lanroza.tuhu.user.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.user.fragment.LoginFragment;
import com.lanroza.tuhu.user.fragment.RegisterFragment;
import com.lanroza.tuhu.user.fragment.ResetPwdFragment;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class UserActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        LoginFragment fragment = findFragment(LoginFragment.class);
        ResetPwdFragment fragment1 = findFragment(ResetPwdFragment.class);
        RegisterFragment fragment2 = findFragment(RegisterFragment.class);
        // After a restore, the fragment manager re-attaches whichever of the three fragments was
        // showing, and this check then skips adding a second root and repeating the notice.
        if (fragment == null && fragment1 == null && fragment2 == null) {
            // A missing extra defaults to 0, so the dialog shows only when the caller passes
            // exactly 1.
            int select = getIntent().getIntExtra("USERSELECT",0);
            if(select == 1){
                AlertDialog diaog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前账号在其他地方登录")
                        .setIcon(R.drawable.logo)
                        .create();
                diaog.show();
            }

            loadRootFragment(R.id.frameLayout, LoginFragment.newInstance());
        }

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();

    }

    /**
     * 横向切换动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

}
