/*
 * Shows the cases tied to the mobile number saved in preferences, fetched from a SOAP service and
 * listed in a pull-to-refresh list. onCreate reads the language flag, service address and mobile
 * number, then starts HttpTask, which shows at most 50 rows and updates the title count.
 * HttpTaskMore sends the same request but binds an adapter over the whole list. The More/Less
 * button switches between the two tasks, and pull-to-refresh picks one by the button's current
 * label. Both adapters read the static list that the tasks refill, so each adapter is set only
 * after a parse has put rows in it.
 */
package com.tellevia.moh.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentMyCasesForCutomer;
import com.tellevia.advance.incident.utils.IncidentOpenDetailsMyCases;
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
 * Listens for clicks only on btnMore; other view ids fall through the switch unchanged.
 */
public class MyCasesForPublicList extends Activity implements
		View.OnClickListener {

	Button btn_add_case, btn_action, btn_logout;
	private TextView btnMore;
	TextView tv;
	Dialog dialog;
	Locale myLocale;
	String Mobile;

	private static String Affected_Emp_Code_Search;
	private static String Str_CreateUser;

	/**
	 * Static, so it outlives any one screen; each task empties it in onPreExecute and, on a good
	 * parse, replaces the reference with the handler's own list.
	 */
	private static List<IncidentOpenDetailsMyCases> incidentOpenDetailsMyCases = new ArrayList<IncidentOpenDetailsMyCases>();
	SharedPreferences sp_url, sp_emp_name, sp_incident_id;
	private static String TAG_ID = "id";
	private static String Affected_Emp_Code;
	private RefreshableListView listView_IncidentsOpen;
	public String SOAP_ADDRESS;
	/**
	 * SOAP_ACTION is NAMESPACE followed by OPERATION_NAME, and both tasks send the same action and
	 * operation.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/DisplayIncidentsOfGuestUserMOH";
	public final String OPERATION_NAME = "DisplayIncidentsOfGuestUserMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	String TELLEVIA_User_Type;
	String strmore, strUserName;
	/**
	 * False while the capped list and the More label are shown; true after a tap switches to the
	 * full list and the Less label.
	 */
	boolean changeStatus = false;
	private SharedPreferences Pref, Preferences;
	/**
	 * True (the default when unset) means English; false switches resources, labels, row layouts
	 * and the request's Action value to Arabic.
	 */
	private boolean atpref;
	private String inc_status = "";

	/**
	 * Defaults for English; onCreate overwrites these with Arabic text when atpref is false,
	 * before any task reads them.
	 */
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	ProgressDialog pd;
	private String strUploading = "Uploading...";
	private String strLanguage = "English";
	/**
	 * Starts at 0, so the title reads "(0)" until HttpTask finds at least one case.
	 */
	int case_count;
	boolean count = true;
	private TextView assigned;
	LoginAuth_Response login_AuthResponse;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first because setLocale must run before setContentView for the Arabic resources to
		// be used by the layout.
		atpref = getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences", 0).getBoolean(
				"atpref", true);
		Log.v("STATE:", "" + atpref);
		// The locale is switched before the layout and any text is loaded from the resources.
		if (atpref == false) {
			setLocale("ar");
		}
		setContentView(R.layout.my_cases_for_customer);
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		tv = (TextView) findViewById(R.id.mytext);
		// case_count is still 0 here; HttpTask.onPostExecute rewrites this title with the real
		// count.
		tv.setText(getResources().getString(R.string.voe_mycase)+" ("+case_count+")");
		
		
		btn_action = (Button) findViewById(R.id.btnImage);

		btn_action.setBackgroundResource(R.drawable.action_staff_login);

		sp_url = getSharedPreferences("ConnectURL", 0);// url
		// Falls back to "iit" when no address was saved; trimmed so stray whitespace does not
		// reach HttpTransportSE.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE",
				"iit").toString().trim();

		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences spf_User_Type = getSharedPreferences(
				"TELLEVIA_USERTYPE", 0);//user type 
		TELLEVIA_User_Type = spf_User_Type.getString(
				"TELLEVIA_USERTYPE_SAVE", "iit");
		
		SharedPreferences spf_Affected_Emp_Code = getSharedPreferences(
				"Affected_Emp_Code", 0);
		Affected_Emp_Code = spf_Affected_Emp_Code.getString(
				"Affected_Emp_Code_Save", "tellevia").toString();

		Log.v("AAAAAAAAAAAA", "" + Affected_Emp_Code.toString());

		SharedPreferences spf_CreateUserSearch = getSharedPreferences(
				"CreateUserSearch", 0);
		Affected_Emp_Code_Search = spf_CreateUserSearch
				.getString("spf_CreateUserSearch_Save", "iit");

		Log.v("Create User:", "" + Affected_Emp_Code_Search);

		sp_emp_name = getSharedPreferences("USERNAME", 0);
		strUserName = sp_emp_name
				.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);
		// list view in this
		listView_IncidentsOpen = (RefreshableListView) findViewById(R.id.listViewIncidentsOpen);

	
		

		Preferences = getSharedPreferences("first0", 0);//mobile no
		// Defaults to "0" when no number was saved; this value is sent as the mobile parameter on
		// every request.
		Mobile = Preferences.getString("mobile", "0").toString();
		
		btnMore = (TextView) findViewById(R.id.btnMore);
		btnMore.setText("More");
		// Read before the Arabic block, so strmore always holds the English "More".
		strmore = btnMore.getText().toString();
		btnMore.setOnClickListener(this);

		// atpref off means the Arabic interface
		if (atpref == false) {
			strLanguage = "Arabic";
			strPlsWait = "الرجاء الإنتظار ";
			strLoading = "تحميل ...";
			strUploading = "تحميل";
			btnMore.setText("المزيد ");

		}

		// The first load always uses the 50-row view, matching the More label just set.
		new HttpTask().execute();

		listView_IncidentsOpen
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

					@Override
					public void onRefresh(RefreshableListView listView) {
						Log.i("Button", "" + btnMore);
						// The choice rests on the exact label text, including the trailing space
						// in the Arabic labels, so these strings must match the ones set in
						// onClick; e.g. a label of "Less" reloads the full list through
						// HttpTaskMore.
						if (btnMore.getText().toString()
								.equalsIgnoreCase("More")
								|| btnMore.getText().toString()
										.equalsIgnoreCase("المزيد ")) {
							new HttpTask().execute();
						} else if (btnMore.getText().toString()
								.equalsIgnoreCase("Less")
								|| btnMore.getText().toString()
										.equalsIgnoreCase("أقل ")) {
							new HttpTaskMore().execute();
						}
					}
				});

	}

	/**
	 * The loading dialog goes with the screen, so a request still running when the screen is
	 * destroyed finds it closed.
	 */
	@Override
	protected void onDestroy() {
		if (pd != null)
			pd.dismiss();
		super.onDestroy();
	}

	/**
	 * Changes the locale in the app's resource configuration, which affects strings and layouts
	 * loaded after the call.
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

		switch (v.getId()) {
		case R.id.btnMore:

			// Each tap flips changeStatus and the label, then reloads: from false, the label
			// becomes Less and the full list loads; from true, it returns to More and the 50-row
			// list.
			if (atpref == false) {

				if (changeStatus == false) {

					changeStatus = true;
					btnMore.setText("أقل ");
					new HttpTaskMore().execute();

				} else {

					changeStatus = false;
					btnMore.setText("المزيد ");
					new HttpTask().execute();

				}
			} else if (atpref == true) {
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
			break;

		}

	}

	/**
	 * Loads the cases and shows the first 50, also setting the title to the total count.
	 */
	public class HttpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// The shared static list is unbound and emptied before each load. If the call or parse
			// fails, it stays empty and onPostExecute shows the no-data toast instead of stale rows.
			listView_IncidentsOpen.setAdapter(null);
			incidentOpenDetailsMyCases.clear();
			pd = ProgressDialog.show(MyCasesForPublicList.this , strPlsWait,
					strLoading);
			// The dialog cannot be dismissed by the user, so it blocks the screen until
			// onPostExecute closes it.
			pd.setIcon(R.drawable.logo_smartdesk_pro);
			pd.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... unused) {
			// Creating SOAP envelope
			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("mobile");
				pi.setValue(Mobile);
				// The number is held as a String but declared with Integer type in the request.
				pi.setType(Integer.class);

				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Action");
				pi1.setValue(strLanguage);
				pi1.setType(String.class);
				request.addProperty(pi1);
				Log.v("Soap All", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Makes ksoap2 serialize the request in the style expected by .NET services.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE ht = new HttpTransportSE(SOAP_ADDRESS);

				try {

					ht.call(SOAP_ACTION, envelope);
					// The response object's text form is the XML document handed to the SAX parser
					// below.
					Object response_obj = envelope.getResponse();

					response_obj.toString();
					Log.v("RESPONSE:", "" + response_obj.toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();

					HanldlerIncidentMyCasesForCutomer myRSSHandler = new HanldlerIncidentMyCasesForCutomer();
					myXMLReader.setContentHandler(myRSSHandler);

					// getBytes() encodes with the platform default charset, which the parser then
					// reads back.
					InputStream istream = new ByteArrayInputStream(response_obj
							.toString().getBytes());

					// Setting Document result to Parser
					myXMLReader.parse(new InputSource(istream));

					// The handler's list becomes the shared list that the adapters read.
					incidentOpenDetailsMyCases = myRSSHandler.getDetailsMyCases();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {

					// Network or parse errors are only logged; the list stays as cleared in
					// onPreExecute.
					String ex = e.toString();
					Log.v("Error:", "" + ex);

				}
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Runs for both the first load and a pull-to-refresh, so the refresh indicator is
			// reset either way.
			pd.dismiss();
			listView_IncidentsOpen.completeRefreshing();

			try {
				if (incidentOpenDetailsMyCases.size() > 0) {
					// The count is the full size, not the shown rows: with 120 cases the title
					// shows "(120)" while IncidentOpenAdapter50 lists 50.
					case_count=incidentOpenDetailsMyCases.size();	
					tv.setText(getResources().getString(R.string.voe_mycase)+" ("+case_count+")");
					
					listView_IncidentsOpen.setAdapter(new IncidentOpenAdapter50());
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.no_data_found, Toast.LENGTH_SHORT).show();
				}
			}

			catch (Exception e) {
				Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT)
						.show();
			}

			Log.v("on post execute", "post execute+++");
		}

	}

	/**
	 * Sends the same request as HttpTask but binds the uncapped adapter; the title count is left
	 * as HttpTask last set it.
	 */
	public class HttpTaskMore extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			listView_IncidentsOpen.setAdapter(null);
			// Emptied for the same reason as in HttpTask, so a failed load shows the no-data toast
			// rather than old rows.
			incidentOpenDetailsMyCases.clear();

			pd = ProgressDialog.show(MyCasesForPublicList.this,  strPlsWait,
					strLoading);
			pd.setIcon(R.drawable.logo_smartdesk_pro);
			pd.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... unused) {

			try {

				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("mobile");
				pi.setValue(Mobile);
				pi.setType(Integer.class);

				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Action");
				pi1.setValue(strLanguage);
				pi1.setType(String.class);
				request.addProperty(pi1);
				Log.v("Soap All", "" + request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE ht = new HttpTransportSE(SOAP_ADDRESS);

				try {

					ht.call(SOAP_ACTION, envelope);
					Object response_obj = envelope.getResponse();

					response_obj.toString();
					Log.v("RESPONSE:", "" + response_obj.toString());

					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();

					HanldlerIncidentMyCasesForCutomer myRSSHandler = new HanldlerIncidentMyCasesForCutomer();
					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream = new ByteArrayInputStream(response_obj
							.toString().getBytes());

					// Setting Document result to Parser
					myXMLReader.parse(new InputSource(istream));

					incidentOpenDetailsMyCases = myRSSHandler.getDetailsMyCases();
					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception e) {

					String ex = e.toString();
					Log.v("Error:", "" + ex);

				}
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			pd.dismiss();
			listView_IncidentsOpen.completeRefreshing();
			try {
				if (incidentOpenDetailsMyCases.size() > 0) {

					// IncidentOpenAdapter shows every parsed case, with no 50-row cap.
					listView_IncidentsOpen.setAdapter(new IncidentOpenAdapter());

				} else {
					Toast.makeText(getApplicationContext(),
							R.string.no_data_found, Toast.LENGTH_SHORT).show();
				}
			}

			catch (Exception e) {
				Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT)
						.show();
			}

			Log.v("on post execute", "post execute+++");
		}

	}

	/**
	 * Adapter over the whole shared list; getItem and getItemId both return the position, so
	 * callers index the list themselves.
	 */
	public class IncidentOpenAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (incidentOpenDetailsMyCases.size());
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

			// A new row view is inflated on every call; convertView is not reused.
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v;

			// The Arabic row layout is picked with the same flag that chose the locale.
			if (atpref == false) {
				v = vi.inflate(R.layout.incident_open_display_ar, null);
			} else {
				v = vi.inflate(R.layout.incident_open_display_new, null);
			}

			TextView inc_id = (TextView) v.findViewById(R.id.txtIncidentID);
			// Stored in the activity field, so it holds the label of the last row built.
			assigned = (TextView) v.findViewById(R.id.txtAssigned);
			TextView inc_type = (TextView) v.findViewById(R.id.txtVoeType);
			TextView inc_date = (TextView) v.findViewById(R.id.txtIncidentDate);

			TextView inc_summary = (TextView) v.findViewById(R.id.txtSummary);
			TextView inc_service = (TextView) v.findViewById(R.id.txtService);
			TextView inc_status = (TextView) v.findViewById(R.id.txtStatus);

			TextView inc_assigned = (TextView) v.findViewById(R.id.txtAssignedTo);
			TextView inc_contact = (TextView) v.findViewById(R.id.txtContact);

			// position stays below getCount(), which is the list size here, so get() stays in
			// range.
			IncidentOpenDetailsMyCases data = incidentOpenDetailsMyCases
					.get(position);

			Log.v("inc_id", "" + data.getIncident_id().toString().trim());
			inc_id.setText(data.getIncident_id());
			inc_type.setText(data.getIncident_type());

			inc_summary.setText(data.getIncident_summary());
			inc_service.setText(data.getIncident_service());

			inc_status.setText(data.getIncident_status());

			inc_assigned.setText(data.getIncident_assigned());

			inc_contact.setText(data.getIncident_callername());

			inc_date.setText(data.getIncident_date());
			// Both the assigned-to label and its value are hidden on every row.
			assigned.setVisibility(View.GONE);
			inc_assigned.setVisibility(View.GONE);

			// Status text is matched without case in English and its Arabic counterpart; e.g.
			// "case resolved" takes the Case Resolved colour. Open, Assigned and InProgress share
			// one colour.
			if (data.getIncident_status().equalsIgnoreCase("Open")
					|| data.getIncident_status().equalsIgnoreCase("فتح")) {
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			} else if (data.getIncident_status().equalsIgnoreCase(
					"Case ReOpened")
					|| data.getIncident_status().equalsIgnoreCase(
							"أعيد فتح القضية")) {

				inc_status.setTextColor(Color.parseColor("#990000"));
			} else if (data.getIncident_status().equalsIgnoreCase("On Hold")
					|| data.getIncident_status().equalsIgnoreCase("قيد الأنتظار")) {
				inc_status.setTextColor(Color.parseColor("#E1E700"));
			} else if (data.getIncident_status().equalsIgnoreCase(
					"Case Resolved")
					|| data.getIncident_status().equalsIgnoreCase(
							"القضية أنتهت")) {
				inc_status.setTextColor(Color.parseColor("#009100"));
			}

			else if (data.getIncident_status().equalsIgnoreCase("Assigned")
					|| data.getIncident_status().equalsIgnoreCase("اسند الى")) {
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			} else if (data.getIncident_status().equalsIgnoreCase("InProgress")
					|| data.getIncident_status().equalsIgnoreCase("في تقدم")) {
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			} else {
				inc_status.setText(data.getIncident_status());
			}

			return v;
		}
	}

	/**
	 * Same row building as IncidentOpenAdapter, but getCount caps the rows at 50.
	 */
	public class IncidentOpenAdapter50 extends BaseAdapter {

		@Override
		public int getCount() {
			// shows at most the first 50 cases
			return incidentOpenDetailsMyCases.size()<=50?incidentOpenDetailsMyCases.size():50;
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

			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v;

			// The row layout follows the same language flag as in IncidentOpenAdapter.
			if (atpref == false) {
				v = vi.inflate(R.layout.incident_open_display_ar, null);
			} else {
				v = vi.inflate(R.layout.incident_open_display_new, null);
			}

			// Like IncidentOpenAdapter, this reassigns the activity field on each row.
			assigned = (TextView) v.findViewById(R.id.txtAssigned);
			TextView inc_id = (TextView) v.findViewById(R.id.txtIncidentID);
			TextView inc_type = (TextView) v.findViewById(R.id.txtVoeType);
			TextView inc_date = (TextView) v.findViewById(R.id.txtIncidentDate);

			TextView inc_summary = (TextView) v.findViewById(R.id.txtSummary);
			TextView inc_service = (TextView) v.findViewById(R.id.txtService);
			TextView inc_status = (TextView) v.findViewById(R.id.txtStatus);

			TextView inc_assigned = (TextView) v.findViewById(R.id.txtAssignedTo);
			TextView inc_contact = (TextView) v.findViewById(R.id.txtContact);

			// position stays below the capped count, so it is always a valid index into the list.
			IncidentOpenDetailsMyCases data = incidentOpenDetailsMyCases
					.get(position);

			Log.v("inc_id", "" + data.getIncident_id().toString().trim());
			inc_id.setText(data.getIncident_id());
			inc_type.setText(data.getIncident_type());

			inc_summary.setText(data.getIncident_summary());
			inc_service.setText(data.getIncident_service());

			inc_status.setText(data.getIncident_status());

			inc_assigned.setText(data.getIncident_assigned());

			inc_contact.setText(data.getIncident_callername());

			inc_date.setText(data.getIncident_date());
			// Both the assigned-to label and its value are hidden on every row, as in
			// IncidentOpenAdapter.
			assigned.setVisibility(View.GONE);
			inc_assigned.setVisibility(View.GONE);

			// Same status-to-colour mapping as IncidentOpenAdapter, so a change to one should be
			// made to both.
			if (data.getIncident_status().equalsIgnoreCase("Open")
					|| data.getIncident_status().equalsIgnoreCase("فتح")) {
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			} else if (data.getIncident_status().equalsIgnoreCase(
					"Case ReOpened")
					|| data.getIncident_status().equalsIgnoreCase(
							"أعيد فتح القضية")) {

				inc_status.setTextColor(Color.parseColor("#990000"));
			} else if (data.getIncident_status().equalsIgnoreCase("On Hold")
					|| data.getIncident_status().equalsIgnoreCase("قيد الأنتظار")) {
				inc_status.setTextColor(Color.parseColor("#E1E700"));
			} else if (data.getIncident_status().equalsIgnoreCase(
					"Case Resolved")
					|| data.getIncident_status().equalsIgnoreCase(
							"القضية أنتهت")) {
				inc_status.setTextColor(Color.parseColor("#009100"));
			}

			else if (data.getIncident_status().equalsIgnoreCase("Assigned")
					|| data.getIncident_status().equalsIgnoreCase("اسند الى")) {
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			} else if (data.getIncident_status().equalsIgnoreCase("InProgress")
					|| data.getIncident_status().equalsIgnoreCase("في تقدم")) {
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			} else {
				inc_status.setText(data.getIncident_status());
			}

			return v;
		}
	}

}
