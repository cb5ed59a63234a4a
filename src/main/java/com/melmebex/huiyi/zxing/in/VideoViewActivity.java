/*
 * launch puts the URL in the "url" extra and starts the activity, whose onCreate reads it back,
 * makes a VideoView the whole content, attaches a MediaController and starts playback at once.
 */
package com.melmebex.huiyi.zxing.in;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video that the image search matched, full screen with the standard controls.
 */
public class VideoViewActivity extends Activity {

    /**
     * launch and onCreate must use the same key, or the URL is not found.
     */
    private static final String EXTRA_URL = "url";

    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, VideoViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Gives the video view play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        videoView.start();
    }
}
