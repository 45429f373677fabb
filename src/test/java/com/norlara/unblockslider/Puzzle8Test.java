/*
 * Robolectric tests for Puzzle8 opened with Juego.abrir(4), played by sending each character of a
 * command string to Juego.mando along with the board's anchura_cuadro. The tests read the ball
 * cell from valor_id_bola and the move count from textToques. They check a solve, a save and
 * resume that keeps the chronometer, a replay of a level chosen with Juego.nivel, and refused
 * pushes.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle8Test {
    static void jugar(Puzzle8 p, String pasos) {
        for (char c : pasos.toCharArray()) Juego.mando(p, p.anchura_cuadro, c);
    }

    /**
     * Twenty-six commands, yet the counter after them reads "9", so not every command adds a move.
     */
    static final String SOLUCION = "TDLLUTRDLRTUTLDRDLTUURDDLD";

    @Test
    public void ballBroughtToTheExitWins() {
        Puzzle8 p = Juego.abrir(4);
        Juego.fuera(p);
        jugar(p, SOLUCION);
        assertEquals(13, p.valor_id_bola);
        assertEquals("9", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
    }

    @Test
    public void aSavedGameResumesWithItsMovesAndGoesOnFromItsTime() {
        Puzzle8 p = Juego.abrir(4);
        jugar(p, "TDLLUTRDLR");
        String toques = Juego.texto(p, R.id.textToques);
        int bola = p.valor_id_bola;
        // Juego.esperar(9) runs before the save, so p has time on its chronometer when it is
        // stored.
        Juego.esperar(9);
        Juego.guardar(p);
        Puzzle8 otra = Juego.abrir(4);
        assertEquals(bola, otra.valor_id_bola);
        assertEquals(toques, Juego.texto(otra, R.id.textToques));
        // After the ten commands "TDLLUTRDLR" the saved counter reads "3".
        assertEquals("3", toques);
        jugar(otra, "T");
        // After one more command, the resumed chronometer's elapsed time must equal
        // -p.timeWhenStopped, so it goes on from the stored time rather than from zero.
        assertEquals(-p.timeWhenStopped, SystemClock.elapsedRealtime() - otra.mChronometer.getBase());
    }

    @Test
    public void afterAReplayTheSevenBoardMovesTheDrawnBall() {
        // The level is set before the activity opens. In this puzzle the tags are Strings, for
        // example "2" and "-1".
        Juego.nivel(8, 3);
        Puzzle8 p = Juego.abrir(4);
        jugar(p, "R");
        assertEquals("2", p.mThumbIds[1].getTag());
        p.findViewById(R.id.botonReset).performClick();
        Juego.idle();
        // After the reset, "D" must leave cells 0 and 1 at "-1" and cell 7 at "2".
        jugar(p, "D");
        assertEquals("-1", p.mThumbIds[0].getTag());
        assertEquals("2", p.mThumbIds[7].getTag());
        assertEquals("-1", p.mThumbIds[1].getTag());
    }

    @Test
    public void aPushAgainstTwoPiecesOrTheEdgeIsRefused() {
        Puzzle8 p = Juego.abrir(4);
        // After "RU" the ball sits at 3. The first "L" moves it to 2, and the second "L" leaves it
        // at 2.
        jugar(p, "RU");
        assertEquals(3, p.valor_id_bola);
        jugar(p, "L");
        assertEquals(2, p.valor_id_bola);
        jugar(p, "L");
        assertEquals(2, p.valor_id_bola);
    }
}
