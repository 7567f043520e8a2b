/*
 * Shows the user's delivery addresses in two tabs: approved ones (status 1), and those under
 * review or rejected (status 0 or 2). loadAddresses posts to /userAddress/queryAll and sorts each
 * parsed MyAddress into yeslist or waitandnolist. It then points adlist at the list of the current
 * tab, and refreshList rebuilds the adapter from adlist. The activity is registered with EventBus
 * from onCreate to onDestroy, and a "refreshAddress" event reloads everything. When leaving by
 * onPause or the header back button, the approved address marked with only == 1 is sent to
 * /userAddress/updateDefault.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.MyAddress;
import io.dcloud.H53CF7286.Model.Interface.SelCommAdResquest;
import io.dcloud.H53CF7286.Model.Interface.ShowAddressRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.View.Dialog.CompanyPhoneDialog;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 收货信息
 */
public class AddressActivity extends BaseActivity{
    /**
     * no_rl is the empty-list hint; ly_adsadd is the add-address area shown when the approved tab
     * is empty.
     */
    private RelativeLayout no_rl,ly_adsadd;
    /**
     * Both changeTitle and refreshList branch on this value, so it must be set before either is
     * called.
     */
    private int MARK=0; //0代表审核通过，1代表审核中和审核无效
    private TextView tv_yesad,tv_waitad;
    private TextView tv_add,tv_yesadline,tv_waitadline;
    private CommonAdapter<MyAddress> adAdapter;
    private ListView ad_listview;
    /**
     * adlist is never a copy: it is the same object as yeslist or waitandnolist. Changes to only
     * made through adlist in the adapter therefore also land in yeslist, which onPause reads.
     */
    public List<MyAddress> adlist=new ArrayList<>();
    public List<MyAddress> yeslist=new ArrayList<>();
    public List<MyAddress> waitandnolist=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_address_add);

        //注册EvenBus
        EventBus.getDefault().register(this);

        no_rl = (RelativeLayout) findViewById(R.id.ad_rl_no);
        ly_adsadd=(RelativeLayout)findViewById(R.id.rel_adsadd);
        tv_yesad=(TextView)findViewById(R.id.tv_yesad);
        tv_yesad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is switched in this order: mode first, then tab styling, then the list
                // swap and redraw.
                MARK=0;
                changeTitle();
                adlist=new ArrayList<>();
                // The fresh list above is replaced at once, so adlist now refers to yeslist
                // itself.
                adlist=yeslist;
                refreshList();

            }
        });
        tv_waitad=(TextView)findViewById(R.id.tv_waitad);
        tv_waitad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MARK=1;
                changeTitle();
                adlist=new ArrayList<>();
                adlist=waitandnolist;
                refreshList();

            }
        });
        tv_yesadline=(TextView)findViewById(R.id.yesadline);
        tv_waitadline=(TextView)findViewById(R.id.waitadline);
        tv_add=(TextView)findViewById(R.id.tv_ad_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new address can be added only while fewer than 5 approved addresses exist.
                if (yeslist.size()<5) {
                    // change is false for a new address; the edit button below passes true
                    // together with adid and the address fields.
                    Intent in = new Intent(AddressActivity.this, AddressSaveActivity.class);
                    in.putExtra("change", false);
                    startActivity(in);
                }else{
                    ToastUtil.showToast(act,"最多只能添加5个有效地址");
                }
            }
        });
        ly_adsadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same five-approved-address limit as tv_add, so both entry points refuse the same
                // way.
                if (yeslist.size()<5) {
                    Intent intent = new Intent();
                    intent.setClass(AddressActivity.this, AddressSaveActivity.class);
                    intent.putExtra("change", false);
                    startActivity(intent);
                }else{
                    ToastUtil.showToast(act,"最多只能添加5个有效地址");
                }
            }
        });
        ad_listview = (ListView) findViewById(R.id.ad_listview_yes);
        // Items are only pickable when the caller asked for an address via address_key; otherwise
        // list taps do nothing.
        boolean isBack = getIntent().getBooleanExtra("address_key", false);
        if (isBack) {
            ad_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only approved addresses can be picked. The chosen MyAddress is posted as
                    // Gson JSON in a MsgEvent with code 11, then the screen closes.
                    if (MARK==0){
                        EventBus.getDefault().post(new MsgEvent().setMsg(11).setDetail(new Gson().toJson(parent.getItemAtPosition(position))));
                        act.finish();
                    }
                }
            });
        }


        // First load. It also runs again whenever a MsgEvent with detail "refreshAddress" arrives.
        loadAddresses();

    }

    /**
     * Event通知处理
     * */
    public void onEventMainThread(MsgEvent msg) {
        // Detail is null-checked before equals; events with any other detail are ignored here.
        if (msg.getDetail()!=null&&msg.getDetail().equals("refreshAddress")){
            loadAddresses();
        }
    }
    /**
     * 改变标题，当前选中的是审核通过的列表还是审核中的列表
     *
     * */
    private  void changeTitle(){
        // The active tab gets red text and its underline, and the other tab goes back to the
        // normal colour. The add button is visible only on the approved tab.
        if (MARK == 0) {
            tv_yesad.setTextColor(Color.RED);
            tv_yesadline.setVisibility(View.VISIBLE);
            tv_waitadline.setVisibility(View.GONE);
            tv_waitad.setTextColor(getResources().getColor(R.color.text_black_f3));
            tv_add.setVisibility(View.VISIBLE);

        }
        if (MARK == 1) {
            tv_yesad.setTextColor(getResources().getColor(R.color.text_black_f3));
            tv_yesadline.setVisibility(View.GONE);
            tv_waitadline.setVisibility(View.VISIBLE);
            tv_waitad.setTextColor(Color.RED);
            tv_add.setVisibility(View.GONE);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 添加地址，展示列表项数据填充适配器
     *
     * */
    public void refreshList() {
        // Empty case. On the approved tab the add area and empty hint show; on the review tab only
        // the empty hint shows, with the list hidden in both.
        if (adlist.size()==0||adlist==null){
            if (MARK == 0) {
                ly_adsadd.setVisibility(View.VISIBLE);
                no_rl.setVisibility(View.VISIBLE);
                ad_listview.setVisibility(View.GONE);
                tv_add.setVisibility(View.VISIBLE);
            }
            if (MARK == 1) {
                ly_adsadd.setVisibility(View.GONE);
                no_rl.setVisibility(View.VISIBLE);
                ad_listview.setVisibility(View.GONE);
                tv_add.setVisibility(View.VISIBLE);
            }
        }else{
            if (adlist.size() > 0) {
                // A new adapter is built over adlist on every call, so redraws after a selection
                // tap go through this same path.
                adAdapter = new CommonAdapter<MyAddress>(act, adlist, R.layout.item_address) {
                    @Override
                    public void convert(ViewHolder helper, final MyAddress item) {
                        helper.setText(R.id.tv_ad_name,item.getName());
                        helper.setText(R.id.tv_ad_phone,item.getPhone());
                        helper.setText(R.id.tv_address, item.getAddress());
                        //选中状态列表项处理
                        if (item.getStatus()==1){
                            helper.getView(R.id.iv_ad_sel).setVisibility(View.VISIBLE);
                            //默认选中项处理
                            if (item.getOnly()!=null){
                                if (item.getOnly()==1){
                                    helper.getView(R.id.iv_ad_sel).setBackgroundResource(R.drawable.btn2_select_sel);
                                }
                                if (item.getOnly()==0){
                                    helper.getView(R.id.iv_ad_sel).setBackgroundResource(R.drawable.btn2_select_nor);
                                }
                            }else{
                                    helper.getView(R.id.iv_ad_sel).setBackgroundResource(R.drawable.btn2_select_nor);
                            }
                        }else{
                            helper.getView(R.id.iv_ad_sel).setVisibility(View.GONE);
                        }
                        // Tapping a row sets only to 1.0 on the item with the same id and 0.0 on
                        // every other item, then redraws. For example, with ids 3.0 and 7.0,
                        // tapping 7.0 gives only values 0.0 and 1.0.
                        helper.getView(R.id.sel_ad_rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i=0;i<adlist.size();i++){
                                    if (adlist.get(i).getId()==item.getId()) {
                                        adlist.get(i).setOnly(1.0);

                                    }else{
                                        adlist.get(i).setOnly(0.0);
                                    }
                                }
                                refreshList();
                            }
                        });
                        // The approved tab shows shewei and the marker and hides status, kefu and
                        // edit. The marker visibility set above is overridden here, so it shows
                        // for every row in this mode.
                        if (MARK==0){
                            helper.getView(R.id.shewei).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_ad_sel).setVisibility(View.VISIBLE);
                            helper.getView(R.id.kefu).setVisibility(View.GONE);
                            helper.getView(R.id.xiugai_ad).setVisibility(View.GONE);
                            helper.getView(R.id.ad_statue).setVisibility(View.GONE);
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        // On the review tab, status 0 shows "审核无效" in red with the kefu and edit
                        // buttons. Status 2 shows "审核中" in dark gray without them.
                        if (MARK==1){
                            helper.getView(R.id.shewei).setVisibility(View.GONE);
                            helper.getView(R.id.iv_ad_sel).setVisibility(View.GONE);
                            helper.getView(R.id.ad_statue).setVisibility(View.VISIBLE);
                            tv_add.setVisibility(View.GONE);
                            if (item.getStatus()==0){
                                helper.setText(R.id.ad_statue,"审核无效");
                                helper.setTextColor(R.id.ad_statue,Color.RED);
                                helper.getView(R.id.kefu).setVisibility(View.VISIBLE);
                                helper.getView(R.id.xiugai_ad).setVisibility(View.VISIBLE);
                            }
                            if (item.getStatus()==2){
                                helper.setText(R.id.ad_statue,"审核中");
                                helper.setTextColor(R.id.ad_statue,Color.DKGRAY);
                                helper.getView(R.id.kefu).setVisibility(View.GONE);
                                helper.getView(R.id.xiugai_ad).setVisibility(View.GONE);
                            }
                        }
                        helper.getView(R.id.xiugai_ad).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in =new Intent(act,AddressSaveActivity.class);
                                // The id is a Double, so "" + 12.0 gives "12.0"; cutting at the
                                // last '.' leaves "12".
                                String adid=""+item.getId();
                                int lastPos=adid.lastIndexOf(".");
                                 adid=adid.substring(0, lastPos);
                                // The address text is split on '-', and parts 0, 1 and 2 go to the
                                // extras shengshiqu, shouhuo and xiangxi.
                                String[] addressParts =item.getAddress().split("-");
                                in.putExtra("shengshiqu",addressParts[0]);
                                in.putExtra("shouhuo",addressParts[1]);
                                in.putExtra("xiangxi", addressParts[2]);
                                String contact=item.getName();
                                String phone=item.getPhone();

                                in.putExtra("adid", adid);
                                in.putExtra("contact", contact);
                                in.putExtra("phone", phone);
                                // change true opens the save screen for the existing address
                                // identified by adid.
                                in.putExtra("change", true);
                                act.startActivity(in);
                            }
                        });
                        helper.getView(R.id.kefu).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens CompanyPhoneDialog; its click callback does nothing here.
                                CompanyPhoneDialog phoneDialog=new CompanyPhoneDialog(act, new CompanyPhoneDialog.OnDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                });
                                phoneDialog.show();

                            }
                        });
                    }
                };

                    ad_listview.setAdapter(adAdapter);
                  no_rl.setVisibility(View.GONE);
                ad_listview.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * 获取地址信息
     *
     * */
    private void loadAddresses(){
        // All three lists are reset before the request so a reload replaces, rather than appends
        // to, earlier results. The wait dialog is closed in the result callback.
        showWaitDialog();
        yeslist=new ArrayList<>();
        waitandnolist=new ArrayList<>();
        adlist=new ArrayList<>();
        HTTPConnection conn = new HTTPConnection();
        ShowAddressRequest request = new ShowAddressRequest().setUserId("" + MyApp.getMyUser().getId());
        conn.doPOST("/userAddress/queryAll", request, null);

        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                Gson gson = new Gson();
                Log.i("AddressActivity", "The getAddress result is:" + result);
                // The dialog is dismissed before the code is checked, so it closes on success and
                // on failure alike.
                dissWaitDialog();
                if (code == 200) {

                    // The body is read as a generic list. Each element is re-serialized and mapped
                    // through JsonUtils.getMap; Gson turns JSON numbers into Double, hence the
                    // Double casts below.
                    List<Object> list = new Gson().fromJson(result, new TypeToken<List<Object>>() {
                    }.getType());
                    for (int index=0; index<list.size(); index++) {
                        String jsData = gson.toJson(list.get(index));
                        try {
                            Map<String, Object> valueMap = JsonUtils.getMap(jsData, new MyAddress());
                            MyAddress myaddress = new MyAddress().setAddress((String) valueMap.get("address")).
                                    setCreateTime((String) valueMap.get("createTime")).
                                    setId((Double) valueMap.get("id")).
                                    setName((String) valueMap.get("name")).
                                    setPhone((String) valueMap.get("phone")).
                                    setStatus((Double) valueMap.get("status")).
                                    setUpdateId((Double) valueMap.get("updateId")).
                                    setUpdateTime((String) valueMap.get("updateTime")).
                                    setUserId((Double) valueMap.get("userId")).
                                    setOnly((Double)valueMap.get("only"));
                            // The address marked only == 1 is also cached in SharedPreferences
                            // under default_address_ plus the user id, as its toString text.
                            if (myaddress.getOnly()!=null&&(myaddress.getOnly()== 1 ||myaddress.getOnly()== 1)) {
                                SharedPreferencesUtils.put(act, "default_address_" + MyApp.getMyUser().getId(), myaddress.toString());
                            }
                            // Status 0 or 2 goes to the review tab and status 1 to the approved
                            // tab; any other status is dropped.
                            if (myaddress.getStatus()==0||myaddress.getStatus()==2){
                                waitandnolist.add(myaddress);
                            }
                            if (myaddress.getStatus()==1) {
                                // Approved addresses are added only while the list holds 4 or
                                // fewer, so at most 5 are kept and any later ones are dropped.
                                // This matches the five-address limit on adding.
                                if (yeslist.size()<=4) {
                                    yeslist.add(myaddress);
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // After a load, the list of the tab shown is shown.
                    adlist=MARK==0?yeslist:waitandnolist;
                    refreshList();

                } else if (code == 0) {
                    showToast("网络较慢");
                }else {
                    showToast(result);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        List<MyAddress> approved = yeslist; // the default is set on the approved tab, whichever tab shows now
        // A request is sent for every approved address with only == 1. The selection tap leaves at
        // most one such item in the list it was made on.
        for (int i=0;i<approved.size();i++) {
            if (approved.get(i).getOnly()!=null) {
                if (approved.get(i).getOnly() == 1 || approved.get(i).getOnly() == 1) {
                    // Same ".0" trimming as the edit button: "" + 12.0 becomes "12".
                    String oldId = "" + approved.get(i).getId();
                    int lastPos = oldId.lastIndexOf(".");
                    String adId = oldId.substring(0, lastPos);
                    HTTPConnection conn = new HTTPConnection();
                    SelCommAdResquest request = new SelCommAdResquest().setAddressId(adId).setUserId("" + MyApp.getMyUser().getId());
                    conn.doPOST("/userAddress/updateDefault", request, null);
                    // The response is ignored here, unlike the header back button, which shows
                    // failures.
                    conn.setOnResultListener(new OnGetResultListenerV2() {
                        @Override
                        public void reDraw(int code, String result) {

                        }
                    });

                }

            }
        }
        super.onPause();
    }

    /**
     * Header click handler. The back button sends the current default like onPause does, then
     * finishes; finishing also triggers onPause, which posts the same default again.
     */
    public void h2_onclick(View view) {
        switch (view.getId()) {
            case R.id.h2_img_adsadd:
                List<MyAddress> approved = yeslist; // as in onPause
                for (int i=0;i<approved.size();i++) {
                    if (approved.get(i).getOnly()!=null) {
                        if (approved.get(i).getOnly() == 1 || approved.get(i).getOnly() == 1) {
                            String oldId = "" + approved.get(i).getId();
                            int lastPos = oldId.lastIndexOf(".");
                            String adId = oldId.substring(0, lastPos);
                            HTTPConnection conn = new HTTPConnection();
                            SelCommAdResquest request = new SelCommAdResquest().setAddressId(adId).setUserId("" + MyApp.getMyUser().getId());
                            conn.doPOST("/userAddress/updateDefault", request, null);
                            conn.setOnResultListener(new OnGetResultListenerV2() {
                                @Override
                                public void reDraw(int code, String result) {
                                    // Only non-200 results are shown, as a toast of the response
                                    // text.
                                    if (code != 200) {
                                        showToast(result);

                                    }
                                }
                            });

                        }

                    }
                }

act.finish();
                break;
            default:
                break;
        }
    }


}
