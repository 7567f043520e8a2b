/*
 * Shows the signed-in user's orders under three tabs (pending payment, processing, all) and lets
 * each row be paid, cancelled, rated or opened in detail. getOrderData posts to
 * /order/getUserOrder and rebuilds every order from untyped JSON. It then sorts the orders by flow
 * into static lists: flow 1 goes to the pending list, flows 2, 3 and 5 go to the processing list,
 * and every order goes to the all list. MARK selects the tab, and initList copies the chosen list
 * into orderShowList and builds a fresh adapter whose row drawing also reads MARK. EventBus events
 * trigger reloads or change a pending order's payType, and a successful cancel posts a refresh
 * event that this screen receives itself.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Evenbus.orderEvent;
import io.dcloud.H53CF7286.Model.Interface.CancleOrderRquest;
import io.dcloud.H53CF7286.Model.Interface.CheckOrderRequest;
import io.dcloud.H53CF7286.Model.Interface.Order.UserOrderRequest;
import io.dcloud.H53CF7286.Model.Interface.OrderGoodsDetailModel;
import io.dcloud.H53CF7286.Model.Interface.OrderModel;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Dialog.PayPopuWindows;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/** 
 * @ClassName: MyOrderActivity 
 * @Description:订单界面
 */
public class MyOrderActivity extends BasePayActivity {

