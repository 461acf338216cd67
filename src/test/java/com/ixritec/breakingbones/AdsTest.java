/*
 * Robolectric tests of the two interstitials. They launch MainActivity with or without a local
 * StatServer and play finish and repeat cycles. Counting the shown dialogs checks which ad appears
 * after each step and when, and that the loading overlay goes away afterwards. The network's ad is
 * a plain Dialog and the maker's ad is an AlertDialog.
 */
package com.ixritec.breakingbones;

import static com.ixritec.breakingbones.Play.click;
import static com.ixritec.breakingbones.Play.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import statserver.StatServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final String LINK = "http://127.0.0.1/games";

    private StatServer server;

    private MainActivity activity;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void launch(boolean withServer) throws Exception {
        if (withServer) {
            // The server listens on the port inside stat_url, so the app's request reaches it with
            // the setting unchanged.
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.stat_url)).getPort();
            server = new StatServer(port, "More games", LINK);
        }
        activity = Play.launch().get();
    }

    private List<Dialog> dialogs() {
        return ShadowDialog.getShownDialogs();
    }

    private boolean loading() {
        return activity.findViewById(R.id.loading).getVisibility() == View.VISIBLE;
    }

    /** The network's ad shows after the loading overlay, 1000 ms later; closing it ends the overlay. */
    private void networkAdShowsAndCloses(int shownBefore) {
        assertTrue(loading());
        // No ad after 900 ms but one after 1100 ms, so the show delay falls between the two.
        idleFor(900);
        assertEquals(shownBefore, dialogs().size());
        idleFor(200);
        Dialog ad = dialogs().get(shownBefore);
        // The exact class check tells the network's ad apart from the maker's AlertDialog.
        assertEquals(Dialog.class, ad.getClass());
        ad.dismiss();
        Play.idle();
        assertFalse(loading());
    }

    private void finish() {
        click(activity, R.id.button1_start);
        click(activity, R.id.check);
    }

    @Test
    public void adsFollowTheGameCountAndStatisticReachesTheServer() throws Exception {
        launch(true);
        // Exactly one request at launch, carrying the package and version parameters.
        assertEquals(1, server.received().size());
        assertTrue(server.received().get(0).contains("package=com.ixritec.breakingbones"));
        assertTrue(server.received().get(0).contains("version=1.0"));

        finish();
        networkAdShowsAndCloses(0);
        // The repeat after the first finish brings no ad, even 3000 ms later.
        click(activity, R.id.repeat);
        idleFor(3000);
        assertEquals(1, dialogs().size());

        finish();
        // The second finish brings the maker's ad, whose delay falls between 1900 and 2100 ms.
        assertTrue(loading());
        idleFor(1900);
        assertEquals(1, dialogs().size());
        idleFor(200);
        AlertDialog makers = (AlertDialog) dialogs().get(1);
        assertEquals("More games", ((TextView) makers.findViewById(android.R.id.message)).getText().toString());
        makers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.idle();
        // The positive button opens the link from the server's second line, and the dismiss drops
        // the overlay.
        assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(loading());

        // This time the repeat itself brings the network ad, the third dialog.
        click(activity, R.id.repeat);
        networkAdShowsAndCloses(2);

        finish();
        networkAdShowsAndCloses(3);
        // After the third finish's network ad, the repeat shows nothing new.
        click(activity, R.id.repeat);
        idleFor(3000);
        assertEquals(4, dialogs().size());
        // The fourth finish shows no ad and leaves the overlay down.
        finish();
        idleFor(3000);
        assertFalse(loading());
        assertEquals(4, dialogs().size());
    }

    @Test
    public void withoutTheServerTheMakersAdNeverShows() throws Exception {
        // With no answer adText stays null, so nothing appears at the second finish, where the
        // maker's ad came in the other test.
        launch(false);
        finish();
        networkAdShowsAndCloses(0);
        click(activity, R.id.repeat);
        finish();
        idleFor(3000);
        assertFalse(loading());
        assertEquals(1, dialogs().size());
    }
}
