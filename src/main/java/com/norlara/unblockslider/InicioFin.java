/*
 * Static one-call writers for three SharedPreferences files: MisPreferencias for general integers
 * and the tipo_ficha string, Salvados for per-puzzle saved flags, and Niveles for per-puzzle
 * integers. Each method opens its file in private mode, makes one change and applies it.
 */
package com.norlara.unblockslider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers. apply makes the value readable at once and writes
 * it to disk in the background.
 */
class InicioFin {

    /**
     * xmlFile is only the key name inside MisPreferencias, not a file name.
     */
    static void edit_put(Context context, String xmlFile, int n){
        SharedPreferences settings = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(xmlFile,n);
        editor.apply();
    }

    static void edit_put_string(Context context, String n){
        SharedPreferences settings = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("tipo_ficha",n);
        editor.apply();
    }

    static void edit_put_salvado(Context context, String puzzle, int n){

        SharedPreferences settings = context.getSharedPreferences("Salvados", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Only 1 is ever stored. Any other n deletes the key, so a puzzle counts as saved exactly
        // when its key is present.
        if (n==1){
            editor.putInt(puzzle,n);
            editor.apply();
        }
        else{
            editor.remove(puzzle).apply();
        }
    }

    static void edit_put_niveles(Context context, String puzzle, int n){

        SharedPreferences settings = context.getSharedPreferences("Niveles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Overwrites any earlier value for the puzzle, so only the last n written is kept.
        editor.putInt(puzzle,n);
        editor.apply();

    }
}
