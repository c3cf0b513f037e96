/*
 * Shows the description of one course mode, with a teaser video for some modes. onCreate reads the
 * mode and fetches four description texts; a successful response fills the text views and saves
 * them to a preferences file for that mode, while a failure, and also every resume, loads the
 * saved texts back. For Seda1 and Seda2 the view loads a teaser, and once it is prepared setupView
 * wires the play button, the seek bar and a one-second Timer that mirrors the playback position.
 * The timer is stopped in onDetach, and the video is paused in onDestroyView and onDestroy.
 */
package com.ixranix.ixranix_universal.Education.Fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ixranix.ixranix_universal.Model.Edu_Desc_Model;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentDesc extends Fragment {


    View view;
    private String urlTeaser;
    VideoView videoView;
    String fileName;

    DownloadManager downloadManager;
    int isDownload = 0;

    TextView tvMainTitle, tvExplanation, tvWhosFor, tvJoin;


    AVLoadingIndicatorView progressbar;
    ImageView play;
    Runnable runnable;
    /**
     * Kept as a field so setupView can cancel an earlier timer and onDetach can stop the current
     * one.
     */
    Timer timer;
    Handler handler;
    TextView time, fullTime;
    SeekBar seekBar;
    CardView cardMaddah;

    String mode;

    // The system re-creates the fragment with this one; the arguments bring back mode.
    public FragmentDesc() {
    }

    /**
     * The mode goes into the arguments so onCreate reads it the same way after a system restore.
     */
    public FragmentDesc(String mode) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        setArguments(args);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pausing here stops playback once the view is torn down.
        videoView.pause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edu_desc, container, false);
        videoView = view.findViewById(R.id.videoCourse1);
        tvMainTitle = view.findViewById(R.id.tvMainTitle);
        tvExplanation = view.findViewById(R.id.TvExplanation);
        tvWhosFor = view.findViewById(R.id.TvWhosFor);
        tvJoin = view.findViewById(R.id.TvJoin);
        progressbar = view.findViewById(R.id.progress_teaser);
        play = view.findViewById(R.id.play_teaser);
        time = view.findViewById(R.id.time_teaser);
        fullTime = view.findViewById(R.id.full_time_teaser);
        seekBar = view.findViewById(R.id.seek_teaser);
        cardMaddah = view.findViewById(R.id.cardVideoTitle);

        // The indicator starts hidden and is shown only by buffering events, taps and seeks.
        progressbar.hide();
        // Only Seda1 and Seda2 get a video. Maddah hides the video card. Any other mode, or none,
        // leaves the card visible, with no video set and no play handler.
        switch (String.valueOf(mode)) {
            // String.valueOf turns a null mode into "null", so the switch matches no case instead
            // of throwing.
            case "Seda1":
                setupVideo("https://app-backend.example/upload/media/videos/Teaser-Seda/480.mp4");
                break;
            case "Seda2":
                setupVideo("https://app-backend.example/upload/media/videos/Teaser-seda2/Teaser-motions480.mp4");
                break;
            case "Maddah":
                cardMaddah.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present, as the one-argument constructor or a system restore sets
        // them; otherwise getArguments() is null and this line throws.
        mode = getArguments().getString("mode");
        setData(mode);
    }

    /**
     * Loading is asynchronous; setupView runs only from the prepared callback, because the
     * duration is known only after preparation.
     */
    private void setupVideo(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                setupView();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end, playback rewinds to the start.
                videoView.seekTo(0);
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start shows the indicator and buffering end hides it; returning false
                // marks the event as not handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    progressbar.show();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    progressbar.hide();
                }
                return false;
            }
        });

    }

    /**
     * Must run after the video is prepared, since it reads getDuration to set the total time and
     * the seek bar range.
     */
    private void setupView() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressbar.show();
                if (videoView.isPlaying()) {
                    videoView.pause();
                    play.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_play, null));
                } else {
                    videoView.start();
                    play.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_pause, null));
                    progressbar.hide();
                }
            }
        });
        // Example: a 95000 ms teaser shows "01:35".
        fullTime.setText(formatDuration(videoView.getDuration()));
        time.setText(formatDuration(0));
        // The seek bar counts in milliseconds, so a progress value can be passed straight to
        // seekTo.
        seekBar.setMax(videoView.getDuration());
        handler = new Handler();
        // The timer ticks every 1000 ms from time 0 on a background thread, so view updates are
        // posted to the UI thread. Once the fragment is detached, requireNonNull throws and the
        // exception is only printed. The timer of an earlier prepare is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // refresh the position text and seek bar every second
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The TimerTask runs on the timer thread, so the text and seek bar are updated
                    // through runOnUiThread.
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time.setText(formatDuration(videoView.getCurrentPosition()));
                            seekBar.setProgress(videoView.getCurrentPosition());
                            // Buffered percent scaled to milliseconds: 40 percent of 95000 ms
                            // gives 38000.
                            seekBar.setSecondaryProgress(videoView.getBufferPercentage() * videoView.getDuration() / 100);
                        }
                    });
                    handler.postDelayed(runnable, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
        handler.postDelayed(runnable, 0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the timer's setProgress calls report fromUser
                // false, so they never feed back into seekTo.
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
                // The indicator shown during the drag is hidden when the finger lifts.
                progressbar.hide();
            }
        });

    }

    /**
     * Integer division truncates to whole seconds, and minutes are not wrapped into hours: 3725000
     * ms gives 3725 s and prints "62:05".
     */
    private String formatDuration(long durationMs) {
        int duration = (int) (durationMs / 1000);
        int minutes = duration / 60;
        int seconds = duration % 60;
        return String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }

    private void setData(String mode) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-backend.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/json");
        final RetroService service = retrofit.create(RetroService.class);
        // The mode selects which course description the server returns.
        Call<Edu_Desc_Model> call = service.getVideo_desc(headerMap, mode);
        call.enqueue(new Callback<Edu_Desc_Model>() {
            @Override
            public void onResponse(Call<Edu_Desc_Model> call, Response<Edu_Desc_Model> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        tvMainTitle.setText(response.body().getDescription_one());
                        tvExplanation.setText(response.body().getDescription_two());
                        tvWhosFor.setText(response.body().getDescription_three());
                        tvJoin.setText(response.body().getDescription_four());
                        // The teaser URL from the response is kept in a field.
                        urlTeaser = response.body().getTeaser();
                        try {
                            // The texts are saved as displayed; any exception here, such as a
                            // missing context once detached, is only printed.
                            saveDatatoPref(
                                    tvMainTitle.getText().toString(),
                                    tvExplanation.getText().toString(),
                                    tvWhosFor.getText().toString(),
                                    tvJoin.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Edu_Desc_Model> call, Throwable t) {
                try {
                    // On a network failure the last saved texts for this mode are shown instead.
                    loadDatafromPref();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null) {
            // purge drops cancelled tasks from the queue and cancel stops all future ticks.
            timer.purge();
            timer.cancel();
        }
    }

    /**
     * apply writes the file asynchronously, so the call returns before the data is on disk.
     */
    private void saveDatatoPref(String maintitle, String explanation, String whosFor, String join) {
        // Each course mode has its own file, so one course's texts
        // are never shown for another.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("SavingDecs" + mode, Context.MODE_PRIVATE).edit();
        editor.putString("maintitle", maintitle);
        editor.putString("explanation", explanation);
        editor.putString("whosFor", whosFor);
        editor.putString("join", join);
        editor.apply();
    }

    private void loadDatafromPref() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SavingDecs" + mode, Context.MODE_PRIVATE);
        // Each key defaults to null when nothing was saved, and setText(null) shows an empty view.
        String maintitle = sharedPreferences.getString("maintitle", null);
        String explanation = sharedPreferences.getString("explanation", null);
        String whosFor = sharedPreferences.getString("whosFor", null);
        String join = sharedPreferences.getString("join", null);

        tvMainTitle.setText(maintitle);
        tvExplanation.setText(explanation);
        tvWhosFor.setText(whosFor);
        tvJoin.setText(join);

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs after onCreate on each resume, so saved texts appear before the fetch answers
            // and replace whatever the views held.
            loadDatafromPref();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enqueues a system download over Wi-Fi or mobile data but not roaming, hidden from the
     * downloads list, with a notification only on completion, saved under /MediaApp/video/ using
     * the URL's last path segment as its name.
     */
    private void DownloadhideVideo(String url) {
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        request.setDestinationInExternalPublicDir("/MediaApp",
                File.separator + "video" + File.separator + get_file_name(url));
        downloadManager.enqueue(request);
    }


    public String get_file_name(String url_file) {
        // Keeps everything after the last '/': ".../videos/a.mp4" gives "a.mp4"; with no '/',
        // lastIndexOf returns -1 and the whole string comes back. The result is also stored in
        // fileName.
        return fileName = url_file.substring(url_file.lastIndexOf('/') + 1, url_file.length());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses again when the fragment itself is destroyed.
        videoView.pause();
    }
}
