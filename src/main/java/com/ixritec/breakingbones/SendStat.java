/*
 * requestData builds a GET address from stat_url plus the package and version query parameters and
 * fetches it on an AsyncTask. Back on the main thread, onPostExecute keeps the first two lines of
 * the answer in adText and adLink, and showAD later shows them in a dialog. Both fields are
 * written only in onPostExecute. Calling showAD before the answer arrives, or after a failed
 * request, therefore does nothing. The overlay that showAD raises is hidden by the dialog's
 * dismiss listener, whichever way the dialog closes.
 */
package com.ixritec.breakingbones;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Statistics for the maker's server: the start statistic (the app's package and version) goes to
 * the address in the setting stat_url, and the server answers with an ad of the maker's, its text
 * on the first line and its link on the second.
 */
public class SendStat {

    private static final String TAG = "SendStat";

    private final Activity activity;

    private final Handler handler = new Handler();

    private String adText;

    private String adLink;

    public SendStat(Activity activity) {
        this.activity = activity;
    }

    /** Sends the start statistic in the background and keeps the ad that comes back. */
    public void requestData() {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package info still sends the statistic, with an empty version parameter.
            version = "";
        }
        // appendQueryParameter encodes each value, so a version name with spaces or ampersands
        // stays one parameter.
        final String address = Uri.parse(activity.getString(R.string.stat_url)).buildUpon()
                .appendQueryParameter("package", activity.getPackageName())
                .appendQueryParameter("version", version)
                .build().toString();
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    // Both waits are capped at 5000 ms, so an unreachable server ends the task
                    // with null instead of waiting without end.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    try {
                        // readLine returns null at the end of the stream. A one-line or empty
                        // answer therefore gives null elements, which onPostExecute checks.
                        return new String[] {reader.readLine(), reader.readLine()};
                    } finally {
                        reader.close();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "no statistics server: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String[] ad) {
                // An ad is kept only with non-empty text and a link line, which may itself be
                // empty. For example, an answer holding just "More games" gives ad[1] null, and
                // nothing is kept.
                if (ad != null && ad[0] != null && !ad[0].isEmpty() && ad[1] != null) {
                    adText = ad[0];
                    adLink = ad[1];
                }
            }
        }.execute();
    }

    /** With the maker's ad at hand, the loading overlay takes the screen and the ad shows after delay ms. */
    public void showAD(int delay) {
        // adText and adLink are set together, so adLink is non-null whenever this check passes.
        if (adText == null) {
            return;
        }
        final View loading = activity.findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(adText)
                        .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adLink)));
                            }
                        })
                        .setNegativeButton(R.string.close, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Runs for both buttons and for a back press or outside tap, so
                                // the overlay never outlives the dialog.
                                loading.setVisibility(View.GONE);
                            }
                        })
                        .show();
            }
        }, delay);
    }
}
