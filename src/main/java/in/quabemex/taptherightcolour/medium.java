/*
 * Runs a timed colour-matching round in which three buttons are painted in three different
 * colours, each with its label hidden by matching text colour, and a prompt names one of them in a
 * misleading ink. onStart resets the shared state and calls gamestart to deal a round. Each tap
 * goes to ans, which either scores and deals again or calls gameover. After the first tap, every
 * round runs a CountDownTimer that fills the progress bar and ends the game when it expires.
 * gameover stores the best score and offers replay, a return to the level list or exit, showing an
 * interstitial ad first when one has loaded.
 */
package in.quabemex.taptherightcolour;

import android.content.Context;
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

public class medium extends AppCompatActivity {

    /**
     * Index into colors and colorhex of the colour the prompt names; gamestart sets it and ans
     * compares against it.
     */
    public int answer;
    /**
     * Static, so the value is shared across instances of this activity; onStart and onDestroy both
     * reset it to 0.
     */
    public static int score=0;
    /**
     * 1 means no answer has been given in this game, so no timer exists yet; ans sets it to 0,
     * after which gamestart starts a timer every round.
     */
    public static int isFirst=1;
    InterstitialAd mInterstitialAd;
    public CountDownTimer timer;
    private ProgressBar mProgress;
    public int mProgressStatus = 0;
    /**
     * Parallel to colorhex: the same index gives a colour's name and its hex value, and ans
     * identifies the tapped colour by matching these names, so they must stay distinct.
     */
    public String[] colors={"White","Grey","Blue","Red","Pink","Yellow","Orange","Purple","Green","Brown","Aqua"};
    public String[] colorhex={"#ffffff","#D3D3D3","#2626f7","#ff4500","#ff0090","#FFFF00",
            "#ff7f00","#A020F0","#00FF00","#8B4513","#00FFFF"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium);

