/*
 * Collects a ten-question feedback survey in English or Arabic and submits it to a SOAP web
 * service. onCreate reads a stored language flag, switches the locale, fills nine spinners with
 * option lists and wires listeners that turn each selected position into a code string kept in the
 * Answer fields. Tapping submit with non-empty free text runs CreateSurvey, which shows a loading
 * dialog, sends every answer as a question/response pair to the address read from preferences, and
 * parses the reply with a SAX handler into incidents_survey. Back on the UI thread, a first parsed
 * entry whose success field equals SUCCESS opens a thank-you dialog that leads to the home screen.
 * The Answer fields are the state shared between the spinner listeners, onClick and the background
 * task.
 */
package com.tellevia.moh.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.XmlHandler.HanldlerFeedbackSurvey;
import com.tellevia.advance.incident.utils.FeedbackSurvey;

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
 * Serves as the click listener for the submit button only, registered at the end of onCreate.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener{
	
	/**
	 * These three constants must match the service operation: the action is sent as the SOAPAction
	 * header, and the namespace and operation name form the request element built in
	 * doInBackground.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/SaveGeneralSurvey";
	public final String OPERATION_NAME = "SaveGeneralSurvey";
	public final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Endpoint URL filled in onCreate from the "ConnectURL" preferences and passed to
	 * HttpTransportSE for every submission.
	 */
	public String SOAP_ADDRESS;
	/**
	 * True selects English texts and options, false selects Arabic; read once in each onCreate.
	 */
	private  boolean atpref;
	
	/**
	 * Option lists per question: spinnerArray for Q1 (five entries), spinnerArray2 for Q2 (two),
	 * spinnerArray3 for Q3 (four), spinnerArray4 for Q4, Q7 and Q8 (three), spinnerArray5 for Q5,
	 * Q6 and Q9 (three).
	 */
	ArrayList<String> spinnerArray ;
	ArrayList<String> spinnerArray2 ;
	ArrayList<String> spinnerArray3;
	ArrayList<String> spinnerArray4 ;
	ArrayList<String> spinnerArray5 ;
	
	TextView txt10;
	Button feedBackSubmit;
	EditText edtFeedback;
	
	Spinner spinnerQuestion1;
	Spinner spinnerQuestion2;
	Spinner spinnerQuestion3;
	Spinner spinnerQuestion4;
	Spinner spinnerQuestion5;
	Spinner spinnerQuestion6;
	Spinner spinnerQuestion7;
	Spinner spinnerQuestion8;
	Spinner spinnerQuestion9;
	
    /**
     * Answer1 to Answer9 hold the code strings set by the spinner listeners and Answer10 the free
     * text set in onClick; any that was never set is still null and is sent as null.
     */
    String Answer1;
    String Answer2;
    String Answer3;
    String Answer4;
    String Answer5;
    String Answer6;
    String Answer7;
    String Answer8;
    String Answer9;
    String Answer10;
    String strResponse;
    /**
     * Language-dependent texts picked in onCreate: the label for question 10, the thank-you
     * message, the dialog button label and the toast shown on empty input.
     */
    String strQuestion10;
	String strAlreadyExists;
	String btnBack;
    String toastMgs;
    /**
     * dialog_loading is made anew for each submission and closed in onPostExecute or onDestroy;
     * dialog_att is the thank-you dialog.
     */
    Dialog dialog_loading,dialog_att;
    String Result;
    Button btn,imageBtn;
	/**
	 * Starts empty and is replaced by the handler's list after a reply parses; onPostExecute reads
	 * only its first entry.
	 */
	public List<FeedbackSurvey> incidents_survey=new ArrayList<FeedbackSurvey>();
	FeedbackSurvey data;
	TextView tv;
	SharedPreferences sp_url;
	 
	 Locale myLocale;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//if general pref=true then EN
  	    //if general pref=false then AR
  	   atpref=getSharedPreferences("com.tellevia.voe.android.Settings_preferences", MODE_PRIVATE).getBoolean("atpref", true);
  		Log.v("STATE:",""+atpref);
  		// The locale is switched before the layout and any text is loaded from the resources.
  		if(atpref==false)
  			setLocale("ar");
  		else
  			setLocale("en");
        setContentView(R.layout.activity_feedback);
        
        sp_url=FeedbackActivity.this.getSharedPreferences("ConnectURL",
				MODE_PRIVATE);
        // The default is returned only when the key is absent; trim drops surrounding whitespace
        // so the URL can be used as is.
        SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
        
        Log.v("URL",""+SOAP_ADDRESS);
		
		  // A custom action bar view replaces the title; its two buttons are hidden, leaving only
		  // the text set below.
		  ActionBar mActionBar = getActionBar();
		   mActionBar.setCustomView(R.layout.action_bar_queries_details);
		   mActionBar.setDisplayShowTitleEnabled(false);
		   mActionBar.setDisplayShowCustomEnabled(true);
		   tv=(TextView)findViewById(R.id.mytext);
		   tv.setText(getResources().getString(R.string.your_feedback));
		   
		  imageBtn = (Button) findViewById(R.id.btnImage);
	      btn = (Button) findViewById(R.id.btnPopup);
		  imageBtn.setVisibility(View.GONE);
	      btn.setVisibility(View.GONE);
        
        txt10 = (TextView)findViewById(R.id.FeedbacktextView10);
        feedBackSubmit = (Button) findViewById(R.id.FeedbackSubmit);
		edtFeedback=(EditText) findViewById(R.id.edtFeedback10);
		
		spinnerQuestion1 = (Spinner) findViewById(R.id.spinnerFeedback1);
		spinnerQuestion2 = (Spinner) findViewById(R.id.spinnerFeedback2);
		spinnerQuestion3 = (Spinner) findViewById(R.id.spinnerFeedback3);
		spinnerQuestion4 = (Spinner) findViewById(R.id.spinnerFeedback4);
		spinnerQuestion5 = (Spinner) findViewById(R.id.spinnerFeedback5);
		spinnerQuestion6 = (Spinner) findViewById(R.id.spinnerFeedback6);
		spinnerQuestion7 = (Spinner) findViewById(R.id.spinnerFeedback7);
		spinnerQuestion8 = (Spinner) findViewById(R.id.spinnerFeedback8);
		spinnerQuestion9 = (Spinner) findViewById(R.id.spinnerFeedback9);
		
  		// Both branches fill the same lists in the same order, so the position-to-code mapping in
  		// the listeners holds for either language.
  		if(atpref==false)
			{
	      spinnerArray = new ArrayList<String>();
	      spinnerArray.add("وسائل التواصل الإجتماعي");
	      spinnerArray.add("موظفي وزارة  الصحة");
	      spinnerArray.add("وسائل الإعلام");
	      spinnerArray.add("الأقارب / الأصدقاء");
	      spinnerArray.add("غير ماذكر");

	      spinnerArray2 = new ArrayList<String>();
	      spinnerArray2.add("نعم");
	      spinnerArray2.add("لا");

	         
	      spinnerArray3 = new ArrayList<String>();
	      spinnerArray3.add("الاتصال الهاتفي المباشر  بمركز الإتصال");
	      spinnerArray3.add("تطبيق الهاتف الذكي لمركز الإتصال");
	      spinnerArray3.add("وسائل التواصل الإجتماعي");
	      spinnerArray3.add("أخرى");

	      spinnerArray4 = new ArrayList<String>();
	      spinnerArray4.add("ممتاز");
	      spinnerArray4.add("جيد");
	      spinnerArray4.add("مقبول");

	      spinnerArray5 = new ArrayList<String>();
	      spinnerArray5.add("نعم");
	      spinnerArray5.add("لا");
	      spinnerArray5.add("غير متأكد");
	      
	      strQuestion10="10. يسرنا أن نسمع منك أي تعليق أو مقترح حول خدماتنا :-";
	      strAlreadyExists="شكرا لك على ملاحظاتك";
	      // Arabic is written right to left, so entry is aligned right; the English branch keeps
	      // the layout's own gravity.
	      edtFeedback.setGravity(Gravity.RIGHT);
	      toastMgs="يرجى إدخال ردود الفعل";
	      btnBack="الصفحة الرئيسية‎";
			}
			
	      else
	      {
	      	spinnerArray = new ArrayList<String>();
	    	spinnerArray.add("Social media");
	    	spinnerArray.add("Health worker");
	    	spinnerArray.add("Mass media");
	    	spinnerArray.add("Relatives / Friends");
	    	spinnerArray.add("Others");
	     
	    	spinnerArray2 = new ArrayList<String>();
	    	spinnerArray2.add("Yes");
	    	spinnerArray2.add("No");

	           
	    	spinnerArray3 = new ArrayList<String>();
	    	spinnerArray3.add("By direct call");
	    	spinnerArray3.add("Mobile application");
	    	spinnerArray3.add("Social media");
	    	spinnerArray3.add("Other");

	    	spinnerArray4 = new ArrayList<String>();
	    	spinnerArray4.add("Excellent");
	    	spinnerArray4.add("Good");
	    	spinnerArray4.add("Satisfactory");

	    	spinnerArray5 = new ArrayList<String>();
	    	spinnerArray5.add("Yes");
	    	spinnerArray5.add("No");
	    	spinnerArray5.add("Not Sure");
	    	  
	    	strQuestion10="10. It's our pleasure to hear from you any comments or suggestion about our service.";
	    	strAlreadyExists="Thank you for Your Feedback";
	    	toastMgs="Please Enter feedback";
	    	btnBack="Home Screen";
	       }
		txt10.setText(strQuestion10);
		//fill spinner question 1
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item, R.id.txtBusiness,spinnerArray);
		spinnerQuestion1.setAdapter(arrayAdapter);
		//fill spinner question 2
        final ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(this,R.layout.spinner_item, R.id.txtBusiness,spinnerArray2);
        spinnerQuestion2.setAdapter(arrayAdapter1);
        //fill spinner question 3
        final  ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this,R.layout.spinner_item, R.id.txtBusiness,spinnerArray3);
        spinnerQuestion3.setAdapter(arrayAdapter2);
      //fill spinner question 5
        final ArrayAdapter<String> arrayAdapter5 = new ArrayAdapter<String>(this,R.layout.spinner_item, R.id.txtBusiness,spinnerArray5);
        spinnerQuestion5.setAdapter(arrayAdapter5);
        //fill spinner question 6
        spinnerQuestion6.setAdapter(arrayAdapter5);
        //fill spinner question 9
        spinnerQuestion9.setAdapter(arrayAdapter5);
       //fill spinner question 4
        final  ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(this,R.layout.spinner_item, R.id.txtBusiness,spinnerArray4);
        spinnerQuestion4.setAdapter(arrayAdapter3);

        //fill spinner question 7
        spinnerQuestion7.setAdapter(arrayAdapter3);
        //fill spinner question 8
        spinnerQuestion8.setAdapter(arrayAdapter3);

      //handling the spinner Question1
		spinnerQuestion1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer1="1";
                } else if (p == 1) {  
                	Answer1="2";
                } else  if (p == 2) {
                	Answer1="3"; 
                }
                else if (p == 3) {
                	Answer1="4"; 
                }
                else if (p == 4) {
                	Answer1="5"; 
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	
		
		// Yes gives "6" and No gives "7", the same codes the Q5, Q6 and Q9 listeners use for Yes
		// and No.
		spinnerQuestion2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer2="6";
                } else if (p == 1) {  
                	Answer2="7";
                } 
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	
		
		
		//handling the spinner Question3
		spinnerQuestion3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer3="8";
                } else if (p == 1) {  
                	Answer3="9";
                } else  if (p == 2) {
                	Answer3="1"; 
                }
                else if (p == 3) {
                	Answer3="5";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });				

		// Ratings map Excellent, Good and Satisfactory to "10", "11" and "12"; the Q7 and Q8
		// listeners use the same codes.
		spinnerQuestion4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer4="10";
                } else if (p == 1) {  
                	Answer4="11";
                } else if (p == 2) {  
                	Answer4="12";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	

		// Yes, No and Not Sure map to "6", "7" and "13"; Q6 and Q9 repeat this mapping on the
		// shared adapter.
		spinnerQuestion5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer5="6";
                } else if (p == 1) {  
                	Answer5="7";
                } else if (p == 2) {  
                	Answer5="13";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	
		
		
		spinnerQuestion6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer6="6";
                } else if (p == 1) {  
                	Answer6="7";
                } else if (p == 2) {  
                	Answer6="13";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	

		spinnerQuestion7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer7="10";
                } else if (p == 1) {  
                	Answer7="11";
                } else if (p == 2) {  
                	Answer7="12";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	
		
		spinnerQuestion8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer8="10";
                } else if (p == 1) {  
                	Answer8="11";
                } else if (p == 2) {  
                	Answer8="12";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	
		
		spinnerQuestion9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {       
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {            
                if (p == 0) {           
                	Answer9="6";
                } else if (p == 1) {  
                	Answer9="7";
                } else if (p == 2) {  
                	Answer9="13";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });	
		
		
		// Registered after all fields and listeners are set, so a tap always finds the texts and
		// answers ready.
		feedBackSubmit.setOnClickListener(this);
		
	}
	/**
	 * Builds and shows the thank-you dialog; it cannot be dismissed by back or an outside tap, so
	 * its button is the way out.
	 */
	private  void dialogDisplayFeedback() {

		dialog_att = new Dialog(FeedbackActivity.this);
		dialog_att.setCancelable(false);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_for_check_exsits);

		dialog_att.setCancelable(false);
		TextView display_message = (TextView) dialog_att.findViewById(R.id.txtDialogMessage);
		display_message.setText(strAlreadyExists);
		Button ok =(Button) dialog_att.findViewById(R.id.btnDialogOk);
		ok.setText(btnBack);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent homeIntent = new Intent(getApplicationContext(), HomeScreen.class);
				// CLEAR_TOP finishes the activities above an existing HomeScreen in the task, this
				// screen included, instead of stacking a new copy on top.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(homeIntent);
				// The dialog is cancelled after starting the home screen so it does not stay
				// attached to this finishing screen.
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
	  * Changes the configuration of this app's Resources in place, so strings and layouts loaded
	  * afterwards come in the given language; it has to run before setContentView to affect the
	  * layout.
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

	@Override
	public void onClick(View v) {
		// The text is taken before the check so the value sent is exactly what was typed.
		Answer10=edtFeedback.getText().toString();
		
		// length counts characters, so text made only of spaces still passes; on empty input a
		// toast appears and nothing is sent. Each passing tap starts a new CreateSurvey.
		if(edtFeedback.length()>0)
		{
			new CreateSurvey().execute();		
		}
		else{
			
			Toast.makeText(getApplicationContext(),toastMgs, Toast.LENGTH_LONG).show();
		}
	
		
	}
	
	// My AsyncTask starts here
		public class CreateSurvey extends AsyncTask<Void, Void, Void> {
			/**
			 * Runs on the UI thread before the request; the dialog has no title and blocks back
			 * presses while the request runs.
			 */
			@Override
			protected void onPreExecute() {
				dialog_loading = new Dialog(FeedbackActivity.this);
				dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_loading.setContentView(R.layout.processing_alert_box);
				dialog_loading.show();
				dialog_loading.setCancelable(false);
			}
			
			/**
			 * Runs off the UI thread and reads the Answer fields written by the listeners and
			 * onClick; it always returns null, and results are passed on only through
			 * incidents_survey.
			 */
			@Override
			protected Void doInBackground(Void... unused) {
				try {
					// Create request
					SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME);
					// Property which holds input parameters
					PropertyInfo pi1=new PropertyInfo();
					// Each question goes as two string properties: qN carries the fixed question
					// number N and qN_response carries AnswerN, for example q4 = "4" and
					// q4_response = "11" when Good is selected.
					pi1.setName("q1");
					pi1.setValue("1");
					pi1.setType(String.class);    
					request.addProperty(pi1);//Adding values to request object
										
					PropertyInfo pi2=new PropertyInfo();
					pi2.setName("q1_response");
					pi2.setValue(Answer1);
					pi2.setType(String.class);    
					request.addProperty(pi2);//Adding values to request object
					
					PropertyInfo pi3=new PropertyInfo();
					pi3.setName("q2");
					pi3.setValue("2");
					pi3.setType(String.class);    
					request.addProperty(pi3);//Adding values to request object
										
					PropertyInfo pi4=new PropertyInfo();
					pi4.setName("q2_response");
					pi4.setValue(Answer2);
					pi4.setType(String.class);    
					request.addProperty(pi4);//Adding values to request object
					
					PropertyInfo pi5=new PropertyInfo();
					pi5.setName("q3");
					pi5.setValue("3");
					pi5.setType(String.class);    
					request.addProperty(pi5);//Adding values to request object
										
					PropertyInfo pi6=new PropertyInfo();
					pi6.setName("q3_response");
					pi6.setValue(Answer3);
					pi6.setType(String.class);    
					request.addProperty(pi6);//Adding values to request object
					
					PropertyInfo pi7=new PropertyInfo();
					pi7.setName("q4");
					pi7.setValue("4");
					pi7.setType(String.class);    
					request.addProperty(pi7);//Adding values to request object
										
					PropertyInfo pi8=new PropertyInfo();
					pi8.setName("q4_response");
					pi8.setValue(Answer4);
					pi8.setType(String.class);    
					request.addProperty(pi8);//Adding values to request object
					
					PropertyInfo pi9=new PropertyInfo();
					pi9.setName("q5");
					pi9.setValue("5");
					pi9.setType(String.class);    
					request.addProperty(pi9);//Adding values to request object
										
					PropertyInfo pi10=new PropertyInfo();
					pi10.setName("q5_response");
					pi10.setValue(Answer5);
					pi10.setType(String.class);    
					request.addProperty(pi10);//Adding values to request object
					
					PropertyInfo pi11=new PropertyInfo();
					pi11.setName("q6");
					pi11.setValue("6");
					pi11.setType(String.class);    
					request.addProperty(pi11);//Adding values to request object
										
					PropertyInfo pi12=new PropertyInfo();
					pi12.setName("q6_response");
					pi12.setValue(Answer6);
					pi12.setType(String.class);    
					request.addProperty(pi12);//Adding values to request object
					
					PropertyInfo pi13=new PropertyInfo();
					pi13.setName("q7");
					pi13.setValue("7");
					pi13.setType(String.class);    
					request.addProperty(pi13);//Adding values to request object
										
					PropertyInfo pi14=new PropertyInfo();
					pi14.setName("q7_response");
					pi14.setValue(Answer7);
					pi14.setType(String.class);    
					request.addProperty(pi14);//Adding values to request object
					
					PropertyInfo pi15=new PropertyInfo();
					pi15.setName("q8");
					pi15.setValue("8");
					pi15.setType(String.class);    
					request.addProperty(pi15);//Adding values to request object
										
					PropertyInfo pi16=new PropertyInfo();
					pi16.setName("q8_response");
					pi16.setValue(Answer8);
					pi16.setType(String.class);    
					request.addProperty(pi16);//Adding values to request object
					
					PropertyInfo pi17=new PropertyInfo();
					pi17.setName("q9");
					pi17.setValue("9");
					pi17.setType(String.class);    
					request.addProperty(pi17);//Adding values to request object
										
					PropertyInfo pi18=new PropertyInfo();
					pi18.setName("q9_response");
					pi18.setValue(Answer9);
					pi18.setType(String.class);    
					request.addProperty(pi18);//Adding values to request object
					
					// The free-text question uses the names remarks and remarks_response, with
					// "10" as its number.
					PropertyInfo pi19=new PropertyInfo();
					pi19.setName("remarks");
					pi19.setValue("10");
					pi19.setType(String.class);    
					request.addProperty(pi19);//Adding values to request object
										
					PropertyInfo pi20=new PropertyInfo();
					pi20.setName("remarks_response");
					pi20.setValue(Answer10);
					pi20.setType(String.class);    
					request.addProperty(pi20);//Adding values to request object
					
					
					
					Log.i("SOAP ALL----!", request + "");
					// A SOAP 1.1 envelope wraps the request built above.
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// ksoap2's dotNet flag shapes the request in the way .NET services expect,
					// chiefly in how namespaces are written on properties.
					envelope.dotNet = true;
					// Set output SOAP object
					envelope.setOutputSoapObject(request);
					// Create HTTP call object
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							SOAP_ADDRESS);

					// Any failure in the call or parsing is only logged here, and incidents_survey
					// keeps the list it held before.
					try {
						// Invoke web service
						androidHttpTransport.call(SOAP_ACTION, envelope);
						// Get the response
						envelope.getResponse();
						Log.v("RESPONSE  Resolution created:", "" + envelope.getResponse().toString());
						strResponse=envelope.getResponse().toString().trim();
						  // The reply text is parsed as XML by HanldlerFeedbackSurvey, whose
						  // collected list becomes incidents_survey.
						  SAXParserFactory spf = SAXParserFactory.newInstance();
				            SAXParser sp = spf.newSAXParser();
				            XMLReader xr = sp.getXMLReader();
				            // do not resolve external entities from the server response
				            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				            HanldlerFeedbackSurvey myRSSHandler = new HanldlerFeedbackSurvey();
				             xr.setContentHandler(myRSSHandler);
				             // getBytes uses the platform default charset to turn the reply text
				             // back into bytes for the parser.
				             InputStream istream = new ByteArrayInputStream(envelope.getResponse().toString().getBytes());
				             xr.parse(new InputSource(istream));
				             incidents_survey = myRSSHandler.getSurveyFeedback();
						
					} catch (Exception e) {
						String response = e.toString();
						Log.v("Error:", response+ "");

					}
				} catch (Exception e) {

				}
				// Reaching here happens on success and on failure alike; onPostExecute tells them
				// apart only by what incidents_survey holds.
				return null;
			}

			/**
			 * Runs on the UI thread; the loading dialog is closed first so it goes away whatever
			 * the outcome.
			 */
			@Override
			protected void onPostExecute(Void unused) {
				dialog_loading.dismiss();

				try {
					// An empty list or a null success field throws here and is caught below, so in
					// those cases no dialog or message is shown.
					data = incidents_survey.get(0);
					Result = data.getIncident_Success();
					// Only a case-insensitive SUCCESS shows the thank-you dialog and clears the
					// text; any other value leaves the form as it was.
					if(Result.equalsIgnoreCase("SUCCESS"))
					{
						dialogDisplayFeedback();
						edtFeedback.setText("");
						
					}
					
				}
				catch (Exception e) {
				}
				Log.v("on post execute", "post execute+++");

			}

		}
	 // My AsyncTask ends here		
	
}
