/*
 * Routes a finish-screen button name to one of four outputs. "vk" posts through VkSession and
 * signs in first when needed; "save" inserts the bitmap into the gallery; "in" sends it to the
 * INSTAGRAM package; any other name opens the system chooser. The last two write the bitmap as a
 * PNG into the cache and pass a FileProvider content URI with read permission. A post that needs a
 * sign-in first waits in vkPicture and vkText until activityResultVK sees the result.
 */
package com.ixritec.breakingbones;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import vk.VkSession;

/**
 * The finish screen's share buttons (vk, share, in, save) and the VK session, which gets the
 * activity's lifecycle from MainActivity.
 */
public class Share {

    private static final String TAG = "Share";

    private static final String INSTAGRAM = "com.instagram.android";

    private final Activity activity;

    private final VkSession vk;

    // A VK post that waits for the sign-in's result.
    private Bitmap vkPicture;
    private String vkText;

    public Share(Activity activity) {
        this.activity = activity;
        vk = new VkSession(activity);
    }

    /**
     * button is compared with equals, so it must not be null, and an unknown name falls through to
     * the chooser.
     */
    public void shareButtons(Bitmap bitmap, String button, String text) {
        if (button.equals("vk")) {
            if (vk.isSignedIn()) {
                postToVk(bitmap, text);
            } else if (vk.signIn()) {
                // A second click before the result arrives replaces the waiting post.
                vkPicture = bitmap;
                vkText = text;
            }
        } else if (button.equals("save")) {
            String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    activity.getString(R.string.app_name), text);
            // insertImage gives the new item's URI string, or null on failure, and that choice
            // picks the toast.
            toast(saved != null ? R.string.saved : R.string.not_saved);
        } else {
            Uri picture = pictureUri(bitmap);
            if (picture == null) {
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, picture)
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (button.equals("in")) {
                try {
                    // setPackage limits the intent to that one app. If the app is absent,
                    // startActivity throws, and the catch turns that into a toast.
                    activity.startActivity(send.setPackage(INSTAGRAM));
                } catch (ActivityNotFoundException e) {
                    toast(R.string.no_instagram);
                }
            } else {
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)));
            }
        }
    }

    public void resumeVK() {
        // The session holds the activity only while it is resumed; pauseVK and destroyVK clear it.
        vk.setActivity(activity);
    }

    public void pauseVK() {
        vk.setActivity(null);
    }

    public void destroyVK() {
        vk.setActivity(null);
        vkPicture = null;
        vkText = null;
    }

    /** The sign-in's result: the waiting post goes out when it signed in, and is dropped when not. */
    public void activityResultVK(int requestCode, int resultCode, Intent data) {
        // onActivityResult is always asked first, so the session sees every result. The waiting
        // post is used only when that call claims the request and a post is waiting.
        if (vk.onActivityResult(requestCode, resultCode) && vkPicture != null) {
            if (vk.isSignedIn()) {
                postToVk(vkPicture, vkText);
            } else {
                toast(R.string.vk_failed);
            }
            // Cleared in both branches, so a later result cannot post the same picture twice.
            vkPicture = null;
            vkText = null;
        }
    }

    private void postToVk(Bitmap bitmap, String text) {
        try {
            vk.post(bitmap, text);
            toast(R.string.vk_posted);
        } catch (IOException e) {
            Log.w(TAG, "VK post failed", e);
            toast(R.string.vk_failed);
        }
    }

    /** The picture as a file in the cache, handed to other apps through the app's FileProvider. */
    private Uri pictureUri(Bitmap bitmap) {
        // One fixed file name, so each share overwrites the last picture. getUriForFile accepts
        // only files under the provider's configured paths, so this folder must be among them.
        File file = new File(activity.getCacheDir(), "share/result.png");
        try {
            // The mkdirs result is ignored; a missing folder then shows up as the IOException from
            // FileOutputStream.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "picture not written", e);
            return null;
        }
        // The authority, the package name plus ".files", must match the provider declared for the
        // app.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
    }

    private void toast(int message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
