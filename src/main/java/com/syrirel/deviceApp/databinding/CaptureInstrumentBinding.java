/*
 * Binds the capture_instrument layout, a LinearLayout root holding image, text and layout views, a
 * combine button, a ScrollDownOnAddView, a CustomCaptureScrollView, a FrameLayout and three
 * included sections. bind makes sixteen id lookups in the order the fields are declared. It hands
 * the bottom bar, the instrument header and the share-live disconnect layout to their own binding
 * classes, and reuses the root as captureInstrumentLayout. The first child it cannot find stops
 * the walk and becomes a NullPointerException naming that id, so a bind that returns has filled
 * every field. Both inflate overloads produce the tree and end in bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.CustomCaptureScrollView;
import com.syrirel.views.ScrollDownOnAddView;

public final class CaptureInstrumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView assetImage;

  @NonNull
  public final LinearLayout assetLayout;

  @NonNull
  public final TextView assetTitle;

  @NonNull
  public final ImageView backToWorkorder;

  /**
   * Binding for the included bottom bar; its five children were checked by
   * CaptureBottomBarBinding.bind before this object existed.
   */
  @NonNull
  public final CaptureBottomBarBinding captureBottomBar;

  /**
   * Nested header binding whose root is the view found under capture_instrument_header, not this
   * screen's own root.
   */
  @NonNull
  public final CaptureInstrumentHeaderBinding captureInstrumentHeader;

  /**
   * Same object as the root, obtained by casting instead of by lookup.
   */
  @NonNull
  public final LinearLayout captureInstrumentLayout;

  @NonNull
  public final ImageView closeAsset;

  @NonNull
  public final ImageView closeWorkorder;

  @NonNull
  public final Button combine;

  /**
   * Project view types such as this one and deviceCaptureScrollContainer are cast on assignment in
   * bind, so the layout must declare these classes or subclasses of them.
   */
  @NonNull
  public final ScrollDownOnAddView deviceCaptureLayout;

  @NonNull
  public final CustomCaptureScrollView deviceCaptureScrollContainer;

  @NonNull
  public final FrameLayout fakeDownloadDialogContainer;

  @NonNull
  public final LinearLayout shareLiveDisconnectButtonContainer;

  /**
   * Bound from the view with id share_live_end_session_button_layout through
   * ShareLiveDisconnectButtonLayoutBinding. It is separate from
   * shareLiveDisconnectButtonContainer, which is a plain LinearLayout lookup.
   */
  @NonNull
  public final ShareLiveDisconnectButtonLayoutBinding shareLiveEndSessionButtonLayout;

  @NonNull
  public final LinearLayout workOrderLayout;

  @NonNull
  public final TextView workOrderTitle;

  private CaptureInstrumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView assetImage,
      @NonNull LinearLayout assetLayout, @NonNull TextView assetTitle,
      @NonNull ImageView backToWorkorder, @NonNull CaptureBottomBarBinding captureBottomBar,
      @NonNull CaptureInstrumentHeaderBinding captureInstrumentHeader,
      @NonNull LinearLayout captureInstrumentLayout, @NonNull ImageView closeAsset,
      @NonNull ImageView closeWorkorder, @NonNull Button combine,
      @NonNull ScrollDownOnAddView deviceCaptureLayout,
      @NonNull CustomCaptureScrollView deviceCaptureScrollContainer,
      @NonNull FrameLayout fakeDownloadDialogContainer,
      @NonNull LinearLayout shareLiveDisconnectButtonContainer,
      @NonNull ShareLiveDisconnectButtonLayoutBinding shareLiveEndSessionButtonLayout,
      @NonNull LinearLayout workOrderLayout, @NonNull TextView workOrderTitle) {
    this.rootView = rootView;
    this.assetImage = assetImage;
    this.assetLayout = assetLayout;
    this.assetTitle = assetTitle;
    this.backToWorkorder = backToWorkorder;
    this.captureBottomBar = captureBottomBar;
    this.captureInstrumentHeader = captureInstrumentHeader;
    this.captureInstrumentLayout = captureInstrumentLayout;
    this.closeAsset = closeAsset;
    this.closeWorkorder = closeWorkorder;
    this.combine = combine;
    this.deviceCaptureLayout = deviceCaptureLayout;
    this.deviceCaptureScrollContainer = deviceCaptureScrollContainer;
    this.fakeDownloadDialogContainer = fakeDownloadDialogContainer;
    this.shareLiveDisconnectButtonContainer = shareLiveDisconnectButtonContainer;
    this.shareLiveEndSessionButtonLayout = shareLiveEndSessionButtonLayout;
    this.workOrderLayout = workOrderLayout;
    this.workOrderTitle = workOrderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root gets that parent's layout params but is added only when
    // attachToParent is true. addView then requires parent to be non-null.
    View root = inflater.inflate(R.layout.capture_instrument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureInstrumentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.asset_image;
      ImageView assetImage = ViewBindings.findChildViewById(rootView, id);
      if (assetImage == null) {
        break missingId;
      }

      id = R.id.asset_layout;
      LinearLayout assetLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetLayout == null) {
        break missingId;
      }

      id = R.id.asset_title;
      TextView assetTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetTitle == null) {
        break missingId;
      }

      id = R.id.back_to_workorder;
      ImageView backToWorkorder = ViewBindings.findChildViewById(rootView, id);
      if (backToWorkorder == null) {
        break missingId;
      }

      id = R.id.capture_bottom_bar;
      View captureBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (captureBottomBar == null) {
        break missingId;
      }
      // A missing view inside the bottom bar throws from CaptureBottomBarBinding.bind with that
      // inner id, for example record_time, not capture_bottom_bar.
      CaptureBottomBarBinding captureBottomBarBinding = CaptureBottomBarBinding.bind(captureBottomBar);

      id = R.id.capture_instrument_header;
      View captureInstrumentHeader = ViewBindings.findChildViewById(rootView, id);
      if (captureInstrumentHeader == null) {
        break missingId;
      }
      CaptureInstrumentHeaderBinding captureInstrumentHeaderBinding = CaptureInstrumentHeaderBinding.bind(captureInstrumentHeader);

      // Placed between lookups, so a root that is not a LinearLayout fails with ClassCastException
      // only after the first six lookups succeed.
      LinearLayout captureInstrumentLayout = (LinearLayout) rootView;

      id = R.id.close_asset;
      ImageView closeAsset = ViewBindings.findChildViewById(rootView, id);
      if (closeAsset == null) {
        break missingId;
      }

      id = R.id.close_workorder;
      ImageView closeWorkorder = ViewBindings.findChildViewById(rootView, id);
      if (closeWorkorder == null) {
        break missingId;
      }

      id = R.id.combine;
      Button combine = ViewBindings.findChildViewById(rootView, id);
      if (combine == null) {
        break missingId;
      }

      id = R.id.device_capture_layout;
      ScrollDownOnAddView deviceCaptureLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceCaptureLayout == null) {
        break missingId;
      }

      id = R.id.device_capture_scroll_container;
      // This view and deviceCaptureLayout are each found by id from the root, so how they are
      // nested in the layout does not matter to bind.
      CustomCaptureScrollView deviceCaptureScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceCaptureScrollContainer == null) {
        break missingId;
      }

      id = R.id.fake_download_dialog_container;
      FrameLayout fakeDownloadDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeDownloadDialogContainer == null) {
        break missingId;
      }

      id = R.id.share_live_disconnect_button_container;
      LinearLayout shareLiveDisconnectButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveDisconnectButtonContainer == null) {
        break missingId;
      }

      id = R.id.share_live_end_session_button_layout;
      View shareLiveEndSessionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveEndSessionButtonLayout == null) {
        break missingId;
      }
      // Third nested bind; like the other two, any NullPointerException it throws propagates
      // unchanged and never reaches the message built below.
      ShareLiveDisconnectButtonLayoutBinding shareLiveEndSessionButtonLayoutBinding = ShareLiveDisconnectButtonLayoutBinding.bind(shareLiveEndSessionButtonLayout);

      id = R.id.work_order_layout;
      LinearLayout workOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (workOrderLayout == null) {
        break missingId;
      }

      id = R.id.work_order_title;
      TextView workOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workOrderTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as captureInstrumentLayout, so both
      // fields refer to the same LinearLayout.
      return new CaptureInstrumentBinding((LinearLayout) rootView, assetImage, assetLayout,
          assetTitle, backToWorkorder, captureBottomBarBinding, captureInstrumentHeaderBinding,
          captureInstrumentLayout, closeAsset, closeWorkorder, combine, deviceCaptureLayout,
          deviceCaptureScrollContainer, fakeDownloadDialogContainer,
          shareLiveDisconnectButtonContainer, shareLiveEndSessionButtonLayoutBinding,
          workOrderLayout, workOrderTitle);
    }
    // Only the break path reaches here, so id names the first of the sixteen lookups that returned
    // null; failures inside nested binds never arrive here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
