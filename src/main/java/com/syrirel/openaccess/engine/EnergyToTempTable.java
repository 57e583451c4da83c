/*
 * Builds a lookup table from integer camera energy to temperature, with a construction chosen by
 * camera family. Each setup routine sets the range [_minEnergy, _maxEnergy] and, for most
 * families, fills _map so that entry i holds the temperature for energy _minEnergy + i. tempFor
 * clamps an energy into that range and reads the table. Muse and Nightcrawler files skip the table
 * and get their energy back as the temperature.
 */
package com.syrirel.openaccess.engine;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.file.GeminiFile;
import com.syrirel.openaccess.file.MuseFile;
import com.syrirel.openaccess.file.NightcrawlerFile;
import com.syrirel.openaccess.file.OpenAccessFile;
import com.syrirel.openaccess.info.CalibrationInfo;
import com.syrirel.openaccess.info.UInverseCurve;

public class EnergyToTempTable {

    CalibrationInfo _calibration;
    /**
     * These defaults, 0 and Integer.MAX_VALUE, last only when no setup routine runs.
     */
    int _minEnergy = 0;
    int _maxEnergy = Integer.MAX_VALUE;
    private float[] _map;
    private CameraFamily cameraFamily;
    private OpenAccessFile file;

    /**
     * cameraID is read only for Romulus, as a scale factor. A Gemini file whose _originalFile is
     * set goes through setupForJenoptik, which sets only the energy range.
     */
    public EnergyToTempTable(final CameraFamily aFamily, final float cameraID, final CalibrationInfo calibrationInfo, final OpenAccessFile file) {
        _calibration = calibrationInfo;
        cameraFamily = aFamily;
        this.file = file;

        if (aFamily == CameraFamily.Gemini) {
            GeminiFile gemfile = (GeminiFile)file;
            if(gemfile._originalFile == null) {
                setupForGemini();
            }
            else {
                setupForJenoptik(gemfile);
            }
        } else if (aFamily == CameraFamily.Romulus) {
            setupForRomulus(cameraID);
        }else if(aFamily == CameraFamily.Jenoptik) {
            setupForJenoptik(file);
        }
        else if (aFamily == CameraFamily.Muse || aFamily == CameraFamily.Nightcrawler) {
            setupForGemini();
        } else if (aFamily == CameraFamily.Rex) {
            setupForRex();
        }
    }

    public int getMinEnergy() {
        return _minEnergy;
    }

    public int getMaxEnergy() {
        return _maxEnergy;
    }

    public float[] getMap() {
        return _map;
    }

    /**
     * Example with _minEnergy 190, _maxEnergy 301 and a 112-entry map: energy 250 reads index 60,
     * energy 50 is clamped to 190 and reads index 0, and energy 400 is clamped to 301 and reads
     * index 111.
     */
    public float tempFor(int energy) {
        if (file instanceof MuseFile ||  file instanceof NightcrawlerFile) {
            return energy;
        } else {
            int offset = _minEnergy < 0 ? Math.abs(_minEnergy) : 0;
            int remapped = energy;

            if (remapped < _minEnergy) {
                remapped = _minEnergy;
            } else if (remapped > _maxEnergy) {
                remapped = _maxEnergy;
            }
            remapped -= _minEnergy;

            // Needed where _maxEnergy - _minEnergy equals the map length, as in the Romulus table,
            // where the top energy would index one past the end.
            remapped = remapped >= _map.length ? _map.length - 1 : remapped;
            remapped = remapped < 0 ? 0 : remapped;

            return _map[remapped];
        }
    }

