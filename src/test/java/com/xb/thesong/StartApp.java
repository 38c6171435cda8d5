/*
 * Runs the app the way the start command does and records what the screen shows at three points:
 * just after launch, after the box link is up, and after the tab changes to "home".
 * App.requireLoopbackOnly and App.web run first, and a BoxStandIn is started before MainAct
 * launches. Between points, App.until polls a condition and the main looper is idled so that
 * posted work runs before each capture.
 */
package com.xb.thesong;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.BoxStandIn;

/** The start command (bash run.sh start): the stand-ins, then MainAct as the launcher starts it; prints its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        App.requireLoopbackOnly();
        App.web();
        // The box answers a "1" command with "1001%room 8" and writes uploaded user files and
        // photos to target/box.
        BoxStandIn.start("room 8", new File("target/box"));
        MainAct act = App.launch().get();
        show(act, "start", "screen-start");
        App.until("the box link", () -> MainAct.isOnline);
        // Runs main-looper tasks due within the next two seconds, so work queued by the link
        // change is drawn before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(act, "sync", "screen-sync");
        TabHost tabs = (TabHost) act.findViewById(R.id.tabhost);
        // The first launch lands on the "sygn" tab (see StartTest), so reaching "home" marks the
        // end of the sync.
        App.until("the sync to end", () -> "home".equals(tabs.getCurrentTabTag()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(act, "home", "screen");
    }

    private static void show(MainAct act, String when, String png) throws Exception {
        View root = act.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        // Only the newest dialog is checked, and only while it is showing; its text follows a " |
        // dialog:" marker in the same line.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text.append(" | dialog:"));
        System.out.println("== screen (" + when + "), user " + MainAct.netSManager.getUserName() + ":" + text);
        // createBitmap rejects a zero width or height, which a decor view has before layout, so
        // each side is at least 1 pixel.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bmp));
        File out = new File("target/" + png + ".png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void collect(View v, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so the text of hidden
        // tabs is left out along with its whole subtree.
        if (!v.isShown())
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            text.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), text);
    }
}
