/*
 * Runs one 4x4 sliding-tile puzzle screen with three goal layouts chosen by nivel_7: tiles in
 * order with the blank last, the blank first and the rest in order, or a magic square where each
 * row, column and diagonal sums to 30. onCreate sizes the board from the screen and builds the
 * frame. primero then creates 16 tiles, either from a saved layout or from Posicion for the next
 * series number. Each tile keeps its number minus one in its tag, with tag 15 as the blank, and
 * the win checks, saving and image styling all read these tags. The lifecycle methods pause and
 * resume the chronometer through timeWhenStopped.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public class Puzzle7 extends Activity {


    /**
     * Index is the board position in row-major order and also the view id, so position p sits at
     * row p/4, column p%4.
     */
    ImageView[] mThumbIds;
    RelativeLayout layout_grid, layout_fondo;

    /**
     * anchura_cuadro is the tile side in pixels, kept even; nivel_7 picks the goal layout and is
     * part of the save key.
     */
    int anchura_cuadro, nivel_7;
    TextView text_toques;
    int toques = 0;
    /**
     * Board side, set to four times anchura_cuadro.
     */
    int anchura;

    Botones botones;

    /**
     * 1 when a saved game exists under "puzzle_7_"+nivel_7; it decides whether primero loads tiles
     * and whether a win deletes the save.
     */
    int para_cargar;
    Chronometer mChronometer;
    int pix;
    int pix2;

    int num_sonido;
    Sonido sonido;

    //cronometro
    long timeWhenStopped = 0;
    int num_cronometro;
    int num_boton_config;

    /**
     * Set on a win; blocks touches and later finalizar calls until setReplay clears it.
     */
    boolean terminado = false;
    /**
     * Becomes true on the first counted move, which is when the chronometer starts.
     */
    boolean iniciado = false;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle1);
        SharedPreferences compartido = getSharedPreferences("Salvados", Context.MODE_PRIVATE);
        prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        //OBTENEMOS ANGTURA Y ALTURA PIXELES
        pix = getResources().getDisplayMetrics().widthPixels;
        pix2 = getResources().getDisplayMetrics().heightPixels;

        num_sonido = prefs.getInt("num_sonido", 1);
        num_boton_config = prefs.getInt("num_boton_config", 0);
        num_cronometro = prefs.getInt("num_cronometro", 0);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            nivel_7 = extras.getInt("valor_nivel");
        }

        para_cargar = compartido.getInt("puzzle_7_" + nivel_7, 0);

        new LoadAds().load_ads(this);


        // Wider screens get a narrower board: 1080x1920 gives 1080*100/1920 = 56, so 96% of 1080 =
        // 1036.
        if (pix * 100 / pix2 > 65) {
            anchura = pix * 90 / 100;
        } else {
            anchura = pix * 96 / 100;
        }
        anchura_cuadro = anchura / 4;

        // 1036/4 = 259 is odd, so the tile becomes 258 and the board 1032.
        if (anchura_cuadro % 2 != 0) {
            anchura_cuadro -= 1;
        }
        anchura = anchura_cuadro * 4;


        mChronometer = findViewById(R.id.chronometer1);
        text_toques = findViewById(R.id.textToques);

        // Must run before primero, which adds the tiles to the layout_grid assigned here.
        crearlayout_normal();
        botones = new Botones();
        botones.getBotones(this, anchura, 7, nivel_7, num_cronometro);
        primero();

        sonido = new Sonido();
        sonido.crear_soundPool(this);

    }

    public void cambiar_tipo_ficha(int aux) {
        String tipoact;
        tipoact = prefs.getString("tipo_ficha", "uno");

        // Only aux 1 toggles and saves the style; aux 0 just reapplies the stored one.
        if (aux == 1) {
            if (tipoact.equals("uno"))
                tipoact = "dos";
            else
                tipoact = "uno";

            InicioFin.edit_put_string(this, tipoact);
        }

        String concatenar;
        // Style "dos" uses the plain images; any other value uses the "_b" set.
        if (tipoact.equals("dos"))
            concatenar = "";
        else
            concatenar = "_b";


        // Image names come from tag+1, so tag 0 shows numero_1.
        for (ImageView ficha : mThumbIds) {
            int numero = (Integer) ficha.getTag();
            numero += 1;
            ficha.setImageResource(getResources().getIdentifier("numero_" + numero + concatenar, "drawable", getPackageName()));

            // The blank (tag 15) overrides the image just set: numero_0 on level 2, vacio
            // otherwise.
            if ((Integer) ficha.getTag() == 15) {
                if (nivel_7 == 2)
                    ficha.setImageResource(R.drawable.numero_0);
                else
                    ficha.setImageResource(R.drawable.vacio);
            }
        }

        // Highlights the cell where the blank belongs when solved: last cell for level 0, first
        // for level 1.
        if (nivel_7 == 0)
            mThumbIds[15].setBackgroundResource(R.drawable.cuadradito_4_dos);
        else if (nivel_7 == 1)
            mThumbIds[0].setBackgroundResource(R.drawable.cuadradito_4_dos);

    }

    public void primero() {
        int serie = prefs.getInt("valor_serie", 1);

        // Cycles the stored series through 1..8: 3 becomes 4, 8 wraps to 1.
        if (serie < 8) {
            serie += 1;
        }
        else {
            serie = 1;
        }

        InicioFin.edit_put(this, "valor_serie", serie);


        MoverFichas7 mover_fichas = new MoverFichas7(this);
        mThumbIds = new ImageView[16];


        for (int i = 0; i < 16; i++) {
            mThumbIds[i] = new ImageView(this);
            mThumbIds[i].setId(i);
            // Reacts only to ACTION_DOWN, and not after a win, so one tap makes at most one
            // mover_2 call.
            mThumbIds[i].setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (terminado) {
                        return false;
                    }
                    mover_fichas.mover_2(v, event);
                    return true;
                }
                return false;
            });

        }


        int valor_tag = 0;
        int[] num_ficha;
        Posicion posicion = new Posicion();
        // The saved layout holds tile numbers 1..16 in position order, followed by the move count
        // and the chronometer offset.
        if (para_cargar == 1) {
            String[] array_cargar = new Guardar().cargar(this, "puzzle_7_" + nivel_7);
            // Strips the brackets and spaces that Arrays.toString added in llamada_guardar,
            // leaving "1,2,...".
            String quitar = array_cargar[0].replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
            String[] separados = quitar.split(",");

            toques = Integer.parseInt(array_cargar[1]);
            text_toques.setText(String.valueOf(toques));
            timeWhenStopped = Long.parseLong(array_cargar[2]);
            // timeWhenStopped is zero or negative, so the base lands in the past and the clock
            // shows the elapsed time already played.
            mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);

            num_ficha = new int[16];
            for (int i = 0; i < 16; i++) {
                num_ficha[i] = Integer.parseInt(separados[i]);
            }

        }
        else
            num_ficha = posicion.get_valor_ficha_9(nivel_7, serie);
        // Walks positions row by row: i is the row, j the column, valor_tag = i*4+j.
        for (int i = 0; i < 4; i++) {

            for (int j = 0; j < 4; j++) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro);
                layoutParams.leftMargin = anchura_cuadro * j;
                layoutParams.topMargin = anchura_cuadro * i;

                layout_grid.addView(mThumbIds[valor_tag], layoutParams);
                //Lineas para poner las imagenes de la posicion


                int numero = num_ficha[valor_tag];
                int id = getResources().getIdentifier("numero_" + numero + "_b", "drawable", getPackageName());
                mThumbIds[valor_tag].setImageResource(id);
                // Tag is the tile number minus one, so tile 16 becomes tag 15, the blank.
                mThumbIds[valor_tag].setTag(numero - 1);
                if (para_cargar == 1) {

                    // On a loaded game tile 16 shows numero_0 where it lies.
                    if (numero == 16) {
                        mThumbIds[valor_tag].setImageResource(R.drawable.numero_0);
                        mThumbIds[15].setTag(15);
                    }
                }
                valor_tag += 1;


            }

        }
        // On a fresh layout the blank always starts at position 15.
        if (para_cargar == 0) {
            if (nivel_7 == 2)
                mThumbIds[15].setImageResource(R.drawable.numero_0);
            else
                mThumbIds[15].setImageResource(R.drawable.vacio);
            mThumbIds[15].setTag(15);
        }
        // Reapplies the chosen style and the blank image over the "_b" images set above.
        cambiar_tipo_ficha(0);


    }

    public void crearlayout_normal() {
        int anchura_borde;

        // Border is 8/600 of the board, rounded up and made even: 1032 gives ceil(13.76) = 14.
        double mg = 8 * anchura;
        mg /= 600;
        mg = Math.ceil(mg);
        anchura_borde = (int) mg;
        if (anchura_borde % 2 != 0)
            anchura_borde += 1;


        // The frame is one border wider than the grid, and the grid is centred in it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(anchura + anchura_borde, anchura + anchura_borde);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        layoutParams.topMargin = anchura_borde;
        layout_fondo = findViewById(R.id.layoutFondo);
        layout_fondo.setLayoutParams(layoutParams);

        layout_grid = findViewById(R.id.layoutGrid);
        RelativeLayout.LayoutParams miRelLayParTablero = new
                RelativeLayout.LayoutParams(anchura, anchura);
        miRelLayParTablero.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout_grid.setLayoutParams(miRelLayParTablero);

        layout_fondo.setBackgroundResource(getResources().getIdentifier("marco_grande_0", "drawable", getPackageName()));


    }


    /**
     * Counts a move and ends the game only when the current level's goal layout is met; any failed
     * check returns early.
     */
    public void finalizar() {
        if (terminado) {
            return;
        }
        // The first counted move starts the clock from any offset restored from a save.
        if (!iniciado) {
            mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
            mChronometer.start();
            iniciado = true;
        }
        sonido.reproducir_mover(num_sonido);
        //cuenta toques
        toques++;
        text_toques.setText(String.valueOf(toques));


        if (nivel_7 == 0) {


            // Level 0 is solved when each tile's tag equals its position, putting the blank (15)
            // last.
            for (ImageView imageView : mThumbIds) {


                int num_view = (Integer) imageView.getTag();

                if (imageView.getId() != num_view) {

                    return;
                }
            }

        } else if (nivel_7 == 1) {


            // Level 1 wants the blank at position 0 and tag = position - 1 elsewhere, e.g.
            // position 1 holds tag 0.
            if ((Integer) mThumbIds[0].getTag() != 15) {
                return;
            }
            for (int i = 1; i < mThumbIds.length; i++) {
                //y=x+1
                int num_view = (Integer) mThumbIds[i].getTag() + 1;

                if (mThumbIds[i].getId() != num_view) {
                    return;
                }

            }

        } else if (nivel_7 == 2) {
            // Level 2 is a magic square of values 0..15 with the blank counted as 0; 0+1+...+15 =
            // 120, so each of the four lines must sum to 30.
            int aux_vacio = 0;

            for (int i = 0; i < mThumbIds.length; i++) {


                int num_view = (Integer) mThumbIds[i].getTag();
                if (num_view == 15) {
                    //cambia 15 por un valor negativo para poder hacer el calculo con numeros enteros
                    mThumbIds[i].setTag(-1);
                    aux_vacio = i;
                }

            }
            //comprueba cada fila de un numero

            int contador = 0;
            // Sums each row of four consecutive positions, adding 1 per tag so the blank's -1
            // counts as 0.
            for (int i = 0; i < 4; i++) {
                int acumula = 0;
                for (int j = 0; j < 4; j++) {

                    int num_view = (Integer) mThumbIds[contador].getTag();
                    contador += 1;
                    acumula += num_view + 1;
                }
                // On a failed line the blank's tag is put back to 15 before returning.
                if (acumula != 30) {
                    mThumbIds[aux_vacio].setTag(15);
                    return;
                }
            }


            //comprueba cada columna
            contador = 0;
            // Column walk: contador steps by 4 down a column, then restarts at the next column's
            // top cell.
            for (int i = 0; i < 4; i++) {
                int acumula = 0;

                for (int j = 0; j < 4; j++) {


                    int num_view = (Integer) mThumbIds[contador].getTag();
                    acumula += num_view + 1;

                    contador += 4;

                }
                contador = 0;
                contador += i + 1;
                if (acumula != 30) {
                    mThumbIds[aux_vacio].setTag(15);

                    return;
                }
            }
            //diagonal de 0 a 15
            int num_view = (Integer) mThumbIds[0].getTag();
            num_view += (Integer) mThumbIds[5].getTag();
            num_view += (Integer) mThumbIds[10].getTag();
            num_view += (Integer) mThumbIds[15].getTag();
            // Adds 4 to turn the four tags into tile values, the same +1 per cell used above.
            num_view += 4;

            if (num_view != 30) {
                mThumbIds[aux_vacio].setTag(15);

                return;
            }
            //diagonal de 3 a 12
            int num_view2 = (Integer) mThumbIds[3].getTag();
            num_view2 += (Integer) mThumbIds[6].getTag();
            num_view2 += (Integer) mThumbIds[9].getTag();
            num_view2 += (Integer) mThumbIds[12].getTag();
            num_view2 += 4;

            if (num_view2 != 30) {
                mThumbIds[aux_vacio].setTag(15);

                return;
            }


        }
        // A won game that had been saved no longer needs its save.
        if (para_cargar == 1)
            new Guardar().borrar(this, "puzzle_7_" + nivel_7);

        sonido.reproducir_final(num_sonido);
        terminado = true;
        botones.ocultar_botones(this);
        new VentanaFinal().ventana_final2(this, pix, pix2, anchura);

    }


    /**
     * Resets counters and the clock, deletes any save, rebuilds the tiles with primero (which
     * advances the series) and shows the buttons again.
     */
    public void setReplay() {


        terminado = false;
        iniciado = false;
        toques = 0;
        text_toques.setText("0");
        mChronometer.stop();
        timeWhenStopped = 0;
        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        mChronometer.setTextColor(Color.WHITE);


        // Old tiles must go first because primero adds 16 new views to the same grid.
        layout_grid.removeAllViews();

        if (para_cargar == 1) {
            para_cargar = 0;
            new Guardar().borrar(this, "puzzle_7_" + nivel_7);
        }

        primero();

        botones.mostrar_botones(this);
    }

    @Override
    protected void onPause() {
        //para cronometro
        super.onPause();

        mChronometer.stop();
        // Stores base minus now, a negative offset equal to minus the elapsed time: after 30 s it
        // is -30000.
        if (iniciado) timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mChronometer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (iniciado && !terminado) {
            // Adding the negative offset puts the base back in the past, so the clock resumes from
            // where it stopped.
            mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
            mChronometer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops drawable callbacks on the whole view tree and empties its groups so views release
        // their drawables.
        unbindDrawables(findViewById(R.id.layout1));
        System.gc();
    }

    /**
     * Recurses into children before emptying each ViewGroup, so every nested background is
     * reached.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (Exception e) {
            }
        }


    }

    public void llamada_guardar() {
        // Nothing is saved before the first move, since the clock and counter have not started.
        if (!iniciado)
            return;
        mChronometer.stop();
        // Same negative offset as onPause, so a loaded game can restart the clock from it.
        timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();


        String[] coger_nums = new String[16];
        for (int i = 0; i < 16; i++) {
            int numero = (Integer) mThumbIds[i].getTag() + 1;
            coger_nums[i] = String.valueOf(numero);
        }

        // Produces "[n1, n2, ...]" with tile numbers 1..16 in position order, the form primero
        // parses back.
        String aux = Arrays.toString(coger_nums);

        new Guardar().salvar(this, para_cargar, aux, "puzzle_7_" + nivel_7, toques, timeWhenStopped);
    }

    @Override
    public void onBackPressed() {
        // The back key is handled by Acciones rather than the default finish.
        new Acciones().set_backPressed(this);
    }

}
