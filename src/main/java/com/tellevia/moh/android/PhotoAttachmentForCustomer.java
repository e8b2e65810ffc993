/*
 * Lets a user attach photos to a case one at a time, taken with the camera or picked from the
 * gallery, and uploads each as Base64 text through a SOAP call. onCreate reads the server address,
 * case ID and user values from shared preferences and wires the buttons. onActivityResult turns
 * the returned image into a shrunken JPEG, a preview and a static Base64 string. The Done click
 * takes a file name from the image path and starts the upload task. A reply of "true" opens a
 * dialog that either clears the shared image state for another photo or returns to the home
 * screen.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Gallery and Done clicks come through this class's onClick; the camera button has its own
 * listener set in onCreate.
 */
public class PhotoAttachmentForCustomer extends Activity implements View.OnClickListener {

	// request codes, fixed so that a result still finds its flow after a process restart
	private static final int REQUEST_CAMERA = 1;
	private static final int SELECT_FILE = 2;
	/**
	 * Filled from separate preference files in onCreate; any value never saved reads as "iit".
	 */
	private String TELLEVIA_User_Type,Incident_ID,Affected_Emp_Code,Affected_Emp_Code_Search,UserName,NewIncidentId,UserNameType;
	private SharedPreferences sp_url;
	private SharedPreferences sp_incident_id;
	private SharedPreferences sp_user_type;
	private SharedPreferences sp_name;
	private SharedPreferences sp_emp_name;
	private SharedPreferences sp_emp_code2;
	private SharedPreferences sp_emp_code;
	private SharedPreferences sp_newIncidentId;

	/**
	 * English defaults for dialog and toast text, replaced with Arabic in onCreate when atpref is
	 * false.
	 */
	private String strYes = "Yes ";
	private String strMOH = "Home Screen";
	private String strCaseID = "Your Case ID is ";
	private String strDoYouAttach = "Your photo has attached successfully.";
	private String strDoYouAttachTwo = "Do you want to attach another Photo?";
	private String strPlsWait = "Please Wait";
	private String strLoading = "Loading...";
	private String strUploading = "Uploading...";

	private String strNotTake = "Picture was not taken";

	
	/**
	 * Static, so every instance of this screen shares them. The result handlers set them, the Done
	 * click and the upload read them, and each new camera or gallery pick and the dialog's Yes
	 * reset them to null.
	 */
	private static String captureImagePath = null;
	private static String convertBase64String = null;
	
	Locale myLocale;
	private boolean atpref;
	TextView tv;
	TextView done;
	Button imageBtn;
	Object data = "Select Process";
	int ImageAttachment;
	Bitmap bitmap;
	String actionTitle = "Attach photo";
	String txtDone = "Done";
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute or onDestroy, whichever comes first.
	 */
	private ProgressDialog pd;
	private static int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 0;
	static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0;
	public final String NAMESPACE = "http://tempuri.org/";
	public String SOAP_ADDRESS;
	public final String SOAP_ACTION_USER_ATTACHMENT = "http://tempuri.org/PhoneAppFileAttach_AndroidGeneralMOH";
	public final String OPERATION_NAME_USER_ATTACHMENT = "PhoneAppFileAttach_AndroidGeneralMOH";
	
	/**
	 * Holds the path segments split out by the last Done click; its last element is the upload
	 * file name.
	 */
	private ArrayList save_Path = new ArrayList();
	String camerapathfile;
	
	Uri imageUri = null;
	/**
	 * Written on the background thread in doInBackground and read in onPostExecute, which
	 * AsyncTask runs only after doInBackground returns.
	 */
	Object response = null;
	private ImageView showImg = null;
	/**
	 * Non-null means an image is ready to upload; the Done click checks only this field before
	 * uploading.
	 */
	Bitmap mBitmap;
	PhotoAttachmentForCustomer CameraActivity = null;
	/**
	 * Set by the Done click and read with toString in doInBackground, so it must be set before the
	 * task starts.
	 */
	private Object imageName =null;
	private TextView txt_Attachment;
	private Button imagebtn_camera;
	private Button imagebtn_gallery;
	String mImageCaptureUri;
    Dialog dialog;
	
