/*
 * Moves a chain of square tiles on the Puzzle2 board one cell at a time, in response to touch
 * events on the chain's head view. On DOWN the touch point is stored. On each MOVE that
 * Acciones.es_temblor does not reject, the larger axis of the offset picks one of four directions.
 * The step is abandoned if any tile in Puzzle2.mThumbIds already fills the target cell or the head
 * sits on the board edge. Otherwise the head shifts by its own width and each follower takes the
 * old spot of the tile ahead of it, with drag_mas taking followers at lower ids and drag_menos at
 * higher ids. Both methods share xDelta, yDelta and puede_mover, and UP after a successful step
 * hands the view's integer tag to Puzzle2.comprobar_final.
 */
package com.norlara.unblockslider;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class MoverFichas2 {
    /**
     * Used by Acciones.es_temblor and, cast to Puzzle2, for comprobar_final, so it must be a
     * Puzzle2 instance.
     */
    private final Context context;
    /**
     * Touch position stored on DOWN, in the touched view's own coordinates; it is not refreshed
     * after a step.
     */
    private float xDelta, yDelta;
    /**
     * Set once any step in the gesture succeeds and cleared on UP, so a gesture that was only
     * jitter or was blocked every time ends without the final check.
     */
    private boolean puede_mover;

    MoverFichas2(Context context){

        this.context=context;
    }


    /**
     * Handles one touch event for a head tile whose followers have lower ids: with bolas = 2 and
     * head id 5, tiles 4 and 3 trail it. Each MOVE that passes the checks advances the chain by
     * exactly one cell, so a long drag can produce several steps.
     */
    void drag_mas(MotionEvent event, View view,int bolas){

        //OnTouchListener para mover las fichas largas (2)
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    xDelta= event.getX();
                    yDelta= event.getY();

                    break;
                case MotionEvent.ACTION_MOVE:

                    float x = event.getX();
                    float y = event.getY();

                    // Offset of the finger from the DOWN point. Because the event coordinates are
                    // relative to the touched view, once the head has moved a cell the same finger
                    // position gives a smaller offset.
                    float x1 = x-xDelta;
                    float y1 = y-yDelta;
                    // Offsets judged as tremor end this event with no step and leave puede_mover
                    // unchanged.
                    if (Acciones.es_temblor(context, x1, y1)) break;

                    //hacia donde se desplaza, hacia izquierda o derecha, abajo o arriba, (la y es al reves)
                    int direccion;
                    // A tie between the axes falls to the vertical branch.
                    if(Math.abs(x1)>Math.abs(y1)){//si x1 es mayor que y1, en x.
                        if(x1>0){//derecha
                            direccion=1;
                        } else {//izquierda
                            direccion=3;
                        }
                    } else { //y1 es mayor que x1, en y.
                        if(y1>0){//abajo
                            direccion=2;
                        } else {//arriba
                            direccion=0;
                        }
                    }

                    if(direccion==2){//hacia abajo.
                        // The cell below counts as full when any tile's top meets the head's
                        // bottom in the same column; a bottom edge at Puzzle2.anchura also blocks.
                        // The array includes the head's own followers, so a follower sitting in
                        // the target cell blocks the step too, and returning leaves the whole
                        // chain where it was.
                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array para ver si esta lleno el hueco que debe ir
                                        if (((Puzzle2.mThumbIds[a].getTop() == view.getBottom())&&( Puzzle2.mThumbIds[a].getLeft() == view.getLeft()))||(view.getBottom()==Puzzle2.anchura)) {
                                            return;
                                        }
                                    }

                                // The step size is the view's width, so tiles are taken as square
                                // and one cell wide; a head at top 200 with width 100 gets
                                // topMargin 300.
                                lParams.topMargin = view.getTop() + view.getWidth();

                    } else if(direccion==1){//hacia derecha

                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array
                                        // The right limit is also Puzzle2.anchura, the same value
                                        // used for the bottom limit.
                                        if (((Puzzle2.mThumbIds[a].getLeft() == view.getRight())&&( Puzzle2.mThumbIds[a].getTop() == view.getTop()))||(view.getRight()==Puzzle2.anchura)) {
                                            return;
                                        }
                                    }

                                lParams.leftMargin = view.getLeft() + view.getWidth();

                    } else if(direccion==0){//hacia arriba

                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array
                                        // Upward and leftward moves stop at coordinate 0, the
                                        // board's top and left edge.
                                        if (((Puzzle2.mThumbIds[a].getBottom() == view.getTop())&&( Puzzle2.mThumbIds[a].getLeft() == view.getLeft()))||(view.getTop()==0)) {
                                            return;
                                        }
                                    }

                                lParams.topMargin = view.getTop() - view.getWidth();

                    } else {//hacia izquierda

                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array
                                        if (((Puzzle2.mThumbIds[a].getRight() == view.getLeft())&&( Puzzle2.mThumbIds[a].getTop() == view.getTop()))||(view.getLeft()==0)) {
                                            return;
                                        }
                                    }

                                lParams.leftMargin = view.getLeft() - view.getWidth();

                    }

                    // Followers copy the position the tile ahead of them still reports, since no
                    // layout pass has run yet. For head id 5 and bolas 2, tile 4 takes the head's
                    // old spot and tile 3 takes tile 4's old spot, so the chain moves like a
                    // snake. view.getId() - bolas must be a valid index.
                    for (int a=0; a<bolas ;a++ ) {
                        // Fresh square params, sized by the head's width, replace each follower's
                        // params.
                        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(view.getWidth(),view.getWidth());
                        bParams.leftMargin = Puzzle2.mThumbIds[view.getId() - a].getLeft();
                        bParams.topMargin = Puzzle2.mThumbIds[view.getId() - a].getTop();

                        Puzzle2.mThumbIds[view.getId() - (a + 1)].setLayoutParams(bParams);

                    }

                    puede_mover =true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Only gestures that took at least one step trigger the end check; the view's
                    // tag must be an Integer or the cast throws.
                    if(puede_mover)
                    {puede_mover=false;
                        int h=(int)view.getTag();
                        ((Puzzle2)context).comprobar_final(h);
                    }
                    break;

            }

    }
    /**
     * Mirror of drag_mas for chains whose followers have higher ids: with head id 5 and bolas 2,
     * tile 6 takes the head's old place and tile 7 takes tile 6's. Blocking, edge limits, step
     * size and the UP handling match drag_mas.
     */
    void drag_menos(MotionEvent event, View view,int bolas){

        //OnTouchListener para mover las fichas largas (2)
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    xDelta= event.getX();
                    yDelta= event.getY();

                    break;
                case MotionEvent.ACTION_MOVE:

                    float x = event.getX();
                    float y = event.getY();

                    float x1 = x-xDelta;
                    float y1 = y-yDelta;
                    if (Acciones.es_temblor(context, x1, y1)) break;

                    //hacia donde se desplaza, hacia izquierda o derecha, abajo o arriba, (la y es al reves)
                    int direccion;
                    if(Math.abs(x1)>Math.abs(y1)){//si x1 es mayor que y1, en x.
                        if(x1>0){//derecha
                            direccion=1;
                        } else {//izquierda
                            direccion=3;
                        }
                    } else { //y1 es mayor que x1, en y.
                        if(y1>0){//abajo
                            direccion=2;
                        } else {//arriba
                            direccion=0;
                        }
                    }

                    if(direccion==2){//hacia abajo.
                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array para ver si esta lleno el hueco que debe ir
                                        if (((Puzzle2.mThumbIds[a].getTop() == view.getBottom())&&( Puzzle2.mThumbIds[a].getLeft() == view.getLeft()))||(view.getBottom()==Puzzle2.anchura)) {
                                            return;
                                        }
                                    }

                                lParams.topMargin = view.getTop() + view.getWidth();

                    } else if(direccion==1){//hacia derecha

                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array
                                        if (((Puzzle2.mThumbIds[a].getLeft() == view.getRight())&&( Puzzle2.mThumbIds[a].getTop() == view.getTop()))||(view.getRight()==Puzzle2.anchura)) {
                                            return;
                                        }
                                    }

                                lParams.leftMargin = view.getLeft() + view.getWidth();

                    } else if(direccion==0){//hacia arriba

                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array
                                        if (((Puzzle2.mThumbIds[a].getBottom() == view.getTop())&&( Puzzle2.mThumbIds[a].getLeft() == view.getLeft()))||(view.getTop()==0)) {
                                            return;
                                        }
                                    }

                                lParams.topMargin = view.getTop() - view.getWidth();

                    } else {//hacia izquierda

                        for (int a=0; a<Puzzle2.mThumbIds.length ;a++ ) {//recorre el Array
                                        if (((Puzzle2.mThumbIds[a].getRight() == view.getLeft())&&( Puzzle2.mThumbIds[a].getTop() == view.getTop()))||(view.getLeft()==0)) {
                                            return;
                                        }
                                    }

                                lParams.leftMargin = view.getLeft() - view.getWidth();

                    }

                    // view.getId() + bolas must stay within Puzzle2.mThumbIds.
                    for (int a=0; a<bolas ;a++ ) {
                        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(view.getWidth(),view.getWidth());
                        bParams.leftMargin = Puzzle2.mThumbIds[view.getId() + a].getLeft();
                        bParams.topMargin = Puzzle2.mThumbIds[view.getId() + a].getTop();
                        Puzzle2.mThumbIds[view.getId() + (a + 1)].setLayoutParams(bParams);

                    }
                    puede_mover =true;
                    break;
                case MotionEvent.ACTION_UP:
                    if(puede_mover)
                    {puede_mover=false;
                        int h=(int)view.getTag();
                        ((Puzzle2)context).comprobar_final(h);
                    }
                    break;

            }


    }




}
