/*
 * Shows a checkout screen built from a settlement request and result passed in the starting
 * intent, then submits the order and hands payment to the ZFBpay or WXpay call. getDatas parses
 * the incoming JSON into fields, initView binds the views, and setDatas paints the address,
 * totals, coupon and goods. Choices made on this and other screens arrive as EventBus MsgEvents;
 * each one edits mySettleMentRequest and calls SettleMent, whose reply replaces mySettleMentResult
 * and repaints the screen. The pay button runs addOrder, which posts /order/add and branches on
 * the settled pay type, and a later PayEvent with a success code routes to the next screen.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Evenbus.PayEvent;
import io.dcloud.H53CF7286.Model.Interface.AddOrderResultModel;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.Order.AddOrderRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryCoupons.CouponsResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryCoupons.FullCouponResult;
import io.dcloud.H53CF7286.Model.Interface.ResultMyAddress;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.SettleMentRequest;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.SettleMentResult;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Model.SaveRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Dialog.OrderCarSettleDialog;
import io.dcloud.H53CF7286.View.Dialog.PayPopuWindows;
import io.dcloud.H53CF7286.View.RecyclerView.Goods3RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with EventBus for the life of the activity, so its two onEventMainThread methods
 * receive MsgEvent and PayEvent posts, including the ones its own radio-button listener sends.
 */
