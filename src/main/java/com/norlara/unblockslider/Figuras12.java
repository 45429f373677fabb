/*
 * Supplies the starting piece list for each level of a sliding puzzle and works out which board
 * cells a piece covers. figuras(nivel) runs cargar1, which stores the level's table in aux_coloca,
 * and then returns that same array. Each table row begins with a piece number from 1 to 9, and
 * rellena_rect has a case for each of those numbers. rellena_rect turns a piece number, an
 * orientation tag and an anchor cell into four indices on a row-major board that is numSquares
 * cells wide. The two methods share no state.
 */
package com.norlara.unblockslider;

class Figuras12 {


    /**
     * Holds the table from the last call to cargar1. It stays null until a level from 0 to 29 has
     * been loaded, and an unknown level leaves the previous table in place.
     */
    private int [][] aux_coloca;


    /**
     * Returns the field itself rather than a copy, so a caller that edits the rows changes the
     * table held here until the next call replaces it. On a new instance an unknown level returns
     * null; on a reused one it returns the last level loaded.
     */
    int[][] figuras(int nivel){
        cargar1 (nivel);
        return aux_coloca;
    }


    /**
     * Builds a new array for every known level, so tables returned by earlier calls are never
     * changed by later ones.
     */
    private void cargar1(int nivel){


        // Rows in every table are sorted by piece number. The second and third values always
        // follow from the first: pieces 1 to 5 carry 2,3, piece 6 carries 4,1, piece 7 carries
        // 2,2, piece 8 carries 2,1 and piece 9 carries 1,1.
        switch (nivel) {

            // Levels 0 to 2 have four rows each, the fewest of any level.
            case 0:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3}
                };
                break;

