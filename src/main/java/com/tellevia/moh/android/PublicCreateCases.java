/*
 * Runs a case-creation form. On start it loads complaint types and directorates over SOAP, fills
 * further choices as the user picks them, checks for an open case and then sends the finished
 * case. Every SOAP call follows one pattern: build a SoapObject with PropertyInfo parameters, send
 * it in a SOAP 1.1 envelope to the address saved in preferences, parse the returned string with a
 * SAX handler and swap the resulting list into an activity field. The calls run in AsyncTask
 * doInBackground methods, and onPostExecute binds the fetched list to a spinner or a dialog list.
 * Choices flow in order: complaint type, then category, then subcategory, which starts the
 * service-item fetch and the open-case check; directorate leads to wilayat, and wilayat to
 * institution. The chosen IDs are kept in string fields that the final create request reads.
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
import android.database.DataSetObserver;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.complaint.XmlHandler.HanldlerComplaintGetComplaintType;
import com.tellevia.advance.complaint.XmlHandler.HanldlerGetCategoryType;
import com.tellevia.advance.complaint.XmlHandler.HanldlerGetServiceItems;
import com.tellevia.advance.complaint.XmlHandler.HanldlerGetServiceType;
import com.tellevia.advance.complaint.utils.VoiceOfEmployeeCategoryType;
import com.tellevia.advance.complaint.utils.VoiceOfEmployeeComplaintType;
import com.tellevia.advance.complaint.utils.VoiceOfEmployeeServiceItems;
import com.tellevia.advance.complaint.utils.VoiceOfEmployeeServiceType;
import com.tellevia.advance.incident.XmlHandler.HanldlerCreateIncidentInsert;
import com.tellevia.advance.incident.XmlHandler.HanldlerDriectorateGeneral;
import com.tellevia.advance.incident.XmlHandler.HanldlerGetTicketExists;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentsInstitution;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentsPriority;
import com.tellevia.advance.incident.XmlHandler.HanldlerIncidentsWilayat;
import com.tellevia.advance.incident.utils.CreateIncidentInsertDetails;
import com.tellevia.advance.incident.utils.IncidentsDirectorateGeneral;
import com.tellevia.advance.incident.utils.IncidentsInstitution;
import com.tellevia.advance.incident.utils.IncidentsPriority;
import com.tellevia.advance.incident.utils.IncidentsVerificationCode;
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
 * Handles the submit button through its own onClick. The other views get anonymous listeners,
 * which onCreate sets up.
 */
public class PublicCreateCases extends Activity implements OnClickListener
{

	/**
	 * Lists filled by the SOAP fetches. A fetch swaps a field for the handler's new list instead
	 * of adding to it, and adapters and listeners index these fields by position. A fetch runs in
	 * doInBackground and the list is read in onPostExecute, which runs after it on the UI thread.
	 */
	public List<VoiceOfEmployeeComplaintType> complaintType = new ArrayList<VoiceOfEmployeeComplaintType>();
	public List<VoiceOfEmployeeCategoryType>cat_GetCategory=new ArrayList<VoiceOfEmployeeCategoryType>();
	public List<VoiceOfEmployeeServiceType> voeServiceType = new ArrayList<VoiceOfEmployeeServiceType>();
	public List<VoiceOfEmployeeServiceItems> serviceItems = new ArrayList<VoiceOfEmployeeServiceItems>();
	public List<IncidentsPriority> incidents_priority = new ArrayList<IncidentsPriority>();
	public List<IncidentsDirectorateGeneral> incidents_directarate = new ArrayList<IncidentsDirectorateGeneral>();
	public List<IncidentsWilayat> incidents_wilayats = new ArrayList<IncidentsWilayat>();
	public List<IncidentsInstitution> incidents_Institutions = new ArrayList<IncidentsInstitution>();
	/**
	 * Result of the open-case check; onPostExecute of GetTicketExistsHttpTask reads only its first
	 * entry.
	 */
	public List<IncidentsVerificationCode> ticket_exsits = new ArrayList<IncidentsVerificationCode>();
	

	/**
	 * Button texts captured at click time. They are compared with the placeholder literals to tell
	 * whether a category or subcategory was actually picked.
	 */
	private String category;
	private String subcategory;

		/**
		 * Static, so every instance of this screen shares the list and it outlives the screen. The
		 * create task swaps in the parsed response and takes its first entry as the new case.
		 */
		public static List<CreateIncidentInsertDetails> createIncidentDetails=new ArrayList<CreateIncidentInsertDetails>();
		CreateIncidentInsertDetails create_IncidentInsertDetails;

	/**
	 * Service endpoint read from the ConnectURL preferences in onCreate. Every HttpTransportSE in
	 * this class is built with it, so it must be set before any task starts, as onCreate does
	 * before the first fetch.
	 */
	public String SOAP_ADDRESS;
	
	/**
	 * Each SOAP_ACTION is the namespace with its operation name appended and goes out as the
	 * SOAPAction of the call; each OPERATION_NAME names the request element built in NAMESPACE.
	 * This pair is used by GetCategoryHttpTask.
	 */
	public final String SOAP_ACTION ="http://tempuri.org/GetCategoryFromCaseType";
	public final String OPERATION_NAME ="GetCategoryFromCaseType";
	public final String NAMESPACE="http://tempuri.org/";
	
	/**
	 * Used by GetTicketExistsHttpTask for the open-case check.
	 */
	public final String SOAP_ACTION_EXSITS ="http://tempuri.org/GetTicketExists";
	public final String OPERATION_NAME_EXSITS ="GetTicketExists";

	public final String SOAP_ACTION_GET_COMPLAINT ="http://tempuri.org/ComplaintTypesMOH";
	public final String OPERATION_NAME_GET_COMPLAINT ="ComplaintTypesMOH";

	public final String SOAP_ACTION_GET_CATEGORY ="http://tempuri.org/CategoryMOH";
	public final String OPERATION_NAME_GET_CATEGORY ="CategoryMOH";
		
	public final String SOAP_ACTION_GET_SERVCE_TYPE ="http://tempuri.org/ServiceTypeMOH";
	public final String OPERATION_NAME_GET_SERVICE_TYPE ="ServiceTypeMOH";

	public final String SOAP_ACTION_GET_SERVCE_ITEMS ="http://tempuri.org/ServicesItemMOH";
	public final String OPERATION_NAME_GET_SERVICE_ITEMS ="ServicesItemMOH";

	public final String SOAP_ACTION_GET_DIRECTORATE ="http://tempuri.org/DirectorateGeneralMOH";
	public final String OPERATION_NAME_GET_DIRECTORATE ="DirectorateGeneralMOH";

	public final String SOAP_ACTION_GET_WILAYAT ="http://tempuri.org/WilayatMOH";
	public final String OPERATION_NAME_GET_WILAYAT ="WilayatMOH";
	
		
	public final String SOAP_ACTION_GET_INSTITUTION ="http://tempuri.org/InstitutionMOH";
	public final String OPERATION_NAME_GET_INSTITUTION ="InstitutionMOH";
	
	public final String SOAP_ACTION_PRIORITY ="http://tempuri.org/PriorityMOH";
	public final String OPERATION_NAME_PRIORITY ="PriorityMOH";
	
	/**
	 * Used by CreateVoiceOfEmployeeIncidentId for the final request.
	 */
	public final String SOAP_ACTION_CREATE ="http://tempuri.org/PhoneAppsCreateIncidentMOH";
	public final String OPERATION_NAME_CREATE ="PhoneAppsCreateIncidentMOH";

	

	/**
	 * Complaint type ID from the complaint spinner. It is sent as CaseType to the category lookup,
	 * as Type to the open-case check and as complainttype to the create request.
	 */
	private String strGetComplaintId=null;
	/**
	 * Set by a tap in the category dialog. It is sent as Category_code to the subcategory lookup
	 * and as Category to the open-case check.
	 */
	private String strGetCategoryId=null;

	/**
	 * Set by a tap in the subcategory dialog. It is sent as productid to the service-item lookup
	 * and as Subcategory to the open-case check.
	 */
	private String strGetServiceTypeId=null;
	/**
	 * ID of the first service item returned for the chosen subcategory, sent as serviceitem in the
	 * create request.
	 */
	private String strGetServiceItemId=null;

