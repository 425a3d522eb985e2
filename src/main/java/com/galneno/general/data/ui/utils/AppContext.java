/*
 * Holds constants and mutable static fields that are shared across the app. The registration and
 * upload URLs are built from a base URL that is read once, when the class loads.
 */
package com.galneno.general.data.ui.utils;

import java.util.ArrayList;
import java.util.List;

public class AppContext {

    final public static String APP_FOLDER = "LSE_SCH_HLTH_PRF";
    // The system property survey.url points the app at another portal, such as a stand-in.
    final public static String URL_SYSTEM=System.getProperty("survey.url", "http://survey-portal.example/portal/");
    /**
     * Both endpoint URLs are fixed when the class loads, so setting survey.url after that has no
     * effect on them.
     */
    final public static String USER_REG=URL_SYSTEM+"mobile/mobile.reg";
	 final public static String DATAFILE_UPLOAD_URL=URL_SYSTEM+"mobile/mobile.updSurFile";

	final public static String password="<PASSWORD>";
	public static String FILE_NAME="";
	public static String IMEI_NO="";
	public static String RESP="";
	public static String CAP_LATITUDE="";
	public static String CAP_LONGITUDE="";
	public static String SEL_LANG="E";
	public static String JSON_RESPONSE_HANDLE="";
	public static List<String> lstFile = new ArrayList<String>();



}
