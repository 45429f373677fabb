/*
 * Handles piece moves on boards kept in the static Puzzle6.mThumbIds array, where a tag of "0"
 * marks an empty cell. drag moves a piece along consecutive indices, toward higher ones for pieces
 * tagged "7" and toward lower ones otherwise, into the nearest empty cell one or two steps away.
 * drag_5 reads a swipe on a 33-cell cross-shaped board. colocar_5 then makes the piece jump two
 * cells that way over an occupied neighbour, which is removed. In both paths the vacated cell is
 * cleared here, Puzzle6.contador receives the destination index and the moving piece's tag, and
 * the coloca_* tables turn a cell index into a column or row.
 */
package com.norlara.unblockslider;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

class MoverFichas6 {
    /**
     * Touch point stored on DOWN for drag_5.
     */
    private float x1, y1;
    /**
     * 1 once the current gesture has acted; reset to 0 on DOWN.
     */
    private int movido;
    /**
     * Used for the fade animation and es_temblor, and cast to Puzzle6 for contador.
     */
    private final Context context;

    MoverFichas6(Context context){
        this.context = context;
    }

    /**
     * Tries one step, then a jump over an occupied neighbour: for i = 3 with a tag other than "7",
     * a full cell 2 and an empty cell 1 give g = 1, while if both are full nothing changes. Index
     * 6 for "7" pieces and 0 for the others have no cell beyond them, and from 5 or 1 only the
     * single step is tried.
     */
    void drag(final int i){
        int g;
        if (Puzzle6.mThumbIds[i].getTag().equals("7"))//es largueros vacios
        {
            //validacion si la ficha esta em un limite (primera o última posicion) y si tiene hueco para moverlo. Si no se cumple return
            if (i == 6) { return; }//vbe derecha
            g= i + 1;//le asignamos el g para poder leer la casilla donde esta el vacio
            if (i == 5) {if (!Puzzle6.mThumbIds[g].getTag().equals("0")) {return; }}//vbe derecha
                else if (!Puzzle6.mThumbIds[g].getTag().equals("0")) { g = i+2; if (!Puzzle6.mThumbIds[g].getTag().equals("0")){ return; } }
        }
        else
        {
            if (i==0){return;}//vbe izquierda
            g=i-1;//le asignamos el g para poder leer la casilla donde esta el vacio
            if(i==1){if(!Puzzle6.mThumbIds[g].getTag().equals("0")){return;}}//vbe izquierda
                else if(!Puzzle6.mThumbIds[g].getTag().equals("0")){g=i-2;if(!Puzzle6.mThumbIds[g].getTag().equals("0")){return;}}
        }

        // The tag must be read before it is overwritten, since it is the only record of which
        // piece moves.
        String p= (String) Puzzle6.mThumbIds[i].getTag();
        Puzzle6.mThumbIds[i].setTag("0");

        Puzzle6.mThumbIds[i].setImageResource(R.drawable.vacio);

        ((Puzzle6) context).contador(g,p);//llama a contador
    }

