/*
 * Binds the activity_remote_control layout: a RelativeLayout root with an included action bar, two
 * nested RelativeLayouts, a FrameLayout, a timer ImageView and TextView, a Button and another
 * ImageView. inflate never lets the inflater attach the root, attaches it separately when asked,
 * and then delegates to bind. bind looks up the nine required children in order and wraps the
 * action bar view in its own ActionBarLayout1555Binding. It builds the holder only when every
 * child is found, and otherwise it throws naming the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityRemoteControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * actionBar is typed as the included layout's binding rather than as a View.
   */
  @NonNull
  public final ActionBarLayout1555Binding actionBar;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * functions is a RelativeLayout and functionsBtn a TextView, and bind checks each under its own
   * id.
   */
  @NonNull
  public final RelativeLayout functions;

  @NonNull
  public final TextView functionsBtn;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView remainingTimerIcon;

  @NonNull
  public final TextView remainingTimerTextView;

  @NonNull
  public final Button startStopTest;

  @NonNull
  public final ImageView up;

  private ActivityRemoteControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarLayout1555Binding actionBar, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout functions, @NonNull TextView functionsBtn,
      @NonNull FrameLayout mainFrame, @NonNull ImageView remainingTimerIcon,
      @NonNull TextView remainingTimerTextView, @NonNull Button startStopTest,
      @NonNull ImageView up) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomLayout = bottomLayout;
    this.functions = functions;
    this.functionsBtn = functionsBtn;
    this.mainFrame = mainFrame;
    this.remainingTimerIcon = remainingTimerIcon;
    this.remainingTimerTextView = remainingTimerTextView;
    this.startStopTest = startStopTest;
    this.up = up;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attaching, so the caller must place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout parameters, and because
    // attaching is done by addView, attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_remote_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order below: if both functions and up are missing, id still holds
    // functions on exit, so only functions is reported.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The break for a missing action_bar happens before this call, so
      // ActionBarLayout1555Binding.bind only ever receives a found view.
      ActionBarLayout1555Binding binding_actionBar = ActionBarLayout1555Binding.bind(actionBar);

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.functions;
      RelativeLayout functions = ViewBindings.findChildViewById(rootView, id);
      if (functions == null) {
        break missingId;
      }

      id = R.id.functions_btn;
      TextView functionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (functionsBtn == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.remaining_timer_icon;
      ImageView remainingTimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimerIcon == null) {
        break missingId;
      }

      // The id keeps its mixed-case spelling remaining_timer_textView, and R.id must be referenced
      // with exactly that name.
      id = R.id.remaining_timer_textView;
      TextView remainingTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimerTextView == null) {
        break missingId;
      }

      id = R.id.start_stop_test;
      Button startStopTest = ViewBindings.findChildViewById(rootView, id);
      if (startStopTest == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown after every lookup has passed.
      return new ActivityRemoteControlBinding((RelativeLayout) rootView, binding_actionBar,
          bottomLayout, functions, functionsBtn, mainFrame, remainingTimerIcon,
          remainingTimerTextView, startStopTest, up);
    }
    // getResourceName turns the stored id into a readable resource name for the exception message,
    // and that message names only the first missing view even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
