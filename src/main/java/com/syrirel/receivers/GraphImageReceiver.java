package com.syrirel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.syrirel.deviceApp.R;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

/**
 * This receiver will check for relevant series measurement image files and apply them to the
 * supplied ImageView.
 *
 */
public class GraphImageReceiver extends BroadcastReceiver
{
    /**
     * The tag on the view is used to decide whether a broadcast is meant for it.
     */
    private ImageView mImageView;

    public GraphImageReceiver(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String filePath = intent.getStringExtra("file");

        if (mImageView != null) {
            // If we have a file object check to see that it matches our target file
            Object tag = mImageView.getTag();
            // Skips the broadcast only when the view is tagged with a File whose path differs from
            // the extra. Untagged views, and views with other tag types, accept any file.
            if (!(tag instanceof File && !tag.toString().equals(filePath))) {
                // If there's no file we will show the default image
                if (filePath == null) {
                    mImageView.setImageResource(R.drawable.series_measurement);
                } else {
                    try {
                        // Only the file name is kept. The file is then looked up by that name
                        // through FileUtil, not at the path that was sent.
                        File file = FileUtil.getImageFile(FilenameUtils.getName(filePath));
                        try (FileInputStream fis = new FileInputStream(file)) {
                            // If decodeStream cannot decode the file it returns null, which clears
                            // the image. Try-with-resources closes the stream either way.
                            mImageView.setImageBitmap(BitmapFactory.decodeStream(fis));
                        }
                    } catch (IOException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }
            }
        }
    }
}
