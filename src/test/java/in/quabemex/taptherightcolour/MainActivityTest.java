/*
 * Launches the home screen in Robolectric, clicks its start button, and checks that the next
 * started intent targets Levels and that the home screen finishes.
 */
package in.quabemex.taptherightcolour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start: the launcher opens and its button leads to the level picker. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playOpensLevels() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.start).performClick();

        // Robolectric records the intent instead of launching anything, so the check reads only
        // the target class.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Levels.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
