/*
 * Callbacks that the hosting activity offers its screens: switching which screen fills the shared
 * container, with or without a back stack entry, going back, reaching header views and the
 * coordinator layout, showing toasts and hiding the keyboard.
 */
package com.galneno.general.data.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public interface HomeInterface {

    void addBasicSurveyFrag(boolean addToBackStack);
    void removeBasicSurveyFrag();

    void addUploadFrag(boolean addToBackStack, String fileName, boolean hasImage);
    void removeUploadFrag();

    void addUploadStatusFrag(boolean addToBackStack);
    void removeUploadStatusFrag();

    void removeAllFrag();
    void clearBackStack();

    void goBack();
    CoordinatorLayout getCoordinatorLay();
    TextView getHeaderTextView();
    ImageView getHeaderImageView();

    void showToast(String strMsg);

    void setupUI(View view);

    void hideKeyboard();

}
