/*
 * Lets a user type a summary and a solution for an incident, submits them as a SOAP call, and
 * reports the outcome in a dialog or a toast. onCreate reads the server address, incident number,
 * user name and employee codes from several shared-preference files into fields, picks English or
 * Arabic texts, and wires the submit button. Each network call is an AsyncTask: onPreExecute shows
 * a non-cancelable progress dialog, doInBackground builds a SoapObject and stores the reply or the
 * exception text in a shared response field, and onPostExecute tests that field against "true" on
 * the UI thread. Three further tasks send status changes for the same incident; their success
 * dialog opens the MinistryOfHealth activity, while a saved resolution returns to CaseDetails.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;
import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;
import com.tellevia.login.util.LoginAuth_Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewResolution extends Activity {

	/**
	 * Read once in onCreate from the user-type preferences; sent as user_id by the in-progress
	 * task and as login_modified by the close task.
	 */
	private String TELLEVIA_User_Type;
	/**
	 * Kept as the preference string, "iit" when no incident was saved; every request sends it as
	 * the incident number, and some also send it as the object id, each time tagged with the
	 * Integer type.
	 */
	private String Incident_ID;
	private String Incident_Status;
	private String strUserName;
	private String UserNameType;
	LinearLayout mlinearLayoutForSetResolution;
	private Spinner mspinnerChangeStatus_InPro_Close;
	private Spinner mspinnerChangeStatusHold;
	private Spinner mspinnerChangeStatusClose;
	private Spinner mspinnerChangeStatusRejected;
	private Spinner mspinnerChangeStatusReplied;
	private EditText edt_ResolutionSolution;
	private EditText edt_ResolutionSummary;
	private Button btn_OpenResolution;
	private Button btn_DialogResolutCancel;
	/**
	 * Sent as closed_by_associate by the close task.
	 */
	private String Affected_Emp_Code;
	/**
	 * Sent as the creating user by both the resolution update and the on-hold request.
	 */
	private String Affected_Emp_Code_Search;
	private String spinner_text;
	private Spinner spinner_EmployeeResolution;
	Locale myLocale;
	boolean atpref;
	
	/**
	 * English defaults; onCreate overwrites these with Arabic texts when the Arabic setting is
	 * chosen, so they hold their final values only after onCreate has run.
	 */
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	private String strLanguage;
	private String strPleaseSelect;
	private String strSummarySolution = "Please enter Summary & Solution.";
	private String strStatusChanged = "Status changed Successfully...!";
	private String strResolutionUpdated;
	private String strResolutionAccepted;
	private String strResolutionRejected;
	private String strResolutionMessage = "Your resolution has been successfully.";
	private String strNoData;
	
	
	EditText edt_solution;
	EditText edt_summary;
	Button btn_action;
	ProgressDialog pd_a, pd_b, pd, pd_resolution;
	IncidentsOpenResolutionDetails incidents_OpenResolutionDetails;
	private ListView listView_ViewResolSummary;
	Object response;
	LoginAuth_Response login_AuthResponse;
	int inte_accept_reject;
	int bool_accept_reject;
	Dialog dialog_loading, dialog_resolution;
	Dialog dialog_att;
	TextView tv;
	SharedPreferences sp_url;
	private List<IncidentsOpenResolutionDetails> incidentOpenResolutionDetails = new ArrayList<IncidentsOpenResolutionDetails>();
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();
	/**
	 * Endpoint taken from the ConnectURL preferences and trimmed; each task opens its own
	 * HttpTransportSE to it.
	 */
	public String SOAP_ADDRESS;
	/**
	 * Each operation has a SOAP action, which is the namespace followed by the operation name, and
	 * the operation name used for the request element; the two strings of a pair must stay in
	 * step.
	 */
	public final String SOAP_ACTION_INC_STATUS_INPROGRESS = "http://tempuri.org/Incident_InProgressSEC";
	public final String OPERATION_NAME_INC_STATUS_INPROGRESS = "Incident_InProgressSEC";

	public final String SOAP_ACTION_INC_STATUS_CLOSE = "http://tempuri.org/Close_IncidentSEC";
	public final String OPERATION_NAME_INC_STATUS_CLOSE = "Close_IncidentSEC";

	public final String SOAP_ACTION_INC_CHNG_STATUS_ONHOLD = "http://tempuri.org/UpdateIndicentsStatusSEC";// change
																											// status
																											// onhold
	public final String OPERATION_NAME_INC_CHNG_STATUS_ONHOLD = "UpdateIndicentsStatusSEC";

	public final String SOAP_ACTION_RES_SUMMARY = "http://tempuri.org/GetResolutionSummarySEC";
	public final String OPERATION_NAME_RES_SUMMARY = "GetResolutionSummarySEC";

	public final String SOAP_ACTION_UPDATE_RESOLUTION_ADMIN = "http://tempuri.org/UpdateIncidentResolutionMOH";
	public final String OPERATION_NAME_UPDATE_RESOLUTION_ADMIN = "UpdateIncidentResolutionMOH";

	public final String SOAP_ACTION_ACCEPT_REJECT = "http://tempuri.org/GetUpdateResolutionSEC";
	public final String OPERATION_NAME_ACCEPT_REJECT = "GetUpdateResolutionSEC";

	/**
	 * Namespace of every request element and the prefix of each SOAP action above.
	 */
	public final String NAMESPACE = "http://tempuri.org/";

	/**
	 * Result slots written on the background thread and read in onPostExecute;
	 * response_insert_resolution serves the update and on-hold tasks, obj_change_status the close
	 * and in-progress tasks, so each slot holds only the result of the last task that wrote it.
	 */
	Object response_insert_resolution = null, obj_change_status = null;
	/**
	 * Trimmed text copied from the edit fields when the button is clicked; the update task sends
	 * these copies, not the live field contents.
	 */
	String Solution = null;
	String Summary = null;
	String service_req_summary = "";
	String service_req_solution = "";

	/**
	 * Set in onCreate and sent as the date value of the close and in-progress requests.
	 */
	private String strCurrentDate = null;
	ProgressDialog pd_status_chng;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp_atswitchpref = getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences", Activity.MODE_PRIVATE);
		// The default is true, so only an explicit false saved in the settings switches the screen
		// to Arabic, before the layout and any text is loaded.
		atpref = sp_atswitchpref.getBoolean("atpref", true);
		Log.v("STATE:", "" + atpref);
		if (atpref == false) {
			// setLocale must run before setContentView so that the inflated layout and the
			// getString calls below use the Arabic resources.
			setLocale("ar");
		}

		setContentView(R.layout.incident_resolution);

		// The action bar shows a custom view; its text field gets the resolution title and its
		// image button only a background.
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		tv = (TextView) findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.voe_resolution));

		btn_action = (Button) findViewById(R.id.btnImage);
		btn_action.setBackgroundResource(R.drawable.action_staff_login);

		edt_ResolutionSolution = (EditText) findViewById(R.id.edtResolutionSolution);
		edt_ResolutionSummary = (EditText) findViewById(R.id.edtResolutionSummary);

		btn_OpenResolution = (Button) findViewById(R.id.btnOpenResolution);

		sp_url = getSharedPreferences("ConnectURL", 0);
		// Every getString in onCreate falls back to "iit" when the key is missing, so these fields
		// are non-null and the toString and trim calls on them cannot hit a null.
		SOAP_ADDRESS = (sp_url.getString("ConnectURL_SAVE", "iit"))
				.toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_login = getSharedPreferences("TELLEVIA_USERTYPE", 0);
		TELLEVIA_User_Type = sp_login.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", 0);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		// Trimmed, unlike the incident id read just above.
		Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save", "iit")
				.trim();

		SharedPreferences sp_emp_no = getSharedPreferences(
				"Affected_Emp_Code", 0);
		Affected_Emp_Code = sp_emp_no.getString("Affected_Emp_Code_Save",
				"iit");

		SharedPreferences sp_user_login = getSharedPreferences("USERTYPE", 0);
		UserNameType = sp_user_login.getString("UserType_Save", "iit");

		SharedPreferences sp_emp_no_search = getSharedPreferences(
				"CreateUserSearch", 0);
		Affected_Emp_Code_Search = sp_emp_no_search.getString(
				"spf_CreateUserSearch_Save", "iit");

		SharedPreferences sp_user_name = getSharedPreferences("USERNAME", 0);
		// Sent as login_modified by the update, in-progress and on-hold requests, and as dbName by
		// the close and in-progress requests.
		strUserName = sp_user_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		// Date sent with status requests: one day ahead of today
		DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		// Calendar.add rolls over month and year, so on the last day of a month the value moves to
		// the first of the next month, written with zero-padded month and day.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);

		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + Incident_ID.toString());
		Log.v("V5", "" + Incident_Status.toString());

		// ================= Arabic Convert =====================================

		if (atpref == false) {
			strLanguage="Arabic";
			strPlsWait = "الرجاء الإنتظار ";
			strLoading = "تحميل ...";
			strNoData = "لا توجد بيانات";
			strPleaseSelect = "الرجاء اختيار الحالة";
			strSummarySolution = "الرجاء إدخال الملخص و التفاصيل";
			strStatusChanged = "تم تحديث الحل بنجاح...!";
			strResolutionUpdated = "تم إضا\ufffd?ة الرد بنجاح";
			strResolutionAccepted = "تم قبول الحل";
			strResolutionRejected = "تم ر\ufffd?ض الحل";
			strResolutionMessage = "تم تحديث الحل بنجاح ..!";

			// Only the solution field is right-aligned for Arabic input.
			edt_ResolutionSolution.setGravity(Gravity.RIGHT);
		}
		
		
		btn_OpenResolution.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both values are trimmed, so text of only spaces counts as empty and shows the
				// toast instead of sending a request.
				Solution = edt_ResolutionSolution.getText().toString().trim();
				Summary = edt_ResolutionSummary.getText().toString().trim();

				if (Solution.length() > 0 && Summary.length() > 0) {
					// A new task object is made on each click because an AsyncTask instance can
					// execute only once; its loading dialog then covers the screen until the reply
					// arrives.
					new HttpTaskUpdateResolutionAdmin().execute();
				} else {
					Toast.makeText(getApplicationContext(),
							strSummarySolution, Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
	}

	/**
	 * Builds a title-less dialog from the resolution dialog layout showing strStatusChanged; its
	 * OK button opens MinistryOfHealth with no intent flags, then closes the dialog.
	 */
	private void dialogDisplayStatusChanged() {

		// dialog_att is a field shared by both dialog methods, so the OK listener cancels
		// whichever dialog the field holds at click time.
		dialog_att = new Dialog(NewResolution.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_incidentid_resolution);

		TextView display_message = (TextView) dialog_att
				.findViewById(R.id.txtDialogmessageResolution);
		display_message.setText(strStatusChanged);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent iit = new Intent(getApplicationContext(),
						MinistryOfHealth.class);
				startActivity(iit);
				dialog_att.cancel();
			}
		});
		
		dialog_att.show();
	}

	/**
	 * Uses the same layout as the status dialog but shows strResolutionMessage, and its OK button
	 * leads back to CaseDetails instead.
	 */
	private void dialogDisplayResolution() {

		dialog_att = new Dialog(NewResolution.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_incidentid_resolution);

		TextView display_message = (TextView) dialog_att
				.findViewById(R.id.txtDialogmessageResolution);
		display_message.setText(strResolutionMessage);

		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iit = new Intent(getApplicationContext(), CaseDetails.class);
				// CLEAR_TOP finishes the activities stacked above an existing CaseDetails, this
				// screen included, so back does not return to the filled-in form.
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});
		dialog_att.show();
	}

	// Update Resolution Admin
	private class HttpTaskUpdateResolutionAdmin extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Shows a custom processing dialog and makes it non-cancelable so back cannot close it
		 * mid-request; onPostExecute or onDestroy dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(NewResolution.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread, so it only writes fields and leaves every view change to
			// onPostExecute.
			try {

				// Properties are serialized in the order they are added; their names here are
				// lower-case, while the on-hold request spells the same values as Incid_no,
				// CreateUser and Login_modified.
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_UPDATE_RESOLUTION_ADMIN);
				PropertyInfo pi = null;

				// Prop ==> incid_no
				pi = new PropertyInfo();
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				// Prop ==> solution
				pi = new PropertyInfo();
				pi.setName("solution");
				pi.setValue(Solution);
				pi.setType(String.class);
				request.addProperty(pi);

				// Prop ==> summary
				pi = new PropertyInfo();
				pi.setName("summary");
				pi.setValue(Summary);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("createuser");
				pi.setValue(Affected_Emp_Code_Search);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("obj_id");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("login_modified");
				pi.setValue(strUserName);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("dbamename");
				pi.setValue("");
				pi.setType(String.class);
				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet mode makes ksoap2 serialize the parameters in the form a .NET web service
				// reads.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				// A failed call stores the exception text in the result slot, so onPostExecute
				// shows that text in the toast instead of finding no value.
				try {
					se.call(SOAP_ACTION_UPDATE_RESOLUTION_ADMIN,
							envelope);
					// The string form of this reply is what onPostExecute compares with "true".
					response_insert_resolution = envelope.getResponse();
					Log.v("RESPONSE Insert Resolution:", ""
							+ response_insert_resolution.toString().trim());
				} catch (Exception e) {
					response_insert_resolution = e.toString();
					Log.v("Error:", "" + response_insert_resolution);
				}

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The progress dialog closes before any result dialog opens. Only a response that
			// reads "true", ignoring case and surrounding spaces, shows the success dialog. Any
			// other value, or the error of a failed call, is shown as a toast.
			dialog_loading.dismiss();
			if ((response_insert_resolution.toString().trim())
					.equalsIgnoreCase("true")) {
				dialogDisplayResolution();
			} else {
				Toast.makeText(getApplicationContext(), "" + response_insert_resolution, Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Sends the close request for the saved incident with a fixed status value, the employee code
	 * as closing associate and the next-day date as last_modified; a "true" reply opens the
	 * status-changed dialog.
	 */
	private class IncidentClose extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Keeps a reference in pd_status_chng, the same field the other status tasks use, so
			// onDestroy can dismiss it.
			pd_status_chng = ProgressDialog.show(NewResolution.this,
					"Please Wait", "Loading....");
			pd_status_chng.setIcon(R.drawable.logo_smartdesk_pro);
			pd_status_chng.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				SoapObject request = new SoapObject(
						NAMESPACE, OPERATION_NAME_INC_STATUS_CLOSE);
				PropertyInfo pi = null;

				// Prop ==> incid_no
				pi = new PropertyInfo();
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("closed_by_associate");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("status");
				// The status is the fixed number 20, tagged with the Integer type.
				pi.setValue(20);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("login_modified");
				pi.setValue(TELLEVIA_User_Type);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo piclos = new PropertyInfo();
				piclos.setName("last_modified");
				piclos.setValue(strCurrentDate);
				piclos.setType(String.class);
				request.addProperty(piclos);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("dbName");
				pi1.setValue(strUserName);
				pi1.setType(String.class);
				request.addProperty(pi1);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {
					se.call(SOAP_ACTION_INC_STATUS_CLOSE, envelope);
					obj_change_status = envelope.getResponse();
					Log.v("RESPONSE Close Status Change:", ""
							+ obj_change_status.toString().trim());
				} catch (Exception e) {
					obj_change_status = e.toString();
					Log.v("Error:", "" + obj_change_status);
				}

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Unlike the update task, a reply other than "true" shows nothing; the progress dialog
			// is dismissed in both cases, after any result dialog has opened.
			if ((obj_change_status.toString().trim()).equalsIgnoreCase("true")) {
				dialogDisplayStatusChanged();
			}
			pd_status_chng.dismiss();
			Log.v("on post execute", "Status Update changes..");
		}
	}

	/**
	 * Sends the in-progress request with the user type as user_id and the next-day date as
	 * actual_intial_response; a "true" reply opens the status-changed dialog.
	 */
	private class IncidentInProgress extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			pd_status_chng = ProgressDialog.show(NewResolution.this, strPlsWait,
					strLoading);
			pd_status_chng.setIcon(R.drawable.logo_smartdesk_pro);
			pd_status_chng.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Five properties, with dbName and Login_modified both carrying the user name.
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_INC_STATUS_INPROGRESS);
				PropertyInfo pi = null;

				// Prop ==> incid_no
				pi = new PropertyInfo();
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("user_id");
				pi.setValue(TELLEVIA_User_Type);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Login_modified");
				pi.setValue(strUserName);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo piinprogress = new PropertyInfo();
				piinprogress.setName("actual_intial_response");
				piinprogress.setValue(strCurrentDate);
				piinprogress.setType(String.class);
				request.addProperty(piinprogress);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("dbName");
				pi1.setValue(strUserName);
				pi1.setType(String.class);
				request.addProperty(pi1);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {
					se.call(SOAP_ACTION_INC_STATUS_INPROGRESS, envelope);
					obj_change_status = envelope.getResponse();
					Log.v("RESPONSE In Progress Status Change:", ""
							+ obj_change_status.toString().trim());
				} catch (Exception e) {
					obj_change_status = e.toString();
					Log.v("Error:", "" + obj_change_status);
				}

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Reads obj_change_status, the slot the close task also writes.
			if ((obj_change_status.toString().trim()).equalsIgnoreCase("true")) {
				dialogDisplayStatusChanged();
			}
			pd_status_chng.dismiss();
			Log.v("on post execute", "Status Update changes..");
		}
	}

	/**
	 * Sends the status-update operation with a fixed status value, the incident id as both number
	 * and object id, and the same creating user and login as the resolution update; its reply goes
	 * into response_insert_resolution.
	 */
	private class ResolutionChangeStatusOnHold extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			pd_status_chng = ProgressDialog.show(NewResolution.this, strPlsWait,
					strLoading);
			pd_status_chng.setIcon(R.drawable.logo_smartdesk_pro);
			pd_status_chng.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_INC_CHNG_STATUS_ONHOLD);
				PropertyInfo pi = null;

				pi = new PropertyInfo();
				pi.setName("Incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Status");
				// The fixed value 8 is tagged here with the String type, while the close task tags
				// its status as Integer.
				pi.setValue(8);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Object_id");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("CreateUser");
				pi.setValue(Affected_Emp_Code_Search);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Login_modified");
				pi.setValue(strUserName);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo pis = new PropertyInfo();
				// The property name here is DbName, with a capital D, unlike dbName in the close
				// and in-progress requests.
				pis.setName("DbName");
				pis.setValue("");
				pis.setType(String.class);
				request.addProperty(pis);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {
					se.call(SOAP_ACTION_INC_CHNG_STATUS_ONHOLD,
							envelope);
					response_insert_resolution = envelope.getResponse();
					Log.v("RESPONSE Update Status Change Resolution:", ""
							+ response_insert_resolution.toString().trim());
				} catch (Exception e) {
					response_insert_resolution = e.toString();
					Log.v("Error:", "" + response_insert_resolution);
				}

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// This shows the status-changed dialog when the response reads "true", then dismisses
			// the progress dialog.
			if ((response_insert_resolution.toString().trim()).equalsIgnoreCase("true")) {
				dialogDisplayStatusChanged();
			}
			pd_status_chng.dismiss();
			Log.v("on post execute", "Status Update changes..");
		}
	}

	/**
	 * The loading dialogs go with the screen, so a request still running when the screen is
	 * destroyed finds them closed.
	 */
	@Override
	protected void onDestroy() {
		if (dialog_loading != null)
			dialog_loading.dismiss();
		if (pd_status_chng != null)
			pd_status_chng.dismiss();
		super.onDestroy();
	}

	// Set local language
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// updateConfiguration applies the changed locale together with the current display
		// metrics, so screen density and size stay as they were.
		res.updateConfiguration(conf, dm);
	}
}