	public ArrayList getSave_Path() {
		return save_Path;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sharedPref = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE);
		// Defaults to true, meaning English. Only false switches the locale, before the layout and
		// any text is loaded, and the strings to Arabic.
		atpref = sharedPref.getBoolean("atpref", true);
		Log.v("STATE:",""+atpref);
		if(!atpref)
			setLocale("ar");

		setContentView(R.layout.photo_attachment);
		
		//get the actionbar and apply custom view to it
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_attach_photo);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		tv = (TextView) findViewById(R.id.mytext); 
	    tv.setText(actionTitle); 
	    
	    done = (TextView) findViewById(R.id.myDone); 
	    done.setText(txtDone); 
		
		imageBtn = (Button) findViewById(R.id.btnImage);
		imageBtn.setVisibility(View.GONE);
		
		sp_url = getSharedPreferences("ConnectURL",MODE_PRIVATE);
		// The upload task posts to this address, so with no saved URL it uses the "iit" default.
		SOAP_ADDRESS =  sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL", ""+SOAP_ADDRESS);
		
		sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE",MODE_PRIVATE);
		TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		sp_incident_id = getSharedPreferences("Inc_ID",MODE_PRIVATE);
		Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		
		sp_emp_code = getSharedPreferences("Affected_Emp_Code",MODE_PRIVATE);
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save", "iit");

		sp_emp_name = getSharedPreferences("USERTYPE",MODE_PRIVATE);
		UserNameType = sp_emp_name.getString("UserType_Save", "iit");
		
		sp_emp_code2 = getSharedPreferences("CreateUserSearch",MODE_PRIVATE);
		Affected_Emp_Code_Search = sp_emp_code2.getString("spf_CreateUserSearch_Save", "iit");

		sp_name = getSharedPreferences("USERNAME",MODE_PRIVATE);
		UserName = sp_name.getString("USERNAME_SAVE", "iit");
		
		sp_newIncidentId = getSharedPreferences("NEW_INCIDENT_ID",MODE_PRIVATE);
		NewIncidentId = sp_newIncidentId.getString("NEW_INCIDENT_ID_SAVE", "iit");


		Log.v("V0", "" + TELLEVIA_User_Type.toString());
		Log.v("V1", "" + Affected_Emp_Code.toString());
		Log.v("V2", "" + UserNameType.toString());
		Log.v("V3", "" + Affected_Emp_Code_Search.toString());
		Log.v("V4", "" + Incident_ID.toString());
		Log.v("V5", "" + UserName.toString());
		Log.v("V6", "" + NewIncidentId.toString());

		

		CameraActivity = this;
		showImg = (ImageView) findViewById(R.id.showImg);

		imagebtn_camera = (Button) findViewById(R.id.photo);

		txt_Attachment = (TextView) findViewById(R.id.imageBtnAttachment);

		imagebtn_gallery = (Button) findViewById(R.id.gallery);
		imagebtn_gallery.setOnClickListener(this);
		done.setOnClickListener(this);

		imagebtn_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				try 
				{
					// Cleared first so that a cancelled capture leaves no earlier image for Done
					// to upload.
					mBitmap = null;
					convertBase64String = null;
					captureImagePath = null;
					
				    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				   
				    // The camera writes its full-size photo to this fixed name in the external
				    // storage root, so each capture overwrites the last one; the result handler
				    // finds the file by the same name.
				    File f = new File(Environment.getExternalStorageDirectory(), "MOH.jpg");
				    Uri photoUri = null;
				        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) 
				        {
				            // getUriForFile throws IllegalArgumentException unless this authority
				            // names a provider whose paths cover the file; the catch below turns
				            // that into a toast.
				            photoUri = FileProvider.getUriForFile(getApplication(), "com.tellevia.moh.android", f);
				            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				        } 
				        else 
				        {
				            photoUri = FileProvider.getUriForFile(getApplication(), "com.tellevia.moh.android", f);
				            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				        }
				    // Lets the camera app write through the content URI, since it cannot open the
				    // file path directly.
				    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				    startActivityForResult(intent, REQUEST_CAMERA);
					
				} 
				catch (Exception exc) 
				{
					Toast.makeText(getApplicationContext(), "" + exc.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		// tv and done were already set to English text above, so they are set again after the
		// Arabic strings replace the defaults.
		if(!atpref){//not true so is false then translate into arabic
			strPlsWait = "الرجاء الإنتظار ";
			strLoading = "تحميل ...";
			strUploading = "رفع ...";
			strNotTake = "لم تؤخذ صورتي";
			strCaseID = " رقم الحالة هو :";
			strDoYouAttach = "تم إرفاق الصورة بنجاح ";
			strDoYouAttachTwo = "هل تريد إرفاق صورة أخرى ؟";
		
			strYes = "نعم";
			strMOH = "الشاشة الرئيسية";
			actionTitle = "إرفاق صورة";
			txtDone = "منجز";
			tv.setText(actionTitle);
			done.setText(txtDone);
		}

	}

	//onActivity Result for Camera ,/StartActivityForResult_OnActivityResultforCamera
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
			
		// Each button launches with its own request code, so a result goes to the flow that
		// started it.
		if (requestCode == REQUEST_CAMERA) 
		{
			
			if (resultCode == RESULT_OK)
			{
			
				try 
				{
				    // Searches the storage root for MOH.jpg. If it is absent, f stays the
				    // directory, the decode returns null, mBitmap becomes null and the exception
				    // from compress is only printed, so Done later reports that no image is
				    // selected.
				    File f = new File(Environment.getExternalStorageDirectory().toString());
				    for (File temp : f.listFiles()) {
				        if (temp.getName().equals("MOH.jpg")) {
				            f = temp;
				            break;
				        }
				    }
				    try {

				        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

						    ByteArrayOutputStream baos = new ByteArrayOutputStream();

						    // A sample size of 4 decodes a quarter of each side: a 4000×3000 photo
						    // becomes 1000×750, one sixteenth of the pixels, before the JPEG pass
						    // at quality 50.
						    bitmapOptions.inSampleSize=4;
				        bitmapOptions.inJustDecodeBounds = false;
				        mBitmap= BitmapFactory.decodeFile(f.getAbsolutePath(),
				                bitmapOptions);
				        
				        mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);          
				        byte[] imageBytes = baos.toByteArray();
						convertBase64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);
				        // Done later splits this path on "/", so the upload name here is always
				        // "MOH.jpg".
				        captureImagePath = f.getAbsolutePath().toString();
				        
						Log.v("Base64", ""+convertBase64String);
				        
					 // Base64 to Image Concept
			        byte[] imageBytes1 = Base64.decode(convertBase64String, Base64.DEFAULT);
			        Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes1, 0, imageBytes1.length);
			        
			        showImg.setVisibility(View.VISIBLE);
			        showImg.setImageBitmap(decodedImage);
				       
				}
				catch (Exception e) {
				        e.printStackTrace();
				}
				
			}
			catch (Exception exc) 
			{
				// Reached when the outer block throws, for example when listFiles returns null
				// because the storage root cannot be listed.
				Toast.makeText(getApplicationContext(), "" + exc.toString(), Toast.LENGTH_LONG).show();
			}
			
			
		} 
			else
			 Toast.makeText(this, strNotTake, Toast.LENGTH_SHORT).show();
		
		} 
		else if (requestCode == SELECT_FILE)
		{
			if (resultCode == RESULT_OK) 
			{
				        // The upper limit for the encoded JPEG, 600 × 1024 = 614400 bytes.
				        final int MAX_IMAGE_SIZE = 614400;
				        
						Uri selectedImageUri = data.getData();
					    
						String[] projection = { MediaStore.MediaColumns.DATA };  //MediaColumns
						
						// managedQuery ties the cursor to this activity's lifecycle; the DATA
						// column gives the file path that the decodes below read.
						Cursor cursor = managedQuery(selectedImageUri, projection, null, null,null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
					    
						cursor.moveToFirst();
					    captureImagePath = cursor.getString(column_index);
    					Log.v("Image Path : ", ""+captureImagePath);
				        
    					// Decoded at a sample size that keeps the shorter side at least 1024 pixels, so
    					// a large photo does not take its full size in memory; the resize below goes on.
    					BitmapFactory.Options bounds = new BitmapFactory.Options();
    					bounds.inJustDecodeBounds = true;
    					BitmapFactory.decodeFile(captureImagePath, bounds);
    					bounds.inJustDecodeBounds = false;
    					// Example: for a 1500×2000 file, 1500 / 1024 = 1, so it is decoded at full
    					// size; Math.max keeps the sample size at least 1 for images under 1024
    					// pixels.
    					bounds.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 1024);
    					mBitmap = BitmapFactory.decodeFile(captureImagePath, bounds);
    					// A pick with no file path, or a file that is no image, gives no bitmap.
    					if (mBitmap == null)
    					{
    						Toast.makeText(this, strNotTake, Toast.LENGTH_SHORT).show();
    						return;
    					}
				        
    			        // The preview shows this decode, before the resize and
    			        // recompression below.
    			        showImg.setImageBitmap(mBitmap);  
    			        
    			        // Only a decode with both sides at least 1024 goes on. The loop raises the
    			        // sample size from 2 upward and decodes the file again each pass until one
    			        // side drops below 1024; the 1500×2000 example exits at size 2 with
    			        // 750×1000.
    			        if((mBitmap.getWidth() >= 1024) && (mBitmap.getHeight() >= 1024)) 
    			        {     
    			            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
    			            bmpFactoryOptions.inSampleSize = 1;

    			            while((mBitmap.getWidth() >= 1024) && (mBitmap.getHeight() >= 1024)) 
    			            {     
    			                bmpFactoryOptions.inSampleSize++;
    			                mBitmap= BitmapFactory.decodeFile(captureImagePath,bmpFactoryOptions); 
    			            }  
    			            Log.d("Resize: ", ""+bmpFactoryOptions.inSampleSize);
    			        }      
    			        
    					// Starts at 104 so the first pass, after subtracting 5, compresses at 99.
    					int compressQuality = 104; //first pass compresses at 99
					    int streamLength = MAX_IMAGE_SIZE;
					    
					    // Recompresses the whole bitmap on each pass until the output is under
					    // 614400 bytes. Example: 900000 bytes at 99, 700000 at 94 and 500000 at 89
					    // stop the loop with compressQuality at 89.
					    while (streamLength >= MAX_IMAGE_SIZE)
					    {   
					        ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
					        compressQuality -= 5; //lower quality by 5

					        Log.d("Quality: ", ""+compressQuality);

					        mBitmap.compress(Bitmap.CompressFormat.JPEG, 
					                compressQuality, 
					                bmpStream);
					        byte[] bmpPicByteArray = bmpStream.toByteArray();

					        streamLength = bmpPicByteArray.length;
					        
					        Log.d("Size: ", ""+streamLength);
					    }
					    
					    try 
					    {
					        // This writes the recompressed JPEG to a copy in the app's cache; the
					        // picked gallery file stays as it is. A failure is only logged, and the
					        // in-memory bitmap is still encoded below.
					        final FileOutputStream bmpFile = new FileOutputStream(new File(getCacheDir(), new File(captureImagePath).getName()));
					        // Writes with the quality the loop settled on, to a cache file named
					        // after the picked file.
					        mBitmap.compress(Bitmap.CompressFormat.JPEG, 
					                compressQuality, 
					                bmpFile);
					        bmpFile.flush();
					        bmpFile.close();
					    } 
					    catch (Exception e) 
					    {
					        Log.e("Error on saving file", "");
					    }

					    // Reads back the downsampled copy written above.
					    BitmapFactory.decodeFile(new File(getCacheDir(), new File(captureImagePath).getName()).getPath());	
					    
					    ByteArrayOutputStream bao = new ByteArrayOutputStream();
					    // The in-memory bitmap is compressed again at the settled quality, so the
					    // uploaded bytes use the quality the size loop chose. Base64.DEFAULT
					    // output is about 4/3 of the byte count, plus line breaks.
					    mBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bao);          
					    byte[] ba = bao.toByteArray();
					    convertBase64String = Base64.encodeToString(ba, Base64.DEFAULT);
					    
					    Log.v("Image Path : ", ""+convertBase64String);

					    System.out.println("Image Path : "+ captureImagePath); 		        
					} 
			}
		 	else  
			 Toast.makeText(this, strNotTake, Toast.LENGTH_SHORT).show();

	}
	
	
	//getOriginalImagePath
		public String getOriginalImagePath() 
		{
			// Reads the DATA path from the last row the media store returns for external images,
			// in the provider's default order, stores it in the shared captureImagePath and
			// returns it.
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
			int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToLast();
			captureImagePath = cursor.getString(column_index_data);
			return cursor.getString(column_index_data);
		} 
		
		/**
		 * Compresses inImage at quality 90 into the shared Base64 string and inserts the bitmap
		 * into the media store under the title "Title".
		 */
		public Uri getImageUri(Context inContext, Bitmap inImage) 
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			inImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);	
			
			//insert into the media store
			
			captureImagePath = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
				
			byte[] imageBytes = bytes.toByteArray();
			convertBase64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);
			Log.v("Image Path : ", ""+convertBase64String);
			       
		    Log.d("path", ""+captureImagePath);
		    
			return Uri.parse(captureImagePath);
		}
		
	//Get Location
	public String getRealPathFromURI(Uri uri)
	{
		// Returns the DATA column of the first row; getColumnIndex gives -1 when the provider has
		// no such column.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		Log.d("filepath", ""+idx);

		return cursor.getString(idx);
	}
	
	public void DialogAlertForAttachFile()
	{
		
		// Non-cancelable, so the user must choose between another photo and the home screen.
		dialog = new Dialog(PhotoAttachmentForCustomer.this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setCancelable(false);

		dialog.setContentView(R.layout.alert_dialog_attachfile);

		TextView tv_inc_id = (TextView) dialog.findViewById(R.id.txtIncidentId);
		TextView tv_inc_caseid = (TextView) dialog.findViewById(R.id.txtCaseId);
		TextView tv_inc_attach = (TextView) dialog.findViewById(R.id.txtAttach);
		TextView tv_inc_attach_two = (TextView) dialog.findViewById(R.id.txtAttachTwo);
		
		// Shows the case ID read from preferences in onCreate, the same value sent as objectid in
		// the upload.
		tv_inc_id.setText(NewIncidentId);

		tv_inc_caseid.setText(strCaseID);
		tv_inc_attach.setText(strDoYouAttach);
		tv_inc_attach_two.setText(strDoYouAttachTwo);
		
		
        Button tv_yes = (Button) dialog.findViewById(R.id.btnYes);
        tv_yes.setText(strYes);
        
		tv_yes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				// Clears the shared image state and preview but stays on this screen, so the next
				// Done needs a new camera or gallery pick.
				dialog.cancel();
				mBitmap = null;
				convertBase64String = null;
				captureImagePath = null;
				showImg.setImageBitmap(null);
			}

		});
		
		Button tv_cancel = (Button) dialog.findViewById(R.id.btnCancel);
		tv_cancel.setText(strMOH);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomeScreen in
				// the task, this one included, and brings that HomeScreen forward.
				Intent intent = new Intent(PhotoAttachmentForCustomer.this,HomeScreen.class);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       		startActivity(intent);
			}

		});

		dialog.show();
		
	}
	
	//Attachment FileUpload Web Service Call
		private class UploadImageHttpTask extends AsyncTask<Void, Void, Void>
		{
			
			@Override
			protected void onPreExecute() 
			{
				// Runs on the UI thread before the request; the non-cancelable dialog blocks
				// further taps until onPostExecute or onDestroy dismisses it.
				pd = ProgressDialog.show(PhotoAttachmentForCustomer.this, strPlsWait, strUploading);
				pd.setCancelable(false);
			
			}
			 
			
			@Override
			protected Void doInBackground(Void... arg0) {

				// Builds a request with eight named parameters for the
				// PhoneAppFileAttach_AndroidGeneralMOH operation in the tempuri.org namespace.
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_USER_ATTACHMENT);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("objectid");
				// NewIncidentId is a String from preferences, sent under an Integer type.
				pi.setValue(NewIncidentId);
				pi.setType(Integer.class);
				request.addProperty(pi);
				
				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("fname");
				// The file name taken from the last path segment by the Done click, for example
				// "MOH.jpg" after a camera capture.
				pi1.setValue(imageName.toString().trim());
				pi1.setType(String.class);
				request.addProperty(pi1);
				
				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("fdata");
				pi2.setValue(convertBase64String);
				pi2.setType(String.class);
				request.addProperty(pi2);
				
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("userid");
				pi3.setValue(UserNameType);
				pi3.setType(String.class);
				request.addProperty(pi3);
				
				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("sequence");
				// sequence, comp, filetype and ordertype are fixed values sent the same on every
				// upload.
				pi4.setValue(1);
				pi4.setType(Integer.class);
				request.addProperty(pi4);
				
				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("comp");
				pi5.setValue(100);
				pi5.setType(Integer.class);
				request.addProperty(pi5);
				
				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("filetype");
				pi6.setValue(1);
				pi6.setType(Integer.class);
				request.addProperty(pi6);
				
				PropertyInfo pi7 = new PropertyInfo();
				pi7.setName("ordertype");
				pi7.setValue(1);
				pi7.setType(Integer.class);
				request.addProperty(pi7);
				
				Log.i("Soap All!", ""+ request);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				// dotNet makes ksoap2 write the parameters in the namespaced form that .NET ASMX
				// services read.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

				try {
					se.call(SOAP_ACTION_USER_ATTACHMENT, envelope);

					// On any exception its text is stored instead, so onPostExecute sees a string
					// other than "true" and shows no dialog.
					response = envelope.getResponse();
					Log.v("RESPONSE Incident Create:", "" + envelope.getResponse().toString());

				} catch (Exception exception) {
					response = exception.toString();
					Log.v("Error:", "" + response);
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				pd.dismiss();
				
				try
				{
					// Only a reply equal to "true", ignoring case and surrounding spaces, opens
					// the success dialog. Any other reply or an error text just closes the
					// progress dialog, and a null response throws inside the try and is ignored.
					if(response.toString().trim().equalsIgnoreCase("true"))
					{
						 DialogAlertForAttachFile();
					}
				} 
				catch (Exception e) 
				{
					
				}
				
				
			}

			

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

	//MultiLanguage
	public void setLocale(String lang) {
		// Updates the shared Resources configuration, so layouts and resource strings loaded
		// afterwards use the new language.
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.gallery)
		{
			// Clears the earlier image and preview before the picker opens, so a cancelled pick
			// leaves nothing for Done to upload.
			mBitmap = null;
			convertBase64String = null;
			captureImagePath = null;
			showImg.setImageBitmap(null);
			
			// The pick intent is wrapped in a chooser; its result comes back to onActivityResult
			// under SELECT_FILE.
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
		}
		else if(v.getId() == R.id.myDone)
		{
			if(mBitmap != null)
			{	
				try 
				{	
					if(captureImagePath != null && showImg != null)
					{
						// Splits the path on "/" and keeps the last piece:
						// "/storage/emulated/0/DCIM/a.jpg" gives storage, emulated, 0, DCIM and
						// a.jpg, and imageName becomes "a.jpg".
						StringTokenizer stringTokenizer = new StringTokenizer(captureImagePath.trim(), "/");
						save_Path.clear();
						String path_response = "";
						while (stringTokenizer.hasMoreElements()) 
						{
							 path_response = stringTokenizer.nextElement().toString();
							save_Path.add(path_response);
						}
						// Getting file Name to upload
						imageName = getSave_Path().get(save_Path.size() - 1);
					}
					else 
					{
						Toast.makeText(getApplicationContext(), R.string.plsupload_imagefrom_camera, 3000).show();
					}
				
				} 
				catch (Exception e) 
				{
		
					Toast.makeText(getApplicationContext(), ""+e.toString(), Toast.LENGTH_LONG).show();
					
				}
				// Started after the try block, so the upload runs even when the path check above
				// shows the toast or throws.
				new UploadImageHttpTask().execute();
			
			}
			else
			{
				Toast.makeText(getApplicationContext(), R.string.no_image_select, 3000).show();
			}
		}
	}	
	
	
	

}
