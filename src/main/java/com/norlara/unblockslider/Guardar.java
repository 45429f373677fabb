/*
 * Stores puzzle progress in the SQLite database DBPuntuacion, opened through UsuariosSQLiteHelper,
 * and copies a saved flag into SharedPreferences through InicioFin. cargar, salvar and borrar
 * read, write and delete rows of table Salvados, keyed by puzzle name. salvar_nivel and
 * niveles_hechos record and list finished levels in table Niveles, where each puzzle name is
 * itself a column. Each method opens its own helper and database and closes them before returning,
 * so no connection is held between calls.
 */
package com.norlara.unblockslider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;

class Guardar{

    String[] cargar(Context context, String nombre_puzzle){
        String elemento = null;
        String  toques = null;
        String  time = null;
        SQLiteDatabase db;
        UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(context, "DBPuntuacion", null, 1);
        db = usdbh.getWritableDatabase();

        if (db != null) {
            Cursor c = db.query("Salvados", new String [] {"texto_tags", "toques", "tiempo"},   "puzzle=?",new String [] {nombre_puzzle}  , null, null, null);


            // Every matching row overwrites the three values, so the result comes from the last
            // row the cursor returns. With no match the method returns three nulls.
            if (c.moveToFirst()) {
                do {

                    elemento = c.getString(0);
                    // Turns the toques and tiempo numbers into strings so that all three values
                    // fit in one String array; callers have to parse them back.
                    toques = String.valueOf(c.getInt(1));
                    time = String.valueOf(c.getLong(2));

                } while(c.moveToNext());
            }
            c.close();
            db.close();
        }

        return new String [] {elemento, toques, time};

    }


    void salvar(Context context, int para_cargar, String texto_tags, String nombre_puzzle, int toques, long time){

        SQLiteDatabase db;
        UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(context, "DBPuntuacion", null, 1);
        db = usdbh.getWritableDatabase();



        if (db != null) {

            // When para_cargar is not 1, the old rows for this puzzle are kept and another is
            // added, and cargar then reports only the last row it reads.
            boolean si = para_cargar == 1;


            // Replace any earlier save of this puzzle
            if (si)
                db.delete("Salvados", "puzzle=?", new String [] {nombre_puzzle });

            db.execSQL("INSERT INTO Salvados (puzzle , texto_tags, toques, tiempo) " +
                    "VALUES (?, ?, ?, ?)", new Object[] {nombre_puzzle, texto_tags, toques, time});

            db.close();

        }


        // Runs even when db is null, so the SharedPreferences flag and the toast do not depend on
        // whether the insert ran.
        InicioFin.edit_put_salvado(context, nombre_puzzle, 1);

        Toast.makeText(context, context.getResources().getText(R.string.si), Toast.LENGTH_SHORT).show();

    }


    void borrar(Context context, String puzle){
        SQLiteDatabase db;
        UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(context, "DBPuntuacion", null, 1);
        db = usdbh.getWritableDatabase();



        if (db != null) {


            db.delete("Salvados", "puzzle=?", new String [] {puzle});





            db.close();
        }

        // Passing 0 makes InicioFin remove the puzzle's key rather than store 0.
        InicioFin.edit_put_salvado(context, puzle, 0);


    }









    void salvar_nivel(Context context, int nivel, String nombre_puzzle){

        SQLiteDatabase db;
        UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(context, "DBPuntuacion", null, 1);
        db = usdbh.getWritableDatabase();



        if (db != null) {
            boolean ya_metido=false;


            // The puzzle name is used as the column name here and not as a value, so each puzzle's
            // levels live in their own column of Niveles.
            Cursor c = db.query("Niveles", new String [] {nombre_puzzle},   null,null, null, null, null);


            // Only store the level if it is not already recorded
            if (c.moveToFirst()) {
                do {

                    int elemento = c.getInt(0);
                    if (elemento==nivel) {
                        ya_metido = true;
                        // Moving to the last row makes the following moveToNext return false,
                        // which ends the scan at the first match.
                        c.moveToLast();

                    }
                } while(c.moveToNext());
            }

            if (!ya_metido) {


                ContentValues values = new ContentValues();
                values.put(nombre_puzzle, nivel);
                // Only this puzzle's column is set, so columns for other puzzles are left null in
                // the new row.
                db.insert("Niveles", null, values);


            }

            c.close();
            db.close();
        }

    }





    ArrayList<Integer> niveles_hechos(Context context, String nombre_puzzle){

        ArrayList<Integer> elemento = new ArrayList<>();

        SQLiteDatabase db;
        UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(context, "DBPuntuacion", null, 1);
        db = usdbh.getWritableDatabase();


        if (db != null) {
            Cursor c = db.query("Niveles", new String [] {nombre_puzzle},   null,null, null, null, null);


            if (c.moveToFirst()) {
                do {

                    // Skips the nulls left by rows inserted for other puzzles. For example, if one
                    // row holds 3 in this column and another row holds only another puzzle's
                    // level, the result is [3].
                    if (!c.isNull(0)) elemento.add(c.getInt(0));

                } while(c.moveToNext());
            }

            c.close();
            db.close();
        }



        return elemento;

    }



}
