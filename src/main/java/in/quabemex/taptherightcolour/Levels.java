/*
 * Shows the saved best score for each of three difficulty levels and starts the matching game
 * screen when a level button is tapped. The scores come from the same private preferences file
 * that the game screens write to. They are stored there as strings and parsed back to integers.
 * Leaving this screen in any direction finishes it, and back navigation goes to MainActivity.
 */
package in.quabemex.taptherightcolour;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Levels extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        final SharedPreferences sharedPref = getSharedPreferences("in.quabemex.taptherightcolour", MODE_PRIVATE);

        // A missing key falls back to "0" and shows "Best : 0"; a stored value that is not a whole
        // number would make parseInt throw here.
        int besteasy=Integer.parseInt(sharedPref.getString("quabemex_ttrc_easy","0"));
        int bestmedium=Integer.parseInt(sharedPref.getString("quabemex_ttrc_medium","0"));
        int besthard=Integer.parseInt(sharedPref.getString("quabemex_ttrc_hard","0"));

        TextView easytv=findViewById(R.id.easybest);
        easytv.setText("Best : "+besteasy);
        TextView mediumtv=findViewById(R.id.mediumbest);
        mediumtv.setText("Best : "+bestmedium);
        TextView hardtv=findViewById(R.id.hardbest);
        hardtv.setText("Best : "+besthard);

        Button easy,medium,hard;
        easy=findViewById(R.id.Easy);
        medium=findViewById(R.id.Medium);
        hard=findViewById(R.id.Hard);

        // finish() removes this screen from the back stack, so any return from a game starts a new
        // Levels whose onCreate rereads the scores.
        easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Levels.this, easy.class);
                intent.putExtra("level", "easy");
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                finish();

            }
        });
        medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Levels.this, medium.class);
                intent.putExtra("level", "medium");
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                finish();
            }
        });
        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The hard level opens the play screen, not a class named for the level.
                Intent intent = new Intent(Levels.this, play.class);
                intent.putExtra("level", "hard");
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        Intent intent = new Intent(Levels.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        finish();
    }
}
