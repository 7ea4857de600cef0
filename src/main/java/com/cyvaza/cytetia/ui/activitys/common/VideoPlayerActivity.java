/*
 * Plays one video passed as an intent extra. start stores the string under the key url, and
 * onCreate reads it back, turns it into a Uri and starts a VideoView with standard media controls.
 * Playback pauses in onPause and is released in onDestroy, and a playback error shows an error
 * label while the screen stays open.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvaza.cytetia.R;

import java.io.File;

/**
 * Plays a game video full screen: a remote URL or a local recording's path.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private VideoView mVideoView;

    public static void start(Context context, String url) {
        // A null or empty url is dropped here, so no screen opens without something to play.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        // Android refuses to start an activity from a non-activity context unless the new-task
        // flag is set.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        final TextView errorView = (TextView) findViewById(R.id.video_error);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // An intent without a url closes the screen before any playback is set up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A leading slash marks a local file path, e.g. /sdcard/a.mp4 becomes a file Uri; anything
        // else is parsed as a URL.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                errorView.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the label is the only feedback.
                return true;
            }
        });
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
