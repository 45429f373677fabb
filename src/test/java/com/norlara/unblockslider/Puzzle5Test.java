/*
 * Tests Puzzle5's two kinds of board. Toggle boards are won by tapping cells. On ball boards the
 * ball pushes tiles, or pulls them after a tap. The ball tests open a level and lay their own
 * board through cambiar_ficha, then step with Juego.mando. Wins are checked on the 8×8 board's
 * quarters, on a resumed 6×6 save, and on refused pushes.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle5Test {
    static void paso(Puzzle5 p, char dir) {
        // The cell width sets both the press point and the drag length that mando uses.
        Juego.mando(p, p.anchura_cuadro, dir);
    }

    /** Lays a board on the open level: every cell empty but those given as index, tag pairs. */
    static void tablero(Puzzle5 p, String[] tags) {
        for (int i = 0; i < tags.length; i++) {
            p.cambiar_ficha(i, tags[i]);
            // The ball's index is kept apart from the tags, so it is set here to the cell tagged
            // "2".
            if (tags[i].equals("2")) p.valor_id_bola = i;
        }
    }

    /**
     * n × n cells, all "-1", the empty tag.
     */
    static String[] vacio(int n) {
        String[] t = new String[n * n];
        Arrays.fill(t, "-1");
        return t;
    }

    /** The 8×8 board with its top quarters right: left all "3", right all "5", the rest empty. */
    static String[] cuartos() {
        String[] t = vacio(8);
        for (int i = 0; i < 4; i++) {
            // Rows 0 to 3: columns 0 to 3 get "3" and columns 4 to 7 get "5".
            for (int j = 0; j < 8; j++) t[i * 8 + j] = j < 4 ? "3" : "5";
        }
        return t;
    }

    @Test
    public void togglingEveryCellWins() {
        // Thumbnail 15 opens level 2. The 15 taps listed below turn every cell to "11", one move
        // per tap.
        Puzzle5 p = Juego.abrir(15);
        assertEquals(2, p.nivel_5);
        Juego.fuera(p);
        for (int i : new int[] {1, 2, 4, 6, 7, 8, 12, 13, 14, 15, 16, 18, 19, 20, 21}) {
            Juego.tocar(p.mThumbIds[i]);
        }
        for (View v : p.mThumbIds) assertEquals("11", v.getTag());
        assertEquals("15", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
    }

    @Test
    public void theEightBoardIsWonByItsQuartersNotByTheTopRow() {
        Puzzle5 p = Juego.abrir(14);
        assertEquals(1, p.nivel_5);
        // The first row all "3" is not this board's goal.
        String[] t = vacio(8);
        // Cells 0 to 6 and 15 hold "3", with the ball at 23 just below 15. One push up moves that
        // tile to 7 and completes row 0, yet no win follows.
        for (int j = 0; j < 7; j++) t[j] = "3";
        t[15] = "3";
        t[23] = "2";
        tablero(p, t);
        paso(p, 'U');
        assertEquals("3", p.mThumbIds[7].getTag());
        assertEquals(View.GONE, p.findViewById(R.id.layoutFinal).getVisibility());
        // Top-left quarter "3", top-right "5", lower-left empty but the ball.
        t = cuartos();
        // Cell 27 (row 3, column 3) is emptied and its "3" sits at 35, with the ball at 43 below
        // it. One push up refills the quarter and wins.
        t[27] = "-1";
        t[35] = "3";
        t[43] = "2";
        tablero(p, t);
        paso(p, 'U');
        Juego.ganado(p);
    }

    @Test
    public void aPullThatTakesTheLastTileOutOfTheLowerLeftQuarterWins() {
        Puzzle5 p = Juego.abrir(14);
        String[] t = cuartos();
        // Tiles "1" at 35 and 43, with the ball at 44 to the right of 43. T turns on pull, and a
        // step right draws 43's tile to 44. Cell 35 still holds a tile inside the lower-left
        // quarter, so there is no win. The board is laid again with 35 empty, and pull stays on,
        // so the next step right wins.
        t[35] = "1";
        t[43] = "1";
        t[44] = "2";
        tablero(p, t);
        paso(p, 'T');
        paso(p, 'R');
        assertEquals("1", p.mThumbIds[44].getTag());
        assertEquals(View.GONE, p.findViewById(R.id.layoutFinal).getVisibility());
        t[35] = "-1";
        tablero(p, t);
        paso(p, 'R');
        Juego.ganado(p);
    }

    @Test
    public void aResumedPushGameThatReachesTheGoalEndsAndDropsItsSave() {
        String[] t = vacio(6);
        // On the 6×6 board, cells 0 to 4 and 11 hold "3", with the ball at 17 below 11. One push
        // up completes row 0. The save holds 4 moves, and after the win cargar finds no board.
        for (int j = 0; j < 5; j++) t[j] = "3";
        t[11] = "3";
        t[17] = "2";
        new Guardar().salvar(Juego.ctx(), 1, Arrays.toString(t), "puzzle_5_0", 4, 0L);
        Puzzle5 p = Juego.abrir(13);
        assertEquals("4", Juego.texto(p, R.id.textToques));
        paso(p, 'U');
        Juego.ganado(p);
        assertNull(new Guardar().cargar(Juego.ctx(), "puzzle_5_0")[0]);
    }

    @Test
    public void aPushIntoAWallOrAgainstTwoPiecesIsRefused() {
        Puzzle5 p = Juego.abrir(13);
        // Ball at 12 (row 2, column 0). Going up meets tiles at 6 and 0 against the top edge, and
        // going right meets two tiles at 13 and 14. Both are refused, so the ball's tag stays and
        // the count stays 0. Down into the empty 18 succeeds.
        String[] t = vacio(6);
        t[0] = "3";
        t[6] = "3";
        t[12] = "2";
        t[13] = "3";
        t[14] = "3";
        tablero(p, t);
        paso(p, 'U');
        paso(p, 'R');
        assertEquals("2", p.mThumbIds[12].getTag());
        assertEquals("0", Juego.texto(p, R.id.textToques));
        paso(p, 'D');
        assertEquals(18, p.valor_id_bola);
    }
}
