/*
 * Runs the easy colour-word game, in which two buttons get two different colours and a word names
 * one of them for the player to tap. onStart resets the static score and first-round flag, loads
 * an interstitial ad and calls gamestart. Each tap goes to ans, which either scores and calls
 * gamestart again or calls gameover. From the second round on, each round has a countdown that
 * ends the game when it runs out. gameover saves a new best score and offers replay, back or exit.
 */
package in.quabemex.taptherightcolour;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class easy extends AppCompatActivity {
    /**
     * Static, so it is shared across instances; onStart and onDestroy both reset it to 0.
     */
    public static int score = 0;
    /**
     * Stays 1 until the first tap of a game; while it is 1 gamestart starts no timer, so the first
     * round is untimed.
     */
    public static int isFirst =1;
    InterstitialAd mInterstitialAd;
    /**
     * Index into colors and colorhex of the colour whose name must be tapped.
     */
    public int answer;
    private ProgressBar mProgress;
    public int mProgressStatus = 0;
    public CountDownTimer timer;
    /**
     * Parallel to colorhex, so one index gives both a colour's name and its hex value; both arrays
     * have 11 entries, matching indices 0 to 10 in gamestart.
     */
    public String[] colors = new String[]{"White","Grey","Blue","Red","Pink","Yellow","Orange","Purple","Green","Brown","Aqua"};
    public String[] colorhex = new String[]{"#ffffff","#D3D3D3","#2626f7","#ff4500","#ff0090","#FFFF00","#ff7f00","#A020F0","#00FF00","#8B4513","#00FFFF"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy);

        mProgress = findViewById(R.id.determinateBar);
    }

    @Override
    public void onStart() {

        super.onStart();

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequestin = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequestin);

        // Reset here because Play Again calls onStart directly to begin a new game in the same
        // activity.
        score=0;
        mProgressStatus=0;
        isFirst=1;
        mProgress.setProgress(mProgressStatus);
        gamestart();
    }
    public void gameover(String how, final int score){

        final SharedPreferences sharedPref = getSharedPreferences("in.quabemex.taptherightcolour", MODE_PRIVATE);
        // The score parameter shadows the static field. With a best of 7, a score of 9 saves "9",
        // while a score of 7 leaves it unchanged.
        int best=Integer.parseInt(sharedPref.getString("quabemex_ttrc_easy","0"));

        if(best<score){
            SharedPreferences.Editor ed=sharedPref.edit();
            ed.putString("quabemex_ttrc_easy",""+score);
            ed.commit();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(easy.this);
        builder.setTitle("Game Over - "+how);
        builder.setMessage("Score : " + score);
        // Not cancelable, so the player must pick one of the three buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Play Again!         ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With an ad loaded, the restart waits for onAdClosed below; otherwise the game
                // restarts at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else {
                    dialog.cancel();
                    easy.this.onStart();
                }

                mInterstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed(){

                        dialog.cancel();
                        easy.this.onStart();

                    }

                } );

            }
        });
        builder.setNeutralButton("Go Back!            ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                easy.this.onBackPressed();

            }
        });

        builder.setNegativeButton("Exit!              ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Sends the user to the home screen and finishes this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void gamestart(){

        TextView col = findViewById(R.id.color);
        final Button b1 = findViewById(R.id.button);
        final Button b2 = findViewById(R.id.button2);

        Random random = new Random();
        TextView stat = findViewById(R.id.stat);
        stat.setText("" + score);

        // Shuffling all eleven indices and taking the first two gives two distinct colours.
        // Shuffling that pair again decides which one is the answer, so either button can be
        // correct.
        ArrayList<Integer> optionnumbers = new ArrayList<Integer>(Arrays.asList(0,1,2,3,4,5,6,7,8,9,10));
        Collections.shuffle(optionnumbers);

        ArrayList<Integer> options = new ArrayList<Integer>(Arrays.asList(optionnumbers.get(0), optionnumbers.get(1)));
        Collections.shuffle(options);

        answer=options.get(0);

        // The label is drawn in the same colour as the button's background.
        b1.setBackgroundColor(Color.parseColor(colorhex[optionnumbers.get(0)]));
        b1.setTextColor(Color.parseColor(colorhex[optionnumbers.get(0)]));
        b1.setText(colors[optionnumbers.get(0)]);

        b2.setBackgroundColor(Color.parseColor(colorhex[optionnumbers.get(1)]));
        b2.setTextColor(Color.parseColor(colorhex[optionnumbers.get(1)]));
        b2.setText(colors[optionnumbers.get(1)]);

        // The word's ink colour is picked at random and may differ from the word itself
        col.setTextColor(Color.parseColor(colorhex[optionnumbers.get(Math.abs(random.nextInt()) % optionnumbers.size())]));
        // The word always names the answer, one of the two button colours.
        col.setText(colors[options.get(0)]);

        if (isFirst == 0) {
            // 1250 ms with 50 ms ticks gives about 25 ticks of +5 each, roughly 125 added to the
            // bar before onFinish ends the game.
            timer = new CountDownTimer(1250, 50) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mProgressStatus += 5;
                    mProgress.setProgress(mProgressStatus);
                }

                @Override
                public void onFinish() {
                    mProgressStatus = 0;
                    timer.cancel();
                    gameover("Time up!",score);

                }
            }.start();
        }
    }

    public void ans(View v){

        // Only the counter is reset; the bar is redrawn on the next tick or in onStart.
        mProgressStatus=0;
        Button clickbutton=(Button)v;
        String buttontxt=clickbutton.getText().toString();

        // timer is assigned only when a round starts with isFirst at 0, so the first tap of the
        // first game has no timer to cancel.
        if(isFirst==0){
        timer.cancel();
        }
        // Cleared before gamestart runs, so every round after this tap is timed.
        isFirst=0;
        // The two options are distinct colours, so the tapped label alone tells whether the right
        // button was chosen.
        if (buttontxt.equals(colors[answer])){
            score++;
            gamestart();
        }
        else {
            gameover("Wrong Color!",score);
        }

    }
    @Override
    public void onDestroy() {
        // A running round's timer would otherwise fire on the destroyed activity.
        if(timer!=null){
        timer.cancel();
        }
        // Resets the shared static values so the next instance starts from zero.
        score=0;
        mProgressStatus=0;
        super.onDestroy();
        System.gc();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the toolbar home button, which goes through onBackPressed.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
    @Override
    public void onBackPressed() {

        // With an ad loaded, the return waits for onAdClosed. A new Levels is started because
        // Levels finished itself when it opened this screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            Intent intent = new Intent(easy.this, Levels.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            finish();
        }

        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdClosed(){

                Intent intent = new Intent(easy.this, Levels.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                finish();

            }

        } );

    }

}
