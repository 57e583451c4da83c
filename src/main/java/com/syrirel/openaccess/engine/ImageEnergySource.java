/*
 * Supplies per-pixel energy grids, indexed [x][y], for the frames of an IRImage. Grids come either
 * as stored or, for Gemini files without an original file, corrected for the image's current
 * emissivity, transmission and background settings (Ebt). getEnergyFrame picks the grid by file
 * type and camera family, and every point and subregion getter goes through it. Corrected Gemini
 * grids are cached on each Frame and rebuilt only when the frame's recorded Ebt differs from the
 * current one. Temperature–energy conversion uses two static tables built lazily and shared by all
 * instances.
 */
package com.syrirel.openaccess.engine;

import android.graphics.Point;
import android.graphics.Rect;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.file.GeminiFile;
import com.syrirel.openaccess.file.OpenAccessFile;
import com.syrirel.openaccess.file.RexFile;
import com.syrirel.openaccess.info.Ebt;
import com.syrirel.openaccess.info.Frame;

@SuppressWarnings("UnusedDeclaration")
public class ImageEnergySource {
    IRImage _image;
    OpenAccessFile _file;
    /**
     * buildTempTable fills these once: 87 temperatures from -30 to 400 in steps of 5, and the
     * matching energies.
     */
    private static float[] _tempTable;
    private static float[] _energyTable;
    private static final int energy_to_temp_table_length = 87;


    public ImageEnergySource(IRImage image, OpenAccessFile file) {
        _image = image;
        _file = file;
    }

    public int[][] getEnergyValues(int frame) {
            return getEnergyFrame(frame);
    }

    public int[] getbyteEnergyValue(int frame) {
        return _image.getFrames().get(frame).bytearray;
    }

    /**
     * Negative left or top is treated as 0, and only the overlap with data is copied, so the other
     * cells stay 0. Example: with 5 columns, a rectangle at left 2 with width 4 copies columns 2
     * to 4 into result columns 0 to 2, leaving column 3 at 0. An inverted rectangle gives an empty
     * result.
     */
    public int[][] getSubregion(final int[][] data, final Rect subregion) {
        int width = Math.max(subregion.width(), 0);
        int height = Math.max(subregion.height(), 0);
        int x = subregion.left > 0 ? subregion.left : 0;
        int y = subregion.top > 0 ? subregion.top : 0;
        int[][] selected = new int[width][height];

        int min_y = Math.min(y + height, data[0].length);
        int min_x = Math.min(x + width, data.length);

        // We need to convert from the image's 0-based coordinate system to the subregion's
        // 0-based system, so we subtract x and y as we iterate.
        for (int row = y; row < min_y; row++) {
            for (int col = x; col < min_x; col++) {
                selected[col - x][row - y] = data[col][row];
            }
        }

        return selected;
    }

    public int[][] getEnergyValues(int frame, Rect subregion) {
            return getSubregion(getEnergyValues(frame), subregion);
    }

    public int getEnergyValue(int frame, int x, int y) {
            return getEnergyFrame(frame)[x][y];
    }

    public int getEnergyValue(int frame, Point coord) {
        return getEnergyValue(frame, coord.x, coord.y);
    }

    /**
     * Rex files always get raw energy, checked by file type before family. Muse, Nightcrawler and
     * Romulus also get raw energy. Gemini gets corrected energy only for a GeminiFile with no
     * _originalFile. Every other case returns null.
     */
    private int[][] getEnergyFrame(int frame) {

        Frame f = _image.getFrames().get(frame);
        GeminiFile geminiFile = null;
        if(_file instanceof RexFile)
        {
            return f.rawEnergy;
        }
        else if(_file instanceof GeminiFile)
        {
            geminiFile = (GeminiFile)_file;
        }
        if (_image.getCameraFamily() == CameraFamily.Nightcrawler || _image.getCameraFamily() == CameraFamily.Muse) {
            return f.rawEnergy;
        } else if (_image.getCameraFamily() == CameraFamily.Gemini) {
            if(geminiFile != null && geminiFile._originalFile == null) {
                // adjustForEbtGemini records the Ebt it applied, so this check redoes the work
                // only when no grid exists yet or the user's Ebt has changed.
                if (f.adjustedEnergy == null || !f.getEbt().equals(_image.getCurrentEbt())) {
                    adjustForEbtGemini(f);
                }

                return f.adjustedEnergy;
            }
            else {
                return null;
            }
        }
        else if (_image.getCameraFamily() == CameraFamily.Romulus) {
            return f.rawEnergy;
        } else {
            return null;
        }
    }

    /**
     * Treats each raw value divided by scaleFactor as a temperature. It converts that to energy
     * under the frame's Ebt, then back to a temperature under the current Ebt, and stores it
     * rescaled and truncated in place of the raw value. The frame's Ebt is then updated to
     * describe the stored values.
     */
    private void adjustForEbtRomulus(Frame frame) {

        int[][] energy = frame.rawEnergy;

        int width = energy.length;
        int height = energy[0].length;

        float temp;
        float adjustedEnergy;

        for (int row = 0; row < width; row++) {
            for (int col = 0; col < height; col++) {
                adjustedEnergy = energyFromTemp((float) energy[row][col]/frame.scaleFactor, frame.getEbt(), frame.fpaTemp);
                temp = tempFromEnergy(adjustedEnergy, _image.getCurrentEbt(), frame.fpaTemp);
                temp = temp * frame.scaleFactor;
                frame.rawEnergy[row][col] = (int) temp;
            }
        }

        frame.setEbt(new Ebt(_image.getCurrentEbt()));

    }

