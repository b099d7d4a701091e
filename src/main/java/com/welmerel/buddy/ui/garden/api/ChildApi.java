/*
 * Wraps the backend calls for a child's activities, details and images, and downloads images into
 * shared storage. Each request method takes the data component from AppApplication and adds the
 * current user id from UserSettings. It then attaches a doOnNext check that turns a response with
 * isNetworkSuccess false into a CustomException carrying the server's code and message, so callers
 * see a server failure as an Rx error rather than as data. downloadImage adds retries and writes
 * the body to disk through saveImage before passing it on.
 */
package com.welmerel.buddy.ui.garden.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.gardenChild.ChildActResult;
import com.welmerel.buddy.bean.gardenChild.ChildDetailResult;
import com.welmerel.buddy.bean.gardenChild.ChildImgResult;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.exception.RetryWithDelay;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.UserSettings;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.functions.Action1;
import rx.Observable;

public class ChildApi {
    private final String TAG = ChildApi.class.getSimpleName();

    /**
     * Number of activities requested per page by getChildActivities.
     */
    private final int pageSize = 20;
    public Observable<ChildActResult> getChildActivities(String lastActId, String childId, boolean isFirstVisit, boolean isParentMode) {
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();
        // lastActId is the paging cursor and isFirstVisit is sent as 1 or 0. The parent-mode flag
        // is wrapped by ParentModeParams.create.
        Observable<ChildActResult> result = api.getChildActList(ParentModeParams.create(isParentMode), userId, childId, lastActId, pageSize, isFirstVisit ? 1 : 0)
                .doOnNext(new Action1<ChildActResult>() {
                    @Override
                    public void call(ChildActResult childActResult) {
                        checkResult(childActResult);
                    }

                    // Throwing inside doOnNext ends the stream with onError instead of emitting
                    // the result.
                    public void checkResult(ChildActResult res) {
                        if (!res.isNetworkSuccess()) {
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
        return result;
    }

    public Observable<ChildDetailResult> getChildDetail(int id) {
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();
        Observable<ChildDetailResult> result = api.getChildDetail(userId, id)
                .doOnNext(new Action1<ChildDetailResult>() {
                    @Override
                    public void call(ChildDetailResult childDetailResult) {
                        checkResult(childDetailResult);
                    }

                    public void checkResult(ChildDetailResult res) {
                        if (!res.isNetworkSuccess()) {
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
        return result;
    }

    public Observable<ChildImgResult> getChildImages(int childId) {
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();

        Observable<ChildImgResult> result = api.getChildImages(userId, childId)
                .doOnNext(new Action1<ChildImgResult>() {
                    @Override
                    public void call(ChildImgResult childImgResult) {
                        checkResult(childImgResult);
                    }
                    public void checkResult(ChildImgResult res){
                        if(!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
        return result;
    }

    /**
     *  下载图片
     * */
    public Observable<ResponseBody> downloadImage(String url, final String fileName){
        // retryWhen comes before the save step, so RetryWithDelay resubscribes only when the
        // download itself fails. A failed save is not retried and reaches subscribers as an error.
        Observable<ResponseBody> result = AppApplication.getDataComponent()
                .downloadStream(url)
                .retryWhen(new RetryWithDelay())
                .doOnNext(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody body) {
                        onDownloaded(body);
                    }
                    public void onDownloaded(ResponseBody body){
                        Log.d(TAG, "download success ");
                        // The body stream is read to the end while saving, so subscribers receive
                        // a ResponseBody whose content has already been consumed.
                        if (!saveImage(fileName, body)) {
                            throw new RuntimeException("Failed to save image: " + fileName);
                        }
                    }
                });
        return result;
    }

    private boolean saveImage(String fileName, ResponseBody body){
            try {
                // Files go to a buddy/img folder under external storage. If the folder cannot be
                // created, opening the output stream throws an IOException and the method returns
                // false.
                String folderName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "buddy/img";
                File folder = new File(folderName);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                InputStream inputStream = null;
                OutputStream outputStream = null;
                // A file with the same name is truncated and overwritten by the FileOutputStream.
                File file = new File(folder, fileName);
                Log.w(TAG, "file: " + file.getPath().toString());

                try {
                    // Copies in 4096-byte chunks until read returns -1 at the end of the body.
                    byte[] fileReader = new byte[4096];
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(file);

                    while (true) {
                        int read = inputStream.read(fileReader);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(fileReader, 0, read);
                    }

                    outputStream.flush();
                   // update photo
                    try {
                        // Registering the file with the media store and broadcasting a scan
                        // request lets gallery apps see it. A failure here is only printed, and
                        // the method still returns true because the file is already written.
                        MediaStore.Images.Media.insertImage(AppApplication.getAppContext().getContentResolver(),file.getAbsolutePath(), fileName, null);
                        Uri uri = Uri.fromFile(file);
                        AppApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return true;
                } catch (IOException e) {
                    return false;
                } finally {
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
