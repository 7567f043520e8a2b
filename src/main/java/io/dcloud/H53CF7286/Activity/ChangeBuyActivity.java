/*
 * Shows goods that can be taken in exchange for an order. getChangeData posts the user id to
 * /goods/tradeGoods, loads the header image and builds goodslist. initListview then seeds each
 * item's quantity and the running total from intent extras and binds the list. Each row's plus and
 * minus buttons change that item's number and allcount, capped by the "change_num" extra, and
 * refresh the price and count labels. addChangeCar turns the selected items into a JSON object of
 * id to quantity, posts it to /orderCart/addTradeGoods and, on success, refreshes the cart and
 * closes.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Interface.AddChangeGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.ChangeGoodsResult;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.ShowChangeGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.TurnImgResult;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.Utils.PicassoUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ChangeBuyActivity extends BaseActivity {

	private ListView goodsListview;
	private TextView tv_count, tv_price, tv_ok;
	private ImageView iv_change;
	/**
	 * goodsnum is one scratch value shared by every row, so each click re-reads it from its own
	 * row's text before changing it. allcount is the running number of units chosen; it is seeded
	 * from the "trade_num" extra and moves by one per click.
	 */
	private int goodsnum,allcount;//加号的判断
	/**
	 * JSON text such as {"5":2,"9":1} that maps goods id to quantity, built in addChangeCar.
	 */
	String map;
	private List<GoodsNew> goodslist;
	/**
	 * Filled while the response is parsed and then assigned to goodslist, so after loading both
	 * fields refer to the same list.
	 */
	List<GoodsNew> mygoodslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changebuy);
		initView();
	}

	//初始化控件
	private void initView() {
		goodsListview = (ListView) findViewById(R.id.change_list);
		tv_count = (TextView) findViewById(R.id.change_tv_sel);
		tv_price = (TextView) findViewById(R.id.change_allprice);
		tv_ok = (TextView) findViewById(R.id.change_tv_ok);
		iv_change = (ImageView) findViewById(R.id.iv_change_buy);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//					向购物车添加换购商品
				addChangeCar();
			
			}
		});
		getChangeData();
	}
	
	//判断所有商品是否有一个不为0
	private boolean hasGoods(){
		// Returns true as soon as one item has a number above zero; an empty list gives false.
		boolean hasGoods = false;
		for (int i = 0; i < goodslist.size(); i++) {
			if ( goodslist.get(i).getNumber()>0) {
				hasGoods = true;
				break;
			}else{
				continue;
			}
		}
		
		return hasGoods; 
	}
	
	// 把之前剩余商品的件数赋值
	private void setHasGoodsNum() {
		for (int i = 0; i < goodslist.size(); i++) {
			// Each item's number comes from the intent extra keyed by its code, or 0 when no extra
			// uses that code.
			goodslist.get(i).setNumber(getIntent().getIntExtra(goodslist.get(i).getCode(), 0));
		}
	}

	private void initListview() {
		// Quantities must be set before the adapter binds rows, because convert writes each item's
		// number into its count field.
		setHasGoodsNum();
		allcount = getIntent().getIntExtra("trade_num", 0);
		
		
		CommonAdapter<GoodsNew> myAdapter = new CommonAdapter<GoodsNew>(act, goodslist, R.layout.change_listview_item) {

			@Override
			public void convert(final ViewHolder helper, final GoodsNew item) {
				helper.setImageByUrl(act, item.getLogo(),R.id.change_iv_goods,R.drawable.icon2_big_default);
				helper.setText(R.id.change_tv_goodsname,	item.getName());
				helper.setText(R.id.change_tv_price, item.getSalesPrice() + "");
				helper.setText(R.id.change_et_goodscount,item.getNumber()+"");

				goodsnum = Integer.valueOf(((TextView)helper.getView(R.id.change_et_goodscount)).getText().toString());

				helper.setOnClickedListener(R.id.change_btn_spc_del,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								goodsnum = Integer.valueOf(((TextView)helper.getView(R.id.change_et_goodscount)).getText().toString());
								// A row never goes below zero, and each removal also lowers
								// allcount by one.
								if (goodsnum != 0) {
									--goodsnum;
									allcount -=1;
									helper.setText(R.id.change_et_goodscount, goodsnum + "");
									item.setNumber(goodsnum);
									totalGoods();
									showCount();
								}
							}
						});
				helper.setOnClickedListener(R.id.change_btn_spc_add,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								goodsnum = Integer.valueOf(((TextView)helper.getView(R.id.change_et_goodscount)).getText().toString());
								// Adding is allowed only while allcount is below "change_num" (1
								// if absent). With change_num 3 and allcount 2, one more unit is
								// added, making 3, and the next tap shows the limit toast.
								if (allcount<getIntent().getIntExtra("change_num", 1)){
									++goodsnum;
									allcount +=1;
									helper.setText(R.id.change_et_goodscount,goodsnum + "");
									item.setNumber(goodsnum);								
									totalGoods();
									showCount();
								}else{
									ToastUtil.showToast(act, "订单金额不足以换购更多商品数目");
								}
								}
						});
			}
		};
		goodsListview.setAdapter(myAdapter);
		// Runs once after binding so the price and count match the seeded quantities before any
		// click.
		totalGoods();
		showCount();
	}

	//显示已经选了几个商品共多少件
	public void showCount() {
		// Sums the items' numbers instead of reading allcount, so the label follows what the rows
		// show.
		int count = 0;
		for(int i=0;i<goodslist.size();i++){
			count += goodslist.get(i).getNumber();
		}
		tv_count.setText("当前共" + count + "件");
	}

	public void getChangeData() {
		mygoodslist = new ArrayList<GoodsNew>();
		goodslist = new ArrayList<GoodsNew>();

		HTTPConnection conn= new HTTPConnection();
		conn.doPOST("/goods/tradeGoods", new ShowChangeGoodsRequest().setUserId(""+MyApp.getMyUser().getId()), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			
			@SuppressLint("NewApi")
			@Override
			public void reDraw(int code, String result) {
				if (code==200) {
					try {
						// The response is parsed with the ChangeGoodsResult shape. Its "img" part
						// becomes the header image, loaded from the base image URL plus its url.
						Map<String, Object> imgValueMap = JsonUtils.getMap(JsonUtils.getMap(result, new ChangeGoodsResult()).get("img").toString(), new TurnImgResult());						
						TurnImgResult headImg =	new TurnImgResult().setId((Integer) imgValueMap.get("id"))
								.setJump((String) imgValueMap.get("jump"))
								.setJumpType((String) imgValueMap.get("jumpType"))
								.setStatus((Integer) imgValueMap.get("status"))
								.setTitile((String) imgValueMap.get("titile"))
								.setType((String) imgValueMap.get("type"))
								.setUrl((String) imgValueMap.get("url"));
						
						PicassoUtils.loadImageViewHolder(act, MyApp.getBaseImgUrl()+headImg.getUrl(),R.drawable.icon2_small_default, iv_change);
						Map resultMap = JsonUtils.getMap(result,new ChangeGoodsResult());		
						// The "tradeGoods" value is read again as a JSON array, with one GoodsNew
						// built per element.
						JSONArray goodsArray= new JSONArray(resultMap.get("tradeGoods").toString());
							
							for (int i = 0; i < goodsArray.length(); i++) {
								Map valueMap = JsonUtils.getMap(goodsArray.getJSONObject(i), new GoodsNew());
								// salesPrice goes through toString and Double.valueOf, so an
								// integer or a decimal JSON number both parse. The server's
								// "number" fills the inventory count, which leaves the selected
								// number for setHasGoodsNum to set.
								GoodsNew goods =	new GoodsNew().setId((Integer) valueMap.get("id"))
										.setType((String) valueMap.get("type"))
										.setTypeId((Integer) valueMap.get("typeId"))
										.setName((String) valueMap.get("name"))
										.setCode((String) valueMap.get("code"))
										.setRemark((String) valueMap.get("remark"))
										.setKeyword((String) valueMap.get("keyword"))
										.setBrandId((Integer) valueMap.get("brandId"))
										.setYieldly((String) valueMap.get("yieldly"))
										.setActivityRemark((String) valueMap.get("activityRemark"))
										.setSalesSpec((String) valueMap.get("salesSpec"))
										.setSalesPrice(Double.valueOf(valueMap.get("salesPrice").toString()))
										.setNewGoods((Integer) valueMap.get("newGoods"))
										.setInventoryNumber((Integer) valueMap.get("number"))
										.setStatus((Integer) valueMap.get("status"))
										.setLogo((String) valueMap.get("logo"))
										.setDescribeImg((String) valueMap.get("describeImg"))
										.setDetailedImg((String) valueMap.get("detailedImg"))
										.setMonthNum((Integer) valueMap.get("monthNum"))
										.setStep((Integer) valueMap.get("step"));
								mygoodslist.add(goods);						
								}
								goodslist=mygoodslist;
								// The list is bound only here, after the data arrives, since
								// goodslist is empty until then.
								initListview();
					} catch (JSONException e) {
						e.printStackTrace();
					}											
				}else if(code == 0){
					showToast("网络较慢");
				}else{
					showToast(result);
				}
			}
		});
	}

	//向购物车添加换购商品
	private void addChangeCar() {
		// "updateMynum" is posted before any check, so subscribers receive it even when nothing is
		// selected or the limit is exceeded.
		EventBus.getDefault().post("updateMynum");
		if (!hasGoods()) {
			ToastUtil.showToast(act, "请选择换购商品");
		}else{
			// With change_num 3 and allcount 3 the difference is 0, so the request still goes out.
			if (getIntent().getIntExtra("change_num", 1)-allcount>=0) {// allcount already holds trade_num				
				map = "";
				for (int i = 0; i < goodslist.size(); i++) {
					if (goodslist.get(i).getNumber()>0) {
						map += "\"" +goodslist.get(i).getId() + "\"" + ":" + goodslist.get(i).getNumber() + ",";
					}
				}
				// hasGoods guarantees at least one entry, so a trailing comma exists. Cutting at
				// it turns "5":2,"9":1, into {"5":2,"9":1}.
				map = "{"+ map.substring(0, map.lastIndexOf(",")) + "}";
		
	      HTTPConnection conn = new HTTPConnection();
	      conn.doPOST("/orderCart/addTradeGoods", new AddChangeGoodsRequest()
	      .setMap(map)
	      .setUserId(""+MyApp.getMyUser().getId())      
	      ,null);
	      conn.setOnResultListener(new OnGetResultListenerV2() {
					
					@Override
					public void reDraw(int code, String result) {
						if (code==200) {
							ToastUtil.showToast(act, "添加成功");
							// The cart is refreshed for this user before the screen closes.
							ShoppingCarCommand.setMyShopingCar(MyApp.getMyUser().getId(), act, "");
							act.finish();
						}else if(code == 0){
							showToast("网络较慢");
						}else{
							showToast(result);
						}
					}
				});
			}else{
			ToastUtil.showToast(act, "超出可换购数量");
			}
			
		}
		
		
	}

	//商品总价(具体到个)
	private void totalGoods(){
		Double totalPrice = 0.0;
		for (int i = 0; i < goodslist.size(); i++) {
			if (goodslist.get(i).getNumber()>0) {		
				// Only items with a positive number are added, each through MoneyUtils.getSubtotal
				// and MoneyUtils.add. The sum is printed after the currency string in Double's
				// default text form, e.g. 12.5.
				totalPrice = MoneyUtils.add(totalPrice, MoneyUtils.getSubtotal(goodslist.get(i)));
			}
		}		
		//设置总价
		tv_price.setText(act.getResources().getString(R.string.rmb) + 
				totalPrice);		
	}

	//返回按钮
	public void myclick(View v) {
		// Closes the screen without posting the chosen quantities.
		this.finish();
	}
}