    /**
     * Returns the cell two steps from cell m in direction p (0 up, 1 right, 2 down, 3 left), or -1
     * where that would leave the cross. For example, cell 8, at column 2 row 2, gives 0 up, 10
     * right, 22 down and 6 left. Any m outside 0–32 falls to the default of all -1, but p outside
     * 0–3 throws.
     */
    private int indice_tag_5(int m,int p)//lee el índice de la ficha a freir
    {
        int i=1;
        int tablaTag[]= new int[4];

        switch( m )
        {
            case 0:
                tablaTag[0]=-1;
                tablaTag[1]=2;
                tablaTag[2]=8;
                tablaTag[3]=-1;
                break;
            case 1:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=9;
                tablaTag[3]=-1;
                break;
            case 2:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=10;
                tablaTag[3]=0;
                break;
            case 3:
                tablaTag[0]=-1;
                tablaTag[1]=5;
                tablaTag[2]=15;
                tablaTag[3]=-1;
                break;
            case 4:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=16;
                tablaTag[3]=-1;
                break;
            case 5:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=17;
                tablaTag[3]=3;
                break;
            case 6:
                tablaTag[0]=-1;
                tablaTag[1]=8;
                tablaTag[2]=20;
                tablaTag[3]=-1;
                break;
            case 7:
                tablaTag[0]=-1;
                tablaTag[1]=9;
                tablaTag[2]=21;
                tablaTag[3]=-1;
                break;
            case 8:
                tablaTag[0]=0;
                tablaTag[1]=10;
                tablaTag[2]=22;
                tablaTag[3]=6;
                break;
            case 9:
                tablaTag[0]=1;
                tablaTag[1]=11;
                tablaTag[2]=23;
                tablaTag[3]=7;
                break;
            case 10:
                tablaTag[0]=2;
                tablaTag[1]=12;
                tablaTag[2]=24;
                tablaTag[3]=8;
                break;
            case 11:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=25;
                tablaTag[3]=9;
                break;
            case 12:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=26;
                tablaTag[3]=10;
                break;
            case 13:
                tablaTag[0]=-1;
                tablaTag[1]=15;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 14:
                tablaTag[0]=-1;
                tablaTag[1]=16;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 15:
                tablaTag[0]=3;
                tablaTag[1]=17;
                tablaTag[2]=27;
                tablaTag[3]=13;
                break;
            case 16:
                tablaTag[0]=4;
                tablaTag[1]=18;
                tablaTag[2]=28;
                tablaTag[3]=14;
                break;
            case 17:
                tablaTag[0]=5;
                tablaTag[1]=19;
                tablaTag[2]=29;
                tablaTag[3]=15;
                break;
            case 18:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=16;
                break;
            case 19:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=17;
                break;
            case 20:
                tablaTag[0]=6;
                tablaTag[1]=22;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 21:
                tablaTag[0]=7;
                tablaTag[1]=23;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 22:
                tablaTag[0]=8;
                tablaTag[1]=24;
                tablaTag[2]=30;
                tablaTag[3]=20;
                break;
            case 23:
                tablaTag[0]=9;
                tablaTag[1]=25;
                tablaTag[2]=31;
                tablaTag[3]=21;
                break;
            case 24:
                tablaTag[0]=10;
                tablaTag[1]=26;
                tablaTag[2]=32;
                tablaTag[3]=22;
                break;
            case 25:
                tablaTag[0]=11;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=23;
                break;
            case 26:
                tablaTag[0]=12;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=24;
                break;
            case 27:
                tablaTag[0]=15;
                tablaTag[1]=29;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 28:
                tablaTag[0]=16;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 29:
                tablaTag[0]=17;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=27;
                break;
            case 30:
                tablaTag[0]=22;
                tablaTag[1]=32;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 31:
                tablaTag[0]=23;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
            case 32:
                tablaTag[0]=24;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=30;
                break;
            default:
                tablaTag[0]=-1;
                tablaTag[1]=-1;
                tablaTag[2]=-1;
                tablaTag[3]=-1;
                break;
        }
        i=tablaTag[p];
        return i;

    }//lee el índice de la ficha a freir

    /**
     * drag_5: only the first MOVE past the touch slop of each gesture acts. movido stays 1 until
     * the next DOWN.
     */
    void drag_5(MotionEvent event, View view)//pulsacion ficha puzzle 5
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                movido = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (movido == 1) {
                    return;
                }
                // Jitter does not set movido, so a later, larger MOVE in the same gesture can
                // still act.
                if (Acciones.es_temblor(context, event.getX() - x1, event.getY() - y1)) break;
                movido = 1;

                float x = event.getX();
                float y = event.getY();

                // Offsets from the DOWN point pick the direction, using the same codes
                // indice_tag_5 expects: 0 up, 1 right, 2 down, 3 left.
                float xx = x - x1;
                float yy = y - y1;


