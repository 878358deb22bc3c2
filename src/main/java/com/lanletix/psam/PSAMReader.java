/*
 * Keeps one lazily created PsamCard per slot, 0 and 1, behind class-synchronized getters, so
 * repeated requests for a slot share one PSAM; getPSAMInstance returns null for any other slot.
 */
package com.lanletix.psam;

import com.lorlanex.pda.psam.PsamCard;

public class PSAMReader {

	/*
	 * psam0
	 */
	private static PSAM psam0 = null;
	
	public static synchronized PSAM getPSAM() {
		if( null == psam0 ) {
			psam0 = new PsamCard(0);
		}
		
		return psam0;
	}
	
	/*
	 * psam1
	 */
	private static PSAM psam1 = null;
	
	public static synchronized PSAM getPSAM2() {
		if( null == psam1 ) {
			psam1 = new PsamCard(1);
		}
		
		return psam1;
	}
	
	/*
	 * 获取PSAM
	 */
	public static PSAM getPSAMInstance( int slot ) {
		if( 0==slot ) {
			return getPSAM();
		} else if(1==slot) {
			return getPSAM2();
		} 
		
		return null;
	}
	
}
