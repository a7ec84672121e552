/*
 * Tests the update flow. When the server has an apk, its config carries a version and MainActivity
 * starts NewVersionActivity with a VersionBean extra. The page's action button works by step, kept
 * in its tag: 1 downloads, 2 installs, 3 opens the installed package. Downloads run in
 * DownloadService as a background task behind notification 1. openPage binds a service created by
 * the test so the test can read its url, task and notification; a test treats service.task turning
 * null as the end of a download.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.app.singer.appt.bean.VersionBean;
import com.app.singer.appt.ui.MainActivity;
import com.app.singer.appt.ui.NewVersionActivity;
import com.app.singer.download.DownloadService;
import com.ethereals.lesson.courageous.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

import app.base.common.util.FileUtils;
import app.ui.core.helper.AppHelper;

public class VersionPageTest extends AppTestBase {

    /**
     * Filled with i*31 cut to a byte, e.g. i=9 gives 279, stored as 23, so a byte-for-byte compare
     * checks real content.
     */
    private static final byte[] APK = new byte[300_000];

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadService service;
    private ActivityController<NewVersionActivity> controller;
    private NewVersionActivity page;

    /** MainActivity loads the server's config and hands back the intent it started, if any. */
    private Intent startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AppHelper.getConfig() != null);
        // Returns null when MainActivity started no other activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private void openPage(Intent intent) {
        service = Robolectric.buildService(DownloadService.class).create().get();
        // Registered before the page is built so any bind the page makes for DownloadService gets
        // this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        controller = Robolectric.buildActivity(NewVersionActivity.class, intent).setup();
        page = controller.get();
        // Runs tasks posted during setup, such as the service connection callbacks.
        idleFor(0);
    }

    private void openPage() throws Exception {
        // Setting the apk makes the server's config include a version.
        server.apk = APK;
        openPage(startMain());
    }

    private File apk() {
        return DownloadService.apkFile(server.downUrl());
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
    }

    private String notificationText() {
        ShadowNotificationManager manager = shadowOf(DownloadService.getNotificationManager(service));
        // Null when notification 1 was never posted or has been cancelled.
        Notification notification = manager.getNotification(1);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void assertStep(int step, String label) {
        // The button's tag holds the step number and its text holds the label for that step.
        assertEquals(step, page.actionButton.getTag());
        assertEquals(label, text(page.actionButton));
    }

    @Test
    public void startOpensTheVersionPageOnlyForAConfigWithAVersion() throws Exception {
        server.apk = APK;
        Intent intent = startMain();
        assertEquals(NewVersionActivity.class.getName(), intent.getComponent().getClassName());
        VersionBean version = (VersionBean) intent.getSerializableExtra(NewVersionActivity.EXTRA_VERSION);
        assertEquals(server.downUrl(), version.getDown_url());
        assertEquals(server.toPackage, version.getTo_package_name());

        server.apk = null;
        // Cleared again so startMain waits for a config without a version, which starts no
        // activity.
        AppHelper.setConfig(null);
        assertNull(startMain());
    }

    @Test
    public void actionWithoutDownUrlDoesNothing() throws Exception {
        startMain();
        // A version with a package name but no down_url; tapping must start no download, close
        // nothing and keep the task in front.
        VersionBean version = new Gson().fromJson("{\"to_package_name\": \"com.example.update\"}", VersionBean.class);
        openPage(new Intent(app, NewVersionActivity.class).putExtra(NewVersionActivity.EXTRA_VERSION, version));
        tap(R.id.tv_btn);
        assertNull(service.url);
        assertFalse(page.isFinishing());
        assertFalse(shadowOf(page).isTaskMovedToBack());
    }

    @Test
    public void stepOneDownloadsTheApkBehindNotificationOne() throws Exception {
        openPage();
        assertStep(1, "Update now");
        tap(R.id.tv_btn);
        // Step 1 moves the task to the back and runs the service in the foreground under
        // notification 1.
        assertTrue(shadowOf(page).isTaskMovedToBack());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        waitUntil(() -> service.task == null);
        assertArrayEquals(APK, Files.readAllBytes(apk().toPath()));
        assertEquals(app.getString(R.string.download_done), notificationText());
        assertFalse(page.isFinishing());
    }

    @Test
    public void stepTwoInstallsOrDownloadsAgainWhenTheApkIsGone() throws Exception {
        apk().getParentFile().mkdirs();
        // An apk already on disk before the page opens puts the button on step 2, install.
        Files.write(apk().toPath(), APK);
        openPage();
        assertStep(2, app.getString(R.string.version_install));
        tap(R.id.tv_btn);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the apk through a content URI with the package-archive type,
        // not through a file path.
        assertEquals("content://com.ethereals.lesson.courageous.apk/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(page.isFinishing());

        // With the apk gone, the tap falls back to step 1 and starts a new download at once.
        apk().delete();
        tap(R.id.tv_btn);
        assertStep(1, "Update now");
        assertNotNull(service.task);
        waitUntil(() -> service.task == null);
        assertTrue(apk().exists());
    }

    @Test
    public void installedPackageOrStepThreeOpensIt() throws Exception {
        ComponentName launcher = new ComponentName(server.toPackage, server.toPackage + ".Main");
        // Registering a launcher activity for the update's package makes the page see it as
        // installed, which gives step 3.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        openPage();
        assertTrue(page.hasPackage);
        assertStep(3, app.getString(R.string.version_open));

        tap(R.id.tv_btn);
        assertEquals(launcher, shadowOf(page).getNextStartedActivity().getComponent());
        // Clearing hasPackage still launches on tap, and also sets autoOpen.
        page.hasPackage = false;
        tap(R.id.tv_btn);
        assertEquals(launcher, shadowOf(page).getNextStartedActivity().getComponent());
        assertTrue(page.autoOpen);
        // Because autoOpen is set, resuming the page launches the package again.
        controller.pause().resume();
        assertEquals(launcher, shadowOf(page).getNextStartedActivity().getComponent());
    }

    @Test
    public void closeDuringADownloadCancelsItAndLeavesNoFile() throws Exception {
        openPage();
        tap(R.id.tv_btn);
        // Closing during the download finishes the page, ends the task, leaves the public
        // Downloads directory empty and removes the notification.
        tap(R.id.dialog_close);
        assertTrue(page.isFinishing());
        waitUntil(() -> service.task == null);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(0, downloads.list().length);
        assertNull(notificationText());
    }

    @Test
    public void closeAfterADownloadDeletesTheApkAndNotification() throws Exception {
        openPage();
        tap(R.id.tv_btn);
        waitUntil(() -> service.task == null);
        assertTrue(apk().exists());
        tap(R.id.dialog_close);
        assertFalse(apk().exists());
        assertNull(notificationText());
        // Closing after a finished download also takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedDownloadLeavesNoFileAndSaysSo() throws Exception {
        openPage();
        // The page already holds the version, but with no apk set the server answers the file
        // request with 404.
        server.apk = null;
        tap(R.id.tv_btn);
        waitUntil(() -> service.task == null);
        assertFalse(apk().exists());
        assertEquals(app.getString(R.string.download_failed), notificationText());
    }

    @Test
    public void joinPutsOneSeparatorBetweenDirAndName() {
        // Each call gives exactly one slash between directory and name, whether each part supplies
        // a slash or not.
        assertEquals("/d/x.apk", FileUtils.join("/d", "/x.apk"));
        assertEquals("/d/x.apk", FileUtils.join("/d", "x.apk"));
        assertEquals("/d/x.apk", FileUtils.join("/d/", "/x.apk"));
    }
}
