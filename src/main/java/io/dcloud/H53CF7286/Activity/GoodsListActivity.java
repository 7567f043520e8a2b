/*
 * Shows a paged list of goods for one query type that an earlier screen passes in the intent, and
 * lets the user open a product or add it to the cart. onCreate builds the matching request and
 * starts the first page. onResume creates the adapter, or refreshes it on later resumes. getGoods
 * sends the request, and its callback appends each returned page to glDatas and bumps offset.
 * Pull-to-refresh starts again from page 1, and load-more asks for the next page. The cart button
 * opens setDialog, which keeps the chosen quantity in the shared num field and calls
 * addShoppingCar on confirm.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import io.dcloud.H53CF7286.Model.BaseModel;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.ActivityGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.BrandGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.HotGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NameGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NewGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryGoodsResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.TypeGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QueryClearListRequest;
import io.dcloud.H53CF7286.Model.Interface.SpecialGoodsRequest;
import io.dcloud.H53CF7286.Net.Command.QueryGoodsCommand;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Dialog.QRDialog;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.OnRefreshListener;
import io.dcloud.H53CF7286.View.Listview.RefreshListview;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list for one query type taken from the intent. It loads pages of pageSize items, supports
 * pull-to-refresh and load-more, and adds to the cart through a quantity dialog.
 */
public class GoodsListActivity extends BaseActivity {

    //商品列表页面

    //请求对象
    private BaseModel myRequest;

    /**
     * Shown in place of the list when a request returns no goods and none are loaded yet.
     */
    private View agl1_rl_null;//无数据提示

    private ImageView v_back;//返回顶部按钮
    private RefreshListview gl_listview;//商品listview
    /**
     * Builds each page request and parses its response; getGoods uses it for both.
     */
    private QueryGoodsCommand queryCommand;//查询商品命令类
    /**
     * Holds every page loaded so far; the adapter is built over this same list object, so clearing
     * or appending here changes the rows once the adapter is notified.
     */
    private List<GoodsNew> glDatas = new ArrayList<GoodsNew>();//商品集合数据
    private CommonAdapter<GoodsNew> glAdapter;//商品集合适配器

    /**
     * Replaced by each getGoods call, so it refers only to the latest request.
     */
    private HTTPConnection conn;

    /**
     * Starts at 0. setDialog and its buttons write the quantity here, and onLoadMore writes a list
     * position; updateBackToTop reads whichever was written last.
     */
    private int num;

    private TextView tv_search;//搜索

    /**
     * Static, so it is shared by every instance of this activity. Pull and load-more set it false
     * before a request, and each response sets it true.
     */
    protected static Boolean noRefersh = false;//请求返回后才允许点击条目

    private TextView tv_title;

    /**
     * Page number rather than an item offset: 1 asks for the first page and it grows by one per
     * non-empty page, e.g. after two pages of 6 the next request sends offset 3.
     */
    protected int offset = 1; // 偏移量

    /**
     * Items asked for per request, passed with offset to getQueryGoods.
     */
    protected final int pageSize = 6;

