package vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for VK's sign-in and wall posting, a sign-in service that can't be had here. signIn starts
 * the sign-in screen (ACTION_SIGN_IN) for a result from the resumed activity, as the real one does;
 * its answer comes back through that activity's onActivityResult to onActivityResult here, RESULT_OK
 * meaning signed in. The session is kept in the app's preferences. Each post is kept on this device's
 * "wall": the folder wall(context), as post-N.png and post-N.txt.
 */
public class VkSession {

    public static final String ACTION_SIGN_IN = "vk.action.SIGN_IN";

    public static final int SIGN_IN_REQUEST = 0x564b;

    private final Context context;

    private final SharedPreferences prefs;

    private Activity resumed;

    public VkSession(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("vk_session", Context.MODE_PRIVATE);
    }

    public static File wall(Context context) {
        return new File(context.getFilesDir(), "vk_wall");
    }

    /** The activity that sign-in starts from: set on resume, cleared on pause and destroy. */
    public void setActivity(Activity activity) {
        resumed = activity;
    }

    public boolean isSignedIn() {
        return prefs.getBoolean("signed_in", false);
    }

    /** Starts the sign-in; false when no activity is resumed to start it from. */
    public boolean signIn() {
        if (resumed == null) {
            return false;
        }
        resumed.startActivityForResult(new Intent(ACTION_SIGN_IN), SIGN_IN_REQUEST);
        return true;
    }

    /** Takes the sign-in's result; false for a result that is not the sign-in's. */
    public boolean onActivityResult(int requestCode, int resultCode) {
        if (requestCode != SIGN_IN_REQUEST) {
            return false;
        }
        prefs.edit().putBoolean("signed_in", resultCode == Activity.RESULT_OK).apply();
        return true;
    }

    /** Posts the picture and the text to the wall of the signed-in user. */
    public void post(Bitmap picture, String text) throws IOException {
        if (!isSignedIn()) {
            throw new IOException("not signed in to VK");
        }
        File wall = wall(context);
        if (!wall.isDirectory() && !wall.mkdirs()) {
            throw new IOException("no wall folder " + wall);
        }
        int n = wall.list().length / 2 + 1;
        OutputStream out = new FileOutputStream(new File(wall, "post-" + n + ".png"));
        try {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        out = new FileOutputStream(new File(wall, "post-" + n + ".txt"));
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
