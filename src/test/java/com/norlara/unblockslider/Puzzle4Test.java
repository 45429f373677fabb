/*
 * Fills Puzzle4's first level in ten presses and checks that an obstacle cell cannot start the
 * path.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle4Test {
    static void pulsar(Puzzle4 p, int k) {
        Juego.presionar(p.mThumbIds[k]);
    }

    /**
     * Cell indices in press order. Each press counts one move, so ten presses give "10".
     */
    static final int[] SOLUCION = {1, 0, 5, 21, 18, 14, 9, 3, 7, 11};

    @Test
    public void everySquareFilledInOneStrokeWins() {
        Puzzle4 p = Juego.abrir(3);
        Juego.fuera(p);
        for (int k : SOLUCION) pulsar(p, k);
        assertEquals("10", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
    }

    @Test
    public void anObstacleCannotBeTheStart() {
        Puzzle4 p = Juego.abrir(3);
        // Entry 1 of level 0's figure is used as the obstacle. A press on it counts nothing and
        // leaves its tag at "-2".
        int obstaculo = new Figuras().figuras_puzzle_4(0)[1];
        pulsar(p, obstaculo);
        assertEquals("0", Juego.texto(p, R.id.textToques));
        assertEquals("-2", p.mThumbIds[obstaculo].getTag());
    }
}
