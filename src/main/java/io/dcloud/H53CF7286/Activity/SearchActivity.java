/*
 * Runs a search screen that stores past search terms as JSON under the "search_history" preference
 * and shows them as a tappable list, as tip hints and as completion suggestions. onCreate finds
 * the empty and non-empty panels, then initData loads history, hints, completions and results
 * before initViews binds adapters and listeners to those lists. Typing reaches
 * onRefreshAutoComplete, which filters historyData by substring. Submitting reaches onSearch,
 * which opens the goods list for the term, finishes the screen and appends the term to stored
 * history unless an entry with that exact title already exists. Clearing history rewrites the
 * preference and empties the in-memory lists the adapters share.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.dcloud.H53CF7286.Model.Bean;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NameGoodsRequest;
import io.dcloud.H53CF7286.Model.SearchHistory;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;
import io.dcloud.H53CF7286.View.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.SearchViewListener {
    private ListView lvTips;
    private ListView lvResults;
    private SearchView searchView;
    private Button search_button_clean;
    int pageNum;
    /**
     * Wraps hintData; it is built in getHintData and handed to searchView in initViews.
     */
    private ArrayAdapter<String> hintAdapter;
    /**
     * Wraps autoCompleteData and is created only once, so the instance given to searchView stays
     * the one that later refreshes reach.
     */
    private ArrayAdapter<String> autoCompleteAdapter;
    /**
     * Panel shown when no history is stored; ash_rl_full is shown otherwise, and getHistoryData
     * keeps exactly one of the two visible.
     */
    private View ash_rl_null;
    private View ash_rl_full;

    /**
     * 搜索提示数据（来自历史记录）
     */
    private List<String> hintData;
    /**
     * 历史记录的数据
     */
    private List<Bean> historyData;
    /**
     * 自动补全数据
     */
    private List<String> autoCompleteData;
    /**
     * 搜索结果
     */
    private List<GoodsNew> resultData;
    /**
     * Bound to historyData, the history list, not to resultData, so the results list shows past
     * searches.
     */
    private CommonAdapter<Bean> resultAdapter;
    /**
     * hintSize is static, so it is shared by every instance. getHistoryData and getHintData lower it to
     * the history size when there are fewer than 5 entries; getHistoryData raises it back to 5 for 5 or more.
     */
    private static int DEFAULT_HINT_SIZE = 5;
    private static int hintSize = DEFAULT_HINT_SIZE;
    /**
     * Changes the cap for all instances; the next history load can overwrite the value set here.
     */
    public static void setHintSize(int size){
        hintSize = size;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        // These must be looked up before initData, because getHistoryData switches between the empty
        // and non-empty layouts.
        ash_rl_null = this.findViewById(R.id.ash_rl_null);
        ash_rl_full = this.findViewById(R.id.ash_rl_full);
        // initData must run before initViews, which passes hintAdapter, autoCompleteAdapter and
        // historyData to the views; the other order would hand them nulls.
        initData();
        initViews();
    }

    private void initViews() {
        lvTips = (ListView) findViewById(R.id.search_lv_tips);
        lvResults = (ListView) findViewById(R.id.main_lv_search_results);
        searchView = (SearchView) findViewById(R.id.main_search_layout);
        searchView.setSearchViewListener(this);

        //设置adapter
        searchView.setTipsHintAdapter(hintAdapter);
        searchView.setAutoCompleteAdapter(autoCompleteAdapter);
        resultAdapter = new CommonAdapter<Bean>(act,historyData,R.layout.item_search) {
            @Override
            public void convert(ViewHolder helper, Bean item) {
                // Each row shows only the Bean's title.
                helper.setText(R.id.is_textview,item.getTitle());
            }
        };
        lvResults.setAdapter(resultAdapter);
        lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes historyData, the same list resultAdapter displays.
                intentGoodsListActivity(new NameGoodsRequest().setName(historyData.get(position).getTitle()),"query_name");
                act.finish();
            }
        });
        search_button_clean = (Button) findViewById(R.id.search_button_clean);
        search_button_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AlertDialog only hosts the inflated dialog_remind layout; its buttons come
                // from that layout, not from the builder.
                View myView = LayoutInflater.from(act).inflate(R.layout.dialog_remind ,null);
                final AlertDialog remindDialog = new AlertDialog.Builder(act).create();
                remindDialog.setView(myView);
                Button dr_done = (Button) myView.findViewById(R.id.dr_done);
                Button dr_cancle = (Button) myView.findViewById(R.id.dr_cancle);
                TextView dr_text = (TextView) myView.findViewById(R.id.dr_text);
                dr_text.setText("是否清除历史记录");
                dr_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Overwrites the stored history with a new SearchHistory's string form.
                        // getHistoryData then empties historyData in place, so resultAdapter sees the
                        // change.
                        SharedPreferencesUtils.put(act, "search_history", new SearchHistory().toString());
                        getHistoryData();
                        hintData.clear(); // the tips and completions drop the cleared titles too
                        autoCompleteData.clear();
                        hintAdapter.notifyDataSetChanged();
                        autoCompleteAdapter.notifyDataSetChanged();
                        resultAdapter.notifyDataSetChanged();
                        // Hides the tips list, since it has nothing left to show.
                        lvTips.setVisibility(View.GONE);
                        remindDialog.dismiss();
                    }
                });
                dr_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remindDialog.dismiss();
                    }
                });
                remindDialog.show();
            }
        });
    }

    /**
     * 初始话数据
     */
    private void initData() {
        // History is read first so hintSize is settled before getHintData and getAutoCompleteData
        // size their lists.
        getHistoryData();
        getHintData();
        // With null text and autoCompleteData still null, this call only allocates the empty list
        // and its adapter.
        getAutoCompleteData(null);
        // Null text only creates resultData and does not navigate.
        getResultData(null);
    }


    /**
     * 读取搜索历史记录
     */
    private void getHistoryData() throws NullPointerException{
        if (historyData == null) {
            historyData = new ArrayList<>();
        } else {
            historyData.clear();
        }
        Gson gson = new Gson();
        // Gson returns null for the empty default, so a missing preference gives sh == null and
        // selects the empty panel below.
        SearchHistory sh = gson.fromJson((String) SharedPreferencesUtils.get(act, "search_history", ""), new TypeToken<SearchHistory>() {
        }.getType());
        if (sh == null||sh.getHistory().size()==0){
            ash_rl_full.setVisibility(View.GONE);
            ash_rl_null.setVisibility(View.VISIBLE);
        }
        if (sh != null&&sh.getHistory().size()>0){
            ash_rl_full.setVisibility(View.VISIBLE);
            ash_rl_null.setVisibility(View.GONE);
        }
        // When sh is null the NullPointerException is swallowed, so historyData stays empty and
        // hintSize is left unchanged.
        try {
            for (int i = 0; i < sh.getHistory().size(); i++) {
                historyData.add(sh.getHistory().get(i));
            }
            // For example, 3 stored entries make hintSize 3 and 7 entries bring it back to 5.
            if (historyData.size() < DEFAULT_HINT_SIZE) {
                hintSize = historyData.size();
            }
            if (historyData.size() >= DEFAULT_HINT_SIZE) hintSize = Math.max(hintSize, DEFAULT_HINT_SIZE);
        } catch (NullPointerException e) {
        }

    }

    /**
     * 获取提示数据
     */
    private void getHintData() {
        // A new list and adapter are made on every call, so only the adapter from initData is the
        // one bound to searchView.
        hintData = new ArrayList<>(hintSize);
        Gson gson = new Gson();
        SearchHistory sh = gson.fromJson((String) SharedPreferencesUtils.get(act, "search_history", ""), new
                TypeToken<SearchHistory>() {
                }.getType());
        // A null sh throws here and is caught, leaving hintData empty.
        try {
            for (int i = 0; i < sh.getHistory().size(); i++) {
                hintData.add(sh.getHistory().get(i).getTitle());
            }
            // Only lowers hintSize; unlike getHistoryData, this method never raises it back to the
            // default.
            if (hintData.size() < DEFAULT_HINT_SIZE) {
                hintSize = hintData.size();
            }
        } catch (NullPointerException e) {
        }

        hintAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hintData);

    }

    /**
     * 获取搜索自动补全数据
     */
    private void getAutoCompleteData(String text) {
        // The first call only allocates the list; later calls filter history by the text.
        if (autoCompleteData == null) {
            //初始化
            autoCompleteData = new ArrayList<>(hintSize);
        } else {
            // 根据text 获取auto数据
            autoCompleteData.clear();
            // Scans history in stored order and stops after hintSize matches; for example, with
            // hintSize 5 and titles "apple", "pineapple" and "pear", the text " app " trims to
            // "app" and yields "apple" and "pineapple". contains is case-sensitive.
            for (int i = 0, count = 0; i < historyData.size() && count < hintSize; i++) {
                if (historyData.get(i).getTitle().contains(text.trim())) {
                    autoCompleteData.add(historyData.get(i).getTitle());
                    count++;
                }
            }
        }
        if (autoCompleteAdapter == null) {
            autoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autoCompleteData);
        } else {
            autoCompleteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转到搜索结果页面
     */
    private void getResultData(String text) {
        if (resultData == null) {
            resultData = new ArrayList<>();
        } else {
            resultData.clear();
        }
        // A non-null term opens the goods list for that name and finishes this screen; finish does
        // not stop onSearch, which still goes on to record the term.
        if (text!=null){
            intentGoodsListActivity(new NameGoodsRequest().setName(text),"query_name");
            act.finish();
        }
    }


    @Override
    public void onRefreshAutoComplete(String text) {
        //更新数据
        getAutoCompleteData(text);
    }

    @Override
    public void onSearch(String text) {
        //更新result数据
        getResultData(text);
        Gson gson = new Gson();
        // Reads the stored history again; sh is the object that gets appended to and written back.
        SearchHistory sh = gson.fromJson((String) SharedPreferencesUtils.get(act, "search_history", ""), new
                TypeToken<SearchHistory>() {
                }.getType());
        getHistoryData();
        if (sh == null) {
            sh = new SearchHistory();
        }
        try {
            // An exact title match returns early, so a repeated term is neither duplicated nor
            // stored again.
            for (Bean bean : sh.getHistory()) {
                if (bean.getTitle().equals(text)) {
                    return;
                }
            }
        } catch (NullPointerException e) {
        }
        sh.addHistory(new Bean(1, text, text, text));
        // The value is read back with Gson in getHistoryData, so SearchHistory.toString must
        // produce JSON matching its fields.
        SharedPreferencesUtils.put(act, "search_history", sh.toString());
        // Reloads historyData so it includes the term just added.
        getHistoryData();
    }
}
