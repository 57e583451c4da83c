package com.bratavio.sdk.cloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports the percentage written while it is uploaded.
 */
class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;

    interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    private final File mFile;
    private final UploadCallbacks mListener;

    ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/png");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;

        try (InputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                if (mListener != null && fileLength > 0) {
                    mListener.onProgressUpdate((int) (100 * uploaded / fileLength));
                }
            }
        }
    }
}
