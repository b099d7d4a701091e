/* Stand-in for RxDownload3's RxDownload (a Kotlin object, served by no registry): downloads a mission's URL to savePath/saveName over HttpURLConnection on the RxJava 2 io scheduler, with a status stream, resume, stop, stop-all and delete. */
package zlc.season.rxdownload3;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload3.core.Deleted;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;

public final class RxDownload {

    public static final RxDownload INSTANCE = new RxDownload();

    private static final String TAG = "RxDownload";
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Map<String, Task> tasks = new HashMap<>();

    private RxDownload() {
    }

    /**
     * Registers the mission (one per URL) and returns its status stream. The stream starts with the
     * current status (Succeed when the file is already there) and does not start the download.
     */
    public Flowable<Status> create(Mission mission) {
        Task task;
        synchronized (tasks) {
            task = tasks.get(mission.getUrl());
            if (task == null) {
                task = new Task(mission);
                tasks.put(mission.getUrl(), task);
            }
        }
        task.refreshIfIdle();
        return task.statuses.onBackpressureLatest();
    }

    /** Starts (or resumes) the download of a created mission. The work begins at once; the Maybe reports the status. */
    public Maybe<Object> start(String url) {
        Task task = find(url);
        return task == null ? Maybe.empty() : Maybe.<Object>just(task.start());
    }

    /** Stops a running download, keeping the partial file so that start() resumes it. */
    public Maybe<Object> stop(String url) {
        Task task = find(url);
        return task == null ? Maybe.empty() : Maybe.<Object>just(task.stop());
    }

    /** Stops every running download. */
    public Maybe<Object> stopAll() {
        List<Task> all;
        synchronized (tasks) {
            all = new ArrayList<>(tasks.values());
        }
        for (Task task : all) {
            task.stop();
        }
        return Maybe.<Object>just(all.size());
    }

    /** Stops the mission and, when deleteFile is true, removes its finished and partial files. */
    public Maybe<Object> delete(String url, boolean deleteFile) {
        Task task = find(url);
        return task == null ? Maybe.empty() : Maybe.<Object>just(task.delete(deleteFile));
    }

    private Task find(String url) {
        synchronized (tasks) {
            Task task = tasks.get(url);
            if (task == null) {
                Log.w(TAG, "no mission created for " + url);
            }
            return task;
        }
    }

    private static final class Task {
        final Mission mission;
        final FlowableProcessor<Status> statuses;
        /** Held by whoever touches the files: the download worker or a pending delete. */
        final Object fileLock = new Object();

        // guarded by this
        int generation;
        boolean running;
        boolean deletePending;
        HttpURLConnection connection;
        long knownTotal;
        volatile Status latest;

        Task(Mission mission) {
            this.mission = mission;
            this.latest = diskStatus();
            this.statuses = BehaviorProcessor.createDefault(latest).toSerialized();
        }

        private Status diskStatus() {
            File file = mission.file();
            if (file.isFile()) {
                return new Succeed(file.length(), file.length());
            }
            File temp = mission.tempFile();
            if (temp.isFile() && temp.length() > 0) {
                return new Suspend(temp.length(), knownTotal);
            }
            return new Status(0, 0);
        }

        private void emit(Status status) {
            latest = status;
            statuses.onNext(status);
        }

        /** Emits only if no start/stop/delete happened since the worker that calls it began. */
        private synchronized void emitIfCurrent(int gen, Status status) {
            if (gen != generation) {
                return;
            }
            running = false;
            connection = null;
            emit(status);
        }

        synchronized void refreshIfIdle() {
            if (!running) {
                emit(diskStatus());
            }
        }

