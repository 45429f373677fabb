/*
 * Runs a grid puzzle screen where each move turns a 2x2 block of cells a quarter turn clockwise.
 * onCreate sizes the grid from the level and screen, then primero builds one ImageView per cell
 * whose tag holds the piece value, either shuffled or restored from a saved game. A touch picks a
 * block with colocacion_1 and highlights it. Releasing inside the cell makes mover_mThumbIds
 * snapshot the block, animacion spin the snapshot and rotate the four tags, and comprobar_final
 * count the move and test for a win. The ciclo flag is shared across these steps so that only one
 * rotation runs at a time.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Puzzle10 extends Activity {
    
    int nivel_10;
    /**
     * Cells per side, chosen from the level in onCreate: 4, 6, 8, or 7 for levels 3 and 4.
     */
    int num_cuadricula;
    String tipo_ficha;//uno o dos
    String bola_1;//dependiendo del puzzle y tipo de ficha elegida
    String bola_7;//dependiendo del puzzle y tipo de ficha elegida
    /**
     * Side of one cell in pixels; onCreate makes it even and recomputes anchura as an exact
     * multiple of it.
     */
    int anchura_cuadro;
    int anchura;
    SharedPreferences prefs;
    int pix;
    int pix2;
    ImageView img_fondo;
    int num_cronometro;
    int num_sonido = 0;
    Sonido sonido;
    Botones botones;
	/**
	 * Set by es_final; while true, touch-down events on the cells are ignored.
	 */
	boolean terminado = false;
	/**
	 * Becomes true on the first completed rotation, which is when the chronometer starts.
	 */
	boolean iniciado = false;

	/**
	 * Filled by colocacion_1 and read by the overlay code, mover_mThumbIds and the rotation in
	 * animacion; index 4 is the block number passed to getX_imagen and getY_imagen.
	 */
	int[] posicion;//casillas del bloque que gira y número del bloque
	public int[] aux;
	RelativeLayout layout_grid;//layout que contiene las casillas
	RelativeLayout layout_fondo;//fondo que contiene el layout general para dibujar

	int toques; //número de toques dados
	int para_cargar;
	/**
	 * Static, so the array is shared by every instance of this activity; index equals the view id,
	 * row-major.
	 */
	public static ImageView[] mThumbIds;// array con la imagen de cada casilla
	
	TextView text_toques;
	Chronometer mChronometer;
	Bitmap bitmap;
	/**
	 * Chronometer base minus elapsedRealtime, so zero or negative; adding it to the current
	 * elapsedRealtime rebuilds a base that keeps the time already played.
	 */
	long timeWhenStopped; 
	/**
	 * False from a touch-down until the rotation finishes or the gesture is abandoned, so a second
	 * block cannot start turning meanwhile.
	 */
	Boolean ciclo = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle1);
        new LoadAds().load_ads(this);
        SharedPreferences prefs2 = getSharedPreferences("Salvados", Context.MODE_PRIVATE);
        prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        
        num_sonido = prefs.getInt("num_sonido",1);
        tipo_ficha = prefs.getString("tipo_ficha","dos");
    	num_cronometro=prefs.getInt("num_cronometro",0);
        
        Bundle extras = getIntent().getExtras();//recibir información de otra actividad
		if(extras !=null) {
			nivel_10 = extras.getInt("valor_nivel");//valor pasado del activity anterior
		}
		// 1 when a saved game exists for this level; crear_mThumbIds then restores it instead of
		// shuffling.
		para_cargar =prefs2.getInt("puzzle_10_"+nivel_10, 0);

		aux=new int[3];
        pix=(getResources().getDisplayMetrics().widthPixels);//pix = ancho de la pantalla
        pix2=(getResources().getDisplayMetrics().heightPixels);//pix2 = alto de la pantalla
        
    	switch (nivel_10) {
    	case 0: 
    		num_cuadricula=4;
			break;
    	case 1: 
    		num_cuadricula=6;
			break;
    	case 2: 
    		num_cuadricula=8;
			break;
    	case 3:
    	case 4:
    		num_cuadricula=7;
    		break;
    	}
        
        // Landscape-ish screens get 90% of the width, tall ones 96%. For example, 1080x1920 gives
        // 1080*100/1920 = 56, so anchura = 1080*96/100 = 1036.
        if(pix*100/pix2 > 65) {
        	anchura=pix*9/10;//ancho del recuadro
        }else {
        	anchura=pix*96/100;//ancho del recuadro
        }
		// Continuing the example with 4 cells: 1036/4 = 259 is odd, so it becomes 258, and anchura
		// becomes 1032.
		anchura_cuadro=anchura/num_cuadricula;//corrijo el defecto de los pixeles al hacer división
		if(anchura_cuadro%2!=0){//si es impar le quito un pixel
			anchura_cuadro=anchura_cuadro-1;
		}
		anchura=anchura_cuadro*num_cuadricula;//corrijo el cálculo con el nuevo valor

		crearlayout_normal();
		
	    mChronometer = findViewById(R.id.chronometer1); 
	    text_toques = findViewById(R.id.textToques);
	    
	    botones=new Botones();
		botones.getBotones(this,anchura,10,nivel_10,num_cronometro);//obtengo botones según el tamaño (ancho)
		
		sonido=new Sonido();
		sonido.crear_soundPool(this);
		
		// Default piece image prefixes; cambiar_tipo_ficha replaces them only for levels 2 to 4.
		bola_1 = "bola_8_1_0_";
		bola_7 = "bola_8_7_0_";
		primero();//inicio del juego
    }
    /**
     * With valor 1 it flips the stored piece style between "uno" and "dos" and saves it; with any
     * other value it only redraws. Either way every cell image is rebuilt from its tag.
     */
    public void cambiar_tipo_ficha(int valor) {
        tipo_ficha = prefs.getString("tipo_ficha","uno");

    	if(valor==1){
    		if(tipo_ficha.equals("uno")){
    			tipo_ficha="dos";
    		}else{
    			tipo_ficha="uno";
    		}
			InicioFin.edit_put_string(this, tipo_ficha);
    	}
    	if(tipo_ficha.equals("dos")){
			switch (nivel_10) {
			case 2:
				bola_1 = "bola_0_1_";
				bola_7 = "bola_0_7_";
				break;
			case 3:
				bola_1 = "bola_0_1_";
				bola_7 = "bola_0_7_";
				break;
			case 4:
				bola_1 = "bola_0_1_";
				bola_7 = "bola_0_7_";
				break;
			}
		}else{
			switch (nivel_10) {
			case 2:
				bola_1 = "cuadrado_";
				bola_7 = "cuadrado_verde_";
				break;
			case 3:
				bola_1 = "cuadrado_rojo_";
				bola_7 = "cuadrado_verde_";
				break;
			case 4:
				bola_1 = "cuadrado_rojo_";
				bola_7 = "cuadrado_7_5_";
				break;
			}
		}
    	int id_mThumbIds=0;
    	// The tag decides the drawable: "1" and "7" get their prefix plus the style suffix, and
    	// any other tag gets the empty-cell image.
    	for(ImageView casilla: mThumbIds){
    		int id_string;
    		
    		if(casilla.getTag().equals("1")){//imagen de la ficha 1
    			id_string = getResources().getIdentifier(bola_1+tipo_ficha, "drawable", getPackageName());
    			mThumbIds[id_mThumbIds].setImageResource(id_string);
    		}else {
	    		if(casilla.getTag().equals("7")){//imagen de la ficha 7
	    			id_string = getResources().getIdentifier(bola_7+tipo_ficha, "drawable", getPackageName());
	    			mThumbIds[id_mThumbIds].setImageResource(id_string);
	    		}else{//casilla vacía
	    			id_string = getResources().getIdentifier("vacio", "drawable", getPackageName());
	    			mThumbIds[id_mThumbIds].setImageResource(id_string);
	    		}
    		}
    		id_mThumbIds++;
    	}
	}
	
    public void crearlayout_normal() {
    	//añado el contenedor general
		int margen = (int) Math.ceil(anchura*8/600.0);//margen del marco proporcional a la anchura
		if(margen%2 !=0){
			margen=margen+1;//si el margen es impar se le aumenta en 1 pixel
		}
		layout_fondo = findViewById(R.id.layoutFondo);
		RelativeLayout.LayoutParams parms_fondo = new RelativeLayout.LayoutParams(
		anchura+margen,anchura+margen);
		parms_fondo.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		parms_fondo.topMargin=margen;

		layout_fondo.setLayoutParams(parms_fondo);

		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
		anchura,anchura);
		parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout_grid = findViewById(R.id.layoutGrid);
		layout_grid.setLayoutParams(parms);
		
		Lineas lineas=new Lineas(this,anchura_cuadro,num_cuadricula,margen);
		layout_fondo.addView(lineas);

		//fondo marco
    	int id_string = getResources().
        getIdentifier("marco_grande_0", "drawable", getPackageName());

    	layout_fondo.setBackgroundResource(id_string);
		// Keeps the cell grid drawn above the Lineas view added to the same background.
		layout_grid.bringToFront();
	    
    }
    
	public void primero(){
		crear_mThumbIds();
		cambiar_tipo_ficha(0);
	}
    public void crear_mThumbIds() {
        // Rebuilt on every game start, including replays, since setReplay clears the old views
        // first.
        mThumbIds= new ImageView[num_cuadricula*num_cuadricula];//paso el tamaño del array de mThumbIds
        
    	List<String> elementos_2=null;//valor que luego le cambio
    	if(para_cargar==1){
	    	/////LEER la partida guardada
	    	Guardar guardar=new Guardar();
	    	String[] elementos= guardar.cargar(this, "puzzle_10_"+nivel_10);		
	    	//de String a String[]
	    	String string_elementos=elementos[0].replaceAll("\\[", "").replaceAll("]","");
	    	String[] valor_elementos=string_elementos.replaceAll(" ", "").split(",");
	
	    	//muestro los toques en la pantalla y los recojo para sumarle el próximo toque
	    	toques=Integer.parseInt(elementos[1]);
	    	text_toques.setText(String.valueOf(toques));
	    	timeWhenStopped = Long.parseLong(elementos[2]);
	    	// The restored offset keeps the saved time on the display; comprobar_final starts it
	    	// running on the first move.
	    	mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
	    	elementos_2=Arrays.asList(valor_elementos);
	
    	}else{
    		List<String> elementos=new Posicion().valor_tag(nivel_10);
	    	// A new game shuffles the level's tag list, so the starting layout differs each time.
	    	Collections.shuffle(elementos);
	    	elementos_2=elementos;
    	}
    	
        //id coincide con la lista de tag de valor_tag(nivel_10)
        int id = 0;
        // Cells are laid out row by row, so the cell at row i, column j gets index
        // i*num_cuadricula + j.
        for(int i=0;i<num_cuadricula;i++){//i:fila (eje y)
         	for(int j=0;j<num_cuadricula;j++){//j:columna (eje x)
         		//Crear LayoutParams nuevos
                RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                		anchura_cuadro, anchura_cuadro);
                mThumbIds[id]=new ImageView(this);
                // posición de la imagen en la cuadrícula
                lp.topMargin=anchura_cuadro*i;
                lp.leftMargin=anchura_cuadro*j;
                    
                // Añadir la imagen al layout
                layout_grid.addView(mThumbIds[id],lp);
                // Setting the id to the array index lets the touch handler pass v.getId() straight
                // to colocacion_1.
                mThumbIds[id].setId(id);
                mThumbIds[id].setTag(elementos_2.get(id));
                // One listener per cell; event coordinates are relative to that cell.
                mThumbIds[id].setOnTouchListener(new View.OnTouchListener() {
                	@Override
        		    public boolean onTouch(View v, MotionEvent event) {
        		        switch (event.getAction()) {
        		        case MotionEvent.ACTION_DOWN: {
        		        	// Returning false on touch-down means this view gets no further events
        		        	// of that gesture, so a touch during a rotation cannot remove the
        		        	// running overlay.
        		        	if(terminado == true) {return false;}
        	        		if(ciclo == false) {
        	        			return false;//evita el múltiple toque sobre el puzzle
        	        		}else {
        	        			
        	        			ciclo = false;
        	        			
          	        			colocacion_1(v.getId());//colocación provisional

          	        			// Top-left pixel of the chosen 2x2 block, where the highlight
          	        			// overlay of size 2x2 cells is placed.
          	        			int voy_x =  getX_imagen(posicion[4])*anchura_cuadro;
          	        			int voy_y =  getY_imagen(posicion[4])*anchura_cuadro;
          	        			
      					    	// Añadir la imagen al layout
      					        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
      					        		anchura_cuadro*2, anchura_cuadro*2);
      					       
      					        lp.topMargin=voy_y;
      					        lp.leftMargin=voy_x;
      					        
      							img_fondo = new ImageView(Puzzle10.this);
      							layout_grid.addView(img_fondo,lp);
  					    		
      							img_fondo.setBackgroundResource(R.drawable.borde_color);

        	        		}
        		        }break;
        		        case MotionEvent.ACTION_UP: {
        		        	// touch pixel position
        		            float x = event.getX();
        		            float y = event.getY();
        		            // A release outside the touched cell cancels the move: the highlight
        		            // goes away and touches are accepted again.
        		            if(x<0 || y<0 || x > anchura_cuadro || y > anchura_cuadro) {
        		            	layout_grid.removeView(img_fondo);
        		            	ciclo = true;
        		            }else {
        		            	mover_mThumbIds();
        		            }
        		        }break;
        		        case MotionEvent.ACTION_CANCEL:
        		        	layout_grid.removeView(img_fondo);
        		        	ciclo = true;
        		        	break;
        		        }
        		        // Consuming the touch-down is what lets ACTION_UP and ACTION_CANCEL reach
        		        // this listener.
        		        return true;
        			}
                });
                
             	id++;
         	}
         }
     
    }
    /**
     * Called after every rotation. It starts the chronometer on the first move, plays the move
     * sound, counts the move and re-enables touches.
     */
    public void comprobar_final() {

    	if(iniciado == false) {
    		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
	    	mChronometer.start();
	    	timeWhenStopped = 1;
    		iniciado = true;
    	}
	    
		
    	sonido.reproducir_mover(num_sonido);
        toques++;
        text_toques.setText(String.valueOf(toques));
        ciclo = true;
        // Counts matches on both diagonals: index i*n+i is the main diagonal and i*n+(n-1-i) the
        // other. With n=4 these are 0,5,10,15 and 3,6,9,12. The puzzle is won when all 2n cells
        // hold "1" and "7" respectively.
        int num_final=0;
        for(int i=0;i<num_cuadricula;i++){
        	if(mThumbIds[i*num_cuadricula+i].getTag().equals("1")){
        		num_final++;
        	}
        	if(mThumbIds[i*num_cuadricula-i+num_cuadricula-1].getTag().equals("7")){
        		num_final++;
        	}
        }
        
        if(num_final==2*num_cuadricula){
			es_final();
        }
	}

   /**
    * Maps a touched cell to a fixed 2x2 block through per-level tables for levels 0 and 1. For
    * example, on level 0 touching cell 5 gives cells 5,6,9,10 as block 4. A cell lying in several
    * blocks always selects the one its table entry names.
    */
   void colocacion_1(int valor_id){
	 //casillas del bloque 2x2 que gira (arriba izq., arriba der., abajo izq., abajo der.) y número del bloque
   		int[] valor = new int[]{0,0,0,0,0};
   		switch (nivel_10) {
   		case 0:
   	    	switch(valor_id){
   	    	case 0:
   	    	case 1:
   	    	case 4:valor=new int[]{0,1,4,5,0};
				break;
   	    	case 2:
   	    	case 3:
   	    	case 7:valor=new int[]{2,3,6,7,1};
				break;
   	    	case 5:
   	    	case 6:
   	    	case 9:
   	    	case 10:valor=new int[]{5,6,9,10,4};
				break;
   	    	case 8:
   	    	case 12:
   	    	case 13:valor=new int[]{8,9,12,13,2};
				break;
   	    	case 11:
   	    	case 14:
   	    	case 15:valor=new int[]{10,11,14,15,3};
				break;
   	    	}
			break;
   		case 1:
   	    	switch(valor_id){
   			case 0:
   			case 1:
   			case 6:
   				valor=new int[]{0,1,6,7,0};
				break;
   	    	case 2:
   	    	case 3:
   	    		valor=new int[]{2,3,8,9,1};
				break;
			case 4:
			case 5:
			case 11:
				valor=new int[]{4,5,10,11,2};
				break;
			case 7:
			case 8:
			case 13:
				valor=new int[]{7,8,13,14,8};
				break;
			case 9:
			case 10:
			case 16:
				valor=new int[]{9,10,15,16,9};
				break;
			case 12:
			case 18:
				valor=new int[]{12,13,18,19,3};
				break;
			case 14:
			case 15:
			case 20:
			case 21:
				valor=new int[]{14,15,20,21,12};
				break;
			case 17:
			case 23:
				valor=new int[]{16,17,22,23,4};
				break;
			case 19:
			case 25:
			case 26:
				valor=new int[]{19,20,25,26,10};
				break;
			case 22:
			case 27:
			case 28:
				valor=new int[]{21,22,27,28,11};
				break;
			case 24:
			case 30:
			case 31:
				valor=new int[]{24,25,30,31,5};
				break;
			case 29:
			case 34:
			case 35:
				valor=new int[]{28,29,34,35,7};
				break;
			case 32:
			case 33:
				valor=new int[]{26,27,32,33,6};
				break;
			}
   			break;
   		}
        posicion = valor;
        
        
   	}
   /**
    * Turns a block number into the column of its top-left cell. For example, on level 1 block 8
    * covers cells 7,8,13,14, so the column is 1.
    */
   public int getX_imagen(int valor_final){//columna del bloque según su número
       int[] columna;
       if (nivel_10 == 0) {
    	   columna = new int[]{0,2,0,2,1};
       } else {
    	   columna = new int[]{0,2,4,0,4,0,2,4,1,3,1,3,2};
       }
		return columna[valor_final];

   	}
    /**
     * Row of the block's top-left cell from the same numbering; level 1 block 12 covers
     * 14,15,20,21, so it returns row 2.
     */
    public int getY_imagen(int valor_final){//fila del bloque según su número
        int[] fila;
        if (nivel_10 == 0) {
        	fila = new int[]{0,0,2,2,1};
        } else {
        	fila = new int[]{0,0,0,2,2,4,4,4,1,1,3,3,2};
        }

		return fila[valor_final];
    }
    public void mover_mThumbIds(){
        //foto del bloque 2x2 que se anima al girar
    	//hago una foto
    	// Create a bitmap screenshot of the view...
    	layout_grid.setDrawingCacheEnabled(true );
    	// Forces a layout at the exact grid size so the drawing cache holds the whole grid before
    	// it is copied.
    	layout_grid.measure(View.MeasureSpec.makeMeasureSpec(anchura,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(anchura,View.MeasureSpec.EXACTLY));
    	layout_grid.layout(0,0,layout_grid.getMeasuredWidth(),layout_grid.getMeasuredHeight());
    	layout_grid.buildDrawingCache(true);
    	bitmap = Bitmap.createBitmap(layout_grid.getDrawingCache());
    	layout_grid.setDrawingCacheEnabled(false);
    	//meto la nueva foto
    	int voy_x =  getX_imagen(posicion[4])*anchura_cuadro;
    	int voy_y =  getY_imagen(posicion[4])*anchura_cuadro;

    	// Crops just the 2x2 block out of the snapshot and puts it in the overlay that will spin.
    	Bitmap mibitmap=Bitmap.createBitmap(bitmap,voy_x,voy_y,anchura_cuadro*2,anchura_cuadro*2);	
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			anchura_cuadro*2, anchura_cuadro*2);

		lp.topMargin = voy_y;
		lp.leftMargin = voy_x;
        img_fondo.setLayoutParams(lp);
		img_fondo.setImageBitmap(mibitmap);
    	//oculto las cuatro casillas mientras gira el bloque
		for(int o=0;o<4;o++){
			mThumbIds[posicion[o]].setVisibility(View.INVISIBLE);
		}
    	animacion();
    	
    }
    public void animacion() {
    	Animation rotacion = AnimationUtils.loadAnimation(this, R.anim.rotate_de);

		img_fondo.startAnimation(rotacion);
		// Without fill-after, the overlay does not keep the rotated transform once the animation
		// ends.
		rotacion.setFillAfter(false);

		rotacion.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
		    	img_fondo.setAnimation(null);
				layout_grid.removeView(img_fondo);
				// Clockwise quarter turn: top-left takes the old bottom-left, top-right the old
				// top-left, bottom-left the old bottom-right, and bottom-right the old top-right.
				Object[] valor_final= new Object[]{mThumbIds[posicion[2]].getTag(),mThumbIds[posicion[0]].getTag(),mThumbIds[posicion[3]].getTag(),mThumbIds[posicion[1]].getTag()};
				
				for(int a=0;a<4;a++){
		    		//busco la imagen por si cambio a uno o dos
					String string_id = "bola_8_"+valor_final[a]+"_0_"+tipo_ficha;

					mThumbIds[posicion[a]].setTag(valor_final[a]);
		        	int id = getResources().getIdentifier(string_id, "drawable", getPackageName());
		        	mThumbIds[posicion[a]].setImageResource(id);
		        	mThumbIds[posicion[a]].setVisibility(View.VISIBLE);
				}
				// Only here is ciclo reset after a successful move, through comprobar_final.
				comprobar_final();//compruebo si he llegado al final
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}

		});
    	
    }
	/**
	 * Deletes any saved copy, since a solved game should not be reloaded. It then blocks input,
	 * hides the buttons, stores the next level as unlocked and shows the end window.
	 */
	public void es_final() {
		if(para_cargar ==1){//quiere decir que existe una copia por eso la borro
			Guardar guarda = new Guardar();
			guarda.borrar(this, "puzzle_10_"+nivel_10);
		}
        sonido.reproducir_final(num_sonido);
		terminado = true;
      	
		botones.ocultar_botones(this);
		// Progress is stored under the "puzzle6" key with the next level number.
		new Guardar().salvar_nivel(this, nivel_10 + 1, "puzzle6");
        new VentanaFinal().ventana_final2(this,pix,pix2,anchura);

	}
	/**
	 * Restarts the level from a fresh shuffle, since para_cargar is cleared together with the
	 * saved copy.
	 */
	public void setReplay() {
		if(para_cargar ==1){
			para_cargar = 0;
			Guardar guarda = new Guardar();
			guarda.borrar(this, "puzzle_10_"+nivel_10);
		}
		iniciado = false;
		terminado = false;
		mThumbIds= null;
    	text_toques.setText("0");
    	toques =0;
        mChronometer.stop();
        timeWhenStopped = 0;
        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        mChronometer.setTextColor(Color.WHITE);
        // Removes the old cells and any overlay before primero builds new ones.
        layout_grid.removeAllViews();
		primero();//inicio del juego
		botones.mostrar_botones(this);//Botones a la vista
	}
	
    /**
     * Saves the current tags, move count and elapsed offset under this level's key;
     * crear_mThumbIds reads them back.
     */
    public void llamada_guardar() {
		mChronometer.stop();
		// Captures the elapsed time as a non-positive offset, the same form onResume and
		// crear_mThumbIds add to elapsedRealtime.
		timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
    	String[] valor_mThumbIds;
        valor_mThumbIds= new String[num_cuadricula*num_cuadricula];//paso el tamaño del array de mThumbIds
        // Level 4 saves only the first 33 tags instead of all 49.
        if(nivel_10 ==4) {
        	valor_mThumbIds= new String[33];//paso el tamaño del array de mThumbIds
        }
        for(int i=0;i<valor_mThumbIds.length;i++) {
        	valor_mThumbIds[i]=(String) mThumbIds[i].getTag();
        }
        
       	String datos=Arrays.toString(valor_mThumbIds);
       	Guardar salvar_partida_archivo= new Guardar();
       	salvar_partida_archivo.salvar(this,para_cargar,datos,"puzzle_10_"+nivel_10,toques,timeWhenStopped);
	}
	@Override
	public void onBackPressed() {
		Acciones acciones=new Acciones();
		acciones.set_backPressed(this);
	} 

    /**
     * The offset is captured only after the first move; before that it keeps the loaded or zero
     * value.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mChronometer.stop();
        if (iniciado) timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
    }
    @Override
    protected void onStop() {
        super.onStop();
        mChronometer.stop();
    }
    /**
     * Restarts the chronometer from the stored offset only for a game in progress.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(iniciado && !terminado) {
	        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
	        mChronometer.start();
        }
        
    }
	
    @Override 
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(findViewById(R.id.layout1));
        System.gc();
    }
	 
    /**
     * Walks the view tree depth-first, detaching background drawable callbacks and removing
     * children; exceptions from removeAllViews are ignored.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            try{
	            ((ViewGroup) view).removeAllViews();
            }catch(Exception e) {
    		}
        }
    }
}
