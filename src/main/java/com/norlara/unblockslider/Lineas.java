/*
 * Draws the inner lines of a square grid as a custom view. The constructor that takes sizes stores
 * the cell width, the row count and half the margin, and works out the line end point and a stroke
 * width from the screen density before init builds the paint. onDraw then draws one horizontal and
 * one vertical line at each inner cell boundary.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

public class Lineas extends View {
    int num_filas;
    Paint paint;
    int margen;
    int anchura_cuadro;
    int valor_stroke;
    int anchura;

    public Lineas(Context context, int anchura_cuadro, int num_filas, int margen) {
        super(context);
        this.margen=margen/2;
        this.anchura_cuadro=anchura_cuadro;
        this.num_filas=num_filas;
        valor_stroke = get_size_stroke(context);
        // Example: cells of 100, 4 rows and margin 20 give this.margen 10 and anchura 420, so
        // every line runs from 10 to 420. The end point adds the full margin, while the start uses
        // the halved one.
        anchura=anchura_cuadro*num_filas+margen;
        init();
    }

    /**
     * When the view is inflated from XML, num_filas and valor_stroke stay 0, so onDraw's loop
     * never runs.
     */
    public Lineas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Lineas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void init()
    {
        paint = new Paint();
        paint.setColor(0xffccc59d);
        paint.setStrokeWidth(valor_stroke);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 1 and stopping before num_filas leaves out the outer border, so 4 rows give
        // 3 lines each way, at 110, 210 and 310 in the example above.
        for (int i=1;i<num_filas;i++) {
            canvas.drawLine(margen, margen+anchura_cuadro*i, anchura,  margen+anchura_cuadro*i, paint);
            canvas.drawLine(margen+anchura_cuadro*i,margen, margen+anchura_cuadro*i,anchura, paint);
        }
    }
    int get_size_stroke(Context c)
    {
        // The cast needs the context to be an Activity; any other context throws
        // ClassCastException.
        Display display = ((Activity) c).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        // One density-independent pixel, truncated to whole pixels: density 2.625 gives 2, and
        // density 0.75 gives 0.
        return (int)(1.0 * outMetrics.density);
    }
}
