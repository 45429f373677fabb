package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import org.robolectric.Robolectric;

/** Shared steps of the tests: open screens as the game does and touch views as a player does. */
final class Juego {
    private Juego() {}

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the start screen as the launcher does. */
    static Portada portada() {
        Tamanos.set_num_ventana(0);
        return Robolectric.buildActivity(Portada.class).setup().get();
    }

    /** Starts the activity that the given one asked for, with the intent it gave. */
    static Activity siguiente(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity next = Robolectric.buildActivity(c, intent).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the start screen's thumbnail with the given index and opens its puzzle, past the ad step. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T abrir(int thumbnail) {
        Portada portada = portada();
        portada.bt_pulsar[thumbnail].performClick();
        Activity a = siguiente(portada);
        return (T) (a instanceof Grande ? siguiente(a) : a);
    }

    /** Sets the level that puzzles 1, 2, 3, 4, 8 and 9 read from the "Niveles" preferences. */
    static void nivel(int puzzle, int nivel) {
        InicioFin.edit_put_niveles(ctx(), "nivel_" + puzzle, nivel);
    }

    static void evento(View v, int action, float x, float y, long down) {
        evento(v, action, x, y, down, SystemClock.uptimeMillis());
    }

    static void evento(View v, int action, float x, float y, long down, long time) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** A press alone, as puzzles 4 and 7 take their moves on. */
    static void presionar(View v) {
        evento(v, MotionEvent.ACTION_DOWN, 0, 0, SystemClock.uptimeMillis());
    }

    /** A press and release in place. */
    static void tocar(View v) {
        long down = SystemClock.uptimeMillis();
        evento(v, MotionEvent.ACTION_DOWN, 0, 0, down);
        evento(v, MotionEvent.ACTION_UP, 0, 0, down);
    }

    /** A drag from (x, y) by (dx, dy): down, one move, release. */
    static void arrastrar(View v, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        evento(v, MotionEvent.ACTION_DOWN, x, y, down);
        evento(v, MotionEvent.ACTION_MOVE, x + dx, y + dy, down);
        evento(v, MotionEvent.ACTION_UP, x + dx, y + dy, down);
    }

    /**
     * Puzzles 5 and 8: one step of the ball (U, R, D or L) on the touch layer over the grid, or
     * T, a tap in place that switches push and pull.
     */
    static void mando(Activity a, int celda, char dir) {
        ViewGroup grid = a.findViewById(R.id.layoutGrid);
        View mando = grid.getChildAt(grid.getChildCount() - 1);
        float d = dir == 'T' ? 0 : celda * 0.75f;
        arrastrar(mando, celda, celda, dir == 'R' ? d : dir == 'L' ? -d : 0,
                dir == 'D' ? d : dir == 'U' ? -d : 0);
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible view showing the given text, searched from root down. */
    static View conTexto(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = conTexto(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the visible view with the given text on the activity's screen. */
    static void pulsar(Activity a, String text) {
        View v = conTexto(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        v.performClick();
        idle();
    }

    /** Opens a puzzle's settings panel and saves the game with its save button and Yes. */
    static void guardar(Activity a) {
        a.findViewById(R.id.botonConfig).performClick();
        idle();
        ViewGroup config = a.findViewById(R.id.layoutConfig);
        ViewGroup botones = (ViewGroup) config.getChildAt(4);
        botones.getChildAt(2).performClick();
        idle();
        pulsar(a, a.getString(R.string.si));
    }

    static void ganado(Activity a) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutFinal).getVisibility());
    }

    static void esperar(int segundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    /** Leaves the screen and comes back as Android does: 5 s on it, 5 s paused, 5 s stopped. */
    static void fuera(Activity a) {
        Instrumentation i = new Instrumentation();
        esperar(5);
        i.callActivityOnPause(a);
        esperar(5);
        i.callActivityOnStop(a);
        esperar(5);
        i.callActivityOnRestart(a);
        i.callActivityOnStart(a);
        i.callActivityOnResume(a);
    }

    /** The time the clock shows, in ms. */
    static long reloj(Activity a) {
        return SystemClock.elapsedRealtime() - ((Chronometer) a.findViewById(R.id.chronometer1)).getBase();
    }

    /** A running clock comes back from fuera with only the 5 s before the pause added. */
    static void vuelve(Activity a) {
        long r = reloj(a);
        fuera(a);
        assertEquals(r + 5000, reloj(a));
    }

    /**
     * A game won after fuera before its first move shows none of that time, and its clock stays
     * stopped when the screen is left and comes back.
     */
    static void parado(Activity a) {
        assertTrue(reloj(a) < 5000);
        fuera(a);
        assertFalse(ReflectionHelpers.<Boolean>getField(a.findViewById(R.id.chronometer1), "mStarted"));
    }
}
