/*
 * Collects a shop's verification details: ID type, shop type, ID code, promoter code and phone, an
 * SMS code, and the area. It then posts them to /user/update and swaps in the returned user. Type
 * and area choices come back as MsgEvent on the EventBus. The labels are shown, and the codes are
 * kept in SharedPreferences ("证件类型英文", "商店类型英文", "code") for the save request to read. The shop
 * and ID type lists are fetched once into fields, but the city tree is fetched again on every area
 * tap. An SMS request starts a 60-second countdown that a Timer thread runs and myHandler applies
 * on the UI thread.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.DataDictionaryDatas;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.DataDictionaryResult;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.ShopCodeTypeRequest;
import io.dcloud.H53CF7286.Model.Interface.SelCityModel;
import io.dcloud.H53CF7286.Model.Interface.SelProviceModel;
import io.dcloud.H53CF7286.Model.Interface.SelQuModel;
import io.dcloud.H53CF7286.Model.Interface.SendMsgRequests;
import io.dcloud.H53CF7286.Model.Interface.UpdateUserDataRequest;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Dialog.SelCityDialog;
import io.dcloud.H53CF7286.View.Dialog.SelTypeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener for the three area pickers only; every other view gets its own
 * anonymous listener.
 */
public class PushTestActivity extends BaseActivity implements OnClickListener{
	private TextView tv_idstyle,tv_shopstyle,tv_sheng,tv_shi,tv_qu,tv_showsheng;
    private EditText et_pushidcode,et_pushcode,et_pushphone,et_pushyzm;
    private Button btn_pushyzm,btn_pushsave;
    /**
     * Filled only by getShopAndIdType from dictionary ids 2 (shop) and 3 (ID); while both are
     * empty, the next tap fetches them.
     */
    private List<DataDictionaryDatas> IdCodeType,ShopType;
    private RelativeLayout rl_parent,rl_push_testcode;
	/**
	 * Created by FreshTime and cancelled either when the countdown reaches zero or in onDestroy.
	 */
	private Timer myTimer;
    /**
     * Seconds left on the SMS countdown. The timer thread decrements it in getTime and TimeFresh
     * reads it on the UI thread. Being static, its value is shared by every instance of this
     * screen.
     */
    private static int time;
	
	/**
	 * Launch intent; its extras (contact, contactPhone, shopName, shopUserPhone, shopAddress,
	 * shopNameSimple) go straight into the save request.
	 */
	public Intent in;
    
    SelCityDialog cityDialog;
    SelTypeDialog typeDialog;
    
