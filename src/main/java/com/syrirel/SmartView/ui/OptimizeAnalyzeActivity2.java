/*
 * Edits one thermal image file under three action-bar tabs (view, optimize, analyze), each of
 * which fills one shared horizontal bottom bar with its own array of items. The image is loaded
 * through the IRImageFragment's holder; once loading succeeds, updateBottomBarItems rebuilds
 * subtitles, visibility and the per-marker analyze items from the loaded IRImage. Item taps arrive
 * in onBottomBarItemSelected, which toggles panel fragments or opens dialogs whose listeners write
 * to the image, refresh it and save it through the holder. Marker editing goes to a separate
 * details activity and comes back in onActivityResult. finish() forces a final save and only then
 * returns the file path and name to the caller.
 */
package com.syrirel.SmartView.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.SmartView.BaseActivity;
import com.syrirel.SmartView.DewPointDialog;
import com.syrirel.SmartView.IRImageFragment;
import com.syrirel.SmartView.IRImageHolder;
import com.syrirel.SmartView.R;
import com.syrirel.SmartView.ui.bottomcontrols.BackgroundTempDialog;
import com.syrirel.SmartView.ui.bottomcontrols.ColorAlarmDialog;
import com.syrirel.SmartView.ui.bottomcontrols.EmissivityDialog;
import com.syrirel.SmartView.ui.bottomcontrols.IRBlendFragment;
import com.syrirel.SmartView.ui.bottomcontrols.LevelsFragment;
import com.syrirel.SmartView.ui.bottomcontrols.PaletteFragment;
import com.syrirel.SmartView.ui.bottomcontrols.SaturationDialog;
import com.syrirel.SmartView.ui.bottomcontrols.TempUnitsDialog;
import com.syrirel.SmartView.utils.Callback;
import com.syrirel.SmartView.utils.ColorUtils;
import com.syrirel.SmartView.utils.DummyTabListener;
import com.syrirel.SmartView.utils.MarkerUtils;
import com.syrirel.SmartView.utils.PaletteModeUtils;
import com.syrirel.SmartView.utils.PaletteSchemeUtils;
import com.syrirel.SmartView.utils.SaturationModeUtils;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.Line;
import com.syrirel.openaccess.PaletteMode;
import com.syrirel.openaccess.PaletteScheme;
import com.syrirel.openaccess.SaturationMode;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.info.Palette;
import com.syrirel.openaccess.marker.EllipseMarker;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;
import com.syrirel.openaccess.marker.RegionStatistics;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Implements the listener interfaces of the image fragment, the bottom bar and the blend and
 * levels panels, so all of their callbacks arrive in this one activity and work on its shared
 * fields.
 */
