package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for an ad network's interstitial ads: the ad network is an outside service that can't be
 * had here. An ad is ready as soon as one is loaded; show() puts it up as a full-screen dialog that
 * closes on a tap or Back, and the network reports (in the log) when an ad is shown and closed.
 */
public class InterstitialAd {

    public interface Listener {
        void onAdClosed();
    }

    private static final String TAG = "AdNetwork";

    private final Activity activity;

    private final String adUnitId;

    private Listener listener;

    private boolean loaded;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(activity);
        ad.setText("Ad (" + adUnitId + ")\n\ntap to close");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Log.i(TAG, "ad closed: " + adUnitId);
                listener.onAdClosed();
            }
        });
        dialog.show();
        Log.i(TAG, "ad shown: " + adUnitId);
    }
}