        synchronized Status start() {
            if (running) {
                return latest;
            }
            if (!deletePending && mission.file().isFile()) {
                emit(diskStatus());
                return latest;
            }
            running = true;
            final int gen = ++generation;
            File temp = mission.tempFile();
            emit(new Downloading(deletePending || !temp.isFile() ? 0 : temp.length(), knownTotal));
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    download(gen);
                }
            });
            return latest;
        }

        synchronized Status stop() {
            if (!running) {
                return latest;
            }
            generation++;
            running = false;
            disconnect(connection);
            connection = null;
            File temp = mission.tempFile();
            emit(new Suspend(temp.isFile() ? temp.length() : 0, knownTotal));
            return latest;
        }

        Status delete(boolean deleteFile) {
            final int gen;
            synchronized (this) {
                gen = ++generation;
                running = false;
                disconnect(connection);
                connection = null;
                deletePending |= deleteFile;
            }
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    synchronized (fileLock) {
                        deletePendingFiles();
                    }
                    synchronized (Task.this) {
                        if (gen == generation) {
                            knownTotal = 0;
                            emit(new Deleted(0, 0));
                        }
                    }
                }
            });
            return latest;
        }

        private void deletePendingFiles() {
            synchronized (this) {
                if (!deletePending) {
                    return;
                }
                deletePending = false;
            }
            File file = mission.file();
            File temp = mission.tempFile();
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "could not delete " + file);
            }
            if (temp.exists() && !temp.delete()) {
                Log.w(TAG, "could not delete " + temp);
            }
        }

        private synchronized boolean isCurrent(int gen) {
            return gen == generation;
        }

        /** Progress from a worker: dropped once a later start/stop/delete has taken over. */
        private synchronized void progress(int gen, Status status) {
            if (gen == generation) {
                emit(status);
            }
        }

        /** Runs on the io scheduler. */
        private void download(int gen) {
            synchronized (fileLock) {
                deletePendingFiles();
                if (!isCurrent(gen)) {
                    return;
                }
                File file = mission.file();
                File temp = mission.tempFile();
                long done = temp.isFile() ? temp.length() : 0;
                long total = 0;
                HttpURLConnection conn = null;
                try {
                    File dir = temp.getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create directory " + dir);
                    }
                    conn = open(gen, done);
                    int code = conn.getResponseCode();
                    if (code == 416 && done > 0) {
                        // The server cannot serve the remaining range: start the file over.
                        disconnect(conn);
                        done = 0;
                        conn = open(gen, 0);
                        code = conn.getResponseCode();
                    }
                    boolean append;
                    long length = conn.getContentLength();
                    if (code == HttpURLConnection.HTTP_PARTIAL && done > 0) {
                        append = true;
                        total = length >= 0 ? done + length : 0;
                    } else if (code >= 200 && code < 300) {
                        append = false;
                        done = 0;
                        total = length >= 0 ? length : 0;
                    } else {
                        throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + " for " + mission.getUrl());
                    }
                    synchronized (this) {
                        knownTotal = total;
                    }
                    progress(gen, new Downloading(done, total));
                    long lastEmit = System.currentTimeMillis();
                    try (InputStream in = conn.getInputStream();
                         OutputStream out = new FileOutputStream(temp, append)) {
                        byte[] buffer = new byte[16 * 1024];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (!isCurrent(gen)) {
                                return; // stopped or deleted; that call already reported it
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - lastEmit >= PROGRESS_INTERVAL_MS) {
                                lastEmit = now;
                                progress(gen, new Downloading(done, total));
                            }
                        }
                    }
                    if (!isCurrent(gen)) {
                        return;
                    }
                    if (total > 0 && done < total) {
                        throw new IOException("connection closed after " + done + " of " + total + " bytes");
                    }
                    if (file.exists() && !file.delete()) {
                        throw new IOException("cannot replace " + file);
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot rename " + temp + " to " + file);
                    }
                    emitIfCurrent(gen, new Succeed(done, done));
                } catch (IOException | RuntimeException e) {
                    if (isCurrent(gen)) {
                        Log.w(TAG, "download failed: " + mission.getUrl(), e);
                        emitIfCurrent(gen, new Failed(done, total, e));
                    }
                } finally {
                    disconnect(conn);
                }
            }
        }

        private HttpURLConnection open(int gen, long from) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(mission.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            if (from > 0) {
                conn.setRequestProperty("Range", "bytes=" + from + "-");
            }
            synchronized (this) {
                if (gen != generation) {
                    disconnect(conn);
                    throw new IOException("stopped");
                }
                connection = conn;
            }
            return conn;
        }

        private static void disconnect(HttpURLConnection conn) {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (RuntimeException ignored) {
                    // already closed
                }
            }
        }
    }
}
