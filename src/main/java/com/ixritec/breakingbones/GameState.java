/*
 * Switches view visibility between the menu, the running game and the finish panel. It then
 * reports each switch to the callback through handler.post, so the callback runs in a later
 * main-loop turn, after the caller returns and after the views have changed. setCallback must come
 * before any of the three state methods, because the posted runnables call callback without a null
 * check.
 */
package com.ixritec.breakingbones;

import android.os.Handler;
import android.view.View;

/**
 * Changes the screen between the menu, the game and the finish screen, and tells its callback when
 * each change has ended.
 */
public class GameState {

    /**
     * Each method is called once per matching switch, after that switch's visibility changes are
     * made.
     */
    public interface GameStateCallback {
        void onStartGameEnd();

        void onFinishGameEnd();

        void onRepeatGameEnd();
    }

    private final MainActivity activity;

    private final Handler handler = new Handler();

    private GameStateCallback callback;

    public GameState(MainActivity activity) {
        this.activity = activity;
    }

    public void setCallback(GameStateCallback callback) {
        this.callback = callback;
    }

    /** The menu goes (INVISIBLE: onBackPressed reads it) and the top bar with its back button shows. */
    public void startGame() {
        activity.findViewById(R.id.menu).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.topbar).setVisibility(View.VISIBLE);
        // Posting instead of calling directly keeps the callback from running inside the click
        // that started the change.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartGameEnd();
            }
        });
    }

    /** The finish panel shows. */
    public void finishGame() {
        activity.findViewById(R.id.inner).setVisibility(View.VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinishGameEnd();
            }
        });
    }

    /** The finish panel and the top bar go; MainActivity.repeat shows the menu itself. */
    public void repeatGame() {
        activity.findViewById(R.id.inner).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.topbar).setVisibility(View.INVISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRepeatGameEnd();
            }
        });
    }
}
