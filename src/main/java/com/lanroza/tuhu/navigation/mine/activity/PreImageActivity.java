/*
 * Full-screen preview of one image: reads the "url" extra from the launching intent, loads it into
 * the preview view through ImageManager, and closes when the back button is pressed.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;

public class PreImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_image);

        CommonToolbar commonToolbar = findViewById(R.id.topBar);
        ImageView ivPreView = findViewById(R.id.iv_preview);
        Button btnBack = findViewById(R.id.btn_back);
        commonToolbar.init(this, "图片预览");
        // Callers must put the image address under the key "url"; it is this screen's only input.
        String url = getIntent().getStringExtra("url");
        ImageManager.showImage(this, url, ivPreView);
        btnBack.setOnClickListener((view -> {
            finish();
        }));
    }
}
