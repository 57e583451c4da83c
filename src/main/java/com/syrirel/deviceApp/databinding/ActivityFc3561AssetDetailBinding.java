/*
 * Declares the typed binding for the asset-detail layout. It holds the included toolbar binding, a
 * progress bar, a WebView and the bindable FC3561AssetDetailViewModel slot that the concrete
 * subclass fills. The static inflate and bind methods forward their short forms, with
 * DataBindingUtil's default component, to long forms that resolve against
 * R.layout.activity_fc3561_asset_detail.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.asset.viewmodels.FC3561AssetDetailViewModel;
import com.syrirel.deviceApp.R;

public abstract class ActivityFc3561AssetDetailBinding extends ViewDataBinding {
  /**
   * A nested binding for the included toolbar layout rather than a plain view, so a toolbar model
   * can be pushed through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final ProgressBar progressBarCyclic;

  @NonNull
  public final WebView webViewAssetDetail;

  /**
   * Written only by the subclass's setFc3561AssetDetail; getFc3561AssetDetail returns null until
   * then.
   */
  @Bindable
  protected FC3561AssetDetailViewModel mFc3561AssetDetail;

  /**
   * Takes the views the subclass located plus the number of observable local fields tracked by
   * ViewDataBinding.
   */
  protected ActivityFc3561AssetDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding header, ProgressBar progressBarCyclic,
      WebView webViewAssetDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.progressBarCyclic = progressBarCyclic;
    this.webViewAssetDetail = webViewAssetDetail;
  }

  public abstract void setFc3561AssetDetail(@Nullable FC3561AssetDetailViewModel fc3561AssetDetail);

  @Nullable
  public FC3561AssetDetailViewModel getFc3561AssetDetail() {
    return mFc3561AssetDetail;
  }

  @NonNull
  public static ActivityFc3561AssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3561AssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only if attachToRoot is true, and returns the binding for the
    // layout's root.
    return ViewDataBinding.<ActivityFc3561AssetDetailBinding>inflateInternal(inflater, R.layout.activity_fc3561_asset_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc3561AssetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3561AssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityFc3561AssetDetailBinding>inflateInternal(inflater, R.layout.activity_fc3561_asset_detail, null, false, component);
  }

  public static ActivityFc3561AssetDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc3561AssetDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout.
    return (ActivityFc3561AssetDetailBinding)bind(component, view, R.layout.activity_fc3561_asset_detail);
  }
}
