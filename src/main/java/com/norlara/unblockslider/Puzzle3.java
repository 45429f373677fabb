/*
 * Runs a sliding-block puzzle on a board four cells wide and five cells tall, in which each piece
 * is an ImageView whose tag holds its piece type. onCreate sizes the board from the screen and
 * builds the frame, then places the pieces either from the level table or from a saved game.
 * Touches go to drag, which fixes one direction per gesture and asks colocacion_final to shift the
 * piece one cell, with clamping and blocking. On release, comprobar_final counts the move and
 * checks for the win. The elapsed time is kept in timeWhenStopped as a negative offset from the
 * chronometer base, so it survives pauses and saves.
 */
package com.norlara.unblockslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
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

public class Puzzle3 extends Activity {

    ImageView[] mThumbIds;
    RelativeLayout layout_grid, layout_fondo;
    int[] array_aux;
    /**
     * Most of the layout depends on the cell size anchura / 4: anchura is the board width (four
     * cells) and altura is its height (five cells); a nonzero para_cargar means this level was
     * started from a saved game.
     */
    int pix, pix2, anchura, altura, toques, nivel_3, num_sonido = 0, para_cargar, num_cronometro;
    String tipo_ficha;
    SharedPreferences prefs;
    /**
     * movido turns true once a one-cell step succeeds in the current gesture and is reset on
     * release; while it is true the gesture's direction is frozen.
     */
    boolean terminado = false, iniciado = false, movido;
    /**
     * Each row is {column, row, piece type} in cell units, as returned for the current level.
     */
    int coloca[][];

    Botones botones;
    float dx, dy, dX = 0, dY = 0;
    int direccion;

    float xValue, yValue;
    float xDelta;
    float yDelta;
    TextView text_toques;

    Chronometer mChronometer;
    /**
     * Stored as chronometer base minus now, so it is zero or negative; setting the base to now
     * plus this value resumes the clock where it stopped.
     */
    long timeWhenStopped;

