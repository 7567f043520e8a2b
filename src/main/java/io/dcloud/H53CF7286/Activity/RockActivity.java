/*
 * Shake screen that grants a random coupon for an order. When ShakeListener reports a shake, the
 * handler stops listening, starts a repeating vibration, requests a coupon and cancels the
 * vibration 3 seconds later. The request sends the current user's id and the order id from the
 * launching intent's "rock_order_id" extra, and a 200 response's "coupon" field is parsed into a
 * CouponsResult shown by EventDialog. The dialog's OK button, or a down touch that reaches the
 * dialog itself, opens MyOrderActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H53CF7286.Model.Interface.QuaryCoupons.AddCouponsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryCoupons.CouponsResult;
import io.dcloud.H53CF7286.Model.Interface.RockResult;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.View.ShakeListener;

import java.util.Map;

import org.json.JSONException;

public class RockActivity extends BaseActivity
{
	private ImageButton h2_imagebutton_left;
	private String orderId;
	Vibrator mVibrator;
	ShakeListener mShakeListener = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rock);
		// 获取系统的Vibrator服务  
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
       
		h2_imagebutton_left = (ImageButton) findViewById(R.id.h2_imagebutton_left);
		h2_imagebutton_left.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				act.finish();
			}
		});
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() 
			{
				// Stopping the listener first makes one shake yield one request; this class never
				// restarts it.
				mShakeListener.stop();
				startVibrato();
				addCoupons();
				// The pattern repeats until cancelled, so this delayed cancel is what ends the
				// vibration after 3000 ms.
				new Handler().postDelayed(new Runnable(){
					public void run() {
						mVibrator.cancel();
					}
				}, 3000);
			}
		});
		orderId=getIntent().getStringExtra("rock_order_id");
	}
	
	/**
	 * The pattern alternates off and on durations: 500 off, 200 on, 500 off, 200 on. With repeat
	 * index 2, after one full pass it loops the last pair, 500 off and 200 on, until cancelled.
	 */
	public void startVibrato(){
		mVibrator.vibrate( new long[]{500,200,500,200}, 2);           //第一个｛｝里面是节奏数组， 第二个参数是开始重复的下标，-1为不重复
   }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the listener when the screen closes without a shake having stopped it.
		if (mShakeListener!=null)
		{
			mShakeListener.stop();
		}
		
	}
	
	private void addCoupons()
	{
		HTTPConnection conn=new HTTPConnection();
		// The user id is sent as a string via concatenation; MyApp.getMyUser() must already hold a
		// user.
		conn.doPOST("/userCoupon/randomCoupon", new AddCouponsRequest().setUserId(""+MyApp.getMyUser().getId()).setOrderId(orderId), null);
		conn.setOnResultListener(new OnGetResultListenerV2()
		{
			
			@Override
			public void reDraw(int code, String result) 
			{
				if (code==200)
				{
					try 
					{
						// Two-step parse: the whole response becomes a map via RockResult, its
						// "coupon" value is turned back into a string and parsed again as a
						// CouponsResult map.
						Map<String, Object> valueMap=JsonUtils.getMap(JsonUtils.getMap(result, new RockResult()).get("coupon").toString(), new CouponsResult());
						// full and money go through a string, so a JSON integer or decimal both
						// become a Double, e.g. 10 becomes 10.0; the other numeric fields are cast
						// straight to Integer.
						CouponsResult coupon=new CouponsResult().setCouponId((Integer) valueMap.get("couponId"))
								.setCreateTime((String) valueMap.get("createTime")).setEndTime((String) valueMap.get("endTime"))
								.setFull(Double.valueOf(""+valueMap.get("full"))).setId((Integer) valueMap.get("id"))
								.setMoney(Double.valueOf(""+valueMap.get("money"))).setOrderId((Integer) valueMap.get("orderId"))
								.setStatus((Integer) valueMap.get("status")).setUpdateId((Integer) valueMap.get("updateId"))
								.setUpdateTime((String) valueMap.get("updateTime")).setUserId((Integer) valueMap.get("userId"))
								.setUserOrderId((Integer) valueMap.get("userOrderId")).setUserStatus((String) valueMap.get("userStatus"))
								.setUseTime((String) valueMap.get("useTime"));
						// The dialog constructor builds and shows itself, so no reference is kept.
						new EventDialog(act,coupon);
					} catch (JSONException e) {
						// A parse error is only printed, so no dialog appears and the listener
						// stays stopped.
						e.printStackTrace();
					}
				}else 
				{
					showToast(result);
				}
			}
		});
	}
	
	@SuppressWarnings("unused")
	public class EventDialog extends Dialog implements android.view.View.OnClickListener
	{
		private View include;
		private Button event_button_ok;
		private Context context;
		private CouponsResult myCoupon;
		public EventDialog(Context context,CouponsResult myCoupon)
		{
			super(context,R.style.Transparentstyle);
			this.myCoupon=myCoupon;
			this.context=context;
			initViews(myCoupon);
		}
		/**
		 * Switches the layout to coupon mode by hiding event_dialog and showing the included view.
		 * With full 100 the limit label reads "满100.0使用", since the Double is concatenated.
		 */
		private void initViews(CouponsResult myCoupon)
		{
			initViews();
			((RelativeLayout) findViewById(R.id.event_dialog)).setVisibility(View.GONE);
			include.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.dc_textview_coupons)).setText("优惠券");
			TextView dc_textview_timelimit=(TextView) findViewById(R.id.dc_textview_timelimit);
			dc_textview_timelimit.setText("结束时间："+myCoupon.getEndTime());
			TextView dc_textview_money=(TextView) findViewById(R.id.dc_textview_money);
			dc_textview_money.setText(context.getResources().getString(R.string.rmb).toString()+myCoupon.getMoney());
			TextView dc_textview_limit=(TextView) findViewById(R.id.dc_textview_limit);
			dc_textview_limit.setText("满"+myCoupon.getFull()+"使用");
			
			show();
		}
		
		
		/**
		 * Sets the layout and window size, then reassigns context from getContext(), replacing the
		 * value passed to the constructor.
		 */
		private void initViews()
		{
			setContentView(R.layout.activity_event_dialog);
			Window dialogWindow = getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setAttributes(lp);
			setCanceledOnTouchOutside(true);
			context=getContext();
			include=findViewById(R.id.event_include);
			event_button_ok=(Button) findViewById(R.id.event_button_ok);
			event_button_ok.setOnClickListener(this);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// A down touch that no view inside the dialog consumed leads to the order list, like
			// the OK button. Returning true consumes every event, so Dialog's default handling of
			// this touch is not run.
			if (event.getAction()==MotionEvent.ACTION_DOWN)
			{
				Intent in=new Intent(act,MyOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				dismiss();
				// startActivity and finish are not Dialog methods, so these calls go to the
				// enclosing RockActivity.
				finish();
			}
			return true;
		}
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.event_button_ok:
					// Leaves the shake screen for the order list (a fresh one in place of an order
					// list below). The dialog is dismissed with it.
					act.startActivity(new Intent(act,MyOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					dismiss();
					act.finish();
				break;
				default:
					break;
			}
		}
	}
}
