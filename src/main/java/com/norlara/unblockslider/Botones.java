/*
 * Places and wires the top buttons, level text, chronometer and move counter of a puzzle screen.
 * Sizes and margins are percentages of the screen width and height. The config, piece and replay
 * buttons call into the Activity. The piece and replay clicks cast the Context to the PuzzleN
 * class chosen by valor_puzzle, so the Context must be that Activity, or the cast throws
 * ClassCastException. ocultar_botones and mostrar_botones hide and restore part of this bar.
 */
package com.norlara.unblockslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("ClickableViewAccessibility")
class Botones {

	/**
	 * ini_alt is a vertical offset added to the top margin of the three buttons. num_cronometro 0
	 * hides the chronometer and the counter.
	 */
	void getBotones(final Context context, final int ini_alt,
					final int valor_puzzle, final int valor_nivel, final int num_cronometro) {

		int ancho_pantalla = context.getResources().getDisplayMetrics().widthPixels;
		int alto_pantalla = context.getResources().getDisplayMetrics().heightPixels;
		// This is the integer width as a percentage of the height. A 1080x1920 screen gives 56 and
		// takes the narrow branch. A 1200x1600 screen gives 75 and takes the wide branch.
		int per_pantalla = ancho_pantalla * 100 / alto_pantalla;
		int x_nivel;
		int x_botones;
		if (per_pantalla > 63) {
			x_nivel = alto_pantalla * 84 / 100;
			x_botones = alto_pantalla * 4 / 100;
		}
		else {
			// On narrow screens, puzzle 3 sits lower than the others. For example, a height of
			// 1920 gives x_nivel 1632 and x_botones 115, compared with 1536 and 153 for the other
			// puzzles.
			if (valor_puzzle == 3) {
				x_nivel = alto_pantalla * 85 / 100;
				x_botones = alto_pantalla * 6 / 100;
			}
			else {
				x_nivel = alto_pantalla * 80 / 100;
				x_botones = alto_pantalla * 8 / 100;
			}
		}

		// TextNivel
		TextView textNivel = ((Activity) context).findViewById(R.id.textNivel);
		// Puzzles 6 and 7 never show the level. Puzzle 5 is still laid out below and then hidden.
		if (valor_puzzle == 6 || valor_puzzle == 7) {
			textNivel.setVisibility(View.GONE);
		}
		else {
			RelativeLayout.LayoutParams params_nivel = new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_nivel.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_nivel.topMargin = x_nivel;
			// The threshold here is 65, not the 63 above. Puzzle 3 on a wide screen moves the
			// level text to the right, 3% of the height above half of ini_alt.
			if (valor_puzzle == 3 && per_pantalla > 65) {
				params_nivel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params_nivel.rightMargin = 4 * ancho_pantalla / 100;
				params_nivel.topMargin = ini_alt/2 - 3 * alto_pantalla / 100;
			}
			textNivel.setLayoutParams(params_nivel);
			textNivel.setTypeface(null, Typeface.BOLD);
			textNivel.setTextSize(Tamanos.size_fuente(context
			));
			// valor_nivel counts from zero, so level 0 is shown as 1.
			String txt_nivel = context.getResources().getString(R.string.niveles_letra) + " " + (valor_nivel + 1);
			textNivel.setText(txt_nivel);
			textNivel.setTextColor(Color.WHITE);

			if (valor_puzzle == 5) textNivel.setVisibility(View.GONE);
		}

		// ImageBotonConfig
		int tam_boton = alto_pantalla * 6 / 100;
		int x = 4 * ancho_pantalla / 100;
		RelativeLayout.LayoutParams paramsB2 = new RelativeLayout.LayoutParams(tam_boton,tam_boton) ;
		paramsB2.topMargin = x_botones + ini_alt;
		paramsB2.leftMargin = x;
		final ImageView boton_config = ((Activity) context).findViewById(R.id.botonConfig);
		// cambiar_colores also sets the Activity background each time it runs, not only the
		// button.
		cambiar_colores(context,boton_config,"icon_menu");
		boton_config.setLayoutParams(paramsB2);

		boton_config.setOnClickListener(view -> {
			Animaciones anim = new Animaciones();
			// Closes layoutContenedor, which keeps its children, before building the config
			// window.
			anim.anim_layout(context, 0, 0);
			VentanaConfig config = new VentanaConfig(context);
			config.creaConfig(valor_puzzle, valor_nivel);
		});

		// botonFicha
		SharedPreferences pref = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		// Missing preferences default to "uno", and any value other than "dos" starts the button
		// selected.
		String tipo_ficha = pref.getString("tipo_ficha","uno");
		RelativeLayout.LayoutParams paramsB3 = new RelativeLayout.LayoutParams(tam_boton,tam_boton);
		paramsB3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsB3.topMargin = x_botones + ini_alt;
		Button boton_fichas = ((Activity) context).findViewById(R.id.botonFichas);
		boton_fichas.setSelected(!tipo_ficha.equals("dos"));
		// The background depends on the puzzle. Puzzle 5 replaces it for levels 2 and 3. Values
		// outside 1 to 10 keep the background from the layout.
		if (valor_puzzle == 1 || valor_puzzle == 3 || valor_puzzle == 7) {
			boton_fichas.setBackgroundResource(R.drawable.bt_ficha);
		}
		else if (valor_puzzle == 8 || valor_puzzle == 6 || valor_puzzle == 5) {
			boton_fichas.setBackgroundResource(R.drawable.bt_ficha_1);
			if (valor_puzzle == 5) {
				if (valor_nivel == 2) boton_fichas.setBackgroundResource(R.drawable.bt_ficha_2);
				else if (valor_nivel == 3) boton_fichas.setBackgroundResource(R.drawable.bt_ficha_5);
			}
		}
		else if (valor_puzzle == 9) {
			boton_fichas.setBackgroundResource(R.drawable.bt_ficha_3);
		}
		else if (valor_puzzle == 10) {
			boton_fichas.setBackgroundResource(R.drawable.bt_ficha_2);
		}
		else if (valor_puzzle == 4 || valor_puzzle == 2) {
			boton_fichas.setBackgroundResource(R.drawable.bt_ficha_4);
		}

		boton_fichas.setLayoutParams(paramsB3);

		// The selection is toggled before the Activity is told, and every puzzle receives the same
		// argument 1.
		boton_fichas.setOnClickListener(view -> {
			view.setSelected(!view.isSelected());
			switch (valor_puzzle) {
				case 1:
					((Puzzle1) context).cambiar_tipo_ficha(1); break;
				case 2:
					((Puzzle2) context).cambiar_tipo_ficha(1); break;
				case 3:
					((Puzzle3) context).cambiar_tipo_ficha(1); break;
				case 4:
					((Puzzle4) context).cambiar_tipo_ficha(1); break;
				case 5:
					((Puzzle5) context).cambiar_tipo_ficha(1); break;
				case 6:
					((Puzzle6) context).cambiar_tipo_ficha(1); break;
				case 7:
					((Puzzle7) context).cambiar_tipo_ficha(1); break;
				case 8:
					((Puzzle8) context).cambiar_tipo_ficha(1); break;
				case 9:
					((Puzzle9) context).cambiar_tipo_ficha(1); break;
				case 10:
					((Puzzle10) context).cambiar_tipo_ficha(1); break;
			}
		});

		// ImageBotonReset
		RelativeLayout.LayoutParams paramsB4 = new RelativeLayout.LayoutParams(tam_boton, tam_boton);
		paramsB4.topMargin = x_botones + ini_alt;
		paramsB4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsB4.rightMargin = x;
		final ImageView boton_reset = ((Activity) context).findViewById(R.id.botonReset);
		cambiar_colores(context,boton_reset,"icon_replay_1");
		boton_reset.setLayoutParams(paramsB4);

		boton_reset.setOnClickListener(view -> setReplay(context,valor_puzzle));

		// Cronometro
		RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		paramsC.leftMargin = x;
		paramsC.topMargin = x_nivel;
		Chronometer crono = ((Activity) context).findViewById(R.id.chronometer1);
		// Puzzle 3 on a wide screen moves the chronometer to the top right corner.
		if (valor_puzzle == 3 && per_pantalla > 65) {
			paramsC.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsC.rightMargin = x;
			paramsC.topMargin = x;
		}
		crono.setLayoutParams(paramsC);
		crono.setTextSize(Tamanos.size_fuente(context));

		// TextoToques
		RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		paramst.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramst.rightMargin = 5*ancho_pantalla/100;
		paramst.topMargin = x_nivel;
		if (valor_puzzle == 3 && per_pantalla > 65) {
			// In the same case, the counter sits one button height above ini_alt.
			paramst.topMargin = ini_alt - tam_boton;
		}
		TextView textoToques = ((Activity) context).findViewById(R.id.textToques);
		textoToques.setLayoutParams(paramst);
		textoToques.setTypeface(null, Typeface.BOLD);
		textoToques.setTextSize(Tamanos.size_fuente(context));
		textoToques.setText("0");
		crono.setTextColor(Color.WHITE);
		textoToques.setTextColor(Color.WHITE);
		// The layout is still applied, so the widgets keep their place if they are shown again
		// later.
		if (num_cronometro == 0) {
			crono.setVisibility(View.GONE);
			textoToques.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the piece button, stops the chronometer and gives it a fixed color. The counter and
	 * the other buttons are left as they are.
	 */
	void ocultar_botones(Context context) {
		// botonfichas
		((Activity) context).findViewById(R.id.botonFichas).setVisibility(View.GONE);

		Chronometer crono = ((Activity) context).findViewById(R.id.chronometer1);
		crono.stop();
		crono.setTextColor(0xff92e123);
	}

	/**
	 * Hides layoutFinal and shows the piece button again, but does not restart the chronometer or
	 * reset its color.
	 */
	void mostrar_botones(Context context) {
		RelativeLayout rel_final = ((Activity) context).findViewById(R.id.layoutFinal);
		rel_final.setVisibility(View.GONE);

		// boton_ficha
		((Activity) context).findViewById(R.id.botonFichas).setVisibility(View.VISIBLE);
	}

	/**
	 * The Context must be the PuzzleN matching valor_puzzle. Values outside 1 to 10 do nothing.
	 */
	private void setReplay(Context context, int valor_puzzle) {
		switch (valor_puzzle) {
			case 1:
				((Puzzle1) context).setReplay(); break;
			case 2:
				((Puzzle2) context).setReplay(); break;
			case 3:
				((Puzzle3) context).setReplay(); break;
			case 4:
				((Puzzle4) context).setReplay(); break;
			case 5:
				((Puzzle5) context).setReplay(); break;
			case 6:
				((Puzzle6) context).setReplay(); break;
			case 7:
				((Puzzle7) context).setReplay(); break;
			case 8:
				((Puzzle8) context).setReplay(); break;
			case 9:
				((Puzzle9) context).setReplay(); break;
			case 10:
				((Puzzle10) context).setReplay(); break;
		}
	}

	void cambiar_colores(Context context, ImageView objeto, String dibujo) {
		SharedPreferences prefer = context.getSharedPreferences("MisPreferencias",
				Context.MODE_PRIVATE);

		// Missing preferences default to -5, the bitmap background.
		int num_color_x = prefer.getInt("num_color_fondo",-5);
		Acciones acciones = new Acciones();
		Acciones.set_fondo(context, num_color_x);
		int fondo_boton =  acciones.getColor_fondo_boton(num_color_x);
		// A stroke width of 0 gives a plain fill: transparent normally and the button color when
		// pressed.
		objeto.setBackground(Acciones.devuelve_state(0,fondo_boton));
		acciones.imageMenu(context, objeto,dibujo);
	}

}
