/*
 * Shows a save confirmation box inside layoutConfig, sized from the shorter and longer screen
 * sides and tinted from the puzzle's background colour. Both buttons remove the box and call
 * Tamanos.set_num_ventana(1); the yes button also asks the puzzle activity to save through
 * llama_guardar. The context must be the Puzzle activity matching the puzzle number passed in.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

class VentanaGuardar {
    private final Context context;
    private final int pix;
    private final int pix2;

    public VentanaGuardar(Context context,int pix,int pix2){
        this.context=context;
        this.pix=pix;
        this.pix2=pix2;
    }

    public void ventana_guardar(int num_puzzle,int num_color_fondo){
        int aux_pix=pix;
        int aux_pix2=pix2;
        // Makes aux_pix the shorter side and aux_pix2 the longer one, so the box has the same
        // shape in either orientation. With 1920 by 1080, the box is 864 by 595.
        if(aux_pix>aux_pix2){
            aux_pix2=pix;
            aux_pix=pix2;
        }
        int size=Tamanos.size_fuente(context);
        int pixeles= Tamanos.get_pixeles(context);
        final Acciones acciones=new Acciones();
        RelativeLayout layout = ((Activity) context).findViewById(R.id.layoutConfig);
        RelativeLayout.LayoutParams rlParamsDialog=
                new RelativeLayout.LayoutParams(aux_pix*80/100,aux_pix2*31/100);
        rlParamsDialog.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        rlParamsDialog.topMargin=aux_pix2*4/100;
        final RelativeLayout lay_dialog= new RelativeLayout(context);
        layout.addView(lay_dialog,rlParamsDialog);

        //Dar color segun color de fondo del puzzle.
        int color_lineas = ContextCompat.getColor(context,R.color.gris_lineas);
        final int fondo_panel,color_botones;
        // The value -5 marks that no colour is stored and gives a dark grey panel with faint white
        // buttons.
        if(num_color_fondo==-5){
            fondo_panel=0XFF1F1F1F;
            color_botones=0X30FFFFFF;
        }
        else{
            float[] hsv=new float[3];
            Color.colorToHSV(num_color_fondo,hsv);
            // The panel keeps the hue, takes 80% of the saturation and 20% of the brightness,
            // which gives a dark shade of the puzzle colour.
            hsv[1]*=0.8f;
            hsv[2]*=0.2f;
            hsv[0]*=1;
            fondo_panel=Color.HSVToColor(hsv);
            // The buttons keep the colour's RGB with alpha 0x50.
            color_botones=(0XFFFFFF&(num_color_fondo)|0X50000000);
        }
        GradientDrawable g = new GradientDrawable();
        g.setColor(fondo_panel);
        g.setStroke(pixeles,color_lineas);
        lay_dialog.setBackground(g);

        RelativeLayout.LayoutParams rlParamsIcono=new RelativeLayout.LayoutParams(
                aux_pix2*7/100,aux_pix2*7/100);
        rlParamsIcono.topMargin=rlParamsIcono.leftMargin=aux_pix*5/100;
        ImageView iconoSalvar=new ImageView(context);
        iconoSalvar.setImageResource(R.drawable.ic_menu_save_0);
        lay_dialog.addView(iconoSalvar,rlParamsIcono);

        RelativeLayout.LayoutParams rlParamsTextTitulo=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,aux_pix2*20/100);
        rlParamsTextTitulo.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        TextView titulo=new TextView(context);
        titulo.setTextColor(Color.WHITE);
        titulo.setText(context.getResources().getText(R.string.salvar));
        titulo.setTextSize(size+4);
        titulo.setGravity(Gravity.CENTER);
        lay_dialog.addView(titulo,rlParamsTextTitulo);

        // The yes button is pixeles wider than the 40% no button, so together they exceed the 80%
        // box width by pixeles and overlap by that much.
        RelativeLayout.LayoutParams rlParamsBotonSi=new RelativeLayout.LayoutParams(
                aux_pix*40/100+pixeles,aux_pix2*10/100);
        rlParamsBotonSi.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        Button btSi=new Button(context);
        btSi.setTextSize(size);
        btSi.setTextColor(Color.WHITE);
        btSi.setText(context.getResources().getText(R.string.si));
        // The box is removed before saving, so it is gone even when the puzzle number matches none
        // of the cases.
        btSi.setOnClickListener(v -> {
            layout.removeView(lay_dialog);
            Tamanos.set_num_ventana(1);
            llama_guardar(context, num_puzzle);
        });
        RelativeLayout.LayoutParams rlParamsBotonNo=new RelativeLayout.LayoutParams(
                aux_pix*40/100,aux_pix2*10/100);
        rlParamsBotonNo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        rlParamsBotonNo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        Button btNo=new Button(context);
        btNo.setTextSize(size);
        btNo.setTextColor(Color.WHITE);
        btNo.setText(context.getResources().getText(R.string.cancelar));
        btNo.setOnClickListener(v -> {
            layout.removeView(lay_dialog);
            Tamanos.set_num_ventana(1);
        });
        btSi.setBackground(acciones.devuelve_state_config(pixeles,0,color_botones,color_lineas));
        btNo.setBackground(acciones.devuelve_state_config(pixeles,0,color_botones,color_lineas));
        lay_dialog.addView(btSi,rlParamsBotonSi);
        lay_dialog.addView(btNo,rlParamsBotonNo);
    }

    /**
     * Casts the context to the activity for the given puzzle number and calls its llamada_guardar.
     * Only 2, 3, 5, 6, 7, 8 and 10 are handled; any other number does nothing.
     */
    private void llama_guardar(Context context,int valor_puzzle){
        switch (valor_puzzle){
            case 2:
                ((Puzzle2)context).llamada_guardar();
                break;
            case 3:
                ((Puzzle3)context).llamada_guardar();
                break;
            case 5:
                ((Puzzle5)context).llamada_guardar();
                break;
            case 6:
                ((Puzzle6)context).llamada_guardar();
                break;
            case 7:
                ((Puzzle7)context).llamada_guardar();
                break;
            case 8:
                ((Puzzle8)context).llamada_guardar();
                break;
            case 10:
                ((Puzzle10)context).llamada_guardar();
                break;
        }
    }
}
