/*
 * Static helpers for 2-D pixel grids stored as [x][y] arrays, with the first index the column and
 * the second the row. They cover bilinear rescaling, cropping to a rectangle, and conversion
 * between grids and flat row-major arrays. The grid helpers read the height from column 1, so
 * their input needs at least two columns. flatten and unflatten undo each other for the same width
 * and height, and convertIndexToPoint decodes an index of that flat order.
 */
package com.syrirel.openaccess.utilities;

import android.graphics.Rect;

import com.syrirel.openaccess.buffers.GeminiIS2;

public class PixelUtilities {
    private static final String TAG = "PixelUtilities";

    public static float[][] rescaleUsingBilinearInterpolation_Float(float[][] pixelValues, int nTargetWidth, int nTargetHeight) {
        float[][] scaledValues = new float[nTargetWidth][nTargetHeight];
        int sourceWidth = pixelValues.length;
        int sourceHeight = pixelValues[1].length;
        // The factor is source size over target size, and a destination x maps to x times the
        // factor. For source 4 and target 8 the factor is 0.5, so x 3 maps to 1.5 and blends
        // columns 1 and 2 half and half.
        double widthFactor = (double) sourceWidth / nTargetWidth;
        double heightFactor = (double) sourceHeight / nTargetHeight;
        for (int x_destination = 0; x_destination < nTargetWidth; x_destination++) {
            for (int y_destination = 0; y_destination < nTargetHeight; y_destination++) {
                double x_original = x_destination * widthFactor;
                double y_original = y_destination * heightFactor;
                int xLeft_original = (int) Math.floor(x_original);
                int yTop_original = (int) Math.floor(y_original);
                int xRight_original = xLeft_original + 1;
                // At the last column or row the next neighbour would be out of range, so the left
                // or top sample is reused. The mapped position stays below the source size because
                // the largest destination index is one less than the target.
                if (xRight_original >= sourceWidth) {
                    xRight_original = xLeft_original;
                }
                int yBottom_original = yTop_original + 1;
                if (yBottom_original >= sourceHeight) {
                    yBottom_original = yTop_original;
                }
                double xFraction = x_original - xLeft_original;
                double yFraction = y_original - yTop_original;
                double xRightFraction = 1.0 - xFraction;
                double yBottomFraction = 1.0 - yFraction;
                // Blends along x on the top and bottom source rows first, then blends those two
                // results along y.
                float topValue = (float) (xRightFraction * pixelValues[xLeft_original][yTop_original] + xFraction * pixelValues[xRight_original][yTop_original]);
                float bottomValue = (float) (xRightFraction * pixelValues[xLeft_original][yBottom_original] + xFraction * pixelValues[xRight_original][yBottom_original]);
                float weightedValue = (float) (yBottomFraction * topValue + yFraction * bottomValue);
                scaledValues[x_destination][y_destination] = weightedValue;
            }
        }
        return scaledValues;
    }

    public static int[][] rescaleUsingBilinearInterpolation_Int(int[][] pixelValues, int nTargetWidth, int nTargetHeight) {
        int[][] scaledValues = new int[nTargetWidth][nTargetHeight];
        int sourceWidth = pixelValues.length;
        int sourceHeight = pixelValues[1].length;
        // Same scheme in float arithmetic. Storing casts to int, which truncates toward zero, so
        // 2.9 becomes 2.
        float widthFactor = (float) sourceWidth / nTargetWidth;
        float heightFactor = (float) sourceHeight / nTargetHeight;
        for (int x_destination = 0; x_destination < nTargetWidth; x_destination++) {
            for (int y_destination = 0; y_destination < nTargetHeight; y_destination++) {
                float x_original = x_destination * widthFactor;
                float y_original = y_destination * heightFactor;
                int xLeft_original = (int) Math.floor(x_original);
                int yTop_original = (int) Math.floor(y_original);
                int xRight_original = xLeft_original + 1;
                if (xRight_original >= sourceWidth) {
                    xRight_original = xLeft_original;
                }
                int yBottom_original = yTop_original + 1;
                if (yBottom_original >= sourceHeight) {
                    yBottom_original = yTop_original;
                }
                float xFraction = x_original - xLeft_original;
                float yFraction = y_original - yTop_original;
                float xRightFraction = 1.0f - xFraction;
                float yBottomFraction = 1.0f - yFraction;
                float topValue = xRightFraction * pixelValues[xLeft_original][yTop_original] + xFraction * pixelValues[xRight_original][yTop_original];
                float bottomValue = xRightFraction * pixelValues[xLeft_original][yBottom_original] + xFraction * pixelValues[xRight_original][yBottom_original];
                float weightedValue = yBottomFraction * topValue + yFraction * bottomValue;
                scaledValues[x_destination][y_destination] = (int) weightedValue;
            }
        }
        return scaledValues;
    }

