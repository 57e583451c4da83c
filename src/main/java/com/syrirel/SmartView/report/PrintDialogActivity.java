/*
 * Sends the document at the intent's data URI to the platform print framework and closes once the
 * job is done. onCreate starts one print job with UriDocumentAdapter. The framework then calls
 * onLayout to describe the document, onWrite to receive its bytes, and onFinish, which ends this
 * activity.
 */
package com.syrirel.SmartView.report;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints the PDF given as the intent's data through the platform print dialog, under the "title"
 * extra, and closes when the print dialog is done.
 */
public class PrintDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, because a recreated activity, for example after rotation, would
        // otherwise start a second print job.
        if (savedInstanceState == null) {
            PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
            String title = getIntent().getStringExtra("title");
            printManager.print(title != null ? title : "", new UriDocumentAdapter(getIntent().getData()), null);
        }
    }

    private final class UriDocumentAdapter extends PrintDocumentAdapter {
        private final Uri mUri;

        UriDocumentAdapter(Uri uri) {
            mUri = uri;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback,
                             Bundle extras) {
            // The job's file name is the URI's last path segment, or report.pdf when the URI has
            // none. The layout is reported as unchanged (false) and no page count is given.
            String name = mUri.getLastPathSegment();
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(name != null ? name : "report.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build(), false);
        }

        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // Copies the whole file to the destination descriptor, and try-with-resources closes
            // both streams. Any exception, including one from opening the URI, is reported through
            // onWriteFailed, and the return skips onWriteFinished.
            try (InputStream input = getContentResolver().openInputStream(mUri);
                 OutputStream output = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
            } catch (Exception e) {
                callback.onWriteFailed(e.toString());
                return;
            }
            // All pages are reported written, since the file is copied whole whatever pageRanges
            // asked for.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        }

        @Override
        public void onFinish() {
            // The framework calls onFinish when the print UI is done, and that closes this
            // activity, which shows nothing of its own.
            finish();
        }
    }
}
