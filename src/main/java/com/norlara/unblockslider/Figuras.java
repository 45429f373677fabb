/*
 * Holds fixed level tables for a sliding-block puzzle and hands them out by level number. The
 * figuras method is the only one with state: cargar1 to cargar4 each cover one band of levels and
 * store the chosen layout in aux_coloca, which figuras then returns. The other methods keep no
 * state and build a fresh array on every call. figuras_3 and figuras_puzzle_4 return whole tables,
 * or null for an unknown level. figuras_2 and figuras_2_touch instead return a single element of a
 * flat table, picked by index.
 */
package com.norlara.unblockslider;

/**
 * The only mutable state is aux_coloca, which only figuras and its cargar helpers change, so
 * figuras calls that overlap on one instance can see each other's layout.
 */
class Figuras {

    /**
     * Current layout: an array of rows with three ints each. It starts as the same table that
     * level 39 loads, so figuras returns that layout for a negative level when no earlier call has
     * replaced it.
     */
    private int aux_coloca[][] = {{0,2,1},{0,0,3},{1,0,3},{2,0,4},{5,0,5},{2,1,5},{0,3,2},{4,2,3},{0,4,3},{1,4,4},{1,5,2},{4,5,2}};

    //Metodo de coloca las figuras segun el nivel
    int[][] figuras(int nivel){
        // The four range tests cover every non-negative level without overlap: 0–11, 12–24, 25–36
        // and 37 upward. A negative level matches none of them, so no loader runs.
        if(nivel>=0 && nivel<12){
            cargar1(nivel);
        }else if(nivel > 11 && nivel <25){
            cargar2(nivel);
        }else if(nivel > 24 && nivel <37){
            cargar3(nivel);
        }else if(nivel >36){
            // Levels above 49 also take this branch, but cargar4 has no case for them, so
            // aux_coloca keeps whatever the last valid call stored.
            cargar4(nivel);
        }
        // Returns the field itself, not a copy. Later calls assign a new array instead of editing
        // the old one, so a layout already returned stays unchanged. A caller that writes into the
        // returned array does change what an out-of-range call will return later.
        return aux_coloca;
    }


    /**
     * Each case replaces aux_coloca with a newly built table; levels outside 0–11 leave it
     * untouched.
     */
    private void cargar1(int nivel){
        switch (nivel){
            case 0:
                // Row counts differ between levels, for example 10 rows here and 9 in case 5, so
                // callers must use the array's length and not assume a fixed size.
                aux_coloca = new int[][]{{0,2,1},{1,0,3},{3,1,2},{5,0,3},{0,4,2},{0,5,2},{2,3,5},{4,3,3},{5,2,5},{3,5,4}};
                break;
            case 1:
                aux_coloca = new int[][]{{0,2,1},{1,0,3},{2,0,5},{3,1,2},{5,0,3},{4,2,3},{5,2,5},{3,4,2},{1,5,2},{3,5,4}};
                break;
            case 2:
                aux_coloca = new int[][]{{1,2,1},{0,1,3},{3,0,5},{4,1,2},{2,3,2},{4,2,5},{5,2,5},{0,4,3},{2,4,3},{4,5,2}};
                break;
            case 3:
                aux_coloca = new int[][]{{0,2,1},{0,0,3},{2,0,5},{3,0,4},{3,1,4},{0,3,3},{1,3,2},{3,3,2},{1,4,4},{0,5,2},{5,4,3}};
                break;
            case 4:
                aux_coloca = new int[][]{{0,2,1},{0,0,3},{2,1,4},{5,1,3},{0,3,2},{2,2,3},{3,2,3},{4,3,2},{3,4,4},{2,5,2},{4,5,2}};
                break;
            case 5:
                aux_coloca = new int[][]{{2,2,1},{2,0,3},{4,1,2},{1,2,3},{2,3,3},{3,3,5},{4,2,5},{4,5,2},{0,4,2}};
                break;
            case 6:
                aux_coloca = new int[][]{{3,2,1},{0,0,4},{0,1,2},{2,1,3},{5,0,5},{1,2,3},{0,4,3},{1,4,3},{2,4,2},{4,4,2},{3,5,4}};
                break;
            case 7:
                aux_coloca = new int[][]{{0,2,1},{0,1,2},{0,0,4},{3,3,4},{2,4,4},{2,5,4},{1,3,5},{2,1,5},{3,0,3},{4,0,3},{5,4,3}};
                break;
            case 8:
                aux_coloca = new int[][]{{0,2,1},{0,0,3},{1,0,4},{2,1,5},{3,1,2},{3,2,3},{0,3,5},{1,5,2},{3,4,3},{4,4,2}};
                break;
            case 9:
                aux_coloca = new int[][]{{1,2,1},{3,0,2},{5,0,3},{3,1,5},{4,1,5},{0,3,5},{1,3,2},{2,4,3},{3,4,2},{3,5,2},{5,4,3}};
                break;
            case 10:
                aux_coloca = new int[][]{{0,2,1},{0,0,2},{0,1,2},{3,1,2},{5,0,3},{0,3,5},{1,3,4},{4,2,5},{2,4,3},{4,5,2}};
                break;
            case 11:
                aux_coloca = new int[][]{{1,2,1},{2,0,2},{4,0,2},{0,1,4},{3,1,5},{0,2,5},{2,4,3},{1,4,3},{3,4,2},{3,5,2},{5,4,3}};
                break;
        }
    }

