package com.jalroza.huoban;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the stand-in server with its seed, starts the app as Android would
 * (BaseApplication, then the launcher activity) and drives it with the steps given in -Dsteps, separated
 * by ';': tap:ID (or tap:ID=N, its child N), text:TEXT (tap what shows it), row:ID=N, type:ID=TEXT, swipe:ID
 * (or swipe:ID=PAGE), back. After each step it prints the screen and what it shows; the last screen goes to
 * -Dpng. The screen is a common phone's (1080 x 2280 px, 360 x 760 dp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        Stub.fresh();
        Host host = new Host().launch();
        show(host, "start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            int eq = arg.indexOf('=');
            String target = eq < 0 ? arg : arg.substring(0, eq);
            String value = eq < 0 ? null : arg.substring(eq + 1);
            switch (verb) {
                case "tap": if (value == null) host.tap(target); else host.tapChild(target, Integer.parseInt(value)); break;
                case "text": host.tapText(arg); break;
                case "row": host.tapRow(target, Integer.parseInt(value)); break;
                case "type": host.type(target, value == null ? "" : value); break;
                case "swipe": host.swipe(target, value == null ? -1 : Integer.parseInt(value)); break;
                case "back": host.back(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            show(host, step);
        }
        File png = new File(System.getProperty("png", "target/screen.png"));
        host.screenshot(png);
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void show(Host host, String step) {
        System.out.println("== " + step + " -> " + host.describeTop());
        System.out.println("   " + String.join(" | ", host.texts()));
        String toast = host.toast();
        if (toast != null) System.out.println("   toast: " + toast);
    }
}
