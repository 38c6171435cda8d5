package com.xb.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xb.bean.NSong;
import com.xb.server.impl.ConnectServerImpl;
import com.xb.thesong.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** ConnectServerImpl's calls through the web-service stand-in to their parsed results, and the paging rule. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceCallsTest {
    private final ConnectServer cs = new ConnectServerImpl();

    @BeforeClass
    public static void network() throws Exception {
        App.requireLoopbackOnly();
        App.web();
    }

    @Test
    public void callsNoScreenUsesGiveTheirParsedAnswers() throws Exception {
        // accounts: sign-in is not rebuilt, each call gets a plain refusal
        assertFalse(cs.validate_account("pad01", "pw", "hgc"));
        assertEquals(1, ((ConnectServerImpl) cs).validate_account("pad01", "pw"));
        assertFalse(cs.add_user_account("pad01", "pw", "A100", "hgc", "a@b.c"));
        assertFalse(cs.activate_user_account("a@b.c", "pw", "hgc"));
        assertFalse(cs.check_account_duplicated("pad01", "hgc"));
        assertEquals("", cs.check_account_has_created("A100", "a@b.c", "hgc"));
        assertFalse(cs.check_hgc_account("A100", "a@b.c"));
        assertFalse(cs.check_multiple_login("pad01", "imei"));
        assertFalse(cs.forget_password_by_id("pad01", "hgc"));
        assertFalse(cs.reset_password_by_id("pad01", "pw2", "hgc"));
        // promo, rss, version
        List<String> promos = cs.get_promo().stream().map(p -> p.getNo() + " " + p.getUrl()).collect(Collectors.toList());
        assertEquals(List.of("1 http://203.0.113.10/promo/promo1.mp4", "2 http://203.0.113.10/promo/promo2.jpg"), promos);
        assertEquals("http://203.0.113.10/promo/promo2.jpg", cs.getPromo());
        assertEquals("本週新歌：夜空最亮的星、海港晚風、一起過新年", cs.get_rss());
        assertEquals("20240601", cs.getVersionByCategory("song"));
        // counters
        assertEquals(5, cs.numberOfSingersForSpecialCategory("band"));
        assertEquals(10, cs.numberOfMVsForSpecialCategory("band"));
        assertEquals(1, cs.numOfSongNameSearchingResultByCategory("band", "星"));
        assertEquals(2, cs.get_no_search_mv("", "星"));
        cs.update_counter_for_mv("pad01", "海港晚風", "何曉霖", "pw");
        assertEquals(2, cs.updatePlayingTimesForMV("海港晚風", "何曉霖"));
        // balance and debit: billing answers unpaid
        assertEquals(0.0, cs.check_account_balance("pad01"), 0);
        assertFalse(cs.debit_user_account("pad01", "何曉霖", "海港晚風", 10));
        // a lost connection: no balance, and no exception for the caller
        App.webDown(() -> {
            assertEquals(0.0, cs.check_account_balance("pad01"), 0);
            return null;
        });
    }

    @Test
    public void singersOfACategoryComeWithTheirNamesAndPictures() {
        // the 2nd and 3rd bands, through connsingerweb's plain (not namespace-aware) parser
        List<String> bands = cs.getSingersForSpecialcategory("band", 2, 3).stream()
                .map(g -> g.getSinger_name() + " " + g.getImage())
                .collect(Collectors.toList());
        assertEquals(List.of("藍海樂團 http://203.0.113.10/images/singer10.png",
                "Blue Lantern http://203.0.113.10/images/singer12.png"), bands);
    }

    @Test
    public void fromToSelectsThatPartOfTheList() {
        // the top list in rank order is M0001, M0004, M0007, M0010, M0013...; from=2&to=4 is its 2nd to 4th
        ArrayList<NSong> part = cs.get_song_top_by_index("", 2, 4);
        assertEquals(List.of("M0004", "M0007", "M0010"), part.stream().map(NSong::getNo).collect(Collectors.toList()));
    }
}
