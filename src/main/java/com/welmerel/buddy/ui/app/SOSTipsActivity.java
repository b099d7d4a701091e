/*
 * Shows an SOS alert as a centered dialog-style window and plays an alarm sound as soon as it
 * opens. onCreate binds the views, fills the title and message from intent extras and a device
 * lookup, then starts playback. Cancel just closes the window, while confirm passes the SOS
 * coordinates to ActivityLauncher.openSosMap first. Both buttons release the player through
 * stopSosSound, which also runs after the third play.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.utils.ActivityLauncher;

public class SOSTipsActivity extends Activity {
    @BindView(R.id.tv_tips_title)
    TextView mTvTipsTitle;
    @BindView(R.id.tv_tips_content)
    TextView mTvTipsContent;

    private MediaPlayer sosPlayer;
    /**
     * Number of completed plays, counted by the completion listener. It is never reset, so the
     * limit applies once per activity instance.
     */
    private int playCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_tips);
        getWindow().setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window fills the screen width and is as
        // tall as its content.
        getWindow().setLayout(-1, -2);
        // Binding has to happen before showTips, which writes into the bound text views.
        ButterKnife.bind(this);
        showTips();
        playSosSound();
    }

    private void showTips() {
        String title = getResources().getString(R.string.label_sos_help);
        String address = getIntent().getStringExtra("key_address");
        String deviceId = getIntent().getStringExtra("key_device_id");
        DeviceHolderBean deviceBean = DeviceHolderRealm.findByDeviceId(deviceId);
        String name = "";
        // With no stored record for the device id, the name part of the message stays empty.
        if (deviceBean != null) {
            name = deviceBean.getName();
        }
        String content = String.format(getString(R.string.label_sos_info), name, address);
        mTvTipsTitle.setText(title);
        mTvTipsContent.setText(content);
        mTvTipsTitle.setTextColor(ContextCompat.getColor(this, R.color.red));
    }

    @OnClick({R.id.tv_tips_cancel, R.id.tv_tips_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tips_cancel:
                finish();
                stopSosSound();
                break;
            case R.id.tv_tips_confirm:
                // Missing coordinate extras default to 0.0.
                double latitude = getIntent().getDoubleExtra("key_sos_latitude", 0.00);
                double longitude = getIntent().getDoubleExtra("key_sos_longitude", 0.00);
                ActivityLauncher.openSosMap(this, latitude, longitude);
                stopSosSound();
                finish();
                break;
            default:
                break;
        }
    }

    // Plays the SOS sound three times in a row
    private void playSosSound() {
        if (sosPlayer == null) {
            sosPlayer = MediaPlayer.create(getBaseContext(), R.raw.sos);
        }
        try {
            sosPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playCount++;
                    // Completions 1 and 2 restart playback, and completion 3 releases the player.
                    if (playCount == 3) {
                        stopSosSound();
                    } else {
                        sosPlayer.start();
                    }
                }
            });
            sosPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopSosSound() {
        // The null check lets this run more than once, for instance when a button is pressed after
        // the third completion has already released the player.
        if (sosPlayer != null) {
            sosPlayer.stop();
            sosPlayer.release();
            sosPlayer = null;
        }
    }
}
