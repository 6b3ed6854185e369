/*
 * Android screen that records or edits one green fodder entry for the household member in
 * SharedPreferences and writes it to tbl_green_fodder through DataProvider. onCreate binds the
 * views and builds mst_common queries keyed by Flag and the saved LanguageID. It fills the grids,
 * spinners and radio groups, and wires listeners that show or hide sections as answers change. A
 * non-empty GFGUID preference loads that row through showData. Save runs sCheckValidation, then
 * saveGreenFodderData, which reads the FodderProvided and FodderType fields set by the radio
 * listeners. Location fixes from GPSTracker and a GoogleApiClient (connected in onStart, dropped
 * in onStop) update Latitude and Longitude, which rotateImage stamps onto captured photos.
 */
package com.zenmevia.akf.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.zenmevia.akf.Adapter.CheckboxAdapter407;
import com.zenmevia.akf.Adapter.CheckboxAdapter408;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the GoogleApiClient connection and failure callback and as the fused-location listener,
 * so onConnected, onConnectionSuspended, onConnectionFailed and onLocationChanged all land here.
 */
public class HHGreenFodderActivity extends AppCompatActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {
	/**
	 * Popup created anew by each Image call; its close button dismisses it.
	 */
	Dialog ImagePopup;
	SharedPreferences sharedPreferences;
	/**
	 * Reassigned by each method that writes preferences, always from the same sharedPreferences
	 * object.
	 */
	SharedPreferences.Editor editor;
	Validate validate;
	EditText et_projectcontribution, et_communitycontribution,
			et_totalcostofkglg, etTypeOtherGreenFodder, etOtherHayProvided;
	TextView tvset_activitydate, tv_activitydate, tvset_goats_rearer_name,
			tv_goats_rearer_name;
	ImageView btn_goatshed, btn_greenfodder, btn_azolla, btn_feeder,
			btn_saltbricks, btn_herbalmedicine, btn_vaccination, btn_castration,
			btn_breedimprovement, btn_hhfeedmixer, btn_kglg, btn_deworming;
	Button btnclose, btnsave;
	int iKGLGPlanted;
	RadioGroup rg_who_contribution, rg_type_of_green_fodder;
	Location mlocation;

	TextView tv_who_contribution, tv_type_of_green_fodder,
			tvType_and_number_of_green_fodder,
			tv_The_type_and_number_of_hay_provided,
			tv_Surrounding_of_fodder_plants_yes_no, tv_projectcontribution,
			tv_communitycontribution, tv_totalcostofkglg;
	LinearLayout ll_communitytri, ll_procontri, ll_TypeOfGreenFodder,
			ll_surrounding_fodder_plant, ll_lgseason;
	TableRow tblTypeandNumberGreenFodder, tbl_type_of_green_fodder_plants_other, tbl_encirclement_of_fodder_plants_other,
			tbl_encirclement_of_fodder_plants, tblencirclement_of_fodder_plants, tblNumberHayProvided;
	GridView gridTypeOfGreenFodder, grid_number_hay_provided;
	/**
	 * BlockCode is refreshed from preferences in onCreate; saveGreenFodderData reads its own local
	 * copy instead of this field.
	 */
	String spin_village_query = "", BlockCode = "";
	Spinner spin_Surrounding_YesNO, spin_encirclement_of_fodder_plants;
	/**
	 * Read from preferences in onCreate and concatenated into every mst_common query, so it must
	 * be set before those query strings are built.
	 */
	int iLanguageID = 0;
	ArrayList<HashMap<String, String>> common = new ArrayList<HashMap<String, String>>();
	/**
	 * Built once in onCreate and reused both to fill the spinners and radios and, in returnID and
	 * returnpos, to map between list positions and stored IDs.
	 */
	String syesno_Query = "", sFodderType = "", who_contributio = "",
			sql_Encirclement_fodder_plant = "";
	/**
	 * Hold the checked radio ids from the two radio groups. The int default is 0, which
	 * sCheckValidation treats as "nothing chosen" and rejects.
	 */
	int FodderType, FodderProvided = 0;
	GoogleApiClient mGoogleApiClient;
	Locale myLocale;
	/**
	 * Copied into preferences again by every navigation button before it switches screens.
	 */
	String sMemberGUID = "";
	DataProvider dataProvider;

