/*
 * Wraps the app's SQLite database, obtained in the constructor from DatabaseHelper under the name
 * AKFdb, with helpers for raw queries, inserts, updates, deletes and bulk import of JSON payloads.
 * The import methods take a JSON object whose keys are table names and whose values are arrays of
 * row objects. They read each table's column list through ReturnMasterFieldValue, lowercase the
 * row's keys through getIgnoreCase, and copy only the keys that match a column into ContentValues.
 * Query helpers return either one first-column value or a list of column-name-to-string maps, all
 * sharing the single cursor field. Errors are logged or printed rather than thrown, so callers get
 * defaults (0, empty string, null) instead of exceptions.
 */
package com.zenmevia.akf.DataProvider;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenmevia.akf.Activity.Validate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("SameReturnValue")
public class DataProvider {
    /**
     * Shared by every query method; each call overwrites it, so two queries running at once on one
     * instance would replace each other's cursor.
     */
    private Cursor cursor;
    private DatabaseHelper dbHelper;
    private Context context;
    public SQLiteDatabase sqLiteDatabase;
    SharedPreferences sharedPreferences;
    static final String DATABASE_NAME = "AKFdb";
    static final int DATABASE_VERSION = 1;

    /**
     * If anything here throws, the error is only logged and sqLiteDatabase stays null, so later
     * calls depend on the null checks inside each method.
     */
    public DataProvider(Context context) {
        try {
            this.context = context;
            sharedPreferences = this.context.getSharedPreferences(
                    "AKFSharedPreference", Context.MODE_PRIVATE);
            sqLiteDatabase = DatabaseHelper.getInstance(this.context, DATABASE_NAME).getDatabase();
            cursor = null;
        } catch (Exception e) {
            Log.e("DataProvider", "Error in DataProvider :: " + e.getMessage(), e);
        }
    }
    /**
     * Runs one statement in its own transaction. On an exception the transaction ends without
     * setTransactionSuccessful, so SQLite rolls the statement back and only a log line remains.
     */
    public void executeSql(String sql) {
        sqLiteDatabase.beginTransaction();
        try
        {
            if (sqLiteDatabase == null) {
                sqLiteDatabase = dbHelper.getDatabase();
            }
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("DataProvider", "Error in executeSql :: " + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Convenience form for queries with no bound arguments.
     */
    public int getMaxRecord(String sql) {
        return getMaxRecord(sql, null);
    }

    /**
     * Walks every row and keeps overwriting max, so the result is the first column of the last
     * row. It returns 0 when there are no rows or the query fails. For example, "select count(*)
     * from t" yields one row, and its count is returned.
     */
    public int getMaxRecord(String sql, String[] args) {
        int max = 0;
        try {
            cursor = null;
            if (sqLiteDatabase == null) {
                sqLiteDatabase = dbHelper.getDatabase();
            }
            cursor = sqLiteDatabase.rawQuery(sql, args);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    max = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("DataProvider", "Error in getMaxRecord :: " + e.getMessage());
        }
        return max;
    }

    /**
     * Same pattern as getMaxRecord but reads the first column as text. It returns "" when the
     * query gives no rows or fails.
     */
    public String getRecord(String sql) {
        String max = "";
        try {
            cursor = null;
            if (sqLiteDatabase == null) {
                sqLiteDatabase = dbHelper.getDatabase();
            }
            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    max = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("DataProvider", "Error in getRecord :: " + e.getMessage());
        }

        return max;
    }

    @SuppressWarnings({"unused", "JavadocReference"})

    public void DeleteRecord(String sql) {
        try {
            executeSql(sql);

        } catch (Exception e) {
            System.out.println("error in deletng data  " + e);
        }

    }

    /**
     * Returns the table's column names in lowercase, in declaration order. It returns null if the
     * query throws before the array is built. For a table with columns ID and Name, the result is
     * {"id","name"}.
     */
    public String[] ReturnMasterFieldValue(String TableName) {
        int i = 0;
        String sql = "PRAGMA table_info (" + TableName + ")";
        cursor = null;
        String[] Arr = null;
        try {
            if (sqLiteDatabase == null) {
                sqLiteDatabase = dbHelper.getDatabase();
            }
            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null) {
                Arr = new String[cursor.getCount()];
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    Arr[i] = name.toLowerCase();
                    i = i + 1;
                }
                cursor.close();
            }
            return Arr;
        } catch (Exception e) {
            Log.e("DataProvider", "Error in ReturnMasterFieldValue :: " + e.getMessage());
            return Arr;
        }
    }

    /**
     * Inserts every row of each listed table with no duplicate check. A table missing from Dict
     * makes getJSONArray throw, which skips only that table and moves on to the next.
     */
    public void ImportMasterInMyWay(JSONObject Dict, String[] TableName) {
        for (int i = 0; i < TableName.length; i++) {
            try {
                JSONArray Jdata = Dict.getJSONArray(TableName[i]);
                String[] dyArr = ReturnMasterFieldValue(TableName[i]);
                for (int j = 0; j < Jdata.length(); j++) {
                    ContentValues vdata = new ContentValues();
                    JSONObject No = Jdata.getJSONObject(j);
                    JSONObject NewData = getIgnoreCase(No);
                    if (NewData != null) {
                        for (int a = 0; a < dyArr.length; a++) {
                            // Keys were lowercased by getIgnoreCase and column names by
                            // ReturnMasterFieldValue, so a JSON key matches its column regardless
                            // of case. An absent key reaches optString as "".
                            vdata.put(dyArr[a], Validate.returnStringValue(NewData.optString(dyArr[a])));
                        }
                    }
                    sqLiteDatabase.insert(TableName[i], null, vdata);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like ImportMasterInMyWay, but a row is inserted only when no existing row matches its key
     * fields. Existing rows are left unchanged and never updated. KeyPairField[i] must hold at
     * least two entries, and the names are used as given against the lowercased JSON keys, so they
     * must be lowercase to be found.
     */
    public void importMasterInSmartWay(JSONObject Dict, String[] TableName, String[][] KeyPairField) {
        for (int i = 0; i < TableName.length; i++) {
            try {
                JSONArray Jdata = Dict.getJSONArray(TableName[i]);
                String[] dyArr = ReturnMasterFieldValue(TableName[i]);
                for (int j = 0; j < Jdata.length(); j++) {
                    ContentValues vdata = new ContentValues();
                    JSONObject No = Jdata.getJSONObject(j);
                    JSONObject NewData = getIgnoreCase(No);
                    if (NewData != null) {
                        // Rows of mst_users also store the user's id, username and password in
                        // shared preferences through Validate. The row is then still imported like
                        // the others.
                        if ("mst_users".equals(TableName[i])) {
                            Validate.SaveSharepreferenceInt("UserID", Validate.returnIntegerValue(NewData.optString("id_tbl_users")));
                            Validate.SaveSharepreferenceString("Username", Validate.returnStringValue(NewData.optString("username")));
                            Validate.SaveSharepreferenceString("Password", Validate.returnStringValue(NewData.optString("password")));

                        }
                        // key fields are given per table; quotes in values are escaped for the SQL literal
                        String Field1 = Validate.returnStringValue(NewData.optString(KeyPairField[i][0]));
                        String Field2 = Validate.returnStringValue(NewData.optString(KeyPairField[i][1]));
                        String sql = "select count(*) from " + TableName[i] + " where " + KeyPairField[i][0] + " = '" + Field1.replace("'", "''") + "'";

                        // An empty second key name limits the check to the first key. With keys
                        // {"code",""} and code O'Neil, the query becomes select count(*) from T
                        // where code = 'O''Neil'.
                        if (KeyPairField[i][1].length() > 0)
                            sql = sql + " and " + KeyPairField[i][1] + " = '" + Field2.replace("'", "''") + "'";

                        // A count of 0 means the key is new. Any existing match, or a query error
                        // (which getMaxRecord reports as 0), decides whether the insert happens.
                        if (getMaxRecord(sql) == 0) {
                            for (int a = 0; a < dyArr.length; a++) {
                                vdata.put(dyArr[a], Validate.returnStringValue(NewData.optString(dyArr[a])));
                            }

                            sqLiteDatabase.insert(TableName[i], null, vdata);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a copy of the row with every key lowercased, and always returns a non-null object.
     * If two keys differ only in case, the one iterated last wins. For example,
     * {"ID":5,"Default":"x"} becomes {"id":5,"defaultvalue":"x"}.
     */
    public  JSONObject getIgnoreCase(JSONObject No){
        JSONObject NewData=new JSONObject();
        try {
            Iterator<String> iter = No.keys();
            while (iter.hasNext()){
                String key = iter.next();
                if(key!=null){
                    // A key named Default in any case is stored as defaultvalue, which lets it
                    // match a column of that name.
                    if(key.equalsIgnoreCase("Default")){
                        NewData.put("defaultvalue".toLowerCase(),No.get(key));
                    }else {
                        NewData.put(key.toLowerCase(),No.get(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NewData;
    }


    /**
     * Upserts each table's rows. It tries an update keyed on KeyPairField[i] and inserts when no
     * row was changed. Each table runs in one transaction, so an exception partway through a table
     * rolls back all of that table's rows while other tables still commit.
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources"})

    public void ImportDataInMyWay(JSONObject Dict, String[] TableName, String[][] KeyPairField) {

        for (int i = 0; i < TableName.length; i++) {
            try {
                JSONArray Jdata = Dict.getJSONArray(TableName[i]);
                String[] dyArr = ReturnMasterFieldValue(TableName[i]);
                if (dyArr.length > 0) {
                    sqLiteDatabase.beginTransaction();
                    try {
                        // One ContentValues is reused for every row. Each pass puts every column
                        // key again, so no value carries over from the previous row.
                        ContentValues values = new ContentValues();
                        for (int j = 0; j < Jdata.length(); j++) {
                            JSONObject No = Jdata.getJSONObject(j);
                            JSONObject NewData = getIgnoreCase(No);
                            for (int a = 0; a < dyArr.length; a++) {
                                values.put(dyArr[a], Validate.returnStringValue(NewData.optString(dyArr[a])));
                            }

                            String condi = "";
                            String[] keyFields = KeyPairField[i];
                            String[] arr2 = null;
                            arr2 = new String[keyFields.length];

                            // Builds an AND-joined condition with placeholders, lowercasing the
                            // key names. With keys {"ID","Code"} it gives "id =? AND code =?" with
                            // args {row.id, row.code}.
                            for (int k = 0; k < keyFields.length; k++) {
                                if (k == keyFields.length - 1) {
                                    condi = condi + keyFields[k].toLowerCase() + " =?";
                                } else {
                                    condi = condi + keyFields[k].toLowerCase() + " =? AND ";
                                }
                                arr2[k] = Validate.returnStringValue(NewData.optString(keyFields[k].toLowerCase()));

                            }
                            // update returns the number of rows changed. Zero means no row has
                            // these key values yet, so the row is inserted instead.
                            int count = sqLiteDatabase.update(TableName[i], values, condi, arr2);
                            if (count <= 0)
                                sqLiteDatabase.insert(TableName[i], null, values);

                        }
                        sqLiteDatabase.setTransactionSuccessful();
                        Log.e("insert  ",TableName[i]);

                    } catch (Exception e) {
                        Log.e("error  ",e.toString());
                    } finally {
                        sqLiteDatabase.endTransaction();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties each table with a separate executeSql call, so each delete is its own transaction
     * and a failure on one table doesn't stop the others.
     */
    public void ClearMasterData(String[] TableName) {
        for (int i = 0; i < TableName.length; i++) {
            executeSql("Delete from " + TableName[i]);
        }
    }

    /**
     * Returns one map per result row, from column name to string value. It gives an empty list for
     * no rows, and null when sql is null or empty or the query fails.
     */
    public ArrayList<HashMap<String, String>> getDynamicVal(String sql) {

        cursor = null;

        ArrayList<HashMap<String, String>> wordList;
        wordList = null;
        HashMap<String, String> map;
        try {
            if (sqLiteDatabase == null) {
                sqLiteDatabase = dbHelper.getDatabase();
            }
            if (sql != null && !sql.equalsIgnoreCase("")) {
                cursor = sqLiteDatabase.rawQuery(sql, null);
            }

            if (cursor != null) {
                wordList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                    map = new HashMap<>();
                    // getColumnIndex returns the first column with that name, so if two result
                    // columns share a name, both entries read the first one's value.
                    for (int i = 0; i < cursor.getColumnNames().length; i++) {
                        map.put(cursor.getColumnName(i), Validate.returnStringValue(
                                cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i)))));
                    }
                    wordList.add(map);
                }
                cursor.close();
            }
        } catch (NullPointerException e) {
            Log.e("DataProvider", "Error in MSTFormQuestion :: " + e.getMessage());
        } catch (Exception e) {
            Log.e("DataProvider", "Error in MSTFormQuestion :: " + e.getMessage());
        }
        return wordList;
    }

    /**
     * Builds a one-row template mapping each column of the table to "". If the column lookup
     * failed, the caught exception leaves the result null.
     */
    public ArrayList<HashMap<String, String>> getDynamicValBlank(String TableName) {

        ArrayList<HashMap<String, String>> wordList;
        wordList = null;
        HashMap<String, String> map;
        try {
            String[] dyArr = ReturnMasterFieldValue(TableName);
            map = new HashMap<>();
            for (int a = 0; a < dyArr.length; a++) {
                map.put(dyArr[a], "");
            }
            wordList = new ArrayList<>();
            wordList.add(map);
        } catch (Exception e) {
            Log.e("DataProvider", "Error in MSTFormQuestion :: " + e.getMessage());
        }
        return wordList;
    }

    /**
     * Where must have at least as many entries as TableNames. Unlike getDynamicVal, values are not
     * passed through Validate, so SQL NULLs stay null in the maps.
     */
    public ArrayList<HashMap<String, String>> getDynamicValQuery(String[] TableNames, String[] Where) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = null;
        HashMap<String, String> map;
        for (int i = 0; i < TableNames.length; i++) {
            // Where[i] is appended as raw SQL after the table name. For example, "where id=3"
            // gives "Select * from T where id=3".
            String sql = "Select * from " + TableNames[i] + " " + Where[i];
            cursor = null;
            try {
                if (sqLiteDatabase == null) {
                    sqLiteDatabase = dbHelper.getDatabase();
                }
                cursor = sqLiteDatabase.rawQuery(sql, null);
                if (cursor != null) {
                    wordList = new ArrayList<>();
                    for (cursor.moveToFirst(); !cursor.isAfterLast();
                         cursor.moveToNext()) {
                        map = new HashMap<>();
                        for (int a = 0; a < cursor.getColumnNames().length; a++) {
                            map.put(cursor.getColumnName(a), cursor.getString(cursor.getColumnIndex(cursor.getColumnName(a))));
                        }
                        wordList.add(map);
                    }
                    cursor.close();
                }
                // Exits after the first table whose query does not throw, so only that table's
                // rows are returned. Later tables are tried only if earlier ones fail.
                break;
            } catch (Exception e) {
                Log.e("DataProvider", "Error in MSTFormQuestion :: " + e.getMessage());
            }
        }
        return wordList;
    }

    /**
     * Mode 0 inserts Val, Mode 1 updates the rows matching every Field/Value pair, and any other
     * mode does nothing. Value must be at least as long as Field.
     */
    public void Save(ContentValues Val, String TableName, String[] Field, String[] Value, int Mode) {
        try {
            if (sqLiteDatabase == null) {
                sqLiteDatabase = dbHelper.getDatabase();
            }
            if (Mode == 0) {
                long returnId = sqLiteDatabase.insert(TableName, null, Val);
                Log.d("DataProvider", "Save :: " + returnId);
            } else if (Mode == 1) {
                String whereClause = "";
                String[] whereArgs = new String[Field.length];
                // Joins the key columns with "and". With Field {"id","type"} the clause is id=?
                // and type=?, bound in order to Value[0] and Value[1].
                for (int i = 0; i < Field.length; i++) {
                    if (i == 0) {
                        whereClause += Field[i] + "=?";
                    } else {
                        whereClause += " and " + Field[i] + "=?";
                    }
                    whereArgs[i] = Value[i];
                }
                long returnId = sqLiteDatabase.update(TableName, Val, whereClause, whereArgs);
                Log.d("DataProvider", "Save :: " + returnId);
            }
        } catch (Exception e) {
            Log.e("DataProvider", "Error in " + TableName + " :: " + e.getMessage());
        }
    }

    /**
     * Same as Save, but returns the result. For Mode 0 it is the insert's row id, or -1 if
     * SQLiteDatabase.insert fails. For Mode 1 it is the number of rows updated. For another mode
     * or a caught exception it is 0.
     */
    public long SaveReturn(ContentValues Val, String TableName, String[] Field, String[] Value, int Mode) {
        long returnId = 0;
        try {
            if (sqLiteDatabase == null) {
                sqLiteDatabase = dbHelper.getDatabase();
            }
            if (Mode == 0) {
                returnId = sqLiteDatabase.insert(TableName, null, Val);
                Log.d("DataProvider", "Save :: " + returnId);
            } else if (Mode == 1) {
                String whereClause = "";
                String[] whereArgs = new String[Field.length];
                for (int i = 0; i < Field.length; i++) {
                    if (i == 0) {
                        whereClause += Field[i] + "=?";
                    } else {
                        whereClause += " and " + Field[i] + "=?";
                    }
                    whereArgs[i] = Value[i];
                }

                returnId = sqLiteDatabase.update(TableName, Val, whereClause, whereArgs);

                Log.d("DataProvider", "Save :: " + returnId);
            }
        } catch (Exception e) {
            Log.e("DataProvider", "Error in " + TableName + " :: " + e.getMessage());
        }
        return returnId;
    }


}
