/*
 * Launches the app's launcher activity under Robolectric with native drawing and waits for the
 * app's first statistic to reach a local HTTP server. It then replays the steps one at a time.
 * After each step it runs 100 ms of the main looper, saves a PNG of the window with any showing
 * dialog drawn on top, and prints what the step caused. The server must be listening and the sound
 * registered with ShadowMediaPlayer before setup() creates the activity. report() consumes
 * Robolectric's shared queues of started activities and toasts, so each is printed once.
 */
package com.ixritec.breakingbones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import statserver.StatServer;
import vk.VkSession;

/**
 * The start: runs the game under Robolectric as Android does, from the manifest's launcher entry,
 * with the statistics server stand-in on this machine. It plays the steps of -Dsteps (comma
 * separated) as a user would and writes a picture of the screen to target/screen-N.png after each:
 * click:VIEW_ID, drag:PART_ID:DX:DY (a finger from the part's middle, moved by DX, DY pixels),
 * back, wait:MS, vk:ok or vk:no (the user signs in to VK or refuses), closead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port written in the stat_url resource, so that URL needs an
        // explicit port: without one getPort gives -1, and creating the server then fails.
        int port = Uri.parse(app.getString(R.string.stat_url)).getPort();
        StatServer server = new StatServer(port, "More games of the maker", "http://play.google.com/store/search?q=pub:IxriTec");
        // Registers a 200 ms duration with 0 ms preparation delay for the raw sound. The URI
        // string must match the one the app gives its MediaPlayer, or the shadow has no media info
        // for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.break_sound),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent. With no launcher entry, launch is
        // null and this throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        try {
            waitFor(server);
            System.out.println("launched " + launch.getComponent().getClassName() + "; statistics received: " + server.received());
            picture(activity, 0);
            String steps = System.getProperty("steps", "");
            int n = 0;
            // With no steps only screen-0.png is written; a doubled comma gives an empty step,
            // which play rejects.
            for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
                play(activity, step.split(":"));
                // Simulated time, not real time: messages and delays of up to 100 ms run before
                // the picture.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                picture(activity, ++n);
                report(activity, step);
            }
        } finally {
            // Stopped even when a step throws, so the port is freed.
            server.stop();
        }
    }

    /**
     * Fields are split on ':', so a step with too few fields throws
     * ArrayIndexOutOfBoundsException. An unknown step name throws IllegalArgumentException.
     */
    private static void play(Activity activity, String[] step) {
        switch (step[0]) {
            case "click":
                activity.findViewById(id(activity, step[1])).performClick();
                break;
            case "drag":
                View part = activity.findViewById(id(activity, step[1]));
                View area = activity.findViewById(R.id.man_layout);
                // getX and getY are relative to the part's parent, but the events go to
                // man_layout, so the finger lands on the part only when man_layout is that parent.
                // For a part at x=100 and 40 wide, x=120.
                float x = part.getX() + part.getWidth() / 2f;
                float y = part.getY() + part.getHeight() / 2f;
                float dx = Float.parseFloat(step[2]);
                float dy = Float.parseFloat(step[3]);
                touch(area, MotionEvent.ACTION_DOWN, x, y);
                // Ten moves of a tenth each: with dx=50 they go to 125, 130, … 170, and the last
                // move ends where UP lifts.
                for (int i = 1; i <= 10; i++) {
                    touch(area, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
                }
                touch(area, MotionEvent.ACTION_UP, x + dx, y + dy);
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "wait":
                // Advances the simulated clock; the test does not really sleep.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step[1])));
                break;
            case "vk":
                // Takes the intent the app started for a result. If the preceding steps started
                // none, this is null and the step throws.
                Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
                // receiveResult routes to the activity's onActivityResult with the request code of
                // that intent; any word but "ok" counts as refusing.
                shadowOf(activity).receiveResult(signIn, step[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                break;
            case "closead":
                // Dismissing runs the dialog's dismiss listener; with no dialog ever shown this
                // throws.
                ShadowDialog.getLatestDialog().dismiss();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step[0]);
        }
    }

    private static int id(Activity activity, String name) {
        // getIdentifier gives 0 when the package has no id of that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void touch(View area, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys. The pooled event is recycled
        // once dispatch returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        area.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void waitFor(StatServer server) throws InterruptedException {
        // Waits up to 100 × 50 ms, about 5 s of real time, for the first statistic, and carries on
        // even if none arrived.
        for (int i = 0; i < 100 && server.received().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // A further 200 ms of real time, then every task queued on the main looper runs, so work
        // handed back from other threads shows in the first picture.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void report(Activity activity, String step) {
        StringBuilder seen = new StringBuilder(step + ":");
        Intent started;
        // Drains every activity started since the last report, so each appears once.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            seen.append(" started ").append(started).append(started.getExtras() == null ? "" : " " + started.getExtras());
        }
        if (ShadowToast.getLatestToast() != null) {
            seen.append(" toast \"").append(ShadowToast.getTextOfLatestToast()).append('"');
            // Cleared so the same toast isn't reported again after the next step.
            ShadowToast.reset();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            seen.append(" dialog showing: ").append(dialog.getClass().getSimpleName());
        }
        File[] posts = VkSession.wall(activity).listFiles();
        // Each post is a .png and a .txt, so the count here is twice the number of posts.
        if (posts != null && posts.length > 0) {
            seen.append(" VK wall ").append(VkSession.wall(activity)).append(": ").append(posts.length).append(" files");
        }
        System.out.println(seen);
    }

    private static void picture(Activity activity, int n) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog has its own window, which the activity's decor view doesn't draw, so the latest
        // showing dialog is painted over it. Only that one is drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog: a 400×300 dialog on a 480×800 screen is drawn at 40, 250.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Relative to the working directory; if the target folder is missing, FileOutputStream
        // throws.
        File file = new File("target/screen-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
