/*
 * Moves a ball across a square board of num_casillas by num_casillas cells and supplies each
 * level's starting cells. The board is the flat, row-major array Puzzle8.mThumbIds, and each
 * cell's state is its String tag. mover turns a direction code and a mode flag into one of eight
 * move routines. When the ball moves, the routine writes "2" to its new cell through
 * Puzzle8.cambiar_ficha and stores the new index in Puzzle8.valor_id_bola; "-1" marks a free cell.
 * Mode 0 pushes a piece ahead of the ball, and any other mode lets the piece behind it follow;
 * then mover checks for the finishing cell.
 */
package com.norlara.unblockslider;

import android.widget.ImageView;

class ColocacionPuzzle8
{
    /**
     * direccion 0 steps back one row (index minus num_casillas), 1 one column forward (plus 1), 2
     * one row forward (plus num_casillas) and 3 one column back (minus 1). Any other code moves
     * nothing but still runs the finish check. sentido 0 selects the pushing routines and any
     * other value the pulling ones.
     */
    void mover(Puzzle8 puzzle8,int valor_id_bola, int num_casillas, int sentido, int direccion)
    {
        if (direccion == 0)
        {
            if(sentido == 0)
                arriba_7(puzzle8,valor_id_bola, num_casillas);
            else
                arriba_7_1(puzzle8,valor_id_bola, num_casillas);
        }
        else if(direccion == 1)
        {
            if (sentido == 0)
                derecha_7(puzzle8,valor_id_bola, num_casillas);
            else
                derecha_7_1(puzzle8,valor_id_bola, num_casillas);
        }
        else if(direccion == 2)
        {
            if (sentido == 0)
                abajo_7(puzzle8,valor_id_bola, num_casillas);
            else
                abajo_7_1(puzzle8,valor_id_bola, num_casillas);
        }
        else if(direccion == 3)
        {
            if (sentido == 0)
                izquierda_7(puzzle8,valor_id_bola, num_casillas);
            else
                izquierda_7_1(puzzle8,valor_id_bola, num_casillas);
        }


        // the level ends when the ball reaches the target cell
        if(puzzle8.valor_id_bola==(num_casillas*(num_casillas-1))+1)
        {
            // The check reads the field the routine just updated, not the parameter. The target is
            // always the second cell of the bottom row: 4*3+1 = 13 on a 4x4 board, 43 on 7x7. A
            // call that moves nothing still finishes if the ball already sits there.
            puzzle8.finalizar();
        }
    }


    /**
     * Push upward: the ball enters a free cell above it. If that cell holds any other tag, the
     * piece there is shoved one row further up, but only when that cell is free; otherwise nothing
     * changes.
     */
    private void arriba_7(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        // Indices 0 to num_casillas-1 form the top row, so there is no cell above.
        if (valor_id_bola < num_casillas)
            return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola-num_casillas].getTag();

