/*
 * Tests reached from the mine tab: clearing the image cache, logging out, customer service, the
 * about screen, and saving a cropped head picture. openSettings goes from the main screen through
 * the mine tab to SetActivity. The tests drive the real screens and dialogs, then check the
 * effects on files, shared preferences, MyApp's user and the cart.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.Dialog.CompanyPhoneDialog;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest extends AccountCase {

    /**
     * The mine tab must be selected first so its settings row can be clicked.
     */
    private SetActivity openSettings(MainFragmentActivity main) {
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.fm_ly_set).performClick();
        return next(SetActivity.class);
    }

    @Test
    public void clearingTheImageCacheEmptiesTheFolderOfDownloadedPicturesAfterConfirming() throws IOException {
        // A picture is placed in the download folder on external storage before settings open, so
        // clearing has something to remove.
        File pictures = new File(Environment.getExternalStorageDirectory(), "DemoMartApp/picture");
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        File cached = new File(pictures, "G0011.png");
        assertTrue(cached.createNewFile());

        SetActivity set = openSettings(openMain());
        assertEquals(View.GONE, set.findViewById(R.id.tv_out).getVisibility()); // a guest has nothing to log out of
        tap(set, R.id.set_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        // Cancelling leaves the cached picture in place.
        assertTrue(cached.exists());
        tap(set, R.id.set_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Clearing removes the folder's contents but keeps the folder itself; the check waits
        // until both conditions hold.
        waitFor(() -> !cached.exists() && pictures.isDirectory());
    }

    @Test
    public void loggingOutShowsTheGuestEmptiesTheCartAndEndsAutoLogin() {
        MainFragmentActivity main = openMain();
        login(main, "13800000002", "123456");
        // One item goes into the cart, and the test waits until the local cart list holds it.
        ShoppingCarCommand.addGoods(2, main, MyApp.getMyUser().getId(), 1);
        waitFor(() -> ShoppingCarCommand.getMyShopingCar().size() == 1);
        // The cart tab is shown once while logged in, so reopening it after logout proves the view
        // is refreshed.
        main.findViewById(R.id.mf_radio_shoppingcars).performClick();
        pass(100);

        SetActivity set = openSettings(main);
        tap(set, R.id.tv_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出？", ((TextView) confirm.findViewById(R.id.dr_text)).getText().toString());
        confirm.findViewById(R.id.dr_done).performClick();
        assertTrue(set.isFinishing());
        assertNull(MyApp.getMyUser());
        // Logging out drops the user and empties the local cart.
        assertTrue(ShoppingCarCommand.getMyShopingCar().isEmpty());
        main.findViewById(R.id.mf_radio_shoppingcars).performClick();
        pass(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.car_no).getVisibility());
        // After logout, the cart tab shows its empty view in place of the item list.
        assertEquals(View.GONE, main.findViewById(R.id.car_yes).getVisibility());
        assertEquals(main.getString(R.string.login),
                ((TextView) main.findViewById(R.id.text_fmine_login)).getText().toString());
        // The stored password is set to empty; the default "x" tells a blank value apart from a
        // missing key.
        assertEquals("", SharedPreferencesUtils.get(main, "password", "x"));

        // A fresh start with the blank password must not log anyone in.
        closeScreens();
        openMain();
        pass(500);
        assertNull("no auto-login", MyApp.getMyUser());
    }

    @Test
    public void customerServiceDialsTheServiceNumberAfterConfirming() {
        MainFragmentActivity main = openMain();
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.fm_ly_phone).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(phone instanceof CompanyPhoneDialog);
        phone.findViewById(R.id.btn_dialog_phonedone).performClick();
        // Confirming in the phone dialog starts a dial intent with the company number from
        // resources.
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.company_phone), dial.getDataString());
        // The dialog closes once the dial is started.
        assertFalse(phone.isShowing());
    }

    @Test
    public void aboutOpensFromTheMineTabAndItsBackButtonCloses() {
        MainFragmentActivity main = openMain();
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.ly_about).performClick();
        AboutActivity about = next(AboutActivity.class);
        tap(about, R.id.h2_imagebutton_left);
        // The back button finishes only the about screen; the main screen stays.
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aCroppedHeadPictureIsSavedThoughTheAppsFolderIsNew() {
        MainFragmentActivity main = openMain();
        login(main, "13800000001", "123456");
        // The head picture is named after the user's id, inside the app's own folder on external
        // storage.
        File head = new File(Environment.getExternalStorageDirectory(), "WanQuanApp/head/" + MyApp.getMyUser().getId() + ".png");
        // The app folder does not exist yet, so saving must create the missing directories.
        assertFalse(head.getParentFile().getParentFile().exists());
        // the crop screen answers with the picture
        main.getSupportFragmentManager().findFragmentById(R.id.mf_fragment_mine).onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // The picture is written as a file once the mine fragment receives the cropped bitmap.
        assertTrue(head.exists());
    }
}