	/**
	 * Form values. onCreate fills the three contact values from saved preferences, and onClick
	 * copies all of them from the EditTexts before it starts the create task, which reads these
	 * copies rather than the views.
	 */
	private String strMobile=null;
	private String strCallername=null;
	private String strEmdilId=null;
	private String voeDesc=null;
	private String voeExplain=null;
	/**
	 * Emptied before each create request and set from the response. onPostExecute of the create
	 * task decides success from its first character.
	 */
	private String strIncidentId=null;
	private String strPriority=null;
	/**
	 * Set from the directorate spinner. It is sent as region to the wilayat lookup, as
	 * DirectorGeneral to the open-case check and as directorgeneral to the create request.
	 */
	private String strDirectorate=null;
	/**
	 * Wilayat and institution start as "0", so the create request sends "0" when the user never
	 * picks one; a failed list sets them back to "0". strDirectorate, by contrast, stays null until
	 * a directorate is selected.
	 */
	private String strWilayat="0";
	private String strInstitution="0";
	
	private ImageButton mimageBtnAttachment;
	private ImageButton mimageBtnCameraAttachment;
	
	private Button mbtnVoeCompFormCancel;
	private Button mbtnVoeCompFormSubmit;

	private Spinner  mspinnerComplaintType;
	private Spinner  mspinnerCategoryType;
	private Spinner  mspinnerServiceType;
	private Spinner  mspinnerPriority;
	private Spinner  mspinnerDirectorate;
	private Spinner  mspinnerWilayat;
	private Spinner  mspinnerInstitution;
	private Spinner  mspinnerServiceItem;
	
	private EditText medtVoeSummary;
	private EditText medtVoeExpComplaint;
	private EditText medtCallerName;
	private EditText medtEmail;
	private EditText medtMobile;
	
	/**
	 * User-facing texts in English. onCreate swaps each one for an Arabic text when atpref is
	 * false, so they are only reliable once onCreate has run.
	 */
	private String strPlsWait="Please Wait";
	private String strLoading="Loading...";
	private String strUploading="Uploading...";
	private String strVoEID="Your Case ID is ";
	private String strDoYouAttach="Do you want to attach an Image?";
	private String strFillSummary="Please fill the Summary";
	private String strExplaintion="Please fill the Details";
	private String strMobileToast="Please fill the Mobile";
	private String strCallerToast="Please fill the Caller Name";
	private String strEmailIdToast="Please fill the Email ";
	/**
	 * Also written back to the category and subcategory buttons after a submit, so they double as
	 * placeholders. The click handlers compare button texts with fixed English and Arabic literals
	 * equal to these values. If a text here changed without those literals, a reset button would
	 * pass as a real choice.
	 */
	private String strCategory="Select Category";
	private String strSubCategory="Select Sub Category";

    /**
     * The category or subcategory list dialog that is open; the item-click listeners close it
     * through this field.
     */
    private Dialog dialog;
    /**
     * Holds either the new-case dialog or the open-case dialog, whichever was shown last.
     */
    private Dialog dialog_att;
    /**
     * Loading dialog of the latest task that shows one. Each such task's onPreExecute replaces it
     * with a new dialog, its onPostExecute dismisses whatever the field holds at that moment, and
     * onDestroy dismisses it as well.
     */
    Dialog dialog_loading;
    
    /**
     * At first the list from the create_case layout; once a category or subcategory dialog opens,
     * that dialog's list. The list tasks set their adapters on it after they open the dialog.
     */
    ListView listview;
    TextView tv;
    
    TextView mtxtViewCategory;
    /**
     * TextViews used as buttons that open the category and subcategory dialogs. Their texts show
     * the current choice, or a placeholder when nothing is chosen.
     */
    TextView btnCategory;
    TextView btnSubCategory;

	 /**
	  * Each holds the TextView of the row most recently built by the matching spinner adapter. The
	  * directorate, wilayat and institution listeners compare its text with the selected item's
	  * name.
	  */
	 TextView mtxtViewComplaint;
	 TextView mtxtViewServiceType;
	 TextView mtxtViewServiceItem;
	TextView mtxtViewWilayat;
	TextView mtxtViewDirectorate;
	TextView mtxtViewInstitution;
	TextView mtxtViewPriority;

    Button btn_action;

    ProgressDialog pd;
    ProgressDialog pd_complaint;
    ProgressDialog pd_complaint1;
    ProgressDialog pd_inc;
    
    /**
     * Message shown by dialogDisplayCaseCreateAlready; onCreate swaps in an Arabic version in
     * Arabic mode.
     */
    String strAlreadyExists="Already case is opened. Please contact MOH contact Center PH:'12345678'";

	/**
	 * False selects Arabic. onCreate reads it once, and it decides both the locale and the texts.
	 */
	private boolean atpref;

	/**
	 * Verified flag taken from the first open-case result; "1" opens the blocking open-case
	 * dialog.
	 */
	String ResponseExists;
	
	/**
	 * Raw response text, or exception text on failure, of the category and open-case tasks; it is
	 * only written to the log.
	 */
	Object response=null;

	/** The error of the last wilayat or institution request, null when it succeeded. */
	String strListError;
	
	/**
	 * Opened after a case is created, to save its ID under NEW_INCIDENT_ID_SAVE.
	 */
	private SharedPreferences sp_NewIncidentId;

	

	/**
	 * Sent as the lang or language parameter of the list lookups so the service returns its texts
	 * in the same language; "Arabic" when atpref is false.
	 */
	private String strLanguage="English";
	

