/*
 * Holds nothing but a nested one-method interface, with no state or behaviour of its own.
 */
package com.evtalor.ezywatermarklite;

/**
 * Holds the font purchase callback type shared by the editors; EditTemplateActivity's nested
 * interfaceForFontPurchase extends it.
 */
public class Testing {

	public interface interfaceForFontPurchase {
		void startFontsPurchaseProcess();
	}
}