        /**
         * Tab labels and their underline views. changeTitle paints the selected label red and
         * shows its underline, and greys the other two labels and hides their underlines.
         */
        private TextView tv_willpay,tv_wait,tv_all,willpay_line,wait_line,all_line;
        private ListView order_list;
        /**
         * Replaced by initListview every time a tab's list is shown, so notifyDataSetChanged calls
         * reach whichever adapter was built last, and that adapter always wraps orderShowList.
         */
        private CommonAdapter<OrderModel> mAdapter;
        /**
         * Empty-state placeholder. refreshListView shows it in place of order_list when
         * orderShowList is null or empty.
         */
        private RelativeLayout rl_no;
        /**
         * The launching intent. initView reads its "order_type" extra to choose the tab the screen
         * opens on.
         */
        Intent in;
        /**
         * Read while drawing by every row in convert, and by the load callback to choose which
         * list to show. Changing it alone redraws nothing until initList runs.
         */
        public int MARK = 0;           //列表分类标志， 0：未支付，1：处理中，2：全部
        /**
         * Goods of the order currently being parsed. getOrderData gives each order its own new
         * list, so no two orders share one goods list.
         */
        private List<OrderGoodsDetailModel> ordergoodslist;
        /**
         * Temporary for the goods item being built inside the parsing loop. Each pass overwrites
         * it right before it is added to ordergoodslist.
         */
        private OrderGoodsDetailModel ordergoods;
        /**
         * The four order lists are static, so every instance of this activity shares them.
         * getOrderData clears them and swaps in new ArrayLists on each load. The lists hold the
         * same OrderModel objects, so a change made to a pending order also shows up in the all
         * list.
         */
        private static List<OrderModel> orderWaitList;   //待支付订单
        private static List<OrderModel> orderIngList;    //订单交易中
        private static List<OrderModel> orderAllList;    //所有订单
        /**
         * Backs the adapter. initList overwrites its contents with references from one of the
         * three lists, so an order object edited through orderWaitList is the same object shown
         * here.
         */
        private static List<OrderModel> orderShowList;    //界面显示订单
        /**
         * Parent view handed to PayPopuWindows when the payment-method chooser opens.
         */
        private LinearLayout orderPayParent;
        TextView titleView;
        /**
         * Index passed to PayPopuWindows, chosen from payType when the payment-method button is
         * clicked: 21 gives 0, 22 gives 1, 23 gives 2 and 24 gives 3. The field is static, so a
         * payType outside 21 to 24 keeps whatever value the last click left.
         */
        private static int type=0;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Must come before setContentView, because Android refuses window feature requests
                // once content has been set.
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
                setContentView(R.layout.activity_myorder);
                // Registers both onEventMainThread overloads, so EventBus delivers orderEvent and
                // MsgEvent posts to them on the main thread. This includes the "orderRefresh"
                // event that cancleOrder posts from this same screen.
                EventBus.getDefault().register(this);
                titleView=(TextView) findViewById(R.id.tv_biaoti);
                titleView.setText("我的订单");
                in = getIntent();
                // initView also chooses the first tab and starts the first load, so the intent
                // must be stored before this call.
                initView();
        }
        
        /**
         * Reacts only to the "orderDetailRefreshforb" message and ignores any other text. When
         * money is at least 300.0, it opens RockActivity with the order id under "rock_order_id"
         * and reloads without the wait dialog. Below that, it shows the wait dialog and reloads.
         * For example, 300.0 takes the first path and 299.5 takes the second.
         */
        public void onEventMainThread(orderEvent msg){
        	if(msg.getMsg().equals("orderDetailRefreshforb")){
				if(msg.getMoney()>=300.0){
					Intent intent = new Intent(act,RockActivity.class);
					intent.putExtra("rock_order_id", msg.getOrderId());
					act.startActivity(intent);
					getOrderData();
				}else{
					showWaitDialog();
					getOrderData();
				}
			}
        }
        /** 
         * @Description:使用EventNBus通用事件方法
         * 		orderRefresh：刷新订单数据
         * 		orderRefreshNoWait：刷新订单数据&无等待框
         * 		5~8：修改对应订单的支付方式
         */
        public void onEventMainThread(MsgEvent event){
	          // A null event is dropped. A null detail skips only the two refresh checks, and the
	          // numeric message is still examined by the switch below.
	          if (event != null) {
                if (event.getDetail() != null) {
                        // "orderRefresh" shows the wait dialog before loading, and every branch of
                        // getOrderData's callback closes it again. "orderRefreshNoWait" loads
                        // without the dialog.
                        if(event.getDetail().equals("orderRefresh")){
                                showWaitDialog();
                                getOrderData();
                        }
                        if(event.getDetail().equals("orderRefreshNoWait")){  //刷新加载订单，无加载框
                                getOrderData();
                        }
                }
                if (!(event.getMsg()+"").equals("")) {
                	  // Message values other than 5 to 8 fall to the default branch and change
                	  // nothing.
                	  switch (event.getMsg()) {
				case 5:
					// Cases 5 to 8 treat the event detail as an order code and set the matching
					// pending order's payType: 5 to 24, 6 to 22, 7 to 23 and 8 to 21. Only
					// orderWaitList is searched, and the adapter is notified so the row redraws.
					for(int i=0;i<orderWaitList.size();i++){
 						if(orderWaitList.get(i).getCode().equals(event.getDetail())){
 							orderWaitList.get(i).setPayType(24.0);
 						}
 					}
 					// The edited OrderModel is the same object held by orderAllList and
 					// orderShowList, so the new payment method appears on both the pending tab and
 					// the all tab.
 					mAdapter.notifyDataSetChanged();
					break;
				case 6:
					for(int i=0;i<orderWaitList.size();i++){
 						if(orderWaitList.get(i).getCode().equals(event.getDetail())){
 							orderWaitList.get(i).setPayType(22.0);
 						}
 					}
 					mAdapter.notifyDataSetChanged();
					break;
				case 7:
					for(int i=0;i<orderWaitList.size();i++){
						if(orderWaitList.get(i).getCode().equals(event.getDetail())){
							orderWaitList.get(i).setPayType(23.0);
						}
					}
					mAdapter.notifyDataSetChanged();
					break;
				case 8:
					for(int i=0;i<orderWaitList.size();i++){
 						if(orderWaitList.get(i).getCode().equals(event.getDetail())){
 							orderWaitList.get(i).setPayType(21.0);
 						}
 					}
 					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
                }
		   }
       }



        @Override
        protected void onDestroy(){
	          super.onDestroy();
	          EventBus.getDefault().unregister(act);
       }

        private void initView(){
                willpay_line=(TextView) findViewById(R.id.waitpayline);
                wait_line=(TextView) findViewById(R.id.waitgoodsline);
                all_line=(TextView) findViewById(R.id.allline);
                tv_willpay=(TextView) findViewById(R.id.tv_waitpay);
                orderPayParent =(LinearLayout) findViewById(R.id.order_pay_parent);
                tv_willpay.setOnClickListener(new OnClickListener(){         // 切换到待支付
                        @Override
                        public void onClick(View v){
                                // Each tab click sets MARK before initList, so the new adapter's
                                // rows draw with that tab's buttons. Switching tabs only swaps
                                // between lists that are already loaded and sends no request.
                                MARK=0;
                                changeTitle();                   // 修改上面tab
                                initList(orderWaitList);          // 填入待支付数据
                        }
                });
                tv_wait=(TextView) findViewById(R.id.tv_waitgoods);
                tv_wait.setOnClickListener(new OnClickListener(){         // 切换到处理中
                        @Override
                        public void onClick(View v){
                                MARK=1;
                                changeTitle();                   // 修改上面tab
                                initList(orderIngList);          // 填入处理中数据
                        }
                });
                tv_all=(TextView) findViewById(R.id.tv_allorder);
                tv_all.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v){
                                MARK=2;
                                changeTitle();
                                initList(orderAllList);

                        }
                });

                order_list=(ListView) findViewById(R.id.order_lv_yes);
                rl_no=(RelativeLayout) findViewById(R.id.order_rl_no);
                // MARK must be set before changeTitle and before the first load, because the
                // callback in getOrderData picks the list to show from it.
                MARK=in.getIntExtra("order_type", 2);
                changeTitle();
                // The wait dialog shown here is closed in each branch of getOrderData's response
                // callback, whether the request succeeds, fails to parse or returns another
                // status.
                showWaitDialog();
                getOrderData();                     // 获取订单
        }

        /**
         * Values of MARK other than 0, 1 or 2 match none of the branches and leave the tab colors
         * and underlines as they were.
         */
        private void changeTitle(){
                if(MARK == 0){
                        tv_willpay.setTextColor(Color.RED);
                        willpay_line.setVisibility(View.VISIBLE);
                        wait_line.setVisibility(View.GONE);
                        all_line.setVisibility(View.GONE);
                        tv_all.setTextColor(getResources().getColor(R.color.text_black_f3));
                        tv_wait.setTextColor(getResources().getColor(R.color.text_black_f3));
                }
                if(MARK == 1){
                        tv_willpay.setTextColor(getResources().getColor(R.color.text_black_f3));
                        tv_all.setTextColor(getResources().getColor(R.color.text_black_f3));
                        tv_wait.setTextColor(Color.RED);
                        wait_line.setVisibility(View.VISIBLE);
                        willpay_line.setVisibility(View.GONE);
                        all_line.setVisibility(View.GONE);
                }
                if(MARK == 2){
                        tv_willpay.setTextColor(getResources().getColor(R.color.text_black_f3));
                        tv_all.setTextColor(Color.RED);
                        all_line.setVisibility(View.VISIBLE);
                        wait_line.setVisibility(View.GONE);
                        willpay_line.setVisibility(View.GONE);
                        tv_wait.setTextColor(getResources().getColor(R.color.text_black_f3));
                }
        }

        /**
         * Empties orderShowList and refills it with the given list's orders, then builds a new
         * adapter. Later clears of orderShowList do not touch the source list, because only the
         * references are copied.
         */
        private void initList(List<OrderModel> list){
                orderShowList.clear();
                orderShowList.addAll(list);
                initListview();
        }

        /**
         * Builds a new adapter over orderShowList with the item_order layout. convert runs for
         * each row and reads MARK plus the order's flow, payType and status to set texts,
         * visibility and click handlers.
         */
        private void initListview(){
                mAdapter = new CommonAdapter<OrderModel>(act,orderShowList,R.layout.item_order){
                        @Override
                        public void convert(ViewHolder helper, final OrderModel item){
                                /**
                                 * 订单框整点击
                                 */
                                helper.setOnClickedListener(R.id.order_detail_rl, new OnClickListener(){
                                        @Override
                                        public void onClick(View v){
                                                // An order with status 1 opens
                                                // MyOrderDetailActivity, with the order passed as a
                                                // Serializable under "orderDetail". Any other status
                                                // only shows a toast saying the old-version order
                                                // can't be opened.
                                                if(item.getStatus()==1){
                                                        Intent in = new Intent(act,MyOrderDetailActivity.class);
                                                        Bundle orderBundle = new Bundle();
                                                        orderBundle.putSerializable("orderDetail", item);
                                                        in.putExtras(orderBundle);
                                                        startActivity(in);
                                                }else{
                                                        ToastUtil.showToast(act, "旧版本订单无法查看");
                                                }
                                        }
                                });
                                /**
                                 * 派送中取消订单
                                 */
                                helper.setOnClickedListener(R.id.paisong_quxiao, new OnClickListener(){
                                        @Override
                                        public void onClick(View v){
                                                // Ids arrive as doubles, so the text looks like
                                                // "123.0". Cutting at the last dot leaves "123" for
                                                // the cancel request.
                                                String id=item.getId()+"";
                                                id=id.substring(0, id.lastIndexOf("."));
                                                DelOrder(id);
                                        }
                                });
                                /**
                                 * 选择支付方式
                                 */
                                helper.getView(R.id.zhifu_fangshi).setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                // payType is compared as a double, so a value of
                                                // 21.0 matches 21 here.
                                                if(item.getPayType()==21){
                                                        type=0;
                                                }else if(item.getPayType()==22){
                                                        type=1;
                                                }else if(item.getPayType()==23){
                                                        type=2;
                                                }else if(item.getPayType()==24){
                                                        type=3;
                                                }
                                                // The popup receives the parent view, the index
                                                // chosen above and the order code.
                                                new PayPopuWindows(act, orderPayParent, type, item.getCode());
                                        }
                                });

                                /**
                                 * 订单号
                                 */
                                helper.setText(R.id.io_textview_ddbh, item.getCode());
                                /**
                                 * 支付金额
                                 */
                                helper.setText(R.id.io_textview_ddje, "需付款：￥" + item.getPayPrice());
                                /**
                                 * 总计（类数和件数）
                                 */
                                double allnum = 0.0;
                                // Adds up orderNum across the order's goods. For example, two
                                // goods with 2.0 and 3.0 give 5.0.
                                for(int i = 0;i < item.getGoodsList().size();i++){
                                        allnum += item.getGoodsList().get(i).getOrderNum();
                                }
                                // Cuts the sum at its last dot, so 5.0 becomes "5" and the line
                                // reads "共2类5件商品" for two goods entries. An order whose goods list
                                // is empty gives 0.0, which is shown as "0".
                                String shownum = (allnum + "").substring(0, (allnum + "").lastIndexOf("."));
                                helper.setText(R.id.order_goods_num, "共" + item.getGoodsList().size() + "类" + shownum + "件商品");

                                /**
                                 * 支付订单
                                 */
                                helper.getView(R.id.order_daizhifu).setOnClickListener(new OnClickListener(){
                                        @Override
                                        public void onClick(View v){
                                                // 支付宝支付
                                                if(item.getPayType() == 21 || item.getPayType() == 21.0){

                                                        // The id text such as "123.0" is trimmed to "123"
                                                        // for the status check, while ZFBpay below still
                                                        // receives the untrimmed id text.
                                                        String id = item.getId() + "";
                                                        String is = id.subSequence(0, id.lastIndexOf(".")) + "";
                                                        // Alipay payment starts once /order/orderJudgeClose
                                                        // answers 200.
                                                        CheckOrder(is, new Runnable(){ public void run(){          // 支付订单时判断订单状态
                                                                // ZFBpay receives the order code, act, payPrice and
                                                                // orderPrice as text (for example "58.5"), and the
                                                                // raw id text.
                                                                String zfbfee = item.getPayPrice() + "";
                                                                ZFBpay(item.getCode(), act, zfbfee, item.getOrderPrice() + "", item.getId() + "");
                                                        }});
                                                // 微信支付
                                                }else if(item.getPayType() == 22 || item.getPayType() == 22.0){
                                                        // WeChat payment skips the CheckOrder step and
                                                        // starts at once. The fee is MoneyUtils.mul of
                                                        // payPrice and 1000.0 turned into text with its
                                                        // decimal part, so a result of 12500.0 becomes
                                                        // "12500.0". A payType other than 21 or 22 makes
                                                        // this button do nothing.
                                                        Double fee = MoneyUtils.mul(item.getPayPrice(), 1000.0);
                                                        String wxfee = fee + "";
                                                        WXpay(item.getCode(), act, wxfee, item.getOrderPrice() + "", item.getId() + "");
                                                }
                                        }
                                });

                                /**
                                 * 订单评价，评论
                                 */
                                helper.getView(R.id.order_rate).setOnClickListener(new OnClickListener(){
                                        @Override
                                        public void onClick(View v){
                                                // Opens UserRateActivity with the order code under
                                                // "orderCode". The click only works while order_rate
                                                // is clickable, and the flow checks below decide
                                                // that for each row.
                                                Intent in = new Intent(act, UserRateActivity.class);
                                                in.putExtra("orderCode", item.getCode());
                                                startActivity(in);
                                        }
                                });

                                // flow is a double, so 2.0 prints as "2.0" and is cut to "2" for
                                // the string switch. Flows 2, 3 and 4 relabel order_rate and make
                                // it unclickable, and other flows leave it unchanged here. On the
                                // all tab, the branches below may overwrite these labels again.
                                String flowText=item.getFlow()+"";
                                String flow=flowText.substring(0, flowText.lastIndexOf("."));
                                switch(flow){
                                case "2":
                                        helper.setText(R.id.order_rate, "支付待确认");
                                        helper.getView(R.id.order_rate).setClickable(false);
                                        break;
                                case "3":
                                        helper.setText(R.id.order_rate, "待审核");
                                        helper.getView(R.id.order_rate).setClickable(false);
                                        break;
                                case "4":
                                        helper.setText(R.id.order_rate, "交易取消");
                                        helper.getView(R.id.order_rate).setClickable(false);
                                        break;
                                default:
                                        break;
                                }
                                // Pending tab: every row gets the pay, cancel and payment-method
                                // buttons, the rate button is hidden, and the state reads
                                // "等待买家付款", whatever the order's own flow.
                                if(MARK == 0){
                                        helper.getView(R.id.order_jiaoyichenggong).setVisibility(View.GONE);
                                        helper.getView(R.id.order_paisongzhong).setVisibility(View.GONE);
                                        helper.getView(R.id.paisong_quxiao).setVisibility(View.GONE);
                                        helper.getView(R.id.order_xia_paisongzhong).setVisibility(View.GONE);
                                        helper.getView(R.id.zhifu_quxiao).setVisibility(View.VISIBLE);
                                        helper.getView(R.id.order_daizhifu).setVisibility(View.VISIBLE);
                                        helper.getView(R.id.zhifu_fangshi).setVisibility(View.VISIBLE);
                                        helper.getView(R.id.order_rate).setVisibility(View.GONE);
                                        helper.setText(R.id.io_textview_state, "等待买家付款");
                                        /**
                                         * 取消订单
                                         */
                                        helper.setOnClickedListener(R.id.zhifu_quxiao, new OnClickListener(){

                                                @Override
                                                public void onClick(View v){
                                                        // Uses the same id trimming as the delivery cancel.
                                                        // DelOrder asks for confirmation before any request
                                                        // is sent.
                                                        String id=item.getId()+"";
                                                        id=id.substring(0, id.lastIndexOf("."));
                                                        DelOrder(id);
                                                }
                                        });

                                }else if(MARK == 1){
                                        // Processing tab: of the action buttons, only the
                                        // in-delivery marker and the delivery cancel button stay
                                        // visible, and the state reads "处理中".
                                        helper.getView(R.id.order_jiaoyichenggong).setVisibility(View.GONE);
                                        helper.getView(R.id.order_daizhifu).setVisibility(View.GONE);
                                        helper.getView(R.id.order_paisongzhong).setVisibility(View.VISIBLE);
                                        helper.getView(R.id.zhifu_quxiao).setVisibility(View.GONE);
                                        helper.getView(R.id.paisong_quxiao).setVisibility(View.VISIBLE);
                                        helper.getView(R.id.order_xia_paisongzhong).setVisibility(View.GONE);
                                        helper.getView(R.id.zhifu_fangshi).setVisibility(View.GONE);
                                        helper.setText(R.id.io_textview_state, "处理中");
                                        helper.setTextColor(R.id.io_textview_state, R.color.orangered);
                                        helper.getView(R.id.order_rate).setVisibility(View.GONE);
                                }else if(MARK == 2){
                                        /**
                                         * 待支付
                                         */
                                        if(item.getFlow() == 1){
                                                // Flow 1 on the all tab uses the pending layout,
                                                // with pay, cancel and payment-method buttons and
                                                // the rate button hidden.
                                                helper.getView(R.id.order_jiaoyichenggong)
                                                        .setVisibility(View.GONE);
                                                helper.getView(R.id.order_paisongzhong)
                                                        .setVisibility(View.GONE);
                                                helper.getView(R.id.paisong_quxiao).setVisibility(
                                                        View.GONE);
                                                helper.getView(R.id.order_xia_paisongzhong)
                                                        .setVisibility(View.GONE);
                                                helper.getView(R.id.order_daizhifu).setVisibility(
                                                        View.VISIBLE);
                                                helper.getView(R.id.zhifu_quxiao).setVisibility(
                                                        View.VISIBLE);
                                                helper.getView(R.id.zhifu_fangshi).setVisibility(
                                                        View.VISIBLE);
                                                helper.getView(R.id.order_rate).setVisibility(
                                                        View.GONE);

                                                // This cancel goes through the same confirmation
                                                // dialog as the pending tab's cancel.
                                                helper.setOnClickedListener(R.id.zhifu_quxiao,
                                                        new OnClickListener(){
                                                                @Override
                                                                public void onClick(View v){
                                                                        String id = item.getId() + "";
                                                                        id = id.substring(0, id.lastIndexOf("."));
                                                                        DelOrder(id);
                                                                }
                                                        });
                                                helper.setText(R.id.io_textview_state, "等待买家付款");
                                        }else if(item.getFlow() == 2 || item.getFlow() == 3 || item.getFlow() == 5){
                                                // Flows 2, 3 and 5 get the processing layout,
                                                // matching the flows that getOrderData places in
                                                // orderIngList.
                                                helper.getView(R.id.order_jiaoyichenggong)
                                                        .setVisibility(View.GONE);
                                                helper.getView(R.id.order_daizhifu).setVisibility(
                                                        View.GONE);
                                                helper.getView(R.id.zhifu_quxiao).setVisibility(
                                                        View.GONE);
                                                helper.getView(R.id.zhifu_fangshi).setVisibility(
                                                        View.GONE);
                                                helper.getView(R.id.paisong_quxiao).setVisibility(
                                                        View.VISIBLE);
                                                helper.getView(R.id.order_rate).setVisibility(
                                                        View.GONE);
                                                helper.getView(R.id.order_xia_paisongzhong)
                                                        .setVisibility(View.GONE);
                                                helper.getView(R.id.order_paisongzhong)
                                                        .setVisibility(View.VISIBLE);
                                                helper.setText(R.id.io_textview_state, "处理中");
                                        }else{
                                                // Flow 4 shows "交易取消" both as the state and as a
                                                // visible but unclickable order_rate. Flows outside
                                                // 1 to 8 match none of these branches and leave the
                                                // row's views as they were.
                                                if(item.getFlow() == 4){
                                                        helper.getView(R.id.order_xia_paisongzhong)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.zhifu_quxiao)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.order_daizhifu)
                                                                .setVisibility(View.GONE);
                                                        helper
                                                                .getView(R.id.order_jiaoyichenggong)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.zhifu_fangshi)
                                                                .setVisibility(View.GONE);
                                                        helper.setText(R.id.order_rate, "交易取消");
                                                        helper.getView(R.id.paisong_quxiao)
                                                                .setVisibility(View.GONE);
                                                        helper
                                                                .getView(R.id.order_paisongzhong)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.order_rate)
                                                                .setVisibility(View.VISIBLE);
                                                        helper.getView(R.id.order_rate)
                                                                .setClickable(false);
                                                        helper.setText(R.id.io_textview_state,
                                                                "交易取消");
                                                }else if(item.getFlow() == 7
                                                        || item.getFlow() == 8
                                                        || item.getFlow() == 6){
                                                        // Flows 6, 7 and 8 first show the success label and
                                                        // the rate button. The checks below then adjust the
                                                        // labels and clickability for each flow.
                                                        helper.getView(R.id.order_xia_paisongzhong)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.zhifu_quxiao)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.order_daizhifu)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.order_jiaoyichenggong)
                                                                .setVisibility(View.VISIBLE);
                                                        helper.getView(R.id.zhifu_fangshi)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.paisong_quxiao)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.order_paisongzhong)
                                                                .setVisibility(View.GONE);
                                                        helper.getView(R.id.order_rate)
                                                                .setVisibility(View.VISIBLE);
                                                        if(item.getFlow() == 6){        //全部拒收
                                                                // Flow 6 hides the success label again and turns the
                                                                // rate button into an unclickable "完整拒收" label, with
                                                                // the state "退货退款".
                                                                helper.getView(
                                                                        R.id.order_jiaoyichenggong)
                                                                        .setVisibility(View.GONE);
                                                                helper.setText(R.id.io_textview_state,
                                                                        "退货退款");
                                                                helper.setText(R.id.order_rate,
                                                                        "完整拒收");
                                                                helper.getView(R.id.order_rate)
                                                                        .setClickable(false);
                                                        }
                                                        // Flows 7 and 8 are the only cases on the all tab
                                                        // that make order_rate clickable, so only these rows
                                                        // can open UserRateActivity.
                                                        if(item.getFlow() == 7){
                                                                helper.setText(R.id.io_textview_state,
                                                                        "交易完成");
                                                                helper.setText(R.id.order_rate, "评价");
                                                                helper.getView(R.id.order_rate)
                                                                        .setClickable(true);
                                                                helper.setText(R.id.order_jiaoyichenggong,
                                                                        "交易完成");
                                                        }
                                                        // Flow 8 keeps rating open, shows the state "退货退款"
                                                        // and labels the success marker "部分收货".
                                                        if(item.getFlow() == 8){
                                                                helper.setText(R.id.io_textview_state,
                                                                        "退货退款");
                                                                helper.setText(R.id.order_rate, "评价");
                                                                helper.getView(R.id.order_rate).setClickable(true);
                                                                helper.setText(R.id.order_jiaoyichenggong, "部分收货");
                                                        }
                                                }
                                        }
                                }
                                /**
                                 * 商品list
                                 */
                                helper.setRecyclerview(R.id.recyclerview_goods, act, item.getGoodsList(), R.layout.item_goods6, false, 1, false, false);

                        }
                };

                // Setting a new adapter redraws every row with the current MARK. refreshListView
                // then switches to the empty placeholder if nothing is shown.
                order_list.setAdapter(mAdapter);
                refreshListView();
        }

        /**
         * 取消订单
         */
        private void cancleOrder(String orderId){
                // Posts the id to /order/closeOrder. On a 200 response it shows a toast and posts
                // "orderRefresh" on the bus. This activity's own MsgEvent handler receives that
                // event, shows the wait dialog and reloads, so the cancelled order leaves the
                // pending list. Any other status shows the response text.
                HTTPConnection conn = new HTTPConnection();
                CancleOrderRquest request = new CancleOrderRquest();
                request.setOrderId(orderId);

                conn.doPOST("/order/closeOrder", request, null);
                conn.setOnResultListener(new OnGetResultListenerV2(){
                        @Override
                        public void reDraw(int respState, String result){
                                if(respState == 200){
                                        ToastUtil.showToast(act,"取消成功");
                                        EventBus.getDefault().post(new MsgEvent().setDetail("orderRefresh"));    //取消成功后刷新订单
                                }else{
                                        showToast(result);
                                }
                        }
                });
        }

        /**
         * @Description:获取订单列表
         */
        private void getOrderData(){
                // Clearing orderShowList and then notifying empties the visible list at once, so
                // stale rows don't stay on screen while the request runs. The adapter is null
                // until a list has been shown, and the check skips the notify in that case.
                if(orderShowList != null){
                        orderShowList.clear();
                        if(mAdapter != null) mAdapter.notifyDataSetChanged();    // the list is told it is empty
                }
                if(orderAllList != null){
                        orderAllList.clear();
                }
                if(orderIngList != null){
                        orderIngList.clear();
                }
                if(orderWaitList != null){
                        orderWaitList.clear();
                }
                if(ordergoodslist != null){
                        ordergoodslist.clear();
                }
                // Fresh lists replace the cleared ones. initList and the tab clicks read these
                // fields, so a tab click before the response arrives shows an empty list.
                orderShowList = new ArrayList<OrderModel>();
                orderAllList = new ArrayList<OrderModel>();
                orderIngList = new ArrayList<OrderModel>();
                orderWaitList = new ArrayList<OrderModel>();
                ordergoodslist = new ArrayList<OrderGoodsDetailModel>();
                HTTPConnection conn = new HTTPConnection();
                UserOrderRequest request = new UserOrderRequest();
                // The request carries the current user's id as text, taken from MyApp.getMyUser().
                request.setUserId(MyApp.getMyUser().getId() + "");
                conn.doPOST("/order/getUserOrder", request, null);

                conn.setOnResultListener(new OnGetResultListenerV2(){

                        @Override
                        public void reDraw(int respState, String result){
                                Gson gson = new Gson();
                                if(respState == 200){
                                        try{
                                                @SuppressWarnings("unchecked")
                                                List<Object> orderlist = new Gson().fromJson(
                                                        result, new TypeToken<List<Object>>(){}.getType());
                                                // Walks the response from last to first, so each
                                                // list ends up in the reverse of the server's order.
                                                // For example, a response [A, B, C] yields [C, B,
                                                // A].
                                                for(int i = orderlist.size() - 1;i >= 0;i--){     //订单循环
                                                        // Each element is serialized back to JSON text so
                                                        // that JsonUtils.getMap can turn it into a key/value
                                                        // map.
                                                        String jsOrderData = gson.toJson(orderlist.get(i));
                                                        @SuppressWarnings("unchecked")
                                                        Map<String, Object> ordervalueMap = JsonUtils.getMap(
                                                                jsOrderData, new OrderModel());
                                                        // The casts expect getMap to return numbers as
                                                        // Double and code as a String. goodsDetail is kept
                                                        // as text and parsed again below as its own JSON
                                                        // list.
                                                        OrderModel order = new OrderModel()
                                                                .setCode(
                                                                        (String) ordervalueMap
                                                                                .get("code"))
                                                                .setCouponMoney(
                                                                        (Double) ordervalueMap
                                                                                .get("couponMoney"))
                                                                .setFlow(
                                                                        (Double) ordervalueMap
                                                                                .get("flow"))
                                                                .setGoodsDetail(
                                                                        ordervalueMap
                                                                                .get("goodsDetail")
                                                                                .toString())
                                                                .setId(
                                                                        (Double) ordervalueMap
                                                                                .get("id"))
                                                                .setOrderPrice(
                                                                        (Double) ordervalueMap
                                                                                .get("orderPrice"))
                                                                .setPayPrice(
                                                                        (Double) ordervalueMap
                                                                                .get("payPrice"))
                                                                .setPayType(
                                                                        (Double) ordervalueMap
                                                                                .get("payType"))
                                                                .setStatus(
                                                                        (Double) ordervalueMap
                                                                                .get("status"))
                                                                .setReturnPrice(
                                                                        (Double) ordervalueMap
                                                                                .get("returnPrice"));
                                                        // The goodsDetail text is parsed as a JSON array.
                                                        // Each element becomes an OrderGoodsDetailModel with
                                                        // spec, logo, name, quantity and sales price.
                                                        @SuppressWarnings("unchecked")
                                                        List<Object> goodslist = new Gson()
                                                                .fromJson(
                                                                        order.getGoodsDetail(),
                                                                        new TypeToken<List<Object>>(){}
                                                                                .getType());
                                                        // A new list for each order keeps every order's
                                                        // goods separate. Reusing one list would give all
                                                        // orders the same goods.
                                                        ordergoodslist = new ArrayList<OrderGoodsDetailModel>();

                                                        for(int j = 0;j < goodslist.size();j++){    //单个订单中商品循环
                                                                String jsGoodsData = gson.toJson(goodslist.get(j));
                                                                @SuppressWarnings("unchecked")
                                                                Map<String, Object> goodsvalueMap = JsonUtils.getMap(
                                                                        jsGoodsData, new OrderGoodsDetailModel());
                                                                ordergoods = new OrderGoodsDetailModel()
                                                                        .setBasicSpec(
                                                                                (String) goodsvalueMap
                                                                                        .get("basicSpec"))
                                                                        .setLogo(
                                                                                (String) goodsvalueMap
                                                                                        .get("logo"))
                                                                        .setName(
                                                                                (String) goodsvalueMap
                                                                                        .get("name"))
                                                                        .setOrderNum(
                                                                                (Double) goodsvalueMap
                                                                                        .get("orderNum"))
                                                                        .setSalesPrice(
                                                                                (Double) goodsvalueMap
                                                                                        .get("salesPrice"));
                                                                ordergoodslist.add(ordergoods);
                                                        }

                                                        order.setGoodsList(ordergoodslist);

                                                        // Every parsed order goes into orderAllList, and
                                                        // flow decides which other list it joins. Flows such
                                                        // as 4 or 7 land only in the all list.
                                                        orderAllList.add(order);
                                                        //区别待支付和交易订单
                                                        if(order.getFlow() == 2 || order.getFlow() == 3 || order.getFlow() == 5){
                                                                orderIngList.add(order);
                                                        }
                                                        if(order.getFlow() == 1){
                                                                orderWaitList.add(order);
                                                        }
                                                }
                                                // The wait dialog closes only after all lists are
                                                // filled, and initList then shows the list that
                                                // matches the current MARK.
                                                if(dialog != null){
                                                        dissWaitDialog();
                                                }
                                                if(MARK == 0){
                                                        initList(orderWaitList);
                                                }else if(MARK == 1){
                                                        initList(orderIngList);
                                                }else if(MARK == 2){
                                                        initList(orderAllList);
                                                }
                                        }catch(JSONException e){
                                                // A JSONException stops the loop. Orders parsed
                                                // before it stay in the lists, but initList is not
                                                // called, so no list is shown.
                                                if(dialog != null){
                                                        dissWaitDialog();
                                                }
                                                e.printStackTrace();
                                        }
                                }else{
                                        // For a status other than 200, the dialog closes and the
                                        // response text is shown. The new lists stay empty.
                                        if(dialog != null){
                                                dissWaitDialog();
                                        }
                                        showToast(result);
                                }
                        }
                });
        }

        private void DelOrder(final String orderId){
                // Builds a confirmation dialog from dialog_remind. Only the confirm button calls
                // cancleOrder, so no cancel request is sent without confirmation, and both buttons
                // dismiss the dialog.
                View myView = LayoutInflater.from(act).inflate(R.layout.dialog_remind, null);
                final AlertDialog builder = new AlertDialog.Builder(act).create();
                builder.setView(myView);
                Button dr_done = (Button) myView.findViewById(R.id.dr_done);
                Button dr_cancle = (Button) myView.findViewById(R.id.dr_cancle);
                TextView dr_text = (TextView) myView.findViewById(R.id.dr_text);
                dr_text.setText("是否取消订单");
                dr_done.setText("确认取消");
                dr_done.setOnClickListener(new OnClickListener(){

                        @Override
                        public void onClick(View v){
                                // cancleOrder only starts the request. Its result arrives later
                                // through the listener, after the dialog is already gone.
                                cancleOrder(orderId);
                                builder.dismiss();
                        }
                });
                dr_cancle.setText("暂不取消");
                dr_cancle.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v){
                                builder.dismiss();
                        }
                });
                builder.show();
        }

        /**
         * 监测列表数目，无数据时加载空订单
         */
        protected void refreshListView(){
                // A null or empty orderShowList shows the placeholder, and a non-empty one shows
                // the list. For a non-null list, exactly one of order_list and rl_no ends up
                // visible.
                if(orderShowList == null || orderShowList.size() == 0){
                        order_list.setVisibility(View.GONE);
                        rl_no.setVisibility(View.VISIBLE);
                }
                if(orderShowList.size() > 0){
                        order_list.setVisibility(View.VISIBLE);
                        rl_no.setVisibility(View.GONE);
                }
        }

        /**
         * The order id is sent to /order/orderJudgeClose. A 200 response runs pay; any other
         * response shows the result text.
         */
        private void CheckOrder(String orderId, final Runnable pay){
                // Only the Alipay path of the pay button calls this check, and the payment
                // Runnable runs inside the response callback.
                HTTPConnection conn = new HTTPConnection();
                CheckOrderRequest myreq = new CheckOrderRequest();
                myreq.setOrderId(orderId);
                conn.doPOST("/order/orderJudgeClose", myreq, null);
                conn.setOnResultListener(new OnGetResultListenerV2(){
                        @Override
                        public void reDraw(int respState, String result){
                                if(respState == 200){
                                        pay.run();
                                }else{
                                        ToastUtil.showToast(act, result);
                                }
                        }
                });
        }

        /**
         * Only the Iv_back id is handled, and it finishes the activity. Clicks from any other view
         * are ignored.
         */
        public void h6_onclick(View v){
                switch(v.getId()){
                case R.id.Iv_back:
                        act.finish();
                        break;
                default:
                        break;
                }
        }


}
