/*
 * Collects a guest's name, email, mobile and civil ID, checks that each is non-empty and that the
 * email matches a pattern, then sends them to a SOAP service from a background task. onClick
 * copies the field values into instance fields, and doInBackground later reads those fields to
 * build the request. The service's reply is parsed by a SAX handler into the static
 * incidents_regitertation list, which onPostExecute inspects on the UI thread. If the first parsed
 * entry's SMS flag is "True", the name, email and mobile are saved to the "first0" preferences and
 * the OTP verification screen opens. The language preference read in onCreate picks both the
 * resource locale and the message strings.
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

import com.tellevia.advance.incident.XmlHandler.HanldlerRegistationForm;
import com.tellevia.advance.incident.utils.IncidentsRegistationForm;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RegistrationForm extends Activity implements View.OnClickListener {
	private EditText edtname, edtemail, edtphone, edtcivil;
	private Button register, myCases;
	Locale myLocale;
	Dialog dialog_loading;
	/**
	 * Read from the "ConnectURL" preferences in onCreate; every request from this screen posts to
	 * this endpoint.
	 */
	public String SOAP_ADDRESS;
	public final String SOAP_ACTION = "http://tempuri.org/IncidentGuestUserMOH";
	public final String OPERATION_NAME = "IncidentGuestUserMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	/**
	 * doInBackground reads these fields instead of task parameters, so onClick must assign them
	 * before execute() is called.
	 */
	String Name = null, Email = null, Mobile = null, CivilID = null, strSMS = null;
	/**
	 * Static, so it outlives the activity and is shared by every instance. onPreExecute clears it,
	 * a complete parse replaces it with the handler's list, and onPostExecute treats an empty list
	 * as a failed registration.
	 */
	public static List<IncidentsRegistationForm> incidents_regitertation = new ArrayList<IncidentsRegistationForm>();
	IncidentsRegistationForm incidents_RegistationForm;
	TextView tv;
	Button btn_action;
	SharedPreferences sp_emp_name, sp_incident_id, sp_url;
	ProgressDialog pd;
	/**
	 * Holds the SOAP result after a successful call or the exception text after a failure; it is
	 * only logged.
	 */
	Object response = null;
	private boolean atpref;
	/**
	 * English defaults; onCreate replaces them with Arabic text when atpref is false.
	 */
	private String strRegisterfailed = "Your registration was failed! Please try again.";
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	private String strRegister = "Register Successfully...";
	private String strMobileToast = "Enter Mobile";
	private String strNameToast = "Enter Name";
	private String strEmailIdToast = "Enter Email Id";
	private String strCivilIdToast = "Enter Civil ID";
	private String strInvalidEmail = "Invalid Email";
	private SharedPreferences Preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// atpref defaults to true (English); only an explicit false switches resources to Arabic,
		// before the layout and title are read, and swaps every message string below.
		atpref = getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences", 0).getBoolean(
				"atpref", true);
		Log.v("STATE:", "" + atpref);
		if (atpref == false) {
			// Must run before setContentView so that the inflated layout and later getString
			// lookups come from the Arabic resources.
			setLocale("ar");
		}
		setContentView(R.layout.registration);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		tv = (TextView) findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.reg_form));
		btn_action = (Button) findViewById(R.id.btnImage);
		btn_action.setBackgroundResource(R.drawable.action_register_case);
		sp_url = getSharedPreferences("ConnectURL", 0);
		// When nothing has been saved, the literal fallback is used as the address; the value is
		// trimmed either way.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		edtname = (EditText) findViewById(R.id.edtName);
		edtemail = (EditText) findViewById(R.id.edtEmail);
		edtphone = (EditText) findViewById(R.id.edtPhone);
		edtcivil = (EditText) findViewById(R.id.edtCivilID);

		register = (Button) findViewById(R.id.btnRegister);
		myCases = (Button) findViewById(R.id.btnMycases);

		register.setOnClickListener(this);
		myCases.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(RegistrationForm.this,
						SearchCaseForPublic.class));

			}
		});
		// These messages are swapped after the listeners are attached, which still works because
		// they are only read when a click or a task result arrives.
		if (atpref == false) {
			strPlsWait = "الرجاء الإنتظار";
			strLoading = "تحميل ...";
			strRegister = "تم التسجيل بنجاح... ";
			strRegisterfailed = "فشل في التسجيل ، الرجاء المحاولة مرة أخرى\u202c";
			strMobileToast = "أدخل رقم الهاتف النقال ";
			strNameToast = "ادخل الاسم";
			strEmailIdToast = "أدخل البريد الإلكتروني ";
			strCivilIdToast = " أدخل رقم البطاقة المدنية ";
			strInvalidEmail = "البريد الالكتروني غير صالحة";
		}
	}

	private boolean isValidEmail(String email) {
		// Pattern for email id validation
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		// Match the given string with the pattern
		Matcher matcher = pattern.matcher(email);

		// check wheather the string is accepted by the defined pattern or not
		return matcher.matches();
	}

	/**
	 * Updates the Activity's shared Resources configuration, so only resources loaded after this
	 * call use the new language.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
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

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegister) {
			Name = edtname.getText().toString();
			Email = edtemail.getText().toString().trim();
			Mobile = edtphone.getText().toString();
			CivilID = edtcivil.getText().toString();

			// Only the first empty field gets an error per click; e.g. with name and email both
			// empty, only the name is flagged. Only the email is trimmed, so a name made of spaces
			// counts as filled.
			if (Name.length() <= 0) {
				edtname.setError(strNameToast);

			} else if (Email.length() <= 0) {
				edtemail.setError(strEmailIdToast);

			} else if (Mobile.length() <= 0) {
				edtphone.setError(strMobileToast);

			} else if (CivilID.length() <= 0) {
				edtcivil.setError(strCivilIdToast);

			} else if ((edtname.length() > 0) && (edtemail.length() > 0)
					&& (edtphone.length() > 0) && (edtcivil.length() > 0)) {
				String email = edtemail.getText().toString().trim();
				if (!isValidEmail(email)) {
					edtemail.setError(strInvalidEmail);
				} else {
					// Each valid click starts a separate task.
					new RegistrationFormHttpTask().execute();
				}

			}

		}
	}

	// Class with extends AsyncTask class; call for background process
	public class RegistrationFormHttpTask extends AsyncTask<Void, Void, Void> {

		// Before starting background thread Show progress bar of loading....!
		@Override
		protected void onPreExecute() {
			// Cleared on the UI thread so that a result from an earlier request cannot be read as
			// success if this one fails.
			incidents_regitertation.clear();
			dialog_loading = new Dialog(RegistrationForm.this);
			// request a window without the title
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// The back key cannot close the dialog; it stays up until onPostExecute or onDestroy
			// dismisses it.
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Create request
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

				// Properties are added in the order customer_name, email, mobile, civilid, code,
				// all typed as strings; the names must match what the service operation expects.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("customer_name");
				pi.setValue(Name);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("email");
				pi1.setValue(Email);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("mobile");
				pi2.setValue(Mobile);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("civilid");
				pi3.setValue(CivilID);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("code");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);

				Log.i("All Soap----!", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// In ksoap2 this flag makes the envelope encode parameters the way .NET SOAP
				// services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(
						SOAP_ADDRESS);
				// Reset so that a value from an earlier request is not left behind.
				response = null;
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					response = envelope.getResponse();
					Log.v("RESPONSE REGISTRATION FORM:", ""
							+ envelope.getResponse().toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();

					// Get the XMLReader of the SAXParser we created.
					XMLReader myXMLReader = mySAXParser.getXMLReader();

					// Create a new ContentHandler and apply it to the
					// XML-Reader.

					HanldlerRegistationForm myRSSHandler = new HanldlerRegistationForm();
					myXMLReader.setContentHandler(myRSSHandler);

					// The SOAP result is itself XML text; it is turned into bytes with the
					// platform default charset and fed to the SAX parser.
					ByteArrayInputStream istream = new ByteArrayInputStream(
							envelope.getResponse().toString().getBytes());

					myXMLReader.parse(new InputSource(istream));

					// Replaced only when the parse completes. Any exception in this block leaves
					// the list empty from onPreExecute, so onPostExecute shows the failure
					// message.
					incidents_regitertation = myRSSHandler
							.getIncidents_regitertation();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception exception) {
					response = exception.toString();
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
			// Runs on the UI thread after doInBackground, whether or not the request succeeded.
			dialog_loading.dismiss();
			// No parsed result (e.g. request failed): report failure
			if (incidents_regitertation.isEmpty()) {
				Toast.makeText(getApplicationContext(), "" + strRegisterfailed,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the first parsed entry is used.
			incidents_RegistationForm = incidents_regitertation.get(0);
			strSMS = incidents_RegistationForm.getIncident_Sendingsms();
			
				Log.i("SMS", "" + strSMS);
				// Compared without regard to case, so "true" and "TRUE" also count as success.
				if (strSMS.equalsIgnoreCase("True")) {
					// Same "first0" preferences file that SearchCaseForPublic writes the mobile
					// number to.
					Preferences = getSharedPreferences("first0", 0);
					SharedPreferences.Editor editor0 = Preferences.edit();
					editor0.putString("name", Name);
					editor0.putString("email", Email);
					editor0.putString("mobile", Mobile);
					// commit writes synchronously, so the values are stored before the
					// verification screen starts.
					editor0.commit();
					startActivity(new Intent(RegistrationForm.this,
							VerificationOTPCode.class));
					Toast.makeText(getApplicationContext(), "" + strRegister,
							Toast.LENGTH_LONG).show();
				} else {

					Toast.makeText(getApplicationContext(), "" + strRegisterfailed,
							Toast.LENGTH_SHORT).show();
				}
			

		}

	}// RegistrationFormHttpTask
}// RegistrationForm
