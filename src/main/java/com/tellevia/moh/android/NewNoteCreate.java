/*
 * Lets a user add a note to the current incident, made of a summary and details, and sends it to a
 * SOAP web service. onCreate reads the service URL, the incident id, the user name, the user type
 * and the language choice from several SharedPreferences files, and picks English or Arabic for
 * the resources and messages. Pressing submit checks both fields, then CreateActTask shows a
 * blocking loading dialog, builds and posts the InsertActivityNotesMOH request off the main
 * thread, and leaves the reply in strResponse. onPostExecute reads strResponse: it either clears
 * the form and shows a dialog whose OK button goes to CaseDetails, or it shows the reply as a
 * toast.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.utils.ActivityGetDetails;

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

/**
 * The fields hold state that onCreate loads once and that CreateActTask then reads, so the task
 * sends the values that were current when the screen was created, plus the text typed at submit
 * time.
 */
public class NewNoteCreate extends Activity implements View.OnClickListener
{
	SharedPreferences sp_url;
	public String SOAP_ADDRESS;

	String strActSolution,strActSummary,Incident_ID;
	private TextView txt_ActivityNotesDisply;
	private EditText edt_ActivityDetails,edt_ActivitySummary;
	private Button btn_ActivitySubmit;
	private ListView listView_GetActivityNotes;
	private Button btn_ActivityCancl;
	/**
	 * Cleared at the start of each submission. Nothing in this class adds to it.
	 */
	public List<ActivityGetDetails> activityGetDetails = new ArrayList<ActivityGetDetails>();
	Dialog dialog_loading;
	ProgressDialog pd;
	TextView tv;
	Button btn_action;
	/**
	 * The INS pair is the one used to send notes. SOAP_ACTION and OPERATION_NAME are not
	 * referenced anywhere in this class.
	 */
	public final String SOAP_ACTION_INS = "http://tempuri.org/InsertActivityNotesMOH";
	public final String OPERATION_NAME_INS = "InsertActivityNotesMOH";
	public final String SOAP_ACTION = "http://tempuri.org/ActivityDetailsMOH";
	public final String OPERATION_NAME = "ActivityDetailsMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	String TELLEVIA_User_Type;
	String Affected_Emp_Code,Incident_Status;
	String UserNameType,UserName,dateString,Affected_Emp_Code_Search,strResponse;
	private String activityDetails="",activitySummary="";
	private String strPlsWait = "Please Wait",strLoading ="Loading...",strUploading = "Uploading...",strActivityDetails="ActivityNotes has Updated Successfully",strFillActivityDetails="Please Enter Summary & Details",
			strLanguage="English",strNoData="No data found.";
	Dialog dialog_att,dialog_resolution;
	TextView txtIncidentRequestId;
	private boolean atpref;
	Locale myLocale;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String spf_Preferences = "com.tellevia.voe.android.Settings_preferences";
		SharedPreferences sp_Common = this.getSharedPreferences(spf_Preferences,0);
		atpref = sp_Common.getBoolean("atpref", true);
		Log.v("STATE:", ""+atpref);
		// The locale is switched before the layout and any text is loaded from the resources.
		if (!atpref) {	
			setLocale("ar"); 
		}
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		tv = (TextView)this.findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.voe_newactivity_notes));
		btn_action = (Button) this.findViewById(R.id.btnImage);
		btn_action.setBackgroundResource(R.drawable.action_staff_login);		
		setContentView(R.layout.activitynotes);
		listView_GetActivityNotes = (ListView)findViewById(R.id.listViewGetActivity);
		btn_ActivitySubmit = (Button)findViewById(R.id.btnActivitySubmit);
		edt_ActivityDetails = (EditText)findViewById(R.id.edtActivityDetails);
        edt_ActivitySummary = (EditText)findViewById(R.id.edtActivitySummary);
        txtIncidentRequestId = (TextView)findViewById(R.id.txtIncidentRequestId);
        btn_ActivitySubmit.setOnClickListener(this);
        sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
	    // Each preference read here falls back to the literal "iit" when its key is missing. That
	    // includes the service URL, so a missing URL only shows up as a failed call whose error
	    // text is toasted.
	    SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", "" + SOAP_ADDRESS);
		SharedPreferences sp_TELLEVIA_USERTYPE = getSharedPreferences("TELLEVIA_USERTYPE",Context.MODE_PRIVATE);
	    TELLEVIA_User_Type = sp_TELLEVIA_USERTYPE.getString("TELLEVIA_USERTYPE_SAVE", "iit");  
	    SharedPreferences sp_incident_id  = getSharedPreferences("Inc_ID", Context.MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save","iit");
		Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save","iit");
		SharedPreferences sp_Affected_Emp_Code  = getSharedPreferences("Affected_Emp_Code", Context.MODE_PRIVATE);
		Affected_Emp_Code = sp_Affected_Emp_Code.getString("Affected_Emp_Code_Save","iit");
		SharedPreferences sp_UserType = getSharedPreferences("USERTYPE",Context.MODE_PRIVATE);
		UserNameType = sp_UserType.getString("UserType_Save", "iit");  
		SharedPreferences sp_create_emp_search=getSharedPreferences("CreateUserSearch",Context.MODE_PRIVATE);
 		Affected_Emp_Code_Search =sp_create_emp_search.getString("spf_CreateUserSearch_Save","iit");       
		SharedPreferences sp_username = getSharedPreferences("USERNAME",Context.MODE_PRIVATE);
		UserName = sp_username.getString("USERNAME_SAVE", "iit");   
		// Uses a fixed English locale and the pattern month-day-year, so the sent date keeps
		// Western digits and the same layout even when Arabic is selected.
		DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",Locale.ENGLISH);  
        Calendar cal = Calendar.getInstance();
        // The stamp sent as rec_created is today's date.
        dateString = dateFormat.format(cal.getTime());  
        Log.i("Current Date : ", "" + dateString);
	   
		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + Incident_ID.toString());
		Log.v("V5", "" + UserName.toString());
		
		txtIncidentRequestId.setText(Incident_ID);
		// atpref defaults to true, which keeps English. Only false switches the resources (above)
		// and the user-facing strings to Arabic.
		if (!atpref) {	
			strLanguage = "Arabic";
			strPlsWait = "الرجاء الإنتظار ";
			strLoading = "تحميل ...";
			strUploading = "رفع ";
			strNoData = "لا توجد بيانات";
			strActivityDetails = "تم تحديث الملاحظة بنجاح ";
			strFillActivityDetails = "الرجاء إدخال الملخص و التفاصيل ";
			// Only the details box is right-aligned for Arabic. The summary box keeps its layout
			// gravity.
			edt_ActivityDetails.setGravity(Gravity.RIGHT);
		}
	}
	
	/**
	 * Built on each successful submit and shown with the localised success text.
	 */
	private void dialogDisplayIncidentId() 
    {
   	 dialog_att = new Dialog(this);
     dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog_att.setContentView(R.layout.custom_dialog_incidentid_resolution);
     
        TextView display_message = (TextView) dialog_att.findViewById(R.id.txtDialogmessageResolution);
        display_message.setText(strActivityDetails);
        
        Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk); // grab the button
        ok.setOnClickListener(new View.OnClickListener() {
			        		
          public void onClick(View v)
          {
          	
          	// FLAG_ACTIVITY_CLEAR_TOP brings back an existing CaseDetails in the task and finishes
          	// the activities above it, this screen among them, instead of stacking a new copy.
          	Intent iit = new Intent(getApplicationContext(), CaseDetails.class);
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
	 * Changes the app's shared Resources configuration, so resource text and layouts loaded after
	 * this call use the given language.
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
	public void onClick(View v) 
	{
		if(v.getId() == R.id.btnActivitySubmit)
		{
			activityDetails = edt_ActivityDetails.getText().toString().trim();
			activitySummary = edt_ActivitySummary.getText().toString().trim();
			
			// Both fields must still be non-empty after trimming. For example, a summary of three
			// spaces trims to length 0, so the toast asks for both fields and no request is sent.
			if((activityDetails.length() > 0) && (activitySummary.length() >0))
			{
				new CreateActTask().execute();
			}
			else 
			{
				Toast.makeText(getApplicationContext(),""+strFillActivityDetails,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Runs one note submission. The fields it reads are filled by onCreate and onClick before
	 * execute() is called, and it writes back only strResponse and the dialog.
	 */
	public class CreateActTask extends AsyncTask<Void, Void, Void> 
	   {
		  @Override
		  protected void onPreExecute() 
		  {
			  activityGetDetails.clear();
			  // Resetting strResponse stops a reply from an earlier submission from being read
			  // again. If building the request throws before the call, strResponse stays null and
			  // onPostExecute takes the toast branch.
			  strResponse = null;
			  dialog_loading = new Dialog(NewNoteCreate.this);
			  dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			  dialog_loading.setContentView(R.layout.processing_alert_box);
			  dialog_loading.show(); 
			  // With cancelling disabled, the back key cannot close the dialog. It closes only in
			  // onPostExecute or in onDestroy.
			  dialog_loading.setCancelable(false);

	        }

		  @Override
		  protected Void doInBackground(Void... params) 
		  {
				
			  try 
				{
					SoapObject request =
						      new SoapObject(NAMESPACE, OPERATION_NAME_INS);
					
						// The incident id is stored as a string but is declared as an integer
						// property. The value is passed exactly as read from the preferences.
						PropertyInfo pi = new PropertyInfo();
				        pi.setName("incid_no");
				        pi.setValue(Incident_ID);
				        pi.setType(Integer.class);
				        request.addProperty(pi);
				        
				        PropertyInfo pi2 = new PropertyInfo();
				        pi2.setName("activity_details"); 
				        // The typed summary is sent as activity_details and the typed details as
				        // notes, so the two field names swap meaning on the wire.
				        pi2.setValue(activitySummary);
				        pi2.setType(String.class);
				        request.addProperty(pi2);
				        
				        PropertyInfo pi1= new PropertyInfo();
				        pi1.setName("notes");       
				        pi1.setValue(activityDetails);
				        pi1.setType(String.class);
				        request.addProperty(pi1);
				        
				        PropertyInfo pi3 = new PropertyInfo();
				        pi3.setName("rec_created");       
				        pi3.setValue(dateString);
				        pi3.setType(String.class);
				        request.addProperty(pi3);
				        
				        PropertyInfo pi4 = new PropertyInfo();
				        pi4.setName("node_attached_by_userid");       
				        // The user type from the USERTYPE preferences is sent in this field, while
				        // the user name goes in activity_added_by.
				        pi4.setValue(UserNameType);
				        pi4.setType(String.class);
				        request.addProperty(pi4);
				        
				        PropertyInfo pi5 = new PropertyInfo();
				        pi5.setName("activity_added_by");       
				        pi5.setValue(UserName);
				        pi5.setType(String.class);
				        request.addProperty(pi5);
				        
				        PropertyInfo pi6 = new PropertyInfo();
				        pi6.setName("company");       
				        // Every request sends the same fixed integer, 100, as company.
				        pi6.setValue(100);
				        pi6.setType(Integer.class);
				        request.addProperty(pi6);
				        
				        Log.i("SOAP ALL----!", "" + request);
				      
				      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				      // The dotNet flag makes ksoap2 encode the parameters in the form that .NET
				      // SOAP services expect.
				      envelope.dotNet = true;
				      envelope.setOutputSoapObject(request);
				      HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				      try 
				      {
				        // The service outcome is known through strResponse: the reply, or the error
				        // of a failed call.
				        se.call(SOAP_ACTION_INS, envelope);
					    envelope.getResponse();
					    Log.v("RESPONSE  Resolution created:", ""+envelope.getResponse().toString());
					    strResponse =  envelope.getResponse().toString().trim();
				      } 
				      catch (Exception exception) 
				      {
				        strResponse =  exception.toString();
				        Log.v("Error:", ""+strResponse);
				      }
			}
			catch (Exception e) 
			{
			}
			return null;
		}


		@Override
	    protected void onPostExecute(Void result)
	    {
			// Runs on the main thread after doInBackground, so the dialog and the fields can be
			// changed safely here.
			dialog_loading.dismiss();
			
			if("true".equals(strResponse))
			{
				// Only a literal "true" reply clears the form and shows the confirmation dialog.
				// Any other reply, or the error of a failed call, is shown as a toast and the
				// typed note stays.
				edt_ActivitySummary.setText("");
				edt_ActivityDetails.setText("");
				dialogDisplayIncidentId();
			}
			else
			{
				// The toast shows the raw service reply or the exception text as it is,
				// unlocalised. If strResponse is null, the concatenation shows the word "null".
				Toast.makeText(getApplicationContext(),""+strResponse,Toast.LENGTH_SHORT).show();
			}
			
			Log.v("on post execute","post execute+++");
		}
	   }

}
