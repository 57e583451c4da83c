/*
 * Averages a set of thermal IR frames, packed in one little-endian byte buffer, into a single
 * frame by shifting each later frame into line with the first. The static entry builds an instance
 * from the frameset and image-info block. init then splits the buffer into per-frame header bytes
 * and 16-bit pixel arrays, bilinearly doubles each frame under the default settings, checks that
 * the correlation kernel fits, and allocates the shared work buffers. run feeds frame indices in
 * order to captureAndProcessNextFrame: frame 0 seeds the numerator and denominator accumulators
 * and the reciprocal kernel, and each later frame is scored over a grid of shifts by
 * correlateIRFrameWithReferenceFrame and computeMeritAtOffset before its close-enough pixels are
 * accumulated. Once the index reaches the configured span, the average is written back into frame
 * 0, which getComputedImage serializes.
 */
package com.syrirel.openaccess.utilities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import com.syrirel.openaccess.buffers.GeminiIS2;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each instance serves one frameset and one pass: init must run before run, and run before
 * getComputedImage, because each step reads arrays that the previous step allocates or fills.
 */
public class MultipleIRFramesCorrelator
{
    /**
     * Log tag for the per-frame shift values and the total timing message.
     */
    private static final String TAG = "MultipleIRFramesCorrl";

    /**
     * Tuning set built by getCorrelationParameters; a fresh instance is created on every call, so
     * no caller shares or alters a cached copy.
     */
    public static class CorrelatedIRFrameAveragingParams
    {
        /**
         * Frame index from which averaging into frame 0 begins; also the captured-frame count
         * below which a rejected correlation ends that frame's processing early.
         */
        public int framesCountSpan;
        /**
         * Kernel width and height give the size of the centred reference block compared at each
         * shift; init requires the block to be smaller than the processed frame, with kernelShift
         * pixels free on each side.
         */
        public int kernelWidth;
        public int kernelHeight;
        /**
         * Largest shift tried in each direction; the search grid has (2 * kernelShift + 1) squared
         * offsets, e.g. 41 x 41 = 1681 for a shift of 20.
         */
        public int kernelShift;
        /**
         * If the reference kernel's filtered span reaches this value the full shift grid is
         * searched; below it the zero row and column of offsets are skipped.
         */
        public int kernelValuesSpanThreshold;
        /**
         * A non-reference frame whose whole-frame span (max - min + 1) does not exceed this value
         * is not correlated and is accumulated with no shift.
         */
        public int sceneValuesSpanThreshold;
        /**
         * Fraction of kernelShift that sets the largest accepted shift after rounding: 20 * 0.93 +
         * 0.5 gives 19.
         */
        public float kernelShiftThreshold;
        public int kernelShiftStep;
        /**
         * Pixels whose absolute difference from the reference is below this value are accumulated;
         * it is clamped to 0..65535 before use, and 0 accumulates nothing.
         */
        public int pixelValueDeltaThreshold;
        /**
         * Minimum percentage spread of the merits, (max - min) / max * 100, that a correlation
         * result needs to be kept.
         */
        public float merit1Threshold;
        /**
         * Minimum percentage of grid offsets whose merit lies above the lower quarter of the merit
         * range.
         */
        public float merit2Threshold;
    }

    /**
     * Output holder that floatRectDataDetectMinMax fills with the smallest and largest merit of
     * the grid.
     */
    public static class MinMax
    {
        public float min;
        public float max;
    }

    /**
     * Caller-side frame geometry that canHandle validates and may change in place.
     */
    public static class MultipleFramesProcessingParams
    {
        /*
         * input image params
         */
        public int irFrameWidth;
        public int irFrameHeight;
        public int irFrameHeaderWidth;
        public int vlFrameWidth;
        public int vlFrameHeight;
        public int vlReferenceFrameVirtAddr;
        public int vlReferenceFramePhysAddr;
        /**
         * canHandle forces this to true whenever SUPER_RESOLUTION is selected.
         */
        public boolean keepProcessedFramesConsecutive;
    }

    /**
     * NONE makes the algorithm-sized dimensions zero and skips all correlation work; the other two
     * values choose between a native-size and a doubled processed frame.
     */
    public enum ProcessingAlgorithm
    {
        NONE,
        SAME_RESOLUTION,
        SUPER_RESOLUTION
    }

    /**
     * Percentile fraction handed to the filtered min/max search when the reference kernel's value
     * span is measured.
     */
    private static final float PERCENT_MIN_FRACTION = 0.01f;

    // Set processing arguments
    MultipleFramesProcessingParams _processingParams;

    /**
     * Set by the constructor; the dimension getters, canHandle and init all branch on it.
     */
    ProcessingAlgorithm _selectedProcessingAlg;
    /**
     * Threshold table index handed to getCorrelationParameters; it stays at 0, which selects the
     * row with the lowest span and delta thresholds.
     */
    int _currentCalRange = 0;
    /**
     * When true, loadRawIRFrames fills _sourceFrames with doubled frames and
     * getCorrelationParameters returns the larger-kernel table; when false, the working frames are
     * not built.
     */
    boolean _superResProcessing = true;

    /**
     * Whole frameset: back-to-back records, each a header of getNativeIRFrameHeaderWidth bytes
     * followed by width * (height - 1) little-endian unsigned 16-bit pixels.
     */
    byte[] framesetData;
    /**
     * Supplies the raw IR width and height; the height includes the header row.
     */
    GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB imageInfo;
    /**
     * These three arrays hold the raw header bytes, the native pixels and the working (upscaled)
     * pixels, all indexed by frame number; _sourceFrames[0] is the reference frame and also
     * receives the final average.
     */
    byte[][] _originalFramesHeaders = null;
    int[][] _originalFrames = null;
    int[][] _sourceFrames = null;

    /**
     * Set by run to the number of source frames and compared with framesCountSpan.
     */
    int _framesCaptured;
    /**
     * Counts the non-reference frames that reached the accumulation step; the average is written
     * only when this exceeds 1.
     */
    int _correlatedIRFramesCount;

    /**
     * Frame-sized buffer of per-pixel absolute differences, shared by the merit computation and by
     * accumulation.
     */
    int[] _diffRegionMem = null;
    int[] _superIRFrameDataAddr;

    int _nativeIRFrameSpanSizeBytes;
    /**
     * Filtered value span of the reference kernel, measured on frame 0; it chooses between the
     * full and the reduced shift grid.
     */
    int _kernelValuesSpan;

    /**
     * Descriptor covering the whole processed frame, copied before each use because the
     * RegionDescription calls receive it as a parameter.
     */
    RegionDescription _irFrameDesc;
    /**
     * Descriptor of the kernel block centred in the processed frame; computeMeritAtOffset copies
     * it and moves the copy for each offset.
     */
    RegionDescription _kernelDesc;

