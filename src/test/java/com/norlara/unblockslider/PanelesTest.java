/*
 * Checks the controls that every puzzle screen shares by driving real activities through Juego's
 * helpers under Robolectric: the banner and back, the piece style, sound, clock, background colour
 * and level strip in the settings panel, the help overlay and the move sound. Each setting is read
 * back from the "MisPreferencias" or "Niveles" preferences and from the screen, so each test
 * checks both what is stored and what is shown. The static helpers are shared with the other
 * tests. config must run before any child of layoutConfig is indexed. By these tests' use, child 0
 * is sound, 1 is clock, 2 is colour, 3 is the level strip and 4 is the button row.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** The parts every puzzle screen shares: banner, buttons, settings panel and back. */
@RunWith(RobolectricTestRunner.class)
public class PanelesTest {
    /**
     * This is the preferences file that the game's settings land in. Mode 0 is private mode.
     */
    static SharedPreferences prefs() {
        return Juego.ctx().getSharedPreferences("MisPreferencias", 0);
    }

    /**
     * Runs the main looper after the click so that the panel is shown before the caller indexes
     * its children.
     */
    static ViewGroup config(Activity a) {
        a.findViewById(R.id.botonConfig).performClick();
        Juego.idle();
        return a.findViewById(R.id.layoutConfig);
    }

