/*
 * Plays three short clips through one SoundPool; crear_soundPool must run before any reproducir_
 * call, and each of those plays only when num_sonido is not 0.
 */
package com.norlara.unblockslider;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

class Sonido {
	//SoundPool
	private int mueve;
	private int termina;
	private int tap;
	private SoundPool soundPool;
	
	void crear_soundPool(Context con){
		
		// API 21 and up use the builder, older versions the older constructor; both allow 5 sounds
		// at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			SoundPool.Builder sp_builder = new SoundPool.Builder();
			soundPool = sp_builder.setMaxStreams(5).build();
		}else{
			soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);	
		}
		
		mueve = soundPool.load(con, R.raw.clip, 1);
		termina = soundPool.load(con, R.raw.terminar, 1);
		tap = soundPool.load(con, R.raw.tap, 1);
	}
	
	void reproducir_mover(int num_sonido){
		if (num_sonido != 0)
			play(mueve);
	}
	
	void reproducir_tap(int num_sonido){
		if (num_sonido != 0)
			play(tap);
	}
	
	void reproducir_final(int num_sonido){
		if (num_sonido != 0)
			play(termina);
	}
	
	private void play(int s){
		// Full volume on both channels, priority 1, no loop, normal speed.
		soundPool.play(s, 1, 1, 1, 0, 1.0f);
	}
}
