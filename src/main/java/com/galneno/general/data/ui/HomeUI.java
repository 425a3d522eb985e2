/*
 * Hosts the app's screens in one container: a survey, an upload screen and an upload status
 * screen. Each add method first removes any fragment already under that screen's tag, then
 * replaces the container's content, so only one of them is shown at a time. Screens call back
 * through HomeInterface to switch screens, go back, reach header views, show toasts and hide the
 * keyboard. The options menu item opens the status screen. Back presses are intercepted with a
 * confirmation dialog instead of the default pop.
 */
package com.galneno.general.data.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galneno.general.data.ui.common.HomeInterface;
import com.galneno.general.data.ui.views.BasicSurveyUI;
import com.galneno.general.data.ui.views.UploadingStatusUI;
import com.galneno.general.data.ui.views.UploadingUI;

public class HomeUI extends AppCompatActivity implements HomeInterface {

    /**
     * Written to the saved-state bundle and read back from it under SELECTED_ITEM_POSITION, so it
     * survives activity recreation.
     */
    private int mPosition;

    private static final String SELECTED_ITEM_POSITION = "ItemPosition";

    private final static String REGISTRATION_FRAG = "REGISTRATION_FRAG";


    /**
     * Fragment tags; the add, remove and get methods find each screen through findFragmentByTag
     * with these strings.
     */
    private static final String BASIC_SURVEY_FRAG = "BASIC_SURVEY_FRAG";

    private static final String UPLOADING_STATUS_FRAG = "UPLOADING_STATUS_FRAG";


    private static final String UPLOADING_FRAG = "UPLOADING_FRAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ui);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        // Makes the toolbar the action bar, so the items inflated in onCreateOptionsMenu appear in
        // it.
        setSupportActionBar(toolbar);

