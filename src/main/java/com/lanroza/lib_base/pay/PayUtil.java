/*
 * A singleton wraps WeChat and Alipay payments. initWxApi must run before any WeChat call, because
 * it creates the wxApi that sendWxPay and sendWxRequest use. For Alipay, the blocking payV2 call
 * runs on a single-use background thread, and the parsed result reaches the listener's
 * onAliListener through InnerHandler. The listener also declares onWxRespListener, which this
 * class never calls itself. free drops the singleton, the listener and pending handler messages.
 */
package com.lanroza.lib_base.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {

    private static volatile PayUtil instance = null;

    private InnerHandler mHandler;
    private IWXAPI wxApi;
    /**
     * The context from the first getInstance call is kept, and contexts passed to later calls are
     * ignored until free resets the instance.
     */
    private Context mContext;
    private OnRespListener onRespListener;

    public static PayUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PayUtil.class) {
                if (instance == null) {
                    instance = new PayUtil(context);
                }
            }
        }
        return instance;
    }

    private PayUtil(Context context) {
        mContext = context;
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // the first getInstance call must come from a thread that has one.
        mHandler = new InnerHandler(this);
    }

    public PayUtil initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(mContext, PayConstant.APP_ID);
        wxApi.registerApp(PayConstant.APP_ID);
        return this;
    }

    public boolean isPaySupportedByWx() {
        // Returns false when initWxApi has not been called, because wxApi is still null.
        return wxApi != null && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public boolean isWXAppInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    public PayUtil sendWxPay(PayReq req) {
        wxApi.sendReq(req);
        return this;
    }

    public void sendAliPay(final String orderInfo, final Activity activity) {
        // A new executor per payment. shutdown below lets this one task finish, and then its
        // thread ends.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> resultMap = alipay.payV2(orderInfo, true);
                // 解析返回结果
                AliPayResult aliPayResult = resultMap != null ? new AliPayResult(resultMap) : null;
                Looper.prepare();
                // mHandler is copied into a local because free may set it to null. In that case a
                // new handler is built on this worker thread, which works only because
                // Looper.prepare ran first.
                InnerHandler handler = mHandler;
                if (handler == null) {
                    handler = new InnerHandler(PayUtil.this);
                }
                Message msg = Message.obtain();
                msg.obj = aliPayResult;
                // Delivered on the Looper of the thread that created the handler.
                handler.sendMessage(msg);
                // quitSafely before loop still delivers messages already queued, so with the
                // fallback handler, loop runs the one pending result and then returns. Without the
                // quit, the worker thread would block in loop forever.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
        threadPool.shutdown();
    }

    public void sendWxRequest(String payInfo) {
        // payInfo looks like "appid=A&partnerid=P&...". Each pair is split at its first "=" only,
        // so a value such as "sign=ab==" keeps "ab==" intact.
        String[] strArray = payInfo.split("&");
        JSONObject obj;
        try {
            obj = new JSONObject();
            for (String s : strArray) {
                String[] item = s.split("=", 2);
                obj.put(item[0], item[1]);
            }
            // A "retcode" key skips the request entirely. If any required key is missing,
            // getString throws, the exception is caught, and nothing is sent.
            if (!obj.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = obj.getString("appid");
                req.partnerId = obj.getString("partnerid");
                req.prepayId = obj.getString("prepayid");
                req.nonceStr = obj.getString("noncestr");
                req.timeStamp = obj.getString("timestamp");
                req.packageValue = obj.getString("package");
                req.sign = obj.getString("sign");
                req.extData = "app data";
                sendWxPay(req);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void free() {
        // The next getInstance call builds a new instance. Removing callbacks and messages drops
        // any Alipay result still queued on the old handler.
        instance = null;
        onRespListener = null;
        if (wxApi != null) {
            wxApi.detach();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public OnRespListener getOnRespListener() {
        return onRespListener;
    }

    public PayUtil setOnRespListener(OnRespListener listener) {
        onRespListener = listener;
        return this;
    }

    public interface OnRespListener {
        void onWxRespListener(BaseResp resp);

        void onAliListener(AliPayResult aliPayResult);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep PayUtil alive.
     * Every message is treated as an Alipay result, and it is dropped when PayUtil has been
     * collected or no listener is set.
     */
    private static class InnerHandler extends Handler {

        private final WeakReference<PayUtil> mPayUtil;

        public InnerHandler(PayUtil pay) {
            mPayUtil = new WeakReference<>(pay);
        }

        @Override
        public void handleMessage(Message msg) {
            PayUtil pay = mPayUtil.get();
            if (pay != null && pay.getOnRespListener() != null) {
                AliPayResult aliPayResult = (AliPayResult) msg.obj;
                pay.getOnRespListener().onAliListener(aliPayResult);
            }
        }
    }

}
