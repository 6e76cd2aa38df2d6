/*
 * A bottom popup offering Wechat.NAME and QQ.NAME share targets through OnekeyShare. show stores
 * the title, text and link and then displays the popup. A tap on either target builds a share for
 * that platform from the stored fields and dismisses the popup.
 */
package com.lanroza.tuhu.common.dialog;

import android.content.Context;
import android.view.Gravity;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class SharePopup extends BasePopupWindow {
    private Context context;
    private String title;
    private String content;
    private String url;

    public SharePopup(Context context) {
        super(context);
        this.context = context;
        setContentView(createPopupById(R.layout.share_dialog));
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.weixin).setOnClickListener(v -> {
            showShare(Wechat.NAME);
            dismiss();
        });

        findViewById(R.id.qq).setOnClickListener(v -> {
            showShare(QQ.NAME);
            dismiss();
        });

    }

    /**
     * showShare reads these fields later, so open the popup through this method and not
     * showPopupWindow directly, or they stay null.
     */
    public void show(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
        showPopupWindow();
    }

    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        oks.setPlatform(platform);
        // title标题
        oks.setTitle(this.title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(this.content);
        // The same url serves as both the title link and the shared link.
        oks.setUrl(url);
        // 启动分享GUI
        oks.show(context);
    }
}
