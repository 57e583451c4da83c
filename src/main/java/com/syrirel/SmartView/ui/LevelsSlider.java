/*
 * A vertical temperature slider view that shows the display range of the image held by the shared
 * IRImageHolder. The user adjusts the palette's two boundaries and two alarm temperatures by
 * dragging their buttons, or moves both boundaries together by dragging the band between them on
 * the background. Temperatures (in Celsius) are mapped to pixel offsets along the background's
 * height by heightForTempSlider, and back to temperatures by getTempFor. Every drag writes the new
 * value into the image's Palette, then calls holder.refresh(), redraws the background bitmap and
 * updates the button labels. configure loads the range and boundaries from a Palette. Button
 * placement waits for the first layout pass because it depends on measured heights.
 */
package com.syrirel.SmartView.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.IRImageHolder;
import com.syrirel.SmartView.ui.widget.TouchFeedbackView;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.PaletteMode;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.info.Palette;

import java.util.Locale;

public class LevelsSlider extends RelativeLayout {
    private static final String TAG = "LevelsSlider";
    
    private RelativeLayout layout;
    private TextView txtRangeMaxTemp;
    private TextView txtRangeMinTemp;
    private ImageView imgSliderBackground;
    private TouchFeedbackView sliderTouchFeedback;
    private Button btnHighBoundary;
    private Button btnLowBoundary;
    private Button btnHighAlarm;
    private Button btnLowAlarm;

    private TempUnit units;
    
    /**
     * Cached copies of the palette boundaries in Celsius, used to place the boundary buttons and
     * to hit-test the band. They are set by configure, by the boundary drags and by the band drag.
     */
    private float lowBoundaryTemp;
    private float highBoundaryTemp;
    /**
     * Ends of the slider scale in Celsius: the background's top maps to the max and its bottom to
     * the min. configure keeps them distinct so the mappings never divide by a zero range.
     */
    private float displayRangeMinTemp;
    private float displayRangeMaxTemp;

    /**
     * Pixel offsets subtracted from a button's Y when it is turned back into a temperature in
     * getTempFor. The high buttons use 0; the low buttons use minus 32 dp, so at density 2 the
     * offset is -64 px.
     */
    private float offsetHighButtonPx;
    private float offsetLowButtonPx;
    
    /**
     * Set while the band is being dragged and cleared on release. While it is set, configure
     * returns at once, so an outside reconfiguration cannot overwrite the values the drag is
     * writing.
     */
    private boolean isConfigureDisabled = false;

    private boolean lowAlarmTempEnabled;
    private boolean highAlarmTempEnabled;

    public static final int OFFSET_HIGH_BUTTON_DP = 0;
    public static final int OFFSET_LOW_BUTTON_DP = 32;

    /**
     * One listener instance that keeps the touch-down state of a band drag; it is attached to the
     * background view only.
     */
    private SliderTouchListener mSliderTouchListener = new SliderTouchListener();

    public LevelsSlider(Context context) {
        super(context);
        initialize(context, null);
    }

