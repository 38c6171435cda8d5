/*
 * Hosts the app's tab bar as an activity group and owns the static managers that the tab
 * activities read. onCreate sets the online or offline title, creates the network, favourite and
 * image managers, then adds the sygn, home, optional lovesinger1 and search tabs, each running its
 * own activity. A stored SYGN flag picks sygn or home at startup, and onSygn later sets that flag
 * and moves to home. The handler field turns network events into title and song-adapter dialog
 * updates, songsHandler passes payment and image results on, and onTabChanged swaps the
 * highlighted tab icon.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.xb.Service.FavouriteManager;
import com.xb.bean.PayInfo;
import com.xb.bean.PayResult;
import com.xb.bean.PayType;
import com.xb.thesong.adapter.SongsAdapter;
import com.xb.thesong.net.LanInfo;
import com.xb.util.ImageDownLoadManager;
import com.xb.util.ImagePathUtil;
import com.xb.util.MLog;

import java.util.ArrayList;
import java.util.HashMap;

public class MainAct extends ActivityGroup implements OnTabChangeListener {
    private TabHost tabHost;
    private final String TAG = "MainAct";
    private final String SYGN = "SYGN_OK";
    private final int SYGN_OK = 1;
    private final int SYGN_NO = 0;
    /**
     * Static, so the value outlives this activity; onCreate only reads it for the first title, and
     * handler's connection cases keep it and the title text in step afterwards.
     */
    public static boolean isOnline = false;
    /**
     * tab_unselected holds the *_ed resources, used for tabs that are not selected. tab_selected
     * holds the plain resources, used for the selected tab.
     */
    HashMap<String, Drawable> tab_unselected = new HashMap<String, Drawable>();
    /**
     * Keys must equal the tab ids passed to newTabSpec, because onTabChanged looks icons up by tab
     * id and s_Tab.
     */
    HashMap<String, Drawable> tab_selected = new HashMap<String, Drawable>();
    /**
     * These statics are null until the first onCreate runs, so other classes must not read them
     * earlier.
     */
    public static NetSongManager1 netSManager;
    public static FavouriteManager fManager;
    SharedPreferences share;
    public static ImageDownLoadManager imManager;

    TextView text;

    /**
     * s_Tab is the id of the highlighted tab and pre_Tab its icon view; onTabChanged always
     * updates both together.
     */
    private String s_Tab;

    private ImageView pre_Tab;
    public static MainAct co;

    ProgressDialog proDialog;
    TabWidget tabWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, and the custom title layout
        // can only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_main);
        this.getWindow()
                .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        // The "setup" preferences hold the SYGN flag that chooses the start tab.
        share = this.getSharedPreferences("setup", Activity.MODE_PRIVATE);

        text = (TextView) findViewById(R.id.title_info);

        if (isOnline) {
            text.setTextColor(Color.WHITE);
            text.setText(R.string.online);
        } else {
            text.setTextColor(Color.RED);
            text.setText(R.string.offline);
        }

        tabHost = (TabHost) findViewById(R.id.tabhost);

        // Must be set before NetSongManager1 is built, because its constructor reads MainAct.co. All
        // of them must be set before a tab starts, since the tab activities read them.
        co = this;

        netSManager = new NetSongManager1(handler);
        netSManager.setHandler(handler);

        fManager = new FavouriteManager(this);

        imManager = new ImageDownLoadManager();

        // Must run before the tabs are built, because every indicator icon is read from the two
        // maps.
        InitDrawable();

        // Intent-backed tabs need the local activity manager that ActivityGroup supplies.
        tabHost.setup(this.getLocalActivityManager());

        // Added first so sygn is index 0 and home is index 1; setCurrentTab below and onSygn
        // depend on that order.
        TabSpec tab3 = tabHost.newTabSpec("sygn");
        LinearLayout l3 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.tablayout, tabHost.getTabWidget(), false);
        ImageView im3 = (ImageView) l3.findViewById(R.id.tab_image);
        im3.setImageDrawable(tab_unselected.get("sygn"));
        tab3.setIndicator(l3);
        tab3.setContent(new Intent(this, SygnAct.class));// 设置内容

        tabHost.addTab(tab3);

        TabSpec tab1 = tabHost.newTabSpec("home");
        LinearLayout l1 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.tablayout, tabHost.getTabWidget(), false);
        ImageView im1 = (ImageView) l1.findViewById(R.id.tab_image);
        // Home alone starts with its selected icon, matching the tracking state set after the tabs
        // are built.
        im1.setImageDrawable(tab_selected.get("home"));
        tab1.setIndicator(l1);
        tab1.setContent(new Intent(this, HomeActGroup.class));// 设置内容

        tabHost.addTab(tab1);

        // The lovesinger1 tab exists only when MLog.isKGDS is false, which shifts search from
        // index 3 to 2.
        if (!MLog.isKGDS) {
            TabSpec tab2 = tabHost.newTabSpec("lovesinger1");
            LinearLayout l2 = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.tablayout, tabHost.getTabWidget(), false);
            ImageView im2 = (ImageView) l2.findViewById(R.id.tab_image);
            im2.setImageDrawable(tab_unselected.get("lovesinger1"));
            tab2.setIndicator(l2);

            tab2.setContent(new Intent(this, LSingerActs.class));// 设置内容

            tabHost.addTab(tab2);// 添加到组
        }

        TabSpec tab4 = tabHost.newTabSpec("search");
        LinearLayout l4 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.tablayout, tabHost.getTabWidget(), false);
        ImageView im4 = (ImageView) l4.findViewById(R.id.tab_image);
        im4.setImageDrawable(tab_unselected.get("search"));
        tab4.setIndicator(l4);

        tab4.setContent(new Intent(this, SearchActs.class));// 设置内容

        tabHost.addTab(tab4);// 添加到组

        // With no stored value the default SYGN_NO applies, so a first launch opens the sygn tab.
        int value = share.getInt(SYGN, SYGN_NO);

        if (value == SYGN_NO) {
            tabHost.setCurrentTab(0);
        } else {
            tabHost.setCurrentTab(1);
        }

        // The listener is attached only after the first tab is picked, so that pick fires no
        // onTabChanged. Highlight tracking starts from home, and a first launch moves it to sygn.
        s_Tab = "home";
        pre_Tab = im1;

        tabWidget = tabHost.getTabWidget();
        tabHost.setOnTabChangedListener(this);
        // The current tab is already sygn here, so this call highlights the sygn icon and gives
        // home its unselected icon.
        if (value == SYGN_NO)
            onTabChanged("sygn");

    }

    /**
     * Called from handler on message 2001. commit writes the flag at once, so the next launch
     * starts on home; with the listener attached, the tab switch also swaps the icons.
     */
    public void onSygn() {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(SYGN, SYGN_OK);
        editor.commit();
        tabHost.setCurrentTab(1);
    }

    @SuppressWarnings("deprecation")
    private void InitDrawable() {

        tab_selected.put("home", this.getResources().getDrawable(R.drawable.home));
        tab_selected.put("lovesinger1",
                this.getResources().getDrawable(R.drawable.lovesinger1));

        tab_selected.put("search",
                this.getResources().getDrawable(R.drawable.search));

        tab_selected.put("sygn", this.getResources().getDrawable(R.drawable.sygn));

        tab_unselected.put("home",
                this.getResources().getDrawable(R.drawable.home_ed));
        tab_unselected.put("lovesinger1",
                this.getResources().getDrawable(R.drawable.lovesinger1_ed));

        tab_unselected.put("search",
                this.getResources().getDrawable(R.drawable.search_ed));

        tab_unselected.put("sygn", this.getResources().getDrawable(R.drawable.sygn_ed));
    }

    private void showConnectMessage() {

    }



    private void showUserMessage() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Created while the activity is built on the main thread, so its messages run there and can
     * change views directly.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "msgfff=" + msg.what);
            switch (msg.what) {
                // obj is cast to String and kept as the manager's user name, and the title turns
                // white.
                case LanInfo.TEST_OK:
                    isOnline = true;

                    text.setText(R.string.online);
                    text.setTextColor(Color.WHITE);
                    netSManager.setUserName((String) msg.obj);
                    break;
                case LanInfo.Connect_Over:
                    isOnline = false;
                    text.setText(R.string.offline);
                    text.setTextColor(Color.RED);
                    break;
                // Treated exactly like Connect_Over: offline state and red text.
                case 1:

                    isOnline = false;
                    text.setText(R.string.offline);
                    text.setTextColor(Color.RED);
                    break;
                // dismissDialog expects showDialog to have run; with no dialog open, proDialog is
                // null and dismiss throws.
                case 2001:
                    dismissDialog();
                    onSygn();
                    break;
                // STOP_Record and Record_Ok both show the play-over dialog on whichever HomeActs
                // adapters exist.
                case LanInfo.STOP_Record:
                    if (HomeActs.songsAdapter != null)
                        HomeActs.songsAdapter.showPlayOverDialog();
                    if (HomeActs.songsAdapter1 != null)
                        HomeActs.songsAdapter1.showPlayOverDialog();
                    break;
                case LanInfo.Record_Ok:
                    if (HomeActs.songsAdapter != null)
                        HomeActs.songsAdapter.showPlayOverDialog();
                    if (HomeActs.songsAdapter1 != null)
                        HomeActs.songsAdapter1.showPlayOverDialog();
                    break;
                // Shows the playing dialog on each adapter that is not null.
                case LanInfo.START_Record:
                    if (HomeActs.songsAdapter != null)
                        HomeActs.songsAdapter.showPlayingDialog();
                    if (HomeActs.songsAdapter1 != null)
                        HomeActs.songsAdapter1.showPlayingDialog();
                    break;
                default:
                    break;

            }
        }
    };

    public Handler getHandler() {
        return handler;
    }

    /**
     * The spinner cannot be cancelled by touch or back, so it stays until dismissDialog runs.
     */
    public void showDialog() {
        proDialog = new ProgressDialog(this);
        proDialog.setTitle(R.string.sygning);
        proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setCancelable(false);
        proDialog.show();
    }

    /**
     * Closing the dialog also makes HomeActs reload its songs.
     */
    public void dismissDialog() {
        proDialog.dismiss();
        proDialog = null;
        HomeActs.getSongs();
    }

    @Override
    public void onTabChanged(String tabId) {
        MLog.i(TAG, "tabId=" + tabId);
        if (!tabId.equals(s_Tab)) {

            // By the time this listener runs, the current tab view is already the newly picked
            // tab.
            ImageView im = (ImageView) tabHost.getCurrentTabView().findViewById(
                    R.id.tab_image);

            if (tabId.equals("home"))
                im.setImageDrawable(tab_selected.get("home"));
            else if (tabId.equals("lovesinger1"))
                im.setImageDrawable(tab_selected.get("lovesinger1"));
            else if (tabId.equals("search"))
                im.setImageDrawable(tab_selected.get("search"));
            else if (tabId.equals("sygn"))
                im.setImageDrawable(tab_selected.get("sygn"));

            pre_Tab.setImageDrawable(tab_unselected.get(s_Tab));
            pre_Tab = im;
            s_Tab = tabId;
        }
    }

    /**
     * Cases 1, 2, 3 and 6 call the static SongsAdapter.pay, so it must be set before these
     * messages arrive; case 4 needs a View in obj and a "path" string in the bundle.
     */
    Handler songsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "msg=" + msg.what);
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    SongsAdapter.pay.showStartResult(msg.arg1);
                    break;
                case 1:

                    // Unchecked cast: the sender must put an ArrayList of PayType in obj.
                    ArrayList<PayType> types = (ArrayList<PayType>) msg.obj;
                    SongsAdapter.pay.getPayTypeResult(types);
                    break;
                case 2:
                    PayInfo info = (PayInfo) msg.obj;
                    SongsAdapter.pay.getPayInfoResult(info);
                    break;
                case 3:
                    PayResult result = (PayResult) msg.obj;
                    SongsAdapter.pay.getPayResult(result);
                    break;
                case 4:
                    View v = (View) msg.obj;
                    String path = msg.getData().getString("path");
                    ImagePathUtil.decode(path, v);
                    break;
                default:
                    break;

            }
        };
    };

    public Handler getSongsHandler() {
        return songsHandler;
    }

    @Override
    public void onBackPressed() {
        // The network manager's release hook is called before the default back handling finishes
        // the activity.
        netSManager.release();
        super.onBackPressed();
    }

}
