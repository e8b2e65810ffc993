/*
 * An Android screen that shows a two-row menu: one row opens case creation and the other opens the
 * user's case list. In onCreate it reads stored preferences for the language flag, the service
 * address and the mobile number, and switches the locale and menu texts to Arabic when the flag is
 * false. It then starts HttpTaskMyCaseCount, which calls a SOAP count operation in the background
 * and parses the XML reply with a SAX handler. On the UI thread the task stores the first count in
 * getCount and refreshes the adapter, so the second row's title ends with that count in
 * parentheses. The activity and the task share mycaseCount, getCount and dialog_loading.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * Each row click maps a fixed list position to another activity, and the row texts come from the
 * two string arrays held on the activity.
 */
public class MinistryOfHealthForCustomer extends Activity
{
	
	Button imageBtn;
	TextView tv;
	/**
	 * Cleared in onPreExecute and replaced in the background with the handler's list.
	 * onPostExecute reads only its first element.
	 */
	public List<MyCaseCount> mycaseCount = new ArrayList<MyCaseCount>();
	
	private ListView list_ViewIncidents; 
	
	boolean boolLang;
	
	private static String Affected_Emp_Code;	
	private static String Affected_Emp_Code_Search;
	
	ProgressDialog pd;
	Dialog dialog_loading;
	
	SharedPreferences spLanguage;
	
	//******* SETTINGS *************************
	private SharedPreferences Preferences;
	/**
	 * Filled in onCreate from the "ConnectURL" preferences, trimmed. The task posts every request
	 * to this address.
	 */
	public String SOAP_ADDRESS ;
	
	/**
	 * False selects Arabic. The default of true applies when the key has never been saved, which
	 * gives English.
	 */
	private boolean atpref;
	//******************************************* 
	
	String Mobile;
	
	
	public final String SOAP_ACTION_COUNT = "http://tempuri.org/RecordCountForGuestUserMOH";
	public final String OPERATION_NAME_COUNT = "RecordCountForGuestUserMOH";
	public final String NAMESPACE = "http://tempuri.org/";
	
	/**
	 * Starts at "0", so the second row shows "(0)" until a count arrives. It keeps its old value
	 * when the request fails or returns no items.
	 */
	String getCount = "0";
	
	/**
	 * Sent as the "lang" request parameter. No shown code reassigns it.
	 */
	private String strLanguage = "English";
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	
	SharedPreferences sp_emp_name;
	SharedPreferences sp_url;
	
	SharedPreferences sp_incident_id;
	
	Locale myLocale;
	
	String[] mIncidentsAr;
	/**
	 * Despite its name, this holds the row titles in whichever language is active. Its length sets
	 * the number of rows the adapter reports.
	 */
	String[] mIncidentsEn;
	String[] mDetailsIncidentsEn;
	
	String logout = "Please Logout";
	
	VOEListAdapter adapter;
	
	/**
	 * Fills the English defaults. onCreate replaces both arrays when Arabic is selected.
	 */
	public MinistryOfHealthForCustomer()
	{
		this.mIncidentsEn =new String[]{
			     
			       "Create Case",
			       "My Cases" 
			};
		
		this.mDetailsIncidentsEn =new String[]{
				"Create a new case",
	  			"Details of cases"
	  	};
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
	  //*************** for AR / EN **************************************
		//****************** Settings **********************************************
		//----- AR ------------
		atpref = getSharedPreferences("com.tellevia.voe.android.Settings_preferences",Context.MODE_PRIVATE).getBoolean("atpref", true);
		Log.v("STATE:", ""+atpref);
		//------ Lang, before the layout and any text is loaded ---------------
		if(atpref==false)
			setLocale("ar");
		setContentView(R.layout.ministry_of_health_for_customer);
		
		// The adapter keeps no copy of the arrays; it reads the activity's fields at getCount and
		// getView time. Replacing them later in onCreate therefore still changes what is drawn.
		adapter = new VOEListAdapter(MinistryOfHealthForCustomer.this);
		
		//---------- top bar--------------------------------------------------
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false); 
		mActionBar.setDisplayShowCustomEnabled(true);
		//---------------------------------------------------------------------
		tv   = (TextView) findViewById(R.id.mytext);
		
