package com.welmerel.buddy.ui.app.activities;

import android.text.TextUtils;
import android.util.Log;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.exception.CustomException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 文件上传
 *
 * Uploads local files to the backend's file store: a multipart POST of the file, as part "file",
 * to <base_url>upload/<folder>. The reply is the usual envelope with the file's URL as data:
 * {"code":0,"message":"...","data":"<url>"}. Folders in use: avatar, im, voice, rear, gam.
 * Each upload runs when the Observable is subscribed, on the subscriber's thread, so callers
 * subscribe on an io scheduler.
 */
public class OssUploader {

    private static final String TAG = OssUploader.class.getSimpleName();

    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final OkHttpClient client = new OkHttpClient();

    /**
     * 上传单个文件，发射文件地址
     */
    public Observable<String> uploadFile(final String folder, final String path) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return upload(folder, path);
            }
        });
    }

    /**
     * 上传多个文件，发射文件地址列表
     *
     * The files go up one after another, and the URLs come out in the order of paths. The first
     * failure ends the whole upload with that error.
     */
    public Observable<List<String>> uploadFiles(final String folder, List<String> paths) {
        return Observable.from(paths).concatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String path) {
                return uploadFile(folder, path);
            }
        }).toList();
    }

    private String upload(String folder, String path) throws IOException {
        File file = new File(path);
        // The base URL ends with "/", as Retrofit requires of it.
        String url = AppApplication.getInstance().getString(R.string.base_url) + "upload/" + folder;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();

        Response response = client.newCall(request).execute();
        try {
            // An HTTP failure is a transport error, not a server answer, so it is an IOException
            // like any other network failure.
            if (!response.isSuccessful()) {
                throw new IOException("upload " + path + " failed: HTTP " + response.code());
            }
            JSONObject json;
            try {
                json = new JSONObject(response.body().string());
            } catch (Exception e) {
                throw new IOException("upload " + path + " failed: unreadable reply", e);
            }
            int code = json.optInt("code", -1);
            if (code != 0) {
                throw new CustomException(code, json.optString("message"));
            }
            String fileUrl = json.isNull("data") ? null : json.optString("data");
            if (TextUtils.isEmpty(fileUrl)) {
                throw new IOException("upload " + path + " failed: no url in reply");
            }
            Log.d(TAG, "uploaded " + path + " -> " + fileUrl);
            return fileUrl;
        } finally {
            response.close();
        }
    }
}