public class PayActivity extends BasePayActivity implements CompoundButton.OnCheckedChangeListener {
    private View ap_admin;
    private RadioButton ap_rb_xszf;
    private RadioButton ap_rb_hdfk;
    /**
     * Holds the trimmed text of either R.string.zxzf or R.string.hdfk; onCreate sets the first,
     * onCheckedChanged switches it, and addOrder and ap_onclick compare against it to decide which
     * pay checks and menus apply.
     */
    private String fkfs;
    /**
     * Filled from the "code" field of the /order/add reply and handed to ZFBpay or WXpay.
     */
    private String PayCode;
    private TextView ap_textview_address;
    private TextView ap_textview_name;
    private TextView ap_textview_default;
    private TextView ap_textview_phone;
    private TextView ap_textview_coupons;
    private Button ap_button_pay;
    private TextView ap_textview_zffs;
    /**
     * Filled once in getDatas from listGoods and shared by getNum, the coupon check in ap_onclick
     * and the goods adapter; SettleMent replies never change it.
     */
    private List<GoodsNew> OrderGoods = new ArrayList<GoodsNew>();
    private TextView ap_textview_num;
    private TextView ap_textview_money;
    private TextView ap_textview_xszk;
    private TextView ap_textview_mj;
    private TextView ap_textview_yhj;
    private TextView ap_textview_true_pay;
    private TextView ap_textview_yf;
    private RecyclerView ap_recyclerview_goods;
    private EditText ap_edittext_bcsm;
    private SettleMentRequest mySettleMentRequest;//结算之前的请求
    private SettleMentResult mySettleMentResult;//结算后的结果
    private SaveRequest myRequest;
    /**
     * Set from the /order/add reply; the PayEvent handler forwards it to RockActivity, so it is
     * only meaningful after an order has been added.
     */
    private Integer orderId;
    private Double payPrice;//需要支付的金额
    private ResultMyAddress myShippingAddress;//收货地址
    private CouponsResult myCoupons;//优惠卷
    private FullCouponResult fullCoupons;
    private RelativeLayout payParent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay);
        fkfs = getString(R.string.zxzf).trim();
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        EventBus.getDefault().register(act);
        // getDatas must run before initView, because initView may check a radio button whose
        // listener posts an event that needs mySettleMentRequest. The bundle under
        // "payActivityKey" is expected to carry JSON strings under "SettleMentRequest" and
        // "SettleMentResult".
        getDatas(getIntent().getBundleExtra("payActivityKey"));
        initView();
        setDatas();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获取前一界面的数据
     *
     * @param payActivityKey
     */
    private void getDatas(Bundle payActivityKey) {
        // Gson builds the request object directly, but the result is assembled by hand from a
        // JsonUtils map so nested address, goods and coupon data stay as JSONObject and JSONArray
        // values for the later steps of this method.
        Gson gson = new Gson();
        mySettleMentRequest = gson.fromJson(payActivityKey.getString("SettleMentRequest"), new TypeToken<SettleMentRequest>() {
        }.getType());//结算之前的请求
        String msg = payActivityKey.getString("SettleMentResult");//获得Json对象
        try {
            Map<String, Object> valueMap = JsonUtils.getMap(msg, new SettleMentResult());//传实体类返回一个Map(对象中的属性，属性值)集合
            // Each number is turned into a string and back, so an Integer 30 and a Double 30.5
            // from the map both become a Double (30.0 and 30.5).
            mySettleMentResult = new SettleMentResult()
                    .setAddress((JSONObject) valueMap.get("address"))
                    .setPayType((Integer) valueMap.get("payType"))
                    .setOrderMoney(Double.valueOf(valueMap.get("orderMoney") + ""))
                    .setCouponGoodsMoney(Double.valueOf(valueMap.get("couponGoodsMoney") + ""))
                    .setCouponOrderMoney(Double.valueOf(valueMap.get("couponOrderMoney") + ""))
                    .setOnlineDiscountMoney(Double.valueOf(valueMap.get("onlineDiscountMoney") + ""))
                    .setPayPrice(Double.valueOf(valueMap.get("payPrice") + ""))
                    .setOnlineDiscount(Double.valueOf(valueMap.get("onlineDiscount") + ""))
                    .setListGoods((JSONArray) valueMap.get("listGoods"))
                    .setCouponOrderList((JSONArray) valueMap.get("couponOrderList"))
                    .setGivingList((JSONArray) valueMap.get("givingList"))
                    .setCouponOrder((JSONObject) valueMap.get("couponOrder"))
                    .setResult((Integer) valueMap.get("result"))
                    .setMsg((String) valueMap.get("msg"))
                    .setCouponRuleMoney(Double.valueOf(valueMap.get("couponRuleMoney") + ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {//解析地址
            // The address is optional; when it is absent myShippingAddress stays null and
            // setAddress shows the placeholder texts until a MsgEvent 11 supplies one.
            if (mySettleMentResult.getAddress() != null) {
                Map<String, Object> addressMap = JsonUtils.getMap(mySettleMentResult.getAddress(), new ResultMyAddress());//传实体类返回一个Map(对象中的属性，属性值)集合
                // id, status, userId and only are stored as Double, which is why later code strips
                // the decimal part from the id before sending it.
                myShippingAddress = new ResultMyAddress()
                        .setAddress((String) addressMap.get("address"))
                        .setCreateTime((String) addressMap.get("createTime"))
                        .setId(Double.valueOf(addressMap.get("id") + ""))
                        .setName((String) addressMap.get("name"))
                        .setPhone((String) addressMap.get("phone"))
                        .setStatus(Double.valueOf(addressMap.get("status") + ""))
                        .setUpdateId((Integer) addressMap.get("updateId"))
                        .setUpdateTime((String) addressMap.get("updateTime"))
                        .setUserId(Double.valueOf(addressMap.get("userId") + ""))
                        .setOnly(Double.valueOf(addressMap.get("only") + ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each listGoods entry becomes a GoodsNew with logo, buyNum as its number, and type; an
        // entry that throws JSONException is skipped without a log, so OrderGoods can be shorter
        // than listGoods.
        for (int i = 0; i < mySettleMentResult.getListGoods().length(); i++) {//解析数据遍历
            try {
                Map<String, Object> goodsMap = JsonUtils.getMap(mySettleMentResult.getListGoods().get(i).toString(), new GoodsNew());//传实体类返回一个Map对象
                GoodsNew goods = new GoodsNew()
                        .setLogo((String) goodsMap.get("logo"))
                        .setNumber((Integer) goodsMap.get("buyNum"))
                        .setType((String) goodsMap.get("type"));
                OrderGoods.add(goods);
            } catch (JSONException e1) {
            }
        }
        try {//解析couponOrder
            // couponOrder is parsed into fullCoupons only when present.
            if (mySettleMentResult.getCouponOrder() != null) {
                Map<String, Object> couponMap = JsonUtils.getMap(mySettleMentResult.getCouponOrder(), new FullCouponResult());
                fullCoupons = new FullCouponResult()
                        .setBeginTime((String) couponMap.get("beginTime"))
                        .setCityCode((String) couponMap.get("cityCode"))
                        .setCode((String) couponMap.get("code"))
                        .setCouponType((String) couponMap.get("code"))
                        .setCreateId((Integer) couponMap.get("createId"))
                        .setCreateTime((String) couponMap.get("createTime"))
                        .setEndTime((String) couponMap.get("endTime"))
                        .setFull((Integer) couponMap.get("full"))
                        .setGivingId((Double) couponMap.get("givingId"))
                        .setId((Integer) couponMap.get("id"))
                        .setMoney((Integer) couponMap.get("money"))
                        .setName((String) couponMap.get("name"))
                        .setOnlineDiscount((Integer) couponMap.get("onlineDiscount"))
                        .setRemark((String) couponMap.get("remark"))
                        .setScopeType((String) couponMap.get("scopeType"))
                        .setSort((Integer) couponMap.get("sort"))
                        .setStatus((Integer) couponMap.get("status"))
                        .setType((String) couponMap.get("type"))
                        .setUpdateId((Integer) couponMap.get("updateId"))
                        .setUpdateTime((String) couponMap.get("updateTime"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 结算（更新数据）
     *
     * @param request
     */
    private void SettleMent(final SettleMentRequest request) {
        // The wait dialog is closed in both branches of the reply, whatever the HTTP code.
        showWaitDialog();
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/orderCart/settlement", request, null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                Log.i("ShoppingCarFragment", "the SettleMent result is: " + result);
                if (code == 200) {
                    dissWaitDialog();
                    try {
                        // This reply fills couponUserMoney, which setCoupons reads. It carries no
                        // address or goods list, so the screen keeps the address from getDatas or
                        // MsgEvent 11 and the goods parsed at start.
                        Map<String, Object> valueMap = JsonUtils.getMap(result, new SettleMentResult());
                        mySettleMentResult = new SettleMentResult()
                                .setAddress((JSONObject) valueMap.get("address"))
                                .setPayType((Integer) valueMap.get("payType"))
                                .setOrderMoney(Double.valueOf(valueMap.get("orderMoney") + ""))
                                .setCouponGoodsMoney(Double.valueOf(valueMap.get("couponGoodsMoney") + ""))
                                .setCouponOrderMoney(Double.valueOf(valueMap.get("couponOrderMoney") + ""))
                                .setOnlineDiscountMoney(Double.valueOf(valueMap.get("onlineDiscountMoney") + ""))
                                .setPayPrice(Double.valueOf(valueMap.get("payPrice") + ""))
                                .setOnlineDiscount(Double.valueOf(valueMap.get("onlineDiscount") + ""))
                                .setCouponOrderList((JSONArray) valueMap.get("couponOrderList"))
                                .setCouponOrder((JSONObject) valueMap.get("couponOrder"))
                                .setResult((Integer) valueMap.get("result"))
                                .setMsg((String) valueMap.get("msg"))
                                .setCouponRuleMoney(Double.valueOf(valueMap.get("couponRuleMoney") + ""))
                                .setCouponUserMoney(Double.valueOf(valueMap.get("couponUserMoney") + ""));
                        // The body's own result field decides the outcome: 200 repaints through
                        // setDatas, 500 shows the server message in a dialog, and any other value
                        // leaves the screen as it was while the new result is already stored.
                        if (mySettleMentResult.getResult() == 200) {
                            setDatas();
                        } else if (mySettleMentResult.getResult() == 500) {
                            OrderCarSettleDialog settleDialog = new OrderCarSettleDialog(act, mySettleMentResult.getMsg());
                            settleDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dissWaitDialog();
                    // A non-200 HTTP code shows the raw response text as a toast.
                    showToast(result);
                }
            }
        });
    }

    /**
     * 计算商品数量
     *
     * @param goods
     * @return
     */
    private String getNum(List<GoodsNew> goods) {
        // Sums each item's number; for two items with 2 and 3 it returns "5", and for an empty
        // list "0".
        int num = 0;
        for (int i = 0; i < goods.size(); i++) {
            num += goods.get(i).getNumber();
        }
        return num + "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(act);
    }

    public void onEventMainThread(MsgEvent event) {
        String addressId = null;
        // Every case that changes the request ends in SettleMent, so totals and pay type on screen
        // are always those of the latest settlement reply.
        switch (event.getMsg()) {
            case 5://完全使用钱包支付
                ap_textview_zffs.setText(R.string.wqspqb);
                SettleMent(mySettleMentRequest.setPayType("24"));
                break;
            case 6://微信支付
                ap_textview_zffs.setText(R.string.wxzf);
                // Remembering "WX" or "ZFB" under PayType lets case 10 restore the same method
                // when the user switches back to the first radio button.
                SharedPreferencesUtils.put(act, "PayType", "WX");
                SettleMent(mySettleMentRequest.setPayType("22"));
                break;
            case 7://银联支付
                ap_textview_zffs.setText(R.string.ylzf);
                SettleMent(mySettleMentRequest.setPayType("23"));
                break;
            case 8://支付宝支付
                ap_textview_zffs.setText(R.string.zfbzf);
                SharedPreferencesUtils.put(act, "PayType", "ZFB");
                SettleMent(mySettleMentRequest.setPayType("21"));
                break;
            case 9://货到付款
                // BigPayType stores which radio button was last chosen; initView reads it to check
                // the same button on the next open.
                SharedPreferencesUtils.put(act, "BigPayType", "HDFK");
                SettleMent(mySettleMentRequest.setPayType("1"));
                break;
            case 10://网络订单支付
                SharedPreferencesUtils.put(act, "BigPayType", "ZXZF");
                // PayType defaults to "ZFB", so with nothing stored the request uses pay type 21;
                // a stored value other than "ZFB" or "WX" sends no settlement.
                if (SharedPreferencesUtils.get(act, "PayType", "ZFB").equals("ZFB"))
                    SettleMent(mySettleMentRequest.setPayType("21"));
                else if (SharedPreferencesUtils.get(act, "PayType", "ZFB").equals("WX"))
                    SettleMent(mySettleMentRequest.setPayType("22"));
                break;
            case 11:
                // The event detail is address JSON; the screen is repainted at once, before the
                // settlement reply arrives.
                myShippingAddress = new Gson().fromJson(event.getDetail(), ResultMyAddress.class);
                setAddress(myShippingAddress);
                addressId = myShippingAddress.getId() + "";
                // The id is a Double, so its string has a decimal part; for 12.0 the text "12.0"
                // is cut at the last dot to "12".
                addressId = addressId.substring(0, addressId.lastIndexOf("."));
                SettleMent(mySettleMentRequest.setUserAddressId(addressId));
                break;
            case 12:
                // The detail "empty" means the coupon was cleared, which sends an empty coupon id
                // list and keeps the current address id.
                if (!event.getDetail().equals("empty")) {
                    myCoupons = new Gson().fromJson(event.getDetail(), CouponsResult.class);
                    setCoupons(myCoupons);
                    String couponid = myCoupons.getId() + "";
                    mySettleMentRequest.setChooseCouponIds(couponid);
                    try {
                        // If no address was chosen yet, myShippingAddress is null and the
                        // exception is swallowed, so no settlement is sent, although the coupon id
                        // has already been set on the request and shown on screen.
                        addressId = myShippingAddress.getId() + "";
                        addressId = addressId.substring(0, addressId.lastIndexOf("."));
                        SettleMent(mySettleMentRequest.setChooseCouponIds(couponid)
                                .setUserAddressId(addressId));
                    } catch (Exception e) {
                    }

                } else {
                    myCoupons = null;
                    SettleMent(mySettleMentRequest.setChooseCouponIds("")
                            .setUserAddressId(mySettleMentRequest.getUserAddressId()));
                }
                break;
            case 54:
                // Any sender can close this screen with message 54.
                act.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ((TextView) findViewById(R.id.h7_textview_title)).setText(R.string.pay_order);
        ap_textview_address = (TextView) findViewById(R.id.ap_textview_address);
        ap_textview_name = (TextView) findViewById(R.id.ap_textview_name);
        ap_textview_phone = (TextView) findViewById(R.id.ap_textview_phone);
        ap_textview_default = (TextView) findViewById(R.id.ap_textview_default);
        ap_textview_coupons = (TextView) findViewById(R.id.ap_textview_coupons);
        ap_rb_xszf = (RadioButton) findViewById(R.id.ap_rb_xszf);
        ap_rb_xszf.setOnCheckedChangeListener(this);
        ap_rb_hdfk = (RadioButton) findViewById(R.id.ap_rb_hdfk);
        ap_rb_hdfk.setOnCheckedChangeListener(this);
        // BigPayType defaults to "ZXZF". The listeners are attached first, so checking a button
        // here fires onCheckedChanged, which posts MsgEvent 10 or 9 and starts a settlement while
        // the view is still being set up.
        if (SharedPreferencesUtils.get(act, "BigPayType", "ZXZF").equals("ZXZF"))
            ap_rb_xszf.setChecked(true);
        else if (SharedPreferencesUtils.get(act, "BigPayType", "ZXZF").equals("HDFK"))
            ap_rb_hdfk.setChecked(true);
        ap_button_pay = (Button) findViewById(R.id.ap_button_pay);
        ap_textview_zffs = (TextView) findViewById(R.id.ap_textview_zffs);
        ap_textview_num = (TextView) findViewById(R.id.ap_textview_num);
        ap_textview_money = (TextView) findViewById(R.id.ap_textview_money);
        ap_admin = findViewById(R.id.ap_admin);
        ap_textview_yf = (TextView) findViewById(R.id.ap_textview_yf);
        ap_edittext_bcsm = (EditText) findViewById(R.id.ap_edittext_bcsm);
        ap_textview_xszk = (TextView) findViewById(R.id.ap_textview_xszk);
        ap_textview_mj = (TextView) findViewById(R.id.ap_textview_mj);
        ap_textview_yhj = (TextView) findViewById(R.id.ap_textview_yhj);
        ap_textview_true_pay = (TextView) findViewById(R.id.ap_textview_true_pay);
        ap_recyclerview_goods = (RecyclerView) findViewById(R.id.ap_recyclerview_goods);
        payParent = (RelativeLayout) findViewById(R.id.pay_parent);
    }

    /**
     * 设置控件数据
     */
    private void setDatas() {
        // Reads only fields, so it can run both at creation and after every settlement reply; it
        // depends on initView having bound every view.
        setAddress(myShippingAddress);
        ap_textview_num.setText("共" + getNum(OrderGoods) + "件商品");
        // Pay types 23 and 24 leave the pay method text unchanged; 1, 21 and 22 each set their own
        // label.
        switch (mySettleMentResult.getPayType()) {
            case 1:
                ap_textview_zffs.setText("无");
                break;
            case 21:
                ap_textview_zffs.setText(R.string.zfbzf);
                break;
            case 22:
                ap_textview_zffs.setText(R.string.wxzf);
                break;
            case 23:
                break;
            case 24:
                break;
        }
        // Amounts are shown with two decimals via MoneyUtils, discounts with a leading minus and
        // the currency string from R.string.rmb.
        String mjje = MoneyUtils.DecimalFormat(mySettleMentResult.getCouponRuleMoney(), 2) + "";
        ap_textview_mj.setText("-" + act.getResources().getString(R.string.rmb) + mjje);
        String zje = MoneyUtils.DecimalFormat(mySettleMentResult.getOrderMoney(), 2) + "";
        ap_textview_money.setText(act.getResources().getString(R.string.rmb) + zje);
        // The same 300 threshold decides in the PayEvent handler whether a paid order opens
        // RockActivity, so the view shown here matches that route.
        if (mySettleMentResult.getOrderMoney() >= 300) {
            ap_admin.setVisibility(View.VISIBLE);
        } else {
            ap_admin.setVisibility(View.GONE);
        }
        String xszk = MoneyUtils.DecimalFormat(mySettleMentResult.getOnlineDiscountMoney(), 2) + "";
        ap_textview_xszk.setText("-" + act.getResources().getString(R.string.rmb) + xszk);
        String sjfk = MoneyUtils.DecimalFormat(mySettleMentResult.getPayPrice(), 2) + "";
        ap_textview_true_pay.setText(act.getResources().getString(R.string.rmb) + sjfk);
        setCoupons(myCoupons);
        ap_recyclerview_goods.setLayoutManager(new LinearLayoutManager(act));
        // The adapter is rebuilt on each call from the same OrderGoods list.
        Goods3RecyclerViewAdapter adapter = new Goods3RecyclerViewAdapter(act, OrderGoods, R.layout.item_goods6);
        // This staggered grid with one horizontal span is the manager in place when the adapter is
        // attached, so the goods are laid out in a single horizontal row.
        ap_recyclerview_goods.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        ap_recyclerview_goods.setAdapter(adapter);
    }

    /**
     * 支付结果
     *
     * @param payEvent
     */
    public void onEventMainThread(PayEvent payEvent) {
        // Alipay's 9000 and WeChat's 0 mean paid. Any other pay code leaves the user on this screen.
        switch (payEvent.getPayCode()) {
            case 0://微信支付成功
            case 9000://支付成功
                // An order money of at least 300 goes on to RockActivity. Otherwise the order list
                // opens with order_type 1.
                if (mySettleMentResult.getOrderMoney() >= 300) {//如果大于等于300
                    Intent intent = new Intent(act, RockActivity.class);
                    // orderId is the value stored from the /order/add reply in addOrder.
                    intent.putExtra("rock_order_id", orderId + "");
                    act.startActivity(intent);
                    act.finish();
                } else {
                    showToast("订单提交成功!正在配送中...");
                    Intent in = new Intent(act, MyOrderActivity.class);
                    in.putExtra("order_type", 1);
                    act.startActivity(in);
                    act.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void addOrder() {
        // Without an address nothing is sent, and the radio buttons locked by ap_onclick are
        // unlocked again.
        if (myShippingAddress == null) {
            showToast("您还没选择收货地址");
            ap_rb_xszf.setClickable(true);
            ap_rb_hdfk.setClickable(true);
        } else {
            // The pay button is disabled here to block a second submit. The success paths for pay
            // types 1, 21 and 22, and a failed reply other than 500, enable it again, along with
            // the radio buttons locked in ap_onclick.
            ap_button_pay.setClickable(false);
            // When fkfs is the zxzf text, only the two literal labels "支付宝支付" and "微信支付" let the
            // order through; with the hdfk text this check is skipped and the order is posted
            // whatever the label says.
            if (getString(R.string.zxzf).trim().equals(fkfs)
                    && !"支付宝支付".equals(ap_textview_zffs.getText().toString())
                    && !"微信支付".equals(ap_textview_zffs.getText().toString())) {
                Toast.makeText(act, "目前仅支持支付宝与微信支付", Toast.LENGTH_SHORT).show();
                ap_button_pay.setClickable(true);
                ap_rb_xszf.setClickable(true);
                ap_rb_hdfk.setClickable(true);
            } else {
                showWaitDialog();
                // Same decimal stripping as in the event handler: an id of 12.0 is sent as "12".
                String addressId = myShippingAddress.getId() + "";
                String realaddressId = addressId.substring(0, addressId.lastIndexOf("."));
                HTTPConnection conn = new HTTPConnection();
                // Coupon ids, cart ids, pay type and user id all come from mySettleMentRequest as
                // edited by the latest events, and the remark is the trimmed text of the note
                // field.
                conn.doPOST("/order/add", new AddOrderRequest()
                        .setChooseCouponIds(mySettleMentRequest.getChooseCouponIds() == null ? "" : mySettleMentRequest.getChooseCouponIds())//优惠卷
                        .setOrderCartIds(mySettleMentRequest.getOrderCartIds())//订单购物车编号 ids（逗号分割）
                        .setPayType(mySettleMentRequest.getPayType())//支付类型
                        .setUserAddressId(realaddressId)//用户地址id
                        .setUserId(mySettleMentRequest.getUserId())//用户编号（操作用户的编号）
                        .setRemark(ap_edittext_bcsm.getText().toString().trim() == null ? "" : ap_edittext_bcsm.getText().toString().trim()), null);//备注
                conn.setOnResultListener(new OnGetResultListenerV2() {
                    @Override
                    public void reDraw(int code, String result) {
                        Log.i("OrderCommand", "the AddOrder's result is: " + result);
                        dissWaitDialog();
                        if (code == 200) {
                            // Posts the cart ids of the submitted order so other subscribers can
                            // drop those goods.
                            EventBus.getDefault().post(new MsgEvent().setDetail("orderDelGoods").setDetail2(mySettleMentRequest.getOrderCartIds()));
                            try {
                                Map<String, Object> valueMap = JsonUtils.getMap(result, new AddOrderResultModel());
                                PayCode = (String) valueMap.get("code");
                                orderId = (Integer) (valueMap.get("orderId"));
                                payPrice = Double.valueOf(valueMap.get("payPrice") + "");
                                // The reply's user object replaces the cached user in MyApp, so
                                // later screens see the balance and fields returned with this
                                // order.
                                Map<String, Object> UservalueMap = JsonUtils.getMap(valueMap.get("user").toString(), new User());
                                User user = new User()
                                        .setPhone((String) UservalueMap.get("phone"))
                                        .setCreatetime((String) UservalueMap.get("createTime"))
                                        .setId((Integer) UservalueMap.get("id"))
                                        .setPassword((String) UservalueMap.get("password"))
                                        .setShopName((String) UservalueMap.get("shopName"))
                                        .setShopNameSimple((String) UservalueMap.get("shopNameSimple"))
                                        .setShopAddress((String) UservalueMap.get("shopAddress"))
                                        .setContactName((String) UservalueMap.get("contactName"))
                                        .setContactPhone((String) UservalueMap.get("contactPhone"))
                                        .setPushId((Integer) UservalueMap.get("pushId"))
                                        .setPushStatus((Integer) UservalueMap.get("pushStatus"))
                                        .setUpdateId((Integer) UservalueMap.get("updateId"))
                                        .setUpdateTime((String) UservalueMap.get("updateTime"))
                                        .setStatus((Integer) UservalueMap.get("status"))
                                        .setIntegral(Double.valueOf(UservalueMap.get("integral").toString()).doubleValue())
                                        .setMoney((Double) UservalueMap.get("money"))
                                        .setFrom((Integer) UservalueMap.get("from"))
                                        .setCode((String) UservalueMap.get("code"))
                                        .setUserCoupon((Integer) UservalueMap.get("userCoupon"))
                                        .setName((String) UservalueMap.get("name"))
                                        .setPushCode((String) UservalueMap.get("pushCode"))
                                        .setCityCode((String) UservalueMap.get("cityCode"))
                                        .setIdType((String) UservalueMap.get("idType"))
                                        .setIdCode((String) UservalueMap.get("idCode"))
                                        .setShopType((String) UservalueMap.get("shopType"))
                                        .setCodeName((String) UservalueMap.get("codeName"))
                                        .setShen((String) UservalueMap.get("shen"))
                                        .setShi((String) UservalueMap.get("shi"))
                                        .setQu((String) UservalueMap.get("qu"))
                                        .setPushPhone((String) UservalueMap.get("pushPhone"));
                                MyApp.cleanUser();
                                MyApp.setMyUser(user);
                                // The branch follows the pay type of the latest settlement result,
                                // not the request; types 23 and 24 do nothing further here.
                                switch (mySettleMentResult.getPayType()) {
                                    case 1://货到付款
                                        EventBus.getDefault().post(new MsgEvent().setMsg(16));
                                        showToast("订单提交成功!正在配送中...");
                                        ap_button_pay.setClickable(true);
                                        ap_rb_xszf.setClickable(true);
                                        ap_rb_hdfk.setClickable(true);
                                        act.startActivity(new Intent(act, MyOrderActivity.class));
                                        act.finish();
                                        break;
                                    case 21://支付宝支付
                                        ap_button_pay.setClickable(true);
                                        ap_rb_xszf.setClickable(true);
                                        ap_rb_hdfk.setClickable(true);
                                        // The order id is passed with a trailing dot, so 37 is
                                        // sent as "37.".
                                        ZFBpay(PayCode, act, payPrice + "", mySettleMentResult.getOrderMoney() + "", orderId + ".");
                                        break;
                                    case 22://微信支付
                                        ap_button_pay.setClickable(true);
                                        ap_rb_xszf.setClickable(true);
                                        ap_rb_hdfk.setClickable(true);
                                        // payPrice is multiplied by 1000 through MoneyUtils.mul
                                        // and passed as text; a payPrice of 12.5 gives "12500.0".
                                        Double fee = MoneyUtils.mul(payPrice, (double) 1000);
                                        String wxfee = fee + "";
                                        WXpay(PayCode, act, wxfee, mySettleMentResult.getOrderMoney() + "", orderId + ".");
                                        break;
                                    case 23://银联支付
                                        break;
                                    case 24://完全使用钱包支付
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ap_button_pay.setClickable(true);
                                ap_rb_xszf.setClickable(true);
                                ap_rb_hdfk.setClickable(true);
                            }
                        } else if (code == 500) {
                            // On a 500 the server text is shown in a dialog and the buttons are
                            // left as addOrder set them.
                            OrderCarSettleDialog settleDialog = new OrderCarSettleDialog(act, result.trim());
                            settleDialog.show();
                        } else {
                            ap_button_pay.setClickable(true);
                            ap_rb_xszf.setClickable(true);
                            ap_rb_hdfk.setClickable(true);
                            showToast(result);
                        }
                    }
                });
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void ap_onclick(View view) {
        switch (view.getId()) {
            case R.id.ap_relativelayout_address://地址
                Intent intent = new Intent(act, AddressActivity.class);
                intent.putExtra("address_key", true);
                act.startActivity(intent);
                break;
            case R.id.ap_rl_pay://支付方式
                // The pay method menu opens only when fkfs matches the zxzf text.
                if (fkfs.equals(act.getResources().getString(R.string.zxzf))) {
                    // The menu's starting index follows the current label: 0, 1, 2 or 3 for the
                    // zfbzf, wxzf, ylzf and wqspqb texts, and 0 when none match.
                    int type = 0;
                    if (ap_textview_zffs.getText().toString().trim().equals(getString(R.string.zfbzf))) {
                        type = 0;
                    } else if (ap_textview_zffs.getText().toString().trim().equals(getString(R.string.wxzf))) {
                        type = 1;
                    } else if (ap_textview_zffs.getText().toString().trim().equals(getString(R.string.ylzf))) {
                        type = 2;
                    } else if (ap_textview_zffs.getText().toString().trim().equals(getString(R.string.wqspqb))) {
                        type = 3;
                    }
                    new PayPopuWindows(act, ap_textview_zffs, type, "");
                }
                break;
            case R.id.ap_relativelayout_conpou://优惠券
                if (OrderGoods != null) {
                    for (int i = 0; i < OrderGoods.size(); i++) {
                        // Any item of type "HOT" blocks the coupon screen; getType is called on
                        // each item, so every item is expected to carry a type.
                        if (OrderGoods.get(i).getType().equals("HOT")) {
                            ToastUtil.showToast(act, "含有劲爆商品的订单不能参加优惠");
                            return;
                        }
                    }
                }
                Intent intent1 = new Intent(act, CouponsActivity.class);
                intent1.putExtra("coupons_key", true);
                // The coupon screen receives the order money from the latest settlement.
                intent1.putExtra("money", mySettleMentResult.getOrderMoney());
                act.startActivity(intent1);
                break;
            case R.id.ap_button_pay://付款
                // The radio buttons are locked before submitting so the pay type cannot change
                // while the order request is in flight; addOrder unlocks them on each path except
                // the 500 reply.
                ap_rb_xszf.setClickable(false);
                ap_rb_hdfk.setClickable(false);
                addOrder();
                break;
        }
    }

    /**
     * 设置收货地址
     *
     * @param add
     */
    private void setAddress(ResultMyAddress add) {
        if (add != null) {
            ap_textview_name.setText(add.getName());
            ap_textview_phone.setText(add.getPhone());
            // The default marker shows only when only is neither null nor 0, for example 1.0.
            if (add.getOnly() == null || add.getOnly() == 0) {
                ap_textview_default.setVisibility(View.INVISIBLE);
            } else {
                if (add.getOnly() != 0) {
                    ap_textview_default.setVisibility(View.VISIBLE);
                }
            }
            ap_textview_address.setText(add.getAddress());
        } else {
            // A null address shows placeholder texts so values from an earlier address do not
            // remain.
            ap_textview_name.setText("---");
            ap_textview_phone.setText("tel");
            ap_textview_default.setVisibility(View.INVISIBLE);
            ap_textview_address.setText("请选择地址");
        }
    }

    /**
     * 设置优惠卷
     *
     * @param coupon
     */
    private void setCoupons(CouponsResult coupon) {
        if (coupon != null) {
            // The amount shown is couponUserMoney from the latest settlement reply, not a value
            // from the chosen coupon itself.
            ap_textview_coupons.setText(act.getResources().getString(R.string.dele) + mySettleMentResult.getCouponUserMoney());
            ap_textview_yhj.setText("-" + act.getResources().getString(R.string.rmb) + mySettleMentResult.getCouponUserMoney() + "");
        } else {
            ap_textview_coupons.setText(R.string.null_);
            ap_textview_yhj.setText(R.string.zero_prise);
        }
    }

    public void h7_onclick(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ap_rb_xszf:
                if (isChecked) {
                    fkfs = getString(R.string.zxzf).trim();
                    // This activity is registered with EventBus, so it receives its own message 10
                    // or 9 and settles again with the new pay type.
                    EventBus.getDefault().post(new MsgEvent().setMsg(10));//网络订单支付
                }
                break;
            case R.id.ap_rb_hdfk:
                if (isChecked) {
                    fkfs = getString(R.string.hdfk).trim();
                    EventBus.getDefault().post(new MsgEvent().setMsg(9));//货到付款
                }
                break;
            default:
                break;
        }
    }
}
