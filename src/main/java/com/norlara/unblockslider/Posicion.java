/*
 * Holds fixed starting data for two puzzle types: valor_tag gives a list of tag strings in one of
 * two patterns, and get_valor_ficha_9 gives a 16-tile starting order. Every order it returns for
 * series 1 to 8 is an arrangement of 1 to 16 with 16 last.
 */
package com.norlara.unblockslider;

import java.util.Arrays;
import java.util.List;

class Posicion {

	/**
	 * A zero argument gives the 16-entry pattern and any other value the 36-entry one;
	 * Arrays.asList returns a fixed-size list backed by the array, so adding or removing entries
	 * throws.
	 */
	List<String> valor_tag(int nivel_8){
		List<String> listaTag;
		
		if(nivel_8==0){
		String[] tag= {"1","0","0","7","0","1","7","0","0","7","1","0","7","0","0","1"}; 
		listaTag = Arrays.asList(tag);
		}
		else {
		String[] tag=	{"1","0","0","0","0",
  				 		"7","0","1","0","0",
  				 		"7","0","0","0","1",
  				 		"7","0","0","0","0",
  				 		"7","1","0","0","0",
  				 		"7","0","0","1","0",
  				 		"7","0","0","0","0","1"};
	
		listaTag = Arrays.asList(tag);
		}
		return listaTag;
	}
	/**
	 * Series 1 to 8 each have their own fixed order, and only when nivel_9 is 0.
	 */
	int[] get_valor_ficha_9(int nivel_9, int valor_serie){
	// Starting tile order for the chosen series; empty for an unknown series
				
		int [] valor_ficha= new int [0];

		if(nivel_9==0){
			switch (valor_serie) {
			case 1:
				valor_ficha =new int[] {14,7,11,12,8,1,13,4,2,9,15,10,3,5,6,16};
				break;
			case 2:	
				valor_ficha =new int[] {12,4,11,2,5,13,8,15,10,7,6,1,14,3,9,16};
				break;
			case 3:
				valor_ficha =new int[] {5,13,15,3,6,2,14,7,4,9,12,1,8,10,11,16};
		   		break;
			case 4:
		   		valor_ficha =new int[] {4,13,10,14,7,6,8,1,12,5,9,3,2,15,11,16};
		   		break;
			case 5:
				valor_ficha =new int[] {8,14,13,11,7,5,1,12,2,6,4,10,3,9,15,16};
				break;
			case 6:
				valor_ficha =new int[] {1,8,5,13,11,14,7,15,3,2,4,12,6,9,10,16};
				break;
			case 7:
				valor_ficha =new int[] {9,5,7,10,11,3,8,13,15,14,1,4,2,6,12,16};
				break;
			case 8:
				valor_ficha =new int[] {3,14,9,7,11,8,10,13,12,5,1,4,15,2,6,16};
				break;
			}			
	    } 
		else {
			// Any nonzero nivel_9 ignores the series and returns 1 to 16 in order except that 15
			// and 14 are swapped.
			valor_ficha =new int[] {1,2,3,4,5,6,7,8,9,10,11,12,13,15,14,16};
		}
		return valor_ficha;
}
}
