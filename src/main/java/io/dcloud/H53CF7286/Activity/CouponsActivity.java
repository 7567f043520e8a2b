/*
 * Lists the user's coupons in three tabs, each with its own cache, and lets the user pick one
 * coupon to hand back to the screen that opened this one. Selecting a radio button sets MARK and
 * calls getAllCoupons. That either copies a filled cache into mDatas through showDatas, or calls
 * getCoupons to fetch the tab from the server. The reply is parsed from a JSON array into
 * CouponsResult objects, stored in the cache of the tab it was requested for, and shown if that
 * tab is still current. The right header button checks the chosen coupon, posts a MsgEvent with
 * code 12 through EventBus and finishes.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.QuaryCoupons.CouponsResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryCoupons.QueryCouponRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.View.Dialog.couponPopuwindow;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the three status tabs. MARK selects the tab and the cached list (available, used or overdue) that goes
 * with it.
 */
public class CouponsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The one list the adapter draws. It is refilled in place with clear and addAll, never
	 * reassigned, so the adapter built around it sees every change.
	 */
	private List<CouponsResult> mDatas = new ArrayList<>();
	private CommonAdapter<CouponsResult> mAdapter;
	/**
	 * Empty-state view, shown in place of the list when the current tab has no coupons.
	 */
	private View coupon_rl_null ;
	private ListView ac_listview;
	/**
	 * Confirm button, visible only when the activity is started with the "coupons_key" extra set
	 * to true.
	 */
	Button btn_h6;
	private RadioButton[] rbtns;
	private int MARK = 0;
	/**
	 * Per-tab caches that hold the same objects that get copied into mDatas, so an isChoose flag
	 * set on a row survives switching tabs and back. An empty cache counts as not yet fetched, so
	 * a tab whose reply was an empty list is requested again each time it is selected.
	 */
	private List<CouponsResult> availableDatas = new ArrayList<>();
	private List<CouponsResult> usedDatas = new ArrayList<>();
	private List<CouponsResult> overdueDatas = new ArrayList<>();
	private Date data,startTime;
	private LinearLayout parentLayout;
	/**
	 * Detail popup for a coupon, created anew on each click of a row's detail view.
	 */
	public couponPopuwindow pop;
	/**
	 * The coupon whose checkbox is on, or null when none is.
	 */
	private CouponsResult chooseCoupons;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupons);
		initView();
		
	}
	
	protected void initView() {
		parentLayout = (LinearLayout) findViewById(R.id.coupon_parent);
		coupon_rl_null = findViewById(R.id.coupon_rl_null);
		ac_listview = (ListView) findViewById(R.id.ac_listview);
		// The adapter is built before the first load, so getAllCoupons and the refresh in
		// getCoupons go through the existing adapter.
		initListview();
		TextView tv = (TextView)findViewById(R.id.h6_textview_title);
		tv.setText(R.string.coupons);
		// MARK starts at 0, so the first load is the available tab.
		getAllCoupons();
		if (getIntent().getBooleanExtra("coupons_key", false)) {
			btn_h6 = (Button) findViewById(R.id.h6_button_right);
			btn_h6.setVisibility(View.VISIBLE);
		}else {
			btn_h6 = (Button) findViewById(R.id.h6_button_right);
			btn_h6.setVisibility(View.GONE);
		}
		rbtns = new RadioButton[3];
		rbtns[0] = (RadioButton) findViewById(R.id.ac_radio_k);
		rbtns[0].setOnCheckedChangeListener(this);
		rbtns[1] = (RadioButton) findViewById(R.id.ac_radio_y);
		rbtns[1].setOnCheckedChangeListener(this);
		rbtns[2] = (RadioButton) findViewById(R.id.ac_radio_g);
		rbtns[2].setOnCheckedChangeListener(this);
	}
	
	protected void initListview() {
		mAdapter = new CommonAdapter<CouponsResult>(act, mDatas, R.layout.item_coupons) {
			@Override
			public void convert(ViewHolder helper, final CouponsResult item) {
				// MARK is read when each row is drawn, so notifyDataSetChanged after a tab switch
				// restyles every row. Only the available tab gets the active look, the checkbox
				// area and the detail view.
				if (MARK == 0) {
					helper.setBackground(R.id.ic_main, R.drawable.bg2_coupons_sel);
					helper.setViewVisibility(R.id.ic_ll, View.VISIBLE);
					helper.setTextColor(R.id.ic_textview_prise_text,getResources().getColor(R.color.text_red_money));
					helper.setTextColor(R.id.ic_textview_prise,getResources().getColor(R.color.text_red_money));
					helper.setTextColor(R.id.ic_textview_instructions,getResources().getColor(R.color.text_black_f6));
					helper.getView(R.id.coupon_detail).setVisibility(View.VISIBLE);
				}else {
					helper.setBackground(R.id.ic_main, R.drawable.bg2_coupons_not);
					helper.setViewVisibility(R.id.ic_ll, View.GONE);
					helper.setTextColor(R.id.ic_textview_prise_text,getResources().getColor(R.color.text_lightgray_fc));
					helper.setTextColor(R.id.ic_textview_prise,getResources().getColor(R.color.text_lightgray_fc));
					helper.setTextColor(R.id.ic_textview_instructions,getResources().getColor(R.color.text_lightgray_fc));
					helper.getView(R.id.coupon_detail).setVisibility(View.GONE);
				}
				helper.setText(R.id.ic_textview_prise,item.getMoney()+"");
				helper.setOnClickedListener(R.id.coupon_detail, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						pop = new couponPopuwindow(act,parentLayout,item.getStartTime(),item.getEndTime(),item.getFull()+"",item.getMoney()+"");
					}
				});
				// With both dates set they are joined by "至". Otherwise the two are simply
				// concatenated, and a null one prints as "null".
				if (item.getStartTime()!=null && item.getEndTime()!=null) {
					helper.setText(R.id.ic_textview_time, item.getStartTime()+"至"+item.getEndTime());
				}else {
					helper.setText(R.id.ic_textview_time, item.getStartTime()+""+item.getEndTime());
				}
				helper.setText(R.id.ic_textview_instructions, "订单满"+act.getResources().getString(R.string.rmb).toString()+item.getFull()+"元可以使用");
				if (item.getIsChoose()) {
					helper.getView(R.id.ic_checkbox).setBackgroundResource(R.drawable.btn2_agree_sel);
				}else {
					helper.getView(R.id.ic_checkbox).setBackgroundResource(R.drawable.btn2_agree_not);
				}
				helper.setOnCheckChange(R.id.ic_checkbox, null).setOnChecked(R.id.ic_checkbox, item.getIsChoose()); // the box shows the flag
				// The listener is attached only after the checked state has been restored, so
				// restoring that state on a reused row view fires no handler.
				helper.setOnCheckChange(R.id.ic_checkbox, new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checking a box walks every row and matches by id, so exactly one row
						// stays chosen. For example, with ids 3, 7 and 9, checking 7 sets 7 true
						// and 3 and 9 false.
						if (isChecked) {
							for (int i = 0; i < mDatas.size(); i++) {
								if (item.getId()==mDatas.get(i).getId()) {
									mDatas.get(i).setIsChoose(true);
									chooseCoupons = mDatas.get(i);
								}else {
									mDatas.get(i).setIsChoose(false);
								}
							}
						}else {
							// Unchecking clears the choice.
							chooseCoupons = null;
							// Unchecking clears the flag only on the row that matches; the other
							// rows are already false.
							for (int i = 0; i < mDatas.size(); i++) {
								if (item.getId()==mDatas.get(i).getId()) {
									mDatas.get(i).setIsChoose(false);
								}
							}
						}
						// Redraws every row, so the other boxes show their new flags.
						refreshListView();
					}
				});
			}
		};
		ac_listview.setAdapter(mAdapter);
	}
	
	/**
	 * A size of 0 shows the empty view and hides the list; any positive size does the reverse.
	 */
	private void toggleEmptyView(int size) {
		if (size>0) {
			coupon_rl_null.setVisibility(View.GONE);
			ac_listview.setVisibility(View.VISIBLE);
		}else {
			coupon_rl_null.setVisibility(View.VISIBLE);
			ac_listview.setVisibility(View.GONE);
		}
	}
	
	private void getAllCoupons() {
		// For each tab, an empty cache triggers a request to that tab's endpoint, and a filled
		// cache is shown with no request. Any other MARK value does nothing.
		switch (MARK) {
		case 0:
			if (availableDatas.size() == 0) {
				getCoupons("/userCoupon/queryAvailable");
			}else {
				showDatas(availableDatas);
			}
			break;
		case 1:
			if (usedDatas.size() == 0) {
				getCoupons("/userCoupon/queryAlready");
			}else {
				showDatas(usedDatas);
			}
			break;
		case 2: 
			if (overdueDatas.size() == 0) {
				getCoupons("/userCoupon/queryOverdue");
			}else {
				showDatas(overdueDatas);
			}
			break;
		default:
			break;
		}
		
		
	}
	
	private void getCoupons(String url) {
		// Cleared before the request so that nothing from the previous tab is shown, and the
		// adapter is told at once.
		mDatas.clear();
		refreshListView();
		// The wait dialog is dismissed at the top of the reply callback, so it closes whatever
		// code comes back.
		showWaitDialog();
		final int tab = MARK; // the tab this request fills
		HTTPConnection conn = new HTTPConnection();
		// The request body carries only the logged-in user's id, sent as a string.
		conn.doPOST(url, new QueryCouponRequest().setUserId(MyApp.getMyUser().getId()+""), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			
			@Override
			public void reDraw(int code, String result) {
				Log.i("CouponsActivity", "the getCoupons result is : "+result);
				dissWaitDialog();
				// Code 200 is parsed; code 0 shows a slow-network toast; any other code shows the
				// response text itself as the toast.
				if (code==200) {
					try {
						List<CouponsResult> datas = new ArrayList<CouponsResult>();
						// The body must be a JSON array. Anything else throws JSONException, which
						// is printed, and then nothing is cached or shown.
						JSONArray ja = new JSONArray(result);
						for (int i = 0; i < ja.length(); i++) {
							// full and money are turned into text with +"" and then parsed, so any
							// numeric JSON value works: an integer 50 becomes "50" and then 50.0.
							// The other numeric fields are cast straight to Integer.
							Map valueMap = JsonUtils.getMap(ja.get(i).toString(), new CouponsResult());
							CouponsResult coupon = new CouponsResult()
								.setCouponId((Integer)valueMap.get("couponId"))
								.setCreateTime((String)valueMap.get("createTime"))
								.setEndTime((String)valueMap.get("endTime"))
								.setFull(Double.valueOf(valueMap.get("full")+""))
								.setId((Integer)valueMap.get("id"))
								.setMoney(Double.valueOf(valueMap.get("money")+""))
								.setOrderId((Integer)valueMap.get("orderId"))
								.setStatus((Integer)valueMap.get("status"))
								.setUpdateId((Integer)valueMap.get("updateId"))
								.setUpdateTime((String)valueMap.get("updateTime"))
								.setUserId((Integer)valueMap.get("userId"))
								.setUserOrderId((Integer)valueMap.get("userOrderId"))
								.setUserStatus((String)valueMap.get("userStatus"))
								.setUseTime((String)valueMap.get("useTime"))
								.setStartTime((String)valueMap.get("startTime"));
							datas.add(coupon);
						}
						// The result goes to the tab the request was sent for, and shows only if
						// that tab is still selected.
						switch (tab) {
						case 0:
							availableDatas.clear(); availableDatas.addAll(datas);
							if (tab == MARK) showDatas(availableDatas);
							break;
						case 1:
							usedDatas.clear(); usedDatas.addAll(datas);
							if (tab == MARK) showDatas(usedDatas);
							break;
						case 2:
							overdueDatas.clear(); overdueDatas.addAll(datas);
							if (tab == MARK) showDatas(overdueDatas);
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(code==0){
					showToast("网络较慢");
				}else {
					showToast(result);
				}
			}
		});
	}
	
	/**
	 * The cache's items are copied into mDatas before the empty view is toggled and the adapter is
	 * told, so both read the new size.
	 */
	private void showDatas(List<CouponsResult> datas) {
		mDatas.clear();
		mDatas.addAll(datas);
		toggleEmptyView(mDatas.size());
		refreshListView();
	} 
	
	private void refreshListView() {
		// Builds the adapter if none exists; otherwise only asks it to redraw.
		if (mAdapter == null) {
			initListview();
		}else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void h6_onclick(View v) {
		switch (v.getId()) {
		case R.id.h6_imagebutton_left:
			act.finish();
			break;
		case R.id.h6_button_right:
			// A coupon is sent only if one is chosen, its start date has been reached and the
			// "money" extra is at least its full threshold. For example, with money 80 and full
			// 100 the toast shows and "empty" is sent. Each branch posts exactly one event with
			// code 12, and the activity finishes in every case.
			if (chooseCoupons != null) {
				if (checkTime(chooseCoupons.getStartTime())) {
					// "money" defaults to 0.0, so without that extra any coupon with a positive
					// threshold fails.
					if (getIntent().getDoubleExtra("money", 0.0) >= chooseCoupons.getFull()) {
						EventBus.getDefault().post(new MsgEvent().setMsg(12).setDetail(chooseCoupons.toString()));
					}else {
						showToast("订单金额不满足优惠条件");
						EventBus.getDefault().post(new MsgEvent().setMsg(12).setDetail("empty"));
					}
				}else {
					showToast("不满足优惠劵使用日期");
					EventBus.getDefault().post(new MsgEvent().setMsg(12).setDetail("empty"));
				}
			}else {
				EventBus.getDefault().post(new MsgEvent().setMsg(12).setDetail("empty"));
			}
			
			act.finish();
			break;
		default:
			break;
		}
	}
	@SuppressLint("SimpleDateFormat")
	public Boolean checkTime(String startTime) {
		if (TextUtils.isEmpty(startTime)) {
			return true; // no start date (the reply's null is read as ""): no start limit
		}
		startTime.replace("-", "");
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		Date date = Calendar.getInstance().getTime();
		// Both dates become yyyyMMdd integers, so comparing the numbers orders the days; a start
		// later than today gives a bigger number and a false result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todayText = sdf.format(date);
		int today = Integer.valueOf(todayText);
		// The start is read from chooseCoupons rather than from the parameter; the only caller
		// passes that same value. It must be a date-only text such as yyyy-MM-dd, because any
		// character left after removing the hyphens makes Integer.valueOf throw
		// NumberFormatException.
		int startDay = Integer.valueOf(chooseCoupons.getStartTime().replace("-", ""));
		if (today < startDay) {
			return false;
		}else {
			return true;
		}
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// A tab switch calls this twice, once for the button turning off and once for the one
		// turning on. Only the isChecked call acts, so each switch loads once.
		switch (buttonView.getId()) {
		case R.id.ac_radio_k:
			if (isChecked) {
				MARK = 0;
				getAllCoupons();
			}
			break;
		case R.id.ac_radio_y:
			if (isChecked) {
				MARK = 1;
				getAllCoupons();
			}
			break;
		case R.id.ac_radio_g:
			if (isChecked) {
				MARK = 2;
				getAllCoupons();
			}
			break;
		default:
			break;
		}
	}
	
}
