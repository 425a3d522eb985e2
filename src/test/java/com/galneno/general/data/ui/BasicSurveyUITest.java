package com.galneno.general.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galneno.general.data.ui.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The survey form as HomeUI opens it. */
@RunWith(RobolectricTestRunner.class)
public class BasicSurveyUITest {

    private static final String BN_DATE_OF_BIRTH = "\u099c\u09a8\u09cd\u09ae \u09a4\u09be\u09b0\u09bf\u0996";
    private static final String BN_YES = "\u09b9\u09cd\u09af\u09be\u0981";

    private ActivityController<HomeUI> controller;
    private HomeUI activity;

    @Before
    public void openTheForm() {
        controller = Robolectric.buildActivity(HomeUI.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void choose(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        idle();
    }

    private void type(int field, String value) {
        ((EditText) view(field)).setText(value);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private String item(int spinner, int position) {
        return ((Spinner) view(spinner)).getItemAtPosition(position).toString();
    }

    private void giveLocationFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.572646123);
        fix.setLongitude(88.363895456);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    private void setAutomaticTime(int on) {
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, on);
    }

    /** Haora, Rural, Domjur, Domjur gram panchayat, and the person up to the mobile number. */
    private void fillPlaceAndPerson() {
        choose(R.id.spnDist, 1);
        choose(R.id.spnBlockMuni, 1);
        choose(R.id.spnGp, 1);
        type(R.id.edtAddress, "12 Station Road");
        type(R.id.edtFrstName, "Asha");
        type(R.id.edtLstName, "Das");
        type(R.id.edtMobileNo, "9876543210");
    }

    /** Picks a day in the date picker that the field opens. */
    private void pickDate(int field, Calendar day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Every answer a submit needs, with No to each yes/no question. */
    private void fillCompleteForm() {
        giveLocationFix();
        setAutomaticTime(1);
        fillPlaceAndPerson();
        click(R.id.rdDtBrthAge2);
        type(R.id.edtAge, "34");
        choose(R.id.spnGender, 2);
        for (int id : new int[] {R.id.spnCmngFrmOthCntry, R.id.spnCmngFrmOthState, R.id.spnCntctCvdPtnt,
                R.id.spnHavFvr, R.id.spnCough, R.id.spnTrblBrthng, R.id.spnDiabetes, R.id.spnHghBldPrs,
                R.id.spnHrtDisease, R.id.spnKidDisease, R.id.spnLngDisease, R.id.spnStroke, R.id.spnAsthma}) {
            choose(id, 2);
        }
        for (int id : new int[] {R.id.chkDevSymCntLclHlth, R.id.chkMkMbAvalble, R.id.chkAdhrToPrtcl, R.id.chkIncInfPnlCourt}) {
            ((CheckBox) view(id)).setChecked(true);
        }
    }

    @Test
    public void choosesThePlaceFromTheReferenceDatabase() {
        choose(R.id.spnDist, 1);
        assertEquals("Uluberia-I", item(R.id.spnBlockMuni, 2));
        choose(R.id.spnBlockMuni, 1);
        assertEquals(4, ((Spinner) view(R.id.spnGp)).getCount());
        assertEquals("Makardaha-I", item(R.id.spnGp, 2));

        choose(R.id.spnLocation, 1);
        assertEquals("M/M.Corp/M.Council: *", text(R.id.txtBlockMuni));
        assertEquals("Bally Municipality", item(R.id.spnBlockMuni, 1));
        assertEquals(4, ((Spinner) view(R.id.spnBlockMuni)).getCount());
        assertEquals(View.VISIBLE, view(R.id.edtWard).getVisibility());
        assertEquals(View.GONE, view(R.id.spnGp).getVisibility());

        choose(R.id.spnLocation, 0);
        choose(R.id.spnDist, 3);
        assertEquals(1, ((Spinner) view(R.id.spnLocation)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) view(R.id.spnBlockMuni)).getCount());
        assertEquals("Kolkata Municipal Corporation", item(R.id.spnBlockMuni, 1));
    }

    @Test
    public void switchesBetweenEnglishAndBengali() {
        click(R.id.simpleSwitch);
        assertEquals("\u099c\u09c7\u09b2\u09be: *", text(R.id.txtDist));
        assertEquals(BN_DATE_OF_BIRTH, text(R.id.rdDtBrthAge1));
        assertEquals(BN_YES, item(R.id.spnHavFvr, 1));
        assertEquals("\u09aa\u09c1\u09b0\u09c1\u09b7", item(R.id.spnGender, 1));
        assertEquals("\u09ac\u09cd\u09b2\u0995: *", text(R.id.txtBlockMuni));

        click(R.id.simpleSwitch);
        assertEquals("District: *", text(R.id.txtDist));
        assertEquals("Yes", item(R.id.spnHavFvr, 1));
        assertEquals("Rural", item(R.id.spnLocation, 0));
    }

    @Test
    public void opensFollowUpsAndRefusesAFutureBirthDate() {
        choose(R.id.spnCmngFrmOthCntry, 1);
        assertEquals(View.VISIBLE, view(R.id.edtCmngFrmWhchCntry).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.edtCmngFrmWhchCntryDt).getVisibility());
        choose(R.id.spnCmngFrmOthCntry, 2);
        assertEquals(View.GONE, view(R.id.edtCmngFrmWhchCntry).getVisibility());

        assertEquals(View.GONE, view(R.id.spnPrstPainChst).getVisibility());
        choose(R.id.spnHavFvr, 1);
        for (int id : new int[] {R.id.spnLsDmnshSml, R.id.spnSrThrt, R.id.spnWeakness, R.id.spnDryCough,
                R.id.spnChngApt, R.id.spnPrstPainChst}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        choose(R.id.spnCough, 1);
        choose(R.id.spnHavFvr, 2);
        assertEquals(View.VISIBLE, view(R.id.spnSrThrt).getVisibility());

        click(R.id.rdDtBrthAge2);
        assertEquals(View.VISIBLE, view(R.id.edtAge).getVisibility());
        click(R.id.rdDtBrthAge1);
        assertEquals(View.GONE, view(R.id.edtAge).getVisibility());
        pickDate(R.id.edtDateBrth, daysFromToday(1));
        assertEquals("DoB cannot be greater than Current Date!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.edtDateBrth));
    }

    @Test
    public void showsTheFixOrRefusesSubmitWithoutOne() {
        assertEquals("LATITUDE", text(R.id.txtLati));
        assertEquals("LONGITUDE", text(R.id.txtLong));
        assertEquals(activity.getString(R.string.strImproveLocation),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        setAutomaticTime(1);
        fillPlaceAndPerson();
        click(R.id.btnSubmit);
        assertEquals(activity.getString(R.string.strWrongLocation),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        giveLocationFix();
        assertEquals("22.5726461", text(R.id.txtLati));
        assertEquals("88.3638954", text(R.id.txtLong));

        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        activity.addUploadStatusFrag(true);
        idle();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void refusesMissingAnswersOneAtATime() {
        giveLocationFix();
        setAutomaticTime(0);
        click(R.id.btnSubmit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Auto update of date and time"));

        setAutomaticTime(1);
        fillPlaceAndPerson();
        type(R.id.edtFrstName, "");
        click(R.id.btnSubmit);
        assertEquals("Please enter First Name!", ShadowToast.getTextOfLatestToast());

        click(R.id.simpleSwitch);
        fillPlaceAndPerson();
        click(R.id.rdDtBrthAge1);
        assertEquals(BN_DATE_OF_BIRTH, text(R.id.rdDtBrthAge1));
        click(R.id.btnSubmit);
        assertEquals("Please select Date of Birth!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgetsAPickedDateWhenItsAnswerChanges() {
        fillCompleteForm();
        click(R.id.rdDtBrthAge1);
        pickDate(R.id.edtDateBrth, daysFromToday(-9000));
        click(R.id.rdDtBrthAge2);
        click(R.id.rdDtBrthAge1);
        click(R.id.btnSubmit);
        assertEquals("Please select Date of Birth!", ShadowToast.getTextOfLatestToast());

        click(R.id.rdDtBrthAge2);
        type(R.id.edtAge, "34");
        choose(R.id.spnCmngFrmOthCntry, 1);
        pickDate(R.id.edtCmngFrmWhchCntryDt, daysFromToday(-3));
        choose(R.id.spnCmngFrmOthCntry, 2);
        choose(R.id.spnCmngFrmOthCntry, 1);
        type(R.id.edtCmngFrmWhchCntry, "Nepal");
        click(R.id.btnSubmit);
        assertEquals("Please enter date of arrival from other country you have come from in last one month!",
                ShadowToast.getTextOfLatestToast());

        choose(R.id.spnCmngFrmOthCntry, 2);
        choose(R.id.spnCntctCvdPtnt, 1);
        pickDate(R.id.edtCvdPrsnCntctDt, daysFromToday(-3));
        choose(R.id.spnCntctCvdPtnt, 2);
        choose(R.id.spnCntctCvdPtnt, 1);
        type(R.id.edtCvdPrsnNm, "Ravi");
        type(R.id.edtCvdPrsnRltn, "Brother");
        click(R.id.btnSubmit);
        assertEquals("Please enter Date of last contact with the COVID19 positive person!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheFormWhenTheRecordCannotBeWritten() throws Exception {
        File folder = new File(Utility.getRTDASPathsuper());
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        fillCompleteForm();
        click(R.id.btnSubmit);
        assertEquals(activity.getString(R.string.strNoSdCard), ShadowToast.getTextOfLatestToast());
        assertEquals("Sandhane: Survey", activity.getHeaderTextView().getText().toString());
    }

    @Test
    public void keepsTheEnteredFormWhenRecreated() {
        type(R.id.edtFrstName, "Asha");
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("Asha", text(R.id.edtFrstName));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void savesACompleteFormEncryptedAndOpensTheUpload() throws Exception {
        fillCompleteForm();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            view(R.id.btnSubmit).performClick();
        } finally {
            System.setOut(console);
        }
        assertFalse(printed.toString().contains("Station Road"));

        File[] saved = new File(Utility.getRTDASPathsuper()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("9876543210_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.abc"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_16_CHAR_KEY".getBytes("UTF-8"), "AES"));
        JSONObject record = new JSONObject(new String(cipher.doFinal(Files.readAllBytes(saved[0].toPath())), "UTF-8"));
        assertEquals(saved[0].getName().replace(".abc", ""), record.getString("file_id"));
        assertEquals("1.0", record.getString("app_version"));
        assertEquals("22.5726461", record.getString("lati"));
        assertEquals("341", record.getString("dt_code"));
        assertEquals("Rural", record.getString("lvl"));
        assertEquals("2301", record.getString("bk_ub_code"));
        assertEquals("230101", record.getString("gp_code"));
        assertEquals("N/A", record.getString("wd_no"));
        assertEquals("Asha", record.getString("fst_nm"));
        assertEquals("34", record.getString("age"));
        assertEquals("Female", record.getString("gen"));
        assertEquals("No", record.getString("fev"));
        assertEquals("N/A", record.getString("smell"));
        assertEquals("Agreed", record.getString("inc_info_penal_act"));
        assertEquals("N/A", record.getString("not_test_covid_pos"));

        idle();
        assertEquals("Uploading Data", activity.getHeaderTextView().getText().toString());
        // The upload ends in a dialog either way: no portal listens unless -Dsurvey.url names one.
        Portal.await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtCustomToast) != null);
    }

    @Test
    public void backOnTheFormWarnsThenCloses() {
        activity.onBackPressed();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You will lose all the data that you have entered till now!", shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
