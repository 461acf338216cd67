/*
 * Test helpers that drive MainActivity under Robolectric's paused looper. launch prepares static
 * state and the break sound's media info, then builds and sets up the activity. click and the
 * touch helpers dispatch events, and idle runs the posted main-thread work. A drag needs press
 * before bendHand03 and release.
 */
package com.ixritec.breakingbones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Plays the game in tests as a user does: launch, clicks, touches on the figure. */
final class Play {

    private Play() {
    }

    /** Launches MainActivity; the statistic goes out at once (on this thread) instead of in the background. */
    static ActivityController<MainActivity> launch() {
        // FileProvider keeps its roots in a static cache, while each test has new app folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The task's result still reaches onPostExecute through the main looper, which the idle at
        // the end of launch runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Gives the shadow player a 200 ms length for the raw break sound; GameTest waits 300 ms
        // for it to complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.break_sound),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after each click so GameState's posted callbacks have run before a test checks the
        // screen.
        idle();
    }

    static void touch(MainActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.findViewById(R.id.man_layout).dispatchTouchEvent(event);
        // Nothing keeps the event after dispatch, so it goes back to the pool.
        event.recycle();
    }

    /** A finger down on the middle of a part. */
    static void press(MainActivity activity, int part) {
        View view = activity.findViewById(part);
        touch(activity, MotionEvent.ACTION_DOWN, view.getX() + view.getWidth() / 2f, view.getY() + view.getHeight() / 2f);
    }

    /** Moves the finger on hand_03 to where the game reads the given angle from its joint. */
    static void bendHand03(MainActivity activity, double degrees) {
        View hand03 = activity.findViewById(R.id.hand_03);
        View hand04 = activity.findViewById(R.id.hand_04);
        // The joint is the right edge of hand_03 and the vertical middle of hand_04, using integer
        // halving. The finger is placed 100 px from it at the sine and cosine of the angle, so 0
        // degrees is straight below. For example, 45 degrees puts it about 70.7 px right and 70.7
        // px down.
        float xO = hand03.getX() + hand03.getWidth();
        float yO = hand04.getY() + hand04.getHeight() / 2;
        touch(activity, MotionEvent.ACTION_MOVE, xO + (float) (100 * Math.sin(Math.toRadians(degrees))),
                yO + (float) (100 * Math.cos(Math.toRadians(degrees))));
    }

    static void release(MainActivity activity) {
        touch(activity, MotionEvent.ACTION_UP, 0, 0);
    }

    static int headPicture(MainActivity activity) {
        // Identifies the head picture by the resource id its drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.head)).getDrawable()).getCreatedFromResId();
    }

    /** Starts a game, bends an arm past its break angle and finishes. */
    static void playAndFinish(MainActivity activity) {
        click(activity, R.id.button1_start);
        press(activity, R.id.hand_03);
        bendHand03(activity, 45);
        release(activity);
        click(activity, R.id.check);
    }
}
