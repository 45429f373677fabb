/*
 * Builds the settings menu inside the layoutConfig view: four stacked buttons for sound, more
 * games, rating and help, plus a back icon, all tinted from the saved background colour. The sound
 * button flips and saves the num_sonido preference and swaps its check icon through poner_icono.
 * The other three buttons hand off to MasJuegos, to the rating panel built by rate, or to
 * MostrarAyuda. The rating panel is drawn into layoutRate, and both of its buttons rebuild the
 * menu by calling creaConfig on a new instance. creaConfig and rate cast the context to Portada,
 * so it must be that activity.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

class VentanaConfigInicio {

    private final Context context;
    private int pix;
    private int pix2;

    VentanaConfigInicio(Context context){
        this.context=context;
    }

    /**
     * Horizontal padding is a percentage of pix and heights are percentages of pix2, all with
     * integer division, so every size rounds down.
     */
    void creaConfig(int pix,int pix2){
        this.pix=pix;
        this.pix2=pix2;
        RelativeLayout layout = ((Activity) context).findViewById(R.id.layoutConfig);
        ((Portada)context).set_visible(1,1);
        final SharedPreferences prefs=context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // Held in a one-element array so the click lambda can change it; the stored value defaults
        // to 1 when the preference has never been written.
        final int[] num_sonido={prefs.getInt("num_sonido",1)};
        // The value -5 marks that no background colour is stored and selects the default button
        // tint below.
        final int num_color_fondo=prefs.getInt("num_color_fondo",-5);
        Acciones acciones=new Acciones();
        int color_lineas= ContextCompat.getColor(context,R.color.gris_lineas);
        final int color_botones;
        // With a stored colour, its RGB part is kept and the alpha is forced to 0x50, for example
        // 0xFF336699 becomes 0x50336699; the default is a faint white, 0x30FFFFFF.
        if(num_color_fondo==-5)
            color_botones=0X30FFFFFF;
        else
            color_botones=(0XFFFFFF&(num_color_fondo)|0X50000000);
        layout.setBackgroundColor(Color.TRANSPARENT);
        // The order of these strings fixes each button's id, which the click switch and the
        // poner_icono calls below rely on, so all three must change together.
        String[] strConfig={context.getResources().getString(R.string.sonido),
                            context.getResources().getString(R.string.masjuegos),
                            context.getResources().getString(R.string.rta_dialog_title),
                            context.getResources().getString(R.string.ayuda)};
        final int padding=pix*(4)/100;
        int size=Tamanos.size_fuente(context);
        int pixeles= Tamanos.get_pixeles(context);
        // Each button is 20% of pix2 tall, so with pix2 = 1000 each one is 200 pixels.
        int altura_botones=pix2*20/100;
        final Button[] btConfig=new Button[strConfig.length];
        for(int i=0;i<btConfig.length;i++){
            RelativeLayout.LayoutParams rlParamsConfig = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,altura_botones);
            // Every button after the first moves up by pixeles per index, so neighbours overlap by
            // pixeles. For example, with altura_botones = 200 and pixeles = 2, button 2 starts at
            // 400 - 4 = 396.
            rlParamsConfig.topMargin=altura_botones*i-pixeles*i;
            // Negative side margins push both side edges pixeles beyond the layout.
            rlParamsConfig.leftMargin=rlParamsConfig.rightMargin=-pixeles;
            btConfig[i]=new Button(context);
            // The id equals the array index and is the key of the switch in the click listener.
            btConfig[i].setId(i);
            btConfig[i].setText(strConfig[i]);
            btConfig[i].setTextSize(size);
            btConfig[i].setTextColor(Color.WHITE);
            btConfig[i].setGravity(Gravity.CENTER_VERTICAL);
            btConfig[i].setPadding(padding,0,padding,0);
            btConfig[i].setBackground(acciones.devuelve_state_config(pixeles,0,color_botones,color_lineas));
            layout.addView(btConfig[i], rlParamsConfig);
            btConfig[i].setOnClickListener(v -> {
                switch (v.getId()){
                    case 0:
                        // Any stored value other than 0 is treated as on, so a click turns it off;
                        // the new value is written to preferences straight away.
                        if(num_sonido[0]==0)
                            num_sonido[0]=1;
                        else
                            num_sonido[0]=0;
                        // The icon name is built from the state, giving btn_check_0 or
                        // btn_check_1.
                        poner_icono("btn_check_"+num_sonido[0],btConfig[0],pix2);
                        InicioFin.edit_put(context,"num_sonido",num_sonido[0]);
                        break;
                    case 1:
                        ((Portada)context).set_visible(0,1);
                        new MasJuegos(context).mas_juegos();
                        break;
                    case 2:
                        ((Portada)context).set_visible(0,1);
                        rate(pix,pix2);
                        break;
                    case 3:
                        ((Portada)context).set_visible(0,1);
                        new MostrarAyuda().creaAyuda(context,pix2,pix,num_color_fondo);
                        break;
                }
            });
        }
        // Initial icons follow the button order: the sound state, then games, rate and
        // information.
        poner_icono("btn_check_"+num_sonido[0],btConfig[0],pix2);
        poner_icono("icon_juegos_1",btConfig[1],pix2);
        poner_icono("icon_rate_1",btConfig[2],pix2);
        poner_icono("icon_informacion_0",btConfig[3],pix2);

        // The back icon is a square 7% of pix2 on each side, centred at the bottom with a 1% of
        // pix2 margin.
        int separa_pulsar=pix2*7/100;
        RelativeLayout.LayoutParams rlParamsClose = new RelativeLayout.LayoutParams(
                separa_pulsar,separa_pulsar);
        rlParamsClose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlParamsClose.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rlParamsClose.bottomMargin=pix2*1/100;
        ImageView ivClose=new ImageView(context);
        ivClose.setBackground(acciones.devuelve_state_config(0,0,color_botones,color_lineas));
        ivClose.setImageResource(R.drawable.icon_back_1);
        layout.addView(ivClose,rlParamsClose);
        // Going back calls set_visible twice, with (0,1) and then (1,0).
        ivClose.setOnClickListener(v -> {
            ((Portada)context).set_visible(0,1);
            ((Portada)context).set_visible(1,0);
        });
    }

    /**
     * Looks up the drawable by resource name, sizes it to a square 6% of pix2 on each side (60
     * pixels when pix2 = 1000), and puts it in the button's right compound slot. A null drawable
     * clears that slot.
     */
    private void poner_icono(String btn_check,@NonNull Button bt,int pix2){
        int separa=pix2*6/100;
        Drawable draw=
                ContextCompat.getDrawable(context,context.getResources().getIdentifier(
                        btn_check,"drawable",context.getPackageName()));
        if(draw!=null)
            draw.setBounds(0,0,separa,separa);
        bt.setCompoundDrawables(null,null,draw,null);
    }

    /**
     * Draws the rating panel into layoutRate: a light box 90% by 80% of pix, centred, holding a
     * title with an icon, a message, a divider bar and OK and cancel buttons.
     */
    private void rate(final int pix, final int pix2){
        ((Portada)context).set_visible(1,20);
        int color_fondo_borrar=0XFFF5F5F5;
        int color_clave=0XFF2DB1E3;
        RelativeLayout layout = ((Activity) context).findViewById(R.id.layoutRate);
        RelativeLayout.LayoutParams rlParamsLayout=new RelativeLayout.LayoutParams(
                pix*90/100,pix*80/100);
        rlParamsLayout.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        RelativeLayout layout_aux=new RelativeLayout(context);
        layout_aux.setBackgroundColor(color_fondo_borrar);
        layout.addView(layout_aux,rlParamsLayout);
        RelativeLayout.LayoutParams rlParamsTitulo=new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_titulo=new TextView(context);
        tv_titulo.setGravity(Gravity.CENTER_VERTICAL);
        // The title gets 4% of pix2 of left padding and 2% on the other sides.
        int padd=pix2*4/100;
        tv_titulo.setPadding(padd,pix2*2/100,pix2*2/100,pix2*2/100);
        tv_titulo.setTextColor(color_clave);
        tv_titulo.setText(context.getResources().getString(R.string.rta_dialog_title));
        layout_aux.addView(tv_titulo,rlParamsTitulo);
        RelativeLayout.LayoutParams rlParamsMensaje=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParamsMensaje.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        TextView tv_mensaje=new TextView(context);
        tv_mensaje.setPadding(pix2*2/100,pix2*2/100,pix2*2/100,pix2*2/100);
        tv_mensaje.setTextColor(color_clave);
        tv_mensaje.setText(context.getResources().getString(R.string.rta_dialog_message));
        layout_aux.addView(tv_mensaje,rlParamsMensaje);
        // The divider is pix/100 pixels tall and sits 10% of pix2 below the top of the panel.
        RelativeLayout.LayoutParams rlParamsBarra=new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,pix/100);
        rlParamsBarra.topMargin=pix2*10/100;
        View barra=new View(context);
        barra.setBackgroundColor(color_clave);
        layout_aux.addView(barra,rlParamsBarra);
        // The rate icon is sized to a square 7% of pix2 on each side before it is placed to the
        // right of the title.
        Drawable draw=ContextCompat.getDrawable(context,R.drawable.icon_rate_1);
        if(draw!=null){
            int separa=pix2*7/100;
            draw.setBounds(0,0,separa,separa);
        }
        tv_titulo.setCompoundDrawables(null,null,draw,null);
        float size=Tamanos.size_fuente(context);
        tv_titulo.setTextSize(size);
        tv_mensaje.setTextSize(size);
        // Each button is 45% of pix wide, so the two together nearly fill the 90% panel.
        RelativeLayout.LayoutParams rlParamsBotonOk=new RelativeLayout.LayoutParams(
            pix*45/100,pix2*9/100);
        rlParamsBotonOk.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        Button boton_ok=new Button(context);
        layout_aux.addView(boton_ok,rlParamsBotonOk);
        // Cancel is two pixels wider than OK and right-aligned, so the two buttons overlap by two
        // pixels instead of leaving a gap.
        RelativeLayout.LayoutParams rlParamsBotonCancelar=new RelativeLayout.LayoutParams(
        rlParamsBotonOk.width+2,rlParamsBotonOk.height);
        rlParamsBotonCancelar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        rlParamsBotonCancelar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        Button boton_cancelar=new Button(context);
        layout_aux.addView(boton_cancelar,rlParamsBotonCancelar);
        boton_ok.setBackground(Acciones.devuelve_state(1,0XFF198DBA));
        boton_cancelar.setBackground(Acciones.devuelve_state(1,0XFF198DBA));
        boton_ok.setTextSize(size);
        boton_cancelar.setTextSize(size);
        boton_ok.setText(context.getResources().getString(R.string.rta_dialog_ok));
        boton_cancelar.setText(context.getResources().getString(R.string.rta_dialog_cancel));
        // The menu is rebuilt before the store is opened, so it is already in place when the user
        // comes back.
        boton_ok.setOnClickListener(v -> {
            final String string=context.getPackageName();
            ((Portada)context).set_visible(0,20);
            new VentanaConfigInicio(context).creaConfig(pix,pix2);
            // The market: URI is tried first; if no activity can handle it, the same package id is
            // opened as a Play Store web link.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="+ string)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id="+ string)));
            }
        });
        // Cancel only closes the panel through set_visible and rebuilds the menu.
        boton_cancelar.setOnClickListener(v -> {
            ((Portada)context).set_visible(0,20);
            new VentanaConfigInicio(context).creaConfig(pix,pix2);
        });
    }
}
