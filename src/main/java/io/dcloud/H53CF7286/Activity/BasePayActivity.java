package io.dcloud.H53CF7286.Activity;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.PayEvent;
import io.dcloud.H53CF7286.Model.Evenbus.orderEvent;
import io.dcloud.H53CF7286.Utils.ToastUtil;

/**
 * Base of the screens that pay for an order (PayActivity, MyOrderActivity, MyOrderDetailActivity): starts an
 * Alipay or WeChat payment and reports how it ended. PayActivity gets a PayEvent (payType 1 Alipay, 2 WeChat, with
 * the payment's own code: Alipay 9000 paid, WeChat 0 paid); the order screens get an orderEvent once the order is
 * paid ("orderDetailRefreshfora" for the detail, "orderDetailRefreshforb" for the list).
 */
public class BasePayActivity extends BaseActivity {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    protected IWXAPI api;

    /**
     * The payment waiting for its answer (a WeChat answer comes through WXPayEntryActivity): the orderEvent message of
     * the screen that asked, or null for PayActivity, and the order's id and money.
     */
    private static String payMsg;
    private static String payOrderId;
    private static Double payMoney;

    /**
     * Pays order code with Alipay. orderId may end in "." or ".0" ("42." or "42.0"), orderMoney is the order's
     * money before discounts ("350.0"), payPrice what is to be paid ("12.5").
     */
    public void ZFBpay(String code, final Activity act, String payPrice, String orderMoney, String orderId) {
        waitFor(orderMoney, orderId);
        final String orderInfo = "out_trade_no=\"" + code + "\"&subject=\"订单" + code + "\"&total_fee=\"" + payPrice + "\"";
        new Thread() {
            @Override
            public void run() {
                // PayTask blocks until Alipay answers, so it runs off the main thread.
                final String result = new PayTask(act).pay(orderInfo, true);
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payResult(act, 1, resultStatus(result));
                    }
                });
            }
        }.start();
    }

    /**
     * Pays order code with WeChat. WeChat answers later through WXPayEntryActivity. The amount (fee) is not sent:
     * WeChat takes it from the payment the shop's server registered for the order.
     */
    public void WXpay(String code, Activity act, String fee, String orderMoney, String orderId) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(act, null);
            api.registerApp(WX_APP_ID);
        }
        if (!api.isWXAppInstalled()) {
            showToast("请先安装微信");
            return;
        }
        waitFor(orderMoney, orderId);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.prepayId = code;
        if (!api.sendReq(req)) {
            showToast("支付失败");
        }
    }

    private void waitFor(String orderMoney, String orderId) {
        if (this instanceof MyOrderDetailActivity) {
            payMsg = "orderDetailRefreshfora";
        } else if (this instanceof MyOrderActivity) {
            payMsg = "orderDetailRefreshforb";
        } else {
            payMsg = null;
        }
        int dot = orderId.lastIndexOf(".");
        payOrderId = dot < 0 ? orderId : orderId.substring(0, dot);
        payMoney = Double.valueOf(orderMoney);
    }

    /** The code in Alipay's answer "resultStatus={9000};memo={...};result={...}", or -1 when it has none. */
    private static int resultStatus(String result) {
        String mark = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(mark);
        if (start < 0) {
            return -1;
        }
        start += mark.length();
        try {
            return Integer.parseInt(result.substring(start, result.indexOf("}", start)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Reports how the waiting payment ended: payType 1 Alipay (9000 paid, 8000 being confirmed, 6001 cancelled),
     * 2 WeChat (0 paid, -2 cancelled). The paying screen hears of it at once; the payment provider itself tells the
     * shop's server.
     */
    public static void payResult(Context context, int payType, int code) {
        boolean paid = payType == 1 ? code == 9000 : code == 0;
        if (payMsg == null) {
            EventBus.getDefault().post(new PayEvent().setPayType(payType).setPayCode(code));
        } else if (paid) {
            EventBus.getDefault().post(new orderEvent().setMsg(payMsg).setOrderId(payOrderId).setMoney(payMoney));
        }
        if (!paid) {
            boolean cancelled = payType == 1 ? code == 6001 : code == -2;
            ToastUtil.showToast(context, cancelled ? "支付已取消" : payType == 1 && code == 8000 ? "支付结果确认中" : "支付失败");
        }
    }
}
