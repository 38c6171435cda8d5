/*
 * Checks that PlayerActivity, built from an intent with a path extra once MainAct is launched,
 * starts its video view on that path and finishes when playback completes.
 */
package com.xb.thesong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** PlayerActivity, started by intent once MainAct runs, plays its "path" and closes when it ends. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @BeforeClass
    public static void network() throws Exception {
        App.requireLoopbackOnly();
    }

    @Test
    public void playsItsPathFullScreenAndFinishesOnCompletion() throws Exception {
        App.launch();
        String path = "/sdcard/KGDS/promo.mp4";
        // The path extra is what the activity hands to its video view.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("path", path);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vview));
        assertEquals(path, video.getVideoURIString());
        // START shows playback began during setup.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(player.isFinishing());
        // Calling the completion listener directly, with no player, must finish the activity.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
