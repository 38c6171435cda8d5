/*
 * Checks the state MainAct is in right after launch: three tabs, the sync tab ("sygn") current,
 * and the offline title.
 */
package com.xb.thesong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TabHost;
import android.widget.TextView;

import com.xb.util.MLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts MainAct with its tabs and the offline title; a first launch opens sync. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void network() throws Exception {
        App.requireLoopbackOnly();
    }

    @Test
    public void launcherStartsMainActWithTabsOfflineOnSyncTab() throws Exception {
        MLog.isKGDS = true;
        MainAct act = App.launch().get();
        TabHost tabs = (TabHost) act.findViewById(R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("sygn", tabs.getCurrentTabTag());
        // Checked straight after launch, and no BoxStandIn is started in this class.
        assertFalse(MainAct.isOnline);
        TextView title = (TextView) act.findViewById(R.id.title_info);
        // The expected title comes from the app's own string resource, so the check holds whatever
        // text that resource holds.
        assertEquals(act.getString(R.string.offline), title.getText().toString());
    }
}
