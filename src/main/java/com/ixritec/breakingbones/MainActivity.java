/*
 * Runs a one-screen game in which the player drags the segments of a jointed stick figure, built
 * from separate ImageViews, to bend them; once a bend passes a limit the code plays a sound and
 * changes the head image. onCreate sizes every part from its bitmap so the stacked figure fits the
 * screen height. A single touch listener picks a segment on ACTION_DOWN, rotates it and drags the
 * segments below it on ACTION_MOVE, and stores their new base positions on ACTION_UP. startGame,
 * myfinish and repeat hand each phase to gameState and clear yesClick, and the GameState callbacks
 * set it back, so buttons do nothing while a phase runs. Two sets of PointF fields hold the
 * starting layout and the per-round bases, and shared offset fields carry the tilt each joint adds
 * to the segments below it.
 */
package com.ixritec.breakingbones;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Receives the end of each gameState phase through three GameState callbacks, and each of them
 * sets yesClick back to true; that pairing is what lets startGame, myfinish and repeat block
 * clicks while a phase is running.
 */
public class MainActivity extends ActionBarActivity implements GameState.GameStateCallback {

    private static final String TAG = "MainActivity";

    /**
     * Created once in onCreate and reused for every break; each break rewinds it with pause,
     * seekTo(0) and start, so a new break restarts the sound instead of overlapping a copy still
     * playing.
     */
    private MediaPlayer breakSound;

    /**
     * Looked up once in onCreate; the touch handler reads their live getX, getY, size and rotation
     * on every event for hit tests and chain offsets.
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

    // initial positions of the body parts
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

    // positions of the body parts during a game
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

    /**
     * Displacement of the top of body_02 caused by its rotation: offsetX is height times the sine
     * of the rotation and offsetY is height minus height times the cosine. The head, body_02 and
     * most arm branches recompute offsetX from body_02's current rotation, and ACTION_UP subtracts
     * it again, so it must still hold the tilt of the last move when the finger lifts.
     */
    private float offsetX;
    private float offsetY;

    private float offsetX_head;
    private float offsetY_head;

    private float offsetX_neck;
    private float offsetY_neck;

    /**
     * Shifts that the rotation of each upper arm segment adds to the segments hanging below it.
     * Each move branch recomputes them from the current rotations of all three upper joints of its
     * chain, so a bend made in an earlier drag keeps its effect on the lower parts.
     */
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

    /**
     * Leg counterparts of the arm offsets. The left leg subtracts both X and Y when placing lower
     * segments; the right leg subtracts X but adds Y, matching its mirrored pivots.
     */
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
     * Gate for the start, share and more buttons and for myfinish and repeat. It is cleared by
     * startGame, myfinish and repeat and set back only from the GameState callbacks, so a second
     * tap while a phase runs is ignored.
     */
    private boolean yesClick = true;
    /**
     * True until the first startGame; only that call copies the laid-out views' positions into the
     * *_point fields, so every later round and every reset use the same starting pose.
     */
    private boolean startGame = true;

    /**
     * Set when myfinish first asks WAStat to show its ad; nothing in this class clears it, so that
     * branch runs at most once per activity instance.
     */
    private boolean showAdv = false;
    /**
     * True from myfinish until repeat; while set, the touch listener ignores every gesture, so the
     * pose captured for sharing cannot change afterward.
     */
    private boolean endGame = false;
    private boolean mainScreen = true;

    public SFun sFun;

    public Share shareAll;

    public GAdv adV;

    public SendStat WAStat;


    public GameState gameState;

    /**
     * Incremented once per startGame; its parity picks which ad call myfinish and repeat make.
     */
    private int countGames = 0;

    /**
     * Read from resources in onCreate and appended as the last word of the share text built in
     * myfinish.
     */
    private String share_link = "";

    /**
     * Built in myfinish and passed with bitmap_share to every share mode; it stays null until
     * myfinish has run once.
     */
    private String sharerText;

    private int screenHeight;
    private int screenWidth;

    /**
     * Snapshot of share_inner taken at the end of myfinish, after share_img has received the
     * figure; the share buttons hand it to shareAll.
     */
    public Bitmap bitmap_share;

    /**
     * Name of the segment hit on ACTION_DOWN, or "" when the touch missed every part, in which
     * case later MOVE and UP events do nothing. It is only ever assigned string literals and
     * compared with == against the same literals, which match because Java interns equal literals;
     * assigning a string built at run time would stop every branch from matching.
     */
    private String touchArea = "";

    /**
     * True once head_03 is shown. It stops head_02 from replacing it and stops head_03 being set
     * again, until onRepeatGameEnd restores head_01 and clears the flag.
     */
    private boolean headImage = false;

    /**
     * Cleared on each ACTION_DOWN and set by the first over-limit move, so one drag plays the
     * break sound at most once however long the finger stays past the limit.
     */
    private boolean breakSnd = false;


