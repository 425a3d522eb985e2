/*
 * Static helpers for storage paths, date and month strings, and form values. checkVal and
 * checkSpnData turn blanks and placeholders into "N/A" and replace quotes and line breaks.
 * checkEdtData removes "N/A" again. getViewDate and getSavedDate convert between the yyyy-MM-dd
 * and dd-MM-yyyy forms.
 */
package com.galneno.general.data.ui.utils;

import android.os.Build;
import android.os.Environment;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utility {

	public static String getAppPathsuper() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		String path = "";
		// On API levels 11 to 17 the path comes from SECONDARY_STORAGE. Everything from the first
		// colon on is cut off, which keeps only the first entry of a colon-separated list.
		if (currentapiVersion > Build.VERSION_CODES.GINGERBREAD_MR1 && currentapiVersion <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			path = System.getenv("SECONDARY_STORAGE");
			// Without a secondary storage the primary one holds the app's folder.
			if (path == null)
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (!path.contains(":")) {
			} else
				path = path.substring(0, path.indexOf(":"));

		}
		else
		{
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if(path.indexOf("mnt")!=-1)
			path = path.substring(4, 11);
		}
		// The path ends with a slash so callers can append names, as getRTDASPathsuper does with
		// "data/".
		path += "/rmspl/sandhane_general/";

		return path;
	}
	
	public static String getRTDASPathsuper()
	{
		return getAppPathsuper()+"data/";
	}
	
	
	public static String getDate()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		return sdf.format(new Date());
	}
	
	
	public static String getReversedDate()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}
	

	

	public static String getCurMonth()
	{
		// MONTH counts from 0, so 1 is added, and a single digit gets a leading zero, so 3 becomes
		// "03".
		int curMonth=Calendar.getInstance().get(Calendar.MONTH)+1;
		String strCurMonth;
		if(curMonth<10)
		{
			strCurMonth="0"+String.valueOf(curMonth);
			curMonth=Integer.parseInt(strCurMonth);
		}
		else
		{
			strCurMonth=String.valueOf(curMonth);
		}
		System.out.println(curMonth +" ... "+strCurMonth);
		return ""+strCurMonth;
	}
	
	public static String getPreMonth()
	{
		int preMonth=Calendar.getInstance().get(Calendar.MONTH);
		// MONTH counts from 0, so it is already last month's number, except in January: December.
		if(preMonth==0)
			preMonth=12;
		String strPreMonth;
		if(preMonth<10)
		{
			strPreMonth="0"+String.valueOf(preMonth);
			preMonth=Integer.parseInt(strPreMonth);
		}
		else
		{
			strPreMonth=String.valueOf(preMonth);
		}
		System.out.println(preMonth +" ... "+strPreMonth);
		return ""+strPreMonth;
	}

	public static int getMonthsBetween(Date startDate,Date endDate)
	{
		  Calendar start = Calendar.getInstance(); 
		  start.setTime(startDate); 
		  Calendar end = Calendar.getInstance(); 
		  end.setTime(endDate); 
		   
		  int monthsBetween = 0;
		  // When the end day of the month is earlier than the start day, the last partial month
		  // does not count. For example, day 31 of one month to day 1 of the next gives 1 - 1 = 0.
		  int dateDiff = end.get(Calendar.DAY_OF_MONTH)-start.get(Calendar.DAY_OF_MONTH);
		  if(dateDiff<0)
		  {
		    int borrow = end.getActualMaximum(Calendar.DAY_OF_MONTH);
		    dateDiff = (end.get(Calendar.DAY_OF_MONTH)+borrow)-start.get(Calendar.DAY_OF_MONTH);
		    monthsBetween--;
		  } 
		  monthsBetween += end.get(Calendar.MONTH)-start.get(Calendar.MONTH);
		  // Each year of difference adds 12 months. With the same day, November to the next
		  // January gives 0 - 10 + 12 = 2.
		  monthsBetween += (end.get(Calendar.YEAR)-start.get(Calendar.YEAR))*12;
		  
		return monthsBetween;
	}
	public static String getViewDate(String date){

		String vw_dt;
		if(date==null){
			vw_dt = "";
			System.out.println(vw_dt+"");
		}else{
			// Input is read by position as yyyy-MM-dd and returned as dd-MM-yyyy. Everything from
			// index 8 onward becomes the day part, and input shorter than eight characters throws.
			if(!(date.equalsIgnoreCase("N/A") || date.equalsIgnoreCase("") || date.isEmpty())){	
				vw_dt = (date.substring(8, date.length())+"-"+date.substring(5, 7)+"-"+date.substring(0, 4));
			}else{
				vw_dt = "";
			}	
		}
		return vw_dt;

	}

	public static String getSavedDate(String date){
		String vw_dt;
		// Reverse of getViewDate, turning dd-MM-yyyy into yyyy-MM-dd. Unlike getViewDate, a null
		// date throws here.
		if(!(date.equalsIgnoreCase("N/A") || date.equalsIgnoreCase(""))){	
			vw_dt = (date.substring(6, date.length())+"-"+date.substring(3, 5)+"-"+date.substring(0, 2));
		}else{
			vw_dt = "";
		}	
		System.out.println("Date : "+vw_dt);
		return vw_dt;

	}
	public static String getTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date());
	}
	
	public static String checkData2(String data) {
		
		// The replacement string needs four backslashes because both the Java literal and
		// replaceAll's replacement syntax treat the backslash as an escape.
		return data.replaceAll("'", "\\\\'");

	}
	
	
