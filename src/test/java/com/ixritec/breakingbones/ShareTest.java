/*
 * Robolectric tests of the finish screen's share buttons. Each test launches, plays and finishes a
 * game in the constructor, then checks the chooser, Instagram, gallery and VK outputs. It decodes
 * the picture each output received and compares its size with bitmap_share.
 */
package com.ixritec.breakingbones;

import static com.ixritec.breakingbones.Play.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import vk.VkSession;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * The controller is kept so a test can pause and resume the activity.
     */
    private final ActivityController<MainActivity> controller = Play.launch();

    private final MainActivity activity = controller.get();

    /**
     * Runs before each test, since JUnit makes one instance per test, so every test starts on the
     * finish screen.
     */
    public ShareTest() {
        Play.playAndFinish(activity);
    }

    /**
     * The text every share must carry: five strings joined by single spaces.
     */
    private String sharerText() {
        return activity.getString(R.string.breaking) + " " + activity.getString(R.string.inapp) + " "
                + activity.getString(R.string.app_name) + " " + activity.getString(R.string.hash) + " "
                + activity.getString(R.string.share_link);
    }

    private void assertIsTheFinishPicture(Bitmap picture) {
        // Only the size is compared, not the pixels.
        assertEquals(activity.bitmap_share.getWidth(), picture.getWidth());
        assertEquals(activity.bitmap_share.getHeight(), picture.getHeight());
    }

    private void assertSendsPictureAndText(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(sharerText(), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver also checks that the FileProvider URI leads to the
        // written file.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertIsTheFinishPicture(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void shareOpensTheChooserWithPictureAndText() throws Exception {
        click(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsPictureAndText(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void instagramGetsPictureAndTextAndItsAbsenceIsTold() throws Exception {
        click(activity, R.id.in);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertSendsPictureAndText(send);

        // With activity checking on, the Instagram intent no longer resolves, so startActivity
        // throws and the app shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.in);
        assertEquals(activity.getString(R.string.no_instagram), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveStoresThePictureInTheGallery() {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The shadow resolver writes the inserted image to this stream; the URI ends in id 1, the
        // id the test expects the first insert to get.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), stored);
        click(activity, R.id.save);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertIsTheFinishPicture(BitmapFactory.decodeStream(new ByteArrayInputStream(stored.toByteArray())));
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    private Intent signIn() {
        // The sign-in is started for a result, which the tests answer with receiveResult.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VkSession.ACTION_SIGN_IN, signIn.getAction());
        return signIn;
    }

    @Test
    public void vkSignsInFirstThenPostsAndPostsAgainWithoutSignIn() throws Exception {
        click(activity, R.id.vk);
        Intent signIn = signIn();
        File wall = VkSession.wall(activity);
        // Nothing is posted while the sign-in is pending; list returns null because the folder
        // does not exist yet.
        assertNull(wall.list());
        // The OK result goes through the activity to activityResultVK, which posts the waiting
        // picture.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.vk_posted), ShadowToast.getTextOfLatestToast());
        assertIsTheFinishPicture(BitmapFactory.decodeFile(new File(wall, "post-1.png").getPath()));
        // The text file holds the share text as UTF-8 bytes.
        assertArrayEquals(sharerText().getBytes("UTF-8"), Files.readAllBytes(new File(wall, "post-1.txt").toPath()));

        click(activity, R.id.vk);
        // Now signed in, the second click posts at once with no new sign-in.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Four files: two posts, each with a picture and a text.
        assertEquals(4, wall.list().length);
    }

    @Test
    public void refusedVkSignInPostsNothing() {
        click(activity, R.id.vk);
        // A cancelled sign-in drops the waiting post and shows the failure toast.
        shadowOf(activity).receiveResult(signIn(), Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.vk_failed), ShadowToast.getTextOfLatestToast());
        assertNull(VkSession.wall(activity).list());
    }

    @Test
    public void vkSignsInOnlyFromTheResumedActivity() {
        // While paused, the session has no activity and the vk click starts no sign-in; after
        // resume it does.
        controller.pause();
        click(activity, R.id.vk);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        controller.resume();
        click(activity, R.id.vk);
        signIn();
    }
}
