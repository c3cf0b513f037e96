/*
 * Shows a list of audio items (title, name, image, relative url, article id) as rows with play,
 * download and text buttons, and drives one shared MediaPlayer from the play taps. Each tap runs
 * through a small state machine kept in adapter fields (playing_status, playing_position,
 * old_holder and the flag lock), which picks first load, resume, pause or a switch to another row.
 * The prepared and completion listeners finish each step and set the row icon. Notification
 * actions come back through the Playable callbacks and replay a tap on a row through clickPlay.
 * Download taps queue a DownloadManager request into Downloads/Ixranix/maddahi, and play taps use
 * a file already there in place of the remote one.
 */
package com.ixranix.ixranix_universal.PoetPage.Adapter;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.PoemsMaddahModel;
import com.ixranix.ixranix_universal.PoetPage.Fragment.TextBottomFragment;
import com.ixranix.ixranix_universal.PoetPage.PoemsMaddah;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.CreateNotify;
import com.ixranix.ixranix_universal.Services.Playable;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * The adapter does not create its player: the MediaPlayer and AudioManager come from the caller,
 * so any other user of that same MediaPlayer shares its state with these rows.
 */
public class PoemsMaddahAdapter extends RecyclerView.Adapter<PoemsMaddahAdapter.PoemsMaddahVH> implements Playable {
Context context;
/**
 * The row whose loading indicator the latest accepted tap showed; the resume, pause, start and
 * IOException paths hide it again.
 */
PoemsMaddahVH oldHolderProgress;
View view_txtPoem;
    Dialog dialog_bottomSheet;
    Dialog dialog_txtPoem;
    public TextView titlePoem_dialog, txtPoem_dialog;
    TextView nameMini;
    TextView titleMini;
    ImageView playMini, nextMini, closeMini, imageMaddahMini;
    ConstraintLayout layoutMini;
    public TextView nameMaddahBottom, titleMaddahBottom;
    public String name;
    public String profile_pic;
    public TextView current_time,totla_time ;
    Handler handler;
    Runnable runnable;
    public int progress_seekbarPref;
    /**
     * One instance serves every row. setDataSource is only called when status is 0 or right after
     * stop and reset, which both leave the player idle.
     */
    private MediaPlayer mediaPlayer;
    ImageView  previousBottom,nextBottom;
    public int maddah_idPref = 0;
    RecyclerView recyclerView;
  public int maddah_id,flag =0,maddah_position,positionsFlag=0,positions;
    public int curVolume, maxVolume, volume = 0;
    public int flagSeek;
    // playing_status: 0 = idle, 1 = playing, 2 = paused, 3 = preparing another item
    public Integer playing_status = 0, playing_position = 0, old_playing_position = 0;
    public SeekBar seekBarBottomPlayer, seekBarVolume;
    public Timer timer;
    private String image_path, audio_url;
    LinearLayout lnrDismissBottomPlayer;
    private AudioManager audioManager;
    private String dialogAudio_url;
    Cue cue;
    private Uri uri;
    int maddah_pos;
    boolean playFlag = false , firstPlay = false, flagDownload = false;
  ImageView playBottom;
    public long currentTime_pref,totalTime_pref;
    PoemsMaddah poemsMaddah;
    /**
     * The holder that last took the player; a switch to another row sets its icon back to play
     * before the new row takes over.
     */
    PoemsMaddahVH old_holder,preNxtHolder;
    DownloadManager downloadManager;
    RelativeLayout  download_poem,txt_poem ;
    String fileName ;
    PoemsMaddahVH prefHolder,playHolder;

    List<PoemsMaddahModel> listPoemsMaddah;
    FragmentManager fragmentManager;

