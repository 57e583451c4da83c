package com.syrirel.SmartView.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dorvalia.util.FileUtil;
import com.syrirel.SignIn;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.ImportActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.SmartView.IRImageFragment;
import com.syrirel.SmartView.IRImageHolder;
import com.syrirel.SmartView.ui.bottomcontrols.BackgroundTempDialog;
import com.syrirel.SmartView.ui.bottomcontrols.EmissivityDialog;
import com.syrirel.SmartView.ui.bottomcontrols.IRBlendFragment;
import com.syrirel.SmartView.ui.bottomcontrols.LevelsFragment;
import com.syrirel.SmartView.ui.bottomcontrols.PaletteFragment;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.Is2Files;
import com.syrirel.openaccess.PaletteScheme;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.RectMarker;
import com.syrirel.openaccess.marker.RegionStatistics;
import com.syrirel.SmartView.utils.PaletteSchemeUtils;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Thermal analysis: a saved image opened from its history detail, in its palette, with its markers; palette, levels,
 * blend and a new marker (its temperature in its details, the name given there) saved into the file when the editor
 * is left; back on the detail the edited file is uploaded, and the editor opened from there again shows it so.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizeAnalyzeActivity2Test {
    static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignIn.server("history-signin");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private static PaletteScheme schemeIn(File file) {
        try {
            return new IRImage(file).getPalette().getScheme();
        } catch (RuntimeException e) { // being written
            return null;
        }
    }

    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /** Taps an item of the editor's bottom bar, as a user does: the bar takes none within a moment of the last dialog. */
    private static void tapBottomBar(OptimizeAnalyzeActivity2 editor, int text) {
        long pause = ReflectionHelpers.getStaticField(BottomBar.class, "MIN_DURATION_BETWEEN_DIALOGS");
        SignIn.waitFor(() -> CustomDialogBuilder.howLongAgoWasLastDialog() >= pause, pause + 1000);
        tap(editor.findViewById(R.id.scroll_bottom_bar), editor.getString(text));
    }

    /** Taps the view that shows the text, as a user does, once the screen shows it. */
    static void tap(View root, String text) {
        View found = SignIn.waitFor(() -> find(root, text), SignIn.TIMEOUT_MS);
        if (found == null) throw new AssertionError("no '" + text + "' on screen");
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The name of the one palette in the strip whose marker draws a colour; fails if none or more than one does. */
    private static String markedPalette(OptimizeAnalyzeActivity2 editor) {
        ViewGroup strip = editor.findViewById(R.id.grp_palette_container);
        String marked = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View marker = strip.getChildAt(i).findViewById(R.id.activated);
            Drawable drawn = marker.getBackground().getCurrent();
            boolean shows = drawn instanceof ColorDrawable && Color.alpha(((ColorDrawable) drawn).getColor()) > 0;
            assertEquals(marker.isActivated(), shows);
            if (shows) {
                assertEquals(null, marked);
                marked = ((TextView) strip.getChildAt(i).findViewById(R.id.txt_palette_item)).getText().toString();
            }
        }
        return marked;
    }

    @Test
    public void paletteAndMarkerOfASavedImage() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        FlukeApplication app = (FlukeApplication) home.getApplication();
        ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00009.IS2")));
        SignIn.openDrawerItem(home, R.id.history);
        ListView list = home.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> list.getChildCount() > 2, SignIn.TIMEOUT_MS)); // header, date, the measurement
        list.performItemClick(list.getChildAt(2), 2, 0);
        MeasurementHistoryDetailActivity detail = (MeasurementHistoryDetailActivity) SignIn.start(shadowOf(home).getNextStartedActivity());
        assertTrue(SignIn.waitFor(() -> detail.findViewById(R.id.max_temp) != null && ((android.widget.TextView) detail.findViewById(R.id.max_temp)).getText().length() > 0, SignIn.TIMEOUT_MS));
        ((android.view.View) detail.findViewById(R.id.imager_data).getParent()).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        OptimizeAnalyzeActivity2 editor = (OptimizeAnalyzeActivity2) SignIn.start(edit);
        IRImageHolder holder = ((IRImageFragment) editor.getFragmentManager().findFragmentById(R.id.fragment_image)).getImageHolder();
        assertTrue(SignIn.waitFor(() -> holder.getDrawable() != null, SignIn.TIMEOUT_MS));   // the image drawn
        IRImage shown = holder.getIRImage();
        assertEquals(PaletteScheme.Ironbow, shown.getPalette().getScheme());

        editor.getActionBar().selectTab(editor.getActionBar().getTabAt(1)); // Optimize
        tapBottomBar(editor, R.string.palette);
        PaletteFragment palettes = (PaletteFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_palette);
        assertTrue(SignIn.waitFor(palettes::isShown, SignIn.TIMEOUT_MS));
        assertEquals(PaletteSchemeUtils.getName(editor, PaletteScheme.Ironbow), markedPalette(editor));
        IRDrawable ironbow = holder.getDrawable();
        tap(editor.findViewById(R.id.fragment_palette), PaletteSchemeUtils.getName(editor, PaletteScheme.HotMetal));
        assertTrue(SignIn.waitFor(() -> holder.getDrawable() != ironbow, SignIn.TIMEOUT_MS));   // drawn again
        assertEquals(PaletteScheme.HotMetal, shown.getPalette().getScheme());
        assertEquals(PaletteSchemeUtils.getName(editor, PaletteScheme.HotMetal), markedPalette(editor));   // the marker moved
        File file = new File(edit.getStringExtra(OptimizeAnalyzeActivity2.EXTRA_TARGET_FILE));
        // The editor saves each change to the image file.
        assertTrue(SignIn.waitFor(() -> schemeIn(file) == PaletteScheme.HotMetal, SignIn.TIMEOUT_MS));

        editor.getActionBar().selectTab(editor.getActionBar().getTabAt(2)); // Analyze
        tapBottomBar(editor, R.string.add_a_new_marker);
        ListView types = SignIn.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
                : find(ShadowDialog.getLatestDialog().getWindow().getDecorView()), SignIn.TIMEOUT_MS);
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemAtPosition(i) == MarkerType.Point) types.performItemClick(types.getChildAt(i), i, i);
        }
        assertTrue(SignIn.waitFor(() -> !shown.getUserMarkers().isEmpty(), SignIn.TIMEOUT_MS));
        // The new point marker reads the temperature of the image's data at its spot (50, 50).
        Marker marker = shown.getUserMarkers().get(0);
        assertEquals(Is2Files.tempAt(50, 50), marker.getTemperature(), 0.05f);
        // Its pin opens the marker's details, which show that temperature; the name given there is kept.
        editor.findViewById(R.id.grp_marker_bubble).performClick();
        MarkerDetailsActivity details = (MarkerDetailsActivity) SignIn.waitForChild(editor);
        assertEquals(String.format("%.1f°", shown.getTempUnits().tempValueFromCelsius(Is2Files.tempAt(50, 50))),
                ((TextView) details.findViewById(R.id.txt_temp_max)).getText().toString());
        SignIn.type(details, R.id.edit_marker_name, "Hot lug");
        details.getActionBar().getCustomView().findViewById(R.id.btn_done).performClick();
        details.finish();   // as the platform's back does for an activity that is not its task's root
        SignIn.returnResult(editor, details);
        assertEquals("Hot lug", marker.getRawName());

        // Levels: auto scale spreads the palette over the image's own range (the file's levels are narrower).
        editor.getActionBar().selectTab(editor.getActionBar().getTabAt(1));
        tapBottomBar(editor, R.string.levels);
        LevelsFragment levels = (LevelsFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_levels);
        assertTrue(SignIn.waitFor(levels::isShown, SignIn.TIMEOUT_MS));
        IRDrawable narrow = holder.getDrawable();
        editor.findViewById(R.id.btn_auto_scale).performClick();
        assertTrue(SignIn.waitFor(() -> holder.getDrawable() != narrow, SignIn.TIMEOUT_MS));
        assertEquals(Is2Files.tempAt(0, 0), shown.getPalette().getLowBoundaryTemp(), 0.05f);
        assertEquals(Is2Files.tempAt(Is2Files.W - 1, Is2Files.H - 1), shown.getPalette().getHighBoundaryTemp(), 0.05f);
        // IR fusion: the blend of infrared and visible light.
        editor.getActionBar().selectTab(editor.getActionBar().getTabAt(0));
        tapBottomBar(editor, R.string.ir_fusion_blending);
        IRBlendFragment blendControl = (IRBlendFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_ir_blend);
        assertTrue(SignIn.waitFor(blendControl::isShown, SignIn.TIMEOUT_MS));
        SeekBar seekBar = editor.findViewById(R.id.seek_bar);
        int before = shown.getBlendingLevel();
        seekBar.setProgress(40);
        assertTrue(SignIn.waitFor(() -> shown.getBlendingLevel() != before, SignIn.TIMEOUT_MS));
        int blend = shown.getBlendingLevel();

        // Leaving the editor saves the image: opening the file again gives back the levels, the blend and the marker.
        editor.onBackPressed();   // closes the blend control
        // Back once more: on a device the activity's finish() runs (it saves, then closes); Robolectric's back on
        // SDK 35 ends the activity without calling it, so the test calls it as the platform does.
        editor.finish();
        assertTrue(SignIn.waitFor(editor::isFinishing, SignIn.TIMEOUT_MS));
        // The marker's details saved the image once before; this waits for the save that leaving makes.
        IRImage saved = SignIn.waitFor(() -> {
            IRImage image = reopen(file);
            return image != null && image.getBlendingLevel() == blend
                    && Math.abs(image.getPalette().getLowBoundaryTemp() - Is2Files.tempAt(0, 0)) < 0.05f ? image : null;
        }, SignIn.TIMEOUT_MS);
        assertTrue(saved != null);
        assertEquals(Is2Files.tempAt(0, 0), saved.getPalette().getLowBoundaryTemp(), 0.05f);
        assertEquals(Is2Files.tempAt(Is2Files.W - 1, Is2Files.H - 1), saved.getPalette().getHighBoundaryTemp(), 0.05f);
        assertEquals(blend, saved.getBlendingLevel());
        assertEquals(1, saved.getUserMarkers().size());
        assertEquals(Is2Files.tempAt(50, 50), saved.getUserMarkers().get(0).getTemperature(), 0.05f);
        assertEquals("Hot lug", saved.getUserMarkers().get(0).getRawName());
        assertEquals(PaletteScheme.HotMetal, saved.getPalette().getScheme());

        // Back on the detail, the edited image is uploaded; the editor opened from there again shows it as it was left.
        shadowOf(detail).callOnActivityResult(602, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());   // the detail's request
        File copy = File.createTempFile("uploaded", ".IS2");
        assertTrue(SignIn.waitFor(() -> {
            byte[] uploaded = server.s3(app.getFirstUserId()).get("IR_00009.IS2");
            try {
                java.nio.file.Files.write(copy.toPath(), uploaded);
            } catch (java.io.IOException | NullPointerException notYet) {
                return false;
            }
            return schemeIn(copy) == PaletteScheme.HotMetal;
        }, SignIn.TIMEOUT_MS));
        View image = SignIn.waitFor(() -> {
            View shownImage = detail.findViewById(R.id.imager_data);
            return shownImage != null && ((View) shownImage.getParent()).hasOnClickListeners() ? (View) shownImage.getParent() : null;
        }, SignIn.TIMEOUT_MS);
        image.performClick();
        OptimizeAnalyzeActivity2 again = (OptimizeAnalyzeActivity2) SignIn.start(shadowOf(detail).getNextStartedActivity());
        IRImageHolder reopened = ((IRImageFragment) again.getFragmentManager().findFragmentById(R.id.fragment_image)).getImageHolder();
        assertTrue(SignIn.waitFor(() -> reopened.getDrawable() != null, SignIn.TIMEOUT_MS));
        assertEquals(PaletteScheme.HotMetal, reopened.getIRImage().getPalette().getScheme());
        assertEquals(blend, reopened.getIRImage().getBlendingLevel());
        assertEquals("Hot lug", reopened.getIRImage().getUserMarkers().get(0).getRawName());
    }

    /** A box marker's details show the coldest, hottest and mean temperature inside the box. */
    @Test
    public void regionMarkerDetailsShowTheRegionsStatistics() throws Exception {
        IRImage image = new IRImage(Is2Files.write(FileUtil.getImageFile("IR_00011.IS2")));
        RectMarker box = image.addRectMarker();
        box.setRectCoordinates(new Rect(10, 10, 30, 20));
        RegionStatistics stats = box.getStatistics();
        assertTrue(stats.getMinTemp() < stats.getMaxTemp());
        MarkerDetailsActivity.setTargetMarker(box, TempUnit.Celsius);
        MarkerDetailsActivity details = Robolectric.buildActivity(MarkerDetailsActivity.class).setup().get();
        assertEquals(String.format("%.1f°", stats.getMinTemp()), ((TextView) details.findViewById(R.id.txt_temp_min)).getText().toString());
        assertEquals(String.format("%.1f°", stats.getMaxTemp()), ((TextView) details.findViewById(R.id.txt_temp_max)).getText().toString());
        assertEquals(String.format("%.1f°", stats.getAverageTemp()), ((TextView) details.findViewById(R.id.txt_temp_average)).getText().toString());
    }

    @Test
    public void dewPointTakesItsShownValuesWhereTheDecimalSeparatorIsAComma() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        File file = Is2Files.write(FileUtil.getImageFile("IR_00010.IS2"));
        OptimizeAnalyzeActivity2 editor = (OptimizeAnalyzeActivity2) SignIn.start(new Intent(home, OptimizeAnalyzeActivity2.class)
                .putExtra(OptimizeAnalyzeActivity2.EXTRA_TARGET_FILE, file.getPath()));
        IRImageHolder holder = ((IRImageFragment) editor.getFragmentManager().findFragmentById(R.id.fragment_image)).getImageHolder();
        assertTrue(SignIn.waitFor(() -> holder.getDrawable() != null, SignIn.TIMEOUT_MS));
        IRImage shown = holder.getIRImage();
        shown.setAirTemperature(30);   // a dew point of about 26 degrees, inside the image's 20 to 75
        shown.setHumidityAdjustment(0.8);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            editor.showDewPointDialog();
            // OK with the values the dialog shows sets the dew point (no error).
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(shown.getDewPointValue(0.8, 30), shown.getDewPoint(), 0.05);
    }

    /** Where decimals are written with a comma, as the emissivity field shows them, Set takes 0,95 as 0.95. */
    @Test
    public void emissivityTypedWithADecimalComma() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
            field.setText("0,95");
            assertEquals(0.95f, EmissivityDialog.parseFloatFrom(field), 0.0001f);
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A background temperature of only a minus sign closes the dialog and sets nothing. */
    @Test
    public void backgroundTempOfOnlyAMinusSign() {
        List<Float> set = new ArrayList<>();
        new BackgroundTempDialog(Robolectric.buildActivity(Activity.class).setup().get(), 20f, TempUnit.Celsius,
                new BackgroundTempDialog.BackgroundTempListener() {
                    @Override public void onBackgroundTempSelected(float celsiusValue) {
                        set.add(celsiusValue);
                    }
                    @Override public void onBackgroundTempFinal() {
                    }
                }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editor)).setText("-");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(set.isEmpty());
    }

    /** The image as saved, once the user marker is in the file. */
    private static IRImage reopen(File file) {
        try {
            IRImage image = new IRImage(file);
            return image.getUserMarkers().isEmpty() ? null : image;
        } catch (RuntimeException e) { // being written
            return null;
        }
    }
}