	/**
	 * Reads the language, endpoint and contact preferences, binds views, prefills the contact
	 * fields, switches the texts and starts the first fetch, then wires the selection chain. The
	 * fetch starts only after strLanguage is settled, because its requests carry that value.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE);
		// A missing preference reads as true and keeps English. false switches the locale, before
		// the layout and the title text below are applied, and every user-facing string below to
		// Arabic.
		atpref = preferences.getBoolean("atpref", true);
		Log.v("STATE:",""+atpref);
		if(!atpref)
			setLocale("ar");
		setContentView(R.layout.create_case);

		// Swaps the action bar title for a custom view; the title text and button image set just
		// below belong to this screen's bar.
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		
		tv=(TextView)findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.comp_create_case));
		
		btn_action=(Button)findViewById(R.id.btnImage);
		btn_action.setBackgroundResource(R.drawable.action_register_case);
		
		sp_url = getSharedPreferences("ConnectURL",Context.MODE_PRIVATE );
		// trim strips whitespace around the stored address before it becomes the transport
		// endpoint; the second getString argument is used when nothing is saved.
		SOAP_ADDRESS=sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);
		
		strUserType=getSharedPreferences("USERTYPE",Context.MODE_PRIVATE).getString("UserType_Save", "ACMESW");
		Log.v("USERTYPE", ""+strUserType.toString());

		
		

		listview=(ListView)findViewById(R.id.listview);
		
		mbtnVoeCompFormSubmit = (Button) findViewById(R.id.btnVoeCompFormSubmit);

		mspinnerComplaintType = (Spinner) findViewById(R.id.spinnerComplaintType);
		mspinnerDirectorate = (Spinner) findViewById(R.id.spinnerDirectorateGeneral);
		mspinnerWilayat = (Spinner) findViewById(R.id.spinnerwilayat);
		mspinnerInstitution = (Spinner) findViewById(R.id.spinnerInstitution);

		medtVoeSummary = (EditText) findViewById(R.id.edtVoeSummary);
		medtVoeExpComplaint = (EditText) findViewById(R.id.edtVoeExpComplaint);
		medtEmail = (EditText) findViewById(R.id.edtemailId);
		medtCallerName = (EditText) findViewById(R.id.edtcallername);
		medtMobile = (EditText) findViewById(R.id.edtMobileno);

		// Contact details saved under first0 prefill caller name, email and mobile. When a key is
		// absent, the getString default is what appears in the field.
		Preferences = getSharedPreferences("first0", Context.MODE_PRIVATE);

		strCallername=Preferences.getString("name", "s1").toString();
		strEmdilId=Preferences.getString("email", "s2").toString();
		strMobile=Preferences.getString("mobile", "s3").toString();
		
		
		medtCallerName.setText(strCallername);
		medtEmail.setText(strEmdilId);
		medtMobile.setText(strMobile);

		btnSubCategory=(TextView)findViewById(R.id.btn_sub_category);
		btnCategory=(TextView)findViewById(R.id.btn_disable);
		

		// Submit goes to this activity's onClick, where validation and the create request happen.
		mbtnVoeCompFormSubmit.setOnClickListener(this);
		
		// Arabic mode switches strLanguage and every message. The placeholders set here must stay
		// equal to the Arabic literals checked in the click handlers, or reset buttons would count
		// as choices.
		if(!atpref)
		{
		strLanguage="Arabic";
		strPlsWait="الرجاء الإنتظار ";
		strLoading="تحميل ...";
		strUploading="رفع ...";
		strVoEID=" رقم الحالة هو :";
		strDoYouAttach="هل تريد إرفاق صورة ؟";
		strFillSummary="االرجاء ملء حقل الملخص";
		strExplaintion="يرجى ملء التفاصيل";
		strMobileToast="الرجاء ملء حقل الهاتف النقال";
		strCallerToast="الرجاء ملء حقل أسم المتصل";
		strEmailIdToast="الرجاء ملء حقل البريد الإلكتروني";
		strAlreadyExists="\u202b\u062a\u0645 \u0641\u062a\u062d \u0627\u0644\u062d\u0627\u0644\u0629 \u0645\u0633\u0628\u0642\u0627\u064b ,\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0645\u0631\u0643\u0632 \u0625\u062a\u0635\u0627\u0644\u0627\u062a \u0648\u0632\u0627\u0631\u0629 \u0627\u0644\u0635\u062d\u0629 \u0639\u0644\u0649 \u0627\u0644\u0631\u0642\u0645:12345678\u202c";
		strCategory="أختر التصنيف";
		strSubCategory="اأختر الفئة الفرعية";
		}
		
		// Loads complaint types and directorates in one task. Their spinners have no adapters, and
		// so no selections, until it finishes.
		new GetComplaintTypeItems().execute();
		
		// A selection stores the complaint type ID and resets the category button text, so a
		// category chosen under a previous complaint type no longer shows as chosen.
		mspinnerComplaintType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id){

            	// The position indexes complaintType, the list the adapter was built from in
            	// GetComplaintTypeItems.
            	VoiceOfEmployeeComplaintType data = complaintType.get(position);
            	Log.i("mtxtComolaint", ""+mtxtViewComplaint.getText().toString().trim());
            	Log.v("Complants", ""+data.getDescription_3());
                strGetComplaintId=data.getIncident_types().toString().trim();
                btnCategory.setText(getResources().getString(R.string.btn_category));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) 
            {
            }
        });

		// The directorate ID is stored, and the wilayat fetch started, only when the text of the
		// row last built by MyAdapterDirectorate equals the selected item's name. Otherwise the
		// selection changes nothing.
		mspinnerDirectorate.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id){

            	IncidentsDirectorateGeneral data = incidents_directarate.get(position);
            	
            	if(mtxtViewDirectorate.getText().toString().trim().equals(data.getIncident_Directname().toString().trim()))
            	{
                // Stored before the task starts, because GetWilayat sends strDirectorate as region
                // when the task runs.
                strDirectorate=data.getIncident_Direct_id().toString().trim();
                new GetMOHWilayat().execute();
                }
              
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) 
            {
            }
        });

		// Same name check as the directorate listener, against the row last built by
		// MyAdapterWilayat.
		mspinnerWilayat.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id){

            	IncidentsWilayat data = incidents_wilayats.get(position);
            	
            	if(mtxtViewWilayat.getText().toString().trim().equals(data.getIncident_name().toString().trim()))
            	{
                // Set before GetMOHInstitution starts, because GetInstitution sends strWilayat as
                // the wilayat parameter.
                strWilayat=data.getIncident_wilayat_id().toString().trim();
                new GetMOHInstitution().execute();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) 
            {
            }
        });

		// The last step of the chain: it only stores the institution ID that the create request
		// sends, and starts no fetch.
		mspinnerInstitution.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id){

            	IncidentsInstitution data = incidents_Institutions.get(position);
            	
            	if(mtxtViewInstitution.getText().toString().trim().equals(data.getIncident_institutionname().toString().trim()))
            	{
                strInstitution=data.getIncident_institution_id().toString().trim();
            	}
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) 
            {
            }
        });

		// Fetches categories only when the mobile field has text. length counts characters, so a
		// field holding only spaces passes this check.
		btnCategory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(medtMobile.length()>0)
				{
				new GetCategoryHttpTask().execute();
				}
				else
				{
					Toast.makeText(PublicCreateCases.this, strMobileToast, Toast.LENGTH_LONG).show();
				}
			}
		});
		

		// Opens subcategories only after a category was picked, judged by the button text
		// differing from both placeholder literals, and only when the mobile field has text.
		btnSubCategory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				category=btnCategory.getText().toString();
				Log.i("Category",""+category);
				if(category.toString().equalsIgnoreCase("Select Category") || category.toString().equalsIgnoreCase("أختر التصنيف"))
				{
					Toast.makeText(PublicCreateCases.this, strCategory, Toast.LENGTH_LONG).show();
				}
				else
				{
					if(medtMobile.length()>0)
					{
					new GetSubCategoryHttpTask().execute();
					}
					else
					{
						Toast.makeText(PublicCreateCases.this, strMobileToast, Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
	
		}


	
	/**
	 * Fetches complaint types for company parameter 100 in strLanguage and swaps complaintType for
	 * the parsed list. Any request, transport or parse failure is logged, and complaintType keeps
	 * its earlier list; on the first start that list is the empty one set at construction.
	 */
	private void GetCompliantType()
	{
		try
		{

			// The request element is named by the operation. The parameter names below become its
			// child elements and must match the names the service declares.
			SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_GET_COMPLAINT);
			
			PropertyInfo pi1=new PropertyInfo();
			pi1.setName("company");
			pi1.setValue(100);
			pi1.setType(Integer.class);
			request.addProperty(pi1);
			
			PropertyInfo pi=new PropertyInfo();
			pi.setName("lang");
			pi.setValue(strLanguage);
			pi.setType(String.class);
			request.addProperty(pi);
			
			
			// SOAP 1.1. The dotNet flag makes
			// ksoap2 encode parameters the way .NET services expect.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

			try
			{
				// call blocks until the reply arrives, so these methods must run off the UI
				// thread, as the tasks' doInBackground methods do.
				httpTransport.call(SOAP_ACTION_GET_COMPLAINT, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET COMPLAINT:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerComplaintGetComplaintType myRSSHandler = new HanldlerComplaintGetComplaintType();
				myXMLReader.setContentHandler(myRSSHandler);

				// The reply's string form goes through a SAX parser, so the service must return
				// its rows as an XML string. getBytes uses the default charset, which is UTF-8 on
				// Android.
				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));

				// The field is swapped only after a complete parse, so a parse error leaves the
				// earlier list in place.
				complaintType = myRSSHandler.getComp_GetCategory();

				Log.w("RESPONSE GET COMPLAINT ITEMS:", "SUCCESS.............!");
			}
			catch (Exception ex)
			{
				String response=ex.toString();
				Log.v("Error:", ""+response);
			}

		}
		catch(Exception ex)
		{

		}
	}
	
	/**
	 * Fetches directorates in strLanguage into incidents_directarate. It has no outer try, so an
	 * exception while the request is built reaches the catch in
	 * GetComplaintTypeItems.doInBackground.
	 */
	private void get_DriectorateGeneral( )
	{
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_GET_DIRECTORATE);
			
			PropertyInfo pi1=new PropertyInfo();
			// This operation takes language, not lang. Parameter names differ per operation and
			// must match each one exactly.
			pi1.setName("language");
			pi1.setValue(strLanguage);
			
			pi1.setType(String.class);
			request.addProperty(pi1);
			
			Log.i("Language", ""+request);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				httpTransport.call(SOAP_ACTION_GET_DIRECTORATE, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET SERVICE URGENCY:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerDriectorateGeneral myRSSHandler = new HanldlerDriectorateGeneral();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));

				incidents_directarate = myRSSHandler.getIncidents_directorate();
				Log.w("RESPONSE SUCCESS URGENCY:", "SUCCESS.............!");

			}
			catch (Exception ex)
			{
				String response=ex.toString();
				Log.v("Error:", ""+response);
			}
		
	}

	private void GetCategoryType()
	{
		try
		{

			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_GET_CATEGORY);

			PropertyInfo pi1=new PropertyInfo();
			pi1.setName("module");
			pi1.setValue(1);
			pi1.setType(Integer.class);
			request.addProperty(pi1);

			PropertyInfo pi2=new PropertyInfo();
			pi2.setName("mode");
			pi2.setValue("internal");
			pi2.setType(String.class);
			request.addProperty(pi2);

			PropertyInfo pi3=new PropertyInfo();
			pi3.setName("mode_value");
			pi3.setValue(1);
			pi3.setType(Integer.class);
			request.addProperty(pi3);

			PropertyInfo pi=new PropertyInfo();
			pi.setName("lang");
			pi.setValue(strLanguage);
			pi.setType(String.class);
			request.addProperty(pi);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				httpTransport.call(SOAP_ACTION_GET_CATEGORY, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET CATEGORY:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerGetCategoryType myRSSHandler = new HanldlerGetCategoryType();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));

				cat_GetCategory = myRSSHandler.getCat_GetCategory();
				Log.w("RESPONSE GET CATEGORY ITEMS:", "SUCCESS.............!");

			}
			catch (Exception ex)
			{
				String response=ex.toString();
				Log.v("Error:", ""+response);
			}

		}
		catch(Exception ex)
		{

		}
	}
	
	/**
	 * Fetches the subcategories of strGetCategoryId in strLanguage into voeServiceType. A failure
	 * is logged and voeServiceType keeps its previous list.
	 */
	private void GetServicesType() 
	{
		try 
		{

			SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_GET_SERVICE_TYPE);

			PropertyInfo pi = new PropertyInfo();
			pi.setName("Category_code");
			pi.setValue(strGetCategoryId);
			pi.setType(String.class);
			request.addProperty(pi);
			
			PropertyInfo pi1 = new PropertyInfo();
			pi1.setName("lang");
			pi1.setValue(strLanguage);
			pi1.setType(String.class);
			request.addProperty(pi1);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				httpTransport.call(SOAP_ACTION_GET_SERVCE_TYPE, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET SERVICE TYPE:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerGetServiceType myRSSHandler = new HanldlerGetServiceType();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));

				voeServiceType = myRSSHandler.getVoeServiceType();
				Log.w("RESPONSE GET SERVICE TYPE:", "SUCCESS.............!");

			} catch (Exception ex) {
				String response = ex.toString();
				Log.v("Error:", "" + response);
			}

		} catch (Exception ex) {

		}
	}

	

	/**
	 * Fetches the service items of strGetServiceTypeId into serviceItems. Only productid and lang
	 * vary; the other parameters are fixed values.
	 */
	private void GetServicesItem()
	{
		try 
		{
			SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_GET_SERVICE_ITEMS);

			PropertyInfo pi0 = new PropertyInfo();
			pi0.setName("productid");
			pi0.setValue(strGetServiceTypeId);
			pi0.setType(String.class);
			request.addProperty(pi0);
			
			PropertyInfo pi1 = new PropertyInfo();
			pi1.setName("company");
			pi1.setValue(100);
			pi1.setType(Integer.class);
			request.addProperty(pi1);

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("module");
			pi2.setValue("incident");
			pi2.setType(String.class);
			request.addProperty(pi2);

			PropertyInfo pi3 = new PropertyInfo();
			pi3.setName("mode");
			pi3.setValue("internal");
			pi3.setType(String.class);
			request.addProperty(pi3);

			PropertyInfo pi4 = new PropertyInfo();
			pi4.setName("mode_value");
			pi4.setValue(1);
			pi4.setType(Integer.class);
			request.addProperty(pi4);
			
			PropertyInfo pi5 = new PropertyInfo();
			pi5.setName("lang");
			pi5.setValue(strLanguage);
			pi5.setType(String.class);
			request.addProperty(pi5);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				httpTransport.call(SOAP_ACTION_GET_SERVCE_ITEMS, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET SERVICE ITEMS:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerGetServiceItems myRSSHandler = new HanldlerGetServiceItems();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));

				serviceItems = myRSSHandler.getServiceItems();
				Log.w("RESPONSE GET SERVICE ITEMS:", "SUCCESS.............!");

			} catch (Exception ex) {
				String response = ex.toString();
				Log.v("Error:", "" + response);
			}

		} catch (Exception ex) {

		}
	}


	/**
	 * Fetches the wilayats of strDirectorate into incidents_wilayats. Like GetInstitution, and
	 * unlike the other fetches, it stores a failure in strListError, which GetMOHWilayat clears
	 * beforehand and checks in onPostExecute.
	 */
	private void GetWilayat()
	{
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_GET_WILAYAT);
			
			PropertyInfo pi=new PropertyInfo();
			pi.setName("comp");
			pi.setValue(100);
			pi.setType(Integer.class);
			request.addProperty(pi);
			
			PropertyInfo pi1=new PropertyInfo();
			pi1.setName("region");
			pi1.setValue(strDirectorate);
			pi1.setType(Integer.class);
			request.addProperty(pi1);
				
			PropertyInfo pi2=new PropertyInfo();
			pi2.setName("language");
			pi2.setValue(strLanguage);
			pi2.setType(String.class);
			request.addProperty(pi2);
			
			
			Log.i("All Soap", ""+request);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				httpTransport.call(SOAP_ACTION_GET_WILAYAT, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET WILAYAT:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerIncidentsWilayat myRSSHandler = new HanldlerIncidentsWilayat();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				// Swapped only on success. After a failure the field still holds the previous
				// directorate's wilayats until GetMOHWilayat.onPostExecute replaces them with an
				// empty list.
				incidents_wilayats = myRSSHandler.getIncidents_wilayat();
				Log.w("RESPONSE GET SERVICE TYPE:", "SUCCESS.............!");

			}
			catch (Exception ex)
			{
				strListError=ex.toString();
				Log.v("Error:", ""+strListError);
			}
		}
		catch(Exception ex)
		{

		}
	}
	
	private void GetPriority()
	{
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_PRIORITY);
		
			PropertyInfo pi=new PropertyInfo();
			pi.setName("lang");
			pi.setValue(strLanguage);
			pi.setType(Integer.class);
			request.addProperty(pi);
						
			Log.i("All Soap", ""+request);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				httpTransport.call(SOAP_ACTION_PRIORITY, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET PRIORITY:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerIncidentsPriority myRSSHandler = new HanldlerIncidentsPriority();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));

				

				incidents_priority = myRSSHandler.getIncidents_priority();
				Log.w("RESPONSE GET PRIORITY:", "SUCCESS.............!");

			}
			catch (Exception ex)
			{
				String response=ex.toString();
				Log.v("Error:", ""+response);
			}
		}
		catch(Exception ex)
		{

		}
	}
	
	/**
	 * Fetches the institutions of strWilayat into incidents_Institutions, and reports a failure
	 * through strListError for GetMOHInstitution. strWilayat must already hold the chosen wilayat,
	 * which the wilayat listener sets before it starts the task.
	 */
	private void GetInstitution()
	{
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_GET_INSTITUTION);
			
			PropertyInfo pi1=new PropertyInfo();
			pi1.setName("comp");
			pi1.setValue(100);
			pi1.setType(Integer.class);
			request.addProperty(pi1);
				
			PropertyInfo pi3=new PropertyInfo();
			pi3.setName("wilayat");
			pi3.setValue(strWilayat);
			pi3.setType(Integer.class);
			request.addProperty(pi3);
			
			PropertyInfo pi4=new PropertyInfo();
			pi4.setName("language");
			pi4.setValue(strLanguage);
			pi4.setType(String.class);
			request.addProperty(pi4);
			
			Log.i("All Soap", ""+request);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				httpTransport.call(SOAP_ACTION_GET_INSTITUTION, envelope);
				Object response = envelope.getResponse();
				Log.v("RESPONSE GET WILAYAT:", ""+envelope.getResponse().toString());

				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerIncidentsInstitution myRSSHandler = new HanldlerIncidentsInstitution();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));
				incidents_Institutions = myRSSHandler.getIncidents_Institution();
				Log.w("RESPONSE GET SERVICE TYPE:", "SUCCESS.............!");

			}
			catch (Exception ex)
			{
				strListError=ex.toString();
				Log.v("Error:", ""+strListError);
			}
		}
		catch(Exception ex)
		{

		}
	}


	/**
	 * Startup fetch. It loads complaint types and then directorates on one background thread. A
	 * failure in the first fetch does not skip the second, because GetCompliantType catches all of
	 * its own exceptions.
	 */
	public class GetComplaintTypeItems extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute()
		{
			// A non-cancelable dialog blocks the form until onPostExecute dismisses it. The other
			// tasks that show a loading dialog repeat this setup.
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				GetCompliantType();
				get_DriectorateGeneral();	// directarate
			} 
			catch (Exception ex)
			{

			} 
			
			
			return null;
			
		}

		@Override
		protected void onPostExecute(Void result) 
		{
		dialog_loading.dismiss();
			try 
			{
				// Both adapters are built from the fields the background fetches just filled.
				// Binding a non-empty adapter may lead a spinner to report a selection, which runs
				// the listeners set in onCreate.
				MyAdapterComplaintType adaptercompt=new MyAdapterComplaintType(complaintType);
                adaptercompt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mspinnerComplaintType.setAdapter(adaptercompt);

                MyAdapterDirectorate adapter_direct=new MyAdapterDirectorate(incidents_directarate);
                adapter_direct.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mspinnerDirectorate.setAdapter(adapter_direct);

			} catch (Exception ex) {

				// Any binding error is shown as the exception text.
				Toast.makeText(getApplicationContext(),""+ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			

			Log.v("on post execute", "post execute+++");
		}
	}
	
	/**
	 * Refreshes the wilayat spinner for the directorate just chosen. A wilayat selection on the
	 * new list then leads on to the institution fetch.
	 */
	public class GetMOHWilayat extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute()
		{
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
			// Cleared on the UI thread before the request, so an error left by an earlier request
			// is not taken for this one's.
			strListError=null;

		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				GetWilayat();
			
			} 
			catch (Exception ex)
			{

			} 
			
			return null;
			
		}

		@Override
		protected void onPostExecute(Void result) 
		{
		dialog_loading.dismiss();
			// A failed request is shown, and leaves no wilayat or institution of the earlier
			// directorate to show or to send.
			if (strListError != null)
			{
				Toast.makeText(getApplicationContext(), strListError, Toast.LENGTH_SHORT).show();
				incidents_wilayats = new ArrayList<IncidentsWilayat>();
				incidents_Institutions = new ArrayList<IncidentsInstitution>();
				// With an empty wilayat list no wilayat can be selected and no institution fetch
				// follows, so the institution spinner is emptied directly.
				mspinnerInstitution.setAdapter(new MyAdapterInstitution(incidents_Institutions));
				strWilayat="0";
				strInstitution="0";
			}
			try 
			{
				// Runs on both paths. After a failure it binds the empty list set above, so no
				// rows from the previous directorate stay selectable.
				MyAdapterWilayat adapter_wilayat=new MyAdapterWilayat(incidents_wilayats);
                adapter_wilayat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mspinnerWilayat.setAdapter(adapter_wilayat);


			} catch (Exception ex) {

				Toast.makeText(getApplicationContext(),""+ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			

			Log.v("on post execute", "post execute+++");
		}
	}

	/**
	 * Refreshes the institution spinner for the wilayat just chosen; the institution listener then
	 * stores the selected ID.
	 */
	public class GetMOHInstitution extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute()
		{
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
			// Reset here for the same reason as in GetMOHWilayat: only this request's failure
			// should be reported.
			strListError=null;

		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				GetInstitution();
			
			} 
			catch (Exception ex)
			{

			} 
			
			return null;
			
		}

		@Override
		protected void onPostExecute(Void result) 
		{
		dialog_loading.dismiss();
			// A failed request is shown, and leaves no institution of the earlier wilayat to show
			// or to send.
			if (strListError != null)
			{
				Toast.makeText(getApplicationContext(), strListError, Toast.LENGTH_SHORT).show();
				incidents_Institutions = new ArrayList<IncidentsInstitution>();
				strInstitution="0";
			}
			try 
			{
				// Runs on both paths; after a failure it shows an empty institution list.
				MyAdapterInstitution adapter_institution=new MyAdapterInstitution(incidents_Institutions);
                adapter_institution.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mspinnerInstitution.setAdapter(adapter_institution);
			} catch (Exception ex) {

				Toast.makeText(getApplicationContext(),""+ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			

			Log.v("on post execute", "post execute+++");
		}
	}


	
	public class GetVOEServiceType extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute()
		{
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				GetServicesType();

			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			dialog_loading.dismiss();
			try
			{

				MyAdapterServiceType adapter_type=new MyAdapterServiceType(voeServiceType);
                adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mspinnerServiceType.setAdapter(adapter_type);
			}
			catch (Exception ex)
			{
				Toast.makeText(getApplicationContext(),""+ex.toString(),
						Toast.LENGTH_SHORT).show();
			}

			Log.v("on post execute", "post execute+++");
		}
	}
	
	
	/**
	 * Started by a tap in the subcategory dialog. It takes the first service item of the chosen
	 * subcategory as the one the create request sends, and shows no list to the user.
	 */
	public class GetVOEServiceItems extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute()
		{
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				GetServicesItem();

			} catch (Exception ex) {

			} 
			
			
			return null;
			
		}

		@Override
		protected void onPostExecute(Void result) 
		{
		dialog_loading.dismiss();
			try
			{

				// Only the first item counts. With an empty list get(0) throws, the catch shows
				// the exception text and strGetServiceItemId keeps its earlier value.
				VoiceOfEmployeeServiceItems data = serviceItems.get(0);
				strGetServiceItemId=data.getService_item().toString();

			} catch (Exception ex) {

				Toast.makeText(getApplicationContext(),""+ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			

			Log.v("on post execute", "post execute+++");
		}
	}
	
	/**
	 * Spinner adapter for complaint types. getCount uses the list given to the constructor, while
	 * getView reads the complaintType field, so the two must be the same list while this adapter
	 * is attached; GetComplaintTypeItems builds it from that field.
	 */
	private class MyAdapterComplaintType implements SpinnerAdapter 
	{
		List<VoiceOfEmployeeComplaintType> data;
		
		public MyAdapterComplaintType(List<VoiceOfEmployeeComplaintType> data) 
		{
		this.data = data;
		}

		public void setDropDownViewResource(int simpleSpinnerDropdownItem) {
			
		}

		@Override
		public int getCount() 
		{
			return data.size();
		}

	@Override
	public Object getItem(int position) 
	{
	return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// IDs are the positions themselves, so they shift whenever the list changes; hasStableIds
		// reports false to match.
		return position;
	}

	@Override
	public int getItemViewType(int position) 
	{
		return android.R.layout.simple_spinner_dropdown_item;
	}

		@Override 
		public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is not reused. Its TextView is also
		// stored in mtxtViewComplaint, so that field points at whichever row was built last.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.spinner_radio, null);
		mtxtViewComplaint=(TextView)v.findViewById(R.id.txtBusiness);
		VoiceOfEmployeeComplaintType data = complaintType.get(position);
		mtxtViewComplaint.setText(data.getDescription_3().trim());
		return v;
		}

	@Override
	public int getViewTypeCount() 
	{
		return 1;
	}

		@Override
		public boolean hasStableIds() 
		{
			return false;
		}

		@Override
		public boolean isEmpty() 
		{
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
			
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) 
		{
			
		}

		/**
		 * The open dropdown uses the same row layout and text as the closed spinner.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			 return getView(position, convertView, parent);
		}
		}
	
	
	private class MyAdapterCategoryType implements SpinnerAdapter {
	List<VoiceOfEmployeeCategoryType> data;

	public MyAdapterCategoryType(List<VoiceOfEmployeeCategoryType> data)
	{
	this.data = data;
	}

	public void setDropDownViewResource(int simpleSpinnerDropdownItem) {

	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position) 
	{
	return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position) 
	{
		return android.R.layout.simple_spinner_dropdown_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.spinner_radio, null);
		mtxtViewCategory=(TextView)v.findViewById(R.id.txtBusiness);
		VoiceOfEmployeeCategoryType data = cat_GetCategory.get(position);
		mtxtViewCategory.setText(data.getCategory_Description().trim());
		return v;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 1;
	}

	@Override
	public boolean hasStableIds() 
	{
		return false;
	}

	@Override
	public boolean isEmpty() 
	{
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) 
	{

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) 
	{

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
	 return getView(position, convertView, parent);
	}
	}

	private class MyAdapterServiceType implements SpinnerAdapter
	{
	List<VoiceOfEmployeeServiceType> data;

	public MyAdapterServiceType(List<VoiceOfEmployeeServiceType> data)
	{
	this.data = data;
	}

	public void setDropDownViewResource(int simpleSpinnerDropdownItem) {

	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position) 
	{
	return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position) 
	{
		return android.R.layout.simple_spinner_dropdown_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.spinner_radio, null);
		mtxtViewServiceType=(TextView)v.findViewById(R.id.txtBusiness);
		VoiceOfEmployeeServiceType data = voeServiceType.get(position);
		mtxtViewServiceType.setText(data.getService_desc().trim());
		return v;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 1;
	}

	@Override
	public boolean hasStableIds() 
	{
		return false;
	}

	@Override
	public boolean isEmpty() 
	{
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) 
	{

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) 
	{

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
	 return getView(position, convertView, parent);
	}
	}


	/**
	 * Spinner adapter over incidents_directarate, built like MyAdapterComplaintType. The
	 * mtxtViewDirectorate it leaves behind is the text the directorate listener checks.
	 */
	private class MyAdapterDirectorate implements SpinnerAdapter {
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
	return position;
	}

	@Override
	public int getItemViewType(int position) {
	return android.R.layout.simple_spinner_dropdown_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View v = inflater.inflate(R.layout.spinner_radio, null);
	// After each call this field holds the row just built for this position; the directorate
	// listener compares the selected name with its text.
	mtxtViewDirectorate=(TextView)v.findViewById(R.id.txtBusiness);
	IncidentsDirectorateGeneral data = incidents_directarate.get(position);
	mtxtViewDirectorate.setText(data.getIncident_Directname());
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
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
	  return getView(position, convertView, parent);
	}
	}
	
	/**
	 * Spinner adapter over incidents_wilayats. getView leaves its last row in mtxtViewWilayat for
	 * the wilayat listener's name check.
	 */
	private class MyAdapterWilayat implements SpinnerAdapter {
		List<IncidentsWilayat> data;
		
		public MyAdapterWilayat(List<IncidentsWilayat> data) 
		{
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
		public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.spinner_radio, null);
		mtxtViewWilayat=(TextView)v.findViewById(R.id.txtBusiness);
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
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
		  return getView(position, convertView, parent);
		}
	}
	
	/**
	 * Spinner adapter over incidents_Institutions. getView leaves its last row in
	 * mtxtViewInstitution for the institution listener's name check.
	 */
	private class MyAdapterInstitution implements SpinnerAdapter {
	List<IncidentsInstitution> data;

	public MyAdapterInstitution(List<IncidentsInstitution> data) 
	{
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
		public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.spinner_radio, null);
		mtxtViewInstitution=(TextView)v.findViewById(R.id.txtBusiness);
		IncidentsInstitution data = incidents_Institutions.get(position);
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
	public void unregisterDataSetObserver(DataSetObserver observer) 
	{
	
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
	  return getView(position, convertView, parent);
	}
	}

	private class MyAdapterServiceItems implements SpinnerAdapter {
		List<VoiceOfEmployeeServiceItems> data;
		
		public MyAdapterServiceItems(List<VoiceOfEmployeeServiceItems> data) 
		{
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
		public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.spinner_radio, null);
		mtxtViewServiceItem=(TextView)v.findViewById(R.id.txtBusiness);
		VoiceOfEmployeeServiceItems data = serviceItems.get(position);
		mtxtViewServiceItem.setText(data.getService_item_name().trim());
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
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
		 return getView(position, convertView, parent);
		}
		}

	private class MyAdapterPriority implements SpinnerAdapter {
	 List<IncidentsPriority> data;

	 public MyAdapterPriority(List<IncidentsPriority> data) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.spinner_radio, null);
		mtxtViewPriority=(TextView)v.findViewById(R.id.txtBusiness);
		IncidentsPriority data = incidents_priority.get(position);
		mtxtViewPriority.setText(data.getIncident_Priority_name());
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
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
		  return getView(position, convertView, parent);
		}
	}
	
	/**
	 * Fetches the categories of the chosen complaint type with its own CaseType and lang request,
	 * then lists them in a dialog whose tap sets strGetCategoryId.
	 */
	public class GetCategoryHttpTask extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute()
		{
			// The list is cleared first, so a failed request leaves it empty and onPostExecute
			// shows no_data_found instead of the categories from the last fetch.
			cat_GetCategory.clear();
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try 
			{
					SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
					PropertyInfo pi=new PropertyInfo();
					pi.setName("lang");
					pi.setValue(strLanguage);
					pi.setType(String.class);
					request.addProperty(pi);
					
					
					PropertyInfo pi1=new PropertyInfo();
					pi1.setName("CaseType");
					pi1.setValue(strGetComplaintId);
					pi1.setType(String.class);
					request.addProperty(pi1);
					
					SoapSerializationEnvelope ee = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					ee.dotNet = true;
					ee.setOutputSoapObject(request);
					
					HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
					try
					{
						se.call(SOAP_ACTION, ee);
						response=ee.getResponse().toString();
						Log.v("RESPONSE:",""+ response);
					
					
					SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
					SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
					XMLReader myXMLReader = mySAXParser.getXMLReader();
					HanldlerGetCategoryType myRSSHandler = new HanldlerGetCategoryType();
					myXMLReader.setContentHandler(myRSSHandler);

					InputStream istream=new ByteArrayInputStream(ee.getResponse().toString().getBytes());
					myXMLReader.parse(new InputSource(istream));

					cat_GetCategory = myRSSHandler.getCat_GetCategory();
					Log.i("ResponseSuccess", "ResponseSuccess.................");

				} catch (Exception e) {
						response = e.toString();
						Log.e("Error",""+response);
				}
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			dialog_loading.dismiss();
			try
			{
			    // An empty list, from a failure or an empty reply, shows no_data_found instead of
			    // opening an empty dialog.
			    if(cat_GetCategory.size()>0)
				{
			    // The dialog must open before setAdapter, because DisplayDialogBoxCategory points
			    // listview at the dialog's list; in the other order the adapter would go to the
			    // form's list.
			    DisplayDialogBoxCategory();
				listview.setAdapter(new IncidentCategoryAdapter());
				}else{
					Toast.makeText(getApplicationContext(), R.string.no_data_found,
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), ""+ex.toString(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Fetches the subcategories of strGetCategoryId through GetServicesType and lists them in a
	 * dialog whose tap sets strGetServiceTypeId.
	 */
	public class GetSubCategoryHttpTask extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute()
		{
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				GetServicesType();
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.dismiss();
			try {
			    // Same order rule as the category task: open the dialog, then set the adapter on
			    // the list it exposes.
			    if(voeServiceType.size()>0)
				{
				DisplayDialogBoxSubCategory();
				listview.setAdapter(new IncidentSubCategoryOpenAdapter());
				}else{
					Toast.makeText(getApplicationContext(), R.string.no_data_found,
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), ""+ex.toString(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Asks the service whether a case already exists for the chosen complaint type, mobile,
	 * directorate, category and subcategory. It shows no loading dialog and is started right after
	 * GetVOEServiceItems, from the same tap in the subcategory dialog.
	 */
	public class GetTicketExistsHttpTask extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				
				
				SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_EXSITS);

				PropertyInfo pi=new PropertyInfo();
				pi.setName("Type");
				pi.setValue(strGetComplaintId);
				pi.setType(Integer.class);
				request.addProperty(pi);

				PropertyInfo pi1=new PropertyInfo();
				pi1.setName("Mobile");
				pi1.setValue(strMobile);
				pi1.setType(String.class);
				request.addProperty(pi1);
				
				PropertyInfo pi2=new PropertyInfo();
				pi2.setName("DirectorGeneral");
				// strDirectorate stays null until a directorate passes the listener's name check.
				pi2.setValue(strDirectorate);
				pi2.setType(Integer.class);
				request.addProperty(pi2);
				
				PropertyInfo pi3=new PropertyInfo();
				pi3.setName("Category");
				pi3.setValue(strGetCategoryId);
				pi3.setType(String.class);
				request.addProperty(pi3);
				
				PropertyInfo pi4=new PropertyInfo();
				pi4.setName("Subcategory");
				pi4.setValue(strGetServiceTypeId);
				pi4.setType(String.class);
				request.addProperty(pi4);
				Log.v("SOAP ALL-------!", ""+request);
				SoapSerializationEnvelope ee = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				ee.dotNet = true;
				ee.setOutputSoapObject(request);
				
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
				try
				{
					se.call(SOAP_ACTION_EXSITS, ee);
					response=ee.getResponse().toString();
					Log.v("RESPONSE:",""+ response);
				
				
				SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				XMLReader myXMLReader = mySAXParser.getXMLReader();
				HanldlerGetTicketExists myRSSHandler = new HanldlerGetTicketExists();
				myXMLReader.setContentHandler(myRSSHandler);

				InputStream istream=new ByteArrayInputStream(ee.getResponse().toString().getBytes());
				myXMLReader.parse(new InputSource(istream));

				ticket_exsits = myRSSHandler.getIncidents_verification();
				Log.i("ResponseSuccess", "ResponseSuccess.................");

			} catch (Exception e) {
					response = e.toString();
					Log.e("Error",""+response);
			}
			
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
		// Nothing to check when the service returned no verification data
		if(ticket_exsits.size()<=0)
		{
			return;
		}
		// Only the first entry is read. A Verified value of "1" opens the blocking open-case
		// dialog; any other value, such as "0", lets the user go on with the form.
		IncidentsVerificationCode data =ticket_exsits.get(0);
		ResponseExists=data.getIncident_Verified();
		Log.v("Response",""+ResponseExists);
		
		if(ResponseExists.equalsIgnoreCase("1"))
		{
			dialogDisplayCaseCreateAlready();
		}
		}
	}

	
	/**
	 * Shows the new case ID with its label and the attach question. Cancel starts HomeScreen with
	 * CLEAR_TOP and NEW_TASK; if HomeScreen is already in the task, the screens above it, this one
	 * included, are closed.
	 */
	private void dialogDisplayIncidentId()
	{
		dialog_att = new Dialog(PublicCreateCases.this);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_incidentid_attachment);

		TextView display_inc_id=(TextView)dialog_att.findViewById(R.id.txtDialogIncidentId);
		TextView display_genrated_inc_id=(TextView)dialog_att.findViewById(R.id.txtDialogGenrateIncidentId);
		TextView display_message=(TextView)dialog_att.findViewById(R.id.txtDialogIncidentMessage);
		
		display_inc_id.setText(strVoEID);
		display_genrated_inc_id.setText(strIncidentId);
		display_message.setText(strDoYouAttach);
		
		Button ok=(Button)dialog_att.findViewById(R.id.btnDialogOk);
		Button cancel=(Button)dialog_att.findViewById(R.id.btnDialogCancel);
		
		ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The attachment screen gets no extras. By the time OK can be pressed, the create
				// task has already saved the ID under NEW_INCIDENT_ID_SAVE.
				Intent iit=new Intent(getApplicationContext(),PhotoAttachmentForCustomer.class);
				startActivity(iit);
				dialog_att.cancel();
				
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent iit_cancel=new Intent(getApplicationContext(),HomeScreen.class);
				iit_cancel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iit_cancel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iit_cancel);
				dialog_att.cancel();
				
			}
		});
	
		
		dialog_att.show();
	}
	
	/**
	 * Opens a dialog with its own list and points listview at it, so the caller must set the
	 * adapter after this call. A tap stores the category ID, shows its description on the category
	 * button, closes the dialog and resets the subcategory button for a new pick.
	 */
	void DisplayDialogBoxCategory()
	{
		dialog = new Dialog(PublicCreateCases.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.spinner_category_item_display);
		listview=(ListView)dialog.findViewById(R.id.listview);
		dialog.show();
		
	    listview.setOnItemClickListener(new OnItemClickListener() 
	       {
		     @Override
	         public void onItemClick(AdapterView<?> adapter, View v,int position, long arg3)
		        {
	        	   // The position indexes cat_GetCategory, the same list IncidentCategoryAdapter
	        	   // draws its rows from.
	        	   VoiceOfEmployeeCategoryType data = cat_GetCategory.get(position);
		            btnCategory.setText(data.getCategory_Description());
		            dialog.dismiss(); 
		            strGetCategoryId=data.getCategory_ID().toString().trim();
		            btnSubCategory.setText(getResources().getString(R.string.btn_sub_category));
	    	    }
	     });

	}
	
	/**
	 * Same pattern for subcategories. A tap also starts the service-item fetch and the open-case
	 * check, both of which depend on the subcategory just chosen.
	 */
	void DisplayDialogBoxSubCategory()
	{
		dialog = new Dialog(PublicCreateCases.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.spinner_sub_category_item_display);
		listview=(ListView)dialog.findViewById(R.id.listview);
		dialog.show();
		
	    listview.setOnItemClickListener(new OnItemClickListener() 
	       {
		     @Override
	         public void onItemClick(AdapterView<?> adapter, View v,int position, long arg3)
		        {
	        	   // The position indexes voeServiceType, the list IncidentSubCategoryOpenAdapter
	        	   // draws from.
	        	   VoiceOfEmployeeServiceType data = voeServiceType.get(position);
		            btnSubCategory.setText(data.getService_desc());
		            dialog.dismiss(); 
		            strGetServiceTypeId=data.getService_type().toString().trim();
		            // Both tasks start from this tap, so each sends the IDs chosen up to this
		            // point.
		            new GetVOEServiceItems().execute();
		            
		            // Read from the field before the check starts, because the open-case request
		            // sends strMobile, which onClick otherwise copies only on submit.
		            strMobile=medtMobile.getText().toString().trim();
		            new GetTicketExistsHttpTask().execute();
	    	    }
	     });

	}
	
	/**
	 * Shown when a case already exists. Being non-cancelable, it ignores the back key and outside
	 * taps, so OK is the only way out; OK goes to MinistryOfHealthForCustomer with CLEAR_TOP and
	 * NEW_TASK.
	 */
	private void dialogDisplayCaseCreateAlready()
	{
		dialog_att = new Dialog(PublicCreateCases.this);
		dialog_att.setCancelable(false);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_check_exsits);

		TextView display_message=(TextView)dialog_att.findViewById(R.id.txtDialogMessage);
		display_message.setText(strAlreadyExists);
		
		Button ok=(Button)dialog_att.findViewById(R.id.btnDialogOk);
		
		ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent customerMenuIntent=new Intent(getApplicationContext(),MinistryOfHealthForCustomer.class);
				customerMenuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				customerMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(customerMenuIntent);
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
	 * Changes the locale in this activity's Resources configuration, so later string lookups and
	 * layout inflation use it. Views already inflated are not redrawn, which is why onCreate calls
	 * it before setContentView.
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

			
	Locale myLocale;
	SharedPreferences sp_url;
	private SharedPreferences Preferences;
	private String strUserType;

/**
 * Validates the form and starts the create request. Category and subcategory count as chosen when
 * their button texts differ from the placeholder literals. Each contact check shows its own toast
 * without stopping the chain, and only the last condition, which needs every value non-empty,
 * submits. Example: an empty mobile with summary and details filled shows the mobile toast, skips
 * both branches for summary and details, fails that last condition and sends nothing.
 */
@Override
public void onClick(View v)
{
	if(v.getId()==R.id.btnVoeCompFormSubmit)
	{
		
		voeDesc = medtVoeSummary.getText().toString().trim();
		voeExplain = medtVoeExpComplaint.getText().toString().trim();
		strMobile = medtMobile.getText().toString().trim();
		strEmdilId = medtEmail.getText().toString().trim();
		strCallername = medtCallerName.getText().toString().trim();

		category=btnCategory.getText().toString();
		subcategory=btnSubCategory.getText().toString();
		
	// These literals equal the English and Arabic values of strCategory, which are also written
	// back to the button after a submit.
	if(category.toString().equalsIgnoreCase("Select Category") || category.toString().equalsIgnoreCase("أختر التصنيف"))
	{
		Toast.makeText(getApplicationContext(), strCategory,
				Toast.LENGTH_LONG).show();
	}
	else if(subcategory.toString().equalsIgnoreCase("Select Sub Category") || subcategory.toString().equalsIgnoreCase("اأختر الفئة الفرعية"))
	{
		Toast.makeText(getApplicationContext(), strSubCategory,
				Toast.LENGTH_LONG).show();
	}
		else 
		{
			// Example: empty caller name and empty summary show two toasts, the caller one first
			// and then the summary one.
			if (strMobile.length() <= 0) {

				Toast.makeText(getApplicationContext(), strMobileToast,
						Toast.LENGTH_LONG).show();
			}

			if (strCallername.length() <= 0) {
				Toast.makeText(getApplicationContext(), strCallerToast,
						Toast.LENGTH_LONG).show();
			}
			if (strEmdilId.length() <= 0) {
				Toast.makeText(getApplicationContext(), strEmailIdToast,
						Toast.LENGTH_LONG).show();
			}

			if (voeDesc.length() <= 0) {
				Toast.makeText(getApplicationContext(), strFillSummary,
						Toast.LENGTH_LONG).show();
			}

			else if (voeExplain.length() <= 0) {
				Toast.makeText(getApplicationContext(), strExplaintion,
						Toast.LENGTH_LONG).show();
			}

			else if ( voeDesc.length() > 0 && 
				voeExplain.length() > 0 &&
				 strCallername.length() > 0 &&
				strMobile.length() > 0 && 
				strEmdilId.length() > 0 &&
				category.length()>0 && 
				subcategory.length()>0)
			{
			if(subcategory.toString().equalsIgnoreCase("Select Sub Category") || subcategory.toString().equalsIgnoreCase("اأختر الفئة الفرعية"))
			{
				Toast.makeText(PublicCreateCases.this, strSubCategory, Toast.LENGTH_LONG).show();
			}
			else
			{
				
				// The task reads voeDesc, voeExplain and the other fields copied above. It empties
				// the EditTexts once the case is created.
				new CreateVoiceOfEmployeeIncidentId().execute();
				
				// The buttons go back to their placeholders at once, before the request finishes,
				// so a second submit is refused until a category and subcategory are picked again.
				// The chosen IDs themselves stay set.
				btnCategory.setText(strCategory);
				btnSubCategory.setText(strSubCategory);
			}

			}
		}
		
	}
}
	
	/**
	 * Sends the case to PhoneAppsCreateIncidentMOH. userid is fixed to "demo_user" and priority to
	 * "4". The other values come from fields set by the spinners, the dialogs and onClick. A
	 * request or parse failure is logged, and strIncidentId stays empty.
	 */
	public class	CreateVoiceOfEmployeeIncidentId extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			// Blocks the form while the case is sent; onPostExecute dismisses the dialog.
			dialog_loading = new Dialog(PublicCreateCases.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
			strIncidentId = "";
		}

		@Override
		protected Void doInBackground(Void... params) {
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_CREATE);
			
					PropertyInfo pi = new PropertyInfo();
					pi.setName("userid");
					pi.setValue("demo_user");
					pi.setType(String.class);
					request.addProperty(pi);

					PropertyInfo pi1=new PropertyInfo();
					pi1.setName("complainttype");
					pi1.setValue(strGetComplaintId);
					pi1.setType(Integer.class);
					request.addProperty(pi1);

					PropertyInfo pi2=new PropertyInfo();
					pi2.setName("serviceitem");
					pi2.setValue(strGetServiceItemId);
					pi2.setType(Integer.class);
					request.addProperty(pi2);
					
					PropertyInfo pi3=new PropertyInfo();
					pi3.setName("description");
					pi3.setValue(voeExplain);
					pi3.setType(Integer.class);
					request.addProperty(pi3);
					
					PropertyInfo pi4=new PropertyInfo();
					pi4.setName("summary");
					pi4.setValue(voeDesc);
					pi4.setType(Integer.class);
					request.addProperty(pi4);
					
					PropertyInfo pi5=new PropertyInfo();
					pi5.setName("priority");
					pi5.setValue("4");
					pi5.setType(String.class);
					request.addProperty(pi5);
					
					PropertyInfo pi6=new PropertyInfo();
					pi6.setName("mobile");
					pi6.setValue(strMobile);
					pi6.setType(String.class);
					request.addProperty(pi6);
					
					PropertyInfo pi7=new PropertyInfo();
					pi7.setName("email");
					pi7.setValue(strEmdilId);
					pi7.setType(String.class);
					request.addProperty(pi7);
					
					PropertyInfo pi8=new PropertyInfo();
					pi8.setName("affected_user_name");
					pi8.setValue(strCallername);
					pi8.setType(String.class);
					request.addProperty(pi8);
					
					PropertyInfo pi9=new PropertyInfo();
					pi9.setName("directorgeneral");
					pi9.setValue(strDirectorate);
					pi9.setType(String.class);
					request.addProperty(pi9);
					
					PropertyInfo pi10=new PropertyInfo();
					pi10.setName("wilayat");
					pi10.setValue(strWilayat);
					pi10.setType(String.class);
					request.addProperty(pi10);
					
					PropertyInfo pi11=new PropertyInfo();
					pi11.setName("institution");
					pi11.setValue(strInstitution);
					pi11.setType(String.class);
					request.addProperty(pi11);

					Log.i("All soap------!", ""+request);
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
					
					try
					{
						httpTransport.call(SOAP_ACTION_CREATE, envelope);
						Object response = envelope.getResponse();
						Log.v("RESPONSE Incident Create:", ""+envelope.getResponse().toString());

						SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
						SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
						XMLReader myXMLReader = mySAXParser.getXMLReader();
						HanldlerCreateIncidentInsert myRSSHandler = new HanldlerCreateIncidentInsert();
						myXMLReader.setContentHandler(myRSSHandler);

						InputStream istream=new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
						myXMLReader.parse(new InputSource(istream));

						createIncidentDetails = myRSSHandler.getIncidentCreateDetails();
						Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");
						 
						 // Only the first parsed entry is read. An empty list throws here and is
						 // caught below, leaving strIncidentId empty.
						 create_IncidentInsertDetails=createIncidentDetails.get(0);
						 strIncidentId=create_IncidentInsertDetails.getIncident_id();

					} 
					catch (Exception ex)
					{
						String response=ex.toString();
						Log.v("Error:", ""+response);
					}

				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			try
			{
				dialog_loading.dismiss();
				try
				{
					// Example: a returned " 10452" trims to "10452" and counts as created, while
					// an empty ID, or one starting with a letter, shows the not-created toast and
					// keeps the form as typed.
					Log.v("New Incident ID:", ""+strIncidentId);
					
					// The case counts as created only when the returned ID starts with a digit
					if(strIncidentId.trim().startsWith("0") || strIncidentId.trim().startsWith("1") || strIncidentId.trim().startsWith("2") 
							|| strIncidentId.trim().startsWith("3")|| strIncidentId.trim().startsWith("4")
							|| strIncidentId.trim().startsWith("5") || strIncidentId.trim().startsWith("6")
							|| strIncidentId.trim().startsWith("7") ||strIncidentId.trim().startsWith("8")
							|| strIncidentId.trim().startsWith("9"))
					{
						// This dialog offers either the photo attachment screen or a return to
						// HomeScreen. The form is emptied only now that the case exists.
						medtVoeExpComplaint.setText("");
						medtVoeSummary.setText("");
						dialogDisplayIncidentId();	
						// commit writes the ID synchronously on the UI thread, before any tap on
						// the dialog shown above can open the attachment screen.
						sp_NewIncidentId= getSharedPreferences("NEW_INCIDENT_ID", Context.MODE_PRIVATE);							
						SharedPreferences.Editor editor0 = sp_NewIncidentId.edit();

						editor0.putString("NEW_INCIDENT_ID_SAVE", strIncidentId);
						editor0.commit();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Incident ID is not created.",1000).show();
					}
				}
				catch(Exception es)
				{
					es.printStackTrace();
				}
			
				
			}
			catch(Exception ex)
			{
			}
			Log.v("on post execute", "post execute+++");
		}
	}
	
	/**
	 * List adapter for the category dialog. Rows come from cat_GetCategory by position and getItem
	 * returns the position itself, so a tap looks the row up in cat_GetCategory, as
	 * DisplayDialogBoxCategory does.
	 */
	public class IncidentCategoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cat_GetCategory.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         // A new row is inflated on every call and the recycled view is not reused.
	         View v = inflater.inflate(R.layout.display_list, null);
	         TextView inc_id=(TextView)v.findViewById(R.id.txtIncidentID);		
	         VoiceOfEmployeeCategoryType data = cat_GetCategory.get(position);
	         inc_id.setText(data.getCategory_Description());
	         return v;
		}
	}
	
	/**
	 * List adapter for the subcategory dialog, built the same way over voeServiceType. The
	 * dialog's tap handler indexes the same list by position.
	 */
	public class IncidentSubCategoryOpenAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return voeServiceType.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         View v = inflater.inflate(R.layout.display_list, null);
	         TextView inc_id=(TextView)v.findViewById(R.id.txtIncidentID);		
	         VoiceOfEmployeeServiceType	data = voeServiceType.get(position);
	         inc_id.setText(data.getService_desc());
	         return v;
		}
	}
	
}
