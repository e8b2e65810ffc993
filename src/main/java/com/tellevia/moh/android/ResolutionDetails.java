/*
 * Shows the resolutions recorded for one incident and lets the user accept or reject the latest
 * one through SOAP calls. onCreate reads the incident, user and server settings from several
 * SharedPreferences files, picks English or Arabic text, decides whether the add-resolution button
 * is shown, and then starts GetIncidentResolutionHttpTask. That task fills incidentEmpResolution
 * from the parsed XML response and binds the GetResolutionSumm_Solution adapter, whose first row
 * may offer accept and reject buttons. Those buttons set bool_accept_reject and run
 * UpdateResolutionAccept_Reject, which posts the decision and ends in a dialog that returns to
 * CaseDetails. The tasks and the adapter share the activity's fields, so those fields must be set
 * before a task starts.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerIncident_EmployeeResolution;
import com.tellevia.advance.incident.XmlHandler.Hanldler_Accept_RejectedResolution;
import com.tellevia.advance.incident.utils.IncidentsAcceptRejectResolutionDetails;
import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;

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

public class ResolutionDetails extends Activity {
	
	private ListView listView_ViewResolSummary;
	/**
	 * Filled by UpdateResolutionAccept_Reject from the parsed response. onPostExecute reads only
	 * its first element.
	 */
	private List<IncidentsAcceptRejectResolutionDetails> incidentAcceptRejectResolution = new ArrayList<IncidentsAcceptRejectResolutionDetails>();
	/**
	 * Rows shown by the list adapter. The list is cleared before each fetch and replaced by the
	 * parser's list only after a successful parse, so a failed call leaves it empty.
	 */
	private List<IncidentsEmployeeResolutionDetails> incidentEmpResolution = new ArrayList<IncidentsEmployeeResolutionDetails>();
	private Spinner spinner_EmployeeResolution;
	
	/**
	 * These hold the buttons of whichever row getView inflated last. Each row's listeners are
	 * attached right after the lookup, so the listeners still belong to their own row.
	 */
	private Button btnAccepted, btnRejected, btnRedflag;
	 
	private String UserNameType;
	private String Affected_Emp_Code, Affected_Emp_Code_Search;
	private String TELLEVIA_User_Type, Incident_ID, Incident_Status;
	 
	TextView tv;
	Button btn_action,btn_logout,btn_add_case;
	ImageButton btnResolution;
	EditText edt_summary, edt_solution;
	int inte_accept_reject;
	Dialog dialog_att, dialog_loading, dialog_resolution;
	
	/**
	 * True means English. False switches the locale to Arabic, picks the _ar row layout and
	 * right-aligns the rejection reason.
	 */
	boolean atpref;
	Locale myLocale;
	
	 /**
	  * Read from the ConnectURL preferences in onCreate. Both tasks post to this endpoint.
	  */
	 public String SOAP_ADDRESS;
	 public final String SOAP_ACTION_RES_SUMMARY = "http://tempuri.org/ResolutionSummaryMOH";
	 public final String OPERATION_NAME_RES_SUMMARY = "ResolutionSummaryMOH";
     public final String SOAP_ACTION_ACCEPT_REJECT = "http://tempuri.org/CaseResolutionAcceptReject";
     public final String OPERATION_NAME_ACCEPT_REJECT = "CaseResolutionAcceptReject";
     public final String NAMESPACE = "http://tempuri.org/";
     
     /**
      * English defaults, which onCreate overwrites when atpref is false.
      */
     private String strPlsWait = "Please Wait", 
                    strLoading = "Loading...",
                    strNoData = "No data found.",
                    strLanguage = "English",
                    strPleaseSelect = "Please select status.",
                    strSummarySolution = "Please enter Summary & Solution.", 
                    strStatusChanged = "Status changed Successfully...!", 
                    strResolutionUpdated = "Your resolution has been updated successfully.",
                    strResolutionAccepted = "Your resolution has been accepted successfully.",
                    strResolutionRejected = "Your resolution has been rejected successfully.";
     
     private String spinner_text,strCurrentDate=null;
     
     String Contact_Code;
	
	 private String strUserName;
	 
	 String service_req_solution = "", service_req_summary = "";
	 
	 private String strResolutionMessage = "Your resolution has been successfully.";
	  
	 ProgressDialog pd_b, pd_resolution;
	 
	 SharedPreferences sp_url;
	    
	 Object response = null;
	 
	 String strResponse;
	 
	 /**
	  * Replaced with the rejected count taken from the accept/reject response.
	  */
	 String strRejectedCount = "0";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // When the preference is missing the default is true, so English is used unless false has
		 // been saved.
		 atpref = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", 0).getBoolean("atpref", true);
		 
		 Log.v("STATE:", ""+atpref);
		 // The locale is switched before the layout and any text is loaded, and before the status
		 // checks below, because getResources() strings such as R.string.inprogress resolve in the
		 // new locale afterwards, and the saved status is compared against them.
		 if(!atpref)
			 setLocale("ar");
		setContentView(R.layout.resolution_details);
		
		  ActionBar mActionBar = getActionBar();
		  mActionBar.setCustomView(R.layout.action_bar_mycase_details);
		  mActionBar.setDisplayShowTitleEnabled(false);
		  mActionBar.setDisplayShowCustomEnabled(true);
		
		 tv=(TextView)findViewById(R.id.mytext);
		 tv.setText(getResources().getString(R.string.voe_resolution_details));
		 
		 
		 btn_action=(Button)findViewById(R.id.btnImage);
		 btn_action.setBackgroundResource(R.drawable.action_staff_login);
		 btn_logout = (Button) findViewById(R.id.btn_logout);
		 btn_add_case = (Button) findViewById(R.id.btn_create_case);
		 btn_logout.setVisibility(View.GONE);
		 
		 listView_ViewResolSummary = (ListView) findViewById(R.id.listViewViewResolSummary);
	
		 sp_url = getSharedPreferences("ConnectURL", 0);
		 // "iit" is the fallback for this read and the other preference reads here when nothing
		 // has been saved.
		 SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		
		 Log.v("URL", ""+SOAP_ADDRESS);
		 
		 TELLEVIA_User_Type = getSharedPreferences("TELLEVIA_USERTYPE", 0).getString("TELLEVIA_USERTYPE_SAVE", "iit");
		 
		  SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", 0);
		  Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		  Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save", "iit").trim();
		     
		 Affected_Emp_Code = getSharedPreferences("Affected_Emp_Code", 0).getString("Affected_Emp_Code_Save", "iit");
		 UserNameType = getSharedPreferences("USERTYPE", 0).getString("UserType_Save", "iit");
		 Affected_Emp_Code_Search = getSharedPreferences("CreateUserSearch", 0).getString("spf_CreateUserSearch_Save", "iit");
		 
		 strUserName = getSharedPreferences("USERNAME", 0).getString("USERNAME_SAVE", "iit");
		 Log.i("USERNAME:", strUserName);
		 
		 Contact_Code = getSharedPreferences("Inc_ContactCode", 0).getString("Incident_ContactCode", "iit");
		 Log.i("Contact Code : ", ""+Contact_Code);
		 
		 // cal.add moves the calendar one day ahead before formatting, so strCurrentDate is the
		 // day after the current day, written as two-digit month, two-digit day and four-digit
		 // year joined by dashes.
		 DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		 Calendar cal = Calendar.getInstance();
		 cal.add(Calendar.DATE, 1);
		 
		 strCurrentDate = dateFormat.format(cal.getTime());
		 
		 Log.i("Current Date : ", ""+strCurrentDate);
		
		 Log.v("V0", ""+TELLEVIA_User_Type.toString());
		 Log.v("V1", ""+Affected_Emp_Code.toString());
		 Log.v("V2", ""+UserNameType.toString());
		 Log.v("V3", ""+Affected_Emp_Code_Search.toString());
		 Log.v("V4", ""+Incident_ID.toString());
		 Log.v("V5", ""+Incident_Status.toString());
		 
		 // When atpref is false (it defaults to true, meaning English), the UI switched to Arabic
		 // above and every user-facing string below is replaced.
		 if(!atpref)
		 {
		    
			    strLanguage = "Arabic";
		        strPlsWait = "الرجاء الإنتظار ";
		        strLoading = "تحميل ...";
		        strNoData = "لا توجد بيانات";
		        strPleaseSelect = "الرجاء اختيار الحالة";
		        strSummarySolution = "الرجاء ادخال الملخص والرد";
		        strStatusChanged = "تم تغيير الحالة بنجاح";
		        strResolutionUpdated = "\u062a\u0645 \u0625\u0636\u0627\ufffd?\u0629 \u0627\u0644\u0631\u062f \u0628\u0646\u062c\u0627\u062d";
		        strResolutionAccepted = "تم قبول الحل";
		        strResolutionRejected = "\u062a\u0645 \u0631\ufffd?\u0636 \u0627\u0644\u062d\u0644";
		 }
		 
		// The add button is shown only for open cases to users who may add a resolution
		if((((!Incident_Status.equalsIgnoreCase(getResources().getString(R.string.inprogress))) 
				&& (!Incident_Status.equalsIgnoreCase(getResources().getString(R.string.case_reopened)))) 
				|| (TELLEVIA_User_Type.equalsIgnoreCase("Employee")) 
				|| (TELLEVIA_User_Type.equalsIgnoreCase("EmployeeManager"))
				|| (Affected_Emp_Code.toString().equals(Contact_Code.toString())))
				&& ((!TELLEVIA_User_Type.equalsIgnoreCase("ADMIN"))
				|| ((!Incident_Status.equalsIgnoreCase(getResources().getString(R.string.inprogress)))
				&& (!Incident_Status.equalsIgnoreCase(getResources().getString(R.string.case_reopened)))))){
			
			btn_add_case.setVisibility(View.GONE);
			
		}else {
			
			btn_add_case.setVisibility(View.VISIBLE);
			
		}
		
		 btn_add_case.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 Intent i = new Intent(getApplicationContext(), NewResolution.class);
					startActivity(i);
				}
			});
		
		// The dialog created in this task's onPreExecute is the one onDestroy dismisses if the
		// screen closes first.
		new GetIncidentResolutionHttpTask().execute();
		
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
	 * Replaces the locale on the app Resources configuration, so later string and layout lookups
	 * resolve in that language. onCreate calls it before setContentView so the layout is inflated
	 * in the new locale.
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
	 * 1 means accept and 0 means reject. UpdateResolutionAccept_Reject sends this value as
	 * Sol_accepted_or_rejected.
	 */
	int bool_accept_reject;
	String strReasonForRejection, strRejectMessage;
	EditText edtReason;
	
	
	/**
	 * Asks for a rejection reason. Pressing OK with empty text shows an error and keeps the dialog
	 * open. Any other text is stored, the reject flags are set, the request starts and the dialog
	 * closes. setCancelable is not called here, so Back can dismiss the dialog without sending
	 * anything.
	 */
	private void dialogDisplayReasonForRejection(){
	
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_reason_for_rejection);
		
		edtReason = (EditText) dialog_att.findViewById(R.id.edtIncidentDescription);
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		
		if(!atpref){
			
			// Right-aligned, top-anchored input for Arabic text.
			edtReason.setGravity(Gravity.TOP | Gravity.RIGHT);
			
		}
		
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// length counts characters, so a reason made only of spaces still passes this
				// check.
				if(edtReason.length() > 0){
					
					strReasonForRejection = edtReason.getText().toString();
					
					bool_accept_reject = 0;
					inte_accept_reject = 12;
					new UpdateResolutionAccept_Reject().execute();
					dialog_att.cancel();
					
				}else{
				
					edtReason.setError(getResources().getString(R.string.please_enter_reason));
					
				}
				
			}
		});
		
		dialog_att.show();
	}
	
	
	/**
	 * Result dialog that cannot be cancelled, so the user must press OK. OK opens CaseDetails with
	 * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing CaseDetails in the
	 * task, this screen included.
	 */
	private void dialogDisplayResolution() {
		dialog_att = new Dialog(this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setCancelable(false);
		dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
		
		TextView display_inc_id = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
		// strRejectMessage must be set before this method is called. Every call in onPostExecute
		// assigns it first.
		display_inc_id.setText(strRejectMessage);
		
		Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Intent caseDetailsIntent = new Intent(getApplicationContext(), CaseDetails.class);
				 caseDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 caseDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 startActivity(caseDetailsIntent);
				 dialog_att.cancel();
			}
		});
		
		dialog_att.show();
		
	}
	
	/**
	 * Loads the resolution list for Incident_ID on a background thread and binds it to the list
	 * view on the UI thread.
	 */
	private class GetIncidentResolutionHttpTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			
			// Cleared on the UI thread before the call, so if the call or the parse fails the list
			// stays empty and the no-data toast appears.
			incidentEmpResolution.clear();
			
			dialog_loading = new Dialog(ResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Cannot be cancelled, so Back does not close it while the request runs. Only
			// onPostExecute or onDestroy dismisses it.
			dialog_loading.setCancelable(false);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			 
			try
			{

			    // The request carries the incident number from preferences, the fixed file_type
			    // and order_type values and an empty DbName.
			    SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_RES_SUMMARY);
			    PropertyInfo pi = new PropertyInfo();
			    
			    pi.setName("Incid_no");
			    pi.setValue(Incident_ID);
			    pi.setType(Integer.class);
			    request.addProperty(pi);
			    
			    PropertyInfo pi1 = new PropertyInfo();
			    
			    pi1.setName("file_type");
			    pi1.setValue(2);
			    pi1.setType(Integer.class);
			    request.addProperty(pi1);
			    
			    PropertyInfo pi2 = new PropertyInfo();
			    
			    pi2.setName("order_type");
			    pi2.setValue(1);
			    pi2.setType(Integer.class);
			    request.addProperty(pi2);
			    
			    PropertyInfo pi3 = new PropertyInfo();
			    
			    pi3.setName("DbName");
			    pi3.setValue("");
			    pi3.setType(String.class);
			    request.addProperty(pi3);

			    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			    // dotNet makes ksoap2 encode the call the way .NET ASMX services expect, including
			    // namespace-qualified parameters.
			    envelope.dotNet=true;

			    envelope.setOutputSoapObject(request);

			    HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);


			    try
			    {

			    	// Blocks the background thread until the server answers. Failures in the call
			    	// or in parsing are only logged by the inner catch, and the cleared list is
			    	// left as it is.
			    	se.call(SOAP_ACTION_RES_SUMMARY, envelope);
			    	 	
			    	// Get the response
			    			    	
			    	 envelope.getResponse();
			    	 
			    	 Log.v("RESPONSE DETAILS EMPLOYEE:", ""+envelope.getResponse().toString());
			    	 	
					     /******** SAX=START PARSING***********/
					
					     SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					     SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					     XMLReader myXMLReader = mySAXParser.getXMLReader();
					     HanldlerIncident_EmployeeResolution myRSSHandler = new HanldlerIncident_EmployeeResolution();
					     myXMLReader.setContentHandler(myRSSHandler);
					     // The response's string form is treated as an XML document and parsed by
					     // the handler. getBytes uses the platform default charset, which is UTF-8
					     // on Android.
					     InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
					
					     myXMLReader.parse(new InputSource(istream));
						
					     // Replaces the field's reference. The adapter reads the field on every
					     // call, so it sees the new list.
					     incidentEmpResolution = myRSSHandler.getIncidentEmpResolution();
					     Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
		    
			    }

			    catch (Exception exception)
			    {
			    	
			    	 String response = exception.toString();
			         Log.v("Error:", ""+response);
			         
			    }
			}

			catch (Exception e)
			{ 
				 
			 }
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before binding, so the dialog closes even when binding throws.
			dialog_loading.dismiss();
			try{
			   if (incidentEmpResolution.size() > 0){
					listView_ViewResolSummary.setAdapter(new GetResolutionSumm_Solution());
												
				}else{
					Toast.makeText(getApplicationContext(), strNoData, Toast.LENGTH_SHORT).show();
				}
			}catch (Exception ex) { 
			
			ex.printStackTrace();
			}
			Log.v("on post execute", "post execute+++");
		}
	}
	
	 /**
	  * Adapter over incidentEmpResolution. getItem and getItemId both return the position rather
	  * than the row object.
	  */
	 private class GetResolutionSumm_Solution extends BaseAdapter{

								
			@Override
			public int getCount() {
				return incidentEmpResolution.size();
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
				
				// Each call inflates a new row view, and convertView is not reused.
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 
				View v ;
				
				if(!atpref){
					
					v = vi.inflate(R.layout.request_resolution_display_ar, null);
					
				}else{

					v = vi.inflate(R.layout.request_resolution_display, null);

				}
				
				
				TextView  service_summary = (TextView) v.findViewById(R.id.txtResolutionSummary);
				TextView  service_solution = (TextView) v.findViewById(R.id.txtResolutionSolution);
				
				final IncidentsEmployeeResolutionDetails data = incidentEmpResolution.get(position);
				
				btnAccepted = (Button)v.findViewById(R.id.accepted);
				btnRejected = (Button)v.findViewById(R.id.rejected);
				btnRedflag = (Button)v.findViewById(R.id.red_flag_);
				
				// Default state. The position rules below then hide or keep these buttons.
				btnAccepted.setVisibility(View.VISIBLE);
				btnRejected.setVisibility(View.VISIBLE);
				btnRedflag.setVisibility(View.GONE);
				
				btnAccepted.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						bool_accept_reject = 1;
						inte_accept_reject = 11;
						// Accept sends the request straight away with no dialog. The Solution
						// field carries whatever strReasonForRejection already holds.
						new UpdateResolutionAccept_Reject().execute();//ACCEPT
					}
					
				});
				
				
				btnRejected.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Only opens the dialog. The request starts from the dialog's OK handler,
						// which sets the same reject values again.
						dialogDisplayReasonForRejection();
						bool_accept_reject = 0;
						inte_accept_reject = 12;
					}
					
				});
				
				
				// Only the first row can offer accept and reject. Tracing both branches: when the
				// status equals case_reopened, the row shows only the red flag for every user.
				// Otherwise the accept and reject buttons stay visible, whether from the explicit
				// branch for matching codes, ADMIN and CRMAdmin or from the defaults set above.
				if(position == 0){
					
					if((Affected_Emp_Code.toString().equals(Contact_Code.toString())) 
							|| (TELLEVIA_User_Type.toString().equalsIgnoreCase("ADMIN"))
							|| (TELLEVIA_User_Type.toString().equalsIgnoreCase("CRMAdmin"))) 
					{
						if(Incident_Status.equalsIgnoreCase(getResources().getString(R.string.case_reopened))){
							
							btnAccepted.setVisibility(View.GONE);
							btnRejected.setVisibility(View.GONE);
							btnRedflag.setVisibility(View.VISIBLE);
							
						}else{
							
							
							TextView  inc_summary = (TextView) v.findViewById(R.id.txtResolutionSummary);
							TextView  inc_solution = (TextView) v.findViewById(R.id.txtResolutionSolution);
							
							inc_summary.setText(data.getRes_incident_summary());
							 
							inc_solution.setText(data.getRes_incident_resolution());
							    
							btnAccepted.setVisibility(View.VISIBLE);
							btnRejected.setVisibility(View.VISIBLE);
							
						}
					
					}else{
						if(Incident_Status.equalsIgnoreCase(getResources().getString(R.string.case_reopened))){
							
							btnAccepted.setVisibility(View.GONE);
							btnRejected.setVisibility(View.GONE);
							btnRedflag.setVisibility(View.VISIBLE);
							
						}
						
					}
				}else{
					
					// Rows after the first show only the red flag.
					btnAccepted.setVisibility(View.GONE);
					btnRejected.setVisibility(View.GONE);
					btnRedflag.setVisibility(View.VISIBLE);
					
				}
				
				// Summary and solution are set for every row. The first-row branch sets these same
				// values earlier.
				TextView  inc_summary = (TextView) v.findViewById(R.id.txtResolutionSummary);
				TextView  inc_solution = (TextView) v.findViewById(R.id.txtResolutionSolution);
				
				inc_summary.setText(data.getRes_incident_summary());
				 
				inc_solution.setText(data.getRes_incident_resolution());
				    
				return v;
			}
		}
	 
	 /**
	  * Posts the accept or reject decision for Incident_ID and shows the outcome in the result
	  * dialog.
	  */
	 private class UpdateResolutionAccept_Reject extends AsyncTask<Void, Void, Void> {
			
			@Override
			protected void onPreExecute() {
				
				dialog_loading = new Dialog(ResolutionDetails.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				 
			
				try
				{

				    // The fields are the incident number, the accept flag, the user type, the
				    // search-created user code and the rejection reason as Solution.
				    SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_ACCEPT_REJECT);
				    PropertyInfo pi = new PropertyInfo();
				    
				    pi.setName("Incid_no");
				    pi.setValue(Incident_ID);
				    pi.setType(Integer.class);
				    request.addProperty(pi);
				    
				    PropertyInfo pi1 = new PropertyInfo();
				    
				    pi1.setName("Sol_accepted_or_rejected");
				    pi1.setValue(bool_accept_reject);
				    pi1.setType(Integer.class);
				    request.addProperty(pi1);
				    
				    PropertyInfo pi2 = new PropertyInfo();
				    
				    pi2.setName("user_id");
				    pi2.setValue(UserNameType);
				    pi2.setType(String.class);
				    request.addProperty(pi2);
				    
				    PropertyInfo pi11 = new PropertyInfo();
				    
				    pi11.setName("create_user");
				    pi11.setValue(Affected_Emp_Code_Search);
				    pi11.setType(Integer.class);
				    request.addProperty(pi11);

				    PropertyInfo pi4 = new PropertyInfo();
				    
				    pi4.setName("Solution");
				    
				    pi4.setValue(strReasonForRejection);
				    pi4.setType(String.class);
				    request.addProperty(pi4);
				    
				    
				    Log.v("All Soap Values", ""+request);
			        
				    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				    envelope.dotNet=true;

				    envelope.setOutputSoapObject(request);

				    HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);


				     // Reset before each call so an earlier run's value does not remain. On
				     // failure it holds the exception text.
				     response = null;

				    try
				    {

				        httpTransport.call(SOAP_ACTION_ACCEPT_REJECT, envelope);


				        response = envelope.getResponse();
				        
				        Log.v("RESPONSE Incident Create:", ""+envelope.getResponse().toString());
				    	 	
						     /******** SAX=START PARSING***********/
						
						     SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
						     SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
						     XMLReader myXMLReader = mySAXParser.getXMLReader();
						     Hanldler_Accept_RejectedResolution myRSSHandler = new Hanldler_Accept_RejectedResolution();
						     myXMLReader.setContentHandler(myRSSHandler);
						     InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
						
						     myXMLReader.parse(new InputSource(istream));
							
						     // If the call or the parse fails, this field keeps its earlier value,
						     // which starts as an empty list.
						     incidentAcceptRejectResolution = myRSSHandler.getIncidentAccetpRejectResolution();
						     
				    }

				    catch (Exception exception)
				    {
				    	
				    	response = exception.toString();
				        Log.v("Error:", ""+response);
				         
				    }
				}

				catch (Exception e)
				{ 
					 
				 }
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				
				dialog_loading.dismiss();
				
				// A null or empty parse result produces the not-updated message without reading
				// any element.
				if(incidentAcceptRejectResolution == null || incidentAcceptRejectResolution.isEmpty()){
					
					strRejectMessage = "Resolution has been not updated";
					
					dialogDisplayResolution();
					
					Log.v("on post execute", "post execute+++");
					return;
				}
				
				IncidentsAcceptRejectResolutionDetails data = incidentAcceptRejectResolution.get(0);
				strResponse = data.getRes_incident_true();
				strRejectedCount = data.getRes_incident_rejected_count().toString();
				
				// The server status string picks the message, compared without regard to case. For
				// example, "$true$1$" gives "Resolution Accepted", "$false$0$" gives "Resolution
				// Rejected", and any other value gives the not-updated message. Each branch then
				// shows the same result dialog.
				if(strResponse.equalsIgnoreCase("$false$0$")){
					
					strRejectMessage = "Resolution Rejected";
					
					dialogDisplayResolution();
					
				}else if(strResponse.equalsIgnoreCase("$true$1$")){
					
					strRejectMessage = "Resolution Accepted";
					
					dialogDisplayResolution();
					
				}else{
					
					strRejectMessage = "Resolution has been not updated";
					
					dialogDisplayResolution();
					
				}

				Log.v("on post execute", "post execute+++");
			}
			
		}
		
}
