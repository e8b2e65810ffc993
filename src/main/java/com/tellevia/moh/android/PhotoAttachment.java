/*
 * Lets the user attach one photo to an incident and upload it to a SOAP web service. The camera
 * button has a camera app write a shot to a fixed file on external storage, and the gallery button
 * opens an image picker. onActivityResult turns either result into the shared fields mBitmap,
 * captureImagePath and convertBase64String, which holds a Base64 JPEG. The Done button takes the
 * file name from the last path segment and starts UploadImageHttpTask, which sends the Base64 data
 * with the incident id read from shared preferences. A reply of "true" opens a dialog that either
 * clears that state for another photo or returns to the home screen.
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
import android.graphics.Bitmap.CompressFormat;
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

public class PhotoAttachment extends Activity implements View.OnClickListener
{

	/**
	 * Each preference file is read once in onCreate; a missing key leaves the value "iit".
	 */
	private SharedPreferences sp_url,sp_user_type,sp_incident_id,sp_emp_code,sp_emp_name,sp_emp_code2,sp_name,sp_newIncidentId;
	private String TELLEVIA_User_Type,Incident_ID,Affected_Emp_Code,UserNameType,Affected_Emp_Code_Search,UserName,NewIncidentId;
	public String SOAP_ADDRESS;
	private TextView txt_Attachment; 
	private ProgressDialog pd;
	public final String NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ACTION_USER_ATTACHMENT = "http://tempuri.org/PhoneAppFileAttach_AndroidGeneralMOH";
	public final String OPERATION_NAME_USER_ATTACHMENT = "PhoneAppFileAttach_AndroidGeneralMOH";
	Dialog dialog;
	Object response;
	Bitmap mBitmap;
	Bitmap bitmap;
	int ImageAttachment;
	String camerapathfile;
	String mImageCaptureUri;
	Uri imageUri=null;
	/**
	 * Holds the "/"-separated segments of captureImagePath, refilled on each Done press; its last
	 * entry becomes imageName.
	 */
	private ArrayList save_Path=new ArrayList();
	/**
	 * Request codes that onActivityResult matches to tell a gallery pick from a camera shot.
	 */
	private static final int SELECT_FILE = 2;
	private static final int REQUEST_CAMERA = 1;
	private static int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 0;
	static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0;
	/**
	 * Static, so the path and Base64 data outlive this instance; both are reset before every new
	 * camera or gallery pick and after a successful upload.
	 */
	private static String captureImagePath = null;
	private static String convertBase64String = null;
	private ImageView showImg = null;

	PhotoAttachment CameraActivity = null;
	private Button imagebtn_gallery ,imagebtn_camera;
	/**
	 * Last segment of captureImagePath, sent to the service as "fname".
	 */
	private Object imageName = null;
	/**
	 * Read from the settings preferences in onCreate; false switches the locale and the UI strings
	 * to Arabic.
	 */
	private boolean atpref;
	Button imageBtn;
	
	/**
	 * Texts for dialogs, toasts and the action bar; onCreate replaces them with Arabic texts when
	 * atpref is false.
	 */
	private String strPlsWait = "Please Wait", strLoading= "Loading...",strUploading="Uploading...";
	private String strNotTake = "Picture was not taken";
	Object data = "Select Process";
	String actionTitle = "Attach photo",txtDone = "Done";
	private String strYes="Yes ",strMOH="Home Screen",strCaseID="Your Case ID is ";
	private String strDoYouAttach="Your photo has attached successfully.",strDoYouAttachTwo="Do you want to attach another Photo?";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Change Language, before the layout and any text is loaded
		 atpref = getSharedPreferences("com.tellevia.voe.android.Settings_preferences", 0).getBoolean("atpref",true);//false ->arabic, true ->english

		 Log.v("STATE:",""+atpref);
		 // The locale is changed before setContentView so the layout's resources resolve in the
		 // new language.
		 if(!atpref)
			 setLocale("ar");
		setContentView(R.layout.photo_attachment);

		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_attach_photo);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		// tv and done are declared further down the class, next to myLocale.
		tv = (TextView) findViewById(R.id.mytext);
		tv.setText(actionTitle);

		done = (TextView) findViewById(R.id.myDone);
		done.setText(txtDone);
		imageBtn = (Button)findViewById(R.id.btnImage);
		imageBtn.setVisibility(View.GONE);
		
		
		sp_url=getSharedPreferences("ConnectURL", 0);
		// The service endpoint for UploadImageHttpTask; it falls back to "iit" when no URL has
		// been saved.
		this.SOAP_ADDRESS= sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
		Log.v("URL",""+SOAP_ADDRESS);
		
		sp_user_type = getSharedPreferences("TELLEVIA_USERTYPE", 0);
		TELLEVIA_User_Type = sp_user_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");
		
		sp_incident_id = getSharedPreferences("Inc_ID", 0);
		Incident_ID =  sp_incident_id.getString("spf_Inc_ID_Save", "iit");
		
		sp_emp_code = getSharedPreferences("Affected_Emp_Code", 0);
		Affected_Emp_Code = sp_emp_code.getString("Affected_Emp_Code_Save", "iit");
		
		sp_emp_name = getSharedPreferences("USERTYPE", 0);
		UserNameType = sp_emp_name.getString("UserType_Save", "iit");
		
		sp_emp_code2 = getSharedPreferences("CreateUserSearch", 0);
		Affected_Emp_Code_Search = sp_emp_code2.getString("spf_CreateUserSearch_Save", "iit");
		
		sp_name = getSharedPreferences("USERNAME", 0);
		UserName =  sp_name.getString("USERNAME_SAVE", "iit");
		
		sp_newIncidentId = getSharedPreferences("NEW_INCIDENT_ID", 0);
		NewIncidentId = sp_newIncidentId.getString("NEW_INCIDENT_ID_SAVE", "iit");
		
		Log.v("V0",""+TELLEVIA_User_Type.toString());
		Log.v("V1",""+Affected_Emp_Code.toString());
		Log.v("V2",""+UserNameType.toString());
		Log.v("V3",""+Affected_Emp_Code_Search.toString());
		Log.v("V4",""+Incident_ID.toString());
		Log.v("V5",""+UserName.toString());
		Log.v("V6",""+NewIncidentId.toString());

		CameraActivity = this;
		showImg = (ImageView) findViewById(R.id.showImg);
		imagebtn_camera =(Button) findViewById(R.id.photo);
        txt_Attachment  =(TextView) findViewById(R.id.imageBtnAttachment);
        

		//set events for gallery and done buttons
		imagebtn_gallery = (Button) findViewById(R.id.gallery);
		imagebtn_gallery.setOnClickListener(this);
		done.setOnClickListener(this);
		
		imagebtn_camera.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Clears the previous result first, so a cancelled shot leaves no old image
					// for Done to upload.
					mBitmap =null;
					convertBase64String = null;
					captureImagePath = null;
					//call camera 
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera always writes to this one file in the external storage root,
					// overwriting the last shot; onActivityResult finds it again by name.
					File f = new File(android.os.Environment.getExternalStorageDirectory(), "MOH.jpg");
		            // Both branches hand the camera a FileProvider content URI for the same file.
		            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
		            {
		            	Uri photoUri = FileProvider.getUriForFile(getApplication(),"com.tellevia.moh.android", f);
		            	intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
		            }
		            else
		            {
						Uri photoUri = FileProvider.getUriForFile(getApplication(),"com.tellevia.moh.android", f);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
		            }
		            // Lets the camera app write to the content URI it was given.
		            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					startActivityForResult(intent,REQUEST_CAMERA);
				}
				catch (Exception exc)
				{
					Toast.makeText(getApplicationContext(),""+exc.toString(),Toast.LENGTH_LONG).show();
				}
			}
		});


		 if(!atpref)
		 {
			 strPlsWait = "الرجاء الإنتظار ";
			 strLoading = "تحميل ...";
			 strUploading="رفع ...";
			 strNotTake = "لم تؤخذ صورتي";
			 strCaseID = " رقم الحالة هو :";
			 strDoYouAttach = "تم إرفاق الصورة بنجاح ";
			 strDoYouAttachTwo = "هل تريد إرفاق صورة أخرى ؟";
			 strYes="نعم";
			 strMOH = "الشاشة الرئيسية";
			 actionTitle="إرفاق صورة";
			 txtDone="منجز";
			 tv.setText(actionTitle);
			 done.setText(txtDone);
		 }
	}


	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		if (requestCode == REQUEST_CAMERA)
		{
			if(resultCode == Activity.RESULT_OK)
			{
			try
			{
				// Scans the storage root for the capture file; if none matches, f stays the
				// directory, decodeFile returns null and the compress call throws, which the inner
				// catch only prints.
				String path = Environment.getExternalStorageDirectory().toString();
				File f  = new File(path);
				for (File temp : f.listFiles())
				{
					if (temp.getName().equals("MOH.jpg"))
					{
						f = temp;
						break;
					}
				}

				try
				{
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					// Reads every fourth pixel in each direction, so a 4000x3000 shot decodes to
					// 1000x750.
					bitmapOptions.inSampleSize = 4;
					bitmapOptions.inJustDecodeBounds = false;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),bitmapOptions);
					// Quality 50 keeps the Base64 payload for the upload small.
					mBitmap.compress(CompressFormat.JPEG,50,baos);
					byte[] imageBytes = baos.toByteArray();
					convertBase64String = Base64.encodeToString(imageBytes,Base64.DEFAULT);
					captureImagePath = f.getAbsolutePath().toString();
					Log.v("Base64",""+convertBase64String);
					// The preview is decoded back from the Base64 text, so it shows the same JPEG
					// bytes that Done will send.
					imageBytes = Base64.decode(convertBase64String,Base64.DEFAULT);
					Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length);
					showImg.setVisibility(View.VISIBLE);
					showImg.setImageBitmap(decodedImage);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception exc)
			{
				Toast.makeText(getApplicationContext(),""+exc.toString(),Toast.LENGTH_LONG).show();
			}
		}
		}
		else if (requestCode == SELECT_FILE)
		{
			if(resultCode == Activity.RESULT_OK)
			{
			//get gallery image path
				final int MAX_IMAGE_SIZE = 300 * 1024;
			    Uri selectedImageUri = data.getData();
				String[] projection ={ MediaStore.Images.Media.DATA };
				// Resolves the picked content URI to a file path through its DATA column; the
				// decode steps below read that path.
				Cursor cursor = managedQuery(selectedImageUri, projection,null,null,null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				captureImagePath = cursor.getString(column_index);
				Log.v("Image Path : ",""+captureImagePath);
			
				// Decoded at a sample size that keeps the shorter side at least 1024 pixels, so a
				// large photo does not take its full size in memory; the resize below goes on from it.
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(captureImagePath, bounds);
				bounds.inJustDecodeBounds = false;
				// For a 4000x3000 photo, min is 3000 and 3000/1024 is 2, so the decode gives
				// 2000x1500; images under 1024 on the short side keep sample size 1.
				bounds.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 1024);
				mBitmap = BitmapFactory.decodeFile(captureImagePath, bounds);
				// A pick with no file path, or a file that is no image, gives no bitmap.
				if (mBitmap == null)
				{
					Toast.makeText(this, strNotTake, Toast.LENGTH_SHORT).show();
					return;
				}

				showImg.setImageBitmap(mBitmap);

				// Get current dimensions
			    int width = mBitmap.getWidth();
			    int height = mBitmap.getHeight();
			           
			    // Only when both sides are still at least 1024 does the loop re-decode the
			    // original file with a growing sample size, stopping once either side drops below
			    // 1024.
			    if (width >= 1024 && height >= 1024)
			    {
					int scaleFactor = 1;
					// How much to reduce the size by
					BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
					bmpOptions.inSampleSize = scaleFactor;
			
					while (mBitmap.getWidth()>= 1024 && mBitmap.getHeight() >= 1024)
					{
						bmpOptions.inSampleSize++;
						// Decode the image file into a Bitmap
						mBitmap = BitmapFactory.decodeFile(captureImagePath,bmpOptions);
					}
				    Log.d("Resize: ",""+bmpOptions.inSampleSize);
			    }
				
				//lower the JPEG quality until the image fits under the maximum size
				int quality = 100+4;
				// Starting at the limit makes the loop run at least once; it ends at the first
				// quality whose JPEG is under 307200 bytes.
				int streamLength = MAX_IMAGE_SIZE;
				while(streamLength >= MAX_IMAGE_SIZE )
				{
					ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
					quality-=5;
					Log.d("Quality: ",""+quality);
					mBitmap.compress(CompressFormat.JPEG, quality, bmpStream);
	        		byte[] bmpPicByteArray = bmpStream.toByteArray();
	        		streamLength = bmpPicByteArray.length;
	        		Log.d("Size: ",""+streamLength);
					
				}
			    
	        	try
	        	{
	        		// Writes the downsampled image at the quality found above to a copy in the app's
	        		// cache; the picked gallery file stays as it is.
	        		FileOutputStream bmpFile = new FileOutputStream(new File(getCacheDir(), new File(captureImagePath).getName()));
	        		mBitmap.compress(CompressFormat.JPEG, quality, bmpFile);
		  		    bmpFile.flush();
		  		    bmpFile.close();
	        	}
	        	catch(Exception e)
	        	{
	        		Log.e("Error on saving file", "");
	        	}
			    
				// Reads back the downsampled copy written above.
				BitmapFactory.decodeFile(new File(getCacheDir(), new File(captureImagePath).getName()).getPath());
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				// Recompresses mBitmap at the quality the loop found, so the Base64 payload
				// matches the size measured there.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bao);
				byte[] ba = bao.toByteArray();
				convertBase64String = Base64.encodeToString(ba, Base64.DEFAULT);
				Log.v("Image Path : ",""+convertBase64String);
			    System.out.println("Image Path : " + captureImagePath);
			}
		}
	}


	/**
	 * Queries all external images with no sort order and takes the DATA path of the last row,
	 * storing it in captureImagePath as well as returning it.
	 */
	public String getOriginalImagePath()
	{
		String[] projection ={ MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToLast();
		captureImagePath = cursor.getString(column_index_data);
		return cursor.getString(column_index_data);
	}


	/**
	 * Saves the bitmap to the media store under the title "Title" and keeps the returned URI
	 * string in captureImagePath, while convertBase64String gets a quality-90 JPEG of the same
	 * bitmap.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG,90,bytes);
		captureImagePath = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),inImage,"Title",null);
		byte[] ba = bytes.toByteArray();
		convertBase64String = Base64.encodeToString(ba, Base64.DEFAULT);
		Log.v("Image Path : ",""+convertBase64String);

		Log.d("path",""+captureImagePath);
		return Uri.parse(captureImagePath);
	}


	/**
	 * Queries the URI with every column and reads the file path from the first row.
	 */
	public String getRealPathFromURI(Uri uri)
	{
		Cursor cursor = getContentResolver().query(uri,null,null,null,null);
		cursor.moveToFirst();

		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		// The column index is only logged; the value returned is the DATA column of the first row.
		Log.d("filepath",""+idx);
		return cursor.getString(idx);
	}

	public ArrayList getSave_Path()
	{
		return save_Path;
	}

	//ALERT DIALOG-ATTACHED FILE CONFIRMATION

	public void DialogAlertForAttachFile()
	{
		// The dialog cannot be cancelled, so only its two buttons close it or leave the screen.
		dialog = new Dialog(PhotoAttachment.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alert_dialog_attachfile);

		final TextView tv_inc_id = (TextView) dialog.findViewById(R.id.txtIncidentId);
		final TextView tv_inc_caseid = (TextView) dialog.findViewById(R.id.txtCaseId);
		final TextView tv_inc_attach = (TextView) dialog.findViewById(R.id.txtAttach);
		final TextView tv_inc_attach_two = (TextView) dialog.findViewById(R.id.txtAttachTwo);
		// Shows the incident id read from preferences, the same id the upload sent as "objectid".
		tv_inc_id.setText(NewIncidentId);
		tv_inc_caseid.setText(strCaseID);
		tv_inc_attach.setText(strDoYouAttach);
		tv_inc_attach_two.setText(strDoYouAttachTwo);

		Button tv_yes = (Button) dialog.findViewById(R.id.btnYes);
		tv_yes.setText(strYes);
		tv_yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing mBitmap and the path means Done refuses to upload again until a new
				// photo is picked or taken.
				dialog.cancel();
				mBitmap =null;
				convertBase64String = null;
				captureImagePath = null;
				showImg.setImageBitmap(null);
				
			}
		});

		Button tv_cancel = (Button) dialog.findViewById(R.id.btnCancel);
		tv_cancel.setText(strMOH);
		tv_cancel.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// CLEAR_TOP brings back an existing HomeScreen and finishes the activities above
				// it, including this one.
				Intent intent = new Intent(PhotoAttachment.this,HomeScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		dialog.show();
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

	//change language at runtime
	 public  void setLocale(String lang)
		{
			// Changes the configuration of this activity's Resources in place, so only resources
			// loaded afterwards use the new language.
			myLocale = new Locale(lang);
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}
		
		Locale myLocale;
		TextView done,tv;

	@Override
	 public void onClick(View v)
	 {
		if (v.getId() == R.id.gallery)
		{
			// Clears the old image first, so a cancelled pick leaves nothing for Done to upload.
			mBitmap = null;
			convertBase64String = null;
			captureImagePath = null;
			showImg.setImageBitmap(null);
			//call gallery event
			Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent,"Select File"),SELECT_FILE);

		}
		else if (v.getId() == R.id.myDone)
		{
			// mBitmap is set only after a successful decode in onActivityResult, so it marks that
			// an image is ready.
			if(mBitmap!=null)
			{
			try
			{
				if(captureImagePath != null && showImg !=null)
				{
					// Splits the path on "/" and keeps the last token, so
					// "/storage/emulated/0/DCIM/a.jpg" gives imageName "a.jpg".
					StringTokenizer stringTokenizer = new StringTokenizer(captureImagePath.trim(),"/");
					save_Path.clear();
					while(stringTokenizer.hasMoreElements())
					{
						String path_response = stringTokenizer.nextElement().toString();
						save_Path.add(path_response);
					}
					imageName = getSave_Path().get(save_Path.size()-1);
				}
				else
				{
					Toast.makeText(getApplicationContext(),R.string.plsupload_imagefrom_camera,3000).show();
				}
			}
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(),""+e.toString(),Toast.LENGTH_LONG).show();
			}
			//image upload
			new UploadImageHttpTask().execute();
			}
			else
			{
				Toast.makeText(getApplicationContext(),R.string.no_image_select,3000).show();
			}
		}
	 }
	 

	//Image Upload Task
	private class UploadImageHttpTask extends AsyncTask<Void,Void,Void>
	{
		@Override
		protected void onPreExecute()
		{
			// Kept in the pd field so onDestroy can dismiss it if the screen goes away mid-upload.
			pd=ProgressDialog.show(PhotoAttachment.this,strPlsWait,strUploading);
			pd.setCancelable(false);
		}
		@Override
		protected Void doInBackground(Void... params)
		{
			// The operation name, namespace and property names below are what the service reads;
			// the property order is the order of the addProperty calls.
			SoapObject request = new SoapObject(NAMESPACE,OPERATION_NAME_USER_ATTACHMENT);

			PropertyInfo pi1 = new PropertyInfo();
			pi1.setName("objectid");
			pi1.setValue(NewIncidentId);
			pi1.setType(Integer.class);
			request.addProperty(pi1);

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("fname");
			pi2.setValue(imageName.toString().trim());
			pi2.setType(String.class);
			request.addProperty(pi2);
			
			
			PropertyInfo pi3 = new PropertyInfo();
			pi3.setName("fdata");
			pi3.setValue(convertBase64String);
			pi3.setType(String.class);
			request.addProperty(pi3);
			
			PropertyInfo pi4 = new PropertyInfo();
			pi4.setName("userid");
			pi4.setValue(UserNameType);
			pi4.setType(String.class);
			request.addProperty(pi4);
			
			PropertyInfo pi5 = new PropertyInfo();
			pi5.setName("sequence");
			// sequence, comp, filetype and ordertype are sent as the fixed values shown.
			pi5.setValue(1);
			pi5.setType(Integer.class);
			request.addProperty(pi5);
			
			PropertyInfo pi6 = new PropertyInfo();
			pi6.setName("comp");
			pi6.setValue(100);
			pi6.setType(Integer.class);
			request.addProperty(pi6);
			
			PropertyInfo pi7 = new PropertyInfo();
			pi7.setName("filetype");
			pi7.setValue(1);
			pi7.setType(Integer.class);
			request.addProperty(pi7);
			
			PropertyInfo pi8 = new PropertyInfo();
			pi8.setName("ordertype");
			pi8.setValue(1);
			pi8.setType(Integer.class);
			request.addProperty(pi8);


			Log.i("Soap All!",""+request);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// ksoap2's dotNet flag writes the request in the style a .NET service expects.
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
			try
			{
				// A failed call stores the exception text in response instead, so onPostExecute
				// receives a string that is not "true" and shows no dialog.
				se.call(SOAP_ACTION_USER_ATTACHMENT,envelope);
				response = envelope.getResponse();
				Log.v("RESPONSE Incident Create:",""+envelope.getResponse().toString());
			}
			catch (Exception exception)
			{
				response = exception.toString();
				Log.v("Error:",""+response);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused)
		{
			// The progress dialog is closed before the reply is checked, whether the upload
			// succeeded or not.
			pd.dismiss();
			try {
			// Only a reply whose text is "true", ignoring case and surrounding spaces, counts as
			// success and opens the confirmation dialog.
			if(response.toString().trim().equalsIgnoreCase("true"))
			{
				 DialogAlertForAttachFile();
			}
			}catch(Exception e) {
				
			}

		}
	}

}
