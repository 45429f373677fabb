/*
 * Plays Puzzle1's first level in five drags, leaving and returning after the first, then checks
 * the move count, the win panel, where piece 0 ends, the stored done level and the next-level
 * arrow.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle1Test {
    private static void mover(Puzzle1 p, int pieza, int dx, int dy) {
        View v = p.mThumbIds[pieza];
        // Presses 5 px inside the piece's top-left corner and drags it by whole cells.
        Juego.arrastrar(v, v.getLeft() + 5, v.getTop() + 5, dx, dy);
    }

    @Test
    public void redBlockOutWinsAndTheArrowOpensTheNextLevel() {
        Puzzle1 p = Juego.abrir(0);
        int c = p.anchura_cuadro;
        mover(p, 0, 3 * c, 0);
        Juego.vuelve(p);
        mover(p, 6, 0, -c);
        mover(p, 9, -3 * c, 0);
        mover(p, 8, 0, 3 * c);
        mover(p, 0, 3 * c, 0);
        assertEquals("5", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        // Piece 0 ends at column 5, so its left edge is 5 cell widths.
        assertEquals(5 * c, p.mThumbIds[0].getLeft());
        assertTrue(new Guardar().niveles_hechos(p, "puzzle1").contains(1));
        p.findViewById(R.id.botonSiguiente).performClick();
        Puzzle1 next = (Puzzle1) Juego.siguiente(p);
        assertEquals(1, next.nivel_1);
    }
}
