/*
 * Holds direct references to the views of the activity_download_delete_testresults layout, whose
 * root is a LinearLayout. The inflate methods build the view tree and hand it to bind. bind looks
 * up seven child views by id and creates the instance only when all of them are found; otherwise
 * it throws, naming the first missing id. The fields are final and set once in the private
 * constructor.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * A view binding class for interacting with views in activity_download_delete_testresults.xml.
 */
public final class ActivityDownloadDeleteTestresultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteTestresults;

  @NonNull
  public final RelativeLayout downloadLayout;

  @NonNull
  public final Button downloadTestResults;

  @NonNull
  public final TextView infoMsg1;

  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView testResultForWo;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityDownloadDeleteTestresultsBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteTestresults, @NonNull RelativeLayout downloadLayout,
      @NonNull Button downloadTestResults, @NonNull TextView infoMsg1,
      @NonNull LinearLayout layoutCenter, @NonNull LinearLayout layoutHeader,
      @NonNull TextView testResultForWo) {
    this.rootView = rootView;
    this.deleteTestresults = deleteTestresults;
    this.downloadLayout = downloadLayout;
    this.downloadTestResults = downloadTestResults;
    this.infoMsg1 = infoMsg1;
    this.layoutCenter = layoutCenter;
    this.layoutHeader = layoutHeader;
    this.testResultForWo = testResultForWo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadDeleteTestresultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout parameters are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadDeleteTestresultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout
    // parameters while the root stays detached. It is added by hand only when attachToParent is
    // true, and then a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_download_delete_testresults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadDeleteTestresultsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // missing. The checks run in the order below and stop at the first miss.
    missingId: {
      id = R.id.delete_testresults;
      Button deleteTestresults = ViewBindings.findChildViewById(rootView, id);
      if (deleteTestresults == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      RelativeLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_test_results;
      Button downloadTestResults = ViewBindings.findChildViewById(rootView, id);
      if (downloadTestResults == null) {
        break missingId;
      }

      id = R.id.info_msg_1;
      TextView infoMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg1 == null) {
        break missingId;
      }

      id = R.id.layout_center;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.test_result_for_wo;
      TextView testResultForWo = ViewBindings.findChildViewById(rootView, id);
      if (testResultForWo == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is given a root of
      // another type.
      return new ActivityDownloadDeleteTestresultsBinding((LinearLayout) rootView,
          deleteTestresults, downloadLayout, downloadTestResults, infoMsg1, layoutCenter,
          layoutHeader, testResultForWo);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
