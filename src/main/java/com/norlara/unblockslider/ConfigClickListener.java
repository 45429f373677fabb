/*
 * Click listener that keeps a VentanaConfig, three image views and a text view from construction.
 * On every click it passes them in constructor order, followed by the clicked view, to
 * cerrar_ayuda on that VentanaConfig.
 */
package com.norlara.unblockslider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ConfigClickListener implements View.OnClickListener {
    public final VentanaConfig config;
    public final ImageView imageView;
    public final TextView textView;
    public final ImageView imageView2;
    public final ImageView imageView3;

    public ConfigClickListener(VentanaConfig config, ImageView imageView, TextView textView,
                               ImageView imageView2, ImageView imageView3) {
        this.config = config;
        this.imageView = imageView;
        this.textView = textView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view comes last, after the four views stored at construction.
        config.cerrar_ayuda(imageView,textView,imageView2,imageView3,view);
    }
}
