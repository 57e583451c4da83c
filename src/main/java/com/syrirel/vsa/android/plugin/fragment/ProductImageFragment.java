package com.syrirel.vsa.android.plugin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.net.URL;

/**
 * One page of the product slideshow: the image at the given URL. The URL may be set before or
 * after the view exists.
 */
public class ProductImageFragment extends Fragment {

    private URL url;
    private ImageView imageView;

    public void setUrl(URL url) {
        this.url = url;
        if (imageView != null) {
            loadImage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadImage();
        return imageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageView = null;
    }

    private void loadImage() {
        // An image without a URL leaves the page empty.
        if (url != null) {
            UrlImageViewHelper.setUrlDrawable(imageView, url.toString());
        }
    }
}
