/*
 * Plays Puzzle2's snakes by gestures on their heads: a full solution after a leave and return,
 * resuming a saved game, and a blocked step. Puzzle2.mThumbIds is static, so after a new abrir it
 * holds the new screen's views.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle2Test {
    /**
     * One gesture on a snake's head: a move half a cell from the press for each step, or for "."
     * a move back onto the press, which steps nowhere.
     */
    static void serpiente(Puzzle2 p, int cabeza, String pasos) {
        View v = Puzzle2.mThumbIds[cabeza];
        // The press is at the centre of the head's cell. Every step is a move half a cell away
        // from that same point, not from the last move, so each MOVE event is one step.
        float m = p.anchura_cuadro / 2f;
        long down = SystemClock.uptimeMillis();
        Juego.evento(v, MotionEvent.ACTION_DOWN, m, m, down);
        for (char paso : pasos.toCharArray()) {
            float dx = paso == 'R' ? m : paso == 'L' ? -m : 0;
            float dy = paso == 'D' ? m : paso == 'U' ? -m : 0;
            Juego.evento(v, MotionEvent.ACTION_MOVE, m + dx, m + dy, down);
        }
        // The release is back at the press point.
        Juego.evento(v, MotionEvent.ACTION_UP, m, m, down);
    }

    static Puzzle2 resolver() {
        Puzzle2 p = Juego.abrir(1);
        // Leaving before the first move lets parado check that the paused time never reaches the
        // clock.
        Juego.fuera(p);
        serpiente(p, 6, "LDDRRRR");
        serpiente(p, 14, "DRRR.UU");
        serpiente(p, 7, "DLLDD");
        serpiente(p, 0, "RUUURRR");
        serpiente(p, 7, "RDDRRRR");
        return p;
    }

    @Test
    public void snakesPlayedToTheGoalWin() {
        Puzzle2 p = resolver();
        int c = p.anchura_cuadro;
        // Piece 8 must end at column 4, row 5, counted in cell widths.
        assertEquals(4 * c, Puzzle2.mThumbIds[8].getLeft());
        assertEquals(5 * c, Puzzle2.mThumbIds[8].getTop());
        assertEquals("5", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
    }

    @Test
    public void aSavedGameResumesWithItsMoves() {
        Puzzle2 p = Juego.abrir(1);
        serpiente(p, 6, "LDDRRRR");
        // Saving and then opening a fresh screen must give back piece 6's position and the one
        // move.
        int left = Puzzle2.mThumbIds[6].getLeft();
        Juego.guardar(p);
        Puzzle2 otra = Juego.abrir(1);
        assertEquals(left, Puzzle2.mThumbIds[6].getLeft());
        assertEquals("1", Juego.texto(otra, R.id.textToques));
    }

    @Test
    public void aBlockedStepMovesNothing() {
        Puzzle2 p = Juego.abrir(1);
        int top = Puzzle2.mThumbIds[6].getTop();
        int left = Puzzle2.mThumbIds[6].getLeft();
        // On level 1 a step right from head 6's starting cell is blocked, so nothing moves and
        // nothing counts.
        serpiente(p, 6, "R");
        assertEquals(left, Puzzle2.mThumbIds[6].getLeft());
        assertEquals(top, Puzzle2.mThumbIds[6].getTop());
        assertEquals("0", Juego.texto(p, R.id.textToques));
    }
}
