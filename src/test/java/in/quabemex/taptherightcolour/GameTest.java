/*
 * Runs one set of checks against each of the three game activities, given as rows of activity
 * class, visible button count and preference key for that level's best score. Each test builds a
 * fresh game through Robolectric. It taps a button whose label matches or differs from the word in
 * R.id.color, and advances the paused main looper clock to fire round timers. The outcome is read
 * from the latest shown AlertDialog, from the app's SharedPreferences, and from the intent the
 * shadow records as started next.
 */
package in.quabemex.taptherightcolour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The three game screens: rounds, time, best score, the game over dialog and the way back. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameTest {

    /**
     * A game with n buttons uses the first n ids here, so easy checks only button and button2.
     */
    private static final int[] BUTTONS = {R.id.button, R.id.button2, R.id.button3, R.id.button4};

    /**
     * The name pattern labels each run with its activity class.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> games() {
        // Each row gives the game activity, its number of colour buttons, and the preference key
        // where its best score is kept as a string.
        return Arrays.asList(new Object[][] {
                {easy.class, 2, "quabemex_ttrc_easy"},
                {medium.class, 3, "quabemex_ttrc_medium"},
                {play.class, 4, "quabemex_ttrc_hard"}});
    }

    private final Class<? extends AppCompatActivity> gameClass;
    private final int buttonCount;
    private final String bestKey;
    /**
     * The controller is kept so a test can drive the lifecycle down to destroy, and startGame can
     * replace both fields.
     */
    private ActivityController<? extends AppCompatActivity> controller;
    private AppCompatActivity game;

    public GameTest(Class<? extends AppCompatActivity> gameClass, int buttonCount, String bestKey) {
        this.gameClass = gameClass;
        this.buttonCount = buttonCount;
        this.bestKey = bestKey;
    }

    @Before
    public void startGame() {
        // setup() runs create, start and resume, so the views and the first round exist before any
        // test step.
        controller = Robolectric.buildActivity(gameClass).setup();
        game = controller.get();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the first button whose label equality with the shown word equals right; for example,
     * word "Red" with labels "Blue" and "Red" makes tap(false) click Blue. If no label qualifies,
     * the test fails.
     */
    private void tap(boolean right) {
        String word = text(R.id.color);
        for (int i = 0; i < buttonCount; i++) {
            Button b = game.findViewById(BUTTONS[i]);
            if (b.getText().toString().equals(word) == right) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " button");
    }

    private void idle(long ms) {
        // idleFor moves the looper clock forward and runs every delayed task due in that window,
        // so timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Null means no game-over dialog is up, either because none was built or because the latest
     * one was dismissed.
     */
    private AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the work the click posted, such as a restart or an activity launch, before
        // the test inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertGameOver(String how, int score) {
        AlertDialog dialog = dialog();
        assertEquals("Game Over - " + how,
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Score : " + score,
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("in.quabemex.taptherightcolour", Context.MODE_PRIVATE);
    }

    private void assertOpened(Class<?> activity) {
        // Each call pops the queued intent, so a second call would see a later launch, not this
        // one.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void roundShowsColouredButtonsAndRightTapScoresWrongTapEndsGame() throws Exception {
        // Reflection reads the public parallel arrays: the name at index i pairs with the hex
        // colour at index i.
        String[] colors = (String[]) gameClass.getField("colors").get(game);
        String[] colorhex = (String[]) gameClass.getField("colorhex").get(game);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < buttonCount; i++) {
            Button b = game.findViewById(BUTTONS[i]);
            String name = b.getText().toString();
            names.add(name);
            assertEquals(Color.parseColor(colorhex[Arrays.asList(colors).indexOf(name)]),
                    ((ColorDrawable) b.getBackground()).getColor());
        }
        // A set as large as the button count proves the labels are distinct, and the shown word
        // must be one of them.
        assertEquals(buttonCount, names.size());
        assertTrue(names.contains(text(R.id.color)));
        assertEquals("0", text(R.id.stat));

        // Each right tap adds one to the score; the wrong tap then ends the game with the score
        // reached so far.
        tap(true);
        assertEquals("1", text(R.id.stat));
        assertEquals(null, dialog());
        tap(true);
        assertEquals("2", text(R.id.stat));
        tap(false);
        assertGameOver("Wrong Color!", 2);
    }

    @Test
    public void firstRoundWaitsAndLaterRoundsEndWhenTimeIsUp() {
        // Before the first tap no timer runs, so five seconds pass with no dialog.
        idle(5000);
        assertEquals(null, dialog());

        tap(true);
        // After a right tap, 1200 ms pass without game over, but 1300 ms do; so the round limit
        // lies between the two.
        idle(1200);
        assertEquals(null, dialog());
        assertTrue(((ProgressBar) game.findViewById(R.id.determinateBar)).getProgress() > 100);
        idle(100);
        assertGameOver("Time up!", 1);
    }

    @Test
    public void bestIsSavedOnlyWhenHigherAndLevelsShowsIt() {
        // The seeded best is 3; a game ending at 1 must leave it, and the later game ending at 4
        // must replace it.
        prefs().edit().putString(bestKey, "3").commit();
        tap(true);
        tap(false);
        assertEquals("3", prefs().getString(bestKey, null));

        // The positive button restarts the same activity with the score back at 0.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        for (int i = 0; i < 4; i++) {
            tap(true);
        }
        tap(false);
        assertEquals("4", prefs().getString(bestKey, null));

        Levels levels = Robolectric.setupActivity(Levels.class);
        int[] bests = {R.id.easybest, R.id.mediumbest, R.id.hardbest};
        for (int i = 0; i < bests.length; i++) {
            String shown = ((TextView) levels.findViewById(bests[i])).getText().toString();
            // Index buttonCount - 2 maps 2, 3 and 4 buttons to easy, medium and hard; the other
            // levels show 0, since Robolectric starts each test with empty preferences.
            assertEquals(i == buttonCount - 2 ? "Best : 4" : "Best : 0", shown);
        }
    }

    @Test
    public void gameOverDialogCannotBeCancelledAndPlayAgainRestarts() {
        tap(true);
        tap(false);
        AlertDialog dialog = dialog();
        // Back would cancel a cancelable dialog, so the dialog staying shown proves it cannot be
        // cancelled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("0", text(R.id.stat));
        // After the restart the timer waits for the first tap again, so five idle seconds show no
        // dialog.
        idle(5000);
        assertEquals(null, dialog());
        assertFalse(game.isFinishing());
    }

    @Test
    public void gameOverGoBackOpensLevels() {
        tap(false);
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertOpened(Levels.class);
    }

    @Test
    public void gameOverExitOpensHomeAndFinishes() {
        tap(false);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAndUpOpenLevelsAndEndTheTimedRound() {
        ActionBar bar = game.getSupportActionBar();
        // The action bar must show the up arrow for the later menu click to mean anything.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        tap(true);
        game.onBackPressed();
        assertOpened(Levels.class);
        // A right tap started the timer; destroying the game and then idling past the limit must
        // show no time-up dialog.
        controller.pause().stop().destroy();
        idle(1300);
        assertEquals(null, dialog());

        // A new game replaces the destroyed one, so the up arrow is checked on a live activity.
        startGame();
        assertTrue(shadowOf(game).clickMenuItem(android.R.id.home));
        assertOpened(Levels.class);
    }
}
