package com.galneno.general.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The record just saved goes to the portal and the reply is shown. */
@RunWith(RobolectricTestRunner.class)
public class UploadingUITest {

    @Rule
    public TemporaryFolder records = new TemporaryFolder();

    private HomeUI activity;

    /** Opens the upload screen for base + ".abc" the way the form does after Submit. */
    private void upload(String base) {
        activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("boo_image", false).putString("file_name", base).commit();
        activity.addUploadFrag(true, base, false);
    }

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.txtCustomToast);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void sendsTheRecordThenKnowsItAgain() throws Exception {
        Process portal = Portal.start(records.getRoot(), "0");
        try {
            activity = Robolectric.buildActivity(HomeUI.class).setup().get();
            String base = Portal.writeRecord("9876543210_2026-12-16_10-00-00");
            new File(base + ".jpg").createNewFile();
            upload(base);
            Portal.await(() -> dialogText() != null);

            assertEquals("Data successfully uploaded.\nThank you for sharing your screening details, "
                    + "kindly note that your record ID is: 1.", dialogText());
            assertFalse(new File(base + ".abc").exists());
            assertFalse(new File(base + ".jpg").exists());
            assertTrue(new File(records.getRoot(), "9876543210_2026-12-16_10-00-00.json").exists());

            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Portal.await(() -> activity.getHeaderTextView().getText().toString().equals("Sandhane: Survey"));

            Portal.writeRecord("9876543210_2026-12-16_10-00-00");
            upload(base);
            Portal.await(() -> "Already uploaded.".equals(dialogText()));
        } finally {
            Portal.stop(portal);
        }
    }

    @Test
    public void asksForANewerAppBelowThePortalsMinimum() throws Exception {
        Process portal = Portal.start(records.getRoot(), "2.0");
        try {
            activity = Robolectric.buildActivity(HomeUI.class).setup().get();
            String base = Portal.writeRecord("9876543210_2026-12-16_11-00-00");
            upload(base);
            Portal.await(() -> "Please update your application.".equals(dialogText()));
            assertEquals(0, records.getRoot().list().length);
        } finally {
            Portal.stop(portal);
        }
    }

    @Test
    public void keepsTheRecordWhenNoPortalAnswers() throws Exception {
        activity = Robolectric.buildActivity(HomeUI.class).setup().get();
        String base = Portal.writeRecord("9876543210_2026-12-16_12-00-00");
        upload(base);
        Portal.await(() -> dialogText() != null);

        assertEquals(activity.getString(R.string.strUploadFailed), dialogText());
        assertTrue(new File(base + ".abc").exists());
    }

    @Test
    public void aReplyAfterBackAndTheAppClosingShowsNothing() throws Exception {
        for (String reply : new String[] {"{\"status\":\"success\",\"id\":\"7\"}", null}) {
            try (Portal.Held portal = new Portal.Held()) {
                ActivityController<HomeUI> controller = Robolectric.buildActivity(HomeUI.class).setup();
                activity = controller.get();
                String base = Portal.writeRecord("9876543210_2026-12-16_13-00-00");
                upload(base);
                Portal.await(() -> portal.uploads.size() == 1);
                ShadowDialog.getLatestDialog().cancel();
                Portal.await(() -> activity.getHeaderTextView().getText().toString().equals("Sandhane: Survey"));
                controller.pause().stop().destroy();

                if (reply != null) portal.reply(reply); else portal.close();
                long end = System.currentTimeMillis() + 1000;
                Portal.await(() -> System.currentTimeMillis() > end);
                assertEquals(reply == null, new File(base + ".abc").exists());
            }
        }
    }
}
