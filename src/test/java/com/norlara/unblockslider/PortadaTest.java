/*
 * Drives the start screen. It covers the seventeen thumbnails and the puzzle class and section
 * that each opens, the ad step taken when the stored "valor_ads" is high, the menu's sound,
 * more-games and rate entries, the help panel, and back. Each test builds a fresh Portada with
 * Juego.portada and reaches the menu or the help through icono, which clicks a child of
 * layoutContenedor.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PortadaTest {
    /** Taps the menu icon (0) or the info icon (1). */
    static void icono(Portada portada, int cual) {
        ((ViewGroup) portada.findViewById(R.id.layoutContenedor)).getChildAt(cual).performClick();
        // Runs the looper so that the opened panel is visible before the test searches it by text.
        Juego.idle();
    }

    @Test
    public void startScreenShowsSeventeenFramedThumbnails() {
        Portada portada = Juego.portada();
        RelativeLayout contenedor = portada.findViewById(R.id.layoutContenedor);
        // The thumbnail grid is the third child of layoutContenedor and sits inside a ScrollView.
        ScrollView scroll = (ScrollView) contenedor.getChildAt(2);
        ViewGroup grid = (ViewGroup) scroll.getChildAt(0);
        // A thumbnail and its frame for each puzzle, each with a picture.
        assertEquals(34, grid.getChildCount());
        for (int i = 0; i < 34; i++) assertNotNull(grid.getChildAt(i).getBackground());
    }

    @Test
    public void eachThumbnailOpensItsPuzzleAndSection() {
        // Row i holds the puzzle class number and the "valor_nivel" extra expected from thumbnail
        // i. Several thumbnails share a class: thumbnails 7, 8 and 9 all open Puzzle6, at sections
        // 2, 3 and 4.
        int[][] esperado = {{1, 0}, {2, 0}, {3, 0}, {4, 0}, {8, 0}, {9, 0}, {10, 0}, {6, 2}, {6, 3},
                {6, 4}, {7, 0}, {7, 1}, {7, 2}, {5, 0}, {5, 1}, {5, 2}, {5, 3}};
        for (int i = 0; i < 17; i++) {
            // "valor_ads" is set back to 0 before each start, so the intent names the puzzle and
            // not Grande.
            InicioFin.edit_put(Juego.ctx(), "valor_ads", 0);
            Portada portada = Juego.portada();
            portada.bt_pulsar[i].performClick();
            Intent intent = shadowOf(portada).getNextStartedActivity();
            assertEquals(Portada.class.getPackage().getName() + ".Puzzle" + esperado[i][0],
                    intent.getComponent().getClassName());
            assertEquals(esperado[i][1], intent.getIntExtra("valor_nivel", -1));
            // The start screen finishes itself once it starts a puzzle.
            assertTrue(portada.isFinishing());
        }
    }

    @Test
    public void afterFiveStartsTheAdStepGoesOnToThePuzzle() {
        // With "valor_ads" at 6, thumbnail 8 first starts Grande. By the time Grande is up, the
        // counter reads 0. Grande then starts Puzzle6 at level 3, the same section the table above
        // gives for thumbnail 8, and finishes.
        InicioFin.edit_put(Juego.ctx(), "valor_ads", 6);
        Portada portada = Juego.portada();
        portada.bt_pulsar[8].performClick();
        Grande grande = (Grande) Juego.siguiente(portada);
        assertEquals(0, Juego.ctx().getSharedPreferences("MisPreferencias", 0).getInt("valor_ads", -1));
        Puzzle6 puzzle = (Puzzle6) Juego.siguiente(grande);
        assertTrue(grande.isFinishing());
        assertEquals(3, puzzle.nivel_6);
    }

    @Test
    public void menuSoundSwitchIsStored() {
        Portada portada = Juego.portada();
        icono(portada, 0);
        // Each press flips "num_sonido", first to 0 and then back to 1.
        Juego.pulsar(portada, portada.getString(R.string.sonido));
        assertEquals(0, Juego.ctx().getSharedPreferences("MisPreferencias", 0).getInt("num_sonido", -1));
        Juego.pulsar(portada, portada.getString(R.string.sonido));
        assertEquals(1, Juego.ctx().getSharedPreferences("MisPreferencias", 0).getInt("num_sonido", -1));
    }

    @Test
    public void moreGamesOpensTheStoreOrElseTheWebPage() {
        Portada portada = Juego.portada();
        icono(portada, 0);
        // The first link's market VIEW intent is recorded as started. Next, checkActivities(true)
        // makes Robolectric refuse intents that no registered activity resolves. With only an
        // https VIEW filter registered, the fifth link's store intent goes unanswered and the
        // https page is what starts.
        Juego.pulsar(portada, portada.getString(R.string.masjuegos));
        ViewGroup panel = portada.findViewById(R.id.layoutMasJuegos);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Juego.pulsar(portada, portada.getString(R.string.mas_icono2));
        Intent store = shadowOf(portada).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norlara.paintingspuzzleuno", store.getDataString());
        // With no store app, only a browser answers.
        ShadowApplication app = Shadows.shadowOf(portada.getApplication());
        app.checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(portada.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(portada.getPackageManager()).addIntentFilterForActivity(browser, filter);
        Juego.pulsar(portada, portada.getString(R.string.mas_icono5));
        Intent abierto = shadowOf(portada).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.norlara.realanimalsmemory",
                abierto.getDataString());
    }

    @Test
    public void rateOkOpensThisGamesStorePageAndCancelCloses() {
        Portada portada = Juego.portada();
        icono(portada, 0);
        // Cancel starts nothing and hides layoutRate. Reopening and pressing OK starts a VIEW
        // intent for this game's own store page.
        Juego.pulsar(portada, portada.getString(R.string.rta_dialog_title));
        Juego.pulsar(portada, portada.getString(R.string.rta_dialog_cancel));
        assertNull(shadowOf(portada).getNextStartedActivity());
        assertEquals(View.GONE, portada.findViewById(R.id.layoutRate).getVisibility());
        Juego.pulsar(portada, portada.getString(R.string.rta_dialog_title));
        Juego.pulsar(portada, portada.getString(R.string.rta_dialog_ok));
        assertEquals("market://details?id=com.norlara.unblockslider",
                shadowOf(portada).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpShowsThePuzzlesPictureAndTextAndBackReturns() {
        Portada portada = Juego.portada();
        icono(portada, 1);
        ViewGroup ayuda = portada.findViewById(R.id.layoutMostrarAyuda);
        assertEquals(View.VISIBLE, ayuda.getVisibility());
        // The help grid also has 34 children. Child 2 × 7 + 1 = 15 is the second view of pair 7,
        // and thumbnail 7 opens Puzzle6 at section 2, matching help 6_2. Child 1 then swaps it for
        // help 1_0, and the help panel's second child closes it.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ayuda.getChildAt(0)).getChildAt(0);
        assertEquals(34, grid.getChildCount());
        grid.getChildAt(2 * 7 + 1).performClick();
        assertNotNull(Juego.conTexto(ayuda, portada.getString(R.string.ayuda_6_2)));
        grid.getChildAt(1).performClick();
        assertNull(Juego.conTexto(ayuda, portada.getString(R.string.ayuda_6_2)));
        assertNotNull(Juego.conTexto(ayuda, portada.getString(R.string.ayuda_1_0)));
        ayuda.getChildAt(1).performClick();
        Juego.idle();
        assertEquals(View.GONE, ayuda.getVisibility());
        assertEquals(View.VISIBLE, portada.findViewById(R.id.layoutContenedor).getVisibility());
    }

    @Test
    public void backClosesAnOpenPanelElseGoesHome() {
        Portada portada = Juego.portada();
        // With the menu open, back only closes it. After set_visible(1, 0), back starts a HOME
        // intent and finishes.
        icono(portada, 0);
        portada.onBackPressed();
        Juego.idle();
        assertEquals(View.GONE, portada.findViewById(R.id.layoutConfig).getVisibility());
        assertEquals(View.VISIBLE, portada.findViewById(R.id.layoutContenedor).getVisibility());
        assertNull(shadowOf(portada).getNextStartedActivity());
        portada.set_visible(1, 0);
        portada.onBackPressed();
        assertTrue(shadowOf(portada).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(portada.isFinishing());
    }
}
