/*
 * Checks the Utility helpers the screens rely on: date conversion between the dd-MM-yyyy shown
 * form and the yyyy-MM-dd saved form, month arithmetic, the mapping of spinner answers to numeric
 * codes, value cleaning for storage, spinner index lookup, and the data-folder path. Spinners and
 * the data-folder check run through Robolectric, which also lets the SDK level be faked to reach a
 * second path case.
 */
package com.galneno.general.data.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The conversions the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void convertsDatesBetweenViewAndSavedForms() throws Exception {
        // null and "N/A" both become the empty string in the view form, and "N/A" becomes empty in
        // the saved form as well.
        assertEquals("05-03-2020", Utility.getViewDate("2020-03-05"));
        assertEquals("2020-03-05", Utility.getSavedDate("05-03-2020"));
        assertEquals("", Utility.getViewDate(null));
        assertEquals("", Utility.getViewDate("N/A"));
        assertEquals("", Utility.getSavedDate("N/A"));

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Only whole months count: 31 Jan to 1 Mar 2020 gives 1, while 15 Jan 2019 to 15 Mar 2020
        // lands exactly on 12 + 2 = 14.
        assertEquals(1, Utility.getMonthsBetween(day.parse("2020-01-31"), day.parse("2020-03-01")));
        assertEquals(14, Utility.getMonthsBetween(day.parse("2019-01-15"), day.parse("2020-03-15")));
        // The month comes back zero-padded to two digits; Calendar.MONTH is zero-based, hence the
        // +1, and going back from January gives "12".
        assertEquals(2, Utility.getCurMonth().length());
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals(String.format("%02d", lastMonth.get(Calendar.MONTH) + 1), Utility.getPreMonth());
    }

    @Test
    public void mapsAnswersToCodesInBothLanguages() {
        // The expected codes are 1 for yes, 2 for no (matched regardless of case, as "no" shows),
        // 3 for both, 4, 88 and 99 for the other choices. The escaped strings must map to the same
        // codes as their English counterparts.
        assertEquals("1", Utility.checkSpnData("Yes"));
        assertEquals("1", Utility.checkSpnData("\u0b39\u0b01"));
        assertEquals("2", Utility.checkSpnData("no"));
        assertEquals("2", Utility.checkSpnData("\u0b15\u0b2a\u0b21\u0b3e"));
        assertEquals("3", Utility.checkSpnData("Both"));
        assertEquals("4", Utility.checkSpnData("\u0b15\u0b4c\u0b23\u0b38\u0b3f\u0b1f\u0b3f \u0b28\u0b41\u0b39\u0b47\u0b01"));
        assertEquals("88", Utility.checkSpnData("Other (Specify)"));
        assertEquals("99", Utility.checkSpnData("\u0b09\u0b24\u0b4d\u0b24\u0b30 \u0b26\u0b47\u0b2c\u0b3e\u0b15\u0b41 \u0b2e\u0b28\u0b3e\u0b15\u0b32\u0b47"));
        // The spinner prompt and null both give "N/A", so an unanswered spinner stores the same
        // value as a missing one.
        assertEquals("N/A", Utility.checkSpnData("Select"));
        assertEquals("N/A", Utility.checkSpnData(null));
        // Unmatched text passes through cleaned: each newline becomes "####" and each apostrophe
        // "-", so the stored text keeps no line breaks or single quotes.
        assertEquals("Maybe####later-", Utility.checkSpnData("Maybe\nlater'"));
    }

    @Test
    public void cleansValues() {
        // Every placeholder, including "0", maps to "N/A".
        for (String empty : new String[] {"", "null", "NA", "Select", "0", null}) {
            assertEquals("N/A", Utility.checkVal(empty));
        }
        // A carriage return is replaced like a newline, one "####" each.
        assertEquals("a####b####c-s", Utility.checkVal("a\nb\rc's"));
        // checkEdtData turns "N/A" back into an empty edit field, while checkData2 escapes the
        // apostrophe with a backslash instead of replacing it.
        assertEquals("", Utility.checkEdtData("N/A"));
        assertEquals("it\\'s", Utility.checkData2("it's"));
    }

    @Test
    public void findsSpinnerIndexAndDataFolder() {
        Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_spinner_item, new String[] {"Select", "Male", "Female"}));
        // Matching ignores case, and a value not in the list falls back to index 0, the "Select"
        // entry here.
        assertEquals(2, Utility.getSpnIndex(spinner, "female"));
        assertEquals(0, Utility.getSpnIndex(spinner, "Other"));
        assertTrue(Utility.getRTDASPathsuper().endsWith("/rmspl/sandhane_general/data/"));
        // Android 4.2 with no SECONDARY_STORAGE set, as on most devices
        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers overwrites the static final SDK_INT to reach the API 17 case; the
        // finally block restores it so later tests in the same run see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR1);
        try {
            assertTrue(Utility.getRTDASPathsuper().endsWith("/rmspl/sandhane_general/data/"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
