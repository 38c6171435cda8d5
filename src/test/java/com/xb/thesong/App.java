package com.xb.thesong;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import com.xb.bean.NSong;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.NSongDao;
import com.xb.server.impl.ConnectServerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.WebServiceStandIn;

/** What the tests share: the network check, the web-service stand-in, launching and waiting. */
public final class App {
    private static WebServiceStandIn web;

    /** The app multicasts and names fixed addresses: run only where loopback is the one interface. */
    public static void requireLoopbackOnly() throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            assertTrue("run the tests through run.sh (network namespace): " + ni, ni.isLoopback());
    }

    /** The stand-in that surefire's http.proxyPort points the app at. */
    public static synchronized WebServiceStandIn web() throws Exception {
        if (web == null)
            web = WebServiceStandIn.start(18080, new File("stubs/catalogue.txt"));
        return web;
    }

    /** Connections that the web service's port closed unanswered while webDown ran. */
    public static final AtomicInteger unanswered = new AtomicInteger();

    /**
     * Runs the task with the web service gone (a lost connection): the proxy setting points at a port that closes
     * each connection unanswered, so nothing falls back to the address the app names. Then it points back.
     */
    public static synchronized void webDown(Callable<?> task) throws Exception {
        web();
        String standIn = System.getProperty("http.proxyPort");
        try (ServerSocket port = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        port.accept().close();
                        unanswered.incrementAndGet();
                    }
                } catch (IOException closed) {
                }
            }).start();
            System.setProperty("http.proxyPort", String.valueOf(port.getLocalPort()));
            task.call();
        } finally {
            System.setProperty("http.proxyPort", standIn);
        }
    }

    /** Starts the manifest's launcher activity, as the launcher would. */
    public static ActivityController<MainAct> launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends MainAct> cls = Class.forName(info.activityInfo.name).asSubclass(MainAct.class);
        return Robolectric.buildActivity((Class<MainAct>) cls, main).setup();
    }

    /** What a finished sync leaves for the hot songs: the app's own fetch of them in its table, and SYGN_OK. */
    @SuppressWarnings("unchecked")
    public static void syncedHots() throws Exception {
        web();
        ConnectServerImpl csi = new ConnectServerImpl();
        Context app = RuntimeEnvironment.getApplication();
        new NSongDao(new DataBase(app)).addSongs((ArrayList<NSong>) csi.getTopSongs("", csi.get_no_of_top_song("")), "hots");
        app.getSharedPreferences("setup", Context.MODE_PRIVATE).edit().putInt("SYGN_OK", 1).commit();
    }

    /** Taps hots on the home tab's songs page (HomeActGroup -> HomeActs -> SongsFragment); returns its laid-out list. */
    public static ListView hots(MainAct act) {
        ActivityGroup home = (ActivityGroup) act.getLocalActivityManager().getActivity("home");
        HomeActs songs = (HomeActs) home.getLocalActivityManager().getActivity("HomeActs");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        songs.findViewById(R.id.hots).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (ListView) songs.findViewById(R.id.listview);
    }

    /** Runs the main looper, letting the app's threads work, until the condition holds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