	/**
	 * Rebuilt from scratch by each getCityData call as a province, city and district tree.
	 */
	public List<SelProviceModel> spmlist;
	public List<SelCityModel> scmlist;
	public List<SelQuModel> sqmlist;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Android requires window features to be requested before setContentView adds content.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_test);
		// Both lists must exist before any type tap, since getShopAndIdType reads their sizes.
		IdCodeType = new ArrayList<DataDictionaryDatas>();
		ShopType = new ArrayList<DataDictionaryDatas>();
		((TextView)findViewById(R.id.h7_textview_title)).setText("地推验证");
		initView();
		// Turns on onEventMainThread; onDestroy pairs this with unregister.
		EventBus.getDefault().register(this);
	}
	/**
	 * greenrobot EventBus calls this on the UI thread. An event with a null detail is ignored.
	 * "area" reloads the three area names from preferences. Msg 18 sets the shop type and 17 sets
	 * the ID type, where detail is the shown label and detail2 is the code stored for saving.
	 */
	public void onEventMainThread(MsgEvent msg) {
		if(msg.getDetail()!=null){
			
			if(msg.getDetail().equals("area")){
				// Size 12 and black replace the placeholder look once a real value is shown.
				tv_sheng.setText(SharedPreferencesUtils.get(act, "sheng", "").toString().trim());
	    		tv_sheng.setTextSize(12);
	    		tv_sheng.setTextColor(Color.BLACK);
				tv_shi.setText(SharedPreferencesUtils.get(act, "shi", "").toString().trim());
	    		tv_shi.setTextSize(12);
	    		tv_shi.setTextColor(Color.BLACK);
				tv_qu.setText(SharedPreferencesUtils.get(act, "qu", "").toString().trim());
	    		tv_qu.setTextSize(12);
	    		tv_qu.setTextColor(Color.BLACK);
			}
			if(msg.getMsg()==18){
	        	tv_shopstyle.setText(msg.getDetail());
	        	// The stored code, not the label, is what the save request sends as shopType.
	        	SharedPreferencesUtils.put(act, "商店类型英文", msg.getDetail2());
	        	tv_shopstyle.setTextSize(12);
	        	tv_shopstyle.setTextColor(Color.BLACK);
	        }
	        if(msg.getMsg()==17){
	        	tv_idstyle.setText(msg.getDetail());
	        	SharedPreferencesUtils.put(act, "证件类型英文", msg.getDetail2());
	        	tv_idstyle.setTextSize(12);
	        	tv_idstyle.setTextColor(Color.BLACK);
	        }
		}
	}
	
	private void initView() {
		in = getIntent();
		tv_showsheng = (TextView) findViewById(R.id.showsheng);
		rl_parent = (RelativeLayout) findViewById(R.id.parent);
		rl_push_testcode = (RelativeLayout) findViewById(R.id.rl_push_testcode);
		tv_sheng = (TextView) findViewById(R.id.tv_sheng);
		tv_sheng.setOnClickListener(this);
		tv_shi = (TextView) findViewById(R.id.tv_shi);
		tv_shi.setOnClickListener(this);
		tv_qu = (TextView) findViewById(R.id.tv_qu);
		tv_qu.setOnClickListener(this);
		tv_idstyle = (TextView) findViewById(R.id.tv_push_idstyle);
		tv_idstyle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getShopAndIdType("idcodetype");
			}
		});
		tv_shopstyle = (TextView) findViewById(R.id.tv_push_shopstyle);
		tv_shopstyle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getShopAndIdType("shoptype");
			}
		});
		et_pushidcode = (EditText) findViewById(R.id.et_push_idcode);
		et_pushcode = (EditText) findViewById(R.id.et_push_code);
		et_pushphone = (EditText) findViewById(R.id.et_push_phone);
		btn_pushyzm = (Button) findViewById(R.id.btn_push_yzm);
		et_pushyzm = (EditText) findViewById(R.id.et_push_yzm);
		btn_pushsave = (Button) findViewById(R.id.btn_push_save);
		btn_pushyzm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the trimmed length is checked: any 11 characters pass, anything else gets a
				// toast.
				if(et_pushphone.getText().toString().trim().length()==11){
					// Disabled before the request goes out so repeat taps can't send twice. It
					// comes back on failure, or when the countdown ends.
					btn_pushyzm.setEnabled(false);
		            btn_pushyzm.setBackgroundResource(R.drawable.btn2_agin_not);
		            btn_pushyzm.setText("获取验证码");
		            btn_pushyzm.setTextColor(Color.GRAY);
					HTTPConnection conn = new HTTPConnection();
		    		conn.doPOST("/sms/sendSmsUpdateUser",
		    				new SendMsgRequests()
		    				.setphone(et_pushphone.getText().toString().trim()),null);
		    		conn.setOnResultListener(new OnGetResultListenerV2() {
		    			
						@Override
						public void reDraw(int code, String result) {
							if (code == 200) {
								showToast("发送成功");
								// Success hands the button to the 60-second countdown.
								FreshTime();
							} else {
								// Failure restores the button at once, with the "send again"
								// label, and shows the server message.
								btn_pushyzm.setEnabled(true);
					            btn_pushyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
					            btn_pushyzm.setText(R.string.send_again);
					            btn_pushyzm.setTextColor(Color.WHITE);
								showToast(result);
							}
						}
					});
				} else {
					if(TextUtils.isEmpty(et_pushphone.getText().toString().trim())){
						ToastUtil.showToast(act, "请填写地推人员手机号");
					} else {
						ToastUtil.showToast(act, "请正确填写地推人员手机号");
					}
				}
			}
		});
		btn_pushsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and only the first missing field is reported. The ID code
				// field is not checked, and the area counts as chosen when the city label has
				// text.
				if(tv_idstyle.getText().toString().trim().equals("")||tv_idstyle.getText().toString().trim()==null){
					showToast("请选择证件类型");
				}else if(tv_shopstyle.getText().toString().trim().equals("")||tv_shopstyle.getText().toString().trim()==null){
					showToast("请选择店铺类型");
				}else if(et_pushphone.getText().toString().trim().equals("")||et_pushphone.getText().toString().trim()==null){
					showToast("请填写地推人员电话");
				}else if(et_pushcode.getText().toString().trim().equals("")||et_pushcode.getText().toString().trim()==null){
					showToast("请填写地推人员编号");
				}else if(et_pushyzm.getText().toString().trim().equals("")||et_pushyzm.getText().toString().trim()==null){
					showToast("请输入验证码");
				}else if(tv_shi.getText().toString().trim().equals("")||tv_shi.getText().toString().trim()==null){
					showToast("请选择地区");
				}else{
					
					// A confirmation dialog stands between validation and the request; cancelling
					// only dismisses it.
					View myView = LayoutInflater.from(act).inflate(R.layout.dialog_sel_remind, null);
					final AlertDialog remindDialog = new AlertDialog.Builder(act).create();
					remindDialog.setView(myView);

					Button dr_done = (Button) myView.findViewById(R.id.dr_type_done);
					Button dr_cancle = (Button) myView.findViewById(R.id.dr_type_cancle);
					dr_cancle.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							remindDialog.dismiss();
						}
					});
					
					dr_done.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							remindDialog.dismiss();
						// Every branch of the response below closes this wait dialog.
						showWaitDialog() ;
						HTTPConnection conn = new HTTPConnection();
						// The request mixes four sources: launch-intent extras, the edit fields,
						// codes saved in SharedPreferences by the pickers, and the current user's
						// id and pushStatus. Numbers are turned into strings with +"".
						conn.doPOST("/user/update",
								new UpdateUserDataRequest().setIdCode(et_pushidcode.getText().toString().trim())
								.setContactName(in.getStringExtra("contact"))
								.setContactPhone(in.getStringExtra("contactPhone"))
								.setId(MyApp.getMyUser().getId()+"")
								.setShopName(in.getStringExtra("shopName")+"")
								.setPhone(in.getStringExtra("shopUserPhone"))
								.setIdType(SharedPreferencesUtils.get(act, "证件类型英文", "").toString())
								.setPushCode(et_pushcode.getText().toString().trim())
								.setPushPhone(et_pushphone.getText().toString().trim())
								.setPushStatus(MyApp.getMyUser().getPushStatus()+"")
								.setShopAddress(in.getStringExtra("shopAddress"))
								.setShopNameSimple(in.getStringExtra("shopNameSimple"))
								.setShopType(SharedPreferencesUtils.get(act, "商店类型英文", "").toString())
								.setCityCode(SharedPreferencesUtils.get(act, "code", "").toString())
								.setCode(et_pushyzm.getText().toString().trim())
								.setName(SharedPreferencesUtils.get(act, "user_id", "").toString()), null);
						conn.setOnResultListener(new OnGetResultListenerV2() {
							@Override
							public void reDraw(int code, String result) {
								if (code == 200) {
									dissWaitDialog();
									showToast("保存成功");
									try {
										// The response body is the updated user. It is copied
										// field by field into a new User, with each value cast to
										// the type its setter takes.
										Map<String, Object> valueMap = JsonUtils.getMap(result, new User());
										User user = new User()
										.setPhone((String)valueMap.get("phone"))
										.setCreatetime((String)valueMap.get("createTime"))
										.setId((Integer)valueMap.get("id"))
										.setPassword((String)valueMap.get("password"))
										.setShopName((String)valueMap.get("shopName"))
										.setShopNameSimple((String)valueMap.get("shopNameSimple"))
										.setShopAddress((String)valueMap.get("shopAddress"))
										.setContactName((String)valueMap.get("contactName"))
										.setContactPhone((String)valueMap.get("contactPhone"))
										.setPushId((Integer)valueMap.get("pushId"))
										.setPushStatus((Integer)valueMap.get("pushStatus"))
										.setUpdateId((Integer)valueMap.get("updateId"))
										.setUpdateTime((String)valueMap.get("updateTime"))
										.setStatus((Integer)valueMap.get("status"))
										.setIntegral((Double)valueMap.get("integral"))
										.setMoney((Double)valueMap.get("money"))
										.setFrom((Integer)valueMap.get("from"))
										.setCode((String)valueMap.get("code"))
										.setUserCoupon((Integer)valueMap.get("userCoupon"))
										.setName((String)valueMap.get("name"))
										.setPushCode((String)valueMap.get("pushCode"))
										.setCityCode((String)valueMap.get("cityCode"))
										.setIdType((String)valueMap.get("idType"))
										.setIdCode((String)valueMap.get("idCode"))
										.setShopType((String)valueMap.get("shopType"))
										.setCodeName((String)valueMap.get("codeName"))
										.setShen((String)valueMap.get("shen"))
										.setShi((String)valueMap.get("shi"))
										.setQu((String)valueMap.get("qu"))
										.setPushPhone((String)valueMap.get("pushPhone"));
										
										// The new user replaces the app-wide one before MsgEvent
										// 13 is posted, so subscribers that react read fresh data.
										// Then the main screen opens and this one finishes.
										MyApp.setMyUser(user);
										EventBus.getDefault().post(new MsgEvent().setMsg(13));
										Intent intent = new Intent(act, MainFragmentActivity.class);
										startActivity(intent);
										act.finish();
									} catch (JSONException e) {
										// A parse failure only closes the dialog. The success
										// toast has already shown and the screen stays open.
										dissWaitDialog();
										e.printStackTrace();
									}
								} else {
									dissWaitDialog();
									showToast(result);
								}
							}
						});
						}
					});		
					remindDialog.show();
				}
			}
		});
		// Fill the fields from the current user. Any non-empty value makes its field read-only,
		// and lockTypeIfFilled also hides the save button.
		lockTypeIfFilled(MyApp.getMyUser().getShopType(),tv_shopstyle);
		// The ID type field is filled from codeName, the readable name, not from idType.
		lockTypeIfFilled(MyApp.getMyUser().getCodeName(),tv_idstyle);
		lockIfFilled(MyApp.getMyUser().getIdCode(),et_pushidcode);
		lockIfFilled(MyApp.getMyUser().getPushCode(),et_pushcode);
		lockIfFilled(MyApp.getMyUser().getPushPhone(),et_pushphone);
		// The three parts are joined with nulls read as empty: shen "A", shi null and qu "C" give
		// "AC". All null gives "", which hides the summary label.
		showAreaIfFilled((MyApp.getMyUser().getShen()==null?"":MyApp.getMyUser().getShen())+(MyApp.getMyUser().getShi()==null?"":MyApp.getMyUser().getShi())+(MyApp.getMyUser().getQu()==null?"":MyApp.getMyUser().getQu()));
		// The ID code decides visibility last, so an empty ID code shows the save button again
		// even if lockTypeIfFilled hid it. A filled one also hides the SMS row.
		if(TextUtils.isEmpty(MyApp.getMyUser().getIdCode())){
			btn_pushsave.setVisibility(View.VISIBLE);
		}else{
			btn_pushsave.setVisibility(View.GONE);
			rl_push_testcode.setVisibility(View.GONE);
		}
		// This must run last, because it overrides showAreaIfFilled and turns the area pickers back on
		// when pushStatus is 0 or there is no ID code.
		canChangeArea();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Without this, the bus would keep calling into a destroyed activity.
		EventBus.getDefault().unregister(this);
		if (myTimer != null) {
			myTimer.cancel(); // the SMS countdown ends with the screen
		}
		super.onDestroy();
	}
	//填充TextView，有值时设为只读并隐藏保存按钮
	private void lockTypeIfFilled(String msg,TextView view){
		// setText runs even for an empty or null value, so the field is always reset. A
		// NullPointerException from any step is swallowed, which can leave the view half styled.
		try {
			view.setText(msg);
			if(!TextUtils.isEmpty(msg)){
				view.setFocusable(false);
				// A white background plus a null key listener make the field look and act
				// read-only.
				view.setBackgroundColor(act.getResources().getColor(R.color.white));
				view.setText(msg);
				view.setTextColor(Color.BLACK);
				view.setKeyListener(null);
				btn_pushsave.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			
		}
	}
	/**
	 * A non-empty area swaps the three disabled pickers for one summary label. An empty area only
	 * hides the label, leaving the pickers as they are.
	 */
	private void showAreaIfFilled(String msg){
		try {
			if(TextUtils.isEmpty(msg)){
				tv_showsheng.setVisibility(View.GONE);
			}else{
				tv_sheng.setVisibility(View.GONE);
				tv_shi.setVisibility(View.GONE);
				tv_qu.setVisibility(View.GONE);
				tv_sheng.setEnabled(false);
				tv_shi.setEnabled(false);
				tv_qu.setEnabled(false);
				tv_showsheng.setVisibility(View.VISIBLE);
				tv_showsheng.setText(msg);
			}
		} catch (NullPointerException e) {
			
		}
	}
	/**
	 * pushStatus 0 or an empty ID code reopens the pickers and hides the summary, even when an
	 * area is already stored.
	 */
	private void canChangeArea(){
		if(MyApp.getMyUser().getPushStatus()==0||TextUtils.isEmpty(MyApp.getMyUser().getIdCode())){
			tv_sheng.setVisibility(View.VISIBLE);
			tv_shi.setVisibility(View.VISIBLE);
			tv_qu.setVisibility(View.VISIBLE);
			tv_sheng.setEnabled(true);
			tv_shi.setEnabled(true);
			tv_qu.setEnabled(true);
			tv_showsheng.setVisibility(View.GONE);
		}
	}
	/**
	 * Same locking as lockTypeIfFilled but for edit fields, and it leaves the save button alone.
	 */
	private void lockIfFilled(String msg,EditText view){
		try {
			view.setText(msg);
			if(!TextUtils.isEmpty(msg)){
				view.setFocusable(false);
				view.setBackgroundColor(act.getResources().getColor(R.color.white));
				view.setText(msg);
				view.setTextColor(Color.BLACK);
				view.setKeyListener(null);
			}
		} catch (NullPointerException e) {
			
		}
	}
	//弹出证件，店铺类型弹窗
	private void getShopAndIdType(final String type){
		// One request fills both lists, so it is skipped once either has entries. If a response
		// filled only one, the other dialog later opens empty without a refetch. A failed request
		// leaves both empty, so the next tap retries.
		if(ShopType.size()<=0&&IdCodeType.size()<=0){
			ShopType = new ArrayList<DataDictionaryDatas>();
			showWaitDialog();
			HTTPConnection conn = new HTTPConnection();
			conn.doPOST("/dictType/getAllType", new ShopCodeTypeRequest(), null);
			conn.setOnResultListener(new OnGetResultListenerV2() {
				@Override
				public void reDraw(int code, String result) {
					Log.i("PushTestActiity", "the getShopAndIdType result is : "+result);
					dissWaitDialog();
					if(code==200){
						try {
							// The response is an array of dictionaries, each with a dictEntry
							// array. Entries under id 2 become shop types and under id 3 ID types,
							// and other ids are dropped.
							JSONArray ja = new JSONArray(result);
							for (int i = 0; i < ja.length(); i++) {
								Map<String, Object> map = JsonUtils.getMap(ja.get(i).toString(), new DataDictionaryResult());
								DataDictionaryResult dictionary = new DataDictionaryResult()
										.setCode((String) map.get("code"))
										.setDictEntry((JSONArray) map.get("dictEntry"))
										.setId((Integer) map.get("id"))
										.setName((String) map.get("name"));
								for (int j = 0; j < dictionary.getDictEntry().length(); j++) {
									Map<String, Object> entryMap = JsonUtils.getMap(dictionary.getDictEntry().get(j).toString(), new DataDictionaryDatas());
									DataDictionaryDatas entry = new DataDictionaryDatas()
											.setVal((String) entryMap.get("val"))
											.setName((String) entryMap.get("name"))
											.setId((Integer) entryMap.get("id"))
											.setStatus((Integer) entryMap.get("status"));
									switch (dictionary.getId()) {
									case 2:
										ShopType.add(entry);
										break;
									case 3:
										IdCodeType.add(entry);
										break;
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after a JSONException too, showing whatever was parsed before it.
						showDialog(type);
					}else{
						showToast(result);
					}
				}
			});
		}else{
			showDialog(type);
		}
	}
    //获取城市信息
    public void getCityData() {
    	// Each call replaces all three lists, so an area tap always rebuilds the tree from a fresh
    	// /city/queryCity response.
    	spmlist = new ArrayList<SelProviceModel>();
    	scmlist = new ArrayList<SelCityModel>();
    	sqmlist = new ArrayList<SelQuModel>();
    	HTTPConnection conn = new HTTPConnection();
		conn.doPOST("/city/queryCity", new ShopCodeTypeRequest(), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			@SuppressLint("NewApi")
			@Override
			public void reDraw(int code, String result) {
				Gson gson = new Gson();
				if(code==200){
					try {
						  // Gson reads the body as plain objects. Each element is turned back into
						  // JSON text for JsonUtils.getMap, on three levels: province, city,
						  // district.
						  List<Object> provinceList = new Gson().fromJson(result, new TypeToken<List<Object>>() {}.getType());
						  for (int i = 0; i < provinceList.size(); i++) {
							 SelProviceModel sp = new SelProviceModel();
							 String pjsData = gson.toJson(provinceList.get(i));
							 Map<String, Object> pvalueMap = JsonUtils.getMap(pjsData, new SelProviceModel());
							 sp.setCity((JSONArray) pvalueMap.get("city"))
							 .setCode((String) pvalueMap.get("code"))
							 .setName(((String) pvalueMap.get("name")).trim()); 
							 List<Object> citylist = new Gson().fromJson(sp.getCity().toString(), new TypeToken<List<Object>>() {}.getType());
							 // Reassigned per province so each province gets its own city list.
							 // After the loop the fields hold only the last province's cities and
							 // that last city's districts.
							 scmlist = new ArrayList<SelCityModel>();
							for (int j = 0; j < citylist.size(); j++) {  
							 	String cjsData = gson.toJson(citylist.get(j));
							 	SelCityModel sc = new SelCityModel();
							 	Map<String, Object> cvalueMap = JsonUtils.getMap(cjsData, new SelCityModel());
							 	sc.setCode((String) cvalueMap.get("code"))
							 	.setName((String) cvalueMap.get("name"))
							 	.setQu((JSONArray) cvalueMap.get("qu")); 
							 	List<Object> qulist = new Gson().fromJson(sc.getQu().toString(), new TypeToken<List<Object>>() {}.getType());
							 	sqmlist = new ArrayList<SelQuModel>();
							 	if(qulist.size()>0){
							 		for (int k = 0; k < qulist.size(); k++) {
							 			SelQuModel sq = new SelQuModel();
							 			String qjsData = gson.toJson(qulist.get(k));
							 			Map<String, Object> qvalueMap = JsonUtils.getMap(qjsData, new SelQuModel());
							 			sq.setCode((String) qvalueMap.get("code"))
							 			.setName(((String) qvalueMap.get("name")).trim());	
							 			sqmlist.add(sq);
							 		}
							 		sc.setQuList(sqmlist);
							 		scmlist.add(sc);
							 	} else {
							 		// A city with no districts gets one placeholder with an empty
							 		// name and the city's own code. For example, city code X
							 		// yields district ("", X), so the picker always has an entry.
							 		List<SelQuModel> emptyQuList = new ArrayList<SelQuModel>();
							 		emptyQuList.add(new SelQuModel().setName("").setCode(sc.getCode()));
							 		sc.setQuList(emptyQuList);
							 		scmlist.add(sc);
							 	}
							}
							sp.setCityList(scmlist);
							spmlist.add(sp);
						 }
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Also runs after a partial parse, with the provinces built so far.
					showCityDialog(spmlist);
				}else{
					showToast(result);
				}
			}
		});
    }
    
  //弹出选择框
	private void showDialog(String type) {
		// Any other type string leaves typeDialog as it was and builds nothing.
		if (type.equals("shoptype")) {
			typeDialog = new SelTypeDialog(act, rl_parent, type, ShopType);
		} else if (type.equals("idcodetype")) {
			typeDialog = new SelTypeDialog(act, rl_parent, type, IdCodeType);
		}
	}
	
	private void showCityDialog(List<SelProviceModel> list) {
		// Built with the application context, not the activity.
		cityDialog = new SelCityDialog(getApplicationContext(), rl_parent, list);
	}
	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and may touch views.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by the timer task when time reaches 0. Because it is queued after that tick's
			// TimeFresh, the "get code" label is the final one shown.
			case 1://倒计时结束
				btn_pushyzm.setEnabled(true);
	            btn_pushyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
	            btn_pushyzm.setText(R.string.get_validation);
	            btn_pushyzm.setTextColor(Color.WHITE);
				if (myTimer != null) {
					myTimer.cancel();//关闭定时器
				}
				break;
			default:
				break;
			}
		}
	};
	  //每1秒逻辑
		private int getTime() {
			// Clamped at zero: 60 goes to 59 and onward, and once at 0 it stays 0.
			if (PushTestActivity.time > 0) {
				PushTestActivity.time--;
			}
			return PushTestActivity.time;
		}
		public void h7_onclick(View v) {
			// Only finishes the activity; onDestroy does the cleanup.
			act.finish();
		}
		/**
		 * Posted to myHandler by each timer tick so the label changes on the UI thread, showing
		 * the seconds left followed by the last_time string.
		 */
		class TimeFresh implements Runnable {
			public void run() {//刷新UI
				btn_pushyzm.setText(time + getString(R.string.last_time));
			}
		}
		
		//定时器
		private void FreshTime() {
			// Reset to 60 on each successful send, overwriting any countdown still running.
			time = 60;
			btn_pushyzm.setEnabled(false);
            btn_pushyzm.setBackgroundResource(R.drawable.btn2_agin_not);
            btn_pushyzm.setText("获取验证码");
            btn_pushyzm.setTextColor(Color.GRAY);
			myTimer = new Timer();
			TimeFresh tf = new TimeFresh();
			// Called directly, not scheduled, so "60" shows at once before the first tick.
			tf.run();
			// The first tick comes after 1 ms, then one every 1000 ms. Tick 1 takes 60 to 59, and
			// tick 60, about 59 s later, reaches 0 and sends message 1, which cancels the timer.
			myTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					int i = getTime();
					myHandler.post(new TimeFresh());
					if (i == 0) {
						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);
					}
				}
			}, 1, 1000);
		}
		/**
		 * 地区选择监听
		 * */
		@Override
		public void onClick(View v) {
			// Each tap on any of the three pickers fetches the whole city tree again before the
			// dialog shows.
			getCityData();
		}
}
