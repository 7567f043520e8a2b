/*
 * Shows the signed-in user's shopping cart and handles selecting, changing quantities of, deleting
 * and checking out its items. Cart contents arrive through EventBus as a ShopCarEvent and are kept
 * in listofgoods, where each item's selection is the string "yes" or "no" and is changed in place
 * by row clicks, the select-all button and forced rules for TRADE items. After each change the
 * selected unit count (belowcount), the total unit count (numcount, announced with MsgEvent 4) and
 * the selected money total with its trade-in shares (totalGoods) are recomputed. Checkout first
 * posts every item's quantity to /orderCart/updateNum, and only when that answers "操作成功" posts the
 * selected cart ids to /orderCart/settlement and opens PayActivity. initView must run before any
 * event or click is handled, because it binds every view and registers the fragment with EventBus.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.ChangeBuyActivity;
import io.dcloud.H53CF7286.Activity.DataActivity;
import io.dcloud.H53CF7286.Activity.LoginActivity;
import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Activity.PayActivity;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Evenbus.ShopCarEvent;
import io.dcloud.H53CF7286.Model.Interface.JsonOrderCartUpdateRequest;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.SettleMentRequest;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.ShappingCarResult;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本页面作用：展示购物车相关信息，以及相关操作 <br>
 **/
public class ShoppingCarFragment extends BaseFragment {
    /**
     * Label in the host activity showing the selected unit count as "当前共:N件"; setAllSel, the
     * select-all listener and the quantity buttons all write it.
     */
    public TextView count;//当前数量
    protected static Boolean noRefersh = false;
    int tradeNum;
    Boolean noFlag;
    /**
     * Scratch value overwritten for each item while building update lists, so after a loop it
     * holds the last item's quantity.
     */
    int updateNum;//订单商品所购买的数量
    /**
     * Scratch value written in the same loops as updateNum; after a loop it holds the last item's
     * cart id.
     */
    int updateOrderCartId;//购物车ID

    /**
     * Total units across all cart items, selected or not; static, so one value is shared by every
     * instance and readable without one. It is summed again from scratch whenever quantities or
     * contents change, and each change is followed by a MsgEvent 4 post.
     */
    public static int numcount = 0;
    /**
     * Units in selected items only, which is the number the count label shows; setAllSel rebuilds
     * it from the list, and the quantity buttons adjust it by one step at a time.
     */
    public static int belowcount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {//会在onCreateView（）之前执行
        super.onCreate(savedInstanceState);
    }

