/*
 * Shows the end-of-puzzle bar: both methods hide the game buttons, vibrate for 500 ms, place
 * layoutFinal just below the given height and slide it in from the left over one second.
 * ventana_final also sets up an OK image and a next-level arrow that saves the next level number
 * and resets the puzzle to it. ventana_final2 hides the arrow, centres the OK image and keeps the
 * bar at its final position after the animation.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class VentanaFinal {
    /**
     * altura is the pixel offset where the bar begins; nivel is a zero-based level index within
     * puzzle num_puzzle.
     */
    void ventana_final(final Context context,
               final int pix,//Anchura visible
               final int pix2,
               final int nivel,
               int altura,
               final int num_puzzle){
        Botones botones=new Botones();
        botones.ocultar_botones(context);
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(500);
        }
        int altura_button=pix2*6/100;
        RelativeLayout.LayoutParams rlParamsOk=new RelativeLayout.LayoutParams(
                pix*40/100,altura_button);
        rlParamsOk.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This is the width-to-height ratio in percent. For example, 1080 by 1600 gives 67, which
        // uses a 4% gap, while 720 by 1280 gives 56, which uses 8%, or exactly one button height
        // for puzzle 3.
        if((pix*100)/pix2>63)
            rlParamsOk.topMargin=altura+pix2*4/100;
        else if(num_puzzle== 3)
            rlParamsOk.topMargin=altura+altura_button;
        else
            rlParamsOk.topMargin=altura+pix2*8/100;
        RelativeLayout layout=((Activity)context).findViewById(R.id.layoutFinal);
        layout.setVisibility(View.VISIBLE);
        layout.setLayoutParams(rlParamsOk);
        // The bar starts pix2 pixels to the left and slides horizontally to its place.
        TranslateAnimation anim=new TranslateAnimation(-pix2,0,0,0);
        anim.setDuration(1000);
        layout.startAnimation(anim);
        RelativeLayout.LayoutParams rlParamsImgOk=new RelativeLayout.LayoutParams(
                altura_button,altura_button);
        ImageView imgOk=((Activity)context).findViewById(R.id.imgOk);
        imgOk.setLayoutParams(rlParamsImgOk);
        imgOk.setBackgroundResource(context.getResources().getIdentifier("ok_1",
                "drawable",context.getPackageName()));
        RelativeLayout.LayoutParams rlParamsBotonSiguiente=new RelativeLayout.LayoutParams(
                altura_button,altura_button);
        rlParamsBotonSiguiente.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        ImageView boton_siguiente=((Activity)context).findViewById(R.id.botonSiguiente);
        botones.cambiar_colores(context,boton_siguiente,"flecha_nivel_0");
        boton_siguiente.setLayoutParams(rlParamsBotonSiguiente);
        // On the last level the arrow stays visible but stops responding.
        if(nivel== Tamanos.num_niveles(num_puzzle)-1)
            boton_siguiente.setEnabled(false);
        // Saves nivel + 1 under the key nivel_ plus the puzzle number, then resets the puzzle to
        // that level.
        boton_siguiente.setOnClickListener(view -> {
            String puzzle="nivel_"+num_puzzle;
            int num=nivel+1;
            InicioFin.edit_put_niveles(context,puzzle,num);
            Acciones.reset(context,num_puzzle,num);
        });
    }

    void ventana_final2(final Context context,
                final int pix,//Anchura visible
               final int pix2,
               int altura){
        Botones botones=new Botones();
        botones.ocultar_botones(context);
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(500);
        }
        int altura_button=pix2*6/100;
        RelativeLayout.LayoutParams rlParamsOk=new RelativeLayout.LayoutParams(
                pix*40/100,altura_button);
        rlParamsOk.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if((pix*100)/pix2>63)
            rlParamsOk.topMargin=altura+pix2*4/100;
        else
            rlParamsOk.topMargin=altura+pix2*8/100;
        RelativeLayout layout=((Activity)context).findViewById(R.id.layoutFinal);
        layout.setVisibility(View.VISIBLE);
        layout.setLayoutParams(rlParamsOk);
        TranslateAnimation anim=new TranslateAnimation(-pix2,0,0,0);
        anim.setDuration(1000);
        // Unlike ventana_final, the animation here keeps its end state after it finishes.
        anim.setFillAfter(true);
        layout.startAnimation(anim);

        ImageView boton_siguiente=((Activity)context).findViewById(R.id.botonSiguiente);
        boton_siguiente.setVisibility(View.GONE);

        RelativeLayout.LayoutParams rlParamsImgOk=new RelativeLayout.LayoutParams(
                altura_button,altura_button);
        rlParamsImgOk.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imgOk=((Activity)context).findViewById(R.id.imgOk);
        imgOk.setLayoutParams(rlParamsImgOk);
        imgOk.setBackgroundResource(context.getResources().getIdentifier("ok_1",
                "drawable",context.getPackageName()));
    }
}
