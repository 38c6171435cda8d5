/*
 * Robolectric test of the search tab over the song and singer tables the sync fills. BeforeClass
 * calls App.web; the test launches MainAct and, after 1.1 s of looper time, waits for the sync
 * dialog to close. It then runs a song and a singer query through the page's buttons, opens a
 * singer's songs page and returns. It checks that an empty query leaves the list as it was, that
 * one Enter press searches once, and that a rebuilt SearchActs has a search view. Results arrive
 * from background threads, so checks poll with App.until, and noSearchRunning finds those threads
 * by class name.
 */
package com.xb.thesong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.xb.bean.NSong;
import com.xb.bean.Singer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The search tab finds songs and singers in the tables the sync filled; a singer's songs page and back. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void network() throws Exception {
        App.requireLoopbackOnly();
        App.web();
    }

    @Test
    public void findsSongsAndSingersShowsASingersSongsAndIgnoresAnEmptyQuery() throws Exception {
        MainAct main = App.launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The sync shows a dialog and closes it when done, so a dialog that exists but is hidden
        // marks the tables as filled.
        App.until("the sync to close its dialog", () -> ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("search");
        // The tab's content is an activity; getCurrentActivity returns the SearchActs instance
        // behind it.
        SearchActs search = (SearchActs) main.getCurrentActivity();
        // The search fragment's view is created after the tab switch, so it is polled for.
        App.until("the search page", () -> search.search_frag.getView() != null);
        View page = search.search_frag.getView();
        EditText value = (EditText) page.findViewById(R.id.search_value);
        ListView results = (ListView) page.findViewById(R.id.search_list);

        value.setText("星");
        page.findViewById(R.id.song).performClick();
        // The adapter is null until the first result arrives.
        App.until("songs found", () -> results.getAdapter() != null);
        assertEquals(Set.of("小星星的願望", "夜空最亮的星"), names(results.getAdapter()));
        // Idling lays out the rows so getChildAt(0) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) results.getChildAt(0).findViewById(R.id.text)).getText().toString().contains("星"));

        value.setText("樂");
        page.findViewById(R.id.singer).performClick();
        // The list still holds the song results at first, so the wait is for a Singer as the first
        // item.
        App.until("singers found", () -> results.getAdapter().getItem(0) instanceof Singer);
        assertEquals(Set.of("星河樂隊", "藍海樂團"), names(results.getAdapter()));

        int band = 0;
        // The singer order is not fixed, so the band's position is searched for.
        while (!((Singer) results.getAdapter().getItem(band)).getSinger_name().equals("星河樂隊"))
            band++;
        results.performItemClick(null, band, band);
        assertEquals(1, SearchActs.mPager.getCurrentItem());
        View songsPage = search.singer_songs.getView();
        assertEquals("星河樂隊", ((TextView) songsPage.findViewById(R.id.singer_name)).getText().toString());
        Adapter songs = ((ListView) songsPage.findViewById(R.id.search_list)).getAdapter();
        assertEquals(2, songs.getCount());
        assertEquals(Set.of("夜空最亮的星", "天台之歌"), names(songs));
        ((ViewGroup) songsPage.findViewById(R.id.singer_name).getParent()).getChildAt(0).performClick();
        assertEquals(0, SearchActs.mPager.getCurrentItem());

        // an empty query starts no search: once no search thread runs, the list is the one shown before
        Adapter shown = results.getAdapter();
        value.setText("");
        ((ViewGroup) value.getParent()).getChildAt(1).performClick();
        // Waiting for all search threads to end, then idling, gives any late result its chance to
        // replace the adapter.
        App.until("no search thread running", SearchTest::noSearchRunning);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, results.getAdapter());

        // Enter, pressed once (key down and up), searches once
        List<Integer> answers = new ArrayList<>();
        Handler shows = search.searchHandler;
        // Wraps the tab's handler to record each answer's what while still letting the original
        // show it.
        search.searchHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                answers.add(m.what);
                shows.handleMessage(m);
            }
        };
        value.setText("星");
        value.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        value.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        App.until("the search's answer", () -> !answers.isEmpty());
        App.until("no search thread running", SearchTest::noSearchRunning);
        shadowOf(Looper.getMainLooper()).idle();
        // Key down and key up both reach the field, yet only one search may answer.
        assertEquals(1, answers.size());

        // the system rebuilds the search tab (a turn of the screen): its pages are built anew, not restored
        ActivityController<SearchActs> rebuilt = Robolectric.buildActivity(SearchActs.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(rebuilt.get().search_frag.getView());
    }

    private static boolean noSearchRunning() {
        // Matches threads of SearchAct's nested or anonymous classes, whose names start with
        // SearchAct$.
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(SearchAct.class.getName() + "$"));
    }

    private static Set<String> names(Adapter a) {
        // A TreeSet drops duplicates and ignores order, so results compare directly with a Set.of.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // Any item that is not an NSong is cast to Singer.
            names.add(o instanceof NSong ? ((NSong) o).getSong_name() : ((Singer) o).getSinger_name());
        }
        return names;
    }
}