    /**
     * Kernel-sized float work buffer; it first holds the reference kernel and later each offset's
     * relative differences.
     */
    float[] _correlatorScratchMem = null;

    /**
     * Allocated with kernelWidth * kernelHeight entries; its length is the divisor that turns the
     * merit sum into a mean.
     */
    float[] _kernelArea;
    /**
     * Sized (2 * kernelShift + 1) squared; its length is the divisor for the histogram percentage,
     * even when the reduced grid stores fewer merits.
     */
    float[] _meritsArea;
    /**
     * Kernel-sized 1/value of each reference kernel pixel, filled while frame 0 is processed and
     * read at every offset afterwards.
     */
    float[] _referenceKernelReciprocals = null;
    /**
     * Merits of the shift grid in row-major order, with y in the outer loop and x in the inner
     * loop.
     */
    float[] _correlatorMerits = null;

    /**
     * The numerator holds the per-pixel sum of accepted values and is seeded with the reference
     * frame; the denominator holds the per-pixel count of accepted samples and is seeded with 1,
     * so a pixel that is never accepted averages to its reference value.
     */
    long[] _finalIRImageNumerator;
    long[] _finalIRImageDenumerator;

    /**
     * Flags passed as the first two arguments of the RegionDescription calls: skip parameter
     * checks, and work either on the descriptor's region or on its whole frame.
     */
    boolean DO_NOT_VALIDATE_PARAMS = true;
    boolean PROCESS_REGION = true;
    boolean PROCESS_FRAME = false;

    /**
     * Kernel size, shift range, shift threshold and count span depend only on isSuperResolution,
     * while mode selects the threshold row. For example, mode 0 with super-resolution gives a
     * 180x150 kernel, shift 20, span 4, span thresholds 40 and 50, delta 35, and merit thresholds
     * 34 and 55.
     */
    private CorrelatedIRFrameAveragingParams getCorrelationParameters( int mode, boolean isSuperResolution )
    {
        CorrelatedIRFrameAveragingParams params = new CorrelatedIRFrameAveragingParams();

        if( isSuperResolution )
        {
            params.framesCountSpan = 4;
            params.kernelWidth = 180;
            params.kernelHeight = 150;
            params.kernelShift = 20;
            params.kernelShiftStep = 1;
            params.kernelShiftThreshold = 0.93f;
        }
        else
        {
            params.framesCountSpan = 5;
            params.kernelWidth = 100;
            params.kernelHeight = 100;
            params.kernelShift = 15;
            params.kernelShiftStep = 1;
            params.kernelShiftThreshold = 0.90f;
        }

        // A mode outside 0..2 matches no case, so the kernel span, scene span and delta thresholds
        // and both merit thresholds keep Java's default of zero.
        switch( mode )
        {
            case 2:
            {
                if( isSuperResolution )
                {
                    params.kernelValuesSpanThreshold = 100;
                    params.sceneValuesSpanThreshold = 115;
                    params.pixelValueDeltaThreshold = 90;
                    params.merit1Threshold = 34.0f;
                    params.merit2Threshold = 55.0f;
                }
                else
                {
                    params.kernelValuesSpanThreshold = 180;
                    params.sceneValuesSpanThreshold = 75;
                    params.pixelValueDeltaThreshold = 95;
                    params.merit1Threshold = 12.0f;
                    params.merit2Threshold = 47.0f;
                }
            }
            break;

            case 1:
            {
                if( isSuperResolution )
                {
                    params.kernelValuesSpanThreshold = 75;
                    params.sceneValuesSpanThreshold = 80;
                    params.pixelValueDeltaThreshold = 60;
                    params.merit1Threshold = 34.0f;
                    params.merit2Threshold = 55.0f;
                }
                else
                {
                    params.kernelValuesSpanThreshold = 150;
                    params.sceneValuesSpanThreshold = 75;
                    params.pixelValueDeltaThreshold = 60;
                    params.merit1Threshold = 12.0f;
                    params.merit2Threshold = 47.0f;
                }
            }
            break;

            case 0:
            {
                if( isSuperResolution )
                {
                    params.kernelValuesSpanThreshold = 40;
                    params.sceneValuesSpanThreshold = 50;
                    params.pixelValueDeltaThreshold = 35;
                    params.merit1Threshold = 34.0f;
                    params.merit2Threshold = 55.0f;
                }
                else
                {
                    params.kernelValuesSpanThreshold = 75;
                    params.sceneValuesSpanThreshold = 45;
                    params.pixelValueDeltaThreshold = 40;
                    params.merit1Threshold = 12.0f;
                    params.merit2Threshold = 47.0f;
                }
            }
            break;

        }

        return params;
    }

    /**
     * Checks if the algorithm passed via algId parameter is one of the two IR processing algorithms
     * based on image correlation technique.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    static boolean isCorrelationAlgorithmId( ProcessingAlgorithm algId )
    {
        if( ProcessingAlgorithm.SAME_RESOLUTION == algId )
        {
            return true;
        }

        return ProcessingAlgorithm.SUPER_RESOLUTION == algId;
    }

    boolean isCorrelatedIRFrameAveragingAlg()
    {
        return isCorrelationAlgorithmId( _selectedProcessingAlg );
    }

    /**
     * True for NONE and SAME_RESOLUTION; only SUPER_RESOLUTION works on a doubled frame.
     */
    boolean isIRFrameDataProcessedAtNativeResolution()
    {
        return ProcessingAlgorithm.SUPER_RESOLUTION != _selectedProcessingAlg;
    }

    /**
     * Returns the IR frame header width. This value is known when the frameset is available.
     * Returned value relates to the "frame header raw data" terms.
     */
    int getNativeIRFrameHeaderWidth()
    {
        // The header width is counted in bytes: one row of 16-bit values, so 2 * width, e.g. 640
        // for a 320-pixel row.
        return imageInfo.getIrDataWidth() * 2;
    }

    /**
     * Returns the frame sequencer-generated IR frame width. This value is known when the frameset is available.
     * Returned value relates to the "frame data" (as opposed to "frame header raw data") terms.
     */
    int getNativeIRFrameWidth()
    {
        return imageInfo.getIrDataWidth();
    }

    /**
     * Leaves out the one header row that loadRawIRFrames reads before each frame's pixels, e.g. a
     * raw height of 241 gives 240 image rows.
     */
    int getNativeIRFrameHeight()
    {
        // yes, subtract 1!
        return imageInfo.getIrDataHeight() - 1;
    }

    /**
     * Calculates the ir frame area based on its width and height
     */
    int getNativeIRFrameDataArea()
    {
        return getNativeIRFrameWidth() * getNativeIRFrameHeight();
    }

