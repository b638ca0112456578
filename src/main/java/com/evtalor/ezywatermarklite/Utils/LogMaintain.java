/*
 * Forwards messages to Android's Log at a priority the caller chooses. Each ShowLog call
 * overwrites static state that printLog then reads: the priority, and in the three-argument form a
 * tag of "Log_" plus the given name, which also applies to later two-argument calls.
 */
package com.evtalor.ezywatermarklite.Utils;

import android.util.Log;

public class LogMaintain {

	public static LogType logType = LogType.NONE;
	private static String TAG = "Log_Watermark";
	private static String msg = "";

	public enum LogType {
		NONE, Verbose, Debug, Info, Error, Warning

	}

	public static void ShowLog(LogType enum_Log, String MSG) {

		logType = enum_Log;

		printLog(MSG);

	}
	
	private static void printLog(String msg) {
		
		switch (logType) {

		case Verbose:

			Log.v(TAG, msg);

			break;
		case Debug:
			Log.d(TAG, msg);
			break;
		case Info:
			Log.i(TAG, msg);
			break;
		case Error:
			Log.e(TAG, msg);
			break;
		case Warning:
			Log.w(TAG, msg);

			break;

		default:

			// NONE reaches this branch and is logged as verbose.
			Log.v(TAG, msg);

		}
		
	}

	public static void ShowLog(LogType enum_Log, String Tag,
			String MSG) {

		msg = MSG;
		
		logType = enum_Log;
		
		TAG = "Log_"+Tag;
		
		printLog(MSG);

	}
}
