/*
 * Handles touch drags of puzzle pieces over the board. The shared state is en_grid, a list of
 * board cells currently covered, and esta_colocada, the ids of pieces registered on the board. A
 * press that starts over the board frees the cells of the pressed piece. A move lets the piece
 * follow the finger inside the screen, minus the banner strip. A short press rotates the piece,
 * and a release over the board snaps it to a cell if its cells are free. When every cell is
 * covered, the puzzle is finished.
 */
package com.norlara.unblockslider;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class Mover
{

    /**
     * The offset from the touch point to the view's top-left corner, saved on ACTION_DOWN so that
     * the piece does not jump to the finger on ACTION_MOVE.
     */
    private float dX=0, dY=0;
    /**
     * Holds 4 cell indices for each piece that is placed. Cells run from 0 to num_casillas squared
     * minus 1.
     */
    private ArrayList<Integer> en_grid;
    private ArrayList<Integer> esta_colocada;
    private RelativeLayout layout_1;
    private Puzzle9 puzzle;
    /**
     * pix and pix2 are the screen width and height in pixels. altura_banner is kept clear at the
     * bottom during drags.
     */
    private int pix, pix2, altura_banner;

    Mover(Puzzle9 puzzle, int altura_banner)
    {
        this.puzzle=puzzle;
        this.altura_banner=altura_banner;
        layout_1 = puzzle.findViewById(R.id.layout1);
        pix=puzzle.getResources().getDisplayMetrics().widthPixels;
        pix2=puzzle.getResources().getDisplayMetrics().heightPixels;
        en_grid = new ArrayList<>();
        esta_colocada = new ArrayList<>();
    }

    void drag_puzzle(MotionEvent event, final View view)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch ( event.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                    //ON DOWN SAVE THE LOCATION DIFERENCE
                    if((int) event.getRawY()<puzzle.anchura+puzzle.dimension_2)
                    {
                        // Adding a quarter piece moves to the next cell once the edge is three
                        // quarters past it: piece 100 with the edge 170 past the board's gives
                        // cell 1, and 180 gives cell 2.
                        int x_cell = (layoutParams.leftMargin-puzzle.dimension_1+puzzle.anchura_pieza/4) / puzzle.anchura_pieza;
                        int y_cell = (layoutParams.topMargin-puzzle.dimension_2+puzzle.anchura_pieza/4) / puzzle.anchura_pieza;
                        // Cells are numbered row by row: with 6 cells per row, x 2 and y 3 give
                        // 20.
                        int id = x_cell + (puzzle.num_casillas * y_cell);
                        int num_cuadrados = (int) view.getTag();
                        // The cells are recomputed from the current position and orientation tag.
                        // These match the values used when the piece was placed, because rotation
                        // only changes the tag later, on ACTION_UP.
                        int[] rellen = new Figuras12().rellena_rect(id, puzzle.coloca[view.getId()][0], puzzle.num_casillas, num_cuadrados);
                        setRemove(view,rellen);
                    }
                    for (int i = 0; i < 4; i++)view.bringToFront();//ON TOP
                    //LAYOUT MARGINS
                    dX = view.getLeft() - event.getRawX();
                    dY = view.getTop() - event.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    layoutParams.topMargin=(int) (event.getRawY() + dY);
                    layoutParams.leftMargin=(int) (event.getRawX() + dX);
                    //EVITA QUE SALGA DE LA PANTALLA
                    if(layoutParams.topMargin<0)layoutParams.topMargin=0;
                    // Stops the piece from entering the banner strip: on a 1920 px screen with a
                    // 150 px banner, a 300 px piece can go no lower than top 1470.
                    if(layoutParams.topMargin+view.getHeight()>pix2-altura_banner)layoutParams.topMargin= pix2-view.getHeight()-altura_banner;
                    if(layoutParams.leftMargin<0)layoutParams.leftMargin=0;
                    if(layoutParams.leftMargin+view.getWidth()>pix)layoutParams.leftMargin=pix-view.getWidth();
                    //LAYOUT DE LA VISTA CON LOS NUEVOS VALORES OBTENIDOS EN FUNCION DE LAS COORDENADAS DE TOQUE
                    view.setLayoutParams(layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // The orientation tag, which the rotation below cycles through.
                    int num_cuadrados = (int)puzzle.mThumbIds[view.getId()].getTag();
                    layout_1.bringToFront();
                    view.setLayoutParams(layoutParams);
                    //ROTACION
                    long tiempoActual = event.getEventTime();
                    // A press and release within 250 ms counts as a tap and rotates the piece a
                    // quarter turn, whatever distance it was dragged.
                    if (tiempoActual - event.getDownTime() < 250) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        Bitmap bmp0 = ((BitmapDrawable) puzzle.mThumbIds[view.getId()].getDrawable()).getBitmap();
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bmp0, 0, 0, bmp0.getWidth(), bmp0.getHeight(), matrix, true);
                        puzzle.mThumbIds[view.getId()].setImageBitmap(rotatedBitmap);
                        if(layoutParams.leftMargin+rotatedBitmap.getWidth()>pix){//EVITA QUE SALGA DE LA PANTALLA
                            layoutParams.leftMargin=pix-rotatedBitmap.getWidth();
                            view.setLayoutParams(layoutParams);
                        }
                        // Shape kinds below 4 have four orientations (1 to 4). The others have
                        // two, so the tag wraps to 1 after 4 or after 2.
                        if(puzzle.coloca[view.getId()][0]<4)
                        {
                            if(num_cuadrados==4)num_cuadrados=1;
                            else num_cuadrados++;
                        }else
                        {
                            if(num_cuadrados==2)num_cuadrados=1;
                            else num_cuadrados++;
                        }
                        puzzle.mThumbIds[view.getId()].setTag(num_cuadrados);
                    }
                    // The piece snaps only when its vertical centre is above the board's bottom
                    // edge, anchura plus dimension_2. A piece dropped lower stays where it is and
                    // covers no cells.
                    if (layoutParams.topMargin+view.getHeight()/2 < puzzle.anchura+puzzle.dimension_2)crearRect(view);//<--Pieza sobre grid, crea la pieza bien posicionada en el sitio
                    break;
            }

    }

    /**
     * Takes the piece's cell and tag, the same way as ACTION_DOWN. If any of the four cells falls
     * past the last index or is already in en_grid, the piece is left unsnapped and unregistered.
     * Otherwise it is aligned to the cell, recorded, and the board is checked for completion.
     */
    private void crearRect(View view) {
        Figuras12 figuras= new Figuras12();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int x_cell = (layoutParams.leftMargin-puzzle.dimension_1+puzzle.anchura_pieza/4) / puzzle.anchura_pieza;
        int y_cell = (layoutParams.topMargin-puzzle.dimension_2+puzzle.anchura_pieza/4) / puzzle.anchura_pieza;
        int id = x_cell + (puzzle.num_casillas* y_cell);
        int num_cuadrados = (int) view.getTag();
        int [] rellen=figuras.rellena_rect(id, puzzle.coloca[view.getId()][0], puzzle.num_casillas,num_cuadrados);
        for (int j = 0;j<4;j++)if(rellen[j]>=(puzzle.num_casillas * puzzle.num_casillas)||en_grid.contains(rellen[j]))
        {
            setRemove(view,rellen);
            return;
        }
        // The first piece placed successfully starts the chronometer. Later placements leave it
        // running.
        if(!puzzle.iniciado) {
            puzzle.mChronometer.setBase(SystemClock.elapsedRealtime());
            puzzle.mChronometer.start();
            puzzle.iniciado=true;
        }
        // Snaps the piece to its cell's exact corner: cell 2 of pieces 100 px wide, with
        // dimension_1 40, gives left 240.
        layoutParams.leftMargin = x_cell * puzzle.anchura_pieza+puzzle.dimension_1;
        layoutParams.topMargin = y_cell * puzzle.anchura_pieza+puzzle.dimension_2;
        view.setLayoutParams(layoutParams);
        puzzle.movido();
        for (int h = 0; h < 4; h++) {
            en_grid.add(rellen[h]);
        }
        // The id is recorded only once, so setRemove takes the piece's cells out no more than once
        // for each placement.
        if (!esta_colocada.contains(view.getId())) esta_colocada.add(view.getId());
        // Returns when any cell is still uncovered. The puzzle is finished only after a placement
        // that leaves no free cell.
        for (int i =0; i<puzzle.num_casillas*puzzle.num_casillas;i++)if (!en_grid.contains(i)){
            return;
        }
        puzzle.finalizarPuzzle();
    }
    /**
     * Frees a piece's cells only if it is registered as placed. Each cell value is removed once,
     * by value and not by position, so the cells of other pieces stay in the list.
     */
    private void setRemove(View view,int[] rellen)
    {
        if (esta_colocada.contains(view.getId())) {
            esta_colocada.remove(Integer.valueOf(view.getId()));
            for (int h = 0; h < 4; h++) {
                en_grid.remove(Integer.valueOf(rellen[h]));
            }
        }
    }
}
