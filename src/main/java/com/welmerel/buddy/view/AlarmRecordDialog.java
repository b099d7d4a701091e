/*
 * Records a named voice clip and hands its name and file path to an OnRecordSaveListener. The
 * record button toggles an AudioRecorder whose callback drives a level picture and a countdown
 * while recording and stops the take at 15 seconds. When a take finishes, the callback keeps its
 * path in recordPath or deletes clips shorter than one second. Confirm needs both a non-empty name
 * and a kept clip before it calls the listener, and dismiss cancels any take in progress. View
 * updates from the recorder callback are moved onto the main thread with RxJava's observeOn.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.AudioRecorder;
import com.welmerel.buddy.utils.FileUtils;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

public class AlarmRecordDialog extends Dialog {
    private final String tag = AlarmRecordDialog.class.getSimpleName();
    @BindView(R.id.et_record_name)
    EditText mEtRecordName;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.btn_record)
    Button mBtnRecord;
    @BindView(R.id.img_close)
    ImageView mIvClose;
    private Context context;
    private OnRecordSaveListener listener;
    private AudioRecorder recorder;
    /**
     * True from a successful startRecord until stopRecording, dismiss, or a finish whose file is
     * absent. The record button reads it to choose between starting and stopping.
     */
    private boolean recording;
    /**
     * The last level index shown, so the picture is swapped only when the level changes.
     */
    private int recordLevel;

    public interface OnRecordSaveListener {
        void onSave(String name, String path);
    }

    /**
     * Path of the last kept clip, or null. It is set only in onRecordFinish when the file exists
     * and is cleared when a new take starts.
     */
    private String recordPath;

    public AlarmRecordDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_ring);
        ButterKnife.bind(this);
        // Uses the bound views, so it must come after ButterKnife.bind.
        initRecorder();
    }

    private void initRecorder() {
        recorder = new AudioRecorder();
        recorder.setRecordCallback(new AudioRecorder.RecordCallback() {
            @Override
            public void onRecording(double amplitude, long timeMillis) {
                Log.d(tag, "level:" + amplitude + " time " + timeMillis);
                // The cast applies before the division, so amplitude is truncated and then divided
                // as an integer: 130.7 becomes 130 and then level 5. Amplitudes from 175 upward
                // give 7 or more, and all of those share the last picture.
                int level = (int) amplitude / 25;
                if (recordLevel != level) {
                    showRecordLevel((int) level);
                }

                // Remaining whole seconds: at timeMillis 3400 the value is 15 - 3 = 12. It travels
                // boxed as a Long and is cast back in call.
                Observable.just(15 - (timeMillis / 1000)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        Long num = (Long) o;
                        mBtnRecord.setText(String.format("剩余%d秒", num));
                    }
                });

                // recording is limited to 15 seconds
                if (timeMillis >= 15000) {
                    stopRecording();
                }
            }

            @Override
            public void onRecordFinish(final String path, long duration) {
                // Takes under one second are deleted and reported with a toast. recordPath stays
                // null, because starting the take already cleared it.
                if (duration < 1000) {
                    String msg = context.getResources().getString(R.string.toast_audio_too_short);
                    FileUtils.deleteFile(path);
                    Observable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            AppToast.displayText((String) o);
                        }
                    });
                    return;
                }
                // The existence check runs on the callback's thread, and only its result is passed
                // to the main thread. There the path is kept, or the state is reset and an error
                // toast shown.
                Observable.just(new File(path).exists()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        boolean exists = (boolean) o;
                        if (exists) {
                            mBtnRecord.setText(R.string.btn_speak_finish);
                            recordPath = path;
                        } else {
                            recording = false;
                            recordPath = null;
                            mBtnRecord.setText(R.string.btn_speak);
                            AppToast.displayResource(R.string.toast_record_error);
                        }
                    }
                });

            }
        });

        mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stop branch restores the outlined style and stops the recorder. The file
                // arrives later through onRecordFinish.
                if (recording) {
                    mBtnRecord.setBackgroundResource(R.drawable.bg_stroke_blue_big);
                    mBtnRecord.setTextColor(ContextCompat.getColor(context, R.color.header_blue));
                    stopRecording();
                    mBtnRecord.setText(R.string.btn_speak_finish);
                } else {
                    // Starting a new take first deletes the previously kept clip, so a replaced,
                    // unconfirmed clip does not stay on disk.
                    if (!TextUtils.isEmpty(recordPath)) {
                        FileUtils.deleteFile(recordPath);
                        recordPath = null;
                    }
                    // startRecord's result becomes the recording flag. If it is false, the button
                    // style is left unchanged and an error toast is shown.
                    recording = recorder.startRecord();
                    if (recording) {
                        mBtnRecord.setBackgroundResource(R.drawable.bg_solid_blue_big);
                        mBtnRecord.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        AppToast.displayResource(R.string.toast_record_error2);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                String name = mEtRecordName.getText().toString();
                // An empty name or a missing clip stops the confirm with a toast and leaves the
                // dialog open.
                if (TextUtils.isEmpty(name)) {
                    AppToast.displayResource(R.string.toast_input_empty);
                    break;
                }
                if (TextUtils.isEmpty(recordPath)) {
                    AppToast.displayResource(R.string.toast_record_first);
                    break;
                }
                // Requires setListener to have been called before confirm is tapped, because
                // listener is used without a null check.
                listener.onSave(name, recordPath);
                dismiss();
                break;
        }
    }

    @OnClick(R.id.img_close)
    public void onClean() {
        // In this layout the img_close button clears the name field and does not close the dialog.
        mEtRecordName.setText("");
    }

    /**
     * Stores the level right away so the comparison in onRecording sees it immediately, while the
     * picture swap is posted to the main thread. Levels 0 to 6 each have their own picture, and
     * any other value uses the 7 picture.
     */
    private void showRecordLevel(final int level) {
        recordLevel = level;
        Observable.just(level).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                Integer value = (Integer) o;
                switch (value) {
                    case 0:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_0);
                        break;
                    case 1:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_1);
                        break;
                    case 2:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_2);
                        break;
                    case 3:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_3);
                        break;
                    case 4:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_4);
                        break;
                    case 5:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_5);
                        break;
                    case 6:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_6);
                        break;
                    default:
                        mIvRecord.setBackgroundResource(R.mipmap.img_alarm_ring_record_7);
                        break;
                }
            }
        });
    }

    /**
     * Called both by the record button and by onRecording when the 15-second limit is reached.
     */
    private void stopRecording() {
        recording = false;
        recorder.stopRecord();
        mBtnRecord.setText(R.string.btn_speak_finish);
    }

    public void setListener(OnRecordSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Every dismiss ends a running take and discards its file, and clears the recording flag,
     * whether it comes from cancel, confirm or elsewhere.
     */
    @Override
    public void dismiss() {
        if (recording) {
            recorder.cancelRecord();
        }
        recording = false;
        super.dismiss();
    }
}
