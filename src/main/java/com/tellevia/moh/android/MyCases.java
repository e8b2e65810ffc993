/*
 * Shows the user's cases as a list fetched from a SOAP web service. onCreate reads the server
 * address, the two employee codes and the language flag from shared preferences, wires the buttons
 * and the list, and starts an HttpTask; pull-to-refresh starts another. Each task empties the
 * static list and shows a dialog on the UI thread, calls the IncidentsMOH operation and parses its
 * XML reply with a SAX handler in the background, then binds an adapter that reads that same list.
 * Tapping a row saves the case id, status and contact code to preferences and opens CaseDetails.
 * The logout button asks for confirmation before returning to Login.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_Open;
import com.tellevia.advance.incident.utils.IncidentsOpenDetails;
import com.tellevia.login.util.LoginAuth_Response;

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
 * Acts as its own click listener for the create, logout and more buttons, and onClick tells them
 * apart by view id. The fields below are shared between the activity, its two task classes and its
 * two adapters.
 */
public class MyCases extends Activity implements View.OnClickListener{

	/**
	 * The action, operation name and namespace are shared by both task classes, which build the
	 * same request from them.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/IncidentsMOH";
	public final String OPERATION_NAME = "IncidentsMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Set in onCreate from the ConnectURL preferences, with "iit" as the fallback, and passed as
	 * is to HttpTransportSE by both tasks.
	 */
	public String SOAP_ADDRESS ;

	
	/**
	 * Selects which task the more button runs next. While false, a press sets the shorter label
	 * and runs HttpTaskMore; while true, a press sets the longer label and runs HttpTask.
	 */
	boolean changeStatus = false;
	private ListView listView_IncidentsOpen;
	Button btn_logout;
	Button btn_add_case;
	
	private TextView btnMore;
	
	Dialog dialog;
	/**
	 * A new dialog is created by each HttpTask run and dismissed in its onPostExecute, or in
	 * onDestroy if the screen goes first.
	 */
	Dialog dialog_loading;
	Button btn_action;
	
	private SharedPreferences Pref;
	private SharedPreferences Preferences;
	/**
	 * Static, so it is shared by both task classes, both adapters and the row click handler. Both
	 * tasks unbind the adapter before clearing it, and doInBackground replaces it with the
	 * handler's parsed list.
	 */
	private static List<IncidentsOpenDetails> incidentOpenDetails = new ArrayList<IncidentsOpenDetails>();

	/**
	 * Extra key under which the tapped case id is passed to CaseDetails.
	 */
	private static String TAG_ID = "id";
	
	private static String Str_CreateUser;
	/**
	 * Sent, trimmed, as the affected_emp_code parameter of every request.
	 */
	private static String Affected_Emp_Code;
	/**
	 * Read from the CreateUserSearch preferences, with "iit" when missing, and sent trimmed as the
	 * CreateUser parameter.
	 */
	private static String Affected_Emp_Code_Search;

	String TELLEVIA_User_Type;
	
	LoginAuth_Response login_AuthResponse;
	Locale myLocale;
	/**
	 * True for English and false for Arabic. It is fixed once in onCreate, then read by both
	 * adapters to pick the row layout and by onClick to pick the more button's labels.
	 */
	private boolean atpref;
	/**
	 * Status text of the last tapped row, read from that row's view and saved together with its
	 * id.
	 */
	private String inc_status = "";
	TextView tv;
	/**
	 * Row count from the last HttpTask that returned data. HttpTaskMore leaves both this value and
	 * the title unchanged.
	 */
	int case_count;

	SharedPreferences sp_incident_id;
	SharedPreferences sp_emp_name;
	String strUserName;
	SharedPreferences sp_url;
	ProgressDialog pd;
    private SwipeRefreshLayout swipeContainer;
	
    
    
	String strmore;
	
	/**
	 * Contact code of the last tapped row, taken from the list item rather than from the row's
	 * views.
	 */
	String IncContactCode;

