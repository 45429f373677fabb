/*
 * Static helpers for text size, dp-to-pixel scale and per-puzzle lookup tables, plus two static
 * fields that hold the current window and puzzle numbers for the whole process. get_nombre_ayuda
 * is the only instance method, so it needs an object to be called.
 */
package com.norlara.unblockslider;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

class Tamanos {
	static int num_ventana,num_puzzle;
	
	
	static int size_fuente(Context context){
		int num;
		
		// Font size by screen class: large gives 28, xlarge 34, and small, normal or undefined 16.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			num = 28;
		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			num = 34;
		else num = 16; 
					
		return num;
	}
	
	static int get_pixeles(Context con){
		// Pixels per dp, truncated: a density of 2.625 gives 2 and 0.75 gives 0.
		int num = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, con.getResources().getDisplayMetrics());
		
		return num;
	}
	
	static int get_num_ventana(){
		return num_ventana;
	}
	
	static void set_num_ventana(int num){
		num_ventana = num;
	}
	
	static int get_num_puzzle(){
		return num_puzzle;
	}
	
	static void set_num_puzzle(int num){
		num_puzzle = num;
	}
	
	/**
	 * Level counts per puzzle number; any number outside 1 to 10 gives 0.
	 */
	static int num_niveles(int var_puzzle){
		int num = 0;
		
		switch (var_puzzle){
		case 1: num = 50; break; //cajas 1
		case 2: num = 4; break; //cajas 2
		case 3: num = 4; break; //cajas 3
		case 4: num = 12; break; //unblock
		case 5: num = 4; break; //imantado
		case 6: num = 5; break; //picas
		case 7: num = 3; break; //piezas 1
		case 8: num = 4; break;
		case 9: num = 30; break; //piezas 3
		case 10: num = 2; break; //piezas 4
		}
		
		return num;
	}
	
	String get_nombre_ayuda(int var_ayuda){
		String nombre = null;
		
		// Numbers not listed give null; 5, 14 and 15 share one name.
		switch (var_ayuda){
		case 1: nombre = "ayuda_1_0"; break; //cajas 1
		case 2: nombre = "ayuda_2_0"; break; //cajas 2
		case 3: nombre = "ayuda_3_0"; break; //cajas 3
		case 4: nombre = "ayuda_4_0"; break; //unblock
		case 5: nombre = "ayuda_8_0"; break;
		case 16: nombre = "ayuda_5_2"; break; //chocar
		case 17: nombre = "ayuda_5_3"; break; //chocar
		case 6: nombre = "ayuda_9_0"; break;
		case 8: nombre = "ayuda_6_2"; break; //picas
		case 9: nombre = "ayuda_6_3"; break; //picas
		case 10: nombre = "ayuda_6_4"; break; //picas
		case 7: nombre = "ayuda_6_0"; break;
		case 11: nombre = "ayuda_7_0"; break; //piezas 1
		case 12: nombre = "ayuda_7_1"; break; //piezas 1
		case 13: nombre = "ayuda_7_2"; break; //piezas 1
		case 14: nombre = "ayuda_8_0"; break; //gummy
		case 15: nombre = "ayuda_8_0"; break; //gummy
		}
		
		return nombre;
	}
	
	
}
