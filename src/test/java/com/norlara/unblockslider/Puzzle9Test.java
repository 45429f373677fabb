package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Puzzle9Test {
    static Puzzle9 abrir(int nivel) {
        Juego.nivel(9, nivel);
        Puzzle9 p = Juego.abrir(5);
        // The pieces take touches half a second after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return p;
    }

    /**
     * Drags a piece so that its corner lands on the board cell (col, row), held long enough not
     * to turn it. The touch is outside the piece's picture, where the transparency test passes.
     */
    static void colocar(Puzzle9 p, int pieza, float col, int fila) {
        View v = p.mThumbIds[pieza];
        float dx = col * p.anchura_pieza + p.dimension_1 - v.getLeft();
        float dy = fila * p.anchura_pieza + p.dimension_2 - v.getTop();
        long down = SystemClock.uptimeMillis();
        Juego.evento(v, MotionEvent.ACTION_DOWN, -1000, -1000, down, down);
        Juego.evento(v, MotionEvent.ACTION_MOVE, -1000 + dx, -1000 + dy, down, down + 100);
        Juego.evento(v, MotionEvent.ACTION_UP, -1000 + dx, -1000 + dy, down, down + 300);
    }

    @Test
    public void boardCoveredByThePiecesWins() {
        Puzzle9 p = abrir(5);
        colocar(p, 0, 2, 0);
        colocar(p, 1, 0, 0);
        colocar(p, 2, 0, 3);
        // Dropped 0.6 of a cell right of (1, 1), less than the three quarters that take the next.
        colocar(p, 3, 1.6f, 1);
        assertEquals("4", Juego.texto(p, R.id.textToques));
        Juego.ganado(p);
        Juego.parado(p);
    }

    @Test
    public void aPieceOnTakenCellsIsNotPlaced() {
        Puzzle9 p = abrir(5);
        colocar(p, 0, 2, 0);
        Juego.vuelve(p);
        colocar(p, 1, 1, 0);
        assertEquals("1", Juego.texto(p, R.id.textToques));
    }
}
