/*
 * Binds the capture_805fc_workorder_info layout: three text views under a LinearLayout root. bind
 * looks them up by id in the order assets, test results, workorder name. The first one absent
 * aborts with a NullPointerException carrying its resource name. Both inflate overloads end in
 * bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Capture805fcWorkorderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAssets;

  @NonNull
  public final TextView tvTestResults;

  @NonNull
  public final TextView tvWorkorderName;

  private Capture805fcWorkorderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAssets, @NonNull TextView tvTestResults,
      @NonNull TextView tvWorkorderName) {
    this.rootView = rootView;
    this.tvAssets = tvAssets;
    this.tvTestResults = tvTestResults;
    this.tvWorkorderName = tvWorkorderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Capture805fcWorkorderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Capture805fcWorkorderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so when a parent is given, bind runs on a root whose layout
    // params came from that parent, whether or not it was attached.
    View root = inflater.inflate(R.layout.capture_805fc_workorder_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Capture805fcWorkorderInfoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_assets;
      TextView tvAssets = ViewBindings.findChildViewById(rootView, id);
      if (tvAssets == null) {
        break missingId;
      }

      // Example: if tv_test_results and tv_workorder_name are both absent, id stops at
      // tv_test_results, and only that name appears in the message.
      id = R.id.tv_test_results;
      TextView tvTestResults = ViewBindings.findChildViewById(rootView, id);
      if (tvTestResults == null) {
        break missingId;
      }

      id = R.id.tv_workorder_name;
      TextView tvWorkorderName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkorderName == null) {
        break missingId;
      }

      return new Capture805fcWorkorderInfoBinding((LinearLayout) rootView, tvAssets, tvTestResults,
          tvWorkorderName);
    }
    // Reached only through a break, since the block otherwise returns, so id always holds the
    // lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
