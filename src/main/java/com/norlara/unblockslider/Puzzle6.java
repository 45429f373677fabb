/*
 * Runs one level of the sixth puzzle set as an Android screen. onCreate reads the level from the
 * intent, sizes a square board to the display, and builds the tiles: eight sliding rows for level
 * 2, a seven-cell line for level 3, or a 33-cell board by default. Tiles are ImageViews in the
 * static mThumbIds array, and their String tags ("1", "7", "0") hold the game state and choose
 * each tile's image. colocacion_3 and comprobar_final test for a win and call es_final. The
 * chronometer offset timeWhenStopped is carried across pause, resume, save and reload.
 */
package com.norlara.unblockslider;

import android.app.Activity;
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
import java.util.Collections;
import java.util.List;

public class Puzzle6 extends Activity{

	int nivel_6, num_cuadricula, anchura, anchura_cuadro, pix, pix2, pos_inicialH, num_cronometro,para_cargar,
			  toques;
	/**
	 * The tags of these views are the board state. setReplay rebuilds the array, and its length
	 * depends on the level: 8, 7 or 33.
	 */
	public static ImageView [] mThumbIds;
	TextView text_toques;
	Botones botones;
	RelativeLayout layout_grid, layout_fondo;
	int  num_sonido =0;
	Sonido sonido;
	SharedPreferences prefs;
	boolean terminado = false, iniciado= false;
	Chronometer mChronometer;
	/**
	 * Chronometer offset in milliseconds, stored as base minus elapsedRealtime, so it is zero or
	 * negative once time has run; restarting uses base = now + offset so elapsed time carries on.
	 */
	long timeWhenStopped;
	MoverFichas6 mover_fichas;
	/**
	 * Gap between the tile's left edge and the finger at ACTION_DOWN, so in drag_3 the tile keeps
	 * that gap instead of jumping under the finger.
	 */
	float dX;
	public int[] aux;
	String bola_1,bola_7,tipo_ficha;
	Boolean ciclo = true;

	
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle1);
		new LoadAds().load_ads(this);
		SharedPreferences prefs0;
		prefs0 = getSharedPreferences("Salvados",MODE_PRIVATE);

		prefs = getSharedPreferences("MisPreferencias",MODE_PRIVATE );
		num_sonido = prefs.getInt("num_sonido", 1);
		tipo_ficha = prefs.getString("tipo_ficha","dos");
		num_cronometro = prefs.getInt("num_cronometro", 0);
		//cargo intent fragmento que contienen numero de puzzle
		Bundle bundle2 = this.getIntent().getExtras();
		if(bundle2 != null){
			nivel_6 = bundle2.getInt("valor_nivel");
		}
		// 1 when a saved game for this level is stored in "Salvados"; quinto then restores tags,
		// touches and time instead of building a fresh board.
		para_cargar = prefs0.getInt("puzzle_6_" + nivel_6, 0);

		aux = new int[3];
		pix = getResources().getDisplayMetrics().widthPixels;
		pix2 =  getResources().getDisplayMetrics().heightPixels;
		mover_fichas = new MoverFichas6(this);
		// Level 2 uses an 8-wide grid, levels 3 and 4 a 7-wide one; num_cuadricula must be set
		// before the division below.
		switch(nivel_6){    
		    case 2:  num_cuadricula= 8;break;
		    case 3:
		    case 4: num_cuadricula= 7; break;
		    }
		
		//menos los 2 de los bordes del layout padre(ver.hori)
		if (pix *100/pix2>65){
			anchura = pix*90/100;
		}else{
			anchura = pix*96/100;
		}
				
		// The cell size is forced even and anchura is then rebuilt from it, so the board is an
		// exact multiple of cells. For example, 1036/8 = 129 becomes 128 and anchura becomes 1024
		// at level 2, while 1036/7 = 148 stays as it is.
		anchura_cuadro = anchura/num_cuadricula; 
		if (anchura_cuadro %2 !=0){
			anchura_cuadro = anchura_cuadro-1;
		}
		//para que dibuje simetrico
		anchura = anchura_cuadro *num_cuadricula; 
		crearlayout_normal();	
		mChronometer = findViewById(R.id.chronometer1);
		text_toques = findViewById(R.id.textToques);

		//crear botones
		botones = new Botones();
		botones.getBotones(Puzzle6.this,
				            anchura,6,nivel_6, num_cronometro);
		
		//cargo sonidos
		sonido = new Sonido();
		sonido.crear_soundPool(Puzzle6.this);
		
		
		// The grid layout and the cell size must exist before the tiles are built here, because
		// every tile is added to layout_grid with margins in cell units.
		switch(nivel_6){    
	    case 2:  tercero(); break;
	    case 3:  cuarto(); break;	   
	    default: quinto();break;}
		
	}
	
	/**
	 * Chooses tile images from the style preference and the level. With cambiar == 1 it first
	 * flips the style between "uno" and "dos" and saves it. Each tile then takes the drawable
	 * named prefix + style: for example, tag "1" with style "dos" at level 3 gives "bola_0_1_dos".
	 * Any tag other than "1" or "7" shows "vacio".
	 */
	public void cambiar_tipo_ficha(int cambiar){
		tipo_ficha = prefs.getString("tipo_ficha","uno");

		if (cambiar ==1){
			if(tipo_ficha.equals("uno")){
				tipo_ficha = "dos";
			}else{
				tipo_ficha = "uno";	
			}
			
			InicioFin.edit_put_string(Puzzle6.this, tipo_ficha);
						
		}
		
		if(tipo_ficha.equals("dos")){
			
			switch (nivel_6) {
			case 2: bola_1="bola_0_1_"; bola_7="bola_0_7_";break;
			case 3:bola_1="bola_0_1_";bola_7="bola_0_7_";break;
			case 4:bola_1="bola_0_1_";bola_7="bola_0_1_";break;
			}

		}else{

			switch (nivel_6) {
			case 2:bola_1="cuadrado_";bola_7="cuadrado_verde_";break;
			case 3:bola_1="cuadrado_rojo_";bola_7="cuadrado_verde_";break;
			case 4:bola_1="cuadrado_rojo_";bola_7="cuadrado_7_5_";break;
			}
		}

		for (ImageView btnItem : mThumbIds) {
			if(btnItem.getTag().equals("1")) {
				btnItem.setImageResource(getResources().getIdentifier( bola_1+tipo_ficha, "drawable",getPackageName()));
			}else if (btnItem.getTag().equals("7")){												
				btnItem.setImageResource(getResources().getIdentifier(bola_7+tipo_ficha, "drawable",getPackageName()));				
			}else{
				btnItem.setImageResource(getResources().getIdentifier("vacio", "drawable",getPackageName()));
			}
		}
		
	}
	
	//Layouts base
	public void crearlayout_normal(){	
		// borde de menos 2		
		int borde = (int) Math.ceil(8*anchura/600.0);
		// The border is ceil(8*anchura/600) rounded up to even. For example, anchura 1024 gives
		// 13.65, so 14. The frame is anchura+borde wide, and an even border leaves the same gap on
		// each side of the centred grid.
		if (borde %2 !=0){borde = borde+1;}
		
		layout_fondo =findViewById(R.id.layoutFondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura+borde, anchura+borde);  
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.topMargin = borde;
		layout_fondo.setLayoutParams(params);
		
		layout_grid =findViewById(R.id.layoutGrid);
		RelativeLayout.LayoutParams paramsgrid = new RelativeLayout.LayoutParams(anchura, anchura);  
		paramsgrid.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout_grid.setLayoutParams(paramsgrid);
		
		switch(nivel_6){    
	    case 3: layout_grid.setBackgroundResource(R.drawable.fondo_puzzle_6_3); 
	    		layout_fondo.setBackgroundResource(getResources().getIdentifier("marco_grande_"+0 ,"drawable", getPackageName()));break;
	   		
	    case 4: layout_fondo.setBackgroundResource(R.drawable.fondo_puzzle_6_4);break;
	    	
	    // The default case draws grid lines inside the frame; bringToFront keeps the tile grid
	    // above the lines so the tiles stay visible and touchable.
	    default: Lineas l = new Lineas(Puzzle6.this, anchura_cuadro,num_cuadricula,borde);
		         layout_fondo.addView(l);
		         layout_fondo.setBackgroundResource(getResources().getIdentifier("marco_grande_"+0 ,"drawable", getPackageName()));	 
		         layout_grid.bringToFront();	        
	    }
	
	}
	

	/**
	 * Builds eight one-cell tiles, one per row. A shuffled list gives each row's starting column
	 * v, so the starting columns form a permutation of 0..7. Touches go to drag_3 until the game
	 * ends.
	 */
	public void tercero(){		
		int anchura_ficha = anchura/8;
		List<Integer>check;
		mThumbIds = new ImageView[8];
		RelativeLayout.LayoutParams paramsiconos;
		Integer[] row1 = {0,1,2,3,4,5,6,7};
		check = Arrays.asList(row1);
		Collections.shuffle(check);
		
		for(int i=0;i<8;i++) {
	        paramsiconos = new RelativeLayout.LayoutParams(anchura_ficha, anchura_ficha); 
			int v = check.get(i);
			mThumbIds[i] = new ImageView(Puzzle6.this);
			mThumbIds[i].setId(i);
			
			
			// Tag "7" means the tile in row i sits in its home column i; every other tile starts
			// as "1".
			if (v ==i) {
				mThumbIds[i].setTag("7");
			}else{			
				mThumbIds[i].setTag("1");

			}
			// anchura_ficha equals anchura_cuadro here, because anchura was made a multiple of 8.
			paramsiconos.leftMargin = v*anchura_ficha;
			paramsiconos.topMargin =  i*anchura_ficha;
			mThumbIds[i].setAdjustViewBounds(true);
			mThumbIds[i].setScaleType(ImageView.ScaleType.FIT_XY);
			layout_grid.addView(mThumbIds[i], paramsiconos);

			
			mThumbIds[i].setOnTouchListener(new View.OnTouchListener() {
				  public boolean onTouch(View view, MotionEvent event) {
					if (terminado) {return true;}
					drag_3(event, view);

				    return true;
				  }
				});
		}
		cambiar_tipo_ficha(0);
	}

	public void cuarto(){		
		// Lays out a line of seven cells whose positions come from mover_fichas. Indices 0..2
		// start as "7", the middle index 3 becomes empty ("0"), and indices 4..6 are "1".
		mThumbIds = new ImageView[num_cuadricula];
		
		for(int i=0;i<num_cuadricula;i++) {	
	        RelativeLayout.LayoutParams paramsiconos = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro); 
			mThumbIds[i] = new ImageView(Puzzle6.this);
			mThumbIds[i].setSoundEffectsEnabled(false);
			//cargo bolas
			if (i < num_cuadricula/2){
				mThumbIds[i].setTag("7");
			}else {
				mThumbIds[i].setTag("1");
			}
			
			mThumbIds[i].setId(i);
			//talla cuadricula (x-tamañobola)
			paramsiconos.topMargin = mover_fichas.coloca_y(i)*anchura_cuadro;
			paramsiconos.leftMargin = mover_fichas.coloca_x(i)*anchura_cuadro;
			layout_grid.addView(mThumbIds[i], paramsiconos);

			on_touch(i);
			
		}
		mThumbIds[num_cuadricula/2].setTag("0");
		cambiar_tipo_ficha(0);
				
	}
	
	/**
	 * Builds the 33-cell board at positions from coloca_x_5 and coloca_y_5. A new game tags every
	 * cell "7" and then empties index 16; a restored game takes every tag from the save instead.
	 */
	public void quinto(){

		List<String> check = null;
		
		mThumbIds = new ImageView[33];

		if (para_cargar ==1){//para que no recargue imagenes anteriores
			Guardar g = new Guardar();
			String[] leer = g.cargar(this, "puzzle_6_"+nivel_6);
			// The saved string has the form produced by Arrays.toString, such as "[7, 0, 7]".
			// Stripping the brackets and spaces and splitting on commas gives the list 7, 0, 7,
			// one tag per cell index.
			check = Arrays.asList(leer[0].replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "").split(","));
			toques=Integer.parseInt(leer[1]);
    		text_toques.setText(String.valueOf(toques));
			
			// The stored offset is negative elapsed time, so setting base to now plus the offset
			// makes the chronometer show the saved time.
			timeWhenStopped = Long.parseLong(leer[2]);
    		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
		}
		

		for(int i=0;i<33;i++) {	
			RelativeLayout.LayoutParams paramsiconos = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro); 
			mThumbIds[i] = new ImageView(Puzzle6.this);
			if (para_cargar ==1){			
				if(check!=null)mThumbIds[i].setTag(check.get(i));

			}else{
				mThumbIds[i].setTag("7");
			}
			mThumbIds[i].setId(i);

			paramsiconos.topMargin = mover_fichas.coloca_y_5(i)*anchura_cuadro;
			paramsiconos.leftMargin = mover_fichas.coloca_x_5(i)*anchura_cuadro;
			layout_grid.addView(mThumbIds[i], paramsiconos);
			
			on_touch(i);
			
		}
		
		//si no tiene tag lo pongo a cero yo (en diseño es el 17º)
			if (para_cargar ==0){mThumbIds[16].setTag("0");}
		cambiar_tipo_ficha(0);
	
	}
	
	//cambio de numero por color
	public void contador(int id_traducido, String tag){
			
		// Sets one tile's tag and matching image, then counts the move and checks for a win
		// through comprobar_final. Only tag "1" gets the bola_1 image; any other tag gets bola_7.
		mThumbIds[id_traducido].setTag(tag);
		String nombre_bola;
		if (tag.equals("1")) nombre_bola = bola_1;
		else nombre_bola = bola_7;
		int resID = getResources().getIdentifier(nombre_bola+tipo_ficha, "drawable",getPackageName());
		mThumbIds[id_traducido].setImageResource(resID);
		
		comprobar_final();
		
	}
	
	//evento del tocar bolas
	public void on_touch(final int i){
		
		// Level 3 reacts to taps: each tap on a non-empty tile goes to mover_fichas.drag. Other
		// levels pass the full touch stream to drag_5. On both paths, the first touch starts the
		// chronometer from the stored offset.
		if (nivel_6 ==3){
			mThumbIds[i].setOnClickListener(new View.OnClickListener(){			
				public void onClick(View arg0) {			
					if (!iniciado) {
						mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped );
						mChronometer.start(); 
						iniciado = true;}
					//para que no reproduca cuando se queda la cuadricula sola centro cuadricula
					if (terminado) {return;}
					if(arg0.getTag().equals("0"))return;
					int id = arg0.getId();
					if (nivel_6==3){mover_fichas.drag(id);}
				}
			});
			
		}else{
		/*Evento cuando tocas para mover fichas*/
		mThumbIds[i].setOnTouchListener(new View.OnTouchListener() {
			  public boolean onTouch(View view, MotionEvent event) {
				  // Returning false leaves the event unconsumed, so a finished board or an empty
				  // cell starts no drag.
				  if (terminado) {return false;}
				  //si es cero no la tratamos			       
			      if(view.getTag().equals("0"))return false;
			      if (!iniciado) {
			    		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped );
			        	mChronometer.start(); 
			        	iniciado = true;}
			      
			      mover_fichas.drag_5(event, view);
			      return true;
			  }
			});
		}
	}

	//comprueba si se ha terminado el puzzle
	public void comprobar_final(){

		// Runs after every move. It starts the chronometer if it has not started yet, plays the
		// move sound, increments the touch counter, then applies the current level's win rule.
		if (!iniciado) {
    		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped );
        	mChronometer.start(); 
        	timeWhenStopped = 1;
        	iniciado = true;}
		
		//con numero de sonido para cambiar
		sonido.reproducir_mover(num_sonido);
    	toques++;
    	text_toques.setText(String.valueOf(toques));
    	ciclo = true;

		if (nivel_6 ==3){
			
			// Level 3 is won when cells 0..2 hold "1" and cells 4..6 hold "7", which is the mirror
			// of the starting line. Index 3 is not checked.
			boolean gano3=true;
        	for(int i1=0;i1 <7;i1++){
        		if (i1<3 && !mThumbIds[i1].getTag().equals("1"))gano3=false;
				if (i1>3 && !mThumbIds[i1].getTag().equals("7"))gano3=false;
			}
        	if (gano3) {es_final();}
        
		}else if(nivel_6 ==4 ){
			
			// The loop returns as soon as a second "7" is found, so es_final runs only when at
			// most one "7" remains on the 33 cells.
			int suma=0;
        	for(int i1=0;i1<33;i1++){
        		
        		if (mThumbIds[i1].getTag().equals("7")){
        			suma++;
        		}
        		//si queda mas de una ficha ya no compruebo todo
        		if (suma > 1)return;        		
        	}
        		es_final();
    		
		}else{
        	int contador_suma=0;
        	
        	for(int x = 0;x<num_cuadricula; x++){        		
        		//comprueba si en la diagonal todos son 1
        		if (mThumbIds[((num_cuadricula+1)*x)].getTag().equals("1")){
        			contador_suma++;
        		}
        		//comprueba si en la otra diagonal todos son 7
        		if (mThumbIds[(num_cuadricula*(x+1) -(x+1))].getTag().equals("7")){
        			contador_suma++;
        		}    		
        	}
        	if(contador_suma ==(num_cuadricula * 2))  es_final();
			
		}
	}
 

	 /*dragger nivel 2*/
	   void drag_3(MotionEvent event,View v){
	    	

	    	        // Moves a tile only horizontally. The left margin follows the finger and is
	    	        // clamped to 0..anchura minus the tile width. On release, the tile is snapped
	    	        // only if its margin differs from its position at ACTION_DOWN, so a tap with
	    	        // no movement counts as no move.
	    	        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
	    	        switch (event.getAction()) {
	    	      
	    	        	case MotionEvent.ACTION_DOWN:
	    	            	dX = v.getLeft() - event.getRawX();
	    	            	pos_inicialH = layoutParams.leftMargin;
	    	            break;
	    	            
	    	        	case MotionEvent.ACTION_MOVE:
	    	            	 layoutParams.leftMargin = (int) (event.getRawX() + dX);
	    	            	 if (layoutParams.leftMargin+ v.getWidth()>= anchura){ 
	    	            	 layoutParams.leftMargin=anchura -v.getWidth();}
	    	            	 if (layoutParams.leftMargin<0){layoutParams.leftMargin=0;}
	    	            				
	    	            	 v.setLayoutParams(layoutParams);
	    	          
	    	            break;
	    	         
	    	        	case MotionEvent.ACTION_UP:
	    	        		 // Para comprobar si se ha movido despues de haber tocado
	    	            	 
		    	        	 if (layoutParams.leftMargin > pos_inicialH){
		    	        		 colocacion_3(v);
		    	        		
		    	        	 }
		    	        	 if (layoutParams.leftMargin < pos_inicialH){
		    	        		 colocacion_3(v);
		    	        		 
		    	        	 }	

	    	         break;
	    	        
	    	        }
	    	       
	    	    }
	   
	    /*Evento cuando acaba de puzzle 3 colocacion de bolas*/
	    void colocacion_3(View v){

		  	// Snaps the dragged tile to the nearest column. With ancho 128 and x 200, x/ancho
		  	// gives 1, and since 1*128+64 = 192 < 200, the result rounds up to column 2.
		  	final int id =v.getId();
		  	final int x = v.getLeft();
		  	
		  	int ancho = anchura/8;
		  	int cresta = x/ancho;
		  	if(cresta*ancho+ancho/2<x){cresta++;}
		  	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
  	    	layoutParams.leftMargin = cresta*ancho;
  	    	v.setLayoutParams(layoutParams);
	    	//sonido mover
		  	if (!iniciado) {
	    		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped );
	        	mChronometer.start(); 
	        	iniciado = true;}
		  	sonido.reproducir_mover(num_sonido);
	  		toques++;
	  		text_toques.setText(String.valueOf(toques));
	  		int final_mas =0;
	  		
	  		// final_mas counts the tiles that sit in their home column, where column equals id;
	  		// reaching 8 means every row is solved.
	  		if(cresta ==id){
				mThumbIds[id].setImageResource(getResources().getIdentifier(bola_7+tipo_ficha , "drawable", getPackageName()));
	  			final_mas++;
	  			mThumbIds[id].setTag("7");
	  		}else{
				mThumbIds[id].setImageResource(getResources().getIdentifier(bola_1+tipo_ficha , "drawable", getPackageName()));
	  			mThumbIds[id].setTag("1");
	  		}
	  		// Every move also shifts each other tile one column to the right, using its current
	  		// left edge. The rightmost column wraps round, so 7+1 = 8 becomes 0. Each shifted tile
	  		// is then re-tagged and re-imaged against its home column.
	  		for(int y=0;y<8;y++){
	  			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mThumbIds[y].getLayoutParams();
	  			int cresta2 = mThumbIds[y].getLeft()/ancho+1;
	  			
  	    		if (cresta2 >7){cresta2 =0;}
  	    		if (id !=y){
	  			layoutParams2.leftMargin = cresta2*ancho;
  	    		mThumbIds[y].setLayoutParams(layoutParams2);
  	    		
  	    		if(cresta2 == mThumbIds[y].getId()){
  	    			
  	    			final_mas++;
  	    			mThumbIds[y].setTag("7");
					mThumbIds[y].setImageResource(getResources().getIdentifier(bola_7+tipo_ficha , "drawable", getPackageName()));
  	    		}else{
					
  	    			mThumbIds[y].setTag("1");
        			mThumbIds[y].setImageResource(getResources().getIdentifier(bola_1+tipo_ficha , "drawable", getPackageName()));
	  			
  	    		}
  	    	
  	    		}
	  	    }
	  		
	  		if(final_mas==8){ es_final();}
	    	
	    }
	 

	
	/**Eventos para terminar juego**/
	void es_final(){
		
		// Removes the save if this game was loaded from one, so a finished puzzle is not restored
		// later. It then sets terminado, which makes every touch listener ignore input, hides the
		// buttons and shows the end window.
		if (para_cargar ==1){
			Guardar g = new Guardar();
			g.borrar(this, "puzzle_6_"+nivel_6);
		}
		sonido.reproducir_final(num_sonido);
		terminado =true;
		botones.ocultar_botones(this);
		VentanaFinal ventana_final = new VentanaFinal();
    	ventana_final.ventana_final2(this, pix, pix2, anchura);
    	
	}
	/*Eventos para botones*/	
	
	void setReplay(){
		// Resets para_cargar to 0 after deleting the save, so quinto builds a fresh board instead
		// of reloading it. It then clears the counter, the chronometer and the tiles before
		// building the level again.
		if (para_cargar ==1){
			para_cargar=0;
			Guardar g = new Guardar();
			g.borrar(Puzzle6.this, "puzzle_6_"+nivel_6);
		}
		iniciado = false;
		
		terminado=false;
		mThumbIds = null;
		text_toques.setText("0");
		toques = 0;
		mChronometer.stop();	
		 timeWhenStopped = 0;
		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped );
		mChronometer.setTextColor(Color.WHITE);
		layout_grid.removeAllViews();
		    
		    
			switch(nivel_6){    
			    case 2:  tercero(); break;
			    case 3:  cuarto(); break;
			
			    default: quinto();break;
		    }

		   botones.mostrar_botones(this);
	}

	/*Guardar puzzle*/
	void llamada_guardar(){
    	// Stops the chronometer and stores the elapsed time as a negative offset. It then saves
    	// every tile tag; level 4 stores 33 tags, matching the array quinto builds.
    	mChronometer.stop();
    	timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
    	
    	int suma_lista =  num_cuadricula*num_cuadricula;
    	if (nivel_6 == 4){suma_lista =  33;}
    	
    	String [] tag_fichas = new String [suma_lista];
    	for(int io=0;io<suma_lista;io++){
			tag_fichas[io] = (String) mThumbIds[io].getTag();
		}
    	
    	// Arrays.toString produces the bracketed, comma-separated form that quinto parses back.
    	String texto_tags = Arrays.toString(tag_fichas);
    	Guardar g = new Guardar();
    	g.salvar(this, para_cargar, texto_tags, "puzzle_6_"+nivel_6, toques, timeWhenStopped);
	} 

	public void onBackPressed() { 	
		Acciones acciones = new Acciones();
		acciones.set_backPressed(this);
	}	
    /* Que no siga ejecutando y cronometro nivel 6*/
	@Override
	protected void onPause() {
		super.onPause();
		mChronometer.stop();
		// The offset is kept only if play has started. For example, after 30 s the offset is
		// -30000, and onResume sets base to now - 30000, so the display continues from 0:30.
		if (iniciado) timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
	}
	@Override
	protected void onStop() {
		super.onStop();
		mChronometer.stop();
	}
	public void onResume() {
		  super.onResume();
		  // The chronometer restarts only for a game in progress; a finished or untouched game
		  // stays stopped.
		  if (iniciado && !terminado){
		  mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped );
		  mChronometer.start();}
	 }
   

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    unbindDrawables(findViewById(R.id.layout1));
	    System.gc();	
	}
	
	/**
	 * Walks the view tree depth first, clearing each background drawable's callback, then removes
	 * the children of every ViewGroup. Exceptions from removeAllViews are ignored.
	 */
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	     view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	           unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        try {
	        	 ((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
				
			}
	       
	    }
	}

    }
