/*
 * Shows a login form, checks the entered user name and password against a SOAP web service, and on
 * success stores the returned account fields in several preference files before opening MyCases.
 * onCreate chooses the display language from a stored flag, reads the service address from the
 * "ConnectURL" preferences, and refills the form from the remember-me preferences. Pressing the
 * login button starts LoginHttpTask. Its background step sends the request and splits the reply on
 * '$' into the static list save_login_response, and onPostExecute then reads that list by position
 * on the main thread. The fields userName, Password, SOAP_ADDRESS and response carry values
 * between these steps.
 */
package com.tellevia.moh.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.sqlitedb.SQLiteAdapter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressWarnings("deprecation")
public class Login extends Activity implements View.OnClickListener {
	private EditText edt_USerName, edt_Password;
	Button btn_action;
	private Button mbtnLogin;
	private TextView mtxtUserName, mtxtPassWord, mtxtSaveInfo;
	private ToggleButton saveLoginCheckBox;
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	/**
	 * Remember-me flag read from "loginPrefs"; when true, onCreate fills the form from the same
	 * file.
	 */
	private Boolean saveLogin;
	/**
	 * English defaults for the user-facing messages; onCreate replaces four of them with Arabic
	 * text when the language flag is false.
	 */
	String language,strPlsWait = "Please Wait",strLoading = "Loading...",NoInternetConnection = "No Network Connection",correctUserPwd = "Please provied valid details",wrongUsernamePassword = "Invalid username or password",url = "http://www.servicedesk.example";
	SharedPreferences prefs,spf_ConnectUrl,spf_UserName,sp_url,sp_UserType,spf_CreateUser,spf_CreateUserSearch,spf_TELLEVIA_UserType,spf_affected_emp_code,spf_Contact_Land,spf_Email;
	private Locale myLocale,myLocale2;
	Cursor cursor;
	ProgressDialog pd;
	public Context context;
	public final String SOAP_ACTION = "http://tempuri.org/LoginAuthMOH";
	public final String OPERATION_NAME = "LoginAuthMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Stays null until onCreate reads it; doInBackground builds the transport from it.
	 */
	public String SOAP_ADDRESS = null;
	/**
	 * userName and Password are captured on the main thread in onClick and read later by
	 * doInBackground on a worker thread.
	 */
	private String userName = null;
	private String Password = null;
	int countRecords, count = 0;
	TextView tv;
	Dialog dialog_loading;
	SharedPreferences appPrefs;
	boolean atpref, bool_change_state, boolLang;
	LoginAuth_Response login_AuthResponse;
	/**
	 * Holds the raw reply object, or the exception text when the call fails; onPostExecute
	 * compares it with "False" and may show it in a toast.
	 */
	Object response = null;
	/**
	 * Static, so one list is shared by every instance of this Activity. It gets one entry per
	 * '$'-separated reply field, is cleared in onPreExecute, filled in doInBackground and read in
	 * onPostExecute.
	 */
	private static ArrayList<LoginAuth_Response> save_login_response = new ArrayList<LoginAuth_Response>();

	private SQLiteAdapter mySQLiteAdapter;

	/**
	 * Returns whatever onPostExecute last assigned: null before any login finishes, and after a
	 * full successful login the entry at index 8.
	 */
	public LoginAuth_Response getLogin_AuthResponse() {
		return login_AuthResponse;

	}

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is switched before the layout and any text is loaded from the resources.
		 SharedPreferences preferencesState = getSharedPreferences("com.tellevia.voe.android.Settings_preferences",Context.MODE_PRIVATE);
			// Defaults to true, so the screen stays in English unless the preference is explicitly
			// false.
			atpref = preferencesState.getBoolean("atpref", true);
			Log.v("STATE:",""+atpref);
				
