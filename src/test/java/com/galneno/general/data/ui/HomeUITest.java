package com.galneno.general.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: the app opens as a launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class HomeUITest {

    @Test
    public void opensOnTheSurveyFormWithItsDistricts() throws Exception {
        HomeUI activity = Robolectric.buildActivity(HomeUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sandhane: Survey", activity.getHeaderTextView().getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        assertNotNull(toolbar.getMenu().findItem(R.id.updUsrData));
        Spinner districts = activity.findViewById(R.id.spnDist);
        assertEquals(5, districts.getCount());
        assertEquals("Select", districts.getItemAtPosition(0));
        assertEquals("Haora", districts.getItemAtPosition(1));
        assertEquals("Kolkata", districts.getItemAtPosition(3));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/home.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
