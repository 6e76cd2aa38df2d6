/*
 * Drives the app through its Me tab in Robolectric tests, the way a user would. Each test logs in
 * and taps a menu row by its title, then works with the activities that open: it fills fields,
 * taps buttons and checks view text, toasts, dialogs and the records returned by
 * AppHost.startServer. The helpers row, click and text run AppHost.idle after each action, so
 * queued work settles before the next assertion. Several tests add, change or read the newest
 * server order or version records, so they rely on those records lasting through the run; version
 * records are removed in finally blocks.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanroza.lib_base.view.TitleTextView;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.tuhu.common.activity.CommonSelectedActivity;
import com.lanroza.tuhu.common.activity.PreviewActivity;
import com.lanroza.tuhu.common.activity.VaSonicWebViewActivity;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.response.PayOrderListResponse;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.navigation.mine.activity.AboutActivity;
import com.lanroza.tuhu.navigation.mine.activity.VideoViewActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddValueActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddValueOrderDetailActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddValueOrderHistoryActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackActivity;
import com.lanroza.tuhu.navigation.mine.activity.renew.InvoiceRecordActivity;
import com.lanroza.tuhu.navigation.mine.activity.renew.MyOrderListActivity;
import com.lanroza.tuhu.navigation.mine.activity.renew.OrderPaySuccessActivity;
import com.lanroza.tuhu.navigation.mine.activity.renew.PaySuccessActivity;
import com.lanroza.tuhu.navigation.mine.activity.renew.OrderDetailActivity;
import com.lanroza.tuhu.navigation.mine.activity.renew.RenewalVehicleListActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackDetailActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackHistoryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanroza.lib_base.pay.PayUtil;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's services against the server stand-in: about and its web pages, help and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {

    /** Logs in, opens the Me tab and taps its menu row with this title, as a user does. */
    private static Activity openMeMenu(String title) throws Exception {
        // Hands back the main activity, so a test can open another Me menu row later through
        // meMenu without logging in again.
        return meMenu(AppHost.loginAs("13800000001", "tuhu123456"), title);
    }

    /**
     * The first child of the tab layout holds the tab views, and child 3 is the fourth tab, which
     * this class uses as the Me tab. The idle lets the tab's content show before the menu is
     * searched.
     */
    private static Activity meTab(Activity main) {
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        AppHost.idle();
        return main;
    }

    /**
     * Opens the Me tab, then clicks the first menu row whose my_info_tv text equals the title. The
     * result is the same main activity that was passed in.
     */
    private static Activity meMenu(Activity main, String title) {
        meTab(main);
        RecyclerView menu = main.findViewById(R.id.recycle);
        // Every adapter position is tried in turn; row() forces a layout first, so rows whose text
        // just changed are bound before they are read.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View item = row(menu, i).itemView;
            if (title.equals(text(item, R.id.my_info_tv))) {
                click(item);
                return main;
            }
        }
        // A title that matches no row fails the test here, instead of silently clicking nothing.
        throw new AssertionError("no menu row " + title);
    }

    /**
     * Returns the clicked view so a call can be chained, and idles so any screen, dialog or toast
     * the click causes exists before the caller checks for it.
     */
    private static View click(View view) {
        view.performClick();
        AppHost.idle();
        return view;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out. Requesting
        // layout on the root and idling makes rows that were just added or changed reachable. A
        // position still off screen gives null, and the caller's itemView access then throws.
        list.getRootView().requestLayout();
        AppHost.idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View row, int id) {
        // The view found by this id must be a TextView. A missing id or another view type throws
        // instead of returning an empty string.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionAndOpensTheAgreementPage() throws Exception {
        openMeMenu("关于");
        Activity about = AppHost.follow(AboutActivity.class);
        // The search starts from the decor view, so the version text is found wherever it sits in
        // the about screen's window.
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_appVersion).startsWith("智能车辆管理系统"));
        assertEquals("电脑网址：https://www.vehicle-portal.example", text(about.getWindow().getDecorView(), R.id.tv_url));
        AppHost.screenshot(about, "about");

        // The privacy row opens a web page activity. The URL is read from what the WebView shadow
        // last recorded as loaded, not from the screen.
        click(about.findViewById(R.id.etv_privacy));
        Activity page = AppHost.follow(VaSonicWebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://trade.vehicle-portal.example/UserAgreement.html", Shadows.shadowOf(web).getLastLoadedUrl());
        AppHost.screenshot(page, "about_agreement");
    }

    @Test
    public void feedbackIsSubmittedAndListedFirstInTheHistory() throws Exception {
        openMeMenu("帮助与反馈");
        Activity feedback = AppHost.follow(FeedbackActivity.class);
        RecyclerView videos = feedback.findViewById(R.id.recyclerView);
        // Three help video rows are expected. Tapping row 1 opens a video activity whose WebView
        // is checked for that video's URL.
        assertEquals(3, videos.getAdapter().getItemCount());
        click(row(videos, 1).itemView);
        Activity video = AppHost.follow(VideoViewActivity.class);
        assertEquals("https://help.example/videos/trace.mp4", Shadows.shadowOf((WebView) video.findViewById(R.id.wv_video)).getLastLoadedUrl());

        // The type picker opens as its own activity. The check after tapping row 7 reads the
        // feedback screen, so it proves the choice was carried back there.
        click(feedback.findViewById(R.id.etv_question_type));
        Activity types = AppHost.follow(CommonSelectedActivity.class);
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        AppHost.screenshot(types, "feedback_types");
        click(row(typeList, 7).itemView);
        assertEquals("定位问题", ((EditView) feedback.findViewById(R.id.etv_question_type)).getText());

        click(feedback.findViewById(R.id.etv_occur_time));
        // Every dialog shown so far is scanned, and only date picker dialogs get their positive
        // button pressed. This accepts the date the picker offers.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CardDatePickerDialog) {
                click(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
            }
        }
        ((EditText) feedback.findViewById(R.id.etv_license).findViewById(R.id.et_content)).setText("沪A12345");
        ((EditText) feedback.findViewById(R.id.et_detail_question)).setText("轨迹回放时有一段缺失");
        // The phone field is kept so it can be set three times. Empty, it gives the missing-phone
        // toast. Set to 12345, it gives the invalid-number toast. Only a valid number lets the
        // submit show the confirmation dialog with tv_sure.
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
        Activity history = AppHost.follow(FeedbackHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycle);
        // The adapter's data list is counted, not the laid-out rows, so entries scrolled out of
        // view still count. Row 0 must be the feedback just submitted, showing the chosen type,
        // plate and text.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View first = row(list, 0).itemView;
        assertEquals("定位问题", text(first, R.id.tv_tag));
        assertEquals("沪A12345", text(first, R.id.tv_plt));
        assertEquals("轨迹回放时有一段缺失", text(first, R.id.tv_question));
        AppHost.screenshot(history, "feedback_history");
    }

    @Test
    public void feedbackDetailShowsTheReplyAndTakesAFollowUp() throws Exception {
        openMeMenu("帮助与反馈");
        click(AppHost.follow(FeedbackActivity.class).findViewById(R.id.tv_history));
        Activity history = AppHost.follow(FeedbackHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycle);
        // The last data position is used rather than a fixed index. The history can hold feedback
        // added earlier in the run, and the entry with a reply stays last.
        int seeded = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() - 1;
        click(row(list, seeded).itemView);
        Activity detail = AppHost.follow(FeedbackDetailActivity.class);
        // The expected time is built from yesterday's date plus 18:00:00, so the expected text
        // follows the day the test runs.
        assertEquals("发生时间：" + LocalDate.now().minusDays(1) + " 18:00:00", ((TitleTextView) detail.findViewById(R.id.tv_occur_time)).getText().toString());
        // Tapping the first attached image opens a preview screen that lists one document.
        click(row(detail.findViewById(R.id.rv_image), 0).itemView);
        Activity preview = AppHost.follow(PreviewActivity.class);
        assertEquals(1, ((RecyclerView) preview.findViewById(R.id.rv_document)).getAdapter().getItemCount());
        AppHost.screenshot(preview, "feedback_image_preview");
        RecyclerView records = detail.findViewById(R.id.rv_record);
        // The service reply is at record row 0. Sending adds the customer's text at row 1 and must
        // clear the input box.
        assertEquals("您好，设备已离线，请检查设备供电后再看。", text(row(records, 0).itemView, R.id.tv_record_service));

        ((EditText) detail.findViewById(R.id.et_input)).setText("已换电源，恢复正常");
        click(detail.findViewById(R.id.tv_send));
        assertEquals("已换电源，恢复正常", text(row(records, 1).itemView, R.id.tv_record_customer));
        assertEquals("", ((EditText) detail.findViewById(R.id.et_input)).getText().toString());
        AppHost.screenshot(detail, "feedback_detail");
    }

    /** Taps the pay method (1 Alipay, 2 WeChat) in the app's pay-type dialog. */
    private static void choosePay(int payCode) throws Exception {
        // The pay dialog is found as the latest dialog shown, so this must be called right after
        // the tap that opens it. The payCode minus one maps the 1-based code to a row: 1 picks row
        // 0 and 2 picks row 1.
        RecyclerView methods = ShadowDialog.getLatestDialog().findViewById(R.id.recyclePayType);
        shot(methods.getRootView(), "pay_type");
        assertEquals(2, methods.getAdapter().getItemCount());
        click(row(methods, payCode - 1).itemView);
    }

    @Test
    public void smsServiceOrderIsMadeStaysUnpaidAndIsListed() throws Exception {
        openMeMenu("增值服务");
        Activity service = AppHost.follow(AddValueActivity.class);
        RecyclerView packages = service.findViewById(R.id.rv_msg_notify);
        // The default package costs ￥10.00. Paying before any notification content is picked gives
        // a toast instead of the pay dialog.
        assertEquals(2, packages.getAdapter().getItemCount());
        assertEquals("￥10.00", text(service.getWindow().getDecorView(), R.id.tv_msg_price));
        click(service.findViewById(R.id.bt_msg_pay));
        assertEquals("请选择通知内容", ShadowToast.getTextOfLatestToast());

        // Package row 1 with content rows 0 and 2 selected brings the price shown to ￥45.00.
        click(row(packages, 1).itemView);
        RecyclerView contents = service.findViewById(R.id.rv_notify_content);
        click(row(contents, 0).itemView);
        click(row(contents, 2).itemView);
        assertEquals("￥45.00", text(service.getWindow().getDecorView(), R.id.tv_msg_price));
        AppHost.screenshot(service, "addvalue_sms");
        click(service.findViewById(R.id.bt_msg_pay));
        choosePay(2);
        // The order is still placed even though the WeChat step ends in this toast. The order
        // history below shows it as unpaid, with its go-pay button visible.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());

        // The toolbar's right title opens the order history for value-added services. Row 0 is the
        // order just placed.
        click(((CommonToolbar) service.findViewById(R.id.topBar)).getmTxtRightTitle());
        Activity history = AppHost.follow(AddValueOrderHistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.rv_order);
        View order = row(orders, 0).itemView;
        assertEquals("示例应用-短信通知服务", text(order, R.id.tv_subject));
        assertEquals("45.00元", text(order, R.id.tv_total_price));
        assertEquals("支付方式：微信支付", text(order, R.id.tv_pay_type));
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_go_pay).getVisibility());
        AppHost.screenshot(history, "addvalue_orders");

        click(order);
        Activity detail = AppHost.follow(AddValueOrderDetailActivity.class);
        // The expected detail text starts with five spaces, exactly as the detail view sets it.
        assertEquals("     短信500条 × 1，通知内容：超速告警、断电告警", text(detail.getWindow().getDecorView(), R.id.tv_order_content));
        AppHost.screenshot(detail, "addvalue_order_detail");
    }

    @Test
    public void storageServiceForChosenVehiclesAndAlipayLeavesItUnpaid() throws Exception {
        openMeMenu("增值服务");
        Activity service = AppHost.follow(AddValueActivity.class);
        // Tapping layout_storage switches the screen to storage terms. Paying before any vehicle
        // is chosen gives the choose-vehicle toast.
        click(service.findViewById(R.id.layout_storage));
        RecyclerView terms = service.findViewById(R.id.rv_storage);
        assertEquals(2, terms.getAdapter().getItemCount());
        click(service.findViewById(R.id.bt_msg_pay));
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

        click(service.findViewById(R.id.layout_choose_car));
        // The chooser is started for a result. The test opens the requested intent itself, then
        // hands the chooser's result code and intent back to the service screen through
        // receiveResult.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(service).getNextStartedActivityForResult();
        Activity choose = AppHost.start(request.intent);
        RecyclerView vehicles = choose.findViewById(R.id.rv_vehicle);
        assertEquals(3, vehicles.getAdapter().getItemCount());
        // Rows 0 and 2 are selected through their layout_root, so the service screen later shows a
        // count of 2 and a total of ￥60.00.
        click(row(vehicles, 0).itemView.findViewById(R.id.layout_root));
        click(row(vehicles, 2).itemView.findViewById(R.id.layout_root));
        assertEquals("存储1年", text(row(vehicles, 0).itemView, R.id.tv_time));
        AppHost.screenshot(choose, "addvalue_choose_vehicles");
        click(choose.findViewById(R.id.bt_sure));
        Shadows.shadowOf(service).receiveResult(request.intent, Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        AppHost.idle();
        assertEquals("2", text(service.getWindow().getDecorView(), R.id.tv_car_num));
        assertEquals("￥60.00", text(service.getWindow().getDecorView(), R.id.tv_msg_price));
        AppHost.screenshot(service, "addvalue_storage");

        click(service.findViewById(R.id.bt_msg_pay));
        choosePay(1);
        // The served Alipay SDK, with no Alipay here, answers a failed payment.
        for (int i = 0; i < 10 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppHost.idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The newest server order keeps orderState 1 after the failed payment. In this class, 2
        // marks a paid order, as set by markNewestOrderPaid.
        JsonObject order = newestOrder();
        assertEquals("60.00", order.get("totalAmount").getAsString());
        assertEquals(1, order.get("orderState").getAsInt());
    }

    @Test
    public void deviceRenewalOrderIsMadeListedUnpaidAndShownInDetail() throws Exception {
        openMeMenu("设备续费");
        Activity renewal = AppHost.follow(RenewalVehicleListActivity.class);
        RecyclerView devices = renewal.findViewById(R.id.recyclerViewVehicle);
        // The two listed devices start at a total of 220.00. Tapping iv_add on row 0 raises the
        // total to 340.00.
        assertEquals(2, devices.getAdapter().getItemCount());
        assertEquals("合计：220.00", ((TitleTextView) renewal.findViewById(R.id.tv_total_price)).getText().toString());
        click(row(devices, 0).itemView.findViewById(R.id.iv_add));
        assertEquals("合计：340.00", ((TitleTextView) renewal.findViewById(R.id.tv_total_price)).getText().toString());
        AppHost.screenshot(renewal, "renewal");
        click(renewal.findViewById(R.id.btn_pay));
        choosePay(2);
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());

        click(((CommonToolbar) renewal.findViewById(R.id.topBar)).getmTxtRightTitle());
        Activity orders = AppHost.follow(MyOrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recycle_order);
        // The unpaid order's number must be missing from the list as first shown. After the first
        // tab is tapped, the list's row 0 is that order, shown as pending payment.
        String unpaidNo = newestOrder().get("outTradeNo").getAsString();
        for (Object listed : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertTrue(!unpaidNo.equals(((PayOrderListResponse.DataBean.ChildBean) listed).getOutTradeNo()));
        }
        ((ViewGroup) ((CommonTabLayout) orders.findViewById(R.id.tl_title)).getChildAt(0)).getChildAt(0).performClick();
        AppHost.idle();
        View order = row(list, 0).itemView;
        assertEquals("交易状态：待支付", text(order, R.id.tv_order_status));
        assertEquals("340.00元", text(order, R.id.tv_total_price));
        assertEquals("支付方式：微信支付", text(order, R.id.tv_pay_type));
        AppHost.screenshot(orders, "renewal_orders");

        // The go-pay button runs the WeChat path again and gives the same toast. Tapping the row
        // itself opens the order detail with its two devices.
        click(order.findViewById(R.id.btn_go_pay));
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        click(order);
        Activity detail = AppHost.follow(OrderDetailActivity.class);
        RecyclerView goods = detail.findViewById(R.id.recycle_order_detail);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("沪A12345", text(row(goods, 0).itemView, R.id.vehicle_license));
        assertEquals("总金额: 340.00", text(detail.getWindow().getDecorView(), R.id.tv_total_price));
        AppHost.screenshot(detail, "renewal_order_detail");

        // The all tab lists every device from the server; a plate searched there asks the server again.
        AppHost.returnTo(renewal);
        ((TabLayout) renewal.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppHost.idle();
        // The all-devices tab lists three devices. Searching B678 leaves one row, and the total
        // falls to that device's 120.00.
        assertEquals(3, devices.getAdapter().getItemCount());
        ((EditText) renewal.findViewById(R.id.et_search)).setText("B678");
        click(renewal.findViewById(R.id.tv_search));
        assertEquals(1, devices.getAdapter().getItemCount());
        assertEquals("沪B67890", text(row(devices, 0).itemView, R.id.tv_vehicle_number));
        assertEquals("合计：120.00", ((TitleTextView) renewal.findViewById(R.id.tv_total_price)).getText().toString());
        AppHost.screenshot(renewal, "renewal_all_search");
    }

    /** What the WeChat app answers through WXPayEntryActivity once the payer has paid. */
    private static void weChatPaid(Activity screen) {
        // Builds a payment response with errCode 0 and passes it straight to the listener held by
        // the PayUtil instance for this screen. The idle lets the screen react before the test
        // looks for the success activity.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        PayUtil.getInstance(screen).getOnRespListener().onWxRespListener(paid);
        AppHost.idle();
    }

    /** The payment provider's notice, which only a test gives: the newest order is paid. */
    private static JsonObject markNewestOrderPaid() throws Exception {
        // Gson's JsonArray.get returns the stored element itself, so the state written here
        // changes the server's own order record. The order is handed back so callers can read its
        // outTradeNo.
        JsonObject order = newestOrder();
        order.addProperty("orderState", 2);
        return order;
    }

    /** The server's newest order (the server runs on across the tests of a run). */
    private static JsonObject newestOrder() throws Exception {
        // The last element of the orders array is taken as the newest. An empty array makes
        // get(-1) throw.
        JsonArray orders = AppHost.startServer().records("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void serviceSuccessScreenLeadsToTheOrderDetail() throws Exception {
        openMeMenu("增值服务");
        Activity service = AppHost.follow(AddValueActivity.class);
        // Only content row 1 is selected, so the detail later lists a single notification type
        // with the 100-message package.
        click(row(service.findViewById(R.id.rv_notify_content), 1).itemView);
        click(service.findViewById(R.id.bt_msg_pay));
        choosePay(2);
        // The order is marked paid on the server before the WeChat response is delivered, and each
        // success test keeps that order.
        markNewestOrderPaid();
        weChatPaid(service);
        Activity success = AppHost.follow(OrderPaySuccessActivity.class);
        AppHost.screenshot(success, "addvalue_pay_success");
        click(success.findViewById(R.id.tv_to_detail));
        Activity detail = AppHost.follow(AddValueOrderDetailActivity.class);
        assertEquals("     短信100条 × 1，通知内容：围栏告警", text(detail.getWindow().getDecorView(), R.id.tv_order_content));
    }

    @Test
    public void paidRenewalIsInvoicedAndListedAsBeingIssued() throws Exception {
        Activity main = openMeMenu("设备续费");
        Activity renewal = AppHost.follow(RenewalVehicleListActivity.class);
        click(renewal.findViewById(R.id.btn_pay));
        choosePay(2);
        String paidNo = markNewestOrderPaid().get("outTradeNo").getAsString();
        weChatPaid(renewal);
        Activity success = AppHost.follow(PaySuccessActivity.class);
        AppHost.screenshot(success, "renewal_pay_success");
        // The view-order control is found by its tag inside the content view of the success
        // screen, not by an id.
        click(((ViewGroup) success.getWindow().getDecorView().findViewById(android.R.id.content)).findViewWithTag("view_order"));

        // The earlier main activity is reused, so the renewal screen opens again without another
        // login. Row 0 of the order list must carry the number of the order just paid.
        meMenu(main, "设备续费");
        click(((CommonToolbar) AppHost.follow(RenewalVehicleListActivity.class).findViewById(R.id.topBar)).getmTxtRightTitle());
        Activity orders = AppHost.follow(MyOrderListActivity.class);
        View paid = row(orders.findViewById(R.id.recycle_order), 0).itemView;
        assertEquals("订单号：" + paidNo,
                ((TitleTextView) paid.findViewById(R.id.ttv_order_no)).getText().toString());
        click(((CommonToolbar) orders.findViewById(R.id.topBar)).getmTxtRightTitle());
        Activity invoices = AppHost.follow(InvoiceRecordActivity.class);
        RecyclerView unbilled = invoices.findViewById(R.id.recycle);
        // Applying with no row selected gives a toast. Selecting row 0 sets the invoice amount to
        // that order's 220.00.
        click(invoices.findViewById(R.id.tv_to_apply));
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        click(row(unbilled, 0).itemView);
        assertEquals("开票金额：220.00元", ((TitleTextView) invoices.findViewById(R.id.ttv_total_price)).getText().toString());
        AppHost.screenshot(invoices, "invoice_apply");

        click(invoices.findViewById(R.id.tv_to_apply));
        // The titles list is taken from the sheet before the add dialog opens. After that,
        // getLatestDialog returns the add dialog instead of the sheet.
        RecyclerView titles = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        click(ShadowDialog.getLatestDialog().findViewById(com.lanroza.lib_base.R.id.tv_left_title));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.ev_name).findViewById(R.id.et_content)).setText("示例物流上海分公司");
        EditText email = add.findViewById(R.id.ev_email).findViewById(R.id.et_content);
        // An email with no domain is rejected with a toast, and the add dialog stays open for the
        // corrected address.
        email.setText("finance");
        click(add.findViewById(R.id.btn_sure));
        assertEquals("邮箱不能为空或邮箱地址无效", ShadowToast.getTextOfLatestToast());
        email.setText("sh@logistics.example");
        shot(add.getWindow().getDecorView(), "invoice_title_add");
        click(add.findViewById(R.id.btn_sure));
        // After the add, the sheet lists two titles, with the new one at row 1.
        assertEquals(2, titles.getAdapter().getItemCount());
        assertEquals("示例物流上海分公司", text(row(titles, 1).itemView, com.lanroza.lib_base.R.id.tv));
        // The new title edited, then deleted, with its row's buttons; the sheet lists what the server holds.
        click(row(titles, 1).itemView.findViewById(com.lanroza.lib_base.R.id.extra1));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("sh@logistics.example", ((EditView) edit.findViewById(R.id.ev_email)).getText());
        ((EditText) edit.findViewById(R.id.ev_name).findViewById(R.id.et_content)).setText("示例物流浦东分公司");
        shot(edit.getWindow().getDecorView(), "invoice_title_edit");
        click(edit.findViewById(R.id.btn_sure));
        assertEquals("示例物流浦东分公司", text(row(titles, 1).itemView, com.lanroza.lib_base.R.id.tv));
        click(row(titles, 1).itemView.findViewById(com.lanroza.lib_base.R.id.extra2));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, titles.getAdapter().getItemCount());
        // The deletion is checked against the server's receiptTitles records, not only against the
        // list on screen.
        assertTrue(!AppHost.startServer().records("receiptTitles").toString().contains("示例物流浦东分公司"));
        // Tapping the remaining title opens the apply dialog filled with that title's name.
        // Confirming it gives the success toast.
        click(row(titles, 0).itemView);
        Dialog apply = ShadowDialog.getLatestDialog();
        assertEquals("示例物流有限公司", ((EditView) apply.findViewById(R.id.ev_name)).getText());
        click(apply.findViewById(R.id.btn_sure));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        // The right title switches to the issued list, where row 0 shows the title and the amount
        // just applied for.
        click(invoices.findViewById(com.lanroza.lib_base.R.id.tv_right_title));
        View issued = row(invoices.findViewById(R.id.recycle), 0).itemView;
        assertEquals("抬头名称：示例物流有限公司", ((TitleTextView) issued.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("开票金额：220.00元", ((TitleTextView) issued.findViewById(R.id.tv_amount)).getText().toString());
        AppHost.screenshot(invoices, "invoice_issued");
    }

    /** Saves a picture of a dialog's or popup's view under target/screens (AppHost.screenshot draws the activity's window). */
    private static void shot(View root, String name) throws Exception {
        // A dialog or popup that was never laid out has width 0. It is measured at exactly 720
        // wide and at most 1280 tall, then laid out, so the bitmap gets a real size. A height that
        // is still 0 makes createBitmap throw.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Gray fills the areas the view leaves transparent. For PNG, the quality argument of 100
        // is ignored because the format is lossless.
        bitmap.eraseColor(Color.GRAY);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The view with this id in the popup the app showed last. */
    private static View inPopup(int id) {
        // Asserts that a popup was shown. findViewById can still return null if the id is not in
        // that popup.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void shareHandsTheLinkToWeChatAndSaysQqIsMissing() throws Exception {
        // Registers a package under WeChat's name, so the app finds WeChat installed. No QQ
        // package is added, so the QQ option gives its missing-client toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity main = openMeMenu("推荐给朋友");
        shot(inPopup(R.id.weixin).getRootView(), "share");
        click(inPopup(R.id.weixin));
        // The WeChat option starts an ACTION_SEND intent bound to that package, with the share
        // text and link as EXTRA_TEXT.
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("实时定位，轨迹，分享位置，管理更省心\nhttps://app-share.example/share/index.html", sent.getStringExtra(Intent.EXTRA_TEXT));

        // The share popup is opened again from the same main activity before the QQ option is
        // tapped.
        meMenu(main, "推荐给朋友");
        click(inPopup(R.id.qq));
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateItemSaysUpToDateThenOffersTheNewerVersion() throws Exception {
        Activity main = openMeMenu("检查更新");
        // With only the seeded version records, the check reports that the app is up to date.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        JsonObject newer = new JsonObject();
        newer.addProperty("versionCode", 999);
        newer.addProperty("force", false);
        newer.addProperty("content", "轨迹回放更流畅；修复已知问题");
        newer.addProperty("downloadLink", "http://127.0.0.1:" + AppHost.SERVER_PORT + "/apk/fleet-999.apk");
        // A record with versionCode 999 is added, and the finally block removes it so later checks
        // in the run see the original versions.
        AppHost.startServer().records("versions").add(newer);
        try {
            meMenu(main, "检查更新");
            Dialog update = ShadowDialog.getLatestDialog();
            // The content splits at the full-width semicolon into lines, each ending in a newline:
            // the two-part content becomes two lines plus a final newline.
            assertEquals("轨迹回放更流畅\n修复已知问题\n", ((TextView) update.findViewById(R.id.tv_description)).getText().toString());
            shot(update.getWindow().getDecorView(), "update_dialog");
        } finally {
            AppHost.startServer().records("versions").remove(newer);
        }
    }

    @Test
    public void apkFromTheServersLinkIsDownloadedAndHandedToTheInstaller() throws Exception {
        JsonObject apkOnly = new JsonObject();
        apkOnly.addProperty("versionCode", 999);
        apkOnly.addProperty("force", false);
        apkOnly.addProperty("market", false);
        apkOnly.addProperty("content", "轨迹回放更流畅");
        apkOnly.addProperty("downloadLink", "http://127.0.0.1:" + AppHost.SERVER_PORT + "/apk/fleet-2.0.apk");
        // This version is marked market false, so the update dialog offers the download link. The
        // record is removed as soon as the menu tap returns, because by then the dialog is already
        // shown.
        AppHost.startServer().records("versions").add(apkOnly);
        Activity main;
        try {
            main = openMeMenu("检查更新");
        } finally {
            AppHost.startServer().records("versions").remove(apkOnly);
        }
        Dialog update = ShadowDialog.getLatestDialog();
        click(update.findViewById(R.id.btn_upgrade));
        assertEquals("正在下载中，请稍后", ShadowToast.getTextOfLatestToast());

        // Android's download service: the file arrives and the app hears of it.
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request count minus one is taken as the newest request's id, so with one request the
        // id is 0.
        long id = Shadows.shadowOf(downloads).getRequestCount() - 1;
        DownloadManager.Request request = Shadows.shadowOf(downloads).getRequest(id);
        assertEquals("fleet-2.0.apk", Shadows.shadowOf(request).getDestination().getLastPathSegment());
        File apk = new File(Shadows.shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        // Two bytes are written where the request points, the request is marked successful, and
        // the completion broadcast carries its id. This stands for the download finishing.
        java.nio.file.Files.write(apk.toPath(), new byte[]{'P', 'K'});
        Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppHost.idle();

        // The app answers the broadcast by starting an ACTION_VIEW intent with the APK MIME type,
        // and its data URI comes from the tuhu.fileprovider authority.
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("tuhu.fileprovider", install.getData().getAuthority());
    }
}
