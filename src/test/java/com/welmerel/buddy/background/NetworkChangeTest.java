/*
 * Drives the child-detail screen's connectivity handling by broadcasting mobile-network changes.
 * One test checks that a non-Wi-Fi toast appears once for each switch to connected, and not again
 * for a repeated connected broadcast. The other checks that, on mobile data, tapping download
 * first shows a confirmation dialog and finishes a download only after the user confirms.
 */
package com.welmerel.buddy.background;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.AppFixtures;

import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.garden.ChildrenDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video screen's NetWorkChangReceiver reports only the edges between connected and
 * disconnected; on mobile data a download waits for the user's yes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Builds a mobile NetworkInfo whose detailed state matches the given state, broadcasts it as a
     * connectivity change, then idles the main looper so registered receivers run before the
     * caller asserts.
     */
    private void mobile(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, state);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingToMobileDataWarnsOncePerConnection() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChildrenDetailActivity.class)
                .putExtra("key_type_id", 26);
        Robolectric.buildActivity(ChildrenDetailActivity.class, open).setup();
        Backend.waitFor(() -> true);

        mobile(NetworkInfo.State.CONNECTED);
        assertEquals("您当前处于非Wifi网络", ShadowToast.getTextOfLatestToast());
        // A second connected broadcast with no disconnect in between must not add a toast, so the
        // count stays at one.
        mobile(NetworkInfo.State.CONNECTED);
        assertEquals(1, ShadowToast.shownToastCount());

        // Passing through disconnected re-arms the warning, so the next connected broadcast raises
        // the second toast.
        mobile(NetworkInfo.State.DISCONNECTED);
        mobile(NetworkInfo.State.CONNECTED);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void onMobileDataAVideoDownloadStartsOnlyOnceTheUserAgrees() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChildrenDetailActivity.class)
                .putExtra("key_type_id", 26);
        ChildrenDetailActivity detail = Robolectric.buildActivity(ChildrenDetailActivity.class, open).setup().get();
        // Waiting for the child's name ensures the screen's content has loaded before the network
        // switch and the download tap.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_children_name)).length() > 0);
        mobile(NetworkInfo.State.CONNECTED);

        AppFixtures.click(detail.findViewById(R.id.frame_down));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_content)).getText().toString().startsWith("当前使用的是运营商网络"));
        // Until the user confirms, the progress ring stays hidden, which shows the download has
        // not started.
        assertEquals(View.GONE, detail.findViewById(R.id.donut_progress).getVisibility());
        AppFixtures.click(ask.findViewById(R.id.tv_confirm));
        // The completion toast can only come after the confirm tap, so waiting for it proves the
        // download ran once the user agreed.
        Backend.waitFor(() -> ShadowToast.showedToast("下载完成"));
    }
}