    /**
     * Gives the drawable resource that a view's background came from, so a test can tell which
     * selector state a button shows without comparing pixels.
     */
    static int recurso(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Thumbnail 0 opens Puzzle1. Back must empty the banner's layout, start Portada and finish the
     * puzzle.
     */
    @Test
    public void thePuzzleShowsABannerThatBackRemovesOnTheWayToTheStart() {
        Puzzle1 p = Juego.abrir(0);
        LinearLayout banner = p.findViewById(R.id.mainLayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        p.onBackPressed();
        assertEquals(0, banner.getChildCount());
        assertEquals(Portada.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    /**
     * The style starts selected, with a colour filter on the pieces. Each click flips "tipo_ficha"
     * between "dos" and "uno" and drops or restores the filter, so two clicks return to the start.
     */
    @Test
    public void pieceStyleSwitchesAndIsStored() {
        Puzzle1 p = Juego.abrir(0);
        Button fichas = p.findViewById(R.id.botonFichas);
        assertTrue(fichas.isSelected());
        assertNotNull(p.mThumbIds[0].getColorFilter());
        fichas.performClick();
        assertEquals("dos", prefs().getString("tipo_ficha", null));
        assertFalse(fichas.isSelected());
        assertNull(p.mThumbIds[0].getColorFilter());
        fichas.performClick();
        assertEquals("uno", prefs().getString("tipo_ficha", null));
        assertNotNull(p.mThumbIds[0].getColorFilter());
    }

    /**
     * Drags piece 0 three cells right so that one move is counted. Replay must put its left edge
     * back and reset the counter to 0.
     */
    @Test
    public void replayPutsThePiecesBackAndClearsTheMoves() {
        Puzzle1 p = Juego.abrir(0);
        View v = p.mThumbIds[0];
        int left = v.getLeft();
        Juego.arrastrar(v, left + 5, v.getTop() + 5, 3 * p.anchura_cuadro, 0);
        assertEquals("1", Juego.texto(p, R.id.textToques));
        p.findViewById(R.id.botonReset).performClick();
        Juego.idle();
        assertEquals(left, p.mThumbIds[0].getLeft());
        assertEquals("0", Juego.texto(p, R.id.textToques));
    }

    /**
     * Thumbnail 6 opens Puzzle10. Panel child 0 turns sound off in both the stored value and the
     * activity's field. Child 1 stores 1 for the clock and shows both the clock and the move
     * counter.
     */
    @Test
    public void soundAndTimeSwitchesAreStoredAndFollowed() {
        Puzzle10 p = Juego.abrir(6);
        ViewGroup panel = config(p);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.getChildAt(0).performClick();
        assertEquals(0, prefs().getInt("num_sonido", -1));
        assertEquals(0, p.num_sonido);
        // After the sound click the clock is still hidden, so the next click is what makes it
        // visible.
        assertEquals(View.GONE, p.findViewById(R.id.chronometer1).getVisibility());
        panel.getChildAt(1).performClick();
        assertEquals(1, prefs().getInt("num_cronometro", -1));
        assertEquals(View.VISIBLE, p.findViewById(R.id.chronometer1).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.textToques).getVisibility());
    }

    /**
     * Panel child 2 opens the colour picker. The palette is the second view in its first row, and
     * the third view is the default-colour button.
     */
    @Test
    public void backgroundColourIsPickedFromThePaletteAndTheDefaultRestored() {
        Puzzle1 p = Juego.abrir(0);
        config(p).getChildAt(2).performClick();
        Juego.idle();
        ViewGroup colores = (ViewGroup) ((ViewGroup) p.findViewById(R.id.layoutColor)).getChildAt(0);
        ImageView paleta = (ImageView) colores.getChildAt(1);
        Bitmap bitmap = ((BitmapDrawable) paleta.getDrawable()).getBitmap();
        long down = SystemClock.uptimeMillis();
        Juego.evento(paleta, MotionEvent.ACTION_DOWN, 2, 2, down);
        int primero = prefs().getInt("num_color_fondo", 0);
        // The touch point is compared with the bitmap's pixel at the same coordinates, so this
        // holds only while the palette draws its bitmap unscaled at the view's origin.
        assertEquals(bitmap.getPixel(2, 2), primero);
        Juego.evento(paleta, MotionEvent.ACTION_DOWN, 2, bitmap.getHeight() - 2, down);
        assertNotEquals(primero, prefs().getInt("num_color_fondo", 0));
        // While a picked colour is active, the default button shows the 0_0 selector. Clicking it
        // stores -5, puts fondo_1 back on layout1 and switches the button to 0_1.
        assertEquals(R.drawable.bt_selector_color_0_0, recurso(colores.getChildAt(2)));
        colores.getChildAt(2).performClick();
        assertEquals(-5, prefs().getInt("num_color_fondo", 0));
        assertEquals(R.drawable.fondo_1, recurso(p.findViewById(R.id.layout1)));
        assertEquals(R.drawable.bt_selector_color_0_1, recurso(colores.getChildAt(2)));
    }

    /** Opens the settings panel's level strip and returns its row of level buttons. */
    static ViewGroup tira(Activity a) {
        ViewGroup panel = config(a);
        panel.getChildAt(3).performClick();
        Juego.idle();
        // The strip is the panel's last child, a horizontal scroll view whose only child holds the
        // level buttons.
        HorizontalScrollView scroll = (HorizontalScrollView) panel.getChildAt(panel.getChildCount() - 1);
        return (ViewGroup) scroll.getChildAt(0);
    }

    /**
     * Marking level 1 done makes button 0 show selected-and-done, while button 1 stays plain. So
     * salvar_nivel counts levels from 1, but a tapped button's index is stored as it is: button 3
     * stores 3 in "nivel_1" and restarts Puzzle1 with 3 as "valor_nivel".
     */
    @Test
    public void levelStripMarksDoneLevelsAndOpensTheTappedOne() {
        new Guardar().salvar_nivel(Juego.ctx(), 1, "puzzle1");
        Puzzle1 p = Juego.abrir(0);
        ViewGroup niveles = tira(p);
        assertEquals(50, niveles.getChildCount());
        assertEquals(R.drawable.bt_nivel_seleccionado_hecho, recurso(niveles.getChildAt(0)));
        assertEquals(R.drawable.bt_niveles, recurso(niveles.getChildAt(1)));
        niveles.getChildAt(3).performClick();
        assertEquals(3, Juego.ctx().getSharedPreferences("Niveles", 0).getInt("nivel_1", -1));
        Puzzle1 otro = (Puzzle1) Juego.siguiente(p);
        assertEquals(3, otro.getIntent().getIntExtra("valor_nivel", -1));
        assertEquals(3, otro.nivel_1);
    }

    /**
     * Wins the first level through the solvers of the other tests, then reopens each screen and
     * checks that strip button 0 is marked done. The loop's values are thumbnail indices, which
     * open Puzzle3, Puzzle4, Puzzle8 and Puzzle10.
     */
    @Test
    public void aWonFirstLevelOfPuzzlesThreeFourEightAndTenShowsAsDoneInTheStrip() {
        Puzzle3Test.resolver(Juego.abrir(2));
        Puzzle4 p4 = Juego.abrir(3);
        for (int k : Puzzle4Test.SOLUCION) Puzzle4Test.pulsar(p4, k);
        Puzzle8Test.jugar(Juego.abrir(4), Puzzle8Test.SOLUCION);
        Puzzle10Test.ganar();
        for (int t : new int[] {2, 3, 4, 6}) {
            assertEquals(R.drawable.bt_nivel_seleccionado_hecho, recurso(tira(Juego.abrir(t)).getChildAt(0)));
        }
    }

    /**
     * Thumbnail 12 opens Puzzle7. Help is the first button in the panel's row; it hides the row
     * and shows the help text and picture. The panel's last child turns to the second picture, and
     * tapping the picture closes the help and brings the row back.
     */
    @Test
    public void helpOverlayShowsThePuzzlesHelpWithASecondPageForPuzzleThirteen() {
        Puzzle7 p = Juego.abrir(12);
        ViewGroup panel = config(p);
        ViewGroup botones = (ViewGroup) panel.getChildAt(4);
        botones.getChildAt(0).performClick();
        assertEquals(View.GONE, botones.getVisibility());
        assertNotNull(Juego.conTexto(panel, p.getString(R.string.ayuda_7_2)));
        ImageView imagen = (ImageView) panel.getChildAt(5);
        assertEquals(R.drawable.ayuda_7_2, recurso(imagen));
        View segunda = panel.getChildAt(panel.getChildCount() - 1);
        segunda.performClick();
        assertEquals(R.drawable.ayuda_7_2_x, recurso(imagen));
        imagen.performClick();
        assertNull(Juego.conTexto(panel, p.getString(R.string.ayuda_7_2)));
        assertEquals(View.VISIBLE, botones.getVisibility());
    }

    /**
     * Each back closes one layer: first the settings panel, leaving the main container visible.
     * With the colour picker open, back closes only that, starts nothing and does not finish. The
     * third back finishes the activity.
     */
    @Test
    public void backClosesTheOpenPanelBeforeLeaving() {
        Puzzle1 p = Juego.abrir(0);
        ViewGroup panel = config(p);
        p.onBackPressed();
        Juego.idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.layoutContenedor).getVisibility());
        config(p).getChildAt(2).performClick();
        Juego.idle();
        p.onBackPressed();
        assertEquals(View.GONE, p.findViewById(R.id.layoutColor).getVisibility());
        assertNull(shadowOf(p).getNextStartedActivity());
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void aMovePlaysItsSoundUnlessMuted() throws Exception {
        Puzzle6 p = Juego.abrir(8);
        // soundPool is private, so it is reached by reflection to get its Robolectric shadow,
        // which records each resource played.
        Field campo = Sonido.class.getDeclaredField("soundPool");
        campo.setAccessible(true);
        ShadowSoundPool sonidos = shadowOf((SoundPool) campo.get(p.sonido));
        Puzzle6.mThumbIds[2].performClick();
        assertTrue(sonidos.wasResourcePlayed(R.raw.clip));
        config(p).getChildAt(0).performClick();
        // After muting through panel child 0, the record is cleared so that only the next move is
        // judged. That move still counts, making 2, but plays no clip.
        sonidos.clearPlayed();
        Puzzle6.mThumbIds[4].performClick();
        assertEquals("2", Juego.texto(p, R.id.textToques));
        assertFalse(sonidos.wasResourcePlayed(R.raw.clip));
    }
}
