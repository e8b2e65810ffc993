/*
 * Displays the attachment layout and nothing else, with no state and no input handling.
 */
package com.tellevia.moh.android;

import android.app.Activity;
import android.os.Bundle;

public class MinistryOfHealthAttachment extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attachement);


	}

}
