package com.mimelia.heaventrip;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the video in res/raw named by the "FILENAME" extra and closes when it ends.
 */
public class OpeningActivity extends Activity implements
		MediaPlayer.OnCompletionListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opening);
		String filename = getIntent().getStringExtra("FILENAME");
		// A raw resource is named by its file name without the extension.
		String name = filename.substring(0, filename.lastIndexOf('.'));
		VideoView videoView = (VideoView) findViewById(R.id.videoPlayer);
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" + name));
		videoView.setOnCompletionListener(this);
		videoView.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}
}
