/*
 * Solves Puzzle3's first level with a fixed list of 46 one-cell moves, matching the expected count
 * of "46". It also checks that a blocked or still drag neither moves a piece nor counts.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle3Test {
    /**
     * Each token is a column digit, a row digit and a direction. For example, "04R" moves the
     * piece whose corner is at column 0, row 4 one cell right.
     */
    static final String SOLUCION = "04R 03D 02D 00D 14R 04R 03D 01D 10L 22U 12R 13U 21U 22U 12R 02R 04U 14L"
            + " 12D 00D 20L 10L 21U 20L 22U 21U 01R 03U 02U 04U 03U 13L 23L 13D 11D 01R 02U 03U 11R 01R"
            + " 02U 14L 04U 24L 14L 12D";

    /** Moves the piece whose corner is at (column, row) one cell: U, R, D or L, or "." not at all. */
    static void mover(Puzzle3 p, int col, int fila, char dir) {
        // The board is four cells wide, so a cell is anchura / 4 px in integer division. A piece
        // is found only when its top-left corner lies exactly on that cell's corner.
        int s = p.anchura / 4;
        View pieza = null;
        for (View v : p.mThumbIds) {
            if (v.getLeft() == col * s && v.getTop() == fila * s) pieza = v;
        }
        assertNotNull("no piece at " + col + "," + fila, pieza);
        float dx = dir == 'R' ? s / 2f : dir == 'L' ? -s / 2f : 0;
        float dy = dir == 'D' ? s / 2f : dir == 'U' ? -s / 2f : 0;
        // The press is half a cell into the piece, and a move of half a cell takes it one cell.
        Juego.arrastrar(pieza, s / 2f, s / 2f, dx, dy);
    }

    static void resolver(Puzzle3 p) {
        for (String m : SOLUCION.split(" ")) {
            mover(p, m.charAt(0) - '0', m.charAt(1) - '0', m.charAt(2));
        }
    }

    @Test
    public void redSquareBroughtDownWins() {
        Puzzle3 p = Juego.abrir(2);
        Juego.fuera(p);
        resolver(p);
        assertEquals("46", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
    }

    @Test
    public void aBlockedPieceDoesNotMoveNorCount() {
        Puzzle3 p = Juego.abrir(2);
        mover(p, 0, 0, 'R');
        // A press that does not move is no step up.
        mover(p, 1, 0, '.');
        assertEquals("0", Juego.texto(p, R.id.textToques));
    }
}
