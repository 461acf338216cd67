/*
 * Keeps one interstitial from the ad network ready. It starts loading when built, and onAdClosed
 * reloads it and hides the loading overlay that showAD raised. showAD acts only on a loaded ad, so
 * every overlay it raises is later taken down by a close.
 */
package com.ixritec.breakingbones;

import adnetwork.InterstitialAd;
import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * The ad network's interstitial ads: one is prepared at start and again after each one closes.
 */
public class GAdv {

    private final Activity activity;

    private final InterstitialAd interstitial;

    /**
     * Bound to the looper of the thread that builds this object, so the delayed show runs on that
     * thread.
     */
    private final Handler handler = new Handler();

    public GAdv(final Activity activity) {
        this.activity = activity;
        interstitial = new InterstitialAd(activity, activity.getString(R.string.ad_unit_id));
        interstitial.setListener(new InterstitialAd.Listener() {
            @Override
            public void onAdClosed() {
                activity.findViewById(R.id.loading).setVisibility(View.GONE);
                interstitial.load();
            }
        });
        interstitial.load();
    }

    /** With an ad ready, the loading overlay takes the screen and the ad shows after delay ms. */
    public void showAD(int delay) {
        // With no loaded ad nothing happens, so the overlay is never raised with no close to hide
        // it again.
        if (!interstitial.isLoaded()) {
            return;
        }
        activity.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitial.show();
            }
        }, delay);
    }
}