    /**
     * The list is kept by reference, so getItemCount and binding read it live; changes to it need
     * the usual notify calls to reach the rows.
     */
    public PoemsMaddahAdapter(List<PoemsMaddahModel> listPoemsMaddah, Context context, Cue cue, MediaPlayer mediaPlayer, TextView nameMini, TextView titleMini, ImageView imageMaddahMini, RecyclerView recyclerView, ConstraintLayout layoutMini, ImageView playMini, ImageView nextMini, ImageView closeMini, int maddah_id, AudioManager audioManager, FragmentManager fragmentManager) {
        this.listPoemsMaddah = listPoemsMaddah;
        this.context=context;
        this.cue=cue;
        this.mediaPlayer=mediaPlayer;
        this.nameMini=nameMini;
        this.titleMini=titleMini;
        this.imageMaddahMini=imageMaddahMini;
        this.recyclerView=recyclerView;
        this.layoutMini=layoutMini;
        this.playMini=playMini;
        this.nextMini=nextMini;
        this.closeMini=closeMini;
        this.maddah_id=maddah_id;
        this.audioManager=audioManager;
        this.fragmentManager=fragmentManager;
    }
    
    
    @NonNull
    @Override
    public PoemsMaddahVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_rec_maddah, parent, false);
        return new PoemsMaddahVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoemsMaddahVH holder, int position) {
        // name and profile_pic are adapter fields overwritten on each bind, so they hold the last
        // bound row's values, not the playing row's.
        final PoemsMaddahModel current = listPoemsMaddah.get(position);
        poemsMaddah = new PoemsMaddah();
        current.getId();
        final String title = current.getTitle();
        name = current.getName();
        profile_pic = current.getImage();
        final String url = current.getUrl();
        final String article_id = current.getArticle_id();
        // A name that arrived as the literal text "null" is shown empty; for example "null"
        // becomes "" while "Ali" stays.
        if (name != null && name.compareTo("null") == 0) name = "";
        // A missing image path, or one shorter than 8 characters, falls back to a bundled logo
        // path; for example "a.png" (5 characters) is replaced.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }

        // The relative image path is joined to the media base; fit() makes Picasso wait until the
        // view is measured and scale to its size.
        image_path = "https://media.example/" + profile_pic;
        uri = Uri.parse(image_path);
        Picasso.get().load(uri).fit().into(holder.imageMaddah);
        holder.nameMaddah.setText(name);
        holder.title.setText(title);
     // The animation is loaded again on every bind, so rebinds from notifyItemChanged replay it
     // too.
     holder.nameMaddah.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recycler_anim));
     holder.title.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recycler_anim));


        // Every bind hides the indicator, so a row rebound while its audio is still loading stops
        // showing the indicator.
        holder.progressbar.hide();

        // Only the row at playing_position can show the pause icon, and it does for any status
        // other than 0, which includes 2 and 3.
        if (playing_position == position) {

            if (playing_status == 0) {
                holder.play.setImageResource(R.drawable.icon_play);
            } else {
                holder.play.setImageResource(R.drawable.icon_pause);
            }
        } else {
            holder.play.setImageResource(R.drawable.icon_play);
        }


        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // audio_url is a shared field, rebuilt from this row's url on each tap. A copy in
                // the download folder plays in place of the remote file.
                audio_url = "https://media.example/" + url;
                if (check_sabk_exist(audio_url)) {
                    // Example: url "audio/x/a.mp3" gives the local path
                    // Downloads/Ixranix/maddahi/a.mp3 when that file exists.
                    audio_url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Ixranix/maddahi/" + get_file_name(audio_url);
                }

                // flag works as a tap lock. It becomes 1 when a tap starts being handled, and
                // while it is 1, taps on every row's play button are ignored. The resume branch,
                // the pause branch, the start branch of onPrepared and onTrackCancel (at the end
                // of a track, or when the audio cannot be loaded) set it back to 0.
                if (flag == 0) {
                    flag = 1;
                    oldHolderProgress = holder;
                    oldHolderProgress.progressbar.show();
                    try {
                        Log.d("playing_status", playing_status + " position= " + playing_position);
                        // Status 0 means nothing is loaded. A remote source uses prepareAsync and
                        // returns at once, while a local file uses prepare, which blocks until the
                        // file is ready.
                        if (playing_status == 0) {
                            oldHolderProgress.progressbar.show();
                            mediaPlayer.setDataSource(context, Uri.parse(audio_url));
                            if (!check_sabk_exist(audio_url)) {
                                mediaPlayer.prepareAsync();
                            } else {
                                mediaPlayer.prepare();
                            }
                            Log.d("play_pause ", "position=" + position + "  playing_status" + playing_status + " first condition");

                            // Status stays 0 here, so the resume and pause checks below fail, and
                            // since playing_position now equals position the switch branch is
                            // skipped too; this tap ends in onPrepared.
                            playing_position = position;
                            old_playing_position = position;
                            old_holder = holder;

                        }
                        // Resume runs only for a tap on the paused row itself.
                        if (playing_status == 2 && position == playing_position) {
                            mediaPlayer.start();
                            Log.d("paly_pause", "is_playing fourth condition");

                            playing_status = 1;
                            old_holder = holder;
                            old_holder.play.setImageResource(R.drawable.icon_play);
                            holder.play.setImageResource(R.drawable.icon_pause);
                            oldHolderProgress.progressbar.hide();
                            flag = 0;
                            onTrackPlay(holder, position, title);

                        } else if (playing_status == 1 && mediaPlayer.isPlaying() && position == playing_position) {
                            Log.d("play_pause", "position=" + position + "  playing_status" + playing_status + " second condition");

                            mediaPlayer.pause();
                            holder.play.setImageResource(R.drawable.icon_play);
                            playing_status = 2;
                            old_holder = holder;
                            flag = 0;
                            oldHolderProgress.progressbar.hide();
                            onTrackPause(holder);
                        }


                        // Switch to another row from status 1, 2 or 3. Example: row 2 is playing
                        // and row 5 is tapped, so old becomes 2, playing becomes 5, both icons
                        // show play, row 5 is loaded and status stays 3 until onPrepared sets 1.
                        if (playing_position != position) {
                            old_playing_position = playing_position;
                            playing_position = position;

                            Log.d("stooop", "position=" + position + "  playing_status" + playing_status + " third condition" + "old_position=>" + old_playing_position);
                            holder.play.setImageResource(R.drawable.icon_play);
                            // old_holder may by now be recycled to show another row; the next bind
                            // sets the correct icon from playing_position and playing_status.
                            old_holder.play.setImageResource(R.drawable.icon_play);
                            old_holder = holder;
                            oldHolderProgress.progressbar.show();
                            // stop then reset takes the player back to idle, the only state in
                            // which setDataSource is accepted.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(context, Uri.parse(audio_url));
                            if (!check_sabk_exist(audio_url)) {
                                mediaPlayer.prepareAsync();
                            } else {
                                mediaPlayer.prepare();
                            }
                            playing_status = 3;

                        }
                        // The listener is set again on every tap, so it captures this tap's
                        // holder, position and title and replaces the previous row's listener.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                // A player that is already playing when prepared is paused;
                                // otherwise playback starts, the notification is updated and the
                                // tap lock is released.
                                if (player.isPlaying()) {
                                    player.pause();
                                    Log.d("paly_pause", "is_playing");
                                    playing_status = 2;
                                    holder.play.setImageResource(R.drawable.icon_play);
                                } else {
                                    player.start();
                                    Log.d("paly_pause", "is_pause");

                                    playing_status = 1;
                                    holder.play.setImageResource(R.drawable.icon_pause);
                                    oldHolderProgress.progressbar.hide();
                                    flag = 0;
                                    onTrackPlay(holder, position, title);
                                }

                            }
                        });

                        // At the end of a track the player is reset and all state goes back to
                        // idle; nothing moves on to the next row.
                        mediaPlayer.setOnCompletionListener(player -> {
                            player.reset();
                            holder.play.setImageResource(R.drawable.icon_play);
                            onTrackCancel();

                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        oldHolderProgress.progressbar.hide();
                        onTrackCancel();
                    }
                }
            }
        });
        // The text icon and the row area both open the same bottom sheet for this row's title and
        // article id.
        holder.txt_maddahi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextBottomFragment textBottomFragment= new TextBottomFragment(title,article_id);
                textBottomFragment.show(fragmentManager,textBottomFragment.getTag());

            }
        });
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextBottomFragment textBottomFragment= new TextBottomFragment(title,article_id);
                textBottomFragment.show(fragmentManager,textBottomFragment.getTag());

            }
        });

        holder.download.setOnClickListener(view -> {
            // Downloads always use the remote address, even when a local copy exists.
            audio_url = "https://media.example/" + url;
            downloadMaddahi(audio_url);

        });
    }
    /**
     * Gives true only when a file with the same last path segment exists in
     * Downloads/Ixranix/maddahi. Called with the already replaced local path, it still gives true,
     * since the last segment is the same name.
     */
    private boolean check_sabk_exist(String audio_url) {


        String name_maddah = get_file_name(audio_url);


        File audioDir = new File(Environment.getDataDirectory() + "/Ixranix_apps/audio/");
        if (!audioDir.exists()) {
            audioDir.mkdir();
        }

        String path1 = Environment.getExternalStoragePublicDirectory(
                Environment.getDataDirectory().getAbsolutePath().toString()
                        + "/sdcard/Emam8/audio"
        )
                + "/" + name_maddah;
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Ixranix/maddahi/" + name_maddah;
        File file_maddah_exist = new File(fileName);
        if (file_maddah_exist.exists()) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Takes the text after the last '/'; "a/b/c.mp3" gives "c.mp3", and a string with no '/' is
     * kept whole, because lastIndexOf gives -1 and start becomes 0. The result is also stored in
     * the fileName field.
     */
    private String get_file_name(String audio_url) {
        fileName = audio_url.substring(audio_url.lastIndexOf('/') + 1, audio_url.length());

        return fileName;
    }


    @Override
    public int getItemCount() {
        return listPoemsMaddah.size();
    }

    // The notification's actions tap the play button of the playing, next or previous row. A row
    // that is not laid out has no holder, so one is made and bound for it, and the row is bound
    // anew when it shows.
    private void clickPlay(int position) {
        // Gives null for a row that is not laid out, such as one scrolled off screen.
        PoemsMaddahVH holder = (PoemsMaddahVH) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            holder = createViewHolder(recyclerView, getItemViewType(position));
            bindViewHolder(holder, position);
            notifyItemChanged(position);
        }
        // The click runs the row's play listener, so notification actions go through the same tap
        // lock and state checks; one that arrives while flag is 1 does nothing.
        holder.play.performClick();
    }

    @Override
    public void onTrackPlay() {
        // Play and pause both tap the current row, so the same state checks decide whether it
        // resumes (status 2) or pauses (status 1).
        clickPlay(playing_position);
    }

    @Override
    public void onTrackPlay(PoemsMaddahVH holder, int position, String titleShahr) {
        // The notification shows a pause action and gets the item, its position and the last
        // index, size - 1.
        CreateNotify.showNotify(context, listPoemsMaddah.get(position), R.drawable.icon_pause, position, listPoemsMaddah.size() - 1);
    }

    @Override
    public void onTrackPause() {
        clickPlay(playing_position);
    }

    @Override
    public void onTrackPause(PoemsMaddahVH holder) {
        // Uses playing_position and not a passed position, so it describes whichever row was last
        // given the player.
        CreateNotify.showNotify(context, listPoemsMaddah.get(playing_position), R.drawable.icon_play, playing_position, listPoemsMaddah.size() - 1);
    }

    @Override
    public void onTrackNext() {
        // Taps the row below the current one, which takes the switch branch of the play listener.
        clickPlay(playing_position + 1);
    }

    @Override
    public void onTrackPrevious() {
        // Taps the row above the current one, the same way as next.
        clickPlay(playing_position - 1);
    }

    @Override
    public void onTrackCancel() {
        // The reset puts the player back to idle, and status 0 lets the next tap load a new
        // source.
        mediaPlayer.reset();
        playing_status = 0;
        flag = 0;
        // Rebinds the row so its icon goes back to play now that status is 0.
        notifyItemChanged(playing_position);
        // cancelAll removes every notification this app has posted, not only the player's.
        NotificationManagerCompat.from(context).cancelAll();
    }
    
    /**
     * Looks up the row's views once when the holder is created, so binds reuse them.
     */
    public class PoemsMaddahVH extends RecyclerView.ViewHolder{
        ImageView imageMaddah,play;
        TextView nameMaddah,title;
        AVLoadingIndicatorView progressbar;
        LinearLayout linearLayout;
        ImageView download,txt_maddahi;
        
        public PoemsMaddahVH(View itemView){
            super(itemView);
            imageMaddah=itemView.findViewById(R.id.image_maddah_layout);
            play=itemView.findViewById(R.id.play_maddah_layout);
            nameMaddah=itemView.findViewById(R.id.name_maddah_layout);
            title=itemView.findViewById(R.id.title_maddah_layout);
            progressbar=itemView.findViewById(R.id.progress_maddah_layout);
            linearLayout=itemView.findViewById(R.id.linearlaymaddah);
            download=itemView.findViewById(R.id.download_maddahi);
            txt_maddahi=itemView.findViewById(R.id.txt_maddahi);
        }
    }
    /**
     * Skips the download when a file in the Ixranix/maddahi folder already matches. When listFiles()
     * returns null because the folder is missing or unreadable, the download is queued without any
     * check.
     */
    private void downloadMaddahi(String audio_url) {
        Log.i("uuuu","download"+ audio_url);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Ixranix/maddahi";
        File directory = new File(path);
        // Gives null when the folder is missing or cannot be read.
        File[] files = directory.listFiles();
        if (files != null) {
            flagDownload = false;
            String[] names = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                names[i] = files[i].getName();

                // A match only needs the name to contain the target, so "x_a.mp3" also counts for
                // "a.mp3". Scanning goes on after a match but changes nothing more.
                if (names[i].contains(get_file_name(audio_url))) {
                    cue.info(context,"existsNameMaddah");
                    Log.i("down1","true");

                    flagDownload = true;
                }

            }
            // flagDownload was cleared before the scan, so a request is queued only when no file
            // in the folder matched.
            if (!flagDownload) {
                Log.i("down1",""+ audio_url);

                downloadManager =(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request=new DownloadManager.Request(Uri.parse(audio_url));
                // The download may use mobile data or Wi-Fi but not roaming, stays out of the
                // Downloads app list, and shows a notification while running and after it
                // completes.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(false);
                request.setVisibleInDownloadsUi(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The destination is relative to the public Downloads folder, the same folder
                // check_sabk_exist looks in, so later play taps find the saved file.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Ixranix" + File.separator+"maddahi" + File.separator+get_file_name(audio_url));
                downloadManager.enqueue(request);

            }
        } else {
            Log.i("down1",""+ audio_url);

            // Same request as above, queued without a name check since the folder could not be
            // listed.
            downloadManager =(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(audio_url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Ixranix" + File.separator+"maddahi" + File.separator+get_file_name(audio_url));
            downloadManager.enqueue(request);

        }


    }
}
