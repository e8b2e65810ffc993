/*
 * Shows the activity notes recorded for one incident. onCreate reads the service URL, incident
 * number and user details from several shared-preference files and chooses English or Arabic. It
 * then starts GetActivityNoteHttpTask, which shows a loading dialog and sends a SOAP 1.1 request
 * carrying the incident number and language from a background thread. The task parses the XML text
 * in the reply with a SAX handler into activityGetDetails. Back on the UI thread it either
 * attaches ActivityGetAdapter or shows a no-data toast. The task writes the shared list and the
 * adapter reads it by position.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerActivityGetDetails;
import com.tellevia.advance.incident.utils.ActivityGetDetails;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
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

public class ActivityDetails extends Activity {

    private ListView listView_GetActivityNotes;
    /**
     * Rows shown by the list. The task clears this list on the UI thread before each request. The
     * background step replaces it with the handler's list only once parsing finishes. The adapter
     * reads it only after onPostExecute has attached it.
     */
    public List<ActivityGetDetails> activityGetDetails = new ArrayList<ActivityGetDetails>();
    ProgressDialog pd;
    TextView tv;
    Button btn_action, btn_logout, btn_add_case;
    /**
     * Endpoint read in onCreate, trimmed, and passed to HttpTransportSE. When the key is missing,
     * the fallback string is used as the URL as it stands.
     */
    public String SOAP_ADDRESS;
    SharedPreferences sp_url;
    String strResponse, Incident_ID, Incident_Status, TELLEVIA_User_Type, Affected_Emp_Code, UserNameType, Affected_Emp_Code_Search, UserName;
    String dateString;

    public final String SOAP_ACTION_INS = "http://tempuri.org/InsertActivityNotesSEC";
    public final String OPERATION_NAME_INS = "InsertActivityNodesSEC";
    /**
     * Together with NAMESPACE, the action header and the operation element name select the server
     * method, so they must match what the service declares.
     */
    public final String SOAP_ACTION = "http://tempuri.org/ActivityDetailsMOH";
    public final String OPERATION_NAME = "ActivityDetailsMOH";
    public final String NAMESPACE = "http://tempuri.org/";
    private ImageButton btnactivity;

    /**
     * English defaults. onCreate overwrites these when atpref is false. strLanguage is also sent
     * to the service as the language parameter.
     */
    private String strFillActivityDetails = "Please fill activity notes",
            strLanguage = "English",
            strNoData = "No data found.",
            strPlsWait = "Please Wait",
            strLoading = "Loading...",
            strUploading = "Uploading...";


    private String activitySummary = "";
    private String activitySummaryText = "Activity notes created from mobile";
    private String strActivityDetails = "Your activity detail has been updated successfully.";
    /**
     * True selects English texts and row layouts; false selects the Arabic locale, the Arabic
     * strings and the _ar row layout.
     */
    private boolean atpref;
    Dialog dialog_loading;
    Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences mSharedPreference = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Activity.MODE_PRIVATE);
        // Defaults to true, so English stays in effect unless the preference is explicitly false.
        // False switches the resource locale, before the layout and any text is loaded, and every
        // user-facing string here, including strLanguage, which is sent to the service.
        atpref = mSharedPreference.getBoolean("atpref", true);
        Log.v("STATE:", "" + atpref);
        if (atpref == false) {
            setLocale("ar");
        }
        setContentView(R.layout.activity_details);

        ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_mycase_details);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        tv = (TextView) findViewById(R.id.mytext);
        tv.setText(getResources().getString(R.string.voe_activity_details));

        btn_action = (Button) findViewById(R.id.btnImage);
        btn_action.setBackgroundResource(R.drawable.action_staff_login);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_add_case=(Button)findViewById(R.id.btn_create_case);

        btn_logout.setVisibility(View.GONE);



        listView_GetActivityNotes = (ListView) findViewById(R.id.listViewGetActivity);
        sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
        // Every preference read here falls back to the same placeholder when its key is absent, so
        // the later trim() and toString() calls get a non-null value.
        SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
        Log.v("URL", "" + SOAP_ADDRESS);
        SharedPreferences sp_type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
        TELLEVIA_User_Type = sp_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");
        SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", MODE_PRIVATE);
        // The id and the status share one preference file. Only the id is sent with the request.
        Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
        Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save", "iit");

        SharedPreferences sp_Affected_code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
        Affected_Emp_Code = sp_Affected_code.getString("Affected_Emp_Code_Save", "iit");

        SharedPreferences getUserType = getSharedPreferences("USERTYPE", MODE_PRIVATE);
        UserNameType = getUserType.getString("UserType_Save", "iit");

        SharedPreferences CreateUserSearch = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
        Affected_Emp_Code_Search = CreateUserSearch.getString("spf_CreateUserSearch_Save", "iit");


        SharedPreferences sharedpreferences_username = getSharedPreferences("USERNAME", MODE_PRIVATE);
        UserName = sharedpreferences_username.getString("USERNAME_SAVE", "iit");


        long date = System.currentTimeMillis();

        // Pattern gives two-digit month and day and a four-digit year, separated by slashes.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateString = sdf.format(date);
        System.out.println(dateString);

        Log.v("V0", "" + TELLEVIA_User_Type.toString());
        Log.v("V1", "" + Affected_Emp_Code.toString());
        Log.v("V2", "" + UserNameType.toString());
        Log.v("V3", "" + Affected_Emp_Code_Search.toString());

        Log.v("V4", "" + Incident_ID.toString());
        Log.v("V5", "" + UserName.toString());

        // These texts are coded here instead of read from resources, so they must be kept in step
        // with the Arabic resource strings that setLocale selects.
        if (atpref == false) {
            strLanguage = "Arabic";
            strPlsWait = "الرجاء الإنتظار ";
            strLoading = "تحميل ...";
            strUploading = "تحميل";
            strNoData = "لا توجد بيانات";
            strActivityDetails = "\u062a\u0645 \u0627\u0636\u0627\ufffd?\u0629 \u0645\u0644\u0627\u062d\u0638\u0627\u062a\u0643 \u0628\u0646\u062c\u0627\u062d";
            strFillActivityDetails = "\u0646\u0631\u062c\u0648 \u0627\u0636\u0627\ufffd?\u0629 \u0627\u0644\u0645\u0644\u0627\u062d\u0638\u0629";
        }


        // Opens NewNoteCreate without extras. The notes are fetched only from onCreate, so
        // returning to this screen does not reload the list.
        btn_add_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), NewNoteCreate.class);
                startActivity(i);
            }
        });


        // Runs once per creation of the activity, so recreating it, for example on rotation,
        // repeats the request.
        new GetActivityNoteHttpTask().execute();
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
     * Writes the locale into the app Resources configuration, so later resource lookups such as
     * getString and layout inflation use that language. It must run before setContentView to
     * affect this screen.
     */
    public void setLocale(String lang) {

        myLocale = new Locale(lang);//Set Selected Locale
        Resources res = getResources(); //Get the res object
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }


    /**
     * Fetches and parses the notes off the UI thread. The result travels through
     * activityGetDetails rather than the Void result.
     */
    public class GetActivityNoteHttpTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Clearing first means a failed call or parse leaves the list empty, and onPostExecute
            // then takes the no-data path.
            activityGetDetails.clear();
            dialog_loading = new Dialog(ActivityDetails.this);
            dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_loading.setContentView(R.layout.processing_alert_box);
            dialog_loading.show();
            // Not cancelable, so the back key cannot close it; only onPostExecute or onDestroy
            // dismiss it.
            dialog_loading.setCancelable(false);
        }


        @Override
        protected Void doInBackground(Void... params) {

            try {

                SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);


                // The trimmed incident id string is sent as incidno, declared with an integer
                // type.
                PropertyInfo pi = new PropertyInfo();
                pi.setName("incidno");
                pi.setValue(Incident_ID.trim());
                pi.setType(Integer.class);
                request.addProperty(pi);


                // Either "English" or "Arabic", depending on atpref.
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("language");
                pi1.setValue(strLanguage);
                pi1.setType(String.class);
                request.addProperty(pi1);


                Log.i("Soap All----!", "" + request);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // Makes ksoap encode the parameters the way .NET services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

                try {
                    se.call(SOAP_ACTION, envelope);
                    // The reply is an XML document held as a string, parsed again below rather
                    // than read as SOAP properties.
                    envelope.getResponse();

                    Log.v("RESPONSE:", "" + envelope.getResponse().toString());

                    SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
                    SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
                    XMLReader myXMLReader = mySAXParser.getXMLReader();
                    // Keep external entities in the server response from being resolved, where the parser allows it
                    try {
                        myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception ignored) {
                    }
                    HanldlerActivityGetDetails myRSSHandler = new HanldlerActivityGetDetails();
                    myXMLReader.setContentHandler(myRSSHandler);
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
                    myXMLReader.parse(new InputSource(istream));
                    // Written on the background thread. AsyncTask runs onPostExecute only after
                    // doInBackground returns, so the UI thread sees the new list there.
                    activityGetDetails = myRSSHandler.getActivityGetDetails();
                    Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

                } catch (Exception exception) {
                    String response = exception.toString();
                    Log.v("Error:", "" + response);
                }

            } catch (Exception e) {
            }
            // The null result is ignored by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog_loading.dismiss();
            // An empty list here covers no rows returned, a failed call and a failed parse alike.
            if(activityGetDetails.size()>0)
            {
                listView_GetActivityNotes.setAdapter(new ActivityGetAdapter());
            }else {
                Toast.makeText(getApplicationContext(),""+strNoData,1000).show();
            }
            Log.v("on post execute", "post execute+++");

        }
    }


    /**
     * Reads activityGetDetails directly, so the count and rows follow whatever list the field
     * holds.
     */
    public class ActivityGetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return activityGetDetails.size();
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
        public View getView(int position, View convertview, ViewGroup parent) {

            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v;
            if (atpref == false) {
                v = vi.inflate(R.layout.activitynotes_display_ar, null);
            } else {
                v = vi.inflate(R.layout.activitynotes_display, null);
            }


            TextView inc_id = (TextView) v.findViewById(R.id.txtActivityIncidentID);
            TextView inc_summary = (TextView) v.findViewById(R.id.txtActivitySummary);
            TextView inc_solution = (TextView) v.findViewById(R.id.txtActivitySolution);

            ActivityGetDetails data = activityGetDetails.get(position);
            inc_id.setText(data.getActivity_ic_id());
            inc_summary.setText(data.getActivity_summary());
            inc_solution.setText(data.getActivity_solution());

            return v;
        }
    }
}
