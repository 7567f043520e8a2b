/*
 * Lets the user enter a delivery address and saves it to the server, either as a new address or
 * over an existing one named by the extras read in onCreate. Picking the area takes a round trip:
 * a tap fetches the area tree, parseCity turns it into models for SelCityDialog, and the choice
 * comes back as an "area" MsgEvent whose parts are read from shared preferences. save checks the
 * fields in a fixed order, joins the address parts and posts to the add or update endpoint, using
 * the change and adid state set in onCreate. The EventBus registration made in onCreate is undone
 * in onDestroy.
 */
package io.dcloud.H53CF7286.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.ShopCodeTypeRequest;
import io.dcloud.H53CF7286.Model.Interface.SaveAddressRequest;
import io.dcloud.H53CF7286.Model.Interface.SelCityModel;
import io.dcloud.H53CF7286.Model.Interface.SelProviceModel;
import io.dcloud.H53CF7286.Model.Interface.SelQuModel;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.Dialog.SelCityDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/修改收货地址
 * Extra "change": false adds an address, true edits the rejected address "adid" (its area "shengshiqu", the parts
 * "shouhuo" and "xiangxi", "contact" and "phone"). The address is saved as area-shouhuo-xiangxi, the three parts
 * AddressActivity splits on "-"; after saving, AddressActivity reloads on MsgEvent detail "refreshAddress".
 */
