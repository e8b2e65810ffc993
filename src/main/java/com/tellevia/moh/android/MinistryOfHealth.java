/*
 * A three-row menu screen (create a case, list my cases, log out) that also shows the user's case
 * count. onCreate reads saved preferences: the language flag, the service URL, the user type, two
 * employee codes and the user name. It may switch the app to Arabic, binds an adapter that reads
 * the shared label arrays, and starts a background SOAP request for the count. When that request
 * finishes, the parsed count is stored in getCount and the adapter is refreshed, so the second row
 * shows it in parentheses. The progress dialog field is shared between the task and onDestroy.
 */
package com.tellevia.moh.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentCount;
import com.tellevia.advance.incident.utils.MyCaseCount;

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

public class MinistryOfHealth extends Activity {

	private ListView list_ViewIncidents;
	SharedPreferences sp_incident_id;

	SharedPreferences spLanguage;
	boolean boolLang;
	SharedPreferences sp_emp_name;
	/**
	 * These static values are filled from preferences in onCreate and then read by
	 * HttpTaskMyCaseCount as request parameters, so the task must start only after onCreate has
	 * loaded them.
	 */
	private static String strUserName;
	private static String TELLEVIA_User_Type;
	private static String Affected_Emp_Code;
	private static String Affected_Emp_Code_Search;
	SharedPreferences sp_url;
	public String SOAP_ADDRESS;
	Locale myLocale;
	private boolean atpref;
	/**
	 * Cleared in onPreExecute, replaced by the parser's list in doInBackground, and read in
	 * onPostExecute.
	 */
	public List<MyCaseCount> mycaseCount = new ArrayList<MyCaseCount>();
	/**
	 * Created in onPreExecute, then dismissed in onPostExecute and, if still set, in onDestroy.
	 */
	ProgressDialog pd;
	public final String SOAP_ACTION_COUNT = "http://tempuri.org/RecordCountForUserMOH";
	public final String OPERATION_NAME_COUNT = "RecordCountForUserMOH";
	public final String NAMESPACE = "http://tempuri.org/";

	/**
	 * Stays null until a count arrives, so the second row shows only its label until then.
	 */
	String getCount = null;

	VOEListAdapter adapter;

	String[] mIncidentsAr;