    /**
     * Created with the activity on the main thread, so posted runnables run there; repeat removes
     * any pending timerRun so a queued myfinish cannot end the next round.
     */
    final Handler timerHdl = new Handler();
    final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            myfinish();
        }
    };


	// Sets up the activity: sizes and positions the figure's parts and wires the buttons and the touch handling.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView inflates the layout, so the
		// no-title, fullscreen and keep-screen-on flags are applied first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The helpers are built before any listener is attached, and gameState gets this activity
		// as its callback, so a phase can report back from the first button press.
		adV = new GAdv(this);
        shareAll = new Share(this);

		WAStat = new SendStat(this);
		WAStat.requestData();

		sFun = new SFun(this);
		gameState = new GameState(this);
		gameState.setCallback(this);

		share_link = getResources().getString(R.string.share_link);

		breakSound = MediaPlayer.create(this, R.raw.break_sound);

		// Raw pixel size of the default display. Every size below is a fraction of it, so the
		// figure and controls scale with the screen instead of using fixed dimensions.
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int h = displaymetrics.heightPixels;
        int w = displaymetrics.widthPixels;
		Log.d(TAG, "display: " + String.valueOf(w) + " " + String.valueOf(h));
		screenWidth = w; screenHeight = h;

		/*-- text size --*/
		TextView digits = (TextView) findViewById(R.id.digits);
		// Text sizes are set in pixels as fractions of screen height: on a 1920-pixel-tall screen
		// the digits get 105.6 px and the share text 63.36 px.
		digits.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(h * 0.055));
		TextView share_text = (TextView) findViewById(R.id.share_text);
		share_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(h * 0.033));

		/*-- layout size --*/
		BitmapDrawable img1 = (BitmapDrawable) getResources().getDrawable(R.mipmap.button11);
		// Height-to-width ratios of the two button bitmaps, used to turn a width chosen from
		// screen height into the height that keeps each image's aspect.
		float imgRatio1 = (float)img1.getBitmap().getHeight()/img1.getBitmap().getWidth();
		BitmapDrawable img2 = (BitmapDrawable) getResources().getDrawable(R.mipmap.button21);
		float imgRatio2 = (float)img2.getBitmap().getHeight()/img2.getBitmap().getWidth();

		// Both buttons are 0.4 of the screen height wide. With h = 1080 and a bitmap twice as wide
		// as it is tall (ratio 0.5), that gives 432 by 216 pixels.
		findViewById(R.id.button1_start).getLayoutParams().width = (int)(screenHeight*0.4);
		findViewById(R.id.button1_start).getLayoutParams().height = (int)(screenHeight*0.4*imgRatio1);
		findViewById(R.id.button2_more).getLayoutParams().width = (int)(screenHeight*0.4);
		findViewById(R.id.button2_more).getLayoutParams().height = (int)(screenHeight*0.4*imgRatio2);

		// A square 0.8 of the screen width on each side; myfinish captures this view as the image
		// that is shared.
		findViewById(R.id.share_inner).getLayoutParams().width = (int)(screenWidth*0.8);
		findViewById(R.id.share_inner).getLayoutParams().height = (int)(screenWidth*0.8);

		/*-- man size --*/
		head_point = new PointF();
		neck_point = new PointF();
		body_02_point = new PointF();
		hand_04_point = new PointF();
		hand_03_point = new PointF();
		hand_02_point = new PointF();
		hand_01_point = new PointF();
		hand_04_01_point = new PointF();
		hand_03_01_point = new PointF();
		hand_02_01_point = new PointF();
		hand_01_01_point = new PointF();

		leg_04_point = new PointF();
		leg_03_point = new PointF();
		leg_02_point = new PointF();
		leg_01_point = new PointF();
		leg_04_01_point = new PointF();
		leg_03_01_point = new PointF();
		leg_02_01_point = new PointF();
		leg_01_01_point = new PointF();


		// Filled by startGame, first from the views' positions and later by ACTION_UP; until
		// startGame runs, every coordinate reads as zero.
		head_pointOffset = new PointF();
		neck_pointOffset = new PointF();
		body_02_pointOffset = new PointF();
		hand_04_pointOffset = new PointF();
		hand_03_pointOffset = new PointF();
		hand_02_pointOffset = new PointF();
		hand_01_pointOffset = new PointF();
		hand_04_01_pointOffset = new PointF();
		hand_03_01_pointOffset = new PointF();
		hand_02_01_pointOffset = new PointF();
		hand_01_01_pointOffset = new PointF();

		leg_04_pointOffset = new PointF();
		leg_03_pointOffset = new PointF();
		leg_02_pointOffset = new PointF();
		leg_01_pointOffset = new PointF();
		leg_04_01_pointOffset = new PointF();
		leg_03_01_pointOffset = new PointF();
		leg_02_01_pointOffset = new PointF();
		leg_01_01_pointOffset = new PointF();

		// Each body-part bitmap is loaded only to read its pixel size. The ratio is height over
		// width and is used later to derive each view's width from its scaled height.
		BitmapDrawable img_head = (BitmapDrawable)getResources().getDrawable(R.mipmap.head_01);
		float imgHeadRatio = (float)img_head.getBitmap().getHeight()/img_head.getBitmap().getWidth();
		BitmapDrawable img_neck = (BitmapDrawable)getResources().getDrawable(R.mipmap.neck_01);
		float imgNeckRatio = (float)img_neck.getBitmap().getHeight()/img_neck.getBitmap().getWidth();
		BitmapDrawable img_body_02 = (BitmapDrawable)getResources().getDrawable(R.mipmap.body_02);
		float imgBody02Ratio = (float)img_body_02.getBitmap().getHeight()/img_body_02.getBitmap().getWidth();
		BitmapDrawable img_body_01 = (BitmapDrawable)getResources().getDrawable(R.mipmap.body_01);
		float imgBody01Ratio = (float)img_body_01.getBitmap().getHeight()/img_body_01.getBitmap().getWidth();
		BitmapDrawable img_hand_04 = (BitmapDrawable)getResources().getDrawable(R.mipmap.hand_04);
		float imgHand04Ratio = (float)img_hand_04.getBitmap().getHeight()/img_hand_04.getBitmap().getWidth();
		BitmapDrawable img_hand_03 = (BitmapDrawable)getResources().getDrawable(R.mipmap.hand_03);
		float imgHand03Ratio = (float)img_hand_03.getBitmap().getHeight()/img_hand_03.getBitmap().getWidth();
		BitmapDrawable img_hand_02 = (BitmapDrawable)getResources().getDrawable(R.mipmap.hand_02);
		float imgHand02Ratio = (float)img_hand_02.getBitmap().getHeight()/img_hand_02.getBitmap().getWidth();
		BitmapDrawable img_hand_01 = (BitmapDrawable)getResources().getDrawable(R.mipmap.hand_01);
		float imgHand01Ratio = (float)img_hand_01.getBitmap().getHeight()/img_hand_01.getBitmap().getWidth();
		BitmapDrawable img_leg_04 = (BitmapDrawable)getResources().getDrawable(R.mipmap.leg_04);
		float imgLeg04Ratio = (float)img_leg_04.getBitmap().getHeight()/img_leg_04.getBitmap().getWidth();
		BitmapDrawable img_leg_03 = (BitmapDrawable)getResources().getDrawable(R.mipmap.leg_03);
		float imgLeg03Ratio = (float)img_leg_03.getBitmap().getHeight()/img_leg_03.getBitmap().getWidth();
		BitmapDrawable img_leg_02 = (BitmapDrawable)getResources().getDrawable(R.mipmap.leg_02);
		float imgLeg02Ratio = (float)img_leg_02.getBitmap().getHeight()/img_leg_02.getBitmap().getWidth();
		BitmapDrawable img_leg_01 = (BitmapDrawable)getResources().getDrawable(R.mipmap.leg_01);
		float imgLeg01Ratio = (float)img_leg_01.getBitmap().getHeight()/img_leg_01.getBitmap().getWidth();

		// Total bitmap height of the parts stacked vertically: head, neck, both body pieces and
		// the four leg segments. The arm segments are left out because they hang beside the body
		// and add no height.
		int iW = (img_head.getBitmap().getHeight() + img_neck.getBitmap().getHeight() + img_body_02.getBitmap().getHeight() + img_body_01.getBitmap().getHeight()
			+ img_leg_04.getBitmap().getHeight() + img_leg_03.getBitmap().getHeight() + img_leg_02.getBitmap().getHeight() + img_leg_01.getBitmap().getHeight());

		// Scale factor that fits that stack into the screen height minus 100 pixels. Example: h =
		// 1920 and iW = 3640 give ratio 0.5, so a 400-pixel head bitmap is drawn 200 pixels tall.
		// Because the parts overlap when placed, the finished figure is shorter than h - 100.
		float ratio = (float)(h-100)/iW;
		Log.d(TAG, "man size " + String.valueOf(h) + " " +  String.valueOf(iW) + " " + String.valueOf(ratio));
		// Every part follows the same recipe: height is bitmap height times ratio, width is that
		// height divided by the part's own ratio to keep its aspect, and a leftMargin of (w -
		// width) / 2 centres it. The head keeps the topMargin from the layout file.
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) findViewById(R.id.head).getLayoutParams();
		layoutParams1.height = (int)(img_head.getBitmap().getHeight()*ratio);
		layoutParams1.width = (int)(layoutParams1.height/imgHeadRatio);
		layoutParams1.leftMargin = (int)((w-layoutParams1.height/imgHeadRatio)/2);
		findViewById(R.id.head).setLayoutParams(layoutParams1);

		// The neck starts at 0.7 of the head height, so it overlaps the lower 30% of the head and
		// the joint shows no gap.
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) findViewById(R.id.neck).getLayoutParams();
		layoutParams2.height = (int)(img_neck.getBitmap().getHeight()*ratio);
		layoutParams2.width = (int)(layoutParams2.height/imgNeckRatio);
		layoutParams2.topMargin = (int)(layoutParams1.height*0.7);
		layoutParams2.leftMargin = (int)((w-layoutParams2.height/imgNeckRatio)/2);
		findViewById(R.id.neck).setLayoutParams(layoutParams2);

		// body_02 starts at 0.6 of the head height plus 0.7 of the neck height, with the same
		// overlap idea as the neck.
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) findViewById(R.id.body_02).getLayoutParams();
		layoutParams3.height = (int)(img_body_02.getBitmap().getHeight()*ratio);
		layoutParams3.width = (int)(layoutParams3.height/imgBody02Ratio);
		layoutParams3.topMargin = (int)(layoutParams1.height*0.6 + layoutParams2.height*0.7);
		layoutParams3.leftMargin = (int)((w-layoutParams3.height/imgBody02Ratio)/2);
		findViewById(R.id.body_02).setLayoutParams(layoutParams3);

		// body_01 continues from halfway down body_02; with a 300-pixel body_02 it starts 150
		// pixels below body_02's top.
		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) findViewById(R.id.body_01).getLayoutParams();
		layoutParams4.height = (int)(img_body_01.getBitmap().getHeight()*ratio);
		layoutParams4.width = (int)(layoutParams4.height/imgBody01Ratio);
		layoutParams4.topMargin = (int)(layoutParams1.height*0.6 + layoutParams2.height*0.7 + layoutParams3.height*0.5);
		layoutParams4.leftMargin = (int)((w-layoutParams4.height/imgBody01Ratio)/2);
		findViewById(R.id.body_01).setLayoutParams(layoutParams4);

		// Scaled heights of the four arm segments, computed once because both arms and every
		// margin formula below reuse them.
		int hand01H = (int)(img_hand_01.getBitmap().getHeight()*ratio);
		int hand02H = (int)(img_hand_02.getBitmap().getHeight()*ratio);
		int hand03H = (int)(img_hand_03.getBitmap().getHeight()*ratio);
		int hand04H = (int)(img_hand_04.getBitmap().getHeight()*ratio);
		// Left arm, lowest segment. Its top adds the overlapping heights of hand_04, hand_03 and
		// hand_02 above it, and its left edge steps left from body_02's left edge by half its own
		// width and half of each segment above, so the arm hangs outward segment by segment.
		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_01).getLayoutParams();
		layoutParams5.height = hand01H;
		layoutParams5.width = (int)(hand01H/imgHand01Ratio);
		layoutParams5.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1 + hand04H*0.8 + hand03H*0.7 + hand02H*0.7);
		layoutParams5.leftMargin = (int)((w - layoutParams3.height / imgBody02Ratio) / 2 - hand01H / imgHand01Ratio*0.5 - hand02H / imgHand02Ratio*0.5 - hand03H / imgHand03Ratio*0.5 - hand04H / imgHand04Ratio*0.5);
		findViewById(R.id.hand_01).setLayoutParams(layoutParams5);

		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_02).getLayoutParams();
		layoutParams6.height = hand02H;
		layoutParams6.width = (int)(hand02H/imgHand02Ratio);
		layoutParams6.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1 + hand04H*0.8 + hand03H*0.7);
		layoutParams6.leftMargin = (int)((w - layoutParams3.height / imgBody02Ratio) / 2 - hand02H / imgHand02Ratio*0.5 - hand03H / imgHand03Ratio*0.5 - hand04H / imgHand04Ratio*0.5);
		findViewById(R.id.hand_02).setLayoutParams(layoutParams6);

		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_03).getLayoutParams();
		layoutParams7.height = hand03H;
		layoutParams7.width = (int)(hand03H/imgHand03Ratio);
		layoutParams7.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1 + hand04H*0.8);
		layoutParams7.leftMargin = (int)((w - layoutParams3.height / imgBody02Ratio) / 2 - hand03H / imgHand03Ratio*0.5 - hand04H / imgHand04Ratio*0.5);
		findViewById(R.id.hand_03).setLayoutParams(layoutParams7);

		// hand_04 is the top of the left arm: it starts 0.1 of body_02's height below the body's
		// top and is centred on body_02's left edge.
		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_04).getLayoutParams();
		layoutParams8.height = hand04H;
		layoutParams8.width = (int)(hand04H/imgHand04Ratio);
		layoutParams8.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1);
		layoutParams8.leftMargin = (int)((w - layoutParams3.height / imgBody02Ratio) / 2 - hand04H / imgHand04Ratio/2);
		findViewById(R.id.hand_04).setLayoutParams(layoutParams8);

		// The right arm starts from body_02's right edge, (w + bodyWidth) / 2, and steps right
		// instead of left. The first step is 0.2 of hand_04's width rather than the 0.5 used on
		// the left, so this arm is not an exact mirror.
		RelativeLayout.LayoutParams layoutParams5_01 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_01_01).getLayoutParams();
		layoutParams5_01.height = hand01H;
		layoutParams5_01.width = (int)(hand01H/imgHand01Ratio);
		layoutParams5_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1 + hand04H*0.8 + hand03H*0.7 + hand02H*0.7);
		layoutParams5_01.leftMargin = (int)((w + layoutParams3.height / imgBody02Ratio) / 2+ hand04H/ imgHand04Ratio*0.2 + hand03H/ imgHand03Ratio*0.5 + hand02H / imgHand02Ratio*0.5);
		findViewById(R.id.hand_01_01).setLayoutParams(layoutParams5_01);

		RelativeLayout.LayoutParams layoutParams6_01 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_02_01).getLayoutParams();
		layoutParams6_01.height = hand02H;
		layoutParams6_01.width = (int)(hand02H/imgHand02Ratio);
		layoutParams6_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1 + hand04H*0.8 + hand03H*0.7);
		layoutParams6_01.leftMargin = (int)((w + layoutParams3.height / imgBody02Ratio) / 2 + hand04H / imgHand04Ratio*0.2 + hand03H / imgHand03Ratio*0.5);
		findViewById(R.id.hand_02_01).setLayoutParams(layoutParams6_01);

		RelativeLayout.LayoutParams layoutParams7_01 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_03_01).getLayoutParams();
		layoutParams7_01.height = hand03H;
		layoutParams7_01.width = (int)(hand03H/imgHand03Ratio);
		layoutParams7_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1 + hand04H*0.8);
		layoutParams7_01.leftMargin = (int)((w + layoutParams3.height / imgBody02Ratio) / 2 + hand04H / imgHand04Ratio*0.2);
		findViewById(R.id.hand_03_01).setLayoutParams(layoutParams7_01);

		// hand_04_01 is centred on body_02's right edge, just as hand_04 is centred on its left
		// edge.
		RelativeLayout.LayoutParams layoutParams8_01 = (RelativeLayout.LayoutParams) findViewById(R.id.hand_04_01).getLayoutParams();
		layoutParams8_01.height = hand04H;
		layoutParams8_01.width = (int)(hand04H/imgHand04Ratio);
		layoutParams8_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams3.height * 0.1);
		layoutParams8_01.leftMargin = (int)((w + layoutParams3.height / imgBody02Ratio) / 2 - hand04H / imgHand04Ratio/2);
		findViewById(R.id.hand_04_01).setLayoutParams(layoutParams8_01);

		// Scaled heights of the four leg segments; the topMargins below show leg_04 is the top
		// segment and leg_01 the bottom.
		int leg01H = (int)(img_leg_01.getBitmap().getHeight()*ratio);
		int leg02H = (int)(img_leg_02.getBitmap().getHeight()*ratio);
		int leg03H = (int)(img_leg_03.getBitmap().getHeight()*ratio);
		int leg04H = (int)(img_leg_04.getBitmap().getHeight()*ratio);
		// All leg segments start below body_01 plus 0.3 of body_02, and each lower segment adds
		// the overlapping heights of those above it (0.85, 0.75 and 0.7 of each). The left leg is
		// built leftward from x = w / 2 + 5.
		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_01).getLayoutParams();
		layoutParams9.height = leg01H;
		layoutParams9.width = (int)(leg01H/imgLeg01Ratio);
		layoutParams9.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3
			+ leg04H*0.85 + leg03H*0.75 + leg02H*0.7);
		layoutParams9.leftMargin = (int)(w / 2 + 5 - leg01H / imgLeg01Ratio*0.7 - leg02H / imgLeg02Ratio*0.6 - leg03H / imgLeg03Ratio*0.6 - leg04H / imgLeg04Ratio*0.6);
		findViewById(R.id.leg_01).setLayoutParams(layoutParams9);

		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_02).getLayoutParams();
		layoutParams10.height = leg02H;
		layoutParams10.width = (int)(leg02H/imgLeg02Ratio);
		layoutParams10.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3
			+ leg04H*0.85 + leg03H*0.75);
		layoutParams10.leftMargin = (int)(w / 2 + 5 - leg02H / imgLeg02Ratio*0.7 - leg03H / imgLeg03Ratio*0.6 - leg04H / imgLeg04Ratio*0.6);
		findViewById(R.id.leg_02).setLayoutParams(layoutParams10);

		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_03).getLayoutParams();
		layoutParams11.height = leg03H;
		layoutParams11.width = (int)(leg03H/imgLeg03Ratio);
		layoutParams11.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3
			+ leg04H*0.85);
		layoutParams11.leftMargin = (int)(w / 2 + 5 - leg03H / imgLeg03Ratio - leg04H / imgLeg04Ratio*0.6);
		findViewById(R.id.leg_03).setLayoutParams(layoutParams11);

		// leg_04's right edge lands on w / 2 + 5 and leg_04_01 starts at w / 2 - 5, so the two
		// thighs overlap by 10 pixels on the centre line.
		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_04).getLayoutParams();
		layoutParams12.height = leg04H;
		layoutParams12.width = (int)(leg04H/imgLeg04Ratio);
		layoutParams12.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3);
		layoutParams12.leftMargin = (int)(w / 2 + 5 - leg04H / imgLeg04Ratio);
		findViewById(R.id.leg_04).setLayoutParams(layoutParams12);

		RelativeLayout.LayoutParams layoutParams9_01 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_01_01).getLayoutParams();
		layoutParams9_01.height = leg01H;
		layoutParams9_01.width = (int)(leg01H/imgLeg01Ratio);
		layoutParams9_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3
			+ leg04H*0.85 + leg03H*0.75 + leg02H*0.7);
		layoutParams9_01.leftMargin = (int)(w / 2 - 5 + leg04H / imgLeg04Ratio*0.5 + leg03H / imgLeg03Ratio*0.5 + leg02H / imgLeg02Ratio*0.4);
		findViewById(R.id.leg_01_01).setLayoutParams(layoutParams9_01);

		RelativeLayout.LayoutParams layoutParams10_01 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_02_01).getLayoutParams();
		layoutParams10_01.height = leg02H;
		layoutParams10_01.width = (int)(leg02H/imgLeg02Ratio);
		layoutParams10_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3
			+ leg04H*0.85 + leg03H*0.75);
		layoutParams10_01.leftMargin = (int)(w / 2 - 5 + leg04H / imgLeg04Ratio*0.5 + leg03H / imgLeg03Ratio*0.5);
		findViewById(R.id.leg_02_01).setLayoutParams(layoutParams10_01);

		RelativeLayout.LayoutParams layoutParams11_01 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_03_01).getLayoutParams();
		layoutParams11_01.height = leg03H;
		layoutParams11_01.width = (int)(leg03H/imgLeg03Ratio);
		layoutParams11_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3
			+ leg04H*0.85);
		layoutParams11_01.leftMargin = (int)(w / 2 - 5 + leg04H / imgLeg04Ratio*0.6);
		findViewById(R.id.leg_03_01).setLayoutParams(layoutParams11_01);

		RelativeLayout.LayoutParams layoutParams12_01 = (RelativeLayout.LayoutParams) findViewById(R.id.leg_04_01).getLayoutParams();
		layoutParams12_01.height = leg04H;
		layoutParams12_01.width = (int)(leg04H/imgLeg04Ratio);
		layoutParams12_01.topMargin = (int)(layoutParams1.height * 0.6 + layoutParams2.height * 0.7 + layoutParams4.height + layoutParams3.height * 0.3);
		// Every operand here is an int, so no cast is needed; on a 1080-pixel-wide screen this is
		// 535.
		layoutParams12_01.leftMargin = w / 2 - 5;
		findViewById(R.id.leg_04_01).setLayoutParams(layoutParams12_01);

		// The four share buttons pass the same bitmap and text to shareAll with a different mode
		// string, and each tap is dropped while a game phase is running.
		findViewById(R.id.vk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesClick) shareAll.shareButtons(bitmap_share,"vk",sharerText);
            }
        });
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesClick) shareAll.shareButtons(bitmap_share,"share",sharerText);
            }
        });
		findViewById(R.id.in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesClick) shareAll.shareButtons(bitmap_share,"in",sharerText);
            }
        });
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesClick) shareAll.shareButtons(bitmap_share,"save",sharerText);
            }
        });

		// Both repeat and back go through repeat(), which checks yesClick itself, so these
		// listeners need no guard.
		findViewById(R.id.repeat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat();
            }
        });

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat();
            }
        });

		// Swallow clicks on the overlay panels so they don't reach the views below
		findViewById(R.id.loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
		findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
		findViewById(R.id.inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
		findViewById(R.id.topbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
		// Starts a round only when no phase is running; the guard also keeps a double tap from
		// counting two games.
		findViewById(R.id.button1_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesClick){
					startGame();
				}
            }
        });
		// Opens a store search through a market: URI. If no activity handles that scheme,
		// startActivity throws ActivityNotFoundException and the same search is opened as a web
		// URL instead.
		findViewById(R.id.button2_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesClick){
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:IxriTec")));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:IxriTec")));
					}

				}
            }
        });

		// Ends the round on demand; startGame shows this button, and myfinish and onRepeatGameEnd
		// hide it again.
		findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myfinish();
            }
        });

		// Held in fields because the touch handler reads these views on every move event.
		head = (ImageView)findViewById(R.id.head);
		neck = (ImageView)findViewById(R.id.neck);
		body_02 = (ImageView)findViewById(R.id.body_02);
		hand_04 = (ImageView)findViewById(R.id.hand_04);
		hand_03 = (ImageView)findViewById(R.id.hand_03);
		hand_02 = (ImageView)findViewById(R.id.hand_02);
		hand_01 = (ImageView)findViewById(R.id.hand_01);
		hand_04_01 = (ImageView)findViewById(R.id.hand_04_01);
		hand_03_01 = (ImageView)findViewById(R.id.hand_03_01);
		hand_02_01 = (ImageView)findViewById(R.id.hand_02_01);
		hand_01_01 = (ImageView)findViewById(R.id.hand_01_01);
		leg_04 = (ImageView)findViewById(R.id.leg_04);
		leg_03 = (ImageView)findViewById(R.id.leg_03);
		leg_02 = (ImageView)findViewById(R.id.leg_02);
		leg_01 = (ImageView)findViewById(R.id.leg_01);
		leg_04_01 = (ImageView)findViewById(R.id.leg_04_01);
		leg_03_01 = (ImageView)findViewById(R.id.leg_03_01);
		leg_02_01 = (ImageView)findViewById(R.id.leg_02_01);
		leg_01_01 = (ImageView)findViewById(R.id.leg_01_01);

		// One listener on the figure's container drives all dragging. ACTION_DOWN chooses the
		// segment, ACTION_MOVE bends it and moves the segments below, and ACTION_UP stores the new
		// bases those later moves start from.
		findViewById(R.id.man_layout).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// After myfinish sets endGame the listener still returns true, so events are
				// consumed but the frozen pose is left unchanged.
				if (!endGame){
					final float x = event.getX();
					final float y = event.getY();

					switch(event.getAction()) {
						// A new gesture re-arms the sound and clears the last selection before the
						// hit tests run.
						case MotionEvent.ACTION_DOWN:
							breakSnd = false;
							touchArea = "";
							// The hit tests run in this order and the first match wins, so where
							// boxes overlap the earlier part is chosen: head before neck, body
							// before arms, arms before legs. hand_01 and hand_01_01 also accept
							// touches up to one view width to the left of their x.
							if ((x > (head.getX())) && (x < (head.getX() + head.getHeight()))
								&& (y > (head.getY())) && (y < (head.getY() + head.getHeight())))
								touchArea = "head";
							else if ((x > (neck.getX())) && (x < (neck.getX() + neck.getWidth()))
								&& (y > (neck.getY())) && (y < (neck.getY() + neck.getHeight())))
								touchArea = "neck";
							else if ((x > (body_02.getX())) && (x < (body_02.getX() + body_02.getWidth()))
								&& (y > (body_02.getY())) && (y < (body_02.getY() + body_02.getHeight())))
								touchArea = "body_02";
							else if ((x > (hand_04.getX())) && (x < (hand_04.getX() + hand_04.getHeight()))
								&& (y > (hand_04.getY())) && (y < (hand_04.getY() + hand_04.getHeight())))
								touchArea = "hand_04";
							else if ((x > (hand_03.getX())) && (x < (hand_03.getX() + hand_03.getHeight()))
								&& (y > (hand_03.getY())) && (y < (hand_03.getY() + hand_03.getHeight())))
								touchArea = "hand_03";
							else if ((x > (hand_02.getX())) && (x < (hand_02.getX() + hand_02.getHeight()))
								&& (y > (hand_02.getY())) && (y < (hand_02.getY() + hand_02.getHeight())))
								touchArea = "hand_02";
							else if ((x > (hand_01.getX() - hand_01.getWidth())) && (x < (hand_01.getX() + hand_01.getHeight()))
								&& (y > (hand_01.getY())) && (y < (hand_01.getY() + hand_01.getHeight())))
								touchArea = "hand_01";
							else if ((x > (hand_04_01.getX())) && (x < (hand_04_01.getX() + hand_04_01.getHeight()))
								&& (y > (hand_04_01.getY())) && (y < (hand_04_01.getY() + hand_04_01.getHeight())))
								touchArea = "hand_04_01";
							else if ((x > (hand_03_01.getX())) && (x < (hand_03_01.getX() + hand_03_01.getHeight()))
								&& (y > (hand_03_01.getY())) && (y < (hand_03_01.getY() + hand_03_01.getHeight())))
								touchArea = "hand_03_01";
							else if ((x > (hand_02_01.getX())) && (x < (hand_02_01.getX() + hand_02_01.getHeight()))
								&& (y > (hand_02_01.getY())) && (y < (hand_02_01.getY() + hand_02_01.getHeight())))
								touchArea = "hand_02_01";
							else if ((x > (hand_01_01.getX() - hand_01_01.getWidth())) && (x < (hand_01_01.getX() + hand_01_01.getHeight()))
								&& (y > (hand_01_01.getY())) && (y < (hand_01_01.getY() + hand_01_01.getHeight())))
								touchArea = "hand_01_01";
							else if ((x > (leg_04.getX())) && (x < (leg_04.getX() + leg_04.getHeight()*0.75))
								&& (y > (leg_04.getY())) && (y < (leg_04.getY() + leg_04.getHeight())))
								touchArea = "leg_04";
							else if ((x > (leg_03.getX())) && (x < (leg_03.getX() + leg_03.getHeight()))
								&& (y > (leg_03.getY())) && (y < (leg_03.getY() + leg_03.getHeight())))
								touchArea = "leg_03";
							else if ((x > (leg_02.getX())) && (x < (leg_02.getX() + leg_02.getHeight()))
								&& (y > (leg_02.getY())) && (y < (leg_02.getY() + leg_02.getHeight())))
								touchArea = "leg_02";
							else if ((x > (leg_01.getX())) && (x < (leg_01.getX() + leg_01.getWidth()))
								&& (y > (leg_01.getY())) && (y < (leg_01.getY() + leg_01.getWidth())))
								touchArea = "leg_01";
							else if ((x > (leg_04_01.getX())) && (x < (leg_04_01.getX() + leg_04_01.getHeight()*0.75))
								&& (y > (leg_04_01.getY())) && (y < (leg_04_01.getY() + leg_04_01.getHeight())))
								touchArea = "leg_04_01";
							else if ((x > (leg_03_01.getX())) && (x < (leg_03_01.getX() + leg_03_01.getHeight()))
								&& (y > (leg_03_01.getY())) && (y < (leg_03_01.getY() + leg_03_01.getHeight())))
								touchArea = "leg_03_01";
							else if ((x > (leg_02_01.getX())) && (x < (leg_02_01.getX() + leg_02_01.getHeight()))
								&& (y > (leg_02_01.getY())) && (y < (leg_02_01.getY() + leg_02_01.getHeight())))
								touchArea = "leg_02_01";
							else if ((x > (leg_01_01.getX())) && (x < (leg_01_01.getX() + leg_01_01.getWidth()))
								&& (y > (leg_01_01.getY())) && (y < (leg_01_01.getY() + leg_01_01.getWidth())))
								touchArea = "leg_01_01";
							break;

						// Lifting the finger keeps every rotation as it is. Only the bases of the
						// segments below the released one are rewritten, so releasing head,
						// hand_01, leg_01 or their right-side counterparts changes nothing.
						case MotionEvent.ACTION_UP:
							Log.d(TAG,"headoffset " + String.valueOf(offsetX) + " " + String.valueOf(offsetY) + " "
								+ String.valueOf(findViewById(R.id.head).getX()) + " " + String.valueOf(findViewById(R.id.head).getY()) + " "
								+ String.valueOf(head_pointOffset.x));
							// Remember where the parts hanging below the released one now rest
							if (touchArea == "neck"){
								// After a neck drag, the head's base is its current position minus
								// three quarters of the body's sideways tilt, which is the share
								// of offsetX the body branch adds to the head.
								head_pointOffset.x = (float)(head.getX() - offsetX*0.75 - offsetX_head);
								head_pointOffset.y = head.getY() - offsetY - offsetY_head;
							} else if (touchArea == "body_02"){
								// Each base is the inverse of the placement formula used while
								// dragging: ACTION_MOVE sets a view to base plus the live offsets,
								// so base = current position minus those offsets. Example: with
								// offsetX = 100 and the head at x = 500, the stored base is 425,
								// and the next body move puts the head at 425 + 0.75 × the new
								// offsetX with no jump.
								head_pointOffset.x = (float)(head.getX() - offsetX*0.75);
								head_pointOffset.y = head.getY() - offsetY;
								neck_pointOffset.x = (float)(neck.getX() - offsetX*0.75);
								neck_pointOffset.y = neck.getY() - offsetY;
								// Arms follow the body by half its sideways tilt and not at all
								// vertically, so hand_04 keeps its current y as its base and only
								// x drops offsetX / 2.
								hand_04_pointOffset.x = hand_04.getX() - offsetX/2;
								hand_04_pointOffset.y = hand_04.getY();
								hand_03_pointOffset.x = hand_03.getX() - offsetX/2 + offsetX_hand_04;
								hand_03_pointOffset.y = hand_03.getY() - offsetY_hand_04;
								hand_02_pointOffset.x = hand_02.getX() - offsetX/2 + offsetX_hand_04 + offsetX_hand_03;
								hand_02_pointOffset.y = hand_02.getY() - offsetY_hand_04 - offsetY_hand_03;
								hand_01_pointOffset.x = hand_01.getX() - offsetX/2 + offsetX_hand_04 + offsetX_hand_03 + offsetX_hand_02;
								hand_01_pointOffset.y = hand_01.getY() - offsetY_hand_04 - offsetY_hand_03 - offsetY_hand_02;
								hand_04_01_pointOffset.x = hand_04_01.getX() - offsetX/2;
								hand_04_01_pointOffset.y = hand_04_01.getY();
								hand_03_01_pointOffset.x = hand_03_01.getX() - offsetX/2 + offsetX_hand_04_01;
								hand_03_01_pointOffset.y = hand_03_01.getY() - offsetY_hand_04_01;
								hand_02_01_pointOffset.x = hand_02_01.getX() - offsetX/2 + offsetX_hand_04_01 + offsetX_hand_03_01;
								hand_02_01_pointOffset.y = hand_02_01.getY() - offsetY_hand_04_01 - offsetY_hand_03_01;
								hand_01_01_pointOffset.x = hand_01_01.getX() - offsetX/2 + offsetX_hand_04_01 + offsetX_hand_03_01 + offsetX_hand_02_01;
								hand_01_01_pointOffset.y = hand_01_01.getY() - offsetY_hand_04_01 - offsetY_hand_03_01 - offsetY_hand_02_01;
							} else if (touchArea == "hand_04"){
								// Releasing an upper arm segment refreshes only the segments below
								// it in the same arm; each lower base removes the body's share and
								// the offsets of every joint above it.
								hand_03_pointOffset.x = hand_03.getX() - offsetX/2 + offsetX_hand_04;
								hand_03_pointOffset.y = hand_03.getY() - offsetY_hand_04;
								hand_02_pointOffset.x = hand_02.getX() - offsetX/2 + offsetX_hand_04 + offsetX_hand_03;
								hand_02_pointOffset.y = hand_02.getY() - offsetY_hand_04 - offsetY_hand_03;
								hand_01_pointOffset.x = hand_01.getX() - offsetX/2 + offsetX_hand_04 + offsetX_hand_03 + offsetX_hand_02;
								hand_01_pointOffset.y = hand_01.getY() - offsetY_hand_04 - offsetY_hand_03 - offsetY_hand_02;
							} else if (touchArea == "hand_03"){
								hand_02_pointOffset.x = hand_02.getX() - offsetX/2 + offsetX_hand_04 + offsetX_hand_03;
								hand_02_pointOffset.y = hand_02.getY() - offsetY_hand_04 - offsetY_hand_03;
								hand_01_pointOffset.x = hand_01.getX() - offsetX/2 + offsetX_hand_04 + offsetX_hand_03 + offsetX_hand_02;
								hand_01_pointOffset.y = hand_01.getY() - offsetY_hand_04 - offsetY_hand_03 - offsetY_hand_02;
							} else if (touchArea == "hand_02"){
								hand_01_pointOffset.x = hand_01.getX() - offsetX/2 + offsetX_hand_04 + offsetX_hand_03 + offsetX_hand_02;
								hand_01_pointOffset.y = hand_01.getY() - offsetY_hand_04 - offsetY_hand_03 - offsetY_hand_02;
							} else if (touchArea == "hand_04_01"){
								hand_03_01_pointOffset.x = hand_03_01.getX() - offsetX/2 + offsetX_hand_04_01;
								hand_03_01_pointOffset.y = hand_03_01.getY() - offsetY_hand_04_01;
								hand_02_01_pointOffset.x = hand_02_01.getX() - offsetX/2 + offsetX_hand_04_01 + offsetX_hand_03_01;
								hand_02_01_pointOffset.y = hand_02_01.getY() - offsetY_hand_04_01 - offsetY_hand_03_01;
								hand_01_01_pointOffset.x = hand_01_01.getX() - offsetX/2 + offsetX_hand_04_01 + offsetX_hand_03_01 + offsetX_hand_02_01;
								hand_01_01_pointOffset.y = hand_01_01.getY() - offsetY_hand_04_01 - offsetY_hand_03_01 - offsetY_hand_02_01;
							} else if (touchArea == "hand_03_01"){
								hand_02_01_pointOffset.x = hand_02_01.getX() - offsetX/2 + offsetX_hand_04_01 + offsetX_hand_03_01;
								hand_02_01_pointOffset.y = hand_02_01.getY() - offsetY_hand_04_01 - offsetY_hand_03_01;
								hand_01_01_pointOffset.x = hand_01_01.getX() - offsetX/2 + offsetX_hand_04_01 + offsetX_hand_03_01 + offsetX_hand_02_01;
								hand_01_01_pointOffset.y = hand_01_01.getY() - offsetY_hand_04_01 - offsetY_hand_03_01 - offsetY_hand_02_01;
							} else if (touchArea == "hand_02_01"){
								hand_01_01_pointOffset.x = hand_01_01.getX() - offsetX/2 + offsetX_hand_04_01 + offsetX_hand_03_01 + offsetX_hand_02_01;
								hand_01_01_pointOffset.y = hand_01_01.getY() - offsetY_hand_04_01 - offsetY_hand_03_01 - offsetY_hand_02_01;
							} else if (touchArea == "leg_04"){
								// The left leg subtracts its offsets while dragging, so its bases
								// add them back; both x and y have the opposite sign from the arm
								// bases.
								leg_03_pointOffset.x = leg_03.getX() + offsetX_leg_04;
								leg_03_pointOffset.y = leg_03.getY() + offsetY_leg_04;
								leg_02_pointOffset.x = leg_02.getX() + offsetX_leg_04 + offsetX_leg_03;
								leg_02_pointOffset.y = leg_02.getY() + offsetY_leg_04 + offsetY_leg_03;
								leg_01_pointOffset.x = leg_01.getX() + offsetX_leg_04 + offsetX_leg_03 + offsetX_leg_02;
								leg_01_pointOffset.y = leg_01.getY() + offsetY_leg_04 + offsetY_leg_03 + offsetY_leg_02;
							} else if (touchArea == "leg_03"){
								leg_02_pointOffset.x = leg_02.getX() + offsetX_leg_04 + offsetX_leg_03;
								leg_02_pointOffset.y = leg_02.getY() + offsetY_leg_04 + offsetY_leg_03;
								leg_01_pointOffset.x = leg_01.getX() + offsetX_leg_04 + offsetX_leg_03 + offsetX_leg_02;
								leg_01_pointOffset.y = leg_01.getY() + offsetY_leg_04 + offsetY_leg_03 + offsetY_leg_02;
							} else if (touchArea == "leg_02"){
								leg_01_pointOffset.x = leg_01.getX() + offsetX_leg_04 + offsetX_leg_03 + offsetX_leg_02;
								leg_01_pointOffset.y = leg_01.getY() + offsetY_leg_04 + offsetY_leg_03 + offsetY_leg_02;
							} else if (touchArea == "leg_04_01"){
								// The right leg adds its Y offsets while dragging, so its bases
								// subtract them here; X is still added back, as on the left.
								leg_03_01_pointOffset.x = leg_03_01.getX() + offsetX_leg_04_01;
								leg_03_01_pointOffset.y = leg_03_01.getY() - offsetY_leg_04_01;
								leg_02_01_pointOffset.x = leg_02_01.getX() + offsetX_leg_04_01 + offsetX_leg_03_01;
								leg_02_01_pointOffset.y = leg_02_01.getY() - offsetY_leg_04_01 - offsetY_leg_03_01;
								leg_01_01_pointOffset.x = leg_01_01.getX() + offsetX_leg_04_01 + offsetX_leg_03_01 + offsetX_leg_02_01;
								leg_01_01_pointOffset.y = leg_01_01.getY() - offsetY_leg_04_01 - offsetY_leg_03_01 - offsetY_leg_02_01;
							} else if (touchArea == "leg_03_01"){
								leg_02_01_pointOffset.x = leg_02_01.getX() + offsetX_leg_04_01 + offsetX_leg_03_01;
								leg_02_01_pointOffset.y = leg_02_01.getY() - offsetY_leg_04_01 - offsetY_leg_03_01;
								leg_01_01_pointOffset.x = leg_01_01.getX() + offsetX_leg_04_01 + offsetX_leg_03_01 + offsetX_leg_02_01;
								leg_01_01_pointOffset.y = leg_01_01.getY() - offsetY_leg_04_01 - offsetY_leg_03_01 - offsetY_leg_02_01;
							} else if (touchArea == "leg_02_01"){
								leg_01_01_pointOffset.x = leg_01_01.getX() + offsetX_leg_04_01 + offsetX_leg_03_01 + offsetX_leg_02_01;
								leg_01_01_pointOffset.y = leg_01_01.getY() - offsetY_leg_04_01 - offsetY_leg_03_01 - offsetY_leg_02_01;
							}
							break;

						// ACTION_MOVE acts only on the segment chosen at ACTION_DOWN. Each branch
						// clamps the angle and sets the rotation, and the body and upper-limb
						// branches also move the segments below from their stored bases.
						case MotionEvent.ACTION_MOVE:
								if (touchArea == "head"){
									Log.d(TAG,"touch head");
									// The head pivots about the middle of its bottom edge, so it
									// turns on the neck instead of around its own centre.
									head.setPivotX(head.getWidth()/2);
									head.setPivotY(head.getHeight());
									// The reference point is the head base's centre column, half a
									// head height above the container's top, so for a touch below
									// that point the angle grows as the finger moves sideways.
									// Example: with head height 200, a finger 100 pixels right of
									// that column at y = 100 gives atan2(100, 200) ≈ 26.6 degrees,
									// which passes the 25-degree break threshold.
									float angle = getAngle(x,y,head_pointOffset.x + head.getWidth()/2,-head.getHeight()/2);
									// Recomputed from body_02's current rotation so the shared
									// tilt stays correct when the body was bent in an earlier
									// drag.
									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(body_02.getRotation())));
									offsetY = (float)(body_02.getHeight() - body_02.getHeight()*Math.cos(Math.toRadians(body_02.getRotation())));

									if (angle > 40) angle = 40;
									if (angle < -40) angle = -40;

									// Beyond 25 degrees the head switches to head_03, once per
									// round.
									if ((angle > 25 || angle < -25) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									// pause, seekTo(0) and start rewind the player even if an
									// earlier break sound is still playing, so every break is
									// heard from its beginning.
									if ((angle > 25 || angle < -25) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									// Between 10 and 25 degrees the head shows head_02; it does
									// not return to head_01 when the angle drops, and only
									// onRepeatGameEnd restores it.
									if ((angle > 10 || angle < -10) && !headImage) head.setImageResource(R.mipmap.head_02);

									head.setRotation(angle);
								} else if (touchArea == "hand_04"){
									Log.d(TAG,"touch hand_04");
									// hand_04 hangs from its top-right corner, where the left arm
									// meets the body.
									hand_04.setPivotX(hand_04.getWidth());
									hand_04.setPivotY(0);
									// The angle is measured from the segment's centre column at
									// the level of the head base's bottom edge.
									float angle = getAngle(x,y,hand_04.getX() + hand_04.getWidth()/2,head_pointOffset.y + head.getHeight());

									if (angle > 10) angle = 10;
									if (angle < -10) angle = -10;

									// Rotation is the negated angle: a finger right of the
									// reference point turns the segment counter-clockwise, which
									// swings its lower end to the right toward the finger.
									hand_04.setRotation(-angle);

									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(body_02.getRotation())));
									// offsetY is width × cos(90° - rotation), which equals width ×
									// sin(rotation), and offsetX is height × tan(rotation);
									// hand_03 and hand_02 take half of the X value, and hand_02
									// half of the Y value. Example: hand_04 100 wide and 300 tall
									// at -10 degrees gives offsetY ≈ -17.4 and offsetX ≈ -52.9.
									offsetY_hand_04 = (float)(hand_04.getWidth()*Math.cos(Math.toRadians(90-hand_04.getRotation())));
									offsetX_hand_04 = (float)(hand_04.getHeight()*Math.tan(Math.toRadians(hand_04.getRotation())));
									offsetY_hand_03 = (float)(hand_03.getWidth()*Math.cos(Math.toRadians(90-hand_03.getRotation())));
									offsetX_hand_03 = (float)(hand_03.getHeight()*Math.tan(Math.toRadians(hand_03.getRotation()))/2);
									offsetY_hand_02 = (float)(hand_02.getWidth()*Math.cos(Math.toRadians(90-hand_02.getRotation()))/2);
									offsetX_hand_02 = (float)(hand_02.getHeight()*Math.tan(Math.toRadians(hand_02.getRotation()))/2);
									// The left arm's Y offsets are negated, so in the example
									// offsetY_hand_04 becomes +17.4 before scaling.
									offsetY_hand_04 = -offsetY_hand_04;
									offsetY_hand_03 = -offsetY_hand_03;
									offsetY_hand_02 = -offsetY_hand_02;

									// Each joint's offsets are then scaled by factors that depend
									// on which way it is bent. In the example, hand_04 at -10
									// degrees takes the first branch, so offsetX becomes -47.6 and
									// offsetY stays 17.4.
									if (hand_04.getRotation() <= 0) offsetX_hand_04 = (float)(offsetX_hand_04*0.9);
										else {
											offsetY_hand_04 = (float)(offsetY_hand_04*0.5);
											offsetX_hand_04 = (float)(offsetX_hand_04*0.8);
									}

									 if (hand_03.getRotation() <= 0) {
										 offsetY_hand_03 = (float)(offsetY_hand_03*0.1);
										 offsetX_hand_03 = (float)(offsetX_hand_03*1.2);
									 } else {
										offsetY_hand_03 = (float)(offsetY_hand_03*0.85);
										 offsetX_hand_03 = (float)(offsetX_hand_03*0.9);
									 }

									 if (hand_02.getRotation() <= 0) {
										 offsetY_hand_02 = offsetY_hand_02/2;
										 offsetX_hand_02 = (float)(offsetX_hand_02*1.4);
									 } else {
										 offsetY_hand_02 = 2*offsetY_hand_02;
									 }
									// Lower segments are placed from their bases: half the body
									// tilt, minus each X offset above them, plus each Y offset.
									// Continuing the example with hand_03 and hand_02 unbent,
									// hand_03 moves 47.6 pixels right and 17.4 down.
									hand_03.setX(hand_03_pointOffset.x + offsetX/2 - offsetX_hand_04);
									hand_03.setY(hand_03_pointOffset.y + offsetY_hand_04);
									hand_02.setX(hand_02_pointOffset.x + offsetX/2 - offsetX_hand_04 - offsetX_hand_03);
									hand_02.setY(hand_02_pointOffset.y + offsetY_hand_04 + offsetY_hand_03);
									hand_01.setX(hand_01_pointOffset.x + offsetX/2 - offsetX_hand_04 - offsetX_hand_03 - offsetX_hand_02);
									hand_01.setY(hand_01_pointOffset.y + offsetY_hand_04 + offsetY_hand_03 + offsetY_hand_02);

									Log.d(TAG,"hand_04 " + String.valueOf(angle) + " " + String.valueOf(offsetX_hand_04) + " " + String.valueOf(offsetY_hand_04)
										+ " " + String.valueOf(offsetX_hand_03) + " " + String.valueOf(offsetY_hand_03) + " " + String.valueOf(offsetX_hand_02) + " " + String.valueOf(offsetY_hand_02));

								} else if (touchArea == "hand_03"){
									Log.d(TAG,"touch hand_03");
									// hand_03 pivots on its top edge at 0.8 of its width, can bend
									// up to ±50 degrees, and measures from half a hand_04 height
									// below hand_04's base.
									hand_03.setPivotX((float)(hand_03.getWidth()*0.8));
									hand_03.setPivotY(0);
									float angle = getAngle(x,y,hand_03.getX() + hand_03.getWidth(),hand_04_pointOffset.y + hand_04.getHeight()/2);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									hand_03.setRotation(-angle);

									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(body_02.getRotation())));
									offsetY_hand_04 = (float)(hand_04.getWidth()*Math.cos(Math.toRadians(90-hand_04.getRotation())));
									offsetX_hand_04 = (float)(hand_04.getHeight()*Math.tan(Math.toRadians(hand_04.getRotation())));
									offsetY_hand_03 = (float)(hand_03.getWidth()*Math.cos(Math.toRadians(90-hand_03.getRotation())));
									offsetX_hand_03 = (float)(hand_03.getHeight()*Math.tan(Math.toRadians(hand_03.getRotation()))/2);
									offsetY_hand_02 = (float)(hand_02.getWidth()*Math.cos(Math.toRadians(90-hand_02.getRotation()))/2);
									offsetX_hand_02 = (float)(hand_02.getHeight()*Math.tan(Math.toRadians(hand_02.getRotation()))/2);
									offsetY_hand_04 = -offsetY_hand_04;
									offsetY_hand_03 = -offsetY_hand_03;
									offsetY_hand_02 = -offsetY_hand_02;

									// Limb segments below the shoulder use higher thresholds than
									// the head: 35 degrees for head_03 and the sound, 20 for
									// head_02.
									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (hand_04.getRotation() <= 0) offsetX_hand_04 = (float)(offsetX_hand_04*0.9);
										else {
											offsetY_hand_04 = (float)(offsetY_hand_04*0.5);
											offsetX_hand_04 = (float)(offsetX_hand_04*0.8);
									}

									 if (hand_03.getRotation() <= 0) {
										 offsetY_hand_03 = (float)(offsetY_hand_03*0.1);
										 offsetX_hand_03 = (float)(offsetX_hand_03*1.2);
									 } else {
										offsetY_hand_03 = (float)(offsetY_hand_03*0.85);
										 offsetX_hand_03 = (float)(offsetX_hand_03*0.9);
									 }

									 if (hand_02.getRotation() <= 0) {
										 offsetY_hand_02 = offsetY_hand_02/2;
										 offsetX_hand_02 = (float)(offsetX_hand_02*1.4);
									 } else {
										 offsetY_hand_02 = 2*offsetY_hand_02;
									 }
									// Only hand_02 and hand_01 move; hand_03 turns in place and
									// hand_04 stays put.
									hand_02.setX(hand_02_pointOffset.x + offsetX/2 - offsetX_hand_04 - offsetX_hand_03);
									hand_02.setY(hand_02_pointOffset.y + offsetY_hand_04 + offsetY_hand_03);
									hand_01.setX(hand_01_pointOffset.x + offsetX/2 - offsetX_hand_04 - offsetX_hand_03 - offsetX_hand_02);
									hand_01.setY(hand_01_pointOffset.y + offsetY_hand_04 + offsetY_hand_03 + offsetY_hand_02);

									Log.d(TAG,"hand_03 " + String.valueOf(angle) + " " + String.valueOf(offsetX_hand_03) + " " + String.valueOf(offsetY_hand_03)
											+ " " + String.valueOf(offsetX_hand_02) + " " + String.valueOf(offsetY_hand_02));
								} else if (touchArea == "hand_02"){
									Log.d(TAG,"touch hand_02");
									// hand_02 uses hand_03's pivot and ±50 limit, and measures
									// from the full hand_04 height below hand_04's base.
									hand_02.setPivotX((float)(hand_02.getWidth()*0.8));
									hand_02.setPivotY(0);
									float angle = getAngle(x,y,hand_02.getX() + hand_02.getWidth(),hand_04_pointOffset.y + hand_04.getHeight());

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									hand_02.setRotation(-angle);

									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(body_02.getRotation())));
									offsetY_hand_04 = (float)(hand_04.getWidth()*Math.cos(Math.toRadians(90-hand_04.getRotation())));
									offsetX_hand_04 = (float)(hand_04.getHeight()*Math.tan(Math.toRadians(hand_04.getRotation())));
									offsetY_hand_03 = (float)(hand_03.getWidth()*Math.cos(Math.toRadians(90-hand_03.getRotation())));
									offsetX_hand_03 = (float)(hand_03.getHeight()*Math.tan(Math.toRadians(hand_03.getRotation()))/2);
									offsetY_hand_02 = (float)(hand_02.getWidth()*Math.cos(Math.toRadians(90-hand_02.getRotation()))/2);
									offsetX_hand_02 = (float)(hand_02.getHeight()*Math.tan(Math.toRadians(hand_02.getRotation()))/2);
									offsetY_hand_04 = -offsetY_hand_04;
									offsetY_hand_03 = -offsetY_hand_03;
									offsetY_hand_02 = -offsetY_hand_02;

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (hand_04.getRotation() <= 0) offsetX_hand_04 = (float)(offsetX_hand_04*0.9);
										else {
											offsetY_hand_04 = (float)(offsetY_hand_04*0.5);
											offsetX_hand_04 = (float)(offsetX_hand_04*0.8);
									}

									 if (hand_03.getRotation() <= 0) {
										 offsetY_hand_03 = (float)(offsetY_hand_03*0.1);
										 offsetX_hand_03 = (float)(offsetX_hand_03*1.2);
									 } else {
										offsetY_hand_03 = (float)(offsetY_hand_03*0.85);
										 offsetX_hand_03 = (float)(offsetX_hand_03*0.9);
									 }

									 if (hand_02.getRotation() <= 0) {
										 offsetY_hand_02 = offsetY_hand_02/2;
										 offsetX_hand_02 = (float)(offsetX_hand_02*1.4);
									 } else {
										 offsetY_hand_02 = 2*offsetY_hand_02;
									 }
									// Only the end segment of the arm follows a hand_02 bend.
									hand_01.setX(hand_01_pointOffset.x + offsetX/2 - offsetX_hand_04 - offsetX_hand_03 - offsetX_hand_02);
									hand_01.setY(hand_01_pointOffset.y + offsetY_hand_04 + offsetY_hand_03 + offsetY_hand_02);

								} else if (touchArea == "hand_01"){
									Log.d(TAG,"touch hand_01");
									// The end segment bends in place without moving anything else,
									// so no offsets are recomputed; its angle is measured from the
									// top of hand_03's base.
									hand_01.setPivotX((float)(hand_01.getWidth()*0.8));
									hand_01.setPivotY(0);
									float angle = getAngle(x,y,hand_01.getX() + hand_01.getWidth()/2,hand_03_pointOffset.y);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									hand_01.setRotation(-angle);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

								} else if (touchArea == "hand_04_01"){
									Log.d(TAG,"touch hand_04_01");
									// The right arm mirrors the left: hand_04_01 pivots on its
									// top-left corner, the Y offsets are not negated, and each
									// scaling test uses rotation >= 0 where the left arm uses <=
									// 0, because the same bend has the opposite sign on this side.
									hand_04_01.setPivotX(0);
									hand_04_01.setPivotY(0);
									float angle = getAngle(x,y,hand_04_01.getX() + hand_04_01.getWidth()/2,head_pointOffset.y + head.getHeight());

									if (angle > 10) angle = 10;
									if (angle < -10) angle = -10;

									hand_04_01.setRotation(-angle);

									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(body_02.getRotation())));
									offsetY_hand_04_01 = (float)(hand_04_01.getWidth()*Math.cos(Math.toRadians(90-hand_04_01.getRotation())));
									offsetX_hand_04_01 = (float)(hand_04_01.getHeight()*Math.tan(Math.toRadians(hand_04_01.getRotation())));
									offsetY_hand_03_01 = (float)(hand_03_01.getWidth()*Math.cos(Math.toRadians(90-hand_03_01.getRotation())));
									offsetX_hand_03_01 = (float)(hand_03_01.getHeight()*Math.tan(Math.toRadians(hand_03_01.getRotation()))/2);
									offsetY_hand_02_01 = (float)(hand_02_01.getWidth()*Math.cos(Math.toRadians(90-hand_02_01.getRotation()))/2);
									offsetX_hand_02_01 = (float)(hand_02_01.getHeight()*Math.tan(Math.toRadians(hand_02_01.getRotation()))/2);

									if (hand_04_01.getRotation() >= 0) offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.9);
										else {
											offsetY_hand_04_01 = (float)(offsetY_hand_04_01*0.5);
											offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.8);
									}

									 if (hand_03_01.getRotation() >= 0) {
										 offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.1);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*1.2);
									 } else {
										offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.85);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*0.9);
									 }

									 if (hand_02_01.getRotation() >= 0) {
										 offsetY_hand_02_01 = offsetY_hand_02_01/2;
										 offsetX_hand_02_01 = (float)(offsetX_hand_02_01*1.4);
									 } else {
										 offsetY_hand_02_01 = 2*offsetY_hand_02_01;
									 }
									// Placement adds the offsets with the same signs as the left
									// arm; the mirroring is handled entirely by the sign
									// conventions above.
									hand_03_01.setX(hand_03_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01);
									hand_03_01.setY(hand_03_01_pointOffset.y + offsetY_hand_04_01);
									hand_02_01.setX(hand_02_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01 - offsetX_hand_03_01);
									hand_02_01.setY(hand_02_01_pointOffset.y + offsetY_hand_04_01 + offsetY_hand_03_01);
									hand_01_01.setX(hand_01_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01 - offsetX_hand_03_01 - offsetX_hand_02_01);
									hand_01_01.setY(hand_01_01_pointOffset.y + offsetY_hand_04_01 + offsetY_hand_03_01 + offsetY_hand_02_01);
								} else if (touchArea == "hand_03_01"){
									Log.d(TAG,"touch hand_03_01");
									// hand_03_01 pivots at 0.2 of its width, the mirror of the
									// left arm's 0.8. Its reference height uses hand_04's base and
									// height rather than hand_04_01's.
									hand_03_01.setPivotX((float)(hand_03_01.getWidth()*0.2));
									hand_03_01.setPivotY(0);
									float angle = getAngle(x,y,hand_03_01.getX() + hand_03_01.getWidth()/2,hand_04_pointOffset.y + hand_04.getHeight()/2);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									hand_03_01.setRotation(-angle);

									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(body_02.getRotation())));
									offsetY_hand_04_01 = (float)(hand_04_01.getWidth()*Math.cos(Math.toRadians(90-hand_04_01.getRotation())));
									offsetX_hand_04_01 = (float)(hand_04_01.getHeight()*Math.tan(Math.toRadians(hand_04_01.getRotation())));
									offsetY_hand_03_01 = (float)(hand_03_01.getWidth()*Math.cos(Math.toRadians(90-hand_03_01.getRotation())));
									offsetX_hand_03_01 = (float)(hand_03_01.getHeight()*Math.tan(Math.toRadians(hand_03_01.getRotation()))/2);
									offsetY_hand_02_01 = (float)(hand_02_01.getWidth()*Math.cos(Math.toRadians(90-hand_02_01.getRotation()))/2);
									offsetX_hand_02_01 = (float)(hand_02_01.getHeight()*Math.tan(Math.toRadians(hand_02_01.getRotation()))/2);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (hand_04_01.getRotation() >= 0) offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.9);
										else {
											offsetY_hand_04_01 = (float)(offsetY_hand_04_01*0.5);
											offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.8);
									}

									 if (hand_03_01.getRotation() >= 0) {
										 offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.1);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*1.2);
									 } else {
										offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.85);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*0.9);
									 }

									 if (hand_02_01.getRotation() >= 0) {
										 offsetY_hand_02_01 = offsetY_hand_02_01/2;
										 offsetX_hand_02_01 = (float)(offsetX_hand_02_01*1.4);
									 } else {
										 offsetY_hand_02_01 = 2*offsetY_hand_02_01;
									 }
									hand_02_01.setX(hand_02_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01 - offsetX_hand_03_01);
									hand_02_01.setY(hand_02_01_pointOffset.y + offsetY_hand_04_01 + offsetY_hand_03_01);
									hand_01_01.setX(hand_01_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01 - offsetX_hand_03_01 - offsetX_hand_02_01);
									hand_01_01.setY(hand_01_01_pointOffset.y + offsetY_hand_04_01 + offsetY_hand_03_01 + offsetY_hand_02_01);
								} else if (touchArea == "hand_02_01"){
									Log.d(TAG,"touch hand_02_01");
									// hand_02_01 mirrors hand_02, and it too measures from the
									// left arm's hand_04 base.
									hand_02_01.setPivotX((float)(hand_02_01.getWidth()*0.2));
									hand_02_01.setPivotY(0);
									float angle = getAngle(x,y,hand_02_01.getX() + hand_02_01.getWidth()/2,hand_04_pointOffset.y + hand_04.getHeight());

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									hand_02_01.setRotation(-angle);

									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(body_02.getRotation())));
									offsetY_hand_04_01 = (float)(hand_04_01.getWidth()*Math.cos(Math.toRadians(90-hand_04_01.getRotation())));
									offsetX_hand_04_01 = (float)(hand_04_01.getHeight()*Math.tan(Math.toRadians(hand_04_01.getRotation())));
									offsetY_hand_03_01 = (float)(hand_03_01.getWidth()*Math.cos(Math.toRadians(90-hand_03_01.getRotation())));
									offsetX_hand_03_01 = (float)(hand_03_01.getHeight()*Math.tan(Math.toRadians(hand_03_01.getRotation()))/2);
									offsetY_hand_02_01 = (float)(hand_02_01.getWidth()*Math.cos(Math.toRadians(90-hand_02_01.getRotation()))/2);
									offsetX_hand_02_01 = (float)(hand_02_01.getHeight()*Math.tan(Math.toRadians(hand_02_01.getRotation()))/2);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (hand_04_01.getRotation() >= 0) offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.9);
										else {
											offsetY_hand_04_01 = (float)(offsetY_hand_04_01*0.5);
											offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.8);
									}

									 if (hand_03_01.getRotation() >= 0) {
										 offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.1);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*1.2);
									 } else {
										offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.85);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*0.9);
									 }

									 if (hand_02_01.getRotation() >= 0) {
										 offsetY_hand_02_01 = offsetY_hand_02_01/2;
										 offsetX_hand_02_01 = (float)(offsetX_hand_02_01*1.4);
									 } else {
										 offsetY_hand_02_01 = 2*offsetY_hand_02_01;
									 }
									hand_01_01.setX(hand_01_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01 - offsetX_hand_03_01 - offsetX_hand_02_01);
									hand_01_01.setY(hand_01_01_pointOffset.y + offsetY_hand_04_01 + offsetY_hand_03_01 + offsetY_hand_02_01);

								} else if (touchArea == "hand_01_01"){
									Log.d(TAG,"touch hand_01_01");
									// End of the right arm: it bends in place within ±50 degrees,
									// measures from the top of the left arm's hand_03 base, and
									// moves nothing else.
									hand_01_01.setPivotX((float)(hand_01_01.getWidth()*0.2));
									hand_01_01.setPivotY(0);
									float angle = getAngle(x,y,hand_01_01.getX() + hand_01_01.getWidth()/2,hand_03_pointOffset.y);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									hand_01_01.setRotation(-angle);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

								} else if (touchArea == "body_02"){
									Log.d(TAG,"touch body_02");
									// The body turns about a point three quarters of the way down
									// its centre line, so its top swings further than its bottom.
									body_02.setPivotX(body_02.getWidth()/2);
									body_02.setPivotY((float)(body_02.getHeight()*0.75));
									// The reference point is the body base's centre column, half
									// the body height below the container's top.
									float angle = getAngle(x,y,body_02_pointOffset.x + findViewById(R.id.body_02).getWidth()/2, findViewById(R.id.body_02).getHeight()/2);

									if (angle > 20) angle = 20;
									if (angle < -20) angle = -20;

									// Unlike the limbs, the body takes the angle unnegated, so its
									// top leans toward the finger, within the ±20 clamp.
									body_02.setRotation(angle);

									// The tilt uses the clamped angle and the full body height: at
									// height 300 and 20 degrees, offsetX ≈ 102.6 and offsetY ≈
									// 18.1, the sideways and downward shift of the body's top.
									offsetX = (float)(body_02.getHeight()*Math.sin(Math.toRadians(angle)));
									offsetY = (float)(body_02.getHeight() - body_02.getHeight()*Math.cos(Math.toRadians(angle)));

									// Neck and head take three quarters of the sideways shift and
									// all of the drop, so at 20 degrees they move about 77 pixels
									// sideways and 18 down.
									neck.setX((float)(neck_pointOffset.x + offsetX*0.75));
									neck.setY(neck_pointOffset.y + offsetY);
									head.setX((float)(head_pointOffset.x + offsetX*0.75));
									head.setY(head_pointOffset.y + offsetY);

									// Both arms' joint offsets are recomputed from their current
									// rotations, so a lean carries each arm along with any bends
									// it already has.
									offsetY_hand_04_01 = (float)(hand_04_01.getWidth()*Math.cos(Math.toRadians(90-hand_04_01.getRotation())));
									offsetX_hand_04_01 = (float)(hand_04_01.getHeight()*Math.tan(Math.toRadians(hand_04_01.getRotation())));
									offsetY_hand_03_01 = (float)(hand_03_01.getWidth()*Math.cos(Math.toRadians(90-hand_03_01.getRotation())));
									offsetX_hand_03_01 = (float)(hand_03_01.getHeight()*Math.tan(Math.toRadians(hand_03_01.getRotation()))/2);
									offsetY_hand_02_01 = (float)(hand_02_01.getWidth()*Math.cos(Math.toRadians(90-hand_02_01.getRotation()))/2);
									offsetX_hand_02_01 = (float)(hand_02_01.getHeight()*Math.tan(Math.toRadians(hand_02_01.getRotation()))/2);

									if (hand_04_01.getRotation() >= 0) offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.9);
										else {
											offsetY_hand_04_01 = (float)(offsetY_hand_04_01*0.5);
											offsetX_hand_04_01 = (float)(offsetX_hand_04_01*0.8);
									}

									 if (hand_03_01.getRotation() >= 0) {
										 offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.1);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*1.2);
									 } else {
										offsetY_hand_03_01 = (float)(offsetY_hand_03_01*0.85);
										 offsetX_hand_03_01 = (float)(offsetX_hand_03_01*0.9);
									 }

									 if (hand_02_01.getRotation() >= 0) {
										 offsetY_hand_02_01 = offsetY_hand_02_01/2;
										 offsetX_hand_02_01 = (float)(offsetX_hand_02_01*1.4);
									 } else {
										 offsetY_hand_02_01 = 2*offsetY_hand_02_01;
									 }

									offsetY_hand_04 = (float)(hand_04.getWidth()*Math.cos(Math.toRadians(90-hand_04.getRotation())));
									offsetX_hand_04 = (float)(hand_04.getHeight()*Math.tan(Math.toRadians(hand_04.getRotation())));
									offsetY_hand_03 = (float)(hand_03.getWidth()*Math.cos(Math.toRadians(90-hand_03.getRotation())));
									offsetX_hand_03 = (float)(hand_03.getHeight()*Math.tan(Math.toRadians(hand_03.getRotation()))/2);
									offsetY_hand_02 = (float)(hand_02.getWidth()*Math.cos(Math.toRadians(90-hand_02.getRotation()))/2);
									offsetX_hand_02 = (float)(hand_02.getHeight()*Math.tan(Math.toRadians(hand_02.getRotation()))/2);
									offsetY_hand_04 = -offsetY_hand_04;
									offsetY_hand_03 = -offsetY_hand_03;
									offsetY_hand_02 = -offsetY_hand_02;

									if (hand_04.getRotation() <= 0) offsetX_hand_04 = (float)(offsetX_hand_04*0.9);
										else {
											offsetY_hand_04 = (float)(offsetY_hand_04*0.5);
											offsetX_hand_04 = (float)(offsetX_hand_04*0.8);
									}

									 if (hand_03.getRotation() <= 0) {
										 offsetY_hand_03 = (float)(offsetY_hand_03*0.1);
										 offsetX_hand_03 = (float)(offsetX_hand_03*1.2);
									 } else {
										offsetY_hand_03 = (float)(offsetY_hand_03*0.85);
										 offsetX_hand_03 = (float)(offsetX_hand_03*0.9);
									 }

									 if (hand_02.getRotation() <= 0) {
										 offsetY_hand_02 = offsetY_hand_02/2;
										 offsetX_hand_02 = (float)(offsetX_hand_02*1.4);
									 } else {
										 offsetY_hand_02 = 2*offsetY_hand_02;
									 }



									// The top arm segments move by half the body's sideways shift
									// and keep their base y; the lower segments add their joint
									// offsets on top of that.
									hand_04.setX(hand_04_pointOffset.x + offsetX/2);
									hand_04.setY(hand_04_pointOffset.y);
									hand_03.setX(hand_03_pointOffset.x + offsetX/2 - offsetX_hand_04);
									hand_03.setY(hand_03_pointOffset.y + offsetY_hand_04);
									hand_02.setX(hand_02_pointOffset.x + offsetX/2 - offsetX_hand_04 - offsetX_hand_03);
									hand_02.setY(hand_02_pointOffset.y + offsetY_hand_04 + offsetY_hand_03);
									hand_01.setX(hand_01_pointOffset.x + offsetX/2 - offsetX_hand_04 - offsetX_hand_03 - offsetX_hand_02);
									hand_01.setY(hand_01_pointOffset.y + offsetY_hand_04 + offsetY_hand_03 + offsetY_hand_02);
									hand_04_01.setX(hand_04_01_pointOffset.x + offsetX/2);
									hand_04_01.setY(hand_04_01_pointOffset.y);
									hand_03_01.setX(hand_03_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01);
									hand_03_01.setY(hand_03_01_pointOffset.y + offsetY_hand_04_01);
									hand_02_01.setX(hand_02_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01 - offsetX_hand_03_01);
									hand_02_01.setY(hand_02_01_pointOffset.y + offsetY_hand_04_01 + offsetY_hand_03_01);
									hand_01_01.setX(hand_01_01_pointOffset.x + offsetX/2 - offsetX_hand_04_01 - offsetX_hand_03_01 - offsetX_hand_02_01);
									hand_01_01.setY(hand_01_01_pointOffset.y + offsetY_hand_04_01 + offsetY_hand_03_01 + offsetY_hand_02_01);

									Log.d(TAG,"offset " + String.valueOf(angle) + " " + String.valueOf(offsetX) + " " + String.valueOf(offsetY));
								} else if (touchArea == "leg_04"){
									Log.d(TAG,"touch leg_04");
									// leg_04 pivots on its top edge at 0.7 of its width, bends
									// within ±30 degrees, measures from half a body height below
									// the body's base, and uses the lower 10 and 25 degree head
									// thresholds.
									leg_04.setPivotX((float)(leg_04.getWidth()*0.7));
									leg_04.setPivotY(0);
									float angle = getAngle(x,y,leg_04.getX() + leg_04.getWidth()/2,body_02_pointOffset.y + body_02.getHeight()/2);

									if (angle > 30) angle = 30;
									if (angle < -30) angle = -30;

									leg_04.setRotation(-angle);

									offsetY_leg_04 = (float)(leg_04.getWidth()*Math.cos(Math.toRadians(90-leg_04.getRotation())));
									// The top leg segment's X offset is 0.75 of height ×
									// tan(rotation), unlike the full value used for hand_04.
									offsetX_leg_04 = (float)(leg_04.getHeight()*Math.tan(Math.toRadians(leg_04.getRotation()))*0.75);
									offsetY_leg_03 = (float)(leg_03.getWidth()*Math.cos(Math.toRadians(90-leg_03.getRotation())));
									offsetX_leg_03 = (float)(leg_03.getHeight()*Math.tan(Math.toRadians(leg_03.getRotation()))/2);
									offsetY_leg_02 = (float)(leg_02.getWidth()*Math.cos(Math.toRadians(90-leg_02.getRotation()))/2);
									offsetX_leg_02 = (float)(leg_02.getHeight()*Math.tan(Math.toRadians(leg_02.getRotation()))/2);

									if ((angle > 25 || angle < -25) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 25 || angle < -25) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 10 || angle < -10) && !headImage) head.setImageResource(R.mipmap.head_02);

									// When leg_04 is bent to zero or below, its Y shift is dropped
									// and X grows by 1.2; otherwise Y is cut to 0.8. leg_03 is
									// only rescaled, with its Y sign flipped, when bent the same
									// way, and keeps its raw values otherwise.
									if (leg_04.getRotation() <= 0) {
										offsetY_leg_04 = 0;
										offsetX_leg_04 = (float)(offsetX_leg_04*1.2);
									}
									else offsetY_leg_04 = (float)(offsetY_leg_04*0.8);

									 if (leg_03.getRotation() <= 0) {
										 offsetY_leg_03 = (float)(-offsetY_leg_03*0.5);
										 offsetX_leg_03 = (float)(offsetX_leg_03*1.2);
									 }

									 if (leg_02.getRotation() <= 0) {
										 offsetY_leg_02 = -offsetY_leg_02/2;
										 offsetX_leg_02 = (float)(offsetX_leg_02*1.3);
									 } else {
										 offsetY_leg_02 = 2*offsetY_leg_02;
									 }
									// The left leg subtracts every joint offset. Example: leg_04
									// at +10 degrees, 400 tall and 120 wide, gives offsetX ≈ 52.9
									// and offsetY ≈ 16.7 after the 0.8, so leg_03 moves about 53
									// pixels left and 17 up.
									leg_03.setX(leg_03_pointOffset.x - offsetX_leg_04);
									leg_03.setY(leg_03_pointOffset.y - offsetY_leg_04);
									leg_02.setX(leg_02_pointOffset.x - offsetX_leg_04 - offsetX_leg_03);
									leg_02.setY(leg_02_pointOffset.y - offsetY_leg_04 - offsetY_leg_03);
									leg_01.setX(leg_01_pointOffset.x - offsetX_leg_04 - offsetX_leg_03 - offsetX_leg_02);
									leg_01.setY(leg_01_pointOffset.y - offsetY_leg_04 - offsetY_leg_03 - offsetY_leg_02);
								} else if (touchArea == "leg_03"){
									Log.d(TAG,"touch leg_03");
									// leg_03 uses leg_04's pivot, bends within ±50 degrees, and
									// measures from half a leg_04 height below leg_04's base.
									leg_03.setPivotX((float)(leg_03.getWidth()*0.7));
									leg_03.setPivotY(0);
									float angle = getAngle(x,y,leg_03.getX() + leg_03.getWidth()/2,leg_04_pointOffset.y + leg_04.getHeight()/2);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									leg_03.setRotation(-angle);

									offsetY_leg_04 = (float)(leg_04.getWidth()*Math.cos(Math.toRadians(90-leg_04.getRotation())));
									offsetX_leg_04 = (float)(leg_04.getHeight()*Math.tan(Math.toRadians(leg_04.getRotation()))*0.75);
									offsetY_leg_03 = (float)(leg_03.getWidth()*Math.cos(Math.toRadians(90-leg_03.getRotation())));
									offsetX_leg_03 = (float)(leg_03.getHeight()*Math.tan(Math.toRadians(leg_03.getRotation()))/2);
									offsetY_leg_02 = (float)(leg_02.getWidth()*Math.cos(Math.toRadians(90-leg_02.getRotation()))/2);
									offsetX_leg_02 = (float)(leg_02.getHeight()*Math.tan(Math.toRadians(leg_02.getRotation()))/2);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (leg_04.getRotation() <= 0) {
										offsetY_leg_04 = 0;
										offsetX_leg_04 = (float)(offsetX_leg_04*1.2);
									}
									else offsetY_leg_04 = (float)(offsetY_leg_04*0.8);

									 if (leg_03.getRotation() <= 0) {
										 offsetY_leg_03 = (float)(-offsetY_leg_03*0.5);
										 offsetX_leg_03 = (float)(offsetX_leg_03*1.2);
									 }

									 if (leg_02.getRotation() <= 0) {
										 offsetY_leg_02 = -offsetY_leg_02/2;
										 offsetX_leg_02 = (float)(offsetX_leg_02*1.3);
									 } else {
										 offsetY_leg_02 = 2*offsetY_leg_02;
									 }
									// Only the two segments below leg_03 follow.
									leg_02.setX(leg_02_pointOffset.x - offsetX_leg_04 - offsetX_leg_03);
									leg_02.setY(leg_02_pointOffset.y - offsetY_leg_04 - offsetY_leg_03);
									leg_01.setX(leg_01_pointOffset.x - offsetX_leg_04 - offsetX_leg_03 - offsetX_leg_02);
									leg_01.setY(leg_01_pointOffset.y - offsetY_leg_04 - offsetY_leg_03 - offsetY_leg_02);

								} else if (touchArea == "leg_02"){
									Log.d(TAG,"touch leg_02");
									// leg_02 measures from leg_04's base plus its full height and
									// moves only leg_01.
									leg_02.setPivotX((float)(leg_02.getWidth()*0.7));
									leg_02.setPivotY(0);
									float angle = getAngle(x,y,leg_02.getX() + leg_02.getWidth()/2,leg_04_pointOffset.y + leg_04.getHeight());

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									leg_02.setRotation(-angle);

									offsetY_leg_04 = (float)(leg_04.getWidth()*Math.cos(Math.toRadians(90-leg_04.getRotation())));
									offsetX_leg_04 = (float)(leg_04.getHeight()*Math.tan(Math.toRadians(leg_04.getRotation()))*0.75);
									offsetY_leg_03 = (float)(leg_03.getWidth()*Math.cos(Math.toRadians(90-leg_03.getRotation())));
									offsetX_leg_03 = (float)(leg_03.getHeight()*Math.tan(Math.toRadians(leg_03.getRotation()))/2);
									offsetY_leg_02 = (float)(leg_02.getWidth()*Math.cos(Math.toRadians(90-leg_02.getRotation()))/2);
									offsetX_leg_02 = (float)(leg_02.getHeight()*Math.tan(Math.toRadians(leg_02.getRotation()))/2);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (leg_04.getRotation() <= 0) {
										offsetY_leg_04 = 0;
										offsetX_leg_04 = (float)(offsetX_leg_04*1.2);
									}
									else offsetY_leg_04 = (float)(offsetY_leg_04*0.8);

									 if (leg_03.getRotation() <= 0) {
										 offsetY_leg_03 = (float)(-offsetY_leg_03*0.5);
										 offsetX_leg_03 = (float)(offsetX_leg_03*1.2);
									 }

									 if (leg_02.getRotation() <= 0) {
										 offsetY_leg_02 = -offsetY_leg_02/2;
										 offsetX_leg_02 = (float)(offsetX_leg_02*1.3);
									 } else {
										 offsetY_leg_02 = 2*offsetY_leg_02;
									 }
									leg_01.setX(leg_01_pointOffset.x - offsetX_leg_04 - offsetX_leg_03 - offsetX_leg_02);
									leg_01.setY(leg_01_pointOffset.y - offsetY_leg_04 - offsetY_leg_03 - offsetY_leg_02);

								} else if (touchArea == "leg_01"){
									Log.d(TAG,"touch leg_01");
									// The bottom leg segment pivots at 0.8 of its width and 0.2 of
									// its height, inside its top rather than on the edge, and
									// bends alone without moving any other part.
									leg_01.setPivotX((float)(leg_01.getWidth()*0.8));
									leg_01.setPivotY((float)(leg_01.getHeight()*0.2));
									float angle = getAngle(x,y,leg_01.getX() + leg_01.getWidth()/2,leg_03_pointOffset.y);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									leg_01.setRotation(-angle);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);

								} else if (touchArea == "leg_04_01"){
									Log.d(TAG,"touch leg_04_01");
									// The right leg mirrors the left: the pivot is at 0.3 of the
									// width, the scaling tests use rotation >= 0, and Y offsets
									// are added rather than subtracted when the lower segments are
									// placed.
									leg_04_01.setPivotX((float)(leg_04_01.getWidth()*0.3));
									leg_04_01.setPivotY(0);
									float angle = getAngle(x,y,leg_04_01.getX()+ leg_04_01.getWidth()/2,body_02_pointOffset.y + body_02.getHeight()/2);

									if (angle > 30) angle = 30;
									if (angle < -30) angle = -30;

									leg_04_01.setRotation(-angle);

									offsetY_leg_04_01 = (float)(leg_04_01.getWidth()*Math.cos(Math.toRadians(90-leg_04_01.getRotation())));
									offsetX_leg_04_01 = (float)(leg_04_01.getHeight()*Math.tan(Math.toRadians(leg_04_01.getRotation()))*0.75);
									offsetY_leg_03_01 = (float)(leg_03_01.getWidth()*Math.cos(Math.toRadians(90-leg_03_01.getRotation())));
									offsetX_leg_03_01 = (float)(leg_03_01.getHeight()*Math.tan(Math.toRadians(leg_03_01.getRotation()))/2);
									offsetY_leg_02_01 = (float)(leg_02_01.getWidth()*Math.cos(Math.toRadians(90-leg_02_01.getRotation()))/2);
									offsetX_leg_02_01 = (float)(leg_02_01.getHeight()*Math.tan(Math.toRadians(leg_02_01.getRotation()))/2);

									if ((angle > 25 || angle < -25) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 25 || angle < -25) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 10 || angle < -10) && !headImage) head.setImageResource(R.mipmap.head_02);

									// As on the left, a bend on the scaled side removes
									// leg_04_01's vertical shift, so the segments below then move
									// only sideways.
									if (leg_04_01.getRotation() >= 0) {
										offsetY_leg_04_01 = 0;
										offsetX_leg_04_01 = (float)(offsetX_leg_04_01*1.2);
									}
									else offsetY_leg_04_01 = (float)(offsetY_leg_04_01*0.8);

									 if (leg_03_01.getRotation() >= 0) {
										 offsetY_leg_03_01 = (float)(-offsetY_leg_03_01*0.5);
										 offsetX_leg_03_01 = (float)(offsetX_leg_03_01*1.2);
									 }

									 if (leg_02_01.getRotation() >= 0) {
										 offsetY_leg_02_01 = -offsetY_leg_02_01/2;
										 offsetX_leg_02_01 = (float)(offsetX_leg_02_01*1.3);
									 } else {
										 offsetY_leg_02_01 = 2*offsetY_leg_02_01;
									 }
									leg_03_01.setX(leg_03_01_pointOffset.x - offsetX_leg_04_01);
									leg_03_01.setY(leg_03_01_pointOffset.y + offsetY_leg_04_01);
									leg_02_01.setX(leg_02_01_pointOffset.x - offsetX_leg_04_01 - offsetX_leg_03_01);
									leg_02_01.setY(leg_02_01_pointOffset.y + offsetY_leg_04_01 + offsetY_leg_03_01);
									leg_01_01.setX(leg_01_01_pointOffset.x - offsetX_leg_04_01 - offsetX_leg_03_01 - offsetX_leg_02_01);
									leg_01_01.setY(leg_01_01_pointOffset.y + offsetY_leg_04_01 + offsetY_leg_03_01 + offsetY_leg_02_01);

								} else if (touchArea == "leg_03_01"){
									Log.d(TAG,"touch leg_03_01");
									// leg_03_01 bends within ±50 degrees but uses the 25 and 10
									// degree head thresholds of the top segment, unlike leg_03.
									leg_03_01.setPivotX((float)(leg_03_01.getWidth()*0.3));
									leg_03_01.setPivotY(0);
									float angle = getAngle(x,y,leg_03_01.getX() + leg_03_01.getWidth()/2,leg_04_01_pointOffset.y + leg_04_01.getHeight()/2);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									leg_03_01.setRotation(-angle);

									offsetY_leg_04_01 = (float)(leg_04_01.getWidth()*Math.cos(Math.toRadians(90-leg_04_01.getRotation())));
									offsetX_leg_04_01 = (float)(leg_04_01.getHeight()*Math.tan(Math.toRadians(leg_04_01.getRotation()))*0.75);
									offsetY_leg_03_01 = (float)(leg_03_01.getWidth()*Math.cos(Math.toRadians(90-leg_03_01.getRotation())));
									offsetX_leg_03_01 = (float)(leg_03_01.getHeight()*Math.tan(Math.toRadians(leg_03_01.getRotation()))/2);
									offsetY_leg_02_01 = (float)(leg_02_01.getWidth()*Math.cos(Math.toRadians(90-leg_02_01.getRotation()))/2);
									offsetX_leg_02_01 = (float)(leg_02_01.getHeight()*Math.tan(Math.toRadians(leg_02_01.getRotation()))/2);

									if ((angle > 25 || angle < -25) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 25 || angle < -25) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 10 || angle < -10) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (leg_04_01.getRotation() >= 0) {
										offsetY_leg_04_01 = 0;
										offsetX_leg_04_01 = (float)(offsetX_leg_04_01*1.2);
									}
									else offsetY_leg_04_01 = (float)(offsetY_leg_04_01*0.8);

									 if (leg_03_01.getRotation() >= 0) {
										 offsetY_leg_03_01 = (float)(-offsetY_leg_03_01*0.5);
										 offsetX_leg_03_01 = (float)(offsetX_leg_03_01*1.2);
									 }

									 if (leg_02_01.getRotation() >= 0) {
										 offsetY_leg_02_01 = -offsetY_leg_02_01/2;
										 offsetX_leg_02_01 = (float)(offsetX_leg_02_01*1.3);
									 } else {
										 offsetY_leg_02_01 = 2*offsetY_leg_02_01;
									 }
									leg_02_01.setX(leg_02_01_pointOffset.x - offsetX_leg_04_01 - offsetX_leg_03_01);
									leg_02_01.setY(leg_02_01_pointOffset.y + offsetY_leg_04_01 + offsetY_leg_03_01);
									leg_01_01.setX(leg_01_01_pointOffset.x - offsetX_leg_04_01 - offsetX_leg_03_01 - offsetX_leg_02_01);
									leg_01_01.setY(leg_01_01_pointOffset.y + offsetY_leg_04_01 + offsetY_leg_03_01 + offsetY_leg_02_01);
								} else if (touchArea == "leg_02_01"){
									Log.d(TAG,"touch leg_02_01");
									// leg_02_01 measures from leg_04_01's base plus its full
									// height and moves only leg_01_01.
									leg_02_01.setPivotX((float)(leg_02_01.getWidth()*0.3));
									leg_02_01.setPivotY(0);
									float angle = getAngle(x,y,leg_02_01.getX() + leg_02_01.getWidth()/2,leg_04_01_pointOffset.y + leg_04_01.getHeight());

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									leg_02_01.setRotation(-angle);

									offsetY_leg_04_01 = (float)(leg_04_01.getWidth()*Math.cos(Math.toRadians(90-leg_04_01.getRotation())));
									offsetX_leg_04_01 = (float)(leg_04_01.getHeight()*Math.tan(Math.toRadians(leg_04_01.getRotation()))*0.75);
									offsetY_leg_03_01 = (float)(leg_03_01.getWidth()*Math.cos(Math.toRadians(90-leg_03_01.getRotation())));
									offsetX_leg_03_01 = (float)(leg_03_01.getHeight()*Math.tan(Math.toRadians(leg_03_01.getRotation()))/2);
									offsetY_leg_02_01 = (float)(leg_02_01.getWidth()*Math.cos(Math.toRadians(90-leg_02_01.getRotation()))/2);
									offsetX_leg_02_01 = (float)(leg_02_01.getHeight()*Math.tan(Math.toRadians(leg_02_01.getRotation()))/2);

									if ((angle > 25 || angle < -25) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 25 || angle < -25) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 10 || angle < -10) && !headImage) head.setImageResource(R.mipmap.head_02);

									if (leg_04_01.getRotation() >= 0) {
										offsetY_leg_04_01 = 0;
										offsetX_leg_04_01 = (float)(offsetX_leg_04_01*1.2);
									}
									else offsetY_leg_04_01 = (float)(offsetY_leg_04_01*0.8);

									 if (leg_03_01.getRotation() >= 0) {
										 offsetY_leg_03_01 = (float)(-offsetY_leg_03_01*0.5);
										 offsetX_leg_03_01 = (float)(offsetX_leg_03_01*1.2);
									 }

									 if (leg_02_01.getRotation() >= 0) {
										 offsetY_leg_02_01 = -offsetY_leg_02_01/2;
										 offsetX_leg_02_01 = (float)(offsetX_leg_02_01*1.3);
									 } else {
										 offsetY_leg_02_01 = 2*offsetY_leg_02_01;
									 }
									leg_01_01.setX(leg_01_01_pointOffset.x - offsetX_leg_04_01 - offsetX_leg_03_01 - offsetX_leg_02_01);
									leg_01_01.setY(leg_01_01_pointOffset.y + offsetY_leg_04_01 + offsetY_leg_03_01 + offsetY_leg_02_01);

									Log.d(TAG,"offset " + String.valueOf(angle) + " " + String.valueOf(offsetX) + " " + String.valueOf(offsetY));
								} else if (touchArea == "leg_01_01"){
									Log.d(TAG,"touch leg_01_01");
									// Right foot segment: pivot at 0.2 of the width and 0.2 of the
									// height, measured from the top of leg_03_01's base; it moves
									// nothing else.
									leg_01_01.setPivotX((float)(leg_01_01.getWidth()*0.2));
									leg_01_01.setPivotY((float)(leg_01_01.getHeight()*0.2));
									float angle = getAngle(x,y,leg_01_01.getX() + leg_01_01.getWidth()/2,leg_03_01_pointOffset.y);

									if (angle > 50) angle = 50;
									if (angle < -50) angle = -50;

									leg_01_01.setRotation(-angle);

									if ((angle > 35 || angle < -35) && !headImage){
										head.setImageResource(R.mipmap.head_03);
										headImage = true;
									}

									if ((angle > 35 || angle < -35) && !breakSnd){
										breakSnd = true;
										if (breakSound.isPlaying()) breakSound.pause();
										breakSound.seekTo(0);
										breakSound.start();
									}

									if ((angle > 20 || angle < -20) && !headImage) head.setImageResource(R.mipmap.head_02);
								}
								break;

						default:break;
					}
				}

				// Returning true consumes every event, including touches that hit no part;
				// returning false on ACTION_DOWN would stop the view receiving the MOVE and UP
				// events of that gesture.
				return true;
			}
		});

	}

    /**
     * Begins a round: blocks clicks until gameState calls onStartGameEnd, records the starting
     * pose on the first call, resets every base to that pose, shows the check button and counts
     * the game.
     */
    public void startGame()
    {
        // mainScreen is cleared here and set back only by onRepeatGameEnd.
        yesClick=false;
        mainScreen=false;

        gameState.startGame();



        // Only the first round reads the views. By then the layout built in onCreate has been
        // applied, whereas getX and getY would still be zero inside onCreate. Later rounds reuse
        // that reading, so every round and every reset share one starting pose.
        if(startGame)
        {

            startGame=false;

            head_point.x=findViewById(R.id.head).getX();
            head_point.y=findViewById(R.id.head).getY();
            neck_point.x=findViewById(R.id.neck).getX();
            neck_point.y=findViewById(R.id.neck).getY();
            body_02_point.x=findViewById(R.id.body_02).getX();
            body_02_point.y=findViewById(R.id.body_02).getY();
            hand_04_point.x=findViewById(R.id.hand_04).getX();
            hand_04_point.y=findViewById(R.id.hand_04).getY();
            hand_03_point.x=findViewById(R.id.hand_03).getX();
            hand_03_point.y=findViewById(R.id.hand_03).getY();
            hand_02_point.x=findViewById(R.id.hand_02).getX();
            hand_02_point.y=findViewById(R.id.hand_02).getY();
            hand_01_point.x=findViewById(R.id.hand_01).getX();
            hand_01_point.y=findViewById(R.id.hand_01).getY();
            hand_04_01_point.x=findViewById(R.id.hand_04_01).getX();
            hand_04_01_point.y=findViewById(R.id.hand_04_01).getY();
            hand_03_01_point.x=findViewById(R.id.hand_03_01).getX();
            hand_03_01_point.y=findViewById(R.id.hand_03_01).getY();
            hand_02_01_point.x=findViewById(R.id.hand_02_01).getX();
            hand_02_01_point.y=findViewById(R.id.hand_02_01).getY();
            hand_01_01_point.x=findViewById(R.id.hand_01_01).getX();
            hand_01_01_point.y=findViewById(R.id.hand_01_01).getY();
            leg_04_point.x=findViewById(R.id.leg_04).getX();
            leg_04_point.y=findViewById(R.id.leg_04).getY();
            leg_03_point.x=findViewById(R.id.leg_03).getX();
            leg_03_point.y=findViewById(R.id.leg_03).getY();
            leg_02_point.x=findViewById(R.id.leg_02).getX();
            leg_02_point.y=findViewById(R.id.leg_02).getY();
            leg_01_point.x=findViewById(R.id.leg_01).getX();
            leg_01_point.y=findViewById(R.id.leg_01).getY();
            leg_04_01_point.x=findViewById(R.id.leg_04_01).getX();
            leg_04_01_point.y=findViewById(R.id.leg_04_01).getY();
            leg_03_01_point.x=findViewById(R.id.leg_03_01).getX();
            leg_03_01_point.y=findViewById(R.id.leg_03_01).getY();
            leg_02_01_point.x=findViewById(R.id.leg_02_01).getX();
            leg_02_01_point.y=findViewById(R.id.leg_02_01).getY();
            leg_01_01_point.x=findViewById(R.id.leg_01_01).getX();
            leg_01_01_point.y=findViewById(R.id.leg_01_01).getY();

        }

        // Every base starts the round at the recorded pose, where onRepeatGameEnd puts the views;
        // a base left over from the previous round would make the first drag jump.
        head_pointOffset.x=head_point.x;
        head_pointOffset.y=head_point.y;
        neck_pointOffset.x=neck_point.x;
        neck_pointOffset.y=neck_point.y;
        body_02_pointOffset.x=body_02_point.x;
        body_02_pointOffset.y=body_02_point.y;
        hand_04_pointOffset.x=hand_04_point.x;
        hand_04_pointOffset.y=hand_04_point.y;
        hand_03_pointOffset.x=hand_03_point.x;
        hand_03_pointOffset.y=hand_03_point.y;
        hand_02_pointOffset.x=hand_02_point.x;
        hand_02_pointOffset.y=hand_02_point.y;
        hand_01_pointOffset.x=hand_01_point.x;
        hand_01_pointOffset.y=hand_01_point.y;
        hand_04_01_pointOffset.x=hand_04_01_point.x;
        hand_04_01_pointOffset.y=hand_04_01_point.y;
        hand_03_01_pointOffset.x=hand_03_01_point.x;
        hand_03_01_pointOffset.y=hand_03_01_point.y;
        hand_02_01_pointOffset.x=hand_02_01_point.x;
        hand_02_01_pointOffset.y=hand_02_01_point.y;
        hand_01_01_pointOffset.x=hand_01_01_point.x;
        hand_01_01_pointOffset.y=hand_01_01_point.y;
        leg_04_pointOffset.x=leg_04_point.x;
        leg_04_pointOffset.y=leg_04_point.y;
        leg_03_pointOffset.x=leg_03_point.x;
        leg_03_pointOffset.y=leg_03_point.y;
        leg_02_pointOffset.x=leg_02_point.x;
        leg_02_pointOffset.y=leg_02_point.y;
        leg_01_pointOffset.x=leg_01_point.x;
        leg_01_pointOffset.y=leg_01_point.y;
        leg_04_01_pointOffset.x=leg_04_01_point.x;
        leg_04_01_pointOffset.y=leg_04_01_point.y;
        leg_03_01_pointOffset.x=leg_03_01_point.x;
        leg_03_01_pointOffset.y=leg_03_01_point.y;
        leg_02_01_pointOffset.x=leg_02_01_point.x;
        leg_02_01_pointOffset.y=leg_02_01_point.y;
        leg_01_01_pointOffset.x=leg_01_01_point.x;
        leg_01_01_pointOffset.y=leg_01_01_point.y;

        // The check button is the only way in this class to end a round by hand.
        findViewById(R.id.check).setVisibility(View.VISIBLE);

        // Counted after setup, so when the first round reaches myfinish countGames is 1.
        countGames++;

    }

    /**
     * Ends a round once: the yesClick guard stops the check button and timerRun from finishing it
     * twice. It picks an ad by parity, freezes touch handling, tells gameState, and builds the
     * share text and images.
     */
    public void myfinish()
    {

        if(yesClick)
        {

            // Ad choice by round count: odd counts call adV with 1000, the first even count calls
            // WAStat with 2000, and later even counts call neither because showAdv stays set.
            // Rounds 1, 2, 3 and 4 give adV, WAStat, adV and nothing.
            if(countGames%2==0&&!showAdv)
            {
                showAdv=true;
                WAStat.showAD(2000);

            }
            else if(countGames%2!=0)
            {
                adV.showAD(1000);
            }

            // Clicks stay blocked until onFinishGameEnd, and endGame freezes the figure so the
            // snapshot below shows the pose the player left.
            yesClick=false;
            endGame=true;

            gameState.finishGame();

            findViewById(R.id.check).setVisibility(View.INVISIBLE);

            // Joins four string resources and the share link with single spaces.
            sharerText= getString(R.string.breaking)+" " +getString(R.string.inapp) + " " +getString(R.string.app_name)+ " " +getString(R.string.hash)+ " " + share_link;



            // The figure is drawn into its drawing cache and copied, because turning the cache off
            // right afterward releases the cached bitmap. The copy goes into share_img before
            // share_inner is captured, so the second snapshot contains the figure.
            findViewById(R.id.man).setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(findViewById(R.id.man).getDrawingCache());
            findViewById(R.id.man).setDrawingCacheEnabled(false);
            ((ImageView)findViewById(R.id.share_img)).setImageBitmap(bm);



            // share_inner, now showing the figure, is captured and copied the same way into
            // bitmap_share for the share buttons.
            findViewById(R.id.share_inner).setDrawingCacheEnabled(true);
            bitmap_share = Bitmap.createBitmap(findViewById(R.id.share_inner).getDrawingCache());
            findViewById(R.id.share_inner).setDrawingCacheEnabled(false);


        }
    }

    /**
     * Returns to the menu: guarded by yesClick, it re-enables touch, may show an ad, shows the
     * menu, cancels any pending timerRun and asks gameState to reset, which answers with
     * onRepeatGameEnd.
     */
    public void repeat()
    {
        if(yesClick)
        {
            yesClick=false;
            endGame=false;

            // Here an even count calls adV; combined with myfinish's rule, finishing round 2 and
            // then repeating calls both WAStat and adV.
            if(countGames%2==0)
            {
                adV.showAD(1000);
            }

            findViewById(R.id.menu).setVisibility(View.VISIBLE);
            timerHdl.removeCallbacks(timerRun);
            gameState.repeatGame();
        }
    }

    /**
     * An invisible menu means a round is on screen, so back goes to the menu through repeat
     * instead of closing the activity; with the menu showing, the default back handling runs.
     */
    @Override
    public void onBackPressed()
    {

        if(findViewById(R.id.menu).getVisibility()==View.INVISIBLE)
        {
            repeat();
        }
        else
        {
            super.onBackPressed();
        }


    }

    /**
     * Forwards resume to shareAll after the superclass call; pause and destroy are forwarded the
     * same way below.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        shareAll.resumeVK();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        shareAll.destroyVK();

    }

    @Override
    public void onPause() {
        super.onPause();
        shareAll.pauseVK();
    }



    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Passes every activity result to shareAll unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        shareAll.activityResultVK(requestCode, resultCode, data);
    }

    /**
     * Called by gameState when the repeat phase ends: it re-enables clicks, hides the check button
     * and puts every view back at its recorded start position with zero rotation. It reads the
     * *_point fields, which hold zeros until startGame has run once.
     */
    @Override
    public void onRepeatGameEnd()
    {
        yesClick=true;

        findViewById(R.id.check).setVisibility(View.INVISIBLE);

        mainScreen=true;

        findViewById(R.id.head).setX(head_point.x);
        findViewById(R.id.head).setY(head_point.y);
        findViewById(R.id.head).setRotation(0);
        findViewById(R.id.neck).setX(neck_point.x);
        findViewById(R.id.neck).setY(neck_point.y);
        findViewById(R.id.neck).setRotation(0);
        findViewById(R.id.body_02).setX(body_02_point.x);
        findViewById(R.id.body_02).setY(body_02_point.y);
        findViewById(R.id.body_02).setRotation(0);
        findViewById(R.id.hand_04).setX(hand_04_point.x);
        findViewById(R.id.hand_04).setY(hand_04_point.y);
        findViewById(R.id.hand_03).setX(hand_03_point.x);
        findViewById(R.id.hand_03).setY(hand_03_point.y);
        findViewById(R.id.hand_02).setX(hand_02_point.x);
        findViewById(R.id.hand_02).setY(hand_02_point.y);
        findViewById(R.id.hand_01).setX(hand_01_point.x);
        findViewById(R.id.hand_01).setY(hand_01_point.y);
        findViewById(R.id.hand_04).setRotation(0);
        findViewById(R.id.hand_03).setRotation(0);
        findViewById(R.id.hand_02).setRotation(0);
        findViewById(R.id.hand_01).setRotation(0);
        findViewById(R.id.hand_04_01).setX(hand_04_01_point.x);
        findViewById(R.id.hand_04_01).setY(hand_04_01_point.y);
        findViewById(R.id.hand_03_01).setX(hand_03_01_point.x);
        findViewById(R.id.hand_03_01).setY(hand_03_01_point.y);
        findViewById(R.id.hand_02_01).setX(hand_02_01_point.x);
        findViewById(R.id.hand_02_01).setY(hand_02_01_point.y);
        findViewById(R.id.hand_01_01).setX(hand_01_01_point.x);
        findViewById(R.id.hand_01_01).setY(hand_01_01_point.y);
        findViewById(R.id.hand_04_01).setRotation(0);
        findViewById(R.id.hand_03_01).setRotation(0);
        findViewById(R.id.hand_02_01).setRotation(0);
        findViewById(R.id.hand_01_01).setRotation(0);
        findViewById(R.id.leg_04).setX(leg_04_point.x);
        findViewById(R.id.leg_04).setY(leg_04_point.y);
        findViewById(R.id.leg_03).setX(leg_03_point.x);
        findViewById(R.id.leg_03).setY(leg_03_point.y);
        findViewById(R.id.leg_02).setX(leg_02_point.x);
        findViewById(R.id.leg_02).setY(leg_02_point.y);
        findViewById(R.id.leg_01).setX(leg_01_point.x);
        findViewById(R.id.leg_01).setY(leg_01_point.y);
        findViewById(R.id.leg_04).setRotation(0);
        findViewById(R.id.leg_03).setRotation(0);
        findViewById(R.id.leg_02).setRotation(0);
        findViewById(R.id.leg_01).setRotation(0);
        findViewById(R.id.leg_04_01).setX(leg_04_01_point.x);
        findViewById(R.id.leg_04_01).setY(leg_04_01_point.y);
        findViewById(R.id.leg_03_01).setX(leg_03_01_point.x);
        findViewById(R.id.leg_03_01).setY(leg_03_01_point.y);
        findViewById(R.id.leg_02_01).setX(leg_02_01_point.x);
        findViewById(R.id.leg_02_01).setY(leg_02_01_point.y);
        findViewById(R.id.leg_01_01).setX(leg_01_01_point.x);
        findViewById(R.id.leg_01_01).setY(leg_01_01_point.y);
        findViewById(R.id.leg_04_01).setRotation(0);
        findViewById(R.id.leg_03_01).setRotation(0);
        findViewById(R.id.leg_02_01).setRotation(0);
        findViewById(R.id.leg_01_01).setRotation(0);
        // Restores the unbroken head and clears headImage so the next round can show head_02 and
        // head_03 again.
        head.setImageResource(R.mipmap.head_01);
        headImage=false;

    }
    /**
     * Start phase done: clicks work again, including the check button's path into myfinish.
     */
    @Override
    public void onStartGameEnd() {
        yesClick=true;
    }

    /**
     * Finish phase done: the share and repeat buttons respond again.
     */
    @Override
    public void onFinishGameEnd() {
        yesClick=true;
    }



    /**
     * Angle in degrees of (x, y) as seen from (xO, yO), measured from the downward screen axis
     * toward +x, because atan2 receives dx first and dy second. A point directly below gives 0, to
     * the right 90, to the left -90, directly above 180; results lie in (-180, 180], and callers
     * clamp them to each part's limit.
     */
    public float getAngle(float x, float y, float xO, float yO)
    {
        float dx = x-xO;
        float dy = y-yO;

        // Example: dx = 100 and dy = 100 give atan2(100, 100) = 45 degrees, and dx = -100 with the
        // same dy gives -45.
        float angle = (float) Math.toDegrees(Math.atan2(dx, dy));
        Log.d("angle", String.valueOf(angle));
        return angle;

    }

}
