/*
 * Runs the app update from the prompt to the installer, on the calling activity's thread. offer
 * builds the check dialog, and its confirm callback calls download. download names the package
 * file from the version name, shows the progress dialog, subscribes to the mission's status stream
 * and only then starts the mission. A one-element Disposable array carries the subscription
 * between the status consumer and the cancel listener. On a Succeed status, the file that was
 * named before the mission started goes to install.
 */
package com.welmerel.buddy.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.welmerel.buddy.bean.VersionUpdateResult;
import com.welmerel.buddy.view.CheckVersionDialog;
import com.welmerel.buddy.view.UpdateDialog;

import java.io.File;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

/**
 * 版本更新
 *
 * A newer version found by the version check: CheckVersionDialog shows the server's notes (status
 * 2 is an update that must be taken: no cancel). Confirming downloads the package through
 * RxDownload with UpdateDialog's progress and hands it to the system's installer; cancelling the
 * download stops it and deletes the part, and a forced update is offered again.
 */
public final class VersionUpdate {

    private VersionUpdate() {
    }

    public static void offer(final Activity activity, final VersionUpdateResult.DataBean version) {
        // A status of 2 is passed as the dialog's forced flag. The empty onCancel below means that
        // declining a non-forced update just closes the dialog.
        CheckVersionDialog dialog = new CheckVersionDialog(activity, version.getStatus() == 2, version.getContent());
        dialog.setListener(new CheckVersionDialog.OnVersionActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                download(activity, version);
            }
        });
        dialog.show();
    }

    private static void download(final Activity activity, final VersionUpdateResult.DataBean version) {
        final String url = version.getDownloadUrl();
        String name = "buddy_" + version.getVersionName() + ".apk";
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "buddy/apk";
        final File apk = new File(path, name);
        final UpdateDialog progress = new UpdateDialog(activity);
        // Anonymous classes can only capture final locals, so the subscription is stored in an
        // array slot that it fills at 987.
        final Disposable[] statuses = new Disposable[1];
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Disposes before deleting, so no further status reaches the dismissed progress
                // dialog. delete with true also removes the downloaded part.
                statuses[0].dispose();
                RxDownload.INSTANCE.delete(url, true).subscribe();
                // For a forced update, the check dialog is shown again, so the user only gets past
                // this by confirming another download.
                if (version.getStatus() == 2) {
                    offer(activity, version);
                }
            }
        });
        progress.show();
        statuses[0] = RxDownload.INSTANCE.create(new Mission(url, name, path))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // Skips progress while the total size is still unknown, which avoids
                        // dividing by zero. For example, 3,500,000 of 7,000,000 bytes gives 50.
                        if (status.getTotalSize() > 0) {
                            progress.setProgress((int) (status.getDownloadSize() * 100 / status.getTotalSize()));
                        }
                        // Succeed and Failed both end the subscription and close the dialog; any
                        // other status only updates the progress.
                        if (status instanceof Succeed) {
                            statuses[0].dispose();
                            progress.dismiss();
                            install(activity, apk);
                        } else if (status instanceof Failed) {
                            statuses[0].dispose();
                            progress.dismiss();
                            AppToast.displayText("下载失败");
                        }
                    }
                });
        RxDownload.INSTANCE.start(url).subscribe();
    }

    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Opens the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
