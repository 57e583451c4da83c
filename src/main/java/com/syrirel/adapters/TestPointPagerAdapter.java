/*
 * Builds one pager page per equipment image and draws the test point's view marker on the image
 * that belongs to it. A page shows the image from its local file when that file exists, scaled to
 * the test-point image height and turned upright from EXIF data. When the file is absent, the page
 * shows a spinner and an S3 download of the image to that local path is started, passing the two
 * action names inherited from the base adapter. A decode error shows the page's error text
 * instead.
 */
package com.syrirel.adapters;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.EquipmentImage;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.BitmapUtils;
import com.syrirel.views.EquipmentImageView;

import java.io.File;
import java.util.List;

public class TestPointPagerAdapter extends EqupmentImagePagerAdapter
{
    protected TestPoint mTestPoint;
    /**
     * Passed with the marker to EquipmentImageView, and only for the image matched to mTestPoint.
     */
    protected boolean mfNew;

    public TestPointPagerAdapter( BroadcastReceiverActivity activity, List<EquipmentImage> equipmentImageList, TestPoint tp, boolean fNew )
    {
       super( activity, equipmentImageList );
       mTestPoint = tp;
       mfNew = fNew;
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position ) {

       RelativeLayout imageLayout = (RelativeLayout) mActivity.getLayoutInflater().inflate( R.layout.testpoint_equipment_image_view, container, false );
       EquipmentImage equipmentImage = mEquipmentImageList.get( position );
       // The page is tagged with its EquipmentImage so code holding the page view can find the
       // image it shows.
       imageLayout.setTag( equipmentImage );

       if ( equipmentImage.isTestPoint( mTestPoint ) )
       {
          EquipmentImageView equipmentImageView = (EquipmentImageView) imageLayout.findViewById( R.id.equipment_image_view );
          equipmentImageView.setViewMarker( mTestPoint.viewMarker, mfNew );
       }

       File imageFile = new File( equipmentImage.actualImageLocation );
       if ( imageFile.exists() )
       {
          // getDimension returns pixels as a float; the cast drops the fraction.
          int testpointImageHeight = (int) mActivity.getResources().getDimension( R.dimen.testpoint_equipment_image_height );

          try
          {
             Bitmap bm = BitmapUtils.getBitmapSizedHeight( imageFile, testpointImageHeight );
             bm = BitmapUtils.rotateBitmapFromExifData( imageFile, bm );

             ImageView imageView = (ImageView) imageLayout.findViewById( R.id.equipment_image_view );
             imageView.setImageBitmap( bm );
          }
          catch ( Exception exception )
          {
             // Any exception from decoding or rotating lands here, leaving the image empty and
             // showing the error text.
             TextView tvError = (TextView) imageLayout.findViewById( R.id.download_error_text );
             tvError.setVisibility( View.VISIBLE );
          }
       }
       else
       {
          ProgressBar progressBar = (ProgressBar) imageLayout.findViewById( R.id.download_spinner );
          progressBar.setVisibility( View.VISIBLE );

          FlukeApplication flukeApp = (FlukeApplication) mActivity.getApplication();
          AWSS3Client awsClient = flukeApp.getS3Client();

          // The target file is the same actualImageLocation checked above, so once that file
          // exists a later instantiateItem for this position takes the decode branch.
          awsClient.downloadFile( mActivity, false, flukeApp.getFirstUserId(), new File( equipmentImage.actualImageLocation ), equipmentImage.imageFile, ACTION_EQUIPMENT_IMAGE, ACTION_S3_DOWNLOAD_ERROR );
       }
       ( (ViewPager) container ).addView( imageLayout );

       // The inflated layout is both added to the container and returned as the page's key object,
       // as PagerAdapter expects.
       return imageLayout;
    }
 }
