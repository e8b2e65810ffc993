/*
 * Checks a verification code typed by the user against a SOAP service and, when the service marks
 * it verified, opens the customer screen. onCreate reads the language preference, the service
 * address and the name, email and mobile saved earlier, and swaps in the Arabic message strings
 * when that locale is chosen. Tapping verify starts VerificationCodeHttpTask. The task shows a
 * loading dialog, sends the code with the three saved values, parses the XML reply into the static
 * incidents_verification list, and then reads its first entry on the main thread. Leaving with the
 * back button takes two presses within five seconds.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerVerificationCode;
import com.tellevia.advance.incident.utils.IncidentsVerificationCode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The activity is its own click listener, and only the verify button is registered with it.
 */
public class VerificationOTPCode extends Activity implements View.OnClickListener{
    
    private boolean atpref;
    private SharedPreferences Preferences;
    /**
     * Static, so it outlives this screen. The task clears it before each request and replaces it
     * with the parser's list, and onPostExecute reads only element 0.
     */
    public static List<IncidentsVerificationCode> incidents_verification = new ArrayList<IncidentsVerificationCode>();
    IncidentsVerificationCode  incidents_VerificationCode ;
    String verified;
    Locale myLocale; 
    ProgressDialog pd;
    Dialog dialog_loading;
    private Toast toast;
    private Toast toast1;
    String edtxt;
    /**
     * Endpoint read in onCreate from the ConnectURL preferences. The task's transport posts every
     * request to it.
     */
    public String SOAP_ADDRESS;
    Dialog dialog_att,dialog_resolution;
    public final String SOAP_ACTION = "http://tempuri.org/CheckGuestUserCodeMOH";
    public final String OPERATION_NAME = "CheckGuestUserCodeMOH";
    public final String NAMESPACE = "http://tempuri.org/";
    TextView tv;
    Button btn_action;
    /**
     * Time of the last back press that showed the warnings. Starting at 0 makes the first press
     * always warn.
     */
    private long lastBackPressTime = 0;
    private boolean doubleBackToExitPressedOnce = false;
    SharedPreferences sp_url,sp_incident_id,sp_emp_name;
    
    
    private EditText edtverifycode ; 