    /**
     * Because hw is 2 * w, hw > w holds whenever w > 0, so the first branch runs and subtracts hw
     * / w = 2 rows: w 320 with a native height of 240 gives 320 * 238. A zero width makes hw zero
     * too, and the plain data area is returned.
     */
    int getNativeIRFrameArea()
    {
        int a;
        int hw = getNativeIRFrameHeaderWidth();

        if( hw > 0 )
        {
            int w = getNativeIRFrameWidth();
            int hh;

            if( hw > w )
            {
                hh = getNativeIRFrameHeight() - hw / w;
            }
            else
            {
                hh = getNativeIRFrameHeight() + w / hw;
            }

            a = w * hh;
        }
        else
        {
            a = getNativeIRFrameDataArea();
        }

        return a;
    }

    /**
     * Given IR frame data will be scaled, and the actual dimensions of the IR frame to be processed. This method
     * is where that is determined.
     */
    int getAlgIRFrameWidth()
    {
        int w;

        switch( _selectedProcessingAlg )
        {
            default:
                w = 0;
                break;

            case SAME_RESOLUTION:
                w = getNativeIRFrameWidth();
                break;

            case SUPER_RESOLUTION:
                w = getNativeIRFrameWidth() * 2;
                break;
        }

        return w;
    }

    /**
     * Same rule as the width: 240 native rows become 480 with SUPER_RESOLUTION and stay 240 with
     * SAME_RESOLUTION.
     */
    int getAlgIRFrameHeight()
    {
        int h;

        switch( _selectedProcessingAlg )
        {
            default:
                h = 0;
                break;

            case SAME_RESOLUTION:
                h = getNativeIRFrameHeight();
                break;

            case SUPER_RESOLUTION:
                h = getNativeIRFrameHeight() * 2;
                break;
        }

        return h;
    }


    /**
     * Validates initialization parameters
     *
     * @param params - model-specific pre-configured parameters
     * @return 0 if the parameters can be handled, Integer.MIN_VALUE otherwise
     */
    int canHandle( MultipleFramesProcessingParams params )
    {
        // Each rejection returns Integer.MIN_VALUE. The checks run in this order: null input,
        // algorithm, positive size, multiple-of-4 size, then header layout.
        int rc = Integer.MIN_VALUE;

        if( null == params )
        {
            return rc;
        }

        boolean isCorrelationAlg = isCorrelationAlgorithmId( _selectedProcessingAlg );

        if( !isCorrelationAlg )
        {
            return rc;
        }

        // are ir frame dimensions valid?
        if( params.irFrameWidth <= 0 || params.irFrameHeight <= 0 )
        {
            return rc;
        }

        // & 3 tests divisibility by 4: 320 passes and 322 fails.
        if( ( params.irFrameWidth & 3 ) != 0 || ( params.irFrameHeight & 3 ) != 0 )
        {
            return rc;
        }

        if( params.irFrameHeaderWidth < 0 )
        {
            return rc;
        }

        // A nonzero header width must be a multiple or an exact divisor of the frame width: 640
        // with 320 passes, 480 with 320 fails, and equal widths pass.
        if( params.irFrameHeaderWidth > 0 )
        {
            if( params.irFrameHeaderWidth > params.irFrameWidth )
            {
                if( params.irFrameHeaderWidth % params.irFrameWidth != 0 )
                {
                    return rc;
                }
            }
            else
            {
                if( params.irFrameWidth > params.irFrameHeaderWidth )
                {
                    if( params.irFrameWidth % params.irFrameHeaderWidth != 0 )
                    {
                        return rc;
                    }
                }
            }
        }

        // do we have visual frames settings?
        if( params.vlFrameWidth > 0 && params.vlFrameHeight > 0 )
        {
            // are visual frames dimensions valid?
            if( ( params.vlFrameWidth & 3 ) != 0 || ( params.vlFrameHeight & 3 ) != 0 )
            {
                return rc;
            }
        }
        else
        {
            // we do not and this is OK.
            params.vlReferenceFrameVirtAddr = params.vlReferenceFramePhysAddr = params.vlFrameWidth = params.vlFrameHeight = 0;
        }

        // The caller's params object changes here: the visual settings were zeroed above when they
        // were absent, and super-resolution forces consecutive frames.
        if( isCorrelationAlg )
        {
            if( ProcessingAlgorithm.SUPER_RESOLUTION == _selectedProcessingAlg )
            {
                if( !params.keepProcessedFramesConsecutive )
                {
                    params.keepProcessedFramesConsecutive = true;
                }
            }

            rc = 0;
        }

        return rc;
    }

