/*
 * Checks the network and asks for ad consent in a dialog that cannot be cancelled. Both of the
 * dialog's buttons share one listener, which writes two FastSave flags: that consent was given,
 * and which kind of ad was picked. isOnline gives false when there is no active network, or when
 * that network is not connected.
 */
package fendazo.photoeditor.photoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

public class Consent_Dialog {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalised. Either answer is stored, so the question
     * is asked once and the next resume loads an ad of the chosen kind.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // One listener serves both buttons, and which tells them apart.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                // A tap on Non-personalised ads gives BUTTON_NEGATIVE, so this stores true;
                // Personalised ads stores false.
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", which == DialogInterface.BUTTON_NEGATIVE);
            }
        };
        // The builder takes the activity because a dialog needs an activity window; the context is
        // used only for the title string. With cancelling turned off, the back key cannot close
        // the dialog, so it closes only through a button that sets both flags.
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("We show ads to keep this app free. May they be personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Personalised ads", listener)
                .setNegativeButton("Non-personalised ads", listener)
                .show();
    }
}