    public LevelsSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public LevelsSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * The order matters: views must be looked up before configureLayout writes their text and
     * registers the layout observer, and the dp offsets must exist before any drag converts
     * positions.
     */
    protected void initialize(Context context, AttributeSet attrs) {
        // Default to Celcius units
        setUnits(TempUnit.Celsius);
        setLowAlarmTempEnabled(true);
        setHighAlarmTempEnabled(true);
        
        // Obtain custom XML attributes
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelsSlider);
            if(a != null) {
                a.recycle(); 
            }
        }
        
        // Inflate layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root is attached further down with explicit
        // MATCH_PARENT params.
        layout = (RelativeLayout) inflater.inflate(R.layout.levels_slider, null);
        
        // Hookup UI
        txtRangeMaxTemp = (TextView) layout.findViewById(R.id.display_range_max_temp);
        txtRangeMinTemp = (TextView) layout.findViewById(R.id.display_range_min_temp);
        imgSliderBackground = (ImageView) layout.findViewById(R.id.slider_background);
        sliderTouchFeedback = (TouchFeedbackView) layout.findViewById(R.id.slider_touch_feedback);
        btnHighBoundary = (Button) layout.findViewById(R.id.high_boundary_temp);
        btnLowBoundary = (Button) layout.findViewById(R.id.low_boundary_temp);
        btnHighAlarm    = (Button) layout.findViewById(R.id.high_alarm_temp);
        btnLowAlarm     = (Button) layout.findViewById(R.id.low_alarm_temp);

        // Converts the dp constants to pixels; for example, density 3 gives a low-button offset of
        // -96 px and a high-button offset of 0.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.offsetHighButtonPx = metrics.density * OFFSET_HIGH_BUTTON_DP;
        this.offsetLowButtonPx  = metrics.density * -OFFSET_LOW_BUTTON_DP;

        // The range fields are still zero at this point, so the range labels show a zero reading
        // until configure or refresh sets real values.
        configureLayout();
        
        // Add layout
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_HORIZONTAL);
        addView(layout, lp);
        
        // Pre-pare the touch feedback
        sliderTouchFeedback.setFeedbackColor(ContextCompat.getColor(context, R.color.alert_dialog_title));

        // Touches on the background drive the band drag, while the buttons get their own slide
        // handlers in makeSlideable.
        imgSliderBackground.setOnTouchListener(mSliderTouchListener);
    }
    
    /**
     * Writes the range labels, then defers slide setup and button placement to the first global
     * layout pass. Before measurement the background height is 0, and every temperature-to-pixel
     * mapping divides or multiplies by that height.
     */
    protected void configureLayout() {

        // Update the display
        txtRangeMaxTemp.setText(getTempString(displayRangeMaxTemp, true));
        txtRangeMinTemp.setText(getTempString(displayRangeMinTemp, true));

        // Do a hoop jump and skip to update the layout after views are measured/drawn/laid out
        ViewTreeObserver observer = layout.getViewTreeObserver();
        if (observer == null)
            return;
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        
            @Override
            public void onGlobalLayout() {
                // Set slideable handlers on the temp "buttons"
                makeSlideable();
                
                // Update the widget
                refresh();
                
                // Remove Listener...
                ViewTreeObserver obs = layout.getViewTreeObserver();
                // The listener removes itself so that slide handlers are attached only once for
                // each configureLayout call, not again on every later layout pass.
                obs.removeOnGlobalLayoutListener(this);
            }
        });
    }
    
    /**
     * Loads the display range and the boundary temperatures from the palette, then repositions
     * everything through refresh. Alarm temperatures are not cached; refreshAlarms reads them from
     * the held image each time.
     */
    public void configure(Palette palette, TempUnit units) {
        // If the view is being configured (from updating the image), prevent anything else from calling configure.
        if (isConfigureDisabled) {
            return;
        }

        displayRangeMinTemp = palette.getCalibrationInfo().getDisplayRangeMinTemp();
        displayRangeMaxTemp = palette.getCalibrationInfo().getDisplayRangeMaxTemp();
        // An empty range is widened by one degree on each side. For example, 25..25 becomes
        // 24..26, which keeps the divisions by (max - min) in getTempFor and the band drag finite.
        if (displayRangeMaxTemp == displayRangeMinTemp) {
            displayRangeMaxTemp++;
            displayRangeMinTemp--;
        }
        lowBoundaryTemp = palette.getLowBoundaryTemp();
        highBoundaryTemp = palette.getHighBoundaryTemp();
        
        // refresh replaces these units with the image's own units whenever an image is present.
        setUnits(units);

        refresh();
    }

    /**
     * Updates the slider display from the current image, hiding it when there is no image.
     */
    public void refresh() {

        final IRImageHolder holder = IRImageHolder.sharedIRImageHolder();

        // With no image the whole layout is made INVISIBLE, which keeps its space, and nothing is
        // repositioned.
        if (holder == null || ! holder.hasImage()) {
            layout.setVisibility(INVISIBLE);
            return;
        }

        // The alarm flags change only when the image has a palette; otherwise the flags from the
        // previous call stay in effect.
        if ( holder.getIRImage().getPalette() != null ) {
            PaletteMode paletteMode = holder.getIRImage().getPalette().getMode();

            // Chooses which alarm buttons are shown for each palette mode. DewPoint and
            // ColorAlarmBelow show only the high alarm, and ColorAlarmAbove shows only the low
            // one. Isotherm and the inside/outside alarm modes show both, and any other mode shows
            // neither.
            switch ( paletteMode ) {
                case DewPoint:
                case ColorAlarmBelow:
                    setLowAlarmTempEnabled( false );
                    setHighAlarmTempEnabled( true );
                    break;
                case ColorAlarmAbove:
                    setLowAlarmTempEnabled( true );
                    setHighAlarmTempEnabled( false );
                    break;
                case Isotherm:
                case ColorAlarmInside:
                case ColorAlarmOutside:
                    setLowAlarmTempEnabled( true );
                    setHighAlarmTempEnabled( true );
                    break;
                default:
                    setLowAlarmTempEnabled( false );
                    setHighAlarmTempEnabled( false );
                    break;
            }
        }

		layout.setVisibility(VISIBLE);
		setUnits(holder.getIRImage().getTempUnits());

		// Update the temperature display
		txtRangeMaxTemp.setText(getTempString(displayRangeMaxTemp, true));
		txtRangeMinTemp.setText(getTempString(displayRangeMinTemp, true));

		btnHighBoundary.setText(getTempString(highBoundaryTemp, false));
		// The high boundary button is placed so that its bottom edge sits at the temperature's
		// position. For example, a background at Y 40 that is 400 px tall, with a range of 20..40
		// and a temperature of 35, gives 100 + 40 = 140; minus a 48 px button, that is Y 92. The
		// low boundary button's top edge sits at its position instead.
		int height = heightForTempGlobal(highBoundaryTemp);
		height -= btnHighBoundary.getHeight();
		btnHighBoundary.setY(height);

		btnLowBoundary.setText(getTempString(lowBoundaryTemp, false));
		height = heightForTempGlobal(lowBoundaryTemp);
		btnLowBoundary.setY(height);

		// The alarm buttons are placed after the boundaries; this also reapplies the high alarm
		// button's enabled state.
		refreshAlarms(holder);
	}

    /**
     * Alarm labels are updated even when their buttons are hidden. Hidden buttons are set to GONE,
     * so isShown() is false for them, and the slide bounds in makeSlideable check isShown() when
     * choosing which neighbour limits a drag.
     */
    private void refreshAlarms( IRImageHolder holder ) {
        int height;

        // In DewPoint mode this label shows the image's dew point rather than the palette's high
        // alarm.
        btnHighAlarm.setText(getTempString(getHighAlarmTemp( holder ), false));
        if ( isHighAlarmTempEnabled() ) {
            btnHighAlarm.setVisibility(View.VISIBLE);
            height = heightForTempGlobal(getHighAlarmTemp( holder ));
            height -= btnHighAlarm.getHeight();
            btnHighAlarm.setY(height);
        } else {
            btnHighAlarm.setVisibility(View.GONE);
        }

        btnLowAlarm.setText(getTempString(getLowAlarmTemp( holder ), false));
        if ( isLowAlarmTempEnabled() ) {
            btnLowAlarm.setVisibility(View.VISIBLE);
            height = heightForTempGlobal(getLowAlarmTemp( holder ));
            btnLowAlarm.setY(height);
        } else {
            btnLowAlarm.setVisibility(View.GONE);
        }
        // reloadButton runs last so it can disable the high alarm button again after any change
        // made while placing it.
        reloadButton(holder);
    }

    /**
     * Enables the high alarm button only when there is a palette that is not in DewPoint mode. In
     * DewPoint mode the button shows the dew point, so it is grayed and disabled.
     */
    private void reloadButton(IRImageHolder holder) {
        Palette palette = holder.getIRImage().getPalette();
        if (palette != null && palette.getMode() != PaletteMode.DewPoint) {
            enableButton(btnHighAlarm);
        } else {
            disableButton(btnHighAlarm);
        }
    }

    private void disableButton(Button button) {
        int gray = getResources().getColor(R.color.gray);
        button.setEnabled(false);
        // mutate() gives this button its own drawable state, so the gray filter does not spread to
        // other views that share the same background drawable.
        button.getBackground().mutate().setColorFilter(gray, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clearing the color filter restores the background's normal look.
     */
    private void enableButton(Button button) {
        button.setEnabled(true);
        button.getBackground().mutate().setColorFilter(null);
    }

    /**
     * Attaches a vertical slide handler to each of the four buttons. Each onSlide converts the
     * button's Y to a temperature, stores it in the image's palette, refreshes the holder and the
     * background, and relabels the button. The bounds read the neighbours' current Y, so a dragged
     * button stops 1 px short of the next one. From top to bottom the order is: high boundary,
     * high alarm, low alarm, low boundary.
     */
    private void makeSlideable()
    {
        final Button lowAlarmTempButton = btnLowAlarm;

        // Create slideable for high temp button
        Slideable.makeSlideable(btnHighBoundary, Slideable.SlideDirection.VERTICAL, new Slideable.OnSlideListener() {

            @Override
            public void onSlide(View v, float x, float y) {

                // A high offset of 0 means the button's Y is read directly as a position on the
                // scale.
                float tempVal = getTempFor(y, offsetHighButtonPx);
                final IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
                if ( holder == null || ! holder.hasImage() ) {
                    return;
                }
                Palette palette = holder.getIRImage().getPalette();
                palette.setHighBoundaryTemp( tempVal );
                holder.refresh();

                // Update the background
                updateSliderBackground();
                // The boundary drags also update the cached field and call refreshAlarms, so the
                // alarm buttons are repositioned and relabelled from the updated palette.
                btnHighBoundary.setText(getTempString(tempVal, false));
                highBoundaryTemp = tempVal;
                refreshAlarms( holder );
            }

            @Override
            public void onSlideStart(View v) {
                // disable the other buttons
                btnLowBoundary.setEnabled(false);
                btnHighAlarm.setEnabled(false);
                lowAlarmTempButton.setEnabled(false);
            }

            @Override
            public void onSlideStop(View v) {
                // re-enable the other buttons
                btnLowBoundary.setEnabled(true);
                btnHighAlarm.setEnabled(true);
                lowAlarmTempButton.setEnabled(true);
                // Re-checks the high alarm button's state, because the lines above enable it
                // unconditionally, even in DewPoint mode.
                reloadButton(IRImageHolder.sharedIRImageHolder());
            }

            @Override
            public float getSlideMin(View v) {
                // The top limit for the high boundary is the high offset, which is 0 px.
                return offsetHighButtonPx;
            }

            // Starts from the background height and then tightens the limit against whichever
            // lower neighbours are shown. A shown low alarm is checked last, so it overrides the
            // other limits.
            @Override
            public float getSlideMax(View v)
            {
                // Get the max allowed offset for the high boundary temp possible for the current layout.
                float max = offsetHighButtonPx + imgSliderBackground.getHeight();
                
                // If we are showing the btnLowBoundary, then we cannot go below it
                if (btnLowBoundary.isShown()) {
                    // In DewPoint mode the high boundary may go down only as far as the high alarm
                    // button's Y.
                    IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
                    if (holder.getIRImage().getPalette().getMode() == PaletteMode.DewPoint) {
                        // Can't go below btnHighAlarm so only have the buffer from that.
                        max = btnHighAlarm.getY();
                    } else {
                        // Keeps the button's bottom edge 1 px above the low boundary. For example,
                        // a low boundary at Y 300 with a 48 px button gives a maximum of 251.
                        int layoutMargin = 1;
                        max = btnLowBoundary.getY() - btnHighBoundary.getHeight() - layoutMargin;
                    }
                }
                if (btnLowAlarm.isShown()) {
                    int layoutMargin = 1;
                    max = btnLowAlarm.getY() - btnLowAlarm.getHeight() - layoutMargin;
                }
                return max;
            }
        });
        
        Slideable.makeSlideable(btnLowBoundary, Slideable.SlideDirection.VERTICAL, new Slideable.OnSlideListener() {

            @Override
            public void onSlide(View v, float x, float y) {

                // Because the low offset is negative, the temperature is read lower on the scale
                // than the raw Y. With density 2, a height of 400 and a Y of 200, the scale
                // distance is 400 - 200 + 64 = 264 px.
                float tempVal = getTempFor(y, offsetLowButtonPx);
                final IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
                if ( holder == null || ! holder.hasImage() ) {
                    return;
                }
                Palette palette = holder.getIRImage().getPalette();
                palette.setLowBoundaryTemp(tempVal);
                holder.refresh();

                // Update the background
                updateSliderBackground();

                // The cached value must follow the palette so the band hit-test and refresh use
                // the new boundary.
                lowBoundaryTemp = tempVal;
                btnLowBoundary.setText(getTempString(tempVal, false));
                refreshAlarms( holder );
            }

            @Override
            public void onSlideStart(View v) {
                // disable the other buttons
                btnHighBoundary.setEnabled(false);
                btnHighAlarm.setEnabled(false);
                lowAlarmTempButton.setEnabled(false);
            }

            @Override
            public void onSlideStop(View v) {
                // re-enable the other buttons
                btnHighBoundary.setEnabled(true);
                btnHighAlarm.setEnabled(true);
                lowAlarmTempButton.setEnabled(true);
                // Disables the high alarm button again in DewPoint mode after the unconditional
                // enable above.
                reloadButton(IRImageHolder.sharedIRImageHolder());
            }

            // The top limit starts at minus the low offset, which is +32 dp in pixels. A shown
            // high boundary and then a shown high alarm each push it down to 1 px below that
            // button; the alarm check runs second, so it wins.
            @Override
            public float getSlideMin(View v) {
                // Get the min allowed offset for the low boundary temp possible for the current layout.
                float min = -offsetLowButtonPx;
                
                // If we are showing the btnHighBoundary then we cannot go above it.
                if (btnHighBoundary.isShown()) {
                    int layoutMargin = 1;
                    min = btnHighBoundary.getY() + btnHighBoundary.getHeight() + layoutMargin;
                }
                
                // If we are showing the btnHighAlarm then we cannot go above it.
                if (btnHighAlarm.isShown()) {
                    int layoutMargin = 1;
                    min = btnHighAlarm.getY() + btnHighAlarm.getHeight() + layoutMargin;
                }

                return min;
            }
            
            // The bottom limit for the low boundary is the background height plus 32 dp in pixels,
            // from subtracting the negative offset.
            @Override
            public float getSlideMax(View v) {
                // Get the max allowed offset for the low boundary temp possible for the current layout.
                float max = imgSliderBackground.getHeight() - offsetLowButtonPx;
                return max;
            }
        });

        Slideable.makeSlideable(btnHighAlarm, Slideable.SlideDirection.VERTICAL, new Slideable.OnSlideListener() {

            @Override
            public void onSlide(View v, float x, float y) {

                // The high alarm uses the same zero offset as the high boundary, so both buttons
                // map Y to temperature in the same way.
                float tempVal = getTempFor(y, offsetHighButtonPx);
                final IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
                if ( holder == null || ! holder.hasImage() ) {
                    return;
                }
                Palette palette = holder.getIRImage().getPalette();
                // Only the palette and this button's label change here; the cached boundary fields
                // and the other buttons are left as they are.
                palette.setHighAlarmTemp( tempVal );
                holder.refresh();

                // Update the background
                updateSliderBackground();

                btnHighAlarm.setText( getTempString(tempVal, false) );
            }

            @Override
            public void onSlideStart(View v) {
                // disable the other buttons
                btnLowBoundary.setEnabled( false );
                btnHighBoundary.setEnabled( false );
                lowAlarmTempButton.setEnabled( false);
            }

            @Override
            public void onSlideStop(View v) {
                // re-enable the other buttons
                btnLowBoundary.setEnabled( true );
                btnHighBoundary.setEnabled( true );
                lowAlarmTempButton.setEnabled( true) ;
            }

            // The high alarm cannot rise above the high boundary button's Y.
            @Override
            public float getSlideMin(View v) {
                // Get the min allowed offset for the high alarm temp possible for the current layout.

                float min = btnHighBoundary.getY();
                return min;
            }

            @Override
            public float getSlideMax(View v)
            {
                // Get the max allowed offset for the high alarm temp possible for the current layout.
                float max;

                // If we are showing the btnLowAlarm, then we cannot go below it
                if (btnLowAlarm.isShown()) {
                    // Both branches leave a 1 px gap above the neighbour below. The else branch
                    // subtracts the high boundary button's height rather than this button's own
                    // height.
                    max = btnLowAlarm.getY() - btnHighAlarm.getHeight() - 1;
                } else { // otherwise we must stay above the low boundary
                    max = btnLowBoundary.getY() - btnHighBoundary.getHeight() - 1;
                }
                return max;
            }
        });

        Slideable.makeSlideable(lowAlarmTempButton, Slideable.SlideDirection.VERTICAL, new Slideable.OnSlideListener() {

            @Override
            public void onSlide(View v, float x, float y) {

                // The low alarm shares the low boundary's negative offset, so both low buttons
                // convert Y to temperature in the same way.
                float tempVal = getTempFor(y, offsetLowButtonPx);
                final IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
                if ( holder == null || ! holder.hasImage() ) {
                    return;
                }
                Palette palette = holder.getIRImage().getPalette();
                palette.setLowAlarmTemp(tempVal);
                holder.refresh();

                // Update the background
                updateSliderBackground();

                lowAlarmTempButton.setText( getTempString(tempVal, false) );
            }

            @Override
            public void onSlideStart(View v) {
                // disable the other buttons
                btnLowBoundary.setEnabled( false );
                btnHighAlarm.setEnabled( false );
                btnHighBoundary.setEnabled( false );
            }

            @Override
            public void onSlideStop(View v) {
                // re-enable the other buttons
                btnLowBoundary.setEnabled( true );
                btnHighAlarm.setEnabled( true );
                btnHighBoundary.setEnabled( true );
            }

            @Override
            public float getSlideMin(View v) {
                // Get the min allowed offset for the low alarm temp possible for the current layout.
                float min;

                // If we are showing the btnHighAlarm then we cannot go above it.
                if (btnHighAlarm.isShown()) {
                    min = btnHighAlarm.getY() + btnHighAlarm.getHeight() + 1;
                } else {
                    // If there is no high alarm, we cannot go above the high boundary
                    min = btnHighBoundary.getY() + btnHighBoundary.getHeight() + 1;
                }
                return min;
            }

            // The low alarm may go down only as far as the low boundary button's Y.
            @Override
            public float getSlideMax(View v)
            {
                float max = btnLowBoundary.getY();
                return max;
            }
        });
    }
    
    /**
     * Linear map from temperature to pixels from the top of the background, clamped to its height.
     * For example, with a range of 20..40 and a height of 400, 30 gives 0.5 * 400 = 200, while 45
     * gives -0.25, which is clamped to 0 (the top). An empty range puts every temperature in the
     * middle.
     */
    private int heightForTempSlider(float temp) {
        float percentFromTop; // 0-1
        
        if (displayRangeMaxTemp != displayRangeMinTemp) {
            percentFromTop = 1.0f - (temp - displayRangeMinTemp) / (displayRangeMaxTemp - displayRangeMinTemp);
            if (percentFromTop > 1.0f) {
                percentFromTop = 1.0f;
            } else if (percentFromTop < 0.0f) {
                percentFromTop = 0.0f;
            }
        } else {
            percentFromTop = 0.5f;
        }
        
        // Determine how much space the slider actually takes up
        int availableHeight = imgSliderBackground.getHeight(); 
        
        return (int) (percentFromTop * availableHeight);
    }
    
    /**
     * Adds the background's own Y so the result is in the parent's coordinates, as setY on the
     * buttons needs.
     */
    private int heightForTempGlobal(float temp) {
        return (int) (heightForTempSlider(temp) + imgSliderBackground.getY());
    }
    
    /**
     * Converts from Celsius to the current units. With units it formats through TempUtils;
     * otherwise it gives one decimal in the default locale, such as 23.5, or 23,5 where a comma is
     * the decimal mark.
     */
    private String getTempString(float degCelsius, boolean displayUnits) {
        // convert temp value to camera temp units
        float tempValueWithCo805Unit = units.tempValueFromCelsius( degCelsius );

        if (displayUnits) {
            return TempUtils.getTempString(getContext(), tempValueWithCo805Unit, units);
        }
        return String.format(Locale.getDefault(), "%.1f", tempValueWithCo805Unit);
    }
    
    private void setUnits(TempUnit units) {
        this.units = units;
    }

    private boolean isLowAlarmTempEnabled() {
        return lowAlarmTempEnabled;
    }

    public void setLowAlarmTempEnabled(boolean lowAlarmTempEnabled) {
        this.lowAlarmTempEnabled = lowAlarmTempEnabled;
    }

    private boolean isHighAlarmTempEnabled() {
        return highAlarmTempEnabled;
    }

    public void setHighAlarmTempEnabled(boolean highAlarmTempEnabled) {
        this.highAlarmTempEnabled = highAlarmTempEnabled;
    }

    /**
     * Replaces the background with a scale bitmap from the image, sized to the background's
     * current height.
     */
    public void updateSliderBackground() {
        // Get the slider background from the camera
        Bitmap bm = null;

        final IRImageHolder holder = IRImageHolder.sharedIRImageHolder();

        if ( holder == null || ! holder.hasImage() ) {
            return;
        }

        // Any exception only logs at info level and keeps the previous bitmap; a null result also
        // keeps it.
        try {
            bm = holder.getIRImage().getScaleImage(
                    imgSliderBackground.getHeight(),
                    ContextCompat.getColor( getContext(), R.color.temperature_map_clear_color_substitute_solid ) );
        } catch (Exception e) {
            Log.i(TAG, "Slider background not updated.");
        }

        if (bm != null) {
            imgSliderBackground.setImageBitmap(bm);
        }
    }
    
    /**
     * Inverse of heightForTempSlider, without clamping: temp = min + (height - y - offset) * range
     * / height. For example, with a range of 20..40, a height of 400, a Y of 100 and an offset of
     * 0, this gives 20 + 300 * 0.05 = 35.
     */
    private float getTempFor(float y, float offset)
    {
        float delta   = displayRangeMaxTemp - displayRangeMinTemp;
        float height  = imgSliderBackground.getHeight();
        float degrees = height - y - offset; // Offsets center of button on position of touch
        
        return displayRangeMinTemp + (degrees * (delta/height));
    }

    /**
     * In DewPoint mode the value comes from the image's dew point instead of the palette; with no
     * palette it is 0.
     */
    private float getHighAlarmTemp( IRImageHolder holder ) {
        Palette palette = holder.getIRImage().getPalette();
        if (  palette != null ) {
            if ( palette.getMode() == PaletteMode.DewPoint ) {
                return (float) holder.getIRImage().getDewPoint();
            }
            return holder.getIRImage().getPalette().getHighAlarmTemp();
        }
        return 0.0f;
    }

    /**
     * With no palette the low alarm reads as 0.
     */
    private float getLowAlarmTemp( IRImageHolder holder ) {
        if (  holder.getIRImage().getPalette() != null ) {
            return holder.getIRImage().getPalette().getLowAlarmTemp();
        } else {
            return 0.0f;
        }

    }

    /**
     * On-Touch listener for slider piece so that users can drag entire slider at once.
     */
    private class SliderTouchListener implements OnTouchListener {
        
        /**
         * Y and boundaries captured at touch-down, so each move is computed from the gesture's
         * start rather than added on step by step, and rounding does not build up across events.
         */
        float yTouchDown;
        private float tempTouchDownLow;
        private float tempTouchDownHigh;
        
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            
            // Must have image to function
            IRImageHolder holder = IRImageHolder.sharedIRImageHolder();
            // Without a holder or an image the event is not consumed.
            if (holder == null) {
                return false;
            }
            IRImage irImage = holder.getIRImage();
            if (irImage == null) {
                return false;
            }
            Palette palette = irImage.getPalette();

            float yTouchEvent = event.getY();
            // Handle touch down on the slider
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Check if the touch is valid
                int highDisplayOffset   = heightForTempSlider(highBoundaryTemp);
                int lowDisplayOffset    = heightForTempSlider(lowBoundaryTemp);
                int centerDisplayOffset = (highDisplayOffset + lowDisplayOffset) / 2;
                
                // A press counts if it falls between the two boundary positions or within 32 dp
                // (64 px at density 2) of their midpoint, so a very narrow band can still be
                // grabbed.
                boolean isTouchInSlider = (yTouchEvent >= highDisplayOffset) && (yTouchEvent <= lowDisplayOffset);
                boolean isNearCenter    = Math.abs(centerDisplayOffset - yTouchEvent) < (32 * getResources().getDisplayMetrics().density);
                
                // Only consider the touch a DOWN if it touched the buttons or on the slider
                if (isTouchInSlider || isNearCenter) {
                    // Save values for later
                    yTouchDown = yTouchEvent;
                    tempTouchDownLow  = palette.getLowBoundaryTemp();
                    tempTouchDownHigh = palette.getHighBoundaryTemp();

                    // Blocks configure for the rest of the gesture.
                    isConfigureDisabled = true;
                    updateTouchFeedback();
                    return true;
                }
            }
            
            // Update temps of drag
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                
                // Recalculate new values based on change from initial values
                float yDragDiff = yTouchDown - yTouchEvent;
                // Drag distance maps to degrees through the background height. Example: a
                // 20..40 range and a height of 500 px make a 50 px
                // upward drag add 2 degrees. Dragging up raises both temperatures.
                float deltaDragTemp = yDragDiff * ((displayRangeMaxTemp - displayRangeMinTemp)/imgSliderBackground.getHeight());
                
                // Try to set the overall spread
                float oldLow  = palette.getLowBoundaryTemp();
                float oldHigh = palette.getHighBoundaryTemp();
                // The low boundary is set first, and the high one is tried only if that succeeds
                // because of the short-circuit &&. On any failure both are put back to their
                // values from before this move event, not to the touch-down values.
                boolean updated = palette.setLowBoundaryTemp(tempTouchDownLow + deltaDragTemp);
                updated = updated && palette.setHighBoundaryTemp(tempTouchDownHigh + deltaDragTemp);
                
                // If the change was out of bounds, readjust accordingly
                if (!updated) {
                    // Drag it back to previous position
                    if (!palette.setLowBoundaryTemp(oldLow) || !palette.setHighBoundaryTemp(oldHigh)) {
                        // This is an error that should be fixed.
                        Log.e(TAG, "Illegal state - could not reset temperatures to previous values.");
                    }
                }
                
                // Update the temperatures for display internaly
                lowBoundaryTemp  = palette.getLowBoundaryTemp();
                // The cache is re-read from the palette so it holds whatever the palette actually
                // kept.
                highBoundaryTemp = palette.getHighBoundaryTemp();
                
                // Update the display
                refresh();
                // refresh has already repositioned the buttons; the holder and the background are
                // then redrawn, and the feedback rectangle follows the band.
                holder.refresh();
                updateSliderBackground();
                
                updateTouchFeedback();
                
                return true;
            }
            
            // Handle release
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL ||
                    event.getActionMasked() == MotionEvent.ACTION_UP) {
                // Release or cancel hides the feedback and lets configure run again.
                sliderTouchFeedback.cancelFeedback();
                isConfigureDisabled = false;
                return true;
            }
            // A press outside the band and any other action are not consumed.
            return false;
        }
        
        /**
         * Highlights the band between the two boundary positions across the whole width of the
         * slider.
         */
        private void updateTouchFeedback() {
            // Update the touch rectangle feedback
            int highDisplayOffset = heightForTempSlider(highBoundaryTemp);
            int lowDisplayOffset  = heightForTempSlider(lowBoundaryTemp);
            Rect touchRect = new Rect(0, highDisplayOffset, getWidth(), lowDisplayOffset);
            sliderTouchFeedback.displayFeedback(touchRect);
        }
    }
}