    /**
     * Generates a scaled ir frame buffer depending on the selected processing algorithm.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    int[] generateSuperIRFrame( int[] nativeFrameData, int nativeFrameWidth, int nativeFrameHeight, boolean isSuperResolution )
    {
        // isSuperResolution = false doubles both dimensions and true keeps them; loadRawIRFrames
        // passes false, so each stored frame is 2w x 2h. The pixels pass through a 2D copy, are
        // resampled with PixelUtilities bilinear interpolation, and are flattened back row by row.
        int superIRFrameWidth;
        int superIRFrameHeight;

        if( !isSuperResolution )
        {
            superIRFrameWidth = nativeFrameWidth * 2;
            superIRFrameHeight = nativeFrameHeight * 2;
        }
        else
        {
            superIRFrameWidth = nativeFrameWidth;
            superIRFrameHeight = nativeFrameHeight;
        }

        // native frame data interpolation code
        int[][] img2d = PixelUtilities.unflatten( nativeFrameData, nativeFrameWidth, nativeFrameHeight );
        img2d = PixelUtilities.rescaleUsingBilinearInterpolation_Int( img2d, superIRFrameWidth, superIRFrameHeight );
        nativeFrameData = PixelUtilities.flatten( img2d );

        return nativeFrameData;
    }

    /**
     * Initializes processing parameters
     * @return 0 upon success, -1 upon failure
     */
    public int init()
    {
        // algorithm settings
        CorrelatedIRFrameAveragingParams params = getCorrelationParameters(
                _currentCalRange,
                _superResProcessing
                                                                           );

        // get correlation parameters
        if( isCorrelationAlgorithmId( _selectedProcessingAlg ) )
        {
            isIRFrameDataProcessedAtNativeResolution();

            // Splits and upscales the frameset before anything else in init, so every later step
            // can index _sourceFrames.
            loadRawIRFrames();

            // validation ops
            if( params.kernelWidth >= getAlgIRFrameWidth() ||
                params.kernelHeight >= getAlgIRFrameHeight() ||
                params.kernelWidth + ( params.kernelShift << 1 ) > getAlgIRFrameWidth() ||
                params.kernelHeight + ( params.kernelShift << 1 ) > getAlgIRFrameHeight() )
            {
                // The kernel must be strictly smaller than the processed frame and still fit with
                // kernelShift pixels on each side: 180 + 2 * 20 = 220 fits a 640-wide frame.
                // Returning here leaves every work buffer unallocated.
                return -1;
            }
        }

        // still, prepare the image
        int irAlgFrameArea = getAlgIRFrameWidth() * getAlgIRFrameHeight();

        // For NONE the algorithm area is 0, no buffers or descriptors are created, and init still
        // returns 0.
        if( isCorrelatedIRFrameAveragingAlg() )
        {
            // correlation-specific actions here
            int kernelArea = params.kernelWidth * params.kernelHeight;
            // One merit slot for each tried offset: (1 + 2 * 20)^2 = 1681 with super-resolution
            // and (1 + 2 * 15)^2 = 961 otherwise.
            int meritsArea = ( 1 + ( params.kernelShift << 1 ) ) * ( 1 + ( params.kernelShift << 1 ) );

            _kernelArea = new float[kernelArea];
            _meritsArea = new float[meritsArea];

            _superIRFrameDataAddr = new int[irAlgFrameArea];

            _finalIRImageNumerator = new long[irAlgFrameArea];
            _finalIRImageDenumerator = new long[irAlgFrameArea];

            _diffRegionMem = new int[irAlgFrameArea];

            _correlatorScratchMem = new float[kernelArea];
            _referenceKernelReciprocals = new float[kernelArea];
            _correlatorMerits = new float[meritsArea];

            _irFrameDesc = new RegionDescription();
            _irFrameDesc.width = getAlgIRFrameWidth();
            _irFrameDesc.height = getAlgIRFrameHeight();
            _irFrameDesc.stride = getAlgIRFrameWidth();
            _irFrameDesc.regionX = 0;
            _irFrameDesc.regionY = 0;
            _irFrameDesc.regionWidth = getAlgIRFrameWidth();
            _irFrameDesc.regionHeight = getAlgIRFrameHeight();

            _kernelDesc = new RegionDescription();
            _kernelDesc.width = getAlgIRFrameWidth();
            _kernelDesc.height = getAlgIRFrameHeight();
            _kernelDesc.stride = getAlgIRFrameWidth();
            // Centres the kernel: (640 - 180) >> 1 = 230 horizontally, and (480 - 150) >> 1 = 165
            // vertically.
            _kernelDesc.regionX = ( getAlgIRFrameWidth() - params.kernelWidth ) >> 1;
            _kernelDesc.regionY = ( getAlgIRFrameHeight() - params.kernelHeight ) >> 1;
            _kernelDesc.regionWidth = params.kernelWidth;
            _kernelDesc.regionHeight = params.kernelHeight;
        }

        return 0;   // no errors
    }

