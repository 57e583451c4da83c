/*
 * Binds the session-detail screen: a LinearLayout root holding an included light action bar, an
 * included gateway data block, a ScrollDownOnAddView, a TextView, a ScrollView and a
 * CustomCaptureScrollView. inflate builds the tree from R.layout.activity_session_detail_layout
 * and hands it to bind. bind resolves each child by ID, wraps the two includes in their own
 * bindings, and then calls the private constructor. The root is held twice, as rootLayout for
 * getRoot and as the public rootView field, and both refer to one object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.CustomCaptureScrollView;
import com.syrirel.views.ScrollDownOnAddView;

public final class ActivitySessionDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final ActiveMonitoringGatewayDataBinding gatewayData;

  @NonNull
  public final ScrollDownOnAddView graphDisplayLayout;

  @NonNull
  public final TextView monitoringData;

  @NonNull
  public final ScrollView parentScrollLayout;

  /**
   * Not found by ID. bind fills it with the cast root, the same object as rootLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomCaptureScrollView scrollContainer;

  private ActivitySessionDetailLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull ActiveMonitoringGatewayDataBinding gatewayData,
      @NonNull ScrollDownOnAddView graphDisplayLayout, @NonNull TextView monitoringData,
      @NonNull ScrollView parentScrollLayout, @NonNull LinearLayout rootView,
      @NonNull CustomCaptureScrollView scrollContainer) {
    this.rootLayout = rootLayout;
    this.customActionbar = customActionbar;
    this.gatewayData = gatewayData;
    this.graphDisplayLayout = graphDisplayLayout;
    this.monitoringData = monitoringData;
    this.parentScrollLayout = parentScrollLayout;
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySessionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params. Attachment is done separately so that bind
    // gets the inflated root.
    View root = inflater.inflate(R.layout.activity_session_detail_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionDetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the error path below with id still naming it. For example, if
    // monitoring_data is absent, the error names it and parent_scroll_layout is never searched.
    missingId: {
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.gateway_data;
      View gatewayData = ViewBindings.findChildViewById(rootView, id);
      if (gatewayData == null) {
        break missingId;
      }
      // The second include is handled like the action bar: it is located as a plain View, then
      // bound by ActiveMonitoringGatewayDataBinding.bind. An exception there ends this bind too.
      ActiveMonitoringGatewayDataBinding binding_gatewayData = ActiveMonitoringGatewayDataBinding.bind(gatewayData);

      id = R.id.graph_display_layout;
      ScrollDownOnAddView graphDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphDisplayLayout == null) {
        break missingId;
      }

      id = R.id.monitoring_data;
      TextView monitoringData = ViewBindings.findChildViewById(rootView, id);
      if (monitoringData == null) {
        break missingId;
      }

      id = R.id.parent_scroll_layout;
      ScrollView parentScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollLayout == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up. This cast runs before
      // scroll_container is searched, so a root that is not a LinearLayout throws
      // ClassCastException even if later views are missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.scroll_container;
      CustomCaptureScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, so rootLayout and the rootView field refer to one
      // object.
      return new ActivitySessionDetailLayoutBinding((LinearLayout) rootView,
          binding_customActionbar, binding_gatewayData, graphDisplayLayout, monitoringData,
          parentScrollLayout, rootView_, scrollContainer);
    }
    // Reached only through a break. The resource name, such as package:id/scroll_container,
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