        // Looked up once here because onStart, which runs after onCreate, resets the bar's
        // progress.
        mProgress = findViewById(R.id.determinateBar);
        
    }

    public void onStart()
    {
        super.onStart();

        // A new ad is created and requested on every onStart, including restarts from the Play
        // Again button.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequestin = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestin);
        // Cleared before gamestart so the first round shows 0 and, with isFirst at 1, runs
        // untimed.
        score=0;
        mProgressStatus = 0;
        mProgress.setProgress(mProgressStatus);
        isFirst = 1;
        gamestart();

    }

    public void gameover(String how,int score)
    {
        SharedPreferences sharedPref = getSharedPreferences("in.quabemex.taptherightcolour", Context.MODE_PRIVATE);
        // The best score is stored as a string; when the key is absent the default "0" is used, so
        // any positive first score is saved.
        int best = Integer.parseInt(sharedPref.getString("quabemex_ttrc_medium","0"));
        // The comparison is strict, so matching the best score does not rewrite it.
        if(best < score)
        {
            SharedPreferences.Editor ed = sharedPref.edit();
            ed.putString("quabemex_ttrc_medium",""+score);
            ed.commit();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Game Over - "+how);
        builder.setMessage("Score : "+score);
        // Not cancelable, so the player must pick one of the three buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Play Again!         ", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {

                     // When an ad is ready, the restart waits for the ad to close and is handled
                     // by the listener below; otherwise the dialog is dismissed and the game
                     // restarts at once.
                     if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                     else
                   {
                        dialog.cancel();
                        onStart();
                    }
                // On ad close, dismisses the dialog and restarts through onStart, which resets
                // score, progress and isFirst.
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        dialog.cancel();
                        onStart();
                    }

                });
            }
        });

        builder.setNeutralButton("Go Back!            ", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
                // Leaves through onBackPressed, which handles the ad and the navigation to the
                // level list.
                onBackPressed();
            }
        });

        builder.setNegativeButton("Exit!              ", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
                // ACTION_MAIN with CATEGORY_HOME brings up the home screen; finish then removes
                // this activity.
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

    public void gamestart()
    {
        final TextView col = findViewById(R.id.color);
        final Button b1 = findViewById(R.id.button);
        final Button b2 = findViewById(R.id.button2);
        final Button b3 = findViewById(R.id.button3);
        final TextView stat = findViewById(R.id.stat);

        stat.setText(""+score);
        Random random = new Random();
        // All eleven colour indices are shuffled and the first three go to b1, b2 and b3, so the
        // buttons always show distinct colours.
        final ArrayList<Integer> optionnumbers=new ArrayList<>(Arrays.asList(0,1,2,3,4,5,6,7,8,9,10));
        Collections.shuffle(optionnumbers);
        // The answer is the first of those three after a second shuffle, so it is always on a
        // shown button; e.g. shuffled 7,2,9 gives Purple, Blue and Brown, and if options becomes
        // 9,7,2 the answer is 9, "Brown".
        ArrayList<Integer> options = new ArrayList<>(Arrays.asList(optionnumbers.get(0),optionnumbers.get(1),optionnumbers.get(2)));
        Collections.shuffle(options);
        answer = options.get(0);
        // Text colour equals the background, which hides the label, yet ans still reads that text
        // to know which colour was tapped.
        b1.setBackgroundColor(Color.parseColor(colorhex[optionnumbers.get(0)]));
        b1.setTextColor(Color.parseColor(colorhex[optionnumbers.get(0)]));
        b1.setText(colors[optionnumbers.get(0)]);
        b2.setBackgroundColor(Color.parseColor(colorhex[optionnumbers.get(1)]));
        b2.setTextColor(Color.parseColor(colorhex[optionnumbers.get(1)]));
        b2.setText(colors[optionnumbers.get(1)]);
        b3.setBackgroundColor(Color.parseColor(colorhex[optionnumbers.get(2)]));
        b3.setTextColor(Color.parseColor(colorhex[optionnumbers.get(2)]));
        b3.setText(colors[optionnumbers.get(2)]);
        // the prompt names the answer but is drawn in a random colour to mislead
        col.setTextColor(Color.parseColor(colorhex[optionnumbers.get(Math.abs(random.nextInt())%optionnumbers.size())]));
        // The prompt's word is the answer, while its ink was drawn from all eleven shuffled
        // colours, so it may match no button.
        col.setText(colors[options.get(0)]);

        // The first round is untimed; a timer starts only once ans has set isFirst to 0.
        if(isFirst == 0) {

            // Runs 1250 ms with a tick every 50 ms, and each tick adds 5, so the bar gains up to
            // about 125 before onFinish.
            timer = new CountDownTimer(1250, 50) {
                public void onTick(long millisUntilFinished) {
                    mProgressStatus = mProgressStatus + 5;
                    mProgress.setProgress(mProgressStatus);
                }

                // Reached only when no tap came in time; the status is reset so the next game's
                // bar starts empty.
                public void onFinish() {
                    mProgressStatus = 0;
                    timer.cancel();
                    gameover("Time up!", score);
                }
            }.start();
        }

    }

    public void ans(View v)
    {
        // Reset so the timer gamestart creates next starts the bar from zero.
        mProgressStatus = 0;
        final Button clickbutton = (Button) v;
        final String buttontxt = clickbutton.getText().toString();

        // A timer exists only after the first answer; cancelling it stops its onFinish from ending
        // the game after a correct tap.
        if(isFirst == 0)
        timer.cancel();
        isFirst=0;
        if(buttontxt.equals(colors[answer]))
        {
            score ++;
            gamestart();
        }
        else
        {
            gameover("Wrong Color!",score);
        }

    }

    @Override
    public void onDestroy() {
        // The timer is null when the player never got past the untimed first round.
        if(timer != null)
            timer.cancel();
        // Score is static, so it is cleared here to keep it from carrying into the next instance.
        score = 0;
        mProgressStatus = 0;
        super.onDestroy();
         System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=false;
        // Only the home/up item is handled; any other item returns false.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result=true;
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {

        // With an ad loaded, the navigation waits for the close listener below; otherwise the
        // activity goes straight to Levels with the push-up animation and finishes.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            Intent intent=new Intent(this,Levels.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
            finish();
        }
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                Intent intent=new Intent(medium.this,Levels.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
                finish();
            }
        });
    }

}
