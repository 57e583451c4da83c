/*
 * Side panel holding a LevelsSlider and an auto-scale button, both acting on the image in the
 * shared IRImageHolder. show only acts when that holder has an image: it stores the listener,
 * slides the panel in by animating translationX to 0 and configures the slider from the image's
 * palette and temperature units. The auto-scale button runs autoscale on the image, refreshes the
 * holder and reconfigures the slider the same way. hide slides the panel out by its width, calls
 * onLevelsFinal and drops the listener.
 */
package com.syrirel.SmartView.ui.bottomcontrols;

import android.view.View;

import com.syrirel.SmartView.BaseFragment;
import com.syrirel.SmartView.IRImageHolder;
import com.syrirel.SmartView.ui.LevelsSlider;
import com.syrirel.SmartView.ui.R;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.info.Palette;

public class LevelsFragment extends BaseFragment {
    private View grpAnimated;
    private LevelsSlider levelsSlider;
    private View btnAutoScale;
    private boolean isShown;
    private OnLevelsChangedListener onLevelsChangedListener;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_levels;
    }

    @Override
    protected void initFields() {
        View root = getView();

        grpAnimated = root.findViewById(R.id.grp_root_fragment_levels);
        levelsSlider = (LevelsSlider) root.findViewById(R.id.levels_slider);
        btnAutoScale = root.findViewById(R.id.btn_auto_scale);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        btnAutoScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
                if (holder != null && holder.hasImage()) {

                    holder.getIRImage().autoscale();
                    holder.refresh();

                    // The slider is rebuilt from the image after autoscale so it matches the new
                    // state instead of keeping its previous configuration.
                    levelsSlider.configure(holder.getIRImage().getPalette(), holder.getIRImage().getTempUnits());
                    levelsSlider.refresh();
                    levelsSlider.updateSliderBackground();

                }
            }
        });
    }

    public void show(OnLevelsChangedListener listener) {

        IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
        // Without an image nothing changes: isShown stays false and the listener is not kept, so a
        // later hide makes no onLevelsFinal call for it.
        if (holder != null && holder.hasImage()) {
            onLevelsChangedListener = listener;
            isShown = true;

            grpAnimated.animate().cancel();
            grpAnimated.animate().translationX(0).start();

            Palette pal = holder.getIRImage().getPalette();
            TempUnit unit = holder.getIRImage().getTempUnits();
            levelsSlider.configure(pal, unit);
            levelsSlider.refresh();
            levelsSlider.updateSliderBackground();
        }
    }

    public void hide() {
        isShown = false;

        grpAnimated.animate().cancel();
        grpAnimated.animate().translationX(grpAnimated.getWidth());
        if (onLevelsChangedListener != null)
            onLevelsChangedListener.onLevelsFinal();

        onLevelsChangedListener = null;
    }

    public boolean isShown() {
        return isShown;
    }

    public void refreshSlider() {
        // levelsSlider is null until initFields has run.
        if (levelsSlider != null)
            levelsSlider.refresh();
    }

    public interface OnLevelsChangedListener {
        void onLevelsFinal();
    }
}
