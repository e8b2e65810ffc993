/*
 * Shows one incident's details in English or Arabic, chosen by a saved setting, and lets the user
 * move the case forward. onCreate reads the service address and the user and incident values from
 * several shared preference files, then starts GetIncidentDetailsHttpTask. That task calls a SOAP
 * service, parses the XML reply and fills the form from the first record. It also sets
 * Incident_Status, the shared state that the popup button, the popup's item listener and onClick
 * branch on, together with the user type and the contact code. Choosing to start work runs
 * IncidentInProgress, whose success dialog opens this screen again; the other choices open the
 * resolution, new resolution or activity notes screens.
 */
package com.tellevia.moh.android;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_OpenResolution;
import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Registers itself as the click listener of btnResolution and btnActivityNotes; the popup button
 * uses its own anonymous listener instead.
 */
public class CaseDetails extends Activity implements OnClickListener {

	ProgressDialog pd;

	ProgressDialog pd_status_chng;

	/**
	 * Starts empty so onPostExecute can test its size even when the request fails; a completed
	 * parse replaces it with the handler's list, of which only the first record is shown.
	 */
	public List<IncidentsOpenResolutionDetails> incidentOpenResolutionDetails = new ArrayList<IncidentsOpenResolutionDetails>();

	Button btnResolution;

	/**
	 * Read once in onCreate from the ConnectURL preferences and trimmed; every SOAP call in this
	 * class posts to it.
	 */
	public String SOAP_ADDRESS;

	/**
	 * Each SOAP action is the namespace followed by its operation name, and each action is used
	 * together with the matching operation name when a request is built and sent.
	 */
	public final String SOAP_ACTION_GET_DETAILS = "http://tempuri.org/IncidentsDetailsMOH";

	public final String OPERATION_NAME_GET_DETAILS = "IncidentsDetailsMOH";
	
	public final String SOAP_ACTION_INC_STATUS_INPROGRESS = "http://tempuri.org/Incident_InProgressMOH";

	public final String OPERATION_NAME_INC_STATUS_INPROGRESS = "Incident_InProgressMOH";

	public final String NAMESPACE = "http://tempuri.org/";

	Dialog dialog_loading, dialog_resolution;
	private EditText Resolution_IncidentId;

	private EditText Resolution_Driectorate_Gerenal;

	private EditText Resolution_IncidentCategory;

	private EditText ResolutionIncidentAttachfile;

	private EditText Resolution_IncidentSubCategory;

	private EditText Resolution_IncidentUserType;

	private EditText Resolution_IncidentSummary;

	private EditText Resolution_IncidentStatus;

	private EditText Resolution_IncidentWilayat;

	private EditText Resolution_CallerName;

	private EditText Resolution_IncidentCaseType;

	private EditText Resolution_IncidentInstitution;

	private EditText Resolution_Mobile;
	
	private EditText Resolution_Servicess;

	// alert_box
	Dialog dialog, dialog_att;

	Button btnPopup;

	private ListView listview;
	Button btn_action, btn_poupp;

	TextView tv;

	/**
	 * obj_change_status holds the in-progress call's reply, or the exception text when that call
	 * fails, and is read by IncidentInProgress.onPostExecute.
	 */
	Object response_insert_resolution = null, obj_change_status = null;

	/**
	 * Handles for the preference files read in onCreate; sp_emp_name is first opened on the
	 * USERTYPE file and later reassigned to the USERNAME file.
	 */
	SharedPreferences Preferences, sp_emp_code, sp_emp_code2, sp_incident_id,
			sp_incident_id_status, sp_url, sp_user_type, sp_emp_name;

	IncidentsOpenResolutionDetails incidents_OpenResolutionDetails;

	int inte_accept_reject;