    /**
     * Chooses the row layout in initListview. It must be set before onResume first calls
     * refreshListView, which happens because onCreate sets it.
     */
    private int goodstype = 0; //是否是清仓商品 1 不是 2 是清仓商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_goods_list);
        queryCommand = new QueryGoodsCommand();
        initView();
        // Must run after initView, because the query_clear branch uses tv_search and tv_title.
        GetGoodsListRequest();
    }

    //初始化请求对象
    private void GetGoodsListRequest() {
        Bundle bundle = getIntent().getBundleExtra("goosd");
        String type = bundle.getString("goosd_type");
        Gson gson = new Gson();
        String msg = bundle.getString("goodslist");
        if (type.equals("query_brand")) {
            goodstype = 1;
            myRequest = new BrandGoodsRequest();
            myRequest = gson.fromJson(msg, BrandGoodsRequest.class);
            getGoods(true, myRequest);
        } else if (type.equals("query_hot")) {
            goodstype = 1;
            myRequest = new HotGoodsRequest();
            myRequest = gson.fromJson(msg, HotGoodsRequest.class);
            getGoods(true, myRequest);
        } else if (type.equals("query_name")) {
            goodstype = 1;
            myRequest = new NameGoodsRequest();
            myRequest = gson.fromJson(msg, NameGoodsRequest.class);
            // For a name search, the searched name becomes the search box hint.
            TextView h4_edit = (TextView)findViewById(R.id.h4_rl);
            h4_edit.setHint(((NameGoodsRequest) myRequest).getName());
            getGoods(true, myRequest);
        } else if (type.equals("query_new")) {
            goodstype = 1;
            myRequest = new NewGoodsRequest();
            myRequest = gson.fromJson(msg, NewGoodsRequest.class);
            getGoods(true, myRequest);
        } else if (type.equals("query_type")) {
            goodstype = 1;
            myRequest = new TypeGoodsRequest();
            myRequest = gson.fromJson(msg, TypeGoodsRequest.class);
            getGoods(true, myRequest);
        } else if (type.equals("query_special")) {
            goodstype = 1;
            myRequest = new SpecialGoodsRequest();
            myRequest = gson.fromJson(msg, SpecialGoodsRequest.class);
            getGoods(true, myRequest);
        } else if (type.equals("query_activity")) {
            goodstype = 1;
            myRequest = new ActivityGoodsRequest();
            myRequest = gson.fromJson(msg, ActivityGoodsRequest.class);
            getGoods(true, myRequest);
        } else if (type.equals("query_clear")) {
            goodstype = 2;//清仓商品
            // Clearance mode hides the search box and shows the clearance title instead.
            tv_search.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            myRequest = new QueryClearListRequest();
            myRequest = gson.fromJson(msg, QueryClearListRequest.class);
            getGoods(true, myRequest);
        } else {
            ToastUtil.showToast(act, "查询异常");
            act.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume builds the adapter, because onCreate only starts the request. Later
        // resumes only redraw the rows.
        refreshListView();
    }


    private void initView() {
        agl1_rl_null = findViewById(R.id.agl1_rl_null);
        v_back = (ImageView) findViewById(R.id.v_back);
        gl_listview = (RefreshListview) findViewById(R.id.gl_listview);
        tv_search = (TextView) findViewById(R.id.h4_rl);
        tv_title = (TextView)findViewById(R.id.qingcang_tittle);

        // Tapping the search box opens the search screen; this listener stays set even in
        // clearance mode, where the box is hidden.
        tv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, SearchActivity.class);
                act.startActivity(intent);
            }
        });


        gl_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only act once the latest response has arrived. The row's item is sent to
                // GoodsDetailedActivity as JSON under the same "goosd"/"goodslist" keys this
                // screen reads.
                if (position <= glDatas.size() && position >= 0) {

                    if (noRefersh) {
                        //跳转到商品详情
                        Intent intent = new Intent(act, GoodsDetailedActivity.class);
                        Bundle bundle = new Bundle();
                        Object obj = parent.getItemAtPosition(position);
                        bundle.putString("goodslist", new Gson().toJson(obj));
                        intent.putExtra("goosd", bundle);
                        act.startActivity(intent);
                    }
                }
            }
        });

        setRefresh();
    }

    /**
     * Picks the clearance row layout when goodstype is 2, otherwise the standard one. Both build
     * the rows from glDatas.
     */
    private void initListview() {
        if (goodstype == 2) {
            glAdapter = new CommonAdapter<GoodsNew>(act, glDatas, R.layout.item_clear_goods) {

                @Override
                public void convert(ViewHolder helper, final GoodsNew item) {
                    helper.setText(R.id.ig3_textview_goodsname, item.getName());
                    // Prices, production date, spec, old price and days left show only for a
                    // logged-in user whose push status is 1. Otherwise they are set to empty text
                    // so the row shows no prices.
                    if (MyApp.getMyUser() != null&&MyApp.getMyUser().getPushStatus()==1) {
                        helper.setText(R.id.ig3_textview_prise, "" + item.getSalesPrice());
                        helper.setText(R.id.ig3_textview_date,"生产日期:"+item.getProductionTime());
                        helper.setText(R.id.ig3_textview_guige, item.getSalesSpec());
                        helper.setText(R.id.tv_oldprice, "¥"+item.getPrice());
                        helper.setText(R.id.ig3_textview_days,"剩余天数:"+item.getDeadDays());
                    } else {
                        helper.setText(R.id.ig3_textview_date, "");
                        helper.setText(R.id.ig3_textview_prise, "");
                        helper.setText(R.id.tv_oldprice, "");
                        helper.setText(R.id.ig3_textview_guige, "");
                        helper.setText(R.id.ig3_textview_days,"");
                    }

                    if (MyApp.getMyUser() != null&&MyApp.getMyUser().getPushStatus()==1) {
                        // Stock shows as "库存：N", and any count of 0 or below shows as 0.
                        if (item.getInventoryNumber()>0) {
                            helper.setText(R.id.ig3_textview_oprise, "库存："+item.getInventoryNumber());
                        }else {
                            helper.setText(R.id.ig3_textview_oprise, "库存：0");
                        }

                    }else {
                        helper.setText(R.id.ig3_textview_oprise, "");
                    }

                    // 加入购物车
                    helper.setOnClickedListener(R.id.ig3_textview_num, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No user opens login. A user whose push status is not 1 gets a toast
                            // and is sent to DataActivity. Only a user with status 1 gets the
                            // quantity dialog.
                            if (MyApp.getMyUser() != null) {
                                if (MyApp.getMyUser().getPushStatus() == 1) {
                                    setDialog(item);
                                } else {
                                    GoodsListActivity.this.showToast("未通过地推验证");
                                    GoodsListActivity.this.startActivity(new Intent(GoodsListActivity.this.act, DataActivity.class));
                                }
                            } else {
                                GoodsListActivity.this.act.startActivity(new Intent(GoodsListActivity.this.act, LoginActivity.class));
                            }
                        }
                    });
                    helper.setImageByUrl(act, item.getLogo(), R.id.ig3_image_goods,R.drawable.icon2_small_default);
                }
            };
        } else {
            glAdapter = new CommonAdapter<GoodsNew>(act, glDatas, R.layout.item_goods3) {

                @Override
                public void convert(ViewHolder helper, final GoodsNew item) {
                    helper.setText(R.id.ig3_textview_goodsname, item.getName());
                    // Same price rule as the clearance rows, but this layout shows the monthly
                    // sales count, and hidden fields get a single space.
                    if (MyApp.getMyUser() != null&&MyApp.getMyUser().getPushStatus()==1) {
                        helper.setText(R.id.ig3_textview_prise, "" + item.getSalesPrice());
                        helper.setText(R.id.ig3_textview_sales, "累计销量:" + item.getMonthNum());
                        helper.setText(R.id.ig3_textview_guige, item.getSalesSpec());
                    } else {
                        helper.setText(R.id.ig3_textview_money, " ");
                        helper.setText(R.id.ig3_textview_prise, " ");
                        helper.setText(R.id.ig3_textview_sales, " ");
                        helper.setText(R.id.ig3_textview_guige, " ");
                    }

                    if (MyApp.getMyUser() != null&&MyApp.getMyUser().getPushStatus()==1) {
                        if (item.getInventoryNumber()>0) {
                            helper.setText(R.id.ig3_textview_oprise, "库存："+item.getInventoryNumber());
                        }else {
                            helper.setText(R.id.ig3_textview_oprise, "库存：0");
                        }

                    }else {
                        helper.setText(R.id.ig3_textview_oprise, "");
                    }

                    // 加入购物车
                    helper.setOnClickedListener(R.id.ig3_textview_num, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same three-way cart rule as the clearance rows: login, DataActivity,
                            // or the quantity dialog.
                            if (MyApp.getMyUser() != null) {
                                if (MyApp.getMyUser().getPushStatus() == 1) {
                                    setDialog(item);
                                } else {
                                    GoodsListActivity.this.showToast("未通过地推验证");
                                    GoodsListActivity.this.startActivity(new Intent(GoodsListActivity.this.act, DataActivity.class));
                                }
                            } else {
                                GoodsListActivity.this.act.startActivity(new Intent(GoodsListActivity.this.act, LoginActivity.class));
                            }
                        }
                    });
                    helper.setImageByUrl(act, item.getLogo(), R.id.ig3_image_goods,R.drawable.icon2_small_default);
                }
            };
        }

        gl_listview.setAdapter(glAdapter);
    }

    // 刷新
    private void setRefresh() {
        gl_listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks item taps until reDraw runs, then reloads from page 1.
                noRefersh = false;
                getGoods(true, myRequest);
                updateBackToTop();
            }

            @Override
            public void onLoadMore() { // 加载更多
                noRefersh = false;
                // noRefersh was just set false, so this call appends the next page instead of
                // clearing the list.
                getGoods(noRefersh, myRequest);

                // num is also the quantity field of setDialog, so opening the quantity dialog
                // changes the position that updateBackToTop tests.
                num = gl_listview.getCount() - 1;
                gl_listview.setSelection(num);
                updateBackToTop();
            }
        });
    }


    /**
     * Shows the back-to-top button once num is 26 or more, e.g. after a load-more when the list
     * holds 27 rows. Tapping it scrolls to row 0 and hides it again.
     */
    public void updateBackToTop() {

        if (num >= 26) {
            v_back.setVisibility(View.VISIBLE);
            v_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    gl_listview.setSelection(0);//跳转到listview的第一个位置,即0
                    v_back.setVisibility(View.GONE);
                }
            });
        } else {
            v_back.setVisibility(View.GONE);
        }
    }

    // listview数据更新
    private void refreshListView() {
        // The adapter is created only once; after that, new data in glDatas only needs a redraw.
        if (glAdapter == null) {
            initListview();
        } else {
            glAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The left header button closes the screen; the right one opens the QR dialog.
     */
    public void h4_onclick(View view) {
        switch (view.getId()) {
            case R.id.h4_imagebutton_letf:
                this.finish();
                break;
            case R.id.h4_imagebutton_right:
                QRDialog.showDialog(act);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With refresh true, it resets offset to 1 and clears glDatas before sending, so a refresh
     * always starts from page 1. With false it keeps both and asks for page offset. The null check
     * rebuilds the list and adapter if glDatas is null.
     */
    private void getGoods(Boolean refresh, BaseModel myRequest) {
        if (glDatas==null){
            glDatas = new ArrayList<GoodsNew>();
            initListview();
        }
        if (refresh) {
            offset = 1;
            glDatas.clear();
            // During onCreate the adapter does not exist yet, so only the data is cleared.
            if (glAdapter != null) glAdapter.notifyDataSetChanged(); // the rows shown go with it
        }
        showWaitDialog();
        conn = queryCommand.getQueryGoods(myRequest, offset, pageSize);//执行网络请求
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                Log.i("GoodsListActivity", "QueryGoods result is: " + result);
                dissWaitDialog();

                // Ends the pull or load-more indicator and allows item taps, whatever the outcome.
                gl_listview.onRefreshFinish();
                noRefersh = true;

                if (code == 200) {// 请求成功
                    QueryGoodsResult msg = queryCommand.getQueryGoodsResult(code, result);
                    // A non-empty page is appended and offset moves on. An empty page shows the
                    // empty view if nothing is loaded; otherwise it means the last page was
                    // passed, and offset stays unchanged.
                    if (msg.getList().length() != 0) {
                        agl1_rl_null.setVisibility(View.GONE);
                        gl_listview.setVisibility(View.VISIBLE);
                        offset++;
                        glDatas.addAll(queryCommand.getGoodsList(msg.getList()));
                        refreshListView();
                    } else {
                        if (glDatas.size() == 0) {
                            agl1_rl_null.setVisibility(View.VISIBLE);
                            gl_listview.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast(act, "已经是最后一页了");
                        }
                    }
                }else {
                    // On a failed request, rows already loaded stay visible; the empty view
                    // appears only if none are loaded. The raw result text is shown as a toast.
                    if (glDatas.size() ==0) {
                        agl1_rl_null.setVisibility(View.VISIBLE);
                        gl_listview.setVisibility(View.GONE);
                    }else {
                        agl1_rl_null.setVisibility(View.GONE);
                        gl_listview.setVisibility(View.VISIBLE);
                    }
                    showToast(result);
                }
            }
        });
    }

    /**
     * 添加购物车
     */
    private void addShoppingCar(int id , int num) {
        // Adds goods for the current user's id. Without a user it opens login instead.
        if (MyApp.getMyUser() != null) {
            ShoppingCarCommand.addGoods(id, act, MyApp.getMyUser().getId(),num);
        } else {
            startActivity(new Intent(act, LoginActivity.class));
        }
    }

    /**
     * 点击弹出商品数量
     */
    public void setDialog(final GoodsNew good) {
        // The quantity starts at one step, e.g. step 3 with stock 10 starts at 3. It starts at 0
        // when stock is 0 or below one step. The text box always shows the step.
        if (good.getInventoryNumber() == 0 || good.getInventoryNumber() < good.getStep()) {
            num = 0;
        }else {
            num = good.getStep();
        }
        View myView = LayoutInflater.from(act).inflate(R.layout.dialog_imput, null);
        final AlertDialog quantityDialog = new Builder(act).create();
        quantityDialog.setView(myView);

        ImageButton di_imagebutton_delnum = (ImageButton) myView.findViewById(R.id.di_imagebutton_delnum);
        ImageButton di_imagebutton_addnum = (ImageButton) myView.findViewById(R.id.di_imagebutton_addnum);
        Button di_button_no = (Button) myView.findViewById(R.id.di_button_no);
        Button di_button_yes = (Button) myView.findViewById(R.id.di_button_yes);
        final EditText di_textview_goodsnum = (EditText) myView.findViewById(R.id.di_textview_goodsnum);

        di_textview_goodsnum.setText(""+good.getStep());
        good.setNumber(num);

        di_imagebutton_addnum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods without a type are capped by stock, as any goods that are not HOT.
                try {
                    // HOT goods are capped by their limit and the others by stock; a step is added
                    // only if the result stays within the cap. E.g. stock 10, step 3: 3 → 6 → 9,
                    // and the next tap shows the stock toast because 9 > 10 − 3.
                    if ("HOT".equals(good.getType())) {//热销
                        if (num <= good.getLimitNum() - good.getStep() && good.getLimitNum() >= good.getStep()) {
                            num = num + good.getStep();
                        } else {
                            GoodsListActivity.this.showToast(act.getResources().getString(R.string.xgsp));
                        }
                    } else {
                        if (num <= good.getInventoryNumber() - good.getStep() && good.getInventoryNumber() >= good.getStep()) {
                            num = num + good.getStep();
                        } else {
                            GoodsListActivity.this.showToast(act.getResources().getString(R.string.kcbz));
                        }

                    }
                }catch(NullPointerException e){

                }

                di_textview_goodsnum.setText(""+num);
                good.setNumber(num);
            }
        });

        di_imagebutton_delnum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts a whole step while num is above 1, e.g. step 3: 6 → 3 → 0.
                if (num > 1) {
                    num = num - good.getStep();
                    di_textview_goodsnum.setText(""+num);
                    good.setNumber(num);
                }
            }
        });

        di_button_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quantityDialog.dismiss();
                // Cancelling resets num to one step for the next use.
                num = good.getStep();
            }
        });

        di_button_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int inputNum = 0;

                try{
                    // The typed text is used rather than num, so manual edits count. Text that is
                    // not a number adds a single item and closes the dialog.
                    inputNum = Integer.valueOf(di_textview_goodsnum.getText().toString().trim());
                    good.setNumber(inputNum);


                }catch (NumberFormatException e){
                    addShoppingCar(good.getId(), 1);
                    quantityDialog.dismiss();
                    return;
                }

                try {
                    if ("HOT".equals(good.getType())) {//热销
                        // Over the cap shows a toast, and zero asks for a quantity. Only 1 up to
                        // the cap is added. Negative input matches none of these branches, so
                        // nothing is added.
                        if (inputNum > good.getLimitNum() && good.getLimitNum() >= 0) {
                            GoodsListActivity.this.showToast(act.getResources().getString(R.string.xgsp));
                            inputNum = good.getNumber();
                        }else if(inputNum == 0){
                            GoodsListActivity.this.showToast("请输入商品数量");
                        }else if(inputNum <= good.getLimitNum() && inputNum > 0){
                            addShoppingCar(good.getId(), inputNum);
                        }

                    } else {
                        if (inputNum > good.getInventoryNumber() && good.getInventoryNumber() >= 0){
                            GoodsListActivity.this.showToast(act.getResources().getString(R.string.kcbz));
                            inputNum = good.getNumber();
                        }else if(inputNum == 0){
                            GoodsListActivity.this.showToast("请输入商品数量");
                        }else if(inputNum <= good.getInventoryNumber() && inputNum > 0){
                            addShoppingCar(good.getId(), inputNum);
                        }
                    }
                }catch(NullPointerException e){
                    // A NullPointerException in these checks shows the stock toast and nothing is
                    // added.
                    GoodsListActivity.this.showToast(act.getResources().getString(R.string.kcbz));
                }



                // Runs after every checked outcome, so the dialog closes even when a toast
                // rejected the amount.
                quantityDialog.dismiss();
            }
        });

        quantityDialog.show();
    }
}
