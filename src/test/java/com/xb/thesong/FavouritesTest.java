/*
 * Robolectric tests of the favourite-song and favourite-singer lists, driven through MainAct's
 * views the way a user taps them. Each test but the last calls firstStart, which writes a
 * three-song XML file into LanInfo.XmlDir, launches MainAct and waits until the home tab shows and
 * HomeActs.singer_songs holds that file's singer. The helpers move HomeActs.mPager between pages
 * by index (0 home, 1 songs and singers, 2 favourites), click a view inside a ListView row and
 * read row texts. After each action they idle the main looper 50 ms so posted UI updates land
 * before the asserts. Results are checked on screen and in the FavouriteSongDao and
 * FavouriteSingerDao tables.
 */
package com.xb.thesong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.xb.Service.FavouriteManager;
import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.FavouriteSingerDao;
import com.xb.dataDao.impl.FavouriteSongDao;
import com.xb.thesong.net.LanInfo;
import com.xb.util.MLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favourite songs (home pager's favourites page) and favourite singers (lovesinger1 tab). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @BeforeClass
    public static void network() throws Exception {
        App.requireLoopbackOnly();
    }

    @Test
    public void songHeartAddsItToFavouritesPageWithSelectAndDelete() throws Exception {
        MainAct main = firstStart();
        ListView hots = hots();
        String name = text(hots, 0);
        // The row's image view toggles the song's favourite state: this click adds it, and the
        // same click in the favourites list below removes it.
        click(hots, 0, R.id.image);

        ListView favs = favourites();
        assertEquals(Arrays.asList(name), texts(favs));
        // No box is linked in this test, so picking a song to play shows the offline error dialog
        // instead.
        click(favs, 0, R.id.play);
        assertEquals(main.getString(R.string.error_offline),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        click(favs, 0, R.id.image);
        // Removal is checked twice, as an empty list on screen and as an empty favourite-song
        // table.
        assertEquals(0, favs.getChildCount());
        assertEquals(0, new FavouriteSongDao(new DataBase(main)).selectAll().size());
    }

    @Test
    public void singerHeartAddsItToLoveSingerTabWhichShowsItsXmlSongsAndDeletes() throws Exception {
        MainAct main = firstStart();
        // The songs page opened from home lists singers here, each row with its own heart view,
        // R.id.lovesinger.
        page(0).getView().findViewById(R.id.select_song).performClick();
        ListView singers = (ListView) page(1).getView().findViewById(R.id.listview);
        List<String> names = Arrays.asList(text(singers, 0), text(singers, 1));
        click(singers, 0, R.id.lovesinger);
        assertEquals("已经加入 列表 ", ShadowToast.getTextOfLatestToast());
        // The toast is only checked after the first add; the second add puts the next singer into
        // the same list.
        click(singers, 1, R.id.lovesinger);

        ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idle();
        ListView list = (ListView) page(LSingerActs.mPager, 0).getView().findViewById(R.id.listview);
        assertEquals(names, texts(list));

        // Picking a singer moves LSingerActs.mPager to page 1 with that singer's songs; the
        // expected rows are the XML entries X001 and X002, shown as name( language ), with the
        // file's &amp; read back as &.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        assertEquals(1, LSingerActs.mPager.getCurrentItem());
        View songsPage = page(LSingerActs.mPager, 1).getView();
        assertEquals(names.get(0), ((TextView) songsPage.findViewById(R.id.singer_name)).getText().toString());
        assertEquals(Arrays.asList("海邊&的歌( 粵 )", "晚安曲( 國 )"), texts((ListView) songsPage.findViewById(R.id.listview)));
        ArrayList<View> back = new ArrayList<>();
        // The back button is found by its visible text.
        songsPage.findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        idle();
        assertEquals(0, LSingerActs.mPager.getCurrentItem());

        // Clicking the heart in the favourite-singer list removes that singer: the second singer
        // stays on screen and is the only row left in the table.
        click(list, 0, R.id.lovesinger);
        assertEquals(names.subList(1, 2), texts(list));
        ArrayList<Singer> stored = new FavouriteSingerDao(new DataBase(main)).selectAll();
        assertEquals(1, stored.size());
        assertEquals(names.get(1), stored.get(0).getSinger_name());
    }

    @Test
    public void secondStartReadsBothListsBackAndAPositionDeleteRemovesThatRow() throws Exception {
        firstStart();
        ListView hots = hots();
        // A mutable copy, because the deleted row is removed from it below to form the expected
        // list.
        List<String> songs = new ArrayList<>(Arrays.asList(text(hots, 0), text(hots, 1), text(hots, 2)));
        for (int i = 0; i < 3; i++)
            click(hots, i, R.id.image);
        // hots() left page 1 on hot songs, so its singers header switches the same list back to
        // singers before the hearts are clicked.
        page(1).getView().findViewById(R.id.singers).performClick();
        idle();
        ListView singers = (ListView) page(1).getView().findViewById(R.id.listview);
        List<String> names = Arrays.asList(text(singers, 0), text(singers, 1));
        click(singers, 0, R.id.lovesinger);
        click(singers, 1, R.id.lovesinger);

        // A second MainAct in the same test, without writing the XML or syncing again, must read
        // both lists back from the database.
        MainAct second = App.launch().get();
        idle();
        ListView favs = favourites();
        assertEquals(songs, texts(favs));
        // Deleting by position: the middle of three rows goes, and both the screen and the table
        // keep the other two in order.
        click(favs, 1, R.id.image);
        songs.remove(1);
        assertEquals(songs, texts(favs));
        List<String> stored = new ArrayList<>();
        // Table rows are rendered the way the list shows them, so the two lists compare directly;
        // e.g. 晚安曲 in 國 gives 晚安曲( 國 ).
        for (NSong s : new FavouriteSongDao(new DataBase(second)).selectAll())
            stored.add(s.getSong_name() + "( " + s.getLanguage() + " )");
        assertEquals(songs, stored);

        ((TabHost) second.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idle();
        assertEquals(names, texts((ListView) page(LSingerActs.mPager, 0).getView().findViewById(R.id.listview)));
    }

    @Test
    public void listFetchedBeforeTheStoredFavouritesAreLoadedFillsIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NSong song = new NSong();
        song.setSong_name("海港晚風");
        // The song is stored straight through the DAO, with no MainAct launched, before any
        // manager reads the table.
        new FavouriteSongDao(new DataBase(app)).addSong(song);
        // as MloveFragment does right after MainAct builds the manager
        ArrayList<NSong> shown = new FavouriteManager(app).getFavouriteSongs();
        // The returned list may still be empty when getFavouriteSongs returns; the test passes
        // only once that same list object holds the one stored song.
        App.until("the stored favourites in the fetched list", () -> shown.size() == 1);
    }

    /** The first launch syncs through the sync tab; the app then shows home and reads the box's XML files. */
    private static MainAct firstStart() throws Exception {
        // mkdirs covers a fresh directory; Files.write then truncates any file of that name
        // already there.
        File dir = new File(LanInfo.XmlDir);
        dir.mkdirs();
        // Three entries from two singers: 張浩然 has two songs and 黃子軒 one; the & in the first title
        // is escaped so the XML parses.
        Files.write(new File(dir, "hkt_male_mv.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?><mvs>"
                + mv("X001", "張浩然", "海邊&amp;的歌", "粵") + mv("X002", "張浩然", "晚安曲", "國")
                + mv("X003", "黃子軒", "路口", "粵") + "</mvs>").getBytes(StandardCharsets.UTF_8));
        MLog.isKGDS = false;
        App.web();
        MainAct main = App.launch().get();
        TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
        // Advances the main looper's clock by 1.1 s so posts delayed up to that long have run
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        App.until("the sync's 2001 and the home tab", () -> "home".equals(tabs.getCurrentTabTag()));
        // The XML is read after the home tab appears, so this second wait comes before any test
        // reads singer data.
        App.until("the box's XML songs", () -> HomeActs.singer_songs.containsKey("張浩然"));
        return main;
    }

    /**
     * Values go in unescaped, so callers must pass XML-safe text.
     */
    private static String mv(String no, String singer, String song, String lang) {
        return "<mv><no>" + no + "</no><singer_name>" + singer + "</singer_name><song_name>" + song
                + "</song_name><language>" + lang + "</language></mv>";
    }

    /** Home page's select button, then the songs page's hots header. */
    private static ListView hots() {
        // The select button opens page 1, and its hots header fills that page's list view with hot
        // songs.
        page(0).getView().findViewById(R.id.select_song).performClick();
        page(1).getView().findViewById(R.id.hots).performClick();
        ListView hots = (ListView) page(1).getView().findViewById(R.id.listview);
        // Idling after taking the reference lets the adapter lay out its rows before the caller
        // reads them.
        idle();
        return hots;
    }

    /** Back to the home page, then its favourites button. */
    private static ListView favourites() {
        // Starts from the home page because the favourites button is read from page 0's view.
        HomeActs.mPager.setCurrentItem(0);
        idle();
        page(0).getView().findViewById(R.id.favourite_songs).performClick();
        idle();
        // The favourites button must move the pager to page 2, whose list view is R.id.flists.
        assertEquals(2, HomeActs.mPager.getCurrentItem());
        return (ListView) page(2).getView().findViewById(R.id.flists);
    }

    private static Fragment page(int i) {
        return page(HomeActs.mPager, i);
    }

    /**
     * Going through the adapter lets HomeActs.mPager and LSingerActs.mPager be read the same way.
     */
    private static Fragment page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(ListView list, int i) {
        // getChildAt counts only laid-out children, so the adapter position is shifted by the
        // first visible one: position 5 with first visible 3 is child 2, and a row off screen
        // gives null.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static void click(ListView list, int i, int id) {
        // The idle after each click lets the list rebuild before the next lookup.
        row(list, i).findViewById(id).performClick();
        idle();
    }

    private static String text(ListView list, int i) {
        View t = row(list, i).findViewById(R.id.text);
        // Song rows carry R.id.text and singer rows R.id.singername; the first one found is read.
        return ((TextView) (t != null ? t : row(list, i).findViewById(R.id.singername))).getText().toString();
    }

    private static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        // Only rows on screen are read; each child index is turned back into an adapter position
        // for text().
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(text(list, list.getFirstVisiblePosition() + i));
        return out;
    }
}
