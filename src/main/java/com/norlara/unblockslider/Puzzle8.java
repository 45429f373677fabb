/*
 * Runs one level of a square sliding puzzle. onCreate reads the level and settings from
 * SharedPreferences and sizes the grid. It then fills the cells from the ColocacionPuzzle8 layout
 * or from a saved game, and puts a touch overlay on top. drag() turns finger distance into up to
 * three calls to colocacion.mover per gesture. Each cell keeps its board value in its ImageView
 * tag, which redraws, saving and reloading all read. valor_id_bola, valor_sentido, toques and
 * timeWhenStopped are shared between drawing, touch handling, the lifecycle callbacks and saving.
 */
package com.norlara.unblockslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class Puzzle8 extends Activity {

    //variables globales
    int pix, nivel_8, pix2;
    SharedPreferences prefs;
    RelativeLayout layout_fondo, layout_grid;
    /**
     * movido counts moves made in the current gesture (0 to 3), valor_id_bola is the index of the
     * pushing piece's cell, valor_sentido flips between 0 and 1 on each tap, and a nonzero
     * para_cargar means a saved game is loaded.
     */
    int num_boton_config,  num_sonido, num_cronometro, num_casillas, anchura_cuadro, anchura, movido, valor_id_bola, valor_sentido, para_cargar;
    Chronometer mChronometer;
    int toques = 0;
    ImageView[] mThumbIds;
    /**
     * xDelta/yDelta hold the ACTION_DOWN point rather than a difference, and dx/dy are the offset
     * of the finger from that point.
     */
    float xValue, yValue, xDelta, yDelta, dx, dy;
    ColocacionPuzzle8 colocacion;
    TextView text_toques;
    /**
     * Holds chronometer base minus elapsedRealtime, so it is zero or negative; setting base to now
     * plus this value resumes the same reading. Example: paused showing 30 s gives -30000.
     */
    long timeWhenStopped = 0;
    boolean terminado = false, iniciado = false;
    Botones botones;
    Sonido sonido;
    /**
     * A move is counted at ACTION_UP only while this is true, and every ACTION_UP resets it to
     * false.
     */
    Boolean movido_2 = false;
    String tipo_ficha;//uno-dos
    ImageView img_cuadrado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle1);

        //obtenemos variable de nivel con shared
        SharedPreferences prefs_niveles = getSharedPreferences("Niveles", Context.MODE_PRIVATE);
        SharedPreferences prefs_misPuzzles = getSharedPreferences("Salvados", Context.MODE_PRIVATE);
        prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        //obtenemos anchura pantalla
        pix = getResources().getDisplayMetrics().widthPixels;
        pix2 = getResources().getDisplayMetrics().heightPixels;

        //obtenemos los valores necesarios de la memoria
        num_sonido = prefs.getInt("num_sonido", 1);
        num_boton_config = prefs.getInt("num_boton_config", 0);
        num_cronometro = prefs.getInt("num_cronometro", 0);
        //obtenemos variable de nivel con shared
        nivel_8 = prefs_niveles.getInt("nivel_8", 0);
        //obtenemos si es para añadir a mis puzzles, o para descargar otro puzzle salvado
        para_cargar = prefs_misPuzzles.getInt("puzzle_8_" + nivel_8, 0);

        tipo_ficha = prefs.getString("tipo_ficha", "uno");


        //***************************cargamos banner de anuncio
        LoadAds ads = new LoadAds();
        ads.load_ads(Puzzle8.this);

        colocacion = new ColocacionPuzzle8();

        //numero de casillas normal
        if (nivel_8 == 0) {
            num_casillas = 4;
        } else if (nivel_8 == 1) {
            num_casillas = 5;
        } else if (nivel_8 == 2) {
            num_casillas = 6;
        } else  {
            num_casillas = 7;
        }
        // Integer percent of width over height. Example: 1080x1920 gives 56, so anchura =
        // 1080*96/100 = 1036; at level 0 that is 259 per cell, made even as 258, so anchura
        // becomes 1032.
        if (pix * 100 / pix2 > 65) {
            anchura = pix * 90 / 100;
        } else {
            anchura = pix * 96 / 100;
        }
        anchura_cuadro = anchura / num_casillas;
        // Recomputing anchura from the even cell size makes the grid exactly num_casillas cells
        // wide with no spare pixels.
        if (anchura_cuadro % 2 != 0) {anchura_cuadro--; }
        anchura = anchura_cuadro * num_casillas;

        crearlayout_normal();
        //obtenemos el cronometro y el texto de toques
        mChronometer = findViewById(R.id.chronometer1);
        text_toques = findViewById(R.id.textToques);
        botones = new Botones();
        // Botones needs the final anchura, so it must be set up after the grid is sized.
        botones.getBotones(this, anchura, 8, nivel_8, num_cronometro);


        // primero_cargar writes to text_toques and mChronometer, so both are looked up first.
        if (para_cargar==0) {primero();
        }else{primero_cargar();
        }

        //***************************************************************************
        RelativeLayout layout_contenedor = findViewById(R.id.layoutContenedor);
        img_cuadrado = new ImageView(Puzzle8.this);
        // Border thickness is anchura*8/600 rounded up and made even. Example: anchura 1032 gives
        // 13.76, so 14; the strip is then 7 high with a top margin of 1032+14+7 = 1053.
        int anchura_img_cuadrado = (int) Math.ceil(anchura * 8 / 600.0);

        if (anchura_img_cuadrado % 2 != 0) { anchura_img_cuadrado += 1; }

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_img_cuadrado / 2);
        relativeParams.topMargin = anchura + anchura_img_cuadrado + anchura_img_cuadrado / 2;
        relativeParams.leftMargin = anchura_cuadro + anchura_img_cuadrado + anchura_img_cuadrado / 2;
        layout_contenedor.addView(img_cuadrado, relativeParams);

        //*********************************************************************

        sonido = new Sonido();
        sonido.crear_soundPool(this);

        // With 0 the piece style is not toggled or saved; every cell is just redrawn, which needs
        // mThumbIds to be filled already.
        cambiar_tipo_ficha(0);
        color_barra();
    }

    void color_barra() {//cambia el color de la barra según el fondo

        RelativeLayout layout_fondo1 = findViewById(R.id.layout1);
        Drawable fondo = layout_fondo1.getBackground();
        // Only a solid colour background can be read as a colour; any other background falls back
        // to the fondo_1 drawable.
        if (fondo instanceof ColorDrawable) {
            int colorCode = ((ColorDrawable) fondo).getColor();
            img_cuadrado.setBackgroundColor(colorCode);
        } else {
            img_cuadrado.setBackgroundResource(R.drawable.fondo_1);
        }
    }

    /**
     * Passing 1 switches between "uno" and "dos" and stores the choice; any other value only
     * redraws.
     */
    public void cambiar_tipo_ficha(int num) {
        if (num == 1) {
            if (tipo_ficha.equals("uno")) tipo_ficha = "dos";
            else tipo_ficha = "uno";
            InicioFin.edit_put_string(this, tipo_ficha);
        }

        // The tag is passed back in so each cell keeps its board value while only its image
        // changes.
        for (int i = 0; i < mThumbIds.length; i++) {
            String tag = (String) mThumbIds[i].getTag();

            cambiar_ficha(i, tag);
        }
    }

    public void cambiar_ficha(int pos, String tag) {
        String nombre;
        // "-1" is an empty cell, "1" a block drawn in the chosen style, and any other tag (such as
        // "2" or "-2") is drawn as the pusher facing valor_sentido.
        switch (tag) {
            case "-1":
                nombre = "vacio";
                break;
            case "1":
                if (tipo_ficha.equals("uno")) nombre = "cuadrado_uno";
                else nombre = "bola_0_1_dos";
                break;
            default:
                nombre = "empujar_11_0_" + valor_sentido + "_dos";
                break;
        }
        // getIdentifier returns 0 when no drawable has that name.
        int id = getResources().getIdentifier(nombre, "drawable", getPackageName());
        mThumbIds[pos].setImageResource(id);
        mThumbIds[pos].setTag(tag);
    }

    public void crearlayout_normal() {
        int anchura_img_cuadrado = (int) Math.ceil(anchura * 8 / 600.0);
        if (anchura_img_cuadrado % 2 != 0) { anchura_img_cuadrado += 1; }

        // The frame is the grid plus one border thickness, and the grid is centred inside it,
        // leaving half a border on each side.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(anchura + anchura_img_cuadrado, anchura + anchura_img_cuadrado);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relativeParams.topMargin = anchura_img_cuadrado;
        layout_fondo = findViewById(R.id.layoutFondo);
        layout_fondo.setLayoutParams(relativeParams);
        //Grid normal
        layout_grid = findViewById(R.id.layoutGrid);
        RelativeLayout.LayoutParams relativeParams_grid = new RelativeLayout.LayoutParams(anchura, anchura);
        relativeParams_grid.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout_grid.setLayoutParams(relativeParams_grid);

        String nombre = "marco_grande_0";
        int id = getResources().getIdentifier(nombre, "drawable", getPackageName());
        layout_fondo.setBackgroundResource(id);
    }

    public void primero() {

        //components
        mThumbIds = new ImageView[num_casillas * num_casillas];
        // Views are added without layout params; colocar_piezas sets them, and setReplay reuses
        // these same views.
        for (int i = 0; i < mThumbIds.length; i++) {
            mThumbIds[i] = new ImageView(this);
            layout_grid.addView(mThumbIds[i]);}

        colocar_piezas();
        crear_mando();
    }
    public void colocar_piezas() {
        int num = 0;
        RelativeLayout.LayoutParams relativeParams;
        // Cells are numbered row by row, num = i*num_casillas + j. Example: on a 4x4 grid, i=1 and
        // j=2 give cell 6, two cells from the left and one from the top.
        for (int i = 0; i < num_casillas; i++) {
            for (int j = 0; j < num_casillas; j++) {
                relativeParams = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro);
                relativeParams.leftMargin = anchura_cuadro * j;
                relativeParams.topMargin = anchura_cuadro * i;

                mThumbIds[num].setLayoutParams(relativeParams);
                String tag = colocacion.get_valor_ficha_11(num,nivel_8);

                cambiar_ficha(num, tag);
                // If more than one cell is tagged "2" or "-2", the last one wins.
                if (tag.equals("2") || tag.equals("-2")) valor_id_bola = num;
                // The view id equals the cell index.
                mThumbIds[num].setId(num);
                num++;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void primero_cargar(){
        Guardar guardar =new Guardar();
        String[] bolas=guardar.cargar(this,"puzzle_8_"+nivel_8);
        // Strips the brackets and spaces that Arrays.toString added when saving, so "[-1, 1, 2]"
        // becomes "-1,1,2" before splitting.
        bolas[0] = bolas[0].replaceAll("\\[", "").replaceAll("]", "")
                .replaceAll(" ", "");
        String[] bolas2 = bolas[0].split(",");
        // bolas[1] holds the move count and bolas[2] the stored chronometer offset; parsing throws
        // if either is not a number.
        toques=Integer.parseInt(bolas[1]);
        text_toques.setText(String.valueOf(toques));
        timeWhenStopped=Long.parseLong(bolas[2]);
        // The chronometer is only given its base here; iniciado stays false, so it starts on the
        // first released touch.
        mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);

        //components
        mThumbIds = new ImageView[num_casillas*num_casillas];
        RelativeLayout.LayoutParams relativeParams;
        int num=0;
        for (int i = 0; i < num_casillas; i++) {
            for (int j = 0; j < num_casillas; j++) {
                relativeParams = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro);
                relativeParams.leftMargin = anchura_cuadro * j;
                relativeParams.topMargin = anchura_cuadro * i;

                mThumbIds[num] = new ImageView(this);

                layout_grid.addView(mThumbIds[num], relativeParams);
                String tag = bolas2[num];
                cambiar_ficha(num,tag);
                // Only "2" marks the pusher here, while colocar_piezas also accepts "-2".
                if (tag.equals("2")) valor_id_bola = num;
                mThumbIds[num].setId(num);
                num++;
            }
        }
        crear_mando();

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    public void drag(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDelta = motionEvent.getX();
                yDelta = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // After three moves, further motion is ignored until ACTION_UP resets movido.
                if (movido == 3) break;
                xValue = motionEvent.getX();
                yValue = motionEvent.getY();
                dx = xValue - xDelta;
                dy = yValue - yDelta;
                // 1 means right and 3 left when horizontal motion dominates; 2 means down, since
                // screen y grows downward; otherwise 0.
                int sentido = 0;
                if (Math.abs(dx) > Math.abs(dy))
                    if (dx > 0) sentido = 1;
                    else sentido = 3;
                else if (dy > 0) sentido = 2;

                // Moves fire at half a cell, one cell and two cells from the touch point. Example:
                // with 258 px cells that is past 129, 258 and 516 px. The direction is recomputed
                // on each event, so later moves may go another way.
                if ((Math.abs(dx) > anchura_cuadro / 2. || Math.abs(dy) > anchura_cuadro / 2.) && movido == 0) {
                    movido = 1;
                    colocacion.mover(this, valor_id_bola, num_casillas, valor_sentido, sentido);
                } else {
                    if ((Math.abs(dx) > anchura_cuadro || Math.abs(dy) > anchura_cuadro) && movido == 1) {
                        movido = 2;
                        colocacion.mover(this, valor_id_bola, num_casillas, valor_sentido, sentido);
                    } else if ((Math.abs(dx) > anchura_cuadro*2 || Math.abs(dy) > anchura_cuadro*2) && movido == 2) {
                        movido = 3;
                        colocacion.mover(this, valor_id_bola, num_casillas, valor_sentido, sentido);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no move is a tap: it flips valor_sentido and redraws the pusher
                // cell without changing its tag.
                if (movido == 0) {
                    if (valor_sentido == 0) valor_sentido = 1;
                    else valor_sentido = 0;
                    String tag = "empujar_11_0_" + valor_sentido + "_dos";
                    int id = getResources().getIdentifier(tag, "drawable", getPackageName());
                    mThumbIds[valor_id_bola].setImageResource(id);
                    movido_2 = false;
                }
                if (movido_2) {
                    sonido.reproducir_mover(num_sonido);
                    toques += 1;
                    text_toques.setText(String.valueOf(toques));
                }
                movido = 0;
                movido_2 = false;
                // The first release of any gesture, tap or drag, starts the timer from the stored
                // offset.
                if (!iniciado) {
                    mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
                    mChronometer.start();
                    iniciado = true;
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"CutPasteId", "ClickableViewAccessibility"})
    public void crear_mando() {
        RelativeLayout nuevoLayoutMoverfila;
        RelativeLayout.LayoutParams relativeParams;

        nuevoLayoutMoverfila = new RelativeLayout(this);
        // The overlay covers the whole grid and is added after the cells, so it sits above them.
        // Returning true claims the gesture, so MOVE and UP events keep arriving.
        relativeParams = new RelativeLayout.LayoutParams(anchura, anchura);
        layout_grid.addView(nuevoLayoutMoverfila, relativeParams);

        nuevoLayoutMoverfila.setOnTouchListener((v, event) -> {
            if (!terminado) drag(event);
            return true;
        });

    }

    public void finalizar() {
        sonido.reproducir_final(num_sonido);

        // A finished level deletes its saved game.
        if (para_cargar == 1) {
            Guardar guardar = new Guardar();
            guardar.borrar(this, "puzzle_8_" + nivel_8);
        }
        // Once set, the overlay stops passing touches to drag().
        terminado = true;
        botones.ocultar_botones(this);
        // Stores nivel_8 + 1 under "puzzle8".
        new Guardar().salvar_nivel(this, nivel_8 + 1, "puzzle8");
        VentanaFinal ventanaFinal = new VentanaFinal();
        ventanaFinal.ventana_final(this, pix, pix2, nivel_8, anchura, 8);
    }

    public void setReplay() {
        // Replaying a loaded game discards the save and clears para_cargar.
        if (para_cargar == 1) {
            para_cargar = 0;
            Guardar guardar = new Guardar();
            guardar.borrar(this, "puzzle_8_" + nivel_8);
        }

        terminado = false;
        iniciado = false;
        toques = 0;
        text_toques.setText("0");

        mChronometer.stop();
        timeWhenStopped = 0;
        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        mChronometer.setTextColor(Color.WHITE);

        botones.mostrar_botones(this);

        // Rebuilds the starting layout in the existing views; valor_sentido is not reset, so the
        // pusher keeps its current facing.
        colocar_piezas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mChronometer.stop();
        // Before the first start the offset is kept as is, so a loaded game's time survives a
        // pause.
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

        // Only a started, unfinished game resumes its timer.
        if (iniciado && !terminado) {
            mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
            mChronometer.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(findViewById(R.id.layout1));
        System.gc();
    }

    /**
     * Recurses into children before removing them, detaching each background's callback.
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
            } catch (Exception ignored) {
            }

        }
    }


    @Override
    public void onBackPressed() {
        Acciones acciones = new Acciones();
        acciones.set_backPressed(this);
    }


    public void llamada_guardar() {
        // Saves only a game in progress; the timer is stopped and not restarted here. Tags are
        // joined in cell order, matching the parsing in primero_cargar.
        if (iniciado && !terminado) {

            mChronometer.stop();
            timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();

            String[] bolas = new String[num_casillas * num_casillas];
            for (int i = 0; i < bolas.length; i++) {
                bolas[i] = (String) mThumbIds[i].getTag();
            }
            String bolas_string = Arrays.toString(bolas);

            Guardar guardar = new Guardar();
            guardar.salvar(this, para_cargar, bolas_string, "puzzle_8_" + nivel_8, toques, timeWhenStopped);

        }
    }

}
