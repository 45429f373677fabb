/*
 * Builds the help screen inside layoutMostrarAyuda. creaAyuda fills a horizontal scroll strip with
 * 17 solution thumbnails in two rows, each covered by a framed button whose id is its index, and
 * adds a back button. elegir_ayuda takes a tapped button, removes the solution image and text
 * shown before, and calls mostrar_solucion with the button id plus one. That method shows the
 * named image and its explanatory string. The thumbnail arrays and the two fields of the current
 * solution are held between these calls.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MostrarAyuda {
    MostrarAyuda(){}

    /**
     * Index i of bt_pulsar and bt_imagen is the same thumbnail: the picture, and the framed button
     * placed on top of it.
     */
    Button[] bt_pulsar;
    Button[] bt_imagen;
    /**
     * The text and image of the solution currently shown. elegir_ayuda removes both before a new
     * solution is shown, so only one is on screen at a time.
     */
    TextView text_ayuda;
    ImageView img;
    void creaAyuda(Context context, int altura, int anchura, int num_color_fondo)
    {
        RelativeLayout layout_mostrar_ayuda = ((Activity)context).findViewById(R.id.layoutMostrarAyuda);
        ((Portada) context).set_visible(1,40);
        int desp = altura*2/100;
        HorizontalScrollView hsv = new HorizontalScrollView(context);
        RelativeLayout.LayoutParams params_hv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hsv.setPadding(desp,desp,desp,desp);
        layout_mostrar_ayuda.addView(hsv,params_hv);
        // The strip starts 8% of the height down, below the back button, which sits at 1% with a
        // size of 7%.
        params_hv.topMargin=altura*8/100;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        hsv.addView(relativeLayout);
        String[] imagenes = {
                "solucion_1_0",
                "solucion_2_0",
                "solucion_3_0",
                "solucion_4_0",
                "solucion_8_0",
                "solucion_9_0",
                "solucion_6_0",
                "solucion_6_2",
                "solucion_6_3",
                "solucion_6_4",
                "solucion_7_0",
                "solucion_7_1",
                "solucion_7_2",
                "solucion_5_0",
                "solucion_5_1",
                "solucion_5_2",
                "solucion_5_3"
        };
        bt_pulsar=new Button[17];
        bt_imagen =new Button[17];
        // The picture button is added before the frame button so that the frame draws over it. The
        // frame's id, 0 to 16, is what the click handler passes on as the help index.
        for (int i = 0; i < 17; i++)
        {
            bt_imagen[i] = new Button(context);
            int drawableId = context.getResources().getIdentifier(imagenes[i], "drawable", context.getPackageName());
            bt_imagen[i].setBackgroundResource(drawableId);
            relativeLayout.addView( bt_imagen[i]);
            bt_pulsar[i] = new Button(context);
            bt_pulsar[i].setBackgroundResource(R.drawable.marco_button);
            bt_pulsar[i].setId(i);
            relativeLayout.addView(bt_pulsar[i]);
            bt_pulsar[i].setOnClickListener(new AyudaClickListener(this, layout_mostrar_ayuda, context, altura, anchura));
        }
        // Positions can only be set once every button exists, because one params object is shared
        // by each image and frame pair.
        colocar_botones_vertical(altura);
        Acciones acciones = new Acciones();
        // The back button's colour comes from the saved background colour number that the caller
        // passes in.
        int color_fondo = acciones.getColor_fondo_boton(num_color_fondo);
        int tam_boton=altura*7/100;
        RelativeLayout.LayoutParams params_back = new RelativeLayout.LayoutParams(tam_boton, tam_boton);
        int desp_boton=altura/100;
        params_back.topMargin=params_back.leftMargin=desp_boton;
        ImageView boton_back = new ImageView(context);
        boton_back.setBackground(Acciones.devuelve_state(0, color_fondo));
        boton_back.setImageResource(R.drawable.icon_back_1);
        layout_mostrar_ayuda.addView(boton_back, params_back);
        boton_back.setOnClickListener(v -> {
            ((Portada) context).set_visible(0,40);
            ((Portada) context).set_visible(1,0);

        });
    }
    void elegir_ayuda(RelativeLayout layout_mostrar_ayuda, Context context, int altura, int anchura, View v)
    {
        layout_mostrar_ayuda.removeView(img);
        layout_mostrar_ayuda.removeView(text_ayuda);
        // Ids 0 to 16 become levels 1 to 17.
        mostrar_solucion(context, v.getId()+1, altura,anchura);
    }
    /**
     * Lays out the thumbnails as 9 in the top row and 8 in the row below. Each square is 20% of
     * the height, with a gap of 2%. With altura 1000 the size is 200 and the gap 20: thumbnail 3
     * sits at left 660, and thumbnail 9 starts the second row at left 0, top 220.
     */
    private void colocar_botones_vertical(int altura)
    {
        int tamano_boton=altura*20/100;
        int centro=altura*2/100;
        int numero_izquierdo=0;
        int numero_derecho=0;
        for (int i = 0; i < 17; i++) {
            RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(tamano_boton, tamano_boton);
            if(i<9)
            {
                params.leftMargin=(centro*numero_derecho)+(tamano_boton*numero_derecho);
                params.topMargin=0;
                numero_derecho++;
            }else
            {
                params.leftMargin=centro*numero_izquierdo+tamano_boton*numero_izquierdo;
                params.topMargin=tamano_boton+centro;
                numero_izquierdo++;
            }

            bt_pulsar[i].setLayoutParams(params);
            bt_imagen[i].setLayoutParams(params);
        }
    }
    /**
     * A level with no help name returns before anything is added, so the screen is left with
     * neither image nor text.
     */
    private void mostrar_solucion(Context context, int nivel, int altura, int anchura)
    {
        String sol= new Tamanos().get_nombre_ayuda(nivel);
        if(sol==null)return;
        RelativeLayout layout_mostrar_ayuda = ((Activity)context).findViewById(R.id.layoutMostrarAyuda);
        img = new ImageView(context);
        // The square image is 40% of the width. Its top margin puts its bottom edge at 87% of the
        // height: with altura 2000 and anchura 1000 it is 400 px high with top 1340, so it ends at
        // 1740.
        RelativeLayout.LayoutParams imp=new  RelativeLayout.LayoutParams(anchura*40/100, anchura*40/100);
        imp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        imp.topMargin=altura*87/100-anchura*40/100;
        layout_mostrar_ayuda.addView(img,imp);
        // The same name is used to look up both the drawable and the string resource for the
        // level.
        int drawableId = context.getResources().getIdentifier(sol, "drawable", context.getPackageName());
        img.setBackgroundResource(drawableId);
        text_ayuda = new TextView(context);
        int identificador=context.getResources().getIdentifier(sol, "string", context.getPackageName());
        text_ayuda.setText(identificador);
        text_ayuda.setGravity(Gravity.CENTER_HORIZONTAL);
        text_ayuda.setTextSize(Tamanos.size_fuente(context));
        text_ayuda.setTextColor(0xffd4d0af);
        RelativeLayout.LayoutParams params_text_1 = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_text_1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params_text_1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        int desp_3 = altura/100;
        // The text is anchored to the bottom, 1% of the height above the edge, under the image.
        params_text_1.bottomMargin=desp_3;
        layout_mostrar_ayuda.addView(text_ayuda,params_text_1);
    }

}
