/*
 * An activity whose only work is to initialize the Facebook SDK with the application context when
 * it is created, without setting any layout.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;

public class FacebookSDK extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FacebookSdk.sdkInitialize(getApplicationContext());
	}

}
