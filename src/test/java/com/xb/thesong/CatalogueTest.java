/*
 * Tests sync, browsing, the home page and singer pictures against the catalogue that App.web()
 * serves. network() reads the same stubs/catalogue.txt, splits each record on "|", and keeps the
 * song and singer records. The tests work out their expected counts and name lists from those
 * records through count, songNames and singerNames. They reach the home pages through the static
 * HomeActs.mPager and wait through App.until. launchAndSync is a first launch that waits for the
 * sync tab's delayed sync to finish; laterLaunch clears MainAct's statics and sets SYGN_OK first,
 * so the launch starts on the home tab.
 */
package com.xb.thesong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.NSongDao;
import com.xb.dataDao.impl.SingerDao;
import com.xb.thesong.net.LanInfo;
import com.xb.util.ImageDownLoadThread;
import com.xb.util.ImagePathUtil;
import com.xb.util.MLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Sync, browse, the home page and pictures, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * These are column positions in a split song record. A TOP of "0" keeps a song out of hots,
     * and a NEW or MIX of "1" puts it in news or mixs. Singer records are read by their own
     * positions in singerNames.
     */
    private static final int NAME = 2, SINGER = 3, LANG = 4, TYPE = 5, TOP = 6, NEW = 7, MIX = 8;
    /**
     * Both are filled once by network() and shared by every test in the class.
     */
    private static List<String[]> songs, singers;

    @BeforeClass
    public static void network() throws Exception {
        App.requireLoopbackOnly();
        App.web();
        // The "|" is escaped because split takes a regular expression.
        List<String[]> lines = Files.readAllLines(new File("stubs/catalogue.txt").toPath(), StandardCharsets.UTF_8)
                .stream().map(l -> l.split("\\|")).collect(Collectors.toList());
        songs = lines.stream().filter(f -> f[0].equals("song")).collect(Collectors.toList());
        singers = lines.stream().filter(f -> f[0].equals("singer")).collect(Collectors.toList());
    }

    @Test
    public void syncFromSyncTabFillsTablesSavesFlagAndOpensHome() throws Exception {
        // MLog.isKGDS is static, so each test that launches sets it before launching.
        MLog.isKGDS = true;
        MainAct act = launchAndSync();
        NSongDao dao = new NSongDao(new DataBase(act));
        // Each table's size is checked against the catalogue rows that match its rule; t_singer
        // holds every song.
        assertEquals(count(songs, f -> f[MIX].equals("1")), dao.getMSongs("mixs").size());
        assertEquals(count(songs, f -> !f[TOP].equals("0")), dao.getMSongs("hots").size());
        assertEquals(count(songs, f -> f[NEW].equals("1")), dao.getMSongs("news").size());
        assertEquals(songs.size(), dao.getMSongs("t_singer").size());
        for (String type : new String[] {"child", "cs", "festival", "golden", "individual", "other", "religion"})
            assertEquals(type, count(songs, f -> f[TYPE].equals(type)), dao.getMSongs(type).size());
        assertEquals(singers.size(), new SingerDao(new DataBase(act)).selectAll().size());
        assertEquals(1, act.getSharedPreferences("setup", Context.MODE_PRIVATE).getInt("SYGN_OK", 0));
        assertEquals("home", ((TabHost) act.findViewById(R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void syncThatLosesTheServiceClosesItsDialogKeepsTheRowsAndSavesNoFlag() throws Exception {
        MLog.isKGDS = true;
        // Hot rows are stored first, so the test can check that a failed sync leaves them in
        // place.
        App.syncedHots();
        NSongDao dao = new NSongDao(new DataBase(RuntimeEnvironment.getApplication()));
        int hots = dao.getMSongs("hots").size();
        App.webDown(() -> {
            MainAct act = App.launch().get();
            shadowOf(Looper.getMainLooper()).idle();
            // While webDown runs, every connection is closed unanswered, so this sync from the
            // home page fails.
            HomeActs.mPager.findViewById(R.id.sygn).performClick();
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog closing is the only sign the failed sync has ended.
            App.until("the home page's failed sync", () -> !dialog.isShowing());
            assertEquals(hots, dao.getMSongs("hots").size());
            // the sync tab's sync, as on a first launch
            act.getSharedPreferences("setup", Context.MODE_PRIVATE).edit().remove("SYGN_OK").commit();
            TabHost tabs = (TabHost) act.findViewById(R.id.tabhost);
            tabs.setCurrentTabByTag("sygn");
            // Idling 1100 ms lets the sync tab's one-second delayed sync start and show its own
            // dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
            // A new dialog shows that the sync tab started a second sync rather than showing the
            // first dialog again.
            assertNotSame(dialog, again);
            App.until("the sync tab's failed sync", () -> !again.isShowing());
            // A failed sync saves no flag and stays on the sync tab.
            assertEquals(0, act.getSharedPreferences("setup", Context.MODE_PRIVATE).getInt("SYGN_OK", 0));
            assertEquals("sygn", tabs.getCurrentTabTag());
            assertEquals(hots, dao.getMSongs("hots").size());
            return null;
        });
    }

    @Test
    public void homePageButtonsMoveThePagerAndItsSyncButtonSyncs() throws Exception {
        // With isKGDS off, the pager has at least four pages, so the three buttons can move it to
        // items 1, 2 and 3.
        MLog.isKGDS = false;
        MainAct act = laterLaunch();
        View select = HomeActs.mPager.findViewById(R.id.select_song), favourites = HomeActs.mPager.findViewById(
                R.id.favourite_songs), selected = HomeActs.mPager.findViewById(R.id.selected_songs),
                sync = HomeActs.mPager.findViewById(R.id.sygn);
        select.performClick();
        assertEquals(1, HomeActs.mPager.getCurrentItem());
        favourites.performClick();
        assertEquals(2, HomeActs.mPager.getCurrentItem());
        selected.performClick();
        assertEquals(3, HomeActs.mPager.getCurrentItem());
        // After paging, the sync button on the home page still runs a full sync, checked against
        // the whole catalogue.
        sync.performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        App.until("the sync", () -> !dialog.isShowing());
        assertEquals(songs.size(), new NSongDao(new DataBase(act)).getMSongs("t_singer").size());
        assertEquals(singers.size(), new SingerDao(new DataBase(act)).selectAll().size());
    }

    @Test
    public void laterLaunchUnderKgdsOpensHomePageWithoutFavouritesOrSelected() throws Exception {
        MLog.isKGDS = true;
        laterLaunch();
        // Under KGDS the pager has only two pages, and the favourites and selected buttons are
        // hidden.
        assertEquals(2, HomeActs.mPager.getAdapter().getCount());
        assertEquals(View.GONE, HomeActs.mPager.findViewById(R.id.favourite_songs).getVisibility());
        assertEquals(View.GONE, HomeActs.mPager.findViewById(R.id.selected_songs).getVisibility());
        assertEquals(View.VISIBLE, HomeActs.mPager.findViewById(R.id.select_song).getVisibility());
        // the system rebuilds the home pages (a turn of the screen): they are built anew, not restored
        Robolectric.buildActivity(HomeActs.class).setup().recreate();
        assertNotNull(HomeActs.mPager.findViewById(R.id.select_song));
    }

    @Test
    public void browseSingersByRegionAndTypeTheirSongsAndEachList() throws Exception {
        MLog.isKGDS = true;
        launchAndSync();
        ListView list = (ListView) HomeActs.mPager.findViewById(R.id.listview);
        // The list first shows HK male singers, before any region or type button is tapped.
        assertEquals(singerNames("HK", "hkt_male"), shown(list));
        tap(R.id.singer_female);
        assertEquals(singerNames("HK", "hkt_female"), shown(list));
        tap(R.id.western);
        // A region tap and then a type tap together choose the singers shown; the region alone
        // does not set the category.
        tap(R.id.singer_group);
        assertEquals(singerNames("EU", "band"), shown(list));
        // the band's name holds "&", which the parser hands over in pieces: its songs keep the whole name
        shadowOf(list).performItemClick(0);
        assertEquals(songNames(f -> f[SINGER].equals("Salt & Cedar")), shown(list));
        // back returns from a singer's songs to the same singer list.
        tap(R.id.back);
        assertEquals(singerNames("EU", "band"), shown(list));
        tap(R.id.hots);
        assertEquals(songNames(f -> !f[TOP].equals("0")), shown(list));
        tap(R.id.news);
        assertEquals(songNames(f -> f[NEW].equals("1")), shown(list));
        tap(R.id.chorus);
        assertEquals(songNames(f -> f[MIX].equals("1")), shown(list));
        tap(R.id.others);
        assertEquals(songNames(f -> f[TYPE].equals("child")), shown(list));
        tap(R.id.religions);
        assertEquals(songNames(f -> f[TYPE].equals("religion")), shown(list));
        // langs reads every stored row of the language, so a song kept under several lists shows more than once
        tap(R.id.langs);
        // distinct removes the repeats before comparing with the catalogue's names.
        assertEquals(songNames(f -> f[LANG].equals("國")), distinct(shown(list)));
        tap(R.id.japanese);
        assertEquals(songNames(f -> f[LANG].equals("日")), distinct(shown(list)));
        // an item button turns green and shows its selected mark
        HomeActs home = (HomeActs) HomeActs.mPager.getContext();
        Button item = new Button(home);
        home.onItemClick(item);
        assertEquals(home.getResources().getColor(R.color.green), item.getCurrentTextColor());
        // A width above zero shows that the mark was given bounds, which a compound drawable needs
        // in order to be drawn.
        assertTrue(item.getCompoundDrawables()[0].getBounds().width() > 0);
    }

    @Test
    public void regionAndTypeWithoutSingersListsNothing() throws Exception {
        MLog.isKGDS = true;
        launchAndSync();
        ListView list = (ListView) HomeActs.mPager.findViewById(R.id.listview);
        // These region and category pairs have no singers in the catalogue. taps lists the button
        // ids for each pair in the same order.
        String[][] empty = {{"CN", "band"}, {"JP", "hkt_male"}, {"KR", "hkt_female"}};
        int[][] taps = {{R.id.china, R.id.singer_group}, {R.id.japan, R.id.singer_male}, {R.id.korea, R.id.singer_female}};
        for (int i = 0; i < empty.length; i++) {
            assertTrue(singerNames(empty[i][0], empty[i][1]).isEmpty());
            tap(taps[i][0]);
            // The region tap alone still leaves the previous singer list in place.
            assertNotNull(list.getAdapter());
            tap(taps[i][1]);
            // A region and type with no singers set no adapter at all, rather than an empty one.
            assertNull(empty[i][0] + " " + empty[i][1], list.getAdapter());
        }
    }

    @Test
    public void singerRowPictureIsDownloadedAndShown() throws Exception {
        MLog.isKGDS = true;
        File dir = new File(LanInfo.IMAGEDir);
        // The directory is cleared because ImagePathUtil.decode shows a file that is already there
        // without downloading it.
        if (dir.exists())
            for (File f : dir.listFiles())
                f.delete();
        launchAndSync();
        ListView list = (ListView) HomeActs.mPager.findViewById(R.id.listview);
        App.until("the singer rows", () -> list.getChildCount() > 0);
        View image = list.getChildAt(0).findViewById(R.id.singerimage);
        String url = ((Singer) list.getAdapter().getItem(0)).getImage();
        // The file name is the last part of the URL, as ImagePathUtil builds it:
        // .../images/singer10.png is saved as singer10.png.
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        // the row starts with the m15 picture (96 px); the stand-in's picture is 16 px
        App.until("the picture", () -> file.exists() && image.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getBackground()).getBitmap().getWidth() == 16);
        // The saved file itself decodes to the 16 px picture.
        assertEquals(16, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void pictureThatFailedIsDownloadedWhenAskedForAgain() throws Exception {
        MainAct act = App.launch().get();
        View image = new View(act);
        String url = "http://203.0.113.10/images/retry.png";
        File file = new File(LanInfo.IMAGEDir, "retry.png");
        // The file is deleted so that decode has to start a download.
        file.delete();
        App.webDown(() -> {
            ImagePathUtil.decode(url, image, act.getSongsHandler(), 4);
            // The wait ends once at least one connection was closed unanswered and no thread is
            // running ImageDownLoadThread code, which means the failed download has ended.
            App.until("the failed download", () -> App.unanswered.get() > 0 && Thread.getAllStackTraces().values()
                    .stream().flatMap(Arrays::stream).noneMatch(f -> f.getClassName().equals(ImageDownLoadThread.class.getName())));
            return null;
        });
        // Each poll calls decode again. Once the file has been saved, decode shows it directly on
        // the view.
        App.until("the picture, asked for again", () -> {
            ImagePathUtil.decode(url, image, act.getSongsHandler(), 4);
            return image.getBackground() instanceof BitmapDrawable;
        });
        assertTrue(file.exists());
    }

    /** A first launch: the sync tab starts its sync a second after it resumes; waits until the dialog closes. */
    private static MainAct launchAndSync() throws Exception {
        MainAct act = App.launch().get();
        // With no SYGN_OK saved, a first launch opens the sync tab.
        assertEquals("sygn", ((TabHost) act.findViewById(R.id.tabhost)).getCurrentTabTag());
        // idleFor moves the looper clock past the delay, so the dialog exists before
        // getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        App.until("the sync", () -> !dialog.isShowing());
        return act;
    }

    /** A launch after a sync was saved, in a fresh process (no MainAct statics yet): the home tab shows the home page. */
    private static MainAct laterLaunch() throws Exception {
        // Each static is cleared so the launch cannot reuse objects left by an earlier test's
        // activity.
        MainAct.co = null;
        MainAct.netSManager = null;
        MainAct.fManager = null;
        MainAct.imManager = null;
        // A saved SYGN_OK of 1 is what makes the launch open the home tab.
        RuntimeEnvironment.getApplication().getSharedPreferences("setup", Context.MODE_PRIVATE).edit().putInt("SYGN_OK", 1).commit();
        MainAct act = App.launch().get();
        assertEquals("home", ((TabHost) act.findViewById(R.id.tabhost)).getCurrentTabTag());
        assertEquals(0, HomeActs.mPager.getCurrentItem());
        assertNotNull(HomeActs.mPager.findViewById(R.id.sygn));
        return act;
    }

    /**
     * The id is searched in mPager's view tree, so the button must be on a page that has been
     * built.
     */
    private static void tap(int id) {
        HomeActs.mPager.findViewById(id).performClick();
    }

    /**
     * Items are Singer or NSong; a missing adapter gives an empty list. Sorting lets the result be
     * compared with the sorted catalogue names.
     */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            names.add(a.getItem(i) instanceof Singer ? ((Singer) a.getItem(i)).getSinger_name()
                    : ((NSong) a.getItem(i)).getSong_name());
        names.sort(null);
        return names;
    }

    private static List<String> distinct(List<String> names) {
        return names.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Singer records hold the name at 2, the category at 3 and the region at 4.
     */
    private static List<String> singerNames(String region, String category) {
        return singers.stream().filter(f -> f[4].equals(region) && f[3].equals(category)).map(f -> f[2])
                .sorted().collect(Collectors.toList());
    }

    private static List<String> songNames(Predicate<String[]> test) {
        return songs.stream().filter(test).map(f -> f[NAME]).sorted().collect(Collectors.toList());
    }

    /**
     * Counts the records that pass the test, as an int for assertEquals.
     */
    private static int count(List<String[]> lines, Predicate<String[]> test) {
        return (int) lines.stream().filter(test).count();
    }
}