    private void setupForGemini() {
        // The range is widened by one degree below and one energy unit above, so energies at the
        // display limits still fall inside the table.
        float min = _calibration.getDisplayRangeMinTemp() - 1.0f;
        float max = _calibration.getDisplayRangeMaxTemp();

        _minEnergy = _calibration.getGraybodyEnergy(min);
        _maxEnergy = _calibration.getGraybodyEnergy(max) + 1;

        _map = new float[_maxEnergy - _minEnergy + 1];

        int offset = _minEnergy;
        int curve_index = 0;

        int num_curves = _calibration.uInverseCurves.size();
        // The first curve serves energies until its end energy is passed. An empty curve list
        // makes get(0) throw.
        UInverseCurve current_curve = _calibration.uInverseCurves.get(0);
        float curve_start_temp = current_curve.startTemp;
        float curve_end_temp = current_curve.endTemp;
        float curve_start_energy = _calibration.getGraybodyEnergy(curve_start_temp);
        float curve_end_energy = _calibration.getGraybodyEnergy(curve_end_temp);
        float u0 = current_curve.u0;
        float u1 = current_curve.u1;
        float u2 = current_curve.u2;
        float u1Square = u1 * u1;
        float negU1 = -u1;
        float twoU2 = 2 * u2;
        float fourU2 = 4 * u2;

        for (int energy = _minEnergy; energy <= _maxEnergy; energy++) {
            // Curves only ever move forward, so the list must run in order of rising energy.
            // Energies beyond the last curve keep using that curve.
            while (energy > curve_end_energy && curve_index + 1 < num_curves) {
                // Use the next calibration curve
                curve_index += 1;
                current_curve = _calibration.uInverseCurves.get(curve_index);
                curve_start_temp = current_curve.startTemp;
                curve_end_temp = current_curve.endTemp;

                curve_start_energy = _calibration.getGraybodyEnergy(curve_start_temp);
                curve_end_energy = _calibration.getGraybodyEnergy(curve_end_temp);

                u0 = current_curve.u0;
                u1 = current_curve.u1;
                u2 = current_curve.u2;
                u1Square = u1 * u1;
                negU1 = -u1;
                twoU2 = 2 * u2;
                fourU2 = 4 * u2;
            }

            float temp = curve_start_temp;

            // Do not try to solve for the temperature if u2 is zero to avoid dividing by zero.
            // In that case, just set the temperature equal to the start temperature.
            if (twoU2 != 0) {
                // Solves u2*T^2 + u1*T + (u0 - energy) = 0 for T, taking the +sqrt root. A
                // negative discriminant yields NaN, which is stored as is.
                temp = (negU1 + (float) Math.sqrt(u1Square - (fourU2 * (u0 - energy)))) / twoU2;
            }

            _map[energy - offset] = temp;
        }
    }

    private void setupForRex() {
        _minEnergy = (int)_calibration.getCalibrationRangeMinTemp();
        _maxEnergy = (int)_calibration.getCalibrationRangeMaxTemp();

        float min = _calibration.getDisplayRangeMinTemp();
        float max = _calibration.getDisplayRangeMaxTemp();

        // Rex entries step in tenths of a degree. For a display range of 20 to 30, _minEnergy =
        // round(10 * 19) = 190 and _maxEnergy = 301, giving 112 entries, and entry i = (190 + i) /
        // 10, so energy 250 reads 25.0.
        _minEnergy = Math.round(10 * (min - 1.0f));
        _maxEnergy = Math.round(10 * (max)) + 1;

        // Both branches give _minEnergy, so x - offset runs from 0.
        int offset = _minEnergy <= 0 && _minEnergy >= 0 ? 0 : _minEnergy;

        float[] ys = new float[_maxEnergy - _minEnergy + 1];

        for (int x = _minEnergy; x <= _maxEnergy; x++) {
            float y = (float)x / 10f;
            try {
                ys[x - offset] = y;
            } catch (Exception e) {}
        }

        _map = ys;
    }

    private void setupForRomulus(float cameraID) {
        float min = _calibration.getDisplayRangeMinTemp();
        float max = _calibration.getDisplayRangeMaxTemp();

        // For a range of 20 to 30 and cameraID 10, energies 200 to 299 fill 100 entries with x /
        // 10. tempFor clamps energy 300 to the last entry, 29.9.
        _minEnergy = (int)(min * cameraID);
        _maxEnergy = (int)(max * cameraID);
        _map = new float[_maxEnergy - _minEnergy];

        // In every case offset ends up as -_minEnergy, so x + offset starts at 0.
        int offset = _minEnergy <= 0 ? 0 : -_minEnergy;
        if(_minEnergy < 0) {
            offset =  Math.abs(_minEnergy);
        }
        for (int x = _minEnergy; x < _maxEnergy; x += 1) {
            float y = x / cameraID;

            _map[x + offset] = y;
        }
    }

    /**
     * Sets the range to the smallest and largest raw energy of the file's first frame, and does so
     * only for a GeminiFile. _map is not touched.
     */
    private void setupForJenoptik(OpenAccessFile file) {
        if(file instanceof GeminiFile) {
            int[][] rawEnergy = file.getImage().getFirstFrame().rawEnergy;

            _minEnergy = rawEnergy[0][0];
            _maxEnergy = _minEnergy;
            for (int[] a : rawEnergy) {
                for (int value : a) {
                    if (_minEnergy > value) {
                        _minEnergy = value;
                    }
                    if (_maxEnergy < value) {
                        _maxEnergy = value;
                    }
                }
            }
        }
    }


}
