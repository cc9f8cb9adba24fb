/*
 * Downloads an image from the URL in the "main_url" extra, lets the user crop it and sets the
 * result as the device wallpaper. onCreate sizes a small centred card with a close button and a
 * progress bar, then starts WallpaperDownloadTask. That task writes the image to win_wall.jpg in
 * the cache directory and reports percentages to the bar. When the download ends, its
 * onPostExecute opens the uCrop screen on that file, which is also the output; onActivityResult
 * decodes the cropped file and hands the bitmap to WallpaperSetTask. WallpaperSetTask sets the
 * wallpaper, notifies AppUtils and returns to the main activity.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.nortalia.win11launcher.computerlauncher.R;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.launcher.AppUtils;

public class Lotusinfotech_Dark_WallpaperFullActivity extends AppCompatActivity {
    /**
     * Taken from the "main_url" extra in onCreate; if the extra is absent it is null, new URL
     * throws, and the download ends as a failure that closes the screen.
     */
    public String imageUrl = "";
    /**
     * Display size in pixels, read once in onCreate and used for every layout size below.
     */
    public int screenWidth, screenHeight;
    public Typeface typeface;
    /**
     * Fetched in onCreate and used later by WallpaperSetTask on its background thread.
     */
    public WallpaperManager wallpaperManager;
    public RelativeLayout headerLayout;
    public RelativeLayout mainContainer;
    public LinearLayout loadingLayout;
    public TextView loadingText;
    public RoundCornerProgressBar progressBar;
    /**
     * Kept so onBackPressed and the close button can cancel a download still running; null until
     * onCreate starts it.
     */
    public WallpaperDownloadTask downloadTask;
    public AppCompatImageView backArrow;
    public AppCompatTextView headerText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code other than RESULT_OK or UCrop.RESULT_ERROR, such as a cancelled crop,
        // matches neither branch and leaves this screen open.
        if(resultCode==RESULT_OK){
            // REQUEST_CROP is the request code passed to startActivityForResult for the crop screen in
            // onPostExecute.
            if(requestCode==UCrop.REQUEST_CROP){
                if(data==null){
                    return;
                }
                Uri resultUri;
                // From API 28 the cropped image is decoded through ImageDecoder and the content
                // resolver. Older versions decode the file path directly, which works because the
                // output URI is a file URI built in onPostExecute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    try {
                        resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                        if(resultUri != null){
                            ImageDecoder.Source source = ImageDecoder.createSource(this.getContentResolver(), resultUri);
                            Bitmap bitmap = ImageDecoder.decodeBitmap(source);
                            new WallpaperSetTask(Lotusinfotech_Dark_WallpaperFullActivity.this, bitmap).execute();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    Bitmap bitmap = null;
                    resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                    if(resultUri!=null)
                        bitmap = BitmapFactory.decodeFile(resultUri.getPath());
                    // On older versions a missing URI or an undecodable file only shows a toast,
                    // and the screen stays open.
                    if(bitmap==null){
                        Toast.makeText(this, "nul", Toast.LENGTH_SHORT).show();
                    }
                    else
                        new WallpaperSetTask(Lotusinfotech_Dark_WallpaperFullActivity.this, bitmap).execute();
                }
            }
        }else if(resultCode==UCrop.RESULT_ERROR && data!=null){
            // A failed crop is reported and the screen closes.
            Throwable throwable = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            Toast.makeText(this, throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "Crop failed", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // cancel(true) interrupts the download thread, and AsyncTask then calls onCancelled
        // instead of onPostExecute, so the crop screen is not opened after leaving.
        if(downloadTask!=null){
            if(!downloadTask.isCancelled())
                downloadTask.cancel(true);
        }
        finish();
    }

    @SuppressLint({"WrongConstant", "WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        typeface = AppUtils.getTypeface(this);

        // Without a network the activity finishes and nothing is downloaded.
        if(!AppUtils.isNetworkAvailable(this)) {
            finish();
            return;
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        wallpaperManager = WallpaperManager.getInstance(this);

        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // Adds FLAG_FULLSCREEN to the window's existing flags rather than replacing them.
        winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(winParams);
        getWindow().setNavigationBarColor(Color.WHITE);

        setContentView(R.layout.lotusinfotechdark_live_full_activity);

        mainContainer = findViewById(R.id.main_container);
        mainContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // The card is 90% of the screen width by 30% of its height, centred; on a 1080 x 2400
        // display that is 972 x 720 px.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(screenWidth*90/100, screenHeight*30/100);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.setLayoutParams(containerParams);

        headerText = findViewById(R.id.header_text);
        backArrow = findViewById(R.id.back_arrow);
        headerLayout = findViewById(R.id.headerlay);

        headerText.setTypeface(typeface);

        headerText.setTextColor(Color.parseColor("#111111"));

        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        RelativeLayout.LayoutParams headerTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerText.setLayoutParams(headerTextParams);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins use integer division: on a 1080 x 2400 display, 1080 * 2 / 100 = 21 px on the
        // left and 2400 * 2 / 100 = 48 px above and below.
        headerParams.setMargins(screenWidth*2/100, screenHeight*2/100, 0, screenHeight*2/100);
        headerLayout.setLayoutParams(headerParams);

        // Both sides come from the screen height, so the button keeps its shape when the width
        // changes: 144 x 120 px with 24 px vertical padding at a height of 2400.
        RelativeLayout.LayoutParams backArrowParams = new RelativeLayout.LayoutParams(screenHeight*6/100, screenHeight*5/100);
        backArrowParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        backArrow.setLayoutParams(backArrowParams);

        backArrow.setPadding(0, screenHeight/100, 0, screenHeight/100);

        backArrow.setImageResource(R.drawable.folder_close_icon);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // The icon flashes white on red, and after 100 ms the #333333 tint and transparent
                // background come back; only then is the download cancelled and the screen closed.
                backArrow.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                backArrow.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backArrow.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        backArrow.setBackgroundColor(Color.TRANSPARENT);
                        if(downloadTask!=null){
                            if(!downloadTask.isCancelled())
                                downloadTask.cancel(true);
                        }
                        finish();
                    }
                }, 100);
            }
        });

        loadingLayout = findViewById(R.id.loadingLay);
        loadingText = findViewById(R.id.loadingText);

        loadingText.setTypeface(typeface);

        progressBar = findViewById(R.id.rounder_bar);
        progressBar.setProgressColor(AppUtils.getAccentColor(this));
        progressBar.setBackgroundColor(Color.parseColor("#50fbfbfb"));
        progressBar.setRadius(0);
        // Both bar sides come from the screen width, plus a top margin of 3% of the height: 756 x
        // 54 px with 72 px above on a 1080 x 2400 display.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(screenWidth*70/100, screenWidth*5/100);
        progressParams.setMargins(0, screenHeight*3/100, 0, 0);
        progressBar.setLayoutParams(progressParams);
        // A max of 100 matches the percentages the download task publishes.
        progressBar.setMax(100);

        imageUrl = getIntent().getStringExtra("main_url");

        downloadTask = new WallpaperDownloadTask(imageUrl);
        downloadTask.execute();

        headerText.setText(R.string.wall_str);


    }

    /**
     * Raw AsyncTask whose progress values are Integer[] arrays and whose non-null result is the
     * URL string; execute() runs it on AsyncTask's default serial executor.
     */
    public final class WallpaperDownloadTask extends AsyncTask {
        public String url;

        public WallpaperDownloadTask(String url) {
            this.url = url;
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                URL url = new URL(this.url);
                // This first connection is used only to read the content length; the bytes come
                // from a second stream that url.openStream() opens on the same URL.
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int contentLength = connection.getContentLength();

                // download the file; both streams are closed however the copy ends
                try (InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                     OutputStream output = new FileOutputStream(Lotusinfotech_Dark_WallpaperFullActivity.this.getCacheDir()+"/win_wall.jpg")) {

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // Copies in 1024-byte chunks while counting bytes for the percentage;
                    // FileOutputStream truncates the file, so each download replaces the previous
                    // one.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // For example, 512000 of 1024000 bytes gives 50. getContentLength() returns
                        // -1 when the length is unknown (and 0 for none), so no progress is shown.
                        if (contentLength > 0) {
                            publishProgress(new Integer[]{(int) (total * 100 / contentLength)});
                        }
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
                // A non-null result tells onPostExecute that the file is complete.
                return this.url;
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // The cast holds because publishProgress was given an Integer[], which arrives as the
            // values array itself; element 0 is the percentage.
            Object[] obj = (Integer[])values;
            super.onProgressUpdate(values);
            loadingText.setText("Loading "+((Integer[]) obj)[0]+"%");
            progressBar.setProgress(((Integer[]) obj)[0]);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Object result) {
            // The progress UI is hidden for both outcomes before the result is checked.
            loadingText.setText("0%");
            loadingText.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            // A failed download has nothing to crop: the screen closes instead.
            if (result == null) {
                Toast.makeText(Lotusinfotech_Dark_WallpaperFullActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            Uri cropUri = Uri.fromFile(new File(Lotusinfotech_Dark_WallpaperFullActivity.this.getCacheDir()+"/win_wall.jpg"));
            Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            // The keys follow uCrop's extra names; input and output are the same file, so the
            // cropped image overwrites the download.
            bundle.putParcelable("com.yalantis.ucrop.InputUri", cropUri);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", cropUri);
            // Equal X and Y values give a square crop frame, the same as a 1 by 1 ratio.
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 16);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 16);

            intent.setClass(Lotusinfotech_Dark_WallpaperFullActivity.this, com.yalantis.ucrop.UCropActivity.class);
            intent.putExtras(bundle);

            // REQUEST_CROP routes the crop result to onActivityResult above.
            startActivityForResult(intent, UCrop.REQUEST_CROP);
        }
    }

    /**
     * Created only after a successful crop and decode; holds the bitmap until doInBackground sets
     * it.
     */
    public final class WallpaperSetTask extends AsyncTask{
        public Context context;
        public Bitmap bitmap;

        public WallpaperSetTask(Context context, Bitmap bitmap){
            this.context = context;
            this.bitmap = bitmap;
        }

        @SuppressLint("MissingPermission")
        @Override
        public Object doInBackground(Object[] params) {
            // For example, a 1080 x 1080 crop with a desired minimum of 2160 x 2400 is stretched
            // to 2160 x 2400 before setBitmap; a failed set is only logged.
            try {
                // Scales the bitmap to the wallpaper manager's desired minimum size, ignoring its
                // original aspect ratio; with no preference (0 or less) the bitmap is set as it is.
                wallpaperManager.setBitmap(wallpaperManager.getDesiredMinimumWidth() <= 0 || wallpaperManager.getDesiredMinimumHeight() <= 0 ? bitmap
                        : Bitmap.createScaledBitmap(bitmap, wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight(), true));

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs whether or not setBitmap threw, so the notice, finish and the return to
            // Lotusinfotech_Dark_MainActivity happen in either case.
            AppUtils.onWallpaperChanged(context);
            finish();
            startActivity(new Intent(Lotusinfotech_Dark_WallpaperFullActivity.this, Lotusinfotech_Dark_MainActivity.class));
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Object[] values) {
        }

    }


}
