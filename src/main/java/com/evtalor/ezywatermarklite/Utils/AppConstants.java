/*
 * Declares shared compile-time constants: three boolean switches and an int timing value of 2000.
 */
package com.evtalor.ezywatermarklite.Utils;

public interface AppConstants {

	public static final boolean CHECK_LIECENCSE = true;

	public static final boolean CHECK_LIECENCSE_TEST = false;

	public static final boolean CHECK_LOG_DISABLE = false;

	public static final int ToastTime = 2000;

}
