/*
 * Robolectric tests of the login and signup screens against a BoxStandIn server started once for
 * the class with "kuser" and a temporary save directory. Each test launches MainAct first, then
 * builds LoginAct or RegisterAct directly. A tap finds a view by its visible text. The link status
 * is changed by dispatching messages straight into MainAct.netSManager's handler. The camera step
 * copies a small PNG to the output uri the capture intent names and answers RESULT_OK. The last
 * test checks that a finished signup lands as user1.txt and photo1.png in the save directory.
 */
package com.xb.thesong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xb.bean.User;
import com.xb.thesong.net.LanInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import standin.BoxStandIn;

/** LoginAct and RegisterAct, started by intent once MainAct runs, with the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    /** What the stand-in camera "takes": a 12 x 32 picture, unlike the form's 96 x 96 placeholder. */
    static final Path PICTURE = Paths.get("src/main/res/drawable/left.png");
    /**
     * Shared by all tests; the signup test stops it and starts a new one, so stopBox stops
     * whichever is current.
     */
    static BoxStandIn box;
    /**
     * Where the box writes what a signup uploads; the restarted box reuses it so the files can be
     * read back.
     */
    static File saveDir;

    @BeforeClass
    public static void startBox() throws Exception {
        App.requireLoopbackOnly();
        // Created under target, relative to the working directory.
        saveDir = Files.createTempDirectory(Paths.get("target"), "box").toFile();
        box = BoxStandIn.start("kuser", saveDir); // before the first MainAct: it holds 10203
    }

    @AfterClass
    public static void stopBox() {
        box.stop();
    }

    @Test
    public void loginOpensMainActOrErrorDialogOrRegisterWithLinkStateTitle() throws Exception {
        // MainAct is launched and its box link awaited before LoginAct is built, so LoginAct's
        // title starts as online.
        App.launch();
        App.until("the box link", () -> MainAct.isOnline);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        TextView title = (TextView) login.findViewById(R.id.title_info);
        assertEquals(login.getString(R.string.online), title.getText().toString());
        // Connect_Over turns the title to offline in red; TEST_OK brings back online and sets
        // MainAct.isOnline.
        status(LanInfo.Connect_Over);
        assertEquals(login.getString(R.string.offline), title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        status(LanInfo.TEST_OK);
        assertEquals(login.getString(R.string.online), title.getText().toString());
        assertTrue(MainAct.isOnline);

        // With an empty id, login shows error_user and starts nothing.
        tap(login, "登入");
        assertEquals(login.getString(R.string.error_user), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.idtext)).setText("A123");
        tap(login, "登入");
        assertEquals(MainAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("A123", LoginAct.user);
        tap(login, login.getString(R.string.register));
        assertEquals(RegisterAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signupAsksForTheFirstMissingItemInOrder() throws Exception {
        RegisterAct reg = register();
        // The messages are in the order signup checks its items, which must match form()'s steps
        // one for one.
        int[] errors = { R.string.error_cn_name, R.string.error_en_name, R.string.error_birthday, R.string.error_pic,
                R.string.error_phone, R.string.error_e_mail, R.string.error_k_user, R.string.error_k_pwd, R.string.authorize_error };
        Step[] fill = form(reg);
        // Each round taps register with items 0 to i-1 filled, so the dialog names item i: an
        // empty form gives error_cn_name, and once the Chinese name is typed the next tap gives
        // error_en_name. Every tap adds exactly one dialog, hence i + 1 shown.
        for (int i = 0; i < errors.length; i++) {
            tap(reg, reg.getString(R.string.register));
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(reg.getString(errors[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            fill[i].run();
        }
    }

    @Test
    public void cameraPhotoIsShownAndOpensInAViewer() throws Exception {
        RegisterAct reg = register();
        ImageView image = (ImageView) reg.findViewById(R.id.m_image);
        image.performClick();
        assertNull("no photo yet, nothing to open", shadowOf(reg).getNextStartedActivity());
        // The camera's output uri must be the file at reg.ImagePath, where the activity later
        // reads the picture.
        assertEquals(Uri.fromFile(new File(reg.ImagePath)), camera(reg));
        // 12 x 32 rather than 96 x 96 shows the image view now holds the taken picture.
        assertEquals(12, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        image.performClick();
        Intent view = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(reg.ImagePath)), view.getData());
        assertEquals("image/*", view.getType());
    }

    @Test
    public void rulesPopupAndTermsPopupWhoseConfirmSetsTheAgreedItems() throws Exception {
        RegisterAct reg = register();
        tap(reg, "條款細則");
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        // Clicking the rules popup's content closes it.
        rules.getContentView().performClick();
        assertFalse(rules.isShowing());
        agree(reg);
        assertTrue(reg.isAuthorized);
        // agree ticks items 1 and 3, kept as the comma-joined text 1,3.
        assertEquals("1,3", reg.authorize_value);
    }

    @Test
    public void registersOnlineToTheBoxThenOpensMainAct_offlineOrBoxGoneShowsDialog() throws Exception {
        RegisterAct reg = register();
        TextView title = (TextView) reg.findViewById(R.id.title_info);
        // The form is filled only after the title shows online, so the box link is up.
        App.until("the box link", () -> title.getText().toString().equals(reg.getString(R.string.online)));
        for (Step step : form(reg))
            step.run();
        status(LanInfo.Connect_Over); // the link drops
        tap(reg, reg.getString(R.string.register));
        assertEquals(reg.getString(R.string.error_offline), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        status(LanInfo.TEST_OK); // and comes back
        box.stop(); // but the box is gone: its upload port refuses
        tap(reg, reg.getString(R.string.register));
        // The upload does not end on the tap itself, so the failure dialog is polled for rather
        // than checked at once.
        App.until("the failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && reg.getString(
                R.string.error_register).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse("no MainAct", reg.isFinishing());
        // A new box on the same directory, so the next signup's files land where the asserts read
        // them.
        box = BoxStandIn.start("kuser", saveDir);
        tap(reg, reg.getString(R.string.register));
        // A successful signup finishes RegisterAct, which is what this wait watches for.
        App.until("the upload", reg::isFinishing);
        assertEquals(MainAct.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // The phone number becomes the logged-in user.
        assertEquals("91234567", LoginAct.user);
        // Fields are joined by ~ in form order; the date comes from updateDate(1995, 4, 6) with
        // its zero-based month, so 4 becomes 5 in 1995_5_6.
        assertEquals("陳大文~Tai Man~1995_5_6~91234567~tm@example.com~kuser~kpwd~1,3",
                new String(Files.readAllBytes(new File(saveDir, "user1.txt").toPath()), StandardCharsets.UTF_8));
        // The uploaded photo must be byte for byte the picture the camera step wrote.
        assertArrayEquals(Files.readAllBytes(PICTURE), Files.readAllBytes(new File(saveDir, "photo1.png").toPath()));
        // such a line read back field by field, with the last field empty
        assertEquals("kpwd", User.DevideUser("陳大文~Tai Man~1995_5_6~91234567~tm@example.com~kuser~kpwd~").getK_pwd());
    }

    interface Step {
        /**
         * Unlike Runnable, a step may throw, as camera() does.
         */
        void run() throws Exception;
    }

    /** MainAct first (it sets the statics RegisterAct reads), then RegisterAct as LoginAct opens it. */
    private static RegisterAct register() throws Exception {
        App.launch();
        // Registered before the activity is built, so the capture intent's scan finds a provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(RegisterAct.class).setup().get();
    }

    /** The items signup checks, in its order, each given as the user would. */
    private static Step[] form(RegisterAct reg) {
        // The date picker's month is zero-based, so 4 is May; camera() and agree() supply the
        // photo and the terms.
        return new Step[] { () -> type(reg, R.id.cn_name, "陳大文"), () -> type(reg, R.id.en_name, "Tai Man"),
                () -> ((DatePicker) reg.findViewById(R.id.datePicker1)).updateDate(1995, 4, 6), () -> camera(reg),
                () -> type(reg, R.id.phone, "91234567"), () -> type(reg, R.id.e_mail, "tm@example.com"),
                () -> type(reg, R.id.k_user, "kuser"), () -> type(reg, R.id.k_pwd, "kpwd"), () -> agree(reg) };
    }

    /**
     * Stands in for Android's media provider, which the framework asks to scan the file of a capture
     * intent (targetSdk < 30) before the camera starts: it answers with the file's own uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready.
            return true;
        }

        /**
         * Only call carries an answer; query and the other operations return null or zero.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stands in for the camera: writes the picture where take_pic asks and answers RESULT_OK; returns where. */
    private static Uri camera(RegisterAct reg) throws Exception {
        tap(reg, "拍照");
        // The register screen must have started an image-capture intent for result; its
        // EXTRA_OUTPUT says where to write.
        ShadowActivity.IntentForResult asked = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // REPLACE_EXISTING lets the copy overwrite a file already at that path.
        Files.copy(PICTURE, Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
        // The result intent is empty, so the activity has to take the picture from the path it
        // chose.
        shadowOf(reg).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        return out;
    }

    /** Opens the terms, ticks the first and third item and confirms. */
    private static void agree(RegisterAct reg) {
        tap(reg, "同意條款");
        PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(terms.isShowing());
        ((CheckBox) terms.getContentView().findViewById(R.id.checkBox1)).setChecked(true);
        ((CheckBox) terms.getContentView().findViewById(R.id.checkBox3)).setChecked(true);
        // Confirm closes the popup and records the ticked items, as the terms test checks.
        terms.getContentView().findViewById(R.id.confirm).performClick();
        assertFalse(terms.isShowing());
    }

    /** A status message from the box link, through the handler the screen in front gave netSManager. */
    private static void status(int what) {
        // dispatchMessage runs the handler at once on this thread, so the screen reflects the
        // status before the next assert.
        MainAct.netSManager.handler.dispatchMessage(Message.obtain(null, what));
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private static void tap(Activity act, String text) {
        ArrayList<View> found = new ArrayList<>();
        act.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the string, ignoring case;
        // exactly one match is required, with the text as the failure message.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }
}