				if(atpref == false)
				{ 
					correctUserPwd = "الرجاء تزويدنا بالتفاصيل الصحيحة";
					// Must run before setContentView so that the layout and the getString calls
					// below resolve against the Arabic resources.
					setLocale("ar");
					strPlsWait = "الرجاء الإنتظار";
					strLoading = "تحميل ...";		
					NoInternetConnection = "لا يوجد إتصال بالشبكة";
					wrongUsernamePassword ="إسم المستخدم أو كلمة المرور غير صحيحة";
				}
		setContentView(R.layout.new_login);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);

		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		tv = (TextView) findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.btn_login));
	final Button btnSync = (Button) findViewById(R.id.btnImage);
		btnSync.setVisibility(Button.GONE);
		 sp_url = getSharedPreferences("ConnectURL",
					Context.MODE_PRIVATE);
			// Falls back to "iit" when no address has been stored; the value is trimmed before
			// being used as the endpoint.
			SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE",
					"iit").toString().trim();
			Log.v("URL", "" + SOAP_ADDRESS);

		edt_USerName = (EditText) findViewById(R.id.edtUserName);
		edt_Password = (EditText) findViewById(R.id.edtPassword);
		mbtnLogin = (Button) findViewById(R.id.btnLogin);
		mtxtUserName = (TextView) findViewById(R.id.txtUserName);
		mtxtPassWord = (TextView) findViewById(R.id.txtPassword);
		mtxtSaveInfo = (TextView) findViewById(R.id.txtSaveInfo);

		mbtnLogin.setOnClickListener(this);

		 sp_url = getSharedPreferences("ConnectURL",
					Context.MODE_PRIVATE);
			SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE",
					"iit").toString().trim();
			Log.v("URL", "" + SOAP_ADDRESS);

		saveLoginCheckBox = (ToggleButton) findViewById(R.id.saveLoginCheckBox);
		// Needs the label and edit views found above; calling it before those findViewById calls
		// would throw a NullPointerException.
		updateTexts();

		// get shared prefs
		loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
		saveLogin = loginPreferences.getBoolean("saveLogin", false);
		// A login with the toggle on removes the "password" key, so in that case the password
		// field is filled with the empty default.
		if (saveLogin) {
			edt_USerName.setText(loginPreferences.getString("username", ""));
			edt_Password.setText(loginPreferences.getString("password", ""));
			saveLoginCheckBox.setChecked(true);
		}
		
		updateTexts();
	}

	// ----------- Check Internet Connectivity--------------

	private boolean CheckInternetConnection() {
		// Shows the offline toast as a side effect whenever it returns false.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no default network, so that check comes
		// first to avoid a NullPointerException.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			System.out.println("Network connection available");
			return true;
		} else {
			System.out.println("No Network Connection");
			Toast.makeText(getApplicationContext(), "" + NoInternetConnection,
					Toast.LENGTH_SHORT).show();
			return false;

		}

	}

	
	
	/**
	 * The loading dialog goes with the screen, so a request still running when the screen is
	 * destroyed finds it closed.
	 */
	@Override
	protected void onDestroy() {
		// dialog_loading stays null until the first LoginHttpTask has run.
		if (dialog_loading != null)
			dialog_loading.dismiss();
		super.onDestroy();
	}

	// ----------- Localling the Application--------------

		public void setLocale(String lang) {
			// Changes the shared resource configuration in place. Only strings looked up
			// afterwards use the new language; views that already show text keep it until
			// updateTexts or a fresh inflate.
			myLocale = new Locale(lang);
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
			
		}

		public void saveLocale(String lang) {
			
		}
		
		private void updateTexts() {
			// Re-reads every label and hint from the current resources, so they follow whatever
			// locale is active.
			mtxtUserName.setText(getResources().getString(R.string.user_name));
			mtxtPassWord.setText(getResources().getString(R.string.password));
			mtxtSaveInfo.setText(getResources().getString(R.string.save_info));
			edt_USerName.setHint(getResources().getString(R.string.etr_userId));
			edt_Password.setHint(getResources().getString(R.string.etr_passwod));
		}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnLogin:

			// Both values are trimmed, so input made only of spaces counts as empty.
			userName = edt_USerName.getText().toString().trim();
			Password = edt_Password.getText().toString().trim();
			
			

			// For example, user "a" with password "  " gives Password "", so the password field
			// shows an error and no request is sent.
			if ((userName.length() > 0) && (Password.length() > 0)) {

				new LoginHttpTask().execute();
			}

			else {
				// Only one error is shown at a time; an empty user name is reported before an
				// empty password.
				if (userName.length() <= 0) {

					edt_USerName.setError(getResources().getString(
							R.string.etr_userId));
				}

				else if (Password.length() <= 0) {

					edt_Password.setError(getResources().getString(
							R.string.etr_passwod));
				}

			}

			break;

		}

	}

	public class LoginHttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Runs on the main thread before doInBackground, so fields from an earlier attempt
			// cannot be read as this reply's fields.
			save_login_response.clear();
			dialog_loading = new Dialog(Login.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Not cancelable, so the back key cannot close it; it is closed in onPostExecute or
			// onDestroy.
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// The request carries two string parameters, "userName" and "pwd".
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

			PropertyInfo username_param = new PropertyInfo();
			username_param.setName("userName");
			username_param.setValue(userName);
			username_param.setType(String.class);
			request.addProperty(username_param);

			PropertyInfo password_param = new PropertyInfo();

			password_param.setName("pwd");
			password_param.setValue(Password);
			password_param.setType(String.class);
			request.addProperty(password_param);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Sets ksoap2 to encode the envelope in the style that .NET web services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			Log.i("Url", SOAP_ADDRESS);

			try {

				httpTransport.call(SOAP_ACTION, envelope);
				response = envelope.getResponse();
				Log.v("RESPONSE:", "" + envelope.getResponse().toString());
				// the service returns its fields separated by '$'
				StringTokenizer str = new StringTokenizer(envelope
						.getResponse().toString().trim(), "$");

				while (str.hasMoreElements()) {
					String server_response = str.nextElement().toString();

					LoginAuth_Response array_response = new LoginAuth_Response(
							server_response);
					save_login_response.add(array_response);
					Log.i("ArrayResponse", "" + array_response);
				}

			} catch (Exception e) {
				// Any failure leaves the list empty or partly filled and puts the exception text
				// in response for onPostExecute.
				response = e.toString();
				Log.v("Error:", "" + response);
			}
			// Results travel through fields, not through the return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first so the dialog closes on every outcome, including the exception path.
			dialog_loading.dismiss();

			try {
				// After a failed call the list is empty, so this throws and control goes to the
				// catch block below.
				login_AuthResponse = save_login_response.get(0);

				Log.i("LOGIN AUTH RESPONSE:", ""
						+ login_AuthResponse.getLogin_response().toString()
								.trim());

				// Only a first field equal to "True", ignoring case, counts as success.
				if (login_AuthResponse.getLogin_response().toString().trim()
						.equalsIgnoreCase("True")) {
					
					sp_UserType = getSharedPreferences("USERTYPE",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_UserType = sp_UserType.edit();
					// Stores the typed user name, not a server field, under "UserType_Save".
					edtr_UserType.putString("UserType_Save",userName);
					edtr_UserType.commit();
					
					
					
					// Indexes 1, 2, 4 and 6 are only logged here; they are stored further down.
					login_AuthResponse = save_login_response.get(1);
					
					Log.i("LOGIN AUTH RESPONSE TELLEVIA_USERTYPE:", ""+ login_AuthResponse.getLogin_response().toString().trim());
					
					login_AuthResponse = save_login_response.get(2);
					
					Log.i("LOGIN AUTH RESPONSE Affected  Emp Code:", ""+ login_AuthResponse.getLogin_response().toString().trim());
					
					login_AuthResponse = save_login_response.get(4);
					
					Log.i("LOGIN AUTH RESPONSE Create User:", ""+ login_AuthResponse.getLogin_response().toString().trim());
					
					
					
					login_AuthResponse = save_login_response.get(6);
					
					Log.i("LOGIN AUTH RESPONSE Contact No:", ""+ login_AuthResponse.getLogin_response().toString().trim());
						
					
					
					// Hides the keyboard before the next screen opens.
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(edt_USerName.getWindowToken(), 0);
					
					
					
					
					
//Remember Me Functionality.........
					
					if (saveLoginCheckBox.isChecked()) {
						loginPrefsEditor.putBoolean("saveLogin", true);
						loginPrefsEditor.putString("username", userName);
						loginPrefsEditor.remove("password");
						loginPrefsEditor.commit();
					} else {
						loginPrefsEditor.clear();
						loginPrefsEditor.commit();
					}
					
					//Storing TELLEVIA_USER Varibale
					
					login_AuthResponse = save_login_response.get(1);
					spf_TELLEVIA_UserType = getSharedPreferences("TELLEVIA_USERTYPE",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_TELLEVIA_UserType = spf_TELLEVIA_UserType.edit();
					edtr_TELLEVIA_UserType.putString("TELLEVIA_USERTYPE_SAVE",login_AuthResponse.getLogin_response().toString().trim());
					edtr_TELLEVIA_UserType.commit();
					
					Log.v("AAAAAAAAAAAA",""+login_AuthResponse.getLogin_response().toString().trim());

					
					//Strong Affected Emp Code Varible
					login_AuthResponse = save_login_response.get(2);
					spf_affected_emp_code = getSharedPreferences("Affected_Emp_Code",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_affected_emp_code = spf_affected_emp_code.edit();
					edtr_affected_emp_code.putString("Affected_Emp_Code_Save",login_AuthResponse.getLogin_response().toString().trim());
					edtr_affected_emp_code.commit();
					
					Log.v("AAAAAAAAAAAA",""+login_AuthResponse.getLogin_response().toString().trim());
					
//Storing Create User Varibale
					
					login_AuthResponse = save_login_response.get(3);
					spf_CreateUser = getSharedPreferences("CreateUser",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_CreateUser = spf_CreateUser.edit();
					edtr_CreateUser.putString("spf_CreateUser_Save",login_AuthResponse.getLogin_response().toString().trim());
					edtr_CreateUser.commit();
					
					Log.v("AAAAAAAAAAAA",""+login_AuthResponse.getLogin_response().toString().trim());

					
					
					//Storing Create User Search Varibale
					
					login_AuthResponse = save_login_response.get(4);
					spf_CreateUserSearch = getSharedPreferences("CreateUserSearch",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_CreateUserSearch = spf_CreateUserSearch.edit();
					edtr_CreateUserSearch.putString("spf_CreateUserSearch_Save",login_AuthResponse.getLogin_response().toString().trim());
					edtr_CreateUserSearch.commit();
					
					Log.v("AAAAAAAAAAAA",""+login_AuthResponse.getLogin_response().toString().trim());
					
					//Storing User Variable
					
					login_AuthResponse = save_login_response.get(5);
					spf_UserName = getSharedPreferences("USERNAME",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_UserName = spf_UserName.edit();
					edtr_UserName.putString("USERNAME_SAVE",login_AuthResponse.getLogin_response().toString().trim());
					edtr_UserName.commit();
					
					Log.v("AAAAAAAAAAAA",""+login_AuthResponse.getLogin_response().toString().trim());
				
					
					//Storing Contact Land No User Variable
					
					login_AuthResponse = save_login_response.get(6);
					spf_Contact_Land = getSharedPreferences("ContactNoLand",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_Contact_Land = spf_Contact_Land.edit();
					edtr_Contact_Land.putString("CONTACT_LAND_SAVE",login_AuthResponse.getLogin_response().toString().trim());
					edtr_Contact_Land.commit();
					
					Log.v("AAAAAAAAAAAA",""+login_AuthResponse.getLogin_response().toString().trim());
					
					//Storing Email User Variable
					
					login_AuthResponse = save_login_response.get(8);
					spf_Email = getSharedPreferences("EmailAddress",Context.MODE_PRIVATE);
					SharedPreferences.Editor edtr_Email = spf_Email.edit();
					edtr_Email.putString("EMAIL_ADD",login_AuthResponse.getLogin_response().toString().trim());
					edtr_Email.commit();
					
					Log.v("AAAAAAAAAAAA",""+login_AuthResponse.getLogin_response().toString().trim());
					
					
					Toast.makeText(getApplicationContext(),R.string.login_success,
							Toast.LENGTH_SHORT).show();
					

					// finish() is not called, so Login stays on the back stack beneath MyCases.
					startActivity(new Intent(Login.this, MyCases.class));
				}

				// Checked separately from the success branch against the whole raw reply, so it
				// matches only when the reply is exactly "False" with no other fields.
				if (response.toString().trim().equalsIgnoreCase("False")) {

					
					Toast.makeText(getApplicationContext(), wrongUsernamePassword,
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Reached on an empty or short list or any other error. With a network connection
				// it shows response, which is the exception text or the raw reply; without one it
				// shows the offline message.
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				if (conMgr.getActiveNetworkInfo() != null
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected()) {
					System.out.println("Network connection available");
					Toast.makeText(getApplicationContext(), "" + response,
							Toast.LENGTH_LONG).show();
					Log.v("on post execute", "post execute+++");
				} else {
					System.out.println("No Network Connection");
					Toast.makeText(getApplicationContext(),
							"" + NoInternetConnection, Toast.LENGTH_SHORT)
							.show();
				}

			}

		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Only logs; it does not reload preferences or views.
	    Log.i("ONSTART:","ON START");
	    
	}

}
