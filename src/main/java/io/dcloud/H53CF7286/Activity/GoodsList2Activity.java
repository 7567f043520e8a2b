/*
 * Loads goods from the server by posting a QueryDoodsRequest to /goods/queryGoods.do and lists
 * them in glDatas. The user sets quantities through a dialog. addGoods holds the goods with a
 * non-zero quantity, and the bar totals are recomputed from it. Quantity changes come from the
 * dialog's Yes button or from a GoodsEvent on EventBus, and both go through setGoods, which
 * updates glDatas, addGoods and the totals. From the bar, the user can open the chosen-goods popup
 * or hand each chosen goods to MyApp.addGoods. When no user is set, LoginActivity opens instead.
 * The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.GoodsEvent;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Goods;
import io.dcloud.H53CF7286.Model.QueryDoodsRequest;
import io.dcloud.H53CF7286.Model.SmMsg;
import io.dcloud.H53CF7286.Net.Command.GoodsDetailCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListener;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.View.Dialog.GoodsListDialog;
import io.dcloud.H53CF7286.View.Dialog.QRDialog;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsList2Activity extends BaseActivity {

	private TextView i_sc_textview_goodprise, i_sc_textview_goodsnum;
	/**
	 * Backing list for glAdapter. It is cleared and refilled in place, so the adapter keeps the
	 * same list object.
	 */
	private List<Goods> glDatas = new ArrayList<Goods>();
	private View gl_include;
	private CommonAdapter<Goods> glAdapter;
	private ListView gl_listview;
	/**
	 * Same Goods objects as in glDatas, each coding at most once, holding only goods whose
	 * quantity is not 0.
	 */
	private List<Goods> addGoods = new ArrayList<Goods>();
	private QueryDoodsRequest myQueryDoodsRequest = new QueryDoodsRequest();
	private double totalPrise = 0.00;
	private int totalCount = 0;
	/**
	 * Quantity shown in the open dialog, shared by its plus, minus and cancel handlers.
	 */
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_list2);
		// A "brands" bundle's "bramdslist" string is the JSON QueryDoodsRequest that addDatas posts;
		// without one (started on its own) the query asks for all goods.
		Bundle bundle = getIntent().getBundleExtra("brands");
		Gson gson = new Gson();
		String msg = bundle == null ? "{}" : bundle.getString("bramdslist");
		myQueryDoodsRequest = gson.fromJson(msg, QueryDoodsRequest.class);
		initView();
		// The chosen goods' popup (GoodsListDialog) changes counts through GoodsEvent.
		EventBus.getDefault().register(act);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化按钮
	 */
	private void initView() {
		i_sc_textview_goodprise = (TextView) findViewById(R.id.i_sc_textview_goodprise);
		i_sc_textview_goodsnum = (TextView) findViewById(R.id.i_sc_textview_goodsnum);
		gl_include = findViewById(R.id.gl2_include);
		Button i_sc_button_jrscj = (Button)findViewById(R.id.i_sc_button_jrscj);
		// The add-to-collection button is hidden on this screen.
		i_sc_button_jrscj.setVisibility(View.GONE);
		gl_listview = (ListView) findViewById(R.id.gl2_listview);
		initListview();
		// initListview runs first because the result handler calls notifyDataSetChanged on
		// glAdapter.
		addDatas(true);

		gl_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Goods goods = (Goods) parent.getItemAtPosition(position);
				GoodsDetailCommand.open(act, goods.getGoodsCoding());
			}
		});
	}

	private void initListview() {
		glAdapter = new CommonAdapter<Goods>(act, glDatas,
				R.layout.item_goods3) {

			@Override
			public void convert(ViewHolder helper, final Goods item) {
				helper.setText(R.id.ig3_textview_goodsname, item.getGoodsName());
				helper.setText(R.id.ig3_textview_prise, act.getResources()
						.getString(R.string.rmb)
						+ item.getGoodsPrice());
				helper.setText(R.id.ig3_textview_num, item.getNum() + "");
				helper.setText(R.id.ig3_textview_preferential,
						item.getGoodsStandard());
				if (item.getGoodsRepertory() != null) {
					// Shows the stock when the server sends it. Otherwise it shows a fixed 9999.
					helper.setText(R.id.ig3_textview_oprise,
							"库存：" + item.getGoodsRepertory());
				} else {
					helper.setText(R.id.ig3_textview_oprise, "库存：9999");
				}			

				// Tapping the quantity opens setDialog for this row.
				helper.setOnClickedListener(R.id.ig3_textview_num,
						new View.OnClickListener() {

							public void onClick(View v) {
								setDialog(item);
							}
						});

				helper.setImageByUrl(act, item.getGoodsAcronymImg(),
						R.id.ig3_image_goods, gl_listview);
			}
		};
		gl_listview.setAdapter(glAdapter);
	}

	private void refreshListView() {
		if (glAdapter == null) {
			initListview();
		} else {
			glAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取listView填充数据
	 */
	private void addDatas(Boolean refresh) {
		if (glDatas == null) {
			glDatas = new ArrayList<Goods>();
			initListview();
		}
		// When refresh is true the old rows are dropped before the request, so the results replace
		// them. When false, the results are appended.
		if (refresh) {
			glDatas.clear();
		}
		showWaitDialog();
		HTTPConnection conn = new HTTPConnection();
		conn.doPost("/goods/queryGoods.do", myQueryDoodsRequest, null);
		conn.setOnResultListener(new OnGetResultListener() {
			
			@Override
			public void reDraw(String result) {
				Log.i("GoodsListActivity", result);
				Gson gson = new Gson();
				// The wait dialog is closed and the list redrawn before parsing, so a cleared list
				// already shows empty if the reply fails.
				dissWaitDialog();
				refreshListView();
				SmMsg smMsg = gson.fromJson(result,
						new TypeToken<SmMsg>() {
						}.getType());

				try {
					if (smMsg.isSuccess() && smMsg.getResult() != null) {
						for (int i = 0; i < smMsg.getResult().size(); i++) {
							// Each result element is turned back into a string and parsed again as
							// a Goods.
							Goods g = new Gson().fromJson(smMsg.getResult()
									.get(i).toString(),
									new TypeToken<Goods>() {
									}.getType());
							glDatas.add(g);
						}
						refreshListView();

					} else {
						// On failure or an empty result, the server's message is shown as a toast.
						showToast(smMsg.getMessage());
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
					refreshListView(); // the goods read before the bad one
				}
			}
		});

	}

	/**
	 * 替换填充数据
	 */
	private void changeDatas(List<Goods> data) {
		// An empty replacement triggers a full reload. Otherwise glDatas is refilled with the same
		// Goods objects from data.
		if (data.size() == 0) {
			addDatas(true);
		} else {
			glDatas.clear();
			copyDatas(data, glDatas);
		}

	}

	private void copyDatas(List<Goods> source, List<Goods> target) {
		Iterator<Goods> itr = source.iterator();
		while (itr.hasNext()) {
			target.add(itr.next());
		}
	}

	/**
	 * Header handler: the left button closes the screen, the middle area opens SearchActivity, and
	 * the right button opens QRDialog.
	 */
	public void h4_onclick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.h4_imagebutton_letf:
			finish();
			break;
		case R.id.h4_rl:
			intent = new Intent(act, SearchActivity.class);
			act.startActivity(intent);
			break;
		case R.id.h4_imagebutton_right:
			QRDialog.showDialog(act);
			break;
		}
	}

	public void i_sc_onclick(View view) {
		switch (view.getId()) {
		case R.id.i_sc_imagebutton_gwc:// 购物车
			// The popup gets the addGoods list itself.
			new GoodsListDialog(act, gl_include, addGoods);
			break;
		case R.id.i_sc_button_jrscj:		
			for (Goods goods : addGoods) {			
				MyApp.addCollection(goods, act);					
			}
			break;
		case R.id.i_sc_button_jrgwc:
			if (MyApp.getMyUser() != null) {
				for (Goods goods : addGoods) {					
					MyApp.addGoods(goods, act);
				}
				// Posted whenever a user is set, even if addGoods is empty.
				EventBus.getDefault().post(new MsgEvent().setMsg(4).setDetail("添加成功"));
			} else {
				startActivity(new Intent(act, LoginActivity.class));
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(act);
	}

	/**
	 * listView内数量按钮
	 */
	private void setGoods(String goodsCoding, int num) {
		// Example: addGoods holds A with quantity 2. setGoods(A, 5) removes A's entry and appends
		// the glDatas object for A, now 5, at the end. setGoods(A, 0) removes it and returns after
		// recomputing totals.
		for (int i = 0; i < glDatas.size(); i++) {
			if (glDatas.get(i).getGoodsCoding().equals(goodsCoding)) {
				glDatas.get(i).setNum(num);
				for (int j = 0; j < addGoods.size(); j++) {
					if (glDatas.get(i).getGoodsCoding()
							.equals(addGoods.get(j).getGoodsCoding())) {
						addGoods.remove(j);
						if (num == 0) {
							totalGoods();
							// This return also leaves the outer loop, so only the first matching
							// glDatas entry is handled when num is 0.
							return;
						}
					}
				}
				if (num != 0)
					addGoods.add(glDatas.get(i));
				totalGoods();
			}
		}
	}

	public void onEventMainThread(GoodsEvent event) {
		// The event's coding is turned into a String with String.valueOf so it can be matched
		// against getGoodsCoding.
		setGoods(String.valueOf(event.getGoodsCoding()), event.getGoodsNum());
		refreshListView();
	}

	/***
	 * 统计物品价值
	 */
	private void totalGoods() {
		// Totals are rebuilt from zero on each call. For example, subtotals 3.5 and 2 with
		// quantities 1 and 2 give a price of 5.5 and "当前共3件".
		totalPrise = 0;
		totalCount = 0;
		for (int i = 0; i < addGoods.size(); i++) {
			totalPrise = MoneyUtils.addMoney(totalPrise,
					MoneyUtils.getSubtotal(addGoods.get(i)));
			totalCount += addGoods.get(i).getNum();
		}
		i_sc_textview_goodprise.setText(act.getResources().getString(
				R.string.rmb)
				+ totalPrise);
		i_sc_textview_goodsnum.setText("当前共" + totalCount + "件");
	}

	/**
	 * dialog数量修改
	 * 
	 * @param good
	 *            要修改数量的商品
	 */
	public void setDialog(final Goods good) {
		// The dialog always starts at 1, not at the goods' current quantity.
		num = 1;
		final View myView = LayoutInflater.from(act).inflate(
				R.layout.dialog_imput, null);
		final AlertDialog quantityDialog = new AlertDialog.Builder(act).create();
		quantityDialog.setView(myView);
		ImageButton di_imagebutton_delnum = (ImageButton) myView
				.findViewById(R.id.di_imagebutton_delnum);
		ImageButton di_imagebutton_addnum = (ImageButton) myView
				.findViewById(R.id.di_imagebutton_addnum);
		Button di_button_no = (Button) myView.findViewById(R.id.di_button_no);
		Button di_button_yes = (Button) myView
				.findViewById(R.id.di_button_yes);
		final EditText di_textview_goodsnum = (EditText) myView
				.findViewById(R.id.di_textview_goodsnum);
		// 初始化editText
		di_textview_goodsnum.setText(num + "");
		// The goods quantity is set to 1 as soon as the dialog opens. The +/- buttons then write
		// straight onto good; Cancel (or Back) puts its quantity back, and only Yes calls setGoods.
		final int oldNum = good.getNum();
		good.setNum(num);
		di_imagebutton_addnum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				num += 1;
				di_textview_goodsnum.setText(num + "");
				good.setNum(num);
			}
		});
		di_imagebutton_delnum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (num > 1) {
					num -= 1;
					di_textview_goodsnum.setText(num + "");
					good.setNum(num);
				}
			}
		});
		di_button_no.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				quantityDialog.cancel();
				// Resets the counter. The cancel listener below restores the old quantity.
				num = 1;
			}
		});
		quantityDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				good.setNum(oldNum);
			}
		});
		di_button_yes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// A typed 0 goes to setGoods and removes the goods from addGoods. Text that is
					// not a number sends quantity 1 instead.
					good.setNum(Integer.valueOf(di_textview_goodsnum.getText()
							.toString().trim()));
					setGoods(good.getGoodsCoding(), Integer.valueOf(di_textview_goodsnum.getText()
						.toString().trim()));
				} catch (NumberFormatException e) {
					setGoods(good.getGoodsCoding(), 1);
				}			
				refreshListView();
				// dismiss, unlike cancel, does not fire the cancel listener, so the confirmed
				// quantity is kept.
				quantityDialog.dismiss();
			}
		});
		quantityDialog.show();
	}
}
