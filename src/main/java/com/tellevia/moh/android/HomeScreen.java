/*
 * Home screen of the app, built as a single Activity that wires the menu images, buttons, social
 * icons and a language toggle to one click dispatcher. On each create it restores or defaults the
 * UI language from the "CommonPrefs" preferences, applies it to the base context's resources and
 * relabels the views, so the view lookups must come before that step. The toggle flips the
 * language between "en" and "ar" and records its checked state in a second preferences file.
 * Creation ends by starting a permission chain that asks for storage, then camera, then calling,
 * each step triggered from the previous request's result.
 */
package com.tellevia.moh.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

public class HomeScreen extends Activity implements OnClickListener{


	private ImageView mimageViewShare;
	private ImageView   txt_AboutApp;
	private ToggleButton AT;
	private Button mbtnLogin, mbtnRegister;

	public final String SOAP_ACTION = "http://tempuri.org/GetTicketExists";
	public final String OPERATION_NAME = "GetTicketExists";
	public final String NAMESPACE = "http://tempuri.org/";
	public String SOAP_ADDRESS = "http://203.0.113.10/MOHWebService/mohwebservice.asmx";

	Object response = null;

	private TextView mtxtinform,mtxtmoh;

	/**
	 * Holds the "CommonPrefs" file, whose "Language" key is the single source for the current
	 * language; the toggle handler reads it, not the field language.
	 */
	SharedPreferences prefs;
	/**
	 * Settings preferences whose boolean "atpref" decides whether the toggle starts checked.
	 */
	SharedPreferences appPrefs;
	ProgressDialog pd;
	Dialog dialog_att;
	SharedPreferences spf_TELLEVIA_UserType,spf_UserName,spf_CreateUser,sp_UserType,
	spf_Email,spf_ConnectUrl,spf_CreateUserSearch,sp_url,spf_affected_emp_code,spf_Contact_Land;
	boolean atpref;
	/**
	 * language feeds setLocale, so it must be set before each call; strLoading and strPlsWait are
	 * reassigned to match it on every language change.
	 */
	String language,strLoading,strPlsWait;
	private Locale myLocale; 
	TextView tv;
	Button imageBtn;
	boolean boolLang = false;
	boolean bool_change_state;
	/**
	 * Invitation text used by both share handlers; each appends one newline before putting it in
	 * EXTRA_TEXT.
	 */
	String strInviteFriend = "Dear Friends,\n\nThe mission of the Ministry of Health is to enhance the health and well being of all the people of Oman by ensuring the availability of comprehensive health services throughout the Sultanate.\n\nWe request you to click on the link. \n\nhttps://play.google.com/store/apps/details?id=com.tellevia.moh.android&hl=en\n\nto install MOH Oman app from Play Store.\n\n";

	TextView registercase, stafflogin ,healthinstitution,emergencynumber,feedback,mohcc,aboutcontact;

	ImageButton btnInstgram,btnFacebook,btnTwitter,btnYoutube,btnCall;

	ImageView img_staff_login,img_register_case,img_health_institution,img_emergency_number,img_feedback,img_about_contact,img_Share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
		//###########  Action Bar  #############
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		//######## Action Bar Ends  ##############

		tv = (TextView) findViewById(R.id.mytext);
		imageBtn=(Button)findViewById(R.id.btnImage);
		imageBtn.setVisibility(View.GONE);
		mtxtinform=(TextView)findViewById(R.id.inform_moh);
		// Others
		mbtnLogin=(Button)findViewById(R.id.btn_login);
		mbtnRegister=(Button)findViewById(R.id.btn_register);
		mtxtmoh = (TextView) findViewById(R.id.moh);