	/**
	 * Milliseconds between requested location updates: 10 seconds, with updates accepted no faster
	 * than every 5 seconds.
	 */
	private static final long INTERVAL = 1000 * 10;
	private static final long FASTEST_INTERVAL = 1000 * 5;
	/**
	 * Both start at 0.0, because the initializer of Longitude also assigns 0.0 to Latitude. They
	 * stay 0.0 until a GPS or fused fix arrives.
	 */
	Double Latitude, Longitude = Latitude = 0.0;
	/**
	 * Set by captureImage. decodeFileFromPath, performCrop, getAbsolutePath, getImagePath and
	 * rotateImage all read it, so they only work after a capture has assigned it.
	 */
	private Uri fileUri; // file url to store image/video
	/**
	 * Request codes for startActivityForResult: 100 for the camera, 1 for the gallery pick, 2 for
	 * the crop action.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private static int RESULT_LOAD_IMG = 1;
	/**
	 * Only this type (1) and type 3 produce a file name in getOutputMediaFile. Any other type
	 * returns null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	Bitmap thePic2;
	String picturePath, destinationPath, iImagePath;
	String sdcard = "";
	/**
	 * Folder under external storage where photos are kept. Images go in its "Images" subfolder.
	 */
	String folder_main = "AKFDoc";
	/**
	 * File name rotateImage uses when it saves the stamped copy into iImagePath.
	 */
	String imagename = "";
	private String browseuri;
	File Aftercrop, destination;
	private static int PIC_CROP = 2;
	BitmapFactory.Options o2;
	GPSTracker gps;
	/**
	 * Log tag for the GoogleApiClient connection messages.
	 */
	protected static final String TAG = "LocationOnOff";
	private LocationRequest mLocationRequest;
	Boolean imageOfClient;
	private LocationManager mLocationManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_fodder);
		setTitle(R.string.project_name);

		dataProvider = new DataProvider(this);
		// The same preference file carries MemberGUID, GFGUID, LanguageID, the location codes and
		// UserID between this screen and the others.
		sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
		validate = new Validate(HHGreenFodderActivity.this);

		// Loaded before FillLanguage and before the query strings below, which both depend on it.
		iLanguageID = sharedPreferences.getInt("LanguageID", 0);
		sMemberGUID = sharedPreferences.getString("MemberGUID", "");

		rg_who_contribution = findViewById(R.id.rg_who_contribution);
		rg_type_of_green_fodder = findViewById(R.id.rg_type_of_green_fodder);

		tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
		tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);

		tvset_activitydate = findViewById(R.id.tvset_activitydate);
		tv_activitydate = findViewById(R.id.tv_activitydate);
		tv_who_contribution = findViewById(R.id.tv_who_contribution);
		tv_type_of_green_fodder = findViewById(R.id.tv_type_of_green_fodder);
		tvType_and_number_of_green_fodder = findViewById(R.id.tvType_and_number_of_green_fodder);
		tv_The_type_and_number_of_hay_provided = findViewById(R.id.tv_The_type_and_number_of_hay_provided);
		tv_Surrounding_of_fodder_plants_yes_no = findViewById(R.id.tv_Surrounding_of_fodder_plants_yes_no);

		et_totalcostofkglg = findViewById(R.id.et_totalcostofkglg);
		et_projectcontribution = findViewById(R.id.et_projectcontribution);
		et_communitycontribution = findViewById(R.id.et_communitycontribution);

		btnsave = findViewById(R.id.btnsave);
		btnclose = findViewById(R.id.btnclose);
		tv_projectcontribution = findViewById(R.id.tv_projectcontribution);
		tv_communitycontribution = findViewById(R.id.tv_communitycontribution);
		tv_totalcostofkglg = findViewById(R.id.tv_totalcostofkglg);
		gridTypeOfGreenFodder = findViewById(R.id.gridTypeOfGreenFodder);
		grid_number_hay_provided = findViewById(R.id.grid_number_hay_provided);
		spin_Surrounding_YesNO = findViewById(R.id.spin_Surrounding_YesNO);
		spin_encirclement_of_fodder_plants = findViewById(R.id.spin_encirclement_of_fodder_plants);

		tblTypeandNumberGreenFodder = findViewById(R.id.tblTypeandNumberGreenFodder);
		tbl_type_of_green_fodder_plants_other = findViewById(R.id.tbl_type_of_green_fodder_plants_other);
		tblNumberHayProvided = findViewById(R.id.tblNumberHayProvided);
		tbl_encirclement_of_fodder_plants = findViewById(R.id.tbl_encirclement_of_fodder_plants);
		tblencirclement_of_fodder_plants = findViewById(R.id.tblencirclement_of_fodder_plants);
		tbl_encirclement_of_fodder_plants_other = findViewById(R.id.tbl_encirclement_of_fodder_plants_other);

		etTypeOtherGreenFodder = findViewById(R.id.etTypeOtherGreenFodder);
		etOtherHayProvided = findViewById(R.id.etOtherHayProvided);

		ll_TypeOfGreenFodder = findViewById(R.id.ll_TypeOfGreenFodder);
		ll_lgseason = findViewById(R.id.ll_lgseason);

		ll_procontri = findViewById(R.id.ll_procontri);
		ll_communitytri = findViewById(R.id.ll_communitytri);
		ll_surrounding_fodder_plant = findViewById(R.id.ll_surrounding_fodder_plant);
		// Built here, but it connects only in onStart. Until then onConnected has not run and no
		// fused updates arrive.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		mLocationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		// Shows a settings prompt when neither the GPS nor the network provider is on. The
		// returned flag is not used here.
		checkLocation();

		// Every conditional section starts hidden. The radio and spinner listeners below reveal
		// them once matching answers are chosen.
		tbl_encirclement_of_fodder_plants.setVisibility(View.GONE);
		tblencirclement_of_fodder_plants.setVisibility(View.GONE);
		tbl_encirclement_of_fodder_plants_other.setVisibility(View.GONE);
		tblNumberHayProvided.setVisibility(View.GONE);

		ll_procontri.setVisibility(View.GONE);
		ll_communitytri.setVisibility(View.GONE);
		ll_TypeOfGreenFodder.setVisibility(View.GONE);
		ll_lgseason.setVisibility(View.GONE);
		ll_surrounding_fodder_plant.setVisibility(View.GONE);
		tbl_type_of_green_fodder_plants_other.setVisibility(View.GONE);
		tblTypeandNumberGreenFodder.setVisibility(View.GONE);
		// Tapping the date opens a picker that writes the chosen date back into
		// tvset_activitydate.
		tvset_activitydate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerClass datePickerClass = new DatePickerClass(
						tvset_activitydate);
				android.app.FragmentManager manager = getFragmentManager();
				datePickerClass.show(manager, "Date Picker");
			}
		});
		// Applies the locale and relabels the static texts before the header and lists are filled.
		FillLanguage(iLanguageID);
		// Defaults to today. showData overwrites it when an existing entry is opened.
		tvset_activitydate.setText(Validate.getCurrentdate());
		SetHeader();
		String VillageCode = sharedPreferences.getString("VillageCode",
				"");
		BlockCode = sharedPreferences.getString("BlockCode", "");
		// Each list comes from mst_common rows with a given Flag in the current language. The Flag
		// numbers are what separate the lists.
		syesno_Query = "select * from mst_common where Flag=1 and LanguageID="
				+ iLanguageID;

		sql_Encirclement_fodder_plant = "select * from mst_common where Flag=141 and LanguageID="
				+ iLanguageID;
		sFodderType = "select * from mst_common where Flag=138 and LanguageID="
				+ iLanguageID;
		who_contributio = "Select * from mst_common where Flag=137 and LanguageID="
				+ iLanguageID;

		// Both grids start with nothing checked. showData refills them with stored values when
		// editing.
		fillFamilyBenefitGrid("", "");
		fillNumberProvided("", "");

		Validate.fillspinner(HHGreenFodderActivity.this, spin_Surrounding_YesNO,
				syesno_Query, "Value");
		Validate.fillspinner(HHGreenFodderActivity.this,
				spin_encirclement_of_fodder_plants,
				sql_Encirclement_fodder_plant, "Value");

		// Position 0 is the prompt row. Position 1 opens the encirclement rows. Any other choice
		// hides them and resets the encirclement spinner to 0, which also runs that spinner's
		// listener when its position changes, so the extra rows close and their text clears.
		spin_Surrounding_YesNO
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int position, long id) {

						if (position == 1) {
							tbl_encirclement_of_fodder_plants
									.setVisibility(View.VISIBLE);
							tblencirclement_of_fodder_plants
									.setVisibility(View.VISIBLE);
							tbl_encirclement_of_fodder_plants_other
									.setVisibility(View.GONE);
							tblNumberHayProvided.setVisibility(View.GONE);

						} else {
							tbl_encirclement_of_fodder_plants
									.setVisibility(View.GONE);
							tblencirclement_of_fodder_plants
									.setVisibility(View.GONE);
							tbl_encirclement_of_fodder_plants_other
									.setVisibility(View.GONE);
							tblNumberHayProvided.setVisibility(View.GONE);
							spin_encirclement_of_fodder_plants.setSelection(0);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		spin_encirclement_of_fodder_plants
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int position, long id) {
						// Maps the selected position back to the mst_common ID. Only ID 99 shows
						// the extra text row and the hay row. Any other ID hides them and empties
						// the extra text so no leftover text is saved.
						int ID = Validate.returnID(HHGreenFodderActivity.this,
								spin_encirclement_of_fodder_plants,
								sql_Encirclement_fodder_plant, "ID");
						if (ID == 99) {
							tblNumberHayProvided.setVisibility(View.VISIBLE);
							tbl_encirclement_of_fodder_plants_other.setVisibility(View.VISIBLE);
						} else {

							tblNumberHayProvided.setVisibility(View.GONE);
							tbl_encirclement_of_fodder_plants_other.setVisibility(View.GONE);
							etOtherHayProvided.setText("");
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// The checked view id is stored directly as FodderProvided and compared to 1, 2 and 3, so
		// the buttons' ids must equal those codes. checkedId > 0 ignores the -1 that RadioGroup
		// reports when its check is cleared.
		rg_who_contribution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId > 0) {
					FodderProvided = checkedId;
					// 1 shows only the project amount, 2 only the community amount, 3 both. Each
					// hidden field is blanked so its old number is neither summed into the total
					// nor saved.
					if (FodderProvided == 1) {
						ll_procontri.setVisibility(View.VISIBLE);
						ll_communitytri.setVisibility(View.GONE);
						et_communitycontribution.setText("");
					} else if (FodderProvided == 2) {
						ll_procontri.setVisibility(View.GONE);
						ll_communitytri.setVisibility(View.VISIBLE);
						et_projectcontribution.setText("");
					} else if (FodderProvided == 3) {
						ll_procontri.setVisibility(View.VISIBLE);
						ll_communitytri.setVisibility(View.VISIBLE);
					} else {
						ll_procontri.setVisibility(View.GONE);
						ll_communitytri.setVisibility(View.GONE);
						et_projectcontribution.setText("");
						et_communitycontribution.setText("");
					}
				}
			}
		});
		// As with FodderProvided, the checked id becomes FodderType and selects the sections. 1
		// shows the plant grid and surrounding questions, 2 shows the hay grid, 3 shows both. Any
		// other value hides everything.
		rg_type_of_green_fodder
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId > 0) {
							FodderType = checkedId;
							if (FodderType == 1) {
								ll_TypeOfGreenFodder.setVisibility(View.VISIBLE);
								ll_surrounding_fodder_plant
										.setVisibility(View.VISIBLE);
								ll_lgseason.setVisibility(View.GONE);
								// Rebuilds the hay grid empty so checks from an earlier choice of
								// 2 or 3 are not saved with a type-1 entry.
								fillNumberProvided("", "");
							} else if (FodderType == 2) {
								ll_TypeOfGreenFodder.setVisibility(View.GONE);
								ll_surrounding_fodder_plant
										.setVisibility(View.GONE);
								ll_lgseason.setVisibility(View.VISIBLE);

								// Choosing type 2 resets the plant grid, both spinners and both
								// extra text fields, because those sections are hidden and
								// sCheckValidation no longer checks them.
								fillFamilyBenefitGrid("", "");
								spin_Surrounding_YesNO.setSelection(0);
								spin_encirclement_of_fodder_plants
										.setSelection(0);
								tblTypeandNumberGreenFodder
										.setVisibility(View.GONE);
								tbl_type_of_green_fodder_plants_other
										.setVisibility(View.GONE);
								etTypeOtherGreenFodder.setText("");
								etOtherHayProvided.setText("");
							} else if (FodderType == 3) {
								ll_TypeOfGreenFodder.setVisibility(View.VISIBLE);
								ll_surrounding_fodder_plant
										.setVisibility(View.VISIBLE);
								ll_lgseason.setVisibility(View.VISIBLE);

							} else {
								ll_TypeOfGreenFodder.setVisibility(View.GONE);
								ll_surrounding_fodder_plant
										.setVisibility(View.GONE);
								ll_lgseason.setVisibility(View.GONE);

								// Unknown codes reset every dependent input so the record keeps no
								// hidden values.
								fillNumberProvided("", "");
								fillFamilyBenefitGrid("", "");
								spin_Surrounding_YesNO.setSelection(0);
								spin_encirclement_of_fodder_plants
										.setSelection(0);
								tblTypeandNumberGreenFodder
										.setVisibility(View.GONE);
								tbl_type_of_green_fodder_plants_other
										.setVisibility(View.GONE);
								etTypeOtherGreenFodder.setText("");
								etOtherHayProvided.setText("");
							}
						}
					}
				});
		// Recomputes the total on every keystroke in either contribution field. The total field is
		// output only.
		et_projectcontribution.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				setTotalCount(et_projectcontribution,
						et_communitycontribution, et_totalcostofkglg);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_communitycontribution.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				setTotalCount(et_projectcontribution,
						et_communitycontribution, et_totalcostofkglg);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btnclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes this screen before starting the list screen, so Back from the list does
				// not return to this form.
				Intent intent = new Intent(HHGreenFodderActivity.this,
						HHGreenHodderRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btnsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 0 means every check passed; 1 means an alert was already shown and nothing is
				// saved.
				int i = sCheckValidation();
				if (i == 0) {
					saveGreenFodderData();
					final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
					final Intent intent = new Intent(HHGreenFodderActivity.this,
							HHGreenHodderRVActivity.class);
					// Shows the saved message with the list-screen intent, which the alert
					// presumably launches once dismissed.
					Validate.CustomAlertSaveIntent(mContext,
							getResources().getString(R.string.savesuccessfully), intent);

				}
			}

		});
		initView();
		// A non-empty GFGUID means an existing record is being edited. An empty one means a new
		// entry, so both radio groups are filled with nothing checked.
		String sGFGUID = sharedPreferences.getString("GFGUID", "");
		if (sGFGUID != null && sGFGUID.length() > 0) {
			showData(sGFGUID);
		} else {
			FillRadio(who_contributio, rg_who_contribution, 0);
			FillRadio(sFodderType, rg_type_of_green_fodder, 0);

		}
		// Gets a first fix from GPSTracker. Fused updates from the API client can replace it
		// later.
		getLocation();
	}

	/**
	 * Loads the options and checks the one whose id equals value, where 0 checks none. If the
	 * query returns no rows, the group is left unchanged.
	 */
	public void FillRadio(String qry, RadioGroup rbGrp, int value) {
		ArrayList<HashMap<String, String>> result = dataProvider.getDynamicVal(qry);

		if (result != null && result.size() > 0) {
			Validate.fillradio(rbGrp, value, result, this);
		}
	}
	/**
	 * Stores coordinates only when GPSTracker reports it can get a location. Otherwise it asks the
	 * user to turn a provider on and the fields keep their earlier values.
	 */
	public void getLocation() {
		gps = new GPSTracker(this);

		// check if GPS enabled
		if(gps.canGetLocation()){

			Latitude = gps.getLatitude();

			Longitude = gps.getLongitude();
		}else{
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}
	}
	/**
	 * The village query is built only for LanguageID 1 (VillageName) or 2 (VillageNameLang). Any
	 * other language passes an empty query to ReturnName.
	 */
	private void SetHeader() {
		String sHusbandName, sMemberName;
		sMemberName = sharedPreferences.getString("Membername", "")
				.trim();
		sHusbandName = sharedPreferences.getString("HusbandName", "")
				.trim();

		String VillageCode = sharedPreferences.getString(
				"VillageCodeTemp", "");

		String villageresult = "";
		int iLanguageID = sharedPreferences.getInt("LanguageID", 0);
		if (iLanguageID == 1) {
			villageresult = "Select VillageName from mst_village where VillageCode='"
					+ VillageCode + "'";
		} else if (iLanguageID == 2) {
			villageresult = "Select VillageNameLang from mst_village where VillageCode='"
					+ VillageCode + "'";
		}
		String VillageName = Validate.ReturnName(HHGreenFodderActivity.this,
				villageresult);
		VillageName = VillageName.trim();
		String HouseholdCode = sharedPreferences.getString(
				"HouseholdCode", "");
		// The header reads as the member name followed by the household code in parentheses, for
		// example "Name (42)".
		tvset_goats_rearer_name.setText(sMemberName + " (" + HouseholdCode
				+ ")");
	}

	/**
	 * Builds one tbl_green_fodder row from the preferences and the form. The row is inserted when
	 * GFGUID is empty and updated otherwise. Grids are stored as comma lists from the return…
	 * helpers, and dates as values produced by Validate.Daybetween.
	 */
	public void saveGreenFodderData() {

		ContentValues contentValues = new ContentValues();
		String sMemberGUID = sharedPreferences.getString("MemberGUID",
				"");
		String PSCode = sharedPreferences.getString("PSCode", "");
		String GRCode = sharedPreferences.getString("GRCode", "");
		String StateCode = sharedPreferences.getString("StateCode", "");
		String DistrictCode = sharedPreferences.getString(
				"DistrictCode", "");
		String BlockCode = sharedPreferences.getString("BlockCode", "");
		String VillageCode = sharedPreferences.getString("VillageCode",
				"");
		String HHCode = sharedPreferences.getString("HouseholdCode",
				"");

		String proj_cont = Validate.returnStringValue(et_projectcontribution.getText()
				.toString());
		String comm_cont = Validate.returnStringValue(et_communitycontribution.getText()
				.toString());

		// Converts spinner positions back to mst_common IDs with the same queries that filled the
		// spinners, so both lists must stay in step.
		int FodderBoundary = Validate.returnID(HHGreenFodderActivity.this,
				spin_Surrounding_YesNO, syesno_Query, "ID");
		int FodderBoundaryType = Validate.returnID(HHGreenFodderActivity.this,
				spin_encirclement_of_fodder_plants,
				sql_Encirclement_fodder_plant, "ID");
		String FodderBoundaryTypeOther = etOtherHayProvided.getText().toString();
		String FodderPlantOther = etTypeOtherGreenFodder.getText().toString();
		long ADate = Validate.Daybetween(Validate
				.returnStringValueOfTextView(tvset_activitydate));
		long Updateon = Validate.Daybetween(Validate.getCurrentdate());
		int Updateby = sharedPreferences.getInt("UserID", 0);
		long Createdon = Validate.Daybetween(Validate.getCurrentdate());
		int CreatedBy = sharedPreferences.getInt("UserID", 0);
		String FodderPlantCount = returnTypeOfGreenFodder();
		String FodderPlant = returnTypeOfGreenFodderEdit();
		String FodderGrassCount = returnNumberHayProvided();
		String FodderGrass = returnNumberHayProvidedEdit();
		contentValues.put("MemberGUID", sMemberGUID);
		contentValues.put("ActivityDate", ADate);

		contentValues.put("GRCode", GRCode);
		contentValues.put("PSCode", PSCode);

		contentValues.put("StateCode", StateCode);
		contentValues.put("DistrictCode", DistrictCode);
		contentValues.put("BlockCode", BlockCode);
		contentValues.put("VillageCode", VillageCode);
		contentValues.put("HouseholdCode", HHCode);
		// Year and Month are derived from the shown activity date, not from the current date.
		int Year = Validate.ReturnYear(Validate
				.returnStringValueOfTextView(tvset_activitydate));
		int Month = Validate.ReturnMonth(Validate
				.returnStringValueOfTextView(tvset_activitydate));

		contentValues.put("Year", Year);
		contentValues.put("Month", Month);
		contentValues.put("ProjectContribution", proj_cont);
		contentValues.put("CommunityContribution", comm_cont);
		// Both insert and update set IsEdited to 1 and IsUploaded to 0, and reset the
		// verification, approval and deletion flags to 0.
		contentValues.put("IsEdited", 1);
		contentValues.put("IsUploaded", 0);
		contentValues.put("FodderProvided", FodderProvided);
		contentValues.put("FodderType", FodderType);
		contentValues.put("FodderPlantCount", FodderPlantCount);
		contentValues.put("FodderPlant", FodderPlant);
		contentValues.put("FodderGrassCount", FodderGrassCount);
		contentValues.put("FodderGrass", FodderGrass);
		contentValues.put("FodderBoundary", FodderBoundary);

		contentValues.put("FodderBoundaryType", FodderBoundaryType);

		contentValues.put("FodderBoundaryTypeOther", FodderBoundaryTypeOther);
		contentValues.put("FodderPlantOther", FodderPlantOther);

		contentValues.put("DOCode", sharedPreferences.getString("DOCode", ""));
		contentValues.put("Isverified", 0);
		contentValues.put("IsApproved", 0);
		contentValues.put("IsDeleted", 0);
		String sGFGUID = sharedPreferences.getString("GFGUID", "");
		String[] values1 = {sGFGUID};
		String[] param1 = {"GFGUID"};
		// The update path adds only UpdatedOn and UpdatedBy and targets the row whose GFGUID
		// matches. The insert path below generates a new GFGUID and adds the creation fields.
		if (sGFGUID.length() > 0 && sGFGUID != null) {
			contentValues.put("UpdatedOn", Updateon);
			contentValues.put("UpdatedBy", Updateby);
			dataProvider.Save(contentValues, "tbl_green_fodder", param1, values1,
					1);
		} else {
			String gfguid = Validate.random();
			contentValues.put("GFGUID", gfguid);
			contentValues.put("CreatedOn", Createdon);
			contentValues.put("CreatedBy", CreatedBy);

			// values1 still holds the empty GFGUID here. The final argument 0, rather than 1,
			// selects the insert form of Save.
			dataProvider.Save(contentValues, "tbl_green_fodder", param1, values1,
					0);
			// Remembering the new GFGUID makes a second save on this screen update the same row.
			// It also exempts that save from the same-date duplicate check.
			editor = sharedPreferences.edit();
			editor.putString("GFGUID", gfguid);
			editor.commit();
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure shows an alert, with focus on the
	 * field where the alert takes one. Each check that depends on a section runs only while that
	 * section is visible. Any exception is printed and yields 0, so the save goes ahead.
	 */
	private int sCheckValidation() {
		int value = 1;
		try {
			String sGFGUID = sharedPreferences.getString("GFGUID", "");
			String MemberGUID = sharedPreferences.getString(
					"MemberGUID", "");
			String ActivityDate = Validate
					.returnStringValueOfTextView(tvset_activitydate);
			// Counts non-deleted rows for this member with the same day value as the shown date.
			long count = dataProvider.getMaxRecord("select count(*) from tbl_green_fodder where MemberGUID='" + MemberGUID + "' and ActivityDate = '" + Validate.Daybetween(tvset_activitydate.getText().toString()) + "' and IsDeleted=0");

			// A duplicate date blocks only new entries. When editing (GFGUID set), the existing
			// row itself would match.
			if (count > 0 && sGFGUID.length() == 0) {
				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources().getString(R.string.cantentersamedate));
			} else if (tvset_activitydate.getText().toString().length() == 0) {

				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources().getString(R.string.select_activity_date));

			} else if (FodderProvided == 0) {

				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources().getString(R.string.select_who_contribution));

			} else if (FodderType == 0) {

				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources().getString(R.string.select_type_of_green_fodder));

			} else if (ll_TypeOfGreenFodder.getVisibility() == View.VISIBLE
					&& returnPlantCount() == 0) {

				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources()
								.getString(R.string.select_type_and_number_of_green_fodder));

			} else if (ll_TypeOfGreenFodder.getVisibility() == View.VISIBLE
					&& PlantGridValid() == 1) {

				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources().getString(R.string.enter_value_between1to8));

			} else if (ll_lgseason.getVisibility() == View.VISIBLE
					&& returnGrassCount() == 0) {

				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources()
								.getString(
										R.string.select_the_type_and_number_of_hay_provided));

			} else if (ll_lgseason.getVisibility() == View.VISIBLE
					&& GrassGridValid() == 1) {

				Validate.CustomAlertSave(
						HHGreenFodderActivity.this,
						getResources().getString(R.string.enter_area_in_square_feet));

			} else if (etTypeOtherGreenFodder.getText().toString().length() == 0
					&& tblTypeandNumberGreenFodder.getVisibility() == View.VISIBLE) {

				Validate.CustomAlertEdit(
						HHGreenFodderActivity.this,
						etTypeOtherGreenFodder,
						getResources().getString(
								R.string.enter_type_and_number_of_green_fodder));

			} else if (ll_surrounding_fodder_plant.getVisibility() == View.VISIBLE
					&& spin_Surrounding_YesNO.getSelectedItemPosition() == 0) {

				Validate.CustomAlertSpinner(
						HHGreenFodderActivity.this,
						spin_Surrounding_YesNO,
						getResources().getString(
								R.string.select_surrounding_of_fodder_plants_yes_no));

			} else if (tblencirclement_of_fodder_plants.getVisibility() == View.VISIBLE
					&& spin_encirclement_of_fodder_plants
					.getSelectedItemPosition() == 0) {

				Validate.CustomAlertSpinner(
						HHGreenFodderActivity.this,
						spin_encirclement_of_fodder_plants,
						getResources().getString(
								R.string.select_encirclement_of_fodder_plants));

			} else if (etOtherHayProvided.getText().toString().length() == 0
					&& tblNumberHayProvided.getVisibility() == View.VISIBLE) {

				Validate.CustomAlertEdit(
						HHGreenFodderActivity.this,
						etOtherHayProvided,
						getResources().getString(
								R.string.enter_encirclement_of_fodder_plants));

			} else if (et_projectcontribution.getText().toString().length() == 0
					&& ll_procontri.getVisibility() == View.VISIBLE) {

				Validate.CustomAlertEdit(
						HHGreenFodderActivity.this,
						et_projectcontribution,
						getResources().getString(
								R.string.please_enter_project_contributiont));

			} else if (et_projectcontribution.getText().toString().length() > 0
					&& ll_procontri.getVisibility() == View.VISIBLE
					&& (Validate.returnIntegerValueOfEditText(et_projectcontribution) < 9 || Validate
					.returnIntegerValueOfEditText(et_projectcontribution) > 100)) {

				Validate.CustomAlertEdit(
						HHGreenFodderActivity.this,
						et_projectcontribution,
						getResources().getString(R.string.enterValueBetween9to100));

			} else if (et_communitycontribution.getText().toString().length() == 0
					&& ll_communitytri.getVisibility() == View.VISIBLE) {

				Validate.CustomAlertEdit(
						HHGreenFodderActivity.this,
						et_communitycontribution,
						getResources().getString(
								R.string.please_enter_community_contributiont));

			} else if (et_communitycontribution.getText().toString().length() > 0
					&& ll_communitytri.getVisibility() == View.VISIBLE
					&& Validate.returnIntegerValueOfEditText(et_communitycontribution) > 500) {

				Validate.CustomAlertEdit(
						HHGreenFodderActivity.this,
						et_communitycontribution,
						getResources().getString(R.string.enterValueBetween500));

			} else {
				value = 0;
			}

		} catch (Exception e) {
			value = 0;
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Restores a stored entry into the form, one row at a time from the query result. Fields with
	 * null or empty stored text are left as onCreate set them.
	 */
	public void showData(String sGFGUID) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		String qryGreenFodder = "select * from tbl_green_fodder where GFGUID='"
				+ sGFGUID + "'";
		result = dataProvider.getDynamicVal(qryGreenFodder);

		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				// Passes the row's CreatedOn to Validate.Cantsave together with the save button,
				// so that helper decides whether saving stays available for this entry.
				Validate.Cantsave(btnsave, result.get(i).get("CreatedOn"));
				// The stored ActivityDate is a number; convertDate turns it back into the text
				// shown in tvset_activitydate.
				tvset_activitydate.setText(Validate.convertDate(Validate
						.returnIntegerValue(result.get(i).get("ActivityDate"))));
				et_projectcontribution.setText(result.get(i).get(
						"ProjectContribution"));
				et_communitycontribution.setText(result.get(i).get(
						"CommunityContribution"));

				// returnpos finds the list position whose ID matches the stored one, using the
				// same query that filled the spinner.
				spin_Surrounding_YesNO
						.setSelection(Validate.returnpos(
								HHGreenFodderActivity.this,
								Validate.returnIntegerValue(result.get(i).get(
										"FodderBoundary")), syesno_Query, "ID"));
				spin_encirclement_of_fodder_plants.setSelection(Validate
						.returnpos(HHGreenFodderActivity.this, Validate
										.returnIntegerValue(result.get(i).get(
												"FodderBoundaryType")),
								sql_Encirclement_fodder_plant, "ID"));

				// A stored value above 0 is checked in the group. Otherwise the group is filled
				// with nothing checked.
				if (Validate.returnIntegerValue(result.get(i).get(
						"FodderProvided")) > 0) {
					FillRadio(
							who_contributio,
							rg_who_contribution,
							Validate.returnIntegerValue(result.get(i).get(
									"FodderProvided")));
				} else {
					FillRadio(who_contributio, rg_who_contribution, 0);
				}
				if (Validate.returnIntegerValue(result.get(i).get("FodderType")) > 0) {
					FillRadio(
							sFodderType,
							rg_type_of_green_fodder,
							Validate.returnIntegerValue(result.get(i).get(
									"FodderType")));
				} else {
					FillRadio(sFodderType, rg_type_of_green_fodder, 0);
				}
				String fptype = result.get(i).get("FodderPlantCount");
				String fptypevalue = result.get(i).get("FodderPlant");
				// A grid is refilled only when both its stored comma lists are non-empty.
				// Otherwise it keeps the empty grid from onCreate.
				if (fptype != null && fptype.length() > 0 && fptypevalue != null && fptypevalue.length() > 0) {
					fillFamilyBenefitGrid(fptype, fptypevalue);
				}
				String fptype1 = result.get(i).get("FodderGrassCount");
				String fptypevalue1 = result.get(i).get("FodderGrass");
				if (fptype1 != null && fptype1.length() > 0 && fptypevalue1 != null && fptypevalue1.length() > 0) {
					fillNumberProvided(fptype1, fptypevalue1);
				}
				String fptypeother = result.get(i).get("FodderPlantOther");
				if (fptypeother != null && fptypeother.length() > 0) {
					etTypeOtherGreenFodder.setText("" + fptypeother);
				}
				String fptypevalueother1 = result.get(i).get("FodderBoundaryTypeOther");
				if (fptypevalueother1 != null && fptypevalueother1.length() > 0) {
					etOtherHayProvided.setText("" + fptypevalueother1);
				}

				// Passes the table, key column, member and GUID to Validate.SaveButtonGone with
				// the save button, so that helper decides whether the button stays shown for this
				// record.
				validate.SaveButtonGone("tbl_green_fodder", "GFGUID", result.get(i).get("MemberGUID"), sGFGUID, btnsave);

			}

		}
	}

	/**
	 * Builds checkboxes from the query rows in linearlayout, with strValue handed to
	 * Validate.FillCheckBox.
	 */
	public void fillcheckbox(String query, LinearLayout linearlayout,
							 String strValue) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		result = dataProvider.getDynamicVal(query);
		if (result.size() > 0) {
			Validate.FillCheckBox(strValue, linearlayout, result,
					HHGreenFodderActivity.this);
		}
	}

	/**
	 * Same as fillcheckbox, but also hands Validate the rows and edit texts that go with each
	 * checkbox.
	 */
	public void filldynamiccheckbox(String query, LinearLayout linearlayout,
			TableRow[] TRLayout, EditText[] editlayout, String strValue) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		result = dataProvider.getDynamicVal(query);
		if (result.size() > 0) {
			Validate.FillCheckBox(strValue, linearlayout, result,
					HHGreenFodderActivity.this, TRLayout, editlayout);
		}
	}

	/**
	 * Only 1 (English, "en") and 2 (Hindi, "hi") are handled. Both store the ID and relabel the
	 * screen, and any other value changes nothing.
	 */
	public void FillLanguage(int iLanguage) {
		if (iLanguage == 1) {
			editor = sharedPreferences.edit();
			editor.putInt("LanguageID", iLanguage);
			editor.commit();
			validate.changeLang(HHGreenFodderActivity.this, "en");
			updateText();
		} else if (iLanguage == 2) {
			editor = sharedPreferences.edit();
			editor.putInt("LanguageID", iLanguage);
			editor.commit();
			validate.changeLang(HHGreenFodderActivity.this, "hi");
			updateText();
		}
	}

	/**
	 * An empty code returns at once. Otherwise the code is stored under "Language" in CommonPrefs,
	 * made the default locale and applied to the base context's resources before the labels are
	 * reloaded.
	 */
	public void changeLang(String lang) {
		if (lang.equalsIgnoreCase(""))
			return;
		myLocale = new Locale(lang);
		saveLocale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		updateText();
	}

	/**
	 * Reloads only these five labels from resources after a locale change. Other texts keep the
	 * language they were inflated with.
	 */
	public void updateText() {
		tv_activitydate.setText(getResources().getString(R.string.activitydate));

		tv_goats_rearer_name.setText(getResources().getString(
				R.string.goats_rearer_name));

		tv_projectcontribution.setText(getResources().getString(
				R.string.projectcontribution));
		tv_communitycontribution.setText(getResources().getString(
				R.string.communitycontribution));
		tv_totalcostofkglg.setText(getResources().getString(R.string.totalcost));
	}

	/**
	 * Uses its own CommonPrefs file, separate from AKFSharedPreference.
	 */
	public void saveLocale(String lang) {
		String langPref = "CommonPrefs";
		SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Language", lang);
		editor.commit();
	}

	/**
	 * Each button opens another activity's list screen. It first stores MemberGUID and empties
	 * that screen's record key, so the target opens for this member with no record selected, then
	 * finishes this screen.
	 */
	private void initView() {
		btn_goatshed = findViewById(R.id.btn_goatshed);
		btn_greenfodder = findViewById(R.id.btn_greenfodder);
		btn_azolla = findViewById(R.id.btn_azolla);
		btn_feeder = findViewById(R.id.btn_feeder);
		btn_saltbricks = findViewById(R.id.btn_saltbricks);
		btn_deworming = findViewById(R.id.btn_deworming);
		btn_kglg = findViewById(R.id.btn_kglg);
		btn_vaccination = findViewById(R.id.btn_vaccination);
		btn_castration = findViewById(R.id.btn_castration);
		btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
		btn_hhfeedmixer = findViewById(R.id.btn_hhfeedmixer);
		btn_herbalmedicine = findViewById(R.id.btn_herbalmedicine);
		btn_goatshed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("GoatShedGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHGoatShedRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_azolla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("AzollaGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHAzollaRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_feeder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("FeederGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHFeederRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_greenfodder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("GFGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHGreenHodderRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_saltbricks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("SBGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHSaltBricksRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_deworming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("DewormingGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHDewormingRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_kglg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("KGLGGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHKGLGRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_vaccination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("VGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHVaccinationRVActivity.class);
				finish();
				startActivity(intent);
			}
		});


		btn_castration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("CastrationGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHCastrationRVActivity.class);
				finish();
				startActivity(intent);
			}
		});

		btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("BIGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						BreedImprovementRVActivity.class);
				finish();
				startActivity(intent);
			}
		});

		btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = sharedPreferences.edit();
				editor.putString("MemberGUID", sMemberGUID);
				editor.putString("FMGUID", "");
				editor.commit();
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HHFeedMixerRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
		btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button stores its two keys through Validate.SaveSharepreferenceString
				// rather than the local editor.
				Validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
				Validate.SaveSharepreferenceString("HMGUID", "");
				final HHGreenFodderActivity mContext = HHGreenFodderActivity.this;
				final Intent intent = new Intent(HHGreenFodderActivity.this,
						HerbalMedicineRVActivity.class);
				finish();
				startActivity(intent);
			}
		});
	}

	/**
	 * Fills the area only when both sides parse above 0; for example 12 and 5 give "60". If both
	 * inputs are empty the area is cleared, and if only one is, the area keeps its old text.
	 */
	private void setArea(EditText edtlngth, EditText edtwdth, EditText edtarea) {
		int length = 0, width = 0, area = 0;
		String len = edtlngth.getText().toString();
		String wdth = edtwdth.getText().toString();
		if ((len != null && len.length() > 0)) {
			length = Validate.returnIntegerValue(len);
		}
		if ((wdth != null && wdth.length() > 0)) {
			width = Validate.returnIntegerValue(wdth);
		}
		if (length > 0 && width > 0) {
			area = length * width;
			edtarea.setText(String.valueOf(area));
		}
		if (len.length() == 0 && wdth.length() == 0) {
			edtarea.setText("");
		}
	}

	/**
	 * Writes the sum of both fields into txttotal. For example, 40 and 25 give "65", 40 alone
	 * gives "40", and 25 alone gives 0 + 25 = "25". When both are empty the total is cleared.
	 */
	private void setTotalCount(EditText txtothrmale, EditText txtothrfimale,
							   EditText txttotal) {
		int othr = 0, totothr = 0;

		String s_othrmale = txtothrmale.getText().toString();
		String s_othrfimale = txtothrfimale.getText().toString();

		if ((s_othrmale != null && s_othrmale.length() > 0)) {
			othr = Validate.returnIntegerValue(s_othrmale);
			totothr = othr + 0;
			txttotal.setText(String.valueOf(totothr));
		}
		if ((s_othrfimale != null && s_othrfimale.length() > 0)) {
			totothr = othr + Validate.returnIntegerValue(s_othrfimale);
			txttotal.setText(String.valueOf(totothr));
		}
		if (s_othrmale.length() == 0 && s_othrfimale.length() == 0) {
			txttotal.setText("");
		}
	}

	/**
	 * Fused-location callback that keeps Latitude and Longitude current for the photo stamp in
	 * rotateImage.
	 */
	@Override
	public void onLocationChanged(Location location) {
		Latitude = location.getLatitude();
		Longitude = location.getLongitude();
		String sLatitude = Double.toString(location.getLatitude());
		String sLongitude = Double.toString(location.getLongitude());
		LatLng coordinate = new LatLng(location.getLatitude(),
				location.getLongitude());
	}

	/**
	 * Without either location permission, neither updates nor the last fix are requested.
	 * Otherwise updates start, and the last known fix, if any, is stored at once.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat
				.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		startLocationUpdates();

		mlocation = LocationServices.FusedLocationApi
				.getLastLocation(mGoogleApiClient);
		if (mlocation == null) {
			startLocationUpdates();
		}
		if (mlocation != null) {
			Latitude = mlocation.getLatitude();
			Longitude = mlocation.getLongitude();
		}
	}

	/**
	 * Reconnects immediately after the client is suspended.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		Log.i(TAG, "Connection Suspended");
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.i(TAG, "Connection failed. " + "Error: "
				+ connectionResult.getErrorCode());
	}

	/**
	 * Requests high-accuracy updates every 10 seconds, at most every 5. The permission check is
	 * repeated because this call requires it.
	 */
	protected void startLocationUpdates() {

		// Create the location request
		mLocationRequest = LocationRequest.create()
				.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
				.setInterval(INTERVAL).setFastestInterval(FASTEST_INTERVAL);
		// Request location updates
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat
				.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);
		Log.d("reque", "--->>>>");
	}

	/**
	 * Connects and disconnects in onStart and onStop, so updates run only while the screen is
	 * visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * Prompts once when both providers are off, then returns the current state.
	 */
	private boolean checkLocation() {
		if (!isLocationEnabled())
			showAlert();
		return isLocationEnabled();
	}

	private void showAlert() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Enable Location")
				.setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to use this app")
				.setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
						startActivity(myIntent);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				});
		dialog.show();
	}

	/**
	 * True when either the GPS or the network provider is enabled.
	 */
	private boolean isLocationEnabled() {
		mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
				mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Capturing Camera Image will launch camera app request image capture
	 */
	private void captureImage() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				try {
					Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
					m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The camera writes the full image to this new timestamped file, which is kept in
			// fileUri for the later steps.
			fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

			// start the image capture Intent
			startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
		} catch (Exception e) {
			Toast.makeText(HHGreenFodderActivity.this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Sets iImagePath to the Images folder and shows a popup inflated from dialog_showimage, which
	 * its close button dismisses.
	 */
	public void Image(final TextView txtHeader) {
		String hader = txtHeader.getText().toString();
		 sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
			File mediaStorageDir = new File(sdcard + "/" ,"Images");
			iImagePath = mediaStorageDir.getPath() + File.separator;
			ImagePopup = new Dialog(this);
			ImagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.dialog_showimage, null,
					false);

			ImagePopup.setContentView(view);
			ImagePopup.setCancelable(true);
			ImagePopup.setCanceledOnTouchOutside(true);
			ImagePopup
					.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ImagePopup.show();
			
			ImagePopup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			final Button btn_close = (Button) ImagePopup
					.findViewById(R.id.btn_close);
		
			btn_close.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ImagePopup.dismiss();

				}
			});
	}
	/**
	 * Sets sdcard and iImagePath to the Images folder under external storage without showing
	 * anything.
	 */
	public void ImageThumbnail(final TextView txtHeader) {
		String hader = txtHeader.getText().toString();
		 sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
			File mediaStorageDir = new File(sdcard + "/" ,"Images");
			iImagePath = mediaStorageDir.getPath() + File.separator;
			
	}
	/**
	 * Copies src to dst through FileChannel.transferTo, then prints the source size in kilobytes;
	 * for example 307200 bytes prints 300.0.
	 */
	public void copy(File src, File dst, String Imageid) throws IOException {

    FileInputStream inStream = new FileInputStream(src);
    FileOutputStream outStream = new FileOutputStream(dst);
    FileChannel inChannel = inStream.getChannel();
    FileChannel outChannel = outStream.getChannel();
    inChannel.transferTo(0, inChannel.size(), outChannel);

    double sizeinbyte = src.length();
    double sizeinkb = sizeinbyte / 1024;

    System.out.println("Size of image   " + sizeinkb);

    if (sizeinkb > 80 && sizeinkb <= 200) {

    } else if (sizeinkb > 200 && sizeinkb <= 500) {

    } else if (sizeinkb > 500 && sizeinkb <= 1000) {

    } else if (sizeinkb > 1000 && sizeinkb <= 1500) {

    } else if (sizeinkb > 1500 && sizeinkb < 2000) {

    } else if (sizeinkb >= 2000 && sizeinkb < 2500) {

    }

    inStream.close();
    outStream.close();
  }

	/**
	 * Decodes the file and scales it to 64 by 64 without filtering. Any exception is swallowed, so
	 * a failed decode returns null.
	 */
	public Bitmap getbitmap(String path) {
		Bitmap bitmap = null;
		try {
			InputStream is = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			bitmap = Bitmap.createScaledBitmap(bitmap, 64, 64, false);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/*
	 * Crop image
	 */

	private void performCrop() {
		// Asks an installed app to crop fileUri and return the data. The result comes back with
		// request code PIC_CROP, and a missing crop app only shows a toast.
		try {
			// call the standard crop action intent (the user device may not
			// support it)
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			// indicate image type and Uri
			cropIntent.setDataAndType(fileUri, "image/*");
			// set crop properties
			cropIntent.putExtra("crop", "true");
			// retrieve data on return
			cropIntent.putExtra("return-data", true);
			startActivityForResult(cropIntent, PIC_CROP);

		}
		// respond to users whose devices do not support the crop action
		catch (ActivityNotFoundException anfe) {
			// display an error message
			String errorMessage = "Whoops - your device doesn't support the crop action!";
			Toast toast = Toast
					.makeText(this, errorMessage, Toast.LENGTH_SHORT);
			toast.show();
		}

	}

	/**
	 * Reads the image behind fileUri in two passes. The first reads only the dimensions, and the
	 * second decodes with a power-of-two sample size that brings the longer side near 1024 pixels.
	 * Returns null on a missing file or a read error.
	 */
	private Bitmap decodeFileFromPath(String path) {
		Uri photoUri = fileUri;

		try {
			InputStream imgInputStream = this.getContentResolver()
					.openInputStream(photoUri);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Returns null, sizes are in the options variable
			BitmapFactory.decodeStream(imgInputStream, null, options);
			imgInputStream.close();

			int targetHeight = 1024;
			int targetWidth = 1024;
			int inSampleSize = 1;

			if (options.outHeight > targetHeight
					|| options.outWidth > targetWidth) {

				int imageHeight = options.outHeight;
				int imageWidth = options.outWidth;

				int x = Math.max(imageHeight, imageWidth);

				// power of two closest to the factor that brings the longer side down to 1024
				double p = ((double) 1024) / ((double) x);

				// For a 4000 by 3000 image, p = 0.256, log(p)/log(0.5) is about 1.97 and rounds to
				// 2, so the size is 4 and the result is 1000 by 750. For 1100 pixels the exponent
				// rounds to 0, so the image stays full size.
				inSampleSize = (int) Math.pow(2.0, (int) Math.round(Math.log(p) / Math.log(0.5)));

			}

			options = new BitmapFactory.Options();

			options.inSampleSize = inSampleSize;

			// And now we get the bitmap
			imgInputStream = this.getContentResolver().openInputStream(photoUri);
			Bitmap b = BitmapFactory
					.decodeStream(imgInputStream, null, options);
			imgInputStream.close();

			return b;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	

	/**
	 * From KitKat on, the text after ":" in the last path segment is used as the media _ID and the
	 * DATA column is read from a query on fileUri. Earlier versions read DATA straight from uri.
	 * Either path returns null when no cursor comes back.
	 */
	public String getAbsolutePath(Uri uri) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// A last segment without ":" makes index 1 throw ArrayIndexOutOfBoundsException.
			String id = uri.getLastPathSegment().split(":")[1];
			final String[] imageColumns = {MediaStore.Images.Media.DATA};
			final String imageOrderBy = null;

			Cursor imageCursor = getContentResolver().query(fileUri, imageColumns,
					MediaStore.Images.Media._ID + "=" + id, null, imageOrderBy);
			String path = null;
			if (imageCursor != null) {
				if (imageCursor.moveToFirst()) {
					path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				}
				imageCursor.close();
			}
			return path;
		} else {
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				cursor.close();
				return path;
			} else return null;
		}
	}
	public String getImagePath() {
		return fileUri.getPath();
	}
	/**
	 * Works on the UI thread. It decodes the capture, stamps the date and coordinates, and saves
	 * that copy to iImagePath/imagename. It then rotates the bitmap by its EXIF orientation and
	 * writes the result over the capture at fileUri.
	 */
	private void rotateImage(final String path) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Bitmap b = decodeFileFromPath(path);
				if (b != null) {
					String mImageName = imagename;

					FileOutputStream outStream = null;
					Bitmap b2 = null;

					try {
						// Uses whatever Latitude and Longitude hold at this moment, which is 0.0
						// until a fix arrives.
						String locationinfo = " Latitude " + Latitude + ", Longitude " +	 Longitude;
						String date = validate.getDateTime();

						Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
						// The copy is mutable ARGB_8888, because a Canvas can draw only on a
						// mutable bitmap.
						b2 = Bitmap.createBitmap(b).copy(Bitmap.Config.ARGB_8888, true);
						Canvas canvas = new Canvas(b2);

						Paint paint = new Paint();

						paint.setColor(Color.GREEN);
						paint.setTextSize(20);
						paint.setTypeface(typeface);
						paint.setTextAlign(Paint.Align.LEFT);

						float height = canvas.getHeight();

						// Draws the text 10 pixels from the left edge and 20 pixels above the
						// bottom, in green at size 20.
						canvas.drawText(date+locationinfo, 10f, height - 20, paint);

						File mFolder = new File(iImagePath);
						File imageFile = new File(mFolder, mImageName);
						OutputStream fout = new FileOutputStream(imageFile);
						b2.compress(Bitmap.CompressFormat.JPEG, 100, fout);
						fout.flush();
						fout.close();

					} catch (IOException e) {
						e.printStackTrace();
					}

					try {

						// The orientation is read from the file at path. The stamped copy above is
						// saved before this rotation, so only the file at fileUri is turned.
						ExifInterface exif = new ExifInterface(
								path);
						int orientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_NORMAL);

						Matrix matrix = new Matrix();
						switch (orientation) {

							case ExifInterface.ORIENTATION_ROTATE_270:
								matrix.postRotate(270);
								b2 = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
								break;
							case ExifInterface.ORIENTATION_ROTATE_180:
								matrix.postRotate(180);
								b2 = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
								break;

							case ExifInterface.ORIENTATION_ROTATE_90:
								matrix.postRotate(90);
								b2 = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
								break;

							// Unrotated images are still copied through createBitmap with an
							// identity matrix.
							default:
								b2 = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
								break;

						}

					} catch (Throwable ex) {
						ex.printStackTrace();
					}

					try {
						File f;
						if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
							f = new File(getImagePath());
						} else {
							f = new File(fileUri.getPath());
						}
						outStream = new FileOutputStream(f);

						// Overwrites the original capture with the stamped, rotated JPEG at
						// quality 100.
						b2.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

						BitmapFactory.decodeFile(f.getAbsolutePath());

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							outStream.close();
						} catch (Throwable t) {
						}
					}
				}
			}});
	}
	/**
	 * Defers every result to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Dialog offering camera capture (request code 100) or a gallery pick of any image type
	 * (request code RESULT_LOAD_IMG). Each button closes the dialog after starting its intent.
	 */
	public void CustomAlertChooseImage(String msg) {

		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				R.layout.dialog_gallery,
				null, false);

		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));



		final TextView txt_alert_message = (TextView) dialog
				.findViewById(R.id.txt_alert_message);

		final Button btn_captureimage = (Button) dialog
				.findViewById(R.id.btn_captureimage);
		final Button btn_browseimage = (Button) dialog
				.findViewById(R.id.btn_browseimage);


		txt_alert_message.setText(msg);

		btn_captureimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				captureImage();
				dialog.dismiss();
			}
		});
		btn_browseimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_PICK);

				i.setType("image/*");

				startActivityForResult(i, RESULT_LOAD_IMG);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * returning image / video
	 */
	private  File getOutputMediaFile(int type) {

		// External sdcard location
		String sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
		// Creates <external storage>/AKFDoc/Images when missing, and returns null if it cannot be
		// made.
		File mediaStorageDir = new File(sdcard + "/" ,"Images");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(folder_main, "Oops! Failed create "
						+ folder_main+ " directory");
				return null;
			}}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.ENGLISH).format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			// Names follow IMG_yyyyMMdd_HHmmss.jpg in English digits, so two captures in the same
			// second share a name.
			mediaFile = new File(mediaStorageDir.getPath() + "/" + "IMG_"
					 + timeStamp + ".jpg");
		} else if (type == 3) {
			// video
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	// Type of Green Fodder
	public String returnTypeOfGreenFodder() {
		String value = "";
		String Value = "";
		int j = gridTypeOfGreenFodder.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			TextView lblid = vg.findViewById(R.id.chkID);

			Value = lblid.getText().toString();
			if (chkElement.isChecked() == true) {
				if (value.length() == 0) {
					value = Value;
				} else {
					value = value + "," + Value;
				}
			} else {
				if (value.length() == 0) {
					value = "0";
				} else {
					value = value + "," + "0";
				}
			}

		}
		return value;
	}

	/**
	 * Yields each row's entered count in grid order, with "0" for an empty field, whether or not
	 * the row is checked. For example "0,5,0". This is stored as FodderPlant.
	 */
	public String returnTypeOfGreenFodderEdit() {
		String value = "";
		int j = gridTypeOfGreenFodder.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			EditText etActivityEdit = (EditText) vg
					.findViewById(R.id.etID);

			if (value.length() == 0) {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = String.valueOf(0);
				} else {
					value = etActivityEdit.getText().toString();
				}
			} else {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = value + "," + String.valueOf(0);
				} else {
					value = value + "," + etActivityEdit.getText().toString();
				}
			}

		}
		return value;
	}
	/**
	 * Same format as returnTypeOfGreenFodder for the hay grid, for example "1,0". This is stored
	 * as FodderGrassCount.
	 */
	public String returnNumberHayProvided() {
		String value = "";
		String Value = "";
		int j = grid_number_hay_provided.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) grid_number_hay_provided.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			TextView lblid = vg.findViewById(R.id.chkID);

			Value = lblid.getText().toString();
			if (chkElement.isChecked() == true) {
				if (value.length() == 0) {
					value = Value;
				} else {
					value = value + "," + Value;
				}
			} else {
				if (value.length() == 0) {
					value = "0";
				} else {
					value = value + "," + "0";
				}
			}

		}
		return value;
	}

	/**
	 * Hay grid counterpart of returnTypeOfGreenFodderEdit, stored as FodderGrass.
	 */
	public String returnNumberHayProvidedEdit() {
		String value = "";
		int j = grid_number_hay_provided.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) grid_number_hay_provided.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			EditText etActivityEdit = (EditText) vg
					.findViewById(R.id.etID);

			if (value.length() == 0) {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = String.valueOf(0);
				} else {
					value = etActivityEdit.getText().toString();
				}
			} else {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = value + "," + String.valueOf(0);
				} else {
					value = value + "," + etActivityEdit.getText().toString();
				}
			}

		}
		return value;
	}
	/**
	 * edit is a 1-based row number; only that row's text is cleared.
	 */
	public void BlankFamilyBenefitEdit(int edit) {
		int j = gridTypeOfGreenFodder.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			EditText etActivityEdit = (EditText) vg
					.findViewById(R.id.etID);
			if (i == (edit - 1)) {
				etActivityEdit.setText("");
			}
		}
	}
	/**
	 * Returns 1 at the first enabled row whose value is outside 1 to 8, so 0 and 9 both fail.
	 * Disabled rows are skipped. Returns 0 otherwise.
	 */
	public int PlantGridValid() {
		int value = 0;
		int ID = 0;
		int j = gridTypeOfGreenFodder.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			EditText etActivityEdit = (EditText) vg
					.findViewById(R.id.etID);
			ID = Validate.returnIntegerValueOfEditText(etActivityEdit);
			if (etActivityEdit.isEnabled()) {
				if (ID < 1 || ID > 8) {

					value = 1;
					break;
				}

			}

		}
		return value;
	}

	/**
	 * Returns 1 at the first enabled row whose value is below 1, with no upper limit. Returns 0
	 * otherwise.
	 */
	public int GrassGridValid() {
		int value = 0;
		int ID = 0;
		int j = grid_number_hay_provided.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) grid_number_hay_provided.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			EditText etActivityEdit = (EditText) vg
					.findViewById(R.id.etID);
			ID = Validate.returnIntegerValueOfEditText(etActivityEdit);
			if (etActivityEdit.isEnabled()) {
				if (ID < 1) {

					value = 1;
					break;
				}

			}

		}
		return value;
	}

	/**
	 * Builds the plant grid's entered values the same way as returnTypeOfGreenFodderEdit.
	 */
	public String returnPlantEdit() {
		String value = "";
		int j = gridTypeOfGreenFodder.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			EditText etActivityEdit = (EditText) vg
					.findViewById(R.id.etID);
			if (value.length() == 0) {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = String.valueOf(0);
				} else {
					value = etActivityEdit.getText().toString();
				}
			} else {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = value + "," + String.valueOf(0);
				} else {
					value = value + "," + etActivityEdit.getText().toString();
				}
			}

		}
		return value;
	}

	/**
	 * Builds the hay grid's entered values the same way as returnNumberHayProvidedEdit.
	 */
	public String returnGrassEdit() {
		String value = "";
		int j = grid_number_hay_provided.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) grid_number_hay_provided.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			EditText etActivityEdit = (EditText) vg
					.findViewById(R.id.etID);

			if (value.length() == 0) {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = String.valueOf(0);
				} else {
					value = etActivityEdit.getText().toString();
				}
			} else {
				if (etActivityEdit.getText().toString().length() == 0) {
					value = value + "," + String.valueOf(0);
				} else {
					value = value + "," + etActivityEdit.getText().toString();
				}
			}

		}
		return value;
	}

	/**
	 * Adds up the IDs of the checked rows, for example 2 + 3 = 5. Any result above 0 means
	 * something is checked. ID text that is not a number throws NumberFormatException.
	 */
	public int returnPlantCount() {
		String Value = "";
		int ID = 0;
		int j = gridTypeOfGreenFodder.getChildCount();
		int value = 0;
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			TextView lblid = vg.findViewById(R.id.chkID);

			Value = lblid.getText().toString();
			if (chkElement.isChecked() == true) {
				ID = Integer.valueOf(Value);
				value = value + ID;
			}

		}
		return value;
	}
	/**
	 * Hay grid counterpart of returnPlantCount, used by sCheckValidation when the hay section is
	 * visible.
	 */
	public int returnGrassCount() {
		String Value = "";
		int ID = 0;
		int j = grid_number_hay_provided.getChildCount();
		int value = 0;
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) grid_number_hay_provided.getChildAt(i);
			CheckBox chkElement = (CheckBox) vg
					.findViewById(R.id.chkElement);
			TextView lblid = vg.findViewById(R.id.chkID);

			Value = lblid.getText().toString();
			if (chkElement.isChecked() == true) {
				ID = Integer.valueOf(Value);
				value = value + ID;
			}

		}
		return value;
	}
	/**
	 * Rebuilds the plant grid from the Flag 139 rows. showData passes the stored FodderPlantCount
	 * as Value and FodderPlant as ID, and an empty Value gives unchecked rows.
	 */
	public void fillFamilyBenefitGrid(String Value, String ID) {
		if (Value == null || Value.length() <= 0) {
			Value = "";
		}
		String query = "";
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		query = "select * from mst_common where Flag=139 and LanguageID="
				+ iLanguageID;
		result = dataProvider.getDynamicVal(query);
		if (result != null && result.size() > 0) {
			ViewGroup.LayoutParams params = gridTypeOfGreenFodder.getLayoutParams();
			// Sets the grid to 40dp per row so every row is laid out; for example, five rows at
			// density 2 give 5 × 80 = 400 pixels.
			params.height = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()))
					* result.size();
			gridTypeOfGreenFodder.setLayoutParams(params);
			gridTypeOfGreenFodder.setAdapter(new CheckboxAdapter407(HHGreenFodderActivity.this,
					result, Value, ID));
		}
	}
	/**
	 * Rebuilds the hay grid from the Flag 140 rows with CheckboxAdapter408, sized the same way as
	 * the plant grid.
	 */
	public void fillNumberProvided(String Value, String ID) {
		if (Value == null || Value.length() <= 0) {
			Value = "";
		}
		String query = "";
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		query = "select * from mst_common where Flag=140 and LanguageID="
				+ iLanguageID;
		result = dataProvider.getDynamicVal(query);
		if (result != null && result.size() > 0) {
			ViewGroup.LayoutParams params = grid_number_hay_provided.getLayoutParams();
			params.height = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()))
					* result.size();
			grid_number_hay_provided.setLayoutParams(params);
			grid_number_hay_provided.setAdapter(new CheckboxAdapter408(HHGreenFodderActivity.this,
					result, Value, ID));
		}
	}
	/**
	 * Clears focus from each plant grid edit so no row keeps the cursor.
	 */
	public void clearAllFocus() {
		int j = gridTypeOfGreenFodder.getChildCount();
		for (int i = 0; i < j; i++) {
			ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(i);

			EditText et_choice_watersourceEdit = (EditText) vg
					.findViewById(R.id.etID);
			et_choice_watersourceEdit.clearFocus();
		}
	}
	/**
	 * edit is the 1-based row. The row is unchecked when its field is empty or holds 0. Text that
	 * is not a number throws NumberFormatException.
	 */
	public void clearCheck(int edit) {

		int j = gridTypeOfGreenFodder.getChildCount();

		ViewGroup vg = (ViewGroup) gridTypeOfGreenFodder.getChildAt(edit - 1);
		CheckBox chkElement = (CheckBox) vg
				.findViewById(R.id.chkElement);
		TextView lblid = vg.findViewById(R.id.chkID);

		EditText etActivityEdit = (EditText) vg
				.findViewById(R.id.etID);
		if (etActivityEdit.getText().toString().length() == 0) {
			chkElement.setChecked(false);
		} else if (etActivityEdit.getText().toString().length() > 0) {
			if (Integer.valueOf(etActivityEdit.getText().toString()) == 0) {
				chkElement.setChecked(false);
			}
		}

	}

	/**
	 * Walks the two comma lists in step. At the first position where master contains a digit from
	 * 1 to 4 and Data holds "0", it returns 700, 701, 702 or 703, testing the digits in that
	 * order. If no position matches it returns 601. For example, master "0,3" with Data "0,0"
	 * returns 702, and "12" returns 700.
	 */
	public int checkBenefit(String Data, String master) {
		List<String> detail = Arrays.asList(Data.split(","));
		List<String> masterdetail = Arrays.asList(master.split(","));
		int value = 601;
		for (int i = 0; i < masterdetail.size(); i++) {
			if (masterdetail.get(i).contains("1")
					&& detail.get(i).equals("0")) {
				value = 700;
				break;
			}
			if (masterdetail.get(i).contains("2")
					&& detail.get(i).equals("0")) {
				value = 701;
				break;
			}
			if (masterdetail.get(i).contains("3")
					&& detail.get(i).equals("0")) {
				value = 702;
				break;
			}
			if (masterdetail.get(i).contains("4")
					&& detail.get(i).equals("0")) {
				value = 703;
				break;
			}
		}
		return value;
	}
/**
 * Shows or hides the rows for the other green fodder type together. Hiding clears the text.
 * Showing reloads the saved FodderPlantOther for the current GFGUID when one exists.
 */
public void visibleAndGone(int visible){
	tblTypeandNumberGreenFodder.setVisibility(visible);
	tbl_type_of_green_fodder_plants_other.setVisibility(visible);
	if(visible==View.GONE)
	{
		etTypeOtherGreenFodder.setText("");
	}else {
		String sGFGUID = sharedPreferences.getString("GFGUID", "");
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		String qryGreenFodder = "select * from tbl_green_fodder where GFGUID='"
				+ sGFGUID + "'";
		result = dataProvider.getDynamicVal(qryGreenFodder);

		if (result != null && result.size() > 0) {
				// The row index is the visibility value, which is 0 for View.VISIBLE, so the first
				// result row is read.
				String fptypeother = result.get(visible).get("FodderPlantOther");
				if (fptypeother != null && fptypeother.length() > 0) {
					etTypeOtherGreenFodder.setText("" + fptypeother);
				}

			}
		}
	}
}
