/*
 * Applies moves of a ball on a square grid of tile views held by Puzzle5, and checks whether the
 * board has reached its goal layout. Each cell's state lives only in the string tag of
 * puzzle5.mThumbIds[index], a row-major array in which "2" marks the ball, "-1" an empty cell, and
 * "1", "3" and "5" pieces. Writes go through puzzle5.cambiar_ficha, and the ball's index is
 * mirrored in puzzle5.valor_id_bola. mover routes a request by direction and by push or pull mode
 * to one of eight handlers. Each handler reads tags, rewrites cells and, after a move that shifted
 * a piece, calls comprobar_final. get_valor_ficha_7 supplies the starting tag for each position on
 * either level.
 */
package com.norlara.unblockslider;

import android.widget.ImageView;

/**
 * Holds no state of its own; every method works on the Puzzle5 passed in.
 */
class ColocacionPuzzle5 {
    // sentido 0: la bola empuja la ficha que tiene delante; otro valor: la bola arrastra la ficha que tiene detras
    void mover(final Puzzle5 puzzle5, int valor_id_bola, int num_casillas, int sentido, int direccion) {
        // direccion 0 is up, 1 right, 2 down and 3 left, as the handlers' index steps show; any
        // other value leaves the board untouched.
        if (direccion == 0) {
            if (sentido == 0) {
                arriba_7(puzzle5, valor_id_bola, num_casillas);
            } else {
                arriba_7_1(puzzle5, valor_id_bola, num_casillas);
            }
        } else if (direccion == 1) {
            if (sentido == 0) {
                derecha_7(puzzle5, valor_id_bola, num_casillas);
            } else {
                derecha_7_1(puzzle5, valor_id_bola, num_casillas);
            }

        } else if (direccion == 2) {
            if (sentido == 0) {
                abajo_7(puzzle5, valor_id_bola, num_casillas);
            } else {
                abajo_7_1(puzzle5, valor_id_bola, num_casillas);
            }
        } else if (direccion == 3) {
            if (sentido == 0) {
                izquierda_7(puzzle5, valor_id_bola, num_casillas);
            } else {
                izquierda_7_1(puzzle5, valor_id_bola, num_casillas);
            }
        }
    }