	Button btnActivityNotes;
	/**
	 * Set in onCreate to the day after the current one, formatted MM-dd-yyyy, and sent as
	 * actual_intial_response.
	 */
	private String strCurrentDate = null;
	/**
	 * English defaults; onCreate replaces them with Arabic text when atpref is false, and
	 * strLanguage is sent as the Action parameter of the details request.
	 */
	private String strPlsWait = "Please Wait", strLoading = "Loading...",
			strUploading = "Uploading...",
			strLanguage = "English",
			strStatusChanged = "Status Changed to Inprogress Successfully...";

	/**
	 * Filled from shared preferences in onCreate, with iit when a key is missing; Incident_Status
	 * starts empty so the equalsIgnoreCase checks never meet null before the details arrive.
	 */
	private String Incident_ID,
			Affected_Emp_Code_Search,
			Affected_Emp_Code,
	TELLEVIA_User_Type,
			UserNameType,
			Incident_Status = "",
	strUserName;

	Locale myLocale;
	/**
	 * True means English; it defaults to true when the setting has never been saved.
	 */
	private boolean atpref;

	/**
	 * Popup labels; Inprogress and Note are overwritten from resources before each adapter is
	 * built, and the new values stay for later popups.
	 */
	String Inprogress = "Inprogress", Resolution = "Resolution", ViewResolution = "View Resolution", Note = "Activity Notes", Map = "Map", ReAssign = "ReAssign", AdditionalInfo = "Additional Info", Survey = "Survey", Tasks = "Tasks";
	String caseType;
	
