/*
 * Robolectric tests of the core helper's static calls, each made against a freshly set-up
 * activity. They cover opening a link, reading network state and the device id, sharing a picture
 * through a chooser, and copying a picture to the public Pictures folder with a media scan. Files
 * are written under the activity's own directories so each test starts from known bytes.
 */
package com.zenlavio.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class Helper__sharkCoreTest {
    private AppActivity activity;

    @Before
    public void startApp() throws Exception {
        TestSupport.resetHelpers();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Writes a four-byte file under the app's files directory; the share and gallery tests compare
     * their copies against these bytes.
     */
    private File picture() throws Exception {
        File picture = new File(activity.getFilesDir(), "screenshot.jpg");
        Files.write(picture.toPath(), new byte[] { 1, 2, 3, 4 });
        return picture;
    }

    @Test
    public void openUrlStartsViewIntent() {
        Helper__sharkCore.openUrl("https://example.org/game");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/game"), started.getData());
    }

    @Test
    public void isOnlineFollowsActiveConnectedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only an active network that is connected counts as online; a disconnected network and no
        // active network at all both give false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Helper__sharkCore.isOnline());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Helper__sharkCore.isOnline());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Helper__sharkCore.isOnline());
    }

    @Test
    public void deviceIdIsAndroidId() {
        // The id written into the secure settings comes back unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d4c0ffee42");

        assertEquals("5e1f00d4c0ffee42", Helper__sharkCore.getDeviceId());
    }

    @Test
    public void instagramIntentSharesCopyWithCaption() throws Exception {
        File picture = picture();

        // The picture is first copied into the app's external files directory as FB_shared.jpg.
        // The share intent points at that copy and is wrapped in a chooser titled "Share to".
        Helper__sharkCore.createInstagramIntent("image/jpeg", picture.getPath(), "My best score");

        File shared = new File(activity.getExternalFilesDir(null), "FB_shared.jpg");
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(shared.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(shared), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("My best score", share.getStringExtra(Intent.EXTRA_TEXT));

        // the variant without the copy shares the file where it lies
        Helper__sharkCore.__createInstagramIntent("image/jpeg", picture.getPath(), "Again");
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void storeImageCopiesToPicturesAndAsksScan() throws Exception {
        File picture = picture();

        // The copy lands in the public Pictures folder under a time-stamped name of the form
        // galery_shared-YYYY-MM-DD--HH-MM-SS.jpg. Exactly one file matches, and its path is handed
        // to the media scanner.
        assertTrue(Helper__sharkCore.storeImageToSystemGalery(picture.getPath()));

        File[] stored = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.matches("galery_shared-\\d{4}-\\d\\d-\\d\\d--\\d\\d-\\d\\d-\\d\\d\\.jpg"));
        assertEquals(1, stored.length);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(stored[0].toString()));

        // A source file that does not exist gives false rather than an exception.
        assertFalse(Helper__sharkCore.storeImageToSystemGalery(new File(activity.getFilesDir(), "missing.jpg").getPath()));
    }
}