	/**
	 * onCreate replaces these with Arabic texts when atpref is false. strPlsWait and strLoading
	 * title the HttpTaskMore progress dialog, and Pleaselogout is the back-button toast.
	 */
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	private String strUploading = "Uploading...";
	boolean count = true;
	String Pleaselogout = "Please Logout...";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// A missing setting counts as true, meaning English. False switches the app locale, before
		// the layout and any text is loaded, and the local wait texts to Arabic, and sends "Arabic"
		// as the Action parameter.
		atpref = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE).getBoolean("atpref", true);
		Log.v("STATE:",""+ atpref);
		if(!atpref)
			setLocale("ar");
	    
	    setContentView(R.layout.voe_my_incidents_open);
	    
	    final ActionBar mActionBar = getActionBar();
	    mActionBar.setCustomView(R.layout.action_bar_mycase_details);
		mActionBar.setDisplayShowTitleEnabled(false);
	    mActionBar.setDisplayShowCustomEnabled(true);
		
		tv=(TextView)findViewById(R.id.mytext);
		
		// case_count is still 0 here, so the title shows "(0)" until the first HttpTask finishes.
		// It is only rebuilt in onPostExecute.
		tv.setText(getResources().getString(R.string.voe_mycase)+" ("+case_count+")");
		
		btn_action=(Button)findViewById(R.id.btnImage);
	    btn_action.setBackgroundResource(R.drawable.action_staff_login);
	    
		btn_logout = (Button) findViewById(R.id.btn_logout);
		
		btn_add_case = (Button) findViewById(R.id.btn_create_case);
	
		 sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
	     // "iit" is returned when no URL has been saved, and the value is trimmed because it
	     // becomes the endpoint of every request.
	     SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
	     Log.v("URL",""+ SOAP_ADDRESS);
	     
	     // TELLEVIA User Type
	     SharedPreferences spf_tellevia_type = getSharedPreferences("TELLEVIA_USERTYPE", Context.MODE_PRIVATE);
	     TELLEVIA_User_Type = spf_tellevia_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");
	     
	     // Affected EMP Code
	     SharedPreferences spf_aff_code = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);
	     // "tellevia" is used when no affected employee code has been saved. The code is trimmed
	     // again before each request.
	     Affected_Emp_Code = spf_aff_code.getString("Affected_Emp_Code_Save", "tellevia");
	     Log.v("AAAAAAAAAAAA",""+ Affected_Emp_Code.toString());
	     
	     SharedPreferences spf_create_search = getSharedPreferences("CreateUserSearch", Context.MODE_PRIVATE);
	     Affected_Emp_Code_Search = spf_create_search.getString("spf_CreateUserSearch_Save", "iit");
	     Log.v("Create User:",""+ Affected_Emp_Code_Search);

	     sp_emp_name = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		 // Only logged on this screen.
		 strUserName = sp_emp_name.getString("USERNAME_SAVE", "iit");
		 Log.i("USERNAME:",strUserName);
	        
	    
		listView_IncidentsOpen = (ListView) findViewById(R.id.listViewIncidentsOpen);
		
		btn_add_case.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		
		// The clicked position indexes the static list directly, so the list must still hold the
		// rows that the bound adapter shows.
		listView_IncidentsOpen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {
				// getting values from selected ListItem
				
				
				IncidentsOpenDetails data=incidentOpenDetails.get(position);
				// A null contact code throws here, before anything is saved or started.
				IncContactCode=data.getIncident_contact_code().toString().trim();
				  
				// The id comes from the row's view, which getView filled from getIncident_id.
				String inc_id = ((TextView) v.findViewById(R.id.txtIncidentID))
						.getText().toString();

				
				// Starting single contact activity
				Intent in = new Intent(getApplicationContext(),
						CaseDetails.class);			

				inc_status=((TextView) v.findViewById(R.id.txtStatus)).getText().toString().trim();
				
				in.putExtra(TAG_ID, inc_id);
				// startActivity only queues the launch. The synchronous commits below therefore
				// finish on this thread before CaseDetails is created, so that screen can read the
				// id and status from preferences.
				startActivity(in);
				
			
				sp_incident_id = getSharedPreferences("Inc_ID",
				                    Context.MODE_PRIVATE);
	    	      
				SharedPreferences.Editor editor1 = sp_incident_id.edit();
				editor1.putString("spf_Inc_ID_Save",inc_id.toString().trim());
				editor1.putString("spf_Inc_Status_Save",inc_status.toString().trim());
				editor1.commit();
				Log.v("Incident Status:",""+ inc_status);
				
				
				SharedPreferences sp_incident_contactcode = getSharedPreferences("Inc_ContactCode",
	                    Context.MODE_PRIVATE);
				SharedPreferences.Editor editor2 = sp_incident_contactcode.edit();
				editor2.putString("Incident_ContactCode",IncContactCode.toString());
				editor2.commit();
				Log.v("Inc_contactcode",""+ IncContactCode);

				
			}
		});
		if(!atpref)
		{
			strLanguage = "Arabic";
			strPlsWait="الرجاء الإنتظار ";
			strLoading = "تحميل" + " ...";
			strUploading = "رفع" + " ...";

			Pleaselogout = "يرجى الخروج" + " ...";
		}
	
		
		// The first load runs once per creation of the screen. Later loads come only from
		// pull-to-refresh or the more button; returning from another screen does not reload.
		new HttpTask().execute();

		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// execute runs onPreExecute on this thread before it returns, so the adapter is
				// unbound right after this clear, and cleared again there.
				incidentOpenDetails.clear();
				new HttpTask().execute();
				
				
			}
		});

		// Configure the refreshing colors
		swipeContainer.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		
	}

	  /**
	   * Back is consumed without calling super, so this screen stays and only the toast appears;
	   * leaving goes through the logout dialog.
	   */
	  @Override
      public void onBackPressed() {
		  Toast.makeText(getApplicationContext(), Pleaselogout, Toast.LENGTH_LONG).show();
	  }

	/**
	 * setCancelable(false) means only the two buttons close the dialog. Yes starts Login with
	 * CLEAR_TOP and NEW_TASK, so a Login already in the back stack is brought forward and the
	 * screens above it, this one included, are finished. No only closes the dialog.
	 */
	private void AlertDialogForLogOut() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				MyCases.this);

		// set title
		alertDialogBuilder.setTitle(R.string.incident_logout);
		
		alertDialogBuilder.setIcon(R.drawable.img_logout_bar);

		// set dialog message
		alertDialogBuilder
				.setMessage(R.string.do_you_want_to_exit)
				.setCancelable(false)
				
				
				.setPositiveButton(R.string.voe_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						Intent intent = new Intent(MyCases.this, Login.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

						
					}
				})
				.setNegativeButton(R.string.voe_No, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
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
       * Sets only the language, with no country, on the app's shared Resources configuration. Only
       * resources loaded after this call are affected, which is why onCreate calls it before
       * setContentView.
       */
      public void setLocale(String lang)
      { 
      	myLocale = new Locale(lang); 
      	Resources res = getResources(); 
      	DisplayMetrics dm = res.getDisplayMetrics(); 
      	Configuration conf = res.getConfiguration(); 
      	conf.locale = myLocale; 
      	res.updateConfiguration(conf, dm);
      }
	
      
      /**
       * Sent as the Action parameter of both tasks. It stays "English" unless onCreate switches
       * it.
       */
      private String strLanguage = "English";


      /**
       * Loads the case list behind a no-title loading dialog. Unlike HttpTaskMore, it updates the
       * count in the title and binds IncidentOpenAdapter50.
       */
      public class HttpTask extends AsyncTask<Void, Void, Void> {
  		
  		/*showing progress dialog*/ 
  		 protected void onPreExecute() {
  			 
  			
  			 // The list is unbound and emptied before the request, so no adapter reads it while
  			 // the task runs. If the call or the parse fails, onPostExecute then finds it empty and
  			 // shows the no-data toast instead of stale rows.
  			 listView_IncidentsOpen.setAdapter(null);
  			 incidentOpenDetails.clear();
  			 
  			 dialog_loading = new Dialog(MyCases.this);
  			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
  			dialog_loading.setContentView(R.layout.processing_alert_box);

  			dialog_loading.show();
  			// Made non-cancelable after show, so back presses cannot close it while the request
  			// runs.
  			dialog_loading.setCancelable(false);
  		     
  			 
  		 }
  	 
  		/*making connection to server to get response.*/
  		  @Override
  		  protected Void doInBackground(Void... unused) {

  		    try {
  				// The five parameters are sent in this order. fromdate and status are always empty
  				// strings, so only the two codes and the language vary between calls.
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
  				// The .NET-compatible flag switches ksoap2 to the serialization style an ASP.NET
  				// service expects.
  				envelope.dotNet = true;
  				envelope.setOutputSoapObject(request);

  				HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
  				try {
  					// Blocks the background thread until the reply arrives. A network or SOAP
  					// fault jumps to the catch below, where it is only logged.
  					httpTransport.call(SOAP_ACTION, envelope);
  					
  					envelope.getResponse();
  					// The reply's string form is expected to be a complete XML document, which is
  					// parsed a second time below.
  					Log.v("RESPONSE:",""+ envelope.getResponse().toString());
  					
  					/**** Parser code starts here *****/
  					// Get a SAXParser from the SAXPArserFactory
  					SAXParserFactory mySAXParserFactory = SAXParserFactory
  							.newInstance();
  					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();

  					// Get the XMLReader of the SAXParser we created
  					XMLReader myXMLReader = mySAXParser.getXMLReader();
  					// Create a new ContentHandler and apply it to the XML-Reader
  					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
  					myXMLReader.setContentHandler(myRSSHandler);

  					// Create a new InputSource from InputStream and parse it with
  					// the XMLReader
  					InputStream istream = new ByteArrayInputStream(envelope
  							.getResponse().toString().getBytes());
  					// Parsing fills the handler's list synchronously, and the list is read only
  					// after parse returns. A malformed reply throws into the catch below, and the
  					// empty list is left in place.
  					myXMLReader.parse(new InputSource(istream));

  					// This replaces the static list with the handler's list from the background
  					// thread. No adapter is bound meanwhile; onPostExecute binds one to this list.
  					incidentOpenDetails = myRSSHandler.getsDetails();		
  					

  					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

  					/**** Parser code ends here *******/
  				} catch (Exception e) {
  					String response = e.toString();
  					Log.v("Error:",""+ response);
  				}
		    
		    } catch (Exception ex) {
		    }
		    
		

		    // Nothing is returned; the result reaches onPostExecute through the static list.
		    return null;
		  }

  		  /**
  		   * Runs on the UI thread after doInBackground. The count and title change only when rows
  		   * came back, so an empty or failed reply keeps the previous count in the title. Example:
  		   * 7 parsed rows set case_count to 7 and add "(7)" to the title text.
  		   */
  		  protected void onPostExecute(Void unused) {
  		    // Close progress dialog
  			  dialog_loading.dismiss();
  			  
              swipeContainer.setRefreshing(false);
              
  				try {

  					if (incidentOpenDetails.size() > 0) {
  						
  						case_count=incidentOpenDetails.size();
  						
  						tv.setText(getResources().getString(R.string.voe_mycase)+" ("+case_count+")");
  						
  						// A new adapter is bound each time. It reads whichever list object the
  						// static field holds at that moment.
  						listView_IncidentsOpen.setAdapter(new IncidentOpenAdapter50());
  					} else {
  						Toast.makeText(getApplicationContext(),
  								R.string.no_data_found, Toast.LENGTH_SHORT).show();
  					}
  				} catch (Exception ex) {
  					Toast.makeText(getApplicationContext(), "" + ex.toString(), Toast.LENGTH_SHORT)
  							.show();
  				}

  				Log.v("on post execute", "post execute+++");
  			  
  		  }
  	  }


    /**
     * Sends the same request and parses it the same way as HttpTask. It differs in showing a
     * ProgressDialog titled with the localized wait texts and in binding IncidentOpenAdapter
     * without touching the count. Only the more button starts it.
     */
    public class HttpTaskMore extends AsyncTask<Void, Void, Void> {
		
		/*showing progress dialog*/ 
		 protected void onPreExecute() {
			 
		
			 listView_IncidentsOpen.setAdapter(null);
			 incidentOpenDetails.clear();
			 
			 pd = ProgressDialog.show(MyCases.this, strPlsWait ,	strLoading);
				pd.setIcon(R.drawable.logo_smartdesk_pro);

				// Non-cancelable, so the dialog stays until onPostExecute dismisses it.
				pd.setCancelable(false);
		     
			 
		 }
	 
		/*making connection to server to get response.*/
		  @Override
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
					Log.v("RESPONSE:",""+ envelope.getResponse().toString());
					
					/**** Parser code starts here *****/
					// Get a SAXParser from the SAXPArserFactory
					SAXParserFactory mySAXParserFactory = SAXParserFactory
							.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();

					// Get the XMLReader of the SAXParser we created
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					// Create a new ContentHandler and apply it to the XML-Reader
					HanldlerIncident_Open myRSSHandler = new HanldlerIncident_Open();
					myXMLReader.setContentHandler(myRSSHandler);

					// Create a new InputSource from InputStream and parse it with
					// the XMLReader
					InputStream istream = new ByteArrayInputStream(envelope
							.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					incidentOpenDetails = myRSSHandler.getsDetails();		
					

					Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

					/**** Parser code ends here *******/
				} catch (Exception e) {
					String response = e.toString();
					Log.v("Error:",""+ response);
				}
		    
		    } catch (Exception ex) {
		    }
		    
		

		    return null;
		  }

		  /**
		   * The no-data toast works the same as in HttpTask, but the title count is left as it
		   * was.
		   */
		  protected void onPostExecute(Void unused) {
		    // Close progress dialog
			  pd.dismiss();

				try {

					if (incidentOpenDetails.size() > 0) {
						
						listView_IncidentsOpen.setAdapter(new IncidentOpenAdapter());
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.no_data_found, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(), "" + ex.toString(), Toast.LENGTH_SHORT)
							.show();
				}

				Log.v("on post execute", "post execute+++");
				
				
		  }
	  }
	  
	
	/**
	 * Builds rows from the static list by position. getItem and getItemId both return the position
	 * itself, not the row object.
	 */
	public class IncidentOpenAdapter extends BaseAdapter {

		

		@Override
		public int getCount() {
			return incidentOpenDetails.size();
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Getting reference to Layout Inflater
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// convertView is ignored, so each call inflates a fresh row. The layout is chosen by
			// atpref.
			View v = null;

			if(!atpref)
			{
				// Arabic row layout
				v = vi.inflate(R.layout.incident_open_display_ar, null);				
			}
			else
			{
				v = vi.inflate(R.layout.incident_open_display_new, null);
			}
			// Locating View elements
			
			TextView inc_id = (TextView) v.findViewById(R.id.txtIncidentID); //1
			TextView inc_type = (TextView) v.findViewById(R.id.txtVoeType); //2
			TextView inc_date = (TextView) v.findViewById(R.id.txtIncidentDate);//3
			TextView inc_summary = (TextView) v.findViewById(R.id.txtSummary);//4
			TextView inc_service = (TextView) v.findViewById(R.id.txtService); //5
			TextView inc_status = (TextView) v.findViewById(R.id.txtStatus); //6
			TextView inc_assigned = (TextView) v.findViewById(R.id.txtAssignedTo); //7
			TextView inc_contact = (TextView) v.findViewById(R.id.txtContact); //8
			
			// position is below getCount, which is the size of the list when the ListView asked
			// for it.
			IncidentsOpenDetails data=incidentOpenDetails.get(position);
			
			// Setting all values in listview
			Log.v("inc_id",""+ data.getIncident_id().toString().trim());
			inc_id.setText(data.getIncident_id());
			inc_type.setText(data.getIncident_type());
			inc_summary.setText(data.getIncident_summary());
			inc_service.setText(data.getIncident_service());
			inc_status.setText(data.getIncident_status());
			
			inc_assigned.setText(data.getIncident_assigned());
			inc_contact.setText(data.getIncident_callername());
			inc_date.setText(data.getIncident_date());
			
			
			// The status text picks the text color. It is compared without regard to case against
			// an English label and a second literal paired with it. Open, Assigned and InProgress
			// share one color. A status matching none keeps the layout's default color, and the
			// else only sets the same text again. A null status throws here.
			if(data.getIncident_status().equalsIgnoreCase("Open") || data.getIncident_status().equalsIgnoreCase("فتح"))
									
			{
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("Case ReOpened") || data.getIncident_status().equalsIgnoreCase("أعيد فتح القضية"))
			{
				inc_status.setTextColor(Color.parseColor("#990000"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("On Hold") || data.getIncident_status().equalsIgnoreCase("قيد الأنتظار"))
			{
				inc_status.setTextColor(Color.parseColor("#E1E700"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("Case Resolved") || data.getIncident_status().equalsIgnoreCase("القضية أنتهت"))
			{
				inc_status.setTextColor(Color.parseColor("#009100"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("Assigned") || data.getIncident_status().equalsIgnoreCase("اسند الى"))
									
			{
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("InProgress") || data.getIncident_status().equalsIgnoreCase("في تقدم"))
									
			{
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			}
			else
			{
				inc_status.setText(data.getIncident_status());
			}
			
			return v;
		}
	
	}
	
     
	/**
	 * Fills each row exactly as IncidentOpenAdapter does. Only HttpTask binds it.
	 */
	public class IncidentOpenAdapter50 extends BaseAdapter {

		

		@Override
		public int getCount() {
			return incidentOpenDetails.size();
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Getting reference to Layout Inflater
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View v = null;

			if(!atpref)
			{
				// Arabic row layout
				v = vi.inflate(R.layout.incident_open_display_ar, null);				
			}
			else
			{
				v = vi.inflate(R.layout.incident_open_display_new, null);
			}
			// Locating View elements
			
			TextView inc_id = (TextView) v.findViewById(R.id.txtIncidentID); //1
			TextView inc_type = (TextView) v.findViewById(R.id.txtVoeType); //2
			TextView inc_date = (TextView) v.findViewById(R.id.txtIncidentDate);//3
			TextView inc_summary = (TextView) v.findViewById(R.id.txtSummary);//4
			TextView inc_service = (TextView) v.findViewById(R.id.txtService); //5
			TextView inc_status = (TextView) v.findViewById(R.id.txtStatus); //6
			TextView inc_assigned = (TextView) v.findViewById(R.id.txtAssignedTo); //7
			TextView inc_contact = (TextView) v.findViewById(R.id.txtContact); //8
			
			IncidentsOpenDetails data=incidentOpenDetails.get(position);
			
			// Setting all values in listview
			Log.v("inc_id",""+ data.getIncident_id().toString().trim());
			inc_id.setText(data.getIncident_id());
			inc_type.setText(data.getIncident_type());
			inc_summary.setText(data.getIncident_summary());
			inc_service.setText(data.getIncident_service());
			inc_status.setText(data.getIncident_status());
			
			inc_assigned.setText(data.getIncident_assigned());
			inc_contact.setText(data.getIncident_callername());
			inc_date.setText(data.getIncident_date());
			
			
			if(data.getIncident_status().equalsIgnoreCase("Open") || data.getIncident_status().equalsIgnoreCase("فتح"))
									
			{
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("Case ReOpened") || data.getIncident_status().equalsIgnoreCase("أعيد فتح القضية"))
			{
				inc_status.setTextColor(Color.parseColor("#990000"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("On Hold") || data.getIncident_status().equalsIgnoreCase("قيد الأنتظار"))
			{
				inc_status.setTextColor(Color.parseColor("#E1E700"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("Case Resolved") || data.getIncident_status().equalsIgnoreCase("القضية أنتهت"))
			{
				inc_status.setTextColor(Color.parseColor("#009100"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("Assigned") || data.getIncident_status().equalsIgnoreCase("اسند الى"))
									
			{
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			}
			else if(data.getIncident_status().equalsIgnoreCase("InProgress") || data.getIncident_status().equalsIgnoreCase("في تقدم"))
									
			{
				inc_status.setTextColor(Color.parseColor("#0000FF"));
			}
			else
			{
				inc_status.setText(data.getIncident_status());
			}
			
			return v;
		}
	
	}

	
	
/**
 * Example: with English on, the first press of the more button sets "Less", sets changeStatus to
 * true and runs HttpTaskMore; the next press sets "More", resets it and runs HttpTask. The Arabic
 * branch alternates the same way.
 */
@Override
public void onClick(View v) {

	if(v.getId() == R.id.btnMore) {
		if (!atpref) {
			if (!changeStatus) {
				changeStatus = true;
				btnMore.setText("أقل ");
				new HttpTaskMore().execute();
			} else {
				changeStatus = false;
				btnMore.setText("المزيد ");
				new HttpTask().execute();
			}
		}	else if (atpref) {
			if (!changeStatus) {
				changeStatus = true;
				btnMore.setText("Less");
				new HttpTaskMore().execute();
			} else {
				changeStatus = false;
				btnMore.setText("More");
				new HttpTask().execute();
			}
		}
	}
	else if(v.getId() == R.id.btn_create_case) {
		// Opens PublicCreateCases on top of this screen. This screen stays in the back stack and
		// shows the same list on return, since nothing reloads it then.
		Intent i=new Intent(this,PublicCreateCases.class);
		startActivity(i);

	}
	else if(v.getId() == R.id.btn_logout) {
		
		// Logging out happens only if the user confirms in the dialog.
		AlertDialogForLogOut();
	}

}
}
