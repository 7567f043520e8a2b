/*
 * Builds the home screen: an image carousel and a goods-type grid read from the local database, a
 * headline ticker fetched by POST, and a two-column list of activity goods fetched from the
 * server. The goods list lives in gDatas, which is shared by gAdapter, the network callback and
 * the height calculation. Each fetch replaces that list in place, and the list's row height is
 * then set in dp from its item count. Lifting a finger at the bottom of the scroll view raises
 * pageSize by 10, up to 60, and refetches from offset 1. EventBus messages trigger refetches and
 * reapply listeners, and taps either post message 25 or open other activities.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.EventActivity;
import io.dcloud.H53CF7286.Activity.GoodsDetailedActivity;
import io.dcloud.H53CF7286.Activity.HeadLineActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Activity.SearchActivity;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.GetImgBasisPathRequest;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.HeadLineModel;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.ActivityGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.HotGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NameGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NewGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryGoodsResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryResult;
import io.dcloud.H53CF7286.Model.Interface.QueryClearListRequest;
import io.dcloud.H53CF7286.Model.Interface.SpecialGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.TurnImgResult;
import io.dcloud.H53CF7286.Net.Command.QueryGoodsCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Cycle.CycleViewPager;
import io.dcloud.H53CF7286.View.Cycle.ViewFactory;
import io.dcloud.H53CF7286.View.Dialog.QRDialog;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;
import io.dcloud.H53CF7286.View.RecyclerView.ClassRecyckerViewAdapter;
import io.dcloud.H53CF7286.View.RecyclerView.GoodsRecyclerViewAdapter;
import io.dcloud.H53CF7286.View.RecyclerView.OnRecyclerViewItemClickListener;
import io.dcloud.H53CF7286.wqhead.headview.ScrollTopView;
import io.dcloud.H53CF7286.wqhead.inteface.OnAdapterClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页fragment
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    private View view;


    /**
     * Found in initCarousel through the activity's fragment manager; its isCycle result decides
     * whether click positions are read with a one-slot offset.
     */
    private CycleViewPager myCycleViewPager;
    /**
     * Views handed to the carousel. With n records it holds n + 2 views: a copy of the last image,
     * all n images, then a copy of the first. For records A, B and C that gives C, A, B, C, A.
     */
    private List<ImageView> ADviews; // 轮播图
    /**
     * Carousel records from the local database; the click handler reads them at position - 1.
     */
    private List<TurnImgResult> ADinfos;

    /**
     * Rebuilt on each getLine call, filled by the response callback and then handed to
     * headlineView.
     */
    private List<HeadLineModel> Myheadlist;//头条

    private ScrollView scrollView;
    private RecyclerView fhp_recyclerview_brand;
    private ClassRecyckerViewAdapter cAdapter;

    private RecyclerView fhp_recyclerview_goods;
    private GoodsRecyclerViewAdapter gAdapter;
    /**
     * The same instance is passed to gAdapter. Fetches refill it with clear/addAll rather than
     * reassigning it, so the adapter keeps seeing the current goods.
     */
    private List<GoodsNew> gDatas = new ArrayList<GoodsNew>();

    private ScrollTopView headlineView;
    private Button h1_button_city;
    private Button i_sc_button_jrgwc;
    private TextView tv_type_more;

    int pageIndex = 0;


    /**
     * Each getHotGoods call replaces this with a new thread; on a failed connection the retry
     * waits on the current one's monitor.
     */
    private Thread hotGoodsThread;
    /**
     * Stays 1 in this code, so every fetch asks for the goods from the start.
     */
    protected int offset = 1;
    /**
     * Grows 10, 20 and so on up to 60, one step per bottom hit that loads more. Each fetch returns
     * the first pageSize goods and replaces the list, so the list shows 10, then 20, and so on.
     */
    protected int pageSize = 10;
    /**
     * Counts loads started from the scroll listener.
     */
    int loadedPages = 0;

    int firstContentHeight = 0;


    /**
     * Incremented on each bottom hit and then reset to loadedPages.
     */
    int scrollCount = 0;

    /**
     * 271 dp when any user is logged in, otherwise 225. Unlike setRecyclerviewHight, this check
     * ignores push status.
     */
    int rowHeightDp = 0;

    /**
     * Five rows in pixels. For example, 225 dp × 5 is 1125 dp, which is 2250 px at density 2.0.
     */
    int loadStepPx = 0;
    private TextView tipText;
    private RelativeLayout tipLayout;

    /**
     * Counts finger lifts that land exactly at the bottom of the scroll view.
     */
    int bottomHitCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Binds annotated fields of this fragment against the inflated view. The lookups below go
        // through act instead, so they run from onActivityCreated, after the view is in the
        // activity.
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * The init order matters. initView binds headlineView before initData sets its click listener.
     * initData fills bDatas before initRecyclerview hands that list to cAdapter. initAD creates
     * ADviews before initCarousel appends to it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initRecyclerview();
        initAD();
        initCarousel();
        onHiddenChanged(false); // shown at start without a hide/show change: set the item listeners now
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible, and also from onActivityCreated and for
        // message 13, so listeners and heights follow the current user.
        if (!hidden) {
            cAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // Message 25 carries the tapped type position as text in the detail. The
                    // "more" button posts the same code with position 0.
                    EventBus.getDefault().post(new MsgEvent().setMsg(25).setDetail(position + ""));
                }
            });
            gAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // The tapped goods is sent as JSON under "goodslist" inside a Bundle, which
                    // goes into the intent under "goosd"; the detail activity must read those
                    // exact keys.
                    Intent intent = new Intent(act, GoodsDetailedActivity.class);
                    Bundle bundle = new Bundle();
                    // position indexes gDatas directly, which matches because the adapter was
                    // built on this same list.
                    bundle.putString("goodslist", new Gson().toJson(gDatas.get(position)));
                    intent.putExtra("goosd", bundle);
                    act.startActivity(intent);
                }
            });

            gAdapter.notifyDataSetChanged();
            cAdapter.notifyDataSetChanged();

            // A logged-in user with push status 1 gets 271 dp rows; everyone else gets 225 dp.
            setRecyclerviewHight((MyApp.getMyUser() != null) && (MyApp.getMyUser().getPushStatus() == 1));
        }
    }

    @Override
    public void onDestroy() { // its activity registered it on EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both grids on return, so rows pick up changes made while another screen was
        // open.
        gAdapter.notifyDataSetChanged();
        cAdapter.notifyDataSetChanged();
    }

    /**
     * Replaced by initData with the database list before cAdapter is built, so the adapter holds
     * the final instance.
     */
    private List<QueryResult> bDatas = new ArrayList<QueryResult>();//商品主类型数据源

    private void initRecyclerview() {
        //自适应--------------------------------------------------------------------------
        scrollView = (ScrollView) act.findViewById(R.id.fhp_scroll);

        //type
        fhp_recyclerview_brand = (RecyclerView) act.findViewById(R.id.fhp_recyclerview_brand);
        cAdapter = new ClassRecyckerViewAdapter(getActivity(), bDatas, R.layout.item_goods2);
        // Four columns, so up to four types share a row.
        fhp_recyclerview_brand.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        fhp_recyclerview_brand.setAdapter(cAdapter);

        // Sized from the number of types, which is already known because initData ran first.
        setBrandRecyclerviewHight();

        tipText = (TextView) act.findViewById(R.id.fhp_tv_tips);

        //goods
        fhp_recyclerview_goods = (RecyclerView) act.findViewById(R.id.fhp_recyclerview_goods);
        gAdapter = new GoodsRecyclerViewAdapter(getActivity(), gDatas, R.layout.item_goods, true);
        fhp_recyclerview_goods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        fhp_recyclerview_goods.setAdapter(gAdapter);

        if (MyApp.getMyUser() != null) {
            rowHeightDp = 271;
        } else {
            rowHeightDp = 225;
        }
        // Converts the five-row height to pixels using the device's display density.
        loadStepPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rowHeightDp * 5, getResources().getDisplayMetrics());


        //自适应end------------------------------------------------------------------------------

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The scroll view is at the bottom when its content height equals the viewport
                // height plus the scroll offset. For example, content 3000, viewport 1200 and
                // scrollY 1800 match; 1799 does not.
                int contentHeight = scrollView.getChildAt(0).getMeasuredHeight();
                int scrollY = scrollView.getScrollY();
                // Only ACTION_UP is checked, so each finger lift counts once. Returning false
                // leaves normal scrolling to the ScrollView.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //ScrollView滚动到底部
                        if (contentHeight == (scrollView.getHeight() + scrollY)) {
                            // The content height at the first bottom hit is kept as the baseline.
                            bottomHitCount++;
                            if (bottomHitCount == 1) {
                                firstContentHeight = contentHeight;
                            }

                            scrollCount++;
                            // A load runs while the last reply filled the size it asked for; a
                            // shorter list holds every goods, so the "all loaded" text shows instead.
                            if (gDatas.size() >= pageSize) {
                                //正常的递进条件
                                if (pageSize < 60) {
                                    // Trace: with 10 goods shown and pageSize 10, this raises
                                    // pageSize to 20 and refetches. If 20 come back, the next
                                    // bottom hit asks for 30. If only 15 come back, 15 < 20 skips
                                    // loading.
                                    pageSize += 10;
                                    // Shows the tip area before the fetch; its text is changed
                                    // only in the other branches.
                                    tipLayout.setVisibility(View.VISIBLE);
                                    // Called directly from the touch handler, not through
                                    // getHotGoods and its thread.
                                    doGetHotGoods(true);
                                    loadedPages += 1;
                                    scrollCount = loadedPages;

                                } else {
                                    // At the cap of 60, each bottom hit still refetches the same
                                    // 60 goods and shows the "all loaded" text.
                                    pageSize = 60;
                                    doGetHotGoods(true);
                                    tipLayout.setVisibility(View.VISIBLE);
                                    tipText.setText("已加载全部");
                                    loadedPages += 1;
                                    scrollCount = loadedPages;
                                }
                            } else {
                                // Resetting to loadedPages ties the counter to completed loads.
                                scrollCount = loadedPages;
                                tipText.setText("已加载全部");
                            }
                        }
                        break;
                }
                return false;
            }
        });

    }

    @SuppressWarnings("deprecation")
    private void initView() {
        tipLayout = (RelativeLayout) act.findViewById(R.id.fhp_tip);
        headlineView = (ScrollTopView) act.findViewById(R.id.top_view);
        h1_button_city = (Button) act.findViewById(R.id.h1_button_city);
        // Reads the saved "city" value, or a default name; CityDialog writes the same key.
        h1_button_city.setText(SharedPreferencesUtils.get(act, "city", "福州") + "");
        h1_button_city.setOnClickListener(this);
        i_sc_button_jrgwc = (Button) act.findViewById(R.id.i_sc_button_jrgwc);
        i_sc_button_jrgwc.setOnClickListener(this);
        TextView h1_rl = (TextView) act.findViewById(R.id.h1_rl);
        h1_rl.setOnClickListener(this);

        TextView fhp_rl_cxsp = (TextView) act.findViewById(R.id.fhp_rl_cxsp);
        fhp_rl_cxsp.setOnClickListener(this);
        TextView fhp_rl_xcsp = (TextView) act.findViewById(R.id.fhp_rl_xcsp);
        fhp_rl_xcsp.setOnClickListener(this);
        TextView fhp_rl_qcpd = (TextView) act.findViewById(R.id.fhp_rl_qcpd);
        fhp_rl_qcpd.setOnClickListener(this);
        TextView fhp_rl_gys = (TextView) act.findViewById(R.id.fhp_rl_gys);
        fhp_rl_gys.setOnClickListener(this);
        ImageButton h1_imagebutton_right = (ImageButton) act.findViewById(R.id.h1_imagebutton_right);
        h1_imagebutton_right.setOnClickListener(this);
        TextView fh_button_pmore = (TextView) act.findViewById(R.id.fh_button_pmore);
        fh_button_pmore.setOnClickListener(this);
        TextView fh_button_gmore = (TextView) act.findViewById(R.id.fh_button_gmore);
        fh_button_gmore.setOnClickListener(this);

        tv_type_more = (TextView) act.findViewById(R.id.fh_button_typemore);
        tv_type_more.setOnClickListener(this);

    }

    /**
     * Replaces bDatas with the database's goods types. If the query throws, bDatas stays an empty
     * list, so the grid shows nothing and gets the one-row height.
     */
    protected void initData() {
        if (bDatas != null) {
            bDatas.clear();
        }
        bDatas = new ArrayList<QueryResult>();
        try {
            bDatas = MyApp.getOaDatabaseHelper().showGoodsType();
        } catch (Exception e) {

        }

        // Starts the first goods fetch on its own thread; getLine then posts the headline request.
        getHotGoods();

        getLine();

        // An IMG or API headline passes its url, a TEXT headline passes its content, and any other
        // type passes only the type.
        headlineView.setClickListener(new OnAdapterClickListener<HeadLineModel>() {

            @Override
            public void onAdapterClick(View v, HeadLineModel t) {
                Intent in = new Intent(act, HeadLineActivity.class);
                in.putExtra("type", t.getType());
                if (t.getType().equals("IMG") || t.getType().equals("API")) {
                    in.putExtra("url", t.getUrl());
                }
                if (t.getType().equals("TEXT")) {
                    in.putExtra("con", t.getContent());
                }
                startActivity(in);
            }
        });
    }

    private void getHotGoods() {
        // A new thread on every call, stored in hotGoodsThread for the retry path to wait on.
        hotGoodsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                doGetHotGoods(true);
            }
        });
        hotGoodsThread.start();
    }

    // 首页热卖
    private void doGetHotGoods(Boolean refresh) {
        QueryGoodsCommand command = new QueryGoodsCommand();
        // Asks for pageSize goods from offset; pageSize is read when this call is made.
        HTTPConnection conn = command.getQueryGoods(new ActivityGoodsRequest(), offset, pageSize);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                // 200 is success. The whole list is replaced by the parsed goods, then adapter
                // refresh and resizing are posted to the UI thread.
                if (code == 200) {
                    QueryGoodsResult msg = command.getQueryGoodsResult(code, result);
                    gDatas.clear();
                    gDatas.addAll(command.getGoodsList(msg.getList()));
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gAdapter.notifyDataSetChanged();
                            setRecyclerviewHight((MyApp.getMyUser() != null) && (MyApp.getMyUser().getPushStatus() == 1));
                        }
                    });

                } else if (code == 0) {
                    //连接失败
                    try {
                        // Code 0 means the connection failed. The handler waits up to 1.5 s on the
                        // thread's monitor and then calls getHotGoods again, so retries repeat for
                        // as long as connections fail.
                        synchronized (hotGoodsThread) {
                            hotGoodsThread.wait(1500);
                        }
                        getHotGoods();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other code shows the raw result text as a toast.
                    ToastUtil.showToast(act, result);
                }
            }
        });
    }

    /**
     * The height is ceil(n / 2) rows times the row dp. For example, 7 goods at 225 dp gives 7 / 2
     * = 3 rows, which is 675 dp, plus one row for the odd item, so 900 dp. Zero to two goods get
     * one row.
     */
    private void setRecyclerviewHight(Boolean isVerified) {
        int hight = 0;

        if (isVerified) {
            hight = 271;
        } else {
            hight = 225;
        }

        // The cast requires the goods list's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fhp_recyclerview_goods.getLayoutParams();
        if (gDatas.size() <= 2) {
            linearParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, hight, getResources().getDisplayMetrics());
        } else {
            int totalHeight = (gDatas.size() / 2) * hight;
            if ((gDatas.size() % 2) > 0) {
                totalHeight += hight;
            }
            linearParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, totalHeight, getResources().getDisplayMetrics());
        }
        fhp_recyclerview_goods.setLayoutParams(linearParams);

    }

    //class
    private void setBrandRecyclerviewHight() {
        // More than eight types still get the two-row height. The cast below requires a
        // RelativeLayout parent.
        int hight = 115;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fhp_recyclerview_brand.getLayoutParams();

        if (bDatas.size() < 4) {//少于4个时为一行高度，否则为两行高度（230）
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, hight, getResources().getDisplayMetrics());
        } else {
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
        }

        fhp_recyclerview_brand.setLayoutParams(layoutParams);

    }

    /**
     * 初始化多张轮播图
     */
    private void initAD() {
        if (ADviews != null) {
            ADviews.clear();
        }

        if (ADinfos != null) {
            ADinfos.clear();
        }

        // Fresh lists; ADviews must exist before initCarousel appends to it.
        ADviews = new ArrayList<ImageView>();
        ADinfos = new ArrayList<TurnImgResult>();
        // Configures the global ImageLoader here, before initCarousel creates the URL image views.
        configImageLoader();
    }

    private void configImageLoader() {
        // 初始化ImageLoader
        @SuppressWarnings("deprecation")
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_error) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过的DisplayImageOption对象

        // Loader threads run at NORM_PRIORITY - 2. LIFO makes the newest requests load first, disc
        // cache files get MD5 names, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(act).defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    private void initCarousel() {
        myCycleViewPager = (CycleViewPager) act.getFragmentManager().findFragmentById(R.id.fhp_cycle_viewpager);

        if (ADinfos != null) {
            ADinfos.clear();
        }
        // The earlier clear applies to the list from initAD; this replaces the reference with the
        // database list.
        ADinfos = MyApp.getOaDatabaseHelper().showTurnAct();
        if (ADinfos.size() > 0) {
            // Wrap copies: the last image goes before the real ones and the first after them, so
            // cycle paging can loop.
            ADviews.add(ViewFactory.getUrlImageView(act, ADinfos.get(ADinfos.size() - 1).getUrl()));
            for (int i = 0; i < ADinfos.size(); i++) {
                ADviews.add(ViewFactory.getUrlImageView(act, ADinfos.get(i).getUrl()));
            }
        }
        if (ADinfos.size() > 0) {
            ADviews.add(ViewFactory.getUrlImageView(act, ADinfos.get(0).getUrl()));
        }
        if (ADinfos == null || ADinfos.size() == 0) {
            // With no records, three placeholder images fill the carousel and ADinfos stays empty.
            ADviews.add(ViewFactory.getDrawableImageView(act, R.drawable.icon2_big_default));
            ADviews.add(ViewFactory.getDrawableImageView(act, R.drawable.icon2_big_default));
            ADviews.add(ViewFactory.getDrawableImageView(act, R.drawable.icon2_big_default));
        }
        // 在加载数据前设置是否循环
        myCycleViewPager.setCycle(true);
        // setCycle is called before this, as the cycle setting must be in place when the data
        // loads.
        myCycleViewPager.setData(ADviews, ADinfos, mAdCycleViewListener);
        // 设置轮播
        myCycleViewPager.setWheel(true);

        // 设置轮播时间
        myCycleViewPager.setTime(3000);
        // 设置圆点指示图标组居中显示
        myCycleViewPager.setIndicatorCenter();

    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(TurnImgResult info, int position, View imageView) {
            if (myCycleViewPager.isCycle()) {
                // View 0 is the copy of the last image, so position 1 maps to record 0. An API
                // jump opens a goods list filtered by the record's jump text.
                if (ADinfos.get(position - 1).getJumpType().equals("API")) {
                    intentGoodsListActivity(new NameGoodsRequest().setName(ADinfos.get(position - 1).getJump()), "query_name");
                } else if (ADinfos.get(position - 1).getJumpType().equals("IMG")) {
                    // An IMG jump opens EventActivity with the record as JSON under "event_key" in
                    // both the bundle and the intent; other jump types do nothing.
                    Intent intent = new Intent(getActivity(), EventActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("event_key", new Gson().toJson(ADinfos.get(position - 1)));
                    intent.putExtra("event_key", bundle);
                    getActivity().startActivity(intent);
                }
            }
        }

    };

    /**
     * Called by EventBus on the main thread for each posted MsgEvent. Message 16 refetches goods
     * using the current pageSize.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.getMsg()) {
            case 16:
                getHotGoods();
                break;
            case 13: // after a login or logout: the rows show prices to a verified user only
                onHiddenChanged(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fhp_rl_cxsp:
                // The four goods shortcuts open a goods list with their own request object and
                // query tag.
                intentGoodsListActivity(new HotGoodsRequest(), "query_hot");
                break;
            case R.id.fhp_rl_xcsp:
                intentGoodsListActivity(new NewGoodsRequest(), "query_new");
                break;
            case R.id.fhp_rl_gys:
                // This button only shows a toast.
                Toast.makeText(act, "由示例商户提供", Toast.LENGTH_LONG).show();
                break;
            case R.id.fhp_rl_qcpd:
                intentGoodsListActivity(new QueryClearListRequest(), "query_clear");
                break;
            case R.id.fh_button_typemore:
                EventBus.getDefault().post(new MsgEvent().setMsg(25).setDetail("0"));
                break;
            case R.id.fh_button_gmore:
                intentGoodsListActivity(new SpecialGoodsRequest(), "query_activity");
                break;
            case R.id.h1_button_city:
                // Creating the dialog also shows it, because the constructor calls showAtLocation.
                new CityDialog(act, h1_button_city);
                break;
            case R.id.h1_rl:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.h1_imagebutton_right:
                QRDialog.showDialog(act);
                break;
        }
    }

    /**
     * 获取头条数据
     */
    public void getLine() {

        HTTPConnection conn = new HTTPConnection();
        if (Myheadlist != null) {
            Myheadlist.clear();
        }
        // Each call starts from a new list, so a later response never adds to earlier headlines.
        Myheadlist = new ArrayList<HeadLineModel>();

        conn.doPOST("/public/headline", new GetImgBasisPathRequest(), null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                try {
                    // This endpoint signals success with 205, not the 200 the goods query uses,
                    // and returns a JSON array.
                    if (code == 205) {
                        JSONArray headArray = new JSONArray(result);

                        for (int i = 0; i < headArray.length(); i++) {
                            Map<String, Object> headMap = JsonUtils.getMap(headArray.getJSONObject(i), new HeadLineModel());

                            // Each object is turned into a map and then copied field by field. The
                            // casts expect id and status as Integer and the rest as String.
                            HeadLineModel headLine = new HeadLineModel().setContent((String) headMap.get("content")).setId((Integer) headMap.get("id")).setStatus((Integer) headMap.get("status"))
                                    .setTitle((String) headMap.get("title")).setType((String) headMap.get("type")).setUrl((String) headMap.get("url"));
                                    Myheadlist.add(headLine);
                        }
                        headlineView.setData(Myheadlist);
                    }
                } catch (JSONException e) {
                    // A JSONException leaves the loop, so setData is skipped and the ticker keeps
                    // its old data.
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 选择城市弹出框
     */
    public class CityDialog extends PopupWindow {
        @SuppressLint("InflateParams")
        public CityDialog(Context mContext, View parent) {
            // The popup's content is inflated without a parent, and both the whole view and the
            // inner panel get entry animations.
            View view = View.inflate(mContext, R.layout.dialog_city, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.dct_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            // The popup fills the screen. A background drawable, focus and outside touch together
            // let an outside tap or the back key dismiss it.
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            // A fixed list of nine cities. Picking one sets the button text and saves it under
            // "city", which initView reads the next time the view is created.
            List<String> cities = new ArrayList<String>();
            cities.add("福州");
            cities.add("莆田");
            cities.add("泉州");
            cities.add("厦门");
            cities.add("漳州");
            cities.add("龙岩");
            cities.add("南平");
            cities.add("宁德");
            cities.add("三明");

            ListView list = (ListView) view.findViewById(R.id.dct_listview);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    h1_button_city.setText(parent.getItemAtPosition(position) + "");
                    SharedPreferencesUtils.put(act, "city", parent.getItemAtPosition(position) + "");
                    dismiss();
                }
            });

            CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, cities, R.layout.item_city) {
                @Override
                public void convert(ViewHolder helper, String item) {
                    helper.setText(R.id.ic_tectview, item);
                }
            };
            list.setAdapter(adapter);

        }
    }
}
