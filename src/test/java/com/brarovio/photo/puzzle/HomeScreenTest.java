/*
 * Robolectric tests that drive HomeScreen through its buttons, dialogs, permission results and
 * back key, then check what it starts, shows and requests. Each read of a started activity removes
 * it from the shadow's queue, and dialog clicks act only once the main looper idles. The ad stubs'
 * static noFill flags decide whether ads fill, and reset restores them and
 * HomeScreen.selectedLevel because statics outlive a test. The fields build a fresh resumed
 * HomeScreen per test, so a test that changes a flag first builds its own.
 */
package com.brarovio.photo.puzzle;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Cast so the tests can read the four interstitials ApplicationClass keeps.
     */
    ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
    /**
     * setup runs create, start and resume, so the ads have loaded before any test body runs.
     */
    HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

    @After
    public void reset() {
        AudienceNetworkAds.noFill = false;
        MobileAds.noFill = false;
        HomeScreen.selectedLevel = 0;
    }

    String nextStarted() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps a dialog's button (android.R.id.button1 is the positive one); it acts once the main looper runs. */
    static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsTheButtonsAndTheNativeAd() {
        assertEquals("Start", home.startButton.getText());
        assertEquals("My Photo", home.myPhotoButton.getText());
        assertEquals("Grid Size", home.levelButton.getText());
        LinearLayout ads = home.findViewById(R.id.adContainer);
        // With both flags false, the Facebook native ad fills and the stub's rendered TextView is
        // the container's first child.
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText());
    }

    @Test
    public void aFailingFacebookAdFallsBackToAnAdMobBanner() {
        AudienceNetworkAds.noFill = true;
        // Rebuilt after setting the flag, because the home built by the field had already loaded
        // its ad.
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        LinearLayout ads = home.findViewById(R.id.adContainer);
        // One child: the failed Facebook view must be gone, leaving only the AdMob banner.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText());
        // GridViewActivity, built while the flag is still set, must fall back the same way.
        ads = Robolectric.buildActivity(GridViewActivity.class).setup().get().findViewById(R.id.adContainer);
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void startShowsTheFirstLoadedInterstitialThenOpensTheGrid() {
        // Shown ads load no more, so each tap uses the next one; the last tap has none and
        // starts at once.
        AudienceNetworkAds.noFill = true;
        MobileAds.noFill = true;
        // The array lists the ads in the order they are used; pass 2 expects {false, false, true,
        // true}, and on pass 5 none is left to show.
        for (int shown = 1; shown <= 5; shown++) {
            home.startButton.performClick();
            assertEquals(GridViewActivity.class.getName(), nextStarted());
            assertNull(nextStarted());
            assertArrayEquals(new boolean[]{shown < 1, shown < 2, shown < 3, shown < 4}, new boolean[]{
                    app.facebookInterstitialPrimary.isAdLoaded(), app.facebookInterstitialBackup.isAdLoaded(),
                    app.admobInterstitialPrimary.isLoaded(), app.admobInterstitialBackup.isLoaded()});
        }
    }

    @Test
    public void gridSizeSetsTheChosenLevel() {
        // idle lets anything the click posted to the main looper run before the list is read.
        home.levelButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.level_list);
        // Seven sizes, 3X3 up to 9X9, as PicturePuzzle uses side = selectedLevel + 3: position 6
        // gives 6 + 3 = 9.
        assertEquals(7, list.getCount());
        assertTrue(list.getItemAtPosition(6).toString().startsWith("9X9"));
        // Position 4 must store 4, which makes a 7 x 7 grid, and close the dialog.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertEquals(4, HomeScreen.selectedLevel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void myPhotoExplainsWhenARationaleIsDueThenAsks() {
        // With a rationale due, the tap shows an explanation and requests nothing until its
        // positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        home.myPhotoButton.performClick();
        assertNull(shadowOf(home).getLastRequestedPermission());
        click(ShadowDialog.getLatestDialog(), android.R.id.button1);
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // After the explanation, a denial only toasts; in the next test, with no rationale due, a
        // denial offers settings instead.
        home.onRequestPermissionsResult(home.permissionRequestCode, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission needed to Select Image For Puzzle", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPhotoRefusedForGoodOffersTheSettingsPage() {
        // No rationale is due, so the tap requests the permission at once under HomeScreen's
        // request code.
        home.myPhotoButton.performClick();
        assertEquals(home.permissionRequestCode, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).getNextStartedActivity(); // the system's permission request
        home.onRequestPermissionsResult(home.permissionRequestCode, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial with no rationale due brings a dialog whose positive button opens this app's
        // page in the system settings.
        click(ShadowDialog.getLatestDialog(), android.R.id.button1);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.brarovio.photo.puzzle", settings.getDataString());
    }

    @Test
    public void myPhotoGrantedOpensTheGallery() {
        home.myPhotoButton.performClick();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(home.permissionRequestCode, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void backAsksBeforeExiting() {
        // The exit question; its negative button must close it and start nothing.
        home.onBackPressed();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Exit  ?", shadowOf(dialog).getMessage());
        click(dialog, android.R.id.button2);
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
        home.onBackPressed();
        // Positive: Robolectric records the home-screen start and the process kill instead of
        // doing them.
        click(ShadowAlertDialog.getLatestAlertDialog(), android.R.id.button1);
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