    Sonido sonido;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle1);

        LoadAds ads=new LoadAds();
        ads.load_ads(this);

        SharedPreferences preferences = getSharedPreferences("Niveles", Context.MODE_PRIVATE);
        SharedPreferences preferences_salvados = getSharedPreferences("Salvados", Context.MODE_PRIVATE);
        prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        num_sonido = prefs.getInt("num_sonido", 1);
        tipo_ficha = prefs.getString("tipo_ficha", "uno");
        nivel_3 = preferences.getInt("nivel_3", 0);
        num_cronometro = prefs.getInt("num_cronometro", 0);
        para_cargar = preferences_salvados.getInt("puzzle_3_" + nivel_3, 0);

        array_aux = new int[3];
        pix = getResources().getDisplayMetrics().widthPixels;
        pix2 = getResources().getDisplayMetrics().heightPixels;

        // Wider screens, where width*100/height is over 63, use 80% of the width, and narrower
        // ones use 94%. For example, 1080x1920 gives a ratio of 56, so 1015 px.
        if ((pix * 100 / pix2) > 63) {
            anchura = (pix * 80) / 100;
        } else {

            anchura = (pix * 94) / 100;
        }
        // The cell size is forced even, so 1015/4 = 253 becomes 252. That gives a board of 1008 x
        // 1260.
        anchura = anchura / 4;
        if (anchura % 2 != 0) {
            anchura -= 1;
        }
        altura = anchura * 5;
        anchura = anchura * 4;

        // Must run before the pieces are created, because crearalfa adds views to layout_grid,
        // which this method looks up.
        crearlayout_normal();

        botones = new Botones();
        botones.getBotones(this, altura, 3, nivel_3, num_cronometro);

        // These views must be found before primero_cargar, which writes the saved move count and
        // time into them.
        mChronometer = this.findViewById(R.id.chronometer1);
        text_toques = this.findViewById(R.id.textToques);
        text_toques.setVisibility(View.GONE);

        if (para_cargar == 0) {
            primero();
        } else {
            primero_cargar();
        }

        sonido = new Sonido();
        sonido.crear_soundPool(this);
    }

    @SuppressLint("SetTextI18n")
    public void cambiar_tipo_ficha(int aux) {
        if (aux == 1) {
            if (tipo_ficha.equals("uno")) {
                tipo_ficha = "dos";
            } else {
                tipo_ficha = "uno";
            }
            InicioFin.edit_put_string(this, tipo_ficha);
        }

        String file_name = null;

        // The "dos" style uses the base drawable names, while "uno" uses the variants with the
        // _dos or _2 suffix.
        if (tipo_ficha.equals("dos")) {
            int id_drawable;

            for (ImageView mThumbId : mThumbIds) {
                id_drawable = (Integer) mThumbId.getTag();

                if (id_drawable == 1) {
                    file_name = "cuadrado_rojo";
                } else if (id_drawable == 2) {
                    file_name = "cuadrado_u_uno";
                } else if (id_drawable == 3) {
                    file_name = "vertical_2";

                } else if (id_drawable == 4) {
                    file_name = "horizontal_2";
                }

                mThumbId.setImageResource(getResources().getIdentifier(file_name, "drawable", getPackageName()));
            }
        } else {

            int id_drawable;

            for (ImageView mThumbId : mThumbIds) {
                id_drawable = (Integer) mThumbId.getTag();

                if (id_drawable == 1) {
                    file_name = "cuadrado_rojo_2";
                } else if (id_drawable == 2) {
                    file_name = "cuadrado_u_dos";

                } else if (id_drawable == 3) {
                    file_name = "vertical_2_dos";

                } else if (id_drawable == 4) {
                    file_name = "horizontal_2_dos";
                }


                mThumbId.setImageResource(getResources().getIdentifier(file_name, "drawable", getPackageName()));
            }
        }
    }

    /**
     * Converts cell coordinates to pixels. With a 252 px cell, column 1 and row 3 become a left of
     * 252 and a top of 756; array_aux is reused as a three-value buffer for each row.
     */
    public void primero() {
        Figuras figuras = new Figuras();

        coloca = figuras.figuras_3(nivel_3);
        mThumbIds = new ImageView[coloca.length];

        for (int i = 0; i < coloca.length; i++) {
            System.arraycopy(coloca[i], 0, array_aux, 0, 3);
            //[0]columnas -- [1]filas
            crearalfa(array_aux[0] * anchura / 4, array_aux[1] * anchura / 4, array_aux[2], i);

        }
        cambiar_tipo_ficha(0);
    }

    /**
     * Restores a saved game. The pieces themselves still come from the level table, so the saved
     * string must hold three values for each of them.
     */
    public void primero_cargar() {

        Guardar guardar= new Guardar();
        String[] entrada = guardar.cargar(this, "puzzle_3_"+nivel_3);

        // entrada[0] is in the Arrays.toString form written by llamada_guardar, such as "[252,
        // 756, 1, ...]". Stripping the brackets and spaces leaves a plain comma list.
        String texto = entrada[0].replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
        String[] valores = texto.split(",");

        toques = Integer.parseInt(entrada[1]);
        text_toques.setText(String.valueOf(toques));
        timeWhenStopped = Long.parseLong(entrada[2]);
        // The base is only primed here; the clock starts on the first release in comprobar_final.
        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);

        Figuras figuras = new Figuras();

        coloca = figuras.figuras_3(nivel_3);
        mThumbIds = new ImageView[coloca.length];

        int pos = 0;

        for (int i = 0; i < coloca.length; i++) {

            for (int a = 0; a < 3; a++) {
                array_aux[a] = Integer.parseInt(valores[pos]);
                pos++;
            }
            // The saved values are already pixel margins, so, unlike primero, there is no
            // conversion from cells.
            crearalfa(array_aux[0], array_aux[1], array_aux[2], i);
        }
        cambiar_tipo_ficha(0);
    }

    /**
     * Piece sizes in cells are 2x2 for type 1, 1x1 for type 2, 1 wide by 2 tall for type 3 and 2
     * wide by 1 tall for type 4; with a 252 px cell, type 3 is 252 x 504, and an unknown type gets
     * 0 x 0.
     */
    public void crearalfa(int colo_x, int colo_y, int numero_pieza, int indice) {

        int alto_layout, ancho_layout;
        switch (numero_pieza) {
            // Cogemos el numero de pieza que es y creamos uno
            // u otro con su color y forma

            case 1://Cuadrado rojo
                ancho_layout = anchura * 2 / 4;
                alto_layout = anchura * 2 / 4;

                break;

            case 2://Cuadro 1*1
                ancho_layout = anchura / 4;
                alto_layout = anchura / 4;

                break;

            case 3://Vertical 1x2
                ancho_layout = anchura / 4;
                alto_layout = anchura * 2 / 4;

                break;

            case 4://Horizontal 2*1
                ancho_layout = anchura * 2 / 4;
                alto_layout = anchura / 4;

                break;
            default:
                alto_layout = 0;
                ancho_layout = 0;
                break;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ancho_layout, alto_layout);
        params.leftMargin = colo_x;
        params.topMargin = colo_y;

        mThumbIds[indice] = new ImageView(this);
        mThumbIds[indice].setTag(numero_pieza);

        // The array index becomes the view id, which lets colocacion_final skip the dragged piece
        // when it checks for overlaps.
        mThumbIds[indice].setId(indice);
        mThumbIds[indice].setAdjustViewBounds(true);

        mThumbIds[indice].setScaleType(ImageView.ScaleType.FIT_XY);
        layout_grid.addView(mThumbIds[indice], params);
        mThumbIds[indice].setOnTouchListener((view, event) -> {
            // Once the puzzle is solved, returning false leaves touches on the pieces unhandled.
            if (terminado) {
                return false;
            }
            drag(event, view);
            return true;
        });
    }

    /**
     * The frame border is ceil(8 * anchura / 600) rounded up to even; for a 1008 px board that is
     * ceil(13.44) = 14.
     */
    public void crearlayout_normal() {
        int grosor;
        double aux = 8 * anchura;
        aux = aux / 600;
        grosor = (int) Math.ceil(aux);

        if (grosor % 2 != 0) {
            grosor += 1;
        }

        layout_fondo = this.findViewById(R.id.layoutFondo);

        // The frame is the board plus one border width. The grid is centred inside it, which
        // leaves half a border on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura + grosor, altura + grosor);
        params.leftMargin = grosor / 2;

        int proporcion_pix = pix * 100 / pix2;

        // The frame is centred horizontally only on screens whose width*100/height is below 66.
        if (proporcion_pix < 66) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
        params.topMargin = grosor / 2;
        layout_fondo.setLayoutParams(params);

        layout_grid = this.findViewById(R.id.layoutGrid);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(anchura, altura);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        layout_grid.setLayoutParams(params2);

        // The frame background always uses suffix 0, whatever the level.
        String nombre_fondo = "fondo_puzzle_3_" + 0;

        layout_fondo.setBackgroundResource(getResources().getIdentifier(nombre_fondo, "drawable", getPackageName()));
    }

    public void drag(MotionEvent event, View v) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // dX and dY are recorded here, but only xDelta and yDelta, the touch point in view
                // coordinates, take part in choosing the direction.
                dX = (v.getLeft() - event.getRawX());
                dY = (v.getTop() - event.getRawY());

                xDelta = event.getX();
                yDelta = event.getY();

                break;

            case MotionEvent.ACTION_MOVE:
                // The direction is chosen only until the first successful step. After that, every
                // later move event in the gesture repeats the step in the frozen direction, and a
                // blocked step leaves movido false so the next event chooses again.
                if (!movido) {
                    xValue = event.getX();
                    yValue = event.getY();

                    dx = xValue - xDelta;
                    dy = yValue - yDelta;
                    // A movement that Acciones.es_temblor reports as a tremor is ignored for this
                    // event, so no step is attempted.
                    if (Acciones.es_temblor(this, dx, dy)) break;
                    // The dominant axis decides the direction: 0 is up, 1 right, 2 down and 3
                    // left. For example, dx 30 and dy -10 gives right.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0) {
                            direccion = 1;
                        } else {
                            direccion = 3;
                        }

                    } else if (dy > 0) {
                        direccion = 2;
                    } else {
                        direccion = 0;
                    }
                }
                colocacion_final(v, direccion);
                break;

            case MotionEvent.ACTION_UP:
                // A whole gesture counts as one move however many cells it slid.
                comprobar_final(v);
                movido = false;
                break;
        }
    }

    public void colocacion_final(View v, int direccion) {
        // These are the view's own layout params, so the proposed position is written into them in
        // place and must be put back if the step is blocked.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

        int salto = anchura / 4;
        switch (direccion) {
            case 0:
                layoutParams.topMargin = v.getTop() - salto;
                layoutParams.leftMargin = v.getLeft();
                break;
            case 1:
                layoutParams.leftMargin = v.getLeft() + salto;
                layoutParams.topMargin = v.getTop();
                break;
            case 2:
                layoutParams.topMargin = v.getTop() + salto;
                layoutParams.leftMargin = v.getLeft();
                break;
            case 3:
                layoutParams.leftMargin = v.getLeft() - salto;
                layoutParams.topMargin = v.getTop();
                break;
        }

        // The clamps keep the piece inside the board; the right and bottom ones pull it back to
        // the last position that fits.
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = 0;
        }

        if (layoutParams.leftMargin + v.getWidth() >= anchura) {
            layoutParams.leftMargin = anchura - v.getWidth();
        }

        if (layoutParams.leftMargin < 0) {
            layoutParams.leftMargin = 0;
        }

        if (layoutParams.topMargin + v.getHeight() >= altura) {
            layoutParams.topMargin = altura - v.getHeight();
        }

        Rect rectangle1 = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + v.getWidth(), layoutParams.topMargin + v.getHeight());
        boolean doesIntersect = false;

        for (int i = 0; i < mThumbIds.length; i++) {

            if (mThumbIds[i].getId() != v.getId()) {

                Rect rectangle2 = new Rect(mThumbIds[i].getLeft(), mThumbIds[i].getTop(), mThumbIds[i].getLeft() + mThumbIds[i].getWidth(), mThumbIds[i].getTop() + mThumbIds[i].getHeight());

                // Rect.intersect only counts overlaps with positive area, so pieces touching edge
                // to edge do not block each other.
                if (rectangle1.intersect(rectangle2)) {
                    layoutParams.topMargin = v.getTop();
                    layoutParams.leftMargin = v.getLeft();
                    // Setting i to 100 ends the scan at the first overlap, after the margins have
                    // been restored to the current position.
                    i = 100;
                    doesIntersect = true;
                }
            }
        }

        if (!doesIntersect) {
            v.setLayoutParams(layoutParams);
            movido = true;
        }
    }

    public void comprobar_final(View v) {

        // The first release of any touch starts the clock, even if nothing moved.
        if (!iniciado) {
            mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
            mChronometer.start();
            iniciado = true;

        }
        int salto = anchura / 4;
        if (movido) {
            toques++;
            text_toques.setText(String.valueOf(toques));

            // The puzzle is won when the 2x2 type-1 piece sits at column 1, row 3, which is the
            // bottom centre of the board. With a 252 px cell, that means a left of 252 and a top
            // of 756.
            if ((Integer) v.getTag() == 1 && v.getLeft() == salto && v.getTop() == salto * 3) {
                // A finished level that began from a save removes that save, then unlocks the next
                // level and shows the final window.
                if (para_cargar == 1) {
                    Guardar guardar = new Guardar();
                    guardar.borrar(this, "puzzle_3_" + nivel_3);
                }
                sonido.reproducir_final(num_sonido);

                terminado = true;
                botones.ocultar_botones(this);
                new Guardar().salvar_nivel(this, nivel_3 + 1, "puzzle3");

                final VentanaFinal ventana_final = new VentanaFinal();
                ventana_final.ventana_final(this, pix, pix2, nivel_3, altura, 3);

            }

        }
    }

    /**
     * Rebuilds the level from its table. Clearing para_cargar means a later win will not try to
     * delete the save a second time.
     */
    public void setReplay() {
        if (para_cargar == 1) {
            para_cargar = 0;
            Guardar guardar = new Guardar();
            guardar.borrar(this, "puzzle_3_" + nivel_3);
        }

        iniciado = false;
        terminado = false;
        layout_grid.removeAllViews();
        text_toques.setText("0");
        toques = 0;
        mChronometer.stop();
        timeWhenStopped = 0;
        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        mChronometer.setTextColor(Color.WHITE);
        botones.mostrar_botones(this);
        primero();
    }

    public void llamada_guardar() {
        // Saves only a game in progress. Each piece is written as its left margin, top margin and
        // tag, in that order, for primero_cargar to read back.
        if (iniciado && !terminado) {
            mChronometer.stop();
            timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
            String[] partes = new String[mThumbIds.length * 3];

            int indice_c = 0;

            for (ImageView mThumbId : mThumbIds) {
                partes[indice_c] = String.valueOf(mThumbId.getLeft());
                indice_c += 1;

                partes[indice_c] = String.valueOf(mThumbId.getTop());
                indice_c += 1;

                partes[indice_c] = String.valueOf(mThumbId.getTag());
                indice_c += 1;
            }
            String cadena = Arrays.toString(partes);

            Guardar guardar = new Guardar();

            guardar.salvar(this, para_cargar, cadena, "puzzle_3_" + nivel_3, toques, timeWhenStopped);
        }
    }

    @Override
    public void onBackPressed() {
        Acciones acciones= new Acciones();
        acciones.set_backPressed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mChronometer.stop();
        // The offset is captured only after the clock has started, so a paused game that was never
        // started keeps its loaded or zero offset.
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
        // The clock resumes from the stored offset only for a game that is started and not yet
        // won.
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
     * Walks the view tree depth first, detaching each background drawable's callback and then
     * removing each group's children.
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
}
