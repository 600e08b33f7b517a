/*
 * Loads the app name and the AppTheme's colorPrimary from the packaged resources. It then
 * measures, lays out and draws a DoubleChuckWaveView at 100 x 100 px with native graphics, so the
 * pixels are really painted.
 */
package com.jalroza.huoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.jalroza.huoban.ui.widget.DoubleChuckWaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The build's own check: the resources aapt packaged (the app's and the AARs') load, and app code draws with them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void packagedResourcesLoadAndAppCodeDraws() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("伙伴", app.getString(R.string.app_name));
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        TypedValue value = new TypedValue();
        // Passing true resolves references, so a colorPrimary that points at a colour resource
        // still resolves.
        assertTrue(themed.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true));

        DoubleChuckWaveView wave = new DoubleChuckWaveView(themed);
        wave.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        wave.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(bitmap));
        // A new ARGB_8888 bitmap is all zeros, so a non-zero pixel at the middle of the bottom row
        // means the view painted there.
        assertTrue(bitmap.getPixel(50, 99) != 0);
    }
}
