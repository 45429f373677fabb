/*
 * Fills layoutMasJuegos with five stacked buttons, each showing an icon and a label. A tap on a
 * button opens the store page of another app. A back button returns to the main screen through
 * Portada's set_visible. The constructor stores the screen size in pixels, and every size here is
 * a percentage of it. The context must be the Portada activity, because both the build step and
 * the back button cast it.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

class MasJuegos {
    private final int pix;
    private final int pix2;
    private final Context context;
    MasJuegos(Context context)
    {
        this.context=context;
        // pix is the screen width and pix2 the height; both are read once, when the object is
        // built.
        pix= context.getResources().getDisplayMetrics().widthPixels;
        pix2= context.getResources().getDisplayMetrics().heightPixels;
    }

    void mas_juegos()
    {
        SharedPreferences settings =context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        RelativeLayout layout_mas_juegos = ((Activity)context).findViewById(R.id.layoutMasJuegos);
        ((Portada) context).set_visible(1,10);

        // -5 is the default for when no background colour has been saved.
        int num_color_fondo=settings.getInt("num_color_fondo", -5);
        Acciones acciones = new Acciones();
        int color_linea = ContextCompat.getColor(context, R.color.gris_lineas);
        int color_fondo;
        // With no saved colour, the buttons use translucent white. Otherwise the saved RGB is kept
        // and the alpha is replaced with 0x50: a saved 0xff336699 becomes 0x50336699.
        if(num_color_fondo==-5)color_fondo=0x30ffffff;
        else color_fondo=0x50000000|(num_color_fondo&0x00ffffff);
        layout_mas_juegos.setBackgroundColor(Color.TRANSPARENT);

        // Horizontal padding is 4% of the screen width: 43 px on a 1080 px screen.
        int ddp=pix*4/100;
        int size_text=Tamanos.size_fuente(context);
        int space = Tamanos.get_pixeles(context);
        int tam_boton=pix2*7/100;

        String[] text= {
                ((context.getResources().getString(R.string.mas_icono1))),
                ((context.getResources().getString(R.string.mas_icono2))),
                ((context.getResources().getString(R.string.mas_icono3))),
                ((context.getResources().getString(R.string.mas_icono4))),
                ((context.getResources().getString(R.string.mas_icono5)))
        };
        // Index i here matches button i and label i. The click handler uses the button's id as the
        // index into this array.
        String[] url_id= {
                "animalspuzzleunokids",
                "paintingspuzzleuno",
                "animalspuzzledos",
                "animalspuzzleuno",
                "realanimalsmemory"
        };
        // Each button is 16% of the screen height: 307 px on a 1920 px screen.
        int alto_boton=pix2*16/100;

        Button[] bt_mas_juegos=new Button[5];
        RelativeLayout.LayoutParams params_boton;
        for (int i = 0; i < 5; i++) {
            params_boton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, alto_boton);
            // Each button starts space pixels above where the previous one ends, so neighbouring
            // borders overlap instead of doubling. The negative side margins push the left and
            // right borders just past the screen edges.
            params_boton.topMargin= (alto_boton*i-space*i);
            params_boton.leftMargin=params_boton.rightMargin=-space;
            bt_mas_juegos[i] = new Button(context);
            // The id is the loop index, from 0 to 4. The shared click listener reads it back to
            // choose the package.
            bt_mas_juegos[i].setId(i);
            bt_mas_juegos[i].setPadding(ddp, 0, ddp, 0);
            bt_mas_juegos[i].setBackground(acciones.devuelve_state_config(space, 0, color_fondo, color_linea));
            bt_mas_juegos[i].setTextSize(size_text);
            bt_mas_juegos[i].setTextColor(Color.WHITE);
            bt_mas_juegos[i].setText(text[i]);
            layout_mas_juegos.addView(bt_mas_juegos[i], params_boton);
            bt_mas_juegos[i].setOnClickListener(v -> {
                String url = "com.norlara." + url_id[v.getId()];
                // The market: URI opens the store app. If no activity can handle it, the same page
                // is opened through the https store address instead.
                try{
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id="
                                    +url)));
                }catch( ActivityNotFoundException e){
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    +url)));
                }

            });
        }
        poner_icono("icon1", bt_mas_juegos[0]);
        poner_icono("icon2", bt_mas_juegos[1]);
        poner_icono("icon3", bt_mas_juegos[2]);
        poner_icono("icon4", bt_mas_juegos[3]);
        poner_icono("icon5", bt_mas_juegos[4]);

        // The back button is a square 7% of the screen height, centred at the bottom and lifted 1%
        // of the height above the edge.
        RelativeLayout.LayoutParams params_back = new RelativeLayout.LayoutParams(tam_boton, tam_boton);
        params_back.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params_back.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int desp_3 = pix2/100;
        params_back.bottomMargin=desp_3;
        ImageView boton_back = new ImageView(context);
        boton_back.setBackground(acciones.devuelve_state_config(0, 0, color_fondo, color_linea));
        boton_back.setImageResource(R.drawable.icon_back_1);
        layout_mas_juegos.addView(boton_back, params_back);
        // Reverses the set_visible(1,10) call made on opening, then calls set_visible(1,0).
        boton_back.setOnClickListener(v -> {
            ((Portada) context).set_visible(0,10);
            ((Portada) context).set_visible(1,0);

        });
    }
    /**
     * Looks up the drawable by resource name in this package. It sizes the drawable to a square
     * 14% of the screen height and sets it as the button's left compound drawable. If no drawable
     * comes back, setBounds is skipped.
     */
    private void poner_icono(String name, Button button)
    {
        int tam_2=pix2*14/100;
        int drawableId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Drawable image = ContextCompat.getDrawable(context, drawableId);
        if (image != null) {
            image.setBounds(0, 0, tam_2, tam_2);
        }
        button.setCompoundDrawables(image, null, null, null);
    }
}
