/*
 * Checks the level picker against seeded preferences and the intents it starts. Robolectric gives
 * each test fresh preferences, so any key a test does not write reads as missing.
 */
package in.quabemex.taptherightcolour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Level picker: best scores, the three level buttons, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void showsStoredBestAndZeroForMissing() {
        // Only the medium key is seeded, so easy and hard must fall back to showing 0.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("in.quabemex.taptherightcolour", Context.MODE_PRIVATE)
                .edit().putString("quabemex_ttrc_medium", "7").commit();
        Levels levels = Robolectric.setupActivity(Levels.class);

        assertEquals("Best : 0", ((TextView) levels.findViewById(R.id.easybest)).getText().toString());
        assertEquals("Best : 7", ((TextView) levels.findViewById(R.id.mediumbest)).getText().toString());
        assertEquals("Best : 0", ((TextView) levels.findViewById(R.id.hardbest)).getText().toString());
    }

    @Test
    public void eachButtonOpensItsGame() {
        // The arrays are parallel: button i must open games[i] with the "level" extra set to
        // levelNames[i], so Hard leads to play.
        int[] buttons = {R.id.Easy, R.id.Medium, R.id.Hard};
        Class<?>[] games = {easy.class, medium.class, play.class};
        String[] levelNames = {"easy", "medium", "hard"};
        for (int i = 0; i < buttons.length; i++) {
            // A new picker is built on each pass, because every click finishes the one before it.
            Levels levels = Robolectric.setupActivity(Levels.class);
            levels.findViewById(buttons[i]).performClick();

            ShadowActivity shadow = shadowOf(levels);
            Intent next = shadow.getNextStartedActivity();
            assertEquals(games[i].getName(), next.getComponent().getClassName());
            assertEquals(levelNames[i], next.getStringExtra("level"));
            // These must be the same push-up animations the home screen uses.
            assertEquals(R.anim.push_up_in, shadow.getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.push_up_out, shadow.getPendingTransitionExitAnimationResourceId());
            assertTrue(levels.isFinishing());
        }
    }

    @Test
    public void backAndUpOpenMainActivity() {
        Levels levels = Robolectric.setupActivity(Levels.class);
        ActionBar bar = levels.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Back must start MainActivity directly and finish the picker, not just close the picker.
        levels.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
        assertTrue(levels.isFinishing());

        // A second picker is needed, because the first is finishing after back.
        levels = Robolectric.setupActivity(Levels.class);
        assertTrue(shadowOf(levels).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }
}