    /**
     * Each record is a header of 2 * w bytes followed by w * (h - 1) unsigned 16-bit pixels, 2 * w
     * * h bytes in all, so numFrames is the buffer length divided by that size and trailing bytes
     * short of a full record are ignored. For example, w 320 and h 241 give 154240-byte records.
     */
    private void loadRawIRFrames()
    {
        // get native resolution
        int hw = getNativeIRFrameHeaderWidth();
        // hw / 2 / irFrameWidth comes to one header row, so irFrameHeight equals
        // getNativeIRFrameHeight.
        int irFrameWidth = imageInfo.getIrDataWidth();

        // frame height without the header rows
        int irFrameHeight = imageInfo.getIrDataHeight( ) - hw / 2 / irFrameWidth;

        int frameSize = (imageInfo.getIrDataWidth() * imageInfo.getIrDataHeight() * 2);
        int frameSetSize = framesetData.length;
        int numFrames = frameSetSize / frameSize;
        _originalFramesHeaders = new byte[ numFrames][];
        _originalFrames = new int[ numFrames][];
        _sourceFrames = new int[ numFrames][];

        // for each frame in the frameset data
        LittleEndianDataInputStream leds = new LittleEndianDataInputStream( framesetData );
        int irDataSize = getNativeIRFrameDataArea();

        for( int i = 0; i < numFrames; i++ )
        {
            try
            {
                // read in and save off next frame header
                _originalFramesHeaders[i] = leds.readBytes( hw );
                // The pixel count excludes the header row, which matches the bytes left in the
                // record after the header.
                _originalFrames[i] = leds.readUnsignedShorts( irDataSize );
                // Working frames are produced only when _superResProcessing is set; each one is
                // the native frame doubled in both directions.
                if( _superResProcessing )
                {
                    int[] superFrameInt = generateSuperIRFrame( _originalFrames[i], irFrameWidth, irFrameHeight, false );
                    _sourceFrames[i] = superFrameInt;
                }
            }
            catch( IOException e )
            {
                // A read failure stops loading, and every later index keeps null entries.
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Writes each frame as a PNG named frame_<index>.png in the external storage root, using
     * energyToRGB for the colours. Each array must hold at least w * h values for
     * Bitmap.createBitmap, and any file error is rethrown as an unchecked exception.
     */
    private void writeImagesToFiles( int[][] images, int w, int h )
    {
        for( int i = 0; i < images.length; i++ )
        {
            Bitmap bmp = Bitmap.createBitmap( energyToRGB( images[i] ),
                                              w,
                                              h,
                                              Bitmap.Config.ARGB_8888 );
            final FileOutputStream out;

            try
            {
                out = new FileOutputStream( String.format( Environment.getExternalStorageDirectory() + "/frame_%d.png", i ) );
            }
            catch( FileNotFoundException e )
            {
                throw new RuntimeException( e );
            }

            bmp.compress( Bitmap.CompressFormat.PNG, 100, out );
            try
            {
                out.close();
            }
            catch( IOException e )
            {
                throw new RuntimeException( e );
            }
        }
    }

    /**
     * Maps each value linearly onto a grey level with v * 256 / 32767 in integer arithmetic, e.g.
     * 16384 gives 128, and packs it as an opaque colour with three equal channels.
     */
    private int[] energyToRGB( int[] img )
    {
        int[] rgbBuffer = new int[img.length];
        final int rangeLimit = 32767;

        // convert 16-bit energy to 8-bit gray value and jam it into rgb format.
        for( int i = 0; i < img.length; i++ )
        {
            int gray = img[i] * 256 / rangeLimit;
            rgbBuffer[i] = Color.rgb( gray, gray, gray );
        }

        return rgbBuffer;
    }

    /**
     * Returns resulting ir image frame data
     *
     * @return resulting ir image frame data
     */
    public byte[] getComputedImage()
    {
        // Serializes frame 0, which holds the average once averaging has run, as little-endian
        // unsigned shorts at 2 bytes per pixel, so a 640x480 frame yields 614400 bytes. Any
        // exception is printed and null is returned.
        byte[] ret = null;

        try
        {
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            LittleEndianDataOutputStream leds = new LittleEndianDataOutputStream( bas );
            leds.writeUShorts( _sourceFrames[0] );
            ret = bas.toByteArray();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Computes the mean weighted difference between the reference kernel and the kernel of the given frame
     * shifted by the given offset.
     */
    @SuppressWarnings({"UnusedAssignment", "ConstantConditions", "JavaDoc", "UnusedLabel"})
    float computeMeritAtOffset( int[] frameData, int w, int h )
    {
        // Scores one candidate shift (w, h) as a mean relative difference. intRectDataAbsDiff gets
        // the moved kernel descriptor alongside frameData and the unmoved one alongside the
        // reference frame; the differences are copied to _correlatorScratchMem, multiplied by the
        // reference reciprocals, summed, and divided by the kernel pixel count. Lower values mean
        // a closer match. A failed step returns positive infinity, and that later makes
        // correlateIRFrameWithReferenceFrame reject the frame.
        float merit = 0.0f;
        float minMerit = Float.POSITIVE_INFINITY;

        RegionDescription meritDesc = new RegionDescription();
        RegionDescription kernel1Desc = new RegionDescription( _kernelDesc );
        RegionDescription kernel2Desc = new RegionDescription( _kernelDesc );

        int[] refFrameData = _sourceFrames[0];

        // Callers keep |w| and |h| within kernelShift, and init checked that the centred kernel
        // plus that margin fits inside the frame.
        kernel2Desc.regionX += w;
        kernel2Desc.regionY += h;

        int[] diffDesc = RegionDescription.intRectDataAbsDiff( DO_NOT_VALIDATE_PARAMS,
                                                                           PROCESS_REGION,
                                                                           _diffRegionMem,
                                                                           frameData,
                                                                           refFrameData,
                                                                           kernel2Desc,
                                                                           kernel2Desc,
                                                                           kernel1Desc );

        if( diffDesc == null )
        {
            return minMerit;
        }

        float[] floatDesc = RegionDescription.intRectDataExtractFloatRectRegion( DO_NOT_VALIDATE_PARAMS,
                                                                                           PROCESS_REGION,
                                                                                           _correlatorScratchMem,
                                                                                           _diffRegionMem,
                                                                                           meritDesc,
                                                                                           kernel2Desc );
        if( floatDesc == null )
        {
            return minMerit;
        }

        float[] meritData = RegionDescription.floatRectDataMul( DO_NOT_VALIDATE_PARAMS,
                                                        false,
                                                        _correlatorScratchMem,
                                                        _correlatorScratchMem,
                                                        _referenceKernelReciprocals,
                                                        meritDesc,
                                                        kernel2Desc,
                                                        kernel2Desc );
        if( meritData == null )
        {
            return minMerit;
        }

        merit = RegionDescription.floatRectDataSum( DO_NOT_VALIDATE_PARAMS, false,
                                                    _correlatorScratchMem, kernel2Desc );

        // Dividing by _kernelArea.length, e.g. 180 * 150 = 27000, makes merits comparable across
        // offsets.
        merit = merit / _kernelArea.length;

        return merit;
    }

    /**
     * Returns 1 to go on, 0 when the frame was skipped or a step failed softly, or a negative
     * status from a RegionDescription call or the zero-minimum check. Index 0 must come first,
     * because frame 0 sets up the accumulators, _kernelValuesSpan and the reciprocals that every
     * later call reads.
     */
    int captureAndProcessNextFrame( int frameIndex )
    {
        int rc = 1;
        RegionDescription yDesc;

        boolean isReferenceFrame = frameIndex == 0;

        CorrelatedIRFrameAveragingParams correlationParams = getCorrelationParameters( _currentCalRange, _superResProcessing );

        // A non-reference frame is correlated with the reference frame only when its values span
        // exceeds the scene values span threshold.
        boolean canAttemptToCorrelateIRFrames = true;

        if( isCorrelatedIRFrameAveragingAlg() )
        {
            // The min/max search is seeded with the full 16-bit range 0..65535.
            RegionDescription.FilteredMinMaxResult minmax = new RegionDescription.FilteredMinMaxResult();
            minmax.filteredMin = 0;
            minmax.detectedMin = 0;
            minmax.filteredMax = 65535;
            minmax.detectedMax = 65535;

            Point bestShift = new Point( 0, 0 );

            RegionDescription rd = new RegionDescription();
            RegionDescription rdLeft = new RegionDescription();
            RegionDescription rdRight = new RegionDescription();
            RegionDescription irFrameDesc = new RegionDescription();
            RegionDescription regionDesc = new RegionDescription();
            RegionDescription regionLeftDesc = new RegionDescription();

            // basic actions
            int[] frameData = _sourceFrames[frameIndex];
            int[] refFrameData = _sourceFrames[0];

            if( isReferenceFrame )
            {
                // no correlation and updates are necessary if this is a reference frame.
                // still, first detect the frame minmax:
                yDesc = new RegionDescription( _kernelDesc );

                // For the reference frame, min and max are measured inside the kernel block only,
                // and the result is then handed to the filtered search.
                RegionDescription.intRectDataDetectMinMax( DO_NOT_VALIDATE_PARAMS,
                                                           PROCESS_REGION,
                                                           frameData,
                                                           yDesc,
                                                           minmax );

                if( minmax.status < 0 )
                {
                    return minmax.status;
                }

                // A zero minimum in the kernel block rejects the reference frame with -1; run does
                // not stop on a negative result from frame 0.
                if( minmax.detectedMin == 0 )
                {
                    return -1;
                }

                yDesc = new RegionDescription( _kernelDesc );

                RegionDescription.FilteredMinMaxResult yMinMaxFiltered = RegionDescription.intRectDataDetectFilteredMinMax( DO_NOT_VALIDATE_PARAMS,
                                                                                                                            PROCESS_REGION,
                                                                                                                            frameData,
                                                                                                                            yDesc,
                                                                                                                            PERCENT_MIN_FRACTION, // percentile
                                                                                                                            minmax );

                if( yMinMaxFiltered.status < 0 )
                {
                    return yMinMaxFiltered.status;
                }

                // The +1 counts both ends: filtered values 1200..1500 give a span of 301.
                // correlateIRFrameWithReferenceFrame later compares it with
                // kernelValuesSpanThreshold, which is 40 in the default super-resolution table.
                _kernelValuesSpan = yMinMaxFiltered.filteredMax - yMinMaxFiltered.filteredMin + 1;

                // copy high-precision region data
                irFrameDesc = new RegionDescription( _irFrameDesc );

                // Every pixel starts with a count of 1 for the reference frame itself, and the
                // next call copies the reference pixels into the numerator, so each average begins
                // as the reference value.
                int rs = RegionDescription.longRectDataInitWith( DO_NOT_VALIDATE_PARAMS,
                                                                 PROCESS_FRAME,
                                                                 _finalIRImageDenumerator,
                                                                 irFrameDesc,
                                                                 1L );

                if( rs < 0 )
                {
                    return rs;
                }

                irFrameDesc = new RegionDescription( _irFrameDesc );

                Object extractedRegionDesc = RegionDescription.intRectDataExtractLongRectRegion( DO_NOT_VALIDATE_PARAMS,
                                                                                                            PROCESS_FRAME,
                                                                                                            _finalIRImageNumerator,
                                                                                                            frameData,
                                                                                                            rd,
                                                                                                            irFrameDesc );

                if( extractedRegionDesc == null )
                {
                    return Math.min( 0, rc );
                }

                // A kernel-sized descriptor whose region is its whole buffer, matching the layout
                // of _referenceKernelReciprocals and _correlatorScratchMem.
                irFrameDesc = new RegionDescription( _kernelDesc );

                irFrameDesc.width = irFrameDesc.regionWidth;
                irFrameDesc.height = irFrameDesc.regionHeight;
                irFrameDesc.stride = irFrameDesc.regionWidth;
                irFrameDesc.regionX = 0;
                irFrameDesc.regionY = 0;

                // prepare work memory, we toss the reciprocal right in the work buffer
                rs = RegionDescription.floatRectDataInitWith( DO_NOT_VALIDATE_PARAMS,
                                                              PROCESS_FRAME,
                                                              _referenceKernelReciprocals,
                                                              irFrameDesc,
                                                              1.0f );

                if( rs != 0 )
                {
                    return Math.min( 0, rc );
                }

                irFrameDesc = new RegionDescription( _kernelDesc );

                // Copies the reference kernel block into the scratch buffer; the division below
                // then turns the buffer of ones into 1/value for each kernel pixel.
                extractedRegionDesc = RegionDescription.intRectDataExtractFloatRectRegion( DO_NOT_VALIDATE_PARAMS,
                                                                                           PROCESS_REGION,
                                                                                           _correlatorScratchMem,
                                                                                           frameData,
                                                                                           rd,
                                                                                           irFrameDesc );

                if( extractedRegionDesc == null )
                {
                    return Math.min( 0, rc );
                }

                irFrameDesc = new RegionDescription( _kernelDesc );

                irFrameDesc.width = irFrameDesc.regionWidth;
                irFrameDesc.height = irFrameDesc.regionHeight;
                irFrameDesc.stride = irFrameDesc.regionWidth;
                irFrameDesc.regionX = 0;
                irFrameDesc.regionY = 0;

                extractedRegionDesc = RegionDescription.floatRectDataDiv( DO_NOT_VALIDATE_PARAMS,
                                                                          PROCESS_FRAME,
                                                                          _referenceKernelReciprocals,
                                                                          _referenceKernelReciprocals,
                                                                          _correlatorScratchMem,
                                                                          rd,
                                                                          irFrameDesc,
                                                                          irFrameDesc );

                if( extractedRegionDesc == null )
                {
                    return Math.min( 0, rc );
                }

                // the reference frame is not correlated with itself
                canAttemptToCorrelateIRFrames = false;
            }
            else if( canAttemptToCorrelateIRFrames )
            {
                // For a later frame the flag is still true at this point, so this branch always
                // runs; it measures the value span of the whole frame.
                irFrameDesc = new RegionDescription( _irFrameDesc );

                RegionDescription.intRectDataDetectMinMax( DO_NOT_VALIDATE_PARAMS,
                                                           PROCESS_FRAME,
                                                           frameData,
                                                           irFrameDesc,
                                                           minmax );

                if( minmax.status < 0 )
                {
                    return minmax.status;
                }

                // With the default super-resolution threshold of 50, values 1000..1060 give a span
                // of 61 and the frame is correlated, while 1000..1040 give 41 and it is not.
                canAttemptToCorrelateIRFrames = ( ( minmax.detectedMax - minmax.detectedMin + 1 ) >
                                                  correlationParams.sceneValuesSpanThreshold );
            }

            if( canAttemptToCorrelateIRFrames )
            {
                // run correlation
                rc = correlateIRFrameWithReferenceFrame( frameIndex, bestShift );
            }
            else
            {
                // An uncorrelated frame keeps rc = 1, so it is still accumulated, with bestShift
                // left at (0, 0).
                rc = 1;
            }

            // update master frames count, break the processing loop, if required
            if( rc <= 0 )
            {
                if( rc < 0 )
                {
                    return rc;
                }
                else
                {
                    // A 0 from the correlator ends this frame here only when fewer than
                    // framesCountSpan frames exist in total; otherwise the frame skips
                    // accumulation but can still trigger the averaging step below.
                    if( _framesCaptured < correlationParams.framesCountSpan )
                    {
                        return rc;
                    }
                }
            }

            if( isReferenceFrame )
            {
                // Frame 0 returns here, before the averaging step.
                return 1;
            }
            else
            {
                // rc is 1 here exactly when the frame was uncorrelated or a shift was accepted; 0
                // skips accumulation.
                if( rc != 0 )
                {
                    // run the common stuff
                    rdRight = new RegionDescription( _irFrameDesc );
                    rdLeft = new RegionDescription( _irFrameDesc );
                    regionDesc = new RegionDescription( _irFrameDesc );

                    boolean processRegion = PROCESS_FRAME;

                    // A shift shrinks the compared regions by |x| and |y| and moves the start of
                    // one of them: a negative component offsets rdLeft and a positive one offsets
                    // rdRight. For example, (3, -2) makes the regions 3 narrower and 2 shorter,
                    // with rdLeft starting at (0, 2) and rdRight at (3, 0).
                    if( bestShift.x != 0 || bestShift.y != 0 )
                    {
                        processRegion = PROCESS_REGION;

                        rdRight.regionWidth -= Math.abs( bestShift.x );
                        rdLeft.regionWidth -= Math.abs( bestShift.x );
                        regionDesc.regionWidth -= Math.abs( bestShift.x );

                        rdRight.regionHeight -= Math.abs( bestShift.y );
                        rdLeft.regionHeight -= Math.abs( bestShift.y );
                        regionDesc.regionHeight -= Math.abs( bestShift.y );

                        if( bestShift.x < 0 )
                        {
                            rdLeft.regionX += -bestShift.x;
                        }
                        else if( bestShift.x > 0 )
                        {
                            rdRight.regionX += bestShift.x;
                        }

                        if( bestShift.y < 0 )
                        {
                            rdLeft.regionY += -bestShift.y;
                        }
                        else if( bestShift.y > 0 )
                        {
                            rdRight.regionY += bestShift.y;
                        }

                    }

                    // accumulate the pixels whose difference from the reference frame is below the threshold
                    int threshold = correlationParams.pixelValueDeltaThreshold;
                    // Clamped to 0..65535; the default super-resolution table gives 35.
                    threshold = Math.max( 0, Math.min( 65535, threshold ) );

                    // A zero threshold skips accumulation, but the frame is still added to
                    // _correlatedIRFramesCount below.
                    if( threshold > 0 )
                    {
                        if( RegionDescription.intRectDataAbsDiff( DO_NOT_VALIDATE_PARAMS,
                                                                  processRegion,
                                                                  _diffRegionMem,
                                                                  refFrameData,
                                                                  frameData,
                                                                  regionLeftDesc,
                                                                  rdLeft,
                                                                  rdRight
                                                                ) == null )
                        {
                            return Math.min( 0, rc );
                        }

                        // Adds current-frame pixels to the numerator only where the stored
                        // difference is below the threshold, and the next call adds 1 to the same
                        // denominator entries, which keeps each pixel's sum and count in step.
                        if( RegionDescription.longRectDataAddIntDataOnConditionLT( DO_NOT_VALIDATE_PARAMS,
                                                                                   processRegion,
                                                                                   _finalIRImageNumerator,
                                                                                   frameData,
                                                                                   _diffRegionMem,
                                                                                   threshold,
                                                                                   rdLeft,
                                                                                   rdRight,
                                                                                   regionLeftDesc
                                                                                 ) != 0 )
                        {
                            return Math.min( 0, rc );
                        }

                        if( RegionDescription.longRectDataAddIntConstantOnConditionLT( DO_NOT_VALIDATE_PARAMS,
                                                                                       processRegion,
                                                                                       _finalIRImageDenumerator,
                                                                                       _diffRegionMem,
                                                                                       threshold,
                                                                                       1,
                                                                                       rdLeft,
                                                                                       regionLeftDesc
                                                                                     ) != 0 )
                        {
                            return Math.min( 0, rc );
                        }
                    }

                    // increment and report the frame as the one that successfully made it through the correlator.
                    _correlatedIRFramesCount += 1;
                }
            }

            // Averaging starts at frame index framesCountSpan and repeats on each later frame.
            // With span 4 and 6 frames, indexes 4 and 5 both write the average into frame 0; with
            // only 4 frames no average is written and frame 0 stays the upscaled reference.
            if( frameIndex < correlationParams.framesCountSpan )
            {
                return 1;
            }

            irFrameDesc = new RegionDescription( _irFrameDesc );

            // Requires at least two accumulated frames. The result replaces the reference pixels
            // with numerator / denominator, so later difference tests against frame 0 use the
            // averaged pixels.
            if( _correlatedIRFramesCount > 1 )
            {
                // average accumulated frame data into the reference frame
                if( RegionDescription.longRectDataDivConvertInt( DO_NOT_VALIDATE_PARAMS,
                                                                 PROCESS_FRAME,
                                                                 refFrameData,
                                                                 _finalIRImageNumerator,
                                                                 _finalIRImageDenumerator,
                                                                 rd,
                                                                 irFrameDesc,
                                                                 irFrameDesc ) == null )
                {
                    return Math.min( 0, rc );
                }
            }
        }

        return 1;
    }

    /**
     * Runs correlation algorithm for the image frames set
     *
     * @return the number of frames in the frameset
     */
    public int run()
    {
        if( _sourceFrames.length < 0 )
        {
            return 0;
        }

        // Set before the loop because captureAndProcessNextFrame compares it with framesCountSpan.
        _framesCaptured = _sourceFrames.length;

        for( int i = 0; i < _sourceFrames.length; i++ )
        {
            // 'rc' codes >= 0 mean that we have not encountered a terminal condition
            // yet. All such code are ignored in this implementation.
            int rc = captureAndProcessNextFrame( i );

            // handle return values
            if( rc < 0 )
            {
                // a terminal condition is met after the reference frame: stop processing
                if( i > 0 )
                {
                    // Negative codes from frame 0 do not stop the loop, but from frame 1 on they
                    // end it.
                    break;
                }
            }
        }

        // The full frame count is returned regardless of how many frames were processed.
        return _framesCaptured;
    }

    /**
     * This method applies correlation algorithm on frameData at the given frameIndex and maps the difference
     * between the reference and the current frame onto 2D discreet plane with X and Y axes - to offset
     * direction and distance.
     *
     * @param frameIndex frame data index in the frameset buffer
     * @param outOffset  receives the detected shift
     * @return 1 if a valid shift was detected, 0 otherwise
     */
    int correlateIRFrameWithReferenceFrame( int frameIndex, Point outOffset )
    {
        // Scores every offset within ±kernelShift and picks the one with the smallest merit. It
        // returns 1 with that offset in outOffset, or 0 with (0, 0) when the merits are infinite,
        // too flat, too sparse above their lower quarter, or the best offset lies beyond
        // bestPrecision.
        int k;
        int shiftOffsetX, shiftOffsetY;
        int area;
        int meritWidth, meritHeight;

        outOffset.y = 0;
        outOffset.x = 0;

        // get the parameters
        CorrelatedIRFrameAveragingParams correlationParams = getCorrelationParameters( _currentCalRange, _superResProcessing );

        // Rounded largest accepted shift: 20 * 0.93 + 0.5 = 19.1 gives 19 with super-resolution,
        // and 15 * 0.90 + 0.5 = 14.0 gives 14 otherwise.
        int bestPrecision = (int)( correlationParams.kernelShift * correlationParams.kernelShiftThreshold
                                   + 0.5f );

        if( bestPrecision < 0 )
        {
            return 0;
        }

        RegionDescription md = new RegionDescription();

        float meritCoeff;

        int[] frameData = _sourceFrames[frameIndex];

        // With a wide enough reference kernel span, all (2s + 1)^2 offsets are scored, 1681 for s
        // = 20; otherwise the zero row and column are skipped and (2s)^2 = 1600 are scored. Both
        // loops run y outside x, so k indexes the grid row by row.
        if( _kernelValuesSpan >= correlationParams.kernelValuesSpanThreshold )
        {
            meritWidth = 0;
            k = 0;

            for( shiftOffsetY = -correlationParams.kernelShift;
                 shiftOffsetY <= correlationParams.kernelShift;
                 shiftOffsetY++ )
            {
                for( shiftOffsetX = -correlationParams.kernelShift;
                     shiftOffsetX <= correlationParams.kernelShift;
                     shiftOffsetX++ )
                {
                    float merit = computeMeritAtOffset( frameData, shiftOffsetX, shiftOffsetY );

                    _correlatorMerits[k++] = merit;
                    // meritWidth counts every merit stored, so it ends as the total grid size,
                    // which becomes the width of the one-row descriptor md.
                    meritWidth++;
                }
            }

        }
        else
        {
            // the zero row and column are skipped
            meritWidth = 0;
            k = 0;

            for( shiftOffsetY = -correlationParams.kernelShift;
                 shiftOffsetY <= correlationParams.kernelShift;
                 shiftOffsetY++ )
            {
                if( shiftOffsetY == 0 )
                {
                    continue;
                }

                for( shiftOffsetX = -correlationParams.kernelShift;
                     shiftOffsetX <= correlationParams.kernelShift;
                     shiftOffsetX++ )
                {
                    if( shiftOffsetX == 0 )
                    {
                        continue;
                    }

                    float merit = computeMeritAtOffset( frameData, shiftOffsetX, shiftOffsetY );
                    _correlatorMerits[k++] = merit;

                    meritWidth++;
                }

            }
        }

        md.width = meritWidth;
        md.height = 1;
        md.stride = md.width;
        md.regionX = 0;
        md.regionY = 0;
        md.regionWidth = md.width;
        md.regionHeight = md.height;

        MinMax minMax = new MinMax();
        meritHeight = 0;

        // meritWidth is reset to the grid row length: 41 for s = 20, or 40 when the zero column
        // was skipped.
        area = correlationParams.kernelShift << 1;
        meritWidth = 1 + area;

        if( _kernelValuesSpan < correlationParams.kernelValuesSpanThreshold )
        {
            meritWidth--;
        }

        int status = RegionDescription.floatRectDataDetectMinMax( DO_NOT_VALIDATE_PARAMS,
                                                                  PROCESS_FRAME,
                                                                  _correlatorMerits,
                                                                  md,
                                                                  minMax );

        if( status != 0 )
        {
            return 0;
        }

        // An infinite merit comes from a failed computeMeritAtOffset and rejects the frame.
        if( Float.isInfinite( minMax.max ) || Float.isInfinite( minMax.min ) )
        {
            return 0;
        }

        // check merits: uniform (too uniform) surfaces should be skipped
        meritCoeff = ( ( minMax.max - minMax.min ) / minMax.max ) * 100.0f;

        // Merits from 0.30 to 0.50 give (0.50 - 0.30) / 0.50 * 100 = 40, which passes the default
        // super-resolution threshold of 34.
        if( meritCoeff < correlationParams.merit1Threshold )
        {
            return 0;
        }

        // however, if still positive, check histogram:
        // discard result if too few merits exceed the lower quarter of the merits range
        float t = minMax.min + ( minMax.max - minMax.min ) * 0.25f;

        // Counts the merits above min + 25% of the range, which is 0.35 for the 0.30..0.50
        // example.
        int count = RegionDescription.floatRectDataCountGT( DO_NOT_VALIDATE_PARAMS,
                                                            PROCESS_FRAME,
                                                            _correlatorMerits,
                                                            md,
                                                            t );

        if( count < 0 )
        {
            return 0;
        }

        // The percentage uses _meritsArea.length, the full (2s + 1)^2 grid, even when the reduced
        // grid stored fewer merits: 1000 of 1681 is about 59.5%, which passes a threshold of 55.
        meritCoeff = (float)count / (float)_meritsArea.length * 100.0f;

        if( meritCoeff < correlationParams.merit2Threshold )
        {
            return 0;
        }

        // best relative offsets detected should be discarded if < -precision, or > +precision.
        shiftOffsetY = 0;

        // When several offsets tie, the first index holding the minimum wins.
        for( k = 0; k < md.width; k++ )
        {
            if( _correlatorMerits[k] == minMax.min )
            {
                shiftOffsetY = k;
                break;
            }
        }

        // Splits the flat index into a row and a column and centres both: in the 41-wide grid,
        // index 845 is row 20, column 25, giving x = 25 - 20 = 5 and y = 20 - 20 = 0.
        k = shiftOffsetY / meritWidth;
        meritHeight = k;

        shiftOffsetY = shiftOffsetY - k * meritWidth;
        area = meritWidth >> 1;
        shiftOffsetX = shiftOffsetY - area;
        shiftOffsetY = meritHeight - area;

        // fix up the offset depending on whether or not we are using a full spread or not
        if( _kernelValuesSpan < correlationParams.kernelValuesSpanThreshold )
        {
            // the center of the region empty, so there is no spot at 0,0. Fix the offsets
            if( shiftOffsetX >= 0 )
            {
                // Non-negative results move up by one to step over the skipped zero row and
                // column: in the 40-wide grid, index 820 is row 20, column 20, which gives (0, 0)
                // before this step and (1, 1) after it, the offset actually scored at that index.
                ++shiftOffsetX;
            }

            if( shiftOffsetY >= 0 )
            {
                ++shiftOffsetY;
            }

        }

        // is it inside?
        if( Math.abs( shiftOffsetX ) > bestPrecision || Math.abs( shiftOffsetY ) > bestPrecision )
        {
            // With bestPrecision 19, a best x of -19 is accepted and 20 is rejected.
            return 0;
        }

        outOffset.x = shiftOffsetX;
        outOffset.y = shiftOffsetY;

        Log.d( TAG, "ir." + frameIndex + ".best_x_shift = " + shiftOffsetX );
        Log.d( TAG, "ir." + frameIndex + ".best_y_shift = " + shiftOffsetY );

        return 1;
    }

    /**
     * Runs the whole super-resolution pipeline on one frameset and returns the result bytes, or
     * null when init or getComputedImage fails.
     */
    public static byte[] thisClassIsJustAMethodInDisguise( byte[] framesetData, GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB imageInfo )
    {
        // Runs the super-resolution path with calibration range 0; both timestamps are in
        // milliseconds, as the log message states.
        long startNanoTime = System.currentTimeMillis( );
        byte[] results = null;

        // initialize
        MultipleIRFramesCorrelator libIRAverager = new MultipleIRFramesCorrelator(
                MultipleIRFramesCorrelator.ProcessingAlgorithm.SUPER_RESOLUTION,
                framesetData,
                imageInfo
                                                                                 );

        if( libIRAverager.init( ) != 0 )
        {
            return null;
        }

        // run the thing
        libIRAverager.run( );

        long endNanoTime = System.currentTimeMillis( );

        Log.d( TAG, String.format ( "Total work: %dms.", endNanoTime - startNanoTime ) );

        results = libIRAverager.getComputedImage( );

        return results;
    }

    /**
     * Class constructor
     * @param processAlg - processing algorithm
     * @param framesetData - frameset whole data buffer
     * @param imageInfo - frame sequencer-specific parameter block
     */
    public MultipleIRFramesCorrelator( ProcessingAlgorithm processAlg, byte[] framesetData, GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB imageInfo )
    {
        // Nothing is split or allocated here; init does that work.
        _selectedProcessingAlg = ProcessingAlgorithm.NONE;

        _selectedProcessingAlg = processAlg;

        this.framesetData = framesetData;
        this.imageInfo = imageInfo;
    }
}