		registercase = (TextView) findViewById(R.id.txt_register_case);
		stafflogin = (TextView) findViewById(R.id.txt_Staff_login);
		healthinstitution = (TextView) findViewById(R.id.txt_Health_Institution);
		emergencynumber = (TextView) findViewById(R.id.txt_Emergency_Number);
		feedback = (TextView) findViewById(R.id.txt_Feedback);
		aboutcontact = (TextView) findViewById(R.id.txt_About_Contact);	
		mohcc = (TextView) findViewById(R.id.mohcc);
		btnInstgram =(ImageButton)findViewById(R.id.btnInstagram);
		btnFacebook =(ImageButton)findViewById(R.id.btnFacebook);
		btnTwitter  =(ImageButton)findViewById(R.id.btnTwitter);
		btnYoutube  =(ImageButton)findViewById(R.id.btnYoutube);
		btnCall		=(ImageButton)findViewById(R.id.btnCalling);

		// On first launch the key is missing and the default passed is language, which is still
		// null here, so control falls to the Arabic branch.
		prefs = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		language = prefs.getString("Language", language);
		// The stored value is written back unchanged, and the English wait strings are set
		// whatever that value is, including "ar"; the Arabic pair is set only on first launch or
		// by the toggle.
		if(language!=null)
		{
			prefs = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("Language", language);
			editor.commit();
			// setLocale must run before updateTexts so getString resolves in the new locale; both
			// rely on the views found above, which would otherwise be null.
			setLocale();
			updateTexts();
			Log.i("lang", language);
			strPlsWait = "Please Wait";
			strLoading = "Loading...";
		}
		else
		{
			// Arabic is the default language when none has been stored.
			language="ar";
			prefs = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("Language", language);
			editor.commit();
			setLocale();
			updateTexts();
			Log.i("lang", language);
			strPlsWait = "الرجاء الإنتظار";
			strLoading = "تحميل ...";
		}


		//############# Connect URL Store ##########
		String strUrl = "http://crm.service.example/mohmobile/";

		// Rewritten on every create, so readers of "ConnectURL_SAVE" always get this value rather
		// than an older one.
		spf_ConnectUrl = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = spf_ConnectUrl.edit();
		editor1.putString("ConnectURL_SAVE", strUrl);
		editor1.commit();
		//########### Connect URL Stored ############

		img_staff_login = (ImageView) findViewById(R.id.img_Staff_login);
		img_register_case  =(ImageView) findViewById(R.id.img_register_case);
		img_about_contact  =(ImageView) findViewById(R.id.img_About_Contact);
		img_health_institution = (ImageView) findViewById(R.id.img_Health_Institution);
		img_emergency_number = (ImageView) findViewById(R.id.img_Emergency_Number);
		img_feedback = (ImageView) findViewById(R.id.img_Feedback);	
		img_Share=(ImageView) findViewById(R.id.imgShare);
		mimageViewShare = (ImageView) findViewById(R.id.imageViewShare);
		txt_AboutApp = (ImageView) findViewById(R.id.txtAboutApp);

		AT = (ToggleButton)findViewById(R.id.toggleBtnLngChange);

		mimageViewShare.setOnClickListener(this);
		txt_AboutApp.setOnClickListener(this);
		mbtnLogin.setOnClickListener(this);
		mbtnRegister.setOnClickListener(this);
		img_staff_login.setOnClickListener(this);
		img_register_case.setOnClickListener(this);
		img_about_contact.setOnClickListener(this);
		img_health_institution.setOnClickListener(this);
		img_emergency_number.setOnClickListener(this);
		img_feedback.setOnClickListener(this);	
		btnInstgram.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnTwitter.setOnClickListener(this);
		btnYoutube.setOnClickListener(this);	
		btnCall.setOnClickListener(this);


