/*
 * Binds the activity_access_to_network layout, rooted at a ConstraintLayout. It exposes a WebView
 * with a SwipeRefreshLayout, a back ImageView, a continue Button, a reload ImageButton, a title
 * TextView and a LinearLayout bar. Both inflate overloads end in bind, which requires all seven
 * ids and throws, naming the first one absent. No included layouts are used, so every field is a
 * plain view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityAccessToNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final WebView browser;

  @NonNull
  public final SwipeRefreshLayout browserRefresh;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final ImageButton buttonReload;

  @NonNull
  public final LinearLayout fakeActionBarLight;

  /**
   * Private, so instances are built only by bind after each of the seven views has been found.
   */
  private ActivityAccessToNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBarTitle, @NonNull WebView browser,
      @NonNull SwipeRefreshLayout browserRefresh, @NonNull ImageView buttonBack,
      @NonNull Button buttonContinue, @NonNull ImageButton buttonReload,
      @NonNull LinearLayout fakeActionBarLight) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.browser = browser;
    this.browserRefresh = browserRefresh;
    this.buttonBack = buttonBack;
    this.buttonContinue = buttonContinue;
    this.buttonReload = buttonReload;
    this.fakeActionBarLight = fakeActionBarLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessToNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessToNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens through addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_access_to_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessToNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at exactly the view that
    // failed.
    missingId: {
      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.browser;
      WebView browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.browser_refresh;
      SwipeRefreshLayout browserRefresh = ViewBindings.findChildViewById(rootView, id);
      if (browserRefresh == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_continue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_reload;
      ImageButton buttonReload = ViewBindings.findChildViewById(rootView, id);
      if (buttonReload == null) {
        break missingId;
      }

      id = R.id.fake_action_bar_light;
      LinearLayout fakeActionBarLight = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBarLight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when all ids were found.
      return new ActivityAccessToNetworkBinding((ConstraintLayout) rootView, actionBarTitle,
          browser, browserRefresh, buttonBack, buttonContinue, buttonReload, fakeActionBarLight);
    }
    // For a root without button_continue, the first four views were found and the message ends in
    // id/button_continue. button_reload and fake_action_bar_light are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