    public static GeminiIS2.PointStructure convertIndexToPoint(int index, int width) {
        // Decodes a row-major index: with width 10, index 23 gives y 2 and x 3.
        int y = index / width;
        int x = index - y * width;
        return GeminiIS2.PointStructure.newBuilder().setX(x).setY(y).build();
    }

    public static float[][] selectRegion(float[][] sourceValues, Rect region)
    {
        float[][] results = null;
        try
        {
            // Android's Rect.intersect shrinks region to its overlap with the grid, so the
            // caller's Rect is changed. With no overlap an empty 0 by 0 array is returned.
            if (!region.intersect(new Rect(0, 0, sourceValues.length, sourceValues[1].length)))
            {
                return new float[0][0];
            }
            int xMin = region.left;
            int yMin = region.top;
            int xMax = region.right;
            int yMax = region.bottom;
            int inputWidth = sourceValues.length;
            int inputHeight = sourceValues[1].length;

            int outputWidth = region.width();
            int outputHeight = region.height();
            results = new float[outputWidth][outputHeight];
            int u = 0;
            int v = 0;
            // Rows are the outer loop and columns the inner one, but output goes to
            // results[column][row]. The crop therefore keeps the [x][y] layout, with (0,0) at the
            // region's top-left.
            for (int i = yMin; i < yMax; i++)
            {
                u = 0;
                for (int j = xMin; j < xMax; j++)
                {
                    results[u][v] = sourceValues[j][i];
                    u++;
                }
                v++;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return results;
    }

    /**
     * Integer counterpart of the float crop, with the same intersection, layout and error
     * handling.
     */
    public static int[][] selectRegion(int[][] sourceValues, Rect region)
    {
        int[][] results = null;
        try
        {
            if (!region.intersect(new Rect(0, 0, sourceValues.length, sourceValues[1].length)))
            {
                return new int[0][0];
            }
            int xMin = region.left;
            int yMin = region.top;
            int xMax = region.right;
            int yMax = region.bottom;
            int inputWidth = sourceValues.length;
            int inputHeight = sourceValues[1].length;

            int outputWidth = region.width();
            int outputHeight = region.height();
            results = new int[outputWidth][outputHeight];
            int u = 0;
            int v = 0;
            for (int i = yMin; i < yMax; i++)
            {
                u = 0;
                for (int j = xMin; j < xMax; j++)
                {
                    results[u][v] = sourceValues[j][i];
                    u++;
                }
                v++;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return results;
    }

    public static float[] flatten(float[][] inputValues)
    {
        int inputWidth = inputValues.length;
        int inputHeight = inputValues[1].length;

        float[] outputValues = new float[inputWidth * inputHeight];
        int k = 0;
        // Row-major order with x fastest: element [x][y] goes to y times width plus x, so with
        // width 3, [1][2] lands at index 7.
        for (int y = 0; y < inputHeight; y++)
        {
            for (int x = 0; x < inputWidth; x++)
            {
                outputValues[k] = inputValues[x][y];
                k++;
            }
        }
        return outputValues;
    }

    /**
     * Same row-major layout as the float version, for int grids.
     */
    public static int[] flatten(int[][] inputValues)
    {
        int inputWidth = inputValues.length;
        int inputHeight = inputValues[1].length;

        int[] outputValues = new int[inputWidth * inputHeight];
        int k = 0;
        for (int y = 0; y < inputHeight; y++)
        {
            for (int x = 0; x < inputWidth; x++)
            {
                outputValues[k] = inputValues[x][y];
                k++;
            }
        }
        return outputValues;
    }

    /**
     * Same row-major layout again, for short grids.
     */
    public static short[] flatten(short[][] inputValues)
    {
        int inputWidth = inputValues.length;
        int inputHeight = inputValues[1].length;

        short[] outputValues = new short[inputWidth * inputHeight];
        int k = 0;
        for (int y = 0; y < inputHeight; y++)
        {
            for (int x = 0; x < inputWidth; x++)
            {
                outputValues[k] = inputValues[x][y];
                k++;
            }
        }
        return outputValues;
    }

    /**
     * Inverse of flatten: reads width times height values in row-major order into an [x][y] grid,
     * so inputValues must hold at least that many entries.
     */
    public static int[][] unflatten(int[] inputValues, int width, int height)
    {
        int[][] values = new int[width][height];
        int k = 0;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                values[x][y] = inputValues[k];
                k++;
            }
        }
        return values;
    }

    /**
     * Float counterpart of the int unflatten, with the same order and length requirement.
     */
    public static float[][] unflatten(float[] inputValues, int width, int height)
    {
        float[][] values = new float[width][height];
        int k = 0;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                values[x][y] = inputValues[k];
                k++;
            }
        }
        return values;
    }
}