		imageBtn = (Button) findViewById(R.id.btnImage);
		// The action bar's image button is hidden on this screen.
		imageBtn.setVisibility(View.GONE);
		
		
		//*****************  Connect URL  *******************
		sp_url = getSharedPreferences("ConnectURL", 0);		
		SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);
		//*****************************************
		
		//*********  Affected_Emp_Code   **********************
		SharedPreferences spf_emp_code = getSharedPreferences("Affected_Emp_Code",Context.MODE_PRIVATE);		
		 Affected_Emp_Code = spf_emp_code.getString("Affected_Emp_Code_Save", "tellevia");
		 Log.v("AAAAAAAAAAAA", ""+Affected_Emp_Code.toString());
		 // *******************************************
		
		//*********  CreateUserSearch   **********************
		SharedPreferences spf_create_user_search = getSharedPreferences("CreateUserSearch",Context.MODE_PRIVATE);		
		 Affected_Emp_Code_Search = spf_create_user_search.getString("spf_CreateUserSearch_Save", "iit");
		 Log.v("Create User:", ""+Affected_Emp_Code_Search);
		 // *******************************************
		 list_ViewIncidents = (ListView) findViewById(R.id.listViewIncidents); 
		 
		//*********************************************
		Preferences = getSharedPreferences("first0", 0);	
	    // Defaults to "0" when no number is stored, and that value is then sent as the "mobile"
	    // request parameter.
	    Mobile = Preferences.getString("mobile","0").toString();
	    
		// These Arabic arrays must keep the same order and length as the English ones, because
		// click handling and icons are matched by position.
		if(atpref==false)
		{				
			logout = "من فضلك خروج";
			
			//----------- Declare Array -----------------------------
			this.mIncidentsEn =new String[]
			{
					    "إنشاء حالة ", 
					    "الحالات المسجلة "
			};	
			
			this.mDetailsIncidentsEn =new String[]{
	    			"إنشاء حالة جديدة  ", 
	    			"تفاصيل الحالات "
	    	};
			//-------------------------------------------------------
			
			strPlsWait = "الرجاء الإنتظار";
			strLoading = "تحميل ...";
			//-------------------------------------------------
		}
		
		//------------------------------------------------------------
		list_ViewIncidents.setAdapter(adapter); 
		
		 // Position 0 opens PublicCreateCases and position 1 opens MyCasesForPublicList. A new row
		 // needs a branch here, an icon, and entries in both text arrays.
		 list_ViewIncidents.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {
						
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
				{
					if(pos == 0)
					{
						Intent inte = new Intent(getApplicationContext(),PublicCreateCases.class);
						startActivity(inte);
						
					}	
					
					else if(pos == 1){
						Intent inte_incident = new Intent(getApplicationContext(),MyCasesForPublicList.class);
						startActivity(inte_incident);
					}
					
				}
		});
		 
		// Started last, after the adapter is attached, so notifyDataSetChanged in onPostExecute
		// redraws the visible list. A new task runs each time the activity is created.
		new HttpTaskMyCaseCount().execute();	
	}

	
	/**
	 * Changes the locale of the app's Resources for the current process. Views inflated before
	 * this call keep their old texts.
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
	 * The loading dialog goes with the screen, so a request still running when the screen is
	 * destroyed finds it closed.
	 */
	@Override
	protected void onDestroy()
	{
		if (dialog_loading != null)
			dialog_loading.dismiss();
		super.onDestroy();
	}
	
	//---- get count of Case ---------------------------------
	public class HttpTaskMyCaseCount extends AsyncTask<Void, Void, Void>
	{	
		@Override
        protected void onPreExecute()
		{
			 
			// Emptying the list first means a failed request leaves size 0, so onPostExecute skips
			// the update instead of showing a stale count.
			mycaseCount.clear();
			
			//------- alert dialog -----------------
			dialog_loading = new Dialog(MinistryOfHealthForCustomer.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			// Not cancelable, so the back key cannot close it; only onPostExecute or onDestroy
			// dismiss it.
			dialog_loading.setCancelable(false);
		}

            @Override
            protected Void doInBackground(Void... params) 
            {
                  
            	try
            	{
	            	// The four property names below must match the remote operation's parameter
	            	// names. Properties are serialized in the order they are added.
	            	SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_COUNT);
	        		
	                PropertyInfo pi = new PropertyInfo();
	                pi.setName("affected_emp_code");
	                // A fixed value is sent as affected_emp_code, not the Affected_Emp_Code read
	                // from preferences.
	                int val = 3;
	                pi.setValue(val);
	                pi.setType(Integer.class);
	                request.addProperty(pi);
	                
	                PropertyInfo pi1 = new PropertyInfo();
	                pi1.setName("CreateUser");
	                pi1.setValue("and [smart_table].comp is not null"); 
	                pi1.setType(String.class);
	                request.addProperty(pi1);
	                
	                PropertyInfo pi2 = new PropertyInfo();
	                pi2.setName("lang");
	                pi2.setValue(strLanguage);
	                pi2.setType(String.class);
	                request.addProperty(pi2);
	                
	                PropertyInfo pi3 = new PropertyInfo();
	                pi3.setName("mobile");
	                pi3.setValue(Mobile);  // Mobile
	                pi3.setType(String.class);
	                request.addProperty(pi3);
	                
	                Log.i("Soap All", ""+request);            
	                // SOAP 1.1 envelope. The dotNet flag makes ksoap2 encode the request the way
	                // .NET web services expect.
	                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	                envelope.dotNet=true;
	                envelope.setOutputSoapObject(request);
	                    
	                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
	                
	                try 
	                {
	                    // The action string must match the operation name declared with it, or the
	                    // service will not route the call.
	                    androidHttpTransport.call(SOAP_ACTION_COUNT, envelope);
	                    envelope.getResponse();
	                    Log.v("RESPONSE COUNT:", "" + envelope.getResponse().toString());	

	                    SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
	                    SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
	                    XMLReader myXMLReader = mySAXParser.getXMLReader();
	                    HanldlerIncidentCount myRSSHandler = new HanldlerIncidentCount();
	                    myXMLReader.setContentHandler(myRSSHandler);
	                    // The response's string form is treated as a complete XML document.
	                    // getBytes uses the platform default charset, so the SAX parser decodes it
	                    // from those bytes.
	                    String data = envelope.getResponse().toString();
	                    InputStream istream = new ByteArrayInputStream(data.getBytes());
	                    InputSource is = new InputSource(istream);
	                    myXMLReader.parse(is);
	                    // Assigned only after parsing succeeds, so an exception anywhere above
	                    // leaves the list empty from onPreExecute. AsyncTask makes this write
	                    // visible to onPostExecute.
	                    mycaseCount = myRSSHandler.getMycaseCount();	                   
	                    	Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
	                     	                   
	                } 
	                
	                catch (Exception exception) 
	                {
	               String  response = exception.toString();
	                 	Log.v("Error:", response);
	                }     
            	}
        		catch(Exception exception){}	            	
            	 return null;
            }
           
            	
            @Override
            protected void onPostExecute(Void result) 
            {
            	//----------- close dialog -----------------------------------
            	dialog_loading.dismiss();
            	
            	//****************** Case Count ************************************
            	if(mycaseCount.size()>0)
        		{
        				MyCaseCount dataCount = mycaseCount.get(0);         				
        				Log.v("Count Print: ", ""+dataCount.getStrCount().trim());		
        			    
        				getCount = dataCount.getStrCount().trim();
        				
        				
        				// Makes the ListView call getView again for visible rows, which picks up
        				// the new getCount.
        				adapter.notifyDataSetChanged();
        		}
            	//**********************************************
            	Log.v("on post execute", "post execute+++");           
            }
        }
    
    private class VOEListAdapter extends BaseAdapter 
    {
        private Context mContext;
        
		
		/**
		 * Icons are indexed by row position, so their order must match the title arrays.
		 */
		int[] mIncidentsIcons =new int[]{
				R.drawable.img_create_incident,
				R.drawable.img_myincident,
				
       };	
        
        public VOEListAdapter(Context context)
        {
            mContext = context;
                     
        }

		
        /**
         * getView fills only positions 0 and 1, so these arrays are expected to hold exactly two
         * entries.
         */
        @Override
        public int getCount() 
        { return (mIncidentsEn.length); }

        @Override
        public Object getItem(int position) 
        { return position; }

        @Override
        public long getItemId(int position) 
        { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            View v = convertView;
            
            // Reuses a recycled row view when the list offers one. Otherwise it inflates without a
            // parent, so the layout's root layout parameters are not applied.
            if (v == null) 
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.voice_of_employee_display, null);
            }
  
            // Both branches set the same three views. The second also appends getCount to the
            // title in parentheses.
            if(position == 0)
            {
            	TextView tvnincidents = (TextView) v.findViewById(R.id.txtIncidentsName);
            	TextView tvdetail = (TextView) v.findViewById(R.id.txtDescription);
            	
                ImageView iv = (ImageView) v.findViewById(R.id.imageIcon);

                tvnincidents.setText(mIncidentsEn[position]);
                tvdetail.setText(mDetailsIncidentsEn[position]);
                
                iv.setImageResource(mIncidentsIcons[position]);
            }
            
            if(position == 1)
            {
            	TextView tvnincidents = (TextView) v.findViewById(R.id.txtIncidentsName);
            	TextView tvdetail = (TextView) v.findViewById(R.id.txtDescription);
            	
                ImageView iv = (ImageView) v.findViewById(R.id.imageIcon);

                //------ Counter ---------------------------------------------
                tvnincidents.setText(mIncidentsEn[position]+" ("+getCount+")");
                //---------------------------------------------------------------
                tvdetail.setText(mDetailsIncidentsEn[position]);
                
                iv.setImageResource(mIncidentsIcons[position]);
            }
            
            return v;
        }
    }
	
}
