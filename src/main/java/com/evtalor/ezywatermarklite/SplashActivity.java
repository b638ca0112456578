/*
 * Forwards straight to HomeActivity and finishes itself, so it never stays in the back stack and
 * Back from the home screen does not return to it.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtalor.ezywatermarklite.newdesign.HomeActivity;

/**
 * Launcher screen, and the screen MyExceptionHandler restarts after a crash: it opens the home
 * screen and closes itself.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