        if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola-num_casillas),"2");

            puzzle8.valor_id_bola =(valor_id_bola-num_casillas);
            // This uses the parameter, which still holds the old index, not the field just
            // assigned, so it empties the cell the ball left.
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
        else
        {
            // The blocking piece is itself in the top row and cannot be pushed; with n=4, the ball
            // at 5 and a piece at 1 ends the move.
            if (valor_id_bola-num_casillas < num_casillas)
                return;

            valor = (String) puzzle8.mThumbIds[valor_id_bola- (num_casillas*2)].getTag();

            if (valor.equals("-1"))
            {
                // The blocking piece's tag is copied two rows up before its cell is overwritten
                // with the ball, so these three writes must stay in this order.
                puzzle8.cambiar_ficha((valor_id_bola-(num_casillas*2)),(String) puzzle8.mThumbIds[valor_id_bola-num_casillas].getTag());
                puzzle8.cambiar_ficha((valor_id_bola-num_casillas),"2");
                puzzle8.cambiar_ficha(valor_id_bola,"-1");

                puzzle8.valor_id_bola =(valor_id_bola-num_casillas);

                // movido_2 records that another piece changed cell; this class sets it but never
                // clears it.
                puzzle8.movido_2=true;
            }
        }
    }

    private void abajo_7(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        // n*n-(n+1) is the last index of the second-to-last row (11 on 4x4), so the bottom row
        // 12..15 cannot move down.
        if (valor_id_bola > (num_casillas*num_casillas)-(num_casillas+1))
            return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola+num_casillas].getTag();

        if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola+num_casillas),"2");

            puzzle8.valor_id_bola = (valor_id_bola+num_casillas);
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
        else
        {
            // The blocking piece is in the bottom row, so there is no cell to push it into.
            if (valor_id_bola+num_casillas > (num_casillas*num_casillas)-(num_casillas+1))
                return;

            valor = (String) puzzle8.mThumbIds[valor_id_bola+(num_casillas*2)].getTag();

            if (valor.equals("-1"))
            {
                puzzle8.cambiar_ficha((valor_id_bola+(num_casillas*2)),(String) puzzle8.mThumbIds[valor_id_bola+num_casillas].getTag());
                puzzle8.cambiar_ficha((valor_id_bola+num_casillas),"2");
                puzzle8.cambiar_ficha(valor_id_bola,"-1");

                puzzle8.valor_id_bola =(valor_id_bola+num_casillas);

                puzzle8.movido_2=true;
            }
        }
    }

    /**
     * Push right, with the same steps as the upward push but a step of +1.
     */
    private void derecha_7(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        // Every n*i-1 for i = 1..n is a right-edge index (3, 7, 11, 15 on 4x4); returning on them
        // keeps a move from wrapping into the next row.
        for (int i=1;i<(num_casillas+1);i++)
            if (valor_id_bola==((num_casillas*i))-1)
                return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola+1].getTag();

        if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola+1),"2");

            puzzle8.valor_id_bola =(valor_id_bola+1);
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
        else
        {
            // The same edge test for the blocking piece: with n=4, the ball at 6 and a piece at 7,
            // the piece cannot move.
            for (int i=1;i<(num_casillas+1);i++)
                if (valor_id_bola+1==((num_casillas*i))-1)
                    return;

            valor = (String) puzzle8.mThumbIds[valor_id_bola+2].getTag();

            if (valor.equals("-1"))
            {
                puzzle8.cambiar_ficha((valor_id_bola+2),(String) puzzle8.mThumbIds[valor_id_bola+1].getTag());
                puzzle8.cambiar_ficha((valor_id_bola+1),"2");
                puzzle8.cambiar_ficha(valor_id_bola,"-1");

                puzzle8.valor_id_bola =(valor_id_bola+1);

                puzzle8.movido_2=true;
            }
        }
    }

    private void izquierda_7(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        // Every n*i for i = 0..n-1 is a left-edge index (0, 4, 8, 12 on 4x4).
        for (int i=0;i<num_casillas;i++)
            if (valor_id_bola==((num_casillas*i)))
                return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola-1].getTag();

        if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola-1),"2");

            puzzle8.valor_id_bola =(valor_id_bola-1);
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
        else
        {
            // The blocking piece sits on the left edge and cannot be pushed further.
            for (int i=0;i<num_casillas;i++)
                if (valor_id_bola-1==((num_casillas*i)))
                    return;

            valor = (String) puzzle8.mThumbIds[valor_id_bola-2].getTag();

            if (valor.equals("-1"))
            {
                puzzle8.cambiar_ficha((valor_id_bola-2),(String) puzzle8.mThumbIds[valor_id_bola-1].getTag());
                puzzle8.cambiar_ficha((valor_id_bola-1),"2");
                puzzle8.cambiar_ficha(valor_id_bola,"-1");

                puzzle8.valor_id_bola =(valor_id_bola-1);

                puzzle8.movido_2=true;
            }
        }
    }

    /**
     * Pull upward: when the cell above is free, the ball enters it and the piece directly below
     * follows into the ball's old cell. The routine does nothing when the cell above holds
     * anything else.
     */
    private void arriba_7_1(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        if (valor_id_bola < num_casillas)
            return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola-num_casillas].getTag();

        // In the bottom row, index plus num_casillas would run past the array, so there is no
        // follower and the plain move below is used.
        boolean igual_al_final=true;
        if(valor_id_bola>=(num_casillas-1)*num_casillas)
            igual_al_final=false;

        if (igual_al_final)
        {
            String valor_opuesto = (String) puzzle8.mThumbIds[valor_id_bola + num_casillas].getTag();


            if (valor.equals("-1")) {
                puzzle8.cambiar_ficha((valor_id_bola - num_casillas), "2");
                // Tags "1", "3" and "5" move into the ball's old cell, and only "1" also sets
                // movido_2. Any other tag, "-1" included, leaves the old cell free.
                switch (valor_opuesto) {
                    case "1":
                        puzzle8.cambiar_ficha(valor_id_bola, "1");
                        puzzle8.movido_2 = true;
                        break;
                    case "3":
                        puzzle8.cambiar_ficha(valor_id_bola, "3");
                        break;
                    case "5":
                        puzzle8.cambiar_ficha(valor_id_bola, "5");
                        break;
                    default:
                        puzzle8.cambiar_ficha((valor_id_bola - num_casillas), "2");
                        puzzle8.valor_id_bola = (valor_id_bola - num_casillas);
                        puzzle8.cambiar_ficha(valor_id_bola, "-1");
                        break;
                }

                // In every branch the cell below is then freed and the field set to the new index.
                // With n=4, the ball at 9, 5 free and "3" at 13, the result is 5 "2", 9 "3", 13
                // "-1" and valor_id_bola 5.
                puzzle8.cambiar_ficha((valor_id_bola + num_casillas), "-1");
                puzzle8.valor_id_bola = (valor_id_bola - num_casillas);
            }
        }
        else if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola-num_casillas),"2");

            puzzle8.valor_id_bola =(valor_id_bola-num_casillas);
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
    }

    /**
     * Pull downward, the mirror of the upward pull: the piece above the ball follows it.
     */
    private void abajo_7_1(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        // The bottom row starts at (n-1)*n, so there is no cell below.
        if (valor_id_bola >=((num_casillas-1)*num_casillas))
            return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola + num_casillas].getTag();

        boolean igual_al_final=true;
        // In the top row there is no cell above to supply a follower.
        if(valor_id_bola-num_casillas<0)
            igual_al_final=false;

        if (igual_al_final)
        {
            String valor_opuesto = (String) puzzle8.mThumbIds[valor_id_bola - num_casillas].getTag();

            if (valor.equals("-1"))
            {
                puzzle8.cambiar_ficha((valor_id_bola+num_casillas),"2");
                switch (valor_opuesto) {
                    case "1":
                        puzzle8.cambiar_ficha(valor_id_bola, "1");
                        puzzle8.movido_2 = true;
                        break;
                    case "3":
                        puzzle8.cambiar_ficha(valor_id_bola, "3");
                        break;
                    case "5":
                        puzzle8.cambiar_ficha(valor_id_bola, "5");
                        break;
                    default:
                        puzzle8.cambiar_ficha((valor_id_bola+num_casillas),"2");
                        puzzle8.valor_id_bola =(valor_id_bola+num_casillas);
                        puzzle8.cambiar_ficha(valor_id_bola,"-1");
                        break;
                }
                // The cell above is always freed and the field set to the cell below, whichever
                // tag followed.
                puzzle8.cambiar_ficha((valor_id_bola-num_casillas),"-1");
                puzzle8.valor_id_bola =(valor_id_bola+num_casillas);
            }
        }
        else if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola+num_casillas),"2");

            puzzle8.valor_id_bola =(valor_id_bola+num_casillas);
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
    }

    /**
     * Pull right: the piece on the ball's left follows it.
     */
    private void derecha_7_1(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        // es_final is one past the last index of the ball's row. With n=4 and the ball at 6, row 1
        // gives 8, so 7 is the right edge and 4 the left edge.
        int es_final=((valor_id_bola/num_casillas)+1)*num_casillas;
        if (valor_id_bola==es_final-1)
            return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola+1].getTag();

        boolean igual_al_final=true;
        // On the left edge, index minus 1 would be the last cell of the previous row, so no
        // follower is taken.
        if(valor_id_bola==es_final-num_casillas)
            igual_al_final=false;

        if (igual_al_final)
        {
            String valor_opuesto = (String) puzzle8.mThumbIds[valor_id_bola-1].getTag();

            if (valor.equals("-1"))
            {
                // Unlike the vertical pulls, this routine writes the ball's "2" after the switch;
                // the switch sets the old cell first.
                switch (valor_opuesto) {
                    case "1":
                        puzzle8.cambiar_ficha(valor_id_bola, "1");
                        puzzle8.movido_2 = true;
                        break;
                    case "3":
                        puzzle8.cambiar_ficha(valor_id_bola, "3");
                        break;
                    case "5":
                        puzzle8.cambiar_ficha(valor_id_bola, "5");
                        break;
                    default:
                        puzzle8.cambiar_ficha((valor_id_bola + 1), "2");
                        puzzle8.valor_id_bola = (valor_id_bola + 1);
                        puzzle8.cambiar_ficha(valor_id_bola, "-1");
                        break;
                }

                puzzle8.cambiar_ficha((valor_id_bola + 1), "2");
                // The follower's former cell is freed after the switch has copied or discarded its
                // tag.
                puzzle8.cambiar_ficha((valor_id_bola-1),"-1");
                puzzle8.valor_id_bola =(valor_id_bola+1);
            }
        }
        else if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola+1),"2");

            puzzle8.valor_id_bola =(valor_id_bola+1);
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
    }

    /**
     * Pull left: the piece on the ball's right follows it. The row edges come from es_final
     * exactly as in the rightward pull.
     */
    private void izquierda_7_1(Puzzle8 puzzle8, int valor_id_bola, int num_casillas)
    {
        int es_final=((valor_id_bola/num_casillas)+1)*num_casillas;
        if (valor_id_bola==es_final-num_casillas)
            return;

        String valor = (String) puzzle8.mThumbIds[valor_id_bola-1].getTag();

        boolean igual_al_final=true;
        // On the right edge, index plus 1 would be the first cell of the next row, so the plain
        // move is used.
        if(valor_id_bola==es_final-1)
            igual_al_final=false;

        if (igual_al_final)
        {
            String valor_opuesto = (String) puzzle8.mThumbIds[valor_id_bola+1].getTag();

            if (valor.equals("-1"))
            {
                switch (valor_opuesto) {
                    case "1":
                        puzzle8.cambiar_ficha(valor_id_bola, "1");
                        puzzle8.movido_2 = true;
                        break;
                    case "3":
                        puzzle8.cambiar_ficha(valor_id_bola, "3");
                        break;
                    case "5":
                        puzzle8.cambiar_ficha(valor_id_bola, "5");
                        break;
                    default:
                        puzzle8.cambiar_ficha((valor_id_bola - 1), "2");
                        puzzle8.valor_id_bola =(valor_id_bola-1);
                        puzzle8.cambiar_ficha(valor_id_bola, "-1");
                        break;
                }

                puzzle8.cambiar_ficha((valor_id_bola - 1), "2");
                // The former follower cell is freed, and the field gets the index one to the left.
                puzzle8.cambiar_ficha((valor_id_bola+1),"-1");
                puzzle8.valor_id_bola =(valor_id_bola-1);
            }
        }
        else if (valor.equals("-1"))
        {
            puzzle8.cambiar_ficha((valor_id_bola-1),"2");

            puzzle8.valor_id_bola =(valor_id_bola-1);
            puzzle8.cambiar_ficha(valor_id_bola,"-1");
        }
    }

     /**
      * Returns the starting tag of cell p in a level layout. nivel 0 is 4x4, 1 is 5x5, 2 is 6x6
      * and any other value 7x7, each row-major like mThumbIds. The first three layouts put "2" at
      * indices 3, 9 and 5; the last has none. A new array is built on each call.
      */
     String get_valor_ficha_11(int p,int nivel)
     {
         String[] sprites_niveles;
         if(nivel==0)
         {
             sprites_niveles = new String[]{
                     "1","-1","1", "2",
                     "-1","-1","-1","-1",
                     "1","1","1", "1",
                     "1","1","1","1"};

         }
         else if(nivel==1)
         {
             sprites_niveles = new String[]{
                     "1", "1", "1", "-1", "-1",
                     "1", "-1", "-1", "-1", "2",
                     "1", "1", "1", "1", "1",
                     "1", "1", "1", "1", "1",
                     "1", "1", "1", "1", "1"};
         }
         else if(nivel==2)
         {
             sprites_niveles = new String[]{
                      "1", "1", "1", "-1", "1", "2",
                      "1", "1", "-1", "-1", "-1", "-1",
                      "1", "1", "1", "1", "1", "1",
                      "1", "1", "1", "1", "1", "1",
                      "1", "1", "1", "1", "1", "1",
                      "1", "1", "1", "1", "1", "1"};
         }
         else
         {
             sprites_niveles = new String[]{
                     "-2","-1","1","1","1", "1","1",
                     "-1","-1","-1","-1","1", "1","1",
                     "1","1","1","1","1", "1","1",
                     "1","1","1","1","1", "1","1",
                     "1","1","1","1","1", "1","1",
                     "1","1","1","1","1", "1","1",
                     "1","1","1","1","1", "1","1"};
         }

         // p must lie between 0 and the layout's size minus one; anything else throws
         // ArrayIndexOutOfBoundsException.
         return sprites_niveles[p];
     }

}
