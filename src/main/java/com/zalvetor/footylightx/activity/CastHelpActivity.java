/*
 * Shows a help screen for using ChromeCast by loading a fixed remote web page into a WebView, and
 * titles the action bar to match.
 */
package com.zalvetor.footylightx.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;

public class CastHelpActivity extends ActivitySuperBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.activity_cast_help, this);

        WebView wvCastHelp = (WebView)findViewById(R.id.wvCastHelp);
        if (wvCastHelp != null) {
            // The page is loaded only when the layout really contains the WebView; otherwise the
            // screen stays blank instead of crashing.
            wvCastHelp.loadUrl("http://api0.sportsfeed.example/public/footylight_android_cast.php");
        }
    }

    @Override
    public void setTopView() {
        getSupportActionBar().setTitle("How to use ChromeCast");
    }

    @Override
    protected void onStart() {
        super.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop(this);
    }
}
