/*
 * Wraps an OkHttp response body so that reading it reports download progress to a listener. The
 * constructor reports the total length once. After that, every read through source() passes
 * through a counting forwarder, which reports the running byte total and whether the stream has
 * ended. Type and length come straight from the wrapped body.
 */
package com.welmerel.buddy.service;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        void onStart(long totalLength);

        void onProgress(long hasWriteLength, boolean done);

        void onError(Throwable e);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;

        // onStart fires during construction, before any byte is read, and contentLength() may be
        // -1 when the wrapped body does not know its length.
        if (progressListener != null) {
            progressListener.onStart(contentLength());
        }
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffer and one running
        // count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                if (progressListener != null) {
                    // Runs on every read, including the final -1: for reads of 600 then 400 bytes
                    // it reports (600, false), (1000, false), then (1000, true).
                    progressListener.onProgress(totalBytesRead, bytesRead == -1);
                }

                return bytesRead;
            }
        };
    }
}
