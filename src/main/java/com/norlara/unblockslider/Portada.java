/*
 * Builds the puzzle-selection cover screen in code inside the layout from R.layout.portada. A top
 * bar holds two icons, one opening the settings window and one opening help, and a scroll view
 * below holds a two-column grid of 17 puzzle thumbnails, each covered by a framed button. Tapping
 * a framed button maps its index to a level and section, stores the puzzle number in Tamanos,
 * closes this screen and hands off to Acciones.reset. set_visible records which panel is open in
 * es_config, and onBackPressed reads it to decide between closing that panel and going to the home
 * screen.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;

public class Portada extends Activity {

	/**
	 * pix is the screen width and pix2 the height, in pixels, and every size below is an integer
	 * percentage of one of them; es_config holds the last panel value given to set_visible and is
	 * 1 after the help icon is tapped.
	 */
	int pix,pix2, es_config;

	/**
	 * Parallel arrays indexed by puzzle: bt_imagen shows the thumbnail and bt_pulsar, added after
	 * it and so drawn on top, takes the taps.
	 */
	Button[] bt_pulsar,bt_imagen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.portada);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		pix = metrics.widthPixels;
		pix2 = metrics.heightPixels;
		
		SharedPreferences preferencias = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
		int num_color_fondo = preferencias.getInt("num_color_fondo", -5);

		// Icon size is 6% of screen height, e.g. a 1920-pixel height gives 6*1920/100 = 115 pixels
		// after integer division.
		int valor=6*pix2/100;
		
		RelativeLayout layout = findViewById(R.id.layoutContenedor);
		Acciones acciones= new Acciones();
		int colorpulsado=acciones.getColor_fondo_boton(num_color_fondo);
		Acciones.set_fondo(Portada.this,num_color_fondo);
		
		LayoutParams layoutParams = new LayoutParams(valor, valor);
		layoutParams.leftMargin= 2*pix/100;
		ImageView iv_menu = new ImageView(this);
		layout.addView(iv_menu, layoutParams);
		iv_menu.setOnClickListener(v -> {
				set_visible(0, 0);
	      		new VentanaConfigInicio(Portada.this).creaConfig(pix,pix2);
			});
		 
		// These params belong to the second icon, created below; the next two lines still style
		// the first icon, which iv_menu refers to until it is reassigned.
		layoutParams = new LayoutParams(valor, valor);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.rightMargin=2*pix/100;
		iv_menu.setBackground(Acciones.devuelve_state(0, colorpulsado));
		acciones.imageMenu(this,iv_menu, "icon_menu");

		iv_menu = new ImageView(this);
		layout.addView(iv_menu, layoutParams);
		iv_menu.setOnClickListener(v -> {
				set_visible(0, 0);
				set_visible(0, 1);
				new MostrarAyuda().creaAyuda(Portada.this,pix2,pix,num_color_fondo);
			});

		iv_menu.setBackground(Acciones.devuelve_state(0, colorpulsado));
		acciones.imageMenu(this,iv_menu, "icon_informacion_0");

		ScrollView scrollView = new ScrollView(this);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layout.addView(scrollView, layoutParams);		
		// The margin is set on the params object already given to the scroll view, so it still
		// takes effect at layout and starts the grid at 7% of height, just below the 6% icons.
		layoutParams.topMargin = 7*pix2/100;
		
		
		RelativeLayout layout2 = new RelativeLayout(this);
		scrollView.addView(layout2);

		// Must equal the length of text and the loop bound in colocar_botones_vertical.
		int numero_puzzle=17;

		String [] text=new String[] {"solucion_1_0","solucion_2_0","solucion_3_0","solucion_4_0","solucion_8_0","solucion_9_0","solucion_6_0","solucion_6_2","solucion_6_3","solucion_6_4","solucion_7_0","solucion_7_1","solucion_7_2","solucion_5_0","solucion_5_1","solucion_5_2","solucion_5_3"};

		bt_pulsar=new Button[numero_puzzle];
		bt_imagen=new Button[numero_puzzle];

		for(int i=0;i<numero_puzzle;i++){
			
			bt_imagen[i] =new Button(this);
			// A drawable name that is not found yields 0, which leaves the thumbnail with no
			// background.
			int resID = getResources().getIdentifier(text[i],"drawable", getPackageName());
			bt_imagen[i].setBackgroundResource(resID);
			layout2.addView(bt_imagen[i]);
					
			bt_pulsar[i] =new Button(this);
			bt_pulsar[i].setBackgroundResource(R.drawable.marco_button);
			// The view id is the array index, which the click listener reads back to find the
			// puzzle.
			bt_pulsar[i].setId(i);
		
			layout2.addView(bt_pulsar[i]);

			bt_pulsar[i].setOnClickListener(v -> {
					// The index becomes a 1-based puzzle number, e.g. index 7 gives 8, then level
					// 6 and section 2, which matches text[7]; any unlisted number would keep level
					// 0 and section 0.
					int num_puzzle=v.getId();
					int nivel=0,seccion=0;
					num_puzzle++;
					switch (num_puzzle) {
						case 1:
							nivel =1;
							break;
						case 2:
							nivel =2;
							break;
						case 3:
							nivel =3;
							break;
						case 4:
							nivel =4;
							break;
						case 5:
							nivel =8;
							break;
						case 6:
							nivel =9;
							break;
						case 7:
							nivel =10;
							break;
						case 8:
							nivel =6;
							seccion =2;
							break;
						case 9:
							nivel =6;
							seccion =3;
							break;
						case 10:
							nivel =6;
							seccion =4;
							break;
						case 11:
							nivel =7;
							break;
						case 12:
							nivel =7;
							seccion =1;
							break;
						case 13:
							nivel =7;
							seccion =2;
							break;
						case 14:
							nivel =5;
							break;
						case 15:
							nivel =5;
							seccion =1;
							break;
						case 16:
							nivel =5;
							seccion =2;
							break;
						case 17:
							nivel =5;
							seccion =3;
							break;
					}
					Tamanos.set_num_puzzle(num_puzzle);

					// The screen is finished before reset starts the game, so back from the game
					// does not return here.
					Portada.this.finish();
					Acciones.reset(Portada.this,nivel,seccion);
				});
			}
		 colocar_botones_vertical();
	}
	void set_visible(int visible, int es_config) {
		this.es_config=es_config;
		new Animaciones().anim_layout(this, visible, es_config);
	}

	/**
	 * Lays out two square columns 44% of width wide with 4% side margins and a 2% gap between
	 * rows; even indexes go left and each odd index goes right, then moves to the next row. With a
	 * 1080-pixel width, alto is 475, p is 21 and the second row starts at 496; index 16 sits alone
	 * on the left of row 8. Both buttons of a puzzle get the same params, so the frame lies
	 * exactly over its thumbnail.
	 */
	private void colocar_botones_vertical() {
		
		int p=2*pix/100;
		LayoutParams layoutParams;
		int alto=44*pix/100;
		int separador=4*pix/100;
		int fila=0,top = 0;
		
		for(int i=0;i<17;i++){

			layoutParams = new LayoutParams(alto, alto);
			if((i % 2) == 0){
				layoutParams.leftMargin=separador;
				layoutParams.topMargin=top;
			}
			else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				layoutParams.rightMargin=separador;
				layoutParams.topMargin=top;
				fila++;
				top=alto*fila+p*fila;
			}
			
			bt_pulsar[i].setLayoutParams(layoutParams);
			bt_imagen[i].setLayoutParams(layoutParams);
		 }
	}
	@Override
	public void onBackPressed() {
		// With a panel open, back hides that panel, then shows the base layout and resets
		// es_config to 0 instead of leaving.
		if(es_config!=0){
		set_visible(0, es_config);
		set_visible(1,0);
		}
		else {

			Intent	homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory( Intent.CATEGORY_HOME );
			Portada.this.finish();
			startActivity(homeIntent); 
		}
	}
	@Override
	protected void onDestroy() {
	super.onDestroy() ; 
	unbindDrawables(findViewById(R.id.layout1));
	 System.gc();
	}
	/**
	 * Walks the view tree depth-first, detaching each background drawable's callback before
	 * removing the children, and ignores any exception from removeAllViews.
	 */
	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null) {
		view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup)view).getChildAt(i));
				}
				try{ ((ViewGroup)view).removeAllViews();
				}catch(Exception e){}
		}
	}
}
