/*
 * Lists src/main/res/layout relative to the working directory. It inflates each layout by its
 * R.layout field into a FrameLayout of a set-up AppCompatActivity, collects each failure's root
 * cause and reports them all together.
 */
package com.jalroza.huoban;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app (src/main/res/layout) inflates under the app's theme: its views' classes are there and their attributes resolve. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String file : new File("src/main/res/layout").list()) {
            // Cuts the last four characters, so "item_row.xml" gives the field name item_row.
            String name = file.substring(0, file.length() - ".xml".length());
            count++;
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                // Walks to the innermost cause, the line that names the missing class or
                // unresolved attribute.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        // Fails if fewer than 301 files were listed, for example when run from another directory.
        assertTrue(count > 300);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
