/*
 * Holds the inflated web-view screen: a RelativeLayout root and the WebView it contains, found
 * once and kept in final fields.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webViewLayout;

  private ActivityWebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webViewLayout) {
    this.rootView = rootView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout parameters apply and nothing is attached.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // A missing WebView aborts with the resource name of its id. A root that is not a
    // RelativeLayout fails at the cast below.
    WebView webViewLayout = ViewBindings.findChildViewById(rootView, R.id.web_viewLayout);
    if (webViewLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.web_viewLayout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityWebViewBinding((RelativeLayout) rootView, webViewLayout);
  }
}
