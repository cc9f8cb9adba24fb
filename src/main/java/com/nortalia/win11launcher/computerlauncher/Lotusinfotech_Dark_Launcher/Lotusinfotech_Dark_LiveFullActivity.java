/*
 * Downloads the file named by the "gif_url" intent extra into the app cache on a background
 * AsyncTask, showing a percentage and a progress bar inside a centered card, and then clears the
 * current wallpaper. The expected byte count comes from the "video_size" extra. When that extra is
 * missing, empty or "null" it becomes 0, and no progress is published. Closing the screen with
 * back or the close icon cancels the task and finishes. After a successful download, needsRedirect
 * is set and a DelayedRedirect is posted. On the next onResume the flag reloads the launcher,
 * finishes this screen and starts Lotusinfotech_Dark_MainActivity.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.nortalia.win11launcher.computerlauncher.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.launcher.AppUtils;
import app.launcher.DelayedRedirect;
import base.BaseActivity;

public class Lotusinfotech_Dark_LiveFullActivity extends BaseActivity {

    public RelativeLayout headerLayout, mainContainer;
    public AppCompatImageView   backArrow;
    /**
     * Expected download size in bytes, kept as text. onCreate normalizes it to a number string
     * before the task starts, and doInBackground parses it.
     */
    public String videoSize="";

    public AppCompatTextView headerText;
    public int screenWidth,screenHeight;

    public Typeface typeface;

    /**
     * Set only after a successful download. onResume resets it before acting on it, so the
     * redirect runs once.
     */
    public boolean needsRedirect=false;
    public TextView loadingText;
    public LinearLayout loadingLayout;
    public RoundCornerProgressBar progressBar;
    /**
     * Stays null when onCreate finishes early for lack of a network, so both close paths check it
     * before cancelling.
     */
    public GifDownloadTask downloadTask;

    @Override
    public final void onBackPressed() {
        // A task cancelled with cancel(true) gets onCancelled instead of onPostExecute, so no
        // wallpaper clear or redirect follows.
        if (downloadTask!=null) {
            if (!downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        typeface = AppUtils.getTypeface(Lotusinfotech_Dark_LiveFullActivity.this);

        // Without a network the screen finishes and nothing is downloaded.
        if (!AppUtils.isNetworkAvailable(Lotusinfotech_Dark_LiveFullActivity.this)) {
            finish();
            return;
        }
        // All sizes below are percentages of these pixel dimensions.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.lotusinfotechdark_live_full_activity);

        mainContainer=findViewById(R.id.main_container);
        mainContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // The card is 90% of the width and 30% of the height; on a 1080x1920 screen that is
        // 972x576 px.
        RelativeLayout.LayoutParams mainContainerParams= new RelativeLayout.LayoutParams((int)((90*screenWidth)/100), (int)((screenHeight*30)/100));
        mainContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.setLayoutParams(mainContainerParams);

        headerText = findViewById(R.id.header_text);
        backArrow = findViewById(R.id.back_arrow);
        headerLayout = findViewById(R.id.headerlay);

        headerText.setTypeface(typeface);
        headerText.setTextColor(Color.parseColor("#111111"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerText.setLayoutParams(textParams);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 2% on the left, top and bottom; a 1920 px high screen gives 38 px top and
        // bottom.
        headerParams.setMargins((screenWidth * 2) / 100, (screenHeight * 2) / 100, 0, (screenHeight * 2) / 100);
        headerLayout.setLayoutParams(headerParams);




        // Both sides come from the screen height, so the icon keeps its shape on any width; 1920
        // px gives 115x96 px.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) ((6 * screenHeight) / 100), (int) (screenHeight * 5 / 100));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        backArrow.setLayoutParams(backParams);
        backArrow.setPadding(0, (screenHeight / 100), 0, (screenHeight / 100));
        backArrow.setImageResource(R.drawable.folder_close_icon);


        backArrow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {

                // Press feedback: a white icon on red, which the delayed runnable restores after
                // 100 ms before closing.
                backArrow.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                backArrow.setBackgroundColor(Color.RED);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backArrow.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        backArrow.setBackgroundColor(Color.TRANSPARENT);

                        if (downloadTask!=null) {
                            if (!downloadTask.isCancelled()) {
                                downloadTask.cancel(true);
                            }
                        }

                        finish();

                    }
                }, 100);

            }

        });



        loadingLayout=findViewById(R.id.loadingLay);
        loadingText=findViewById(R.id.loadingText);
        loadingText.setTypeface(typeface);
        progressBar=findViewById(R.id.rounder_bar);
        progressBar.setProgressColor(AppUtils.getAccentColor(Lotusinfotech_Dark_LiveFullActivity.this));
        progressBar.setBackgroundColor(Color.parseColor("#50fbfbfb"));
        progressBar.setRadius(0);
        // The bar is 70% of the width and 5% of the width high; 1080 px gives 756x54 px.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams((int) ((70*screenWidth)/100), (int) ((5*screenWidth)/100));
        progressParams.setMargins(0, (int) ((3*screenHeight)/100), 0, 0);
        progressBar.setLayoutParams(progressParams);
        // Matches the 0–100 percentages published by doInBackground.
        progressBar.setMax(100);

        String gifUrl=getIntent().getStringExtra("gif_url");

        videoSize=getIntent().getStringExtra("video_size");
        if (videoSize==null){
            videoSize="";
        }
        // An empty or "null" size becomes "0", so parseInt later has a number and progress
        // reporting is switched off.
        if (videoSize.equalsIgnoreCase("") || videoSize.equalsIgnoreCase("null")){
            videoSize="0";
        }

        downloadTask = new GifDownloadTask(gifUrl);
        // The URL reaches the task through its constructor, so the params array is empty.
        downloadTask.execute(new String[0]);

    }

    /**
     * A raw AsyncTask: progress values arrive as Integer[], and the result is the URL string on
     * success or null on any failure.
     */
    public final class GifDownloadTask extends AsyncTask {

        public String url;

        public GifDownloadTask(String url) {
            this.url = url;
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the loading area is visible while
            // the copy runs.
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                int count;
                // The local URL shadows the field, so the string is read through this.url.
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();


                // The cache file name is fixed, so each download overwrites the previous one. Both
                // streams are closed however the copy ends.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(getCacheDir() + "/wwbb212")) {

                    byte data[] = new byte[1024];
                    long total = 0;
                    // A non-numeric extra throws NumberFormatException here. The catch below turns
                    // it into a null result, and the screen reports "Download failed".
                    int expectedSize=Integer.parseInt(videoSize);

                    while ((count = input.read(data)) != -1) {
                        total += count;


                        // a size of 0 means the size is unknown, so no progress can be shown
                        if (expectedSize > 0) {
                            // For example, 512000 of 1024000 expected bytes gives
                            // 100*512000/1024000 = 50.
                            int result = (int) (100L * total / expectedSize);
                            // Delivered to onProgressUpdate on the UI thread.
                            publishProgress(new Integer[]{result});
                        }
                        output.write(data, 0, count);

                    }

                    output.flush();
                }
                // A non-null result tells onPostExecute that the file is complete.
                return this.url;

            } catch (Exception e) {
                // Some exceptions carry no message, and Log.e throws on a null one.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }



        @SuppressLint("WrongConstant")
        @Override
        public final void onPostExecute(Object result) {
            // The text is reset and hidden and the bar filled before the result is checked, so
            // this happens on both success and failure.
            loadingText.setText("0%");
            loadingText.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100);
            // A failed download has nothing to set: the screen closes instead.
            if (result == null) {
                Toast.makeText(Lotusinfotech_Dark_LiveFullActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            try {
                // An IOException from clearing is only printed, and the redirect still goes ahead.
                WallpaperManager.getInstance(Lotusinfotech_Dark_LiveFullActivity.this).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            needsRedirect=true;
            // The redirect is posted on the main thread one second after success and receives this
            // activity.
            new Handler().postDelayed(new DelayedRedirect(Lotusinfotech_Dark_LiveFullActivity.this), 1000);

        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // The cast holds because doInBackground only publishes Integer arrays.
            Integer[] progress = (Integer[]) values;
            loadingText.setText("Loading "+progress[0]+"%");
            progressBar.setProgress(progress[0]);

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(needsRedirect) {
            needsRedirect=false;
            // The launcher is reloaded first, then this screen finishes and the main activity is
            // started.
            AppUtils.reload(Lotusinfotech_Dark_LiveFullActivity.this);
            finish();
            Intent intent=new Intent(Lotusinfotech_Dark_LiveFullActivity.this, Lotusinfotech_Dark_MainActivity.class);
            startActivity(intent);
        }
    }

}
