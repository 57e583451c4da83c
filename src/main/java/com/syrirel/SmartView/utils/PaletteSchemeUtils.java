/*
 * Builds preview drawables and display names for palette schemes. getDrawable looks up the
 * scheme's palette definition and hands its color table to generateDrawable, which paints a
 * vertical gradient into a one-pixel-wide bitmap of the requested height, and getBoundDrawable
 * stacks a white outline over that preview. Schemes with no definition here, and any scheme not
 * listed, get a solid black drawable instead. getName uses localized strings where they exist,
 * names stored in some palette definitions, and the enum constant's own name otherwise.
 */
package com.syrirel.SmartView.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import com.syrirel.SmartView.ui.R;
import com.syrirel.openaccess.PaletteScheme;
import com.syrirel.openaccess.info.PaletteDefinition;

public abstract class PaletteSchemeUtils {

    private static final String TAG = "PaletteSchemeUtils";

    /*
     * Returns a LayerDrawable that is the paletteDrawable, with a white border around it.
     */
    public static Drawable getBoundDrawable(final Context context, final PaletteScheme paletteScheme, final int height) {
        // Converts the 2 dp stroke to pixels, truncating toward zero: density 3.0 gives 6 pixels
        // and density 2.625 gives 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        final Drawable paletteDrawable = getDrawable(context, paletteScheme, height);

        final GradientDrawable whiteBound = new GradientDrawable();
        whiteBound.setStroke(((int) (2 * scale)), Color.WHITE);
        // A transparent fill lets the palette layer show through, so only the outline covers it.
        whiteBound.setColor(Color.TRANSPARENT);

        // Layers draw in array order, so the border is painted over the palette, and both take the
        // LayerDrawable's bounds.
        Drawable[] layers = new Drawable[2];
        layers[0] = paletteDrawable;
        layers[1] = whiteBound;
        return new LayerDrawable(layers);
    }

    public static Drawable getDrawable(final Context context, final PaletteScheme paletteScheme, final int height) {
        PaletteDefinition paletteDefinition = null;
        switch(paletteScheme) {
            case Amber:
                paletteDefinition = PaletteDefinition.amber();
                break;
            case AmberInverted:
                paletteDefinition = PaletteDefinition.amberInverted();
                break;
            // This scheme, like Custom, HighContrastVt, IronbowVt, Rainbow900 and RainbowVt, has
            // no definition looked up here and gets the same black placeholder as the default
            // branch.
            case BlueYellow:
                return new ColorDrawable(Color.BLACK);
            case BlueRed:
                paletteDefinition = PaletteDefinition.blueRed();
                break;
            case Custom:
                return new ColorDrawable(Color.BLACK);
            case Grayscale:
                paletteDefinition = PaletteDefinition.grayScale();
                break;
            case GrayscaleInverted:
                paletteDefinition = PaletteDefinition.grayScaleInverted();
                break;
            case HotMetal:
                paletteDefinition = PaletteDefinition.hotMetal();
                break;
            case HighContrast:
                paletteDefinition = PaletteDefinition.highContrast();
                break;
            case HighContrastVt:
                return new ColorDrawable(Color.BLACK);
            case Ironbow:
                paletteDefinition = PaletteDefinition.ironbow();
                break;
            case IronbowVt:
                return new ColorDrawable(Color.BLACK);
            case Rainbow:
                paletteDefinition = PaletteDefinition.rainbow();
                break;
            case Rainbow900:
                return new ColorDrawable(Color.BLACK);
            case RainbowVt:
                return new ColorDrawable(Color.BLACK);
            case Glowbow:
                paletteDefinition = PaletteDefinition.glowbow();
                break;
            case PhantomThvblred:
                paletteDefinition = PaletteDefinition.phantom_thvblred();
                break;
            case PhantomThvbw:
                paletteDefinition = PaletteDefinition.phantom_thvbw();
                break;
            case PhantomThviron:
                paletteDefinition = PaletteDefinition.phantom_thviron();
                break;
            case PhantomThvrainb:
                paletteDefinition = PaletteDefinition.phantom_thvrainb();
                break;
            case PhantomThvvario:
                paletteDefinition = PaletteDefinition.phantom_thvvario();
                break;
            case PhantomStuf10:
                paletteDefinition = PaletteDefinition.phantom_stuf10();
                break;
            case PhantomThvbkred:
                paletteDefinition = PaletteDefinition.phantom_thvbkred();
                break;
            case PhantomThvfire:
                paletteDefinition = PaletteDefinition.phantom_thvfire();
                break;
            case PhantomThvmenthol:
                paletteDefinition = PaletteDefinition.phantom_thvmenthol();
                break;
            case PhantomThvsepia:
                paletteDefinition = PaletteDefinition.phantom_thvsepia();
                break;
            case PhantomThvswvario:
                paletteDefinition = PaletteDefinition.phantom_thvswvario();
                break;
            case MuseGrayscale:
            	paletteDefinition = PaletteDefinition.muse_GrayScale();
            	break;
            case MuseHotMetal:
            	paletteDefinition = PaletteDefinition.muse_HotMetal();
            	break;
            case MuseIronbow:
            	paletteDefinition = PaletteDefinition.muse_IronBow();
            	break;
            default:
                Log.e(TAG, "Palette Scheme drawable not defined in PaletteSchemeUtils.");
                return new ColorDrawable(Color.BLACK);
        }
        // Only the cases that set paletteDefinition reach this line, because every other case has
        // already returned.
        return generateDrawable(context, paletteDefinition.get_colorTable(), paletteDefinition.getInverted(), height);
    }