        // A recreated activity gets its screens and back stack back from savedInstanceState, so
        // the survey is added only on a fresh start.
        if (savedInstanceState == null) {
            addBasicSurveyFrag(true);
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_ITEM_POSITION,mPosition);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent.
        mPosition = savedInstanceState.getInt(SELECTED_ITEM_POSITION);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.updUsrData){
            // Pushes a back stack entry, so goBack can return from the status screen to the
            // previous one.
            addUploadStatusFrag(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    private boolean firstLaunch(){

        SharedPreferences settings = getSharedPreferences("Preferences",Context.MODE_PRIVATE);
        return settings.getBoolean("firstLaunch", true);
    }



    @Override
    public void addBasicSurveyFrag(boolean addToBackStack) {
        removeBasicSurveyFrag();

        BasicSurveyUI basicSurveyFrag = new BasicSurveyUI();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        // replace removes whatever currently fills home_frag_container, including the other two
        // screens, and tags the new survey so later lookups find it.
        transaction.replace(R.id.home_frag_container,basicSurveyFrag,BASIC_SURVEY_FRAG);

        if (addToBackStack) {
            // Without a back stack entry this switch cannot be undone by goBack or popped by
            // clearBackStack.
            transaction.addToBackStack(null);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();

    }

    @Override
    public void removeBasicSurveyFrag() {
        FragmentManager manager = getSupportFragmentManager();
        // findFragmentByTag returns null when no survey is attached, and then nothing is removed.
        BasicSurveyUI basicSurveyFrag =  (BasicSurveyUI)manager.findFragmentByTag(BASIC_SURVEY_FRAG);
        if(basicSurveyFrag !=  null){
            manager.beginTransaction().remove(basicSurveyFrag).setTransition(FragmentTransaction.TRANSIT_NONE).commit();
        }
    }

    @Override
    public void addUploadFrag(boolean addToBackStack, String fileName, boolean hasImage) {
        removeUploadFrag();

        UploadingUI uploadingFrag = new UploadingUI();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        transaction.replace(R.id.home_frag_container, uploadingFrag, UPLOADING_FRAG);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();

    }

    @Override
    public void removeUploadFrag() {
        FragmentManager manager = getSupportFragmentManager();
        UploadingUI uploadingFrag =  (UploadingUI)manager.findFragmentByTag(UPLOADING_FRAG);
        if(uploadingFrag !=  null){
            manager.beginTransaction().remove(uploadingFrag).setTransition(FragmentTransaction.TRANSIT_NONE).commit();
        }
    }

    @Override
    public void addUploadStatusFrag(boolean addToBackStack) {
        removeUploadStatusFrag();

        UploadingStatusUI uploadingStatusFrag = new UploadingStatusUI();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        transaction.replace(R.id.home_frag_container,uploadingStatusFrag,UPLOADING_STATUS_FRAG);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    @Override
    public void removeUploadStatusFrag() {
        FragmentManager manager = getSupportFragmentManager();
        UploadingStatusUI uploadingStatusFrag =  (UploadingStatusUI) manager.findFragmentByTag(UPLOADING_STATUS_FRAG);
        if(uploadingStatusFrag !=  null){
            manager.beginTransaction().remove(uploadingStatusFrag).setTransition(FragmentTransaction.TRANSIT_NONE).commit();
        }
    }

    @Override
    public void removeAllFrag() {

    }

    @Override
    public void clearBackStack() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            for(int i=0; i < manager.getBackStackEntryCount();i++){
                FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(i);
                manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        BasicSurveyUI basicSurveyFrag  =  getBasicSurveyFrag();
        UploadingStatusUI uploadingStatusFrag  =  getUploadingStatusFrag();

        if(basicSurveyFrag !=  null && basicSurveyFrag.isVisible()){
            // Level "a": answering Yes finishes the activity.
            showAlert(this,"You will lose all the data that you have entered till now!","a");
        }else if(uploadingStatusFrag != null && uploadingStatusFrag.isVisible()) {
            // Level "b": answering Yes opens a new survey screen as a new back stack entry.
            showAlert(this, "Do you want to exit?", "b");
        }

    }

    /**
     * lvl picks the Yes action: "a", in any letter case, finishes the activity, and any other
     * value adds the survey screen. No only dismisses the dialog.
     */
    private void   showAlert(Context context,String strMsg,final String lvl){
        new AlertDialog.Builder(context)
                .setTitle("Warning!")
                .setMessage(strMsg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        if(lvl.equalsIgnoreCase("a")) {
                            finish();
                        } else {
                            addBasicSurveyFrag(true);
                        }
                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Returns null when no fragment carries the tag; the cast assumes the tagged fragment is a
     * BasicSurveyUI.
     */
    private BasicSurveyUI getBasicSurveyFrag() {
        return (BasicSurveyUI) getSupportFragmentManager()
                .findFragmentByTag(BASIC_SURVEY_FRAG);
    }

    private UploadingStatusUI getUploadingStatusFrag() {
        return (UploadingStatusUI) getSupportFragmentManager()
                .findFragmentByTag(UPLOADING_STATUS_FRAG);
    }

    @Override
    public void goBack() {
        super.onBackPressed();
    }



    @Override
    public CoordinatorLayout getCoordinatorLay() {
        return findViewById(R.id.coordinatorLayout);
    }

    @Override
    public TextView getHeaderTextView() {
        return findViewById(R.id.header_title_tv);
    }

    @Override
    public ImageView getHeaderImageView() {
        return  findViewById(R.id.header_image_bck);
    }

    @Override
    public void showToast(String strMsg) {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast toast = Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void setupUI(View view) {
        try {
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeyboard();
                        // Returning false leaves the touch unconsumed, so the view's own click and
                        // scroll handling still runs.
                        return false;
                    }
                });
            }

            //If a layout container, iterate over children and assign OnTouchListener to them
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    // Children are visited even when the parent is an EditText check failure, so
                    // EditTexts nested in layouts are reached and skipped individually.
                    setupUI(innerView);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught and printed, and the keyboard stays as it is.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
