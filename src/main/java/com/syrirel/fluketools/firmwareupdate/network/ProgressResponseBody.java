/*
 * Wraps an OkHttp response body so that each read from it tells a listener how many bytes have
 * arrived so far out of the declared length, tagged with the request URL. Content type and length
 * pass straight through to the wrapped body; only the source is replaced, by one that counts
 * bytes.
 */
package com.syrirel.fluketools.firmwareupdate.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final OnFileDownloadProgressListener mOnFileDownloadProgressListener;
    private final Response mResponse;
    private ResponseBody mResponseBody;
    private BufferedSource mBufferedSource;

    public interface OnFileDownloadProgressListener {
        void onFileDownloadProgressUpdate(HttpUrl httpUrl, FileDownloadProgress fileDownloadProgress);
    }

    /**
     * An immutable snapshot, made anew on each read. The total is the body's content length, which
     * OkHttp gives as -1 when the length is unknown.
     */
    public static class FileDownloadProgress {

        private long mTotalBytesSize;

        private long mTotalBytesRead;

        public FileDownloadProgress(long totalBytes, long mbytesRead) {
            mTotalBytesSize = totalBytes;
            mTotalBytesRead = mbytesRead;
        }

        public long getTotalBytes() {
            return mTotalBytesSize;
        }

        public long getTotalBytesRead() {
            return mTotalBytesRead;
        }
    }

    ProgressResponseBody(Response response, OnFileDownloadProgressListener onFileDownloadProgressListener) {
        mResponse = response;
        mResponseBody = response.body();
        mOnFileDownloadProgressListener = onFileDownloadProgressListener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is wrapped once and cached, so repeated source() calls share one byte counter
        // instead of restarting it from zero.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            private long mTotalBytesRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Example: with a length of 1000 and reads of 400, 600 and then -1, the listener
                // receives 400/1000, then 1000/1000, then 1000/1000 again at end of stream. The
                // listener is called on whichever thread reads the body.
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                mTotalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (mOnFileDownloadProgressListener != null) {
                    mOnFileDownloadProgressListener.onFileDownloadProgressUpdate(
                            mResponse.request().url(),
                            new FileDownloadProgress(mResponseBody.contentLength(), mTotalBytesRead));
                }
                return bytesRead;
            }
        };
    }
}
