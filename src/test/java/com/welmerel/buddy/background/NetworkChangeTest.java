package com.welmerel.buddy.background;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.garden.ChildrenDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J101: the video screen's NetWorkChangReceiver reports only the edges between connected and
 * disconnected.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Rule
    public Backend backend = new Backend();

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
        mobile(NetworkInfo.State.CONNECTED);
        assertEquals(1, ShadowToast.shownToastCount());

        mobile(NetworkInfo.State.DISCONNECTED);
        mobile(NetworkInfo.State.CONNECTED);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