                // The view's id is used as the cell index, so ids must match positions 0–32; any
                // other id ends in colocar_5 with g == -1.
                int i = view.getId();
                int m = 0;
                // m starts at 0, so an upward drag or a tie between the axes is treated as up.
                if (Math.abs(xx) > Math.abs(yy)) {//si x1 es mayor que y1, en x.
                    if (xx > 0) {//derecha
                        m = 1;
                    } else {//izquierda
                        m = 3;
                    }
                } else if (Math.abs(xx) < Math.abs(yy)) {//si x1 es menor que y1, en y.
                    if (yy > 0) {//abajo
                        m = 2;
                    } else {//arriba
                    }
                }
                colocar_5(i, m);
                break;
            case MotionEvent.ACTION_UP:
                break;

        }
    }

    /**
     * Worked case: swiping cell 8 down gives g = 22. If 22 is empty, row 2 gives a suma_origen
     * offset of 7, so f = 15, the cell between. If 15 is occupied it fades out and is cleared,
     * cell 8 is emptied, and contador(22, tag) follows. If f is already empty nothing changes at
     * all.
     */
    private void colocar_5(final int i, int m)
    {
        int g,f;
        g=indice_tag_5(i,m);//index tag, es la posicion a mover la ficha
        if(g==-1) { return; }

        // The landing cell must be empty; g is not -1 here, so the index is valid.
        if (!Puzzle6.mThumbIds[g].getTag().equals("0")) {return;}

        // The jumped cell f is one step away: horizontally that is ±1, but vertically rows differ
        // in length, so it is i plus or minus a per-row offset.
        if (m == 2)//abajo
        {
            int a =  coloca_y_5(i);
            f=suma_origen(a);
            f=f+i;
        }
        else if (m == 1)//derecha
        {
            f=i+1;
        }
        else if (m == 0)//arriba
        {
            int a =  coloca_y_5(i);
            f=resta_origen(a);
            f=i-f;
        }
        else {f=i-1; }//izquierda

        // An empty middle cell rejects the move, leaving the source, middle and landing cells as
        // they were.
        if(!Puzzle6.mThumbIds[f].getTag().equals("0")){//si esta lleno el hueco que debe ir

            Puzzle6.mThumbIds[f].startAnimation(AnimationUtils.loadAnimation(context, R.anim.alfafuera));

            int f2 = f;

            // The tag is cleared at once, but the image changes only after the 400 ms fade, unless
            // a piece has landed there by then. The logic therefore sees the cell as empty before
            // it looks empty.
            new Handler().postDelayed(() -> {
                if (Puzzle6.mThumbIds[f2].getTag().equals("0")) Puzzle6.mThumbIds[f2].setImageResource(R.drawable.vacio);
            }, 400);
            Puzzle6.mThumbIds[f].setTag("0");

            // The mover's tag is read before it is cleared, then handed with g to contador.
            String p= (String) Puzzle6.mThumbIds[i].getTag();
            Puzzle6.mThumbIds[i].setTag("0");
            Puzzle6.mThumbIds[i].setImageResource(R.drawable.vacio);

            ((Puzzle6) context).contador(g,p);//llama a contador
        }
    }

    /**
     * Maps every index 0–6 to 3; any other index throws ArrayIndexOutOfBoundsException.
     */
    int coloca_x(int i)//columna de la ficha
    {
        int tablaTag[]= new int[7];

        tablaTag[0]=3;
        tablaTag[1]=3;
        tablaTag[2]=3;
        tablaTag[3]=3;
        tablaTag[4]=3;
        tablaTag[5]=3;
        tablaTag[6]=3;

        i=tablaTag[i];
        return i;
    }

    /**
     * Returns its argument for 0–7 and throws for any other.
     */
    int coloca_y(int i)//fila de la ficha
    {
        int tablaTag[]= new int[8];

        tablaTag[0]=0;
        tablaTag[1]=1;
        tablaTag[2]=2;
        tablaTag[3]=3;
        tablaTag[4]=4;
        tablaTag[5]=5;
        tablaTag[6]=6;
        tablaTag[7]=7;

        i=tablaTag[i];
        return i;
    }

    /**
     * Offset from a cell to the one directly below, indexed by the cell's row 0–4; cell 3 in row 1
     * plus 5 is cell 8. Rows 5 and 6 are absent because indice_tag_5 gives -1 for every downward
     * jump from them.
     */
    private int suma_origen(int i)//usado en colocar_5
    {
        final int tablaTag[]= new int[5];

        tablaTag[0]=3;
        tablaTag[1]=5;
        tablaTag[2]=7;
        tablaTag[3]=7;
        tablaTag[4]=5;

        i=tablaTag[i];
        return i;
    }

    /**
     * Offset to the cell directly above, indexed by row; cell 30 in row 6 minus 3 is 27. The 0
     * entries for rows 0 and 1 are never reached, since no upward jump starts there.
     */
    private int resta_origen(int i)//usado en colocar_5
    {
        final int tablaTag[]= new int[7];

        tablaTag[0]=0;
        tablaTag[1]=0;
        tablaTag[2]=5;
        tablaTag[3]=7;
        tablaTag[4]=7;
        tablaTag[5]=5;
        tablaTag[6]=3;

        i=tablaTag[i];
        return i;
    }

    /**
     * Column 0–6 of each of the 33 cells: rows 0, 1, 5 and 6 hold three cells in columns 2–4, and
     * rows 2–4 hold seven.
     */
    int coloca_x_5(int i)//columna de la ficha en el puzzle 5
    {
        int tablaTag[]= new int[33];

        tablaTag[0]=2;
        tablaTag[1]=3;
        tablaTag[2]=4;
        tablaTag[3]=2;
        tablaTag[4]=3;
        tablaTag[5]=4;
        tablaTag[6]=0;
        tablaTag[7]=1;
        tablaTag[8]=2;
        tablaTag[9]=3;
        tablaTag[10]=4;
        tablaTag[11]=5;
        tablaTag[12]=6;
        tablaTag[13]=0;
        tablaTag[14]=1;
        tablaTag[15]=2;
        tablaTag[16]=3;
        tablaTag[17]=4;
        tablaTag[18]=5;
        tablaTag[19]=6;
        tablaTag[20]=0;
        tablaTag[21]=1;
        tablaTag[22]=2;
        tablaTag[23]=3;
        tablaTag[24]=4;
        tablaTag[25]=5;
        tablaTag[26]=6;
        tablaTag[27]=2;
        tablaTag[28]=3;
        tablaTag[29]=4;
        tablaTag[30]=2;
        tablaTag[31]=3;
        tablaTag[32]=4;

        i=tablaTag[i];
        return i;
    }

    /**
     * Row 0–6 of each cell; colocar_5 uses it to pick the suma_origen or resta_origen offset.
     */
    int coloca_y_5(int i)//fila de la ficha en el puzzle 5
    {
        int tablaTag[]= new int[33];

        tablaTag[0]=0;
        tablaTag[1]=0;
        tablaTag[2]=0;
        tablaTag[3]=1;
        tablaTag[4]=1;
        tablaTag[5]=1;
        tablaTag[6]=2;
        tablaTag[7]=2;
        tablaTag[8]=2;
        tablaTag[9]=2;
        tablaTag[10]=2;
        tablaTag[11]=2;
        tablaTag[12]=2;
        tablaTag[13]=3;
        tablaTag[14]=3;
        tablaTag[15]=3;
        tablaTag[16]=3;
        tablaTag[17]=3;
        tablaTag[18]=3;
        tablaTag[19]=3;
        tablaTag[20]=4;
        tablaTag[21]=4;
        tablaTag[22]=4;
        tablaTag[23]=4;
        tablaTag[24]=4;
        tablaTag[25]=4;
        tablaTag[26]=4;
        tablaTag[27]=5;
        tablaTag[28]=5;
        tablaTag[29]=5;
        tablaTag[30]=6;
        tablaTag[31]=6;
        tablaTag[32]=6;

        i=tablaTag[i];
        return i;

    }
}
