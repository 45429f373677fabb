/*
 * A six-by-six sliding-piece puzzle screen. onCreate reads the sound, level, saved-game flag,
 * timer mode and piece style from shared preferences, then sizes a square board from the screen.
 * primero places each piece, either from a saved list of tag, left and top values or from Figuras,
 * and attaches touch listeners that pass drags to MoverFichas2. comprobar_final counts each move,
 * starts the chronometer on the first one, and ends the game through es_final once the level's
 * target piece reaches its goal cell. The chronometer offset timeWhenStopped is shared by onPause,
 * onResume, llamada_guardar and setReplay.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public class Puzzle2 extends Activity {

	SharedPreferences prefs;
	Botones botones;
	Point[] x_y;
	int pix;
    int pix2;
	int toques = 0;
	int anchura_cuadro;
	TextView text_toques;
	Chronometer mChronometer;
	/**
	 * Offset equal to chronometer base minus elapsedRealtime, so it is zero or negative once time
	 * has run; adding it to elapsedRealtime restores the shown time.
	 */
	long timeWhenStopped = 0;
	static int anchura;
	static int nivel_2;
	/**
	 * Equals 1 when a saved game exists for this level, which makes primero rebuild from it and
	 * es_final and setReplay delete it.
	 */
	int para_cargar;
	int num_sonido;
	Sonido sonido;
	RelativeLayout layout_grid;
	RelativeLayout layout_fondo;
	final MoverFichas2 mover_fichas = new MoverFichas2(this);
	/**
	 * Holds one view per piece, and each view's id is set to its index here, so the level tables
	 * can refer to pieces by index.
	 */
	static ImageView[] mThumbIds;

	boolean terminado = false;
	boolean iniciado = false;
	int num_cronometro;
	String tipo_ficha;




    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle1);
		prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		SharedPreferences prefs_niveles = getSharedPreferences("Niveles", Context.MODE_PRIVATE);
		SharedPreferences prefs_saves = getSharedPreferences("Salvados", Context.MODE_PRIVATE);
		pix = getResources().getDisplayMetrics().widthPixels;
		pix2 = getResources().getDisplayMetrics().heightPixels;
		num_sonido = prefs.getInt("num_sonido", 1);
		nivel_2 = prefs_niveles.getInt("nivel_2", 0);
		para_cargar = prefs_saves.getInt("puzzle_2_"+nivel_2, 0);

		num_cronometro = prefs.getInt("num_cronometro", 0);
		tipo_ficha = prefs.getString("tipo_ficha", "dos");

		x_y = new Point[36];

		new LoadAds().load_ads(this);
		timeWhenStopped = 0;



		// Screens whose width exceeds 65% of their height give the board 90% of the width, and
		// narrower ones give it 96%. For 1080x1920 the ratio is 56, so anchura is 1036.
		if ((pix*100)/pix2>65) {
			anchura = (pix*90)/100;
		} else {
			anchura = (pix*96)/100;
		}
		anchura_cuadro = anchura/6;
		// The cell width is made even and the board is then recomputed as exactly six cells, so
		// cell multiples line up with the board edge. For example, 1036/6 gives 172, which is
		// already even, so anchura becomes 1032.
		if (anchura_cuadro%2!=0) {anchura_cuadro=anchura_cuadro-1;}
		anchura = anchura_cuadro*6;

		crearlayout_normal();

		mChronometer = findViewById(R.id.chronometer1);
		text_toques = findViewById(R.id.textToques);

		botones = new Botones();
		botones.getBotones(this, anchura, 2,nivel_2, num_cronometro);

		primero();

		sonido = new Sonido();
		sonido.crear_soundPool(this);


	}
	/**
	 * A var of 1 toggles the style between "uno" and "dos" and stores it; any other value only
	 * redraws. Each drawable name is built from the piece's tag and the current style.
	 */
	public void cambiar_tipo_ficha(int var) {
		if (var==1) {
			if (tipo_ficha.equals("uno")) {
				tipo_ficha="dos";
			} else {
				tipo_ficha="uno";
			}
			InicioFin.edit_put_string(this, tipo_ficha);

		}
		for (ImageView aux_mThumbIds : mThumbIds) {
			aux_mThumbIds.setImageResource(getResources().getIdentifier("bola_0_" + aux_mThumbIds.getTag() + "_" + tipo_ficha, "drawable", getPackageName()));
		}
	}

    public void crearlayout_normal() {
		// The frame is about 8/600 of the board, rounded up to an even number so that tapa is
		// exactly half. For a 1032 board, ceil(13.76) gives 14, tapa is 7, and the frame is 1046
		// square.
		int grosor = (int) Math.ceil(anchura * 8 / 600.0);
		if (grosor % 2 != 0) {
			grosor = grosor + 1;
		}
		int tapa = grosor/2;

		layout_fondo = findViewById(R.id.layoutFondo);
		RelativeLayout.LayoutParams params_fondo = new RelativeLayout.LayoutParams((anchura+grosor), (anchura+grosor));
		params_fondo.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params_fondo.topMargin =tapa;
		layout_fondo.setLayoutParams(params_fondo);

		layout_grid =  findViewById(R.id.layoutGrid);
		RelativeLayout.LayoutParams params_grid =  new RelativeLayout.LayoutParams(anchura, anchura);
		params_grid.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout_grid.setLayoutParams(params_grid);

		layout_fondo.setBackgroundResource(getResources().getIdentifier("marco_grande_" + 0, "drawable", getPackageName()));
		int idresource = (getResources().getIdentifier("fondo_puzzle_2_" + nivel_2, "drawable", getPackageName()));
		layout_grid.setBackgroundResource(idresource);
    }

	public void primero() {

		// Sets the piece count and the number of touch entries for each level; every level above 2
		// uses the last branch.
		int paquete = 31;
		int paquete_touch = 6;

		if (nivel_2==0) {
			paquete = 27;
			paquete_touch = 6;
		} else if (nivel_2==1) {
			paquete = 31;
			paquete_touch = 6;
		} else if (nivel_2==2) {
			paquete = 28;
			paquete_touch = 8;
		} else {
			paquete = 31;
			paquete_touch = 10;
		}

        Figuras figuras = new Figuras();
		int idresource;
        mThumbIds = new ImageView[paquete];

		if (para_cargar==1) {
            String[] lista;
            lista = new Guardar().cargar(this,"puzzle_2_"+nivel_2);
            // lista[0] is the Arrays.toString form of the triples, so brackets and spaces are
            // stripped before splitting. lista[1] holds the move count and lista[2] the timer
            // offset.
            lista[0] = lista[0].replaceAll("\\[","").replaceAll("]","").replaceAll(" ", "");
			String[] array = lista[0].split(",");
			toques = Integer.parseInt(lista[1]);
			text_toques.setText(String.valueOf(toques));
			timeWhenStopped = Long.parseLong(lista[2]);
			mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);

			RelativeLayout.LayoutParams params;
			for (int i = 0; i < paquete; i++) {
				params = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro);

				mThumbIds[i] = new ImageView(this);
				idresource = getResources().getIdentifier("bola_0_" + Integer.parseInt(array[i*3]) + "_" + tipo_ficha, "drawable", getPackageName());
				mThumbIds[i].setTag(Integer.parseInt(array[i*3]));

				// Saved margins are already pixel positions, while the fresh build below
				// multiplies cell indexes by anchura_cuadro.
				params.leftMargin = Integer.parseInt(array[(i*3)+1]);
				params.topMargin = Integer.parseInt(array[(i*3)+2]);

				mThumbIds[i].setImageResource(idresource);
				mThumbIds[i].setId(i);
				layout_grid.addView(mThumbIds[i], params);
			}
		} else {
			for (int i = 0; i < paquete; i++) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro);

				mThumbIds[i] = new ImageView(this);
				int ficha = figuras.figuras_2(nivel_2, i*3);
				idresource = getResources().getIdentifier("bola_0_" + ficha + "_" + tipo_ficha, "drawable", getPackageName());
				mThumbIds[i].setTag(ficha);

				params.leftMargin = anchura_cuadro * figuras.figuras_2(nivel_2, (i*3)+1);
				params.topMargin = anchura_cuadro * figuras.figuras_2(nivel_2, (i*3)+2);

				mThumbIds[i].setImageResource(idresource);
				mThumbIds[i].setId(i);
				layout_grid.addView(mThumbIds[i], params);
			}
		}

		// Each touch entry is a triple of piece index, a value passed to the mover, and a flag
		// that selects drag_menos when 0 and drag_mas otherwise. After the game ends the listeners
		// return false, so touches are not consumed.
		for (int i = 0; i < paquete_touch; i++) {
			final int id_aux = figuras.figuras_2_touch(nivel_2, i*3);
			final int aux = figuras.figuras_2_touch(nivel_2, (i*3)+1);
			if (figuras.figuras_2_touch(nivel_2, (i*3)+2)==0) {
				mThumbIds[id_aux].setOnTouchListener((v, event) -> {
                    if (terminado) {
                        return false;
                    }
                    mover_fichas.drag_menos(event, v, aux);
                    return true;
                });
			} else {
				mThumbIds[id_aux].setOnTouchListener((v, event) -> {
                    if (terminado) {
                        return false;
                    }
                    mover_fichas.drag_mas(event, v, aux);
                    return true;
                });
			}
		}
		// Passing 0 applies the current style to every piece without toggling it.
		cambiar_tipo_ficha(0);
	}

	void comprobar_final(int aux_tag) {
		// The chronometer starts on the first counted move, continuing from any loaded offset.
		if (!iniciado) {
			mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
			mChronometer.start();
			iniciado = true;
		}
		toques++;
		text_toques.setText(String.valueOf(toques));
		sonido.reproducir_tap(num_sonido);

		// Only tag 77 triggers the goal check. On level 0 the goal is column 4, row 5; with
		// 172-pixel cells, piece 8 must sit at left 688, top 860. Level 2 instead needs piece 12
		// at column 1, row 0.
		switch (aux_tag) {
			case 77: {
				int final_1 = anchura_cuadro * 4;
				int final_2 = anchura_cuadro * 5;

				if (nivel_2==0) {
					if (mThumbIds[8].getLeft()==final_1 && mThumbIds[8].getTop()==final_2) {
						es_final();
					}
				} else if (nivel_2==1) {
					if (mThumbIds[13].getLeft()==final_1 && mThumbIds[13].getTop()==final_2) {
						es_final();
					}
				} else if (nivel_2==2) {
					if (mThumbIds[12].getLeft()==anchura_cuadro && mThumbIds[12].getTop()==0) {
						es_final();
					}
				} else {
					if (mThumbIds[16].getLeft()==final_1 && mThumbIds[16].getTop()==final_2) {
						es_final();
					}
				}
				break;
			}

		}
	}
    public void es_final() {
		// The save is deleted so a won level is not reloaded, and the following level index is
		// recorded as reached.
		if (para_cargar ==1) new Guardar().borrar(this, "puzzle_2_"+ nivel_2);
		sonido.reproducir_final(num_sonido);
		terminado =true;
		botones.ocultar_botones(this);
		new Guardar().salvar_nivel(this, nivel_2+1, "puzzle2");
		new VentanaFinal().ventana_final(this, pix, pix2, nivel_2, anchura,2);
    }

	public void setReplay(){
		// Replaying drops a loaded save so primero builds the level's starting layout. The views
		// are removed first because primero adds a new set.
		if (para_cargar ==1) {
			para_cargar = 0;
			new Guardar().borrar(this, "puzzle_2_" + nivel_2);
		}

		iniciado = false;
		terminado=false;
		layout_grid.removeAllViews();
		text_toques.setText("0");
		toques=0;
		mChronometer.stop();
		timeWhenStopped = 0;
		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
		mChronometer.setTextColor(Color.WHITE);
		botones.mostrar_botones(this);
		primero();
	}

	public void llamada_guardar() {
		// Saves only a game in progress, writing each piece's tag, left and top in index order,
		// the same layout primero parses. The offset is cleared afterwards.
		if (iniciado && !terminado) {
			mChronometer.stop();
			timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
			String lista;
			ImageView image_v;
			String[] array = new String[mThumbIds.length*3];
			for (int i = 0; i < mThumbIds.length; i++) {
				image_v = mThumbIds[i];
				array[i*3] = String.valueOf(image_v.getTag());
				array[(i*3)+1] = String.valueOf(image_v.getLeft());
				array[(i*3)+2] = String.valueOf(image_v.getTop());
			}
			lista = Arrays.toString(array);
			new Guardar().salvar(this, para_cargar, lista, "puzzle_2_"+nivel_2, toques, timeWhenStopped);
			timeWhenStopped = 0;
		}
	}

	 @Override
	 protected void onPause() {
		 super.onPause();
		 mChronometer.stop();
		 // onPause captures the offset that onResume adds back, once play has begun. The timer
		 // restarts only then, and not on a won game.
		 if (iniciado) timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
	 }

	@Override
	protected void onStop() {
		super.onStop();
		mChronometer.stop();
	}

	 @Override
	 public void onResume() {
		 super.onResume();
		 if (iniciado && !terminado) {
			 mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
			 mChronometer.start();
		 }
	}

	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 // Releases drawable callbacks and child views of the whole screen tree, depth first.
		 unbindDrawables(findViewById(R.id.layout1));
		 System.gc();
	 }

	 private void unbindDrawables(View view) {
		 if (view.getBackground() != null) {
			 view.getBackground().setCallback(null);
		 }
		 if (view instanceof ViewGroup) {
			 for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				 unbindDrawables(((ViewGroup) view).getChildAt(i));
			 }
			 // Some ViewGroup subclasses reject removeAllViews, and that exception is ignored so
			 // the rest of the cleanup still runs.
			 try {
				 ((ViewGroup) view).removeAllViews();
			 } catch (Exception ignored) { }
		 }
	 }

    @Override
    public void onBackPressed() {
		// The back press goes to Acciones in place of the default finish.
		new Acciones().set_backPressed(this);
    }

}
