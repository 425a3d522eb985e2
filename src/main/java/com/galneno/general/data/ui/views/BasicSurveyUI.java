/*
 * Shows a two-language health survey form as a fragment, fills its cascading district, block and
 * gram panchayat lists from a local database, and keeps the device's GPS position in two text
 * fields. onViewCreated opens the database, binds views in init, wires the language switch in
 * designLayout and the show-and-hide rules in addListener, loads the district list and builds four
 * date dialogs. Submit needs a captured location and automatic time; validateDetails then checks
 * answers in a fixed order, and when all pass createTextFile writes them as JSON, encrypts that
 * file, stores its path in shared preferences and asks the host to open the upload screen.
 * Selected codes and names, picked dates and the language flag in AppContext are state shared
 * between the listeners and the submit path.
 */
package com.galneno.general.data.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galneno.general.data.ui.R;
import com.galneno.general.data.ui.common.HomeInterface;
import com.galneno.general.data.ui.dbmanager.LocalDataManager;
import com.galneno.general.data.ui.utils.AppContext;
import com.galneno.general.data.ui.utils.Encrypter;
import com.galneno.general.data.ui.utils.Utility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class BasicSurveyUI extends Fragment implements LocationListener {

    /**
     * Host activity saved in onAttach; it is the context for the database helper and for the
     * adapters of the district, block and gram panchayat spinners.
     */
    private Context context;
    /**
     * The host seen through HomeInterface. Header changes, every toast and the move to the upload
     * screen go through it, so it must be set before onViewCreated runs.
     */
    private HomeInterface inter;
    /**
     * Created and opened in onViewCreated before any query; returns rows as String[][] where
     * column 0 is the display name and column 1 the code.
     */
    private LocalDataManager dataManager;
    private Switch simpleSwitch;
    /**
     * Label views whose text designLayout rewrites on each language change; several are also shown
     * or hidden with the input they describe.
     */
    private TextView txtSecA,txtDist,txtLocation,txtAddress,txtFrstName,txtLstName,txtMobileNo,txtDtBrthAge,txtBlockMuni,txtGp,txtWard,txtGender,txtCmngFrmOthCntry,txtCmngFrmWhchCntry,txtCmngFrmWhchCntryDt,txtCntctCvdPtnt,txtCvdPrsnNm,txtCvdPrsnRltn,txtCvdPrsnCntctDt,txtLsDmnshSml,txtSrThrt,txtWeakness,txtDryCough,txtChngApt,txtPrstPainChst,txtCough,txtHavFvr,txtTrblBrthng,txtDiabetes,txtHghBldPrs,txtHrtDisease,txtKidDisease,txtLngDisease,txtStroke,txtAsthma,txtLang,txtSecB,txtSecC,txtCmngFrmOthState,txtCmngFrmWhchSt,txtCmngFrmWhchStDt,txtSecD,txtSecE,txtSecF;
    private EditText edtAddress,edtFrstName,edtLstName,edtWard,edtCmngFrmWhchCntry,edtMobileNo,edtAge,edtDateBrth,edtCmngFrmWhchCntryDt,edtCmngFrmWhchSt,edtCmngFrmWhchStDt,edtCvdPrsnNm,edtCvdPrsnRltn,edtCvdPrsnCntctDt;
    private RadioGroup rdDtBrthAge;
    private RadioButton rdDtBrthAge1,rdDtBrthAge2;
    /**
     * Answer spinners. For the yes/no questions, position 0 is the unanswered item that
     * validateDetails rejects and position 1 is the answer that reveals follow-up fields.
     */
    private Spinner spnDist,spnLocation,spnBlockMuni,spnGp,spnGender,spnCmngFrmOthCntry,spnCmngFrmOthState,spnCntctCvdPtnt,spnLsDmnshSml,spnSrThrt,spnWeakness,spnDryCough,spnChngApt,spnPrstPainChst,spnCough,spnHavFvr,spnTrblBrthng,spnDiabetes,spnHghBldPrs,spnHrtDisease,spnKidDisease,spnLngDisease,spnStroke,spnAsthma;
    /**
     * Declaration boxes; validateDetails requires the last four, and createTextFile writes each
     * one as "Agreed" or "N/A".
     */
    private CheckBox chkNtTstCvd,chkDevSymCntLclHlth,chkMkMbAvalble,chkAdhrToPrtcl,chkIncInfPnlCourt;

    /**
     * Built once per view by the open...DatePickr methods. The read-only date fields show them on
     * click, so they must exist before a date field is tapped; onViewCreated builds them right
     * after the listeners.
     */
    private DatePickerDialog dpdDobDatePickr,dpdDoACDatePickr,dpdDoASDatePickr,dpdCntctDatePickr;
    /**
     * Shared by the four dialog builders; each one resets it to the current time, so every dialog
     * first opens on the day the view was created.
     */
    private Calendar calDatePicker;

    /**
     * Hold either the truncated latitude and longitude text or the "LATITUDE"/"LONGITUDE"
     * placeholders; Submit and createTextFile read the position back from this text, so these
     * views are the only place it is kept.
     */
    private TextView latitudeField = null;
    private TextView longitudeField = null;

    /**
     * Visible text of the checked birth radio, in whichever language was showing when it was
     * checked; it stays empty until a radio is checked, and validateDetails reports that case.
     */
    private String strDtBrthAge = "";

    /**
     * Code and name of the chosen district, block or urban body, and gram panchayat, copied from
     * column 1 and column 0 of the matching database row when a spinner item is picked; null until
     * then.
     */
    private String str_dt_code = null;
    private String str_dt_name = null;
    private String str_bk_ub_code = null;
    private String str_bk_ub_name = null;
    private String str_gp_code = null;
    private String str_gp_name = null;
    /**
     * "Rural" or "Urban", set by the location spinner's listener. It is passed to selectBkUb,
     * chooses whether gram panchayats are loaded, and decides which JSON keys receive the block
     * values.
     */
    private String str_bk_ub_lvl = null;

    /**
     * Picked dates in yyyy-MM-dd form; an empty string means none is picked. They are cleared when
     * the controlling answer changes or when checkDate rejects a future date.
     */
    private String str_dob_date = "";
    private String str_doac_date = "";
    private String str_doas_date = "";
    private String str_cntct_date = "";

    /**
     * Base name "<mobile text>_yyyy-MM-dd_HH-mm-ss" made by getFileName at submit; the .txt and
     * .abc files and the stored preference path are all built from it.
     */
    private String startTime = null;

    private LocationManager locationManager;
    /**
     * getFileName sets both to the same base name; fileId goes into the JSON as file_id and
     * fileDate is the string split into date and time.
     */
    private String fileDate = null;
    private String fileId =null;
    boolean hasImage = false;
    private ProgressDialog dialog = null;
    private Menu menu = null;

    /**
     * Keeps the activity both as a plain Context and as the HomeInterface host. The cast throws
     * ClassCastException if the activity does not implement HomeInterface, so the fragment can
     * only be attached to such a host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = activity;
        this.inter = ((HomeInterface) activity);

    }

    /**
     * Inflates fragment_basic_survey_ui without attaching it to container; the view lookups in
     * init run later, from onViewCreated, once getView() returns this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_survey_ui, container,
                false);
    }

    /**
     * Adds the rtdas_ui menu items; the framework calls this only because onViewCreated has called
     * setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        inflater.inflate(R.menu.rtdas_ui, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * Runs the whole setup in an order the code depends on: database, views, location, listeners,
     * district list, then date dialogs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Enables onCreateOptionsMenu for this fragment and hides the host's header image while
        // the survey is shown.
        setHasOptionsMenu(true);
        inter.getHeaderImageView().setVisibility(View.GONE);

        // db
        try {
            // createDataBase and openDataBase must both succeed before selectDt below. An
            // IOException while creating becomes an Error, so the screen cannot start without its
            // database.
            dataManager = new LocalDataManager(context);
            dataManager.createDataBase();

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            // A SQLException from opening is rethrown unchanged, which ends setup the same way as
            // a failed create.
            dataManager.openDataBase();

        } catch (SQLException sqle) {
            throw sqle;
        }

        inter.getHeaderTextView().setText("Sandhane: Survey");
        // init must run before designLayout, addListener and the date builders, since all of them
        // use the views it looks up.
        init();

        //latitude longitude
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Asks for GPS updates every 2000 ms with no minimum distance, delivered to
        // onLocationChanged, until onDestroyView removes them. setLocation then fills the fields
        // from the last fix before any update arrives.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
        setLocation();
        // onViewCreated already runs on the main thread, so this Runnable runs at once. With no
        // last known GPS position, the user is offered the location settings; the updates
        // requested above keep running either way.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null) {
                    showSettings();
                }

            }
        });

        // Listeners are attached only after init has bound every view they touch; the location
        // listener also needs dataManager, which is already open.
        designLayout();
        addListener();

        //add data to district spinner
        String[][] strDt = dataManager.selectDt();
        // Setting the district adapter starts the cascade: picking a district loads blocks, and
        // picking a block loads gram panchayats when the level is Rural.
        addDataToDtSpn(strDt);

        //add dob calender
        openDobDatePickr();

        //add doa country calender
        openDoACDatePickr();

        //add doa state calender
        openDoASDatePickr();

        //add last contact covid positive person calender
        openCntctDatePickr();

    }
    /**
     * Removes this fragment as a location listener so onLocationChanged stops writing into the
     * views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationManager.removeUpdates(this);
    }

    /**
     * Looks up every view once and stores it in the fields; it also makes the four date fields
     * read-only and wires Submit.
     */
    private void init(){
        // Every new view starts in English; designLayout's switch toggles from this value, so a
        // view rebuilt later starts in English again.
        AppContext.SEL_LANG="E";

        // These text views receive the latitude and longitude from setLocation and
        // onLocationChanged and are read back when Submit is pressed.
        latitudeField = getView().findViewById(R.id.txtLati);
        longitudeField = getView().findViewById(R.id.txtLong);
        txtLang = getView().findViewById(R.id.txtLang);
        simpleSwitch = getView().findViewById(R.id.simpleSwitch);

        txtSecA = getView().findViewById(R.id.txtSecA);

        txtDist = getView().findViewById(R.id.txtDist);
        spnDist = getView().findViewById(R.id.spnDist);

        txtLocation = getView().findViewById(R.id.txtLocation);
        spnLocation = getView().findViewById(R.id.spnLocation);

        txtBlockMuni = getView().findViewById(R.id.txtBlockMuni);
        spnBlockMuni = getView().findViewById(R.id.spnBlockMuni);

        txtGp = getView().findViewById(R.id.txtGp);
        spnGp = getView().findViewById(R.id.spnGp);

        txtWard = getView().findViewById(R.id.txtWard);
        edtWard = getView().findViewById(R.id.edtWard);

        txtAddress = getView().findViewById(R.id.txtAddress);
        edtAddress = getView().findViewById(R.id.edtAddress);

        txtSecB= getView().findViewById(R.id.txtSecB);

        txtFrstName = getView().findViewById(R.id.txtFrstName);
        edtFrstName = getView().findViewById(R.id.edtFrstName);

        txtLstName = getView().findViewById(R.id.txtLstName);
        edtLstName = getView().findViewById(R.id.edtLstName);

        txtMobileNo = getView().findViewById(R.id.txtMobileNo);
        edtMobileNo = getView().findViewById(R.id.edtMobileNo);

        txtDtBrthAge = getView().findViewById(R.id.txtDtBrthAge);
        rdDtBrthAge = getView().findViewById(R.id.rdDtBrthAge);
        rdDtBrthAge1 = getView().findViewById(R.id.rdDtBrthAge1);
        rdDtBrthAge2 = getView().findViewById(R.id.rdDtBrthAge2);
        edtDateBrth = getView().findViewById(R.id.edtDateBrth);
        // The birth date field takes no typing and no focus, so it can only be filled by the
        // dialog a tap opens, which always runs checkDate first.
        edtDateBrth.setInputType(InputType.TYPE_NULL);
        edtDateBrth.setFocusable(false);
        edtDateBrth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpdDobDatePickr.show();
            }
        });

        // Age is free text; the radio listener shows either this field or the birth date field,
        // never both.
        edtAge =getView().findViewById(R.id.edtAge);

        txtGender = getView().findViewById(R.id.txtGender);
        spnGender = getView().findViewById(R.id.spnGender);

        txtSecC = getView().findViewById(R.id.txtSecC);
        txtCmngFrmOthCntry = getView().findViewById(R.id.txtCmngFrmOthCntry);
        spnCmngFrmOthCntry = getView().findViewById(R.id.spnCmngFrmOthCntry);
        txtCmngFrmWhchCntry = getView().findViewById(R.id.txtCmngFrmWhchCntry);
        edtCmngFrmWhchCntry = getView().findViewById(R.id.edtCmngFrmWhchCntry);
        txtCmngFrmWhchCntryDt = getView().findViewById(R.id.txtCmngFrmWhchCntryDt);
        edtCmngFrmWhchCntryDt = getView().findViewById(R.id.edtCmngFrmWhchCntryDt);
        // Same read-only pattern: the country arrival date comes only from dpdDoACDatePickr and
        // its checkDate call.
        edtCmngFrmWhchCntryDt.setInputType(InputType.TYPE_NULL);
        edtCmngFrmWhchCntryDt.setFocusable(false);
        edtCmngFrmWhchCntryDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpdDoACDatePickr.show();
            }
        });

        txtCmngFrmOthState = getView().findViewById(R.id.txtCmngFrmOthState);
        spnCmngFrmOthState = getView().findViewById(R.id.spnCmngFrmOthState);
        txtCmngFrmWhchSt = getView().findViewById(R.id.txtCmngFrmWhchSt);
        edtCmngFrmWhchSt = getView().findViewById(R.id.edtCmngFrmWhchSt);
        txtCmngFrmWhchStDt = getView().findViewById(R.id.txtCmngFrmWhchStDt);
        edtCmngFrmWhchStDt = getView().findViewById(R.id.edtCmngFrmWhchStDt);
        // Same read-only pattern for the state arrival date, filled only through dpdDoASDatePickr.
        edtCmngFrmWhchStDt.setInputType(InputType.TYPE_NULL);
        edtCmngFrmWhchStDt.setFocusable(false);
        edtCmngFrmWhchStDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpdDoASDatePickr.show();
            }
        });

        txtCntctCvdPtnt = getView().findViewById(R.id.txtCntctCvdPtnt);
        spnCntctCvdPtnt = getView().findViewById(R.id.spnCntctCvdPtnt);
        txtCvdPrsnNm = getView().findViewById(R.id.txtCvdPrsnNm);
        edtCvdPrsnNm = getView().findViewById(R.id.edtCvdPrsnNm);
        txtCvdPrsnRltn = getView().findViewById(R.id.txtCvdPrsnRltn);
        edtCvdPrsnRltn = getView().findViewById(R.id.edtCvdPrsnRltn);
        txtCvdPrsnCntctDt = getView().findViewById(R.id.txtCvdPrsnCntctDt);
        edtCvdPrsnCntctDt = getView().findViewById(R.id.edtCvdPrsnCntctDt);
        // Same read-only pattern for the last contact date, filled only through dpdCntctDatePickr.
        edtCvdPrsnCntctDt.setInputType(InputType.TYPE_NULL);
        edtCvdPrsnCntctDt.setFocusable(false);
        edtCvdPrsnCntctDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpdCntctDatePickr.show();
            }
        });

        txtSecD = getView().findViewById(R.id.txtSecD);

        txtHavFvr = getView().findViewById(R.id.txtHavFvr);
        spnHavFvr = getView().findViewById(R.id.spnHavFvr);
        txtCough = getView().findViewById(R.id.txtCough);
        spnCough = getView().findViewById(R.id.spnCough);
        txtTrblBrthng = getView().findViewById(R.id.txtTrblBrthng);
        spnTrblBrthng = getView().findViewById(R.id.spnTrblBrthng);
        txtLsDmnshSml = getView().findViewById(R.id.txtLsDmnshSml);
        spnLsDmnshSml = getView().findViewById(R.id.spnLsDmnshSml);
        txtSrThrt = getView().findViewById(R.id.txtSrThrt);
        spnSrThrt = getView().findViewById(R.id.spnSrThrt);
        txtWeakness = getView().findViewById(R.id.txtWeakness);
        spnWeakness = getView().findViewById(R.id.spnWeakness);
        txtDryCough = getView().findViewById(R.id.txtDryCough);
        spnDryCough = getView().findViewById(R.id.spnDryCough);
        txtChngApt = getView().findViewById(R.id.txtChngApt);
        spnChngApt = getView().findViewById(R.id.spnChngApt);
        txtPrstPainChst = getView().findViewById(R.id.txtPrstPainChst);
        spnPrstPainChst = getView().findViewById(R.id.spnPrstPainChst);

        txtSecE = getView().findViewById(R.id.txtSecE);

        txtDiabetes = getView().findViewById(R.id.txtDiabetes);
        spnDiabetes = getView().findViewById(R.id.spnDiabetes);
        txtHghBldPrs = getView().findViewById(R.id.txtHghBldPrs);
        spnHghBldPrs = getView().findViewById(R.id.spnHghBldPrs);
        txtHrtDisease = getView().findViewById(R.id.txtHrtDisease);
        spnHrtDisease = getView().findViewById(R.id.spnHrtDisease);
        txtKidDisease = getView().findViewById(R.id.txtKidDisease);
        spnKidDisease = getView().findViewById(R.id.spnKidDisease);
        txtLngDisease = getView().findViewById(R.id.txtLngDisease);
        spnLngDisease = getView().findViewById(R.id.spnLngDisease);
        txtStroke = getView().findViewById(R.id.txtStroke);
        spnStroke = getView().findViewById(R.id.spnStroke);
        txtAsthma = getView().findViewById(R.id.txtAsthma);
        spnAsthma = getView().findViewById(R.id.spnAsthma);

        txtSecF = getView().findViewById(R.id.txtSecF);

        // The first box, chkNtTstCvd, is optional; validateDetails requires only the other four.
        chkNtTstCvd = getView().findViewById(R.id.chkNtTstCvd);
        chkDevSymCntLclHlth = getView().findViewById(R.id.chkDevSymCntLclHlth);
        chkMkMbAvalble = getView().findViewById(R.id.chkMkMbAvalble);
        chkAdhrToPrtcl = getView().findViewById(R.id.chkAdhrToPrtcl);
        chkIncInfPnlCourt = getView().findViewById(R.id.chkIncInfPnlCourt);

        // Submit is the only path to validation and saving; nothing is written until every gate in
        // this handler passes.
        getView().findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit goes on only when the latitude field differs from "Latitude". Case is
                // ignored, so the "LATITUDE" placeholder from setLocation blocks it. After that,
                // the automatic date and time setting must be on.
                if(!latitudeField.getText().toString().equalsIgnoreCase("Latitude")){
                    if(checkAutoDateTime()){
                        validateDetails();
                    }
                }else{
                    // The dialog has only an OK button, so the user must wait for
                    // onLocationChanged to replace the placeholder and then tap Submit again.
                    showWrongLatLong();
                }
            }
        });
    }

    /**
     * Wires the language switch; it holds both language versions of every label and of the spinner
     * arrays that change with language.
     */
    private void designLayout(){

        // The listener ignores isChecked and flips on AppContext.SEL_LANG instead, so each toggle
        // swaps between English ("E") and Bengali ("B") whatever position the switch shows.
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A SEL_LANG value other than "E" or "B" matches neither branch, and the toggle
                // then changes nothing.
                if(AppContext.SEL_LANG.equalsIgnoreCase("E")){
                    // SEL_LANG changes before any adapter is replaced, so the location listener,
                    // which reads SEL_LANG for its labels, uses the new language when it runs
                    // again.
                    AppContext.SEL_LANG="B";
                    // txtLang always names the other language, the one the next toggle switches
                    // to.
                    txtLang.setText("Change Language back to English");
                    txtSecA.setText("\u09ad\u09cc\u0997\u09b2\u09bf\u0995 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8");
                    txtDist.setText("\u099c\u09c7\u09b2\u09be: *");
                    txtLocation.setText("\u09ac\u09be\u09b8\u09b8\u09cd\u09a5\u09be\u09a8: *");
                    // A new adapter puts a spinner back on its first item, so each language change
                    // drops the answers on every spinner rebuilt here and runs their listeners
                    // again, which hides and clears the dependent fields.
                    spnLocation.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnLocationB)));
                    txtAddress.setText("\u09a0\u09bf\u0995\u09be\u09a8\u09be:");
                    txtSecB.setText("\u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf");
                    txtFrstName.setText("\u09aa\u09cd\u09b0\u09a5\u09ae \u09a8\u09be\u09ae: *");
                    txtLstName.setText("\u09aa\u09a6\u09ac\u09bf: *");
                    txtMobileNo.setText("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0: *");
                    txtDtBrthAge.setText("\u099c\u09a8\u09cd\u09ae \u09a4\u09be\u09b0\u09bf\u0996 \u0985\u09a5\u09ac\u09be \u09ac\u09df\u09b8: *");
                    rdDtBrthAge1.setText("\u099c\u09a8\u09cd\u09ae \u09a4\u09be\u09b0\u09bf\u0996");
                    rdDtBrthAge2.setText("\u09ac\u09df\u09b8");
                    txtGender.setText("\u09b2\u09bf\u0999\u09cd\u0997: *");
                    // createTextFile passes the selected gender text through checkGender, which
                    // turns three fixed strings into English words before they are saved.
                    spnGender.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnGenderB)));
                    txtSecC.setText("\u09ad\u09cd\u09b0\u09ae\u09a3 / \u0995\u09a8\u09cd\u099f\u09be\u0995\u09cd\u099f \u0987\u09a4\u09bf\u09b9\u09be\u09b8 \u09ac\u09bf\u09ac\u09b0\u09a3");
                    txtCmngFrmOthCntry.setText("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u0997\u09a4 \u09e7 \u09ae\u09be\u09b8\u09c7\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7 \u0985\u09a8\u09cd\u09af \u0995\u09cb\u09a8\u09cb \u09a6\u09c7\u09b6 \u09a5\u09c7\u0995\u09c7 \u098f\u09b8\u09c7\u099b\u09c7\u09a8? *");
                    // Every yes/no question uses the spnDefB array in this branch; checkYesNo
                    // turns three fixed strings into "Yes", "No" and "Don’t Know" at submit, and
                    // passes any other entry through as shown.
                    spnCmngFrmOthCntry.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtCmngFrmWhchCntry.setText("\u09af\u09a6\u09bf \u09b9\u09cd\u09af\u09be\u0981 \u09b9\u09df, \u0995\u09cb\u09a5\u09be \u09a5\u09c7\u0995\u09c7 \u098f\u09b8\u09c7\u099b\u09c7\u09a8? *");
                    txtCmngFrmWhchCntryDt.setText("\u0995\u09ac\u09c7 \u098f\u09b8\u09c7\u099b\u09c7\u09a8? *");
                    txtCmngFrmOthState.setText("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u0997\u09a4 \u09e7 \u09ae\u09be\u09b8\u09c7\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7 \u09a6\u09c7\u09b6\u09c7\u09b0 \u0985\u09a8\u09cd\u09af \u0995\u09cb\u09a8\u09cb \u09b0\u09be\u099c\u09cd\u09af \u09a5\u09c7\u0995\u09c7 \u098f\u09b8\u09c7\u099b\u09c7\u09a8? *");
                    spnCmngFrmOthState.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtCmngFrmWhchSt.setText("\u09af\u09a6\u09bf \u09b9\u09cd\u09af\u09be\u0981 \u09b9\u09df, \u0995\u09cb\u09a5\u09be \u09a5\u09c7\u0995\u09c7 \u098f\u09b8\u09c7\u099b\u09c7\u09a8? *");
                    txtCmngFrmWhchStDt.setText("\u0995\u09ac\u09c7 \u098f\u09b8\u09c7\u099b\u09c7\u09a8? *");
                    txtCntctCvdPtnt.setText("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u0997\u09a4 \u09e7 \u09ae\u09be\u09b8\u09c7\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7 \u0995\u09cb\u09a8\u09cb \u0995\u09cb\u09ad\u09bf\u09a1\u09e7\u09ef \u09aa\u09b8\u09bf\u099f\u09bf\u09ad \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf\u09b0 \u09b8\u0982\u09b8\u09cd\u09aa\u09b0\u09cd\u09b6\u09c7 \u098f\u09b8\u09c7\u099b\u09c7\u09a8? *");
                    spnCntctCvdPtnt.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtCvdPrsnNm.setText("\u09af\u09a6\u09bf \u09b9\u09cd\u09af\u09be\u0981 \u09b9\u09df, \u09a4\u09be\u09b9\u09b2\u09c7 \u0995\u09cb\u09ad\u09bf\u09a1\u09e7\u09ef \u09aa\u09b8\u09bf\u099f\u09bf\u09ad \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf\u09b0 \u09a8\u09be\u09ae: *");
                    txtCvdPrsnRltn.setText("\u0995\u09cb\u09ad\u09bf\u09a1\u09e7\u09ef \u09aa\u09b8\u09bf\u099f\u09bf\u09ad \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf\u09b0 \u09b8\u0999\u09cd\u0997\u09c7 \u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995: *");
                    txtCvdPrsnCntctDt.setText("\u0995\u09ac\u09c7 \u09b6\u09c7\u09b7 \u09b8\u0982\u09b8\u09cd\u09aa\u09b0\u09cd\u09b6\u09c7 \u098f\u09b8\u09c7\u099b\u09bf\u09b2\u09c7\u09a8? *");
                    txtSecD.setText("\u09b2\u0995\u09cd\u09b7\u09a3");
                    txtHavFvr.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u0995\u09bf \u099c\u09cd\u09ac\u09b0 \u0986\u099b\u09c7? \u09a4\u09be\u09aa\u09ae\u09be\u09a4\u09cd\u09b0\u09be \u09e9\u09ed.\u09ee \u09a1\u09bf\u0997\u09cd\u09b0\u09c0 \u09b8\u09c7\u09b2\u09b8\u09bf\u09df\u09be\u09b8 \u09ac\u09be \u09e7\u09e6\u09e6.\u09ea \u09a1\u09bf\u0997\u09cd\u09b0\u09c0 \u09ab\u09b0\u09c7\u09a8\u09b9\u09be\u0987\u099f \u098f\u09ac\u0982 \u09a4\u09be\u09b0 \u0985\u09a7\u09bf\u0995? *");
                    spnHavFvr.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtCough.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u0995\u09bf \u0995\u09be\u09b6\u09bf \u0986\u099b\u09c7? *");
                    spnCough.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtTrblBrthng.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u0995\u09bf \u09b6\u09cd\u09ac\u09be\u09b8\u0995\u09b7\u09cd\u099f \u09b9\u099a\u09cd\u099b\u09c7? *");
                    spnTrblBrthng.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtLsDmnshSml.setText("\u0997\u09a8\u09cd\u09a7 \u09aa\u09be\u0993\u09df\u09be\u09b0 \u0985\u09a8\u09c1\u09ad\u09c2\u09a4\u09bf \u0995\u09ae\u09c7 \u0997\u09c7\u099b\u09c7 \u0985\u09a5\u09ac\u09be \u09a8\u09c7\u0987: *");
                    spnLsDmnshSml.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtSrThrt.setText("\u0997\u09b2\u09be \u09ac\u09cd\u09af\u09a5\u09be: *");
                    spnSrThrt.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtWeakness.setText("\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2\u09a4\u09be: *");
                    spnWeakness.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtDryCough.setText("\u09b6\u09c1\u0995\u09a8\u09cb \u0995\u09be\u09b6\u09bf: *");
                    spnDryCough.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtChngApt.setText("\u0996\u09be\u0993\u09df\u09be\u09b0 \u0985\u09b0\u09c1\u099a\u09bf: *");
                    spnChngApt.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtPrstPainChst.setText("\u09ac\u09c1\u0995\u09c7 \u0995\u09cd\u09b0\u09ae\u09be\u0997\u09a4 \u09ac\u09cd\u09af\u09a5\u09be \u098f\u09ac\u0982 \u099a\u09be\u09aa: *");
                    spnPrstPainChst.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtSecE.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u0995\u09bf \u098f\u0987 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u0997\u09c1\u09b2\u09bf\u09b0 \u0995\u09cb\u09a8\u0993 \u0987\u09a4\u09bf\u09b9\u09be\u09b8 \u0986\u099b\u09c7");
                    txtDiabetes.setText("\u09a1\u09be\u09df\u09be\u09ac\u09c7\u099f\u09bf\u09b8? *");
                    spnDiabetes.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtHghBldPrs.setText("\u0989\u099a\u09cd\u099a \u09b0\u0995\u09cd\u09a4\u099a\u09be\u09aa? *");
                    spnHghBldPrs.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtHrtDisease.setText("\u09b9\u09c3\u09a6\u09b0\u09cb\u0997? *");
                    spnHrtDisease.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtKidDisease.setText("\u0995\u09bf\u09a1\u09a8\u09c0\u09b0 \u09b0\u09cb\u0997? *");
                    spnKidDisease.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtLngDisease.setText("\u09ab\u09c1\u09b8\u09ab\u09c1\u09b8\u09c7\u09b0 \u09b0\u09cb\u0997? *");
                    spnLngDisease.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtStroke.setText("\u09b8\u09cd\u099f\u09cd\u09b0\u09cb\u0995? *");
                    spnStroke.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtAsthma.setText("\u09b9\u09be\u0981\u09aa\u09be\u09a8\u09bf \u09b0\u09cb\u0997? *");
                    spnAsthma.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDefB)));
                    txtSecF.setText("\u0998\u09cb\u09b7\u09a3\u09be");
                    chkNtTstCvd.setText("\u0986\u09ae\u09bf \u0997\u09a4 \u09a6\u09c1\u0987 \u09ae\u09be\u09b8\u09c7 \u0995\u09cb\u09ad\u09bf\u09a1 -\u09e7\u09ef \u09aa\u099c\u09bf\u099f\u09bf\u09ad \u09b9\u09df\u09a8\u09bf: ");
                    chkDevSymCntLclHlth.setText("\u09af\u09a6\u09bf \u0986\u09ae\u09be\u09b0 \u0989\u09aa\u09b0\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 \u0995\u09cb\u09a8\u0993 covid 19 \u098f\u09b0 \u09b2\u0995\u09cd\u09b7\u09a3 \u09aa\u09cd\u09b0\u0995\u09be\u09b6 \u09aa\u09be\u09df \u09a4\u09ac\u09c7 \u0986\u09ae\u09bf \u0995\u09cb\u09a8\u0993 \u09a6\u09c7\u09b0\u09bf \u09a8\u09be \u0995\u09b0\u09c7 \u09b8\u09cd\u09a5\u09be\u09a8\u09c0\u09af\u09bc \u09b8\u09cd\u09ac\u09be\u09b8\u09cd\u09a5\u09cd\u09af \u0995\u09b0\u09cd\u09a4\u09c3\u09aa\u0995\u09cd\u09b7\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09af\u09cb\u0997\u09be\u09af\u09cb\u0997 \u0995\u09b0\u09ac: *");
                    chkMkMbAvalble.setText("\u0986\u09ae\u09bf \u0986\u09ae\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 / \u09af\u09cb\u0997\u09be\u09af\u09cb\u0997\u09c7\u09b0 \u09a4\u09a5\u09cd\u09af \u09b8\u09cd\u09a5\u09be\u09a8\u09c0\u09af\u09bc \u0995\u09b0\u09cd\u09a4\u09c3\u09aa\u0995\u09cd\u09b7\u09c7\u09b0 \u0995\u09be\u099b\u09c7 \u09a4\u09be\u09a6\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8\u09c7 \u0986\u09ae\u09be\u0995\u09c7 \u09af\u09cb\u0997\u09be\u09af\u09cb\u0997\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u0995\u09b0\u09ac: *");
                    chkAdhrToPrtcl.setText("\u0986\u09ae\u09bf \u0995\u09cb\u09a8\u0993 \u09ac\u09bf\u099a\u09cd\u09af\u09c1\u09a4\u09bf \u099b\u09be\u09a1\u09bc\u09be\u0987 \u09b9\u09cb\u09ae \u0995\u09cb\u09af\u09bc\u09be\u09b0\u09be\u09a8\u09cd\u099f\u09bf\u09a8\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09b8\u09cd\u09ac\u09be\u09b8\u09cd\u09a5\u09cd\u09af \u0995\u09b0\u09cd\u09a4\u09c3\u09aa\u0995\u09cd\u09b7\u09c7\u09b0 \u09a6\u09cd\u09ac\u09be\u09b0\u09be \u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u09bf\u09a4 \u09aa\u09cd\u09b0\u09cb\u099f\u09cb\u0995\u09b2\u099f\u09bf\u09b0 \u0995\u09a0\u09cb\u09b0\u09ad\u09be\u09ac\u09c7 \u09aa\u09be\u09b2\u09a8 \u0995\u09b0\u09ac: *");
                    chkIncInfPnlCourt.setText("\u0986\u09ae\u09bf \u09af\u09a6\u09bf \u0995\u09cb\u09a8\u09cb \u09ad\u09c1\u09b2 \u09a4\u09a5\u09cd\u09af \u09b8\u09b0\u09ac\u09b0\u09be\u09b9 \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09bf \u09a4\u09be\u09b9\u09b2\u09c7 \u0986\u09ae\u09bf  \u09a6\u09a3\u09cd\u09a1\u09a8\u09c0\u09af\u09bc \u09aa\u09a6\u0995\u09cd\u09b7\u09c7\u09aa\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09a6\u09be\u09af\u09bc\u09ac\u09a6\u09cd\u09a7 \u09a5\u09be\u0995\u09ac: *");
                }else if(AppContext.SEL_LANG.equalsIgnoreCase("B")){
                    // The English branch sets the same views with fixed English text and the
                    // spnLocation, spnGender and spnDef arrays; the block and gram panchayat
                    // labels are left to the location listener.
                    AppContext.SEL_LANG="E";
                    txtLang.setText("Change Language to Bengali");
                    txtSecA.setText("Geography");
                    txtDist.setText("District: *");
                    txtLocation.setText("Location: *");
                    // Rebuilding the location adapter fires the location listener again, which
                    // resets the level, the labels and the block list.
                    spnLocation.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnLocation)));
                    txtAddress.setText("Address:");
                    txtSecB.setText("Person");
                    txtFrstName.setText("First Name: *");
                    txtLstName.setText("Last Name: *");
                    txtMobileNo.setText("Mobile Number: *");
                    txtDtBrthAge.setText("Date of Birth OR Age: *");
                    rdDtBrthAge1.setText("Date of Birth");
                    rdDtBrthAge2.setText("Age");
                    txtGender.setText("Gender: *");
                    spnGender.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnGender)));
                    txtSecC.setText("Travel / Contact History");
                    txtCmngFrmOthCntry.setText("Have you come from any other country in last one month? *");
                    spnCmngFrmOthCntry.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtCmngFrmWhchCntry.setText("If Yes, Arriving From  *");
                    txtCmngFrmWhchCntryDt.setText("Date of Arrival  *");
                    txtCmngFrmOthState.setText("Have you come from any other State in the country in the last one month? *");
                    spnCmngFrmOthState.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtCmngFrmWhchSt.setText("If Yes, Arriving From  *");
                    txtCmngFrmWhchStDt.setText("Date of Arrival  *");
                    txtCntctCvdPtnt.setText("Have you had any contact with a COVID19 positive person in last 30 days? *");
                    spnCntctCvdPtnt.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtCvdPrsnNm.setText("If Yes, Name of the COVID19 positive person: *");
                    txtCvdPrsnRltn.setText("Relation: *");
                    txtCvdPrsnCntctDt.setText("Date of last contact: *");
                    txtSecD.setText("Symptoms");
                    txtHavFvr.setText("Do you have fever (Temp. 38 degree Celsius or 100.4 degree Fahrenheit and above)? *");
                    spnHavFvr.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtCough.setText("Do you have Cough? *");
                    spnCough.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtTrblBrthng.setText("Are you having trouble while breathing? *");
                    spnTrblBrthng.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtLsDmnshSml.setText("Loss or diminished sense of Smell: *");
                    spnLsDmnshSml.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtSrThrt.setText("Sore Throat: *");
                    spnSrThrt.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtWeakness.setText("Weakness: *");
                    spnWeakness.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtDryCough.setText("Dry Cough: *");
                    spnDryCough.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtChngApt.setText("Change in Appetite: *");
                    spnChngApt.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtPrstPainChst.setText("Persistent pain and pressure in chest: *");
                    spnPrstPainChst.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtSecE.setText("Medical History");
                    txtDiabetes.setText("Diabetes: *");
                    spnDiabetes.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtHghBldPrs.setText("High Blood Pressure: *");
                    spnHghBldPrs.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtHrtDisease.setText("Heart Disease: *");
                    spnHrtDisease.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtKidDisease.setText("Kidney Disease: *");
                    spnKidDisease.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtLngDisease.setText("Lung Disease *");
                    spnLngDisease.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtStroke.setText("Stroke: *");
                    spnStroke.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtAsthma.setText("Asthma: *");
                    spnAsthma.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnDef)));
                    txtSecF.setText("Declaration");
                    // This declaration's label is the only one of the five without an asterisk,
                    // matching validateDetails, which does not require it.
                    chkNtTstCvd.setText("I have not tested covid-19 positive in the last two months: ");
                    chkDevSymCntLclHlth.setText("If I develop any of the symptoms mentioned above, I will contact the local health authorities without any delay: *");
                    chkMkMbAvalble.setText("I will make my mobile number/contact details available to the local authorities for contact tracing if required by them: *");
                    chkAdhrToPrtcl.setText("I undertake to strictly adhere to the protocol as prescribed by the health authority for home quarantine without any deviation: *");
                    chkIncInfPnlCourt.setText("I understand that furnishing incorrect information would make me liable to the penal action: *");
                }
            }
        });
    }
    /**
     * Attaches the rules that show or hide follow-up inputs. Each rule clears what it hides, and
     * the stored dates are cleared as well.
     */
    private void addListener(){
        // Position 0 selects the Rural layout (block plus gram panchayat list); any other position
        // selects the Urban layout (municipal body plus a free-text ward number).
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Only the label text depends on SEL_LANG; visibility, resets and the chosen level
                // are the same in both language branches.
                if(AppContext.SEL_LANG.equalsIgnoreCase("E")){
                    if(String.valueOf(position).equalsIgnoreCase("0")){
                        txtBlockMuni.setText("Block: *");
                        txtGp.setText("Gram Panchayat: *");

                        txtGp.setVisibility(View.VISIBLE);
                        spnGp.setVisibility(View.VISIBLE);
                        // Both layouts return the gram panchayat list to item 0 and clear the ward
                        // text, so a change of location never keeps a value from the hidden input.
                        spnGp.setSelection(0);
                        txtWard.setVisibility(View.GONE);
                        edtWard.setVisibility(View.GONE);
                        edtWard.setText("");

                        // "Rural" is the value the block listener checks before loading gram
                        // panchayats, and createTextFile checks before writing the bk_ub and gp
                        // keys.
                        str_bk_ub_lvl ="Rural";
                    }else{
                        txtBlockMuni.setText("M/M.Corp/M.Council: *");
                        txtWard.setText("Ward Number: ");

                        txtGp.setVisibility(View.GONE);
                        spnGp.setVisibility(View.GONE);
                        spnGp.setSelection(0);
                        txtWard.setVisibility(View.VISIBLE);
                        edtWard.setVisibility(View.VISIBLE);
                        edtWard.setText("");

                        // "Urban" stops gram panchayat loading; createTextFile then writes the
                        // block values under the ub keys and adds the ward.
                        str_bk_ub_lvl ="Urban";
                    }
                }else {
                    if(String.valueOf(position).equalsIgnoreCase("0")){
                        txtBlockMuni.setText("\u09ac\u09cd\u09b2\u0995: *");
                        txtGp.setText("\u0997\u09cd\u09b0\u09be\u09ae \u09aa\u099e\u09cd\u099a\u09be\u09af\u09bc\u09c7\u09a4: *");

                        txtGp.setVisibility(View.VISIBLE);
                        spnGp.setVisibility(View.VISIBLE);
                        spnGp.setSelection(0);
                        txtWard.setVisibility(View.GONE);
                        edtWard.setVisibility(View.GONE);
                        edtWard.setText("");

                        str_bk_ub_lvl ="Rural";
                    }else{
                        txtBlockMuni.setText("\u09aa\u09cc\u09b0\u09b8\u09ad\u09be / \u09aa\u09cc\u09b0\u09a8\u09bf\u0997\u09ae / \u09aa\u09cc\u09b0 \u0995\u09be\u0989\u09a8\u09cd\u09b8\u09bf\u09b2: *");
                        txtWard.setText("\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a8\u09ae\u09cd\u09ac\u09b0: ");

                        txtGp.setVisibility(View.GONE);
                        spnGp.setVisibility(View.GONE);
                        spnGp.setSelection(0);
                        txtWard.setVisibility(View.VISIBLE);
                        edtWard.setVisibility(View.VISIBLE);
                        edtWard.setText("");

                        str_bk_ub_lvl ="Urban";
                    }
                }

                //add data to block/municipality spinner
                String[][] strGpUb = dataManager.selectBkUb(str_dt_code,str_bk_ub_lvl);
                // The block list is reloaded for the district code last set by the district
                // spinner and the level just chosen, replacing the adapter and its listener.
                addDataToBkUbSpn(strGpUb);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Switches between the birth date and age inputs; each switch empties both, so only the
        // value entered after the last choice is saved.
        rdDtBrthAge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked radio is looked up inside the group by the id the callback passes.
                RadioButton rb = group.findViewById(checkedId);
                // strDtBrthAge holds the radio's visible text in whichever language is showing.
                // The first branch accepts the date label in either language. A picked date is
                // forgotten with the field that showed it.
                strDtBrthAge = (String) rb.getText();
                str_dob_date = "";
                // The date label is compared in both languages because strDtBrthAge keeps whatever
                // text was visible when the radio was checked.
                if (strDtBrthAge.equalsIgnoreCase("Date of Birth") || strDtBrthAge.equalsIgnoreCase("\u099c\u09a8\u09cd\u09ae \u09a4\u09be\u09b0\u09bf\u0996")) {
                    edtDateBrth.setVisibility(View.VISIBLE);
                    edtDateBrth.setText("");
                    edtAge.setVisibility(View.GONE);
                    edtAge.setText("");
                } else {
                    // Any other label, in either language, shows the Age field instead;
                    // validateDetails then checks edtAge.
                    edtDateBrth.setVisibility(View.GONE);
                    edtDateBrth.setText("");
                    edtAge.setVisibility(View.VISIBLE);
                    edtAge.setText("");
                }
            }
        });

        // Country travel question: the name and date inputs below are shown only for position 1,
        // and validateDetails requires them only in that case.
        spnCmngFrmOthCntry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position 1 reveals the country name and arrival date. Any change of answer
                // clears both fields and the stored date, even when they stay visible.
                str_doac_date = "";
                // Positions are compared as text; "1" equals the position 1, so this is the same
                // as position == 1.
                if(String.valueOf(position).equalsIgnoreCase("1")){
                    txtCmngFrmWhchCntry.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchCntry.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchCntry.setText("");
                    txtCmngFrmWhchCntryDt.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchCntryDt.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchCntryDt.setText("");
                }else{
                    txtCmngFrmWhchCntry.setVisibility(View.GONE);
                    edtCmngFrmWhchCntry.setVisibility(View.GONE);
                    edtCmngFrmWhchCntry.setText("");
                    txtCmngFrmWhchCntryDt.setVisibility(View.GONE);
                    edtCmngFrmWhchCntryDt.setVisibility(View.GONE);
                    edtCmngFrmWhchCntryDt.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // State travel question, with the same position-1 rule as the country question;
        // validateDetails mirrors it.
        spnCmngFrmOthState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position 1 reveals the state name and arrival date, and both are cleared, with
                // the stored date, on every change.
                str_doas_date = "";
                if(String.valueOf(position).equalsIgnoreCase("1")){
                    txtCmngFrmWhchSt.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchSt.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchSt.setText("");
                    txtCmngFrmWhchStDt.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchStDt.setVisibility(View.VISIBLE);
                    edtCmngFrmWhchStDt.setText("");
                }else{
                    txtCmngFrmWhchSt.setVisibility(View.GONE);
                    edtCmngFrmWhchSt.setVisibility(View.GONE);
                    edtCmngFrmWhchSt.setText("");
                    txtCmngFrmWhchStDt.setVisibility(View.GONE);
                    edtCmngFrmWhchStDt.setVisibility(View.GONE);
                    edtCmngFrmWhchStDt.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Contact question: the name, relation and date inputs appear only for position 1, and
        // validateDetails demands all three only then.
        spnCntctCvdPtnt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position 1 reveals the contact's name, relation and date. All three are cleared,
                // with the stored date, on every change.
                str_cntct_date = "";
                if(String.valueOf(position).equalsIgnoreCase("1")){
                    txtCvdPrsnNm.setVisibility(View.VISIBLE);
                    edtCvdPrsnNm.setVisibility(View.VISIBLE);
                    edtCvdPrsnNm.setText("");
                    txtCvdPrsnRltn.setVisibility(View.VISIBLE);
                    edtCvdPrsnRltn.setVisibility(View.VISIBLE);
                    edtCvdPrsnRltn.setText("");
                    txtCvdPrsnCntctDt.setVisibility(View.VISIBLE);
                    edtCvdPrsnCntctDt.setVisibility(View.VISIBLE);
                    edtCvdPrsnCntctDt.setText("");
                }else{
                    txtCvdPrsnNm.setVisibility(View.GONE);
                    edtCvdPrsnNm.setVisibility(View.GONE);
                    edtCvdPrsnNm.setText("");
                    txtCvdPrsnRltn.setVisibility(View.GONE);
                    edtCvdPrsnRltn.setVisibility(View.GONE);
                    edtCvdPrsnRltn.setText("");
                    txtCvdPrsnCntctDt.setVisibility(View.GONE);
                    edtCvdPrsnCntctDt.setVisibility(View.GONE);
                    edtCvdPrsnCntctDt.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Fever, cough and breathing share one rule: the six follow-up symptom questions show when
        // any of the three is at position 1. Each handler tests its own new position and reads the
        // other two, so the result does not depend on which one changed.
        spnHavFvr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Every call resets the follow-ups to item 0, even when they stay visible.
                // Example: fever at 1 and cough changed from 1 to 2; the cough handler sees fever
                // at 1, keeps the follow-ups shown, but their earlier answers are lost.
                if(String.valueOf(position).equalsIgnoreCase("1") || spnCough.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1){
                    txtLsDmnshSml.setVisibility(View.VISIBLE);
                    spnLsDmnshSml.setVisibility(View.VISIBLE);
                    spnLsDmnshSml.setSelection(0);
                    txtSrThrt.setVisibility(View.VISIBLE);
                    spnSrThrt.setVisibility(View.VISIBLE);
                    spnSrThrt.setSelection(0);
                    txtWeakness.setVisibility(View.VISIBLE);
                    spnWeakness.setVisibility(View.VISIBLE);
                    spnWeakness.setSelection(0);
                    txtDryCough.setVisibility(View.VISIBLE);
                    spnDryCough.setVisibility(View.VISIBLE);
                    spnDryCough.setSelection(0);
                    txtChngApt.setVisibility(View.VISIBLE);
                    spnChngApt.setVisibility(View.VISIBLE);
                    spnChngApt.setSelection(0);
                    txtPrstPainChst.setVisibility(View.VISIBLE);
                    spnPrstPainChst.setVisibility(View.VISIBLE);
                    spnPrstPainChst.setSelection(0);
                }else{
                    // Hidden follow-ups sit on item 0; validateDetails rejects item 0 only while a
                    // trigger is at 1, and createTextFile still writes their item-0 text through
                    // checkYesNo.
                    txtLsDmnshSml.setVisibility(View.GONE);
                    spnLsDmnshSml.setVisibility(View.GONE);
                    spnLsDmnshSml.setSelection(0);
                    txtSrThrt.setVisibility(View.GONE);
                    spnSrThrt.setVisibility(View.GONE);
                    spnSrThrt.setSelection(0);
                    txtWeakness.setVisibility(View.GONE);
                    spnWeakness.setVisibility(View.GONE);
                    spnWeakness.setSelection(0);
                    txtDryCough.setVisibility(View.GONE);
                    spnDryCough.setVisibility(View.GONE);
                    spnDryCough.setSelection(0);
                    txtChngApt.setVisibility(View.GONE);
                    spnChngApt.setVisibility(View.GONE);
                    spnChngApt.setSelection(0);
                    txtPrstPainChst.setVisibility(View.GONE);
                    spnPrstPainChst.setVisibility(View.GONE);
                    spnPrstPainChst.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same rule as the fever handler, seen from the cough spinner: its own position or fever
        // or breathing at 1 shows the follow-ups.
        spnCough.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                if(String.valueOf(position).equalsIgnoreCase("1") || spnHavFvr.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1){
                    txtLsDmnshSml.setVisibility(View.VISIBLE);
                    spnLsDmnshSml.setVisibility(View.VISIBLE);
                    spnLsDmnshSml.setSelection(0);
                    txtSrThrt.setVisibility(View.VISIBLE);
                    spnSrThrt.setVisibility(View.VISIBLE);
                    spnSrThrt.setSelection(0);
                    txtWeakness.setVisibility(View.VISIBLE);
                    spnWeakness.setVisibility(View.VISIBLE);
                    spnWeakness.setSelection(0);
                    txtDryCough.setVisibility(View.VISIBLE);
                    spnDryCough.setVisibility(View.VISIBLE);
                    spnDryCough.setSelection(0);
                    txtChngApt.setVisibility(View.VISIBLE);
                    spnChngApt.setVisibility(View.VISIBLE);
                    spnChngApt.setSelection(0);
                    txtPrstPainChst.setVisibility(View.VISIBLE);
                    spnPrstPainChst.setVisibility(View.VISIBLE);
                    spnPrstPainChst.setSelection(0);
                }else{
                    txtLsDmnshSml.setVisibility(View.GONE);
                    spnLsDmnshSml.setVisibility(View.GONE);
                    spnLsDmnshSml.setSelection(0);
                    txtSrThrt.setVisibility(View.GONE);
                    spnSrThrt.setVisibility(View.GONE);
                    spnSrThrt.setSelection(0);
                    txtWeakness.setVisibility(View.GONE);
                    spnWeakness.setVisibility(View.GONE);
                    spnWeakness.setSelection(0);
                    txtDryCough.setVisibility(View.GONE);
                    spnDryCough.setVisibility(View.GONE);
                    spnDryCough.setSelection(0);
                    txtChngApt.setVisibility(View.GONE);
                    spnChngApt.setVisibility(View.GONE);
                    spnChngApt.setSelection(0);
                    txtPrstPainChst.setVisibility(View.GONE);
                    spnPrstPainChst.setVisibility(View.GONE);
                    spnPrstPainChst.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same rule again, from the breathing spinner, with fever and cough as the other two
        // triggers.
        spnTrblBrthng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                if(String.valueOf(position).equalsIgnoreCase("1") || spnHavFvr.getSelectedItemPosition()==1 || spnCough.getSelectedItemPosition()==1){
                    txtLsDmnshSml.setVisibility(View.VISIBLE);
                    spnLsDmnshSml.setVisibility(View.VISIBLE);
                    spnLsDmnshSml.setSelection(0);
                    txtSrThrt.setVisibility(View.VISIBLE);
                    spnSrThrt.setVisibility(View.VISIBLE);
                    spnSrThrt.setSelection(0);
                    txtWeakness.setVisibility(View.VISIBLE);
                    spnWeakness.setVisibility(View.VISIBLE);
                    spnWeakness.setSelection(0);
                    txtDryCough.setVisibility(View.VISIBLE);
                    spnDryCough.setVisibility(View.VISIBLE);
                    spnDryCough.setSelection(0);
                    txtChngApt.setVisibility(View.VISIBLE);
                    spnChngApt.setVisibility(View.VISIBLE);
                    spnChngApt.setSelection(0);
                    txtPrstPainChst.setVisibility(View.VISIBLE);
                    spnPrstPainChst.setVisibility(View.VISIBLE);
                    spnPrstPainChst.setSelection(0);
                }else{
                    txtLsDmnshSml.setVisibility(View.GONE);
                    spnLsDmnshSml.setVisibility(View.GONE);
                    spnLsDmnshSml.setSelection(0);
                    txtSrThrt.setVisibility(View.GONE);
                    spnSrThrt.setVisibility(View.GONE);
                    spnSrThrt.setSelection(0);
                    txtWeakness.setVisibility(View.GONE);
                    spnWeakness.setVisibility(View.GONE);
                    spnWeakness.setSelection(0);
                    txtDryCough.setVisibility(View.GONE);
                    spnDryCough.setVisibility(View.GONE);
                    spnDryCough.setSelection(0);
                    txtChngApt.setVisibility(View.GONE);
                    spnChngApt.setVisibility(View.GONE);
                    spnChngApt.setSelection(0);
                    txtPrstPainChst.setVisibility(View.GONE);
                    spnPrstPainChst.setVisibility(View.GONE);
                    spnPrstPainChst.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    //add data to district spinner
    private void addDataToDtSpn(final String[][] strDtInfo) {
        // Takes rows of [name, code]; only names go into the spinner, and the listener below maps
        // a picked name back to its code. An empty array gives an empty spinner.
        String[] strDtName = new String[strDtInfo.length];
        for (int i = 0; i < strDtInfo.length; i++) {
            strDtName[i] = strDtInfo[i][0];
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, strDtName);
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is set before the listener, and the listener captures this call's rows, so
        // codes are always looked up in the list being shown.
        spnDist.setAdapter(spinnerArrayAdapter);
        spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int pos, long l) {
                String dtName = spnDist.getItemAtPosition(pos).toString();
                // The match is by name, ignoring case, not by position. With duplicate names the
                // last matching row wins; with no match the previously stored code and name stay.
                for (int i = 0; i < strDtInfo.length; i++) {
                    if (strDtInfo[i][0].equalsIgnoreCase(dtName)) {
                        str_dt_code = strDtInfo[i][1];
                        str_dt_name = strDtInfo[i][0];
                    }
                }

                //add data to block/municipality spinner
                String[][] strBkUb = dataManager.selectBkUb(str_dt_code,str_bk_ub_lvl);
                // Blocks for the newly picked district are loaded with the level last set by the
                // location listener.
                addDataToBkUbSpn(strBkUb);

                //district 342 switches location to the second option
                if(str_dt_code.equalsIgnoreCase("342")){
                    // When this changes the selection, the location listener runs, switches to the
                    // Urban layout and reloads the block list once more.
                    spnLocation.setSelection(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //add data to block/municipality spinner
    private void addDataToBkUbSpn(final String[][] strBkUbInfo) {
        // Rebuilt each time the district or the location changes, so both the shown list and the
        // rows captured by the listener belong to the latest query.
        String[] strBkUbName = new String[strBkUbInfo.length];
        for (int i = 0; i < strBkUbInfo.length; i++) {
            strBkUbName[i] = strBkUbInfo[i][0];
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, strBkUbName);
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The new adapter and listener replace the previous ones; a block picked from an earlier
        // list does not carry over.
        spnBlockMuni.setAdapter(spinnerArrayAdapter);
        spnBlockMuni.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int pos, long l) {
                String bkUbName = spnBlockMuni.getItemAtPosition(pos).toString();
                for (int i = 0; i < strBkUbInfo.length; i++) {
                    // Same name-to-code lookup as the district list: case-insensitive, last
                    // matching row wins, and the previous values stay if nothing matches.
                    if (strBkUbInfo[i][0].equalsIgnoreCase(bkUbName)) {
                        str_bk_ub_code = strBkUbInfo[i][1];
                        str_bk_ub_name = strBkUbInfo[i][0];
                    }
                }

                //add data to gram panchayat spinner
                if(str_bk_ub_lvl.equalsIgnoreCase("Rural")){
                    // Gram panchayats are loaded only at the Rural level; at Urban their spinner
                    // is hidden and keeps whatever list it last had.
                    String[][] strGp = dataManager.selectGp(str_bk_ub_code);
                    addDataToGpSpn(strGp);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //add data to gram panchayat spinner
    private void addDataToGpSpn(final String[][] strGpInfo) {
        // Fills the gram panchayat spinner with names from column 0; the listener records the code
        // and name of the picked row and loads nothing further.
        String[] strGpName = new String[strGpInfo.length];
        for (int i = 0; i < strGpInfo.length; i++) {
            strGpName[i] = strGpInfo[i][0];
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, strGpName);
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnGp.setAdapter(spinnerArrayAdapter);
        spnGp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int pos, long l) {
                // Same case-insensitive lookup; with duplicate names the last matching row's code
                // is kept.
                String gpName = spnGp.getItemAtPosition(pos).toString();
                for (int i = 0; i < strGpInfo.length; i++) {
                    if (strGpInfo[i][0].equalsIgnoreCase(gpName)) {
                        str_gp_code = strGpInfo[i][1];
                        str_gp_name = strGpInfo[i][0];
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Builds the birth date dialog. Its listener turns the pick into a dd-MM-yyyy text for display
     * and a yyyy-MM-dd text for saving, and keeps them only if checkDate accepts the date.
     */
    private void openDobDatePickr(){
        // The dialog opens on the day this builder ran, not on the day it is shown.
        calDatePicker = Calendar.getInstance();
        dpdDobDatePickr = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String stringOfDate = null;
                String reverseOfDate = null;
                // DatePicker months are 0-based, so 1 is added; a single-digit day or month gets a
                // leading zero. For dayOfMonth 5, monthOfYear 2 and year Y: act_mnth is 3,
                // stringOfDate is "05-03-Y" and reverseOfDate is "Y-03-05".
                int act_mnth = monthOfYear + 1;
                // Padding depends on the digit count of the decimal text: month first, then day,
                // giving the four branches below.
                if (String.valueOf(act_mnth).length() > 1) {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        stringOfDate = dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + dayOfMonth;
                    } else {
                        stringOfDate = "0" + dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + "0" + dayOfMonth;

                    }
                } else if (String.valueOf(dayOfMonth).length() > 1) {
                    stringOfDate = dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + dayOfMonth;
                } else {
                    stringOfDate = "0" + dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + "0" + dayOfMonth;
                }

                // Only a date up to today is shown and stored; on rejection checkDate has already
                // emptied the field and str_dob_date and shown a toast.
                if(checkDate(stringOfDate,"dob")){
                    edtDateBrth.setText(stringOfDate);
                    str_dob_date=reverseOfDate;
                }
            }
        }, calDatePicker.get(Calendar.YEAR), calDatePicker.get(Calendar.MONTH), calDatePicker.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Builds the country arrival dialog with the same padding rules; the "doac" tag makes
     * checkDate clear the country arrival date and str_doac_date on a future pick.
     */
    private void openDoACDatePickr(){
        calDatePicker = Calendar.getInstance();
        dpdDoACDatePickr = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String stringOfDate = null;
                String reverseOfDate = null;
                int act_mnth = monthOfYear + 1;
                if (String.valueOf(act_mnth).length() > 1) {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        stringOfDate = dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + dayOfMonth;
                    } else {
                        stringOfDate = "0" + dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + "0" + dayOfMonth;

                    }
                } else if (String.valueOf(dayOfMonth).length() > 1) {
                    stringOfDate = dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + dayOfMonth;
                } else {
                    stringOfDate = "0" + dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + "0" + dayOfMonth;
                }

                if(checkDate(stringOfDate,"doac")){
                    edtCmngFrmWhchCntryDt.setText(stringOfDate);
                    str_doac_date=reverseOfDate;
                }
            }
        }, calDatePicker.get(Calendar.YEAR), calDatePicker.get(Calendar.MONTH), calDatePicker.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Builds the state arrival dialog with the same padding rules; the "doas" tag makes checkDate
     * clear the state arrival date and str_doas_date on a future pick.
     */
    private void openDoASDatePickr(){
        calDatePicker = Calendar.getInstance();
        dpdDoASDatePickr = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String stringOfDate = null;
                String reverseOfDate = null;
                int act_mnth = monthOfYear + 1;
                if (String.valueOf(act_mnth).length() > 1) {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        stringOfDate = dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + dayOfMonth;
                    } else {
                        stringOfDate = "0" + dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + "0" + dayOfMonth;

                    }
                } else if (String.valueOf(dayOfMonth).length() > 1) {
                    stringOfDate = dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + dayOfMonth;
                } else {
                    stringOfDate = "0" + dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + "0" + dayOfMonth;
                }

                if(checkDate(stringOfDate,"doas")){
                    edtCmngFrmWhchStDt.setText(stringOfDate);
                    str_doas_date=reverseOfDate;
                }
            }
        }, calDatePicker.get(Calendar.YEAR), calDatePicker.get(Calendar.MONTH), calDatePicker.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Builds the last contact date dialog with the same padding rules; the "cntct" tag makes
     * checkDate clear the contact date and str_cntct_date on a future pick.
     */
    private void openCntctDatePickr(){
        calDatePicker = Calendar.getInstance();
        dpdCntctDatePickr = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String stringOfDate = null;
                String reverseOfDate = null;
                int act_mnth = monthOfYear + 1;
                if (String.valueOf(act_mnth).length() > 1) {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        stringOfDate = dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + dayOfMonth;
                    } else {
                        stringOfDate = "0" + dayOfMonth + "-" + act_mnth + "-" + year;
                        reverseOfDate = year + "-" + act_mnth + "-" + "0" + dayOfMonth;

                    }
                } else if (String.valueOf(dayOfMonth).length() > 1) {
                    stringOfDate = dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + dayOfMonth;
                } else {
                    stringOfDate = "0" + dayOfMonth + "-" + "0" + act_mnth + "-" + year;
                    reverseOfDate = year + "-" + "0" + act_mnth + "-" + "0" + dayOfMonth;
                }

                if(checkDate(stringOfDate,"cntct")){
                    edtCvdPrsnCntctDt.setText(stringOfDate);
                    str_cntct_date=reverseOfDate;
                }
            }
        }, calDatePicker.get(Calendar.YEAR), calDatePicker.get(Calendar.MONTH), calDatePicker.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns true when the dd-MM-yyyy text is today or earlier. lvl chooses which field and
     * stored date to clear, and which toast to show, when the date is in the future.
     */
    private boolean checkDate(String dateSelected,String lvl) {
        // Stays false for an unknown lvl tag and for text the pattern cannot parse.
        boolean chkDate = false;
        try {
            // dd-MM-yyyy matches the display text built by the date listeners, not the stored
            // yyyy-MM-dd text.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = sdf.parse(dateSelected);
            // Today is formatted and parsed back with the same pattern, which gives midnight today
            // in the default time zone, so a pick of today compares as equal and is accepted.
            String date2 = sdf.format(new Date());
            Date curDate = sdf.parse(date2);

            // lvl is compared ignoring case; each branch applies the same future-date rule to its
            // own field.
            if (lvl.equalsIgnoreCase("dob")) {
                // Example: a pick one day after today compares as 1, so the field and str_dob_date
                // are cleared and false is returned; a pick of today compares as 0 and returns
                // true.
                if (date1.compareTo(curDate) > 0) {
                    edtDateBrth.setText("");
                    inter.showToast("DoB cannot be greater than Current Date!");
                    chkDate = false;
                    str_dob_date="";
                } else if (date1.compareTo(curDate) < 0 || date1.compareTo(curDate) == 0) {
                    chkDate = true;
                }
            }else if (lvl.equalsIgnoreCase("doac")) {
                if (date1.compareTo(curDate) > 0) {
                    edtCmngFrmWhchCntryDt.setText("");
                    inter.showToast("Date of Arrival (Country) cannot be greater than Current Date!");
                    chkDate = false;
                    str_doac_date="";
                } else if (date1.compareTo(curDate) < 0 || date1.compareTo(curDate) == 0) {
                    chkDate = true;
                }
            }else if (lvl.equalsIgnoreCase("doas")) {
                if (date1.compareTo(curDate) > 0) {
                    edtCmngFrmWhchStDt.setText("");
                    inter.showToast("Date of Arrival (State) cannot be greater than Current Date!");
                    chkDate = false;
                    str_doas_date="";
                } else if (date1.compareTo(curDate) < 0 || date1.compareTo(curDate) == 0) {
                    chkDate = true;
                }
            }else if (lvl.equalsIgnoreCase("cntct")) {
                if (date1.compareTo(curDate) > 0) {
                    edtCvdPrsnCntctDt.setText("");
                    inter.showToast("Contact Date with Covid-19 Person cannot be greater than Current Date!");
                    chkDate = false;
                    str_cntct_date="";
                } else if (date1.compareTo(curDate) < 0 || date1.compareTo(curDate) == 0) {
                    chkDate = true;
                }
            }

        } catch (ParseException e) {
            // A parse failure is only printed; chkDate stays false, so the caller neither shows
            // nor stores the date.
            e.printStackTrace();
        }
        return chkDate;
    }


    /**
     * Runs the checks from top to bottom and shows a toast for the first failure only;
     * createTextFile runs only when every check passes. Position 0 of each spinner means no
     * answer.
     */
    private void validateDetails(){
        // The storage folder is prepared before any check; its warnings are toasts only and do not
        // stop validation.
        createStoreFile();
        // Location 0 (Rural) needs a block and a gram panchayat; location 1 needs only an urban
        // body. The ward number and the address's content beyond being non-empty are not checked.
        if (spnDist.getSelectedItemPosition() == 0) {
            inter.showToast("Please select a valid District!");
        }else if(spnLocation.getSelectedItemPosition() == 0 && spnBlockMuni.getSelectedItemPosition()==0){
            // Rural case: the block spinner is still on its first item.
            inter.showToast("Please select a valid Block!");
        }else if(spnLocation.getSelectedItemPosition() == 1 && spnBlockMuni.getSelectedItemPosition()==0){
            inter.showToast("Please select a valid Urban!");
        }else if(spnLocation.getSelectedItemPosition() == 0 &&  spnGp.getSelectedItemPosition() == 0){
            // Rural case only: a block is chosen but the gram panchayat spinner is still on item
            // 0.
            inter.showToast("Please select a valid Gram Panchayat!");
        }else if(edtAddress.getText().toString().equalsIgnoreCase("")){
            inter.showToast("Please enter a valid Address!");
        }else if(edtFrstName.getText().toString().equalsIgnoreCase("")){
            inter.showToast("Please enter First Name!");
        }else if(edtLstName.getText().toString().equalsIgnoreCase("")){
            inter.showToast("Please enter Last Name!");
        }else if(edtMobileNo.getText().toString().equalsIgnoreCase("") || edtMobileNo.getText().toString().length()<10){
            // The mobile number must be at least 10 characters long; the characters themselves and
            // a longer length are accepted. Its text also becomes the start of the file name.
            inter.showToast("Please enter a valid Mobile Number!");
        }else if (strDtBrthAge.equalsIgnoreCase("")) {
            // No radio has been checked since the view was created, so strDtBrthAge is still
            // empty.
            inter.showToast("Please Select a Valid Option for Date of Birth OR Age!");
        }else if((strDtBrthAge.equalsIgnoreCase("Date of Birth") || strDtBrthAge.equalsIgnoreCase("\u099c\u09a8\u09cd\u09ae \u09a4\u09be\u09b0\u09bf\u0996")) && str_dob_date.equalsIgnoreCase("")){
            // The date and age checks accept the radio label in either language, because
            // strDtBrthAge keeps the text shown when it was checked.
            inter.showToast("Please select Date of Birth!");
        }else if((strDtBrthAge.equalsIgnoreCase("Age") || strDtBrthAge.equalsIgnoreCase("\u09ac\u09df\u09b8")) && edtAge.getText().toString().equalsIgnoreCase("")){
            // The age is only checked for being non-empty; its value is saved as typed, after the
            // character removals in createTextFile.
            inter.showToast("Please enter Age!");
        }else if(spnGender.getSelectedItemPosition()==0){
            inter.showToast("Please select a valid Gender!");
        }else if(spnCmngFrmOthCntry.getSelectedItemPosition()==0){
            inter.showToast("Please select whether you have come from any other country in last one month!");
        }else if(spnCmngFrmOthCntry.getSelectedItemPosition()==1 && edtCmngFrmWhchCntry.getText().toString().equalsIgnoreCase("")){
            // The follow-up inputs are required only while their question is at position 1, the
            // same condition under which addListener shows them.
            inter.showToast("Please enter name of the other country you have come from in last one month!");
        }else if(spnCmngFrmOthCntry.getSelectedItemPosition()==1 && str_doac_date.equalsIgnoreCase("")){
            // Dates are checked through the stored yyyy-MM-dd text, which is set only after
            // checkDate has accepted a pick.
            inter.showToast("Please enter date of arrival from other country you have come from in last one month!");
        }else if(spnCmngFrmOthState.getSelectedItemPosition()==0){
            inter.showToast("Please select whether you have come from any other state in last one month!");
        }else if(spnCmngFrmOthState.getSelectedItemPosition()==1 && edtCmngFrmWhchSt.getText().toString().equalsIgnoreCase("")){
            inter.showToast("Please enter name of the other state you have come from in last one month!");
        }else if(spnCmngFrmOthState.getSelectedItemPosition()==1 && str_doas_date.equalsIgnoreCase("")){
            inter.showToast("Please enter date of arrival from other state you have come from in last one month!");
        }else if(spnCntctCvdPtnt.getSelectedItemPosition()==0){
            inter.showToast("Please select whether you had any contact with a COVID19 positive person in last 30 days!");
        }else if(spnCntctCvdPtnt.getSelectedItemPosition()==1 && edtCvdPrsnNm.getText().toString().equalsIgnoreCase("")){
            inter.showToast("Please enter Name of the COVID19 positive person!");
        }else if(spnCntctCvdPtnt.getSelectedItemPosition()==1 && edtCvdPrsnRltn.getText().toString().equalsIgnoreCase("")){
            inter.showToast("Please enter Relation with the COVID19 positive person!");
        }else if(spnCntctCvdPtnt.getSelectedItemPosition()==1 && str_cntct_date.equalsIgnoreCase("") ){
            inter.showToast("Please enter Date of last contact with the COVID19 positive person!");
        }else if(spnHavFvr.getSelectedItemPosition()==0){
            inter.showToast("Please select whether you have Fever!");
        }else if(spnCough.getSelectedItemPosition()==0){
            inter.showToast("Please select whether you have Cough!");
        }else if(spnTrblBrthng.getSelectedItemPosition()==0){
            inter.showToast("Please select whether you are having trouble while breathing!");
        }else if(((spnHavFvr.getSelectedItemPosition()==1 || spnCough.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1) && spnLsDmnshSml.getSelectedItemPosition()==0)){
            // The six follow-up symptom checks apply only while fever, cough or breathing is at
            // position 1, the same condition under which the listeners show them.
            inter.showToast("Please select whether you have Loss or diminished sense of Smell!");
        }else if(((spnHavFvr.getSelectedItemPosition()==1 || spnCough.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1) && spnSrThrt.getSelectedItemPosition()==0)){
            inter.showToast("Please select whether you have Sore Throat!");
        }else if(((spnHavFvr.getSelectedItemPosition()==1 || spnCough.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1) && spnWeakness.getSelectedItemPosition()==0)){
            inter.showToast("Please select whether you have Weakness!");
        }else if(((spnHavFvr.getSelectedItemPosition()==1 || spnCough.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1) && spnDryCough.getSelectedItemPosition()==0)){
            inter.showToast("Please select whether you have Dry Cough!");
        }else if(((spnHavFvr.getSelectedItemPosition()==1 || spnCough.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1) && spnChngApt.getSelectedItemPosition()==0)){
            inter.showToast("Please select whether you have Change in Appetite!");
        }else if(((spnHavFvr.getSelectedItemPosition()==1 || spnCough.getSelectedItemPosition()==1 || spnTrblBrthng.getSelectedItemPosition()==1) && spnPrstPainChst.getSelectedItemPosition()==0)){
            inter.showToast("Please select whether you have Persistent pain and pressure in chest!");
        }else if(spnDiabetes.getSelectedItemPosition()==0){
            // The medical history questions are always visible and each must be moved off item 0.
            inter.showToast("Please select you have Medical History in Diabetes!");
        }else if(spnHghBldPrs.getSelectedItemPosition()==0){
            inter.showToast("Please select you have Medical History in High Blood Pressure!");
        }else if(spnHrtDisease.getSelectedItemPosition()==0){
            inter.showToast("Please select you have Medical History in Heart Disease!");
        }else if(spnKidDisease.getSelectedItemPosition()==0){
            inter.showToast("Please select you have Medical History in Kidney Disease!");
        }else if(spnLngDisease.getSelectedItemPosition()==0){
            inter.showToast("Please select you have Medical History in Lung Disease!");
        }else if(spnStroke.getSelectedItemPosition()==0){
            inter.showToast("Please select you have Medical History in Stroke!");
        }else if(spnAsthma.getSelectedItemPosition()==0){
            inter.showToast("Please select you have Medical History in Asthma!");
        }else if(!chkDevSymCntLclHlth.isChecked()){
            // Four declarations must be ticked; chkNtTstCvd is never checked here and is saved as
            // "Agreed" or "N/A".
            inter.showToast("Please select whether you will contact the local health authorities without any delay if you develop any of the symptoms mentioned above!");
        }else if(!chkMkMbAvalble.isChecked()){
            inter.showToast("Please select whether you will make your mobile number/contact details available to the local authorities for contact tracing if required by them!");
        }else if(!chkAdhrToPrtcl.isChecked()){
            inter.showToast("Please select whether you will strictly adhere to the protocol as prescribed by the health authority for home quarantine without any deviation!");
        }else if(!chkIncInfPnlCourt.isChecked()){
            inter.showToast("Please select whether you understand that furnishing incorrect information would make me liable to the penal action!");
        }else{
            // Reached only when every check above has passed.
            createTextFile();
        }
    }
    //create text file
    private void createTextFile() {

        // Saves the form: getFileName also sets fileId and fileDate from the current mobile text
        // and clock, so the JSON id and the file names share one timestamp. The steps are write
        // JSON, encrypt, delete plain text, store path, open upload screen, and each failure stops
        // the later steps.
        startTime = getFileName();
        AppContext.FILE_NAME = startTime;
        // The position is taken from the text views and also kept in AppContext, where it stays
        // after this method returns.
        AppContext.CAP_LATITUDE = latitudeField.getText().toString();
        AppContext.CAP_LONGITUDE = longitudeField
                .getText().toString();
        AppContext.FILE_NAME = startTime;
        String fileName = null;
        // fileDate has just been set by getFileName, so the name split below is the one from this
        // submit.
        if (fileDate != null) {
            fileName = fileDate;
        } else {
            fileName = AppContext.FILE_NAME;
        }
        // The base name splits at underscores: for "1234567890_yyyy-MM-dd_HH-mm-ss", srno is
        // "1234567890", date is "yyyy-MM-dd" and time is "HH-mm-ss".
        String srno = fileName.substring(0, fileName.indexOf("_"));
        fileName = fileName.substring(fileName.indexOf("_") + 1,
                fileName.length());
        String date = fileName.substring(0, fileName.indexOf("_"));
        fileName = fileName.substring(fileName.indexOf("_") + 1,
                fileName.length());
        String time = fileName.substring(0, fileName.length());
        // The plain JSON goes to "<base>.txt" in the folder from Utility.getRTDASPathsuper, the
        // same folder createStoreFile prepared before validation.
        try {
            // Create file
            FileWriter fstream = new FileWriter(Utility.getRTDASPathsuper() + startTime
                    + ".txt");

            BufferedWriter out = new BufferedWriter(fstream);

            // All answers go into one flat JSON object; hidden questions are still written, with
            // their cleared text or item-0 text.
            JSONObject jobj = new JSONObject();
            // The version comes from the app_version string resource, so it changes with the
            // resources, not with this code.
            jobj.put("app_version",getResources().getString(R.string.app_version));
            // file_id equals the file base name, "<mobile text>_yyyy-MM-dd_HH-mm-ss".
            jobj.put("file_id", fileId);
            jobj.put("obj_dt", date);
            jobj.put("obj_time", time);
            // The placeholder text from setLocation is saved as "N/A"; any other text is saved as
            // shown, up to 10 characters.
            if (AppContext.CAP_LATITUDE.equalsIgnoreCase("LATITUDE")) {
                jobj.put("lati", "N/A");
            } else {
                jobj.put("lati", AppContext.CAP_LATITUDE);
            }
            if (AppContext.CAP_LONGITUDE.equalsIgnoreCase("LONGITUDE")) {
                jobj.put("longi", "N/A");
            } else {
                jobj.put("longi", AppContext.CAP_LONGITUDE);
            }

            // Keys that no form field fills are always written as "N/A".
            jobj.put("anm_id", "N/A");
            jobj.put("dt_code", str_dt_code);
            jobj.put("dt_nm", str_dt_name);
            jobj.put("lvl", str_bk_ub_lvl);
            // Rural puts the block and gram panchayat under bk_ub_* and gp_*; Urban puts the same
            // str_bk_ub_* values under ub_* and adds the ward. Keys that do not apply get "N/A".
            if (str_bk_ub_lvl.equalsIgnoreCase("Rural")) {
                jobj.put("bk_ub_code", str_bk_ub_code);
                jobj.put("bk_ub_nm", str_bk_ub_name);
                jobj.put("gp_code", str_gp_code);
                jobj.put("gp_nm", str_gp_name);
                jobj.put("ub_code", "N/A");
                jobj.put("ub_nm", "N/A");
                jobj.put("wd_no", "N/A");
            } else {
                jobj.put("bk_ub_code", "N/A");
                jobj.put("bk_ub_nm", "N/A");
                jobj.put("gp_code", "N/A");
                jobj.put("gp_nm", "N/A");
                jobj.put("ub_code", str_bk_ub_code);
                jobj.put("ub_nm", str_bk_ub_name);
                // Free text goes through checkData, which removes every "//'" sequence, then
                // checkDataOpposite, which removes every backslash, then Utility.checkVal.
                jobj.put("wd_no", Utility.checkVal(checkDataOpposite(checkData(edtWard.getText().toString()))));
            }
            // Address, names, mobile number and age get the same three-step cleaning as the ward.
            jobj.put("add", Utility.checkVal(checkDataOpposite(checkData(edtAddress.getText().toString()))));
            jobj.put("fst_nm", Utility.checkVal(checkDataOpposite(checkData(edtFrstName.getText().toString()))));
            jobj.put("lst_nm", Utility.checkVal(checkDataOpposite(checkData(edtLstName.getText().toString()))));
            jobj.put("mob_no", Utility.checkVal(checkDataOpposite(checkData(edtMobileNo.getText().toString()))));
            // The birth date is the stored yyyy-MM-dd text, or empty when the Age option was used;
            // it is put without checkVal, unlike the arrival dates below.
            jobj.put("dob", str_dob_date);
            jobj.put("age", Utility.checkVal(checkDataOpposite(checkData(edtAge.getText().toString()))));
            // Spinner text goes through checkGender or checkYesNo, which turn three fixed strings
            // each into English words and return any other text unchanged, so the saved value is
            // the English word or the entry as shown.
            jobj.put("gen", Utility.checkVal(checkGender(spnGender.getSelectedItem().toString())));
            // The travel and contact answers use the same yes/no mapping; their follow-up text is
            // written further down.
            jobj.put("for_one_mnth", Utility.checkVal(checkYesNo(spnCmngFrmOthCntry.getSelectedItem().toString())));
            jobj.put("st_one_mnth", Utility.checkVal(checkYesNo(spnCmngFrmOthState.getSelectedItem().toString())));
            jobj.put("cov_one_mnth", Utility.checkVal(checkYesNo(spnCntctCvdPtnt.getSelectedItem().toString())));
            jobj.put("cov_nm", Utility.checkVal(checkDataOpposite(checkData(edtCvdPrsnNm.getText().toString()))));
            jobj.put("rltn", Utility.checkVal(checkDataOpposite(checkData(edtCvdPrsnRltn.getText().toString()))));
            jobj.put("cont_dt", str_cntct_date);
            // The six follow-up symptoms are written even when hidden, as the item-0 text of their
            // spinner.
            jobj.put("smell", Utility.checkVal(checkYesNo(spnLsDmnshSml.getSelectedItem().toString())));
            jobj.put("throat", Utility.checkVal(checkYesNo(spnSrThrt.getSelectedItem().toString())));
            jobj.put("weak", Utility.checkVal(checkYesNo(spnWeakness.getSelectedItem().toString())));
            jobj.put("dry_cough", Utility.checkVal(checkYesNo(spnDryCough.getSelectedItem().toString())));
            jobj.put("appetite", Utility.checkVal(checkYesNo(spnChngApt.getSelectedItem().toString())));
            jobj.put("chest_pain", Utility.checkVal(checkYesNo(spnPrstPainChst.getSelectedItem().toString())));
            jobj.put("fev", Utility.checkVal(checkYesNo(spnHavFvr.getSelectedItem().toString())));
            jobj.put("cough", Utility.checkVal(checkYesNo(spnCough.getSelectedItem().toString())));
            jobj.put("breathe", Utility.checkVal(checkYesNo(spnTrblBrthng.getSelectedItem().toString())));
            jobj.put("diabetes", Utility.checkVal(checkYesNo(spnDiabetes.getSelectedItem().toString())));
            jobj.put("bp", Utility.checkVal(checkYesNo(spnHghBldPrs.getSelectedItem().toString())));
            jobj.put("heart", Utility.checkVal(checkYesNo(spnHrtDisease.getSelectedItem().toString())));
            jobj.put("kidney", Utility.checkVal(checkYesNo(spnKidDisease.getSelectedItem().toString())));
            jobj.put("lung", Utility.checkVal(checkYesNo(spnLngDisease.getSelectedItem().toString())));
            jobj.put("stroke", Utility.checkVal(checkYesNo(spnStroke.getSelectedItem().toString())));
            jobj.put("asthma", Utility.checkVal(checkYesNo(spnAsthma.getSelectedItem().toString())));
            // Referral keys have no input on this screen and are always "N/A".
            jobj.put("ref_stat", "N/A");
            jobj.put("ref_stat_oth", "N/A");
            jobj.put("ref_plc", "N/A");
            jobj.put("for_one_mnth_cn_nm", Utility.checkVal(checkDataOpposite(checkData(edtCmngFrmWhchCntry.getText().toString()))));
            // Arrival dates pass through Utility.checkVal, unlike dob and cont_dt above.
            jobj.put("for_one_mnth_dt", Utility.checkVal(str_doac_date));
            jobj.put("st_one_mnth_st_nm", Utility.checkVal(checkDataOpposite(checkData(edtCmngFrmWhchSt.getText().toString()))));
            jobj.put("st_one_mnth_dt", Utility.checkVal(str_doas_date));
            // Each declaration becomes "Agreed" when ticked and "N/A" otherwise; validation has
            // already required all of them except this first one.
            if(chkNtTstCvd.isChecked()){
                jobj.put("not_test_covid_pos", "Agreed");
            }else{
                jobj.put("not_test_covid_pos", "N/A");
            }
            if(chkDevSymCntLclHlth.isChecked()){
                jobj.put("loc_hlth_auth_cont", "Agreed");
            }else{
                jobj.put("loc_hlth_auth_cont", "N/A");
            }
            if(chkMkMbAvalble.isChecked()){
                jobj.put("cont_no_avail", "Agreed");
            }else{
                jobj.put("cont_no_avail", "N/A");
            }
            if(chkAdhrToPrtcl.isChecked()){
                jobj.put("strct_adhr_home_quarn", "Agreed");
            }else{
                jobj.put("strct_adhr_home_quarn", "N/A");
            }
            if(chkIncInfPnlCourt.isChecked()){
                jobj.put("inc_info_penal_act", "Agreed");
            }else{
                jobj.put("inc_info_penal_act", "N/A");
            }
            // The JSON is first written as plain text. If that fails, a toast says so and the form
            // stays, with nothing to encrypt or upload.
            out.write(jobj.toString());
            // Close the output stream
            out.close();
        } catch (Exception e) {// Catch exception if any
            // Exception here covers file and JSON errors alike; each gets the same storage
            // message, and the method returns before encryption.
            inter.showToast(getString(R.string.strNoSdCard));
            return;
        }

        //encrypt file
        Encrypter encrypter = new Encrypter();
        // Encrypts "<name>.txt" into "<name>.abc" in the same folder. The .txt is deleted only
        // when StrartEncription returns without throwing one of the caught exceptions; otherwise
        // it stays on disk, a toast says so and the upload screen does not open.
        try {
            // Source and target share the base name, so after success only "<base>.abc" is left
            // under the path passed on below.
            encrypter.StrartEncription(Utility.getRTDASPathsuper() + startTime
                    + ".txt", Utility.getRTDASPathsuper() + startTime + ".abc",
                    "YOUR_16_CHAR_KEY");

            // Get the file
            File file = new File(Utility.getRTDASPathsuper() + startTime
                    + ".txt");
            // Delete file
            if (file.exists())
                file.delete();

        } catch (IOException e) {
            // Each of the four caught exception types prints its trace, shows the same storage
            // message and returns before the upload screen.
            e.printStackTrace();
            inter.showToast(getString(R.string.strNoSdCard));
            return;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            inter.showToast(getString(R.string.strNoSdCard));
            return;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            inter.showToast(getString(R.string.strNoSdCard));
            return;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            inter.showToast(getString(R.string.strNoSdCard));
            return;
        }

        //open next fragment
        try {
            // The private "Preferences" store keeps the base path without an extension, which the
            // host also receives below.
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "Preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            // boo_image is always written as false here.
            edit.putBoolean("boo_image", false);
            edit.putString("file_name",
                    Utility.getRTDASPathsuper() + startTime);
            // commit writes synchronously, so the stored path is in place before the host opens
            // the upload screen.
            edit.commit();
            // The host gets the base path; the encrypted file is that path plus ".abc". hasImage
            // is passed through as it stands.
            inter.addUploadFrag(true, Utility.getRTDASPathsuper() + startTime, hasImage);
        } catch (Exception e) {
            // A failure here is only printed; the encrypted file stays on disk and the form
            // remains on screen.
            e.printStackTrace();
        }

    }

    //this method will check automatic update date and time setting enable or disable
    private boolean checkAutoDateTime() {
        // Returns true only when the automatic time setting reads non-zero; a missing value counts
        // as 0. On API 17 and above the setting is read from Settings.Global, below that from
        // Settings.System.
        boolean verificationStatus = false;
        // JELLY_BEAN_MR1 is API 17, where AUTO_TIME is read through Settings.Global.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Any value other than 0 counts as enabled.
            if (Settings.Global.getInt(getActivity().getContentResolver(),
                    Settings.Global.AUTO_TIME, 0) == 0) {
                // The dialog is shown and false is returned at once, so this submit stops; after
                // changing the setting the user has to tap Submit again.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .create();
                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Auto update of date and time needs to be enabled before proceeding. Please go to settings and enable the auto update of date and time.");
                alertDialog.setButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system date settings through startActivityForResult
                                // with request code 0, then closes the dialog.
                                startActivityForResult(new Intent(
                                        Settings.ACTION_DATE_SETTINGS), 0);
                                dialog.cancel();
                            }
                        });
                // Cancel
                alertDialog.setButton2("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                // show returns at once; the method does not wait for a button press.
                alertDialog.show();
            } else {
                verificationStatus = true;
            }
        } else {
            // Same check and dialog for devices below API 17, reading Settings.System.
            if (Settings.System.getInt(getActivity()
                            .getContentResolver(),
                    Settings.System.AUTO_TIME, 0) == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .create();
                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Auto update of date and time needs to be enabled before proceeding. Please go to settings and enable the auto update of date and time.");
                alertDialog.setButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(
                                        Settings.ACTION_DATE_SETTINGS), 0);
                                dialog.cancel();
                            }
                        });
                // Cancel
                alertDialog.setButton2("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alertDialog.show();
            } else {
                verificationStatus = true;
            }
        }
        // false while the dialog is up, true only when the setting was already enabled.
        return verificationStatus;
    }
    //get file name
    private String getFileName() {
        // Both fields get "<mobile text>_yyyy-MM-dd_HH-mm-ss" from one Calendar reading, so they
        // match; two submits in the same second with the same number give the same name.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        // The mobile text is used as typed, so the name starts with whatever passed the length
        // check in validateDetails.
        fileId = edtMobileNo.getText().toString()+"_"+df.format(c.getTime());
        fileDate = edtMobileNo.getText().toString()+"_"+df.format(c.getTime());
        return fileDate;
    }
    /**
     * replaceAll reads "//'" as a regex with no special characters, so every literal
     * two-slash-apostrophe sequence is removed; a lone apostrophe or slash stays.
     */
    private String checkData(String data) {
        return data.replaceAll("//'", "");
    }
    /**
     * The pattern is two backslash characters, a regex escape that matches one backslash, so every
     * backslash in the text is removed.
     */
    private String checkDataOpposite(String data) {
        return data.replaceAll("\\\\", "");
    }
    /**
     * Three fixed escaped strings become "Yes", "No" and "Don’t Know", the last with a typographic
     * apostrophe; anything else, including English entries, is returned as given. It is static and
     * keeps no state.
     */
    private static String checkYesNo(String str_val){
        if(str_val.equalsIgnoreCase("\u09b9\u09cd\u09af\u09be\u0981")){
            str_val = "Yes";
        }else if(str_val.equalsIgnoreCase("\u09a8\u09be")){
            str_val = "No";
        }else if(str_val.equalsIgnoreCase("\u099c\u09be\u09a8\u09bf \u09a8\u09be")){
            str_val = "Don\u2019t Know";
        }
        return str_val;
    }
    /**
     * Three fixed escaped strings become "Male", "Female" and "Other"; any other text, including
     * the English entries, is returned unchanged.
     */
    private static String checkGender(String str_val){
        if(str_val.equalsIgnoreCase("\u09aa\u09c1\u09b0\u09c1\u09b7")){
            str_val = "Male";
        }else if(str_val.equalsIgnoreCase("\u09ae\u09b9\u09bf\u09b2\u09be")){
            str_val = "Female";
        }else if(str_val.equalsIgnoreCase("\u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af")){
            str_val = "Other";
        }
        return str_val;
    }

    /**
     * Called with each update requested in onViewCreated, every 2000 ms at most, until
     * onDestroyView removes the listener.
     */
    @Override
    public void onLocationChanged(Location location) {
        // The new values are shown only when the provider also has a last known GPS location; the
        // shown numbers come from the location argument, not from that last location.
        if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
            String lati = String.valueOf(location.getLatitude());
            // Text is cut to 10 characters with sign and point included, not rounded: 22.57264312
            // becomes "22.5726431" and -122.4194155 becomes "-122.41941".
            if (lati.length() > 10) {
                lati = lati.substring(0, 10);
            }
            String longi = String.valueOf(location.getLongitude());
            if (longi.length() > 10) {
                longi = longi.substring(0, 10);
            }
            // Writing real numbers here replaces the placeholder, which is what lets the Submit
            // check pass.
            latitudeField.setText(lati);
            longitudeField.setText(longi);
        }
    }

    /**
     * Status and provider changes are ignored; a disabled provider leaves the last shown values in
     * the fields.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Fills the fields from the last known GPS location, with the same 10-character cut as
     * onLocationChanged, and returns whether one existed; onViewCreated does not use the result.
     */
    private boolean setLocation() {
        // Reads only the GPS provider's last known location; no other provider is consulted.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            String lati = String.valueOf(location.getLatitude());
            if (lati.length() > 10) {
                lati = lati.substring(0, 10);
            }
            String longi = String.valueOf(location.getLongitude());
            if (longi.length() > 10) {
                longi = longi.substring(0, 10);
            }
            latitudeField.setText(lati);
            longitudeField.setText(longi);
            return true;
        } else {
            // Upper-case placeholders: the Submit check compares "Latitude" ignoring case, so they
            // block submission, and createTextFile would write them as "N/A".
            latitudeField.setText("LATITUDE");
            longitudeField.setText("LONGITUDE");
            return false;
        }

    }
    //Show Alert if GPS is off
    private void showSettings() {
        // Shown only when no last GPS location exists at view creation. Settings opens the system
        // location settings and Skip closes the dialog; the updates requested earlier keep running
        // either way.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // Setting Dialog Title
        alertDialog.setTitle(getString(R.string.strImproveLocation));
        // Setting Dialog Message
        alertDialog.setMessage(getString(R.string.strImproveLocationMessage));
        // Setting "Settings" btn
        alertDialog.setButton(getString(R.string.strSettings),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the location source settings through startActivity; when the user
                        // returns, new updates still arrive through onLocationChanged.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        // Setting "Skip" btn
        alertDialog.setButton2(getString(R.string.strSkip),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Skipping leaves the placeholders in place until onLocationChanged
                        // replaces them.
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    //Show Alert if no location has been captured
    private void showWrongLatLong() {
        // Shown when Submit finds the latitude placeholder; its single button only closes the
        // dialog and leaves the form unchanged.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // Setting Dialog Title
        alertDialog.setTitle(getString(R.string.strWrongLocation));
        // Setting Dialog Message
        alertDialog.setMessage(getString(R.string.strWrongLocationMessage));
        // Setting "OK" btn
        alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Prepares the folder that createTextFile writes into; it warns with toasts and never stops
     * the caller.
     */
    private void createStoreFile(){
        // An unmounted card gives only a toast with the current state; the folder creation below
        // is still attempted.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(
                    getActivity(),
                    "SD Card is not mounted.  It is "
                            + Environment
                            .getExternalStorageState()
                            + ".", Toast.LENGTH_LONG)
                    .show();
        }
        // The same Utility.getRTDASPathsuper folder later receives the .txt and .abc files.
        File file = new File(Utility.getRTDASPathsuper());
        System.out.println(Utility.getRTDASPathsuper());
        // mkdirs also creates missing parent folders; its boolean result is not checked, and
        // canWrite below is the only follow-up.
        if (!file.exists())
            file.mkdirs();

        // A folder that still cannot be written to gives the no-SD-card toast; validation
        // continues anyway, and a failed write then shows the same message from createTextFile.
        if (!file.canWrite())
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.strNoSdCard, Toast.LENGTH_LONG)
                    .show();
    }

    /**
     * Spinner adapter for the language-dependent arrays; it keeps its own reference to the array
     * and draws both the closed spinner and the drop-down rows with getCustomView.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        /**
         * The same array passed to the superclass; getCustomView reads its text by position.
         */
        String[] dataArray;

        /**
         * textViewResourceId is passed to the superclass, but getCustomView inflates
         * R.layout.custom itself.
         */
        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            dataArray = objects;
        }

        /**
         * Drop-down rows and the closed spinner view share one builder, so both look the same.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * position must be within dataArray; since the superclass holds the same array, every
         * position the spinner asks for is in range.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated from R.layout.custom on every call; convertView is not
            // reused.
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom, parent, false);

            TextView tvLanguage = layout.findViewById(R.id.tvLanguage);
            // The row text is the array entry as given, so the shown text is exactly the string
            // later read with getSelectedItem.
            tvLanguage.setText(dataArray[position]);
            tvLanguage.setTextColor(Color.rgb(75, 180, 225));

            int count = 0;
            // Rows end with 16sp black text.
            tvLanguage.setTextSize(16);
            tvLanguage.setTextColor(Color.BLACK);
            if (count + 1 == 0) {
                tvLanguage.setVisibility(View.INVISIBLE);
            }
            return layout;
        }
    }
}
