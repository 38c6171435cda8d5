/*
 * Plays the video named by the "path" extra full screen with media controls, and closes the
 * activity when playback completes.
 */
package com.xb.thesong;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import com.xb.thesong.wight.FullScreenVideoView;

public class PlayerActivity extends Activity {
	FullScreenVideoView vview;
	MediaController mediaController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		vview=(FullScreenVideoView) findViewById(R.id.vview);
		// The "path" extra must be present; Uri.parse throws on null.
		String uri=getIntent().getStringExtra("path");
		 
		mediaController=new MediaController(this, false);
		vview.setMediaController(mediaController);
		// The controller and the view are linked both ways so the controls can drive playback.
		mediaController.setMediaPlayer(vview);
		vview.setVideoURI(Uri.parse(uri));
		vview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				PlayerActivity.this.finish();
			}
		});
		vview.start();
	}
}
