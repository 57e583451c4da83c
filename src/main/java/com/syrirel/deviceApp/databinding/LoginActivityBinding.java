/*
 * Binds the login_activity layout, rooted at a RelativeLayout, to fields for its input, button,
 * image and text views. inflate creates the tree without attaching it, optionally adds it to a
 * parent, and passes the root to bind. bind looks up eleven children in order and either returns
 * the full binding or reports the first absent ID. The root is cast only after every lookup
 * succeeds.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout. This is the view to hand to setContentView or add to
   * a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appleLoginBtn;

  @NonNull
  public final SizingTextView createAccountText;

  @NonNull
  public final SizingTextView forgotPassword;

  @NonNull
  public final ImageView googleLoginBtn;

  @NonNull
  public final TextView guestAccessText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final SizingTextView loginError;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout socialSignIn;

  private LoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appleLoginBtn,
      @NonNull SizingTextView createAccountText, @NonNull SizingTextView forgotPassword,
      @NonNull ImageView googleLoginBtn, @NonNull TextView guestAccessText,
      @NonNull Button loginButton, @NonNull SizingTextView loginError, @NonNull EditText loginName,
      @NonNull EditText loginPassword, @NonNull ImageView logo,
      @NonNull LinearLayout socialSignIn) {
    this.rootView = rootView;
    this.appleLoginBtn = appleLoginBtn;
    this.createAccountText = createAccountText;
    this.forgotPassword = forgotPassword;
    this.googleLoginBtn = googleLoginBtn;
    this.guestAccessText = guestAccessText;
    this.loginButton = loginButton;
    this.loginError = loginError;
    this.loginName = loginName;
    this.loginPassword = loginPassword;
    this.logo = logo;
    this.socialSignIn = socialSignIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's root. The parent only supplies layout
    // params until addView below runs.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the failing view when the block is
      // left by break.
      id = R.id.apple_login_btn;
      ImageView appleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (appleLoginBtn == null) {
        break missingId;
      }

      id = R.id.create_account_text;
      SizingTextView createAccountText = ViewBindings.findChildViewById(rootView, id);
      if (createAccountText == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      SizingTextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.google_login_btn;
      ImageView googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      // This resource is referenced as guestAccessText, in a different style from its neighbours.
      // The layout must declare exactly that ID or bind stops here.
      id = R.id.guestAccessText;
      TextView guestAccessText = ViewBindings.findChildViewById(rootView, id);
      if (guestAccessText == null) {
        break missingId;
      }

      id = R.id.login_button;
      // The result is cast to Button on assignment. A view with this ID but another type throws
      // ClassCastException rather than the missing-ID error.
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_error;
      SizingTextView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_name;
      EditText loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.social_sign_in;
      LinearLayout socialSignIn = ViewBindings.findChildViewById(rootView, id);
      if (socialSignIn == null) {
        break missingId;
      }

      // All eleven children were found when this line runs. A root that is not a RelativeLayout
      // fails only now, with ClassCastException.
      return new LoginActivityBinding((RelativeLayout) rootView, appleLoginBtn, createAccountText,
          forgotPassword, googleLoginBtn, guestAccessText, loginButton, loginError, loginName,
          loginPassword, logo, socialSignIn);
    }
    // The failing ID is expanded to its resource name for the message. An unknown ID makes
    // getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
