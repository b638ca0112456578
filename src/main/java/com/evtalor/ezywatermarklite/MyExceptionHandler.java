/*
 * Once installed as a thread's uncaught-exception handler, this logs the throwable with the
 * thread's name. It then asks the system to start the given activity class through the held
 * activity and kills its own process, so the relaunched screen comes up in a new process instead
 * of the failed one.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Process-wide handler for uncaught exceptions: logs the failure, starts the given activity
 * afresh in a new task and ends the crashed process.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Activity myActivity;
	private final Class<?> myActivityClass;

	public MyExceptionHandler(Activity activity, Class<?> activityClass) {
		myActivity = activity;
		myActivityClass = activityClass;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("MyExceptionHandler", "Uncaught exception in " + thread.getName(), ex);
		Intent intent = new Intent(myActivity, myActivityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		myActivity.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
