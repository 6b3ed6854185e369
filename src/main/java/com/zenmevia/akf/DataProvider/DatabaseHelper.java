/*
 * Supplies one shared SQLite database for the app, seeded from a prebuilt file in the APK assets
 * and migrated in place up to schema version 21. The first call to getInstance probes the device
 * databases folder with a read-only open. If that open fails, it copies the asset file of the same
 * name into that folder, then builds the helper and keeps a writable handle in a static field.
 * Opening that handle lets SQLiteOpenHelper compare the stored version with 21 and run onUpgrade,
 * which walks a nested ladder of version checks. Most later migration steps go through
 * AddStructure, which probes with a SELECT and only alters or creates when the probe throws.
 */
package com.zenmevia.akf.DataProvider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One instance per process, built by the static initialize step; the instance and its writable
 * handle live in static fields, so every caller of getInstance shares the same connection.
 */
public class DatabaseHelper extends SQLiteOpenHelper { 
	/**
	 * Target schema version passed to SQLiteOpenHelper; it matches the outermost oldVersion < 21
	 * check in onUpgrade, so raising it needs a matching new outer step there.
	 */
	private static final int DATABASE_VERSION = 21;

	private static final String TAG = "DatabaseHelper";
	/**
	 * The 18 tables that AlterAllTable extends with Isverified and IsApproved columns during the
	 * step for databases older than version 9.
	 */
	String[] TableName = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration", "tbl_deworming", "tbl_feeder",
			"tbl_feedmixture",  "tbl_goatshed", "tbl_herbalmedicine", "tbl_kglg", "tbl_saltbricks",
			"tbl_vaccination", "tbl_tracker_goatflock", "tbl_tracker_goatgrowth", "tbl_tracker_managementpractice",
			"tbl_tracker_community",  "tbl_tracker_staff", "tbl_tracker_vaccinedewormermed",  "tbl_tracker_ps_service_income" };
	// Full path of the last resolved database file
	private static String DB_PATH = "";

	/**
	 * Kept so the instance wrappers copyDatabase, checkDatabase and getDatabasePath can call their
	 * static counterparts.
	 */
	private Context context;

	/**
	 * Set once by initialize and never reset, so later getInstance calls reuse it whatever name
	 * they pass.
	 */
	private static DatabaseHelper instance;
	/**
	 * Opened in initialize right after the instance is built; getDatabase hands out this same
	 * handle to every caller.
	 */
	private static SQLiteDatabase sqliteDb;

	/**
	 * Only stores the context; SQLiteOpenHelper does not open the file in its constructor, the
	 * open happens in initialize through getWritableDatabase.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory fac, int ver) {
		super(context, name, fac, ver);

		this.context = context;

		Log.i(TAG, "Create or Open Database : " + name);
	}

	/**
	 * Create the singleton database instance, copying the database from the
	 * asset directory first if it does not exist yet
	 * 
	 * @param ctx
	 * @param dbname
	 */
	private static void initialize(Context ctx, String dbname) {
		// Only the first call does any work; a later call with a different dbname still gets the
		// helper built for the first name.
		if (instance == null) {

			// A missing file makes the read-only probe throw, so checkDatabase returns false and
			// the asset copy runs; an existing file is kept and never overwritten on this path.
			if (!checkDatabase(ctx, dbname)) {
				try {

					copyDatabase(ctx, dbname);
				} catch (Exception e) {
					// The failure is only logged and the helper is still built below;
					// getWritableDatabase then creates an empty file, and onCreate adds no tables
					// to it.
					Log.e(TAG,
							"Database does not exists and there is no copy of database in asset directory");
				}
			}
			Log.i(TAG, "Creating database instance ....");

			instance = new DatabaseHelper(ctx, dbname, null, DATABASE_VERSION);
			// Opening triggers SQLiteOpenHelper's version check: a stored version of 0 calls
			// onCreate, and a version from 1 to 20 runs onUpgrade. In both cases the file is
			// stamped 21 before the handle is returned.
			sqliteDb = instance.getWritableDatabase();

			Log.i(TAG, "Database instance created!");
		}
	}

	/**
	 * Return the singleton object of the database
	 * 
	 * @param ctx
	 * @param name
	 * @return
	 */
	public final static DatabaseHelper getInstance(Context ctx, String name) {
		// Every call passes through initialize, which returns at once when the instance already
		// exists.
		initialize(ctx, name);
		return instance;
	}

	/**
	 * Returns the static handle opened in initialize; it is null until getInstance has run at
	 * least once.
	 */
	public SQLiteDatabase getDatabase() {
		return sqliteDb;
	}

	/**
	 * Copy the database from asset directory to databases directory on the
	 * device
	 * 
	 * Note: Overwrite the database if exists
	 * 
	 * @param name
	 */
	public void copyDatabase(String name) throws IOException {
		// Uses the context saved at construction; like the static version, it replaces any file
		// already at the target path.
		copyDatabase(this.context, name);
	}

	/**
	 * Copy the database from asset directory to databases directory on the
	 * device
	 * 
	 * Note: Overwrite the database if exists
	 * 
	 * @param ctx
	 * @param dbname
	 * @throws IOException
	 */
	private static void copyDatabase(Context ctx, String dbname) throws IOException {
		// The same string selects both the asset and the target file, so the asset must carry
		// exactly the database name.
		InputStream is = ctx.getAssets().open(dbname);
		String outFileName = getDatabasePath(ctx, dbname);

		// The parent is the databases folder, which may not exist yet on a fresh install, so it is
		// prepared before the stream is opened.
		File f = new File(outFileName).getParentFile();
		if (!f.exists()) {
			// mkdirs also creates missing parent directories. A false return is ignored, and a
			// missing folder then fails in FileOutputStream.
			f.mkdirs();
		}

		Log.i(TAG, "Copying local database into : " + outFileName);

		// FileOutputStream truncates an existing file, which is how a copy replaces an older
		// database.
		OutputStream os = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;

		// read returns -1 at the end of the asset, which stops the loop; a 2500-byte asset is
		// written as 1024, 1024 and then 452 bytes.
		while ((length = is.read(buffer)) > 0) {
			os.write(buffer, 0, length);
		}

		// Flushing and closing before returning puts the whole file on disk before initialize
		// opens it through the helper.
		os.flush();
		os.close();

		is.close();

		Log.i(TAG, "Database (" + dbname + ") copied successfully!");
	}

	/**
	 * 
	 * Check if the database exists. To check this the method tries to connect
	 * to the database and then checks it exists or not.
	 * 
	 * @param dbname
	 * @return true if the database exists, false otherwise
	 */
	public boolean checkDatabase(String dbname) {
		// Delegates with the context saved at construction.
		return checkDatabase(this.context, dbname);
	}

	/**
	 * 
	 * Check if the database exists. To check this the method tries to connect
	 * to the database and then checks it exists or not.
	 * 
	 * @param context
	 * @param dbname
	 * @return true if the database exists, false otherwise
	 */
	private static boolean checkDatabase(Context context, String dbname) {
		// Stays null when openDatabase throws, and that null is the only signal read at the end.
		SQLiteDatabase db = null;

		try {
			String dbPath = getDatabasePath(context, dbname);

			Log.i(TAG, "Trying to conntect to : " + dbPath);

			// A read-only open changes nothing in the file; a missing or unopenable file throws
			// SQLiteException here.
			db = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READONLY);

			Log.i(TAG, "Database " + dbname + " found!");

			// Closed at once because only the fact that it opened matters; db keeps its non-null
			// reference after close, so the method still returns true.
			db.close();
		} catch (SQLiteException ex) {
			Log.i(TAG, "Database " + dbname + " does not exists!");
		}

		// Only SQLiteException is caught above; any other exception from the open reaches the
		// caller.
		return (db != null);
	}

	public String getDatabasePath(String dbname) {
		// Resolves the path against the context saved at construction.
		return getDatabasePath(this.context, dbname);
	}

	private static String getDatabasePath(Context context, String dbname) {
		// Also overwrites the static DB_PATH as a side effect. This is the file SQLiteOpenHelper
		// opens, for example "/data/data/<package>/databases/app.db" on a device.
		DB_PATH = context.getDatabasePath(dbname).getPath();
		
		return DB_PATH;
	}

	/**
	 * Creates no schema because the tables come from the asset copy; a database created from
	 * scratch therefore starts empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "OnCreate :: Called ");
	}

	/**
	 * SQLiteOpenHelper runs this inside one transaction, so an exception from any statement undoes
	 * the whole upgrade and leaves the stored version as it was. newVersion is never read; only
	 * oldVersion picks the steps.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onUpgrade method will be called when database version changes.
		Log.i(TAG, "OnCreate :: Upgrade ");
		// Each if (oldVersion < k) block first runs its deeper, older steps, then its own
		// statements, so steps apply oldest first. For oldVersion 19 the checks for 21 and 20 pass
		// but 19 fails, so only the GoatType and PSIncentive steps run; a version 2 database runs
		// every step from the innermost block outward.
		if (oldVersion < 21) {

			if (oldVersion < 20) {
				if (oldVersion < 19) {
					if (oldVersion < 18) {
						if (oldVersion < 17) {
							if (oldVersion < 16) {
								if (oldVersion < 15) {
									if (oldVersion < 14) {
										if (oldVersion < 13) {
											if (oldVersion < 12) {
												if (oldVersion < 11) {
													if (oldVersion < 10) {
														if (oldVersion < 9) {
															if (oldVersion < 8) {
																if (oldVersion < 7) {
																	if (oldVersion < 6) {

																		if (oldVersion < 5) {

																			if (oldVersion < 4) {
																				if (oldVersion < 3) {
																					// These early steps call execSQL with no probe, so
																					// they need the columns to be absent; SQLite refuses
																					// ADD for a column name the table already has.
																					db.execSQL("alter table mst_service_rate add CostH TEXT;");
																					db.execSQL("alter table tbl_herbalmedicine add GRContri INTEGER;");
																					db.execSQL("alter table uploaded_docs add descriptive_name INTEGER;");
																					db.execSQL("alter table uploaded_docs add document_path INTEGER;");
																				}
																				// Runs for any database below version 4, after the
																				// version 3 step above when that one also applies.
																				db.execSQL("alter table tbl_tracker_medicinedemand add ExpiredQty INTEGER;");
																				db.execSQL("alter table tbl_tracker_medicinedemand add ExpiredQtyDate TEXT;");
																			}
																			db.execSQL("alter table tbl_events add assign_for TEXT;");
																			db.execSQL("alter table tbl_events add IsEdited INTEGER;");
																			db.execSQL("alter table tbl_events add IsUploaded INTEGER;");
																		}
																		// Runs for databases below version 6; the table name
																		// must not exist yet, since CREATE TABLE has no IF
																		// NOT EXISTS here.
																		db.execSQL("CREATE TABLE `tbl_uploaddownload_details` (\n" +
																				"\t`UserID`\tINTEGER,\n" +
																				"\t`ModuleID`\tINTEGER,\n" +
																				"\t`ModuleName`\tTEXT,\n" +
																				"\t`IsEdited`\tINTEGER,\n" +
																				"\t`CreatedBy`\tTEXT,\n" +
																				"\t`CreatedOn`\tTEXT\n" +
																				");");
																	}
																	// Statements after a nested block belong to the step
																	// guarded by that block's own check; these run for
																	// any database below version 7.
																	db.execSQL("alter table tbl_events add CreatedOn TEXT;");
																	db.execSQL("alter table tbl_events add CreatedBy INTEGER;");
																	db.execSQL("alter table tbl_events add UpdatedOn TEXT;");
																	db.execSQL("alter table tbl_events add UpdatedBy INTEGER;");
																	db.execSQL("alter table tbl_ps_quiz add IsUploaded INTEGER;");

																}
																// Runs for databases below version 8, after the
																// tbl_events and tbl_ps_quiz columns above when
																// those steps also apply.
																db.execSQL("alter table tbl_herbalmedicine add NoMedicine INTEGER;");
																db.execSQL("alter table tbl_herbalmedicine add MedicinePrice INTEGER;");
															}
															
															// For databases below version 9, adds two columns to
															// all 18 listed tables, again without probing.
															AlterAllTable(db, TableName);
														}
														// From here on, steps go through AddStructure, so
														// meeting a column that already exists is harmless:
														// the probe succeeds and nothing is altered.
														AddStructure(db,"select CurrentTotalGoats from tbl_vaccination","alter table tbl_vaccination add CurrentTotalGoats INTEGER;");
														AddStructure(db,"select Expense from tbl_vaccination","alter table tbl_vaccination add Expense INTEGER;");
														AddStructure(db,"select TotalIncome from tbl_vaccination","alter table tbl_vaccination add TotalIncome INTEGER;");

														AddStructure(db,"select CurrentTotalGoats from tbl_castration","alter table tbl_castration add CurrentTotalGoats INTEGER;");
														AddStructure(db,"select Expense from tbl_castration","alter table tbl_castration add Expense INTEGER;");
														AddStructure(db,"select TotalIncome from tbl_castration","alter table tbl_castration add TotalIncome INTEGER;");

														AddStructure(db,"select CurrentTotalGoats from tbl_deworming","alter table tbl_deworming add CurrentTotalGoats INTEGER;");
														AddStructure(db,"select Expense from tbl_deworming","alter table tbl_deworming add Expense INTEGER;");
														AddStructure(db,"select TotalIncome from tbl_deworming","alter table tbl_deworming add TotalIncome INTEGER;");

														AddStructure(db,"select CurrentTotalGoats from tbl_saltbricks","alter table tbl_saltbricks add CurrentTotalGoats INTEGER;");
														AddStructure(db,"select Expense from tbl_saltbricks","alter table tbl_saltbricks add Expense INTEGER;");
														AddStructure(db,"select TotalIncome from tbl_saltbricks","alter table tbl_saltbricks add TotalIncome INTEGER;");

														AddStructure(db,"select CurrentTotalGoats from tbl_feedmixture","alter table tbl_feedmixture add CurrentTotalGoats INTEGER;");
														AddStructure(db,"select Expense from tbl_feedmixture","alter table tbl_feedmixture add Expense INTEGER;");
														AddStructure(db,"select TotalIncome from tbl_feedmixture","alter table tbl_feedmixture add TotalIncome INTEGER;");

														AddStructure(db,"select Expense from tbl_herbalmedicine","alter table tbl_herbalmedicine add Expense INTEGER;");
														AddStructure(db,"select GoatWeighingNegotiation from tbl_tracker_ps_service_income","alter table tbl_tracker_ps_service_income add GoatWeighingNegotiation INTEGER;");
														AddStructure(db,"select FeedandFodder from tbl_tracker_ps_service_income","alter table tbl_tracker_ps_service_income add FeedandFodder INTEGER;");

														// Whole tables use the same probe: select * fails
														// with no such table, and only then does the CREATE
														// TABLE run.
														AddStructure(db,"select * from tbl_goatrearergoats","CREATE TABLE `tbl_goatrearergoats` (\n" +
																		"\t`GGUID`\tTEXT,\n" +
																		"\t`MemberGUID`\tTEXT,\n" +
																		"\t`mst_pashusakhi_id`\tINTEGER,\n" +
																		"\t`HouseholdCode`\tTEXT,\n" +
																		"\t`PSCode`\tINTEGER,\n" +
																		"\t`TotalGoats`\tINTEGER,\n" +
																		"\t`CreatedOn`\tTEXT,\n" +
																		"\t`CreatedBy`\tINTEGER,\n" +
																		"\t`UpdatedOn`\tTEXT,\n" +
																		"\t`UpdatedBy`\tINTEGER,\n" +
																		"\t`IsDeleted`\tINTEGER,\n" +
																		"\t`IsEdited`\tINTEGER,\n" +
																		"\t`IsUploaded`\tINTEGER,\n" +
																		"\t`flag`\tINTEGER,\n" +
																		"\t`Year`\tINTEGER,\n" +
																		"\t`Month`\tINTEGER\n" +
																		");");
														AddStructure(db,"select * from tbl_activityamount","CREATE TABLE `tbl_activityamount` (\n" +
																		"\t`AGUID`\tTEXT,\n" +
																		"\t`mst_pashusakhi_id`\tINTEGER,\n" +
																		"\t`PSCode`\tTEXT,\n" +
																		"\t`ExpenseAmount`\tINTEGER,\n" +
																		"\t`TotalAmount`\tINTEGER,\n" +
																		"\t`ActivityType`\tINTEGER,\n" +
																		"\t`CreatedBy`\tINTEGER,\n" +
																		"\t`CreatedOn`\tTEXT,\n" +
																		"\t`UpdatedBy`\tINTEGER,\n" +
																		"\t`UpdatedOn`\tTEXT,\n" +
																		"\t`IsEdited`\tINTEGER,\n" +
																		"\t`IsDeleted`\tINTEGER,\n" +
																		"\t`IsUploaded`\tINTEGER\n" +
																		");");
														AddStructure(db,"select * from tbl_medicineamount","CREATE TABLE `tbl_medicineamount` (\n" +
																		"\t`MGUID`\tTEXT,\n" +
																		"\t`PSCode`\tTEXT,\n" +
																		"\t`mst_pashusakhi_id`\tINTEGER,\n" +
																		"\t`MedicineID`\tINTEGER,\n" +
																		"\t`MedicineCost`\tINTEGER,\n" +
																		"\t`CreatedOn`\tTEXT,\n" +
																		"\t`CreatedBy`\tINTEGER,\n" +
																		"\t`UpdatedOn`\tTEXT,\n" +
																		"\t`UpdatedBy`\tINTEGER,\n" +
																		"\t`IsEdited`\tINTEGER,\n" +
																		"\t`IsUploaded`\tINTEGER,\n" +
																		"\t`IsDeleted`\tINTEGER,\n" +
																		"\t`MedicineSold`\tINTEGER\n" +
																		");");
													}
													// Same probe pattern for user and service income
													// columns; each call checks and adds one column
													// independently of the others.
													AddStructure(db,
															"select Token from mst_users",
															"alter table mst_users add Token TEXT;");

													AddStructure(db,
															"select * from tbl_notification",
															"CREATE TABLE `tbl_notification` (\n" +
																	"\t`tbl_notification_id`\tINTEGER,\n" +
																	"\t`id_tbl_users`\tINTEGER,\n" +
																	"\t`notification_type`\tINTEGER,\n" +
																	"\t`title`\tTEXT,\n" +
																	"\t`description`\tTEXT,\n" +
																	"\t`created_by`\tINTEGER,\n" +
																	"\t`created_on`\tTEXT,\n" +
																	"\t`updated_by`\tINTEGER,\n" +
																	"\t`updated_on`\tTEXT,\n" +
																	"\t`is_read`\tINTEGER,\n" +
																	"\t`is_edited`\tINTEGER,\n" +
																	"\t`is_uploaded`\tINTEGER,\n" +
																	"\t`is_deleted`\tINTEGER\n" +
																	");");

													AddStructure(db,
															"select IsEdited from mst_users",
															"alter table mst_users add IsEdited INTEGER;");

													AddStructure(db,
															"select NoKidsBirthSupport from tbl_tracker_ps_service_income",
															"alter table tbl_tracker_ps_service_income add NoKidsBirthSupport INTEGER;");
													AddStructure(db,
															"select NoGoatSoldWeighing from tbl_tracker_ps_service_income",
															"alter table tbl_tracker_ps_service_income add NoGoatSoldWeighing INTEGER;");
													AddStructure(db,
															"select FeedandFodderProvidedNoHH from tbl_tracker_ps_service_income",
															"alter table tbl_tracker_ps_service_income add FeedandFodderProvidedNoHH INTEGER;");
													AddStructure(db,
															"select QuantityType from tbl_feedmixture",
															"alter table tbl_feedmixture add QuantityType INTEGER;");
												}
												AddStructure(db,
														"select CurrentTotalGoats from tbl_herbalmedicine",
														"alter table tbl_herbalmedicine add CurrentTotalGoats INTEGER;");
												AddStructure(db,
														"select TotalIncome from tbl_herbalmedicine",
														"alter table tbl_herbalmedicine add TotalIncome INTEGER;");
											}
											// Each column gets its own probe, so a table that
											// already has some of these columns gains only the
											// missing ones.
											AddStructure(db,
													"select WhatConstructed from tbl_goatshed",
													"alter table tbl_goatshed add WhatConstructed INTEGER;");
											AddStructure(db,
													"select TypePot from tbl_feeder",
													"alter table tbl_feeder add TypePot INTEGER;");
											AddStructure(db,
													"select ImageName from tbl_feeder",
													"alter table tbl_feeder add ImageName TEXT;");
											AddStructure(db,
													"select HowMedicineSold from tbl_herbalmedicine",
													"alter table tbl_herbalmedicine add HowMedicineSold INTEGER;");
											AddStructure(db,
													"select AzollaPlanted from tbl_azolla",
													"alter table tbl_azolla add AzollaPlanted INTEGER;");
											AddStructure(db,
													"select SeedGet from tbl_azolla",
													"alter table tbl_azolla add SeedGet INTEGER;");
											AddStructure(db,
													"select PlantCultivatedOther from tbl_kglg",
													"alter table tbl_kglg add PlantCultivatedOther TEXT;");
											AddStructure(db, "select Length from tbl_kglg", "alter table tbl_kglg add Length INTEGER;");
											AddStructure(db, "select Breadth from tbl_kglg", "alter table tbl_kglg add Breadth INTEGER;");
											AddStructure(db, "select VegetableOther from tbl_kglg", "alter table tbl_kglg add VegetableOther TEXT;");
											AddStructure(db, "select DateSowing from tbl_kglg", "alter table tbl_kglg add DateSowing TEXT;");
											AddStructure(db, "select ImageName from tbl_kglg", "alter table tbl_kglg add ImageName TEXT;");
											AddStructure(db,
													"select PlantCultivatedOther from tbl_kglg",
													"alter table tbl_kglg add PlantCultivatedOther TEXT;");
										}
										// tbl_green_fodder is created in this step, before the
										// later step that adds its Other columns.
										AddStructure(db,
												"Select * from tbl_green_fodder",
												"CREATE TABLE `tbl_green_fodder` (\n" +
														"\t`GFGUID`\tTEXT,\n" +
														"\t`MemberGUID`\tTEXT,\n" +
														"\t`DOCode`\tTEXT,\n" +
														"\t`PSCode`\tTEXT,\n" +
														"\t`GRCode`\tTEXT,\n" +
														"\t`HouseholdCode`\tTEXT,\n" +
														"\t`ActivityDate`\tTEXT,\n" +
														"\t`StateCode`\tTEXT,\n" +
														"\t`DistrictCode`\tTEXT,\n" +
														"\t`BlockCode`\tTEXT,\n" +
														"\t`VillageCode`\tTEXT,\n" +
														"\t`GPCode`\tTEXT,\n" +
														"\t`Year`\tINTEGER,\n" +
														"\t`Month`\tINTEGER,\n" +
														"\t`IsEdited`\tINTEGER,\n" +
														"\t`IsDeleted`\tINTEGER,\n" +
														"\t`Isverified`\tINTEGER,\n" +
														"\t`IsApproved`\tINTEGER,\n" +
														"\t`IsUploaded`\tINTEGER,\n" +
														"\t`CreatedBy`\tINTEGER,\n" +
														"\t`CreatedOn`\tTEXT,\n" +
														"\t`UpdatedBy`\tINTEGER,\n" +
														"\t`UpdatedOn`\tTEXT,\n" +
														"\t`FodderProvided`\tINTEGER,\n" +
														"\t`FodderType`\tINTEGER,\n" +
														"\t`FodderBoundary`\tINTEGER,\n" +
														"\t`FodderBoundaryType`\tINTEGER,\n" +
														"\t`CommunityContribution`\tINTEGER,\n" +
														"\t`ProjectContribution`\tINTEGER,\n" +
														"\t`TotalCost`\tINTEGER,\n" +
														"\t`FodderPlant`\tTEXT,\n" +
														"\t`FodderPlantCount`\tTEXT,\n" +
														"\t`FodderGrass`\tTEXT,\n" +
														"\t`FodderGrassCount`\tTEXT\n" +
														");");
										AddStructure(db,
												"select ProjectSupported from tbl_saltbricks",
												"alter table tbl_saltbricks add ProjectSupported INTEGER;");
									}
									// Runs for databases below version 15, after every older step
									// nested inside.
									AddStructure(db,
											"select IncomeTreatment from tbl_tracker_ps_service_income",
											"alter table tbl_tracker_ps_service_income add IncomeTreatment INTEGER;");
									AddStructure(db,
											"select IncomeTreatmentNoHH from tbl_tracker_ps_service_income",
											"alter table tbl_tracker_ps_service_income add IncomeTreatmentNoHH INTEGER;");
								}
								// Adding columns to tbl_green_fodder relies on the table created
								// in the earlier step; the oldest-first order of the ladder
								// ensures it exists by now.
								AddStructure(db,
										"select FodderPlantOther from tbl_green_fodder",
										"alter table tbl_green_fodder add FodderPlantOther TEXT;");
								AddStructure(db,
										"select FodderBoundaryTypeOther from tbl_green_fodder",
										"alter table tbl_green_fodder add FodderBoundaryTypeOther TEXT;");
							}
							// Created for databases below version 17, followed in the same step by
							// three column probes on tbl_tracker_wgrgtraining.
							AddStructure(db,
									"Select * from tbl_pgtracker_attendance",
									"CREATE TABLE `tbl_pgtracker_attendance` (\n" +
											"\t`PGAGUID`\tTEXT,\n" +
											"\t`PSCode`\tTEXT,\n" +
											"\t`StateCode`\tTEXT,\n" +
											"\t`DistrictCode`\tTEXT,\n" +
											"\t`BlockCode`\tTEXT,\n" +
											"\t`VillageCode`\tTEXT,\n" +
											"\t`MemberGUID`\tTEXT,\n" +
											"\t`CreatedOn`\tTEXT,\n" +
											"\t`CreatedBy`\tTEXT,\n" +
											"\t`UpdatedOn`\tTEXT,\n" +
											"\t`UpdatedBy`\tTEXT,\n" +
											"\t`IsEdited`\tINTEGER,\n" +
											"\t`IsUploaded`\tINTEGER,\n" +
											"\t`Year`\tINTEGER,\n" +
											"\t`Month`\tINTEGER,\n" +
											"\t`IsDeleted`\tINTEGER,\n" +
											"\t`DOCode`\tTEXT,\n" +
											"\t`Isverified`\tINTEGER,\n" +
											"\t`IsApproved`\tINTEGER,\n" +
											"\t`WGRGTGUID`\tTEXT,\n" +
											"\t`WGRGGUID`\tTEXT\n" +
											");");
							AddStructure(db,
									"select IsDeleted from tbl_tracker_wgrgtraining",
									"alter table tbl_tracker_wgrgtraining add IsDeleted INTEGER;");
							AddStructure(db,
									"select TotalTargetNumber from tbl_tracker_wgrgtraining",
									"alter table tbl_tracker_wgrgtraining add TotalTargetNumber INTEGER;");
							AddStructure(db,
									"select ImageName from tbl_tracker_wgrgtraining",
									"alter table tbl_tracker_wgrgtraining add ImageName TEXT;");
						}
						// These tables are not created anywhere in this method, so they must
						// already exist in the copied asset for the fallback ALTERs to succeed.
						AddStructure(db,
								"select IsDeleted from tbl_wgrggoats",
								"alter table tbl_wgrggoats add IsDeleted INTEGER;");
						AddStructure(db,
								"select IsDeleted from tbl_tracker_insurance",
								"alter table tbl_tracker_insurance add IsDeleted INTEGER;");
						AddStructure(db,
								"select IsDeleted from tbl_tracker_incomeproduction",
								"alter table tbl_tracker_incomeproduction add IsDeleted INTEGER;");
						AddStructure(db,
								"select IsDeleted from tbl_insurancegoats",
								"alter table tbl_insurancegoats add IsDeleted INTEGER;");
						AddStructure(db,
								"select PlaceOfMeetingOther from tbl_tracker_wgrgtraining",
								"alter table tbl_tracker_wgrgtraining add PlaceOfMeetingOther INTEGER;");
					}
					// Runs for databases below version 19, after all older steps.
					AddStructure(db,
							"Select * from tbl_tracker_ps_service_income_village",
							"CREATE TABLE `tbl_tracker_ps_service_income_village` (\n" +
									"\t`SIGUID`\tTEXT,\n" +
									"\t`SIVGUID`\tTEXT,\n" +
									"\t`StateCode`\tTEXT,\n" +
									"\t`DistrictCode`\tTEXT,\n" +
									"\t`BlockCode`\tTEXT,\n" +
									"\t`VillageCode`\tTEXT,\n" +
									"\t`DOCode`\tTEXT,\n" +
									"\t`PSCode`\tTEXT,\n" +
									"\t`TrackingDate`\tTEXT,\n" +
									"\t`Month`\tINTEGER,\n" +
									"\t`Year`\tINTEGER,\n" +
									"\t`SaltBrickIncome`\tINTEGER,\n" +
									"\t`DewormingIncome`\tINTEGER,\n" +
									"\t`VaccineIncome`\tINTEGER,\n" +
									"\t`FeedMixtureIncome`\tREAL,\n" +
									"\t`HerbalMedicineIncome`\tINTEGER,\n" +
									"\t`CastrationIncome`\tINTEGER,\n" +
									"\t`CreatedBy`\tTEXT,\n" +
									"\t`CreatedOn`\tTEXT,\n" +
									"\t`UpdatedBy`\tTEXT,\n" +
									"\t`UpdatedOn`\tTEXT,\n" +
									"\t`IsEdited`\tINTEGER,\n" +
									"\t`IsDeleted`\tINTEGER,\n" +
									"\t`IsUploaded`\tINTEGER,\n" +
									"\t`TotalIncome`\tREAL\n" +
									");");
				}
				// Runs for databases below version 20; version 19 gets this and the final step
				// only.
				AddStructure(db,
						"select GoatType from tbl_wgrggoats",
						"alter table tbl_wgrggoats add GoatType INTEGER;");
			}
			// The last step, run for any stored version below 21; a version 20 database gets only
			// this column.
			AddStructure(db,
					"select PSIncentive from tbl_wgrggoats",
					"alter table tbl_wgrggoats add PSIncentive INTEGER;");
		}
	}


	// Runs the alter/create statement only when the probe query fails
	public void AddStructure(SQLiteDatabase db, String Query, String AlterQuery) {
		// rawQuery compiles the SQL at once, so an unknown column or table throws before any
		// cursor exists; on success the cursor is closed without reading rows.
		try {
			db.rawQuery(Query, null).close();
		} catch (Exception ex) {

			// Any exception counts as missing, including a missing table; an exception thrown by
			// this fallback statement is not caught and rolls back the whole upgrade.
			db.execSQL(AlterQuery);
		}

	}

	/**
	 * Unlike AddStructure, there is no probe: both ALTERs run for every name, so each listed table
	 * must exist and lack both columns; an empty array does nothing.
	 */
	public void AlterAllTable(SQLiteDatabase db, String[] TableName) {
		for (int i = 0; i < TableName.length; i++) {
			String Query = "alter table " + TableName[i] + " add Isverified INTEGER;";
			String Query1 = "alter table " + TableName[i] + " add IsApproved INTEGER;";
			// Two statements per table, so the 18-entry list yields 36 ALTERs, run in list order.
			db.execSQL(Query);
			db.execSQL(Query1);

		}
	}


}
