/*
 * onCreate reads title, url, duration and mode from the launching intent, with the keys
 * RvCourseAdapter sends. It hands url and mode to setupVideo, which picks the source and attaches
 * the player listeners. Once the video is prepared, setupView wires the play button and seek bar
 * and starts a timer that refreshes time and progress each second. flag and lan hold the controls'
 * visibility and the requested orientation between taps, and onConfigurationChanged swaps the
 * video frame's layout params to match the new orientation.
 */
package com.ixranix.ixranix_universal.Education;

import android.app.DownloadManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixranix.ixranix_universal.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays one course video. A local copy under Ixranix/video is used when its name matches the url,
 * otherwise a remote address chosen by mode. Touching the video toggles the controls, and a button
 * flips the orientation.
 */
public class VideoCourse extends AppCompatActivity {
    TextView title_course;
    public VideoView videoView;
    SeekBar seekBar;
    TextView time, fulltime;
    ImageView landscape, play;
    AVLoadingIndicatorView progressbar;
    FrameLayout layoutVideo;
    ConstraintLayout constraintLayout, backCons;

    Handler handler;
    Timer timer;
    Runnable runnable;
    String full_time;
    String title, url, mode, URL;

    /**
     * 0 while the time, duration, orientation and play controls are visible, 1 while a touch has
     * hidden them.
     */
    int flag = 0;
    /**
     * 0 when the next button tap requests landscape, 1 when it requests portrait.
     */
    int lan = 0;
    int isDownload = 0;

    DownloadManager downloadManager;
    String fileName;


    private ConstraintLayout.LayoutParams landscapeLayout;
    /**
     * The frame's params as inflated, kept so portrait can restore them; landscapeLayout fills the
     * parent instead.
     */
    private ConstraintLayout.LayoutParams portraitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts fullscreen; onConfigurationChanged clears the flag in portrait and sets it again
        // in landscape.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_course);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        findView();