    private RelativeLayout rl_car_yes;
    private RelativeLayout rl_car_no;
    /**
     * Current cart items as shown in the list; null until the first ShopCarEvent arrives, which is
     * why select-all checks for null.
     */
    private List<ShappingCarResult> listofgoods;
    /**
     * Snapshot of the item objects taken before a reload, used to carry "yes" selections over to
     * the freshly loaded items by matching product code.
     */
    private List<ShappingCarResult> Sellistofgoods;
    private ListView spc_listview;
    private TextView spc_price;//总金额
    private TextView tv_change;//优惠券
    private TextView tv_del;//删除当前商品
    private TextView tv_pay;//去结算
    private RelativeLayout rl_sel;//全选
    private ImageView check_all;//全选按钮的选择
    private double totalPrise = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcar, container,
                false);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * Handles a removal request from another screen: getDetail2 carries the cart ids, and the wait
     * dialog shown here stays up until the ShopCarEvent handler dismisses it.
     */
    public void onEventMainThread(MsgEvent msg) {
        if (msg.getDetail().equals("orderDelGoods")) {//移除购物车商品
            showWaitDialog();
            ShoppingCarCommand.delLotsGoods(msg.getDetail2().trim(),act);//购物车详情中删除商品传入的是id集合
        }
    }

    /**
     * Sends the quantity of every item, not only the selected ones, as {orderCartId, num} pairs;
     * with type "" a successful reply does not lead to settlement. An empty or null list sends
     * nothing.
     */
    private void updateNum() {
        List<HashMap<String, Integer>> updates = new ArrayList<>();
        if (listofgoods != null && listofgoods.size() > 0) {
            for (int i = 0; i < listofgoods.size(); i++) {
                String num = listofgoods.get(i).getNumber() + "";
                String ordercartid = listofgoods.get(i).getOrderCartId() + "";
                // The value is turned into text and cut before its last '.', so a quantity of 3.0
                // becomes "3" and then the integer 3.
                updateNum = Integer.parseInt((num.substring(0, num.lastIndexOf("."))));
                updateOrderCartId = Integer.parseInt(ordercartid.substring(0, ordercartid.lastIndexOf(".")));
                HashMap<String, Integer> update = new HashMap<String, Integer>();
                update.put("orderCartId", updateOrderCartId);
                update.put("num", updateNum);
                updates.add(update);
            }
        } else {
            return;
        }
        GoodsNumUpdate(updates, "");//更新购物车商品数量和状态值

    }

    /**
     * Three string commands: "updateMynum" saves the selection snapshot and pushes all quantities,
     * "refreshMycar" reloads the cart for the current user, and "clearMycar" empties the list
     * locally without a server call.
     */
    public void onEventMainThread(String msg) {
        if (msg.equals("updateMynum")) {
            saveAll();
            updateNum();
        }
        if (msg.equals("refreshMycar")) {//刷新购物车界面商品列表
            showWaitDialog();
            ShoppingCarCommand.setMyShopingCar(MyApp.getMyUser().getId(), act, "");
        }
        if (msg.equals("clearMycar")) {// 清除购物车
            if (listofgoods != null) {
                // The list is cleared and the tab shows the empty cart, with no counts or totals.
                listofgoods.clear();
                numcount = 0;
                // With an empty list setAllSel finds no unselected item, so the select-all icon
                // ends in its selected state and the label shows 0.
                setAllSel();
                initAdapter();
                rl_car_yes.setVisibility(View.GONE);
                rl_car_no.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Replaces the snapshot with a new list holding the same item objects as listofgoods, so later
     * in-place changes to those items are also seen through the snapshot until listofgoods is
     * replaced.
     */
    private void saveAll() {
        if (listofgoods != null && listofgoods.size() > 0) {
            if (Sellistofgoods != null) {
                Sellistofgoods.clear();
            }
            Sellistofgoods = new ArrayList<>();
            Sellistofgoods.addAll(listofgoods);
        }
    }

    //接收EventBus发送的消息（购物车页面商品详情展示）
    public void onEventMainThread(ShopCarEvent event) {
        // Only events tagged "myshopcar" are handled; an event without a tag is ignored.
        if (event.getShopcar() == null) {
            return;
        }
        if (event.getShopcar().equals("myshopcar")) {
            if (listofgoods != null && listofgoods.size() > 0) {
                // The outgoing list is snapshotted before it is cleared so its selections can be
                // applied to the incoming items below.
                saveAll();
                listofgoods.clear();
            }
            tv_pay.setEnabled(true);
            // Money threshold used by totalGoods to work out how many trade-in shares the
            // selection earns.
            orderMoney = event.getOrderMoney();
            listofgoods = new ArrayList<>();
            listofgoods.addAll(event.getList());
            changeImg();//用于更换换购按钮的背景
            // For "DeleteTrade" every item is marked selected, and each TRADE item gets its own
            // delete request instead of the snapshot being applied.
            if (event.getMsg().equals("DeleteTrade")) {
                if (listofgoods != null) {
                    for (int l = 0; l < listofgoods.size(); l++) {
                        listofgoods.get(l).setChoose("yes");
                        if (listofgoods.get(l).getType().equals("TRADE")) {
                            showWaitDialog();
                            ShoppingCarCommand.delGoods(listofgoods.get(l).getOrderCartId() + "",act);
                        }
                    }
                }
            } else if (Sellistofgoods != null && Sellistofgoods.size() > 0) {
                for (int i = 0; i < listofgoods.size(); i++) {
                    for (int j = 0; j < Sellistofgoods.size(); j++) {
                        if (Sellistofgoods.get(j).getCode().equals(listofgoods.get(i).getCode()) && Sellistofgoods.get(j).getChoose().equals("yes")) {
                            listofgoods.get(i).setChoose("yes");
                        }
                    }
                }

            }
            // setAllSel runs first because it forces TRADE items to "yes", which totalGoods then
            // counts in the selected total.
            setAllSel();//全选按钮状态
            totalGoods();//合计订单金额
            initAdapter();
            if (dialog != null) {
                dissWaitDialog();
            }
            // Both branches recompute numcount and post MsgEvent 4; only the panel that is shown
            // differs, the empty-cart panel or the item list.
            if (listofgoods == null || listofgoods.size() == 0) {
                numcount = 0;
                EventBus.getDefault().post(new MsgEvent().setMsg(4));
                rl_car_yes.setVisibility(View.GONE);
                rl_car_no.setVisibility(View.VISIBLE);
            } else {
                numcount = 0;
                for (int i = 0; i < listofgoods.size(); i++) {
                    numcount += listofgoods.get(i).getNumber();
                }
                EventBus.getDefault().post(new MsgEvent().setMsg(4));
                rl_car_yes.setVisibility(View.VISIBLE);
                rl_car_no.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Trade-in threshold from the last ShopCarEvent; totalGoods divides by it.
     */
    private int orderMoney;

    /**
     * Switches the trade-in button to its TRADE background as soon as one TRADE item is found;
     * with none it leaves the background as it was.
     */
    public void changeImg() {
        for (int i = 0; i < listofgoods.size(); i++) {
            if (listofgoods.get(i).getType().trim().equals("TRADE")) {
                tv_change.setBackgroundResource(R.drawable.icon2_promotion_2_pre);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables checkout on return, since a checkout that left the screen may have left the
        // button disabled.
        tv_pay.setEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, so initView has to wait until the activity's
        // layout exists.
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() { // initView registered it on EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds views from the activity layout, sets up all click listeners and registers for
     * EventBus; the ShopCarEvent handler uses tv_pay and the list view, so every view must be
     * bound before the first event arrives.
     */
    private void initView() {
        count = (TextView) act.findViewById(R.id.tv_count);

        //显示空购物车或者不为空的购物车
        rl_car_yes = (RelativeLayout) act.findViewById(R.id.car_yes);
        rl_car_no = (RelativeLayout) act.findViewById(R.id.car_no);

        spc_price = (TextView) act.findViewById(R.id.spc_allprice);
        tv_change = (TextView) act.findViewById(R.id.mycar_change);
        rl_sel = (RelativeLayout) act.findViewById(R.id.rl_sel);
        check_all = (ImageView) act.findViewById(R.id.iv_sel);
        // Stays disabled until totalGoods finds the selected total has reached orderMoney.
        tv_change.setEnabled(false);
        //换购点击事件
        tv_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each click so the count covers only the current list; for two TRADE
                // items with quantities 1 and 2 the intent gets an extra for each code (1 and 2)
                // and trade_num 3.
                tradeNum = 0;
                Intent intent = new Intent(getActivity(), ChangeBuyActivity.class);
                // tradeShares is set by totalGoods(), which also enables this button only once the
                // threshold is reached.
                intent.putExtra("change_num", (int) Math.floor(tradeShares));
                saveAll();
                for (int i = 0; i < listofgoods.size(); i++) {
                    if (listofgoods.get(i).getType().equals("TRADE")) {
                        String numText = listofgoods.get(i).getNumber() + "";
                        String intText = numText.substring(0, numText.lastIndexOf("."));
                        int num = Integer.valueOf(intText);
                        tradeNum += num;
                        intent.putExtra(listofgoods.get(i).getCode(), num);
                    }
                }
                intent.putExtra("trade_num", tradeNum);//商品总数
                getActivity().startActivity(intent);
            }
        });

        // The tag carries the select-all state that selectAllListener and setAllSel read and
        // write; it starts as "notall".
        rl_sel.setTag("notall");
        EventBus.getDefault().register(this);
        rl_sel.setOnClickListener(selectAllListener);

        tv_del = (TextView) act.findViewById(R.id.spc_tv_del);
        //删除当前商品
        tv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts selected items: with exactly one, the confirmation deletes that item;
                // with more, it deletes all selected; with none, a toast asks for a selection.
                chooseNum = 0;
                for (int i = 0; i < listofgoods.size(); i++) {//必选项
                    if (listofgoods.get(i).getChoose().equals("yes")) {
                        chooseNum++;
                    }
                }
                if (chooseNum == 1) {
                    for (int j = 0; j < listofgoods.size(); j++) {//遍历必选项，进行删除操作
                        if (listofgoods.get(j).getChoose().equals("yes")) {
                            DelGoods(1, listofgoods.get(j));
                        }
                    }
                } else if (chooseNum > 1) {
                    DelGoods(2, null);
                } else if (chooseNum == 0) {
                    ToastUtil.showToast(act, "请选择商品");
                }

            }
        });
        tv_pay = (TextView) act.findViewById(R.id.spc_tv_ok);//去结算

        //去结算点击事件
        tv_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HashMap<String, Integer>> updates = new ArrayList<>();
                tv_pay.setEnabled(false);//点击一次过后不再点击
                try {
                    // Checkout needs a signed-in user whose push status is not 0; each early exit
                    // turns the button back on, while the request path leaves it off until a
                    // server reply turns it back on.
                    if (MyApp.getMyUser() == null) {
                        tv_pay.setEnabled(true);
                        ToastUtil.showToast(act, "请登录账号");
                        Intent intent = new Intent(act, LoginActivity.class);
                        act.startActivity(intent);
                    } else if (MyApp.getMyUser().getPushStatus() == 0) {
                        tv_pay.setEnabled(true);
                        Toast.makeText(act, "请完成地推验证", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(act, DataActivity.class);
                        act.startActivity(intent);
                    } else {
                        // Quantities for every item are sent, not only selected ones; only the
                        // settlement that follows is limited to selected items.
                        if (hadGoods()) {
                            for (int i = 0; i < listofgoods.size(); i++) {
                                String num = null;//订单商品所购买的数量
                                String ordercartid = null;//购物车ID
                                num = listofgoods.get(i).getNumber() + "";
                                ordercartid = listofgoods.get(i).getOrderCartId() + "";
                                updateNum = Integer.parseInt((num.substring(0, num.lastIndexOf("."))));
                                updateOrderCartId = Integer.parseInt(ordercartid.substring(0, ordercartid.lastIndexOf(".")));
                                HashMap<String, Integer> update = new HashMap<String, Integer>();
                                update.put("orderCartId", updateOrderCartId);
                                update.put("num", updateNum);
                                updates.add(update);
                            }
                        } else {
                            tv_pay.setEnabled(true);
                            Toast.makeText(act, "请选择需要付款的商品", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GoodsNumUpdate(updates, "settle");//更新购物车商品数量和状态值

                    }
                } catch (Exception e) {
                    tv_pay.setEnabled(true);
                }
            }
        });
        spc_listview = (ListView) act.findViewById(R.id.spc_listview);
    }

    /**
     * Checks every item, selected or not, for type HOT; used to warn that such items get no
     * discount.
     */
    private Boolean hasHot() {
        for (int p = 0; p < listofgoods.size(); p++) {
            if (listofgoods.get(p).getType().trim().equals("HOT")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one item is "yes"; TRADE items count too, because setAllSel forces them
     * to "yes".
     */
    private Boolean hadGoods() {
        for (int i = 0; i < listofgoods.size(); i++) {
            if (listofgoods.get(i).getChoose().equals("yes")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scratch values shared by every row; each click computes them again from its own item before
     * using them.
     */
    private String oldnum;
    public Double goodsnum;

    /**
     * Builds a new adapter over listofgoods on every call, so each call redraws all rows with the
     * current selection and quantities.
     */
    private void initAdapter() {
        CommonAdapter<ShappingCarResult> fAdapter = new CommonAdapter<ShappingCarResult>(
                act, listofgoods, R.layout.new_spc_listview_item) {//设置布局用来布局listview的item
            @Override
            public void convert(ViewHolder helper, final ShappingCarResult item) {
                {//购物车中商品详情的展示
                    helper.setImageByUrl(act, item.getLogo(), R.id.iv_goods, R.drawable.icon2_big_default);
                }
                {
                    oldnum = item.getNumber() + "";
                    goodsnum = item.getNumber();
                    textNum = oldnum.substring(0, oldnum.lastIndexOf("."));
                    helper.getView(R.id.ib_sel).setEnabled(true);
                    //根据数据源进行多选框的默认选择(默认选中换购商品)
                    if (item.getChoose().equals("no")) {
                        helper.getView(R.id.ib_sel).setBackgroundResource(R.drawable.btn2_select_nor);
                        if (item.getType().equals("TRADE")) {
                            helper.getView(R.id.ib_sel).setBackgroundResource(R.drawable.btn2_select_sel);
                        }
                    } else if (item.getChoose().equals("yes")) {
                        helper.getView(R.id.ib_sel).setBackgroundResource(R.drawable.btn2_select_sel);
                    }
                }
                {
                    helper.setText(R.id.tv_price, MoneyUtils.DecimalFormat(item.getSalesPrice(), 2));//设置单价
                    helper.setText(R.id.tv_goodsname, item.getName());//设置商品名字
                    helper.setText(R.id.et_goodscount, textNum);//设置商品个数
                    helper.setEditNull(R.id.et_goodscount);
                }
                {
                    helper.setOnClickedListener(R.id.btn_spc_del,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A decrease is refused once the quantity is at or below one
                                    // step, so it never goes under the step; with step 2, a
                                    // quantity of 6 becomes 4, and 2 stays 2.
                                    if (!(item.getType().equals("TRADE"))) {//换购商品不能修改数量
                                        if (item.getNumber() <= item.getStep()) {
                                            return;
                                        }
                                        goodsnum = item.getNumber() - item.getStep();
                                        if (item.getChoose().equals("yes")) belowcount -= item.getStep(); // selected units only
                                        if (item.getChoose().equals("yes")) {
                                            count.setText("当前共:" + belowcount + "件");
                                            numcount = 0;
                                            for (int i = 0; i < listofgoods.size(); i++) {
                                                numcount += listofgoods.get(i).getNumber();
                                                EventBus.getDefault().post(new MsgEvent().setMsg(4));

                                            }
                                        }
                                        oldnum = (item.getNumber() - item.getStep()) + "";
                                        textNum = oldnum.substring(0, oldnum.lastIndexOf("."));
                                        helper.setText(R.id.et_goodscount, textNum);
                                        // The item is updated after the label; numcount is summed
                                        // next from the items, so it reflects the new quantity.
                                        item.setNumber(goodsnum);
                                        if (item.getChoose().equals("yes")) {
                                            count.setText("当前共:" + belowcount + "件");
                                        }
                                        numcount = 0;
                                        for (int i = 0; i < listofgoods.size(); i++) {
                                            numcount += listofgoods.get(i).getNumber();
                                            EventBus.getDefault().post(new MsgEvent().setMsg(4));

                                        }
                                        // Only a selected item changes the selected total, so
                                        // totals are recomputed only then.
                                        if (item.getChoose().equals("yes")) {//手动选择
                                            totalGoods();
                                        }
                                        // Any quantity change asks the server to delete all TRADE
                                        // items in the cart.
                                        DelTrade();//当商品个数有变化时，有换购标识的商品会随之发生改变
                                    } else {
                                        ToastUtil.showToast(act, "换购商品无法进行数量修改");
                                    }

                                }
                            });
                    helper.setOnClickedListener(R.id.btn_spc_add,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // TRADE quantities are fixed; HOT items are capped at
                                    // getLimitNum and the rest at getInventoryNumber, both
                                    // allowing an increase only while the quantity is at most cap
                                    // minus step. With cap 10 and step 2, 8 becomes 10 but 9 is
                                    // refused.
                                    if (item.getType().equals("TRADE")) {
                                        ToastUtil.showToast(act, "换购商品无法进行数量修改");
                                        return;
                                    } else if (item.getType().equals("HOT")) {
                                        if (item.getNumber() > item.getLimitNum() - item.getStep()) {
                                            ToastUtil.showToast(act, act.getResources().getString(R.string.xgsp));
                                            return;
                                        }
                                        goodsnum = item.getNumber() + item.getStep();
                                        oldnum = (item.getNumber()
                                                + item.getStep()) + "";
                                        textNum = oldnum.substring(0, oldnum.lastIndexOf("."));
                                        helper.setText(R.id.et_goodscount, textNum);
                                        // The quantity is set from the truncated text, so any
                                        // fractional part is dropped.
                                        item.setNumber(Double.valueOf(textNum));
                                        if (item.getChoose().equals("yes")) belowcount += item.getStep();

                                    } else if (item.getNumber() > item.getInventoryNumber() - item.getStep()) {
                                        ToastUtil.showToast(act, "库存不足");
                                        return;
                                    } else {
                                        goodsnum = item.getNumber() + item.getStep();
                                        oldnum = (item.getNumber() + item.getStep()) + "";
                                        textNum = oldnum.substring(0, oldnum.lastIndexOf("."));
                                        helper.setText(R.id.et_goodscount, textNum);
                                        item.setNumber(Double.valueOf(textNum));
                                        if (item.getChoose().equals("yes")) belowcount += item.getStep();
                                    }
                                    if (item.getChoose().equals("yes")) {
                                        count.setText("当前共:" + belowcount + "件");
                                    }
                                    numcount = 0;
                                    for (int i = 0; i < listofgoods.size(); i++) {
                                        numcount += listofgoods.get(i).getNumber();
                                        EventBus.getDefault().post(new MsgEvent().setMsg(4));
                                    }
                                    if (item.getChoose().equals("yes")) {
                                        totalGoods();
                                    }
                                }
                            });
                }
                // Toggles one non-TRADE item; after the toggle TRADE items are deleted on the
                // server, then the select-all state, count and totals are worked out again.
                helper.setOnClickedListener(R.id.ib_sel, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getType().equals("TRADE")) {
                            ToastUtil.showToast(act, "该商品为换购商品");
                            return;
                        }
                        if (item.getChoose().equals("yes")) {
                            item.setChoose("no");
                            helper.getView(R.id.ib_sel).setBackgroundResource(R.drawable.btn2_select_nor);
                        } else if (item.getChoose().equals("no")) {
                            item.setChoose("yes");
                            helper.getView(R.id.ib_sel).setBackgroundResource(R.drawable.btn2_select_sel);
                        }
                        DelTrade();
                        setAllSel();
                        totalGoods();

                    }
                });
            }
        };
        // Totals are recomputed before the adapter is set, so the price label matches the list
        // being shown.
        totalGoods();
        spc_listview.setAdapter(fAdapter);
    }


    /**
     * Forces TRADE items to "yes" and sums selected units into belowcount. Example: A selected
     * with 3, B unselected with 2, a TRADE item with 1 give belowcount 4 and "notall" because of
     * B; an empty list leaves "all".
     */
    private void setAllSel() {
        Boolean all = true;
        belowcount = 0;
        //换购商品总是选中，并统计已选商品的数量
        for (int i = 0; i < listofgoods.size(); i++) {
            if (listofgoods.get(i).getType().equals("TRADE")) {
                listofgoods.get(i).setChoose("yes");
            }
            if (listofgoods.get(i).getChoose().equals("yes")) {
                belowcount += listofgoods.get(i).getNumber();
            }
        }
        //只要有一个商品未被选中，全选按钮就不是选中状态
        for (int i = 0; i < listofgoods.size(); i++) {
            if (!listofgoods.get(i).getChoose().equals("yes")) {
                all = false;
                break;
            } else {
                all = true;
            }
        }
        if (all) {
            check_all.setBackgroundResource(R.drawable.btn2_select_sel);
            rl_sel.setTag("all");
        } else {
            check_all.setBackgroundResource(R.drawable.btn2_select_nor);
            rl_sel.setTag("notall");
        }
        count.setText("当前共:" + belowcount + "件");
    }

    /**
     * Gathers the cart ids of all TRADE items into a comma-separated string, trimming the trailing
     * comma after each match, so ids a and b give "a,b". Checkout is turned off once the request
     * is sent.
     */
    private void DelTrade() {
        String goodIds = "";
        String realgoodsIds = "";
        for (int i = 0; i < listofgoods.size(); i++) {
            if (listofgoods.get(i).getType().trim().equals("TRADE")) {
                goodIds += listofgoods.get(i).getOrderCartId() + ",";
                realgoodsIds = goodIds.substring(0, goodIds.lastIndexOf(","));
            }
        }
        // With no TRADE items no request is sent and checkout stays as it was.
        if (!realgoodsIds.equals("")) {
            showWaitDialog();
            ShoppingCarCommand.delLotsGoods(realgoodsIds,act);//删除购物车商品（根据id列表）
            tv_pay.setEnabled(false);
        }
    }


    /*商品数量更新（type这参数用来区分更新商品数量页面的去向）*/
    private void GoodsNumUpdate(final List<HashMap<String, Integer>> list, final String type) {
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/orderCart/updateNum", new JsonOrderCartUpdateRequest().setList(list), null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                // On a 200 reply whose text is "操作成功", the selected cart ids are cut at their last
                // '.' and collected; they are only used when type is "settle".
                if (code == 200) {
                    Log.i("ShoppingCarFragment", "the GoodsNumUpdate Result is : " + code);
                    if (result.equals("操作成功")) {
                        List<String> goodsId = new ArrayList<>();
                        if (hadGoods()) {
                            for (int i = 0; i < listofgoods.size(); i++) {
                                if (listofgoods.get(i).getChoose().equals("yes")) {
                                    String ordercartid = listofgoods.get(i).getOrderCartId() + "";
                                    ordercartid = ordercartid.substring(0, ordercartid.lastIndexOf("."));
                                    goodsId.add(ordercartid);
                                }
                            }
                        }
                        if (type.equals("settle")) {
                            if (hasHot()) {//若有HOT类型的商品，不能享受优惠
                                ToastUtil.showToast(act, "劲爆商品将不能享受优惠");
                            }
                            // The pay type is chosen from the stored "PayType" (default "ZFB") and
                            // "BigPayType" (default "ZXZF"); ZFB and WX with ZXZF map to "21" and
                            // "22", HDFK to "1", and any other mix falls back to "21".
                            if (SharedPreferencesUtils.get(act, "PayType", "ZFB").equals("ZFB") && SharedPreferencesUtils.get(act, "BigPayType", "ZXZF").equals("ZXZF")) {
                                SettleMent(new SettleMentRequest().setUserId(MyApp.getMyUser().getId() + "").setOrderCartIds(goodsId).setPayType("21"));
                            } else if (SharedPreferencesUtils.get(act, "PayType", "ZFB").equals("WX") && SharedPreferencesUtils.get(act, "BigPayType", "ZXZF").equals("ZXZF")) {
                                SettleMent(new SettleMentRequest().setUserId(MyApp.getMyUser().getId() + "").setOrderCartIds(goodsId).setPayType("22"));
                            } else if (SharedPreferencesUtils.get(act, "BigPayType", "ZXZF").equals("HDFK")) {
                                SettleMent(new SettleMentRequest().setUserId(MyApp.getMyUser().getId() + "").setOrderCartIds(goodsId).setPayType("1"));
                            } else {
                                SettleMent(new SettleMentRequest().setUserId(MyApp.getMyUser().getId() + "").setOrderCartIds(goodsId).setPayType("21"));
                            }
                        }
                    } else if (type.equals("settle")) {
                        tv_pay.setEnabled(true); // no settlement follows: pay can be tapped again
                    }
                } else {
                    if (type.equals("settle")) tv_pay.setEnabled(true);
                    // Error text from the server is shown only while MainFragmentActivity.MARK
                    // equals 3.
                    if (MainFragmentActivity.MARK == 3) {
                        ToastUtil.showToast(act, result);
                    }
                }
            }
        });
    }


    /**
     * Posts the settlement and turns checkout back on whatever the reply. On 200 it reloads the
     * cart and opens PayActivity with a bundle under "payActivityKey" holding the request's
     * toString and the raw reply; code 0 gives a slow-network toast, other codes show the reply.
     */
    private void SettleMent(final SettleMentRequest request) {
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/orderCart/settlement", request, null);
        conn.setOnResultListener(new OnGetResultListenerV2() {

            /*
             * code: 返回0时代表网络问题。 result:返回的内容。
             */
            @Override
            public void reDraw(int code, String result) {
                Log.i("ShoppingCarFragment", "the SettleMent result is: " + result);
                if (code == 200) {
                    tv_pay.setEnabled(true);//商品提交过后可以继续点击“去结算”按钮
                    refreshListAdapter();
                    Intent intent = new Intent(act, PayActivity.class);
                    Bundle bund = new Bundle();
                    bund.putString("SettleMentRequest", request.toString());
                    bund.putString("SettleMentResult", result);
                    intent.putExtra("payActivityKey", bund);
                    act.startActivity(intent);
                } else {
                    if (code == 0) {
                        tv_pay.setEnabled(true);
                        ToastUtil.showToast(act, "网络较慢");
                    } else {
                        tv_pay.setEnabled(true);
                        ToastUtil.showToast(act, result);
                    }
                }
            }
        });
    }

    // 点击全选按钮

    private OnClickListener selectAllListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listofgoods != null) {
                if (v.getTag().equals("notall")) {
                    // 视图操作，全选按钮改为选择状态
                    check_all.setBackgroundResource(R.drawable.btn2_select_sel);
                    rl_sel.setTag("all");
                    belowcount = 0;
                    for (int i = 0; i < listofgoods.size(); i++) {
                        belowcount += listofgoods.get(i).getNumber();
                    }
                    count.setText("当前共:" + belowcount + "件");
                    // 数据操作，遍历list，所有数据改为已选中数据
                    for (int i = 0; i < listofgoods.size(); i++) {
                        listofgoods.get(i).setChoose("yes");
                    }

                } else if (rl_sel.getTag().equals("all")) {

                    // 改变全选按钮为未选择状态
                    check_all.setBackgroundResource(R.drawable.btn2_select_nor);
                    rl_sel.setTag("notall");
                    count.setText("当前共:" + 0 + "件");
                    // 数据操作，遍历list，所有数据改为未选中数据
                    for (int i = 0; i < listofgoods.size(); i++) {
                        listofgoods.get(i).setChoose("no");
                    }

                    // 数据操作，清空“已选”的商品列表
                    if (Sellistofgoods != null && Sellistofgoods.size() > 0) {
                        Sellistofgoods.clear();
                    }

                }
                DelTrade();
                initAdapter();

                totalGoods();
            } else {
                if (MyApp.getMyUser() == null) {
                    ToastUtil.showToast(act, "请登录后查看");
                } else {
                    ToastUtil.showToast(act, "当前购物车没有商品");
                }
            }
        }
    };

    public String textNum;
    /**
     * Subtotal of all TRADE items, counted whether or not they are selected; set by totalGoods.
     */
    public Double tradePrise;
    /**
     * Selected total without TRADE items, divided by orderMoney; null until totalGoods first runs.
     */
    public Double tradeShares;
    int i = 0;

    /**
     * Number of selected items found by the last delete click.
     */
    public int chooseNum = 0;

    /**
     * With no signed-in user it only shows the empty-cart panel; otherwise it asks
     * ShoppingCarCommand to load the user's cart.
     */
    public void refreshListAdapter() {//数据重刷
        if (MyApp.getMyUser() == null) {
            rl_car_yes.setVisibility(View.GONE);
            rl_car_no.setVisibility(View.VISIBLE);
        } else {
            ShoppingCarCommand.setMyShopingCar(MyApp.getMyUser().getId(), act, "");
        }
    }

    /*
     * 计算商品总金额
     */
    private void totalGoods() {
        totalPrise = 0;
        tradePrise = 0.0;
        tradeShares = 0.0;

        for (int i = 0; i < listofgoods.size(); i++) {
            if (listofgoods.get(i).getChoose().equals("yes")) {
                totalPrise = MoneyUtils.add(totalPrise, MoneyUtils.getSubtotal(listofgoods.get(i)));
            }

            if (listofgoods.get(i).getType().equals("TRADE")) {
                tradePrise = MoneyUtils.add(tradePrise, MoneyUtils.getSubtotal(listofgoods.get(i)));
            }
        }
        // The total is joined to the currency text as the double's own text, without MoneyUtils
        // formatting.
        spc_price.setText(act.getResources().getString(R.string.rmb)
                + totalPrise);

        if ((totalPrise - tradePrise) >= orderMoney) {
            tradeShares = (totalPrise - tradePrise) / orderMoney;  //可换购的份数
            tv_change.setEnabled(true);
            if ((int) Math.floor(tradeShares) >= 1) {
                tv_change.setBackgroundResource(R.drawable.icon2_promotion_1_pre);
            }
        } else {
            tv_change.setEnabled(false);
            tv_change.setBackgroundResource(R.drawable.icon2_promotion_nor);
        }
        // changeImg runs last, so when a TRADE item is present its background replaces the one
        // picked above.
        changeImg();
    }


    /**
     * Asks for confirmation before deleting: type 1 deletes the given item, and type 2 collects
     * the ids of all selected items when the user confirms. Checkout is turned off as soon as the
     * user confirms.
     */
    private void DelGoods(final int type, final ShappingCarResult good) {
        View myView = LayoutInflater.from(act).inflate(
                R.layout.dialog_remind, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(act).create();
        deleteDialog.setView(myView);

        Button dr_done = (Button) myView.findViewById(R.id.dr_done);
        Button dr_cancle = (Button) myView.findViewById(R.id.dr_cancle);
        TextView text = (TextView) myView.findViewById(R.id.dr_text);
        text.setText("是否从购物车中删除?");
        dr_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pay.setEnabled(false);
                deleteDialog.dismiss();
                if (type == 2) {
                    String goodIds = "";
                    for (int i = 0; i < listofgoods.size(); i++) {
                        if (listofgoods.get(i).getChoose().equals("yes")) {
                            goodIds += listofgoods.get(i).getOrderCartId() + ",";
                        }
                    }
                    // Type 2 is only opened with at least two selected items, so goodIds has a
                    // trailing comma to cut off.
                    String realgoodsIds = goodIds.substring(0, goodIds.lastIndexOf(","));
                    ShoppingCarCommand.delLotsGoods(realgoodsIds, act);
                } else if (type == 1) {
                    ShoppingCarCommand.delLotsGoods(good.getOrderCartId() + "", act);
                }
            }
        });
        dr_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();

    }
}