    /**
     * Same pattern for levels 12–24, reached only through the second branch of figuras.
     */
    private void cargar2(int nivel){
        switch (nivel){
            case 12:
                aux_coloca = new int[][]{{1,2,1},{0,1,2},{2,0,3},{3,0,4},{0,2,3},{1,3,2},{3,1,5},{4,2,3},{0,5,2},{2,4,3},{3,4,2}};
                break;
            case 13:
                aux_coloca = new int[][] {{0,2,1},{2,1,3},{3,0,3},{4,0,2},{4,1,2},{0,3,2},{3,2,3},{4,2,3},{5,2,3},{0,4,3},{1,4,4},{2,5,2},{4,4,3},{5,4,3}};
                break;
            case 14:
                aux_coloca = new int[] [] {{3,2,1},{0,0,2},{2,0,5},{4,0,3},{5,0,5},{0,3,3},{1,4,2},{3,3,5},{4,3,2}};
                break;
            case 15:
                aux_coloca = new int[] [] {{0,2,1},{0,0,3},{1,0,4},{4,0,3},{5,0,3},{2,1,3},{3,1,3},{1,3,2},{3,3,3},{4,2,3},{4,4,2}};
                break;
            case 16:
                aux_coloca = new int[] [] {{3,2,1},{0,0,2},{2,0,5},{5,0,5},{0,3,3},{1,4,2},{3,3,5},{4,3,2}};
                break;
            case 17:
                aux_coloca = new int [][]{{2,2,1},{1,0,2},{3,0,3},{4,0,2},{0,1,4},{0,2,3},{1,2,5},{2,3,2},{4,1,5},{0,4,3},{1,5,2},{3,5,2},{5,3,5}};
                break;
            case 18:
                aux_coloca = new int [][]{{0,2,1},{2,1,3},{3,0,3},{3,2,3},{4,0,2},{4,1,3},{5,1,3},{0,3,2},{0,4,3},{1,4,4},{5,3,3}};
                break;
            case 19:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{2,0,4},{3,1,3},{3,3,3},{4,1,5},{0,3,4},{2,4,3},{4,4,2}};
                break;
            case 20:
                aux_coloca = new int [][]{{3,2,1},{0,0,4},{1,1,3},{5,0,5},{0,3,2},{2,2,3},{2,4,3},{3,3,3},{4,3,2},{4,4,2},{3,5,4}};
                break;
            case 21:
                aux_coloca = new int [][]{{1,2,1},{0,0,2},{2,0,3},{3,0,2},{0,1,5},{1,3,4},{4,1,5},{5,2,3},{0,5,2},{3,4,3},{4,5,2}};
                break;
            case 22:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{1,0,4},{4,0,3},{2,1,2},{0,3,2},{2,2,3},{3,2,3},{4,2,3},{3,4,3},{4,4,2}};
                break;
            case 23:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{1,0,2},{3,0,5},{4,0,3},{5,0,3},{2,2,3},{3,3,4},{0,4,4},{0,5,2},{2,5,2},{4,4,3},{5,4,3}};
                break;
            case 24:
                aux_coloca = new int [][]{{0,2,1},{1,0,4},{2,1,3},{3,1,3},{4,0,5},{5,0,3},{0,3,3},{1,3,4},{5,2,3},{3,4,3},{4,4,2}};
                break;
        }
    }

    /**
     * Same pattern for levels 25–36.
     */
    private void cargar3(int nivel){
        switch (nivel){
            case 25:
                aux_coloca = new int [][]{{0,2,1},{1,0,2},{3,0,3},{4,0,5},{5,0,5},{2,1,3},{3,2,3},{4,3,2},{3,4,4},{2,5,2},{4,5,2}};
                break;
            case 26:
                aux_coloca = new int [][]{{0,2,1},{1,0,3},{2,0,2},{4,0,3},{5,0,5},{2,1,2},{3,2,3},{0,4,3},{1,5,4},{3,4,4},{4,5,2}};
                break;
            case 27:
                aux_coloca = new int [][]{{1,2,1},{1,0,2},{3,1,5},{4,1,5},{5,1,5},{0,3,3},{1,3,3},{2,3,3},{4,4,2}};
                break;
            case 28:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{1,0,4},{1,1,4},{4,0,5},{5,0,5},{0,3,2},{2,3,2},{1,4,3},{3,4,3},{4,5,2}};
                break;
            case 29:
                aux_coloca = new int [][]{{0,2,1},{0,1,2},{2,0,5},{3,0,2},{4,1,3},{0,3,2},{2,3,4},{5,2,5},{0,4,2},{2,4,2},{0,5,2},{2,5,2}};
                break;
            case 30:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{3,0,4},{1,1,4},{4,1,2},{3,2,5},{4,2,3},{5,2,3},{0,3,2},{1,4,3},{2,5,2}};
                break;
            case 31:
                // At six rows, level 31 has the smallest table of all the levels.
                aux_coloca = new int [][]{{1,2,1},{3,2,5},{1,3,2},{1,4,3},{2,5,2},{4,3,5}};
                break;
            case 32:
                aux_coloca = new int [][]{{0,2,1},{2,0,3},{4,0,2},{3,1,3},{4,2,5},{0,3,4},{2,4,3},{3,5,2}};
                break;
            case 33:
                aux_coloca = new int [][]{{0,2,1},{1,0,2},{3,0,2},{1,1,2},{0,3,4},{3,4,2},{0,5,2},{4,5,2},{0,0,3},{2,4,3},{4,1,5},{5,1,3},{5,3,3}};
                break;
            case 34:
                aux_coloca = new int [][]{{2,2,1},{2,0,3},{3,0,2},{1,2,3},{2,3,2},{1,4,4},{4,3,3},{4,1,3}};
                break;
            case 35:
                aux_coloca = new int [][]{{2,2,1},{0,0,2},{2,3,2},{3,4,4},{0,5,2},{0,1,3},{0,3,3},{1,1,3},{1,3,3},{2,4,3},{4,1,5},{5,1,3}};
                break;
            case 36:
                aux_coloca = new int [][]{{2,2,1},{3,0,4},{0,1,2},{1,3,2},{3,3,2},{0,4,4},{0,5,4},{0,2,3},{2,0,3},{3,4,3},{4,1,3},{5,2,3}};
                break;
        }
    }

    /**
     * Same pattern for levels 37–49; any higher level falls through without a case.
     */
    private void cargar4(int nivel){
        switch (nivel){
            case 37:
                aux_coloca = new int [][]{{0,0,3},{0,2,1},{2,0,2},{4,0,2},{1,1,2},{4,1,3},{5,1,3},{0,3,3},{1,3,5},{2,4,4},{2,5,4},{4,3,2},{5,4,3},{2,2,3}};
                break;
            case 38:
                aux_coloca = new int [][]{{0,2,1},{1,0,3},{2,0,2},{4,0,2},{2,1,4},{5,1,3},{0,3,3},{2,2,5},{3,2,3},{3,4,2},{5,3,3}};
                break;
            case 39:
                // Holds exactly the same rows as the initial value of aux_coloca.
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{1,0,3},{2,0,4},{5,0,5},{2,1,5},{0,3,2},{4,2,3},{0,4,3},{1,4,4},{1,5,2},{4,5,2}};
                break;
            case 40:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{2,0,2},{5,0,3},{2,1,5},{3,2,5},{3,1,2},{4,3,2},{0,5,2},{2,5,2},{4,4,3}};
                break;
            case 41:
                aux_coloca = new int [][]{{2,2,1},{1,0,4},{1,1,5},{4,1,3},{5,0,5},{0,5,2},{2,4,3},{3,3,3},{4,4,2},{3,5,2}};
                break;
            case 42:
                aux_coloca = new int [][]{{0,2,1},{1,0,3},{2,0,4},{5,0,3},{3,1,5},{4,1,3},{5,2,3},{0,3,3},{2,3,3},{3,4,4},{0,5,2},{2,5,2}};
                break;
            case 43:
                aux_coloca = new int [][]{{3,2,1},{2,0,2},{4,0,2},{0,2,3},{2,1,3},{3,1,2},{5,1,5},{1,3,2},{3,3,2},{1,4,2},{3,4,3},{4,4,2},{4,5,2}};
                break;
            case 44:
                aux_coloca = new int [][]{{0,2,1},{0,0,2},{2,0,2},{4,0,5},{0,3,5},{1,3,3},{2,3,4},{1,5,2},{3,4,3},{4,4,2},{4,5,2}};
                break;
            case 45:
                aux_coloca = new int [][]{{2,2,1},{0,0,3},{1,0,2},{1,1,5},{4,0,5},{0,5,2},{2,4,3},{3,4,2},{3,5,2},{5,3,5}};
                break;
            case 46:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{1,0,2},{1,1,4},{4,0,5},{5,0,3},{2,2,3},{5,2,3},{0,4,2},{2,4,3},{4,5,2}};
                break;
            case 47:
                aux_coloca = new int [][]{{0,2,1},{0,0,3},{1,0,2},{3,0,2},{2,1,3},{3,1,5},{0,3,4},{0,4,4},{0,5,2},{2,5,2}};
                break;
            case 48:
                aux_coloca = new int [][]{{1,2,1},{0,0,4},{0,1,2},{4,0,5},{5,1,3},{0,2,5},{1,3,4},{1,4,2},{3,4,3},{4,4,2},{0,5,4}};
                break;
            case 49:
                aux_coloca = new int [][]{{1,2,1},{0,0,2},{2,0,2},{4,0,5},{0,1,5},{2,3,3},{3,3,5},{4,4,2},{0,5,4}};
                break;
        }
    }

    /**
     * Returns a new table of three-int rows for levels 0–3, and a new array on each call.
     */
    int[][] figuras_3(int nivel){
        if(nivel==0)
            return new int [][]{{1,0,1},{0,0,3},{3,0,3},{0,2,2},{1,2,2},{2,2,2},{3,2,2},{0,3,2},{3,3,2},{0,4,2},{3,4,2},{1,3,2},{2,3,2}};
        if(nivel==1)
            return new int [][]{{1,0,1},{0,0,3},{3,0,3},{0,2,2},{1,2,2},{2,2,2},{3,2,2},{0,3,2},{3,3,2},{0,4,2},{3,4,2},{1,3,4}};
        if(nivel==2)
            return new int [][]{{1,0,1},{0,0,3},{3,0,3},{0,2,4},{2,2,4},{1,3,4},{0,3,2},{3,3,2},{0,4,2},{3,4,2}};
        // Any level other than 0–3, negative ones included, returns null, so callers must check
        // for it before use.
        if(nivel==3)
            return new int [][]{{1,0,1},{0,0,3},{3,0,3},{0,2,3},{3,2,3},{1,2,4},{1,3,2},{2,3,2},{0,4,2},{3,4,2}};
        else
            return null;
    }

    //Devuelve el valor de la posicion indicada en la tabla del nivel
    int figuras_2(int nivel,int valor){
        // Builds the whole flat table on each call and returns only the element at index valor.
        // Level 0 selects the first table, 1 the second and 2 the third, while every other value,
        // negative ones included, selects the fourth. The level 0 table has 81 entries, so
        // figuras_2(0,0) gives 11 and figuras_2(0,21) gives 77. An index at or past the table's
        // length throws ArrayIndexOutOfBoundsException.
        return (nivel == 0 ? new int[]{11,5,0,1,5,1,1,5,2,1,5,3,1,4,3,1,3,3,11,2,3,77,2,0,7,3,0,77,4,0,22,0,2,2,0,1,2,1,1,2,2,1,22,2,2,0,0,0,0,1,0,0,3,1,0,4,1,0,1,2,0,3,2,0,4,2,0,0,4,0,2,4,0,3,4,0,4,4,0,5,4} :
                nivel == 1 ? new int[]{11,2,0,1,3,0,1,4,0,1,5,0,1,5,1,1,5,2,1,5,3,1,4,3,1,3,3,1,3,4,1,3,5,11,4,5,77,2,1,7,2,2,77,2,3,55,1,1,5,0,1,5,0,2,5,0,3,55,1,3,0,0,0,0,1,0,0,3,1,0,4,1,0,1,2,0,3,2,0,4,2,0,0,4,0,2,4,0,4,4,0,5,4} :
                        nivel == 2 ? new int[]{11,0,0,1,1,0,1,2,0,1,3,0,11,4,0,22,0,2,2,1,2,2,2,2,22,3,2,55,0,4,55,0,5,77,1,4,7,2,4,77,3,4,0,0,1,0,1,1,0,2,1,0,3,1,0,0,3,0,1,3,0,3,3,0,1,5,0,2,5,0,3,5,0,4,5,0,5,1,0,5,2,0,5,3} :

                                new int[]{22, 0, 1, 2, 1, 1, 22, 2, 1, 33, 0, 5, 3, 1, 5, 3, 2, 5, 33, 3, 5, 11, 4, 3, 1, 5, 3, 1, 5, 4, 1, 5, 5, 11, 4, 5, 55, 3, 1, 5, 3, 2, 55, 3, 3, 77, 5, 0, 7, 5, 1, 77, 4, 1, 0, 1, 0, 0, 2, 0, 0, 3, 0, 0, 4, 0, 0, 0, 2, 0, 2, 2, 0, 4, 2, 0, 5, 2, 0, 0, 3, 0, 0, 4, 0, 2, 4, 0, 3, 4, 0, 4, 4})[valor];
    }

    //Devuelve el valor de la posicion indicada en la tabla de toques del nivel
    int figuras_2_touch(int nivel,int valor){
        // Same lookup scheme as figuras_2. The tables hold 18 entries for levels 0 and 1, 24 for
        // level 2 and 30 for the rest, so valor must stay below that count. For example,
        // figuras_2_touch(0,6) returns 14 and figuras_2_touch(2,6) returns 8.
        return (nivel == 0 ? new int[]{6, 6,1,0, 6,0,14, 4,1,10, 4,0, 9,2,1,7,2,0} :
                nivel == 1 ? new int[]{11,11,1,0,11,0,19, 4,1,15, 4,0,14,2,1,12,2,0} :
                        nivel == 2 ? new int[]{4,4,1,0,4,0,8,3,1,5,3,0,13,2,1,11,2,0,10,1,1,9,1,0} :
                                new int[]{2, 2, 1, 0, 2, 0, 6, 3, 1, 3, 3, 0, 11, 4, 1, 7, 4, 0, 14, 2, 1, 12, 2, 0,17,2,1,15,2,0})[valor];


    }

    /**
     * Returns a new array for levels 0–11, in which the first entry is 5 for levels 0–3, 6 for
     * levels 4–7 and 8 for levels 8–11. The entries after the first rise strictly and all stay
     * below the square of the first, as in level 9, whose largest value is 60 against 8×8 = 64.
     */
    int[] figuras_puzzle_4(int nivel){
        switch (nivel){
            case 0:
                // For level 0, the first entry is 5 and the values that follow run from 6 to 24,
                // all below 5×5 = 25.
                return new int []{5,6,8,16,17,19,24};
            case 1:
                return new int []{5,2,3,4,20,21};
            case 2:
                return new int []{5,8,16};
            case 3:
                return new int []{5,4,10,13,24};
            case 4:
                return new int []{6,3,7,16,18,20,26,27};
            case 5:
                return new int []{6,12,13,19,22,30,35};
            case 6:
                return new int []{6,25};
            case 7:
                return new int []{6,7,8,17,28,32};
            case 8:
                return new int []{8,3,13,14,20,28,34,44,45};
            case 9:
                return new int []{8,3,7,9,13,18,22,24,28,35,39,41,42,43,50,54,56,60};
            case 10:
                return new int []{8,6,7,12,16,22,27,33,39,54,58};
            case 11:
                return new int []{8,2,3,10,11,13,14,19,22,25,28,30,38,40,61};
            // Any level outside 0–11 returns null instead of throwing.
            default:
                return null;
        }
    }
}
