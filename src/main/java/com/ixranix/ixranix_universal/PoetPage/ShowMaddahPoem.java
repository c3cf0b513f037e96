/*
 * Shows one recitation from intent extras: the reciter's name, the poem title, the text passed as
 * article_id and the reciter's image. The download button queues the recitation file with
 * DownloadManager, and the share button sends the title, name, text and audio URL as plain text.
 * The theme is picked from the night preference before the layout is inflated, and the screen is
 * fixed to portrait.
 */
package com.ixranix.ixranix_universal.PoetPage;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowMaddahPoem extends AppCompatActivity {
    private TextView txtMaddahName, body,txtTitle;
    private ImageView imgShowMaddah, imgShare, imgDownload;
    private Spinner sizeSpinner;
    boolean boolSucPay;
    Cue cue;
    private String name, profile_pic, title, url,article_id;
    DownloadManager downloadManager;
    String fileName;
    String urlPoem;
    MediaPlayer mediaPlayer;
    Handler handler;
    Runnable runnable;
    int  isDownload =0;
    AppPreferenceTools appPreferenceTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        appPreferenceTools = new AppPreferenceTools(ShowMaddahPoem.this);
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_maddah_poem);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViews();
        Bundle data = getIntent().getExtras();
        // Without extras, every text field and urlPoem stay null.
        if (data != null) {
            name = data.getString("nameMaddah");
            profile_pic = data.getString("imageMaddah");
            title = data.getString("titlePoem");
            url = data.getString("url");
            article_id =data.getString("article_id");
            // url is the recitation's path on the media host, as in PoemsMaddahAdapter.
            urlPoem = "https://media.example/" + url;
        }

        cue = new Cue();
        txtMaddahName.setText(name);
        txtTitle.setText(title);
        // The body view shows the article_id extra, which holds the poem text itself.
        body.setText(article_id);
        // This uses the same fallback rule as the list rows: a null path or one shorter than 8
        // characters is replaced by the logo path.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }
        String img = "https://poems.example/" + profile_pic;
        Uri uri = Uri.parse(img);
        Picasso.get().load(uri).fit().into(imgShowMaddah);


        // urlPoem is read when the button is clicked, and it was already built in onCreate.
        imgDownload.setOnClickListener(v -> downloadMaddahi(urlPoem));

        imgShare.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ارسال مطلب به دیگران ");
            // The shared text is laid out as the title, the reciter's name, a blank line, the poem
            // text, another blank line and the audio URL.
            sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + name + "\n\n" + article_id + "\n\n" + urlPoem);

            startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری"));
        });

    }

    private void findViews() {
        txtMaddahName = findViewById(R.id.name_poet_show_maddah);
        body = findViewById(R.id.body_show_maddah);
        imgShowMaddah = findViewById(R.id.img_show_maddah);
        imgShare = findViewById(R.id.share_show_maddah);
        imgDownload = findViewById(R.id.download_show_maddah);
        sizeSpinner = findViewById(R.id.spinner_show_maddah);
        txtTitle = findViewById(R.id.title_show_maddah);
    }

    private void downloadMaddahi(String url) {
        Log.i("uuuu", "download" + url);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        // Downloads may use Wi-Fi or mobile data but not roaming, and the system notification
        // stays visible while the download runs.
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        req.setAllowedOverRoaming(false);
        req.setVisibleInDownloadsUi(false);
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The saved file is named after the last URL segment, in Download/Ixranix/maddahi, where
        // PoemsMaddahAdapter saves and looks for recitations.
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Ixranix" + File.separator + "maddahi" + File.separator + get_file_name(url));
        downloadManager.enqueue(req);

    }

    public String get_file_name(String url) {
        fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        return fileName;
    }

    /**
     * Returns true only when a file with the URL's last segment exists in the public
     * Download/Ixranix/maddahi folder, the same place that downloadMaddahi saves to. Before
     * checking, it calls mkdir, which creates only one missing directory level, on a folder under
     * the data directory.
     */
    public boolean check_sabk_exist(String url) {
        String fileName = get_file_name(url);
        File dir = new File(Environment.getDataDirectory() + "/Ixranix_apps/audio/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String file_Path = Environment.getExternalStoragePublicDirectory(Environment.getDataDirectory().getAbsolutePath().toString() + "/sdcard/Emam8/audio") + "/" +
                fileName;
        String filePathMaddahi = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Ixranix/maddahi" + "/" + fileName;
        File mFile = new File(filePathMaddahi);

        if (mFile.exists()) {
            Log.d("File_exist :", "exist file " + filePathMaddahi);
            return true;
        } else {
            Log.d("File_exist ", "not file exist" + filePathMaddahi);
            return false;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
