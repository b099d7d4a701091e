/*
 * Shows a web page whose title and URL come from the launching intent's "key_title" and "key_url"
 * extras, and hands file-picker results back through stored ValueCallbacks. A result for request
 * code FILE_CHOOSER goes to the waiting callback once. The callback is then cleared so a later
 * result cannot reach it.
 */
package com.welmerel.buddy.ui.app;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.welmerel.buddy.ui.BaseWebViewActivity;

public class FileChooserWebViewActivity extends BaseWebViewActivity {
    private static final int FILE_CHOOSER = 11;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("key_title");
        String url = getIntent().getStringExtra("key_url");

        setHeaderTitle(title);
        loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER) {
            // A cancelled pick or a missing intent delivers null to the single-file callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Builds the array of picked URIs for the multi-file callback. Every ClipData item is
     * collected first, but when the intent also carries a data string, that single URI replaces
     * the clip list. For example, two clip items plus a data string give a one-element array.
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == FILE_CHOOSER) {
            if (filePathCallback == null) {
                return;
            }
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // A non-OK result or a null intent sends null, and the callback is dropped either way.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
}