public static String checkVal(String str_val) {
		
		try{
			// Blank, "null", "NA", "Select" and "0" in any case become "N/A". A null input throws
			// inside the try and also becomes "N/A".
			if (str_val.equalsIgnoreCase("")||
					str_val.equalsIgnoreCase("NULL")||
					str_val.equalsIgnoreCase("null")||
					str_val.equalsIgnoreCase("NA")||
					str_val.equalsIgnoreCase("Select")||str_val==null ||str_val.equalsIgnoreCase("0")) {
				str_val="N/A";
			}
		}catch(Exception e){
			str_val="N/A";
		}
		return str_val.replace("\n", "####").replace("\r", "####").replaceAll("'", "-");

	}

public static String checkSpnData(String str_val) {
	
	// Text that matches no label passes through unchanged, apart from the same line-break and
	// quote handling that checkVal applies.
	try{
		// Maps English and Odia spinner labels to their answer codes
		if (str_val.equalsIgnoreCase("Yes")||str_val.equalsIgnoreCase("\u0b39\u0b01")||
				str_val.equalsIgnoreCase("Sanitary Napkin")||str_val.equalsIgnoreCase("\u0b38\u0b3e\u0b28\u0b3f\u0b1f\u0b3e\u0b30\u0b40 \u0b28\u0b3e\u0b2a\u0b15\u0b3f\u0b28")) {
			str_val="1";
		}else if (str_val.equalsIgnoreCase("No")||str_val.equalsIgnoreCase("\u0b28\u0b3e")||
				str_val.equalsIgnoreCase("Clothes")||str_val.equalsIgnoreCase("\u0b15\u0b2a\u0b21\u0b3e") ) {
			str_val="2";
		}else if (str_val.equalsIgnoreCase("Both")||str_val.equalsIgnoreCase("\u0b09\u0b2d\u0b5f") ) {
			str_val="3";
		}else if (str_val.equalsIgnoreCase("Nothing")||str_val.equalsIgnoreCase("\u0b15\u0b4c\u0b23\u0b38\u0b3f\u0b1f\u0b3f \u0b28\u0b41\u0b39\u0b47\u0b01") ) {
			str_val="4";
		}else if (str_val.equalsIgnoreCase("Other (Specify)")||str_val.equalsIgnoreCase("\u0b05\u0b28\u0b4d\u0b5f\u0b3e\u0b28\u0b4d\u0b5f (\u0b26\u0b30\u0b4d\u0b36\u0b3e\u0b28\u0b4d\u0b24\u0b41)") ) {
			str_val="88";
		}else if (str_val.equalsIgnoreCase("Refused to answer")||str_val.equalsIgnoreCase("\u0b09\u0b24\u0b4d\u0b24\u0b30 \u0b26\u0b47\u0b2c\u0b3e\u0b15\u0b41 \u0b2e\u0b28\u0b3e\u0b15\u0b32\u0b47") ) {
			str_val="99";
		}else if (str_val.equalsIgnoreCase("Select")) {
			str_val="N/A";
		}
	}catch(Exception e){
		str_val="N/A";
	}
	
	return str_val.replace("\n", "####").replace("\r", "####").replaceAll("'", "-");

}

public static String checkEdtData(String data) {
	
	// Every "N/A" substring is removed, not only whole values, so a stored placeholder shows as an
	// empty field.
	data= data.replaceAll("N/A", "");

	return data;

}



public static int getSpnIndex(Spinner spinner, String strVal) {
	// The match is case-insensitive on each item's toString. With no match the method returns 0,
	// the same as a match on the first item.
	for (int i = 0; i < spinner.getCount(); i++) {
		if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(strVal)) {
			return i;
		}
	}
	return 0;
}

}
