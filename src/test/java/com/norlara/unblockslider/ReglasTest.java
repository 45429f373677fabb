/*
 * Robolectric tests of shared rules, read back through started intents and SharedPreferences. They
 * cover the "valor_ads" start counter in "MisPreferencias" and when Acciones.reset routes through
 * Grande, and how Grande forwards its extras to each PuzzleN. They also cover Guardar's save, load
 * and delete with the flag it keeps in "Salvados", the stored list of done levels per puzzle, and
 * Tamanos' level counts and help resource names.
 */
package com.norlara.unblockslider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: starts and the ad step, saved games and levels, sizes. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {
    @Test
    public void theAdStepComesOnlyOnceMoreThanFiveStartsAreCounted() {
        Context ctx = Juego.ctx();
        // The counter is seeded at 5. The first reset starts Puzzle3 directly and raises the
        // counter to 6. The second reset starts Grande instead, carrying puzzle 3 and level 1.
        InicioFin.edit_put(ctx, "valor_ads", 5);
        Portada portada = Juego.portada();
        Acciones.reset(portada, 3, 1);
        assertEquals(Puzzle3.class.getName(), shadowOf(portada).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, ctx.getSharedPreferences("MisPreferencias", 0).getInt("valor_ads", -1));
        Acciones.reset(portada, 3, 1);
        Intent grande = shadowOf(portada).getNextStartedActivity();
        assertEquals(Grande.class.getName(), grande.getComponent().getClassName());
        assertEquals(3, grande.getIntExtra("valor_puzzle", -1));
        assertEquals(1, grande.getIntExtra("valor_nivel", -1));
    }

    @Test
    public void theAdStepGoesOnToEachPuzzleWithItsExtrasOrOnlyClosesForAnUnknownOne() {
        // For 1 to 10, Grande must start PuzzleN with the same extras. For 11 it starts nothing.
        // In every case Grande finishes itself.
        for (int n = 1; n <= 11; n++) {
            Intent intent = new Intent(Juego.ctx(), Grande.class)
                    .putExtra("valor_puzzle", n).putExtra("valor_nivel", 1);
            Grande grande = Robolectric.buildActivity(Grande.class, intent).setup().get();
            Intent puzzle = shadowOf(grande).getNextStartedActivity();
            assertTrue(grande.isFinishing());
            if (n == 11) {
                assertNull(puzzle);
            } else {
                // Removing "1" from Puzzle1's full name and adding n gives PuzzleN, for example n
                // = 7 gives "...Puzzle7". This works because that name holds only one "1".
                assertEquals(Puzzle1.class.getName().replace("1", "") + n, puzzle.getComponent().getClassName());
                assertEquals(n, puzzle.getIntExtra("valor_puzzle", -1));
                assertEquals(1, puzzle.getIntExtra("valor_nivel", -1));
            }
        }
    }

    @Test
    public void aSaveReplacesTheEarlierOneOnlyWhenAskedAndDeleteClearsIt() {
        Context ctx = Juego.ctx();
        Guardar g = new Guardar();
        // A key that was never saved loads as three nulls: board, moves and time.
        assertArrayEquals(new String[] {null, null, null}, g.cargar(ctx, "puzzle_3_0"));
        // The move count 4 and time -5000 come back as the strings "4" and "-5000". The "Salvados"
        // entry for the key is set to 1.
        g.salvar(ctx, 0, "[1, 2]", "puzzle_3_0", 4, -5000L);
        g.salvar(ctx, 0, "[3, 4]", "puzzle_3_1", 9, -1L);
        assertArrayEquals(new String[] {"[1, 2]", "4", "-5000"}, g.cargar(ctx, "puzzle_3_0"));
        assertEquals(1, ctx.getSharedPreferences("Salvados", 0).getInt("puzzle_3_0", 0));
        // With first argument 1, the save replaces the earlier one under the same key.
        g.salvar(ctx, 1, "[5, 6]", "puzzle_3_0", 7, -8000L);
        assertArrayEquals(new String[] {"[5, 6]", "7", "-8000"}, g.cargar(ctx, "puzzle_3_0"));
        // Deleting clears the board and resets the "Salvados" flag to 0, while the other key
        // puzzle_3_1 keeps its save.
        g.borrar(ctx, "puzzle_3_0");
        assertNull(g.cargar(ctx, "puzzle_3_0")[0]);
        assertEquals(0, ctx.getSharedPreferences("Salvados", 0).getInt("puzzle_3_0", 0));
        assertEquals("[3, 4]", g.cargar(ctx, "puzzle_3_1")[0]);
    }

    @Test
    public void aDoneLevelIsStoredOncePerPuzzle() {
        Context ctx = Juego.ctx();
        Guardar g = new Guardar();
        // Saving level 2 twice stores it once. Lists are kept separately per puzzle name, and a
        // puzzle with no saves gives an empty list.
        g.salvar_nivel(ctx, 2, "puzzle1");
        g.salvar_nivel(ctx, 2, "puzzle1");
        g.salvar_nivel(ctx, 1, "puzzle1");
        g.salvar_nivel(ctx, 2, "puzzle9");
        assertEquals(1, Collections.frequency(g.niveles_hechos(ctx, "puzzle1"), 2));
        assertTrue(g.niveles_hechos(ctx, "puzzle1").contains(1));
        assertEquals(1, Collections.frequency(g.niveles_hechos(ctx, "puzzle9"), 2));
        assertTrue(g.niveles_hechos(ctx, "puzzle2").isEmpty());
    }

    @Test
    public void levelCountsAndHelpNamesMatchTheResources() {
        // Expected level counts indexed by puzzle number 0 to 11. Both ends, 0 and 11, have none.
        int[] niveles = {0, 50, 4, 4, 12, 4, 5, 3, 4, 30, 2, 0};
        for (int n = 0; n < niveles.length; n++) assertEquals(niveles[n], Tamanos.num_niveles(n));
        Context ctx = Juego.ctx();
        Tamanos t = new Tamanos();
        assertNull(t.get_nombre_ayuda(0));
        assertNull(t.get_nombre_ayuda(18));
        // Numbers 0 and 18 give null. Each name for 1 to 17 must exist as both a drawable and a
        // string resource, because getIdentifier returns 0 for a missing one and the name is used
        // as the failure message.
        for (int n = 1; n <= 17; n++) {
            String nombre = t.get_nombre_ayuda(n);
            assertNotEquals(nombre, 0, ctx.getResources().getIdentifier(nombre, "drawable", ctx.getPackageName()));
            assertNotEquals(nombre, 0, ctx.getResources().getIdentifier(nombre, "string", ctx.getPackageName()));
        }
        // Help numbers 5, 14 and 15 all share the name ayuda_8_0.
        assertEquals(Arrays.asList("ayuda_8_0", "ayuda_8_0", "ayuda_8_0"),
                Arrays.asList(t.get_nombre_ayuda(5), t.get_nombre_ayuda(14), t.get_nombre_ayuda(15)));
    }
}