    private Button verify;
     /**
      * English defaults. onCreate overwrites these and the strings declared further down with
      * Arabic text when atpref is false.
      */
     String strCode="Please enter verification code";
     String correctCode ="Please enter correct verification code";
  
    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference defaults to true, which keeps English. Only an explicit false switches
        // the locale, before the layout and any text is loaded, and the message strings to Arabic.
        atpref = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE).getBoolean("atpref", true);
        Log.v("STATE:", atpref+"");
        if (!atpref) {
            setLocale("ar");
        }
        setContentView(R.layout.confirm_code);
        ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_queries_details);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);  
        
        
        tv = (TextView) findViewById(R.id.mytext);
        tv.setText(getResources().getString(R.string.verify_form));
        btn_action = (Button) findViewById(R.id.btnImage);
        btn_action.setBackgroundResource(R.drawable.action_register_case);
        
        sp_url = getSharedPreferences("ConnectURL", 0);
        // Falls back to the literal default when no address has been saved, and trim drops
        // surrounding whitespace before the transport uses the address.
        SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
        Log.v("URL", SOAP_ADDRESS + "");

        edtverifycode = (EditText) findViewById(R.id.code);

        verify = (Button) findViewById(R.id.btnVerify);
        verify.setOnClickListener(this);
      
        // Registration data saved by the previous screen
        Preferences = getSharedPreferences("first0", 0);
        // Each value defaults to the string "0" when its key is missing, and that value is still
        // sent to the service.
        Name = Preferences.getString("name", "0")
                .toString();
        Email = Preferences.getString("email", "0")
                .toString();
        Mobile = Preferences.getString("mobile", "0")
                .toString();
        // Field initializers have already run at construction, so these assignments replace them
        // for the rest of the screen's life.
        if (!atpref) {
            strCode="الرجاء إدخال رمز التحقق";
            correctCode="االرجاء إدخال رمز تحقق صحيح ....";
            strPlsWait="الرجاء الإنتظار";
            strLoading="تحميل ...";
            strRegiter="التسجيل بنجاح ...";
          strBackAlert="أذا عدت إلى صفحة التسجيل ستحتاج إلى رمز تحقق جديد ، هل تريد المواصلة ؟";
            strback="اضغط زر إلى الخلف مرة أخرى لإغلاق هذا التطبيق";
        }           
    }
    private String strPlsWait = "Please Wait";
    private String strLoading = "Loading...";
    private String strRegiter="Register Successfully...";
    private String strback="Press back button again to close this app";
    private String strBackAlert="If you return to the Registration screen.you will need to wait for a new verification code.proceed?";

    @Override
    public void onBackPressed() {
        // A press more than 5000 ms after the last warning only warns again. For example, with
        // lastBackPressTime at 0 the first press warns, and a second press 3 seconds later takes
        // the else branch and leaves.
        if (lastBackPressTime < System.currentTimeMillis() - 5000) {
            toast1 = Toast.makeText(this, strBackAlert + "", 4000);
            toast = Toast.makeText(this, strback + "", 4000);
            toast1.show();
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Both warnings are cancelled so they do not linger after the activity closes.
            if (toast1 != null) {
                toast1.cancel();
            }
            if (toast != null) {
                toast.cancel();
            }
            super.onBackPressed();
        }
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
     * Sets the locale on the current configuration and pushes it back with the current display
     * metrics, so later resource lookups return strings for lang.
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
      * Code is set by onClick and the other three by onCreate, all on the main thread. The
      * background task reads them when it builds the request.
      */
     String Code = null;
     String Name = null;
     String Email = null;
     String Mobile = null;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnVerify:
            // Only an empty entry is caught below. Any other text, spaces included, is sent to the
            // service.
            Code = edtverifycode.getText().toString();
            // Call verifyCode webservice
            
            if (Code.matches("")) {
                Toast.makeText(getApplicationContext(), strCode + "", 50000)
                        .show();
            } else {
                // Each tap creates a fresh task, since an AsyncTask instance can be executed only
                // once.
                new VerificationCodeHttpTask().execute();
            }
            break;
            }

        }
    // ----------------------- Verify Task
    // ------------------------------//
    public class VerificationCodeHttpTask extends AsyncTask<Void, Void, Void> {
        
        @Override
        protected void onPreExecute() {
            // Clearing first means a failed call leaves the list empty, which onPostExecute treats
            // as a wrong code.
            incidents_verification.clear();
            dialog_loading = new Dialog(VerificationOTPCode.this);
            dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_loading.setContentView(R.layout.processing_alert_box);
            dialog_loading.show();
            // Because it is not cancelable, the back button cannot dismiss the dialog while the
            // call runs. It is closed by onPostExecute or onDestroy.
            dialog_loading.setCancelable(false);
        }

     
        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Create Parameters Request Soap
                SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
                // Parameters are added in the order code, mobile, customer_name, email, each typed
                // as a String.
                PropertyInfo pi = new PropertyInfo();
                pi.setName("code");
                pi.setValue(Code);
                pi.setType(String.class);
                request.addProperty(pi);

                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("mobile");
                    pi1.setValue(Mobile);
                pi1.setType(String.class);
                request.addProperty(pi1);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setName("customer_name");
                    pi2.setValue(Name);
                pi2.setType(String.class);
                request.addProperty(pi2);

                PropertyInfo pi3 = new PropertyInfo();
                pi3.setName("email");
                    pi3.setValue(Email);
                pi3.setType(String.class);
                request.addProperty(pi3);
               

                // The request carries the verification code, so only its name is logged
                Log.i("All Soap----!", request.getName() + "");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet makes ksoap2 serialize the request in the form .NET services expect, such
                // as namespace-qualified parameters.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(
                        SOAP_ADDRESS);

                try {
                    // Blocks this background thread until the reply arrives or the transport
                    // throws.
                    httpTransport.call(SOAP_ACTION, envelope);
                    envelope.getResponse();

                    Log.v("RESPONSE REGISTRATION FORM:",
                            envelope.getResponse().toString() + "");

                    SAXParserFactory mySAXParserFactory = SAXParserFactory
                            .newInstance();
                    SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
                    XMLReader myXMLReader = mySAXParser.getXMLReader();
                    // Never resolve external entities from the response
                    myXMLReader.setEntityResolver(new EntityResolver() {
                        @Override
                        public InputSource resolveEntity(String publicId, String systemId) {
                            return new InputSource(new StringReader(""));
                        }
                    });
                    HanldlerVerificationCode myRSSHandler = new HanldlerVerificationCode();
                    myXMLReader.setContentHandler(myRSSHandler);
                    // The response's text is itself an XML document. It is turned into bytes in
                    // the platform default charset and fed to the SAX reader.
                    InputStream ins = new ByteArrayInputStream(envelope
                            .getResponse().toString().getBytes());
                    InputSource is = new InputSource(ins);
                    myXMLReader.parse(is);

                    // Assigned only after the parse returns. If any step above throws, the inner
                    // catch logs it and the list stays as cleared in onPreExecute.
                    incidents_verification = myRSSHandler
                            .getIncidents_verification();

                    Log.w("RESPONSE SUCCESS:", "SUCCESS.............!");

                } catch (Exception exception) {
                    String response = exception.toString();
                    Log.v("Error:", response + "");
                }

            } catch (Exception e) {
                // Reached for failures while building the request or transport, outside the inner
                // call block. The list is then also left empty.
                e.printStackTrace();
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            // Dismissed first, so no outcome below leaves the dialog showing.
            dialog_loading.dismiss();
            // Nothing was parsed when the call failed
            if (incidents_verification.isEmpty()) {
                Toast.makeText(getApplicationContext(), correctCode+"", 50000)
                .show();
                return;
            }
            // Only the first parsed entry decides the result, whatever else the reply holds.
            incidents_VerificationCode = incidents_verification.get(0);
            verified = incidents_VerificationCode.getIncident_Verified();
            Log.i("Verified", verified + "");
            // Any value other than True in some letter case counts as a wrong code. For example,
            // TRUE or true opens the next screen, while False shows correctCode.
            if(verified.equalsIgnoreCase("True")){
                // This screen is not finished here, so pressing back on the next screen returns to
                // it.
                startActivity(new Intent(VerificationOTPCode.this, MinistryOfHealthForCustomer.class));
                Toast.makeText(getApplicationContext(), strRegiter+"", 50000)
                .show();
            }else{
                Toast.makeText(getApplicationContext(), correctCode+"", 50000)
                .show();
            }
            
            
              
         }

    }

}