	private String inc_id, inc_status;
	/**
	 * Compared with Affected_Emp_Code to decide whether an assigned case can be started from the
	 * popup.
	 */
	String Contact_Code;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences getPrefs_ON_OFF_Switch = getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences",
				Context.MODE_PRIVATE);
		atpref = getPrefs_ON_OFF_Switch.getBoolean("atpref", true);
		Log.v("STATE:", "" + atpref);

		// The locale must change before setContentView so that the layout and later getString
		// calls resolve to Arabic resources.
		if (atpref == false) {
			setLocale("ar");
			strLanguage = "Arabic";
			strPlsWait = "الرجاء الإنتظار ";
			strLoading = "تحميل ...";
			strUploading = "رفع";
			strStatusChanged = " تم تحديث وضع الحالة بنجاح ...!";
		}

		// Both layouts must define the same view ids, because the lookups below are shared by both
		// languages.
		if (atpref == false) {
			setContentView(R.layout.incident_details_ar);
		} else {
			setContentView(R.layout.incident_details);
		}

		ActionBar mActionBar = getActionBar();

		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		// These views belong to the custom action bar view, so they are looked up only after that
		// view has been set.
		tv = (TextView) findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.comp_moh_details));
		btn_action = (Button) findViewById(R.id.btnImage);
		btn_action.setBackgroundResource(R.drawable.action_staff_login);

		btn_poupp = (Button) findViewById(R.id.btnPopup);

		btn_poupp.setVisibility(View.VISIBLE);

		// Incident Details EditText

		Resolution_IncidentId = (EditText) findViewById(R.id.ResolutionIncidentId);
		Resolution_CallerName = (EditText) findViewById(R.id.ResolutionCallername);
		Resolution_IncidentWilayat = (EditText) findViewById(R.id.ResolutionIncidentWilayat);
		
		Resolution_Servicess = (EditText) findViewById(R.id.ResolutionServicess);
		
		Resolution_IncidentCategory = (EditText) findViewById(R.id.ResolutionIncidentCategory);
		Resolution_IncidentSummary = (EditText) findViewById(R.id.ResolutionIncidentSummary);
		Resolution_IncidentStatus = (EditText) findViewById(R.id.ResolutionIncidentStatus);
		Resolution_IncidentCaseType = (EditText) findViewById(R.id.ResolutioncaseType);
		Resolution_Mobile = (EditText) findViewById(R.id.ResolutionMobile);
		Resolution_Driectorate_Gerenal = (EditText) findViewById(R.id.ResolutionDriectorate);
		Resolution_IncidentInstitution = (EditText) findViewById(R.id.ResolutionIncidentInstitute);

		Resolution_IncidentSubCategory = (EditText) findViewById(R.id.ResolutionIncidentSubCategory);

		btnResolution = (Button) findViewById(R.id.btnResolution);

		btnActivityNotes = (Button) findViewById(R.id.btnActivityNotes);

		Resolution_IncidentUserType = (EditText) findViewById(R.id.ResolutionIncidentUserType);

		btnResolution.setOnClickListener(this);
		btnActivityNotes.setOnClickListener(this);

		// Reading SOAP URL from shared preferences
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// iit is the fallback for this and every preference read below, so a missing value reaches
		// the service as that text rather than as null.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE",
				Context.MODE_PRIVATE);

		// Reading user type from shared preferences
		TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");

		// Reading Incident ID from shared preferences
		sp_incident_id = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);

		// Incident_ID is sent as an Integer-typed property in both requests.
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");

		// Reading Affected Employee Code from shared preferences
		sp_emp_code = getSharedPreferences("Affected_Emp_Code",
				Context.MODE_PRIVATE);
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save",
				"iit");

		// Reading user name type from shared preferences
		sp_emp_name = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);

		UserNameType = sp_emp_name.getString("UserType_Save", "iit");

		// Reading create user search value from shared preferences
		sp_emp_code2 = getSharedPreferences("CreateUserSearch",
				Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_emp_code2.getString(
				"spf_CreateUserSearch_Save", "iit");
		
		SharedPreferences getcnct = getSharedPreferences("Inc_ContactCode", Context.MODE_PRIVATE);
		Contact_Code = getcnct.getString("Incident_ContactCode", "iit");
		
		Log.i("Contact Code : ", ""+Contact_Code);
		// Reading logged-in user name from shared preferences
		sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);

		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		// The date is tomorrow's, so a call on the last day of a month yields the first day of the
		// next month; the English locale keeps the digits Western in Arabic mode too.
		DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",
				Locale.ENGLISH);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, +1);
		strCurrentDate = dateFormat.format(cal.getTime());
		Log.i("Current Date : ", "" + strCurrentDate);

		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + Incident_ID.toString());

		// Both buttons start hidden, which leaves the popup as the visible way to act on the case.
		btnResolution.setVisibility(View.GONE);
		btnActivityNotes.setVisibility(View.GONE);

		// Incident_Status stays empty until this task finishes with at least one record, so the
		// popup then offers the activity notes only. The popup branches and onClick read it.
		new GetIncidentDetailsHttpTask().execute();

		// The same view as btn_poupp, looked up again for the listener.
		btnPopup = (Button) findViewById(R.id.btnPopup);

		btnPopup.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// This must run first, because it creates the dialog and assigns the
				// listview that setAdapter below writes to.
				AppearPopupDisplayDialogBox();

				Log.v("Status", "" + Incident_Status);

				// The test passes for any Employee, or for any user when the case is not assigned.
				// The else branch therefore covers non-Employee users on an assigned case. For
				// example, a SupportStaff user on an assigned case whose Affected_Emp_Code equals
				// Contact_Code gets the in-progress and notes entries.
				if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
						|| Incident_Status
								.equalsIgnoreCase(getResources().getString(
										R.string.assigned)) == false) {
					
					// Cases neither in progress nor reopened: a resolved case offers the
					// resolution and the notes, and any other status, including the empty one
					// before the details load, offers the notes only.
					if (Incident_Status
							.equalsIgnoreCase(getResources().getString(
									R.string.inprogress)) == false
							&& Incident_Status.equalsIgnoreCase(getResources()
									.getString(R.string.case_reopened)) == false) {
						if (Incident_Status
								.equalsIgnoreCase(getResources().getString(
										R.string.case_resolved))) {
							// Labels are set before the adapter is built, because its array copies
							// Inprogress and Note at the moment the adapter is created.
							Note = getResources()
									.getString(R.string.activity_notes);
							Inprogress = getResources().getString(
									R.string.resolution);
							listview.setAdapter(new PopupListAdapter());
						} else {
							Note = getResources()
									.getString(R.string.activity_notes);
							listview.setAdapter(new PopupListAdapter1());
						}
					} else {
						// In progress or reopened cases offer the resolution and the notes to
						// every user type; both branches build the same list.
						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("EmployeeManager") || TELLEVIA_User_Type
									.equalsIgnoreCase("SupportStaff")) {
							Inprogress = getResources().getString(
									R.string.resolution);
							Note = getResources()
									.getString(R.string.activity_notes);
							listview.setAdapter(new PopupListAdapter());
						} else {

							Inprogress = getResources().getString(
									R.string.resolution);
							Note = getResources()
									.getString(R.string.activity_notes);
							listview.setAdapter(new PopupListAdapter());
						}
					}
				} else {
					// Only when the affected employee code matches the incident's contact code can
					// the case be started; otherwise only the notes are offered.
					if (Affected_Emp_Code.toString().equals(Contact_Code.toString())) {
						if (TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("SupportStaff")) {
							Inprogress = getResources().getString(
									R.string.inprogress);
							Note = getResources()
									.getString(R.string.activity_notes);
							listview.setAdapter(new PopupListAdapter());
						} else {

							// Other user types get PopupListAdapterReAssign, which lists the
							// in-progress label and the notes.
							Inprogress = getResources().getString(
									R.string.inprogress);
							ReAssign = getResources().getString(
									R.string.reassign);
							Note = getResources()
									.getString(R.string.activity_notes);
							listview.setAdapter(new PopupListAdapterReAssign());
						}
					} else {

						Note = getResources()
								.getString(R.string.activity_notes);
						listview.setAdapter(new PopupListAdapter1());
					}

				}
			}
		});
	}

	/**
	 * Builds a new dialog on each call and points the listview at it. The item listener
	 * checks the status, the user type and the codes at click time, not at build time.
	 */
	void AppearPopupDisplayDialogBox() {

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.action_listview);
		listview = (ListView) dialog.findViewById(R.id.listcity);
		dialog.show();
		// The listener repeats the popup's branches, so each position maps to the entry that the
		// chosen adapter showed; the notes-only branches handle position 0 alone.
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
						|| Incident_Status
								.equalsIgnoreCase(getResources().getString(
										R.string.assigned)) == false) {
					if (Incident_Status
							.equalsIgnoreCase(getResources().getString(
									R.string.case_reopened)) == false
							&& Incident_Status
									.equalsIgnoreCase(getResources().getString(
											R.string.inprogress)) == false) {

						if (Incident_Status.equalsIgnoreCase(getResources()
								.getString(R.string.case_resolved))) {
							// Resolved case: position 0 is the resolution entry and position 1 the
							// notes.
							if (position == 0) {
								dialog.dismiss();
								Intent iit = new Intent(
										getApplicationContext(),
										ResolutionDetails.class);
								startActivity(iit);

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(CaseDetails.this,
										ActivityDetails.class);
								startActivity(i);
							}
						} else {
							if (position == 0) {
								dialog.dismiss();
								Intent i = new Intent(CaseDetails.this,
										ActivityDetails.class);
								startActivity(i);
							}
						}
					} else {
						// In progress or reopened: position 0 opens the resolution screen and
						// position 1 the notes for every user type.
						if (TELLEVIA_User_Type.equalsIgnoreCase("Employee")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("SupportStaff")) {

							if (position == 0) {
								dialog.dismiss();
								Intent iit = new Intent(
										getApplicationContext(),
										ResolutionDetails.class);
								startActivity(iit);

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(CaseDetails.this,
										ActivityDetails.class);
								startActivity(i);
							}
						} else {
							if (position == 0) {
								dialog.dismiss();
								Intent iit = new Intent(
										getApplicationContext(),
										ResolutionDetails.class);
								startActivity(iit);

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(CaseDetails.this,
										ActivityDetails.class);
								startActivity(i);
							}
						}
					}
				} else {
					if (Affected_Emp_Code.toString().equals(Contact_Code.toString())) {
						if (TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager")
								|| TELLEVIA_User_Type
										.equalsIgnoreCase("SupportStaff")) {

							// Position 0 is the in-progress entry, so it sends the status change
							// instead of opening a screen.
							if (position == 0) {
								dialog.dismiss();

								new IncidentInProgress().execute();

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(CaseDetails.this,
										ActivityDetails.class);
								startActivity(i);
							}
						} else {

							if (position == 0) {
								dialog.dismiss();

								new IncidentInProgress().execute();

							} else if (position == 1) {
								dialog.dismiss();
								Intent i = new Intent(CaseDetails.this,
										ActivityDetails.class);
								startActivity(i);
							}
						}
					} else {

						// Notes-only list, so position 0 is the notes entry.
						if (position == 0) {
							dialog.dismiss();
							Intent i = new Intent(CaseDetails.this,
									ActivityDetails.class);
							startActivity(i);
						}
					}

				}

			}
		});

	}

	/** Incident Status Change To Inprogress Alert Box Displaying */
	private void dialogDisplayStatusChanged() {

		// Built fresh on each success; the message is the localized text chosen in onCreate.
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_incidentid_resolution);

		TextView display_message = (TextView) dialog_att
				.findViewById(R.id.txtDialogmessageResolution);
		display_message.setText(strStatusChanged);
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Asks for this screen again with CLEAR_TOP, closing any screens above it, so the
				// case can be shown again with its new status.
				Intent iit = new Intent(getApplicationContext(),
						CaseDetails.class);
				iit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit);
				dialog_att.cancel();
			}
		});

		dialog_att.show();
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

	/**
	 * Replaces the locale in the app's resource configuration; this affects resources read
	 * afterwards but not views already inflated.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btnResolution) {

			// Matches literal English and Arabic status texts rather than resources. Assigned or
			// open starts work, reopened or in progress opens NewResolution, and resolved opens
			// ResolutionDetails; any other status does nothing.
			if (Incident_Status.equalsIgnoreCase("Assigned")
					|| Incident_Status.equalsIgnoreCase("اسند الى")
					|| Incident_Status.equalsIgnoreCase("Open")
					|| Incident_Status.equalsIgnoreCase("فتح")) {

				new IncidentInProgress().execute();

			} else if (Incident_Status.equalsIgnoreCase("Case ReOpened")
					|| Incident_Status.equalsIgnoreCase("أعيد فتح القضية")) {

				Intent iit = new Intent(getApplicationContext(),
						NewResolution.class);
				startActivity(iit);

			} else if (Incident_Status.equalsIgnoreCase("Case Resolved")
					|| Incident_Status.equalsIgnoreCase("القضية أنتهت")) {

				Intent iit = new Intent(getApplicationContext(),
						ResolutionDetails.class);
				startActivity(iit);

			} else if (Incident_Status.equalsIgnoreCase("Inprogress")
					|| Incident_Status.equalsIgnoreCase("في تقدم")) {

				Intent iit = new Intent(getApplicationContext(),
						NewResolution.class);
				startActivity(iit);

			}
		} else if (v.getId() == R.id.btnActivityNotes) {

			Intent i = new Intent(CaseDetails.this, ActivityDetails.class);
			startActivity(i);
		}

	}

	/*********************************************************************************
	* Incident_Resolution Details
	******************************************************************************/

	private class GetIncidentDetailsHttpTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shows a non-cancelable loading dialog and stores it in dialog_loading, so onPostExecute
		 * and onDestroy can close it.
		 */
		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(CaseDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		/**
		 * Runs off the main thread and only writes incidentOpenResolutionDetails, which
		 * onPostExecute reads on the main thread once this returns.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {

				String response = null;
				// web service code
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_GET_DETAILS);

				// The codes are typed as Integer, while the creator and the language go as String.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("IncidNo");
				pi1.setValue(Incident_ID);
				pi1.setType(Integer.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("CreateUser");
				pi2.setValue(Affected_Emp_Code_Search);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("Action");
				pi3.setValue(strLanguage);
				pi3.setType(String.class);
				request.addProperty(pi3);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 write the request in the form .NET services expect, with the
				// parameters in the operation's namespace.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {

					se.call(SOAP_ACTION_GET_DETAILS, envelope);
					envelope.getResponse();

					// The reply's text is XML, which is parsed with SAX through the incident
					// handler.
					Log.v("RESPONSE DETAILS:", "" + envelope.getResponse().toString());
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_OpenResolution myRSSHandler = new HanldlerIncident_OpenResolution();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					// The list is replaced only after a parse completes; on any failure the
					// earlier empty list remains.
					incidentOpenResolutionDetails = myRSSHandler.getIncidentOpenResolutionDetails();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception exception) {
					// Failures are only logged; the empty list then makes onPostExecute show the
					// no-data message.
					response = exception.toString();
					Log.v("Error:", "" + response);
				}

			} catch (Exception exception) {

			}
			// Returns nothing; the result travels through the list field.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The dialog closes first, so it goes away even when filling the form throws.
			dialog_loading.dismiss();
			try {

				// Only record 0 is shown; any further records are ignored.
				if (incidentOpenResolutionDetails.size() > 0) {

					incidents_OpenResolutionDetails = incidentOpenResolutionDetails.get(0);

					Resolution_IncidentStatus.setText(incidents_OpenResolutionDetails.getRes_incident_status().toString());

					// Incident_Status is read back right after the status is set and before the
					// other fields, so the popup branches work even if a later getter throws.
					Incident_Status = Resolution_IncidentStatus.getText().toString();
					Log.i("Status", "" + Incident_ID);

					// Assigned and in progress show blue, resolved green, reopened dark red and
					// any other status black, matching either the English or the Arabic text.
					if (Incident_Status.equalsIgnoreCase("Assigned") || Incident_Status.equalsIgnoreCase("اسند الى")) {

						Resolution_IncidentStatus.setTextColor(Color.parseColor("#0000FF"));

					} else if (Incident_Status.equalsIgnoreCase("Case Resolved") || Incident_Status.equalsIgnoreCase("القضية أنتهت")) {

						Resolution_IncidentStatus.setTextColor(Color.parseColor("#009100"));

					} else if (Incident_Status.equalsIgnoreCase("Case ReOpened") || Incident_Status.equalsIgnoreCase("أعيد فتح القضية")) {

						Resolution_IncidentStatus.setTextColor(Color.parseColor("#990000"));

					} else if (Incident_Status.equalsIgnoreCase("Inprogress") || Incident_Status.equalsIgnoreCase("في تقدم")) {

						Resolution_IncidentStatus.setTextColor(Color.parseColor("#0000FF"));

					} else {
						Resolution_IncidentStatus.setTextColor(Color.parseColor("#000000"));

					}

					Resolution_IncidentId.setText(incidents_OpenResolutionDetails.getRes_incident_id().toString());

					Resolution_IncidentCaseType.setText(incidents_OpenResolutionDetails.getRes_incident_casetype().toString());

					Resolution_CallerName.setText(incidents_OpenResolutionDetails.getRes_incident_callername().toString());

					Resolution_Mobile.setText(incidents_OpenResolutionDetails.getRes_Mobile().toString());

					Resolution_IncidentUserType.setText(incidents_OpenResolutionDetails.getRes_incident_user().toString());

					Resolution_Driectorate_Gerenal.setText(incidents_OpenResolutionDetails.getRes_incident_directorate().toString());

					Resolution_IncidentWilayat.setText(incidents_OpenResolutionDetails.getRes_incident_wilayat().toString());

					Resolution_IncidentInstitution.setText(incidents_OpenResolutionDetails.getRes_incident_institution().toString());

					Resolution_IncidentCategory.setText(incidents_OpenResolutionDetails.getRes_incident_category().toString());

					Resolution_IncidentSubCategory.setText(incidents_OpenResolutionDetails.getRes_incident_sub_category().toString());

					Resolution_IncidentSummary.setText(incidents_OpenResolutionDetails.getRes_incident_summary().toString());
					Resolution_Servicess.setText(incidents_OpenResolutionDetails.getRes_incident_service().toString());

				} else {

					Toast.makeText(getApplicationContext(), R.string.no_data_found, Toast.LENGTH_SHORT).show();

				}

			} catch (Exception ex) {
				// Any exception from a getter or toString shows its text in a toast; fields set
				// before it keep their values.
				Toast.makeText(getApplicationContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();

			}

			Log.v("on post execute", "post execute+++");

		}

	}

	/*********************************************************************************
	* Incident Status Change To Inprogress
	******************************************************************************/

	private class IncidentInProgress extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Replaces the dialog_loading reference with this task's dialog, which onPostExecute
			// and onDestroy then close.
			dialog_loading = new Dialog(CaseDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// web service code
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_INC_STATUS_INPROGRESS);

				// incid_no is typed as Integer, user_id carries the user type, and both
				// Login_modified and dbName carry the user name.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("incid_no");
				pi.setValue(Incident_ID);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("user_id");
				pi1.setValue(TELLEVIA_User_Type);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Login_modified");
				pi2.setValue(strUserName);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("actual_intial_response");
				// Tomorrow's date, computed once in onCreate.
				pi3.setValue(strCurrentDate);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("dbName");
				pi4.setValue(strUserName);
				pi4.setType(String.class);
				request.addProperty(pi4);

				Log.v("Soap All----!", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {

					se.call(SOAP_ACTION_INC_STATUS_INPROGRESS, envelope);
					// The reply object is kept so onPostExecute can compare its text with true.
					obj_change_status = envelope.getResponse();

					Log.v("RESPONSE In Progress Status Change:",
							"" + obj_change_status.toString().trim());
				} catch (Exception exception) {

					// Storing the exception text means a failed call never reads as true.
					obj_change_status = exception.toString();
					Log.v("Error:", "" + obj_change_status);
				}

			} catch (Exception exception) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only a reply equal to true, ignoring case and surrounding spaces, shows the success
			// dialog; otherwise just the loading dialog closes.
			if (obj_change_status.toString().trim()
					.equalsIgnoreCase("true")) {
				dialogDisplayStatusChanged();

			}

			dialog_loading.dismiss();
			Log.v("on post execute", "Status Update changes..");

		}

	}

	/**
	 * Two-entry list whose labels are copied from Inprogress and Note when the adapter is created;
	 * the item listener maps positions 0 and 1 to them.
	 */
	private class PopupListAdapter extends BaseAdapter {

		/**
		 * The field initializer runs at construction, so later label changes never reach an
		 * existing adapter.
		 */
		private String[] mIncidents = { Inprogress, Note };

		@Override
		public int getCount() {
			return mIncidents.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the label; the item listener works from positions
			// alone.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses convertView when the list passes one, and inflates a new row only otherwise.
			View v = convertView;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	private class PopupListAdapter1 extends BaseAdapter {

		/**
		 * One-entry list holding only the notes label, used whenever the popup offers the notes
		 * alone.
		 */
		private String[] mIncidents = { Note };

		@Override
		public int getCount() {
			return mIncidents.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

	private class PopupListAdapterReAssign extends BaseAdapter {

		/**
		 * Used for users other than EmployeeManager and SupportStaff on an assigned case whose
		 * codes match; it holds the same two labels as PopupListAdapter.
		 */
		private String[] mIncidents = { Inprogress, Note };

		@Override
		public int getCount() {
			return mIncidents.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			// The position always falls inside the two-entry array, since getCount reports its
			// length.
			tvnincidents.setText(mIncidents[position]);
			return v;
		}
	}

}