        // Must follow findView, as it reads layoutVideo's current params.
        setupLayoutParams();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            title = bundle.getString("courseTitle");
            url = bundle.getString("courseUrl");
            full_time = bundle.getString("courseTime");
            mode = bundle.getString("mode");

        }

        // Stays visible until the player reports that it is prepared.
        progressbar.show();

        title_course.setText(title);

        setupVideo(url, mode);
    }


    public void setupVideo(final String url, final String mode) {

        // Any file whose name contains the last path segment of url counts as a local copy, and a
        // local copy plays in place of the remote URI that the mode below would set.
        boolean localCopy = false;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/Ixranix/video");
        File[] files = dir.listFiles();
        if (files != null) {
            String[] path = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                path[i] = files[i].getName();
                // get_file_name also stores the segment in fileName, and the address below is
                // built from that rather than from the matched name: with url "a/b.mp4", a match
                // plays Movies/Ixranix/video/b.mp4.
                if (path[i].contains(get_file_name(url))) {
                    Log.i("uu1", path[i] + "--" + get_file_name(url));
                    String urlAddress = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/Ixranix/video" + "/" + fileName;
                    videoView.setVideoURI(Uri.parse(urlAddress));
                    videoView.requestFocus();
                    localCopy = true;
                }
            }
        }

        // -1 stands for an unknown mode and, like a local copy, leaves the video URI as set above.
        int source = -1;

        switch (mode) {
            case "Seda1":
                source = 0;
                break;
            case "Maddah":
                source = 1;
                break;
            case "Seda2":
                source = 2;
                break;
            case "app_tutorial":
                source = 3;
                break;
            default:

        }

        // Example: mode "Seda2" with url "v/l1.mp4" and no local copy takes case 2 and streams the
        // site host prefix plus "v/l1.mp4"; case 3 uses url as a full address.
        switch (localCopy ? -1 : source) {

            case 0:
            case 1:
                URL = "http://media.example/" + url;
                videoView.setVideoURI(Uri.parse(URL));
                videoView.requestFocus();
                break;
            case 2:
                URL = "http://site.example/" + url;
                videoView.setVideoURI(Uri.parse(URL));
                videoView.requestFocus();
                break;
            case 3:
                URL = url;
                videoView.setVideoURI(Uri.parse(URL));
                videoView.requestFocus();
                break;

        }

        // The duration is known only once the video is prepared, so setupView, which sizes the
        // seek bar from it, runs here.
        videoView.setOnPreparedListener(mp -> {

            progressbar.hide();

            setupView();
        });


        // Each touch flips the controls between visible and invisible, whether the video is
        // playing or paused; returning false leaves the event unconsumed.
        videoView.setOnTouchListener((v, event) -> {
            if (videoView.isPlaying()) {
                if (flag == 0) {
                    time.setVisibility(View.INVISIBLE);
                    fulltime.setVisibility(View.INVISIBLE);
                    landscape.setVisibility(View.INVISIBLE);
                    play.setVisibility(View.INVISIBLE);
                    flag = 1;

                } else {
                    time.setVisibility(View.VISIBLE);
                    fulltime.setVisibility(View.VISIBLE);
                    landscape.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    flag = 0;

                }
            } else {
                if (flag == 0) {
                    time.setVisibility(View.INVISIBLE);
                    fulltime.setVisibility(View.INVISIBLE);
                    landscape.setVisibility(View.INVISIBLE);
                    play.setVisibility(View.INVISIBLE);

                    flag = 1;

                } else {
                    time.setVisibility(View.VISIBLE);
                    fulltime.setVisibility(View.VISIBLE);
                    landscape.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    flag = 0;

                }
            }
            return false;
        });


        // Rewinds to the start on completion; playback does not restart by itself.
        videoView.setOnCompletionListener(mp -> videoView.seekTo(0));

        // The spinner shows while the player buffers and hides when buffering ends; returning
        // false lets other handling continue.
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                progressbar.show();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                progressbar.hide();
            }
            return false;
        });



        landscape.setOnClickListener(v -> {
            if (lan == 0) {
                // The layout change that follows is applied in onConfigurationChanged when that
                // callback runs.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                lan = 1;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                lan = 0;
            }
        });
    }


    /**
     * Runs on each prepare. It wires the play button, duration labels, seek bar and a one-second
     * refresh timer, which replaces the timer of an earlier prepare and is cancelled in onDestroy.
     */
    private void setupView() {

        progressbar.hide();
        play.setOnClickListener(v -> {

            backCons.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.black));

            // The icon shows the action the next tap takes: play while paused, pause while
            // playing.
            if (videoView.isPlaying()) {
                videoView.pause();
                play.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_play_white, null));
            } else {
                videoView.start();
                play.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_pause_white, null));
                progressbar.hide();
            }

        });


        fulltime.setText(formatDuration(videoView.getDuration()));
        time.setText(formatDuration(0));


        // Max and progress are both in milliseconds, so a dragged position passes straight to
        // seekTo.
        seekBar.setMax(videoView.getDuration());
        handler = new Handler();


        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // A TimerTask runs on a background thread, so the view updates go through runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    time.setText(formatDuration(videoView.getCurrentPosition()));
                    seekBar.setProgress(videoView.getCurrentPosition());
                    // Buffered share in milliseconds: 40 percent of a 300000 ms video gives
                    // 120000.
                    seekBar.setSecondaryProgress(videoView.getBufferPercentage() * videoView.getDuration() / 100);
                });
                handler.postDelayed(runnable, 1000);
            }
        }, 0, 1000);

        handler.postDelayed(runnable, 0);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the timer's own setProgress calls also arrive here, with
                // fromUser false.
                if (fromUser) {
                    progressbar.show();
                    videoView.seekTo(progress);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressbar.hide();
            }
        });
    }


    /**
     * Converts milliseconds to mm:ss, with minutes not wrapping at an hour: 125000 gives "02:05"
     * and 3725000 gives "62:05". Locale.ENGLISH keeps the digits Latin whatever the device locale.
     */
    private String formatDuration(long duration) {
        int minute = (int) (duration / 1000) / 60;
        int seconds = (int) (duration / 1000) % 60;
        return String.format(Locale.ENGLISH, "%02d", minute) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when the video was never prepared.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the inflated params and leaves fullscreen; landscape fills the parent,
        // raises the frame above its siblings and shows the portrait icon.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutVideo.setLayoutParams(portraitLayout);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            layoutVideo.setLayoutParams(landscapeLayout);
            layoutVideo.bringToFront();
            landscape.setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    private void setupLayoutParams() {
        landscapeLayout = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT
                , ConstraintLayout.LayoutParams.MATCH_PARENT
        );
        portraitLayout = (ConstraintLayout.LayoutParams) layoutVideo.getLayoutParams();
    }

    /**
     * Returns the text after the last '/', or all of it when there is none; the result is also
     * kept in fileName, which setupVideo uses for the local path.
     */
    public String get_file_name(String localUrl) {
        fileName = localUrl.substring(localUrl.lastIndexOf('/') + 1, localUrl.length());
        return fileName;
    }

    /**
     * Enqueues a download of a full address into the folder that setupVideo scans, hidden from the
     * Downloads list but with a notification once it completes.
     */
    private void DownloadhideVideo(String download) {
        Log.i("uuuu", "download" + download);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Lands at Movies/Ixranix/video/<last url segment>, where setupVideo scans for a local copy.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "Ixranix" + File.separator + "video" + File.separator + get_file_name(download));
        downloadManager.enqueue(request);
    }

    private void findView() {
        title_course = findViewById(R.id.titleCo);
        videoView = findViewById(R.id.videoViewCo);
        seekBar = findViewById(R.id.seekBarCo);
        time = findViewById(R.id.currentTimeCo);
        fulltime = findViewById(R.id.fullTimeCo);
        landscape = findViewById(R.id.landscapeCo);
        play = findViewById(R.id.playCo);
        progressbar = findViewById(R.id.progressCo);
        layoutVideo = findViewById(R.id.relativeLayoutCo);
        constraintLayout = findViewById(R.id.layoutVideo);
        backCons = findViewById(R.id.conss);

    }
}
