/*
 * Shows the app's privacy policy from a fixed web address in a WebView with JavaScript and zoom
 * enabled. A WebViewClient keeps http and https links inside the view, sends other URL schemes to
 * other apps, and shows load errors as a short toast.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.nortalia.win11launcher.computerlauncher.R;

public class Lotusinfotech_Dark_Activity_Privacy extends AppCompatActivity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lotusinfotechdark_activity_privacy);
        this.webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Scale 1 together with overview mode and a wide viewport makes the page open zoomed out
        // to fit the screen width.
        this.webView.setInitialScale(1);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // Scrollbars are drawn at the view's edge, overlaid, without taking layout space.
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(true);
        // Pinch zoom works, but no on-screen zoom buttons are shown.
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.loadUrl("https://policy.example/privacy.html");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(Lotusinfotech_Dark_Activity_Privacy.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load web links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Other schemes, for example mailto: or market:, are handed to whatever app
                // handles VIEW for that URI; with no such app the tap does nothing.
                try {
                    Lotusinfotech_Dark_Activity_Privacy.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                // True tells the WebView not to load the URL, whether or not an app opened it.
                return true;
            }
        });
    }
}
