package com.xb.thesong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.xb.bean.NSong;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * No box on the LAN in this JVM, so the app's own TcpServer holds port 10203: a phone's song request, and
 * the box link and a song pick without a box (the title stays offline, a picked song gets the error dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRequestTest {
    @BeforeClass
    public static void network() throws Exception {
        App.requireLoopbackOnly();
    }

    @Test
    public void phoneSongRequestGets3001() throws Exception {
        App.launch();
        NSong song = new NSong();
        song.setNo("M0001");
        song.setSong_name("海港晚風");
        song.setSinger_name("何曉霖");
        String[] answer = new String[1];
        App.until("the app's answer on 10203", () -> {
            try (Socket s = new Socket("127.0.0.1", 10203)) {
                new PrintStream(s.getOutputStream(), true, "UTF-8").println("3%" + song.getDataString());
                answer[0] = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                return true;
            } catch (Exception notListeningYet) {
                return false;
            }
        });
        assertEquals("3001", answer[0]);
        // a phone that hangs up without a line, or sends no song or no number, gets no answer and stops nothing
        List<Throwable> uncaught = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        for (String line : new String[] {null, "3", "x%y"})
            try (Socket s = new Socket("127.0.0.1", 10203)) {
                if (line != null)
                    new PrintStream(s.getOutputStream(), true, "UTF-8").println(line);
                else
                    s.shutdownOutput();
                assertEquals(null, new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
            }
        try (Socket s = new Socket("127.0.0.1", 10203)) {
            new PrintStream(s.getOutputStream(), true, "UTF-8").println("1");
            assertEquals("1001", new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
        }
        assertEquals(List.of(), uncaught);
    }

    @Test
    public void withoutBoxTitleStaysOfflineAndPickShowsError() throws Exception {
        App.syncedHots();
        MainAct act = App.launch().get();
        // Its own find%pad comes back over loopback (taken for a pad's): discovery ran, and no box answered.
        App.until("the app's find%pad on the LAN", () -> MainAct.netSManager.lanSend != null
                && !MainAct.netSManager.lanSend.getP_ips().isEmpty());
        App.hots(act).getChildAt(0).findViewById(R.id.play).performClick();
        assertEquals(act.getString(R.string.error_offline),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TextView title = (TextView) act.findViewById(R.id.title_info);
        assertEquals(act.getString(R.string.offline), title.getText().toString());
    }
}