    /**
     * Models the measured energy as E*T*W(temp) + (1-E)*T*W(background) + (1-T)*W(22), where W is
     * the table energy, E the emissivity and T the transmission.
     */
    private float energyFromTemp(float temp, Ebt normalCal, float fpaTemp) {
        if (_tempTable == null) {
            buildTempTable();
        }


        float w = interpolate(_tempTable, _energyTable, normalCal.backgroundTemp);
        float wRef = interpolate(_tempTable, _energyTable, 22);
        float datum = (1 - normalCal.transmissionCorrection) * wRef;
        float transmittedEnergy =  (normalCal.transmissionCorrection) * normalCal.emissivity * interpolate(_tempTable, _energyTable, temp);
        float backgroundEnergy = (1 - normalCal.emissivity) * (normalCal.transmissionCorrection) * w;

        return  transmittedEnergy + backgroundEnergy + datum;
    }

    /**
     * Inverts energyFromTemp: removes the background and datum terms, divides by E*T, then reads
     * the temperature from the energy table. Within the table range, a round trip under one Ebt
     * returns the input up to float rounding.
     */
    private float tempFromEnergy(float adjustedEnergy, Ebt normalCal, float fpaTemp) {
        if (_tempTable == null) {
            buildTempTable();
        }

        float w = interpolate(_tempTable, _energyTable, normalCal.backgroundTemp);
        float wRef = interpolate(_tempTable, _energyTable, 22);
        float backgroundRadiance = (1 - normalCal.emissivity) * normalCal.transmissionCorrection * w;
        float datum = (1 - normalCal.transmissionCorrection) * wRef;

        float divisor = 1 / (normalCal.emissivity * normalCal.transmissionCorrection);
        float energy = divisor * (adjustedEnergy - backgroundRadiance - datum);

        return interpolate(_energyTable, _tempTable, energy);
    }

    /**
     * The calibration's graybody energy at the background temperature serves as the reflected
     * energy. Each corrected pixel is rounded to an int.
     */
    private void adjustForEbtGemini(Frame frame) {

        Ebt userCal = _image.getCurrentEbt();
        float emiss = userCal.emissivity;
        float refl  = userCal.backgroundTemp;
        float transmission = userCal.transmissionCorrection;
        float reflection = _image.getCalibrationInfo().getGraybodyEnergy(refl);

        float oneMinusT = 1.0f - transmission;
        float oneMinusE = 1.0f - emiss;
        float EInverted = 1.0f / emiss;
        float ETInverted = 1.0f / (emiss * transmission);

        // Adjust for radiative reflections and emissivity:
        // (raw - (1-T) * reflection - T * (1-E) * reflection) / (T * E)

        int sizeX = frame.rawEnergy.length;
        int sizeY = frame.rawEnergy[0].length;

        // An existing grid is reused, so its size must match rawEnergy.
        if(frame.adjustedEnergy == null)
            frame.adjustedEnergy = new int[sizeX][sizeY];

        // Inverting the problem to save some computation cycles...
        // (A - B) / C = (A/C - B/C)
        for ( int i1 = 0 ; i1 < sizeX ; i1++ ) {
            for ( int i2 = 0 ; i2 < sizeY ; i2++ ) {
                // Example: with E = 0.5, T = 1 and reflection 100, a raw value of 300 gives 300*2
                // - 0 - 100*0.5*2 = 500.
                Float corrected = (frame.rawEnergy[i1][i2] * ETInverted)
                        - (reflection * oneMinusT * ETInverted)
                        - (reflection * oneMinusE * EInverted);
                frame.adjustedEnergy[i1][i2] = Math.round(corrected);
            }
        }

        frame.setEbt(new Ebt(userCal));
    }

    private static void buildTempTable() {
        _tempTable = new float[energy_to_temp_table_length];
        _energyTable = new float[energy_to_temp_table_length];

        for (int i = 0; i < energy_to_temp_table_length; ++i) {
            float temp = -30 + (i * 5);
            float energy = 100000f / (float)(Math.exp(14388.0 / ((temp + 273.15) * 10.0)) - 1.0);
            _tempTable[i] = temp;
            _energyTable[i] = energy;
        }
    }

    /**
     * Piecewise-linear lookup that expects xTable to be ascending. A value below the first x
     * returns the first y minus 1, and a value above the last x returns the last y plus 1.
     * Example: temperature 22 lies between entries 10 (20) and 11 (25), so the result is
     * energy[10] plus 0.4 of the step to energy[11].
     */
    private static float interpolate(float[] xTable, float yTable[], float value) {
        float temp = 0;

        if (xTable[0] > value) {
            temp = yTable[0] - 1;
        } else if (xTable[energy_to_temp_table_length - 1] < value) {
            temp = yTable[energy_to_temp_table_length - 1] + 1;
        } else {
            for (int i = 0; i < energy_to_temp_table_length - 1; i++) {
                if ((xTable[i] <= value) && (xTable[i + 1] > value)) {
                    float deltaY = yTable[i + 1] - yTable[i];
                    float deltaX = xTable[i + 1] - xTable[i];
                    double valueRatio = (double) (value - xTable[i]) / deltaX;
                    return (float) (yTable[i] + (valueRatio * deltaY));
                }
            }
        }

        return temp;
    }
}
