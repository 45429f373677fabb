/*
 * Builds and runs the settings panel inside a puzzle activity. It shows four rows: sound,
 * chronometer, background colour and levels, plus a bottom bar with back, help and save buttons.
 * The constructor loads the sound, chronometer and colour settings from the "MisPreferencias"
 * preferences, and each toggle writes its new value back straight away. creaConfig must run before
 * anything else, because it assigns layout_config, layout_botones and bt_config, which the help,
 * level and colour sub-panels rely on. Those sub-panels are built as views on demand and removed
 * when closed. es_ayuda and esta_niveles track whether the help overlay or the level strip is
 * currently shown. Tamanos.set_num_ventana is given 1 for this panel, 2 for saving, 3 for the
 * colour strip and 0 when the user goes back or picks a level.
 */
package com.norlara.unblockslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class VentanaConfig {
    private final Context context;
    /**
     * Screen width (pix) and height (pix2) in pixels, read once in the constructor; all sizes and
     * margins below are percentages of one of these.
     */
    private final int pix, pix2;
    private Button[] bt_config;
    private HorizontalScrollView scroll_view1;
    /**
     * num_sonido and num_cronometro are 0/1 flags; num_color_fondo is either the sentinel -5 or a
     * stored ARGB colour; es_ayuda and esta_niveles are 0/1 markers for open sub-panels.
     */
    private int num_cronometro, num_sonido, num_color_fondo, es_ayuda, esta_niveles, valor_puzzle;
    private final SharedPreferences prefs;
    /**
     * Package-visible and null until creaConfig runs; cerrar_ayuda adds and removes views through
     * them.
     */
    RelativeLayout layout_config, layout_botones;
    VentanaConfig(Context context) {
        this.context = context;
        pix = context.getResources().getDisplayMetrics().widthPixels;
        pix2 = context.getResources().getDisplayMetrics().heightPixels;
        prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        num_sonido = prefs.getInt("num_sonido", 1);
        num_cronometro = prefs.getInt("num_cronometro", 0);
        // -5 is the sentinel for "no custom colour" that creaConfig and config_color test for.
        num_color_fondo = prefs.getInt("num_color_fondo", -5);
    }
    /**
     * apply() writes the preference asynchronously, so callers can go on immediately.
     */
    private void edit_put(String nombre, int valor){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(nombre, valor);
        editor.apply();
    }
    /**
     * valor_puzzle selects which buttons appear and which activity class set_sonido casts to;
     * valor_nivel is only used to decide whether saving is offered.
     */
    public void creaConfig(int valor_puzzle, int valor_nivel) {
        this.valor_puzzle = valor_puzzle;
        Animaciones animaciones = new Animaciones();
        animaciones.anim_layout(context, 1, 1);
        Tamanos.set_num_ventana(1);
        layout_config = ((Activity)context).findViewById(R.id.layoutConfig);
        // t_1 is the row height (10% of screen height) and t_2 the side padding (4% of width); on
        // a 1080x1920 screen that gives 192 and 43 px.
        int t_1 =10*pix2/100, t_2 = 4*pix/100;
        int tam_font = Tamanos.size_fuente(context);
        int t_altura = Tamanos.get_pixeles(context);
        Acciones acciones = new Acciones();
        int color_1 = ContextCompat.getColor(context,R.color.gris_lineas);
        int color_fond;
        // In the custom-colour branch below, a stored 0xFF336699 becomes 0x50336699: the RGB part
        // is kept and the alpha replaced.
        if(num_color_fondo == -5){
            color_fond = 0x30FFFFFF;
        }else {
            // Chosen background colour with a fixed translucent alpha
            color_fond = 0x50000000 | (num_color_fondo & 0x00FFFFFF);
        }
        layout_config.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams par_loq;
        String[] titles = {
                context.getResources().getString(R.string.sonido),
                context.getResources().getString(R.string.crono),
                context.getResources().getString(R.string.color_fondo),
                context.getResources().getString(R.string.niveles)};
        // The array index equals the id set on each button, which both the click switch and the
        // BELOW rule in ventana_niveles depend on.
        bt_config = new Button[titles.length];
        for (int i = 0; i < titles.length; i++) {
            par_loq = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, t_1);
            // Each row starts t_altura pixels above the previous row's bottom edge, and the
            // negative side margins push the edges t_altura past the panel. For example, with
            // t_1=192 and t_altura=4, rows sit at 0, 188, 376 and 564.
            par_loq.topMargin = t_1* i -t_altura* i;
            par_loq.leftMargin = par_loq.rightMargin = -t_altura;
            bt_config[i] = new Button(context);
            bt_config[i].setId(i);
            bt_config[i].setText(titles[i]);
            bt_config[i].setTextSize(tam_font);
            bt_config[i].setTextColor(Color.WHITE);
            bt_config[i].setGravity(Gravity.CENTER_VERTICAL);
            bt_config[i].setPadding(t_2, 0, t_2, 0);
            bt_config[i].setBackground(acciones.devuelve_state_config(t_altura, 0, color_fond, color_1));
            layout_config.addView(bt_config[i], par_loq);
            bt_config[i].setOnClickListener(v -> {
                switch (v.getId()){
                    case 0:
                        // Sound toggles between 0 and 1. The icon name follows the flag
                        // (btn_check_0 or btn_check_1), the value is saved, and then it is copied
                        // into the activity.
                        if (num_sonido == 0)
                            num_sonido = 1;
                        else
                            num_sonido = 0;
                        poner_icono("btn_check_" + num_sonido, bt_config[0]);
                        edit_put("num_sonido", num_sonido);
                        set_sonido(this.valor_puzzle);
                        break;
                    case 1:
                        // Looked up from the activity on every click, so both views must exist in
                        // the layout of every puzzle that shows this panel.
                        Chronometer simpleChronometer = ((Activity)context).findViewById(R.id.chronometer1);
                        TextView textToques = ((Activity)context).findViewById(R.id.textToques);
                        if(num_cronometro == 0){
                            num_cronometro = 1;
                            simpleChronometer.setVisibility(View.VISIBLE);
                            textToques.setVisibility(View.VISIBLE);
                        }
                        else {
                            num_cronometro = 0;
                            simpleChronometer.setVisibility(View.GONE);
                            textToques.setVisibility(View.GONE);
                        }
                        poner_icono("btn_check_" + num_cronometro, bt_config[1]);
                        edit_put("num_cronometro", num_cronometro);
                        break;
                    case 2:
                        // Runs the same two animations as the back button, then opens the colour
                        // strip.
                        animaciones.anim_layout(context, 0, 1);
                        animaciones.anim_layout(context, 1, 0);
                        config_color();
                        break;
                    case 3:
                        // ventana_niveles reads esta_niveles before it flips, so the first click
                        // (0) builds the strip and the next click (1) slides it out and removes
                        // it.
                        ventana_niveles();
                        if(esta_niveles == 0)
                            esta_niveles = 1;
                        else
                            esta_niveles = 0;
                        break;
                }
            });
        }
        boolean hay_guardar;
        // Saving is offered except for puzzles 1, 4 and 9, and puzzle 6 at levels 2 or 3. For
        // example, puzzle 6 at level 2 gives false, and at level 1 gives true.
        hay_guardar = valor_puzzle != 1 && valor_puzzle != 4 && valor_puzzle != 9 && (valor_puzzle != 6 || (valor_nivel != 2 && valor_nivel != 3));
        // The level row is hidden for puzzles 5, 6 and 7. mostrar_ayuda checks this visibility to
        // size its layout.
        if(valor_puzzle == 6 || valor_puzzle == 7 || valor_puzzle == 5)
            bt_config[3].setVisibility(View.GONE);
        // Initial icons reflect the flags loaded in the constructor.
        poner_icono("btn_check_" + num_sonido, bt_config[0]);
        poner_icono("btn_check_" + num_cronometro, bt_config[1]);
        poner_icono("btn_colores", bt_config[2]);
        poner_icono("play", bt_config[3]);
        // Bottom-bar icons are square, 7% of the screen height on each side.
        int tam_img = 7*pix2/100;
        RelativeLayout.LayoutParams par_loq_bot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        par_loq_bot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        par_loq_bot.bottomMargin = pix2/100;
        layout_botones = new RelativeLayout(context);
        layout_config.addView(layout_botones, par_loq_bot);
        RelativeLayout.LayoutParams par_col = new RelativeLayout.LayoutParams(tam_img, tam_img);
        par_col.leftMargin = 3*pix2/100;
        ImageView boton_info;
        ImageView boton_volver = new ImageView(context);
        boton_volver.setBackground(acciones.devuelve_state_config(0, 0, color_fond, color_1));
        boton_volver.setImageResource(R.drawable.icon_back_1);
        boton_volver.setOnClickListener(v -> {
        // Going back only runs the layout animations and resets the window number; the views built
        // here stay in layout_config.
        animaciones.anim_layout(context, 0, 1);
        animaciones.anim_layout(context, 1, 0);
        Tamanos.set_num_ventana(0);
        });
        RelativeLayout.LayoutParams par_info = new RelativeLayout.LayoutParams(tam_img, tam_img);
        par_info.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        par_info.rightMargin = 3*pix2/100;
        boton_info = new ImageView(context);
        boton_info.setImageResource(R.drawable.icon_informacion_0);
        boton_info.setBackground(acciones.devuelve_state_config(0, 0, color_fond, color_1));
        boton_info.setOnClickListener(v -> {
                mostrar_ayuda(color_fond, color_1);
        });
        RelativeLayout.LayoutParams par_guardar = new RelativeLayout.LayoutParams(tam_img, tam_img);
        par_guardar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ImageView boton_guardar = new ImageView(context);
        boton_guardar.setImageResource(R.drawable.ic_menu_save_0);
        boton_guardar.setBackground(acciones.devuelve_state_config(0, 0, color_fond, color_1));
        boton_guardar.setOnClickListener(v -> {
                // The window number 2 check keeps repeated taps from stacking several save
                // windows.
                if(Tamanos.get_num_ventana() == 2)
                    return;
                Tamanos.set_num_ventana(2);
            new VentanaGuardar(context, pix, pix2).ventana_guardar(valor_puzzle, num_color_fondo);
        });
        if(!hay_guardar)
            boton_guardar.setVisibility(View.GONE);
        layout_botones.addView(boton_info, par_info);
        layout_botones.addView(boton_volver, par_col);
        layout_botones.addView(boton_guardar, par_guardar);
    }
    private void mostrar_ayuda (int color_fond, int color_1){
        // es_ayuda keeps a second tap from adding a duplicate overlay; cerrar_ayuda clears it.
        if(es_ayuda == 1)
            return;
        es_ayuda = 1;
        layout_botones.setVisibility(View.GONE);
        // porc is the share of screen height above the help area: 30, or 40 when the level row is
        // shown. With pix=1000, pix2=2000 and porc=40, margen = (2000-960-600)/2+800 = 1020.
        int porc = 30;
        if(bt_config[3].getVisibility() == View.VISIBLE)
            porc = 40;
        // Vertically centre the help image in the space left below the config buttons
        int margen = (this.pix2-(porc+8)*this.pix2/100-this.pix*60/100)/2+this.pix2*porc/100;
        int num_puzzle = Tamanos.get_num_puzzle();
        Tamanos tamanos = new Tamanos();
        // The same resource name is used to look up both a drawable and a string through
        // getIdentifier, so each help entry needs both resources under that name.
        String nombre_ayuda = tamanos.get_nombre_ayuda(num_puzzle);
        ImageView img_info = new ImageView(context);
        // The help image is a square 60% of the screen width on each side.
        RelativeLayout.LayoutParams par_info = new RelativeLayout.LayoutParams(60*this.pix/100, 60*this.pix/100);
        par_info.addRule(RelativeLayout.CENTER_HORIZONTAL);
        par_info.topMargin = margen;
        layout_config.addView(img_info, par_info);
        img_info.bringToFront();
        img_info.setBackgroundResource(context.getResources().getIdentifier(nombre_ayuda,"drawable", context.getPackageName()));
        ImageView x_ayuda = new ImageView(context);
        TextView texto = new TextView(context);
        texto.setText(context.getResources().getIdentifier(nombre_ayuda,"string", context.getPackageName()));
        texto.setGravity(Gravity.CENTER_HORIZONTAL);
        int font = Tamanos.size_fuente(context);
        texto.setTextSize(font);
        texto.setTextColor(0xFFD4D0AF);
        par_info = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        par_info.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The text starts 62% of the width below margen, which leaves a gap of 2% of the width
        // under the image.
        par_info.topMargin = margen+62*this.pix/100;
        layout_config.addView(texto, par_info);
        par_info = new RelativeLayout.LayoutParams(6*this.pix2/100, 6*this.pix2/100);
        par_info.topMargin = margen;
        par_info.leftMargin = 3*this.pix2/100;
        ImageView x_cerrar = new ImageView(context);
        layout_config.addView(x_cerrar, par_info);
        x_cerrar.setImageResource(R.drawable.icon_back_1);
        Acciones acciones = new Acciones();
        x_cerrar.setBackground(acciones.devuelve_state_config(0, 0, color_fond, color_1));
        // One listener instance is attached to both the close button and the image, so tapping
        // either one runs the same close logic.
        ConfigClickListener cerrar = new ConfigClickListener(this, img_info, texto, x_cerrar, x_ayuda);
        x_cerrar.setOnClickListener(cerrar);
        // x_ayuda is always created and passed to the listener, but it is only added to the layout
        // for puzzle 13.
        if(num_puzzle == 13){
            par_info = new RelativeLayout.LayoutParams(6*this.pix2/100, 6*this.pix2/100);
            par_info.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            par_info.topMargin = margen;
            par_info.rightMargin = 3*this.pix2/100;
            layout_config.addView(x_ayuda, par_info);
            x_ayuda.setImageResource(R.drawable.icon_informacion_0);
            x_ayuda.setBackground(acciones.devuelve_state_config(0, 0, color_fond, color_1));
            x_ayuda.setOnClickListener(v -> {
                // Swaps in a second help image, then removes its own button, so the swap can
                // happen once per opening.
                img_info.setBackgroundResource(R.drawable.ayuda_7_2_x);
                layout_config.removeView(x_ayuda);
            });
        }
        img_info.setOnClickListener(cerrar);
    }
    /**
     * Undoes mostrar_ayuda: it removes the four overlay views, shows the bottom bar again and
     * clears es_ayuda so help can be reopened.
     */
    void cerrar_ayuda(ImageView img_info, TextView texto, ImageView x_cerrar, ImageView x_ayuda, View v){
        layout_config.removeView(img_info);
        layout_config.removeView(texto);
        layout_config.removeView(x_cerrar);
        layout_config.removeView(x_ayuda);
        layout_botones.setVisibility(View.VISIBLE);
        es_ayuda = 0;
    }
    /**
     * The context must be the PuzzleN activity that matches valor_puzzle, or the cast throws.
     * Values outside 1 to 10 change nothing.
     */
    private void set_sonido(int valor_puzzle){
        // Each case copies the new sound flag into the num_sonido field of the matching activity
        // class.
        switch (valor_puzzle){
            case 1:
                ((Puzzle1)context).num_sonido = num_sonido;
                break;
            case 2:
                ((Puzzle2)context).num_sonido = num_sonido;
                break;
            case 3:
                ((Puzzle3)context).num_sonido = num_sonido;
                break;
            case 4:
                ((Puzzle4)context).num_sonido = num_sonido;
                break;
            case 5:
                ((Puzzle5)context).num_sonido = num_sonido;
                break;
            case 6:
                ((Puzzle6)context).num_sonido = num_sonido;
                break;
            case 7:
                ((Puzzle7)context).num_sonido = num_sonido;
                break;
            case 8:
                ((Puzzle8)context).num_sonido = num_sonido;
                break;
            case 9:
                ((Puzzle9)context).num_sonido = num_sonido;
                break;
            case 10:
                ((Puzzle10)context).num_sonido = num_sonido;
                break;
        }
    }

    private void poner_icono(String imagen, Button boton){
        // Icons are squares 7% of the screen height on each side, placed on the right of the
        // button.
        int t_img = 7*pix2/100;
        int resourceId = context.getResources().getIdentifier(imagen, "drawable", context.getPackageName());
        Drawable imagen_dibu_dr = ContextCompat.getDrawable(context,resourceId);
        if (imagen_dibu_dr != null) {
            // Bounds must be set by hand because setCompoundDrawables draws the drawable at the
            // bounds it already has.
            imagen_dibu_dr.setBounds(0, 0, t_img, t_img);
            boton.setCompoundDrawables(null, null, imagen_dibu_dr, null);
        }
    }
    private void ventana_niveles(){
        if(esta_niveles == 1){
            // Slides the strip off to the right by twice the screen width over 500 ms. The view is
            // removed after the same delay, so the animation can finish first.
            TranslateAnimation animation = new TranslateAnimation(0, pix*2.0f, 0, 0);
            animation.setDuration(500);
            animation.setFillAfter(true);
            scroll_view1.startAnimation(animation);
            new Handler().postDelayed(() -> layout_config.removeView(scroll_view1), 500);
            return;
        }
        Guardar guardar = new Guardar();
        int valor_p =valor_puzzle;
        // Puzzle 10 shares its list of completed levels with puzzle 6.
        if(valor_puzzle == 10){
            valor_p = 6;
        }
        // Completed levels are numbered from 1, which is why the loop below tests i+1.
        ArrayList<Integer> guardados = guardar.niveles_hechos(context, "puzzle"+valor_p);
        RelativeLayout.LayoutParams par_scroll = new RelativeLayout.LayoutParams(pix, 14*pix/100);
        par_scroll.addRule(RelativeLayout.BELOW, bt_config[3].getId());
        scroll_view1 = new HorizontalScrollView(context);
        scroll_view1.setLayoutParams(par_scroll);
        layout_config.addView(scroll_view1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        scroll_view1.addView(linearLayout);
        int size_font = Tamanos.size_fuente(context);
        // The strip slides in from the left over 500 ms; fillAfter keeps it at its end position.
        TranslateAnimation animation = new TranslateAnimation(-pix, 0, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        scroll_view1.startAnimation(animation);
        SharedPreferences preferences= context.getSharedPreferences("Niveles", Context.MODE_PRIVATE);
        // The current level is stored 0-based under "nivel_<puzzle>" in the "Niveles" preferences
        // and compared directly with the loop index.
        int valor_nivel = preferences.getInt("nivel_"+ valor_puzzle, 0);
        int num;
        num = Tamanos.num_niveles(valor_puzzle);
        int tam_b = 14*pix/100;
        // The scroll is posted so it runs after layout. For example, level 5 with tam_b=140
        // scrolls to x=700, bringing that button to the left edge.
        scroll_view1.post(() -> scroll_view1.scrollTo(valor_nivel*tam_b, 0));
        for (int i = 0; i < num; i++){
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(tam_b, tam_b);
            Button boton = new Button(context);
            boton.setText(String.valueOf(i+1));
            boton.setBackgroundResource(R.drawable.bt_niveles);
            boton.setTextSize(size_font);
            boton.setTextColor(Color.WHITE);
            boton.setId(i);
            linearLayout.addView(boton, relativeParams);
            // Four looks: completed and current, completed, current only, or the plain bt_niveles
            // background otherwise.
            if(guardados.contains(i+1)){
                if(i == valor_nivel)
                    boton.setBackgroundResource(R.drawable.bt_nivel_seleccionado_hecho);
                else
                    boton.setBackgroundResource(R.drawable.bt_nivel_hecho);
            }
            else {
                if(i == valor_nivel)
                    boton.setBackgroundResource(R.drawable.bt_nivel_seleccionado);
            }
            // The button id is the 0-based level. It is saved as the current level, and then the
            // puzzle is reset to that level.
            boton.setOnClickListener(v -> {
                Tamanos.set_num_ventana(0);
                InicioFin.edit_put_niveles(context, "nivel_" + valor_puzzle, v.getId());
                Acciones.reset(context, valor_puzzle, v.getId());
            });
        }
    }
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void config_color (){
        // -5, as in the constructor, means no custom colour and highlights the default button
        // below.
        int color_n = prefs.getInt("num_color_fondo", -5);
        // The colour strip is a layout that already exists in the activity; it is made visible and
        // filled here, then emptied again on back.
        RelativeLayout layout_color = ((Activity)context).findViewById(R.id.layoutColor);
        layout_color.setVisibility(View.VISIBLE);
        layout_color.bringToFront();
        // The slide-in distance equals the strip width, 14% of the screen width.
        TranslateAnimation animation = new TranslateAnimation(-14*pix/100.0f, 0, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        layout_color.startAnimation(animation);
        Tamanos.set_num_ventana(3);
        RelativeLayout.LayoutParams parametros;
        parametros = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout linearLayout = new RelativeLayout(context);
        linearLayout.setBackgroundColor(Color.BLACK);
        layout_color.addView(linearLayout, parametros);
        parametros = new RelativeLayout.LayoutParams(7*pix2/100, 7*pix2/100);
        parametros.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        parametros.topMargin = 2*pix/100;
        Button boton_volv = new Button(context);
        boton_volv.setBackgroundResource(R.drawable.icon_back_1);
        linearLayout.addView(boton_volv, parametros);
        boton_volv.setLayoutParams(parametros);
        // Back slides the strip out, clears its children and hides it. Because the views are
        // removed at once, the children are not visible during the slide.
        boton_volv.setOnClickListener(v -> {
            TranslateAnimation animation0 = new TranslateAnimation(0, -14*pix/100.0f, 0, 0);
            animation0.setDuration(500);
            animation0.setFillAfter(true);
            layout_color.startAnimation(animation0);
            layout_color.removeAllViews();
            layout_color.setVisibility(View.GONE);
            Tamanos.set_num_ventana(0);
        });
        parametros = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parametros.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        parametros.topMargin = 9*pix2/100;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.colores);
        // The palette is scaled to 14% of width by 65% of height and shown at its own size
        // (WRAP_CONTENT), so touch coordinates line up directly with pixels of bitmap_grande.
        Bitmap bitmap_grande = Bitmap.createScaledBitmap(bitmap, 14*pix/100, 65*pix2/100, true);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap_grande);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addView(image, parametros);
        bitmap.recycle();
        Button boton_defect = new Button(context);
        image.setOnTouchListener((v, event) -> {
                // Only ACTION_DOWN picks a colour. Returning true consumes every touch event on
                // the palette.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // The picked pixel is applied to the background and, through
                    // getColor_fondo_boton, to the config and reset buttons, then saved as
                    // num_color_fondo.
                    int color = bitmap_grande.getPixel(x, y);
                    boton_defect.setBackgroundResource(R.drawable.bt_selector_color_0_0);
                    Acciones.set_fondo(context, color);
                    Acciones acc = new Acciones();
                    int color_boton = acc.getColor_fondo_boton(color);
                    ImageView boton0 = ((Activity)context).findViewById(R.id.botonConfig);
                    boton0.setBackground(Acciones.devuelve_state(0, color_boton));
                    boton0 = ((Activity)context).findViewById(R.id.botonReset);
                    boton0.setBackground(Acciones.devuelve_state(0, color_boton));
                    InicioFin.edit_put(context,"num_color_fondo", color);
                    // Puzzle 8 also recolours its bar.
                    if(valor_puzzle == 8)
                        ((Puzzle8)context).color_barra();
                }
            return true;
        });
        parametros = new RelativeLayout.LayoutParams(14*pix/100, 7*pix2/100);
        parametros.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        parametros.topMargin = 74*pix2/100;
        linearLayout.addView(boton_defect, parametros);
        boton_defect.setOnClickListener(v -> {
            // The default button writes the -5 sentinel, restores the fondo_1 background and sets
            // both corner buttons to grey 0xFF999999.
            boton_defect.setBackgroundResource(R.drawable.bt_selector_color_0_1);
            InicioFin.edit_put(context, "num_color_fondo", -5);
            RelativeLayout layout = ((Activity)context).findViewById(R.id.layout1);
            layout.setBackgroundResource(R.drawable.fondo_1);
            if(valor_puzzle == 8)
                ((Puzzle8)context).color_barra();
            ImageView boton0 = ((Activity)context).findViewById(R.id.botonConfig);
            boton0.setBackground(Acciones.devuelve_state(0, 0xFF999999));
            boton0 = ((Activity)context).findViewById(R.id.botonReset);
            boton0.setBackground(Acciones.devuelve_state(0, 0xFF999999));
        });
        // The default button starts highlighted only when no custom colour is stored.
        if(color_n == -5)
            boton_defect.setBackgroundResource(R.drawable.bt_selector_color_0_1);
        else
            boton_defect.setBackgroundResource(R.drawable.bt_selector_color_0_0);
    }
}
