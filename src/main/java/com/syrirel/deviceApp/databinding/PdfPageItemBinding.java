/*
 * Wraps the pdf_page_item layout, a LinearLayout root holding one AppCompatImageView exposed as
 * pdfPage. inflate inflates without attaching, optionally adds the root to a parent, and calls
 * bind. bind returns a binding when pdf_page is found and otherwise throws naming it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * The Class  PdfPageItemBinding.
 */
public final class PdfPageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView pdfPage;

  private PdfPageItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView pdfPage) {
    this.rootView = rootView;
    this.pdfPage = pdfPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_page_item, parent, false);
    // With attachToParent true the parent must be non-null. Adding after inflate keeps the
    // returned view the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdf_page;
      // A view with this id that is not an AppCompatImageView fails with ClassCastException on
      // assignment.
      AppCompatImageView pdfPage = ViewBindings.findChildViewById(rootView, id);
      if (pdfPage == null) {
        break missingId;
      }

      return new PdfPageItemBinding((LinearLayout) rootView, pdfPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only pdf_page is looked up, so this message always names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