public class AddressSaveActivity extends BaseActivity implements View.OnClickListener {
    private EditText ad_et_name, ad_et_phone, ad_et_shouhuo, ad_et_detail;
    private TextView ad_area_sel;
    private Button ad_save;
    private LinearLayout llparent;
    /**
     * Set once in onCreate and read in save to pick the endpoint; adid is only filled when this is
     * true.
     */
    private boolean change;
    private String adid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses a window feature once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address_save);
        // onEventMainThread only receives the area choice while this registration lasts, so the
        // screen has to be registered before the picker can post.
        EventBus.getDefault().register(this);
        llparent = (LinearLayout) findViewById(R.id.llparent);
        ad_et_name = (EditText) findViewById(R.id.ad_et_name);
        ad_et_phone = (EditText) findViewById(R.id.ad_et_phone);
        ad_et_shouhuo = (EditText) findViewById(R.id.ad_et_shouhuo);
        ad_et_detail = (EditText) findViewById(R.id.ad_et_detail);
        ad_area_sel = (TextView) findViewById(R.id.ad_area_sel);
        ad_save = (Button) findViewById(R.id.ad_save);
        ad_save.setOnClickListener(this);
        findViewById(R.id.rl_sel_area).setOnClickListener(this);
        findViewById(R.id.h2_img_ads).setOnClickListener(this);

        // A missing extra gives false, so a plain start of this screen adds a new address.
        change = getIntent().getBooleanExtra("change", false);
        if (change) {
            ((TextView) findViewById(R.id.h2_tt_ads)).setText("修改收货地址");
            adid = getIntent().getStringExtra("adid");
            ad_area_sel.setText(getIntent().getStringExtra("shengshiqu"));
            ad_et_shouhuo.setText(getIntent().getStringExtra("shouhuo"));
            ad_et_detail.setText(getIntent().getStringExtra("xiangxi"));
            ad_et_name.setText(getIntent().getStringExtra("contact"));
            ad_et_phone.setText(getIntent().getStringExtra("phone"));
        } else {
            ((TextView) findViewById(R.id.h2_tt_ads)).setText("新增收货地址");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The area picked in SelCityDialog, read back from its prefs.
     */
    public void onEventMainThread(MsgEvent msg) {
        // Other details are ignored, including the "refreshAddress" event that this screen posts
        // itself after saving.
        if ("area".equals(msg.getDetail())) {
            // The trimmed parts are joined with no separator, so an empty part adds nothing; the
            // result is the area text that save later checks and joins with "-".
            ad_area_sel.setText(SharedPreferencesUtils.get(act, "sheng", "").toString().trim()
                    + SharedPreferencesUtils.get(act, "shi", "").toString().trim()
                    + SharedPreferencesUtils.get(act, "qu", "").toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h2_img_ads:
                // The back image closes the screen without saving.
                act.finish();
                break;
            case R.id.rl_sel_area:
                getCityData();
                break;
            case R.id.ad_save:
                save();
                break;
        }
    }

    /**
     * 获取省市区，然后弹出选择框
     */
    private void getCityData() {
        // The wait dialog is dismissed first in the callback, whatever code comes back.
        showWaitDialog();
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/city/queryCity", new ShopCodeTypeRequest(), null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                dissWaitDialog();
                // 200 is success, 0 is treated as a slow network, and for any other code the
                // result text is shown as the message.
                if (code == 200) {
                    try {
                        // parseCity runs before the dialog is built, so malformed data throws
                        // before any dialog exists and only the toast appears.
                        new SelCityDialog(act, llparent, parseCity(result));
                    } catch (JSONException e) {
                        showToast("地区数据有误");
                    }
                } else if (code == 0) {
                    showToast("网络较慢");
                } else {
                    showToast(result);
                }
            }
        });
    }

    /**
     * [{name, code, city: [{name, code, qu: [{name, code}]}]}] as the picker's tree. A city without districts gets
     * one nameless district with the city's code, as PushTestActivity builds it.
     */
    private static List<SelProviceModel> parseCity(String result) throws JSONException {
        List<SelProviceModel> provinces = new ArrayList<SelProviceModel>();
        // Throws JSONException when the result is not a JSON array; the exception reaches the
        // catch in getCityData.
        JSONArray pa = new JSONArray(result);
        for (int i = 0; i < pa.length(); i++) {
            JSONObject p = pa.getJSONObject(i);
            List<SelCityModel> cities = new ArrayList<SelCityModel>();
            // optJSONArray gives null when "city" is missing, and the loop condition checks for
            // that, so such a province keeps an empty city list.
            JSONArray ca = p.optJSONArray("city");
            for (int j = 0; ca != null && j < ca.length(); j++) {
                JSONObject c = ca.getJSONObject(j);
                List<SelQuModel> qus = new ArrayList<SelQuModel>();
                JSONArray qa = c.optJSONArray("qu");
                for (int k = 0; qa != null && k < qa.length(); k++) {
                    JSONObject q = qa.getJSONObject(k);
                    // Names are trimmed and codes are not; a missing key reads as an empty string.
                    qus.add(new SelQuModel().setCode(q.optString("code")).setName(q.optString("name").trim()));
                }
                // For example, a city {name:"X", code:"c1"} without "qu" ends up with one district
                // named "" whose code is "c1".
                if (qus.isEmpty()) {
                    qus.add(new SelQuModel().setName("").setCode(c.optString("code")));
                }
                cities.add(new SelCityModel().setCode(c.optString("code")).setName(c.optString("name").trim()).setQuList(qus));
            }
            provinces.add(new SelProviceModel().setCode(p.optString("code")).setName(p.optString("name").trim()).setCityList(cities));
        }
        return provinces;
    }

    /**
     * 检查后保存：新增走 /userAddress/add，修改走 /userAddress/update（带 id）
     */
    private void save() {
        // Every field is trimmed, so input made only of spaces counts as empty, and the order of
        // the checks below decides which toast appears first.
        String name = ad_et_name.getText().toString().trim();
        String phone = ad_et_phone.getText().toString().trim();
        String area = ad_area_sel.getText().toString().trim();
        String shouhuo = ad_et_shouhuo.getText().toString().trim();
        String detail = ad_et_detail.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(getString(R.string.lxr_input));
        } else if (!phone.matches("\\d{11}")) {
            showToast(getString(R.string.lxdh_input));
        } else if (area.isEmpty()) {
            showToast(getString(R.string.xzdz));
        } else if (shouhuo.isEmpty()) {
            showToast("请输入收货地址");
        } else if (detail.isEmpty()) {
            showToast("请输入详细地址");
        } else if ((area + shouhuo + detail).contains("-")) {
            // "-" separates the three parts of the saved address.
            showToast("地址中不能含有“-”");
        } else {
            // Disabled so that a second tap cannot send a second request; the callback enables it
            // again on every outcome.
            ad_save.setEnabled(false);
            showWaitDialog();
            // With area "PCD", shouhuo "S" and detail "T", the address sent is "PCD-S-T".
            SaveAddressRequest request = new SaveAddressRequest()
                    .setAddress(area + "-" + shouhuo + "-" + detail)
                    .setUserId("" + MyApp.getMyUser().getId())
                    .setName(name)
                    .setPhone(phone);
            HTTPConnection conn = new HTTPConnection();
            if (change) {
                // Only the update request carries the id; setId returns the same request so it can
                // be passed inline.
                conn.doPOST("/userAddress/update", request.setId(adid), null);
            } else {
                conn.doPOST("/userAddress/add", request, null);
            }
            conn.setOnResultListener(new OnGetResultListenerV2() {
                @Override
                public void reDraw(int code, String result) {
                    dissWaitDialog();
                    ad_save.setEnabled(true);
                    if (code == 200) {
                        showToast("保存成功");
                        // Posted before finish so the address list reloads while this screen
                        // closes.
                        EventBus.getDefault().post(new MsgEvent().setDetail("refreshAddress"));
                        // The screen closes only on success; on failure the form stays filled so
                        // the user can retry.
                        act.finish();
                    } else if (code == 0) {
                        showToast("网络较慢");
                    } else {
                        showToast(result);
                    }
                }
            });
        }
    }
}
