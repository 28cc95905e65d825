/*
 * Robolectric tests of the editor's ads. Resumed stores each flag it is given as true in FastSave,
 * then launches the editor and returns its interstitial, which is null when no ad was made. The
 * tests check three things: a loaded ad is used up when saving and exactly one file is saved; no
 * ad is made when REMOVE_ADS is set or there is no network; and an EEA user gets the consent
 * dialog first and an ad on the next launch.
 */
package fendazo.photoeditor.photoframe;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads and consent on resume, and the interstitial shown before saving. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The flags are stored before the launch so that the editor reads them when it resumes.
     */
    private static InterstitialAd Resumed(String... flags) {
        for (String flag : flags) {
            FastSave.getInstance().saveBoolean(flag, true);
        }
        return Editor.launch().admob_interstitial;
    }

    @Test
    public void interstitialShownOnSaveSavesWhenClosed() {
        // Storage permissions are granted so that saving can write the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditorActivity editor = Editor.launch();
        assertTrue(editor.admob_interstitial.isLoaded());
        editor.img_save.performClick();
        SaveTest.Save(true);
        // After the ad is shown on save, it no longer counts as loaded.
        assertFalse(editor.admob_interstitial.isLoaded());
        assertEquals(1, SaveTest.Saved(editor).length);
    }

    @Test
    public void noAdsWhenRemovedOrOffline() {
        assertNull(Resumed("REMOVE_ADS"));
        // REMOVE_ADS stays stored in FastSave, so it is cleared here; that way the second launch
        // fails only because there is no network.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isOnline gives false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(Resumed());
    }

    @Test
    public void eeaUserChoosesConsentOnceThenGetsAds() {
        // An EEA user with no stored consent gets the dialog in place of an ad.
        assertNull(Resumed("EEA_USER"));
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button picks non-personalised ads.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
        // EEA_USER and the consent flags are still stored, so this launch loads an ad.
        assertTrue(Resumed().isLoaded());
    }
}
