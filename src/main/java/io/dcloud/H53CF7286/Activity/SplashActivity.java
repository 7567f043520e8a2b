/*
 * Shows a splash screen with a skip countdown while startup data is fetched from the server into
 * app-wide state and a local database, then opens either the guide screen or the main screen.
 * onCreate registers for EventBus events, wires the skip button and starts a one-second timer, and
 * onStart loads the guide flag, sets up the database helper and starts getResource. Only a
 * successful getResource starts the other three requests, and each success sets a flag on the
 * shared SplashEvent. Timer ticks reach a main-thread Handler, which posts MsgEvent 1 or 37 once
 * the countdown is at zero and all five flags are set. onEventMainThread turns that event into the
 * next activity and finishes this one.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Evenbus.SplashEvent;
import io.dcloud.H53CF7286.Model.Interface.ActResult;
import io.dcloud.H53CF7286.Model.Interface.GetResourceRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryResult;
import io.dcloud.H53CF7286.Model.Interface.ResourceModel;
import io.dcloud.H53CF7286.Model.Interface.TurnImgRequest;
import io.dcloud.H53CF7286.Model.Interface.TurnImgResult;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.NetStyleUtil;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.OaDatabaseHelper;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends BaseActivity {
	
	private int loadCount;
	private TextView countdown;//倒计时
	/**
	 * The timer decrements before each message, so the first label, shown after one second, reads
	 * 3. The label reaches 0 after four seconds, when the readiness check first runs.
	 */
	private int secondsLeft = 4;
	Timer timer = new Timer();
	private String guideShown;
	/**
	 * Each onCreate replaces this with a new object, and the request callbacks set their flags on
	 * whatever object the field holds when they run.
	 */
	private static SplashEvent splashEvent;//是否已获取资源地址、图片路径、分类、轮播图和活动
	private long startTime;
	private long loadingTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_splash);
        // Registration is what lets onEventMainThread receive the MsgEvent posts from the skip
        // button and the countdown. onDestroy undoes it.
        EventBus.getDefault().register(act);
        SharedPreferencesUtils.put(act, "userAllow", true);
        countdown=(TextView) findViewById(R.id.countdown);
        // Skipping posts the same events the countdown would, but without checking whether the
        // five data flags are set.
        countdown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// guideShown is anything other than "false" once the guide has been shown (message 1
				// stores "true"), so later launches go straight to the main screen.
				if(guideShown!=null&&!guideShown.equalsIgnoreCase("false")){
					EventBus.getDefault().post(new MsgEvent().setMsg(37));
				}else {
					EventBus.getDefault().post(new MsgEvent().setMsg(1));
				}
				
			}
		});
        // Created before init starts the timer, so the first readiness check reads this launch's
        // object.
        splashEvent=new SplashEvent();
        startTime=System.currentTimeMillis();
        init();
	}
	
	private void init(){
		// The Handler is built on the main thread during onCreate, so handleMessage runs there
		// even though the TimerTask sends from the timer thread. That makes the TextView updates
		// allowed.
		final Handler handler = new Handler(){
        	public void handleMessage(android.os.Message msg) {  
                switch (msg.what) {    
                case 1:    
                    countdown.setText("跳过\n"+secondsLeft+"秒");
                    countdown.setVisibility(View.VISIBLE);
                    // At zero secondsLeft stays 0, so every later tick repeats this check until all
                    // five flags are true.
                    if(secondsLeft==0){
                    	// When online and the data is not complete, nothing happens and the timer
                    	// keeps running, so the check repeats every second until the last response
                    	// arrives.
                    	if(NetStyleUtil.isNetworkAvailable(act)){//判断是否有网络
                    		//数据全部加载完成后才能进入
                    		if(splashEvent!=null){
                    			if(splashEvent.getIsClass()&&splashEvent.getIsActivity()&&splashEvent.getIsBasePicture()&&splashEvent.getIsResourceServerIp()&&splashEvent.getIsAct()){
                        			// Cancelling before posting stops later ticks from posting a
                        			// second navigation event.
                        			timer.cancel();
                        			countdown.setVisibility(View.GONE);
                        			if(guideShown!=null&&!guideShown.equalsIgnoreCase("false")){
                        				EventBus.getDefault().post(new MsgEvent().setMsg(37));
                        			}else {
                        				EventBus.getDefault().post(new MsgEvent().setMsg(1));
                        			}
                        		}
                    		}
                    	}else {
                    		// When offline, the screen navigates only if every flag is already
                    		// set. Otherwise it shows a toast, and the timer is cancelled at the
                    		// end of this branch either way. After that only the skip button can
                    		// leave the screen.
                    		if(splashEvent!=null&&splashEvent.getIsClass()&&splashEvent.getIsActivity()&&splashEvent.getIsBasePicture()&&splashEvent.getIsResourceServerIp()&&splashEvent.getIsAct()){
                    			if(splashEvent.getIsClass()&&splashEvent.getIsActivity()&&splashEvent.getIsBasePicture()&&splashEvent.getIsResourceServerIp()&&splashEvent.getIsAct()){
                        			countdown.setVisibility(View.GONE);
                        			if(guideShown!=null&&!guideShown.equalsIgnoreCase("false")){
                        				EventBus.getDefault().post(new MsgEvent().setMsg(37));
                        			}else {
                        				EventBus.getDefault().post(new MsgEvent().setMsg(1));
                        			}
                        		}
                    		}else {
                    			ToastUtil.showToast(act, "当前网络不可用");
                    		}
                    		
                    		timer.cancel();
                    	}
                    }
                    break;    
                default:
                }    
            } 
        };
        TimerTask task = new TimerTask() {    
            @Override    
            public void run() {    
                  
                if (secondsLeft > 0) {    
                    secondsLeft --;  
                }    
                Message message = new Message();    
                message.what = 1;    
                handler.sendMessage(message);    
            }    
        };   
        timer.schedule(task, 1000, 1000);// 延迟一秒开始，每秒执行一次
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Defaults to "false" when nothing is stored, which sends the first launch to the guide.
		// The key spelling must match the one written in onEventMainThread.
		guideShown=(String) SharedPreferencesUtils.get(act, "gudie_activity", "false"); 
		//创建本地数据库
		MyApp.setOaDatabaseHelper(OaDatabaseHelper.getDatabaseHelper(act));
		//获取服务器IP，图片路径
		getResource();
		
	}
	
	/**
	 * 获取资源服务器地址、图片路径
	 */
	public void getResource() {
		HTTPConnection conn = new HTTPConnection();
		GetResourceRequest getResourceRequest=new GetResourceRequest();
		conn.doPOST("/public/getResource", getResourceRequest, null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			
			@Override
			public void reDraw(int status, String result) {
				// 200 is success. Status 0 is ignored without a toast, and any other status shows
				// the result text as a toast.
				if (status == 200) {
					try {
						 Map<String, Object> valueMap = JsonUtils.getMap(result, new ResourceModel());
						 // Reads the keys imgBasisPath, serverIp and str from the response object.
						 // The str value becomes the app-wide MD5 key.
						 ResourceModel rm=new ResourceModel().setImgBasisPath((String) valueMap.get("imgBasisPath")).setServerIp((String) valueMap.get("serverIp")).setStr((String) valueMap.get("str"));
						 MyApp.setMD5Key(rm.getStr());
						 MyApp.setResourceServerIp(rm.getServerIp());
						 MyApp.setBaseImgUrl(rm.getImgBasisPath());	
						 // The three follow-up requests are started only here. If this response
						 // fails or fails to parse, the class, carousel and activity flags stay
						 // unset.
						 splashEvent.setIsBasePicture(true).setIsResourceServerIp(true);
						 GetGoodsClass();
						 GetActivity();
						 GetAct();
					} catch (JSONException e) {
						e.printStackTrace();
					}
							
					} else if (status != 0) {
						showToast(result);
					}				
			}
		});
	}
	
	/**
	 * 获取商品分类
	 */
	private void GetGoodsClass() {
		Log.i("SplashActivity", "has run GetGoodsClass");
		HTTPConnection conn = new HTTPConnection();
		QueryRequest queryRequest=new QueryRequest();
		conn.doPOST("/goodsType/query",queryRequest , null);
		conn.setOnResultListener(new OnGetResultListenerV2() {

			@Override
			public void reDraw(int status, String result) {
				if (status == 200) {
					//先清空表类
					MyApp.getOaDatabaseHelper().clearType();
					MyApp.getOaDatabaseHelper().createType();
					Log.i("SplashActivity", "The GetGoodsClass result is : "+result);
					//返回的是数组
					try {
						// The response is a JSON array of goods types, and each element is stored
						// as one row.
						JSONArray jsonarray = new JSONArray(result);
						for(int i=0;i<jsonarray.length();i++){
							Map<String, Object> valueMap = JsonUtils.getMap(jsonarray.getJSONObject(i), new QueryResult());
							QueryResult msg = new QueryResult().setImgUrl((String) valueMap.get("imgUrl")).setId((Integer)valueMap.get("id"))
									.setCreateId((Integer) valueMap.get("createId")).setCreateTime((String) valueMap.get("createTime")).setParentId((Integer) valueMap.get("parentId"))
									.setStatus((Integer) valueMap.get("status")).setUpdateTime((String) valueMap.get("updateTime")).setName((String) valueMap.get("name"))
									.setUpdateId((Integer) valueMap.get("updateId")).setGoodsChild((JSONArray) valueMap.get("goodsChild")).setBrandChild((JSONArray) valueMap.get("brandChild"));
							MyApp.getOaDatabaseHelper().insertGoodsType(msg);
						}
						// Set only after every element is inserted. A JSONException part-way
						// leaves the flag unset and the table partly filled.
						splashEvent.setIsClass(true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (status != 0) {
					showToast(result);
				}
			}
		});
	}
	
	/**
	 * 获取轮播图
	 */
	private void GetActivity(){
		HTTPConnection conn = new HTTPConnection();
		TurnImgRequest turnImgRequest=new TurnImgRequest();
		conn.doPOST("/public/turnImg", turnImgRequest, null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			
			@Override
			public void reDraw(int status, String result) {
				Log.i("SplashActivity", "the GetActivity result is :"+result);
				if (status == 200) {
					// Same clear, recreate, insert pattern as the goods types, here for carousel
					// images.
					MyApp.getOaDatabaseHelper().clearHead();
					MyApp.getOaDatabaseHelper().createAct();
					try {
						JSONArray jsonarray = new JSONArray(result);
						for(int i=0;i<jsonarray.length();i++){
							Map<String, Object> valueMap = JsonUtils.getMap(jsonarray.getJSONObject(i), new TurnImgResult());
							TurnImgResult msg = new TurnImgResult().setId((Integer)valueMap.get("id"))
									.setTitile((String) valueMap.get("titile")).setUrl((String) valueMap.get("url"))
									.setJump((String) valueMap.get("jump")).setJumpType((String) valueMap.get("jumpType")).setType((String) valueMap.get("type")).setStatus((Integer) valueMap.get("status"));
							MyApp.getOaDatabaseHelper().insertHeadAct(msg);
						}
						// Reached only when the whole array parses, so the countdown keeps waiting
						// on any parse error.
						splashEvent.setIsActivity(true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				} else if (status != 0) {
					showToast(result);
				}
			}
		});
	}

	private void GetAct(){
		HTTPConnection conn = new HTTPConnection();
		TurnImgRequest turnImgRequest=new TurnImgRequest();
		conn.doPOST("/public/activityImg", turnImgRequest, null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			
			@Override
			public void reDraw(int status, String result) {
				Log.i("SplashActivity", "the GetActivity result is :"+result);
				if (status == 200) {
					// Same pattern again for activity images from /public/activityImg.
					MyApp.getOaDatabaseHelper().clearEvent();
					MyApp.getOaDatabaseHelper().createEvent();
					try {
						JSONArray jsonarray = new JSONArray(result);
						for(int i=0;i<jsonarray.length();i++){
							// The map is built with a TurnImgResult template, and the same keys
							// then fill an ActResult.
							Map<String, Object> valueMap = JsonUtils.getMap(jsonarray.getJSONObject(i), new TurnImgResult());
							ActResult msg = new ActResult().setId((Integer)valueMap.get("id"))
									.setTitile((String) valueMap.get("titile")).setUrl((String) valueMap.get("url"))
									.setJump((String) valueMap.get("jump")).setJumpType((String) valueMap.get("jumpType")).setType((String) valueMap.get("type")).setStatus((Integer) valueMap.get("status"));
							MyApp.getOaDatabaseHelper().insertEventAct(msg);
						}
						// Last of the five flags. Without it neither countdown branch navigates.
						splashEvent.setIsAct(true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				} else if (status != 0) {
					showToast(result);
				}
			}
		});
	}

	/**
	 * EventBus calls this method on the main thread for each posted MsgEvent. Messages other than
	 * 1 and 37 are ignored.
	 */
	public void onEventMainThread(final MsgEvent event) {
		switch (event.getMsg()) {
		case 1:
			// Storing "true" makes later launches read guideShown as shown and go straight to
			// MainFragmentActivity.
			SharedPreferencesUtils.put(act, "gudie_activity", "true");
	        Intent mIntent = new Intent(act, GuideActivity.class);
	        mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        act.startActivity(mIntent);
	        // Finishing removes the splash screen from the back stack, so Back from the next
	        // screen does not return here.
	        finish();
			break;
		case 37:
			Intent in = new Intent(act, MainFragmentActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			act.startActivity(in);
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks so the Handler gets no messages after destruction. Unregistering
		// stops EventBus from calling this finished activity.
		timer.cancel();
		EventBus.getDefault().unregister(act);
	}

}
