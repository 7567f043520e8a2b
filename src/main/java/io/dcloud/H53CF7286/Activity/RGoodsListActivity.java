/*
 * Shows goods fetched by one POST in a three-column grid and keeps a selection with a bottom bar
 * showing its total price and item count. gDatas holds every fetched goods item, and addGoods
 * holds those same objects while their quantity is nonzero. A GoodsEvent updates a quantity
 * through setGoods, and totalGoods then rebuilds the bar from addGoods. Bar clicks open a dialog
 * over the selection, save each selected item to the collection, or add each to the cart once a
 * user is logged in. The EventBus registration in onCreate is paired with the unregister in
 * onDestroy.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import io.dcloud.H53CF7286.View.RecyclerView.Goods5RecyclerViewAdapter;
import io.dcloud.H53CF7286.View.RecyclerView.OnRecyclerViewItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RGoodsListActivity extends BaseActivity {


    /**
     * The adapter reads this list directly, so every change needs notifyDataSetChanged before the
     * grid shows it.
     */
    private List<Goods> gDatas = new ArrayList<>();
    /**
     * Holds references to entries of gDatas rather than copies, so a setNum on an item shows in
     * both lists.
     */
    private List<Goods> addGoods = new ArrayList<>();

    private Goods5RecyclerViewAdapter gAdapter;
    private RecyclerView argl_recyclerview_brand;
    private double totalPrice = 0;
    private int num;
    private double totalWeight = 0;

    private TextView h7_textview_title;
    private TextView i_sc_textview_goodprise;
    private TextView i_sc_textview_goodsnum;

    private View include;
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rgoods_list);

        // Without this registration, onEventMainThread never receives the quantity changes posted
        // as GoodsEvent.
        EventBus.getDefault().register(act);

        h7_textview_title = (TextView) findViewById(R.id.h7_textview_title);
        h7_textview_title.setText(R.string.more_goods);

        i_sc_textview_goodprise = (TextView) act.findViewById(R.id.i_sc_textview_goodprise);
        i_sc_textview_goodsnum = (TextView) act.findViewById(R.id.i_sc_textview_goodsnum);

        // This bottom bar is shown only while the selected count is above zero.
        include = act.findViewById(R.id.argl_include);

        Button collectButton = (Button) findViewById(R.id.i_sc_button_jrscj);
        collectButton.setVisibility(View.GONE);


        initRecyclerview();

        // Runs after initRecyclerview because the result listener calls gAdapter.
        addDatas();
    }

    private void initRecyclerview() {
        argl_recyclerview_brand = (RecyclerView) act.findViewById(R.id.argl_recyclerview_brand);
        argl_recyclerview_brand.setLayoutManager(new LinearLayoutManager(act));
        gAdapter = new Goods5RecyclerViewAdapter(act, gDatas, R.layout.item_goods);
        // This second layout manager replaces the linear one, so items are laid out in three
        // vertical columns.
        argl_recyclerview_brand.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        gAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // The position indexes gDatas, the same list the adapter draws, and the data
                // argument is not used.
                GoodsDetailCommand.open(act, gDatas.get(position).getGoodsCoding());
            }
        });
        argl_recyclerview_brand.setAdapter(gAdapter);
    }


    private void addDatas() {
        showWaitDialog();
        HTTPConnection conn = new HTTPConnection();

        // Asks for up to 130 goods from offset 0 with every filter null, and nothing loads a
        // further page.
        conn.doPost("/goods/queryGoods.do", new QueryDoodsRequest()
                .setOffset("0")
                .setLimit("130")
                .setGoodsSupplier(null)
                .setGoodsNew(null)
                .setGoodsHot(null)
                .setGoodsTypeId(null)
                .setGoodsPrice(null)
                .setGoodsName(null)
                .setGoodsCoding(null), null);

        conn.setOnResultListener(new OnGetResultListener() {
            @Override
            public void reDraw(String result) {
                Log.i("GoodsListActivity", result);
                Goods g = null;
                Gson gson = new Gson();
                // The wait dialog closes before parsing, so it is dismissed even when parsing
                // throws.
                dissWaitDialog();
                SmMsg smMsg = gson.fromJson(result, new TypeToken<SmMsg>() {
                }.getType());
                try {
                    // A failed reply or a null result leaves the grid unchanged.
                    if (smMsg.isSuccess() && smMsg.getResult() != null) {
                        for (int i = 0; i < smMsg.getResult().size(); i++) {
                            // Each result element is turned back into text with toString and
                            // parsed again as one Goods.
                            g = new Gson().fromJson(smMsg.getResult().get(i).toString(), new TypeToken<Goods>() {
                            }.getType());
                            gDatas.add(g);
                        }
                        gAdapter.notifyDataSetChanged();
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    gAdapter.notifyDataSetChanged(); // the goods read before the bad one
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration from onCreate, so events no longer reach this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(act);
    }


    /**
     * 计算选中的物品总和
     */
    private void totalGoods() {
        // Totals are rebuilt from scratch on each call: for subtotals of 5.00 and 1.00 with
        // quantities 2 and 1, the price is 6.00 and the count is 3.
        totalPrice = 0;
        totalWeight = 0;
        totalCount = 0;
        for (int i = 0; i < addGoods.size(); i++) {
            totalPrice = MoneyUtils.addMoney(totalPrice, MoneyUtils.getSubtotal(addGoods.get(i)));
            totalCount += addGoods.get(i).getNum();
        }
        if (totalCount > 0) {
            include.setVisibility(View.VISIBLE);
        } else {
            include.setVisibility(View.GONE);
        }

        // The price always shows two decimals after the currency symbol, so a total of 6 shows as
        // 6.00.
        i_sc_textview_goodprise.setText(act.getResources().getString(R.string.rmb) + new DecimalFormat("0.00").format(totalPrice));
        i_sc_textview_goodsnum.setText("当前共" + totalCount + "件");
    }


    public void onEventMainThread(GoodsEvent event) {
        // The coding is turned into a String because setGoods compares codings with equals.
        setGoods(String.valueOf(event.getGoodsCoding()), event.getGoodsNum());
        gAdapter.notifyDataSetChanged();
    }

    public void i_sc_onclick(View v) {
        switch (v.getId()) {
            case R.id.i_sc_imagebutton_gwc://购物车
                new GoodsListDialog(act, include, addGoods);
                break;
            case R.id.i_sc_button_jrscj://加入收藏夹
                for (Goods g : addGoods) {
                    MyApp.addCollection(g, act);
                }
                break;
            case R.id.i_sc_button_jrgwc://加入购物车
                if (MyApp.getMyUser() != null) {
                    for (Goods g : addGoods) {
                        MyApp.addGoods(g, act);
                    }
                    // This message event is posted only after every selected item has been passed
                    // to MyApp.addGoods.
                    EventBus.getDefault().post(new MsgEvent().setMsg(4).setDetail("添加成功"));
                } else {
                    // When no user is logged in, nothing is added and the login screen opens
                    // instead.
                    startActivity(new Intent(act, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Sets the quantity on the matching grid item and removes its old selection entry. A quantity
     * of 0 leaves it out of the selection, and a nonzero quantity appends it at the end. An
     * unknown coding changes nothing.
     */
    private void setGoods(String id, int num) {
        for (int i = 0; i < gDatas.size(); i++) {
            if (gDatas.get(i).getGoodsCoding().equals(id)) {
                gDatas.get(i).setNum(num);
                for (int j = 0; j < addGoods.size(); j++) {
                    if (gDatas.get(i).getGoodsCoding().equals(addGoods.get(j).getGoodsCoding())) {
                        addGoods.remove(j);
                        if (num == 0) {
                            totalGoods();
                            // This return leaves the whole method, so no later item in gDatas is
                            // checked.
                            return;
                        }
                    }
                }
                if (num != 0)
                    addGoods.add(gDatas.get(i));
                totalGoods();
            }
        }
    }

    public void h7_onclick(View view) {
        // Closes this screen from the title bar's click handler.
        finish();
    }
}
