/*
 * Creates the two tables when the database is first made and, on a version upgrade, drops both and
 * recreates them, so every saved row is lost.
 */
package com.norlara.unblockslider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UsuariosSQLiteHelper extends SQLiteOpenHelper {
 
   //Sentencia SQL para crear la tabla Salvados
   private final String sqlCreate = "CREATE TABLE Salvados (puzzle TEXT,texto_tags TEXT, toques INTEGER, tiempo LONG)";
   
   /**
    * One integer column per puzzle, puzzle1 to puzzle9.
    */
   private final String sqlCreate2 = "CREATE TABLE Niveles (puzzle1 INTEGER, puzzle2 INTEGER, " +
		   "puzzle3 INTEGER , puzzle4 INTEGER, puzzle5 INTEGER, puzzle6 INTEGER, puzzle7 INTEGER, puzzle8 INTEGER, puzzle9 INTEGER)";
   
     //Constructor
   UsuariosSQLiteHelper(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
      super(contexto, nombre, factory, version);
   }
 
   @Override
   public void onCreate(SQLiteDatabase db) {
      
      //Se ejecuta la sentencia SQL de creación de las tablas
      db.execSQL(sqlCreate);
      db.execSQL(sqlCreate2);
   }
 
   @Override
   public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
     
	   // IF EXISTS keeps the drops from failing when a table was never created.
	   db.execSQL("DROP TABLE IF EXISTS Salvados");
	   db.execSQL("DROP TABLE IF EXISTS Niveles");

      db.execSQL(sqlCreate);
      db.execSQL(sqlCreate2);
   }
   
}
