/*
 * Checks a mobile number and civil ID pair against a SOAP service before opening the public case
 * list. The search button's listener stores both fields and starts SearchCasesHttpTask, whose
 * doInBackground sends them and parses the XML reply with a SAX handler into the static
 * incidents_verification list. onPostExecute reads the first entry; if its verified flag is
 * "True", the mobile is saved to the "first0" preferences and MyCasesForPublicList opens,
 * otherwise an invalid-details message appears. Locale and messages follow the same atpref
 * preference as RegistrationForm.
 */
package com.tellevia.moh.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerVerificationCode;
import com.tellevia.advance.incident.utils.IncidentsVerificationCode;
import com.tellevia.login.util.LoginAuth_Response;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SearchCaseForPublic extends Activity {
	/**
	 * Static and shared across instances. It is cleared in onPreExecute and replaced after a
	 * complete parse; onPostExecute treats an empty list as invalid details.
	 */
	public static List<IncidentsVerificationCode> incidents_verification = new ArrayList<IncidentsVerificationCode>();
	IncidentsVerificationCode incidents_VerificationCode;
	LoginAuth_Response login_AuthResponse;
	/**
	 * Mobile and CivilID are set by the search listener and then read by doInBackground, so they
	 * must be assigned before the task starts.
	 */
	String strUserName, CivilID, Mobile,strmore,verified,TELLEVIA_User_Type;
	private EditText edtMobile, edtCivil_Id;
	Dialog dialog_loading,dialog;
	Button btn_action;
	TextView tv;
	public String SOAP_ADDRESS;
	public final String SOAP_ACTION = "http://tempuri.org/CheckMobileCivilIdForMyCasesMOH";
	public final String OPERATION_NAME = "CheckMobileCivilIdForMyCasesMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	SharedPreferences sp_emp_name, sp_incident_id, sp_url;
	ProgressDialog pd;
	Locale myLocale;
	private boolean atpref;
	private SharedPreferences Preferences;
	boolean changeStatus = false;
	private String strPlsWait="Please Wait";
	private String strLoading = "Loading...";
	private String strLanguage="English";
	boolean count = true;
	private String strMobileToast = "Enter Mobile";
	private String strCivilIdToast = "Enter Civil ID";
	private String strRegister = "Successfully...";
	private String strInvalid = "Please enter valid details";
	private Button btnSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same preference and default as RegistrationForm: only an explicit false switches
		// resources, before the layout and any text is loaded, and messages to Arabic.
		atpref = getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences", 0).getBoolean(
				"atpref", true);
		Log.v("STATE:", "" + atpref);
		if (atpref == false) {
			setLocale("ar");
		}
		setContentView(R.layout.my_cases_for_public);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		tv = (TextView) findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.incident_search));
		btn_action = (Button) findViewById(R.id.btnImage);
		btn_action.setBackgroundResource(R.drawable.action_register_case);
		sp_url = getSharedPreferences("ConnectURL", 0);
		// Uses the same "ConnectURL" preference and fallback as the registration screen.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		
		edtMobile = (EditText) findViewById(R.id.edtSearch);
		edtCivil_Id = (EditText) findViewById(R.id.edtcivvilIdSearch);
		
	
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnSearch) {
					Mobile = edtMobile.getText().toString();
					CivilID = edtCivil_Id.getText().toString();

					// Only one error is shown per click, mobile first. Neither field is trimmed,
					// so input made only of spaces passes.
					if (Mobile.length() <= 0) {
						edtMobile.setError(strMobileToast);

					} else if (CivilID.length() <= 0) {
						edtCivil_Id.setError(strCivilIdToast);
			
					} else if ((Mobile.length() > 0) && (CivilID.length() > 0)) {
							new SearchCasesHttpTask().execute();
	 }
				}

			}
		});

		// Swapped after the listener is attached; the strings are only read when a click or a task
		// result arrives.
		if (atpref == false) {
			strLanguage="Arabic";
			strPlsWait="الرجاء الإنتظار";
			strLoading = "تحميل ...";
			strMobileToast = "أدخل رقم الهاتف النقال ";
			strCivilIdToast = " أدخل رقم البطاقة المدنية ";
			strRegister = "بنجاح ...";
			strInvalid = "يرجى إدخال تفاصيل صالحة";
		}
	}

	/**
	 * The loading dialog goes with the screen, so a request still running when the screen is
	 * destroyed finds it closed.
	 */
	@Override
	protected void onDestroy() {
		if (dialog_loading != null)
			dialog_loading.dismiss();
		super.onDestroy();
	}

	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	// Class with extends AsyncTask class
	public class SearchCasesHttpTask extends AsyncTask<Void, Void, Void> {

		// Before starting background thread Show progress bar of loading....!
		@Override
		protected void onPreExecute() {
			// Cleared on the UI thread so that a stale result cannot count as a match.
			incidents_verification.clear();
			dialog_loading = new Dialog(SearchCaseForPublic.this);
			// request a window without the title
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// The dialog cannot be cancelled by the user; only onPostExecute or onDestroy closes
			// it.
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Create request
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

				// Two string properties are sent, mobile then civil_id; this operation spells the
				// ID parameter differently from the registration call's civilid.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("mobile");
				pi.setValue(Mobile);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("civil_id");
				pi1.setValue(CivilID);
				pi1.setType(String.class);
				request.addProperty(pi1);

				Log.i("All Soap----!", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// ksoap2 flag for encoding parameters as .NET SOAP services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);
				try {
					httpTransport.call(SOAP_ACTION, envelope);

					envelope.getResponse();
					Log.v("RESPONSE REGISTRATION FORM:", ""
							+ envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();

					// Get the XMLReader of the SAXParser we created.
					XMLReader myXMLReader = mySAXParser.getXMLReader();

					// Create a new ContentHandler and apply it to the
					// XML-Reader.

					HanldlerVerificationCode myRSSHandler = new HanldlerVerificationCode();
					myXMLReader.setContentHandler(myRSSHandler);

					// The SOAP result is XML text, parsed from its default-charset bytes.
					ByteArrayInputStream istream = new ByteArrayInputStream(
							envelope.getResponse().toString().getBytes());

					myXMLReader.parse(new InputSource(istream));

					// Replaced only on a complete parse; any exception above leaves the list
					// empty, which onPostExecute shows as invalid details.
					incidents_verification = myRSSHandler
							.getIncidents_verification();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception exception) {
					// The failure is only logged; the user sees it through the empty list.
					String response = exception.toString();
					Log.v("Error:", "" + response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		// After excuting background process close the progress bar
		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.dismiss();
			// No parsed result (e.g. request failed): report invalid details
			if (incidents_verification.isEmpty()) {
				Toast.makeText(getApplicationContext(), "" + strInvalid,
						50000).show();
				return;
			}
			// Only the first parsed entry decides the outcome.
			incidents_VerificationCode = incidents_verification.get(0);
			verified = incidents_VerificationCode.getIncident_Verified();
			
				Log.i("Verified", "" + verified);
				// Compared without regard to case, so "true" is also accepted.
				if (verified.equalsIgnoreCase("True")) {
					// Writes only the mobile key into "first0", replacing any mobile the
					// registration screen stored while leaving its name and email.
					Preferences = getSharedPreferences("first0", 0);
					SharedPreferences.Editor editor0 = Preferences.edit();
					editor0.putString("mobile", Mobile);
					editor0.commit();
					// This activity is not finished, so going back returns to the search form.
					startActivity(new Intent(SearchCaseForPublic.this,
							MyCasesForPublicList.class));
					Toast.makeText(getApplicationContext(), "" + strRegister,
							50000).show();
				} else {

					Toast.makeText(getApplicationContext(), "" + strInvalid,
							50000).show();
				}
			

		}

	}// SearchCasesHttpTask

}// SearchCaseForPublic
