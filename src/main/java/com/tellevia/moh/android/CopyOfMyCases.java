/*
 * Shows a list of cases in a pull-to-refresh list, fetched from a SOAP service whose address,
 * employee codes and user name are read from shared preferences in onCreate. Each load is a
 * background task. Before it starts, the list is unbound and cleared and a dialog is shown. The
 * worker thread builds the request, calls the service and parses the returned XML into the shared
 * list. On completion the dialog is dismissed and an adapter is bound if rows came back. HttpTask
 * also updates the title count and binds IncidentOpenAdapter50, HttpTaskMore binds
 * IncidentOpenAdapter, and the More button alternates between the two.
 */
package com.tellevia.moh.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_Open;
import com.tellevia.advance.incident.utils.IncidentsOpenDetails;
import com.tellevia.login.util.LoginAuth_Response;
import com.tellevia.voe.pulltorefresh.widget.RefreshableListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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

/**
 * The activity is its own click listener for the More, create-case and logout buttons. The atpref
 * flag, read once in onCreate, picks the locale, the dialog and button strings, the Action value
 * sent to the service, and the row layout.
 */
public class CopyOfMyCases extends Activity implements View.OnClickListener {

	private RefreshableListView listView_IncidentsOpen;
	/**
	 * These are filled from preferences in onCreate and sent as the affected_emp_code and
	 * CreateUser request values. Being static, they are shared by every instance of this screen,
	 * and the last onCreate wins.
	 */
	private static String Affected_Emp_Code, Str_CreateUser,
			Affected_Emp_Code_Search;
	private TextView btnMore;
	Button btn_add_case, btn_logout, btn_action;
	String strUserName;
	String strmore;
	TextView tv;
	SharedPreferences sp_incident_id;
	private boolean atpref;
	private SharedPreferences Pref;
	private SharedPreferences Preferences;
	String TELLEVIA_User_Type;
	SharedPreferences sp_emp_name, sp_url;

	/**
	 * Starts at 0, so the title reads "(0)" until an HttpTask returns rows. HttpTaskMore and an
	 * empty result leave it unchanged.
	 */
	int case_count;
	Dialog dialog_loading;
	LoginAuth_Response login_AuthResponse;
	private static String TAG_ID = "id";
	Locale myLocale;

	/**
	 * Static list shared by both adapters and the row click handler, which reads it by position.
	 * Each load unbinds the adapter and clears it first, then swaps in the parser's list. If the
	 * call or the parse fails, it stays empty and the no-data toast is shown.
	 */
	private static List<IncidentsOpenDetails> incidentOpenDetails = new ArrayList<IncidentsOpenDetails>();

	/**
	 * Set in onCreate from the ConnectURL preferences and trimmed. Both tasks post to this
	 * address, so it must be set before the first task runs.
	 */
	public String SOAP_ADDRESS;
	/**
	 * The action, operation name and namespace are used together for every request; the operation
	 * name and namespace build the request object.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/IncidentsMOH";
	public final String OPERATION_NAME = "IncidentsMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	String IncContactCode;
	/**
	 * When false, the next More click runs HttpTaskMore and relabels the button "Less" (or its
	 * Arabic form). When true, the next click runs HttpTask and restores the "More" label.
	 */
	boolean changeStatus = false;
	Dialog dialog;
	ProgressDialog pd;
	/**
	 * Holds the status text of the last tapped row, read from its status TextView rather than from
	 * the data object.
	 */
	private String inc_status = "";
	/**
	 * English defaults, replaced in onCreate when atpref is false. They are used as the
	 * HttpTaskMore progress dialog title and message.
	 */
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	private String strUploading = "Uploading...";
	/**
	 * Sent as the Action request value, so the service receives "English" or "Arabic" depending on
	 * atpref.
	 */
	private String strLanguage = "English";

	boolean count = true;

