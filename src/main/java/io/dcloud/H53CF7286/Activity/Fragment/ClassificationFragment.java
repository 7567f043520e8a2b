/*
 * Shows a two-level category browser: a list of top-level goods categories read from the local
 * database and, for the selected one, grids of its child categories and brands. onActivityCreated
 * builds the views and selects the first category. A tap on the list, or a MsgEvent with code 32,
 * changes the selection through notifyList. notifyList marks the row, refills the shared cgDatas
 * and cbDatas lists in place and resizes both grids to fit. Grid taps open the goods list, but
 * their handlers are attached only when the fragment becomes unhidden; the search label opens the
 * search screen.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Activity.SearchActivity;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.BrandGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryBrandData;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryGoodsData;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.TypeGoodsRequest;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;
import io.dcloud.H53CF7286.View.RecyclerView.Brand2sRecyclerViewAdaper;
import io.dcloud.H53CF7286.View.RecyclerView.Goods2RecyclerViewAdapter;
import io.dcloud.H53CF7286.View.RecyclerView.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends BaseFragment implements View.OnClickListener {
    private TextView h3_rl;
    private ListView cListview;
    /**
     * Top-level categories. Each QueryResult carries the isClick flag that drives its row
     * highlight, plus its goods and brand children.
     */
    private List<QueryResult> clist;
    private RecyclerView fci_recyclerview_goods, fci_recyclerview_brands;
    /**
     * cgDatas and cbDatas are the lists handed to the grid adapters. setChild clears and refills
     * them rather than replacing them, so the adapters keep seeing the current data.
     */
    private List<QueryGoodsData> cgDatas = new ArrayList<QueryGoodsData>();
    private Goods2RecyclerViewAdapter cgAdapter;
    private List<QueryBrandData> cbDatas = new ArrayList<>();
    private Brand2sRecyclerViewAdaper cbAdapter;
    private CommonAdapter<QueryResult> cAdapter;

    public ClassificationFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() { // initView registered it on EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_classification, container, false);
        // Binds xUtils annotations on this fragment to the inflated view; the views used below are
        // instead looked up through the activity in initView.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because notifyList uses clist, the adapters and the
        // RecyclerViews it creates. An empty category list makes clist.get(0) throw
        // IndexOutOfBoundsException, which is caught so the screen just stays empty.
        initView();
        try {
            notifyList(0);
        } catch (IndexOutOfBoundsException e) {

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // clist is null only before initView has run, when the adapters are also null, so
            // returning here keeps the listener setup below from touching them.
            if (clist == null) return;
            cbAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // The position indexes cbDatas, the same list the brand adapter shows, so it
                    // always refers to the currently selected category's brands.
                    intentGoodsListActivity(new BrandGoodsRequest().setBrandId("" + cbDatas.get(position).getId()), "query_brand");
                }
            });
            cgAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    // 第一项按父分类查询，其余按自身分类查询
                    if (position == 0) {
                        intentGoodsListActivity(new TypeGoodsRequest().setGoodsTypeId("" + cgDatas.get(position).getParentId()), "query_type");
                    } else {
                        intentGoodsListActivity(new TypeGoodsRequest().setGoodsTypeId("" + cgDatas.get(position).getId()), "query_type");
                    }
                }
            });
            cAdapter.notifyDataSetChanged();
        }

    }

    private void initView() {
        // Lookups go through the host activity, so the fragment's layout must already be attached
        // to it, which holds by onActivityCreated.
        cListview = (ListView) act.findViewById(R.id.fci_Listview);
        if (clist != null) {
            clist.clear();
        }
        clist = new ArrayList<>();
        // The database result replaces clist outright; the cleared old list and the fresh empty
        // list are not kept.
        clist = MyApp.getOaDatabaseHelper().showGoodsType(); // 获取所有商品分类
        cAdapter = new CommonAdapter<QueryResult>(act, clist, R.layout.item_kind) {
            @Override
            public void convert(ViewHolder helper, QueryResult item) {
                // Selected row gets red text on light gray, the others black on white. Rows are
                // recycled, so both branches must set both the color and the background.
                if (item.getIsClick() == true) {
                    helper.setTextColor(R.id.ik_name, getActivity().getResources()
                            .getColor(R.color.prise_text_red));
                    helper.setBackground(R.id.ik_rl, R.color.bg_lightgray);
                } else {
                    helper.setTextColor(R.id.ik_name, getActivity().getResources()
                            .getColor(R.color.black));
                    helper.setBackground(R.id.ik_rl, R.color.white);
                }
                helper.setText(R.id.ik_name, item.getName());
            }
        };
        try {
            cListview.setAdapter(cAdapter);
        } catch (NullPointerException ne) {
        }
        cListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                notifyList(position);
            }
        });
        try {
            // The grid adapters do not exist yet at this point, so setChild only fills cgDatas and
            // cbDatas and its null checks skip the notifications.
            setChild(clist.get(0));//设默认选中第一条
        } catch (NullPointerException | IndexOutOfBoundsException ee) {
        }
        h3_rl= (TextView) act.findViewById(R.id.h3_rl);
        h3_rl.setOnClickListener(this);
        fci_recyclerview_brands = (RecyclerView) act.findViewById(R.id.fci_recyclerview_brands);
        cbAdapter = new Brand2sRecyclerViewAdaper(getActivity(), cbDatas, R.layout.item_brand);
        // Three columns per grid, which matches the groups of three counted by
        // setRecyclerviewHight.
        fci_recyclerview_brands.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        fci_recyclerview_brands.setAdapter(cbAdapter);
        // Row heights are 95 dp for brands and 115 dp for goods, sized from the item counts just
        // loaded.
        setRecyclerviewHight(95,fci_recyclerview_brands,cbDatas.size());
        fci_recyclerview_goods = (RecyclerView)act.findViewById(R.id.fci_recyclerview_goods);
        cgAdapter = new Goods2RecyclerViewAdapter(getActivity(), cgDatas, R.layout.new_class_item_goods2);
        setRecyclerviewHight(115,fci_recyclerview_goods,cgDatas.size());
        fci_recyclerview_goods.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        fci_recyclerview_goods.setAdapter(cgAdapter);
        // Registered last, after every view and adapter exists, so a MsgEvent cannot reach
        // notifyList before they are ready; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread. For code 32, detail holds a category index as a
     * decimal string; for example, "2" selects the third category.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.getMsg() == 32) {
            if (event.getDetail() != null)
                notifyList(Integer.valueOf(event.getDetail()));
        }
    }

    /**
     * Clears every flag, then sets the chosen one, so exactly one category is highlighted. An
     * out-of-range point throws only after the flags are already cleared.
     */
    public void setFatherClicked(int point) {
        for (int i = 0; i < clist.size(); i++) {
            clist.get(i).setIsClick(false);
        }
        clist.get(point).setIsClick(true);
    }

    /**
     * Steps run in order: mark the row, refill the children, resize the grids to the new counts,
     * then refresh all three adapters.
     */
    private void notifyList(int position) {
        setFatherClicked(position);
        setChild(clist.get(position));
        setRecyclerviewHight(115,fci_recyclerview_goods,cgDatas.size());
        setRecyclerviewHight(95,fci_recyclerview_brands,cbDatas.size());
        cAdapter.notifyDataSetChanged();
        cbAdapter.notifyDataSetChanged();
        cgAdapter.notifyDataSetChanged();

    }

    /**
     * Height is in dp: one row for up to three items, including zero, and otherwise one row per
     * full or partial group of three. For example, num 7 with hight 115 gives 7/3 = 2 rows, and
     * the remainder 1 adds a third, so 345 dp, converted to pixels with the screen density.
     */
    private void setRecyclerviewHight(int hight,RecyclerView rv,int num) {
        // The cast assumes each RecyclerView's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) rv.getLayoutParams();
        if(num<=3){
            layoutParams.height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    hight, getResources().getDisplayMetrics());
        }else{
            int totalHeight=(num/3)*hight;
            if(num%3>0){
                totalHeight=totalHeight+hight;
            }
            layoutParams.height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    totalHeight, getResources().getDisplayMetrics());
        }
        rv.setLayoutParams(layoutParams);

    }

    /**
     * Copies the chosen category's goods and brand children into the existing backing lists. The
     * else branches recreate a list only if it is null.
     */
    private void setChild(QueryResult queryResult) {
        if (cgDatas != null) {
            cgDatas.clear();
        } else {
            cgDatas = new ArrayList<>();
        }
        cgDatas.addAll(queryResult.getGoodsChild());
        if (cgAdapter != null) {
            cgAdapter.notifyDataSetChanged();
        }
        if (cbDatas != null) {
            cbDatas.clear();
        } else {
            cbDatas = new ArrayList<>();
        }
        cbDatas.addAll(queryResult.getBrandChild());
        if (cbAdapter != null) {
            cbAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The search label opens SearchActivity from the host activity.
            case R.id.h3_rl:
                Intent intent=new Intent(act, SearchActivity.class);
                act.startActivity(intent);
                break;
        }
    }
}
