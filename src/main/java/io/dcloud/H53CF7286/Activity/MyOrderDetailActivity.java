/*
 * Shows one order passed in by the caller, lets the user pay, change the pay method or cancel it
 * while it awaits payment, and reacts to bus events that follow payment. onCreate registers with
 * EventBus and calls initView, which reads the OrderModel from the intent, wires the buttons,
 * builds the goods list and fills the texts through initData. The pay method shown in tvZffs is
 * shared state: initData sets it from payType, the MsgEvent handler rewrites it, and both buttons
 * read it back to decide what to do. Payment and cancel requests finish asynchronously through
 * HTTPConnection listeners, and the results go out as EventBus messages.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Evenbus.orderEvent;
import io.dcloud.H53CF7286.Model.Interface.CancleOrderRquest;
import io.dcloud.H53CF7286.Model.Interface.CheckOrderRequest;
import io.dcloud.H53CF7286.Model.Interface.OrderGoodsDetailModel;
import io.dcloud.H53CF7286.Model.Interface.OrderModel;
import io.dcloud.H53CF7286.Model.Order;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Dialog.PayPopuWindows;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;
import io.dcloud.H53CF7286.View.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailActivity extends BasePayActivity {
    private CommonAdapter<OrderGoodsDetailModel> orderGoodsAdapter;
    private NoScrollListView orderGoodsListView;
    /**
     * Own list filled from the order's goods; the adapter in setListview displays this list, not
     * the order's.
     */
    private List<OrderGoodsDetailModel> goodsList;
    /**
     * Set once in initView from the starting intent and read by every button handler, so all
     * actions act on the order the screen was opened with.
     */
    private OrderModel myorder;
    TextView tvSpzje;
    TextView tvYh;
    TextView tvYf;
    TextView tvYfzje;
    TextView tvtkje;
    RelativeLayout waitPayRl;
    TextView tvZffs;
    TextView tvOrderId;
    TextView tvState;
    Button btn_pay;
    Button btn_change;
    Button btn_cancle;

    Order order;
    String json;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // api is inherited from BasePayActivity; it is created and registered here before the
        // layout so that it is ready for WXpay.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        setContentView(R.layout.activity_order_detailed);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to a destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
        initView();
    }


    /**
     * Only the message "orderDetailRefreshfora" is acted on. Both branches first post
     * "orderRefreshNoWait" and then close this screen; the branch is chosen by the paid money.
     */
    public void onEventMainThread(orderEvent msg) {
        if (msg.getMsg().equals("orderDetailRefreshfora")) {
            // The boundary is inclusive: money 300 opens RockActivity with the order id under
            // "rock_order_id", while 299.99 only finishes.
            if (msg.getMoney() >= 300) {
                EventBus.getDefault().post(new MsgEvent().setDetail("orderRefreshNoWait"));
                Intent intent = new Intent(act, RockActivity.class);
                intent.putExtra("rock_order_id", msg.getOrderId());
                act.startActivity(intent);
                act.finish();
            } else {
                EventBus.getDefault().post(new MsgEvent().setDetail("orderRefreshNoWait"));
                act.finish();
            }
        }
    }

    /**
     * Maps pay-method codes to labels in tvZffs; codes 9 and 20 both show the literal text, and
     * any other code leaves the label unchanged.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.getMsg()) {
            case 5:
                tvZffs.setText(R.string.wqspqb);
                break;
            case 6:
                tvZffs.setText(R.string.wxzf);
                break;
            case 7:
                tvZffs.setText(R.string.ylzf);
                break;
            case 8:
                tvZffs.setText(R.string.zfbzf);
                break;
            case 9:
                tvZffs.setText("无");
                break;
            case 20:
                tvZffs.setText("无");
                break;

        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.h6_textview_title)).setText("订单详情");
        // Precondition: the starting intent must carry a serializable OrderModel under
        // "orderDetail". If it is missing, the next line fails on null.
        myorder = (OrderModel) getIntent().getSerializableExtra("orderDetail");
        goodsList = new ArrayList<OrderGoodsDetailModel>();
        goodsList.addAll(myorder.getGoodsList());
        tvSpzje = (TextView) findViewById(R.id.spzje);
        tvYh = (TextView) findViewById(R.id.yh);
        tvYf = (TextView) findViewById(R.id.yf);
        btn_cancle = (Button) findViewById(R.id.bt_quxiao);
        waitPayRl = (RelativeLayout) findViewById(R.id.wait_pay_rl);
        tvYfzje = (TextView) findViewById(R.id.yfzje);
        orderGoodsListView = (NoScrollListView) findViewById(R.id.mlist);
        tvZffs = (TextView) findViewById(R.id.zffs);
        tvOrderId = (TextView) findViewById(R.id.aod_textview_orderId);
        tvState = (TextView) findViewById(R.id.zt);
        tvtkje = (TextView) findViewById(R.id.tkje);
        btn_pay = (Button) findViewById(R.id.bt_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if (tvZffs.getText().toString().trim().equals("支付宝支付")){
                                               // The id's text is cut at its last dot, so text like
                                               // 123.0 is sent as 123. This relies on the text
                                               // containing a dot.
                                               String id = "" + myorder.getId();
                                               // The payment starts in CheckOrder's 200 callback.
                                               CheckOrder("" + id.subSequence(0, id.lastIndexOf(".")), new Runnable() { public void run() {
                                                   String zfbfee = "" + myorder.getPayPrice();
                                                   ZFBpay(myorder.getCode(), act, zfbfee, "" + myorder.getOrderPrice(), "" + myorder.getId());
                                               }});
                                           }
                                           // Matches the label initData writes for payType 22.
                                           // This path starts WXpay at once, without the
                                           // orderJudgeClose check that the path above waits for.
                                           if (tvZffs.getText().toString().trim().equals("微信支付")){
                                               Double fee = MoneyUtils.mul(myorder.getPayPrice(),1000.0);
                                               // The Double is concatenated as text, so the fee
                                               // keeps a decimal part: a product of 12500 is sent
                                               // as "12500.0".
                                               String wxfee = ""+fee;
                                               WXpay(myorder.getCode(), act, wxfee, "" + myorder.getOrderPrice(), "" + myorder.getId());
                                           }

                                       }
                                   }
        );
        btn_change = (Button) findViewById(R.id.bt_genggai);
        btn_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stays 0 when the label matches none of the four string resources, for example
                // after initData wrote a literal label; 0 is the same value used for a match on
                // zfbzf.
                int type = 0;
                if (tvZffs.getText().toString().trim().equals(getString(R.string.zfbzf))) {
                    type = 0;
                } else if (tvZffs.getText().toString().trim().equals(getString(R.string.wxzf))) {
                    type = 1;
                } else if (tvZffs.getText().toString().trim().equals(getString(R.string.ylzf))) {
                    type = 2;
                } else if (tvZffs.getText().toString().trim().equals(getString(R.string.wqspqb))) {
                    type = 3;
                }
                // The popup receives tvZffs itself together with the preselected type; the label
                // is later rewritten by the MsgEvent handler above.
                new PayPopuWindows(act, tvZffs, type, "");
            }
        });
        setListview();
        initData();
    }

    public void initData() {
        String spzje = MoneyUtils.DecimalFormat(myorder.getOrderPrice(), 2);
        tvSpzje.setText(act.getResources().getString(R.string.rmb) + ":" + spzje);
        String yh = MoneyUtils.DecimalFormat(myorder.getCouponMoney(), 2);
        tvYh.setText(act.getResources().getString(R.string.rmb) + ":" + yh);
        String yfzje = MoneyUtils.DecimalFormat(myorder.getPayPrice(), 2);
        tvYfzje.setText("应付总金额\t:" + act.getResources().getString(R.string.rmb) + yfzje);
        tvOrderId.setText("订单号:" + myorder.getCode());
        String tkje = MoneyUtils.DecimalFormat(myorder.getReturnPrice(), 2);
        tvtkje.setText("退款金额:" + act.getResources().getString(R.string.rmb) + tkje);
        // Only payTypes 1 and 21–24 set a label. Any other value leaves whatever text the layout
        // gave tvZffs.
        if (myorder.getPayType() == 1) {
            tvZffs.setText("线下支付");
        }
        if (myorder.getPayType() == 21) {
            tvZffs.setText("支付宝支付");
        }
        if (myorder.getPayType() == 22) {
            tvZffs.setText("微信支付");
        }
        if (myorder.getPayType() == 23) {
            tvZffs.setText("银联支付");
        }
        if (myorder.getPayType() == 24) {
            tvZffs.setText("万全钱包");
        }

        // 1:待支付 2:支付确认中 3:订单审核中 4:交易取消 5:派送中 6:退货退款 7:已完成 8:部分完成
        if (myorder.getFlow() == 1) {
            // Only flow 1 shows the pay area and attaches the cancel handler; flows 2–8 hide it
            // and set the state text. A flow outside 1–8 changes neither the visibility nor the
            // state.
            waitPayRl.setVisibility(View.VISIBLE);
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = "" + myorder.getId();
                    // Same dot trimming as in the pay handler: an id whose text is 45.0 is
                    // cancelled as 45.
                    id = id.substring(0, id.lastIndexOf("."));
                    DelOrder(id);
                }
            });
        } else if (myorder.getFlow() == 2) {
            waitPayRl.setVisibility(View.GONE);
            tvState.setText("支付确认中");
        } else if (myorder.getFlow() == 3) {
            waitPayRl.setVisibility(View.GONE);
            tvState.setText("订单审核中");
        } else if (myorder.getFlow() == 4) {
            waitPayRl.setVisibility(View.GONE);
            tvState.setText("交易取消");
        } else if (myorder.getFlow() == 5) {
            waitPayRl.setVisibility(View.GONE);
            tvState.setText("派送中");
        } else if (myorder.getFlow() == 6) {
            waitPayRl.setVisibility(View.GONE);
            tvState.setText("退货退款");
        } else if (myorder.getFlow() == 7) {
            waitPayRl.setVisibility(View.GONE);
            tvState.setText("已完成");
        } else if (myorder.getFlow() == 8) {
            waitPayRl.setVisibility(View.GONE);
            tvState.setText("部分完成");
        }

    }

    /**
     * This is a confirm dialog. Confirming sends the close request and finishes right away; the
     * reply posts "orderRefresh".
     */
    private void DelOrder(final String orderId) {
        // The dialog is built on each call from the dialog_remind layout, and the texts of its two
        // buttons are replaced here.
        View myView = LayoutInflater.from(act).inflate(R.layout.dialog_remind, null);
        final AlertDialog builder = new AlertDialog.Builder(act).create();
        builder.setView(myView);
        final Button dr_done = (Button) myView.findViewById(R.id.dr_done);
        Button dr_cancle = (Button) myView.findViewById(R.id.dr_cancle);
        TextView dr_text = (TextView) myView.findViewById(R.id.dr_text);
        dr_text.setText("是否取消订单");
        dr_done.setText("确认取消");
        dr_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancleOrder(orderId);
                builder.dismiss();
                // The screen closes right after the request is sent, without waiting for the
                // reply; the outcome shows up only as the toast and the event from cancleOrder's
                // listener.
                act.finish();
            }
        });
        dr_cancle.setText("暂不取消");
        dr_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    private void cancleOrder(String orderId) {
        // The listener is attached after doPOST; the result is delivered through reDraw with the
        // HTTP-style code and the reply text.
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/order/closeOrder", new CancleOrderRquest()
                .setOrderId(orderId), null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int ret_code, String ret_data) {
                if (ret_code == 200) {
                    ToastUtil.showToast(act, "取消成功");
                    // Other screens that listen for "orderRefresh" reload; this screen is already
                    // finishing by then.
                    EventBus.getDefault().post(new MsgEvent().setDetail("orderRefresh"));
                } else {
                    showToast(ret_data);
                }
            }
        });
    }



    private void setListview() {
        // Each row shows name, spec, logo and a price line; the quantity comes as a floating value
        // and is shown without its decimal part.
        orderGoodsAdapter=new CommonAdapter<OrderGoodsDetailModel>(this,goodsList,R.layout.item_goods5) {

            @Override
            public void convert(ViewHolder helper, OrderGoodsDetailModel item) {
                helper.setText(R.id.ig5_textview_goodsname,item.getName());
                Double subtotal = MoneyUtils.mul(item.getOrderNum(), item.getSalesPrice());
                String num = "" + item.getOrderNum();
                // Keeps the text before the last dot: orderNum 3.0 gives "3". This needs a dot in
                // the number's text.
                String realNum = num.substring(0, num.lastIndexOf("."));
                // With salesPrice 2.5 and orderNum 3.0 the row reads rmb 2.5 * 3 = rmb followed by
                // the subtotal that MoneyUtils.mul returns.
                helper.setText(R.id.ig5_textview_prise,act.getResources().getString(R.string.rmb)+item.getSalesPrice()+" * "+realNum+" = "+act.getResources().getString(R.string.rmb)+subtotal+"");
                helper.setText(R.id.ig5_textview_num,"数量："+realNum);
                helper.setText(R.id.ig5_textview_preferential,item.getBasicSpec());

                helper.setImageByUrl(act,item.getLogo(), R.id.ig5_image_goods, R.drawable.icon2_big_default);
            }
        };
        orderGoodsListView.setAdapter(orderGoodsAdapter);
        orderGoodsAdapter.notifyDataSetChanged();

    }

    /**
     * On 200 this runs pay. Any other code shows the server text.
     */
    private void CheckOrder(String Id, final Runnable pay) {
        // Asks the server whether the order may still be paid before paying; the runnable runs
        // only on the 200 reply.
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/order/orderJudgeClose", new CheckOrderRequest()
                .setOrderId(Id), null);

        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int ret_code, String ret_data) {
                if (ret_code == 200) {
                    pay.run();
                } else {
                    ToastUtil.showToast(act, ret_data);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound from the layout's shared header; only the left image button is handled, and it closes
     * the screen.
     */
    public void h6_onclick(View view) {
        switch (view.getId()) {
            case R.id.h6_imagebutton_left:
                act.finish();
                break;
        }
    }
}
