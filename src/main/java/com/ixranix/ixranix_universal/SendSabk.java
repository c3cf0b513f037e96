/*
 * Records up to five audio clips for one poem, plays each back, deletes it, and uploads one clip
 * at a time as a multipart request. onCreate applies the saved day or night theme, reads poem_id
 * from the intent extras, binds the views through findView and wires the handlers for every slot.
 * Each slot has its own File, path string, Chronometer and pair of layouts, while all slots share
 * one MediaRecorder, one MediaPlayer and the random number that names new files. recording_status
 * stops a second recording from starting while one runs, and loaded_slot records which slot's file
 * the player holds. A slot's play, delete and upload handlers read the File or path fields that
 * startRecording sets for that slot, and uploads finish asynchronously in Retrofit callbacks that
 * dismiss the progress dialog.
 */
package com.ixranix.ixranix_universal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixranix.ixranix_universal.Model.UploadFile;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SendSabk extends AppCompatActivity {
    /**
     * Filled from the "poem_id" extra in onCreate. It stays 0 when the intent has no extras, and
     * it is sent with every upload.
     */
    int poem_id;
    /**
     * Widgets for the five slots, numbered 1 to 5. The slot 1 delete button is the unsuffixed
     * delete; play, pause, record, stop, upload and link each have one view per slot.
     */
    ImageView ic_player1, ic_player2, ic_player3, ic_player4, ic_player5,
            ic_pause1, ic_pause2, ic_pause3, ic_pause4, ic_pause5, record_one, record_two,
            record_three, record_four, record_five,
            stop_one, stop_two, stop_three, stop_four, stop_five, delete,
            delete2, delete3, delete4, delete5, ic_upload1, ic_upload2, ic_upload3, ic_upload4, ic_upload5,
            link1, link2, link3, link4, link5;

    /**
     * path is rebuilt on every startRecording call. poet_id comes from the preferences and
     * prefixes every recording's file name.
     */
    String path, poet_id;
    /**
     * file to file5 hold each slot's recording and are assigned only when that slot starts
     * recording. fileLink is assigned from the content chosen in the picker.
     */
    File file, file2, file3, file4, file5, fileLink;
    /**
     * Absolute paths of the slot files. startRecording gives them to the recorder as its output,
     * and the play handlers give them to the player as its source.
     */
    String file_name, file_name2, file_name3, file_name4, file_name5, nameLink, pathLink;
    int index = 0;
    AppPreferenceTools appPreferenceTools;

    MediaPlayer mediaPlayer;

    MediaRecorder mediaRecorder;
    /**
     * recording_status is 1 while the shared recorder is running and 0 otherwise.
     * RECORD_AUDIO_REQUEST_CODE marks the permission request so onRequestPermissionsResult can
     * recognise its answer.
     */
    int recording_status = 0, RECORD_AUDIO_REQUEST_CODE = 1, status = 0;
    TextView nameFileVoice, nameFileVoice2, nameFileVoice3, nameFileVoice4, nameFileVoice5;
    RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5,
            relativeLayoutfile1, relativeLayoutfile2, relativeLayoutfile3, relativeLayoutfile4, relativeLayoutfile5;
    /**
     * One chronometer per slot shows the elapsed recording time.
     */
    Chronometer time, time2, time3, time4, time5;
    /**
     * uploadFile overwrites fileToUpload and filename on each call, and the Retrofit call reads
     * them.
     */
    MultipartBody.Part fileToUpload, fileToUpload2, fileToUpload3;
    RequestBody filename, filename2, filename3;
    int catid;

    /**
     * Bounds for random, inclusive at both ends: nextInt(max - min + 1) returns 0 to 999000, and
     * adding min gives 1000 to 1000000.
     */
    final int min = 1000;
    final int max = 1000000;
    /**
     * Shared by all slots and redrawn at each startRecording, so it always reflects the most
     * recent recording, whichever slot made it.
     */
    int random;
    /**
     * Only the latest dialog is held. Each upload tap replaces it, and the Retrofit callbacks
     * dismiss whichever dialog is current when they run.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences must be read before setTheme, and setTheme must run before
        // super.onCreate and setContentView so the layout inflates with the chosen theme.
        appPreferenceTools = new AppPreferenceTools(this);

        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sabk);
        // Extras can be null when the activity is started without any, which is why poem_id keeps
        // its default of 0 in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            poem_id = bundle.getInt("poem_id");

        }
        // findView must run before any listener is attached, because every handler below
        // dereferences the view fields it fills.
        findView();
        poet_id = appPreferenceTools.getUserId();

        // A single player serves all five slots, and loaded_slot keeps track of which slot's file
        // it currently holds.
        mediaPlayer = new MediaPlayer();
        // The boolean result is ignored here, so this call only checks the permissions. The actual
        // request happens in startRecording when a check fails.
        checkPermissionRecord();

        record_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While recording_status is 1 the tap is ignored, so the running recorder is not
                // replaced and left unreleased.
                if (recording_status == 0) {
                    startRecording("record_one");
                }

            }
        });

        stop_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is cleared before stop() is tried, so the record buttons work again
                // even when stopping fails.
                recording_status = 0;

                // MediaRecorder.stop() throws RuntimeException when no valid audio was captured,
                // for example on a very quick stop. The recorder, and with it the microphone, is
                // then released in the catch, and the slot's delete button drops the broken file
                // and shows the slot empty again. A null recorder also ends up there, as a
                // NullPointerException, and has nothing to release.
                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (RuntimeException stopException) {
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    mediaRecorder = null;
                    delete.performClick();
                    return;
                }
                // The chronometer stops only after a successful stop, which freezes the shown
                // duration of the finished clip.
                time.stop();
                relativeLayout1.setVisibility(View.GONE);
                relativeLayoutfile1.setVisibility(View.VISIBLE);
                // The label joins poet_id and the shared random with ".3gp". For example, poet_id
                // "42" with random 5731 shows "425731.3gp".
                nameFileVoice.setText(poet_id + random + ".3gp");

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // File.delete returns false when the file is missing, and that result is ignored.
                // Setting the base to the current time makes the chronometer read zero again.
                file.delete();
                time.setBase(SystemClock.elapsedRealtime());
                time.stop();
                // Resetting loaded_slot makes the next play tap, on any slot, set a new data
                // source.
                loaded_slot = 0;
                // Puts the slot back in its pre-recording state, with the record button visible
                // and the file row hidden, so it can be recorded again.
                record_one.setVisibility(View.VISIBLE);
                stop_one.setVisibility(View.GONE);
                relativeLayout1.setVisibility(View.VISIBLE);
                relativeLayoutfile1.setVisibility(View.GONE);
            }
        });

        ic_player1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A play tap loads this slot's file into the player unless it is the one
                    // loaded last.
                    if (loaded_slot != 1) {
                        // reset returns the player to its idle state, which setDataSource
                        // requires. prepare is synchronous and blocks the UI thread until the file
                        // is ready.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(file_name));

                        mediaPlayer.prepare();
                    }
                    // This line is skipped if setDataSource or prepare throws IOException, so the
                    // next tap tries to load again.
                    loaded_slot = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The same icon acts as a toggle: if the player is running it pauses, otherwise it
                // starts and the pause icon takes its place.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    ic_player1.setVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    ic_pause1.setVisibility(View.VISIBLE);

                    ic_player1.setVisibility(View.GONE);
                }
            }
        });
        ic_pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.pause();
                ic_pause1.setVisibility(View.GONE);
                ic_player1.setVisibility(View.VISIBLE);


            }
        });

        // One completion listener serves the shared player, but it restores only slot 1's icons.
        // The parameter shadows the field, yet both refer to the same player. seekTo(0) rewinds so
        // the next start plays from the beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                ic_pause1.setVisibility(View.GONE);
                ic_player1.setVisibility(View.VISIBLE);
                mediaPlayer.seekTo(0);

            }
        });
        // Slots 2 to 5 repeat slot 1's record, stop, delete, play and pause handlers with their
        // own views, File, path and Chronometer. They share the recorder, the player,
        // recording_status and loaded_slot.
        record_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recording_status == 0) {
                    startRecording("record_two");
                }
            }
        });
        stop_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recording_status = 0;

                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (RuntimeException stopException) {
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    mediaRecorder = null;
                    // Runs slot 2's delete handler to remove the partial file and show the empty
                    // slot again, as slot 1 does.
                    delete2.performClick();
                    return;
                }

                time2.stop();
                relativeLayout2.setVisibility(View.GONE);
                relativeLayoutfile2.setVisibility(View.VISIBLE);
                nameFileVoice2.setText(poet_id + random + ".3gp");
            }
        });
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file2.delete();
                time2.setBase(SystemClock.elapsedRealtime());
                time2.stop();
                // Any slot's delete clears loaded_slot, even when the player holds another slot's
                // file. The next play tap on any slot therefore reloads its file.
                loaded_slot = 0;
                record_two.setVisibility(View.VISIBLE);
                stop_two.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayoutfile2.setVisibility(View.GONE);
            }
        });
        ic_player2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (loaded_slot != 2) {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(file_name2));

                        mediaPlayer.prepare();
                    }
                    loaded_slot = 2;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    ic_player2.setVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    ic_pause2.setVisibility(View.VISIBLE);

                    ic_player2.setVisibility(View.GONE);
                }
            }
        });
        ic_pause2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.pause();
                ic_pause2.setVisibility(View.GONE);
                ic_player2.setVisibility(View.VISIBLE);
            }
        });
        record_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recording_status == 0) {
                    startRecording("record_three");
                }
            }
        });
        stop_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recording_status = 0;

                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (RuntimeException stopException) {
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    mediaRecorder = null;
                    delete3.performClick();
                    return;
                }

                time3.stop();
                relativeLayout3.setVisibility(View.GONE);
                relativeLayoutfile3.setVisibility(View.VISIBLE);
                nameFileVoice3.setText(poet_id + random + ".3gp");
            }
        });
        delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file3.delete();
                time3.setBase(SystemClock.elapsedRealtime());
                time3.stop();
                loaded_slot = 0;
                record_three.setVisibility(View.VISIBLE);
                stop_three.setVisibility(View.GONE);
                relativeLayout3.setVisibility(View.VISIBLE);
                relativeLayoutfile3.setVisibility(View.GONE);
            }
        });
        ic_player3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (loaded_slot != 3) {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(file_name3));

                        mediaPlayer.prepare();
                    }
                    loaded_slot = 3;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    ic_player3.setVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    ic_pause3.setVisibility(View.VISIBLE);

                    ic_player3.setVisibility(View.GONE);
                }
            }
        });
        ic_pause3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.pause();
                ic_pause3.setVisibility(View.GONE);
                ic_player3.setVisibility(View.VISIBLE);
            }
        });
        record_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recording_status == 0) {
                    startRecording("record_four");
                }
            }
        });
        stop_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                recording_status = 0;

                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (RuntimeException stopException) {
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    mediaRecorder = null;
                    delete4.performClick();
                    return;
                }
                time4.stop();
                relativeLayout4.setVisibility(View.GONE);
                relativeLayoutfile4.setVisibility(View.VISIBLE);
                nameFileVoice4.setText(poet_id + random + ".3gp");
            }
        });
        delete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file4.delete();
                time4.setBase(SystemClock.elapsedRealtime());
                time4.stop();
                loaded_slot = 0;
                record_four.setVisibility(View.VISIBLE);
                stop_four.setVisibility(View.GONE);
                relativeLayout4.setVisibility(View.VISIBLE);
                relativeLayoutfile4.setVisibility(View.GONE);
            }
        });
        ic_player4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (loaded_slot != 4) {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(file_name4));

                        mediaPlayer.prepare();
                    }
                    loaded_slot = 4;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    ic_player4.setVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    ic_pause4.setVisibility(View.VISIBLE);

                    ic_player4.setVisibility(View.GONE);
                }
            }
        });
        ic_pause4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.pause();
                ic_pause4.setVisibility(View.GONE);
                ic_player4.setVisibility(View.VISIBLE);
            }
        });

        record_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording_status == 0) {
                    startRecording("record_five");
                }
            }
        });
        stop_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recording_status = 0;
                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (RuntimeException stopException) {
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    mediaRecorder = null;
                    delete5.performClick();
                    return;
                }
                time5.stop();
                relativeLayout5.setVisibility(View.GONE);
                relativeLayoutfile5.setVisibility(View.VISIBLE);
                nameFileVoice5.setText(poet_id + random + ".3gp");
            }
        });
        delete5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file5.delete();
                time5.setBase(SystemClock.elapsedRealtime());
                time5.stop();
                loaded_slot = 0;
                record_five.setVisibility(View.VISIBLE);
                stop_five.setVisibility(View.GONE);
                relativeLayout5.setVisibility(View.VISIBLE);
                relativeLayoutfile5.setVisibility(View.GONE);
            }
        });
        ic_player5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (loaded_slot != 5) {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(file_name5));

                        mediaPlayer.prepare();
                    }
                    loaded_slot = 5;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    ic_player5.setVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    ic_pause5.setVisibility(View.VISIBLE);

                    ic_player5.setVisibility(View.GONE);
                }
            }
        });
        ic_pause5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.pause();
                ic_pause5.setVisibility(View.GONE);
                ic_player5.setVisibility(View.VISIBLE);
            }
        });
        // mode_upload names the slot, and uploadFile chooses that slot's File from it. The check
        // icon is set as soon as the request is queued, before the server answers.
        ic_upload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mode_upload selects which slot's file uploadFile packs. Passing null as link_slot
                // skips the link branch.
                mode_upload = "record_one";
                // These four lines build the same non-cancelable dialog that load_progress creates
                // for the other slots.
                progressDialog = new ProgressDialog(SendSabk.this);
                progressDialog.setMessage("در حال ارسال سبک ...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                uploadFile(mode_upload, null);
                ic_upload1.setImageResource(R.drawable.check);
            }
        });
        ic_upload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_upload = "record_two";
                // The dialog is shown before the request is queued, so it is already visible when
                // a fast callback dismisses it.
                load_progress();
                uploadFile(mode_upload, null);
                ic_upload2.setImageResource(R.drawable.check);
            }
        });
        ic_upload3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_upload = "record_three";
                load_progress();
                uploadFile(mode_upload, null);
                ic_upload3.setImageResource(R.drawable.check);
            }
        });
        ic_upload4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_upload = "record_four";
                load_progress();
                uploadFile(mode_upload, null);
                ic_upload4.setImageResource(R.drawable.check);
            }
        });
        ic_upload5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_upload = "record_five";
                load_progress();
                uploadFile(mode_upload, null);
                ic_upload5.setImageResource(R.drawable.check);
            }
        });

        // All link buttons start hidden. Only link1's handler does anything.
        link1.setVisibility(View.GONE);
        link2.setVisibility(View.GONE);
        link3.setVisibility(View.GONE);
        link4.setVisibility(View.GONE);
        link5.setVisibility(View.GONE);

        link1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when all three permissions are granted; otherwise the tap
                // does nothing. Request code 10 is what onActivityResult matches on.
                if (checkPermissionRecord()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(Intent.createChooser(intent, "Select Audio "), 10);
                }
            }
        });
        // link2 to link5 have empty handlers, so tapping them has no effect.
        link2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        link3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        link4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        link5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Filled by onActivityResult from the picker result.
     */
    Uri uriAudio;
    String pathAudio;
    File file_link1,file_link2,file_link3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result is accepted only for request code 10 with RESULT_OK, a non-null intent and a
        // non-null Uri; in every other case the fields keep their earlier values.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    uriAudio = data.getData();
                    pathAudio = uriAudio.getPath();
                    // fileLink is built from the Uri's path component, and nameLink takes that
                    // path's last segment.
                    fileLink = new File(pathAudio);
                    nameLink=fileLink.getName();

                }
            }
        }

        // The result is still passed to the superclass so fragments and other handlers receive it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the progressDialog field with a new non-cancelable dialog, so the upload callbacks
     * dismiss this one.
     */
    private void load_progress() {
        progressDialog = new ProgressDialog(SendSabk.this);
        progressDialog.setMessage("در حال ارسال سبک ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The defaults are the text "null", not null references.
     */
    String mode_upload = "null";
    String mode_fileName = "null";
    private String mode_link = "null";

    /**
     * When all permissions are granted, this draws a new random, creates the folders, then builds
     * and starts a fresh MediaRecorder for the slot named by voiceTag and swaps that slot's record
     * button for stop. An unknown tag draws a random but starts nothing. When a permission is
     * missing it only asks for it, and the user must tap record again after granting.
     */
    public void startRecording(String voiceTag) {

        if (checkPermissionRecord()) {


            // Example: nextInt(999001) returning 4731 gives random = 4731 + 1000 = 5731.
            random = new Random().nextInt((max - min) + 1) + min;
            path = Environment.getDataDirectory().getAbsolutePath() + "/storage/emulated/0/appFolder";
            //create the directory
            File directory = new File(path);
            // mkdir creates only the last directory level, and its result is ignored.
            if (!directory.exists()) {
                directory.mkdir();
            }
            //output sound record file
            File root = new File("/sdcard/Emam8/record");
            // mkdirs creates any missing parent folders. Its result is ignored, so a failure only
            // shows up later when prepare throws.
            root.mkdirs();
            modeSend = "record";
            switch (voiceTag) {
                case "record_one":
                    // The flag is set before prepare. If prepare throws IOException the method
                    // returns with the flag still 1 and the stop button showing. A stop tap then
                    // fails, and its catch releases the recorder and clears the slot.
                    recording_status = 1;
                    // With the "%s" format the chronometer shows only the elapsed time, and
                    // setting the base to the current time starts it from zero.
                    time.setFormat("%s");
                    time.setBase(SystemClock.elapsedRealtime());
                    Log.i("rec", voiceTag);
                    // The name is poet_id followed by random. For example, poet_id "42" with
                    // random 5731 gives "425731.mp3" inside /sdcard/Ixranix/record.
                    file = new File(root, poet_id + random + ".mp3");
                    file_name = file.getPath();
                    // MediaRecorder needs this order: the audio source, then the output format,
                    // then the encoder and the output file, and all of them before prepare.
                    // Otherwise it throws IllegalStateException.
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    // Records 96 kbps AAC at 44.1 kHz inside an MPEG-4 container, even though the
                    // file name ends in ".mp3".
                    mediaRecorder.setAudioEncodingBitRate(96000);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.setOutputFile(file_name);
                    // INVISIBLE keeps the record button's space in the layout, so the stop button
                    // appears without the row shifting.
                    record_one.setVisibility(View.INVISIBLE);
                    stop_one.setVisibility(View.VISIBLE);
                    try {
                        mediaRecorder.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaRecorder.start();
                    time.start();
                    Log.i("rec", "start");
                    break;
                // The remaining cases follow the record_one steps with their own Chronometer, File
                // and path field. The "rec" log lines appear only in record_one.
                case "record_two":
                    recording_status = 1;
                    time2.setFormat("%s");
                    time2.setBase(SystemClock.elapsedRealtime());
                    file2 = new File(root, poet_id + random + ".mp3");
                    file_name2 = file2.getPath();
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mediaRecorder.setAudioEncodingBitRate(96000);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.setOutputFile(file_name2);
                    record_two.setVisibility(View.INVISIBLE);
                    stop_two.setVisibility(View.VISIBLE);
                    try {
                        mediaRecorder.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaRecorder.start();
                    time2.start();
                    break;
                case "record_three":
                    recording_status = 1;
                    time3.setFormat("%s");
                    time3.setBase(SystemClock.elapsedRealtime());
                    file3 = new File(root, poet_id + random + ".mp3");
                    file_name3 = file3.getPath();
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mediaRecorder.setAudioEncodingBitRate(96000);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.setOutputFile(file_name3);
                    record_three.setVisibility(View.INVISIBLE);
                    stop_three.setVisibility(View.VISIBLE);
                    try {
                        mediaRecorder.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaRecorder.start();
                    time3.start();
                    break;
                case "record_four":
                    recording_status = 1;
                    time4.setFormat("%s");
                    time4.setBase(SystemClock.elapsedRealtime());
                    file4 = new File(root, poet_id + random + ".mp3");
                    file_name4 = file4.getPath();
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mediaRecorder.setAudioEncodingBitRate(96000);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.setOutputFile(file_name4);
                    record_four.setVisibility(View.INVISIBLE);
                    stop_four.setVisibility(View.VISIBLE);
                    try {
                        mediaRecorder.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaRecorder.start();
                    time4.start();
                    break;
                case "record_five":
                    recording_status = 1;
                    time5.setFormat("%s");
                    time5.setBase(SystemClock.elapsedRealtime());
                    file5 = new File(root, poet_id + random + ".mp3");
                    file_name5 = file5.getPath();
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mediaRecorder.setAudioEncodingBitRate(96000);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.setOutputFile(file_name5);
                    record_five.setVisibility(View.INVISIBLE);
                    stop_five.setVisibility(View.VISIBLE);
                    try {
                        mediaRecorder.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaRecorder.start();
                    time5.start();
                    break;
            }
        } else {
            // Asks for all three permissions. Recording does not resume after the answer.
            RequestPermission();
        }
    }

    /**
     * The slot (1 to 5) whose recording the shared player has loaded, so that slot's later play
     * taps reuse it; another slot's play tap loads its own. The delete buttons set it to 0.
     */
    private int loaded_slot = 0;

    /**
     * grantResults follows the order requested in RequestPermission: index 0 is write storage, 1
     * is read storage and 2 is record audio.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RECORD_AUDIO_REQUEST_CODE && grantResults.length > 0) {
            boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean RecordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        }
    }

    String modeSend = "null";

    /**
     * Returns true only when write storage, record audio and read storage are all granted; any
     * single denial gives false.
     */
    public boolean checkPermissionRecord() {
        int result = ContextCompat.checkSelfPermission(
                getApplicationContext(),
                WRITE_EXTERNAL_STORAGE
        );
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Uses RECORD_AUDIO_REQUEST_CODE (1), which onRequestPermissionsResult checks to recognise the
     * answer.
     */
    private void RequestPermission() {
        ActivityCompat.requestPermissions(SendSabk.this, new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
                RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
    }


    /**
     * Builds a new Retrofit client on every call, fills fileToUpload and filename from the link
     * switch and then the record switch, and queues the request. An argument that matches no case
     * leaves those fields as the previous call set them.
     */
    private void uploadFile(String record_slot, String link_slot) {
        // Retrofit's builder requires the base URL to end with "/", or build throws.
        String baseUrl = "https://upload-host.example/api/apps/universal/";

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Map<String, String> postparams = new HashMap<>();
        postparams.put("content-type", "application/json");
        // a picked file link takes precedence only if no recording slot overrides it below
        String link=link_slot==null?"etc":link_slot;
        switch (link) {
            case "link1":

                // The part is sent under the form name "file" with a wildcard media type, and the
                // file's full path goes in as the part's filename. The separate filename body
                // carries only the base name.
                RequestBody requestBody3 = RequestBody.create(MediaType.parse("*/*"),fileLink);
                fileToUpload = MultipartBody.Part.createFormData("file", fileLink.getPath(), requestBody3);
                filename = RequestBody.create(MediaType.parse("text/plain"), fileLink.getName());
                Log.i("pathss",fileLink.getPath()+"---"+fileToUpload+"--"+fileLink.getName()+"---"+filename);
                break;
            case "link2":

                break;
            case "link3":

                break;
        }
        // A null record_slot becomes "etc", which matches no case, so any link part set above is
        // kept.
        String record=record_slot==null?"etc":record_slot;
        switch (record) {
            case "record_one":
                // For example, file "/sdcard/.../425731.mp3" gives a part whose filename is that
                // full path, and the filename body "425731.mp3".
                RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"),file);
                fileToUpload = MultipartBody.Part.createFormData("file", file.getPath(), requestBody);
                filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
                Log.i("patha",file.getPath()+"---"+fileToUpload+"--"+file.getName()+"---"+filename);
                break;
            case "record_two":
                RequestBody requestBody2 = RequestBody.create(MediaType.parse("*/*"),file2);
                fileToUpload = MultipartBody.Part.createFormData("file", file2.getPath(), requestBody2);
                filename = RequestBody.create(MediaType.parse("text/plain"), file2.getName());
                break;
            case "record_three":
                RequestBody requestBody3 = RequestBody.create(MediaType.parse("*/*"),file3);
                fileToUpload = MultipartBody.Part.createFormData("file", file3.getPath(), requestBody3);
                filename = RequestBody.create(MediaType.parse("text/plain"), file3.getName());
                break;
            case "record_four":
                RequestBody requestBody4 = RequestBody.create(MediaType.parse("*/*"),file4);
                fileToUpload = MultipartBody.Part.createFormData("file",file4.getPath(), requestBody4);
                filename = RequestBody.create(MediaType.parse("text/plain"), file4.getName());
                break;
            case "record_five":
                RequestBody requestBody5 = RequestBody.create(MediaType.parse("*/*"),file5);
                fileToUpload = MultipartBody.Part.createFormData("file",file5.getPath(), requestBody5);
                filename = RequestBody.create(MediaType.parse("text/plain"), file5.getName());
                break;
        }

        // The call carries the file part, the name body and poem_id. enqueue runs the request off
        // the main thread, and Retrofit on Android delivers the callbacks on the main thread,
        // which is why they can touch views.
        RetroService retroService = retrofit.create(RetroService.class);
        //create a call object with request body containing file and other parameters like file name and path
        Call<UploadFile> call = retroService.uploadFile(fileToUpload, filename, poem_id);
        //finally performing the call
        call.enqueue(new Callback<UploadFile>() {
            @Override
            public void onResponse(Call<UploadFile> call, Response<UploadFile> response) {
                // A non-2xx status or an empty body only closes the dialog, with no message to the
                // user.
                if (!response.isSuccessful() || response.body() == null) {
                    progressDialog.dismiss();
                } else {
                    // The success message appears only when the body's isSuccess flag is set, but
                    // the dialog is dismissed in both cases.
                    if (response.body().isSuccess()) {

                        Cue.init()
                                .with(SendSabk.this)
                                .setMessage("آپلود انجام شد")
                                .setGravity(Gravity.BOTTOM)
                                .setDuration(Duration.LONG)
                                .setBorderWidth(5)
                                .setCornerRadius(10)
                                .setPadding(10)
                                .setTextSize(16)
                                .setType(Type.INFO).show();
                    }
                    progressDialog.dismiss();

                }


            }

            @Override
            public void onFailure(Call<UploadFile> call, Throwable t) {
                // Reached on network errors or when the body cannot be converted. The dialog is
                // closed and an error message is shown.
                progressDialog.dismiss();
                Cue.init()
                        .with(SendSabk.this)
                        .setMessage("خطایی پیش آمده است")
                        .setGravity(Gravity.BOTTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(5)
                        .setCornerRadius(10)
                        .setPadding(10)
                        .setTextSize(16)
                        .setType(Type.INFO).show();
            }
        });
    }

    /**
     * Binds every view field from the layout. The slot 1 ids carry no number suffix, while the ids
     * for slots 2 to 5 end in their slot number.
     */
    private void findView() {
        relativeLayout1 = findViewById(R.id.rltv_voice1);
        relativeLayout2 = findViewById(R.id.rltv_voice2);
        relativeLayout3 = findViewById(R.id.rltv_voice3);
        relativeLayout4 = findViewById(R.id.rltv_voice4);
        relativeLayout5 = findViewById(R.id.rltv_voice5);

        relativeLayoutfile1 = findViewById(R.id.rltv_filevoice);
        relativeLayoutfile2 = findViewById(R.id.rltv_filevoice2);
        relativeLayoutfile3 = findViewById(R.id.rltv_filevoice3);
        relativeLayoutfile4 = findViewById(R.id.rltv_filevoice4);
        relativeLayoutfile5 = findViewById(R.id.rltv_filevoice5);


        ic_player1 = findViewById(R.id.play_voice);
        ic_player2 = findViewById(R.id.play_voice2);
        ic_player3 = findViewById(R.id.play_voice3);
        ic_player4 = findViewById(R.id.play_voice4);
        ic_player5 = findViewById(R.id.play_voice5);

        ic_pause1 = findViewById(R.id.pause_voice);
        ic_pause2 = findViewById(R.id.pause_voice2);
        ic_pause3 = findViewById(R.id.pause_voice3);
        ic_pause4 = findViewById(R.id.pause_voice4);
        ic_pause5 = findViewById(R.id.pause_voice5);

        delete = findViewById(R.id.delete_voice);
        delete2 = findViewById(R.id.delete_voice2);
        delete3 = findViewById(R.id.delete_voice3);
        delete4 = findViewById(R.id.delete_voice4);
        delete5 = findViewById(R.id.delete_voice5);

        ic_upload1 = findViewById(R.id.sendSabk1);
        ic_upload2 = findViewById(R.id.sendSabk2);
        ic_upload3 = findViewById(R.id.sendSabk3);
        ic_upload4 = findViewById(R.id.sendSabk4);
        ic_upload5 = findViewById(R.id.sendSabk5);

        nameFileVoice = findViewById(R.id.name_filevoice);
        nameFileVoice2 = findViewById(R.id.name_filevoice2);
        nameFileVoice3 = findViewById(R.id.name_filevoice3);
        nameFileVoice4 = findViewById(R.id.name_filevoice4);
        nameFileVoice5 = findViewById(R.id.name_filevoice5);

        time = findViewById(R.id.time_voice);
        time2 = findViewById(R.id.time_voice2);
        time3 = findViewById(R.id.time_voice3);
        time4 = findViewById(R.id.time_voice4);
        time5 = findViewById(R.id.time_voice5);

        record_one = findViewById(R.id.record);
        record_two = findViewById(R.id.record2);
        record_three = findViewById(R.id.record3);
        record_four = findViewById(R.id.record4);
        record_five = findViewById(R.id.record5);

        stop_one = findViewById(R.id.stop1);
        stop_two = findViewById(R.id.stop2);
        stop_three = findViewById(R.id.stop3);
        stop_four = findViewById(R.id.stop4);
        stop_five = findViewById(R.id.stop5);

        link1 = findViewById(R.id.link1_sendSabk);
        link2 = findViewById(R.id.link2_sendSabk);
        link3 = findViewById(R.id.link3_sendSabk);
        link4 = findViewById(R.id.link4_sendSabk);
        link5 = findViewById(R.id.link5_sendSabk);

    }

    /**
     * Wrapping the base context with Calligraphy applies the custom fonts to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