public class OptimizeAnalyzeActivity2 extends BaseActivity implements IRImageFragment.IRImageFragmentListener,
        BottomBar.OnItemSelectedListener, IRBlendFragment.OnBlendChangedListener, IRImageFragment.OnInterceptListener,
        LevelsFragment.OnLevelsChangedListener {

    /**
     * Intent extra key read in initFields as the fragment's default output name, and written back
     * into the result intent in postFinalSave.
     */
    public static final String EXTRA_THERMAL_IMAGE_FILE_NAME = "fileName";
    /**
     * Required String extra holding the image path; processIntent throws without it, and
     * postFinalSave returns the same path to the caller.
     */
    public static final String EXTRA_TARGET_FILE = "targetFile";
    /**
     * Boolean extra with default false. The dedicated marker list is offered only when this is set
     * and the first loaded image's model name also matches TIS75_MODEL_NAME.
     */
    public static final String EXTRA_IS_TIS75_ENABLE = "TiS75Enable";

    /**
     * Request code linking showMarkerDetails to the matching branch in onActivityResult.
     */
    private static final int REQUEST_CODE_MARKER_DETAILS = 111;
    /**
     * Broadcast action sent both locally and system-wide when the temperature unit changes;
     * TEMP_TYPE is the extra key that carries the unit's value.
     */
    private static final String ACTION_UPDATE_TEMP_PREF = "com.syrirel.UPDATE_GLOBAL_TEMP";
    private static final String TEMP_TYPE = "global_temp_pref";
    /**
     * Set after the first load copies marker visibility from the image, so later reloads keep the
     * user's current toggle instead of reading it again.
     */
    private boolean showMarkersInitialized = false;

    // Enables the TiS75-specific marker types.
    private boolean isTis75Enable;

    /**
     * Compared case-insensitively with the camera's model name on the first successful load.
     */
    private final String TIS75_MODEL_NAME = "TiS75";

    private final static String TAG = "OptimizeAnalyze2";
    /**
     * Float extra key whose value is copied into mNCImageRotateValue by processIntent.
     */
    private static final String EXTRA_ROTATE_IMAGE = "rotate_image";
    /**
     * Static, so it is shared by every instance and outlives the activity; processIntent
     * overwrites it on each start, with 0 when the extra is absent.
     */
    public static float mNCImageRotateValue = 0;
    /**
     * Set only on the first load and only when the image carries camera info; otherwise it stays
     * false, which keeps the dedicated marker list off.
     */
    private boolean isTis75device;

    // Main content fragment.
    private IRImageFragment fragmentIRImage;

    // Hideable fragments shown above the bottom bar.
    private IRBlendFragment fragmentIRBlend;
    /**
     * The three panel fragments come from the support fragment manager, while the image fragment
     * comes from the platform one; initFields looks each up in its matching manager.
     */
    private LevelsFragment fragmentLevels;
    private PaletteFragment fragmentPalette;

    // The action bar tabs.
    private ActionBar actionBar;
    private ActionBar.Tab viewTab;
    private ActionBar.Tab optimizeTab;
    private ActionBar.Tab analyzeTab;
    /**
     * Replaces the DummyTabListener on all three tabs once initListeners runs.
     */
    private TabsCallback tabsCallback;

    // Widgets for the grey bottom bar.
    private HorizontalScrollView horizontalScrollView;
    private BottomBar bottomBar;
    /**
     * Current item arrays per tab. The analyze array is replaced on each updateBottomBarItems
     * call, so identity checks against it always use the latest marker items.
     */
    private BottomBar.Item[] bottomBarItemsView;
    private BottomBar.Item[] bottomBarItemsOptimize;
    private BottomBar.Item[] bottomBarItemsAnalyze;
    /**
     * Items that trigger an action and are deselected straight after onBottomBarItemSelected
     * handles them.
     */
    private BottomBar.Item[] buttonItems;

    // Individual items for the bottom bar.
    private BottomBar.Item itemPip;
    private BottomBar.Item itemRotate;
    private BottomBar.Item itemFusion;
    private BottomBar.Item itemShowMarkersView;
    private BottomBar.Item itemAddMarker;
    private BottomBar.Item itemShowMarkersAnalyze;
    private BottomBar.Item itemAlignment;

    private BottomBar.Item itemPalette;
    private BottomBar.Item itemLevels;
    private BottomBar.Item itemSaturation;
    private BottomBar.Item itemUltraContrast;
    private BottomBar.Item itemColorAlarm;
    private BottomBar.Item itemHumidity;
    private BottomBar.Item itemRoomTemperature;
    private BottomBar.Item itemIsothermColor;
    private BottomBar.Item itemEmissivity;
    private BottomBar.Item itemBackgroundTemp;
    private BottomBar.Item itemUnits;

    // Some items need to use a full view, not the simple text/drawable provided by the base class.
    private View viewShowMarkers;
    /**
     * Inflated views wrapped by itemShowMarkersAnalyze and itemAddMarker; their own click
     * listeners call onBottomBarItemSelected directly with explicitTouch true.
     */
    private View viewAddMarker;

    // The image we're editing. It needs to be provided in the intent extras when starting the activity, and we
    // will return a reference to it on finish.
    private File irImageFile;

    // Progress veil.
    private View grpProgressVeil;

    // Whether markers are shown.
    private boolean showMarkers;

    // Marker info.
    private Marker markerToEdit;

    // Dialogs, kept so their blurry background can be refreshed.
    private ColorAlarmDialog dialogColorAlarm;
    private SaturationDialog dialogSaturation;

    // Set once the options menu has been created.
    private Menu menu;

    // Guards against finish() running more than once.
    private boolean wasFinishCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait orientation and the theme are applied before init(...) is given the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(R.style.AppThemeSmartView_FlukeConnect);
        getActionBar().setLogo(R.drawable.fluke_badge_smartview);
        getActionBar().setDisplayUseLogoEnabled(true);
        // processIntent runs before init, so irImageFile and the intent flags are already set
        // whenever init's setup code reads them. A missing target path throws here and stops
        // creation.
        processIntent();

        init(R.layout.activity_optimize_analyze);

        // Update the title.
        setTitle(R.string.edit_measurement);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_optimize_analyze, menu);
        menu.findItem(R.id.action_info).setVisible(true);
        menu.findItem(R.id.rename_file).setVisible(true);
        // Besides serving the action items, this reference gates the first-load marker setup in
        // onIRImageLoadSuccessful, which waits until menu is non-null.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            // Going through onBackPressed means an open panel fragment is closed first instead of
            // leaving the activity.
            onBackPressed();
            return true;
        }

        // Handle presses on the action bar items
        if (item.getItemId() == R.id.action_info) {
            fragmentIRImage.showInfoDialog();
            return true;
        }
        if (item.getItemId() == R.id.rename_file) {
            fragmentIRImage.showRenameDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the intent extras into fields; it must run before initFields and initViews use
     * irImageFile and the flags.
     */
    private void processIntent() {

        isTis75Enable = getIntent().getBooleanExtra(EXTRA_IS_TIS75_ENABLE, false);

        mNCImageRotateValue =  getIntent().getFloatExtra(EXTRA_ROTATE_IMAGE,0.0f);

        String filePath = getIntent().getStringExtra(EXTRA_TARGET_FILE);
        // A null path is a hard error rather than a toast, because every later step works on
        // irImageFile.
        if (filePath == null) {
            throw new RuntimeException("OptimizeAnalyzeActivity requires EXTRA_TARGET_FILE, of type String!");
        }
        irImageFile = new File(filePath);
        // A path that does not exist only shows a toast. initViews then skips loading, and the
        // progress veil stays on screen, since only the load callbacks hide it.
        if (!irImageFile.exists()) {
            Toast.makeText(this, "Target file does not exist: " + irImageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initFields() {
        super.initFields();

        actionBar = getActionBar();
        tabsCallback = new TabsCallback();
        // Tabs are built here with DummyTabListener and only switched to tabsCallback in
        // initListeners, so any tab selection made before then reaches the dummy listener and does
        // not fill the bar.
        viewTab = actionBar.newTab().setText(R.string.view).setTabListener(new DummyTabListener());
        optimizeTab = actionBar.newTab().setText(R.string.optimize).setTabListener(new DummyTabListener());
        analyzeTab = actionBar.newTab().setText(R.string.analyze).setTabListener(new DummyTabListener());

        // The image fragment lives in the platform fragment manager and the three panels below in
        // the support manager; each lookup has to use the matching manager to find its fragment.
        fragmentIRImage = (IRImageFragment)getFragmentManager().findFragmentById(R.id.fragment_image);
        fragmentIRImage.setIRImageFragmentListener(this);
        fragmentIRImage.setFileName(getIntent().getStringExtra(EXTRA_THERMAL_IMAGE_FILE_NAME));//set as default output name
        fragmentIRBlend = (IRBlendFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_ir_blend);
        fragmentPalette = (PaletteFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_palette);
        fragmentLevels = (LevelsFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_levels);

        horizontalScrollView = (HorizontalScrollView)findViewById(R.id.scroll_bottom_bar);
        // The bar is created here but attached to horizontalScrollView only in initViews through
        // initInto.
        bottomBar = new BottomBar(this);

        grpProgressVeil = findViewById(R.id.grp_progress_veil);

        // Define all bottom bar items in each context, so that the individual methods to update the items
        // can fetch the view directly to operate on it.
        initBottomBarItems();
    }

    /**
     * Builds every item once. Later updates change subtitles, icons and visibility on these same
     * objects, so the identity comparisons in onBottomBarItemSelected stay valid for the whole
     * activity.
     */
    private void initBottomBarItems() {
        // Initialize items reused in multiple views.
        itemPip = new BottomBar.Item(getString(R.string.pip), getString(R.string.on), false);
        itemRotate = new BottomBar.Item(getString(R.string.rotate), ContextCompat.getDrawable(this, R.drawable.ic_action_rotate_right));
        itemFusion = new BottomBar.Item(getString(R.string.ir_fusion_blending));
        itemShowMarkersView = new BottomBar.Item(getString(R.string.display_markers), getString(R.string.off), false);
        itemAlignment = new BottomBar.Item(getString(R.string.alignment));

        // Initialize the View tab.
        bottomBarItemsView = new BottomBar.Item[] {
            itemPip,
            itemRotate,
            itemFusion,
            itemShowMarkersView
        };

        // Initialize optimize tab.
        itemPalette = new BottomBar.Item(getString(R.string.palette), new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                Color.WHITE, Color.YELLOW, Color.RED, Color.MAGENTA, Color.BLUE
        }));
        itemLevels = new BottomBar.Item(getString(R.string.levels));
        itemSaturation = new BottomBar.Item(getString(R.string.saturation), getString(R.string.saturation_white_black), false);
        itemUltraContrast = new BottomBar.Item(getString(R.string.ultra_contrast), getString(R.string.off), false);
        // Empty subtitles are filled in by updateBottomBarItems once an image is loaded.
        itemColorAlarm = new BottomBar.Item(getString(R.string.color_alarm), "", false);
        itemHumidity = new BottomBar.Item(getString(R.string.relative_humidity), "", false);
        itemRoomTemperature = new BottomBar.Item(getString(R.string.air_temperature), "", false);
        itemIsothermColor = new BottomBar.Item(getString(R.string.isotherm_color), new ColorDrawable(Color.RED));
        itemEmissivity = new BottomBar.Item(getString(R.string.emissivity), "", false);
        itemBackgroundTemp = new BottomBar.Item(getString(R.string.background_temp_abbreviated_middle), "", false);
        itemUnits = new BottomBar.Item(getString(R.string.units), "", false);

        bottomBarItemsOptimize = new BottomBar.Item[] {
            itemPalette,
            itemLevels,
            itemSaturation,
            itemUltraContrast,
            itemColorAlarm,
            itemHumidity,
            itemRoomTemperature,
            itemIsothermColor,
            itemEmissivity,
            itemBackgroundTemp,
            itemUnits,
        };

        // The marker items of the Analyze view depend on the markers in the image, so they are added once the
        // image is loaded. Until then only the show/hide and add items are listed.

        // Initialize the 'add marker' item.
        initBottomBarItemAddMarker();
        // Initialize the 'show marker' item.
        initBottomBarItemShowMarkers();

        // The starting analyze array holds only the show and add items. updateBottomBarItems swaps
        // in a longer array that reuses these two objects, which is why buttonItems below still
        // matches after each rebuild.
        bottomBarItemsAnalyze = new BottomBar.Item[] {
                itemShowMarkersAnalyze, itemAddMarker
        };

        // Items that act as buttons and don't stay selected.
        buttonItems = new BottomBar.Item[] {
                itemPip, itemRotate,itemShowMarkersView,itemShowMarkersAnalyze
        };

    }

    private void initBottomBarItemAddMarker() {
        viewAddMarker = getLayoutInflater().inflate(R.layout.controller_bottombar_item_inverted, null);
        TextView txtTitle = (TextView)viewAddMarker.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.add_a_new_marker));
        viewAddMarker.findViewById(R.id.txt_subtitle).setVisibility(View.GONE);
        ImageView imgIcon = (ImageView)viewAddMarker.findViewById(R.id.img_icon);
        imgIcon.setImageResource(R.drawable.ic_add_marker);
        imgIcon.setVisibility(View.VISIBLE);

        // The listener refers to itemAddMarker, which is only assigned after setOnClickListener;
        // that works because a click cannot happen before this method returns.
        viewAddMarker.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBottomBarItemSelected(itemAddMarker, true);
            }
        });

        // Wrapping the view in an item lets it share identity checks and selection with the plain
        // text items.
        itemAddMarker = new BottomBar.Item(viewAddMarker);
    }

    private void initBottomBarItemShowMarkers() {
        viewShowMarkers = getLayoutInflater().inflate(R.layout.controller_bottombar_item_inverted, null);
        // updateViewShowMarkers reads viewShowMarkers and writes itemShowMarkersView, so the view
        // is inflated first and the view-tab item must already exist, as initBottomBarItems
        // ensures.
        updateViewShowMarkers();

        viewShowMarkers.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBottomBarItemSelected(itemShowMarkersAnalyze, true);
            }
        });

        // Now tie the view to the item.
        itemShowMarkersAnalyze = new BottomBar.Item(viewShowMarkers);
    }

    /**
     * Writes the same on/off state into the analyze view and the view-tab item, keeping both
     * marker toggles in agreement with showMarkers.
     */
    private void updateViewShowMarkers() {

        TextView txtTitle = (TextView)viewShowMarkers.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.display_markers));
        TextView txtSubtitle = (TextView)viewShowMarkers.findViewById(R.id.txt_subtitle);
        txtSubtitle.setVisibility(View.VISIBLE);
        txtSubtitle.setText(showMarkers ? R.string.on : R.string.off);
        viewShowMarkers.findViewById(R.id.img_icon).setVisibility(View.GONE);
        itemShowMarkersView.setSubtitle(getString(showMarkers ? R.string.on : R.string.off));
    }

    /**
     * Refreshes all the items in the bottom bar. The Analyze items are rebuilt each time, since the markers
     * are dynamic.
     */
    private void updateBottomBarItems() {

        // Since we only have one IRImage, we can fetch it once and for all.
        if (!fragmentIRImage.getImageHolder().hasImage()) {
            // Nothing is updated before the image has loaded; onIRImageLoadSuccessful calls this
            // again afterwards.
            return;
        }

        IRImage mIRImage = fragmentIRImage.getImageHolder().getIRImage();
        CameraFamily cameraFamily = mIRImage.getCameraFamily();

        // View tab.

        // Update PiP.
        if (mIRImage.getPipMode()) {
            itemPip.setSubtitle(getString(R.string.on));
        } else {
            itemPip.setSubtitle(getString(R.string.off));
        }

        // The try covers the PiP and fusion queries and the palette flags. An exception there is
        // sent to the crash reporter and the rest of the update still runs.
        try {
            // PiP is never offered for Jenoptik cameras.
            boolean isJenoptik = cameraFamily == CameraFamily.Jenoptik;
            // PiP is shown only when fusion is supported, the image allows PiP mode, and the
            // family is not the one excluded here.
            itemPip.setVisible(mIRImage.getSupportsFusion() && mIRImage.getPipModeEnabled() && !isJenoptik);
            itemFusion.setVisible(mIRImage.getSupportsFusion());
            itemShowMarkersView.setSubtitle(getString(showMarkers ? R.string.on : R.string.off));

            // Three families each set a different flag on the palette fragment; every other family
            // clears the flag that the PiP-excluded family sets.
            if (fragmentPalette != null) {
                if (cameraFamily == CameraFamily.Muse) {
                    fragmentPalette.setIsMuse(true);
                } else if (cameraFamily == CameraFamily.Nightcrawler) {
                    fragmentPalette.setIsNightCrawler(true);
                } else if (isJenoptik) {
                    fragmentPalette.setIsPhantom(true);
                } else {
                    fragmentPalette.setIsPhantom(false);
                }
            }

        } catch (Exception e) {
            // If this info is not available properly, ignore this part.
            FirebaseCrashlyticsUtil.recordException(e);
        }


        // Optimize tab.

        if (mIRImage.getPalette() == null) {
            // If it's null, make sure everything is populated.
            mIRImage.setPalette(new Palette(mIRImage.getCalibrationInfo(), mIRImage));
            // Defaults for a fresh palette: ultra contrast off, zero boundary and alarm
            // temperatures, and the first constant of the mode, scheme and saturation enums.
            mIRImage.getPalette().setUltraContrastMode(false);
            mIRImage.getPalette().setHighBoundaryTemp(0);
            mIRImage.getPalette().setLowBoundaryTemp(0);
            mIRImage.getPalette().setHighAlarmTemp(0);
            mIRImage.getPalette().setLowAlarmTemp(0);
            mIRImage.getPalette().setMode(PaletteMode.values()[0]);
            mIRImage.getPalette().setScheme(PaletteScheme.values()[0]);
            mIRImage.getPalette().setSaturationMode(SaturationMode.values()[0]);
        }

        PaletteScheme scheme = mIRImage.getPalette().getScheme();
        // The scheme drawable is sized in pixels from the bottom bar icon dimension, so it fits
        // the item's icon slot.
        Drawable drawable = PaletteSchemeUtils.getBoundDrawable(this, scheme, getResources().getDimensionPixelSize(R.dimen.bottombar_item_icon_size));
        itemPalette.setIcon(drawable);

        // Saturation
        itemSaturation.setSubtitle(SaturationModeUtils.getName(this, mIRImage.getPalette().getSaturationMode()));

        // Emissivity
        if (mIRImage.getEmissivity() != null) {
            // Formatted with two decimals in the default locale, so 0.95 shows as "0.95", or with
            // a comma in locales that use one; a null emissivity leaves the subtitle empty.
            itemEmissivity.setSubtitle(String.format("%.2f", mIRImage.getEmissivity()));
        } else {
            itemEmissivity.setSubtitle("");
        }

        // Units
        if (mIRImage.getTempUnits() == TempUnit.Celsius) {
            itemUnits.setSubtitle(getString(R.string.degrees_sign_celsius));
        } else if (mIRImage.getTempUnits() == TempUnit.Fahrenheit) {
            itemUnits.setSubtitle(getString(R.string.degrees_sign_fahrenheit));
        } else {
            itemUnits.setSubtitle("");
        }

        // Ultra Contrast text
        if (mIRImage.getPalette().getUltraContrastMode()) {
            itemUltraContrast.setSubtitle(getString(R.string.on));
        } else {
            itemUltraContrast.setSubtitle(getString(R.string.off));
        }
        // Only set visible if model supports ultra contrast
        boolean ultraContrastSupported = mIRImage.getPalette().getIsUltraContrastModeSupported();
        itemUltraContrast.setVisible(ultraContrastSupported);

        // ColorAlarm text
        PaletteMode paletteMode = mIRImage.getPalette().getMode();
        // Starts with the mode's own name; the isotherm branch below overrides it with a dedicated
        // string and also shows the isotherm color item.
        itemColorAlarm.setSubtitle(PaletteModeUtils.getName(this, paletteMode));

        // Allow setting isotherm color
        if (paletteMode == PaletteMode.Isotherm) {
            itemColorAlarm.setSubtitle(getString(R.string.alarm_isotherm));
            itemIsothermColor.setVisible(true);
            itemIsothermColor.setIcon(new ColorDrawable(mIRImage.getPalette().getIsothermColor()));
        } else {
            itemIsothermColor.setVisible(false);
        }


        // Allow setting humidity and room temperature for dew point mode
        if (paletteMode == PaletteMode.DewPoint) {
            // Air temperature is taken as Celsius and converted through TempUtils only for
            // Fahrenheit images, then shown with one decimal.
            float roomTemp = (float) mIRImage.getAirTemperature();
            float roomTempDisplay = roomTemp;
            if (mIRImage.getTempUnits() == TempUnit.Fahrenheit) {
                roomTempDisplay = (float) TempUtils.getTempInFahrenheit(String.valueOf(roomTemp));
            }
            String roomTempString = String.format("%.1f", roomTempDisplay);

            double humidityPercentValue = mIRImage.getHumidityAdjustment();
            // Humidity is held as a fraction, so 0.45 becomes 45.0 before it is formatted.
            humidityPercentValue *= 100.0;
            String humidityString = String.format("%.1f", humidityPercentValue);

            itemHumidity.setSubtitle(humidityString);
            itemHumidity.setVisible(true);

            itemRoomTemperature.setSubtitle(roomTempString);
            itemRoomTemperature.setVisible(true);
        } else {
            itemHumidity.setVisible(false);
            itemRoomTemperature.setVisible(false);
        }

        // Background temp
        if (mIRImage.getBackgroundTemp() != null) {
            float bg = mIRImage.getBackgroundTemp();
            // The stored background value goes through tempValueFromCelsius for the image's unit
            // and is shown with one decimal and a degree sign.
            float backgroundTemp = mIRImage.getTempUnits().tempValueFromCelsius(bg);
            itemBackgroundTemp.setSubtitle(String.format("%.1f°", backgroundTemp));
        } else {
            itemBackgroundTemp.setSubtitle("");
        }


        // Analyze
        List<Marker> markers = mIRImage.getAllMarkers();

        // firstMarkerIndex counts the fixed items placed before the markers: 1 for the two
        // restricted families (show only) and 2 otherwise (show and add).
        int firstMarkerIndex = 0;

        if (cameraFamily == CameraFamily.Muse || cameraFamily == CameraFamily.Nightcrawler) {
            firstMarkerIndex = 1;
        }else {
            firstMarkerIndex = 2; // show|hide and add items
        }

        // Sized for the fixed items plus one slot per marker; for example, 3 markers with 2 fixed
        // items give 5 slots.
        BottomBar.Item[] markerItems = new BottomBar.Item[markers.size() + firstMarkerIndex];
        // first "marker" is 'show markers'

        updateViewShowMarkers();

        // Slot 0 is always the reused show-markers item, whose subtitle was refreshed just above.
        markerItems[0] = itemShowMarkersAnalyze;

        if (cameraFamily != CameraFamily.Muse && cameraFamily != CameraFamily.Nightcrawler) {
            // second "marker" is 'add a marker'
            // Muse and Nightcrawler do not allow markers
            markerItems[1] = itemAddMarker;
        }

        // Markers are listed in reverse order, the last one first.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            String subtitle = getTempString(marker);
            // Each rebuild creates new marker items whose tag is the Marker itself; handlers later
            // find a marker's item by comparing tags by reference.
            BottomBar.Item markerItem = new BottomBar.Item(MarkerUtils.getVisibilityName(this, marker), subtitle, true);
            markerItem.setTag(marker);

            // Reverse mapping: with 3 markers and firstMarkerIndex 2, i=2 lands in slot 2 and i=0
            // in slot 4, so the newest marker sits right after the fixed items.
            markerItems[firstMarkerIndex + markers.size() - 1 - i] = markerItem;
        }


        // Once replaced, older marker items no longer match ArrayUtils.contains in
        // onBottomBarItemSelected or the tag loops that scan this array.
        bottomBarItemsAnalyze = markerItems;
        // If we're in the Analyze view, update the items immediately.
        if (actionBar.getSelectedTab() == analyzeTab) {
            // In other tabs the new array is picked up later, when TabsCallback switches to the
            // analyze tab.
            bottomBar.setItems(bottomBarItemsAnalyze, null, true);
        }

        // These settings are not offered for Muse and Nightcrawler.
        if (cameraFamily == CameraFamily.Muse ||
            cameraFamily == CameraFamily.Nightcrawler) {
            // These items are hidden on every update for the restricted families, after ultra
            // contrast was made visible above, so they end up hidden each time.
            itemSaturation.setVisible(false);
            itemEmissivity.setVisible(false);
            itemUltraContrast.setVisible(false);
            itemBackgroundTemp.setVisible(false);
            itemColorAlarm.setVisible(false);
            itemAddMarker.setVisible(false);
            itemRotate.setVisible(false);
            itemLevels.setVisible(false);
        }

    }

    /**
     * Builds a marker's subtitle: the maximum above the minimum on two lines for area markers, or
     * a single value for points, each with one decimal in the image's unit.
     */
    private String getTempString(Marker marker){

        String result = "";
        float minTemp = 0.0f;
        float maxTemp = 0.0f;
        float centerTemp = 0.0f;

            try {

                RegionStatistics statistics = marker.getStatistics();
                minTemp = statistics.getMinTemp();
                maxTemp = statistics.getMaxTemp();

                // For the restricted families, the image's center-point temperature is used
                // instead of the marker's own temperature.
                centerTemp =  fragmentIRImage.getImageHolder().getIRImage().getCameraFamily() != CameraFamily.Muse && fragmentIRImage.getImageHolder().getIRImage().getCameraFamily() != CameraFamily.Nightcrawler
                ? marker.getTemperature() : fragmentIRImage.getImageHolder().getIRImage().getCenterPointTemperature();
            } catch (ArrayIndexOutOfBoundsException e) {
                // Statistics that index outside the image fall back to zeros. Those zeros still
                // pass through the unit conversion below, so the shown fallback is 0 Celsius
                // expressed in the image's unit.
                Log.e(TAG, "Marker is out of bounds");
                minTemp = 0.0f;
                maxTemp = 0.0f;
                centerTemp = 0.0f;
            }

            TempUnit tempUnit = fragmentIRImage.getImageHolder().getIRImage().getTempUnitsSafe();
            minTemp = tempUnit.tempValueFromCelsius(minTemp);
            maxTemp = tempUnit.tempValueFromCelsius(maxTemp);
            centerTemp = tempUnit.tempValueFromCelsius(centerTemp);

            if (!marker.isPoint()) {
                String minTempString = getString(R.string.minimum_temperature_abbreviated);
                String maxTempString = getString(R.string.maximum_temperature_abbreviated);

                // For example, a max of 36.4 and a min of 21.0 give the max label with "36.4°", a
                // line break, then the min label with "21.0°".
                result = String.format("%s %.1f°\n%s %.1f°", maxTempString, maxTemp, minTempString, minTemp);

            } else {
                result = String.format("%.1f°", centerTemp);
            }
            return result;
    }

    @Override
    protected void initViews() {
        super.initViews();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(viewTab);
        actionBar.addTab(optimizeTab);
        actionBar.addTab(analyzeTab);
        viewTab.select();
        // Until loaded, show a progress veil.
        grpProgressVeil.setVisibility(View.VISIBLE);

        // Loading is skipped for a missing file. Otherwise the holder reports back through the
        // callback: both outcomes hide the veil, and an error also shows its message in a toast.
        if (irImageFile.exists()) {
            fragmentIRImage.getImageHolder().loadImageFile(irImageFile, new Callback<Void>() {
                @Override public void onSuccess(Void argument) {
                    grpProgressVeil.setVisibility(View.GONE);
                }
                @Override public void onError(String message) {
                    grpProgressVeil.setVisibility(View.GONE);
                    Toast.makeText(OptimizeAnalyzeActivity2.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }

        // Fills the bar with the view items directly, without relying on a tab listener being in
        // place.
        bottomBar.initInto(horizontalScrollView, bottomBarItemsView, null);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        bottomBar.setOnItemSelectedListener(this);
        // From here on, tab changes reach TabsCallback, which swaps the bar items and reapplies
        // marker visibility.
        viewTab.setTabListener(tabsCallback);
        optimizeTab.setTabListener(tabsCallback);
        analyzeTab.setTabListener(tabsCallback);
        // The image fragment can call onIntercept, which hides any open panel and reports whether
        // it did so.
        fragmentIRImage.setInterceptListener(this);
    }

    /**
     * Answers the image fragment's query from the selected tab, so analyze mode means exactly that
     * the analyze tab is selected.
     */
    @Override
    public boolean isModeAnalyze() {
        return actionBar.getSelectedTab() == analyzeTab;
    }

    @Override public void onIRImageLoadSuccessful() {
        // Update all the bottom bar items.
        if (isFinishing()) {
            // A load reported while the activity is finishing changes nothing on screen.
            return;
        }


        updateBottomBarItems();

        // Open dialogs redraw their blurred backdrop from the new image; the references are
        // cleared when those dialogs finish.
        if (dialogColorAlarm != null) {
            dialogColorAlarm.updateBlurryBackground();
        }
        if (dialogSaturation != null) {
            dialogSaturation.updateBlurryBackground();
        }

        // On the first load, read the marker visibility from the image.
        if (showMarkersInitialized == false && fragmentIRImage != null && fragmentIRImage.getImageHolder() != null &&
                fragmentIRImage.getImageHolder().hasImage() && menu != null) {

            // Detect whether the image comes from a TiS75.
            IRImage image = fragmentIRImage.getImageHolder().getIRImage();
            // Without camera info only a message is logged and the device flag keeps its false
            // value, so the dedicated marker list stays off for this activity.
            if (image.getCameraInfo() != null) {
                isTis75device = TIS75_MODEL_NAME.equalsIgnoreCase(image.getCameraInfo().modelName) ? true : false;
            } else {
                FirebaseCrashlyticsUtil.logMessage(
                        "Camera information is null for " + image.getCameraFamily().name());
            }

            // Get the showMarkers setting from the image
            if (image!= null)
                showMarkers = image.getShowMarkers();

            // Set even when the image was null, so this block runs at most once per activity;
            // before the menu exists, it waits for a later load.
            showMarkersInitialized = true;

            updateViewShowMarkers();
        }

        // Right after loading, update the marker visibility.
        updateMarkerVisibility();
    }

    /**
     * Pushes showMarkers into the image and redraws only when setShowMarkers returns true, so an
     * unchanged state costs no invalidate.
     */
    public void updateMarkerVisibility() {
        if (fragmentIRImage.getImageHolder() != null && fragmentIRImage.getImageHolder().hasImage())
            if (fragmentIRImage.getImageHolder().getIRImage().setShowMarkers(showMarkers)) {
                fragmentIRImage.invalidate();
            }
    }

    /**
     * Forwards each intermediate blend value straight to the image fragment while the slider
     * moves.
     */
    @Override public void onIRBlendChanged(int blend) {
        fragmentIRImage.setIRBlend(blend);
    }

    /**
     * When the blend gesture ends, the fusion item is deselected, but only if it is still the
     * current selection.
     */
    @Override public void onIRBlendFinal() {
        if (bottomBar.getSelectedItem() == itemFusion) {
            bottomBar.setSelectedItem(null);
        }
    }

    /**
     * Matches items by tag identity in the latest analyze array, selects the match if it isn't
     * selected yet, and recomputes its subtitle from the marker's current statistics.
     */
    @Override public void onMarkerTouched(Marker markerBeingTouched) {
        // Select the item of the touched marker and refresh its subtitle.
        for (BottomBar.Item item : bottomBarItemsAnalyze) {
            Marker marker = (Marker)item.getTag();
            if (marker == markerBeingTouched) {
                if (bottomBar.getSelectedItem() != item) {
                    bottomBar.setSelectedItem(item);
                }
                item.setSubtitle(getTempString(marker));
            }
        }
    }

    @Override public void onMarkerSelectionCleared() {
        // Deselect the selected bottom bar item.
        bottomBar.setSelectedItem(null);
    }

    /**
     * Dispatch compares against the item fields by identity. The analyze branch checks membership
     * in the current array before any optimize item, and every path then trims open panels to the
     * tapped item's own and deselects button items.
     */
    @Override public void onBottomBarItemSelected(BottomBar.Item item, boolean explicitTouch) {
        // Taps before the image loads are ignored completely, including panel hiding and
        // deselection.
        if (!fragmentIRImage.getImageHolder().hasImage()) {
            return;
        }

        // View tab.
        if (item == itemPip) {
            // Toggling PiP changes the image, so the bar is refreshed to update the PiP subtitle
            // and visibility.
            fragmentIRImage.togglePiP();
            updateBottomBarItems();
        } else if (item == itemRotate) {
            fragmentIRImage.rotateRight();
        } else if (item == itemFusion) {
            // The fusion item toggles the blend panel, which opens at the image's current blend
            // value with this activity as listener.
            if (fragmentIRBlend.isShown()) {
                fragmentIRBlend.hide();
            } else {
                fragmentIRBlend.show(fragmentIRImage.getBlend(), this);
            }
        } else if (item == itemShowMarkersView) {
            toggleShowMarkers();
        } else if (ArrayUtils.contains(bottomBarItemsAnalyze, item)) {
            // Handle explicitly the marker items.
            if (item == itemAddMarker) {
                showAddMarkerDialog();
            } else if (item == itemShowMarkersAnalyze) {
                toggleShowMarkers();
            } else if (item != null){
                // Every remaining member of the analyze array is a marker item, whose tag is its
                // Marker.
                onBottomBarMarkerItemSelected((Marker)item.getTag(), explicitTouch);
            }
        // Optimize tab.
        } else if (item == itemColorAlarm) {
            showColorAlarmDialog();
        } else if (item == itemIsothermColor) {
            showIsothermDialog();
        } else if (item == itemEmissivity) {
            showEmissivityDialog();
        } else if (item == itemUnits) {
            showUnitsDialog();
        } else if (item == itemBackgroundTemp) {
            showBackgroundTempDialog();
        } else if (item == itemSaturation) {
            showSaturationDialog();
        } else if (item == itemPalette) {
            showPaletteDialog();
        } else if (item == itemLevels) {
            // Levels toggles like fusion; showLevelsFragment passes this activity as the change
            // listener, so onLevelsFinal later deselects the item.
            if (fragmentLevels.isShown()) {
                fragmentLevels.hide();
            } else {
                showLevelsFragment();
            }
        } else if (item != itemHumidity && item != itemRoomTemperature && item != null) {
            Toast.makeText(this, "Unimplemented.", Toast.LENGTH_SHORT).show();
        }

        // Hide the hideable fragments that don't belong to this item.
        hideHideableFragments(item);

        // Button items don't stay selected.
        if (ArrayUtils.contains(buttonItems, item)) {
            // itemShowMarkersAnalyze in buttonItems is the same object reused in every rebuilt
            // analyze array, so it keeps being deselected after each toggle.
            bottomBar.setSelectedItem(null);
        }
    }

    /**
     * Visible markers, while display is on, toggle focus on the image. Hidden markers, or any
     * marker while display is off, open the details screen instead, except for the two restricted
     * families.
     */
    private void onBottomBarMarkerItemSelected(Marker marker, boolean explicitTouch){
        if (marker.getVisible() && showMarkers) {
            // Only on explicit touch can we untouch the marker.
            if (fragmentIRImage.getMarkerTouch() != marker) {
                fragmentIRImage.setMarkerTouch(marker);
            } else if (explicitTouch) {
                bottomBar.setSelectedItem(null);
                fragmentIRImage.hideMarkerPin();
                fragmentIRImage.setMarkerTouch(null);
            }
        } else {
            // Hidden markers open the marker details instead.
            if (fragmentIRImage.getImageHolder().getIRImage().getCameraFamily() != CameraFamily.Muse &&
                    fragmentIRImage.getImageHolder().getIRImage().getCameraFamily() != CameraFamily.Nightcrawler) {
                showMarkerDetails(marker);
            }
        }
    }

    private void toggleShowMarkers() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            throw new IllegalStateException();
        }

        // Update the visibility of the markers and the relative text of the item.
        showMarkers = !showMarkers;

        // Hide the marker pin when markers are turned off.
        if (!showMarkers) {
            fragmentIRImage.hideMarkerPin();
        }

        // updateMarkerVisibility pushes the new state to the image, then updateBottomBarItems
        // rewrites both toggle subtitles through updateViewShowMarkers.
        updateMarkerVisibility();
        updateBottomBarItems();
    }

    private void showAddMarkerDialog() {

        // If markers are hidden, show them first.
        if (!showMarkers) {
            // A new marker is made visible and touched right away, so marker display is switched
            // on first to keep it on screen.
            toggleShowMarkers();
        }

        final int layout = R.layout.simple_list_item_dark;
        MarkerType[] types;

        // The intent flag and the model detected on first load must both be true; otherwise the
        // general custom marker list is used.
        if(isTis75Enable && isTis75device) {
            types = MarkerType.customMarkersForTis75();
        } else {
            types = MarkerType.customMarkers();
        }

        // getView inflates only when convertView is null, so rows are recycled, and it treats the
        // row layout's root as a TextView.
        final ArrayAdapter<MarkerType> adapter = new ArrayAdapter<MarkerType>(this, layout, types) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(layout, parent, false);
                }

                TextView view = (TextView)convertView;
                MarkerType type = getItem(position);

                switch (type) {
                    case Line:
                        view.setText(R.string.line);
                        break;

                    case Rectangle:
                        view.setText(R.string.rectangle);
                        break;
                    case Point:
                        view.setText(R.string.point);
                        break;
                    case Ellipse:
                        view.setText(R.string.ellipse);
                        break;

                    default:
                        // Other marker types get an empty name.
                        view.setText("");
                        Log.e(TAG, "Unimplemented marker type, add here.", new Throwable());
                        break;
                }

                return convertView;
            }
        };

        // Enable this view while this dialog is up.
        viewAddMarker.setActivated(true);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the marker is added; the dismiss listener then
                // clears the add item's activated state.
                dialog.dismiss();
                MarkerType type = adapter.getItem(which);
                addNewMarker(type);
            }
        };
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                viewAddMarker.setActivated(false);
            }
        };

        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
        dialogBuilder.setAdapter(adapter, onClickListener);
        dialogBuilder.setDefaultNegativeButton();
        dialogBuilder.setOnDismissListener(onDismissListener);
        dialogBuilder.show();
    }

    private void addNewMarker(MarkerType type) {

        // Create the marker and make it the touched one.
        IRImage irImage = fragmentIRImage.getImageHolder().getIRImage();
        IRDrawable irDrawable = fragmentIRImage.getImageHolder().getDrawable();
        Marker marker = null;

        // Default shapes: a line from (10,10) to (60,60), 50 by 50 boxes at the origin for
        // rectangle and ellipse, and a point at (50,50).
        switch (type) {
            case Line:
                LineMarker lineMarker = new LineMarker(irImage, false, MarkerType.Line);
                marker = lineMarker;
                lineMarker.setLineCoordinates(new Line(new Point(10, 10), new Point(60, 60)));
                break;

            case Rectangle:

                RectMarker rectMarker = new RectMarker(irImage, false, MarkerType.Rectangle);
                marker = rectMarker;
                rectMarker.setRectCoordinates(new Rect(0, 0, 50, 50));
                break;

            case Point:

                PointMarker pointMarker = new PointMarker(irImage, false, type);
                pointMarker.setPointCoordinates(new Point(50,50));
                marker = pointMarker;
                break;

            case Ellipse:
                EllipseMarker ellipseMarker = new EllipseMarker(irImage, false, MarkerType.Ellipse);
                marker = ellipseMarker;
                ellipseMarker.setRectCoordinates(new Rect(0, 0, 50, 50));
                break;

            default:
                Log.e(TAG, "Marker type not implemented, add here.", new Throwable());
                break;
        }

        // An unknown type leaves marker null, so nothing is added or selected.
        if (marker != null) {

            // Activate the new marker immediately.
            marker.setVisible(true);

            // Add it to the image.
            irImage.addMarker(marker);

            // Add it to the drawable.
            MarkerDrawable markerDrawable = new MarkerDrawable(getResources(), marker, marker.getType());
            // The marker is registered both in the IRImage and as a child of the image drawable;
            // deletion in onActivityResult undoes both.
            irDrawable.addChildDrawable(markerDrawable);
            irDrawable.invalidateSelf();

            // Rebuilding the bar creates this marker's item, which the loop below then finds by
            // tag and selects.
            updateBottomBarItems();

            // Bring up the marker's pin and the bottom bar item.
            fragmentIRImage.setMarkerTouch(marker);

            // Select the bottom bar item as well.
            for (BottomBar.Item item : bottomBarItemsAnalyze) {
                if (item.getTag() == marker) {
                    bottomBar.setSelectedItem(item);
                    break;
                }
            }
        }

    }

    /**
     * Toggles the palette panel. Every scheme picked is written to the palette, saved and
     * refreshed at once, and the final callback deselects the palette item.
     */
    private void showPaletteDialog() {
        final IRImageHolder holder = fragmentIRImage.getImageHolder();
        if (!fragmentPalette.isShown()) {
            PaletteScheme startScheme = holder.getIRImage().getPalette().getScheme();
            fragmentPalette.show(startScheme, new PaletteFragment.PaletteListener() {
                @Override public void onPaletteSchemeSelected(PaletteScheme scheme) {
                    holder.getIRImage().getPalette().setScheme(scheme);
                    holder.save();
                    holder.refresh();
                }

                @Override public void onPaletteSchemeFinal() {
                    if (bottomBar.getSelectedItem() == itemPalette) {
                        bottomBar.setSelectedItem(null);
                    }
                }
            });
        } else {
            fragmentPalette.hide();
        }
    }

    public void showDewPointDialog() {
        DewPointDialog dpd = new DewPointDialog();
        dpd.getDialog(this);
        dpd.setOnDewPointDismissListener(new DewPointDialog.OnDewPointDismissListener() {
            @Override public void onDismissed(float airTemp, float humidity) {
                // The dialog can change humidity and air temperature, so both items are made
                // visible; their subtitles change only on the next updateBottomBarItems.
                itemHumidity.setVisible(true);
                itemRoomTemperature.setVisible(true);

                // If the levels are displayed, refresh them since the dew point dialog can change
                // the room temperature.
                if (fragmentLevels.isShown()) {
                    fragmentLevels.refreshSlider();
                }
            }
        });
        dpd.show();
    }

    public void showColorAlarmDialog() {
        final IRImageHolder holder = fragmentIRImage.getImageHolder();

        // Bring up a color alarm dialog.
        final PaletteMode initialMode = holder.getIRImage().getPalette().getMode();
        String modelName = holder.getIRImage().getCameraInfo() != null ? holder.getIRImage().getCameraInfo().modelName : null;
        // Stored so onIRImageLoadSuccessful can refresh the dialog's backdrop; onColorAlarmFinal
        // clears it again.
        dialogColorAlarm = new ColorAlarmDialog(this, initialMode, new ColorAlarmDialog.ColorAlarmListener() {
            @Override public void onColorAlarmSelected(PaletteMode paletteMode) {
                // Each selection applies the mode and refreshes without saving; the save happens
                // once, in onColorAlarmFinal.
                PaletteMode alarm = paletteMode;
                final Palette palette = holder.getIRImage().getPalette();
                palette.setMode(alarm);

                if (alarm != initialMode && alarm.equals(PaletteMode.Isotherm) &&
                        ColorUtils.getValue(palette.getIsothermColor()) < 0.1) {
                    // If we switched to the isotherm and its color is nearly black, restore pure red.
                    palette.setIsothermColor(Color.RED);
                }

                holder.refresh();
            }

            @Override public void onColorAlarmFinal(boolean cancel) {
                holder.save();
                dialogColorAlarm = null;
                if (bottomBar.getSelectedItem() == itemColorAlarm) {
                    bottomBar.setSelectedItem(null);
                }

                // If a color alarm was chosen, bring up the levels.
                PaletteMode alarm = holder.getIRImage().getPalette().getMode();
                // Any non-normal mode, unless cancelled, selects the levels item next; dew point
                // also opens the dew point dialog, even after a cancel.
                if (!alarm.equals(PaletteMode.Normal) && !cancel) {
                    bottomBar.setSelectedItem(itemLevels);
                }

                if(alarm == PaletteMode.DewPoint) {
                    showDewPointDialog();
                }
            }
        });
        dialogColorAlarm.show();
    }

    /**
     * Color choices apply and refresh immediately; the save happens only when the picker is
     * dismissed.
     */
    private void showIsothermDialog() {
        final IRImageHolder holder = fragmentIRImage.getImageHolder();
        int color = holder.getIRImage().getPalette().getIsothermColor();
        int title = R.string.isotherm_color;
        ColorPickerDialog cpd = new ColorPickerDialog(this, color, title, new ColorPickerDialog.ColorListener() {
            @Override public void onDialogDismissed() {
                holder.save();
                if (bottomBar.getSelectedItem() == itemIsothermColor) {
                    bottomBar.setSelectedItem(null);
                }
            }
            @Override public void onColorChosen(int color) {
                holder.getIRImage().getPalette().setIsothermColor(color);
                holder.refresh();
            }
        });
        cpd.show();
    }

    /**
     * Images without emissivity open no dialog; the item is just deselected.
     */
    private void showEmissivityDialog() {
        final IRImageHolder holder = fragmentIRImage.getImageHolder();
        Float emissivityValue = holder.getIRImage().getEmissivity();
        if (emissivityValue == null) {
            if (bottomBar.getSelectedItem() == itemEmissivity) {
                bottomBar.setSelectedItem(null);
            }
            return;
        }
        float initialEmissivity = emissivityValue;
        EmissivityDialog ed = new EmissivityDialog(this, initialEmissivity, new EmissivityDialog.EmissivityListener() {
            @Override public void onEmissivitySet(float emissivity) {
                holder.getIRImage().setEmissivity(emissivity, true);
                holder.refresh();
            }

            @Override public void onEmissivityFinal() {
                holder.save();
                if (bottomBar.getSelectedItem() == itemEmissivity) {
                    bottomBar.setSelectedItem(null);
                }
            }
        });
        ed.show();
    }

    private void showUnitsDialog() {
        final IRImageHolder imageHolder = fragmentIRImage.getImageHolder();
        TempUnit startUnit = imageHolder.getIRImage().getTempUnitsSafe();
        final TempUnit preferredUnit = TempUtils.getPreferredTempUnit(this);
        // If the stored preference differs, the image switches to it before the dialog opens,
        // while the dialog still starts on startUnit, the unit read before that switch.
        if (preferredUnit != startUnit) {
            imageHolder.getIRImage().setTempUnits(preferredUnit);
        }
        TempUnitsDialog unitsDialog = new TempUnitsDialog(this, startUnit, new TempUnitsDialog.TempUnitsListener() {
            @Override public void onTempUnitSelected(TempUnit unit) {
                TempUtils.setPreferredTempUnit(OptimizeAnalyzeActivity2.this, unit);
                imageHolder.getIRImage().setTempUnits(unit);
                imageHolder.refresh();

                // The same intent goes out through LocalBroadcastManager and as a normal
                // broadcast, so receivers registered either way get the unit's value under
                // TEMP_TYPE.
                Intent updateIntent = new Intent(ACTION_UPDATE_TEMP_PREF);
                updateIntent.putExtra(TEMP_TYPE, unit.value);
                LocalBroadcastManager.getInstance(OptimizeAnalyzeActivity2.this).sendBroadcast(updateIntent);
                sendBroadcast(updateIntent);
            }

            @Override public void onTempUnitsFinal() {
                imageHolder.save();
                if (bottomBar.getSelectedItem() == itemUnits) {
                    bottomBar.setSelectedItem(null);
                }
            }
        });
        unitsDialog.show();
    }

    private void showBackgroundTempDialog() {
        final IRImageHolder imageHolder = fragmentIRImage.getImageHolder();
        TempUnit units = imageHolder.getIRImage().getTempUnitsSafe();
        Float bgTempValue = imageHolder.getIRImage().getBackgroundTemp();
        if (bgTempValue == null) {
            if (bottomBar.getSelectedItem() == itemBackgroundTemp) {
                bottomBar.setSelectedItem(null);
            }
            return;
        }
        float bgTemp = bgTempValue;

        // As with emissivity, a null value opens no dialog. The dialog gets the image's units
        // along with the value, updates refresh live, and the final callback saves.
        BackgroundTempDialog backgroundTempDialog = new BackgroundTempDialog(this, bgTemp, units, new BackgroundTempDialog.BackgroundTempListener() {
            @Override public void onBackgroundTempSelected(float temp) {
                imageHolder.getIRImage().setBackgroundTemp(temp, true);
                imageHolder.refresh();
            }

            @Override public void onBackgroundTempFinal() {
                imageHolder.save();
                if (bottomBar.getSelectedItem() == itemBackgroundTemp) {
                    bottomBar.setSelectedItem(null);
                }
            }
        });
        backgroundTempDialog.show();
    }

    private void showSaturationDialog() {
        final IRImageHolder holder = fragmentIRImage.getImageHolder();
        SaturationMode saturationMode = holder.getIRImage().getPalette().getSaturationMode();
        // Kept in dialogSaturation so image reloads refresh its backdrop; the final callback
        // clears it before saving.
        dialogSaturation = new SaturationDialog(this, saturationMode, new SaturationDialog.SaturationListener() {
            @Override public void onSaturationSelected(SaturationMode saturationValue) {
                holder.getIRImage().getPalette().setSaturationMode(saturationValue);
                holder.refresh();
            }

            @Override public void onSaturationFinal() {
                dialogSaturation = null;
                holder.save();
                if (bottomBar.getSelectedItem() == itemSaturation) {
                    bottomBar.setSelectedItem(null);
                }
            }
        });
        dialogSaturation.show();
    }

    /**
     * Hides any shown hideable fragment.
     * @return whether a fragment was hidden.
     */
    public boolean hideHideableFragments() {
        return hideHideableFragments(null);
    }

    /**
     * Hides any shown hideable fragment, except the one that belongs to the given item.
     * @param item the fragment corresponding to this item will not be hidden.
     * @return whether a fragment was hidden.
     */
    public boolean hideHideableFragments(BottomBar.Item item) {
        // Each panel is checked on its own, so one call can hide several; the result is true if
        // any of them was hidden.
        boolean wasShown = false;
        if (fragmentIRBlend.isShown() && item != itemFusion) {
            fragmentIRBlend.hide();
            wasShown = true;
        }
        if (fragmentPalette.isShown() && item != itemPalette) {
            fragmentPalette.hide();
            wasShown = true;
        }
        if (fragmentLevels.isShown() && item != itemLevels) {
            fragmentLevels.hide();
            wasShown = true;
        }
        return wasShown;
    }

    @Override public void onBackPressed() {
        // Close the activity only if no hideable fragment had to be hidden.
        if (hideHideableFragments() == false) {
            super.onBackPressed();
        }
    }

    /**
     * Lets the image fragment close open panels first; the return value reports whether any panel
     * was closed.
     */
    @Override public boolean onIntercept() {
        return hideHideableFragments();
    }

    @Override public void onMarkerPinClicked(Marker marker) {
        // Edit the marker.
        if (fragmentIRImage.getImageHolder().getIRImage().getCameraFamily() != CameraFamily.Muse &&
                fragmentIRImage.getImageHolder().getIRImage().getCameraFamily() != CameraFamily.Nightcrawler) {
            showMarkerDetails(marker);
        }
    }

    /**
     * The marker and the image's units are handed over through a static setter rather than the
     * intent, and markerToEdit remembers which marker the returning result refers to.
     */
    private void showMarkerDetails(Marker marker) {
        Intent intent = new Intent(this, MarkerDetailsActivity.class);
        markerToEdit = marker;

        MarkerDetailsActivity.setTargetMarker(marker, fragmentIRImage.getImageHolder().getIRImage().getTempUnits());
        startActivityForResult(intent, REQUEST_CODE_MARKER_DETAILS);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE_MARKER_DETAILS) {
            IRImageHolder holder = fragmentIRImage.getImageHolder();
            // Without a loaded image or a remembered marker, the result is dropped with only an
            // error log.
            if (holder != null && holder.hasImage() && markerToEdit != null) {

                // Result code 20 means the marker was deleted.
                if (resultCode == MarkerDetailsActivity.RESULT_DELETED) {
                    // Deletion removes the marker from the user marker list and its child drawable
                    // from the image drawable, then redraws.
                    holder.getIRImage().getUserMarkers().remove(markerToEdit);
                    holder.getDrawable().removeChildDrawable(markerToEdit);
                    holder.getDrawable().invalidateSelf();
                }

                // Mark the image as changed so that it gets saved.
                holder.getIRImage().forceSetChanged();

                // Save the image and refresh it.
                holder.save();
                holder.refresh();
                fragmentIRImage.hideMarkerPin();
                // Cleared so a later result cannot act on this marker again.
                markerToEdit = null;

            } else {
                Log.e(TAG, "Marker could not be saved.");
            }
        }
    }

    @Override public void finish() {
        // finish() may be called more than once; only the first call saves and finishes.
        if (wasFinishCalled) {
            return;
        }
        // Set before the save starts, so repeated calls return at once while the save is still
        // running.
        wasFinishCalled = true;

        // Set up and show the progress veil.
        grpProgressVeil.setVisibility(View.VISIBLE);
        // The veil fades in from transparent while the final save runs.
        grpProgressVeil.setAlpha(0);
        grpProgressVeil.animate().alpha(1).start();

        IRImageHolder holder = fragmentIRImage.getImageHolder();
        if (holder != null && holder.hasImage()) {

            // Force the image to be dirty so the user marker info will be saved.
            holder.getIRImage().forceSetChanged();

            // When save returns false, postFinalSave is called here directly instead of waiting
            // for the listener.
            if (!holder.save(new IRImageHolder.ImageSaveListener() {
                @Override public void onImageSaved(boolean success) {

                    // Finish the activity once the image is saved.
                    postFinalSave();
                }
            })) {
                Log.e(TAG, "Forcing the image as changed should always trigger a save!");
                postFinalSave();
            }
        } else {
            Log.e(TAG, "Holder was not initialized when finish() was called!");
            // Without an image, the activity still finishes and returns the path result.
            postFinalSave();
        }
    }

    /**
     * Clears the holder, then returns RESULT_OK with the target path and the fragment's current
     * file name; RESULT_OK is set whatever success flag the save reported.
     */
    private void postFinalSave() {
        fragmentIRImage.getImageHolder().clear(true);

        // Return some basic info on the calling activity, then call base finish.
        Intent result = new Intent();
        result.putExtra(EXTRA_TARGET_FILE, irImageFile.getPath());
        result.putExtra(EXTRA_THERMAL_IMAGE_FILE_NAME, fragmentIRImage.getFileName());
        setResult(Activity.RESULT_OK, result);
        super.finish();
    }

    /**
     * Drops the marker pin and touch when leaving for the view or optimize tab; does nothing
     * before the image loads.
     */
    private void hideMarkerPinAndRemoveFocus() {
        if (fragmentIRImage != null && fragmentIRImage.getImageHolder().hasImage()) {
            fragmentIRImage.hideMarkerPin();
            fragmentIRImage.setMarkerTouch(null);
        }
    }

    /**
     * Called when a levels adjustment ends; deselects the levels item only if it is still
     * selected.
     */
    @Override public void onLevelsFinal() {
        if (bottomBar.getSelectedItem() == itemLevels) {
            bottomBar.setSelectedItem(null);
        }
    }

    private void showLevelsFragment() {
        fragmentLevels.show(this);
    }

    /**
     * Swaps the bar's items for the chosen tab and closes open panels; switching to optimize or
     * view also drops marker focus, and every switch reapplies marker visibility.
     */
    private final class TabsCallback implements ActionBar.TabListener {
        @Override public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Invalidating the menu makes the platform rebuild the options menu for the new tab.
            invalidateOptionsMenu();

            if (tab == analyzeTab) {
                bottomBar.setItems(bottomBarItemsAnalyze, null, true);
                hideHideableFragments();
            } else if (tab == optimizeTab) {
                bottomBar.setItems(bottomBarItemsOptimize, null, true);
                hideHideableFragments();
                hideMarkerPinAndRemoveFocus();
            } else { // View tab.
                bottomBar.setItems(bottomBarItemsView, null, true);
                hideHideableFragments();
                hideMarkerPinAndRemoveFocus();
            }

            // Update the markers immediately.
            updateMarkerVisibility();
        }

        @Override public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Don't do anything.
        }

        @Override public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Don't do anything.
        }
    }
}
