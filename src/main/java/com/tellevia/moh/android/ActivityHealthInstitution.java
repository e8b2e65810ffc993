/*
 * Shows three linked spinners for choosing a health institution by directorate general and then
 * wilayat, and fills fields with the chosen institution's name, telephone, fax and work timing.
 * onCreate reads the language and service URL from shared preferences, wires the spinner listeners
 * and starts GetComplaintTypeItems, which fetches the directorates over SOAP. Picking a
 * directorate starts GetMOHWilayat with its id, picking a wilayat starts GetMOHInstitution, and
 * picking an institution copies its details into the fields; each task parses the SOAP result
 * string with a SAX handler into one of three shared list fields and then installs a new adapter
 * on its spinner. The adapters and the selection listeners share the mtxtView fields, which hold
 * the text view of the row an adapter built last. Tapping the telephone number opens a
 * confirmation dialog that starts a call or the dialer.
 */
package com.tellevia.moh.android;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerDriectorateGeneral;
import com.tellevia.advance.incident.XmlHandler.HanldlerHealthInstitution;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentsWilayat;
import com.tellevia.advance.incident.utils.IncidentsDirectorateGeneral;
import com.tellevia.advance.incident.utils.IncidentsHealthInstitution;
import com.tellevia.advance.incident.utils.IncidentsWilayat;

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
 * Everything here runs on the main thread except the three doInBackground bodies, which write the
 * list fields that onPostExecute and the adapters later read on the main thread.
 */
public class ActivityHealthInstitution extends Activity{
	/**
	 * Ids chosen in the spinners, trimmed; strDirectorate is sent as the region of the wilayat
	 * request and strWilayat as the wilayat of the institution request.
	 */
	String strDirectorate,strWilayat,strInstitution;
	/**
	 * Details of the selected institution; strTelephone also feeds the tel: URI of the call dialog
	 * and decides whether tapping the number does anything.
	 */
	String strTelephone,strMobileNo,strFaxNo,strWorkTiming;
	EditText edtHealth,edtFaxNo;
	/**
	 * The three mtxtView fields are not bound in onCreate; each adapter's getView overwrites its
	 * field with the row view it just inflated, so they stay null until a spinner has drawn a row.
	 */
	TextView mtxtViewDirectorate,mtxtViewWilayat,mtxtViewInstitution,edtTelephone;
	EditText edtWorkTiming;
	Spinner mspinnerDirectorate,mspinnerWilayat,mspinnerInstitution;
	/**
	 * Each list is replaced as a whole by a task, never edited in place; the adapters' getView
	 * reads these fields by position.
	 */
	public List<IncidentsDirectorateGeneral> incidents_directarate = new ArrayList<IncidentsDirectorateGeneral>();
	public List<IncidentsWilayat> incidents_wilayats = new ArrayList<IncidentsWilayat>();
	public List<IncidentsHealthInstitution> incidents_Institutions = new ArrayList<IncidentsHealthInstitution>();
	
	//Soap Variables
	public String SOAP_ADDRESS;
	
	/**
	 * Language flag read from the settings preferences.
	 */
	private boolean atpref;
	/**
	 * Set only by setLocale, so it stays null while the screen runs in English.
	 */
	Locale myLocale;
	
	//Alert Box
	Dialog dialog_loading,dialog_att;
	/**
	 * Heading text view inside the custom action bar layout.
	 */
	TextView tv;
	
	//Shared Preferences
	SharedPreferences sp_url;
	
	/**
	 * Every request uses this namespace, and each SOAP action below is the namespace followed by
	 * its operation name.
	 */
	public final String NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ACTION_GET_DIRECTORATE = "http://tempuri.org/DirectorateGeneralMOH";
	public final String OPERATION_NAME_GET_DIRECTORATE = "DirectorateGeneralMOH";
				
	public final String SOAP_ACTION_GET_WILAYAT = "http://tempuri.org/WilayatMOH";
	public final String OPERATION_NAME_GET_WILAYAT = "WilayatMOH";
	
