/*
 * Lets the user rate an order by star level and pick preset evaluation items, or view an existing
 * evaluation read-only. initview wires the views and calls getEva, which asks the server for this
 * order's evaluation. On 200 or 201 it chains to getdata, which loads the evaluation dictionary;
 * initData then sorts it by star level and either shows the stored evaluation (setEva) or starts a
 * new one at level 1. Each item view keeps its selection as the plain tag "true"/"false" and its
 * dictionary id under tag_second. The current star level lives in shared preferences under
 * "ratingnum", which addEva reads back when submitting.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import io.dcloud.H53CF7286.Model.EvaModel;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.DataDictionaryDatas;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.DataDictionaryResult;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.ShopCodeTypeRequest;
import io.dcloud.H53CF7286.Model.Interface.Order.OrderAddEvaRequest;
import io.dcloud.H53CF7286.Model.Interface.SelEvaRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

//我要评价
@SuppressLint("ResourceAsColor")
public class UserRateActivity extends BaseActivity implements View.OnClickListener{ 
	 private RatingBar ratingBar;
	 /**
	  * tv_rate1 to tv_rate6 show the items of one star level, con_tv1 the level caption,
	  * tv_add_eva is the submit button and tv_tittle the header text.
	  */
	 TextView tv_rate1,tv_rate2,tv_rate3,tv_rate4,tv_rate5,tv_rate6,con_tv1,tv_add_eva,tv_tittle;
     EditText et_ramark;
 	 /**
 	  * All entries of dictionary 4, replaced in the getdata callback before initData runs.
 	  */
 	 List<DataDictionaryDatas> MyRateType;
 	 /**
 	  * RatingType1 to RatingType5 hold the items for one to five stars, rebuilt by initData.
 	  */
 	 private List<DataDictionaryDatas> RatingType1;
 	 private List<DataDictionaryDatas> RatingType2;
 	 private List<DataDictionaryDatas> RatingType3;
 	 private List<DataDictionaryDatas> RatingType4;
 	 private List<DataDictionaryDatas> RatingType5;
 	 
 	 /**
 	  * Comma-terminated list of chosen ids built by appendIfSelected, e.g. ids 12 and 15 give
 	  * "12,15,".
 	  */
 	 String selectedIds = "";
 	 protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		// Android requires window features to be requested before setContentView adds content.
 		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		setContentView(R.layout.layout_rate);
 		this.initview();
 		
 	}
 	
 	//设置评价条目的文字和标记
 	private void setRatingTv(List<DataDictionaryDatas> Rating) {
 		// Rating must hold at least six entries, or get throws. Each view gets its dictionary id
 		// under tag_second and is marked unselected with the plain tag "false", and looks it.
 		for (TextView tv : new TextView[]{tv_rate1, tv_rate2, tv_rate3, tv_rate4, tv_rate5, tv_rate6}) {
 			tv.setBackgroundResource(R.drawable.layout_order_bg2);
 			tv.setTextColor(0xFFABABAB);
 		}
 		// Entry i fills tv_rate(i+1); entries past the sixth are not shown.
 		tv_rate1.setText(Rating.get(0).getName());
 		tv_rate1.setTag(R.id.tag_second, ""+Rating.get(0).getId());
 		tv_rate1.setTag("false");
 		tv_rate2.setText(Rating.get(1).getName());
 		tv_rate2.setTag(R.id.tag_second, ""+Rating.get(1).getId());
 		tv_rate2.setTag("false");
 		tv_rate3.setText(Rating.get(2).getName());
 		tv_rate3.setTag(R.id.tag_second, ""+Rating.get(2).getId());
 		tv_rate3.setTag("false");
 		tv_rate4.setText(Rating.get(3).getName());
 		tv_rate4.setTag(R.id.tag_second, ""+Rating.get(3).getId());
 		tv_rate4.setTag("false");
 		tv_rate5.setText(Rating.get(4).getName());
 		tv_rate5.setTag(R.id.tag_second, ""+Rating.get(4).getId());
 		tv_rate5.setTag("false");
 		tv_rate6.setText(Rating.get(5).getName());
 		tv_rate6.setTag(R.id.tag_second, ""+Rating.get(5).getId());
 		tv_rate6.setTag("false");
 	}
   /**
    * Set only when selectEvaluation returns 200; initData uses it to choose between view-only and
    * new-evaluation mode.
    */
   EvaModel myeva;
   public void initview()
   {
	   tv_add_eva = (TextView) this.findViewById(R.id.tv_add_eva);
	   tv_add_eva.setOnClickListener(new View.OnClickListener() {
        //新增评价按钮
		@Override
		public void onClick(View v) {
			addEva();
		}
	   });
	   con_tv1 = (TextView) this.findViewById(R.id.con_tv1);
	   et_ramark = (EditText) this.findViewById(R.id.et_rate_ramark);
	   tv_tittle = (TextView) this.findViewById(R.id.h6_textview_title);
	   tv_rate1= (TextView) this.findViewById(R.id.tv_rate1);
	   // Item clicks go to this activity's onClick, which toggles the selection tag.
	   tv_rate1.setOnClickListener(this);
	   tv_rate2= (TextView) this.findViewById(R.id.tv_rate2);
	   tv_rate2.setOnClickListener(this);
	   tv_rate3= (TextView) this.findViewById(R.id.tv_rate3);
	   tv_rate3.setOnClickListener(this);
	   tv_rate4= (TextView) this.findViewById(R.id.tv_rate4);
	   tv_rate4.setOnClickListener(this);
	   tv_rate5= (TextView) this.findViewById(R.id.tv_rate5);
	   tv_rate5.setOnClickListener(this);
	   tv_rate6= (TextView) this.findViewById(R.id.tv_rate6);
	   tv_rate6.setOnClickListener(this);
	   //星级评分按钮
	   ratingBar =(RatingBar) this.findViewById(R.id.room_ratingbar);
	   // Whole-star steps, so casting the rating to int below loses nothing.
	   ratingBar.setStepSize(1);
       getEva();
	   
	   //点击星级发生变化，得到Rating的值
	   ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
		public void onRatingChanged(RatingBar ratingBar,
				float rating, boolean fromUser) {
			// E.g. three stars gives level 3, loads RatingType3 into the six views and stores 3
			// under ratingnum.
			int level = (int) rating;
			// addEva reads this value as the submitted level.
			SharedPreferencesUtils.put(act, "ratingnum", level);
			//根据星级不同切换评价内容
			if (level ==1) {
				setRatingTv(RatingType1);
                con_tv1.setText(R.string.rate1);
               
			}
			if (level ==2) {
				setRatingTv(RatingType2);
                con_tv1.setText(R.string.rate2);
			    
			}
			if (level ==3) {
				setRatingTv(RatingType3);
                con_tv1.setText(R.string.rate3);
			}
			if (level ==4) {
				setRatingTv(RatingType4);
                con_tv1.setText(R.string.rate4);
			}
			if (level ==5) {
				setRatingTv(RatingType5);
                con_tv1.setText(R.string.rate4);
			}
		}
	});
   }
   //判断Tag变化选择评价内容条目。
   public void appendIfSelected(TextView tv) {
	   // Only views tagged "true" contribute; the id comes from tag_second, written by
	   // setRatingTv.
	   if(tv.getTag().toString().trim().equals("true")){
	        	selectedIds += tv.getTag(R.id.tag_second).toString().trim()+",";
	   }
   }
   //整理数据，根据不同的星级分类评价条目
   public void initData()
   {
	   
	   // Fresh lists on each call, so a repeated load does not duplicate items.
	   RatingType1 = new ArrayList<DataDictionaryDatas>();
	   RatingType2 = new ArrayList<DataDictionaryDatas>();
	   RatingType3 = new ArrayList<DataDictionaryDatas>();
	   RatingType4 = new ArrayList<DataDictionaryDatas>();
	   RatingType5 = new ArrayList<DataDictionaryDatas>();
	   for(int i=0;i<MyRateType.size();i++)
	   {
		   // Each entry goes into at most one bucket; a val other than START_1 to START_5 is
		   // dropped.
		   if(MyRateType.get(i).getVal().equals("START_1")){
			   RatingType1.add(MyRateType.get(i));
		   }
		   if(MyRateType.get(i).getVal().equals("START_2")){
			   RatingType2.add(MyRateType.get(i));
		   }
		   if(MyRateType.get(i).getVal().equals("START_3")){
			   RatingType3.add(MyRateType.get(i));
		   }
		   if(MyRateType.get(i).getVal().equals("START_4")){
			   RatingType4.add(MyRateType.get(i));
		   }
		   if(MyRateType.get(i).getVal().equals("START_5")){
			   RatingType5.add(MyRateType.get(i));
		   }
	   }
	   // myeva stays null on the 201 path, so null here means the order has no evaluation yet.
	   if(myeva!=null)
	   { 
		   setEva();
	   }
	   else {
		   setRatingTv(RatingType1);
		   con_tv1.setText(R.string.rate1);
		   // Stores level 1 so a submit without touching the stars sends level 1.
		   SharedPreferencesUtils.put(act, "ratingnum", 1);
		   tv_add_eva.setVisibility(View.VISIBLE);
		   tv_tittle.setText("新增评价");
		  
	   }
   }
   //网络提交评价信息
   public void addEva()
   {
	   // Rebuilt from the tags on every submit so earlier attempts do not accumulate.
	   selectedIds = "";
	   appendIfSelected(tv_rate1);
	   appendIfSelected(tv_rate2);
	   appendIfSelected(tv_rate3);
	   appendIfSelected(tv_rate4);
	   appendIfSelected(tv_rate5);
	   appendIfSelected(tv_rate6);
	   if(!selectedIds.equals("")){
		   // Drops the trailing comma: "12,15," becomes "12,15".
		   String chooseIds = selectedIds.substring(0, selectedIds.lastIndexOf(","));
		   HTTPConnection conn = new HTTPConnection();
		   // Sends the chosen ids, the stored level (default 1), the order code from the intent
		   // extra and the remark text.
		   conn.doPOST("/order/addEvaluation", new OrderAddEvaRequest().setChooseIds(chooseIds).
				                                                          setLevel(""+SharedPreferencesUtils.get(act, "ratingnum", 1)).
				                                                          setOrderCode(getIntent().getStringExtra("orderCode")).
				                                                          setRemark(et_ramark.getText().toString()==null ? "" : et_ramark.getText().toString()), null);
		   conn.setOnResultListener(new OnGetResultListenerV2() {
			
			
			@Override
			public void reDraw(int code, String result) {
				// On success the screen closes; otherwise the server's result text is shown.
				if(code==200){
					ToastUtil.showToast(act,"评价成功");
					act.finish();
				}
				else{ToastUtil.showToast(act,result);}
			}
		});
	   }
	   else
	   {
		   ToastUtil.showToast(act,"请选择评价条目");
	   }
	   
   }
   //获取数据字典
   public void getdata()
   {
	    // Replaced at once by an empty list; the filled list is assigned only in the callback.
	    MyRateType = new ArrayList<DataDictionaryDatas>();
        List<DataDictionaryDatas> RateType = new ArrayList<DataDictionaryDatas>();
        HTTPConnection conn = new HTTPConnection();
    	conn.doPOST("/dictType/getAllType",new ShopCodeTypeRequest(), null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
			
			
			@Override
			public void reDraw(int code, String result) {
				if(code==200){
					JSONArray ja;
					try {
						ja = new JSONArray(result);
					
					for(int i = 0 ; i < ja.length() ; i ++){
						// Each array element is one dictionary with its own entry array.
						Map<String, Object> map = JsonUtils.getMap(ja.get(i).toString(), new DataDictionaryResult());
						DataDictionaryResult dictionary = new DataDictionaryResult()
						.setCode((String) map.get("code"))
						.setDictEntry((JSONArray) map.get("dictEntry"))
						.setId((Integer) map.get("id"))
						.setName((String) map.get("name"));
						for(int j = 0 ; j < dictionary.getDictEntry().length() ; j++){
					    Map<String, Object> entryMap = JsonUtils.getMap(dictionary.getDictEntry().get(j).toString(), new DataDictionaryDatas());
					    DataDictionaryDatas entry = new DataDictionaryDatas()
					    .setVal((String) entryMap.get("val"))
					    .setName((String) entryMap.get("name"))
					    .setId((Integer) entryMap.get("id"))
					    .setStatus((Integer) entryMap.get("status"));
					    // Only entries of dictionary id 4 are kept; entries of other dictionaries
					    // are discarded.
					    switch (dictionary.getId())
						{
						case 4://评价数据字典
							RateType.add(entry);
							break;

						default:
							break;
						}
					
					}}
					// Runs only after the whole array parsed; a JSONException skips initData,
					// leaving the item views unfilled.
					MyRateType=RateType;
					initData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else{
					showToast(result);
				}
			}
		});
   }
   
   //获取我的评价内容，没有评价则提交评价
   public void getEva()
   {
	   HTTPConnection conn = new HTTPConnection();
	   // Same intent extra "orderCode" that addEva submits.
	   conn.doPOST("/order/selectEvaluation",new SelEvaRequest().setOrderCode(getIntent().getStringExtra("orderCode")), null);
	   // Each result branch below dismisses this dialog, including a 200 whose parsing fails.
	   showWaitDialog();
	   conn.setOnResultListener(new OnGetResultListenerV2() {
		
		
		@Override
		public void reDraw(int code, String result) {
			if(code==200){
				myeva = new EvaModel();
				try {
					JSONArray ja = new JSONArray(result);
			        // Only the first element of the returned array is used.
			        Map<String, Object> valueMap = JsonUtils.getMap(ja.get(0).toString(), new EvaModel());
					
			        EvaModel eva =  new EvaModel()
			                  .setChooseIds((String) valueMap.get("chooseIds"))
			                  .setCreateTime((String) valueMap.get("createTime"))
			                  .setDriverPhone((String) valueMap.get("driverPhone"))   
			                  .setId((Integer) valueMap.get("id"))
			                  .setLevel((Integer) valueMap.get("level"))
			                  .setOrderCode((String) valueMap.get("orderCode"))
			                  .setRemark((String) valueMap.get("remark"))
			                  .setStatus((Integer) valueMap.get("status"))
			                  .setUpdateTime((String) valueMap.get("updateTime"));
					
					myeva = eva;
					// Chained here so myeva is known before initData decides between setEva and
					// new mode.
					getdata();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				dissWaitDialog();
			}
			else if(code==201)
			{
				//没有数据，则提交评价
				getdata();
				dissWaitDialog();
			}
			else{
				dissWaitDialog();
				showToast(result);
			}
		}
	   });
   }
   
   //有评价的话，则查看，关闭修改。
   private void setEva()
   {
	   // Hides submit and disables every input, making the view read-only.
	   tv_add_eva.setVisibility(View.GONE);
	   tv_tittle.setText("已评价");
	   ratingBar.setEnabled(false);
	   tv_rate1.setEnabled(false);
	   tv_rate2.setEnabled(false);
	   tv_rate3.setEnabled(false);
	   tv_rate4.setEnabled(false);
	   tv_rate5.setEnabled(false);
	   tv_rate6.setEnabled(false);
	   et_ramark.setEnabled(false);
	   // If this changes the rating, the change listener also runs (with fromUser false) and
	   // stores the level under ratingnum.
	   ratingBar.setRating(myeva.getLevel());
	   //确定星级，并根据星级显示相对应的评价条目。
	   if(myeva.getLevel()==1){
			setRatingTv(RatingType1);
           con_tv1.setText(R.string.rate1);
          
		}
		if (myeva.getLevel()==2) {
			setRatingTv(RatingType2);
           con_tv1.setText(R.string.rate2);
		    
		}
		if (myeva.getLevel() ==3) {
			setRatingTv(RatingType3);
           con_tv1.setText(R.string.rate3);
		}
		if (myeva.getLevel() ==4) {
			setRatingTv(RatingType4);
           con_tv1.setText(R.string.rate4);
		}
		if (myeva.getLevel() ==5) {
			setRatingTv(RatingType5);
           con_tv1.setText(R.string.rate4);
		}
		// E.g. "12,15" splits into "12" and "15", each compared against all six views.
		String[] chosenIds = myeva.getChooseIds().toString().trim().split(",");
		for(int i = 0 ; i<chosenIds.length ; i++){
			markIfChosen(chosenIds[i],tv_rate1);
			markIfChosen(chosenIds[i],tv_rate2);
			markIfChosen(chosenIds[i],tv_rate3);
			markIfChosen(chosenIds[i],tv_rate4);
			markIfChosen(chosenIds[i],tv_rate5);
			markIfChosen(chosenIds[i],tv_rate6);
		}
		
		// A null remark shows as empty text.
		et_ramark.setText(myeva.getRemark()==null ? "" : myeva.getRemark().toString());
   }
   //设置评价状态显示
   private void markIfChosen(String id,TextView tv) {
	   
	   // A match only highlights the view; its plain tag stays "false", while the disabled views
	   // block toggling.
	   if(tv.getTag(R.id.tag_second).toString().trim().equals(id)){
		   tv.setBackgroundResource(R.drawable.layout_order_bg);
           tv.setTextColor(0xFFFF6600);
		   
	   }
}
public void h6_onclick(View view)
   {
	 // Only the left header button is handled; it closes the screen.
	 switch (view.getId())
	{
	case R.id.h6_imagebutton_left:
		act.finish();
		break;
	}
   }
   @SuppressLint("ResourceAsColor")
   public void changeText(TextView tv)
   {
	   // Tags other than "true" or "false" leave the colour unchanged.
	   if(tv.getTag().toString().trim().equals("true")){
		   tv.setTextColor(0xFFFF6600);
	   }
	   if(tv.getTag().toString().trim().equals("false")){
		   tv.setTextColor(0xFFABABAB);
	   }
   }
	@Override
	public void onClick(View v) {
		// Toggles the plain tag between "false" and "true" and swaps background and colour to
		// match; appendIfSelected later reads this tag.
		if(v.getTag().toString().trim().equals("false")){
			v.setTag("true");
			v.setBackgroundResource(R.drawable.layout_order_bg);
			changeText((TextView)v);
		}
		else if(v.getTag().toString().trim().equals("true")){
			v.setTag("false");
			v.setBackgroundResource(R.drawable.layout_order_bg2);
			changeText((TextView)v);
		}
	}
}
