/*
 * Robolectric tests for Puzzle7 on level 12, pressing cells of its 16-view board with
 * Juego.presionar. tags copies the 16 view tags into an int array so boards can be compared whole.
 * The tests check a 36-press solve, a save and reload, and a press that does nothing.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle7Test {
    static void pulsar(Puzzle7 p, int celda) {
        Juego.presionar(p.mThumbIds[celda]);
    }

    static int[] tags(Puzzle7 p) {
        int[] t = new int[16];
        // Each tag is cast to Integer, so a view whose tag is not an Integer would throw
        // ClassCastException here.
        for (int i = 0; i < 16; i++) t[i] = (Integer) p.mThumbIds[i].getTag();
        return t;
    }

    @Test
    public void magicSquareWins() {
        Puzzle7 p = Juego.abrir(12);
        Juego.fuera(p);
        // Thirty-six presses, which is the "36" asserted for the counter.
        for (int c : new int[] {11, 10, 6, 2, 1, 0, 4, 8, 9, 10, 14, 13, 9, 5, 1, 2, 3, 7, 6, 10, 14,
                13, 12, 8, 9, 5, 6, 10, 11, 7, 6, 2, 3, 7, 11, 15}) {
            pulsar(p, c);
        }
        assertEquals("36", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
    }

    @Test
    public void aSavedGameResumesWithItsBoardAndMoves() {
        Puzzle7 p = Juego.abrir(12);
        pulsar(p, 11);
        pulsar(p, 10);
        pulsar(p, 6);
        int[] board = tags(p);
        Juego.guardar(p);
        // A second instance opened on the same level after Juego.guardar must show the same board
        // and the count "3". One more press gives "4", so counting goes on from the restored
        // value.
        Puzzle7 otra = Juego.abrir(12);
        assertArrayEquals(board, tags(otra));
        assertEquals("3", Juego.texto(otra, R.id.textToques));
        pulsar(otra, 2);
        assertEquals("4", Juego.texto(otra, R.id.textToques));
    }

    @Test
    public void aTileAwayFromTheGapStays() {
        Puzzle7 p = Juego.abrir(12);
        int[] antes = tags(p);
        // Cell 0 is pressed. The tags and the counter "0" must be unchanged.
        pulsar(p, 0);
        assertArrayEquals(antes, tags(p));
        assertEquals("0", Juego.texto(p, R.id.textToques));
    }
}
