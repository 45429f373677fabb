/*
 * Runs one level of a sliding-block puzzle on a six-by-six board. onCreate sizes the board from
 * the screen, crearlayout_normal sizes the frame and grid, and primero builds one ImageView per
 * block from the layout that Figuras returns for the level. Each block's touch listener feeds
 * drag, which slides the block along its long axis, stops it at the nearest block in its path and
 * at the board edges, and records the direction in hacia. On release, colocacion snaps the block
 * to a cell, counts the move, starts the chronometer on the first release and detects a win.
 * setReplay rebuilds the level, and the lifecycle methods pause and resume the chronometer.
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

import java.util.ArrayList;
import java.util.Collections;

public class Puzzle1 extends Activity {
	/**
	 * Offset between the raw touch point and the block's margins at ACTION_DOWN, so X - _xDelta
	 * keeps the finger at the same spot on the block while it moves.
	 */
	private int _xDelta;
	private int _yDelta;

	RelativeLayout layout_fondo, layout_grid;
	public ImageView[] mThumbIds;
	RelativeLayout.LayoutParams params_H, params_V;
	
	/**
	 * anchura is the board side in pixels, always exactly six cells of anchura_cuadro; hacia is
	 * the last drag direction (1 left, 2 right, 3 up, 4 down) and stays 0 until the first
	 * ACTION_MOVE; pos_inicialH/V are the block's margins at touch-down.
	 */
	int pix, pix2, anchura, anchura_cuadro, nivel_1, toques, hacia, pos_inicialH, pos_inicialV;
	SharedPreferences prefs;
	Sonido sonido;
	Botones botones;
	int num_sonido = 0;
	
	/**
	 * One row per block holding {column, row, type}: the cell position, and the type that picks
	 * the shape in crearalfa and the tint in cambiar_tipo_ficha.
	 */
	int[][] coloca;
	/**
	 * Scratch buffer that primero reuses to hold one three-value row of coloca per block.
	 */
	public int[] aux;
	
	TextView text_toques;
	Chronometer mChronometer;
	long timeWhenStopped;
	/**
	 * xValue/yValue hold the block position at touch-down and xValue2/yValue2 the current one;
	 * comparing them gives the drag direction.
	 */
	float xValue, xValue2, yValue, yValue2;
	/**
	 * Set by colocacion when the released block's position changed, which is what counts as a
	 * move.
	 */
	boolean son = false;
	/**
	 * terminado makes the touch listeners ignore input once the level is won; iniciado records
	 * that the chronometer was started by the first move.
	 */
	boolean terminado = false, iniciado = false;
	/**
	 * Reads the sound, level and chronometer settings, sizes the board, builds the level, then
	 * wires the buttons and sound pool.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle1);
		LoadAds loadAds = new LoadAds();
		loadAds.load_ads(this);
		

		SharedPreferences preferences = getSharedPreferences("Niveles", MODE_PRIVATE);
		prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
		num_sonido = prefs.getInt("num_sonido",1);
		nivel_1 = preferences.getInt("nivel_1", 0);
		int num_cronometro = prefs.getInt("num_cronometro", 0);
		
		aux = new int[3]; 
		pix = getResources().getDisplayMetrics().widthPixels;
		pix2 = getResources().getDisplayMetrics().heightPixels;
		
		// Screens whose width is over 65% of their height get a 90% board, others 96%; for
		// 1080x1920 the ratio is 56, so anchura = 1036.
		if((pix*100)/pix2 > 65){
			anchura = (pix*90)/100;
		} else {
			anchura = (pix*96)/100;
		}
		// With 1036 the cell is 172, already even, and anchura becomes 1032, so anchura/6 in the
		// snapping code equals the cell size exactly.
		anchura_cuadro = anchura / 6;
		if(anchura_cuadro%2 != 0){
			anchura_cuadro = anchura_cuadro - 1;
		}
		anchura = anchura_cuadro * 6;
		
		// crearlayout_normal must run before primero because crearalfa adds each block to
		// layout_grid.
		crearlayout_normal();
		primero();
		
		mChronometer = findViewById(R.id.chronometer1);
		text_toques = findViewById(R.id.textToques);
		
		botones = new Botones();
		botones.getBotones(this,anchura,1,nivel_1,num_cronometro);
		
		sonido = new Sonido();
		sonido.crear_soundPool(this);
	}
	
	public void primero(){ 
		Figuras figuras = new Figuras();
		// Replaces coloca with the block layout for the current level; mThumbIds is then sized to
		// match it.
		coloca = figuras.figuras(nivel_1);
		
		mThumbIds = new ImageView[coloca.length];
		
		for(int i = 0; i < coloca.length; i = i + 1)
		{ 
			// Grid coordinates become pixel margins: with anchura 1032, column 2 gives 1032*2/6 =
			// 344.
			System.arraycopy(coloca[i], 0, aux, 0, 3);
			crearalfa(anchura*aux[0]/6, anchura*aux[1]/6, aux[2],i);
		}
		// Passing 0 applies the saved block style without toggling it.
		cambiar_tipo_ficha(0);
	}
	
	/**
	 * With tocado 1 the stored style flips between "uno" and "dos" and is saved; in both cases
	 * every block is restyled from the resulting value.
	 */
	public void cambiar_tipo_ficha(int tocado){ //tocado si o no
		String tipo_ficha = prefs.getString("tipo_ficha", "uno");
		if(tocado == 1){
			if(tipo_ficha.equals("uno")){
				tipo_ficha = "dos";
			} else{
				tipo_ficha = "uno";
			}
			InicioFin.edit_put_string(this, tipo_ficha);
		}
		
		if(tipo_ficha.equals("dos")){
			for(int i = 0, len = mThumbIds.length; i < len; i = i + 1){ 
				mThumbIds[i].setColorFilter(null);
			}
		} else {
			// Tint table indexed by the block type from coloca, applied at alpha 100 so the image
			// shows through.
			int[] colores = {0xffff0000, 0xffff0000, 0xffd600c6, 0xff0000ff, 0xff66ff00, 0xffffff00, 0xffff9900, 0xffff3399,
				0xff66ff00, 0xff66ffff};
			for(int i = 0, len = mThumbIds.length; i < len; i = i + 1){
				int colorAux = colores[coloca[i][2]];
				int rojo1 = Color.red(colorAux);
				int verde1 = Color.green(colorAux);
				int azul1 = Color.blue(colorAux);
				mThumbIds[i].setColorFilter(Color.argb(100, rojo1, verde1, azul1));
			}
		}
	}
	
	/**
	 * Sizes the background frame as the board plus a margin, and centres the square grid inside
	 * it, leaving a border of margen/2 on each side.
	 */
	public void crearlayout_normal(){
		int es_inferior = 8;
		// For anchura 1032: 1032*8/600 = 13.76, rounded up to 14, which is already even, so the
		// frame is 1046 pixels wide with a 7-pixel top margin.
		int margen = (int)Math.ceil(anchura*es_inferior/600.0);
		if(margen%2 != 0){
			margen++;
		}
		
		layout_fondo = findViewById(R.id.layoutFondo);
		layout_fondo.setBackgroundResource(getResources().getIdentifier
				("fondo_puzzle_1_"+0, "drawable", getPackageName()));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
				(anchura+margen, anchura+margen);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.topMargin = margen/2;
		layout_fondo.setLayoutParams(params);
		
		layout_grid = findViewById(R.id.layoutGrid);
		RelativeLayout.LayoutParams params_grid = new RelativeLayout.LayoutParams(anchura, anchura);
		params_grid.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout_grid.setLayoutParams(params_grid);
	}
	
	/**
	 * Creates block nu at the given pixel margins, with its shape taken from type numero: 1 and 2
	 * are two-cell horizontal, 3 two-cell vertical, 4 three-cell horizontal, 5 three-cell
	 * vertical.
	 */
	public void crearalfa(int colo_x, int colo_y, int numero, int nu){
		String nombre = "";
		int ancho = 0, largo = 0;
		switch(numero)
		  {
		    case 1:
				nombre = "horizontal_rojo";
				ancho = anchura_cuadro*2;
				largo = anchura_cuadro;
		      	break;

		    case 2:
				nombre = "horizontal_2";
				ancho = anchura_cuadro*2;
				largo = anchura_cuadro;
		      	break;

		    case 3:
				nombre = "vertical_2";
				ancho = anchura_cuadro;
				largo = anchura_cuadro*2;
		      	break;

		    case 4:
				nombre = "horizontal_3";
				ancho = anchura_cuadro*3;
				largo = anchura_cuadro;
		      	break;

		    case 5:
				nombre = "vertical_3";
				ancho = anchura_cuadro;
				largo = anchura_cuadro*3;
		      	break;
		  }
		
		int id_imagen = getResources().getIdentifier(nombre, "drawable", getPackageName());

		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ancho, largo);
		lParams.leftMargin = colo_x;
		lParams.topMargin = colo_y;
			
		mThumbIds[nu] = new ImageView(this);
		mThumbIds[nu].setImageResource(id_imagen);
		// The tag is the block's index in mThumbIds, which drag uses to skip the dragged block;
		// the id is the type, which colocacion checks for 1 to detect the winning block.
		mThumbIds[nu].setTag(nu);
		mThumbIds[nu].setId(numero);
		layout_grid.addView(mThumbIds[nu], lParams);
		
		// Returning true consumes every event, so the view keeps receiving MOVE and UP after DOWN;
		// after a win, input is ignored.
		mThumbIds[nu].setOnTouchListener((View v, MotionEvent event) ->{
			if(terminado == false){
				drag(event, v);
			}
			return true;
		});
	}
	
	/**
	 * Moves block v with the finger, constraining it to its axis, the board edges and the nearest
	 * block in the direction of travel; it only writes layout margins and leaves snapping to
	 * colocacion.
	 */
	public void drag(MotionEvent event, View v){
		final int X = (int) event.getRawX();
	    final int Y = (int) event.getRawY();
	    switch (event.getAction()) {
	    // Stores the start margins and the finger offset; xValue and yValue equal the block's
	    // starting margins.
	    case MotionEvent.ACTION_DOWN:
	    	RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
	        pos_inicialH = lParams.leftMargin;
	        pos_inicialV = lParams.topMargin;
	        _xDelta = X - lParams.leftMargin;
	        _yDelta = Y - lParams.topMargin;
	        xValue = X - _xDelta;
	        yValue = Y - _yDelta;
	        break;
	        
	    case MotionEvent.ACTION_UP:
	    	colocacion(v);
	        break;
	        
	    case MotionEvent.ACTION_MOVE:
	    	// Wider-than-tall blocks move horizontally and others vertically; the leftMargin = X
	    	// set here is always replaced below.
	    	if(v.getWidth() > v.getHeight()){ //horizontales
	    		params_H = (RelativeLayout.LayoutParams) v.getLayoutParams();
	            params_H.leftMargin = X;
	            // Negative right and bottom margins keep RelativeLayout from shrinking the view as
	            // its left or top margin pushes it toward the grid's far edge.
	            params_H.rightMargin = -250;
	            params_H.bottomMargin = -250;
	            xValue2 = X - _xDelta;
	     
	            v.setLayoutParams(params_H);
	            
	            int direcc = 1;
	            // Any position not left of the touch-down position, equal included, counts as
	            // moving right.
	            if(xValue2 < xValue){ //izquierda
	            	direcc = 1;
	            } else {
	            	direcc = 2;
	            }
	            
	            if(direcc == 1){ //si se está moviendo a la izquierda        	
	                ArrayList<Integer> izquierdaVertices = new ArrayList<Integer>();
	                ArrayList<Integer> tags = new ArrayList<Integer>();
	                boolean hayIzquierda = false;
	                int izquierda = 0;
	                
	                for(int i = 0, len = mThumbIds.length; i < len; i = i + 1){        		
	            		if(mThumbIds[i].getTag() != v.getTag()){
	            			// A block blocks leftward travel when v's vertical span lies within
	            			// its span (equal, sharing the bottom, sharing the top, or strictly
	            			// inside) and it lies entirely left of v.
	            			if((v.getTop() == mThumbIds[i].getTop() && v.getBottom() == mThumbIds[i].getBottom()
	            				&& (v.getLeft() >= mThumbIds[i].getRight())) ||
	            	    	(v.getBottom() == mThumbIds[i].getBottom() && v.getTop() > mThumbIds[i].getTop() 
	            	    			&& v.getLeft() >= mThumbIds[i].getRight()) ||
	            	    	(v.getTop() == mThumbIds[i].getTop() && v.getBottom() < mThumbIds[i].getBottom() 
	            	    			&& v.getLeft() >= mThumbIds[i].getRight()) ||
	              	        (v.getTop() > mThumbIds[i].getTop() && v.getBottom() < mThumbIds[i].getBottom() 
	              	        	&& v.getLeft() >= mThumbIds[i].getRight())
	            	    	){
	            				izquierdaVertices.add(mThumbIds[i].getLeft());
	            				tags.add(i);
	    	                    hayIzquierda = true;
	            			}
	            		}
	            	}
	                
	                if(hayIzquierda == true){
	                	// The blocker with the largest left edge is the nearest one on the left;
	                	// the loop maps that value back to its index through tags.
	                	izquierda = Collections.max(izquierdaVertices);
		        		for(int i = 0, len = izquierdaVertices.size(); i < len; i = i + 1){
		        			if(izquierdaVertices.get(i) == izquierda){
		        				izquierda = tags.get(i);
		        				i = 7;
		        			}
		        		}
		        		// The block follows the finger unless that would overlap the blocker; for
		        		// example, a blocker whose right edge is 344 and a finger position of 300
		        		// give 344.
		        		if((X - _xDelta) > mThumbIds[izquierda].getRight()){
		        			params_H.leftMargin = X - _xDelta;
		        		} else {
		        			params_H.leftMargin = mThumbIds[izquierda].getRight();
		        		}
	                } else{
	                	params_H.leftMargin = X - _xDelta;
	                }
	                
	                // Without a blocker, the left board edge is the limit.
	                if(params_H.leftMargin <= 0){
	                    params_H.leftMargin = 0;
	                }
	                hacia = 1;	                
	            } else if (direcc == 2){ //si se está moviendo a la derecha
	            	// Mirror of the left case: the blocker with the smallest left edge is nearest,
	            	// and v's right edge may not pass it.
	            	ArrayList<Integer> derechaVertices = new ArrayList<Integer>();
	                ArrayList<Integer> tags = new ArrayList<Integer>();
	                boolean hayDerecha = false;
	                int derecha = 0;
	                for(int i = 0, len = mThumbIds.length; i < len; i = i + 1){        		
	            		if(mThumbIds[i].getTag() != v.getTag()){
	            			if((v.getTop() == mThumbIds[i].getTop() && v.getBottom() == mThumbIds[i].getBottom()
	            			&& (v.getRight() <= mThumbIds[i].getLeft()))   		||
	            			(v.getBottom() == mThumbIds[i].getBottom()&& v.getTop() > mThumbIds[i].getTop() 
            					&& v.getRight() <= mThumbIds[i].getLeft())   ||
	            			(v.getTop() == mThumbIds[i].getTop() && v.getBottom() < mThumbIds[i].getBottom()
	            			&& v.getRight()<=mThumbIds[i].getLeft())   		||
	            			(v.getTop() > mThumbIds[i].getTop() && v.getBottom() < mThumbIds[i].getBottom() 
	            			&& v.getRight()<=mThumbIds[i].getLeft())){
	            				derechaVertices.add(mThumbIds[i].getLeft());
	            				tags.add(i);
	            				hayDerecha = true;
	            			}
	            		}
	            	}
	                
	                if(hayDerecha == true){
	                	derecha = Collections.min(derechaVertices);
		        		for(int i = 0, len = derechaVertices.size(); i < len; i = i + 1){
		        			if(derechaVertices.get(i) == derecha){
		        				derecha = tags.get(i);
		        				i = 7;
		        			}
		        		}
		        		if(((X - _xDelta) + v.getWidth()) < mThumbIds[derecha].getLeft()){
		        			params_H.leftMargin = X - _xDelta;
		        		} else {
		        			// Stops v flush against the blocker by placing its left edge one
		        			// block-width before the blocker's left edge.
		        			params_H.leftMargin = mThumbIds[derecha].getLeft() - v.getWidth();
		        		}
	                } else{
	                	params_H.leftMargin = X - _xDelta;
	                }
	                
	                // Right board limit; with anchura 1032 and a two-cell block 344 wide, the
	                // largest left margin is 688.
	                if((params_H.leftMargin + v.getWidth()) >= anchura){
	                    params_H.leftMargin = anchura - v.getWidth();
	                }  
	                hacia = 2;
	            }
	            v.setLayoutParams(params_H);
	    	} else { //verticales
	    		params_V = (RelativeLayout.LayoutParams) v.getLayoutParams();
	            params_V.topMargin = Y;
	            params_V.rightMargin = -250;
	            params_V.bottomMargin = -250;
	            yValue2 = Y - _yDelta;
	            
	            int direcc = 1;
	            if(yValue2 < yValue){ //arriba
	            	direcc = 1;
	            } else {
	            	direcc = 2;
	            }
	            
	            if(direcc == 1){ //si se está moviendo hacia arriba
	        		ArrayList<Integer> arribaVertices = new ArrayList<Integer>();
	                ArrayList<Integer> tags = new ArrayList<Integer>();
	        		boolean hayArriba = false;
	        		int arriba = 0;
	        		for(int i = 0, len = mThumbIds.length; i < len; i = i + 1){        		
	            		if(mThumbIds[i].getTag() != v.getTag()){
	            			// Same containment test as the horizontal case, using horizontal spans
	            			// and requiring the other block to lie entirely above v.
	            			if((v.getLeft() == mThumbIds[i].getLeft() && v.getRight() == mThumbIds[i].getRight()
	            				&& (v.getTop() >= mThumbIds[i].getBottom())) ||
	            	    	(v.getRight() == mThumbIds[i].getRight() && v.getLeft() > mThumbIds[i].getLeft() 
	            	    			&& v.getTop() >= mThumbIds[i].getBottom()) ||
	            	    	(v.getLeft() == mThumbIds[i].getLeft() && v.getRight() < mThumbIds[i].getRight() 
	            	    			&& v.getTop() >= mThumbIds[i].getBottom()) ||
	              	        (v.getLeft() > mThumbIds[i].getLeft() && v.getRight() < mThumbIds[i].getRight() 
	              	        	&& v.getTop() >= mThumbIds[i].getBottom())
	            	    	){
	            				arribaVertices.add(mThumbIds[i].getBottom());
	            				tags.add(i);
	            				hayArriba = true;
	            			}
	            		}
	            	}
	        		
	        		if(hayArriba == true){
	        			// The blocker with the largest bottom edge is the nearest one above.
	        			arriba = Collections.max(arribaVertices);
		        		for(int i = 0, len = arribaVertices.size(); i < len; i = i + 1){
		        			if(arribaVertices.get(i) == arriba){
		        				arriba = tags.get(i);
		        				i = 7;
		        			}
		        		}
		                if((Y - _yDelta) > mThumbIds[arriba].getBottom()){
		                	params_V.topMargin = Y - _yDelta;
		                } else {
		                	params_V.topMargin = mThumbIds[arriba].getBottom();
		                }
	        		} else {
	        			params_V.topMargin = Y - _yDelta;
	        		}
	        		if(params_V.topMargin <= 0){
	        			params_V.topMargin = 0;
	                } 
	        		hacia = 3;
	        		
	            } else if (direcc == 2){ //si se está moviendo hacia abajo
	            	// Mirror of the upward case: the blocker with the smallest top edge is
	            	// nearest, and v's bottom edge may not pass it.
	            	ArrayList<Integer> abajoVertices = new ArrayList<Integer>();
	                ArrayList<Integer> tags = new ArrayList<Integer>();
	            	boolean hayAbajo = false;
	            	int abajo = 0;
	            	for(int i = 0, len = mThumbIds.length; i < len; i = i + 1){        		
	            		if(mThumbIds[i].getTag() != v.getTag()){
	            			if((v.getLeft() == mThumbIds[i].getLeft() 
	            				&& v.getRight() == mThumbIds[i].getRight() 
	            				&& (v.getBottom() <= mThumbIds[i].getTop()))   		||
	            			(v.getRight()== mThumbIds[i].getRight() 
	            				&& v.getLeft() > mThumbIds[i].getLeft() 
	            					&& v.getBottom() <= mThumbIds[i].getTop())   ||
	            			(v.getLeft() == mThumbIds[i].getLeft() && v.getRight() < mThumbIds[i].getRight()
	            				&& v.getBottom()<=mThumbIds[i].getTop())   		||
	            			(v.getLeft()>mThumbIds[i].getLeft() && v.getRight()<mThumbIds[i].getRight() 
	            				&& v.getBottom()<=mThumbIds[i].getTop())){
	            				abajoVertices.add(mThumbIds[i].getTop());
	            				tags.add(i);
	            				hayAbajo = true;
	            			}
	            		}
	            	}
	            	
	            	if(hayAbajo == true){
	            		abajo = Collections.min(abajoVertices);
		        		
		        		for(int i = 0, len = abajoVertices.size(); i < len; i = i + 1){
		        			if(abajoVertices.get(i) == abajo){
		        				abajo = tags.get(i);
		        				i = 7;
		        			}
		        		}
		        		
		        		if(((Y - _yDelta) + v.getHeight()) < mThumbIds[abajo].getTop()){
		                	params_V.topMargin = Y - _yDelta;
		        		} else {
		        			params_V.topMargin = mThumbIds[abajo].getTop() - v.getHeight();
		        		}
	            	} else {
	            		 params_V.topMargin = Y - _yDelta;
	            	}
	                
	                // Bottom board limit, the same as the right limit on the other axis.
	                if((params_V.topMargin + v.getHeight()) >= anchura){
	                    params_V.topMargin = anchura - v.getHeight();
	                }
	                hacia = 4;
	            }
	            v.setLayoutParams(params_V);
	    	}
	        break;
	    }
	}

	/**
	 * Handles finger release: starts the timer on the first release, decides whether the block
	 * moved, snaps it to the grid in the direction it travelled, then counts the move and checks
	 * for a win.
	 */
	public void colocacion(View v){
		if(iniciado == false){
			mChronometer.setBase(SystemClock.elapsedRealtime());
	        mChronometer.start();
	        iniciado = true;
		}
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
    	int izquierda = v.getLeft();
    	int arriba = v.getTop();
    	// A release counts as a move unless the block ends at its touch-down position on the axis
    	// of the last drag; while hacia is 0 only the vertical start is compared.
    	if((hacia == 1 || hacia == 2) && (pos_inicialH == izquierda)){ //horizontal
    		son = false;
    	} else {
    		if((hacia == 3 || hacia == 4) && (pos_inicialV == arriba)){ //vertical
    			son = false;
    		} else {
    			if(hacia == 0 && pos_inicialV == arriba){ 
    				son = false;
    			} else {
    				son = true;
    			}
    		}
    	}
    	
		int left = params.leftMargin;
		int top = params.topMargin;
        int medida = anchura;

        switch(hacia){
        // Moving left snaps the left edge down to the cell boundary below it: with medida 1032,
        // left 400 lies in (344, 516) and becomes 344. Only the first four cells are covered, and
        // values exactly on a boundary are left unchanged.
        case 1: //si se ha movido hacia la izquierda
        	if(left > 0 && left < medida/6){
        		params.leftMargin = 0;	        		
        	} else if(left > medida/6 && left < 2*medida/6){
        		params.leftMargin = medida/6;        		
        	} else if(left > 2*medida/6 && left < 3*medida/6){
        		params.leftMargin = 2*medida/6;        		
        	} else if(left > 3*medida/6 && left < 4*medida/6){
        		params.leftMargin = 3*medida/6;        		
        	}
        	v.setLayoutParams(params);
        	break;
        	
        case 2: //si se ha movido hacia la derecha 
        	// Moving right snaps the right edge up to the next boundary: width 344 and left 400
        	// give a right edge of 744, which lies in (688, 860), so left becomes 860 - 344 = 516.
        	if((v.getWidth() + left) < medida && (v.getWidth() + left) > 5*medida/6){
    	        params.leftMargin = medida - v.getWidth();
    	    } else if((v.getWidth() + left) < 5*medida/6 && (v.getWidth() + left) > 4*medida/6){
    	            params.leftMargin = 5*medida/6 - v.getWidth();
    	        } else if((v.getWidth() + left) < 4*medida/6 && (v.getWidth() + left) > 3*medida/6){
    	            params.leftMargin = 4*medida/6 - v.getWidth();
    	        } else if((v.getWidth() + left) < 3*medida/6 && (v.getWidth() + left) > 2*medida/6){
    	            params.leftMargin = 3*medida/6 - v.getWidth();
    	        }
        	v.setLayoutParams(params);
	        break;

        case 3://Si se ha movido hacia arriba 
    		if(top > 0 && top < medida/6){
	            params.topMargin = 0;
	        } else if(top > medida/6 && top < 2*medida/6){
	        	params.topMargin = medida/6;
	        } else if(top > 2*medida/6 && top < 3*medida/6){
	        	params.topMargin = 2*medida/6;
	        } else if(top > 3*medida/6 && top < 4*medida/6){
	        	params.topMargin = 3*medida/6;
	        } 
    		v.setLayoutParams(params);
    		break;
    		
        // Moving down snaps the bottom edge up to the next boundary, like case 2.
        case 4: //si se ha movido hacia abajo 
        	if((v.getHeight() + top) < medida && (v.getHeight() + top) > 5*medida/6){
	            params.topMargin = medida - v.getHeight();
	        } else if((v.getHeight()+top) < 5*medida/6 && (v.getHeight()+top) > 4*medida/6){
	            params.topMargin = 5*medida/6 - v.getHeight();
	        } else if((v.getHeight()+top) < 4*medida/6 && (v.getHeight()+top) > 3*medida/6){
	            params.topMargin = 4*medida/6 - v.getHeight();
	        } else if((v.getHeight()+top) < 3*medida/6 && (v.getHeight()+top) > 2*medida/6){
	            params.topMargin = 3*medida/6 - v.getHeight();
	        }
        	v.setLayoutParams(params);
        	break;
        }
        
        if (son == true){ 
        	toques++;
            String contador = String.valueOf(toques);
            text_toques.setText(contador);
            
            // A win is a type-1 block whose left margin exceeds 4/6 of the board minus 10 pixels,
            // which is 678 for medida 1032; it is checked only when the release counted as a move.
            if(v.getId() == 1 && params.leftMargin > 4*medida/6 - 10){
            	sonido.reproducir_final(num_sonido);
                // Places the block's left edge at 5/6 of the board, so a two-cell block extends
                // one cell past the right edge.
                params.leftMargin = 5*medida/6;
                v.setLayoutParams(params);
                	
                terminado = true;
                // Clearing iniciado keeps onResume from restarting the chronometer after the win.
                iniciado = false;
                Guardar guardar = new Guardar();
                // Saves the next level number before the final window opens.
                guardar.salvar_nivel(this, nivel_1+1, "puzzle1");
                VentanaFinal ventanaFinal = new VentanaFinal();
        		ventanaFinal.ventana_final(this,pix,pix2,nivel_1,anchura,1);
            } else{
            	sonido.reproducir_tap(num_sonido);
            }
        }
	}

	/**
	 * Restarts the level: clears the flags, the move count and the timer, then rebuilds the blocks
	 * from Figuras.
	 */
	public void setReplay(){
		iniciado = false;
		terminado = false;
		// The old block views must be removed first, because primero only adds views and the old
		// ones would stay on the grid next to the new ones.
		layout_grid.removeAllViews();
		text_toques.setText("0");
		toques = 0;
		
		mChronometer.stop();
        timeWhenStopped = 0;
        // Setting the base to the current time makes the stopped chronometer show zero.
        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        mChronometer.setTextColor(Color.WHITE);
        botones.mostrar_botones(this);
        
        primero();		
	}
	 @Override
     public void onBackPressed() {
		 Acciones acciones = new Acciones();
		 acciones.set_backPressed(this);
    }
	 
	 @Override
	 protected void onPause() {
       super.onPause();
       mChronometer.stop();
	   // Stores the elapsed time as a negative offset: with base 1000 and a pause at 6000, the
	   // offset is -5000.
	   timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
	 }
	 
	  @Override
	  protected void onStop() {
	    super.onStop();
	    mChronometer.stop();
	  }

	  @Override
	  public void onResume() {
	    super.onResume();
	    // Resuming at 9000 sets the base to 4000, so the display continues at 5 seconds; this
	    // happens only if a game is in progress.
	    if(iniciado == true){
	    	mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
		    mChronometer.start();
	    }
	  }
	  
	  @Override
	  protected void onDestroy() {
		  super.onDestroy();		  
		  // Walks the whole view tree from layout1 to detach drawables when the activity is
		  // destroyed.
		  unbindDrawables(findViewById(R.id.layout1));
		  System.gc();
	  }

	  private void unbindDrawables(View view){
    	// Clears the background drawable's callback so the drawable no longer points back to the
    	// view.
    	if(view.getBackground() != null){
    		view.getBackground().setCallback(null);
    	}
    	if(view instanceof ViewGroup){
    		// Children are processed before their parent's views are removed, so every level of
    		// the tree is visited.
    		for(int i = 0; i < ((ViewGroup) view).getChildCount(); i = i + 1){
    			unbindDrawables(((ViewGroup) view).getChildAt(i));
    		}
    		// An exception from removeAllViews is caught and ignored so the teardown carries on.
    		try {
    			((ViewGroup) view).removeAllViews();
    		} catch(Exception e){}
    	}
	}
}
