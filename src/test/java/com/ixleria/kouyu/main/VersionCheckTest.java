/*
 * Robolectric tests of the update check MainActivity runs after a demo login. setUp builds the
 * activity, and tip() waits for the VersionTipDialog among the shown dialogs. One test dismisses
 * the tip with the later button. Another confirms, answers the storage permission request, and
 * follows the download through DownloadProgressDialog's static state text and progress bar until
 * an ACTION_VIEW install intent is started. The third feeds an unreachable URL to updateListener
 * and expects a toast and the tip shown again.
 */
package com.ixleria.kouyu.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;

import app.view2.DownloadProgressDialog;
import app.view2.VersionTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Version check on the main screen: the tip dialog, later, or download with progress and the install prompt. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * Built fresh in setUp for every test, so each sees its own version check.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AccountTestSupport.logInDemo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits because the tip appears only after the asynchronous check, then returns the first such
     * dialog.
     */
    private static VersionTipDialog tip() {
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionTipDialog));
        return (VersionTipDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionTipDialog).findFirst().get();
    }

    @Test
    public void newerVersionIsOfferedAndCanWait() {
        VersionTipDialog tip = tip();
        assertTrue(tip.isShowing());
        // The tip shows the newer version as "v 1.2.0".
        assertEquals("v 1.2.0", ((TextView) tip.findViewById(R.id.last_version_tv)).getText().toString());
        assertTrue(tip.messageText.getText().toString().contains("修复已知问题"));
        assertEquals("稍后更新", tip.cancelButton.getText().toString());
        assertEquals("现在更新", tip.confirmButton.getText().toString());
        tip.cancelButton.performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void updateDownloadsThePackageAndOffersToInstallIt() {
        VersionTipDialog tip = tip();
        tip.confirmButton.performClick();
        // no storage permission yet: it is asked for, and the download starts once it is granted
        String[] asked = Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // While permission is pending, the tip stays open and nothing downloads.
        assertTrue(tip.isShowing());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Passes back the same request code and permissions, as the system would. Without this
        // call the download never starts.
        main.onRequestPermissionsResult(Shadows.shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting closes the tip and hands over to the download dialog.
        assertFalse(tip.isShowing());
        // These are static fields of DownloadProgressDialog, read once the download has begun.
        TextView state = DownloadProgressDialog.stateText;
        ProgressBar bar = DownloadProgressDialog.progressBar;
        Intent[] install = {null};
        // Each poll takes one started intent and keeps it only if it is ACTION_VIEW, so other
        // started activities are skipped without ending the wait.
        TestSupport.waitUntil(() -> {
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
        // The APK MIME type is what makes the system offer installation.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("正在安装中", state.getText().toString());
        // The bar reads 100 by the time the install intent is started.
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void failedDownloadAsksToDownloadAgain() {
        VersionTipDialog tip = tip();
        // Granted up front so the call below goes straight to the download, with no permission
        // request in between.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // nothing listens on port 1: the download fails
        main.updateListener.onUpdate("http://127.0.0.1:1/kouyu.apk");
        // The tip closes as soon as the download begins.
        assertFalse(tip.isShowing());
        AccountTestSupport.waitForToast("请重新下载");
        // After the failure the tip comes back, so the user can try again.
        TestSupport.waitUntil(tip::isShowing);
    }
}
