/*
 * Tests the box link and song payment from the hots list. box() adds a free hot song to the
 * catalogue that App.web() serves, copies every println to the console into printed, and starts
 * BoxStandIn once for the class. online() then fills the hot songs and sets SYGN_OK before every
 * test, launches MainAct, waits until the box has given its user name, and opens the hots list.
 * Each test taps a row and works the PayDialog held in SongsAdapter.pay, reading its private
 * fields through pay(). It judges the result from the dialog's views, the latest toast, and
 * whether the box printed a queued line for a song number.
 */
package com.xb.thesong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xb.thesong.adapter.SongsAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.PrintStream;

import standin.BoxStandIn;

/**
 * With the box stand-in up (started before the first MainAct of this JVM, so it holds port 10203): the box
 * link, and a hot song's row through PayDialog to the box (`3%<song>` -> 3001).
 */
@RunWith(RobolectricTestRunner.class)
public class BoxLinkTest {
    /** What the box stand-in prints, e.g. `box: queued song M0004 ...`. */
    static final StringBuffer printed = new StringBuffer();
    MainAct act;
    /**
     * Both are set anew by online() before every test; row() searches the children hots has laid
     * out at that moment.
     */
    ListView hots;

    @BeforeClass
    public static void box() throws Exception {
        App.requireLoopbackOnly();
        // Field 6 is "1", the same column CatalogueTest reads as TOP, so this song lands among the
        // hot songs and row() can find it.
        App.web().addSong("song|M0900|免費試唱|何曉霖|粵|other|1|0|0|0|Harbour Records");
        PrintStream console = System.out;
        // Only println(String) is overridden: each line is added to printed and still passed to
        // the real console, and autoflush keeps the console output prompt; other print calls are
        // not recorded.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                printed.append(line).append('\n');
                console.println(line);
            }
        });
        // The box starts only after System.out is replaced, so its first lines are already
        // recorded.
        BoxStandIn.start("room7", new File("target/box"));
    }

    @Before
    public void online() throws Exception {
        // With the hots table filled and SYGN_OK set, the launch opens the home tab rather than
        // the sync tab.
        App.syncedHots();
        act = App.launch().get();
        // App.until keeps running the main looper while waiting, for up to a minute.
        App.until("the box's 1001", () -> "room7".equals(MainAct.netSManager.getUserName()));
        hots = App.hots(act);
    }

    @Test
    public void boxFoundTurnsTitleOnlineWithItsUser() {
        TextView title = (TextView) act.findViewById(R.id.title_info);
        assertEquals(act.getString(R.string.online), title.getText().toString());
    }

    @Test
    public void paidSongIsSentAtOnce() throws Exception {
        // For a song marked paid, the play button sends it straight away: no payment types appear,
        // so startPopup stays closed and pop is never created.
        App.web().markPaid("M0004");
        row("一起過新年").findViewById(R.id.play).performClick();
        App.until("the box to queue it", () -> boxQueued("M0004"));
        assertFalse(this.<PopupWindow>pay("startPopup").isShowing());
        assertNull(pay("pop"));
    }

    @Test
    public void unpaidSongNeedsTypeInfoRuleAndBillingRefuses() throws Exception {
        // This song is not marked paid, so tapping its title opens the payment types.
        row("海港晚風").findViewById(R.id.text).performClick();
        App.until("the payment types", this::typesShown);
        ViewGroup content = pay("pay_content");
        // Picks the first of the three type buttons.
        content.getChildAt(0).performClick();
        Button ok = pay("pay_ok");
        // pay_ok becomes visible only after the chosen type's details have arrived; the first
        // child then ends with the price.
        App.until("the payment info", () -> ok.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().endsWith("HK$10"));

        // With pay_rule unchecked, OK only shows the pay_rerule toast and nothing is sent.
        ok.performClick();
        assertEquals(act.getString(R.string.pay_rerule), ShadowToast.getTextOfLatestToast());
        this.<CheckBox>pay("pay_rule").setChecked(true);
        ok.performClick();
        // Billing refuses the debit, so the content drops to two children with pay_error as the
        // first text.
        App.until("the billing error", () -> payError(content));
        Button back = pay("pay_return");
        assertEquals(View.VISIBLE, back.getVisibility());

        // Tapping the second child tries again: pay_text shows pay_get_result at once, and then
        // the same error appears.
        content.getChildAt(1).performClick();
        TextView status = pay("pay_text");
        assertEquals(act.getString(R.string.pay_get_result), status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        App.until("the billing error again", () -> payError(content));

        // pay_return brings back the three types while the pop window stays open.
        back.performClick();
        assertTrue(typesShown());
        assertTrue(this.<PopupWindow>pay("pop").isShowing());
        assertFalse(boxQueued("M0001"));
    }

    @Test
    public void songOfPriceZeroIsSentAsFree() throws Exception {
        // The play button on a song priced at zero still leads to the payment types.
        row("免費試唱").findViewById(R.id.play).performClick();
        App.until("the payment types", this::typesShown);
        ViewGroup content = pay("pay_content");
        content.getChildAt(1).performClick();
        Button ok = pay("pay_ok");
        App.until("the payment info", () -> ok.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().endsWith("HK$0"));
        this.<CheckBox>pay("pay_rule").setChecked(true);
        // With the rule checked, OK sends the free song to the box and closes the pop window.
        ok.performClick();
        App.until("the box to queue it", () -> boxQueued("M0900"));
        assertFalse(this.<PopupWindow>pay("pop").isShowing());
    }

    /** The hots row whose title starts with the song's name. */
    View row(String song) {
        // Only rows that are laid out are searched. startsWith is used because the title may have
        // more text after the song's name.
        for (int i = 0; i < hots.getChildCount(); i++) {
            View row = hots.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text)).getText().toString().startsWith(song))
                return row;
        }
        throw new AssertionError("no row for " + song);
    }

    /** A part of the PayDialog the tap opened. */
    <T> T pay(String field) {
        // The field is read from the dialog the last row tap stored in the static
        // SongsAdapter.pay; before the dialog has built a field, the result is null.
        return ReflectionHelpers.getField(SongsAdapter.pay, field);
    }

    /** The three payment types of the stand-in, as buttons. */
    boolean typesShown() {
        ViewGroup content = pay("pay_content");
        // content is checked for null first because the dialog may not have built it yet. An
        // ImageButton first tells the type list apart from the two-child error view.
        return content != null && content.getChildCount() == 3 && content.getChildAt(0) instanceof ImageButton;
    }

    static boolean payError(ViewGroup content) {
        // The string is read through the static MainAct.co, since this static helper has no
        // activity of its own.
        return content.getChildCount() == 2
                && ((TextView) content.getChildAt(0)).getText().toString().equals(MainAct.co.getString(R.string.pay_error));
    }

    static boolean boxQueued(String no) {
        // The trailing space stops a longer number from matching, so M0004 does not match a line
        // for M00041.
        return printed.indexOf("box: queued song " + no + " ") >= 0;
    }
}
