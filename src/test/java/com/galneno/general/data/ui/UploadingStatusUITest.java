package com.galneno.general.data.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galneno.general.data.ui.utils.Utility;
import com.galneno.general.data.ui.views.UploadingStatusUI;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The menu's Upload sends every record still waiting. */
@RunWith(RobolectricTestRunner.class)
public class UploadingStatusUITest {

    @Rule
    public TemporaryFolder records = new TemporaryFolder();

    @Test
    public void sendsEveryWaitingRecordAndClearsTheRest() throws Exception {
        Process portal = Portal.start(records.getRoot(), "0");
        try {
            HomeUI activity = Robolectric.buildActivity(HomeUI.class).setup().get();
            String folder = Utility.getRTDASPathsuper();
            Portal.writeRecord("9000000001_2026-12-15_09-00-00");
            Portal.writeRecord("9000000002_2026-12-15_09-30-00");
            new File(folder + "9000000003_raw.txt").createNewFile();
            new File(folder + "9000000002_2026-12-15_09-30-00.jpg").createNewFile();

            Toolbar toolbar = activity.findViewById(R.id.tool_bar);
            toolbar.getMenu().performIdentifierAction(R.id.updUsrData, 0);
            Portal.await(() -> activity.getHeaderTextView().getText().toString().equals("Uploading Status"));
            TextView status = activity.findViewById(R.id.uploadStatus);
            Portal.await(() -> status.getText().toString().equals("Files remaining to be uploaded is: 0"));

            assertEquals(0, new File(folder).list().length);
            assertEquals(2, records.getRoot().list().length);

            activity.getHeaderImageView().performClick();
            Portal.await(() -> activity.getHeaderTextView().getText().toString().equals("Sandhane: Survey"));
        } finally {
            Portal.stop(portal);
        }
    }

    @Test
    public void sendsARecordOnceWhileItsUploadLastsAndStopsWhenTheScreenGoes() throws Exception {
        try (Portal.Held portal = new Portal.Held()) {
            ActivityController<HomeUI> controller = Robolectric.buildActivity(HomeUI.class).setup();
            Portal.writeRecord("9000000001_2026-12-15_09-00-00");
            controller.get().addUploadStatusFrag(true);
            Portal.await(() -> portal.uploads.size() == 1);
            long held = System.currentTimeMillis() + 1600;
            Portal.await(() -> System.currentTimeMillis() > held);
            portal.reply("{\"status\":\"success\",\"id\":\"1\"}");
            long answered = System.currentTimeMillis() + 1000;
            Portal.await(() -> System.currentTimeMillis() > answered);
            assertEquals(1, portal.uploads.size());

            // A sweep posted just before the app closes runs after it.
            Portal.writeRecord("9000000002_2026-12-15_09-30-00");
            controller.get().addUploadStatusFrag(true);
            Portal.await(() -> portal.uploads.size() == 2);
            Thread.sleep(600);
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            Portal.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .noneMatch(frame -> frame.getClassName().startsWith(UploadingStatusUI.class.getName())));
        }
    }
}
