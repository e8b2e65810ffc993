/*
 * Shows a fixed list of eleven entries, each with a text label, one or more comma-separated phone
 * numbers and a coordinate pair. Tapping a row splits its numbers into LoginAuth_Response objects
 * in the shared static save_response list and opens a popup that lists them. Tapping a popup entry
 * stores it in ResponseNumber and opens a confirm dialog that calls or dials that number. The
 * direction icon on each row sends a google.navigation intent for that row's coordinates. A stored
 * preference, read once in onCreate, selects the Arabic locale and right-aligned text when it is
 * false; CustomGrid and CustomGrid1 are further row adapters over the same outer arrays.
 */
package com.tellevia.moh.android;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.login.util.LoginAuth_Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class EmergencyActivity extends Activity {

	/**
	 * Set by PopupListAdapter.getView to the trimmed number of the popup row being drawn.
	 */
	String Number;

	/**
	 * The number the call dialog dials; it is set when a popup entry is tapped and also
	 * overwritten each time a popup row is drawn.
	 */
	LoginAuth_Response ResponseNumber;

	Dialog dialog_att;

	/**
	 * Static, so it outlives the activity; each onCreate appends one map with empty stateID and
	 * stateName values.
	 */
	public static ArrayList<HashMap<String, String>> mapContactName = new ArrayList<HashMap<String, String>>();

	public LoginAuth_Response getLogin_AuthResponse() {
		return ResponseNumber;
	}

	Dialog dialog;

	/**
	 * Holds the numbers of the main-list row tapped last, one per token. It is cleared on each
	 * main-list tap, and both the popup adapter and the popup click listener index it by popup row
	 * position.
	 */
	private static ArrayList<LoginAuth_Response> save_response = new ArrayList<LoginAuth_Response>();

	String[] image_text_ar;

	/**
	 * Four parallel arrays share one index: row i of the main list reads numsLati[i],
	 * numsLongi[i], image_text[i] and phoneNumbers[i]. All four must keep the same length (11) and
	 * order, or rows show mismatched data or overflow.
	 */
	double numsLati[] = { 23.6124082, 23.5755166, 23.588316, 23.334474451861656,
			26.182572855638508, 24.327289, 23.484167, 22.856102, 23.2316172,
			19.960059, 17.008809 };

	double[] numsLongi = { 58.51757539, 58.386615, 58.533343,
			58.60087213111911, 56.25149030243629, 56.677804, 57.456111,
			57.521721, 56.42779044, 56.28408, 54.052915 };

	public int[] image_text = { R.string.emeregncy_1, R.string.emeregncy_2,
			R.string.emeregncy_3, R.string.emeregncy_4, R.string.emeregncy_5,
			R.string.emeregncy_6, R.string.emeregncy_7, R.string.emeregncy_8,
			R.string.emeregncy_9, R.string.emeregncy_10, R.string.emeregncy_11

	};

	public String[] phoneNumbers = { "22501236,22501709,22501150",
			"24599361,24599457,24599080", "22503001,22503000", "24873268",
			"26730148", "26840399", "26877186",
			"25211111,25211333,25211331", "25691990",
			"23436421", "23216100"

	};

	ListView listView;

	ListView listcall;

	Button imageBtn;

	/**
	 * Each main-list tap appends that row's full phone string, and nothing in this class removes
	 * entries.
	 */
	List<String> call = new ArrayList<String>();

	String strPhoneNo;

	private boolean atpref;

	Locale myLocale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference defaults to true. Only an explicit false switches the activity to Arabic,
		// before the layout and any text is loaded, and to right-aligned text.
		atpref = getSharedPreferences(
				"com.tellevia.voe.android.Settings_preferences", 0).getBoolean(
				"atpref", true);

		Log.v("STATE:", ""+atpref);

		if (atpref == false) {
			setLocale("ar");
		}
		setContentView(R.layout.activity_emergency);
		HashMap<String, String> mMap = new HashMap<String, String>();
		mMap.put("stateID", "");
		mMap.put("stateName", "");
		mapContactName.add(mMap);
		// getActionBar needs a theme with an action bar. In the custom bar, mytext shows the
		// screen title and btnImage is hidden.
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(R.layout.action_bar_queries_details);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		tv = (TextView) findViewById(R.id.mytext);
		tv.setText(getResources().getString(R.string.emergency_activity));
		imageBtn = (Button) findViewById(R.id.btnImage);
		imageBtn.setVisibility(View.GONE);
		gridViewClass();
	}
	/**
	 * Replaces the locale of the app's Resources configuration in place, so strings and layouts
	 * loaded afterwards resolve from the matching language resources. onCreate calls it with "ar"
	 * before setContentView so that the whole screen is affected.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}
	

	TextView tv;

	String latit,longi;

	/**
	 * Creates and shows the untitled number popup and points listcall at its ListView. It sets no
	 * adapter, so the caller must attach one to listcall after this returns.
	 */
	void AppearPopupDisplayDialogBox() {

		dialog = new Dialog(EmergencyActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_listview);

		listcall = (ListView) dialog.findViewById(R.id.listcity);

		dialog.show();

		listcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

					// Stores the coordinates as strings in latit and longi, then picks the tapped
					// number from save_response by the same position before the call dialog opens.
					latit = Double.toString(numsLati[position]);

					longi = Double.toString(numsLongi[position]);

					ResponseNumber = save_response.get(position);

					Log.i("LOGIN AUTH RESPONSE:", ""
							+ ResponseNumber.getLogin_response().toString()
									.trim());

					dialogDisplayPhoneCalls();

					// The popup closes after the call dialog is shown, leaving only the call
					// dialog on screen.
					dialog.cancel();

			}

		});

	}

	/**
	 * Builds the confirm dialog for ResponseNumber. The call button starts the call or dialer
	 * intent, and the second button only dismisses the dialog.
	 */
	private void dialogDisplayPhoneCalls() {
		dialog_att = new Dialog(EmergencyActivity.this);
		dialog_att.setCancelable(true);
		dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_att.setContentView(R.layout.custom_dialog_emergency_calling);

		TextView textMessage = (TextView) dialog_att
				.findViewById(R.id.DialogMessage);
		Button ok = (Button) dialog_att.findViewById(R.id.DialogCall);
		Button cancel = (Button) dialog_att.findViewById(R.id.DialogDirection);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// make a phone call now, or open the dialer without the CALL_PHONE permission.

					Intent intent = new Intent(ContextCompat.checkSelfPermission(EmergencyActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"+ResponseNumber.getLogin_response().toString()
							.trim()));
					startActivity(intent);
					dialog_att.cancel();

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_att.cancel();

			}
		});
		dialog_att.show();
	}


	/**
	 * Binds the main list to IncidentOpenAdapter50; a row tap turns that row's phone string into
	 * popup entries.
	 */
	private void gridViewClass() {
		listView = (ListView) findViewById(R.id.listView1);

		listView.setAdapter(new IncidentOpenAdapter50());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				strPhoneNo = phoneNumbers[position].toString();

				// The order of steps matters. save_response is emptied, the popup is created so
				// that listcall points at its new ListView, the list is refilled, and only then is
				// the adapter set on that listcall.
				save_response.clear();

				AppearPopupDisplayDialogBox();
				
				
				call.add(strPhoneNo);

				// one popup entry per comma-separated number
				StringTokenizer stringTokenizer = new StringTokenizer(
						strPhoneNo.toString().trim(), ",");
				// For row 0, "22501236,22501709,22501150" yields three tokens, so save_response
				// holds three responses and the popup shows three rows. A string with no comma
				// yields one token, and StringTokenizer skips empty pieces between adjacent
				// commas.
				while (stringTokenizer.hasMoreElements()) {

					String token = stringTokenizer.nextElement().toString();
					LoginAuth_Response response = new LoginAuth_Response(
							token);

					save_response.add(response);

					Log.i("ArrayResponse", "" + response);
				}

				listcall.setAdapter(new PopupListAdapter());

			}

		});

	}

	/**
	 * Lists save_response, so its row count follows whatever that list holds when the popup
	 * queries it. Rows reuse recycled views and right-align their text when atpref is false.
	 */
	private class PopupListAdapter extends BaseAdapter {

		private String mCall[] = { strPhoneNo };

		public int getCount() {
			return save_response.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) EmergencyActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.popup_list_display, null);
			}

			// Drawing a row overwrites ResponseNumber. The popup click listener assigns it again
			// from the tapped position, so the call dialog still gets the tapped number.
			ResponseNumber = save_response.get(position);

			Log.i("LOGIN AUTH RESPONSE:", ""
					+ ResponseNumber.getLogin_response().toString().trim());

			Number = ResponseNumber.getLogin_response().toString().trim();

			TextView tvnincidents = (TextView) v
					.findViewById(R.id.txtIncidentsName);
			tvnincidents.setText(Number);
			if (atpref == false) {
				tvnincidents.setGravity(Gravity.RIGHT);
			} else {
				tvnincidents.setGravity(Gravity.LEFT);
			}
			return v;

		}

	}

	/**
	 * Main-list adapter. Its count comes from image_text, and the same position also indexes the
	 * coordinate and phone arrays, so those must be at least as long.
	 */
	public class IncidentOpenAdapter50 extends BaseAdapter {

		public int getCount() {
			return image_text.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v;
			v = convertView;

			LayoutInflater mInflater = (LayoutInflater) EmergencyActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated on every call without reusing convertView, and each row gets
			// its own direction listener bound to that row's coordinates.
			v = mInflater.inflate(R.layout.emergency_display_list, null);
			TextView textView = (TextView) v.findViewById(R.id.txtEmgName);
			TextView textView2 = (TextView) v.findViewById(R.id.txtEmgNumber);
			ImageView llDirection = (ImageView) v
					.findViewById(R.id.txtdirection);

			final String latitude = Double.toString(numsLati[position]);
			final String longitude = Double.toString(numsLongi[position]);

			if (atpref == false) {
				textView.setGravity(Gravity.RIGHT);
				textView2.setGravity(Gravity.RIGHT);

			} else {
				textView.setGravity(Gravity.LEFT);
				textView2.setGravity(Gravity.LEFT);
			}

			textView.setText(image_text[position]);
			textView2.setText(phoneNumbers[position]);

			llDirection.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					try {
					// Opens navigation to the row's latitude and longitude. If startActivity
					// throws, for example because no app handles the URI, a toast reports it.
					Intent i = new Intent(android.content.Intent.ACTION_VIEW,

					Uri.parse("google.navigation:q=" + latitude + ","
							+ longitude));
					
					startActivity(i);
					
					Log.i("LocationRout----!", "23.5757,58.3872");
					
					}catch (Exception e){
					Toast.makeText(getApplicationContext(), "Map is not supported",
					Toast.LENGTH_LONG).show();
					}

					// This toast runs after the try block, whether or not navigation started.
					Toast.makeText(
							getApplicationContext(),
							"Direction = " + latitude + " , "

							+ longitude, Toast.LENGTH_LONG).show();
				}

			});

			return v;
		}

	}

	/**
	 * Rows read the outer image_text and phoneNumbers arrays, not the arrays given to the constructor.
	 * Only getCount uses imgText, so texts must not be longer than those arrays.
	 */
	public class CustomGrid extends BaseAdapter {

		private final LayoutInflater inflater;

		private final String[] ImgId;

		private final String[] imageText_Ar;

		private final String[] imgText;

		private Context mContext;

		public CustomGrid(Context c, String texts[], String Imageid[],
				String ImageNameAr[]) {

			mContext = c;
			inflater = LayoutInflater.from(mContext);
			ImgId = Imageid;
			imgText = texts;
			imageText_Ar = ImageNameAr;

		}

		public int getCount() {
			return imgText.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Uses a view holder: the two text views are looked up once per inflated row and kept in
		 * its tag, so recycled rows skip findViewById.
		 */
		public View getView(int position, View view, ViewGroup parent) {

			final ViewHolder holder;

			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.emergency_display_list, null);
				holder.textView1 = (TextView) view.findViewById(R.id.txtEmgName);
				holder.textView2 = (TextView) view.findViewById(R.id.txtEmgNumber);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			atpref = false;
			holder.textView1.setText(image_text[position]);
			holder.textView2.setText(phoneNumbers[position]);

			return view;
		}

		private class ViewHolder {

			public TextView textView1;
			public ImageView llDirection;
			public TextView textView2;

			public TextView time;
		}
	}

	/**
	 * Takes labels and numbers from its constructor arrays but coordinates from the outer numsLati
	 * and numsLongi arrays, so those must cover every position below imageText.length.
	 */
	public class CustomGrid1 extends BaseAdapter {

		private Context mContext;

		private final String[] Imageid;

		private final int[] imageText;

		private final String[] imageText_Ar;

		public CustomGrid1(Context c, int imageText[], String Imageid[],
				String imageText_Ar[]) {

			mContext = c;
			this.Imageid = Imageid;
			this.imageText = imageText;
			this.imageText_Ar = imageText_Ar;

		}

		public int getCount() {
			return imageText.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A view is inflated only when none is recycled; text and the direction listener are
			// set on every call.
			if (convertView == null) {

				// This placeholder View is replaced at once by the inflated layout.
				convertView = new View(mContext);

				convertView = inflater.inflate(R.layout.emergency_display_list, null);
			}
				TextView textView = (TextView) convertView
						.findViewById(R.id.txtEmgName);
				TextView textView2 = (TextView) convertView
						.findViewById(R.id.txtEmgNumber);
				ImageView llDirection = (ImageView) convertView
						.findViewById(R.id.txtdirection);

				final String latitude = Double.toString(numsLati[position]);
				final String longitude = Double.toString(numsLongi[position]);

				// imageText holds string resource ids, so setText(int) resolves them through
				// Resources; Imageid entries are shown as plain text.
				textView.setText(imageText[position]);
				textView2.setText(Imageid[position]);

				llDirection.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						try {
						Intent i = new Intent(
								android.content.Intent.ACTION_VIEW,

								Uri.parse("google.navigation:q=" + latitude
										+ "," + longitude));
						startActivity(i);
						Log.i("LocationRout----!", "23.5757,58.3872");
						}catch (Exception e){
						Toast.makeText(getApplicationContext(), "Map is not supported",
								Toast.LENGTH_LONG).show();
						}

						// As in IncidentOpenAdapter50, this toast follows the try block and
						// appears even after the navigation intent fails.
						Toast.makeText(
								getApplicationContext(),
								"Direction = " + latitude + " , "

								+ longitude, Toast.LENGTH_LONG).show();
					}

				});

			return convertView;
		}

	}

}