    /**
     * Push mode upward: the ball steps into an empty cell above, or shoves the piece above one
     * more row up when the cell beyond it is empty; otherwise nothing changes. With num_casillas 8
     * and the ball at 20, the piece at 12 goes to 4 and the ball goes to 12.
     */
    private void arriba_7(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        int aux;
        String valor_ficha;

        // The top row (index below num_casillas) has no cell above, so the move is refused before
        // any array read.
        if (valor_id_bola < num_casillas) {
            return;
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola - num_casillas].getTag();
        // A plain step into empty space sets valor_id_bola but does not call comprobar_final, so
        // movido_2 is left as it was.
        if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola - num_casillas, "2");
            puzzle5.valor_id_bola = valor_id_bola - num_casillas;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        } else if (valor_id_bola - num_casillas < num_casillas) {
            return;
        } else {
            if (((String) puzzle5.mThumbIds[valor_id_bola - num_casillas * 2].getTag()).equals("-1")) {
                aux = valor_id_bola - num_casillas * 2;
                // Order matters: the piece is written to its target first, then the ball over the
                // piece's old cell, then the ball's old cell is cleared, so the piece tag read
                // earlier ends up in the right place.
                puzzle5.cambiar_ficha(aux, valor_ficha);
                puzzle5.cambiar_ficha(valor_id_bola - num_casillas, "2");
                puzzle5.cambiar_ficha(valor_id_bola, "-1");
                puzzle5.valor_id_bola = valor_id_bola - num_casillas;
                comprobar_final(puzzle5, num_casillas);
            }
        }
    }

    /**
     * Mirror of arriba_7, moving downward. The bound num_casillas*num_casillas-(num_casillas+1) is
     * the last index before the bottom row: for 8 it is 55, so indices 56 to 63 are refused.
     */
    private void abajo_7(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        int aux;
        String valor_ficha;

        if (valor_id_bola > num_casillas * num_casillas - (num_casillas + 1)) {
            return;
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola + num_casillas].getTag();
        if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola + num_casillas, "2");
            puzzle5.valor_id_bola = valor_id_bola + num_casillas;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        } else if (valor_id_bola + num_casillas > num_casillas * num_casillas - (num_casillas + 1)) {
            return;
        } else {
            if (((String) puzzle5.mThumbIds[valor_id_bola + num_casillas * 2].getTag()).equals("-1")) {
                aux = valor_id_bola + num_casillas * 2;
                puzzle5.cambiar_ficha(aux, valor_ficha);
                puzzle5.cambiar_ficha(valor_id_bola + num_casillas, "2");
                puzzle5.cambiar_ficha(valor_id_bola, "-1");
                puzzle5.valor_id_bola = valor_id_bola + num_casillas;
                comprobar_final(puzzle5, num_casillas);
            }
        }
    }

    /**
     * Rightward push. The loop tests each row-end index num_casillas*i-1 (7, 15, ..., 63 for 8),
     * so the ball never wraps into the next row.
     */
    private void derecha_7(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        int aux;
        String valor_ficha;

        for (int i = 1; i < num_casillas + 1; i++) {
            if (valor_id_bola == num_casillas * i - 1) {
                return;
            }
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola + 1].getTag();
        if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola + 1, "2");
            puzzle5.valor_id_bola = valor_id_bola + 1;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        } else {
            // The same row-end test is applied to the piece: if it sits in the last column, the
            // cell at +2 lies in the next row and the push is refused.
            for (int i = 1; i < num_casillas + 1; i++) {
                if (valor_id_bola + 1 == num_casillas * i - 1) {
                    return;
                }
            }
            aux = valor_id_bola + 2;
            if (((String) puzzle5.mThumbIds[aux].getTag()).equals("-1")) {
                puzzle5.cambiar_ficha(valor_id_bola + 2, valor_ficha);
                puzzle5.cambiar_ficha(valor_id_bola + 1, "2");
                puzzle5.cambiar_ficha(valor_id_bola, "-1");
                puzzle5.valor_id_bola = valor_id_bola + 1;
                comprobar_final(puzzle5, num_casillas);
            }
        }
    }

    /**
     * Leftward push. The loop rejects row-start indices num_casillas*i (0, 8, ..., 56 for 8), so
     * index -1 never reads the previous row's last cell.
     */
    private void izquierda_7(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        int aux;
        String valor_ficha;

        for (int i = 0; i < num_casillas; i++) {
            if (valor_id_bola == num_casillas * i) {
                return;
            }
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola - 1].getTag();
        if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola - 1, "2");
            puzzle5.valor_id_bola = valor_id_bola - 1;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        } else {
            // A piece in the first column has nowhere to go, because the cell at -2 would belong
            // to the row above.
            for (int i = 0; i < num_casillas; i++) {
                if (valor_id_bola - 1 == num_casillas * i) {
                    return;
                }
            }
            aux = valor_id_bola - 2;
            if (((String) puzzle5.mThumbIds[aux].getTag()).equals("-1")) {
                puzzle5.cambiar_ficha(valor_id_bola - 2, valor_ficha);
                puzzle5.cambiar_ficha(valor_id_bola - 1, "2");
                puzzle5.cambiar_ficha(valor_id_bola, "-1");
                puzzle5.valor_id_bola = valor_id_bola - 1;
                comprobar_final(puzzle5, num_casillas);
            }
        }
    }

    /**
     * Pull mode upward: the ball moves into an empty cell above. If the cell below it holds a
     * piece "1", "3" or "5", that piece follows into the ball's old cell and the cell below is
     * cleared.
     */
    private void arriba_7_1(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        String valor_ficha, valor_ficha_nuevo;
        boolean aux;
        if (valor_id_bola < num_casillas) {
            return;
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola - num_casillas].getTag();
        // aux is true unless the ball is in the bottom row. There, with no cell below, the else
        // branch makes a plain step without reading index +num_casillas.
        aux = !(valor_id_bola >= num_casillas * (num_casillas - 1));
        if (aux == true) {
            if (valor_ficha.equals("-1")) {
                puzzle5.cambiar_ficha(valor_id_bola - num_casillas, "2");
                valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola + num_casillas].getTag();
                // Only these three tags count as draggable pieces; any other tag below takes the
                // default path, where the ball moves alone.
                switch (valor_ficha) {
                    case "1":
                        puzzle5.cambiar_ficha(valor_id_bola, "1");
                        valor_ficha_nuevo = "1";
                        break;
                    case "3":
                        puzzle5.cambiar_ficha(valor_id_bola, "3");
                        valor_ficha_nuevo = "3";
                        break;
                    case "5":
                        puzzle5.cambiar_ficha(valor_id_bola, "5");
                        valor_ficha_nuevo = "5";
                        break;
                    default:
                        puzzle5.cambiar_ficha(valor_id_bola - num_casillas, "2");
                        puzzle5.valor_id_bola = valor_id_bola - num_casillas;
                        puzzle5.cambiar_ficha(valor_id_bola, "-1");
                        valor_ficha_nuevo = "-1";
                }
                // Runs for every case, including default; where a piece was dragged, this clears
                // the cell the piece has just left.
                puzzle5.cambiar_ficha(valor_id_bola + num_casillas, "-1");
                puzzle5.valor_id_bola = valor_id_bola - num_casillas;
                // The goal check runs only when a piece moved, as in push mode, where a plain ball
                // step never reaches comprobar_final.
                if (!valor_ficha_nuevo.equals("-1")) {
                    comprobar_final(puzzle5, num_casillas);
                }
            }
        } else if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola - num_casillas, "2");
            puzzle5.valor_id_bola = valor_id_bola - num_casillas;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        }
    }

    /**
     * Downward pull, the mirror of arriba_7_1. It is blocked in the bottom row and drags a piece
     * from the cell above into the ball's old cell. It falls back to a plain step when the ball is
     * in the top row, where index -num_casillas would be negative.
     */
    private void abajo_7_1(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        String valor_ficha, string_aux, valor_ficha_nuevo;
        boolean aux;

        if (valor_id_bola >= num_casillas * (num_casillas - 1)) {
            return;
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola + num_casillas].getTag();
        aux = !(valor_id_bola - num_casillas < 0);
        if (aux == true) {
            if (valor_ficha.equals("-1")) {
                puzzle5.cambiar_ficha(valor_id_bola + num_casillas, "2");
                string_aux = (String) puzzle5.mThumbIds[valor_id_bola - num_casillas].getTag();
                switch (string_aux) {
                    case "1":
                        puzzle5.cambiar_ficha(valor_id_bola, "1");
                        valor_ficha_nuevo = "1";
                        break;
                    case "3":
                        puzzle5.cambiar_ficha(valor_id_bola, "3");
                        valor_ficha_nuevo = "3";
                        break;
                    case "5":
                        puzzle5.cambiar_ficha(valor_id_bola, "5");
                        valor_ficha_nuevo = "5";
                        break;
                    default:
                        puzzle5.cambiar_ficha(valor_id_bola + num_casillas, "2");
                        puzzle5.valor_id_bola = valor_id_bola + num_casillas;
                        puzzle5.cambiar_ficha(valor_id_bola, "-1");
                        valor_ficha_nuevo = "-1";
                }
                puzzle5.cambiar_ficha(valor_id_bola - num_casillas, "-1");
                puzzle5.valor_id_bola = valor_id_bola + num_casillas;
                if (!valor_ficha_nuevo.equals("-1")) {
                    comprobar_final(puzzle5, num_casillas);
                }
            }
        } else if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola + num_casillas, "2");
            puzzle5.valor_id_bola = valor_id_bola + num_casillas;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        }
    }

    /**
     * Rightward pull. The guard finds the last column: with 8 per row and the ball at 15, 15/8 is
     * 1, so 16 equals 8*2 and the move is refused.
     */
    private void derecha_7_1(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        String valor_ficha, string_aux, valor_ficha_nuevo;
        boolean aux;

        if ((valor_id_bola + 1) == num_casillas * (valor_id_bola / num_casillas + 1)) {
            return;
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola + 1].getTag();
        // aux is true when the ball is in the first column, since
        // num_casillas*(row+1)-num_casillas is the row's first index (16 for the ball at 16 with 8
        // per row). No cell to the left exists there, so only a plain step is made.
        aux = (((valor_id_bola == (num_casillas * (valor_id_bola / num_casillas + 1) - num_casillas))) == true);
        if (aux != true) {
            if (valor_ficha.equals("-1")) {
                // Unlike the vertical pulls, the target cell is marked "2" after the switch rather
                // than before it, once the dragged piece has taken the ball's old cell.
                string_aux = (String) puzzle5.mThumbIds[valor_id_bola - 1].getTag();
                switch (string_aux) {
                    case "1":
                        puzzle5.cambiar_ficha(valor_id_bola, "1");
                        valor_ficha_nuevo = "1";
                        break;
                    case "3":
                        puzzle5.cambiar_ficha(valor_id_bola, "3");
                        valor_ficha_nuevo = "3";
                        break;
                    case "5":
                        puzzle5.cambiar_ficha(valor_id_bola, "5");
                        valor_ficha_nuevo = "5";
                        break;
                    default:
                        puzzle5.cambiar_ficha(valor_id_bola + 1, "2");
                        puzzle5.valor_id_bola = valor_id_bola + 1;
                        puzzle5.cambiar_ficha(valor_id_bola, "-1");
                        valor_ficha_nuevo = "-1";
                }
                puzzle5.cambiar_ficha(valor_id_bola + 1, "2");
                // Clears the cell the dragged piece came from.
                puzzle5.cambiar_ficha(valor_id_bola - 1, "-1");
                puzzle5.valor_id_bola = valor_id_bola + 1;
                if (!valor_ficha_nuevo.equals("-1")) {
                    comprobar_final(puzzle5, num_casillas);
                }
            }
        } else if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola + 1, "2");
            puzzle5.valor_id_bola = valor_id_bola + 1;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        }
    }

    /**
     * Leftward pull. The guard rejects first-column indices (row*num_casillas). aux is false in
     * the last column, where index +1 would lie in the next row, so there only a plain step is
     * made; otherwise the piece to the right follows the ball.
     */
    private void izquierda_7_1(Puzzle5 puzzle5, int valor_id_bola, int num_casillas) {
        String valor_ficha, string_aux, valor_ficha_nuevo;
        boolean aux;

        if (valor_id_bola == num_casillas * (valor_id_bola / num_casillas + 1) - num_casillas) {
            return;
        }
        valor_ficha = (String) puzzle5.mThumbIds[valor_id_bola - 1].getTag();
        aux = !((valor_id_bola == num_casillas * (valor_id_bola / num_casillas + 1) - 1));
        if (aux == true) {
            if (valor_ficha.equals("-1")) {
                string_aux = (String) puzzle5.mThumbIds[valor_id_bola + 1].getTag();
                switch (string_aux) {
                    case "1":
                        puzzle5.cambiar_ficha(valor_id_bola, "1");
                        valor_ficha_nuevo = "1";
                        break;
                    case "3":
                        puzzle5.cambiar_ficha(valor_id_bola, "3");
                        valor_ficha_nuevo = "3";
                        break;
                    case "5":
                        puzzle5.cambiar_ficha(valor_id_bola, "5");
                        valor_ficha_nuevo = "5";
                        break;
                    default:
                        puzzle5.cambiar_ficha(valor_id_bola - 1, "2");
                        puzzle5.valor_id_bola = valor_id_bola - 1;
                        puzzle5.cambiar_ficha(valor_id_bola, "-1");
                        valor_ficha_nuevo = "-1";
                }
                puzzle5.cambiar_ficha(valor_id_bola - 1, "2");
                puzzle5.cambiar_ficha(valor_id_bola + 1, "-1");
                puzzle5.valor_id_bola = valor_id_bola - 1;
                if (!valor_ficha_nuevo.equals("-1")) {
                    comprobar_final(puzzle5, num_casillas);
                }
            }
        } else if (valor_ficha.equals("-1")) {
            puzzle5.cambiar_ficha(valor_id_bola - 1, "2");
            puzzle5.valor_id_bola = valor_id_bola - 1;
            puzzle5.cambiar_ficha(valor_id_bola, "-1");
        }
    }

    /**
     * Returns the starting tag for a board position. Level 0 reads a 36-entry table and any other
     * level reads a 64-entry table. The table is rebuilt on every call, and posicion must lie
     * inside it or the access throws ArrayIndexOutOfBoundsException.
     */
    String get_valor_ficha_7(int posicion, int nivel_5) {
        String valores_ficha[];

        if (nivel_5 == 0) {
            valores_ficha = new String[]{"1", "1", "1", "1",
                    "-1", "-1", "-1", "3",
                    "1", "-1", "-1", "-1",
                    "-1", "2", "-1", "-1",
                    "1", "3", "1", "3",
                    "1", "1", "1", "1",
                    "1", "3", "3", "1",
                    "1", "1", "1", "1",
                    "1", "3", "1", "1"};
        } else{
            valores_ficha = new String[]{"3", "1", "5", "5",
                    "1", "3", "1", "5",
                    "5", "1", "1", "3",
                    "-1", "-1", "-1", "-1",
                    "-1", "2", "-1", "-1",
                    "-1", "-1", "-1", "-1",
                    "5", "1", "1", "3",
                    "-1", "-1", "-1", "-1",
                    "5", "3", "3", "5",
                    "1", "1", "3", "3",
                    "5", "5", "5", "1",
                    "1", "3", "3", "3",
                     "3", "3", "1", "3",
                    "1", "1", "5", "5",
                    "5", "3", "1", "1",
                    "5", "5", "3", "5"};
        }
        return valores_ficha[posicion];
    }

    /**
     * Records through movido_2 that a piece has moved and, if the goal layout is met, calls
     * puzzle5.finalizar; any mismatch returns early. Tags are compared as "x".equals(tag), so a
     * view with a null tag fails the test instead of throwing.
     */
    private void comprobar_final(Puzzle5 puzzle5, int num_casillas) {
        puzzle5.movido_2 = true;
        // Level 1 uses a fixed width of 8 instead of num_casillas. For example, row 4, column 0 is
        // index 32.
        if (puzzle5.nivel_5 == 1) {
            // The top-left 4x4 block must be all "3".
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (!"3".equals(puzzle5.mThumbIds[i * 8 + j].getTag())) {
                        return;
                    }
                }
            }
            // The top-right 4x4 block (columns 4 to 7) must be all "5".
            for (int k = 0; k < 4; k++) {
                for (int q = 4; q < 8; q++) {
                    if (!"5".equals(puzzle5.mThumbIds[k * 8 + q].getTag())) {
                        return;
                    }
                }
            }
            // The bottom-left block may hold only empty cells or the ball; the bottom-right block
            // is not examined.
            for (int i = 4; i < 8; i++) {
                for (int j = 0; j < 4; j++) {
                    if (!"-1".equals(puzzle5.mThumbIds[i * 8 + j].getTag())) {
                        if (!"2".equals(puzzle5.mThumbIds[i * 8 + j].getTag())) {
                            return;
                        }
                    }
                }
            }
            puzzle5.finalizar();
        } else {
            // On any other level, the goal is only that the first num_casillas cells, the top row,
            // all hold "3".
            for (int i = 0; i < num_casillas; i++) {
                if (!"3".equals(puzzle5.mThumbIds[i].getTag())) {
                    return;
                }
            }
            puzzle5.finalizar();
        }
    }
}
