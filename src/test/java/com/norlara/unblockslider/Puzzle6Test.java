/*
 * Robolectric tests for Puzzle6 that play the board by clicking views in the class-level
 * Puzzle6.mThumbIds and read it back as the comma-joined tags of those views. jugar clicks the
 * cells listed in SALTOS in order and runs Juego.idle after each click. tags builds the string
 * that the assertions compare. The tests cover a full solve followed by a reset and a second win,
 * a press and a drag on level 9, and a click that changes nothing.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle6Test {
    /**
     * Cell indices clicked in this order. There are 15 entries, which matches the move count "15"
     * asserted after one pass.
     */
    static final int[] SALTOS = {2, 4, 5, 3, 1, 0, 2, 4, 6, 5, 3, 1, 2, 4, 3};

    static void jugar(Puzzle6 p) {
        for (int i : SALTOS) {
            Puzzle6.mThumbIds[i].performClick();
            Juego.idle();
        }
    }

    static String tags() {
        StringBuilder s = new StringBuilder();
        // Each tag is followed by a comma, so a seven-view board reads like "1,1,1,0,7,7,7," with
        // a trailing comma.
        for (View v : Puzzle6.mThumbIds) s.append(v.getTag()).append(',');
        return s.toString();
    }

    @Test
    public void swappingTheGroupsWinsAndAReplayedLevelCanBeWonAgain() {
        Puzzle6 p = Juego.abrir(8);
        Juego.fuera(p);
        jugar(p);
        assertEquals("1,1,1,0,7,7,7,", tags());
        assertEquals("15", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
        // The reset must hide layoutFinal and set the counter back to "0". Replaying the same
        // SALTOS then wins again, which shows the reset restored the starting board.
        p.findViewById(R.id.botonReset).performClick();
        Juego.idle();
        assertEquals(View.GONE, p.findViewById(R.id.layoutFinal).getVisibility());
        assertEquals("0", Juego.texto(p, R.id.textToques));
        jugar(p);
        Juego.ganado(p);
        assertEquals(View.VISIBLE, p.findViewById(R.id.imgOk).getVisibility());
    }

    @Test
    public void onTheCrossBoardAPressThatDoesNotMoveJumpsNothingAndADragUpJumps() {
        Puzzle6 p = Juego.abrir(9);
        String antes = tags();
        // Both drags start at (10, 10) and differ only in the last argument. The first leaves
        // every tag unchanged, and the second, with -20, is the drag up named in the test.
        Juego.arrastrar(Puzzle6.mThumbIds[28], 10, 10, 0, 0);
        assertEquals(antes, tags());
        Juego.arrastrar(Puzzle6.mThumbIds[28], 10, 10, 0, -20);
        // Only one run of thirteen tags may change, and the rest of the string must match the
        // board before the drag. The single accepted drag counts as one move.
        assertEquals(antes.replace("0,7,7,7,7,7,7,7,7,7,7,7,7,", "7,7,7,7,7,7,7,0,7,7,7,7,0,"), tags());
        assertEquals("1", Juego.texto(p, R.id.textToques));
    }

    @Test
    public void aPieceWithNoFreeCellAheadStays() {
        Puzzle6 p = Juego.abrir(8);
        String antes = tags();
        // Cell 0 is clicked. Both the board string and the counter "0" must stay as they were.
        Puzzle6.mThumbIds[0].performClick();
        Juego.idle();
        assertEquals(antes, tags());
        assertEquals("0", Juego.texto(p, R.id.textToques));
    }
}
