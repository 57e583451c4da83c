/*
 * Bottom panel whose seek bar sets the IR blend amount, from 0 to IRImageFragment.MAX_BLEND, and
 * forwards each change to the listener given in show. show and hide slide the panel by animating
 * translationY to 0 or to its own height; hide also calls onIRBlendFinal and drops the listener.
 * initFields must run before initViews and initListeners, which use the seek bar it finds.
 */
package com.syrirel.SmartView.ui.bottomcontrols;

import android.view.View;
import android.widget.SeekBar;

import com.syrirel.SmartView.BaseFragment;
import com.syrirel.SmartView.IRImageFragment;
import com.syrirel.SmartView.ui.R;

public class IRBlendFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    private int seekBarProgress = 0;
    private boolean isShown;
    private SeekBar seekBar;
    private OnBlendChangedListener onBlendChangedListener;
    private View	view;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ir_blend;
    }

    @Override
    protected void initFields() {
        view = getView().findViewById(R.id.grp_fragment_ir_blend_root);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
    }

    @Override
    protected void initViews() {
        seekBar.setProgress(seekBarProgress);
        seekBar.setMax(IRImageFragment.MAX_BLEND);

    }

    @Override
    protected void initListeners() {
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for changes made in code too, but show calls setIrBlend before storing its
        // listener, so the new listener is not told the starting value.
        if (onBlendChangedListener != null)
            onBlendChangedListener.onIRBlendChanged(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void show(int progress, OnBlendChangedListener listener) {
        setIrBlend(progress);
        onBlendChangedListener = listener;
        view.animate().cancel();
        view.animate().translationY(0).start();
        isShown = true;

    }

    public void hide() {
        view.animate().cancel();
        view.animate().translationY(view.getHeight());
        if (onBlendChangedListener != null)
            onBlendChangedListener.onIRBlendFinal();
        // Once the listener is cleared, further seek bar moves are not reported.
        onBlendChangedListener = null;
        isShown = false;
    }

    public void setIrBlend(int progress) {
        // Before the views exist, keep the value for initViews
        if (seekBar != null)
            seekBar.setProgress(progress);
        else
            seekBarProgress = progress;
    }

    public boolean isShown() {

        return isShown;
    }


    public interface OnBlendChangedListener {
        void onIRBlendChanged(int progress);
        void onIRBlendFinal();
    }
}
