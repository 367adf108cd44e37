/*
 * Robolectric tests that drive MainActivity only through clicks on its nine board buttons, its
 * reset button and its reset-all button, then check field drawables, turn markers, reset
 * visibility and the three tally texts. Each test gets a fresh activity from launch(), so tallies
 * and turn start over for every test. The move sequences DRAW and TOP_ROW are replayed through
 * tap(), and the expected tallies show which side each replay credits.
 */
package com.solrolix.bercik.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Cross on 0, 2, 3, 7, 8 and circle on 1, 4, 5, 6: nine moves, no line. */
    private static final int[] DRAW = {0, 1, 2, 4, 3, 5, 7, 6, 8};
    /** The first mover takes the top row, the other 3 and 4. */
    private static final int[] TOP_ROW = {0, 3, 1, 4, 2};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // As the host, tell the media player that the tap sound can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup() takes the activity through create, start and resume, so the buttons and counters
        // exist before any test taps them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void tap(int... fields) {
        for (int field : fields) {
            activity.btn[field].performClick();
        }
    }

    private void assertShows(int drawable, int... fields) {
        for (int field : fields) {
            // Constant states are compared rather than Drawable objects, because each lookup
            // returns a new Drawable even for the same resource.
            assertEquals("field " + field, activity.getDrawable(drawable).getConstantState(),
                    activity.btn[field].getDrawable().getConstantState());
        }
    }

    private void assertTurn(View mover, View other) {
        assertEquals(View.VISIBLE, mover.getVisibility());
        assertEquals(View.INVISIBLE, other.getVisibility());
    }

    private void assertTallies(String cross, String circle, String draw) {
        assertEquals(cross, activity.crossCounter.getText().toString());
        assertEquals(circle, activity.circleCounter.getText().toString());
        assertEquals(draw, activity.drawCounter.getText().toString());
    }

    @Test
    public void startsOnAnEmptyBoardWithCrossToMove() {
        assertShows(R.drawable.square, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        assertTurn(activity.cross, activity.circle);
        assertEquals(View.INVISIBLE, activity.reset.getVisibility());
        assertTallies("0", "0", "0");
    }

    @Test
    public void moveMarksAFreeFieldPlaysTheTapAndHandsTheTurnOver() {
        tap(4);
        assertShows(R.drawable.squarecross, 4);
        // The player only reaches the playing state because launch() supplied media info for its
        // source.
        assertTrue(activity.TapSound.isPlaying());
        assertTurn(activity.circle, activity.cross);

        // Tapping an occupied field must keep cross on 4 and leave circle to move.
        tap(4);
        assertShows(R.drawable.squarecross, 4);
        assertTurn(activity.circle, activity.cross);

        controller.destroy();
        // Destroying the activity is expected to release the tap player, which puts it in the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.TapSound).getState());
    }

    @Test
    public void winCountsForTheWinnerAndEndsTheGame() {
        tap(TOP_ROW);
        assertTallies("1", "0", "0");
        assertEquals(View.VISIBLE, activity.reset.getVisibility());

        // After a win the board is frozen: a free field stays empty.
        tap(5);
        assertShows(R.drawable.square, 5);
    }

    @Test
    public void columnAndDiagonalLinesWinAndTheNinthMoveWinsBeforeADraw() {
        // Cross takes 0, 3, 8 and circle takes 1, 4, 7, so circle completes the middle column.
        tap(0, 1, 3, 4, 8, 7);
        assertTallies("0", "1", "0");

        activity.reset.performClick();
        // With cross moving first, cross holds 0, 2, 5, 6, 4 and the ninth move closes the 2-4-6
        // diagonal, so it must count as a win, not a draw.
        tap(0, 1, 2, 3, 5, 7, 6, 8, 4);
        assertTallies("1", "1", "0");
    }

    @Test
    public void drawCountsAndOffersANewGame() {
        tap(DRAW);
        assertTallies("0", "0", "1");
        assertEquals(View.VISIBLE, activity.reset.getVisibility());
    }

    @Test
    public void newGameClearsTheBoardKeepsTheTalliesAndCountsASecondDraw() {
        tap(DRAW);
        activity.reset.performClick();
        assertShows(R.drawable.square, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        assertEquals(View.INVISIBLE, activity.reset.getVisibility());
        assertTallies("0", "0", "1");

        tap(DRAW);
        // Field 0 holds a circle, so circle made the first move of the second game.
        assertShows(R.drawable.squarecircle, 0);
        assertTallies("0", "0", "2");
    }

    @Test
    public void resetAllResultsZeroesEveryTally() {
        tap(DRAW);
        activity.reset.performClick();
        tap(TOP_ROW);
        activity.reset.performClick();
        tap(TOP_ROW);
        // Each TOP_ROW game credits its first mover, so one tally each means different sides
        // opened those two games.
        assertTallies("1", "1", "1");

        activity.reset_all_results.performClick();
        assertTallies("0", "0", "0");
    }
}
