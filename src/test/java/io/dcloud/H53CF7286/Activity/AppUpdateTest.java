/*
 * Checks that an offered update is downloaded and handed to the installer only if the downloaded
 * package is signed like the app. packages sets the signatures the package manager reports for the
 * app and for the downloaded file. update accepts the offer and waits until the download dialog
 * shows 100% and the file holds every byte.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import io.dcloud.H53CF7286.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends OrdersCase {
    /**
     * Two distinct fake signatures; only whether they are equal matters.
     */
    private static final Signature OURS = new Signature(new byte[]{1, 2, 3}), THEIRS = new Signature(new byte[]{4, 5, 6});
    private final File apk = new File(Environment.getExternalStorageDirectory(), "WanQuanApp/apk/WanQuanDistribution.apk");
    /**
     * 1 << 20 = 1,048,576 bytes, so a short file would fail the length check.
     */
    private final byte[] update = new byte[1 << 20];

    /** The app signed OURS; the downloaded file read (as the system reads it) as package pkg signed with signature. */
    private void packages(String pkg, Signature signature) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{OURS};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{signature};
        // Reading the downloaded path as an archive reports package pkg signed with signature.
        pm.setPackageArchiveInfo(apk.getPath(), archive);
    }

    /** A newer version on the server: the main screen offers it, "更新" downloads it; the download dialog. */
    private Dialog update() throws Exception {
        Arrays.fill(update, (byte) 7);
        server.setLatestVersion("2.1.0").setUpdateApk(update);
        openMain(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本 V2.1.0", text(offer.findViewById(android.R.id.content), R.id.dr_text));
        offer.findViewById(R.id.dr_done).performClick();
        // Waits for a dialog other than the offer that is no longer showing, meaning the download
        // ended.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer && !ShadowDialog.getLatestDialog().isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("已下载100.0%...", text(download.findViewById(android.R.id.content), R.id.tv));
        // The whole 1,048,576 bytes reached the file.
        assertEquals(update.length, Files.readAllBytes(apk.toPath()).length);
        return download;
    }

    @Test
    public void anUpdateSignedLikeTheAppIsHandedToTheInstaller() throws Exception {
        packages(RuntimeEnvironment.getApplication().getPackageName(), OURS);
        update();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anUpdateSignedByAnotherKeyIsRefused() throws Exception {
        packages(RuntimeEnvironment.getApplication().getPackageName(), THEIRS);
        update();
        // A foreign signature is reported to the user as a failed download.
        assertEquals("下载失败，请稍后重试", toast());
        // Drains every started intent; none may be an ACTION_VIEW that would open the installer.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }
}