	public final String SOAP_ACTION_GET_INSTITUTION = "http://tempuri.org/InstitutionMOH";
	public final String OPERATION_NAME_GET_INSTITUTION = "InstitutionMOH";
	
	//Button
	Button imageBtn;
	
	/**
	 * Value of the language parameter in all three requests; onCreate switches it to Arabic before
	 * the first request starts.
	 */
	private String strLanguage = "English";
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Shared Prefences
				SharedPreferences preferences = getSharedPreferences("com.tellevia.voe.android.Settings_preferences",Context.MODE_PRIVATE);
		     	atpref = preferences.getBoolean("atpref", true);
				Log.v("STATE:", ""+atpref);
				// atpref defaults to true, meaning English. False switches resources to Arabic, before
				// the layout and any text is loaded, sends "Arabic" as the language parameter and
				// right-aligns the text fields.
				if (atpref == false) {
					setLocale("ar");
				}
		setContentView(R.layout.activity_health);
		// The custom layout replaces the action bar title; its mytext view gets the screen heading
		// and its btnImage button is hidden.
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		tv = (TextView)findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.comp_health_institution));
		imageBtn = (Button)findViewById(R.id.btnImage);
		imageBtn.setVisibility(View.GONE);
		
		// The service endpoint saved under ConnectURL_SAVE; with nothing saved the literal default
		// "iit" is used, and every request in this screen goes to that address.
		sp_url = getSharedPreferences("ConnectURL", Context.MODE_PRIVATE);
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);
				
		
		mspinnerDirectorate = (Spinner)findViewById(R.id.spinnerDirectorateGeneral);		
		mspinnerWilayat = (Spinner)findViewById(R.id.spinnerwilayat);		
		mspinnerInstitution = (Spinner)findViewById(R.id.spinnerInstitution);
		
		edtHealth = (EditText)findViewById(R.id.health_institution);
		edtTelephone = (TextView)findViewById(R.id.health_telephone);
		edtFaxNo = (EditText)findViewById(R.id.health_fax);
		edtWorkTiming = (EditText)findViewById(R.id.health_work);
		// Tapping the number does nothing until an institution has been picked, and also when the
		// service sent the text NULL, compared ignoring case.
		edtTelephone.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(strTelephone != null && !strTelephone.equalsIgnoreCase("NULL")){
					dialogDisplayPhoneCalls();
				}				
			}
		});
				// This must run before the request started at the end of onCreate reads
				// strLanguage.
				if (atpref == false) {
					strLanguage ="Arabic";
					edtHealth.setGravity(Gravity.RIGHT);
					edtFaxNo.setGravity(Gravity.RIGHT);
					edtWorkTiming.setGravity(Gravity.RIGHT);
					edtTelephone.setGravity(Gravity.RIGHT);
				}
				
		// A directorate is acted on only when the text of the last row the directorate adapter
		// built matches the selected item's name. Example: selecting position 2 reads
		// incidents_directarate.get(2); if its name equals mtxtViewDirectorate's text, its trimmed
		// id becomes strDirectorate and the wilayat request starts.
		mspinnerDirectorate.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {
				IncidentsDirectorateGeneral data = incidents_directarate.get(pos);	
				if(mtxtViewDirectorate.getText().toString().trim().equals(data.getIncident_Directname().toString().trim())){					
					strDirectorate = data.getIncident_Direct_id().toString().trim();					
					new GetMOHWilayat().execute();					
				}							
			}		
				@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});	
		// Same pattern one level down: a matching wilayat stores its trimmed id in strWilayat and
		// starts the institution request.
		mspinnerWilayat.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {
				IncidentsWilayat data = incidents_wilayats.get(pos);	
				if(mtxtViewWilayat.getText().toString().trim().equals(data.getIncident_name().toString().trim())){					
					strWilayat = data.getIncident_wilayat_id().toString().trim();
					new GetMOHInstitution().execute();					
				}							
			}		
				@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});	
		// A matching institution copies its id, telephone, fax and work timing into the fields;
		// the telephone text is underlined and drawn blue, and the stored strTelephone is what the
		// call dialog dials.
		mspinnerInstitution.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {
				IncidentsHealthInstitution data = incidents_Institutions.get(pos);	
				if(mtxtViewInstitution.getText().toString().trim().equals(data.getIncident_institutionname().toString().trim())){
					strInstitution = data.getIncident_institution_id().toString().trim();
					strTelephone = data.getIncident_institution_telephone().toString().trim();
					strFaxNo = data.getIncident_institution_fax().toString().trim();
					strWorkTiming = data.getIncident_institution_work().toString().trim();
					edtTelephone.setPaintFlags(edtTelephone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					// The name shown comes from the selected item, not from the row text it was
					// compared with.
					edtHealth.setText(data.getIncident_institutionname().toString().trim());
					edtTelephone.setText(strTelephone);
					edtTelephone.setTextColor(Color.BLUE);
					edtFaxNo.setText(strFaxNo);
					edtWorkTiming.setText(strWorkTiming);
				}							
			}		
				@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});	
		// Starts the chain; the two later requests run only from the spinner listeners once a list
		// has arrived.
		new GetComplaintTypeItems().execute();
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
	 * Changes the locale of the Resources object; strings and layouts loaded after the call use
	 * it, which is why onCreate calls it before setContentView.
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
	  * Fetches the directorate list for strLanguage: onPreExecute shows a non-cancelable loading
	  * dialog, doInBackground calls the service and parses, onPostExecute dismisses the dialog and
	  * installs the adapter.
	  */
	 public class GetComplaintTypeItems extends AsyncTask<Void, Void, Void>{
			@Override			 
			protected void onPreExecute() {
				// Showing progress dialog
				// Alert Box
				dialog_loading = new Dialog(ActivityHealthInstitution.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
													
			}

		
			@Override
			protected Void doInBackground(Void... param) {	
										
			// The outer try covers building the request and transport; an error there is dropped
			// without being logged.
			try {								
				// The request carries one property, language, for example English or Arabic.
				SoapObject Request = new SoapObject(NAMESPACE,OPERATION_NAME_GET_DIRECTORATE);
				PropertyInfo pi = new PropertyInfo();		
				pi.setName("language");
				pi.setValue(strLanguage);
				pi.setType(String.class);
			    Request.addProperty(pi);
			    Log.i("All Soap", ""+Request);	
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialize the request in the form .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);									
				HttpTransportSE Se = new HttpTransportSE(SOAP_ADDRESS);	
				try {
					// The call blocks until the service answers, which is why it sits in
					// doInBackground and not on the main thread.
					Se.call(SOAP_ACTION_GET_DIRECTORATE, envelope);
		            envelope.getResponse();	            
		            Log.v("RESPONSE GET DRIECTORATE GENERAL:",""+envelope.getResponse().toString());	
		    		SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		    		SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
		    		XMLReader myXMLReader = mySAXParser.getXMLReader();
		    		HanldlerDriectorateGeneral myRSSHandler = new HanldlerDriectorateGeneral();	
		    		myXMLReader.setContentHandler(myRSSHandler);
		    		// The response is a string holding XML, parsed here with SAX; the handler
		    		// builds the list that getIncidents_directorate returns.
		    		String strxmlfile = envelope.getResponse().toString();
		    		// getBytes uses the platform default charset, UTF-8 on Android, and the parser
		    		// reads those bytes back from the stream.
		    		InputStream istream = new ByteArrayInputStream(strxmlfile.getBytes());
		    		InputSource myInputSource = new InputSource(istream);		    			  
		    		myXMLReader.parse(myInputSource);	 
		    		// Reached only after a successful parse; on any failure the list keeps its
		    		// earlier content, which is empty on the first load.
		    		incidents_directarate = myRSSHandler.getIncidents_directorate();		    		
					Log.w("RESPONSE SUCCESS URGENCY:", "SUCCESS.............!");
		 
				} catch (Exception e) {
						// Errors from the call or the parse are only logged here; unlike the other
						// two tasks this one keeps no message to show.
						String response = e.toString();
					Log.v("Error:", ""+response);
				}
			} catch (Exception e) {
			}
				 return null;
		}		
		 @Override
			protected void onPostExecute(Void result) {	 
			 	// Dismissed first so the dialog closes even if building the adapter throws.
			 	dialog_loading.dismiss();			 			     
				try
				{
                  // A new adapter is set for each load, since the adapters ignore data set
                  // observers and cannot report a changed list.
                  MyAdapterDirectorate adapter_direct = new MyAdapterDirectorate(incidents_directarate);
				  // setDropDownViewResource does nothing in these adapters; drop-down rows come
				  // from getView.
				  adapter_direct.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);                  
				  mspinnerDirectorate.setAdapter(adapter_direct);
				}
				catch(Exception ex)
				{
					Toast.makeText(getApplicationContext(),""+ex.toString(), Toast.LENGTH_SHORT).show();
				}
				Log.v("on post execute", "post execute+++");
			}
}
	 /**
	  * Fetches the wilayats of strDirectorate; started from the directorate listener.
	  */
	 public class GetMOHWilayat extends AsyncTask<Void, Void, Void>{
			// The error of a failed request, null when it succeeded.
			String response;
			@Override			 
			protected void onPreExecute() {
				// Showing progress dialog
				// Alert Box
				dialog_loading = new Dialog(ActivityHealthInstitution.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);																
			}			
			@Override
			protected Void doInBackground(Void... param) {						
			try {								
				// Three properties are sent in this order: comp as 100, region as the selected
				// directorate id, and language.
				SoapObject Request = new SoapObject(NAMESPACE,OPERATION_NAME_GET_WILAYAT);
			    PropertyInfo pi = new PropertyInfo();
			    pi.setName("comp");
			    pi.setValue(100);
			    pi.setType(Integer.class);
			    Request.addProperty(pi);
			    pi = new PropertyInfo();
			    pi.setName("region");
			    pi.setValue(strDirectorate);
			    pi.setType(Integer.class);
			    Request.addProperty(pi);
			    pi = new PropertyInfo();
				pi.setName("language");
				pi.setValue(strLanguage);
				pi.setType(String.class);
			    Request.addProperty(pi);
			    Log.i("All Soap", ""+Request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);									
				HttpTransportSE Se = new HttpTransportSE(SOAP_ADDRESS);	
				try {
					// Same blocking call and SAX parse as the directorate task, with the wilayat
					// handler.
					Se.call(SOAP_ACTION_GET_WILAYAT, envelope);
		            envelope.getResponse();	            
		            Log.v("RESPONSE GET WILAYAT:",""+envelope.getResponse().toString());	            
		    		SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		    		SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
		    		XMLReader myXMLReader = mySAXParser.getXMLReader();
		    		HanldlerIncidentsWilayat myRSSHandler = new HanldlerIncidentsWilayat();	
		    		myXMLReader.setContentHandler(myRSSHandler);
		    		String strxmlfile = envelope.getResponse().toString();
		    		InputStream istream = new ByteArrayInputStream(strxmlfile.getBytes());
		    		InputSource myInputSource = new InputSource(istream);		    			  
		    		myXMLReader.parse(myInputSource);
		    		// The wilayat list is replaced only after a successful parse. On failure
		    		// onPostExecute empties it.
		    		incidents_wilayats = myRSSHandler.getIncidents_wilayat();		    		
					Log.w("RESPONSE GET SERVICE TYPE:", "SUCCESS.............!");		 
				} catch (Exception e) {
						// Recording the message is what makes onPostExecute treat the request as
						// failed.
						response = e.toString();
					Log.v("Error:", ""+response);
				}
			} catch (Exception e) {
			}
				 return null;
		}					 
		@Override
			protected void onPostExecute(Void result) {	 
			 	dialog_loading.dismiss();
			// A failed request is shown, and leaves no wilayat or institution of the earlier
			// directorate.
			if (response != null) {
				Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
				incidents_wilayats = new ArrayList<IncidentsWilayat>();
				incidents_Institutions = new ArrayList<IncidentsHealthInstitution>();
				// The institution spinner gets an empty adapter, since with no wilayats none can
				// be chosen to refill it.
				mspinnerInstitution.setAdapter(new MyAdapterInstitution(incidents_Institutions));
			}
			try
			{			
			  // On success this shows the new list; on failure, the empty one just created.
			  MyAdapterWilayat adapter_wilayat = new MyAdapterWilayat(incidents_wilayats);
			  adapter_wilayat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  mspinnerWilayat.setAdapter(adapter_wilayat);
			}
			catch(Exception ex)
			{
				Toast.makeText(getApplicationContext(),""+ex.toString(), Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");
		}
}
	 /**
	  * Fetches the institutions of strWilayat; started from the wilayat listener, its result
	  * carries the telephone, fax and work timing that the institution listener shows.
	  */
	 public class GetMOHInstitution extends AsyncTask<Void, Void, Void>{
			// The error of a failed request, null when it succeeded.
			String response;
			@Override			 
			protected void onPreExecute() {
				// Showing progress dialog
				// Alert Box
				dialog_loading = new Dialog(ActivityHealthInstitution.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);																
			}	 
			@Override
			protected Void doInBackground(Void... param) {	
										
			try {								
				// Properties in order: comp as 100, wilayat as the selected wilayat id, and
				// language.
				SoapObject Request = new SoapObject(NAMESPACE,OPERATION_NAME_GET_INSTITUTION);
			    PropertyInfo pi = new PropertyInfo();
			    pi.setName("comp");
			    pi.setValue(100);
			    pi.setType(Integer.class);
			    Request.addProperty(pi);
			    pi = new PropertyInfo();
			    pi.setName("wilayat");
			    pi.setValue(strWilayat);
			    pi.setType(Integer.class);
			    Request.addProperty(pi);
			    pi = new PropertyInfo();
				pi.setName("language");
				pi.setValue(strLanguage);
				pi.setType(String.class);
			    Request.addProperty(pi);			   
			    Log.i("All Soap", ""+Request);	
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);									
				HttpTransportSE Se = new HttpTransportSE(SOAP_ADDRESS);	
				try {
					// Same blocking call and SAX parse, with the institution handler.
					Se.call(SOAP_ACTION_GET_INSTITUTION, envelope);
		            envelope.getResponse();	            
		            Log.v("RESPONSE GET WILAYAT:",""+envelope.getResponse().toString());	            
		    		SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
		    		SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
		    		XMLReader myXMLReader = mySAXParser.getXMLReader();
		    		HanldlerHealthInstitution myRSSHandler = new HanldlerHealthInstitution();	
		    		myXMLReader.setContentHandler(myRSSHandler);
		    		String strxmlfile = envelope.getResponse().toString();
		    		InputStream istream = new ByteArrayInputStream(strxmlfile.getBytes());
		    		InputSource myInputSource = new InputSource(istream);		    			  
		    		myXMLReader.parse(myInputSource);
		    		// The institution list is replaced only after a successful parse. On failure
		    		// onPostExecute empties it.
		    		incidents_Institutions = myRSSHandler.getIncidents_Institution();		    		
					Log.w("RESPONSE GET SERVICE TYPE:", "SUCCESS.............!");
		 
				} catch (Exception e) {
						// Recording the message is what makes onPostExecute treat the request as
						// failed.
						response = e.toString();
					Log.v("Error:", ""+response);
				}
			} catch (Exception e) {
			}
				 return null;
		}	
		@Override
			protected void onPostExecute(Void result) {	 
			 	dialog_loading.dismiss();
			// A failed request is shown, and leaves no institution of the earlier wilayat.
			if (response != null) {
				Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
				incidents_Institutions = new ArrayList<IncidentsHealthInstitution>();
			}
			try
			{
			  // The detail fields keep showing the earlier institution until the institution
			  // listener fires for an item of this list.
			  MyAdapterInstitution adapter_institution = new MyAdapterInstitution(incidents_Institutions);
			  adapter_institution.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  mspinnerInstitution.setAdapter(adapter_institution );
			}
			catch(Exception ex)
			{
				Toast.makeText(getApplicationContext(),""+ex.toString(), Toast.LENGTH_SHORT).show();
			}
			Log.v("on post execute", "post execute+++");
		}
	}
	 /**
	  * Spinner adapter over the directorate list; getCount uses the list passed in, while getView
	  * reads the activity's incidents_directarate field by position, so both must hold the same
	  * list.
	  */
	 private class MyAdapterDirectorate implements SpinnerAdapter{		 
			List<IncidentsDirectorateGeneral> data;				
			public MyAdapterDirectorate(List<IncidentsDirectorateGeneral> data) {
				this.data = data;				
			}
	
			public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
				
			}	
			@Override
			public int getCount() {
				return data.size();
			}
	
			@Override
			public Object getItem(int position) {
				return data.get(position);
			}
	
			@Override
			public long getItemId(int position) {
				// Ids are just positions, which is why hasStableIds reports false.
				return position;
			}
	
			@Override
			public int getItemViewType(int position) {
			      return android.R.layout.simple_spinner_dropdown_item;
			    }
	
			@Override
			public View getView(int position, View child, ViewGroup parent) {

				// Each call inflates a fresh spinner_radio row, ignoring the recycled view, and
				// points mtxtViewDirectorate at that row's text, which the selection listener
				// compares against.
				LayoutInflater inflater = (LayoutInflater)ActivityHealthInstitution.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v=inflater.inflate(R.layout.spinner_radio, null);			
				mtxtViewDirectorate = (TextView)v.findViewById(R.id.txtBusiness);
				IncidentsDirectorateGeneral data = incidents_directarate.get(position);				
				mtxtViewDirectorate.setText(data.getIncident_Directname());                
			
				return v;
				
			}
	
			@Override
			public int getViewTypeCount() {
				// One row layout serves both the closed spinner and the drop-down.
				return 1;
			}
	
			@Override
			public boolean hasStableIds() {
				return false;
			}
	
			@Override
			public boolean isEmpty() {
				// Reports non-empty even for an empty list; the row count still comes from
				// getCount.
				return false;
			}
	
			/**
			 * Observers are not kept, so the spinner is never told of changes; a changed list
			 * needs a new adapter.
			 */
			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
	
			}
	
			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
	
			}
	
			/**
			 * Drop-down rows use the same view code, so opening the list also moves
			 * mtxtViewDirectorate to the last drop-down row built.
			 */
			@Override
			public View getDropDownView(int position, View child, ViewGroup parent) {
				return getView(position, child, parent);
			}
	 }
		 /**
		  * Same design as the directorate adapter, over incidents_wilayats; its rows set
		  * mtxtViewWilayat.
		  */
		 private class MyAdapterWilayat implements SpinnerAdapter{		 
				List<IncidentsWilayat> data;				
				public MyAdapterWilayat(List<IncidentsWilayat> data) {
					this.data = data;				
				}
		
				public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
					
				}	
				@Override
				public int getCount() {
					return data.size();
				}
		
				@Override
				public Object getItem(int position) {
					return data.get(position);
				}
		
				@Override
				public long getItemId(int position) {
					return position;
				}
		
				@Override
				public int getItemViewType(int position) {
				      return android.R.layout.simple_spinner_dropdown_item;
				    }
		
				@Override
				public View getView(int position, View child, ViewGroup parent) {
	
					LayoutInflater inflater = (LayoutInflater)ActivityHealthInstitution.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v=inflater.inflate(R.layout.spinner_radio, null);			
					// The wilayat listener compares the selected name with the text of this
					// last-built row.
					mtxtViewWilayat = (TextView)v.findViewById(R.id.txtBusiness);
					IncidentsWilayat data = incidents_wilayats.get(position);				
					mtxtViewWilayat.setText(data.getIncident_name());                
				
					return v;
					
				}
		
				@Override
				public int getViewTypeCount() {
					return 1;
				}
		
				@Override
				public boolean hasStableIds() {
					return false;
				}
		
				@Override
				public boolean isEmpty() {
					return false;
				}
		
				@Override
				public void registerDataSetObserver(DataSetObserver observer) {
		
				}
		
				@Override
				public void unregisterDataSetObserver(DataSetObserver observer) {
		
				}
		
				@Override
				public View getDropDownView(int position, View child, ViewGroup parent) {
					return getView(position, child, parent);
				}
		 }
		 /**
		  * Same design over incidents_Institutions; its rows set mtxtViewInstitution.
		  */
		 private class MyAdapterInstitution implements SpinnerAdapter{		 
				List<IncidentsHealthInstitution> data;				
				public MyAdapterInstitution(List<IncidentsHealthInstitution> data) {
					this.data = data;				
				}
		
				public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
					
				}	
				@Override
				public int getCount() {
					return data.size();
				}
		
				@Override
				public Object getItem(int position) {
					return data.get(position);
				}
		
				@Override
				public long getItemId(int position) {
					return position;
				}
		
				@Override
				public int getItemViewType(int position) {
				      return android.R.layout.simple_spinner_dropdown_item;
				    }
		
				@Override
				public View getView(int position, View child, ViewGroup parent) {

					LayoutInflater inflater = (LayoutInflater)ActivityHealthInstitution.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v=inflater.inflate(R.layout.spinner_radio, null);			
					// The institution listener compares the selected name with the text of this
					// last-built row.
					mtxtViewInstitution = (TextView)v.findViewById(R.id.txtBusiness);				
					IncidentsHealthInstitution data = incidents_Institutions.get(position);				
					mtxtViewInstitution.setText(data.getIncident_institutionname());                			
					return v;						
				}
		
				@Override
				public int getViewTypeCount() {
					return 1;
				}
		
				@Override
				public boolean hasStableIds() {
					return false;
				}
		
				@Override
				public boolean isEmpty() {
					return false;
				}
		
				@Override
				public void registerDataSetObserver(DataSetObserver observer) {
		
				}
		
				@Override
				public void unregisterDataSetObserver(DataSetObserver observer) {
		
				}
		
				@Override
				public View getDropDownView(int position, View child, ViewGroup parent) {
					return getView(position, child, parent);
				}
		 }	 
	    /**
	     * Builds a cancelable, untitled confirmation dialog from custom_dialog_calling; its call
	     * button dials strTelephone and its cancel button only closes it.
	     */
	    private void dialogDisplayPhoneCalls() {
		        dialog_att = new Dialog(ActivityHealthInstitution.this);	        
		         
				dialog_att.setCancelable(true);		         
		         dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);	            
		         dialog_att.setContentView(R.layout.custom_dialog_calling);		          
		         TextView textMessage = (TextView)dialog_att.findViewById(R.id.DialogMessage);
		         Button ok =(Button)dialog_att.findViewById(R.id.DialogCall);
		         Button cancel = (Button)dialog_att.findViewById(R.id.DialogCancle);
		         
		         ok.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which requires the CALL_PHONE permission; without it the dialer opens.
						Intent callIntent = new Intent(ContextCompat.checkSelfPermission(ActivityHealthInstitution.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
						// The number goes into the URI as the service sent it, trimmed; a value
						// 24123456 gives tel:24123456.
						callIntent.setData(Uri.parse("tel:"+strTelephone));
						startActivity(callIntent);
			            // The dialog closes after the call or dialer activity has been started.
			            dialog_att.cancel();						
					}
				});
		         cancel.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
				            // Cancel only closes the dialog; the fields and selection stay as they
				            // were.
				            dialog_att.cancel();							
						}
					});			         	         
		        dialog_att.show();          
		     }
	
}
