/*
 * Robolectric tests of the game screen, driven through Play's simulated clicks and touches. They
 * check the window flags and the figure's scaling at launch, and bending hand_03 with its limit
 * while the parts below it follow. They also check the head picture and break sound, the finish
 * picture, repeat and back, and the more button's store or web target.
 */
package com.ixritec.breakingbones;

import static com.ixritec.breakingbones.Play.bendHand03;
import static com.ixritec.breakingbones.Play.click;
import static com.ixritec.breakingbones.Play.headPicture;
import static com.ixritec.breakingbones.Play.idleFor;
import static com.ixritec.breakingbones.Play.launch;
import static com.ixritec.breakingbones.Play.press;
import static com.ixritec.breakingbones.Play.release;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The figure's movable part views, used to record rest positions and compare them after a
     * repeat.
     */
    private static final int[] PARTS = {R.id.head, R.id.neck, R.id.body_02, R.id.hand_01, R.id.hand_02, R.id.hand_03,
        R.id.hand_04, R.id.hand_01_01, R.id.hand_02_01, R.id.hand_03_01, R.id.hand_04_01, R.id.leg_01, R.id.leg_02,
        R.id.leg_03, R.id.leg_04, R.id.leg_01_01, R.id.leg_02_01, R.id.leg_03_01, R.id.leg_04_01};

    /**
     * JUnit makes a new instance per test, so each test starts from a freshly launched activity.
     */
    private final MainActivity activity = launch().get();

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int imageHeight(int mipmap) {
        // The height of the mipmap's bitmap as loaded for the test's density, used to rebuild the
        // expected scaling.
        return ((BitmapDrawable) activity.getResources().getDrawable(mipmap)).getBitmap().getHeight();
    }

    @Test
    public void startShowsMenuOverFigureSizedToScreen() {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(View.VISIBLE, visibility(R.id.menu));
        assertEquals(View.VISIBLE, visibility(R.id.button1_start));
        assertEquals(View.VISIBLE, visibility(R.id.button2_more));
        assertEquals(View.INVISIBLE, visibility(R.id.check));

        // The expected scale fits the stacked image heights into the screen height minus 100 px.
        // For example, a 1000 px screen and 1800 px of images give a ratio of 0.5, so a 200 px
        // head image becomes a 100 px view.
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        int figure = imageHeight(R.mipmap.head_01) + imageHeight(R.mipmap.neck_01) + imageHeight(R.mipmap.body_02)
                + imageHeight(R.mipmap.body_01) + imageHeight(R.mipmap.leg_04) + imageHeight(R.mipmap.leg_03)
                + imageHeight(R.mipmap.leg_02) + imageHeight(R.mipmap.leg_01);
        float ratio = (float) (screen - 100) / figure;
        // The cast truncates, so the view heights must be truncated in the same way, not rounded.
        assertEquals((int) (imageHeight(R.mipmap.head_01) * ratio), activity.findViewById(R.id.head).getHeight());
        assertEquals((int) (imageHeight(R.mipmap.leg_04) * ratio), activity.findViewById(R.id.leg_04_01).getHeight());
    }

    @Test
    public void startGameHidesMenuAndShowsFinishButton() {
        click(activity, R.id.button1_start);
        assertEquals(View.INVISIBLE, visibility(R.id.menu));
        assertEquals(View.VISIBLE, visibility(R.id.topbar));
        assertEquals(View.VISIBLE, visibility(R.id.check));
    }

    @Test
    public void draggedPartStopsAtItsLimitAndPartsBelowFollow() {
        View hand01 = activity.findViewById(R.id.hand_01);
        View hand02 = activity.findViewById(R.id.hand_02);
        View hand04 = activity.findViewById(R.id.hand_04);
        float restX01 = hand01.getX();
        float restX02 = hand02.getX();
        float restX04 = hand04.getX();
        click(activity, R.id.button1_start);
        press(activity, R.id.hand_03);
        // Asked for 80 degrees, hand_03 stops at rotation -50: the bend is clamped at that limit.
        bendHand03(activity, 80);
        assertEquals(-50f, activity.findViewById(R.id.hand_03).getRotation(), 0.01f);
        // hand_02 and hand_01 move with the bent part while hand_04 stays where it was.
        assertNotEquals(restX02, hand02.getX(), 1f);
        assertNotEquals(restX01, hand01.getX(), 1f);
        assertEquals(restX04, hand04.getX(), 0.01f);

        float bentX01 = hand01.getX();
        float bentY01 = hand01.getY();
        release(activity);
        // Release leaves the moved parts where the bend put them.
        assertEquals(bentX01, hand01.getX(), 0.01f);
        assertEquals(bentY01, hand01.getY(), 0.01f);
        // The next touch of the same part bends it again from where the parts below now rest.
        press(activity, R.id.hand_03);
        bendHand03(activity, 80);
        // Ending within 0.5 px of the same spot shows the second bend is not added on top of the
        // first.
        assertEquals(bentX01, hand01.getX(), 0.5f);
        assertEquals(bentY01, hand01.getY(), 0.5f);
    }

    @Test
    public void headChangesAndBreakSoundPlaysOncePerTouch() {
        // Reads the activity's private breakSound field by reflection, to follow its player state.
        MediaPlayer sound = ReflectionHelpers.getField(activity, "breakSound");
        click(activity, R.id.button1_start);
        press(activity, R.id.hand_03);
        // At 15 degrees head_01 remains and at 28 head_02 shows, while the sound is still only
        // prepared.
        bendHand03(activity, 15);
        assertEquals(R.mipmap.head_01, headPicture(activity));
        bendHand03(activity, 28);
        assertEquals(R.mipmap.head_02, headPicture(activity));
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(sound).getState());

        // At -45 degrees, past the break angle, head_03 shows and the sound starts.
        bendHand03(activity, -45);
        assertEquals(R.mipmap.head_03, headPicture(activity));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
        // Play registers 200 ms as the sound's length, so it has completed by 300 ms.
        idleFor(300);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(sound).getState());
        // Further bends in the same touch neither restart the sound nor change the head.
        bendHand03(activity, 15);
        bendHand03(activity, 45);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(sound).getState());
        assertEquals(R.mipmap.head_03, headPicture(activity));

        release(activity);
        // A new touch can play the sound again.
        press(activity, R.id.hand_03);
        bendHand03(activity, 45);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
    }

    @Test
    public void finishShowsPictureOfFigureAndStopsBending() {
        Play.playAndFinish(activity);
        assertEquals(View.VISIBLE, visibility(R.id.inner));
        assertEquals(View.INVISIBLE, visibility(R.id.check));
        View shareInner = activity.findViewById(R.id.share_inner);
        // The share bitmap has the size of share_inner, and the figure picture inside it has the
        // width of man.
        assertEquals(shareInner.getWidth(), activity.bitmap_share.getWidth());
        assertEquals(shareInner.getHeight(), activity.bitmap_share.getHeight());
        Bitmap figure = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_img)).getDrawable()).getBitmap();
        assertEquals(activity.findViewById(R.id.man).getWidth(), figure.getWidth());

        // After finishing, touches no longer rotate hand_03.
        float rotation = activity.findViewById(R.id.hand_03).getRotation();
        press(activity, R.id.hand_03);
        bendHand03(activity, -80);
        assertEquals(rotation, activity.findViewById(R.id.hand_03).getRotation(), 0.01f);
    }

    @Test
    public void repeatPutsEveryPartBackWithTheFirstHead() {
        // Rest positions are read straight after launch, before any game.
        float[][] rest = new float[PARTS.length][];
        for (int i = 0; i < PARTS.length; i++) {
            View part = activity.findViewById(PARTS[i]);
            rest[i] = new float[] {part.getX(), part.getY()};
        }
        // The second game is started after a repeat from a finished first one.
        Play.playAndFinish(activity);
        click(activity, R.id.repeat);
        click(activity, R.id.button1_start);
        press(activity, R.id.hand_03);
        bendHand03(activity, 45);
        release(activity);
        // Dragging body_02 moves the whole figure, which the head's changed x shows.
        press(activity, R.id.body_02);
        Play.touch(activity, android.view.MotionEvent.ACTION_MOVE, 300, 100);
        release(activity);
        assertEquals(R.mipmap.head_03, headPicture(activity));
        assertNotEquals(rest[0][0], activity.findViewById(R.id.head).getX(), 1f);
        click(activity, R.id.check);

        // The repeat must put every part back at its launch position with zero rotation and return
        // the head to head_01, as well as show the menu and hide the finish views.
        click(activity, R.id.repeat);
        assertEquals(View.VISIBLE, visibility(R.id.menu));
        assertEquals(View.INVISIBLE, visibility(R.id.inner));
        assertEquals(View.INVISIBLE, visibility(R.id.topbar));
        assertEquals(View.INVISIBLE, visibility(R.id.check));
        assertEquals(R.mipmap.head_01, headPicture(activity));
        for (int i = 0; i < PARTS.length; i++) {
            View part = activity.findViewById(PARTS[i]);
            assertEquals(rest[i][0], part.getX(), 0.01f);
            assertEquals(rest[i][1], part.getY(), 0.01f);
            assertEquals(0f, part.getRotation(), 0.01f);
        }

        // The top bar's back leaves a running game the same way.
        click(activity, R.id.button1_start);
        click(activity, R.id.back);
        assertEquals(View.VISIBLE, visibility(R.id.menu));
    }

    @Test
    public void backLeavesTheGameForTheMenuAndTheMenuLeavesTheApp() {
        click(activity, R.id.button1_start);
        // Play.idle runs the posted work before the menu is checked. Back during a game does not
        // finish the activity; back at the menu does.
        activity.onBackPressed();
        Play.idle();
        assertEquals(View.VISIBLE, visibility(R.id.menu));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensTheStoreAndWithoutOneTheWebPage() {
        click(activity, R.id.button2_more);
        // The first click goes to the store app's search address.
        assertEquals("market://search?q=pub:IxriTec", shadowOf(activity).getNextStartedActivity().getDataString());

        // With activity checking on, an intent that no activity resolves makes startActivity
        // throw. The store intent therefore fails and the web fallback must be the one started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A made-up browser that handles http VIEW intents, so only the web address resolves.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(activity, R.id.button2_more);
        assertEquals("http://play.google.com/store/search?q=pub:IxriTec", shadowOf(activity).getNextStartedActivity().getDataString());
        // Nothing else was started by the second click.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
