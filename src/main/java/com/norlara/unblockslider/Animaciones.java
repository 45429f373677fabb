/*
 * Plays an opening or closing animation on one RelativeLayout of the current Activity, chosen by a
 * numeric code. The visibility change is tied to the animation: the layout appears when the
 * opening animation starts and disappears when the closing animation ends.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class Animaciones {
	/**
	 * es_config codes: 0 is the container, 1 is config, 10 is more games, 20 and 30 are both
	 * layoutRate, and 40 is help. Any other value falls back to the container. num_anim 0 closes
	 * the layout, and any other value opens it.
	 */
	public void anim_layout(final Context context,int num_anim, final int es_config) {
		RelativeLayout objeto;
		if (es_config == 0) objeto =((Activity) context).findViewById(R.id.layoutContenedor);
		else if (es_config == 1) objeto =((Activity) context).findViewById(R.id.layoutConfig);
		else if (es_config == 10) objeto =((Activity) context).findViewById(R.id.layoutMasJuegos);
		else if (es_config == 20) objeto =((Activity) context).findViewById(R.id.layoutRate);
		else if (es_config == 30) objeto =((Activity) context).findViewById(R.id.layoutRate);
		else if (es_config == 40) objeto =((Activity) context).findViewById(R.id.layoutMostrarAyuda);
		else objeto =((Activity) context).findViewById(R.id.layoutContenedor);

		// The listener is an anonymous class and can only capture a final local variable, which is
		// why this copy exists.
		final RelativeLayout objeto_anim = objeto;

		Animation anim = null;
		if (num_anim==0) {
			anim = AnimationUtils.loadAnimation(context, R.anim.animation_off_mj);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation arg0) {
					objeto_anim.setVisibility(View.GONE);
					// The container (code 0) keeps its children, while the other layouts are
					// emptied once they are hidden.
					if (es_config != 0) objeto_anim.removeAllViews();
				}
				public void onAnimationRepeat(Animation arg0) {}
				public void onAnimationStart(Animation arg0) {
				}
			});
		}
		else {
			anim = AnimationUtils.loadAnimation(context,R.anim.animation_on_mj);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					objeto_anim.setVisibility(View.VISIBLE);
				}
				public void onAnimationRepeat(Animation arg0) {}
				public void onAnimationEnd(Animation arg0) {}
			});
		}
		objeto.startAnimation(anim);
	}
}