		// boolLang is read here, before the check further down that may reset "atpref", so this
		// launch shows the old state and the reset only affects later launches.
		appPrefs = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE);
		boolLang = appPrefs.getBoolean("atpref", false);



		if(boolLang)
		{
			AT.setChecked(true);
		}
		else
		{
			AT.setChecked(false);
		}
		AT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view)
			{
				// Any stored value other than "en", including the empty default, switches to
				// English; "en" switches to Arabic. Example: stored "EN" matches
				// case-insensitively and becomes "ar".
				if (prefs.getString("Language", "").equalsIgnoreCase("en")) {
					language="ar";
					prefs = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("Language", language);
					editor.commit();
					setLocale();
					updateTexts();
					Log.i("Lang: ", language);

					appPrefs = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = appPrefs.edit();
					// Stores the toggle's state after the click has already flipped it, so the
					// next launch restores the same checked state.
					editor1.putBoolean("atpref", AT.isChecked());
					editor1.commit();

					strPlsWait = "الرجاء الإنتظار";
					strLoading = "تحميل ...";

				} else {
					language = "en";
					prefs = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("Language", language);
					editor.commit();
					setLocale();
					updateTexts();
					Log.i("Lang: ", language);

					appPrefs = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = appPrefs.edit();
					editor1.putBoolean("atpref", AT.isChecked());
					editor1.commit();

					strPlsWait = "Please Wait";
					strLoading = "Loading...";
				}
			}
		});	

		// Whenever Arabic is the stored language, "atpref" is forced to false, so the toggle
		// starts unchecked on the next launch. This reuses editor1 from the connect-URL step.
		if(prefs.getString("Language", "").equalsIgnoreCase("ar"))
		{
			appPrefs = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE);
			editor1 = appPrefs.edit();	
			editor1.putBoolean("atpref", false);
			editor1.commit();
			Log.v("atpref", atpref + "");
		}


		// Same share intent as the imageViewShare branch of onClick, but this view has its own
		// listener instead of the shared dispatcher.
		img_Share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = strInviteFriend + "\n";  
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MOH Oman");
				startActivity(Intent.createChooser(sharingIntent, "Share :"));
			}
		});


		// Starts the permission chain; later requests are issued from onRequestPermissionsResult.
		askForGalleryPermission();
	}//onCreate
	
	/**
	 * Below Android M nothing is asked, since those versions grant permissions at install. Both
	 * branches request read and write storage under code 1, which onRequestPermissionsResult maps
	 * to the camera step. If read access is already granted, no request is made, no result
	 * arrives, and the camera and calling steps are not triggered from here.
	 */
	@SuppressLint("NewApi")
	public void askForGalleryPermission()
	{
		//Check for API version greater than Marshmallow then check for permission for Gallery
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.READ_EXTERNAL_STORAGE)) {
					requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
				} else {

					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		}
	}

	/**
	 * Same pattern as the storage request, for the camera under code 2, whose result leads to the
	 * calling request.
	 */
	@SuppressLint("NewApi")
	public void askForCameraPermission()
	{

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.CAMERA)) {
					requestPermissions(new String[]{Manifest.permission.CAMERA
					},2);
				} else {

					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
					}, 2);
				}
			}
		}
	}

	/**
	 * Last step of the chain, code 3; a granted CALL_PHONE lets the call dialog place calls
	 * directly instead of opening the dialer.
	 */
	@SuppressLint("NewApi")
	public void askForCallingPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CALL_PHONE)
					!= PackageManager.PERMISSION_GRANTED) {
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.CALL_PHONE)) {
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE
					}, 3);
				} else {

					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE
					}, 3);
				}
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Each step moves on whether or not the user granted it: code 1 leads to the camera
		// request and code 2 to the calling request. Code 3 ends the chain, and unknown codes fall
		// through without action.
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					askForCameraPermission();
				} else
					askForCameraPermission();

				return;
			}

			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					askForCallingPermission();

				} else
					askForCallingPermission();

				return;
			}

			case 3: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				}

				return;
			}
		}
	}


	/**
	 * The cast fails with ClassCastException if a view other than a ToggleButton is passed. Once
	 * the toggle is turned off, its own later clicks play no sound until it is turned on again.
	 */
	public void onToggleClicked(View view)
	{
		// Is the toggle on?			
		boolean on = ((ToggleButton) view).isChecked();

		if (on) {
			// Enable sound effects
			view.setSoundEffectsEnabled(true);
		} else {
			// Disable sound effects
			view.setSoundEffectsEnabled(false);
		}

	}



	/**
	 * Builds a Locale from language, makes it the JVM default and pushes it into the base
	 * context's resource configuration. Any exception is printed and swallowed, so the texts stay
	 * in the previous locale.
	 */
	public void setLocale() {
		try {
			myLocale =new Locale(language);
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics()); 
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Reapplies every translatable label from resources; a view added to the layout needs a line
	 * here or it keeps its old language after a switch.
	 */
	private void updateTexts() {

		tv.setText(getResources().getString(R.string.ministry_health));
		mbtnLogin.setText(getResources().getString(R.string.txt_Stafflogin));
		mbtnRegister.setText(getResources().getString(R.string.btn_register));
		mtxtinform.setText(getResources().getString(R.string.inform_moh));
		mtxtmoh.setText(getResources().getString(R.string.moh));

		mohcc.setText(getResources().getString(R.string.ministry_health_contact_center));

		registercase.setText(getResources().getString(R.string.register_case));
		stafflogin.setText(getResources().getString(R.string.txt_Stafflogin));
		healthinstitution.setText(getResources().getString(R.string.health_institution));
		emergencynumber.setText(getResources().getString(R.string.emergency_number));
		feedback.setText(getResources().getString(R.string.feedback));
		aboutcontact.setText(getResources().getString(R.string.about_contact_center));
	}



	/**
	 * Each call builds a new dialog and stores it in dialog_att so the button listeners can cancel
	 * it; cancelable, so back or an outside tap also closes it.
	 */
	private void dialogDisplayPhoneCalls() {

		dialog_att = new Dialog(HomeScreen.this);
		dialog_att.setCancelable(true);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_calling);

		TextView textMessage = (TextView)dialog_att.findViewById(R.id.DialogMessage);

		Button ok = (Button) dialog_att.findViewById(R.id.DialogCall);
		Button cancel = (Button)  dialog_att.findViewById(R.id.DialogCancle);

		ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// ACTION_CALL places the call directly and needs CALL_PHONE granted. Without it, the
				// dialer opens with the number instead.
				Intent callIntent = new Intent(ContextCompat.checkSelfPermission(HomeScreen.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
				// The number is fixed and the tel: scheme hands it to the call or dial activity.
				callIntent.setData(Uri.parse("tel:" + "55501234"));
				startActivity(callIntent);
				// The dialog closes right after the call activity is started.
				dialog_att.cancel();
			}
		});


		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();
			}
		});
		dialog_att.show(); 

	}


	/**
	 * Dispatches by view id. Ids not listed are ignored. The login button and the staff-login
	 * image open the same screen, as do the register button and the register-case image, and the
	 * two about images. img_Share has its own listener and never reaches here.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.btn_login) {

			Intent i = new Intent(HomeScreen.this, Login.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.btn_register) {
			Intent i = new Intent(HomeScreen.this, RegistrationForm.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.img_About_Contact || v.getId() == R.id.txtAboutApp) {
			Intent i = new Intent(HomeScreen.this, ApplicationAbout.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.imageViewShare) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = strInviteFriend + "\n";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MOH Oman");
			startActivity(Intent.createChooser(sharingIntent, "Share :"));
		}


		else if (v.getId() == R.id.img_Staff_login) {
			Intent i = new Intent(HomeScreen.this, Login.class);
			startActivity(i);
		}	

		else if (v.getId() == R.id.img_register_case) {
			Intent i = new Intent(HomeScreen.this, RegistrationForm.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.img_Health_Institution) {
			Intent i = new Intent(HomeScreen.this, ActivityHealthInstitution.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.img_Emergency_Number) {
			Intent i = new Intent(HomeScreen.this, EmergencyActivity.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.img_Feedback) {
			Intent i = new Intent(HomeScreen.this, FeedbackActivity.class);
			startActivity(i);
		}		

		else if (v.getId() == R.id.btnInstagram) {
			String url = "https://www.instagram.com/ExampleHealth/";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

		else if (v.getId() == R.id.btnFacebook) {
			String url = "https://www.facebook.com/ExampleHealth";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

		else if (v.getId() == R.id.btnTwitter) {
			String url = "https://twitter.com/ExampleHealth";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}


		else if (v.getId() == R.id.btnYoutube) {
			String url = "https://www.youtube.com/user/ExampleHealthEducation";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}	

		else if (v.getId() == R.id.btnCalling) {
			dialogDisplayPhoneCalls();

		}


	}

}
