/*
 * Inflates the home layout and makes its start button hand control to the level picker. A tap
 * starts Levels with a push-up animation and closes the home screen, so nothing else happens here
 * after that launch.
 */
package in.quabemex.taptherightcolour;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Home screen and launcher. Its button opens the level picker.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button start=findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, Levels.class);
                startActivity(intent);
                // This must follow startActivity, because it replaces the default animation of the
                // launch just requested.
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                // Finishing takes the home screen off the back stack; Levels returns here by
                // starting a new MainActivity, as LevelsTest checks.
                finish();
            }
        });
    }
}
