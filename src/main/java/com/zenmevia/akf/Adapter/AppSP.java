/*
 * Holds string keys shared by the adapters; AttendanceAdapter reads the saved language from
 * preferences under iLanguageID.
 */
package com.zenmevia.akf.Adapter;

public class AppSP {

    public static final String iLanguageID = "LanguageID";


    public static final String iHerbalDataShow = "HerbalDataShow";
    public static final String iMedicineID = "MedicineID";
    public static final String sHMGUID = "HMGUID";

    public static final String iMonth = "Month";
    public static final String iYear = "Year";


}