            // A row can repeat, as {3, 2, 3} does twice in level 0, so one level may hold several
            // pieces of the same number.
            case 1:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {4, 2, 3},
                        {6, 4, 1}

                };
                break;


            case 2:
                aux_coloca = new int[][]{
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                };
                break;

            case 3:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {5, 2, 3},
                        {7, 2, 2},
                        {8, 2, 1},
                        {8, 2, 1},
                };
                break;

            case 4:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {5, 2, 3},
                        {8, 2, 1},
                        {8, 2, 1},
                        {8, 2, 1},
                        {8, 2, 1},
                };
                break;


            // From level 7 on, most tables end with one or two rows for piece 9, which
            // rellena_rect maps to a single cell.
            case 5:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {6, 4, 1},
                        {7, 2, 2},

                };
                break;

            case 6:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {8, 2, 1},
                        {8, 2, 1},
                };
                break;

            case 7:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {9, 1, 1},
                };
                break;

            case 8:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {7, 2, 2},
                        {7, 2, 2},
                        {9, 1, 1},
                };
                break;

            case 9:
                aux_coloca = new int[][]{
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {9, 1, 1},
                };
                break;

            case 10:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {6, 4, 1},
                        {9, 1, 1},
                };
                break;

            case 11:
                aux_coloca = new int[][]{
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {6, 4, 1},
                        {6, 4, 1},
                        {9, 1, 1},
                };
                break;

            case 12:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {9, 1, 1},
                };
                break;

            case 13:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {8, 2, 1},
                        {8, 2, 1},
                        {9, 1, 1},
                };
                break;

            case 14:
                aux_coloca = new int[][]{
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {9, 1, 1},
                };
                break;

            case 15:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {6, 4, 1},
                        {7, 2, 2},
                        {9, 1, 1},
                };
                break;

            case 16:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {6, 4, 1},
                        {7, 2, 2},
                };
                break;

            case 17:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {7, 2, 2},
                };
                break;


            case 18:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {1, 2, 3},
                        {1, 2, 3},
                        {1, 2, 3},
                        {1, 2, 3},
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {6, 4, 1},
                };
                break;

            case 19:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {1, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                };
                break;


            case 20:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {6, 4, 1},
                        {6, 4, 1},

                };
                break;


            case 21:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {5, 2, 3},
                        {7, 2, 2},
                };
                break;

            case 22:
                aux_coloca = new int[][]{
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {7, 2, 2},
                };
                break;


            case 23:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {7, 2, 2},
                };
                break;


            // Levels 24 to 29 are the largest, with 16 to 19 rows; level 28 has the most, at 19.
            case 24:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                };
                break;


            case 25:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {6, 4, 1},
                        {8, 2, 1},
                        {9, 1, 1},
                        {9, 1, 1},
                };
                break;


            case 26:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {6, 4, 1},
                        {7, 2, 2},
                        {7, 2, 2},
                        {7, 2, 2},

                };
                break;


            case 27:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {8, 2, 1},
                        {8, 2, 1},

                };
                break;

            case 28:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {1, 2, 3},
                        {1, 2, 3},
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {6, 4, 1},
                        {6, 4, 1},
                        {6, 4, 1},
                        {6, 4, 1},
                        {8, 2, 1},
                        {8, 2, 1},
                        {8, 2, 1},
                        {9, 1, 1},
                        {9, 1, 1},

                };
                break;


            case 29:
                aux_coloca = new int[][]{
                        {1, 2, 3},
                        {1, 2, 3},
                        {1, 2, 3},
                        {2, 2, 3},
                        {2, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {3, 2, 3},
                        {4, 2, 3},
                        {5, 2, 3},
                        {5, 2, 3},
                        {6, 4, 1},
                        {6, 4, 1},
                        {7, 2, 2},
                        {8, 2, 1},
                        {8, 2, 1},
                };
                break;


            // Any level outside 0 to 29 assigns nothing, so figuras returns whatever aux_coloca
            // already held.
            default:
                break;
        }
    }







    // Returns the four board cells covered by piece type num at pos_f_selected
    // in orientation tag, or null for an unknown piece or orientation.
    int[] rellena_rect(int pos_f_selected, int num, int numSquares, int tag){


        // pos_f_selected is the top-left cell of the piece's bounding box. Adding 1 moves one
        // column right and adding numSquares moves one row down. Some shapes leave that corner
        // empty, so the first index returned is not always pos_f_selected.
        switch (num) {
            // Piece 1 is an L tetromino with four rotations inside a 3x3 box. For example, with
            // numSquares 5 and pos_f_selected 7, tag 1 gives {7, 8, 13, 18}: two cells on the top
            // row, then one cell down the right column on each of the next two rows.
            case 1:
                if (tag==1) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+numSquares+1, pos_f_selected+numSquares*2+1};
                } else if (tag==2) {

                    // This rotation starts at the box's right column: with numSquares 5 and anchor
                    // 0 it gives {2, 5, 6, 7}, which is the top-right cell followed by the whole
                    // second row.
                    return new int[]{pos_f_selected+2, pos_f_selected+numSquares, pos_f_selected+numSquares+1, pos_f_selected+numSquares+2};
                } else if (tag==3) {
                    return new int[]{pos_f_selected, pos_f_selected+numSquares, pos_f_selected+numSquares*2, pos_f_selected+numSquares*2+1};
                } else if (tag==4) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+2, pos_f_selected+numSquares};

                }
                // Reached when piece 1 gets a tag other than 1 to 4; the method then ends at the
                // final return null.
                break;
            // Piece 2 is the mirror image of piece 1, a J tetromino, with four rotations. Tag 3
            // gives {p+1, p+n+1, p+2n, p+2n+1}, so it leaves the top-left corner empty.
            case 2:
                if (tag==1) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+numSquares, pos_f_selected+numSquares*2};
                } else if (tag==2) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+2, pos_f_selected+numSquares+2};
                } else if (tag==3) {
                    return new int[]{pos_f_selected+1, pos_f_selected+numSquares+1, pos_f_selected+numSquares*2, pos_f_selected+numSquares*2+1};
                } else if (tag==4) {
                    return new int[]{pos_f_selected, pos_f_selected+numSquares, pos_f_selected+numSquares+1, pos_f_selected+numSquares+2};
                }
                break;
            // Piece 3 is a T tetromino. Tag 4 gives the flat row p, p+1, p+2 with the stem below
            // the middle cell at p+numSquares+1.
            case 3:
                if (tag==1) {
                    return new int[]{pos_f_selected+1, pos_f_selected+numSquares, pos_f_selected+numSquares+1, pos_f_selected+numSquares*2+1};
                } else if (tag==2) {
                    return new int[]{pos_f_selected+1, pos_f_selected+numSquares, pos_f_selected+numSquares+1, pos_f_selected+numSquares+2};
                } else if (tag==3) {
                    return new int[]{pos_f_selected, pos_f_selected+numSquares, pos_f_selected+numSquares+1, pos_f_selected+numSquares*2};
                } else if (tag==4) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+2, pos_f_selected+numSquares+1};
                }
                break;
            // Pieces 4 and 5 are the two skew tetrominoes, each with only tags 1 and 2 (one
            // vertical, one horizontal), so tags 3 and 4 fall through to null.
            case 4:
                if (tag==1) {
                    return new int[]{pos_f_selected+1, pos_f_selected+numSquares, pos_f_selected+numSquares+1, pos_f_selected+numSquares*2};
                } else if (tag==2) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+numSquares+1, pos_f_selected+numSquares+2};
                }
                break;
            case 5:
                if (tag==1) {
                    return new int[]{pos_f_selected, pos_f_selected+numSquares, pos_f_selected+numSquares+1, pos_f_selected+numSquares*2+1};
                } else if (tag==2) {
                    return new int[]{pos_f_selected+1, pos_f_selected+2, pos_f_selected+numSquares, pos_f_selected+numSquares+1};
                }
                break;

            // Piece 6 is a straight line of four cells. Tag 1 lays it along one row and tag 2 down
            // one column; with numSquares 6 and anchor 8, tag 2 gives {8, 14, 20, 26}.
            case 6:
                if (tag==1) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+2, pos_f_selected+3};
                } else if (tag==2) {
                    return new int[]{pos_f_selected, pos_f_selected+numSquares, pos_f_selected+numSquares*2, pos_f_selected+numSquares*3};
                }
                break;
            // Both tags give the same 2x2 block, so the orientation of piece 7 does not change
            // what it covers.
            case 7:
                if (tag==1) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+numSquares, pos_f_selected+numSquares+1};
                } else if (tag==2) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected+numSquares, pos_f_selected+numSquares+1};
                }
                break;
            // Piece 8 covers two cells but still fills four slots by listing each cell twice; for
            // example, tag 1 at 4 gives {4, 5, 4, 5}. Code that reads the result sees four entries
            // but only two distinct cells.
            case 8:
                if (tag==1) {
                    return new int[]{pos_f_selected, pos_f_selected+1, pos_f_selected, pos_f_selected+1};
                } else if (tag==2) {
                    return new int[]{pos_f_selected, pos_f_selected+numSquares, pos_f_selected, pos_f_selected+numSquares};
                }
                break;
            // Piece 9 is a single cell repeated four times, so every slot holds pos_f_selected for
            // either tag.
            case 9:
                if (tag==1) {
                    return new int[]{pos_f_selected, pos_f_selected, pos_f_selected, pos_f_selected};
                } else if (tag==2) {
                    return new int[]{pos_f_selected, pos_f_selected, pos_f_selected, pos_f_selected};
                }
                break;
            default:
                break;
        }


        // Reached for a piece number outside 1 to 9 or for a tag that the piece does not handle,
        // so callers must test the result for null before indexing it.
        return null;
    }


}
