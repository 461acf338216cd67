package com.ixritec.breakingbones;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

public class MainActivity extends ActionBarActivity implements GameState.GameStateCallback {

    private static final String TAG = "MainActivity";

    private MediaPlayer breakSound;

    /**
     * Fields for one part are matched only by their name suffix across the view, point, point
     * offset and X/Y offset groups below. Nothing else ties them together, so adding or renaming a
     * part means editing each group.
     */
    private ImageView head;

    private ImageView neck;
    private ImageView body_02;

    private ImageView hand_01;
    private ImageView hand_02;
    private ImageView hand_03;
    private ImageView hand_04;
    private ImageView hand_01_01;
    private ImageView hand_02_01;
    private ImageView hand_03_01;
    private ImageView hand_04_01;

    private ImageView leg_01;
    private ImageView leg_02;
    private ImageView leg_03;
    private ImageView leg_04;
    private ImageView leg_01_01;
    private ImageView leg_02_01;
    private ImageView leg_03_01;
    private ImageView leg_04_01;

    private PointF head_point;
    private PointF neck_point;
    private PointF body_02_point;

    private PointF hand_01_point;
    private PointF hand_02_point;
    private PointF hand_03_point;
    private PointF hand_04_point;
    private PointF hand_01_01_point;
    private PointF hand_02_01_point;
    private PointF hand_03_01_point;
    private PointF hand_04_01_point;

    private PointF leg_01_point;
    private PointF leg_02_point;
    private PointF leg_03_point;
    private PointF leg_04_point;
    private PointF leg_01_01_point;
    private PointF leg_02_01_point;
    private PointF leg_03_01_point;
    private PointF leg_04_01_point;

    private PointF head_pointOffset;
    private PointF neck_pointOffset;
    private PointF body_02_pointOffset;

    private PointF hand_01_pointOffset;
    private PointF hand_02_pointOffset;
    private PointF hand_03_pointOffset;
    private PointF hand_04_pointOffset;
    private PointF hand_01_01_pointOffset;
    private PointF hand_02_01_pointOffset;
    private PointF hand_03_01_pointOffset;
    private PointF hand_04_01_pointOffset;

    private PointF leg_01_pointOffset;
    private PointF leg_02_pointOffset;
    private PointF leg_03_pointOffset;
    private PointF leg_04_pointOffset;
    private PointF leg_01_01_pointOffset;
    private PointF leg_02_01_pointOffset;
    private PointF leg_03_01_pointOffset;
    private PointF leg_04_01_pointOffset;

    private float angle;

    private float offsetX;
    private float offsetY;

    private float offsetX_head;
    private float offsetY_head;

    private float offsetX_neck;
    private float offsetY_neck;

    private float offsetX_hand_01;
    private float offsetY_hand_01;
    private float offsetX_hand_02;
    private float offsetY_hand_02;
    private float offsetX_hand_03;
    private float offsetY_hand_03;
    private float offsetX_hand_04;
    private float offsetY_hand_04;
    private float offsetX_hand_01_01;
    private float offsetY_hand_01_01;
    private float offsetX_hand_02_01;
    private float offsetY_hand_02_01;
    private float offsetX_hand_03_01;
    private float offsetY_hand_03_01;
    private float offsetX_hand_04_01;
    private float offsetY_hand_04_01;

    private float offsetX_leg_01;
    private float offsetY_leg_01;
    private float offsetX_leg_02;
    private float offsetY_leg_02;
    private float offsetX_leg_03;
    private float offsetY_leg_03;
    private float offsetX_leg_04;
    private float offsetY_leg_04;
    private float offsetX_leg_01_01;
    private float offsetY_leg_01_01;
    private float offsetX_leg_02_01;
    private float offsetY_leg_02_01;
    private float offsetX_leg_03_01;
    private float offsetY_leg_03_01;
    private float offsetX_leg_04_01;
    private float offsetY_leg_04_01;

    /**
     * These flags take their initial values again whenever a new activity instance is created, for
     * example after rotation.
     */
    private boolean yesClick = true;
    private boolean startGame = true;

    private boolean showAdv = false;
    private boolean endGame = false;
    private boolean mainScreen = true;

    public SFun sFun;

    public Share shareAll;

    public GAdv adV;

    public SendStat WAStat;


    public GameState gameState;

    /**
     * An instance field, so it starts again at zero for every new activity instance.
     */
    private int countGames = 0;

    private String share_link = "";

    private String sharerText;

    private int shh;
    private int shw;

    public Bitmap bitmap_share;

    private String touchArea = "";

    private boolean headImage = false;

    private boolean breakSnd = false;


    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread; timerRun therefore calls myfinish on the UI thread, where views may be changed.
     */
    final Handler timerHdl = new Handler();
    /**
     * Kept in a final field so the same instance can be passed to removeCallbacks to cancel a
     * pending run; a new Runnable with the same body would not match and would still fire.
     */
    final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            myfinish();
        }
    };

}