	private String strLanguage = "English";
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	String logout = "Please Logout";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = this.getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences",
				Activity.MODE_PRIVATE);
		// A missing preference counts as true, which keeps English; only an explicit false
		// switches to Arabic.
		atpref = preferences.getBoolean("atpref", true);
		Log.v("STATE:", "" + atpref);
		// The locale is switched before the layout and any text is loaded from the resources.
		if (!atpref) {
			setLocale("ar");
		}
		setContentView(R.layout.voiceofemployee);
		Log.i("Cases====", "" + mIncidentsEn);

		// The adapter reads mIncidentsEn and mDetailsIncidentsEn when it draws each row, so
		// reassigning those fields further down still takes effect.
		adapter = new VOEListAdapter(this);
		adapter.notifyDataSetChanged();

		sp_url = getSharedPreferences("ConnectURL", Activity.MODE_PRIVATE);
		// When no URL has been saved, the stored default is used as the transport address.
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString()
				.trim();
		Log.v("URL", "" + SOAP_ADDRESS);

		SharedPreferences sp_UserType = getSharedPreferences(
				"TELLEVIA_USERTYPE", Activity.MODE_PRIVATE);
		TELLEVIA_User_Type = sp_UserType.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		Log.v("USERTYPE", "" + TELLEVIA_User_Type.toString());

		SharedPreferences sp_AffectedEmp = getSharedPreferences(
				"Affected_Emp_Code", Activity.MODE_PRIVATE);
		// This value is sent as affected_emp_code in the count request, and it has its own default
		// when the preference is absent.
		Affected_Emp_Code = sp_AffectedEmp.getString(
				"Affected_Emp_Code_Save", "tellevia");
		Log.v("AAAAAAAAAAAA", "" + Affected_Emp_Code.toString());

		SharedPreferences sp_CreateUserSearch = getSharedPreferences(
				"CreateUserSearch", Activity.MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_CreateUserSearch.getString(
				"spf_CreateUserSearch_Save", "iit");
		Log.v("Create User:", "" + Affected_Emp_Code_Search);

		sp_emp_name = getSharedPreferences("USERNAME", Activity.MODE_PRIVATE);
		strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		Log.i("USERNAME:", strUserName);

		list_ViewIncidents = (ListView) findViewById(R.id.listViewIncidents);

		// "atpref" defaults to true, meaning English. When false, the labels, the logout toast
		// and the progress texts switch to Arabic, like the locale above. This must run before
		// setAdapter so the first render uses the swapped arrays.
		if (!atpref) {
			logout = "من فضلك خروج";
			String[] mIncidentsAr = { "إنشاء حالة", "الحالات المسجلة",
					"الخروج" };
			mIncidentsEn = mIncidentsAr;
			String[] mDetailsIncidentsAr = { "إنشاء حالة جديدة",
					"تفاصيل الحالات", "تسجيل الخروج" };
			mDetailsIncidentsEn = mDetailsIncidentsAr;
			strPlsWait = "الرجاء الإنتظار";
			strLoading = "تحميل ...";

		}

		list_ViewIncidents.setAdapter(adapter);

		list_ViewIncidents
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {

						// Positions follow the array order: 0 opens case creation, 1 opens the
						// case list and 2 asks to log out.
						if (pos == 0) {

							Intent inte = new Intent(getApplicationContext(),
									PublicCreateCases.class);
							startActivity(inte);

						}
						if (pos == 1) {
							Intent inte_incident = new Intent(
									getApplicationContext(), MyCases.class);
							startActivity(inte_incident);
						}

						else if (pos == 2) {
							AlertDialogForLogOut();
						}

					}
				});

		// The task starts after the adapter is attached, so its refresh in onPostExecute redraws a
		// list that is already bound.
		new HttpTaskMyCaseCount().execute();

	}

	/**
	 * Because super is not called, back never closes this screen and only shows a toast in the
	 * current language; the way out is the logout row.
	 */
	public void onBackPressed() {
		Toast.makeText(getApplicationContext(), "" + logout,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Field initializers run before onCreate, so the English arrays are in place when onCreate may
	 * replace them with the Arabic ones.
	 */
	String[] mIncidentsEn = new String[] { "Create Case", "My Cases",
			"Logout" };

	String[] mDetailsIncidentsEn = new String[] {
			"Create a new case",
			"Details of cases", "Logout application" };


	/**
	 * The dialog cannot be dismissed by back or an outside touch. Yes opens Login with CLEAR_TOP
	 * and NEW_TASK, and if Login is already in the task, CLEAR_TOP removes the activities above
	 * it, including this one. No only closes the dialog.
	 */
	private void AlertDialogForLogOut() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.incident_logout);
		alertDialogBuilder.setIcon(R.drawable.img_logout_bar);
		alertDialogBuilder.setMessage(R.string.do_you_want_to_exit)
				.setCancelable(false)
				.setPositiveButton(R.string.voe_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(
										MinistryOfHealth.this,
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
	 * The locale is changed on the app's Resources, so later lookups such as the layout and the
	 * dialog's string ids resolve in that language.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	private class VOEListAdapter extends BaseAdapter {

		private Context mContext;

		/**
		 * Icons match the label arrays by index, so all three arrays must keep the same order and
		 * length.
		 */
		int[] mIncidentsIcons = { R.drawable.img_create_incident,
				R.drawable.img_myincident, R.drawable.img_logout };

		public VOEListAdapter(Context c) {
			mContext = c;

		}

		public int getCount() {

			// The row count follows the label array, which holds three entries in both languages.
			return mIncidentsEn.length;
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			// Rows are recycled. Each position from 0 to 2 sets all three views, so a reused row
			// never keeps stale text or an icon.
			if (vi == null) {

				LayoutInflater inflater = (LayoutInflater) MinistryOfHealth.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				vi = inflater.inflate(R.layout.voice_of_employee_display, null);

			}

			if (position == 0) {

				TextView tvnincidents = (TextView) vi
						.findViewById(R.id.txtIncidentsName);
				TextView tvdetail = (TextView) vi
						.findViewById(R.id.txtDescription);
				ImageView iv = (ImageView) vi.findViewById(R.id.imageIcon);

				tvnincidents.setText(mIncidentsEn[position]);
				tvdetail.setText(mDetailsIncidentsEn[position]);
				iv.setImageResource(mIncidentsIcons[position]);

			}

			if (position == 1) {

				TextView tvnincidents = (TextView) vi
						.findViewById(R.id.txtIncidentsName);
				TextView tvdetail = (TextView) vi
						.findViewById(R.id.txtDescription);
				ImageView iv = (ImageView) vi.findViewById(R.id.imageIcon);

				// the count is only shown once it has been loaded
				tvnincidents.setText(mIncidentsEn[position]
						+ (getCount != null ? getCount : ""));
				tvdetail.setText(mDetailsIncidentsEn[position]);
				iv.setImageResource(mIncidentsIcons[position]);

			}

			if (position == 2) {

				TextView tvnincidents = (TextView) vi
						.findViewById(R.id.txtIncidentsName);
				TextView tvdetail = (TextView) vi
						.findViewById(R.id.txtDescription);
				ImageView iv = (ImageView) vi.findViewById(R.id.imageIcon);

				tvnincidents.setText(mIncidentsEn[position]);
				tvdetail.setText(mDetailsIncidentsEn[position]);
				iv.setImageResource(mIncidentsIcons[position]);

			}

			return vi;
		}
	}

	public class HttpTaskMyCaseCount extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Clearing the list first means a failed request leaves it empty, so an old count is
			// not shown again.
			mycaseCount.clear();
			pd = ProgressDialog.show(MinistryOfHealth.this, ""
					+ strPlsWait, "" + strLoading);
			pd.setIcon(R.drawable.logo_smartdesk_pro);
			// The user can dismiss the dialog with back, but the request keeps running and
			// onPostExecute still applies the result.
			pd.setCancelable(true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// The request carries three named parameters: the affected employee code, the
				// creating user and the language string.
				SoapObject request = new SoapObject(NAMESPACE,
						OPERATION_NAME_COUNT);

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
				pi2.setName("lang");
				pi2.setValue(strLanguage);
				pi2.setType(String.class);
				request.addProperty(pi2);

				Log.i("All Soap Sevice", "" + request);

				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// With dotNet set, ksoap2 formats the envelope the way .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				final HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try {

					// This is a blocking network call, which is why it runs in doInBackground and
					// not on the UI thread.
					se.call(SOAP_ACTION_COUNT, envelope);
					Object response = envelope.getResponse();
					Log.v("RESPONSE COUNT:", "" + response.toString());

					// PARSING DATA
					final SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory
							.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					// external entities in the response are not resolved
					myXMLReader.setFeature(
							"http://xml.org/sax/features/external-general-entities",
							false);
					myXMLReader.setFeature(
							"http://xml.org/sax/features/external-parameter-entities",
							false);
					HanldlerIncidentCount myRSSHandler = new HanldlerIncidentCount();
					myXMLReader.setContentHandler(myRSSHandler);
					// The SOAP result is itself an XML document, so its text is turned into bytes
					// and parsed again with the SAX handler.
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));
					// The list is replaced only after parsing succeeds; on any exception it stays
					// as cleared in onPreExecute.
					mycaseCount = myRSSHandler.getMycaseCount();

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

				} catch (Exception exception) {

					// A network or parse failure is only logged, so the row keeps showing no
					// count.
					String response = exception.toString();
					Log.v("Error:", "" + response);

				}

			}

			catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// This runs on the UI thread after the background work, whether or not the request
			// succeeded.
			pd.dismiss();

			if (mycaseCount.size() > 0) {

				// Only the first parsed entry is used, even if there are more.
				MyCaseCount dataCount = mycaseCount.get(0);
				Log.v("Count Print: ", ""
						+ dataCount.getStrCount().trim());
				// The trimmed count is wrapped in parentheses, so " 7 " becomes "(7)".
				getCount = "("
						+ dataCount.getStrCount().trim() + ")";
				// This redraws the rows, so row 1 now appends getCount to its label.
				adapter.notifyDataSetChanged();

			}

			Log.v("on post execute", "post execute+++");

		}

	}

}
