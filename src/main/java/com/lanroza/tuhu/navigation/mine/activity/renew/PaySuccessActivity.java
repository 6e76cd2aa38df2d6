/*
 * Confirms a completed payment on a screen titled 支付成功 with the toolbar's right item hidden, and
 * keeps the trade number and source page from the launching Intent. Its onClick handler opens the
 * order detail for that same trade number.
 */
package com.lanroza.tuhu.navigation.mine.activity.renew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.view.SimpleToolbar;

public class PaySuccessActivity extends AppCompatActivity {

    private String mPage; // 用于判断是从哪个界面跳过来的
    private String mTradeNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        SimpleToolbar simpleToolbar = findViewById(R.id.simpleToolbar2);
        simpleToolbar.setMainTitle("支付成功");
        simpleToolbar.setRightVisibility(View.GONE);
        Intent intent = getIntent();
        if (null != intent) {
            mTradeNo = intent.getStringExtra("tradeNo");
            mPage = intent.getStringExtra("page");
        }
    }

    /**
     * Passes the stored tradeNo so OrderDetailActivity queries that order, then finishes so that
     * back navigation skips this screen.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("tradeNo", mTradeNo);
        intent.setClass(this, OrderDetailActivity.class);
        startActivity(intent);
        finish();
    }
}