    private static Drawable generateDrawable(final Context context, final int[] colors, final boolean isInverted, final int height) {
        final int colorCount = colors.length;

        // One pixel of width is enough because the gradient varies only along the height;
        // createBitmap rejects a height of zero or less.
        final Bitmap bitmapOfDrawable = Bitmap.createBitmap(1, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmapOfDrawable);
        // The gradient is laid out one unit per color and then stretched: with height 256 and 64
        // colors the canvas scales by 4 vertically, so the 1 by 64 gradient bounds fill all 256
        // rows.
        canvas.scale(1.0f, ((float) height) / ((float) colorCount));

        // Non-inverted palettes put the first color of the table at the bottom, and inverted ones
        // put it at the top.
        final GradientDrawable gradientDrawable = new GradientDrawable(isInverted ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientDrawable.setBounds(0, 0, 1, colorCount);
        gradientDrawable.draw(canvas);

        return new BitmapDrawable(context.getResources(), bitmapOfDrawable);
    }

    /**
     * Localized strings are used where they exist; the Phantom schemes take the name stored in
     * their palette definition, and the Muse variants reuse the grayscale, hot metal and ironbow
     * strings.
     */
    public static String getName(final Context context, final PaletteScheme paletteScheme) {
        switch(paletteScheme) {
            case Amber:
                return context.getString(R.string.amber);
            case AmberInverted:
                return context.getString(R.string.amber_inverted);
            case BlueRed:
                return context.getString(R.string.blue_red);
            case Custom:
                return context.getString(R.string.custom);
            case Grayscale:
                return context.getString(R.string.grayscale);
            case GrayscaleInverted:
                return context.getString(R.string.grayscale_inverted);
            case HotMetal:
                return context.getString(R.string.hot_metal);
            case HighContrast:
                return context.getString(R.string.high_contrast);
            case Ironbow:
                return context.getString(R.string.ironbow);
            // These cases break out of the switch, and together with schemes that have no case at
            // all, such as Rainbow, Rainbow900 and Glowbow, they end at the enum constant's
            // toString.
            case BlueYellow:
            case HighContrastVt:
            case IronbowVt:
            case RainbowVt:
                break;
            case PhantomThvblred:
                return PaletteDefinition.phantom_thvblred().getName();
            case PhantomThvbw:
                return PaletteDefinition.phantom_thvbw().getName();
            case PhantomThviron:
                return PaletteDefinition.phantom_thviron().getName();
            case PhantomThvrainb:
                return PaletteDefinition.phantom_thvrainb().getName();
            case PhantomThvvario:
                return PaletteDefinition.phantom_thvvario().getName();
            case PhantomStuf10:
                return PaletteDefinition.phantom_stuf10().getName();
            case PhantomThvbkred:
                return PaletteDefinition.phantom_thvbkred().getName();
            case PhantomThvfire:
                return PaletteDefinition.phantom_thvfire().getName();
            case PhantomThvmenthol:
                return PaletteDefinition.phantom_thvmenthol().getName();
            case PhantomThvsepia:
                return PaletteDefinition.phantom_thvsepia().getName();
            case PhantomThvswvario:
                return PaletteDefinition.phantom_thvswvario().getName();
            case MuseGrayscale:
            	return context.getString(R.string.grayscale);
            case MuseHotMetal:
            	return context.getString(R.string.hot_metal);
            case MuseIronbow:
            	return context.getString(R.string.ironbow);
            default:
            	break;
        }
        return paletteScheme.toString();
    }
}
