/*
 * Shows the user's collection, the list returned by MyApp.getMyCollection(), in a ListView. The
 * user can tick rows, change quantities, delete ticked or single items, and pass ticked items to
 * MyApp.addGoods. Every action writes to the Goods objects in that shared list and then calls
 * refreshListAdapter, which redraws the rows from the list. onCreate must call initView before
 * initAdapter, because the adapter's image loading and setAdapter both use aco_dlistview.
 */
package io.dcloud.H53CF7286.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Goods;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏
 * 
 */
public class CollectionActivity extends BaseActivity {

	private Button aco_button_del;
	private Button aco_button_ok;
	private TextView h7_textview_title;
	private CheckBox aco_checkbox_all;
	private ListView aco_dlistview;
	/**
	 * Static, so it is shared by every instance of this screen; refreshListAdapter builds it
	 * only while it is still null.
	 */
	private static CommonAdapter<Goods> fAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collection);

		MyApp.setCollection(act);
		MyApp.getMyCollection();
		initView();
		initAdapter();
	}

	private void initView() {
		h7_textview_title = (TextView) act.findViewById(R.id.h7_textview_title);
		h7_textview_title.setText(R.string.my_collection);

		aco_checkbox_all = (CheckBox) act.findViewById(R.id.aco_checkboc_all);
		// This runs before the listener is attached on the next line, so starting checked does not
		// tick any items.
		aco_checkbox_all.setChecked(true);
		aco_checkbox_all
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Sets every item's choose flag to the new box state, then redraws once
						// for all rows.
						for (int i = 0; i < MyApp.getMyCollection().size(); i++) {
							MyApp.getMyCollection().get(i).setChoose(isChecked);
						}
						refreshListAdapter();
					}
				});

		aco_button_del = (Button) act.findViewById(R.id.aco_button_del);
		aco_button_del.setOnClickListener(new View.OnClickListener() {
			// 删除选中的收藏商品
			public void onClick(View v) {
				List<Goods> collection = MyApp.getMyCollection();
				int num = MyApp.getMyCollection().size();
				// Calls delCollection with indexes from high to low, so each removal cannot shift
				// an index still to be visited. For example, with ticked items at 1 and 3, index 3
				// goes first and index 1 stays valid.
				for (int i = num - 1; i >= 0; i--) {
					if (collection.get(i).getChoose()) {
						MyApp.delCollection(i, act);
					}
				}
				refreshListAdapter();
			}
		});

		aco_button_ok = (Button) act.findViewById(R.id.aco_button_ok);
		aco_button_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Iterator<Goods> itr;
				// When nothing is ticked, the button does nothing and posts no event.
				if (hasChosenGoods()) {
					itr = MyApp.getMyCollection().iterator();
					while (itr.hasNext()) {
						Goods goods = itr.next();
						if (goods.getChoose()) {
							MyApp.addGoods(goods, act);
						}
					}
					// One MsgEvent (msg 4, with a success text) is posted after all ticked goods
					// are passed on, not one per item.
					EventBus.getDefault().post(new MsgEvent().setMsg(4).setDetail("添加成功"));
				}

			}
		});

		aco_dlistview = (ListView) act.findViewById(R.id.aco_dlistview);
	}

	public void h7_onclick(View view) {
		finish();
	}

	private void initAdapter() {
		// The adapter wraps the list object from MyApp directly, so changes made through MyApp
		// show after notifyDataSetChanged.
		fAdapter = new CommonAdapter<Goods>(act, MyApp.getMyCollection(),
				R.layout.item_goods_4) {

			@Override
			public void convert(ViewHolder helper, final Goods item) {
				helper.setImageByUrl(act, item.getGoodsAcronymImg(),
						R.id.ig4_imageview_goods, aco_dlistview);
				helper.setText(
						R.id.ig4_text_prise,
						act.getResources().getString(R.string.rmb).toString()
								+ item.getGoodsPrice());
				helper.setText(R.id.ig4_text_goods, item.getGoodsName());
				// The combined field shows MoneyUtils.getSubtotal(item), while the price field
				// above shows the unit price.
				helper.setText(
						R.id.ig4_textview_combined,
						act.getResources().getString(R.string.rmb).toString()
								+ MoneyUtils.getSubtotal(item));
				helper.setText(R.id.ig4_textview_goodsnum, item.getNum() + "");

				helper.setOnClickedListener(R.id.ig4_imagebutton_delgoods,
						new View.OnClickListener() {

							public void onClick(View v) {
								removeGoods(item.getGoodsCoding());
								refreshListAdapter();
								// Posts the same msg 4 event as the OK button, but without the
								// detail text.
								EventBus.getDefault().post(new MsgEvent().setMsg(4));
							}
						});

				helper.setOnClickedListener(R.id.ig4_imagebutton_delnum,
						new View.OnClickListener() {

							public void onClick(View v) {
								decreaseNum(item.getGoodsCoding());
							}
						});
				helper.setOnClickedListener(R.id.ig4_imagebutton_addnum,
						new View.OnClickListener() {

							public void onClick(View v) {
								increaseNum(item.getGoodsCoding());
							}
						});

				helper.setOnCheckChange(R.id.ig4_checkbox,
						new CompoundButton.OnCheckedChangeListener() {

									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										setChosen(item.getGoodsCoding(),
												isChecked);
									}
								});

				helper.setOnChecked(R.id.ig4_checkbox,
						item.getChoose());
			}

		};
		aco_dlistview.setAdapter(fAdapter);
	}

	/**
	 * listView内删除按钮
	 */
	private void removeGoods(String id) {
		// Calls delCollection for each index whose goods coding equals id, then redraws.
		for (int i = 0; i < MyApp.getMyCollection().size(); i++) {
			if (MyApp.getMyCollection().get(i).getGoodsCoding().equals(id)) {
				MyApp.delCollection(i, act);
			}
		}
		refreshListAdapter();
	}

	/**
	 * listView内数量按钮
	 */
	private void increaseNum(String id) {
		// Adds one to the quantity of each matching item, with no upper limit.
		for (int i = 0; i < MyApp.getMyCollection().size(); i++) {
			if (MyApp.getMyCollection().get(i).getGoodsCoding().equals(id)) {
				MyApp.getMyCollection().get(i)
						.setNum(MyApp.getMyCollection().get(i).getNum() + 1);
			}
		}
		refreshListAdapter();
	}

	private void decreaseNum(String id) {
		for (int i = 0; i < MyApp.getMyCollection().size(); i++) {
			if (MyApp.getMyCollection().get(i).getGoodsCoding().equals(id)) {
				// Quantity never drops below 1. For example, 3 becomes 2 and 1 stays 1. The list
				// is still redrawn for each match.
				if (MyApp.getMyCollection().get(i).getNum() > 1) {
					MyApp.getMyCollection()
							.get(i)
							.setNum(MyApp.getMyCollection().get(i).getNum() - 1);
				}
				refreshListAdapter();
			}
		}
	}

	private void setChosen(String id, Boolean state) {
		for (int i = 0; i < MyApp.getMyCollection().size(); i++) {
			if (MyApp.getMyCollection().get(i).getGoodsCoding().equals(id)) {
				MyApp.getMyCollection().get(i).setChoose(state);
			}
		}
		refreshListAdapter();
	}

	private Boolean hasChosenGoods() {
		// Returns true at the first ticked item and false for an empty list.
		for (int i = 0; i < MyApp.getMyCollection().size(); i++) {
			if (MyApp.getMyCollection().get(i).getChoose()) {
				return true;
			}
		}
		return false;
	}

	private void refreshListAdapter() {
		// fAdapter is null only until initAdapter has run once.
		if (fAdapter == null) {
			initAdapter();
		} else {
			fAdapter.notifyDataSetChanged();
		}
	}
}
