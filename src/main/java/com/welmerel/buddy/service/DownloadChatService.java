/*
 * Downloads the voice files of chat messages on an IntentService worker thread and records each
 * file's progress in the chat database. An intent holding a single ChatBean downloads that message
 * only when its type is 1. Any other intent loads the recent chats of a device and downloads every
 * message the user did not send. For each message, downloadVoice saves state 3, then streams the
 * body URL with retries, writes it to the chat directory through saveResponseToFile and saves
 * state 5 with the path and duration, or state 4 on error.
 */
package com.welmerel.buddy.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.ChatBean;
import com.welmerel.buddy.db.ChatRecord;
import com.welmerel.buddy.exception.RetryWithDelay;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 下载聊天语音
 */
public class DownloadChatService extends IntentService {

    private final String tag = DownloadChatService.class.getSimpleName();

    public DownloadChatService() {
        // The name passed to IntentService becomes the name of its worker thread.
        super("download");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // The presence of the chat bean extra picks the mode, so a single-message request never
        // also triggers the bulk pass.
        if (intent.hasExtra("key_chat_bean")) {
            ChatBean chatBean = intent.getParcelableExtra("key_chat_bean");
            // Only type 1 is downloaded here; a bean of any other type is dropped without being
            // saved.
            if (chatBean.getMsgType() == 1) {
                // The bean is saved with state 3 and a fresh modify time before the network call,
                // so the stored record shows the new state while the request runs.
                chatBean.setState(3);
                chatBean.setModifyTime(System.currentTimeMillis());
                ChatRecord.saveAndNotify(chatBean);
                downloadVoice(chatBean);
            }
        } else {
            // With no device extra, the device id stored in the user settings is used.
            String deviceId = intent.hasExtra("key_device_id") ?
                    intent.getStringExtra("key_device_id") :
                    UserSettings.getInstance().getDeviceId();
            List<ChatBean> chats = ChatRecord.queryRecent(deviceId);
            downloadChats(chats);
        }
    }

    private void downloadChats(List<ChatBean> chats) {
        // Observable.from emits the list items in order, and the action runs for each one in turn.
        Observable.from(chats).subscribe(new Action1() {
            @Override
            public void call(Object item) {
                handleChat((ChatBean) item);
            }

            public void handleChat(ChatBean chat) {
                // Messages sent by the user already have local audio, so only received ones are
                // marked and fetched.
                if (!chat.isMySend()) {
                    chat.setState(3);
                    chat.setModifyTime(System.currentTimeMillis());
                    ChatRecord.saveAndNotify(chat);
                    downloadVoice(chat);
                }
            }
        });
    }

    private void downloadVoice(ChatBean chatBean) {
        Log.d(tag, "amr start " + chatBean.getMsgId());
        // The message body holds the audio URL. RetryWithDelay decides when to resubscribe, and
        // only an error that gets past it reaches onError.
        AppApplication.getDataComponent().downloadStream(chatBean.getMsgBody())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object result) {
                        onResponse((ResponseBody) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed download is stored as state 4; the modify time is left at the
                        // value set before the download.
                        chatBean.setState(4);
                        ChatRecord.saveAndNotify(chatBean);
                        e.fillInStackTrace();
                    }

                    public void onResponse(ResponseBody responseBody) {
                        Log.d(tag, "amr success " + chatBean.getMsgId());
                        String dir = FileUtils.getChatDir();
                        // The file name comes from the URL; when none can be taken, the current
                        // millis plus ".amr" is used, e.g. "123456789.amr".
                        String filename = FileUtils.getFileName(chatBean.getMsgBody());
                        if (filename == null) {
                            filename = System.currentTimeMillis() + ".amr";
                        }
                        chatBean.setSavePath(dir + File.separator + filename);
                        // The save path and state 5 are set and saved at the end even when the
                        // write returns false; only the duration depends on a successful write.
                        chatBean.setState(5);
                        if (saveResponseToFile(chatBean.getSavePath(), responseBody)) {
                            try {
                                // If the duration cannot be read, the IOException is printed and
                                // the bean keeps its old duration.
                                int duration = AppUtils.getAudioDuration(new File(chatBean.getSavePath()));
                                chatBean.setDuration(duration);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        ChatRecord.saveAndNotify(chatBean);
                    }
                });
    }

    /**
     * Copies the response body to savePath and returns true only when every byte was written, the
     * output was flushed and both streams closed without error.
     */
    private boolean saveResponseToFile(String savePath, ResponseBody responseBody) {
        try {
            File file = new File(savePath);
            Log.w(tag, "file: " + file.getPath().toString());
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                long fileSize = responseBody.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    // Reads up to 4096 bytes at a time until read returns -1 at the end of the
                    // stream. Each chunk is written with its actual length, so a short last chunk
                    // adds no stale bytes.
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // These closes run in finally. A close that throws replaces the pending true
                // result, and the outer catch then returns false.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
