/*
 * Runs story file downloads as a bound service and reports each finished file to one registered
 * callback. Each bind, or each direct call to onBind, reads the URL, file name, type and id from
 * the intent and starts a thread that streams the URL with retries. saveFile writes the bytes
 * under the app's external files directory in a folder named after the type, then measures the
 * audio duration. It then hands the type, id, path and duration to the listener, or keeps them as
 * a single pending result until setListener is called. The listener and the pending result are
 * guarded by the service's own lock.
 */
package com.welmerel.buddy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.exception.RetryWithDelay;
import com.welmerel.buddy.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * 文件下载服务
 */
public class DownloadFileService extends Service {

    private final String tag = DownloadFileService.class.getSimpleName();

    /**
     * These hold the values of the most recent bind; the no-argument startDownload reads them,
     * while bind threads use their own copies.
     */
    private String storyPathUrl, fileName, fileType;

    private long fileId;

    /**
     * Clients that bind in the same process cast the binder to this class to reach the service and
     * call setListener.
     */
    public class DownloadBinder extends Binder {
        public DownloadFileService getService() {
            return DownloadFileService.this;
        }
    }

    private final IBinder binder = new DownloadBinder();

    /**
     * A download that finished before the listener was set is handed over here.
     */
    public synchronized void setListener(DownloadFileService.DownloadCallback listener) {
        this.listener = listener;
        // The listener is assigned before the pending runnable runs, so that runnable reads the
        // new listener.
        if (downloaded != null) {
            downloaded.run();
            downloaded = null;
        }
    }

    private DownloadFileService.DownloadCallback listener;

    /**
     * At most one finished download is held here; a download that completes while no listener is
     * set replaces any earlier pending result.
     */
    private Runnable downloaded;

    /**
     * Every bind, including direct calls from PlayService, overwrites these fields and starts a
     * new download thread. The thread uses the values read at bind time. fileId is 0 when the
     * extra is absent.
     */
    @Override
    public @Nullable IBinder onBind(Intent intent) {
        storyPathUrl = intent.getStringExtra("key_story_path_url");
        fileName = intent.getStringExtra("key_story_file_name");
        fileType = intent.getStringExtra("key_story_file_type");
        // A missing id extra gives 0, which is then reported to the listener as the file id.
        fileId = intent.getLongExtra("key_story_file_id", 0);
        final String url = storyPathUrl, name = fileName, type = fileType;
        final long id = fileId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(url, name, type, id);
            }
        }).start();
        return binder;
    }

    Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            startDownload();
        }
    };

    private void startDownload() {
        startDownload(storyPathUrl, fileName, fileType, fileId);
    }

    private void startDownload(final String storyPathUrl, final String fileName,
                               final String fileType, final long fileId) {
        // RetryWithDelay decides when a failed request is resubscribed; an error that still gets
        // through is only passed to fillInStackTrace and not reported.
        AppApplication.getDataComponent().downloadStream(storyPathUrl)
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
                        e.fillInStackTrace();
                    }

                    public void onResponse(ResponseBody responseBody) {
                        // The parameters captured for this download are passed on, not the fields,
                        // so a later bind cannot change where this response is saved.
                        saveFile(fileName, fileType, fileId, responseBody);
                    }
                });
    }

    private boolean saveFile(String filename, String filetype, ResponseBody responseBody) {
        return saveFile(filename, filetype, fileId, responseBody);
    }

    private boolean saveFile(String filename, String filetype, long fileId, ResponseBody responseBody) {
        try {
            // One folder per file type, for example storyMusic or storyImg, is created on first
            // use.
            File dirs = new File(getExternalFilesDir(null) + File.separator + filetype);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            // For type "storyMusic" and name "a.mp3", the file is <external files
            // dir>/storyMusic/a.mp3, and an existing file of that name is overwritten.
            String filePath = getExternalFilesDir(null) + File.separator + filetype + "/" + filename;
            File file = new File(filePath);
            Log.w(tag, "file: " + file.getPath().toString());
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
            } catch (IOException e) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (file.exists()) {
                    file.delete();
                }

                return false;
            } catch (Throwable e) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (file.exists()) {
                    file.delete();
                }
                throw e;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            // The measured duration is multiplied by 1000 and turned into a string, e.g. 95
            // becomes "95000".
            String storyDuration = AppUtils.getAudioDuration(file) * 1000 + "";

            final long id = fileId;
            // This lock is shared with setListener, so a result is either delivered at once or
            // kept for the next listener, never lost between the check and the assignment.
            synchronized (this) {
                downloaded = new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloaded(filetype, id, filePath, storyDuration);
                    }
                };
                if (listener != null) {
                    downloaded.run();
                    downloaded = null;
                }
            }
            return true;
        } catch (IOException e) {
            // Reached when closing a stream or reading the duration throws; the listener is then
            // not called.
            return false;
        }
    }

    /**
     * Receives the file type, id, saved path and duration string of each finished download.
     */
    public interface DownloadCallback {

        void onDownloaded(String type, long fileId, String filePath, String storyDuration);
    }
}
