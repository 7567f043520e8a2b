/*
 * Drives the address list and the save screen as a user would and checks both the rows shown and
 * what the server stored. rows reads the list through its adapter, stored queries
 * /userAddress/queryAll directly, and save fills the form, including the area picker popup. The
 * tests cover adding the first addresses and choosing the default, picking from the pay screen,
 * editing a rejected address, the limit of five, and the form's field checks.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Interface.SaveAddressRequest;
import io.dcloud.H53CF7286.Model.Interface.ShowAddressRequest;
import io.dcloud.H53CF7286.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest extends ProfileCase {

    /** The rows the list shows: "name phone address [status]". */
    private static List<String> rows(AddressActivity a) {
        // Builds each row with a fresh adapter getView rather than reading laid-out children, so
        // every item counts; a hidden list or one without an adapter gives an empty list.
        ListView list = a.findViewById(R.id.ad_listview_yes);
        List<String> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return rows;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String status = ((TextView) row.findViewById(R.id.ad_statue)).getText().toString();
            // Example: 赵六, 13800000022 and 福建省福州市鼓楼区-工业路-8号 join with single spaces; a non-empty
            // status such as 审核中 is added after one more space.
            rows.add(text(row, R.id.tv_ad_name) + " " + text(row, R.id.tv_ad_phone) + " " + text(row, R.id.tv_address)
                    + (status.isEmpty() ? "" : " " + status));
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The server's answer to /userAddress/queryAll, shortened to "id:status:only" per row. */
    private static String stored(int userId) {
        // The server is asked directly, so the assertion sees what was saved, not what a screen
        // shows; "" means the user has no rows.
        JsonArray rows = JsonParser.parseString(post("/userAddress/queryAll", new ShowAddressRequest().setUserId("" + userId))).getAsJsonArray();
        List<String> out = new ArrayList<>();
        for (JsonElement r : rows) {
            JsonObject o = r.getAsJsonObject();
            out.add(o.get("id").getAsInt() + ":" + o.get("status").getAsInt() + ":" + o.get("only").getAsInt());
        }
        return String.join(" ", out);
    }

    /** Fills the save screen; city is the index in the province's city list (0 福州市, 1 厦门市 of 福建省). */
    private String save(AddressSaveActivity save, String name, String phone, int province, int city, String street) {
        type(save, R.id.ad_et_name, name);
        type(save, R.id.ad_et_phone, phone);
        // A negative province leaves the area as it is, either unpicked or the one the screen
        // already holds.
        if (province >= 0) {
            tap(save, R.id.rl_sel_area);
            waitFor(() -> popup() != null && popup().isShowing());
            ((NumberPicker) popup().getContentView().findViewById(R.id.id_province)).setValue(province);
            ((NumberPicker) popup().getContentView().findViewById(R.id.id_city)).setValue(city);
            popup().getContentView().findViewById(R.id.btn_ok).performClick();
        }
        type(save, R.id.ad_et_shouhuo, street);
        type(save, R.id.ad_et_detail, "8号");
        // Reset so the wait below sees this save's toast, not the previous one.
        ShadowToast.reset();
        tap(save, R.id.ad_save);
        waitFor(() -> toast() != null);
        return toast();
    }

    /**
     * picking=true opens the list as the pay screen does, where a tap on an approved row sends it
     * back; false opens it as the mine tab does.
     */
    private AddressActivity open(boolean picking) {
        return open(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("address_key", picking));
    }

    /**
     * Stores an address straight through the server, bypassing the save screen's checks.
     */
    private static String add(int userId, String address) {
        return post("/userAddress/add", new SaveAddressRequest().setUserId("" + userId).setName("张三").setPhone("13800000001")
                .setAddress(address));
    }

    @Test
    public void aNewUserAddsTwoAddressesFromTheMineTabAndChoosesTheDefault() {
        MainFragmentActivity main = openMain();
        login(main, "13800000002", "123456");
        while (nextIntent() != null) ; // what the login started
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.ly_address).performClick();
        AddressActivity list = next(AddressActivity.class);
        // A user with no addresses sees the empty view.
        waitFor(() -> list.findViewById(R.id.ad_rl_no).getVisibility() == View.VISIBLE);
        tap(list, R.id.rel_adsadd);
        AddressSaveActivity add = next(AddressSaveActivity.class);
        // A ten-digit phone is refused; the retry passes -1, keeping 福建省福州市鼓楼区 from picker indexes
        // (0, 0) of the failed attempt.
        assertEquals("请输入正确的联系电话", save(add, "赵六", "1380000002", 0, 0, "工业路"));
        assertEquals("保存成功", save(add, "赵六", "13800000022", -1, 0, "工业路"));
        assertTrue(add.isFinishing());
        waitFor(() -> rows(list).size() == 1);
        tap(list, R.id.tv_ad_add);
        assertEquals("保存成功", save(next(AddressSaveActivity.class), "钱七", "13800000033", 0, 1, "湖滨南路"));
        waitFor(() -> rows(list).size() == 2);
        // The stored address is area-street-detail joined with "-": (0, 1) gives 福建省厦门市思明区 plus
        // 湖滨南路 and 8号.
        assertEquals("[赵六 13800000022 福建省福州市鼓楼区-工业路-8号, 钱七 13800000033 福建省厦门市思明区-湖滨南路-8号]",
                rows(list).toString());
        assertEquals("5:1:1 6:1:0", stored(2)); // the first approved address is the default

        ListView lv = list.findViewById(R.id.ad_listview_yes);
        // Selects the second row as the default; the server only has to show it after the header
        // button closes the screen, hence the poll.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.sel_ad_rl).performClick();
        tap(list, R.id.tv_waitad); // a look at the other tab does not lose the choice
        tap(list, R.id.h2_img_adsadd);
        assertTrue(list.isFinishing());
        waitFor(() -> stored(2).equals("5:1:0 6:1:1"));
    }

    @Test
    public void thePayScreenPicksAnApprovedAddressOnly() {
        loginAs("13800000001");
        listen();
        AddressActivity list = open(true);
        waitFor(() -> rows(list).size() == 2);
        tap(list, R.id.tv_waitad);
        // The waiting tab lists the two unapproved addresses with their status text.
        assertEquals("[张三 13800000001 福建省厦门市思明区-湖滨南路-3号 审核中, 张三 13800000001 广东省广州市天河区-天河路-100号 审核无效]",
                rows(list).toString());
        ListView lv = list.findViewById(R.id.ad_listview_yes);
        lv.performItemClick(null, 0, 0);
        // A tap on the waiting tab sends nothing.
        assertTrue(events.isEmpty());
        tap(list, R.id.tv_yesad);
        // Back on the approved tab, row 1 goes back with msg 11 and the screen closes.
        lv.performItemClick(null, 1, 0);
        assertEquals(11, events.get(0).getMsg());
        assertTrue(events.get(0).getDetail().contains("福建省福州市台江区-工业路-12号"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRejectedAddressIsEditedAndReviewedAgainstTheDeliveryArea() {
        loginAs("13800000001");
        AddressActivity list = open(false);
        waitFor(() -> rows(list).size() == 2);
        tap(list, R.id.tv_waitad);
        ListView lv = list.findViewById(R.id.ad_listview_yes);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.xiugai_ad).performClick();
        AddressSaveActivity edit = next(AddressSaveActivity.class);
        assertEquals("广东省广州市天河区", ((TextView) edit.findViewById(R.id.ad_area_sel)).getText().toString());
        // The area is kept and the address is still outside the delivery area, so the row stays
        // 审核无效.
        assertEquals("保存成功", save(edit, "张三", "13800000001", -1, 0, "天河路")); // still outside the delivery area
        waitFor(() -> edit.isFinishing());
        pass(200);
        // The status is the last space-separated word of the row.
        assertEquals("审核无效", rows(list).get(1).substring(rows(list).get(1).lastIndexOf(' ') + 1));
        closeScreens();
        // Closing the screens also unregisters the list from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(list));
    }

    @Test
    public void fiveApprovedAddressesAreTheMost() {
        loginAs("13800000001");
        add(1, "福建省福州市仓山区-上渡路-1号");
        add(1, "福建省厦门市湖里区-湖里大道-2号");
        AddressActivity list = open(false);
        // Two server-side adds give four approved rows; the screen add makes five.
        waitFor(() -> rows(list).size() == 4);
        tap(list, R.id.tv_ad_add);
        assertEquals("保存成功", save(next(AddressSaveActivity.class), "张三", "13800000001", 0, 0, "五一路"));
        waitFor(() -> rows(list).size() == 5);
        ShadowToast.reset();
        tap(list, R.id.tv_ad_add);
        assertEquals("最多只能添加5个有效地址", toast());
        assertNull(nextIntent());
        // Ids 1, 2, 5, 6 and 7 have status 1, the five the limit counts; the refused add stored
        // nothing.
        assertEquals("1:1:1 2:1:0 3:2:0 4:0:0 5:1:0 6:1:0 7:1:0", stored(1));
    }

    @Test
    public void theSaveScreenChecksEachFieldBeforeSending() {
        loginAs("13800000002");
        AddressSaveActivity save = open(AddressSaveActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressSaveActivity.class));
        // Each case fails only on its first bad field; the area picked in the third case stays for
        // the fourth, so only the dash fails there.
        assertEquals("请输入联系人", save(save, "", "13800000022", -1, 0, "工业路"));
        assertEquals("请选择所在地区", save(save, "赵六", "13800000022", -1, 0, "工业路"));
        assertEquals("请输入收货地址", save(save, "赵六", "13800000022", 0, 0, ""));
        assertEquals("地址中不能含有“-”", save(save, "赵六", "13800000022", -1, 0, "工业路-2"));
        assertEquals("", stored(2));
    }
}
