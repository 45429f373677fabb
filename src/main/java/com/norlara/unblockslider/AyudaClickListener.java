/*
 * Click listener that keeps a help object, a layout, a context and two integers from construction
 * and, on every click, hands all of them plus the clicked view to elegir_ayuda on that help
 * object.
 */
package com.norlara.unblockslider;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public final class AyudaClickListener implements View.OnClickListener {
    public final MostrarAyuda ayuda;
    public final RelativeLayout layout;
    public final Context context;
    public final int valor1;
    public final int valor2;

    public AyudaClickListener(MostrarAyuda ayuda, RelativeLayout layout,
                                             Context context, int i, int i1) {
        this.ayuda = ayuda;
        this.layout = layout;
        this.context = context;
        valor1 = i;
        valor2 = i1;
    }

    @Override
    public final void onClick(View view) {
        ayuda.elegir_ayuda(layout,context,valor1,valor2,view);
    }
}
