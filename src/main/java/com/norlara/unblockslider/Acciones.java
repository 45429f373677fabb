/*
 * Shared helpers for the puzzle screens. They build button backgrounds that change when pressed,
 * restart a puzzle level, ignore small finger movements, tint the screen background from a stored
 * color number, and handle the back action using the window number kept in Tamanos. Most methods
 * cast the Context to Activity, so they need an Activity. reset and Botones.cambiar_colores read
 * the "MisPreferencias" preferences, where reset keeps a counter under "valor_ads".
 */
package com.norlara.unblockslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class Acciones {

	/**
	 * Both states share the same stroke. The normal state is transparent, and the pressed state is
	 * filled with color at a fixed alpha.
	 */
	static StateListDrawable devuelve_state(int anchura,int color) {
		GradientDrawable border_1 = new GradientDrawable();
		border_1.setStroke(anchura, color);
		border_1.setColor(Color.TRANSPARENT); //set your color

		GradientDrawable border_2 = new GradientDrawable();
		border_2.setStroke(anchura, color);
		// Keeps the RGB bits of color and sets the alpha to 0x50, so 0xff32608e becomes
		// 0x5032608e.
		border_2.setColor(0x50000000 | (0xFFFFFF & color)); //your pressed bacout

		StateListDrawable state = new StateListDrawable();
		// The pressed state must be added first, because a StateListDrawable uses the first state
		// that matches. A pressed button is also enabled, so the reverse order would never show
		// border_2.
		state.addState(new int[]{android.R.attr.state_pressed}, border_2);
		state.addState(new int[]{android.R.attr.state_enabled}, border_1); // state when enabeld default backgound

		return state;
	}

	/**
	 * Every call adds one to "valor_ads" until the stored value is above 5. Starting from 0, six
	 * calls raise it to 6, and the seventh clears it and opens Grande with both extras. Otherwise
	 * valor_puzzle 1 to 10 picks Puzzle1 to Puzzle10, which receive only valor_nivel.
	 */
	static void reset(Context context, int valor_puzzle, int valor_nivel) {
		Intent intent = null;
		SharedPreferences prefer = context.getSharedPreferences("MisPreferencias",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		int valor_ads = prefer.getInt("valor_ads",0);
		if (valor_ads>5) {
			editor.putInt("valor_ads", 0);
			editor.apply();
			intent	= new Intent(context, Grande.class);
			intent.putExtra("valor_puzzle", valor_puzzle);
			intent.putExtra("valor_nivel", valor_nivel);
		}
		else {
			editor.putInt("valor_ads", valor_ads + 1);
			editor.commit();

			if (valor_puzzle == 1) {
				intent	= new Intent(context, Puzzle1.class);
			}
			else if (valor_puzzle == 2) {
				intent	= new Intent(context, Puzzle2.class);
			}
			else if (valor_puzzle == 3) {
				intent	= new Intent(context, Puzzle3.class);
			}
			else if (valor_puzzle == 4) {
				intent	= new Intent(context, Puzzle4.class);
			}
			else if (valor_puzzle == 5) {
				intent	= new Intent(context, Puzzle5.class);
			}
			else if (valor_puzzle == 6) {
				intent	= new Intent(context, Puzzle6.class);
			}
			else if (valor_puzzle == 7) {
				intent	= new Intent(context, Puzzle7.class);
			}
			else if (valor_puzzle == 8) {
				intent	= new Intent(context, Puzzle8.class);
			}
			else if (valor_puzzle == 9) {
				intent	= new Intent(context, Puzzle9.class);
			}
			else if (valor_puzzle == 10) {
				intent	= new Intent(context, Puzzle10.class);
			}

			if (intent != null) {
				intent.putExtra("valor_nivel", valor_nivel);
			}
		}

		((Activity) context).finish();
		// finish only marks the current screen to close, so the new screen is still started from
		// it and the old one does not stay on the back stack.
		context.startActivity(intent);
	}

	/**
	 * A move of dx, dy from the press that stays within the system touch slop is jitter, not a
	 * step.
	 */
	static boolean es_temblor(Context context, float dx, float dy) {
		// Only the larger axis is compared. With a slop of 8 px, a diagonal move of 6,6 counts as
		// jitter, but 9,0 does not.
		return Math.max(Math.abs(dx), Math.abs(dy)) < ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Works like devuelve_state, but the caller gives both fills: color_fondo for the normal state
	 * and color_press for the pressed state.
	 */
	public StateListDrawable devuelve_state_config(int anchura, int color_fondo,int color_press,int color) {
		GradientDrawable border_1 = new GradientDrawable();
		border_1.setStroke(anchura, color);
		border_1.setColor(color_fondo); //set your color

		GradientDrawable border_2 = new GradientDrawable();
		border_2.setColor(color_press); //your pressed bacout
		border_2.setStroke(anchura, color);

		StateListDrawable state = new StateListDrawable();
		state.addState(new int[]{android.R.attr.state_pressed}, border_2);
		state.addState(new int[]{android.R.attr.state_enabled}, border_1); // state when enabeld default backgound

		return state;
	}

	public void imageMenu(Context context,ImageView dibujo, String nombre) {
		// The drawable is found by name at run time, and getIdentifier returns 0 when no drawable
		// has that name.
		@SuppressLint("DiscouragedApi") int idimagen = context.getResources().getIdentifier(nombre,
				"drawable", context.getPackageName());
		dibujo.setImageResource(idimagen);
	}

	/**
	 * The value -5 selects the bitmap fondo_1. Any other number is treated as a color and
	 * darkened. The Activity must contain layout1.
	 */
	public static void set_fondo(Context context,int num_color_fondo) {
		RelativeLayout fondo	= ((Activity) context).findViewById(R.id.layout1);
		if (num_color_fondo == -5) {
			fondo.setBackgroundResource(R.drawable.fondo_1);
		}
		else {
			fondo.setBackgroundColor(fondo_con_color(num_color_fondo));
		}
	}

	/**
	 * The hue stays the same, saturation is multiplied by 0.8 and brightness by 0.2. Pure red
	 * (0,1,1) becomes (0,0.8,0.2), which is about 0xff330a0a. HSVToColor returns an opaque color,
	 * so the input alpha is lost.
	 */
	private static int fondo_con_color(int color) {
		float [] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[1] *= 0.8f; // saturation
		hsv[2] *= 0.2f; // value component
		hsv[0] *= 1; // hue component
		color = Color.HSVToColor(hsv);
		return color;
	}

	public void set_backPressed(Context context) {
		// Windows 1 and 2 play the closing animation on layoutConfig (and clear it) and the
		// opening animation on layoutContenedor. Window 3 clears and hides layoutColor. Any other
		// number opens Portada.
		int num_ventana = Tamanos.get_num_ventana();

		if (num_ventana == 1 || num_ventana == 2) {
			Animaciones anim = new Animaciones();
			anim.anim_layout(context, 0, 1);
			anim.anim_layout(context, 1, 0);
			Tamanos.set_num_ventana(0);
		}
		else if (num_ventana == 3) {
			RelativeLayout lay_color	= ((Activity) context).findViewById(R.id.layoutColor);
			lay_color.removeAllViews();
			lay_color.setVisibility(View.GONE);
			Tamanos.set_num_ventana(0);
		}
		else {
			LoadAds loadads = new LoadAds();
			loadads.set_null(context);
			Intent intent = new Intent(context, Portada.class);
			context.startActivity(intent);
			((Activity) context).finish();
		}
	}

	/**
	 * The value -5 gives a fixed grey and -2 a fixed blue. Any other value keeps its RGB bits with
	 * alpha 0x50.
	 */
	public int getColor_fondo_boton(int num_color) {
		int color;
		if (num_color == -5) {
			color = 0xff999999;  // gris
		}
		else if (num_color == -2) {
			color = 0xff32608e; // azul
		}
		else {
			color = 0x50000000 | (0xFFFFFF & num_color);
		}
		return color;
	}



}
