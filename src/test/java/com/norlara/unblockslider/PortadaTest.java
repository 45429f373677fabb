package com.norlara.unblockslider;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortadaTest {
    @Test
    public void startScreenShowsSeventeenFramedThumbnails() {
        Portada portada = Robolectric.buildActivity(Portada.class).setup().get();
        RelativeLayout contenedor = portada.findViewById(R.id.layoutContenedor);
        ScrollView scroll = (ScrollView) contenedor.getChildAt(2);
        ViewGroup grid = (ViewGroup) scroll.getChildAt(0);
        // A thumbnail and its frame for each puzzle.
        assertEquals(34, grid.getChildCount());
        assertEquals(17, portada.bt_pulsar.length);
    }
}
