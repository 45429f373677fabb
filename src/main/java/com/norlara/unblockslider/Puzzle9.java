/*
 * Runs one puzzle screen: it reads the saved level and settings, sizes a square board from the
 * screen width, builds one tinted image view per piece row from Figuras12, and after a short delay
 * gives each view a touch listener that hands events to mover.drag_puzzle. The fields anchura,
 * anchura_pieza, num_casillas, coloca and mThumbIds are shared state, and onCreate must set them
 * in its order before pieces are drawn or tinted. movido counts moves, finalizarPuzzle locks input
 * and saves the next level, and setReplay rebuilds the pieces through primero. The lifecycle
 * methods pause and resume the chronometer through timeWhenStopped.
 */
package com.norlara.unblockslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Puzzle9 extends Activity{
	int altura_banner;
	int toques, pix,pix2,anchura,num_casillas,anchura_pieza,aux1,num_piezas;
	int nivel_9;
	int[] aux;
	int[][] coloca;
	RelativeLayout layout_fondo,layout_grid;
	ImageView[] mThumbIds;
	Mover mover;
	Sonido sonido;
	SharedPreferences prefs;
	int num_sonido=0,dimension_1,dimension_2;
	long timeWhenStopped;
	
	//cronometro
	Chronometer mChronometer; 
	int num_cronometro;
	TextView text_toques;
	
	boolean terminado=false,iniciado=false;
	Botones botones;
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle1);
        new LoadAds().load_ads(this);
    
    	// The level comes from the "Niveles" store and the sound and chronometer settings from
    	// "MisPreferencias"; num_sonido defaults to 1, so sound plays unless 0 was saved.
    	SharedPreferences preferencias = getSharedPreferences("Niveles", Context.MODE_PRIVATE);
    	
    	prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        num_sonido = prefs.getInt("num_sonido", 1);
        num_cronometro = prefs.getInt("num_cronometro", 0);
        nivel_9 = preferencias.getInt("nivel_9", 0);
        
        pix = getResources().getDisplayMetrics().widthPixels;
    	pix2 = getResources().getDisplayMetrics().heightPixels;
    	
    	
    	// Board size by level: levels 0 to 6 give 4 cells per side, 7 to 15 give 5, 16 to 23 give
    	// 6, and 24 or more give 8.
    	if (nivel_9 < 7) num_casillas = 4;
		else if (nivel_9 < 16) num_casillas = 5;
		else if (nivel_9 < 24) num_casillas = 6;
		else num_casillas = 8; 
    	
    	// Integer width-to-height percentage: a 1080x1440 screen gives 75, above 65, so the board
    	// takes 90% of the width (972); a 1080x2340 screen gives 46 and takes 96% (1036).
    	if (pix * 100 / pix2 > 65) anchura = (pix * 90 / 100);
    	else anchura = (pix * 96 / 100);		
    	
    	anchura_pieza = anchura / num_casillas;
    	// Rounding the board down to a whole number of cells keeps pieces aligned with the grid:
    	// 1036 with 6 cells gives 172-pixel cells and a 1032-pixel board.
    	anchura = anchura_pieza * num_casillas;
     
    	mChronometer = findViewById(R.id.chronometer1);
		text_toques = findViewById(R.id.textToques);
    	
    	// Order matters: the frame needs the final anchura, and primero must fill coloca and
    	// mThumbIds before cambiar_tipo_ficha reads them.
    	crearlayout_normal();
		primero();
			
		botones = new Botones();
		botones.getBotones(this,anchura, 9,nivel_9,num_cronometro);
		
		sonido = new Sonido();
		sonido.crear_soundPool(this);
		
		// With 0 the stored piece style is reapplied, not toggled.
		cambiar_tipo_ficha(0);
    }
    
    public void primero(){
    	mover = new Mover(this,altura_banner);
		RelativeLayout contenedor = findViewById(R.id.layoutContenedor);
		// Each row describes one piece: entry 0 is a color index used for the drawable name and
		// the tint table, entries 1 and 2 are its width and height in cells.
		coloca = new Figuras12().figuras(nivel_9);
		num_piezas = coloca.length;
		mThumbIds = new ImageView[coloca.length];
		
		aux = new int[3];
		
		for (int i=0;i<num_piezas;i++){
			mThumbIds[i] = new ImageView(this);
			mThumbIds[i].setTag(1);
			mThumbIds[i].setId(i);
			contenedor.addView(mThumbIds[i]); 
		}
		
		for (int i=0;i<num_piezas;i++){
			// la 2ª coordenada en el método de crear Bitmap es el multiplicador de la anchura
			System.arraycopy(coloca[i],0,aux,0,3);
			crear_bitmap(i, aux[0], aux[1], aux[2]);
		}
		
		ordenar_fichas();
		
		// Listeners are attached 500 ms later on the main thread, so the pieces do not react to
		// touches before then.
		Handler handler = new Handler();	
		handler.postDelayed(new Runnable() { 
			public void run() {  
				if (mThumbIds != null){
					crear_onTouch();
				}
			}
		}, 500); 
		
		// The tint is applied here as well, so a replay, which calls only primero, gets the stored
		// style.
		cambiar_tipo_ficha(0);
    }
    
    public void crear_bitmap(int numero, int nombre, int multi_ancho, int multi_alto){
		  	
		Bitmap outBitmap = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier
				("ficha_"+nombre+"_1_uno", "drawable", getPackageName())); 
		//RESIZE IMAGE
		outBitmap = Bitmap.createScaledBitmap(outBitmap,anchura_pieza*multi_ancho, anchura_pieza*multi_alto, true);

		// calcluate first two parameters to determine the background size
		Bitmap resultBitmap = Bitmap.createBitmap(anchura_pieza*multi_ancho, anchura_pieza*multi_alto, Bitmap.Config.ARGB_8888);
		// A white base multiplied by the piece image keeps the image colors, and since MULTIPLY
		// gives alpha as the product of both alphas, transparent parts of the image stay
		// transparent; the touch test relies on that.
		Bitmap bmapBackground = Bitmap.createBitmap(anchura_pieza*multi_ancho, anchura_pieza*multi_alto, Bitmap.Config.ARGB_8888);                
		bmapBackground.eraseColor(Color.WHITE); 

		// work out paint
		Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		

		Canvas tempCanvas = new Canvas(resultBitmap);   
		tempCanvas.drawBitmap(bmapBackground, 0, 0, null);
		tempCanvas.drawBitmap(outBitmap, 0, 0, myPaint);


        mThumbIds[numero].setImageBitmap(resultBitmap);
	}
    
    public void cambiar_tipo_ficha(int hecho){
    	
    	// With hecho 1 the style flips between "uno" and "dos" and is saved through InicioFin; any
    	// other value only reapplies it. "dos" removes the tint and anything else tints each
    	// piece.
    	String estado_fichas = prefs.getString("tipo_ficha", "uno");
    	
    	if (hecho == 1){
    		if(estado_fichas.equals("uno")){
	    		estado_fichas="dos";
	    	}else{
	    		estado_fichas="uno";
	    	}
    		InicioFin.edit_put_string(this, estado_fichas);
    	}
    	
    	
    	if (estado_fichas.equals("dos")){
    		for (int i=0;i<num_piezas;i++)
    			mThumbIds[i].setColorFilter(null);
    	}else{
			// The table is indexed by each piece's color entry; 0 and 1 hold the same red, and an
			// entry above 9 throws.
			int colorFilter[] = {
									0xffcc0000,//Rojo 0
									0xffcc0000,//Rojo 1
									0xff6666ff,//Azul 2
									0xffcf4b9a,//Rosa 3
									0xffffff00,//Amarillo 4
									0xffff9900,//Naranja 5
									0xff8500ce,//Morado 6
									0xffb1ec00,//Lima 7
									0xff66ff00,//Verde 8
									0xff66CCFF//Verde_agua 9
								};
			for (int i=0;i<num_piezas;i++){
				int aux = colorFilter[coloca[i][0]];
				int r = Color.red(aux);
		        int g = Color.green(aux);
		        int b = Color.blue(aux);
		        
		        // The alpha is replaced by 180 so the tint, drawn with SRC_ATOP by this overload,
		        // lies partly over the image and leaves transparent pixels untouched.
		        mThumbIds[i].setColorFilter(Color.argb(180, r, g, b));
			}	
		}
    }

	public void crearlayout_normal(){
		
	        // Border thickness is about 4/600 of the board, rounded up and then to an even number
	        // so it halves evenly: a 1032 board gives 6.88, then 7, then 8.
	        int grosor = (int) Math.ceil(anchura*4/600.0);
	    
	        if (grosor % 2 != 0) grosor++;
	        
	        // Left margin that centers the frame: with a 1080 screen, 1032 board and 8 border,
	        // (1080-1032-8)/2 = 20.
	        dimension_1 = (pix - anchura - grosor)/2;
	        dimension_2 = grosor;
	        
	      //LAYOUT BORDES
	    	layout_fondo = findViewById(R.id.layoutFondo);
	    	// The frame is one border wider than the board so half a border shows on each side.
	    	RelativeLayout.LayoutParams paramsLayout_grande = new RelativeLayout.LayoutParams(anchura + grosor, anchura + grosor);
	    	paramsLayout_grande.topMargin = grosor;
	    	paramsLayout_grande.leftMargin = dimension_1;
	    	layout_fondo.setLayoutParams(paramsLayout_grande);
	        
	      //LAYOUT GRID
	        layout_grid = findViewById(R.id.layoutGrid);
	        RelativeLayout.LayoutParams paramsLayout_grid = new RelativeLayout.LayoutParams(anchura, anchura);
	        // Shifted by half a border, dimension_1 and dimension_2 hold the grid's left and top
	        // offset, 24 and 12 in the example above.
	        dimension_1 = dimension_1 + (grosor/2);
	        dimension_2 = dimension_2 + (grosor/2);
	        paramsLayout_grid.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	        layout_grid.setLayoutParams(paramsLayout_grid);
	        
	        //crear lineas
	        Lineas lineas = new Lineas(this, anchura_pieza, num_casillas, grosor);
	        layout_fondo.addView(lineas);
	        
	        int image_resource = getResources().getIdentifier("marco_grande_0", "drawable", getPackageName());
	        layout_fondo.setBackgroundResource(image_resource); 
	}
	
	public void crear_onTouch(){
		for (int i=0;i<num_piezas;i++){
			onTouch(mThumbIds[i]);
		}
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	private void onTouch(final View pieza){
		pieza.setOnTouchListener(new View.OnTouchListener(){
			  public boolean onTouch(View v, MotionEvent e) {
					// After finalizarPuzzle sets terminado, touches are swallowed without moving
					// anything.
					if (terminado) {
						return true;
					}
					
					Bitmap bitmap = null;
					int color=1;
					
					// getPixel throws when the touch falls outside the bitmap, which happens
					// during a drag. color then stays 1 and the drag continues.
					try{
						bitmap = ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();
						color = bitmap.getPixel((int)e.getX(),(int)e.getY());
					}catch(Exception ex){
					}
								
					// A pixel value of 0 is fully transparent; returning false lets the event go
					// on to other views under the finger, so the empty corners of a piece's bitmap
					// do not grab touches meant for a neighbour.
					if (color == 0){// capa -alpha
						return false;
					}
					mover.drag_puzzle(e, v);
							
					return true;
				}
		});
	}
    
	/**
	 * Walks colors 1 to 9 and, for each row of that color, gives the next view in index order
	 * wrap-content layout params. z counts matches, so the first k views get params, where k is
	 * the number of rows with colors 1 to 9. aux1 starts at 1 and rises once per color present:
	 * colors {1,1,3} leave it at 3.
	 */
	public void ordenar_fichas(){
		aux1 = 1;
		boolean pieza_col = false;
		int z = 0;
		for (int i=1;i<10;i++){
			for (int y=0;y<coloca.length;y++){
				if (coloca[y][0] == i){//color
					param_pieza(z);
					z++;
					pieza_col = true;
				}
				// Checked only at the last row so aux1 rises once per color, not once per piece.
				if (pieza_col == true && y == coloca.length-1){
					aux1 ++;
					pieza_col = false;
				}
			}
		}
	}
	
	public void param_pieza(int z){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( 
        	    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mThumbIds[z].setLayoutParams(layoutParams); 
	}
	  
	public void movido(){
		toques++;
	    text_toques.setText(String.valueOf(toques));
	    sonido.reproducir_mover(num_sonido);
	}
	 
	public void finalizarPuzzle(){
		Vibrator v = (Vibrator) getSystemService( VIBRATOR_SERVICE );
		
		// vibrate(500) runs for half a second; a missing vibrator service is skipped.
		if (v != null) v.vibrate(500);
	   	  
		sonido.reproducir_final(num_sonido);
		  
		terminado = true;
		
		botones.ocultar_botones(this);
		
		Guardar guardar = new Guardar();
		// The next level number is saved, e.g. finishing level 4 stores 5.
		guardar.salvar_nivel(this, (nivel_9 + 1), "puzzle9");
		
		VentanaFinal ventana_final = new VentanaFinal();
		ventana_final.ventana_final(this, pix, pix2, nivel_9, anchura, 9); 
	} 
	
	public void setReplay(){
		RelativeLayout layout = this.findViewById(R.id.layoutContenedor);
		
		terminado = false;
		iniciado = false;
		// Old piece views must be removed from the container before primero adds new ones, or both
		// sets would show.
		for (ImageView v : mThumbIds){
			layout.removeView(v);
		}
		primero();
		
		text_toques.setText("0"); 
		toques = 0;
		
		mChronometer.stop(); 
		timeWhenStopped = 0;
		// A base of now plus zero makes the chronometer read zero; with iniciado false, onResume
		// will not restart it.
		mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped); 
		mChronometer.setTextColor(Color.WHITE);
		
		botones.mostrar_botones(this); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mChronometer.stop();
		// The saved offset is base minus now, so 30 s into a run it is -30000 and onResume sets
		// the base 30 s in the past, making the display resume at 0:30.
		timeWhenStopped = mChronometer.getBase() - SystemClock.elapsedRealtime();
	}
	@Override
	protected void onStop() {
		super.onStop();
		mChronometer.stop();
	}
	@Override
	public void onResume(){
		super.onResume();
		if (iniciado && !terminado){
			mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
			mChronometer.start(); 
		}
	}

	@Override
	public void onBackPressed() {
		Acciones acciones = new Acciones();
		acciones.set_backPressed(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches drawable callbacks across the whole view tree before the activity goes.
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
			// Some ViewGroups, such as AdapterView, throw on removeAllViews; the exception is
			// ignored so the walk finishes.
			try{
				((ViewGroup) view).removeAllViews();
			}catch (Exception e){
			}
		}
	}
}
