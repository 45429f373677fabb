/*
 * Runs one square sliding or toggling puzzle level, choosing the mode from the "valor_nivel"
 * extra. Levels 0 and 1 build an N×N grid whose cells carry tag strings naming their piece kind; a
 * full-size overlay turns drags into calls to colocacion.mover from the cell tagged "2". Levels 2
 * and 3 build a 5×5 grid where each tap flips a fixed set of cells between tags "10" and "11", and
 * the level ends once every tag is "11". The tags are the shared state: cambiar_ficha maps them to
 * drawables, llamada_guardar writes them out, and primero_cargar and segundo parse them back. The
 * move counter and chronometer are started on first touch and carried across pauses and saves
 * through timeWhenStopped.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public class Puzzle5 extends Activity {

	/**
	 * One view per cell in row-major order; a cell's index is also its view id, and its tag string
	 * holds the piece kind that saving and win checks read.
	 */
	ImageView[] mThumbIds;
	Botones botones;
	int num_sonido, pix,pix2;
	Sonido sonido;
	String tipo_ficha,nombre_ficha;
	ColocacionPuzzle5 colocacion;
	/**
	 * para_cargar is the saved-game flag read for this level: nonzero makes levels 0 and 1 load,
	 * while segundo, finalizar and setReplay test it for exactly 1.
	 */
	int para_cargar,anchura,num_cronometro,anchura_cuadro;
	/**
	 * valor_id_bola is the index of the cell tagged "2", valor_sentido is the 0/1 pushing
	 * direction toggled by a tap, and movido counts the mover steps (0 to 3) taken in the current
	 * drag.
	 */
	int nivel_5,valor_id_bola,valor_sentido=0,movido,num_casillas;
	SharedPreferences prefs;
	int toques=0;
	/**
	 * Chronometer base minus the current elapsedRealtime when stopped, so it is the negative
	 * elapsed time; 12 s shown gives -12000, and base = now - 12000 resumes at 12 s.
	 */
	long timeWhenStopped = 0;
	TextView text_toques;
	Chronometer mChronometer;
	boolean terminado=false;
	boolean iniciado=false;
	RelativeLayout layout_grid,layout_fondo,l_touch;
	float xValue,yValue,xDelta,yDelta,dx,dy;
	/**
	 * Cleared on every ACTION_UP; the move counter only advances if it is true at that moment.
	 */
	Boolean movido_2=false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle1);
		// Two preference files: "Salvados" holds the per-level saved-game flag, "MisPreferencias"
		// holds sound, timer and piece style settings.
		SharedPreferences prefs_actual = getSharedPreferences("Salvados",Context.MODE_PRIVATE);
		prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		pix=getResources().getDisplayMetrics().widthPixels;
		pix2=getResources().getDisplayMetrics().heightPixels;

		num_sonido=prefs.getInt("num_sonido",1);
		num_cronometro=prefs.getInt("num_cronometro",0);
		tipo_ficha=prefs.getString("tipo_ficha","uno");
		colocacion = new ColocacionPuzzle5();
		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
			nivel_5= extras.getInt("valor_nivel");
		}

		para_cargar = prefs_actual.getInt("puzzle_5_"+nivel_5,0);
		new LoadAds().load_ads(this);
		// Level 0 uses a 6×6 grid, level 1 uses 8×8, and every other level, including 2 and 3,
		// uses 5×5.
		if(nivel_5==0)
		{
			num_casillas=6;
		}
		else if(nivel_5==1)
		{
			num_casillas=8;
		}
		else
		{
			num_casillas=5;
		}

		// Integer aspect test: on wider screens (width above 65% of height) the board takes 90% of
		// the width, otherwise 96%.
		if(pix*100/pix2>65)
		{
			anchura=pix*90/100;
		}
		else
		{
			anchura=pix*96/100;
		}
		//ajustamos anchura
		anchura_cuadro=anchura/num_casillas;
		// Cell size is forced even and the board shrunk to a whole number of cells; e.g. 1080×1920
		// gives 56, so 96% is 1036, 1036/6 = 172 (even), and anchura becomes 1032.
		if(anchura_cuadro%2!=0)
		{
			anchura_cuadro--;//quiere par
		}
		anchura=(anchura_cuadro)*num_casillas;//recalcula anchura redondeando
		anchura_cuadro=anchura/num_casillas;

		// Must run before any grid building, since it looks up and sizes layout_grid, which
		// primero, primero_cargar and segundo add their cells to.
		crearlayout_normal();
		//Botones
		botones=new Botones();
		botones.getBotones(this,anchura,5,nivel_5,num_cronometro);
		// Fetched before the grid is built because primero_cargar and segundo write the restored
		// touch count and chronometer base into these views.
		mChronometer = findViewById(R.id.chronometer1);
		text_toques=findViewById(R.id.textToques);

		sonido = new Sonido();
		sonido.crear_soundPool(this);

		if(nivel_5==2||nivel_5==3)
		{
			segundo();
		}
		else
		{
			if(para_cargar==0)
			{
				primero();
			}
			else
			{
				primero_cargar();
			}
		}
	}

	/**
	 * Redraws every cell in the current style; with aux_1 == 1 it first flips the style between
	 * "uno" and "dos" and stores it, otherwise it rereads the stored style.
	 */
	public void cambiar_tipo_ficha(int aux_1)
	{
		tipo_ficha=prefs.getString("tipo_ficha","uno");
		if(aux_1==1)
		{
			if(tipo_ficha.equals("uno"))
			{
				tipo_ficha="dos";
			}
			else
			{
				tipo_ficha="uno";
			}
			InicioFin.edit_put_string(this,tipo_ficha);
		}
		for(int i=0;i<mThumbIds.length;i++)
		{
			cambiar_ficha(i, (String) mThumbIds[i].getTag());

		}
	}
	@SuppressWarnings("deprecation")
	public void cambiar_ficha(int valor_id, String valor_tag)
	{
		// Maps a tag to a drawable name: "-1" empty, "1" and "3" style-dependent pieces, "10" the
		// nombre_ficha piece (set only in segundo), "11" the level square, "2" the pusher facing
		// valor_sentido; any other tag also repaints the grid background.
		String tipo_id="vacio";
		switch(valor_tag) {
			case "-1":
				tipo_id = "vacio";
				break;
			case "1":
				if(tipo_ficha.equals("uno"))
				{
					tipo_id="cuadrado_uno";
				}
				else
				{
					tipo_id="bola_0_1_dos";
				}
				break;
			case "10":
				tipo_id = nombre_ficha + tipo_ficha;
				break;
			case "11":
				tipo_id = "cuadradito_" + nivel_5;
				break;
			case "2":
				tipo_id = "empujar_0_" + valor_sentido;
				break;
			case "3":
				if (tipo_ficha.equals("uno")) {
					tipo_id = "cuadrado_verde_uno";
				} else {
					tipo_id = "bola_0_7_dos";
				}
				break;
			default:
				if (tipo_ficha.equals("uno")) {
					tipo_id = "cuadrado_uno_azul";
				} else {
					tipo_id = "bola_0_2_dos";
				}
				layout_grid.setBackgroundResource(getResources().getIdentifier("fondo_puzzle_7_1_" + tipo_ficha, "drawable", getPackageName()));
				break;
		}
		// The tag is stored again so later redraws, saves and win checks see the same kind that
		// was drawn.
		mThumbIds[valor_id].setImageResource(getResources().getIdentifier(tipo_id, "drawable", getPackageName()));
		mThumbIds[valor_id].setTag(valor_tag);

	}
	@SuppressWarnings("deprecation")
	public void primero()
	{
		// Views are added without layout params; colocar_piezas positions them, so it must follow
		// this loop.
		mThumbIds=new ImageView[num_casillas*num_casillas];
		//un ImageView por cada cuadrado
		for(int i=0;i<mThumbIds.length;i++)
		{
			mThumbIds[i]=new ImageView(this);
			layout_grid.addView(mThumbIds[i]);
		}
		colocar_piezas();
		// Added after the cells, so this overlay sits above them and receives the drags.
		crear_mando();
	}
	@SuppressWarnings("deprecation")
	public void segundo()
	{
		String[] mat_event = new String[0];
		String mat_event2;
		// The saved board comes back as Arrays.toString text such as "[10, 11, 10]"; brackets and
		// spaces are stripped and the rest split on commas. Entry 1 is the touch count and entry 2
		// the stopped offset.
		if(para_cargar==1)
		{
			Guardar cargar= new Guardar();
			String[] valores=cargar.cargar(this,"puzzle_5_"+nivel_5);
			mat_event2=valores[0].replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ","");
			mat_event = mat_event2.split(",");
			toques=Integer.parseInt(valores[1]);
			text_toques.setText(String.valueOf(toques));
			timeWhenStopped=Long.parseLong(valores[2]);
			mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
		}

		int contador_fila=0;
		int contador_columna=0;

		// Fixed at 25 cells, matching num_casillas = 5 for these levels, so llamada_guardar writes
		// exactly these cells.
		mThumbIds=new ImageView[25];
		if(nivel_5==2)
		{
			nombre_ficha="bola_8_1_0_";
		}
		else
		{
			nombre_ficha="bola_8_7_0_";
		}
		// A fresh board starts with every cell tagged "10"; a loaded one takes each cell's saved
		// tag.
		for(int i=0;i<25;i++)
		{
			String tipo_id;
			if(para_cargar==1)
			{
				tipo_id=mat_event[i];
			}
			else
			{
				tipo_id="10";
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura_cuadro,anchura_cuadro);
			mThumbIds[i]= new ImageView(this);
			mThumbIds[i].setId(i);
			mThumbIds[i].setTag(tipo_id);
			if(tipo_id.equals("11"))
			{
				mThumbIds[i].setImageResource(getResources().getIdentifier("cuadradito_"+nivel_5,"drawable", getPackageName()));
			}
			else
			{
				mThumbIds[i].setImageResource(getResources().getIdentifier(nombre_ficha+tipo_ficha,"drawable", getPackageName()));
			}
			// Row-major placement: i = 7 lands at row 1, column 2.
			params.topMargin=anchura_cuadro*contador_fila;
			params.leftMargin=anchura_cuadro*contador_columna;
			layout_grid.addView(mThumbIds[i], params);
			contador_columna++;
			if(contador_columna==5)
			{
				contador_fila++;
				contador_columna=0;
			}

			// Only ACTION_DOWN acts; after the level ends the listener returns false and ignores
			// the touch.
			mThumbIds[i].setOnTouchListener((view, event) -> {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(terminado)
					{
						return false;
					}
					if(nivel_5==2)
					{
						cambiar_2(view.getId());
					}
					else
					{
						cambiar_3(view.getId());
					}
					// The first tap starts the clock from timeWhenStopped, so a loaded game
					// continues from its saved time.
					if(!iniciado)
					{
						iniciado=true;
						mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
						mChronometer.start();
					}
					toques++;
					text_toques.setText(String.valueOf(toques));
					sonido.reproducir_mover(num_sonido);
				}
				return true;
			});
		}
	}

	/**
	 * Toggles the tapped cell and its up, right, down and left neighbours, with -1 marking a board
	 * edge; e.g. cell 7 also flips 2, 8, 12 and 6. The level ends when every cell is tagged "11".
	 */
	public void cambiar_2(int num)
	{
		int[] caminos;
		switch (num) {
			case 0:
				caminos = new int[]{-1, 1, 5, -1};
				break;
			case 1:
				caminos = new int[]{-1, 2, 6, 0};
				break;
			case 2:
				caminos = new int[]{-1, 3, 7, 1};
				break;
			case 3:
				caminos = new int[]{-1, 4, 8, 2};
				break;
			case 4:
				caminos = new int[]{-1, -1, 9, 3};
				break;
			case 5:
				caminos = new int[]{0, 6, 10, -1};
				break;
			case 6:
				caminos = new int[]{1, 7, 11, 5};
				break;
			case 7:
				caminos = new int[]{2, 8, 12, 6};
				break;
			case 8:
				caminos = new int[]{3, 9, 13, 7};
				break;
			case 9:
				caminos = new int[]{4, -1, 14, 8};
				break;
			case 10:
				caminos = new int[]{5, 11, 15, -1};
				break;
			case 11:
				caminos = new int[]{6, 12, 16, 10};
				break;
			case 12:
				caminos = new int[]{7, 13, 17, 11};
				break;
			case 13:
				caminos = new int[]{8, 14, 18, 12};
				break;
			case 14:
				caminos = new int[]{9, -1, 19, 13};
				break;
			case 15:
				caminos = new int[]{10, 16, 20, -1};
				break;
			case 16:
				caminos = new int[]{11, 17, 21, 15};
				break;
			case 17:
				caminos = new int[]{12, 18, 22, 16};
				break;
			case 18:
				caminos = new int[]{13, 19, 23, 17};
				break;
			case 19:
				caminos = new int[]{14, -1, 24, 18};
				break;
			case 20:
				caminos = new int[]{15, 21, -1, -1};
				break;
			case 21:
				caminos = new int[]{16, 22, -1, 20};
				break;
			case 22:
				caminos = new int[]{17, 23, -1, 21};
				break;
			case 23:
				caminos = new int[]{18, 24, -1, 22};
				break;
			case 24:
				caminos = new int[]{19, -1, -1, 23};
				break;
			default:
				caminos = new int[]{-1, -1, -1, -1};
				break;
		}


		// A tag other than "10" is treated as "11" and turned back to "10".
		if(mThumbIds[num].getTag().equals("10"))
		{
			mThumbIds[num].setImageResource(getResources().getIdentifier("cuadradito_" + nivel_5, "drawable", getPackageName()));
			mThumbIds[num].setTag("11");
		}
		else
		{
			mThumbIds[num].setImageResource(getResources().getIdentifier("bola_8_1_0_"+tipo_ficha, "drawable", getPackageName()));
			mThumbIds[num].setTag("10");
		}
		for(int i=0;i<caminos.length;i++)
		{
			if(caminos[i]!=-1)
			{
				if(mThumbIds[caminos[i]].getTag().equals("10"))
				{
					mThumbIds[caminos[i]].setImageResource(getResources().getIdentifier("cuadradito_" + nivel_5, "drawable", getPackageName()));
					mThumbIds[caminos[i]].setTag("11");
				}
				else
				{
					mThumbIds[caminos[i]].setImageResource(getResources().getIdentifier("bola_8_1_0_"+tipo_ficha, "drawable", getPackageName()));
					mThumbIds[caminos[i]].setTag("10");
				}
			}
		}
		for (int i = 0; i < mThumbIds.length; i++) {
			if (!mThumbIds[i].getTag().equals("11")) {
				return;
			}
		}
		finalizar();
	}
	/**
	 * Each list starts with the tapped cell itself, followed by the other cells it flips; e.g.
	 * cell 12 flips nine cells in all. The -1 entries of the default list are skipped.
	 */
	public void cambiar_3(int num)
	{
		int[] caminos;
		switch (num) {
			case 0:
				caminos = new int[]{0, 6, 12, 18, 24};
				break;
			case 1:
				caminos = new int[]{1, 5, 7, 13, 19};
				break;
			case 2:
				caminos = new int[]{2, 6, 10, 8, 14};
				break;
			case 3:
				caminos = new int[]{3, 7, 11, 15, 9};
				break;
			case 4:
				caminos = new int[]{4, 8, 12, 16, 20};
				break;
			case 5:
				caminos = new int[]{5, 1, 11, 17, 23};
				break;
			case 6:
				caminos = new int[]{6, 0, 2, 10, 12, 18, 24};
				break;
			case 7:
				caminos = new int[]{7, 1, 3, 11, 15, 13, 19};
				break;
			case 8:
				caminos = new int[]{8, 2, 4, 14, 12, 16, 20};
				break;
			case 9:
				caminos = new int[]{9, 3, 13, 17, 21};
				break;
			case 10:
				caminos = new int[]{10, 6, 2, 16, 22};
				break;
			case 11:
				caminos = new int[]{11, 5, 7, 3, 15, 17, 23};
				break;
			case 12:
				caminos = new int[]{12, 6, 0, 8, 4, 16, 20, 18, 24};
				break;
			case 13:
				caminos = new int[]{13, 7, 1, 9, 17, 19, 21};
				break;
			case 14:
				caminos = new int[]{14, 8, 2, 18, 22};
				break;
			case 15:
				caminos = new int[]{15, 11, 7, 3, 21};
				break;
			case 16:
				caminos = new int[]{16, 10, 20, 12, 8, 4, 22};
				break;
			case 17:
				caminos = new int[]{17, 11, 5, 13, 9, 21, 23};
				break;
			case 18:
				caminos = new int[]{18, 0, 6, 12, 24, 14, 22};
				break;
			case 19:
				caminos = new int[]{19, 1, 7, 13, 23};
				break;
			case 20:
				caminos = new int[]{20, 4, 8, 12, 16};
				break;
			case 21:
				caminos = new int[]{21, 15, 17, 13, 9};
				break;
			case 22:
				caminos = new int[]{22, 10, 16, 18, 14};
				break;
			case 23:
				caminos = new int[]{23, 19, 5, 11, 17};
				break;
			case 24:
				caminos = new int[]{24, 0, 6, 12, 18};
				break;
			default:
				caminos = new int[]{-1, -1, -1, -1};
				break;
		}

		for(int i:caminos)
		{
			if(i!=-1)
			{
				if(mThumbIds[i].getTag().equals("10"))
				{
					mThumbIds[i].setImageResource(getResources().getIdentifier("cuadradito_" + nivel_5, "drawable", getPackageName()));
					mThumbIds[i].setTag("11");
				}
				else
				{
					mThumbIds[i].setImageResource(getResources().getIdentifier("bola_8_7_0_"+tipo_ficha, "drawable", getPackageName()));
					mThumbIds[i].setTag("10");
				}
			}
		}
		// Win check: any cell not tagged "11" leaves the game running.
		for (int i = 0; i < mThumbIds.length; i++) {
			if (!mThumbIds[i].getTag().equals("11")) {
				return;
			}
		}
		finalizar();
	}

	/**
	 * Reuses the existing cell views: each gets its position and the starting tag from colocacion
	 * for this level, and the cell tagged "2" becomes valor_id_bola. Both primero and setReplay
	 * depend on this.
	 */
	public void colocar_piezas()
	{
		int contador_i=0;
		//Colocar los imageviews de las piezas

		for(int i=0;i<num_casillas;i++)
		{
			for(int j=0;j<num_casillas;j++)
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura_cuadro,anchura_cuadro);
				params.leftMargin=j*anchura_cuadro;
				params.topMargin=i*anchura_cuadro;
				mThumbIds[contador_i].setLayoutParams(params);
				String valor=colocacion.get_valor_ficha_7(contador_i,nivel_5);
				cambiar_ficha(contador_i, valor);
				if(valor.equals("2"))
				{
					valor_id_bola=contador_i;
				}
				mThumbIds[contador_i].setId(contador_i);
				contador_i++;
			}
		}
	}

	/**
	 * Like primero plus colocar_piezas, but it creates the views itself and takes each tag from
	 * the saved board instead of colocacion, then restores the touch count and timer offset.
	 */
	public void primero_cargar()
	{
		Guardar cargar= new Guardar();
		String[] valores=cargar.cargar(this,"puzzle_5_"+nivel_5);
		String mat_event_2=valores[0].replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ","");
		String []mat_event = mat_event_2.split(",");
		toques=Integer.parseInt(valores[1]);
		text_toques.setText(String.valueOf(toques));
		timeWhenStopped=Long.parseLong(valores[2]);
		mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
		mThumbIds=new ImageView[num_casillas*num_casillas];
		//un ImageView por cada cuadrado
		int contador_i=0;
		//Asignar imageviews a las piezas

		for(int i=0;i<num_casillas;i++)
		{
			for(int j=0;j<num_casillas;j++)
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura_cuadro,anchura_cuadro);
				params.leftMargin=j*anchura_cuadro;
				params.topMargin=i*anchura_cuadro;
				mThumbIds[contador_i]= new ImageView(this);
				layout_grid.addView(mThumbIds[contador_i], params);
				String valor=mat_event[contador_i];
				cambiar_ficha(contador_i, valor);
				if(valor.equals("2"))
				{
					valor_id_bola=contador_i;
				}
				mThumbIds[contador_i].setId(contador_i);
				contador_i++;
			}
		}
		crear_mando();
	}

	public void crearlayout_normal()
	{
		RelativeLayout.LayoutParams  params;
		// Frame padding is about 8/600 of the board, rounded up to even; for anchura 1032,
		// 8256/600 = 13.76 becomes 14, so the frame is 1046 square and the centred grid sits 7 px
		// in from each side.
		int relleno= (int) Math.ceil(((double)(anchura*8)/600));
		if (relleno%2!=0)
		{
			relleno++;//quiere par
		}
		params = new RelativeLayout.LayoutParams(anchura+relleno,anchura+relleno);

		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.topMargin=relleno;
		layout_fondo=findViewById(R.id.layoutFondo);
		layout_fondo.setLayoutParams(params);
		layout_grid = findViewById(R.id.layoutGrid);
		params = new RelativeLayout.LayoutParams(anchura,anchura);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout_grid.setLayoutParams(params);
		layout_fondo.setBackgroundResource(getResources().getIdentifier("marco_grande_0", "drawable",getPackageName()));
		if(nivel_5==0)
		{
			layout_grid.setBackgroundResource(getResources().getIdentifier("fondo_puzzle_7_0", "drawable",getPackageName()));
		}
		else if(nivel_5==1)
		{
			layout_grid.setBackgroundResource(getResources().getIdentifier("fondo_puzzle_7_1_"+tipo_ficha, "drawable",getPackageName()));
		}
		else
		{
			// Levels other than 0 and 1 draw grid lines over the frame instead of a background
			// image.
			Lineas gradas_puzzle= new Lineas(this,anchura_cuadro,5,relleno);
			layout_fondo.addView(gradas_puzzle);
		}
		//Toque
		l_touch = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams(anchura,anchura);
		layout_grid.addView(l_touch,params);
		l_touch.setOnTouchListener((v, event) -> {
			if(!terminado)
			{
				drag(event);
			}
			return true;
		});

	}

	/**
	 * ACTION_DOWN records the start point. ACTION_MOVE takes the direction from the dominant axis
	 * (0 up, 1 right, 2 down, 3 left). Distance from the start then unlocks up to three mover
	 * steps at half a cell, one cell and two cells; with 172 px cells these are 86, 172 and 344
	 * px.
	 */
	public void drag(MotionEvent event)
	{
		switch (event.getAction())
		{

			case MotionEvent.ACTION_DOWN:
				xDelta=event.getX();
				yDelta=event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// After the third step, further movement in this gesture is ignored.
				if(movido==3)
				{
					return;
				}
				xValue = event.getX();
				yValue = event.getY();
				dx = xValue - xDelta;
				dy = yValue - yDelta;
				int ves_movido=0;
				if(Math.abs(dx)>Math.abs(dy))//x mayor
				{
					if(dx>0)//derecha
					{
						ves_movido=1;
					}
					else//izquierda
					{
						ves_movido=3;
					}
				}
				else//y mayor
				{
					if(dy>0)//abajo
					{
						ves_movido=2;
					}
					else//arriba
					{
						ves_movido=0;
					}
				}

				// Each threshold fires only when movido holds the previous step, so one gesture
				// calls mover at most once per stage.
				if((Math.abs(dx)>anchura_cuadro/2.0f||Math.abs(dy)>anchura_cuadro/2.0f)&&movido==0)
				{
					movido=1;
					colocacion.mover(this,valor_id_bola,num_casillas,valor_sentido,ves_movido);
				}

				else if((Math.abs(dx)>anchura_cuadro||Math.abs(dy)>anchura_cuadro)&&movido==1 )
				{
					movido=2;
					colocacion.mover(this,valor_id_bola,num_casillas,valor_sentido,ves_movido);
				}

				else if((Math.abs(dx)>anchura_cuadro*2||Math.abs(dy)>anchura_cuadro*2)&&movido==2 )
				{
					movido=3;
					colocacion.mover(this,valor_id_bola,num_casillas,valor_sentido,ves_movido);
				}


				break;
			case MotionEvent.ACTION_UP:
				// A release with no step counts as a tap: it flips the pushing direction and
				// redraws the pusher image without counting a move.
				if(movido==0)
				{
					if(valor_sentido==0)
					{
						valor_sentido=1;
					}
					else
					{
						valor_sentido=0;
					}
					mThumbIds[valor_id_bola].setImageResource(getResources().getIdentifier("empujar_0_"+valor_sentido, "drawable", getPackageName()));
					movido_2=false;
				}
				if(movido_2)
				{
					sonido.reproducir_mover(num_sonido);
					toques++;
					text_toques.setText(String.valueOf(toques));
				}
				// Reset so the next gesture starts its steps from zero.
				movido=0;
				movido_2=false;
				// The first release also starts the clock, even when it was only a tap.
				if(!iniciado)
				{
					mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
					mChronometer.start();
					iniciado=true;
				}

				break;
		}
	}

	/**
	 * A second full-size transparent layer above the cells that feeds the same drag handler.
	 */
	public void crear_mando()
	{
		RelativeLayout layout_mando = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura,anchura);
		layout_grid.addView(layout_mando, params);

		layout_mando.setOnTouchListener((v, event) -> {
			if(!terminado)
			{
				drag(event);
			}
			return true;
		});
	}

	/**
	 * Plays the end sound, deletes any save for this level, and sets terminado, which every touch
	 * handler checks before acting. It then hides the buttons and shows the end window.
	 */
	public void finalizar()
	{
		sonido.reproducir_final(num_sonido);

		if(para_cargar==1)
		{
			Guardar borrar = new Guardar();
			borrar.borrar(this, "puzzle_5_"+nivel_5);
		}
		terminado=true;
		Botones ocultar = new Botones();
		ocultar.ocultar_botones(this);
		VentanaFinal ventana_final=new VentanaFinal();
		ventana_final.ventana_final2(this,pix,pix2,anchura);
	}
	/**
	 * Clears any save and resets counters and the clock. Levels 2 and 3 rebuild all views from
	 * scratch, while levels 0 and 1 reuse the existing cells and overlays through colocar_piezas.
	 */
	public void setReplay()
	{
		if(para_cargar==1)
		{
			para_cargar=0;
			Guardar borrar = new Guardar();
			borrar.borrar(this, "puzzle_5_"+nivel_5);
		}
		terminado=false;
		iniciado=false;
		toques=0;
		text_toques.setText("0");
		mChronometer.stop();
		timeWhenStopped=0;
		mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
		mChronometer.setTextColor(Color.WHITE);
		if(nivel_5==2||nivel_5==3)
		{
			layout_grid.removeAllViews();
			segundo();
		}
		else
		{
			colocar_piezas();
		}
		botones.mostrar_botones(this);
	}

	public void llamada_guardar()
	{
		// Nothing is saved until the first move or tap has started the clock.
		if(!iniciado)
		{
			return;
		}
		mChronometer.stop();
		// Captures the same negative offset that the loaders add back to elapsedRealtime.
		timeWhenStopped = mChronometer.getBase()-SystemClock.elapsedRealtime();
		String[] filas=new String[num_casillas*num_casillas];
		for(int i=0;i<filas.length;i++)
		{
			filas[i]=(String) mThumbIds[i].getTag();
		}
		// Arrays.toString yields "[a, b, ...]", the form primero_cargar and segundo strip and
		// split.
		String texto_salvado=Arrays.toString(filas);

		Guardar guarda_1 = new Guardar();
		guarda_1.salvar(this, para_cargar, texto_salvado, "puzzle_5_"+nivel_5, toques, timeWhenStopped);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mChronometer.stop();
		// Only a started clock updates the offset; otherwise a loaded offset is kept for the first
		// touch.
		if (iniciado) timeWhenStopped = mChronometer.getBase()-SystemClock.elapsedRealtime();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mChronometer.stop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A finished level keeps its clock stopped.
		if(iniciado && !terminado)
		{
			mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
			mChronometer.start();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Detaches the drawables and views under the root layout before the activity is gone.
		unbindDrawables(findViewById(R.id.layout1));
		System.gc();
	}

	/**
	 * Depth-first: clears each background's drawable callback, then empties each group after its
	 * children, ignoring any exception from removeAllViews.
	 */
	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			try
			{
				((ViewGroup) view).removeAllViews();
			}
			catch (Exception e)
			{

			}
		}
	}
	@Override
	public void onBackPressed()
	{
		// The back key is handed to Acciones instead of the default finish.
		Acciones acciones=new Acciones();
		acciones.set_backPressed(this);
	}

}