	/**
	 * The text of the toast shown on a back press; it is switched to Arabic along with the other
	 * strings.
	 */
	String Pleaselogout = "Please Logout...";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get the language from setting
		atpref = getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences",
				Context.MODE_PRIVATE).getBoolean("atpref", true);
		Log.v("STATE:", "" + atpref);
		// False switches resources to Arabic before the layout and any text is loaded.
		if (!atpref) {
			setLocale("ar");
		}
		// Inflating only after the possible locale switch lets the layout's string resources
		// resolve in the chosen language.
		setContentView(R.layout.voe_my_incidents_open);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_mycase_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		tv = (TextView) findViewById(R.id.mytext);
		// case_count is still 0 here, so the title first reads with "(0)" appended.
		tv.setText(getResources().getString(R.string.voe_mycase) + " ("
				+ case_count + ")");

		btn_action = (Button) findViewById(R.id.btnImage);
		btn_action.setBackgroundResource(R.drawable.action_staff_login);

		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_add_case = (Button) findViewById(R.id.btn_create_case);

		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		// A missing key yields a fixed default string, which then becomes the endpoint used by
		// both tasks.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();

		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_TELLEVIA_USERTYPE = getSharedPreferences(
				"TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_TELLEVIA_USERTYPE.getString("TELLEVIA_USERTYPE_SAVE",
				"iit");

		SharedPreferences sp_Auth_Emp_Code = getSharedPreferences(
				"Affected_Emp_Code", Context.MODE_PRIVATE);
		Affected_Emp_Code = sp_Auth_Emp_Code.getString(
				"Affected_Emp_Code_Save", "tellevia");
		Log.v("AAAAAAAAAAAA", "" + Affected_Emp_Code.toString());

		SharedPreferences sp_CreateUser = getSharedPreferences(
				"CreateUserSearch", Context.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_CreateUser.getString(
				"spf_CreateUserSearch_Save", "iit");
		Log.v("Create User:", "" + Affected_Emp_Code_Search);

		sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		listView_IncidentsOpen = (RefreshableListView) findViewById(R.id.listViewIncidentsOpen);

		btnMore = (TextView) findViewById(R.id.btnMore);
		// The label is set in English first and may be replaced further down when atpref is false.
		// strmore is captured before that replacement, so it always holds "More".
		btnMore.setText("More");
		strmore = btnMore.getText().toString();

		btnMore.setOnClickListener(this);
		btn_add_case.setOnClickListener(this);
		btn_logout.setOnClickListener(this);

		listView_IncidentsOpen
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						// The row position indexes the shared static list, so the list must still
						// match the bound adapter when a row is tapped.
						IncidentsOpenDetails data = incidentOpenDetails
								.get(position);
						IncContactCode = data.getIncident_contact_code()
								.toString().trim();

						// Get Incident ID
						String inc_id = ((TextView) v
								.findViewById(R.id.txtIncidentID)).getText()
								.toString();

						// Passing ID to CaseDetails
						Intent in = new Intent(getApplicationContext(),
								CaseDetails.class);

						inc_status = ((TextView) v.findViewById(R.id.txtStatus))
								.getText().toString().trim();
						// The id is passed to CaseDetails as an extra under TAG_ID. The same id
						// and the row status are also stored in the Inc_ID preferences, and the
						// contact code in Inc_ContactCode.
						in.putExtra(TAG_ID, inc_id);
						startActivity(in);
						// storing incident id
						sp_incident_id = getSharedPreferences("Inc_ID",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor1 = sp_incident_id
								.edit();
						editor1.putString("spf_Inc_ID_Save", inc_id.toString()
								.trim());
						editor1.putString("spf_Inc_Status_Save",
								inc_status.toString().trim());
						editor1.commit();

						Log.v("Incident Status:", "" + inc_status);

						SharedPreferences sp_incident_contactcode = getSharedPreferences(
								"Inc_ContactCode", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor2 = sp_incident_contactcode
								.edit();
						editor2.putString("Incident_ContactCode",
								IncContactCode.toString());
						editor2.commit();
						Log.v("Inc_contactcode", "" + IncContactCode);

					}
				});

		// atpref true, the default when unset, keeps English. False switched resources to Arabic
		// above, changes the strings set here, and changes the "Action" value sent with every
		// request.
		if (!atpref) {
			strLanguage = "Arabic";
			strPlsWait = "الرجاء الإنتظار ";
			strLoading = "تحميل ...";
			strUploading = "رفع ...";
			btnMore.setText("المزيد ");

			Pleaselogout = "يرجى الخروج ...";
		}

		// The first load at creation always uses HttpTask, so the counted adapter is bound first
		// and changeStatus starts false to match.
		new HttpTask().execute();

		// A pull-to-refresh always runs HttpTask, whichever task last filled the list. Any
		// exception from starting the task is shown as a toast.
		listView_IncidentsOpen.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

			@Override
			public void onRefresh(RefreshableListView listView) {
				try {
					new HttpTask().execute();
				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(), "" + ex.toString(),
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * on back key press
	 */
	@Override
	public void onBackPressed() {

		// Only a toast is shown. The superclass is not called, so the back key never leaves this
		// screen; leaving goes through the logout dialog.
		Toast.makeText(getApplicationContext(), Pleaselogout,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * The dialog is not cancelable, so the user must pick Yes or No. Yes starts Login with
	 * CLEAR_TOP and NEW_TASK, which removes activities above an existing Login in its task. No
	 * just cancels the dialog.
	 */
	private void AlertDialogForLogOut() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.incident_logout);
		alertDialogBuilder.setIcon(R.drawable.img_logout_bar);
		alertDialogBuilder
				.setMessage(R.string.do_you_want_to_exit)
				.setCancelable(false)
				.setPositiveButton(R.string.voe_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent intent = new Intent(CopyOfMyCases.this,
										Login.class);

								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);

							}
						})
				.setNegativeButton(R.string.voe_No,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * The loading dialogs go with the screen, so a request still running when the screen is
	 * destroyed finds them closed.
	 */
	@Override
	protected void onDestroy() {
		if (dialog_loading != null)
			dialog_loading.dismiss();
		if (pd != null)
			pd.dismiss();
		super.onDestroy();
	}

	/**
	 * This method is used for Language Selection
	 */
	public void setLocale(String lang) {
		// Updates the shared Resources configuration in place, so every string and layout loaded
		// afterwards uses the new locale. onCreate calls this with "ar" before setContentView.
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	/**
	 * Dispatches by view id. The More branch toggles between the two loading tasks, with the
	 * button label always showing the action the next click will take.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.btnMore) {

			// The two language branches differ only in the label text set on the button.
			if (!atpref) {
				if (changeStatus == false) {
					changeStatus = true;
					btnMore.setText("أقل ");
					new HttpTaskMore().execute();

				} else {
					changeStatus = false;
					btnMore.setText("المزيد ");
					new HttpTask().execute();
				}
			} else if (atpref) {
				if (changeStatus == false) {
					changeStatus = true;
					btnMore.setText("Less");
					new HttpTaskMore().execute();

				} else {
					changeStatus = false;
					btnMore.setText("More");
					new HttpTask().execute();
				}
			}
		} else if (v.getId() == R.id.btn_create_case) {
			 Intent i = new Intent(this, PublicCreateCases.class);
			 startActivity(i);

		} else if (v.getId() == R.id.btn_logout)
			AlertDialogForLogOut();
	}

	/**
	 * Loads the list with a title-free loading dialog, then updates the case count in the title
	 * and binds IncidentOpenAdapter50.
	 */
	public class HttpTask extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {

			// clear the list view array, with no adapter left reading it while the task runs
			listView_IncidentsOpen.setAdapter(null);
			incidentOpenDetails.clear();

			// A new dialog is created per run and stored in the field so that onPostExecute and
			// onDestroy can dismiss it.
			dialog_loading = new Dialog(CopyOfMyCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		/**
		 * Runs off the UI thread and touches no views. Five properties are sent in this order:
		 * employee code, create user, language, and empty fromdate and status. The employee code
		 * is declared as Integer but carries the trimmed string.
		 */
		protected Void doInBackground(Void... unused) {

			try {

				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("CreateUser");
				pi1.setValue(Affected_Emp_Code_Search.trim());
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Action");
				pi2.setValue(strLanguage);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("fromdate");
				pi3.setValue("");
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("status");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialize the request in the form .NET services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

				try {
					httpTransport.call(SOAP_ACTION, envelope);
					// The response's string form is turned back into bytes with the platform
					// default charset and fed to a SAX parse. The handler's list then replaces the
					// static list reference.
					envelope.getResponse();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());

					// parsing starts here!!!!!!
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					// Reached only when the call and the parse both succeed. Otherwise the error
					// is logged, and the list keeps the empty state left by onPreExecute.
					incidentOpenDetails = myRSSHandler.getsDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {
					// handle error scenario
					String response = e.toString();
					Log.v("Error:", response);
				}

			}

			catch (Exception e) {
			}

			return null;
		}

		/**
		 * Back on the UI thread, the dialog closes and the pull indicator is reset before the
		 * result is checked, even when the load came from a button. For example, 12 parsed rows
		 * set case_count to 12, append "(12)" to the title, and bind a fresh adapter.
		 */
		protected void onPostExecute(Void unused) {
			dialog_loading.dismiss();
			listView_IncidentsOpen.completeRefreshing();

			try {

				if (incidentOpenDetails.size() > 0) {

					case_count = incidentOpenDetails.size();

					tv.setText(getResources().getString(R.string.voe_mycase)
							+ " (" + case_count + ")");

					listView_IncidentsOpen.setAdapter(new IncidentOpenAdapter50());
				} else
					Toast.makeText(getApplicationContext(),
							R.string.no_data_found, Toast.LENGTH_SHORT).show();

			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), "" + ex.toString(),
						Toast.LENGTH_SHORT).show();
			}

			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Sends exactly the same request as HttpTask and parses it the same way. It differs only in
	 * showing a ProgressDialog with the localized strings and an icon, leaving the title count
	 * alone, and binding IncidentOpenAdapter.
	 */
	public class HttpTaskMore extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {

			// clear the list view array, with no adapter left reading it while the task runs
			listView_IncidentsOpen.setAdapter(null);
			incidentOpenDetails.clear();
			// The ProgressDialog goes into the field pd so that onPostExecute and onDestroy can
			// close it.
			pd = ProgressDialog.show(CopyOfMyCases.this, strPlsWait,
					strLoading);
			pd.setIcon(R.drawable.logo_smartdesk_pro);
			pd.setCancelable(false);

		}

		protected Void doInBackground(Void... unused) {

			try {

				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("affected_emp_code");
				pi.setValue(Affected_Emp_Code.trim());
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("CreateUser");
				pi1.setValue(Affected_Emp_Code_Search.trim());
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("Action");
				pi2.setValue(strLanguage);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("fromdate");
				pi3.setValue("");
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("status");
				pi4.setValue("");
				pi4.setType(String.class);
				request.addProperty(pi4);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

				try {
					httpTransport.call(SOAP_ACTION, envelope);
					envelope.getResponse();
					Log.v("RESPONSE:", "" + envelope.getResponse().toString());

					// parsing starts here!!!!!!
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					// As in HttpTask, the list reference is replaced only after a full successful
					// parse; on failure it stays empty.
					incidentOpenDetails = myRSSHandler.getsDetails();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {
					// handle error scenario
					String response = e.toString();
					Log.v("Error:", response);
				}

			}

			catch (Exception e) {
			}

			return null;
		}

		protected void onPostExecute(Void unused) {
			// The dialog is dismissed before the result is checked. An empty list leaves no
			// adapter bound and shows the no-data toast.
			pd.dismiss();
			listView_IncidentsOpen.completeRefreshing();

			try {

				if (incidentOpenDetails.size() > 0) {

					listView_IncidentsOpen.setAdapter(new IncidentOpenAdapter());
				} else
					Toast.makeText(getApplicationContext(),
							R.string.no_data_found, Toast.LENGTH_SHORT).show();

			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), "" + ex.toString(),
						Toast.LENGTH_SHORT).show();
			}

			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Reads the shared static list live, so its count and rows always reflect the list's current
	 * contents. getItem and getItemId both return the position.
	 */
	public class IncidentOpenAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return incidentOpenDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call without reusing convertView. The layout is chosen by
		 * atpref: the Arabic layout when false, the other one when true.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = null;

			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (atpref == false)
				v = vi.inflate(R.layout.incident_open_display_ar, null);

			else if (atpref == true)
				v = vi.inflate(R.layout.incident_open_display_new, null);

			TextView inc_id;
			TextView inc_type, inc_date, inc_summary, inc_service, inc_status,
					inc_assigned, inc_contact;

			inc_id = (TextView) v.findViewById(R.id.txtIncidentID);
			inc_type = (TextView) v.findViewById(R.id.txtVoeType);
			inc_date = (TextView) v.findViewById(R.id.txtIncidentDate);
			inc_summary = (TextView) v.findViewById(R.id.txtSummary);
			inc_service = (TextView) v.findViewById(R.id.txtService);
			inc_status = (TextView) v.findViewById(R.id.txtStatus);
			inc_assigned = (TextView) v.findViewById(R.id.txtAssignedTo);
			inc_contact = (TextView) v.findViewById(R.id.txtContact);
			// The position must be within the shared list's current size. Getting the row after
			// inflation means each row view maps exactly to one list element.
			IncidentsOpenDetails data = incidentOpenDetails.get(position);

			Log.v("inc_id", "" + data.getIncident_id().toString().trim());
			inc_id.setText(data.getIncident_id());
			inc_type.setText(data.getIncident_type());
			inc_summary.setText(data.getIncident_summary());
			inc_service.setText(data.getIncident_service());
			inc_status.setText(data.getIncident_status());
			inc_assigned.setText(data.getIncident_assigned());
			inc_contact.setText(data.getIncident_callername());
			inc_date.setText(data.getIncident_date());

			// Colours the status by matching its English or Arabic text, ignoring case. Open,
			// Assigned and InProgress share one colour, and the other three statuses each get
			// their own. Any other status keeps the layout's default colour.
			if (data.getIncident_status().equalsIgnoreCase("Open")
					|| data.getIncident_status().equalsIgnoreCase("فتح"))
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			else if (data.getIncident_status().equalsIgnoreCase("Case ReOpened")
					|| data.getIncident_status().equalsIgnoreCase(
							"أعيد فتح القضية"))
				inc_status.setTextColor(Color.parseColor("#990000"));
			else if (data.getIncident_status().equalsIgnoreCase("On Hold")
					|| data.getIncident_status().equalsIgnoreCase("قيد الأنتظار"))
				inc_status.setTextColor(Color.parseColor("#E1E700"));
			else if (data.getIncident_status()
					.equalsIgnoreCase("Case Resolved")
					|| data.getIncident_status().equalsIgnoreCase(
							"القضية أنتهت"))
				inc_status.setTextColor(Color.parseColor("#009100"));
			else if (data.getIncident_status().equalsIgnoreCase("Assigned")
					|| data.getIncident_status().equalsIgnoreCase("اسند الى"))
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			else if (data.getIncident_status().equalsIgnoreCase("InProgress")
					|| data.getIncident_status().equalsIgnoreCase("في تقدم"))
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			else
				inc_status.setText(data.getIncident_status());

			// The row is returned fully filled in, so the row click handler can read its id and
			// status TextViews.
			return v;
		}
	}
	
	/**
	 * Renders rows exactly like IncidentOpenAdapter, with the same layouts, fields and status
	 * colours. HttpTask binds this adapter after setting the title count.
	 */
	public class IncidentOpenAdapter50 extends BaseAdapter {

		@Override
		public int getCount() {
			return incidentOpenDetails.size();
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

			View v = null;

			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// As in the other adapter, atpref chooses the Arabic or the default row layout for
			// each new row.
			if (atpref == false)
				v = vi.inflate(R.layout.incident_open_display_ar, null);

			else if (atpref == true)
				v = vi.inflate(R.layout.incident_open_display_new, null);

			TextView inc_id;
			TextView inc_type, inc_date, inc_summary, inc_service, inc_status,
					inc_assigned, inc_contact;

			inc_id = (TextView) v.findViewById(R.id.txtIncidentID);
			inc_type = (TextView) v.findViewById(R.id.txtVoeType);
			inc_date = (TextView) v.findViewById(R.id.txtIncidentDate);
			inc_summary = (TextView) v.findViewById(R.id.txtSummary);
			inc_service = (TextView) v.findViewById(R.id.txtService);
			inc_status = (TextView) v.findViewById(R.id.txtStatus);
			inc_assigned = (TextView) v.findViewById(R.id.txtAssignedTo);
			inc_contact = (TextView) v.findViewById(R.id.txtContact);
			// The position comes from the list view and must be within the shared list, which
			// onPreExecute clears only after unbinding this adapter.
			IncidentsOpenDetails data = incidentOpenDetails.get(position);

			Log.v("inc_id", "" + data.getIncident_id().toString().trim());
			inc_id.setText(data.getIncident_id());
			inc_type.setText(data.getIncident_type());
			inc_summary.setText(data.getIncident_summary());
			inc_service.setText(data.getIncident_service());
			inc_status.setText(data.getIncident_status());
			inc_assigned.setText(data.getIncident_assigned());
			inc_contact.setText(data.getIncident_callername());
			inc_date.setText(data.getIncident_date());

			// Uses the same mapping from status text to colour as IncidentOpenAdapter, so a change
			// there should be made here as well.
			if (data.getIncident_status().equalsIgnoreCase("Open")
					|| data.getIncident_status().equalsIgnoreCase("فتح"))
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			else if (data.getIncident_status().equalsIgnoreCase("Case ReOpened")
					|| data.getIncident_status().equalsIgnoreCase(
							"أعيد فتح القضية"))
				inc_status.setTextColor(Color.parseColor("#990000"));
			else if (data.getIncident_status().equalsIgnoreCase("On Hold")
					|| data.getIncident_status().equalsIgnoreCase("قيد الأنتظار"))
				inc_status.setTextColor(Color.parseColor("#E1E700"));
			else if (data.getIncident_status()
					.equalsIgnoreCase("Case Resolved")
					|| data.getIncident_status().equalsIgnoreCase(
							"القضية أنتهت"))
				inc_status.setTextColor(Color.parseColor("#009100"));
			else if (data.getIncident_status().equalsIgnoreCase("Assigned")
					|| data.getIncident_status().equalsIgnoreCase("اسند الى"))
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			else if (data.getIncident_status().equalsIgnoreCase("InProgress")
					|| data.getIncident_status().equalsIgnoreCase("في تقدم"))
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			else
				inc_status.setText(data.getIncident_status());

			// The returned row carries the txtIncidentID and txtStatus views that the row click
			// handler reads.
			return v;
		}
	}

}
