/*
 * Tests the shop verification, which takes two steps. DataActivity collects the shop's details.
 * PushTestActivity then takes the ID type, shop type, area, ID number and the promoter's code and
 * phone, and asks for an SMS code from the promoter's phone. A successful save raises the user's
 * push status from 0 to 1. askCode and save clear earlier toasts, so the toast they return answers
 * their own action.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends ProfileCase {

    /** Picks the types and the area (the first: 福建省 福州市 鼓楼区), types the ID number and the promoter. */
    private void fill(PushTestActivity push, String idCode, String promoterCode, String promoterPhone) {
        tap(push, R.id.tv_push_idstyle);
        // The type popup is built on the tap, and typeDialog is set once it exists.
        waitFor(() -> push.typeDialog != null);
        // tapRow picks the row whose text matches, in the list shown in the popup.
        tapRow((ListView) popup().getContentView().findViewById(R.id.type_listview), R.id.ic_tectview, "身份证", R.id.sel_type_item);
        tap(push, R.id.tv_push_shopstyle);
        tapRow((ListView) popup().getContentView().findViewById(R.id.type_listview), R.id.ic_tectview, "超市", R.id.sel_type_item);
        tap(push, R.id.tv_qu);
        // The area dialog is built when tv_qu is tapped.
        waitFor(() -> push.cityDialog != null);
        push.cityDialog.getContentView().findViewById(R.id.btn_ok).performClick();
        type(push, R.id.et_push_idcode, idCode);
        type(push, R.id.et_push_code, promoterCode);
        type(push, R.id.et_push_phone, promoterPhone);
    }

    /** Asks for the SMS code; the answer's toast. */
    private String askCode(PushTestActivity push) {
        ShadowToast.reset();
        tap(push, R.id.btn_push_yzm);
        waitFor(() -> toast() != null);
        return toast();
    }

    /** Save, confirm; the answer's toast. */
    private String save(PushTestActivity push, String code) {
        type(push, R.id.et_push_yzm, code);
        ShadowToast.reset();
        tap(push, R.id.btn_push_save);
        // Saving asks for confirmation first; the done button of that dialog sends the request.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dr_type_done).performClick();
        waitFor(() -> toast() != null);
        return toast();
    }

    @Test
    public void aNewShopFillsStepOneFromTheMineTabAndIsVerifiedInStepTwo() {
        MainFragmentActivity main = openMain();
        login(main, "13800000002", "123456");
        assertEquals(0, (int) MyApp.getMyUser().getPushStatus());
        while (nextIntent() != null) ; // what the login started
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.ly_data).performClick();
        DataActivity data = next(DataActivity.class);
        type(data, R.id.edt_data_shopusername, "好邻居超市台江店");
        type(data, R.id.edt_simple_shopname, "好邻居");
        type(data, R.id.edt_data_contact, "赵六");
        type(data, R.id.edt_data_contact_phone, "13800000022");
        tap(data, R.id.btn_data_next);
        assertEquals("请填写门店地址", toast());
        // A missing shop address is refused, and no next screen is started.
        assertEquals(null, nextIntent());
        type(data, R.id.edt_shop_address, "台江区工业路1号");
        tap(data, R.id.btn_data_next);

        PushTestActivity push = next(PushTestActivity.class);
        fill(push, "350102199202020022", "P0002", "13900000002");
        assertEquals("发送成功", askCode(push));
        assertEquals("保存成功", save(push, smsCode("13900000002")));
        assertTrue(push.isFinishing());
        // A successful save finishes the verification screen and returns to the main screen.
        assertEquals(MainFragmentActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The checks run on the local user and on a fresh login, so the saved fields must come
        // back from the server too.
        for (User u : new User[]{MyApp.getMyUser(), loginAs("13800000002")}) {
            assertEquals(1, (int) u.getPushStatus());
            assertEquals("好邻居超市台江店", u.getShopName());
            assertEquals("超市", u.getShopType());
            assertEquals("身份证", u.getCodeName());
            assertEquals("福建省福州市鼓楼区", u.getShen() + u.getShi() + u.getQu());
            assertEquals("P0002", u.getPushCode());
        }
    }

    @Test
    public void aRefusedSaveShowsTheServersReasonAndLeavesTheUserUnverified() {
        loginAs("13800000002");
        PushTestActivity push = open(PushTestActivity.class, new Intent(RuntimeEnvironment.getApplication(), PushTestActivity.class)
                .putExtra("shopName", "好邻居超市台江店").putExtra("shopNameSimple", "好邻居").putExtra("shopAddress", "台江区工业路1号")
                .putExtra("shopUserPhone", "13800000002").putExtra("contact", "赵六").putExtra("contactPhone", "13800000022"));
        // The promoter phone is one digit short and is refused before any code is sent.
        fill(push, "", "P0001", "1390000000");
        assertEquals("请正确填写地推人员手机号", askCode(push));
        type(push, R.id.et_push_phone, "13800000009");
        // A well-formed phone that belongs to no promoter is refused by the server.
        assertEquals("该手机号不是地推人员手机号", askCode(push));
        type(push, R.id.et_push_phone, "13900000002");
        assertEquals("发送成功", askCode(push));
        String code = smsCode("13900000002");
        assertEquals("地推人员编号与手机号不符", save(push, code)); // P0001 is the promoter of 13900000001
        // A refused save leaves the push status at 0.
        assertEquals(0, (int) MyApp.getMyUser().getPushStatus());
        type(push, R.id.et_push_code, "P0002");
        // An ID number ending in X is accepted.
        type(push, R.id.et_push_idcode, "35010219920202002X");
        assertEquals("保存成功", save(push, code));
        assertEquals(1, (int) MyApp.getMyUser().getPushStatus());
    }

    @Test
    public void theIdTypeTappedIsTheOneKept() {
        loginAs("13800000002");
        // listen starts recording into events, which the assertion below reads.
        listen();
        PushTestActivity push = open(PushTestActivity.class, new Intent(RuntimeEnvironment.getApplication(), PushTestActivity.class));
        tap(push, R.id.tv_push_idstyle);
        waitFor(() -> push.typeDialog != null);
        ListView types = popup().getContentView().findViewById(R.id.type_listview);
        types.getChildAt(0).findViewById(R.id.sel_type_item).performClick(); // the first row shown: 身份证
        assertEquals("身份证", events.get(0).getDetail());
        // The picked type is also stored in shared preferences under "idtype".
        assertEquals("身份证", SharedPreferencesUtils.get(push, "idtype", ""));
    }
}
