/*
 * Opens a player screen whose header title and media URL are read from Shared preferences under
 * the keys Shared.webtitle and Shared.webURL, so the caller must store both before starting it.
 * VideoView plays the media with standard MediaController controls, and the back area closes the
 * screen.
 */
package com.valralix.shopsmall.ui.viewattach;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;

/**
 * Plays the video or audio file whose URL and title the caller saved under "webURL" and "webtitle".
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        Shared.activity = this;
        ((AppCompatTextView) findViewById(R.id.tv_header)).setText(Shared.getString(Shared.webtitle));
        VideoView videoview = findViewById(R.id.videoview);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the play, pause and seek controls over the video.
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);
        videoview.setVideoURI(Uri.parse(Shared.getString(Shared.webURL)));
        // VideoView begins playback once the media has been prepared, so this start call does not
        // need to wait for loading.
        videoview.start();
        ((RelativeLayout) findViewById(R.id.rlback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
