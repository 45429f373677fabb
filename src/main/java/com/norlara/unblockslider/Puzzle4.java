package com.norlara.unblockslider;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Puzzle4 extends Activity{
	// Menu, botones y textViews
	Botones botones;
	TextView text_toques;
	Chronometer mChronometer;
	int toques = 0;
	long timeWhenStopped = 0;
	ArrayList<Integer> pos_flechas = new ArrayList<Integer>();
	// Variables layout
	RelativeLayout layout_fondo;
	RelativeLayout layout_grid;
	ImageView[] mThumbIds; // Array de objetos ImageView para cuadrados
	// Variables para saber cuando ha acabado el juego o se ha iniciado
	boolean terminado = false;
	boolean iniciado = false;
	// Para detectar si se ha quedado bloqueado
    int nulo;
	// Variables numericas de anchura, número de filas, etc.
	int nivel_4, anchura, pix, num_filas;
	int pix2;
	int anchura_cuadro;
	// Variables para el sonido y el cronómetro
	int num_sonido;
	int num_cronometro;
	// Tipo de bola a pintar
	String tipo_ficha;
	String nombre_bola_1, nombre_bola_2, nombre_bola_0;
	// Clases
	Sonido sonido;
	SharedPreferences prefs;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);            
       	setContentView(R.layout.puzzle1);
       	// Leemos las preferencias del usuario
      	SharedPreferences niveles = getSharedPreferences("Niveles", MODE_PRIVATE);
      	prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
       	// Obtenemos tamaño de la pantalla.
       	pix = getResources().getDisplayMetrics().widthPixels;
        pix2 = getResources().getDisplayMetrics().heightPixels;
       	// Leemos las preferencias de música, tipo de bola.
       	num_sonido = prefs.getInt("num_sonido", 1);
      	nivel_4 = niveles.getInt("nivel_4", 0); 
       	num_cronometro = prefs.getInt("num_cronometro", 0);
      	tipo_ficha = prefs.getString("tipo_ficha", "dos");
      	nombre_bola_1 = "cuadrado_verde_";
      	nombre_bola_2 = "cuadrado_rojo_";
      	nombre_bola_0 = "cuadrado_";
       	// Creamos anuncio
       	new LoadAds().load_ads(this);
      	// FILAS (8 filas max.)
      	if(nivel_4 < 4) num_filas = 5;
      	else if(nivel_4 < 8) num_filas = 6;
      	else num_filas = 8;
        // CREAR ALTURA DEL LAYOUT NORMAL
      	anchura = (pix * 100) / pix2;
      	if(anchura > 65) anchura = (pix * 90) / 100;
      	else anchura = (pix * 96) / 100;
    	// Anchura del cuadrado (se ajusta a un número par)
    	anchura_cuadro = anchura / num_filas;
    	// The square width is kept even, then the total is rebuilt from it so the grid fills the
    	// layout exactly.
    	if(anchura_cuadro%2 != 0) anchura_cuadro = anchura_cuadro-1;		
    	anchura = num_filas * anchura_cuadro; // Anchura total del layout
    	
    	crearlayout_normal();
        // Creamos una instancia de la clase Botones.
    	botones = new Botones();
       	/** COLOCAMOS LOS BOTONES **/
    	botones.getBotones(this, anchura, 4, nivel_4, num_cronometro);
       	// Obtenemos el cronómetro y el TextView Toques
    	mChronometer = findViewById(R.id.chronometer1);
    	text_toques = findViewById(R.id.textToques);
       	/* Llamamos al metodo para comenzar el nivel. */
        primero();
		// Creamos objeto de la clase sonido, para poder reproducir melodías
		sonido = new Sonido();
		sonido.crear_soundPool(this);
    }
    
    public void cambiar_tipo_ficha(int num){
    	// Cambiamos el tipo de bola
    	if(num == 1){
    		if(tipo_ficha.equals("uno")) tipo_ficha = "dos";
        	else tipo_ficha = "uno";
        	InicioFin.edit_put_string(this, tipo_ficha);
    	}
    	// Pintamos la bola en todos los que sean bolas.
    	for(ImageView mThumb: mThumbIds){
    		// Green ball image for filled cells "-1" and the dark square for obstacles "-2". Other
    		// cells keep their image.
    		if(mThumb.getTag().equals("-1")) // Bola
				mThumb.setImageResource(getResources().getIdentifier(nombre_bola_1+tipo_ficha, "drawable", getPackageName()));
			else if(mThumb.getTag().equals("-2")) // Cuadrado obscuro	
	    		mThumb.setImageResource(getResources().getIdentifier(nombre_bola_0+tipo_ficha, "drawable", getPackageName()));
    	}
    }
    
    public void crearlayout_normal(){	    
	    // Crear layout para dibujar las lineas
	    int deslizamiento = (int) Math.ceil((anchura * 4.0) / 600.0);
	    if(deslizamiento % 2 != 0 ) deslizamiento = deslizamiento + 1;
	    // Parametros del Layout principal	     
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura + deslizamiento, anchura + deslizamiento);
	    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    params.topMargin = deslizamiento;
		// Obtenemos el Layout principal
	    layout_fondo = findViewById(R.id.layoutFondo);
		layout_fondo.setLayoutParams(params); // Parametros
		// Layout para dibujar los cuadrados sobre el fondo
		layout_grid = findViewById(R.id.layoutGrid);
		// Parametros del Layout para dibujar los cuadrados
		RelativeLayout.LayoutParams params_grid = new RelativeLayout.LayoutParams(anchura, anchura);
		params_grid.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout_grid.setLayoutParams(params_grid);
		// Dibujar las líneas sobre el Layout principal
		Lineas lineas = new Lineas(this, anchura_cuadro, num_filas, deslizamiento);
		layout_fondo.addView(lineas);
		// Color fondo layout principal
		layout_fondo.setBackgroundResource(getResources().getIdentifier("marco_grande_"+0, "drawable", getPackageName()));
    }
    
    public void flechas(int num_cuadrado){
		if(iniciado == false){ // se inicia el cronómetro al pulsar un cuadro.
			// timeWhenStopped is zero or negative. Adding it to now resumes the count from the
			// time kept at pause.
			mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
			mChronometer.start();
			iniciado = true;
		}
		// Los cuadros vacíos iniciales pasan a suelo
		for(int k = 0; k < (num_filas * num_filas); k++)
			if(mThumbIds[k].getTag() == "1")
				mThumbIds[k].setTag("0");
		// Cuadrado pulsado se pone en blanco
		mThumbIds[num_cuadrado].setTag("-1");
		mThumbIds[num_cuadrado].setImageResource(getResources().getIdentifier(nombre_bola_1+tipo_ficha, "drawable", getPackageName()));
		// Arriba
		if (num_cuadrado > (num_filas-1)) {
			if(mThumbIds[num_cuadrado-num_filas].getTag() != "-2"){
				dibujar_flechas((num_cuadrado-num_filas), 0);
				mThumbIds[(num_cuadrado-num_filas)].setTag("00"); // Tag flecha arriba
			}
		}
		// Derecha
		if (num_cuadrado < (num_filas*num_filas)-1 && ( (num_cuadrado - (num_filas - 1)) % num_filas !=0)) {
			if(mThumbIds[num_cuadrado+1].getTag() != "-2"){
				dibujar_flechas((num_cuadrado+1), 1);
				mThumbIds[(num_cuadrado+1)].setTag("11");// Tag flecha derecha
			}
		}
		// Abajo
		if (num_cuadrado < (num_filas*num_filas)-num_filas){
			if(mThumbIds[(num_cuadrado+num_filas)].getTag() != "-2"){
				dibujar_flechas((num_cuadrado+num_filas), 2);
				mThumbIds[(num_cuadrado+num_filas)].setTag("22");// Tag flecha abajo
			}
    	}
		// Izquierda
		if (num_cuadrado % num_filas != 0){
			if(mThumbIds[(num_cuadrado-1)].getTag() != "-2"){
				dibujar_flechas((num_cuadrado-1), 3);
				mThumbIds[(num_cuadrado-1)].setTag("33");// Tag flecha izquierda
			}
		}
    }

    /**
     * Draws arrows from the cell where the slide stopped. nulo counts the blocked directions, and
     * 4 means no move is left.
     */
    public void flechas2(int num_cuadrado){
      	nulo = 0;
    	// Flechas
		// Arriba
		if (num_cuadrado > (num_filas-1) && mThumbIds[num_cuadrado-num_filas].getTag() != "-1" 
				&& mThumbIds[(num_cuadrado-num_filas)].getTag() != "-2"){
			dibujar_flechas((num_cuadrado-num_filas), 0);
			mThumbIds[(num_cuadrado-num_filas)].setTag("00"); // Tag flecha arriba
		} else nulo += 1;
		// Derecha
		if (num_cuadrado < (num_filas*num_filas)-1 && ( (num_cuadrado - (num_filas - 1)) % num_filas !=0)){
			if(mThumbIds[num_cuadrado+1].getTag() != "-1" && mThumbIds[(num_cuadrado+1)].getTag() != "-2"){
				dibujar_flechas((num_cuadrado+1), 1);
				mThumbIds[(num_cuadrado+1)].setTag("11");// Tag flecha derecha
			} else nulo += 1;
		} else nulo += 1;
		// Abajo
		if (num_cuadrado < (num_filas*num_filas)-num_filas){
			if(mThumbIds[(num_cuadrado+num_filas)].getTag() != "-1" && mThumbIds[(num_cuadrado+num_filas)].getTag() != "-2"){
				dibujar_flechas((num_cuadrado+num_filas), 2);
				mThumbIds[(num_cuadrado+num_filas)].setTag("22");// Tag flecha abajo
			} else nulo += 1;
    	} else nulo += 1;
		// Izquierda
		if (num_cuadrado % num_filas != 0){
			if(mThumbIds[(num_cuadrado-1)].getTag() != "-1" && mThumbIds[(num_cuadrado-1)].getTag() != "-2"){
				dibujar_flechas((num_cuadrado-1), 3);
				mThumbIds[(num_cuadrado-1)].setTag("33");// Tag flecha izquierda
			} else nulo += 1;
		} else nulo += 1;
    	// Win check runs after the arrows are set. Arrow cells carry "00".."33" and are not
    	// counted, so a win needs every cell to be ball or obstacle.
    	int num_blancos = 0;
		for(int k = 0; k < (num_filas*num_filas); k++) 
			if(mThumbIds[k].getTag() == "-1" || mThumbIds[k].getTag() == "-2") num_blancos += 1;
		comprobar_final(num_blancos);
    }

    /**
     * Direction 0 up, 1 right, 2 down, 3 left selects the drawable. Every position is recorded so
     * eliminar_flechas can clear it.
     */
    public void dibujar_flechas(int pos, int num_flecha){
		String nombre_drawable = "flecha_"+num_flecha+"_"+0;
		int imgResId = getResources().getIdentifier(nombre_drawable, "drawable", getPackageName());
		mThumbIds[pos].setImageResource(imgResId);		
		pos_flechas.add(pos);
    }
    
    public void mover(int num_cuadrado){
    	// Distancias
		final int distancia_final_arriba = (num_cuadrado/num_filas)+1;
		final int distancia_final_abajo = ((((num_filas*num_filas)-1) - num_cuadrado)/num_filas) + 1;
		final int distancia_final_derecha = (((num_cuadrado/num_filas) + 1 )*num_filas) - num_cuadrado;
		final int distancia_final_izquierda = (num_cuadrado-(num_cuadrado/num_filas)*num_filas)+1;
		// Comprobar tag cuadro y mover las bolas dependiendo de para donde mueva
		if(mThumbIds[num_cuadrado].getTag() == "00"){
			// Borrar flechas
			eliminar_flechas();
			// Mover
			int k = 0;
			int distancia = 0;
			for(; k < distancia_final_arriba; k++){
				// The start cell holds an arrow tag, so k = 0 always passes and distancia is at
				// least 0. On a blocked cell, k -= 1 keeps the last free step, and k = 10 ends the
				// loop because no distance exceeds 8 rows.
				if(mThumbIds[num_cuadrado-(k*num_filas)].getTag() != "-1" && mThumbIds[num_cuadrado-(k*num_filas)].getTag() != "-2"){
					mThumbIds[num_cuadrado-(k*num_filas)].setImageResource(getResources().getIdentifier(nombre_bola_1+tipo_ficha, "drawable", getPackageName()));
					mThumbIds[num_cuadrado-(k*num_filas)].setTag("-1");
					distancia = k;
				} else{
					k -= 1;
					distancia = k;
					k = 10;
				}
			}
			flechas2(num_cuadrado-(distancia*num_filas)); // distancia contiene el valor de la distancia final a la que llegamos
		} else if(mThumbIds[num_cuadrado].getTag() == "11"){
			// Borrar flechas
			eliminar_flechas();
			// Mover
			int k = 0;
			int distancia = 0;
			for(; k < distancia_final_derecha; k++ ){
				if(mThumbIds[num_cuadrado+k].getTag() != "-1" && mThumbIds[num_cuadrado+k].getTag() != "-2"){
					mThumbIds[num_cuadrado+k].setImageResource(getResources().getIdentifier(nombre_bola_1+tipo_ficha, "drawable", getPackageName()));
					mThumbIds[num_cuadrado+k].setTag("-1");
					distancia = k;
				} else{
					k -= 1;
					distancia = k;
					k = 10;
				}
			}
			flechas2(num_cuadrado+distancia);
		} else if(mThumbIds[num_cuadrado].getTag() == "22"){
			// Borrar flechas
			eliminar_flechas();
			// Mover
			int k = 0;
			int distancia = 0;
			for(; k < distancia_final_abajo ; k++){
				if(mThumbIds[num_cuadrado+(k*num_filas)].getTag() != "-1" && mThumbIds[num_cuadrado+(k*num_filas)].getTag() != "-2"){
					mThumbIds[num_cuadrado+(k*num_filas)].setImageResource(getResources().getIdentifier(nombre_bola_1+tipo_ficha, "drawable", getPackageName()));
					mThumbIds[num_cuadrado+(k*num_filas)].setTag("-1");
					distancia = k;
				} else{
					k -= 1;
					distancia = k;
					k = 10;
				}
			}
			flechas2(num_cuadrado+(distancia*num_filas));// distancia contiene el valor de la distancia final a la que llegamos
		} else if(mThumbIds[num_cuadrado].getTag() == "33"){
			// Borrar flechas
			eliminar_flechas();
			// Mover
			int k = 0;
			int distancia = 0;
			for(; k < distancia_final_izquierda; k++){
				if(mThumbIds[num_cuadrado-k].getTag() != "-1" && mThumbIds[num_cuadrado-k].getTag() != "-2"){
					mThumbIds[num_cuadrado-k].setImageResource(getResources().getIdentifier(nombre_bola_1+tipo_ficha, "drawable", getPackageName()));
					mThumbIds[num_cuadrado-k].setTag("-1");
					distancia = k;
				} else{
					k -= 1;
					distancia = k;
					k = 10;
				}
			}
			flechas2(num_cuadrado-distancia);
		} 
    }
    
    /**
     * Must run before a move so the unused arrow cells stop being clickable. They go back to floor
     * "0".
     */
    public void eliminar_flechas(){
		// Borrar flechas
		for(int j = 0; j < pos_flechas.size(); j++) {
			mThumbIds[pos_flechas.get(j)].setImageResource(R.drawable.vacio);
			mThumbIds[pos_flechas.get(j)].setTag("0");
		}
		pos_flechas.clear();
    }
    
    // METODO PRINCIPAL
    public void primero(){
    	// Definimos la cantidad de cuadrados que se crean.
    	mThumbIds = new ImageView[num_filas*num_filas];
    	// Crear cuadrados para el juego. Asignamos a cada uno un evento, para cuando se pulsen. 
    	// Cada cuadrado tiene como id su posición i.
    	// Usamos estas variables para recorrer el Layout
    	int recorrer_y = 0;
    	int recorrer_x = 0;
    	for(int i = 0; i < num_filas*num_filas; i++){
    		// Parametros del cuadrado
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchura_cuadro, anchura_cuadro);
    		// Iniciamos el objeto ImageView[]
    		mThumbIds[i] = new ImageView(this);
    		// Asignamos id al cuadrado y ponemos en vacío
    		mThumbIds[i].setId(i);
    		// "1" marks a cell still selectable as the start; "0" floor, "-1" filled, "-2"
    		// obstacle, "00"/"11"/"22"/"33" arrows up/right/down/left.
    		mThumbIds[i].setTag("1");
    		params.topMargin = (recorrer_y*anchura_cuadro);    	
        	params.leftMargin = (recorrer_x*anchura_cuadro);
        	layout_grid.addView(mThumbIds[i], params);
        	recorrer_x += 1;
        	// Cuando la fila se complete sumamos uno a y, para pasar de fila, y ponemos x de nuevo en 0;
        	if(recorrer_x == num_filas){
        		recorrer_y += 1;
        		recorrer_x = 0;
        	}
        	/** - EVENTOS - **/  
        	mThumbIds[i].setOnTouchListener((v, event) -> {
            	if (event.getAction() == MotionEvent.ACTION_DOWN) {
            		int num_cuadrado = v.getId();
            		// Si es suelo, blanco u obscuro, no hacemos nada
            		if(v.getTag() == "0" || v.getTag() == "-2" || v.getTag() == "-1") return false;
// MOVIMIENTO *************************************************************************************************************
            		if(v.getTag() == "00"){// Arriba
            			mover(num_cuadrado);            			
            		} else if(v.getTag() == "11"){ // Derecha
            			mover(num_cuadrado);
            		} else if(v.getTag() == "22"){ // Abajo
            			mover(num_cuadrado);
            		} else if(v.getTag() == "33"){ // Izquierda
            			mover(num_cuadrado);
            		} else flechas(num_cuadrado);
            		// Añadir toque
            		toques += 1;
            		text_toques.setText(String.valueOf(toques));
            		sonido.reproducir_tap(num_sonido);
            	}           	
            	return true;
	        });
    	}
    	/** Dibujar obstaculos en el Layout **/
    	cuadrados_obscuros();
    }
      
    /**
     * Obstacles are painted after the grid is built and override the "1" tag, so they can never be
     * picked as start.
     */
    public void cuadrados_obscuros(){
    	/* Guardamos en una array las posiciones en las que poner cuadrados obscuros, que no se pueden mover.*/
    	int[] obj_1;
    	Figuras figuras = new Figuras();
		obj_1 = figuras.figuras_puzzle_4(nivel_4);
		// Guardamos posición a posición los cuadros obscuros, saltando la posición 0 del array.
		for(int k = 0; k < obj_1.length; k++)
			if(k != 0){
			mThumbIds[obj_1[k]].setImageResource(getResources().getIdentifier(nombre_bola_0+tipo_ficha, "drawable", getPackageName()));
			mThumbIds[obj_1[k]].setTag("-2");
			}
    }
    
    public void comprobar_final(int num_blancos){
    	// Comprobamos si ha acabado
    	if(num_blancos == (num_filas*num_filas)){
    		sonido.reproducir_final(num_sonido);
    		terminado = true;
    		// Ocultar botones
       		botones.ocultar_botones(this);
    		new Guardar().salvar_nivel(this, nivel_4 + 1, "puzzle4");
    		new VentanaFinal().ventana_final(this, pix, pix2, nivel_4, anchura, 4);
    	}else if(nulo == 4) {
	    	for(int k = 0; k < num_filas*num_filas; k++)
				if(mThumbIds[k].getTag() == "-1")
					mThumbIds[k].setImageResource(getResources().getIdentifier("cuadrado_rojo_"+tipo_ficha, "drawable", getPackageName()));
			new Handler().postDelayed(this::setReplay, 800);
	}
    }
  
    /**
     * Only the grid is rebuilt; the frame and lines in layout_fondo stay. pos_flechas is cleared
     * because its indexes refer to the removed views.
     */
    public void setReplay(){
    	// Eliminar todos los ImageView, es decir todos los cuadrados, y eliminar layout grid.
    	layout_grid.removeAllViews();
    	// Volver a poner las variables iniciales
    	iniciado = false;
    	terminado = false;
		pos_flechas.clear();
      	// Poner a 0 textViews
    	text_toques.setText("0");
        toques = 0;
        // Se para el cronómetro y se pone a 0
        mChronometer.stop();
    	timeWhenStopped = 0;
        mChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        mChronometer.setTextColor(Color.WHITE);
        // Mostrar botones
       	botones.mostrar_botones(this);
        // LLamamos al metodo para crear los cuadrados y poner las bolas, pero no el layout        
    	primero();
    }
    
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
	
	@Override
	public void onResume() {
		super.onResume();
		// The clock restarts only once a starting cell has been picked.
		if(iniciado && !terminado){
				mChronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
				mChronometer.start();
		}
	}
		
	@Override
	protected void onDestroy() {
        super.onDestroy();     
        unbindDrawables(findViewById(R.id.layout1));
        System.gc();
    }

	private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
        	view.getBackground().setCallback(null);
        }
        // Children are handled before the group removes them. An exception from removeAllViews is
        // ignored so the rest of teardown still runs.
        if (view instanceof ViewGroup) {
        	for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
    	        unbindDrawables(((ViewGroup) view).getChildAt(i));            
        	try {
        		((ViewGroup) view).removeAllViews();
        	}catch(Exception e){
        		// Se ignora el error al quitar las vistas
        	}
        }
    } 
    
    @Override
    public void onBackPressed() {
       	new Acciones().set_backPressed(this);
    }
}
