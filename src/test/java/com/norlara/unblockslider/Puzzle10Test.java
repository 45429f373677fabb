/*
 * Wins Puzzle10's first level from a saved board one turn from the goal. It checks the board's
 * tags, the counter, the win panel and the stopped clock, then replays and wins again. unGiro and
 * ganar are also used by PanelesTest.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle10Test {
    /**
     * The tags of the 16 cells, row by row. Arrays.toString turns them into the bracketed,
     * comma-separated form that salvar stores.
     */
    static final String[] UN_GIRO = {"0", "1", "0", "7", "1", "0", "7", "0", "0", "7", "1", "0", "7", "0", "0", "1"};

    /** Turns the 2×2 block whose top-left cell is the given one, and lets the turn end. */
    static void girar(Puzzle10 p, int celda) {
        Juego.tocar(p.mThumbIds[celda]);
        Juego.esperar(1);
    }

    static String tags(Puzzle10 p) {
        StringBuilder s = new StringBuilder();
        // Every cell's tag is followed by a comma, so 16 cells give 16 commas.
        for (View v : p.mThumbIds) s.append(v.getTag()).append(',');
        return s.toString();
    }

    /** Opens level 1 one turn from its goal. */
    static Puzzle10 unGiro() {
        // Saved as slot 0 of "puzzle_10_0" with 0 moves and 0 ms, so that thumbnail 6 opens on
        // this board.
        new Guardar().salvar(Juego.ctx(), 0, java.util.Arrays.toString(UN_GIRO), "puzzle_10_0", 0, 0L);
        return Juego.abrir(6);
    }

    /** Opens level 1 one turn from its goal and makes that turn. */
    static Puzzle10 ganar() {
        Puzzle10 p = unGiro();
        girar(p, 0);
        return p;
    }

    @Test
    public void turningTheLastBlockWinsAndAReplayedLevelCanBeWonAgain() {
        Puzzle10 p = unGiro();
        Juego.fuera(p);
        girar(p, 0);
        // Turning block 0 changes only cells 0, 1, 4 and 5: 0,1,1,0 become 1,0,0,1, and every
        // other tag stays as in UN_GIRO.
        assertEquals("1,0,0,7,0,1,7,0,0,7,1,0,7,0,0,1,", tags(p));
        assertEquals("1", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
        p.findViewById(R.id.botonReset).performClick();
        Juego.idle();
        assertEquals(View.GONE, p.findViewById(R.id.layoutFinal).getVisibility());
        // Replay hides the win panel. Writing the tags straight back puts the board one turn from
        // the goal again, so the second turn checks that a finished level can be won again.
        for (int i = 0; i < 16; i++) p.mThumbIds[i].setTag(UN_GIRO[i]);
        girar(p, 0);
        Juego.ganado(p);
        assertEquals(View.VISIBLE, p.findViewById(R.id.imgOk).getVisibility());
    }
}
