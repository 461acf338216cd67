package com.ixritec.breakingbones;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * Activity for the game screen. yesClick gates input: each action clears it, and the GameState
 * callbacks below set it again once their transition ends.
 */
public class MainActivity extends ActionBarActivity implements GameState.GameStateCallback
{

    private String share_link = "";

    public Share shareAll;
    private String sharerText;

    public GAdv adV;
    public SendStat WAStat;

    public Bitmap bitmap_share;

    public GameState gameState;

    private ImageView head;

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

    private boolean yesClick=true;

    private boolean startGame=true;
    private boolean showAdv=false;
    private boolean endGame=false;

    private boolean mainScreen=true;

    private int countGames = 0;

    private boolean headImage=false;

    final Handler timerHdl = new Handler();
    final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            MainActivity.this.myfinish();
        }
    };

    public void startGame()
    {
        yesClick=false;
        mainScreen=false;

        gameState.startGame();



        // Layout positions are read only on the first game. Later games start with the parts
        // moved, so reading them again would store the wrong rest positions. All *_point fields
        // must hold PointF objects before this first call.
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

        // Every game starts its working positions from the stored rest positions, not from where
        // the last game left them.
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

        findViewById(R.id.check).setVisibility(View.VISIBLE);

        // The count goes up after the game starts, so myfinish sees 1 for the first game, 2 for
        // the second, and so on.
        countGames++;

    }

    public void myfinish()
    {

        // Also reached from timerRun. Does nothing while a transition is running or after the game
        // has already finished.
        if(yesClick)
        {

            // Count 1, 3, 5… shows adV each time. Count 2 shows WAStat once, because showAdv is
            // never cleared here. Count 4, 6… shows neither.
            if(countGames%2==0&&!showAdv)
            {
                showAdv=true;
                WAStat.showAD(2000);

            }
            else if(countGames%2!=0)
            {
                adV.showAD(1000);
            }

            yesClick=false;
            endGame=true;

            gameState.finishGame();

            findViewById(R.id.check).setVisibility(View.INVISIBLE);

            // The parts are joined with single spaces. An empty share_link still leaves a trailing
            // space.
            sharerText= getString(R.string.breaking)+" " +getString(R.string.inapp) + " " +getString(R.string.app_name)+ " " +getString(R.string.hash)+ " " + share_link;



            // The drawing cache exists only while enabled, so the bitmap is made from it before it
            // is turned off again.
            findViewById(R.id.man).setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(findViewById(R.id.man).getDrawingCache());
            findViewById(R.id.man).setDrawingCacheEnabled(false);
            ((ImageView)findViewById(R.id.share_img)).setImageBitmap(bm);



            findViewById(R.id.share_inner).setDrawingCacheEnabled(true);
            bitmap_share = Bitmap.createBitmap(findViewById(R.id.share_inner).getDrawingCache());
            findViewById(R.id.share_inner).setDrawingCacheEnabled(false);


        }
    }

    /**
     * Leaves a game and returns to the menu. It runs after a finish or in the middle of a game,
     * because endGame is not checked.
     */
    public void repeat()
    {
        if(yesClick)
        {
            yesClick=false;
            endGame=false;

            // The count is not changed here. After the second game, both leaving and the next
            // finish use the same count.
            if(countGames%2==0)
            {
                adV.showAD(1000);
            }

            findViewById(R.id.menu).setVisibility(View.VISIBLE);
            // Drops any pending timerRun, so myfinish cannot fire once the menu is back.
            timerHdl.removeCallbacks(timerRun);
            gameState.repeatGame();
        }
    }

    @Override
    public void onBackPressed()
    {

        // An invisible menu means a game screen is up. Back returns to the menu there instead of
        // closing the activity.
        if(findViewById(R.id.menu).getVisibility()==View.INVISIBLE)
        {
            repeat();
        }
        else
        {
            super.onBackPressed();
        }


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // shareAll must be set before the first onResume, or this call throws.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        shareAll.activityResultVK(requestCode, resultCode, data);
    }

    /**
     * Puts every part back at its stored rest position with zero rotation. head_point and the
     * others must already be filled by an earlier startGame.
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
        // The head picture and headImage are reset together, so the next game starts from the
        // first head image.
        head.setImageResource(R.mipmap.head_01);
        headImage=false;

    }
    @Override
    public void onStartGameEnd() {
        yesClick=true;
    }

    @Override
    public void onFinishGameEnd() {
        yesClick=true;
    }



    /**
     * Angle in degrees of (x, y) around (xO, yO), in the range -180 to 180. atan2 gets dx first,
     * so 0 points along +y. With the origin at (0, 0): (0, 10) gives 0, (10, 0) gives 90, (0, -10)
     * gives 180 and (-10, 0) gives -90.
     */
    public float getAngle(float x, float y, float xO, float yO)
    {
        float dx = x-xO;
        float dy = y-yO;

        float angle = (float) Math.toDegrees(Math.atan2(dx, dy));
        Log.d("angle", String.valueOf(angle));
        return angle;

    }

}
