package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.lib_base.view.TitleTextView;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.tuhu.common.activity.CommonSelectedActivity;
import com.lanroza.tuhu.common.activity.VaSonicWebViewActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.navigation.mine.activity.AboutActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackDetailActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's services against the server stand-in: about and its web pages, help and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {

    /** Starts the screen of the given class among those the app asked for (polling may ask for others). */
    private static Activity started(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return AppHost.start(intent);
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private static View click(View view) {
        view.performClick();
        AppHost.idle();
        return view;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.getRootView().requestLayout();
        AppHost.idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionAndOpensTheAgreementPage() throws Exception {
        AppHost.loginAs("13800000001", "tuhu123456");
        ARouterManager.jump2AboutActivity();
        Activity about = started(AboutActivity.class);
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_appVersion).startsWith("智能车辆管理系统"));
        assertEquals("电脑网址：https://www.vehicle-portal.example", text(about.getWindow().getDecorView(), R.id.tv_url));
        AppHost.screenshot(about, "about");

        click(about.findViewById(R.id.etv_privacy));
        Activity page = started(VaSonicWebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://trade.vehicle-portal.example/UserAgreement.html", Shadows.shadowOf(web).getLastLoadedUrl());
        AppHost.screenshot(page, "about_agreement");
    }

    @Test
    public void feedbackIsSubmittedAndListedFirstInTheHistory() throws Exception {
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        home.startActivity(new Intent(home, FeedbackActivity.class));
        Activity feedback = started(FeedbackActivity.class);
        assertEquals(3, ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        click(feedback.findViewById(R.id.etv_question_type));
        Activity types = started(CommonSelectedActivity.class);
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        AppHost.screenshot(types, "feedback_types");
        click(row(typeList, 7).itemView);
        assertEquals("定位问题", ((EditView) feedback.findViewById(R.id.etv_question_type)).getText());

        click(feedback.findViewById(R.id.etv_occur_time));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CardDatePickerDialog) {
                click(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
            }
        }
        ((EditText) feedback.findViewById(R.id.etv_license).findViewById(R.id.et_content)).setText("沪A12345");
        ((EditText) feedback.findViewById(R.id.et_detail_question)).setText("轨迹回放时有一段缺失");
        EditText phone = feedback.findViewById(R.id.etv_phone_number).findViewById(R.id.et_content);
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入联系电话 ", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        AppHost.screenshot(feedback, "feedback");
        click(feedback.findViewById(R.id.btn_submit));
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(done.findViewById(R.id.tv_sure));

        click(feedback.findViewById(R.id.tv_history));
        Activity history = started(FeedbackHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycle);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View first = row(list, 0).itemView;
        assertEquals("定位问题", text(first, R.id.tv_tag));
        assertEquals("沪A12345", text(first, R.id.tv_plt));
        assertEquals("轨迹回放时有一段缺失", text(first, R.id.tv_question));
        AppHost.screenshot(history, "feedback_history");
    }

    @Test
    public void feedbackDetailShowsTheReplyAndTakesAFollowUp() throws Exception {
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        home.startActivity(new Intent(home, FeedbackHistoryActivity.class));
        Activity history = started(FeedbackHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycle);
        int seeded = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() - 1;
        click(row(list, seeded).itemView);
        Activity detail = started(FeedbackDetailActivity.class);
        assertEquals("发生时间：2026-12-16 18:00:00", ((TitleTextView) detail.findViewById(R.id.tv_occur_time)).getText().toString());
        RecyclerView records = detail.findViewById(R.id.rv_record);
        assertEquals("您好，设备已离线，请检查设备供电后再看。", text(row(records, 0).itemView, R.id.tv_record_service));

        ((EditText) detail.findViewById(R.id.et_input)).setText("已换电源，恢复正常");
        click(detail.findViewById(R.id.tv_send));
        assertEquals("已换电源，恢复正常", text(row(records, 1).itemView, R.id.tv_record_customer));
        assertEquals("", ((EditText) detail.findViewById(R.id.et_input)).getText().toString());
        AppHost.screenshot(detail, "feedback_detail");
    }
}
