/*
 * Shows a web page in the shared web-view screen, configured entirely from intent extras: a title,
 * an address, and two flags for back navigation and the progress indicator.
 */
package com.welmerel.buddy.ui.app;

import android.os.Bundle;

import com.welmerel.buddy.ui.BaseWebViewActivity;

public class ProtocolActivity extends BaseWebViewActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String title = getIntent().getStringExtra("key_title");
    String url = getIntent().getStringExtra("key_url");
    // Both flags default to true when their extra is absent.
    boolean can_go_back = getIntent().getBooleanExtra("key_web_go_back", true);
    boolean show_progress = getIntent().getBooleanExtra("key_web_show_progress", true);

    setHeaderTitle(title);
    setBackNavigation(can_go_back);
    setProgressVisible(show_progress);
    loadUrl(url);
  }
}
