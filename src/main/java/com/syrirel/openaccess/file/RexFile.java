/*
 * Reads and saves the Rex form of the zip-based Gemini image file, reusing GeminiFile's readers
 * with three changes: it resets the calibration and display temperature ranges by calibration
 * method, takes each pixel's temperature from SDKCalTemperatureUtils instead of from the zip, and
 * reads an asset ID from a JSON entry. A zip counts as Rex when it holds the cal-temp entry, and
 * canOpen also passes the path to SDKCalTemperatureUtils.openIS2File at that point. On save, the
 * two Rex-only entry names are handed up to GeminiFile.
 */
package com.syrirel.openaccess.file;

import android.util.Log;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.buffers.GeminiIS2;
import com.syrirel.openaccess.info.CalibrationInfo;
import com.syrirel.openaccess.info.Frame;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;
import com.valvatec.pocketmeasure.caltemp.SDKCalTemperatureUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class RexFile extends GeminiFile {

    private static final String TAG = RexFile.class.getCanonicalName();
    /**
     * Zip entry whose presence alone decides canOpen; save lists it again among the extra entries.
     */
    private static final String _calTempDataRexPath ="CalTempDataRex.gpbenc";
    /**
     * Zip entry holding JSON metadata, read by readMetaData and listed again on save.
     */
    private static final String __imageMetaDataLocation = "metadata.json";

    RexFile(File file, IRImage image) {
        super(file, image);
        // Sets the family on the IRImage itself, so image must not be null; open() checks RexFile
        // first, so such a zip never reaches the GeminiFile branch.
        image.setCameraFamily(CameraFamily.Rex);
    }

    /**
     * Test if the file is a Rex OA file
     *
     * @param file
     * @return True if a Rex OA file
     */
    public static boolean canOpen(File file) {
        try {
            ZipFile zip;
            zip = new ZipFile(file);
            ZipEntry entry = zip.getEntry(_calTempDataRexPath);
            if (entry != null) {
               // The result of openIS2File is only logged; the return value depends only on
               // whether the entry exists, and a file that is not a readable zip gives false.
               boolean openState= SDKCalTemperatureUtils.openIS2File(file.getAbsolutePath());
               Log.d("REX File","Open state "+openState) ;
            }
            zip.close();
            return (null != entry);
        } catch (IOException e) {
            Log.e(TAG, "File is not a zip file: " + file.getName());
            FirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }

    @Override
    public void read() {
        try {
            // Closes a handle left by an earlier read, so calling read again does not leak it.
            if (_zipIn != null) _zipIn.close();
            _zipIn = new ZipFile(getFile());

            // All steps share one try, so an IOException in any step skips the later ones, and
            // read still returns normally with a partly filled image.
            readCalibrationData();
            readCameraInfo();
            readMainFrame();
            readMarkers();
            readImagePropertiesJson();
            readPrivatePropertiesXml();
            readImageAnnotationXml();
            readMetaData();
        } catch (IOException e) {
            Log.e(TAG, "Failed to read properties.", e);
        }
    }

    private void readMetaData() throws ZipException {
        final ZipEntry zipEntry = _zipIn.getEntry(__imageMetaDataLocation);
        // A missing metadata entry or a null JSON result is skipped, and the image keeps its
        // current asset number.
        if (zipEntry == null) {
            return;
        }
        JSONObject information = getJsonFromEntry(zipEntry);

        if (information == null) {
            return;
        }
        try {
            // Only assetInfo.assetID is used; for example {"assetInfo":{"assetID":"A12"}} sets
            // A12. A missing assetID is logged as a JSONException and nothing is set.
            if (information.has("assetInfo")) {
                final String assetID = information.getJSONObject("assetInfo").getString("assetID");
                _image.setAssetSLNo(assetID);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to read asset properties.", e);
        }
    }

    @Override
    protected GeminiIS2.CALIBRATION_DATA_VGPB readCalibrationData() throws IOException {
        // The parent reads the data first; this switch then overwrites only the four temperature
        // limits.
        GeminiIS2.CALIBRATION_DATA_VGPB calibrationData = super.readCalibrationData();
        CalibrationInfo calibrationInfo = _image.getCalibrationInfo();

        // Each group sets calibration from -10 to its maximum and display from -30 to 5 above it;
        // for example, TIS55 gives -10..550 and -30..555. Methods not listed keep the parent's
        // values.
        switch (calibrationData.getCameraCalibrationMethod()) {
            case TI_CAL_METHOD_REX_DISTANCE:
            case TI_CAL_METHOD_REX_DISTANCE_EMISS_BG_TRANSMISSIVITY:
            case TI_CAL_METHOD_REX_DISTANCE_EMISS_BG_TRANSMISSIVITY_2:
                calibrationInfo.setCalibrationRangeMaxTemp(150.0f);
                calibrationInfo.setCalibrationRangeMinTemp(-10.0f);
                calibrationInfo.setDisplayRangeMaxTemp(155.0f);
                calibrationInfo.setDisplayRangeMinTemp(-30.0f);
                break;

            case TI_CAL_METHORD_RAPTOR_DISTANCE_EMISS_BG_TRANSMISSIVITY_2:
            case TI_CAL_METHORD_RAPTOR_DISTANCE_EMISS_BG_TRANSMISSIVITY_3:
            case TI_CAL_METHOD_REX_RESERVED_3:
            case TI_CAL_METHOD_REX_RESERVED_4:
            case TI_CAL_METHOD_REX_RESERVED_5:
            case TI_CAL_METHOD_REX_RESERVED_6:
                calibrationInfo.setCalibrationRangeMaxTemp(400.0f);
                calibrationInfo.setCalibrationRangeMinTemp(-10.0f);
                calibrationInfo.setDisplayRangeMaxTemp(405.0f);
                calibrationInfo.setDisplayRangeMinTemp(-30.0f);
                break;
            case TI_CAL_METHORD_DAYTONA_DISTANCE_EMISS_BG_TRANSMISSIVITY_2:
            case TI_CAL_METHORD_DAYTONA_DISTANCE_EMISS_BG_TRANSMISSIVITY_3:
            case TI_CAL_METHORD_DAYTONA_DISTANCE_EMISS_BG_TRANSMISSIVITY_4:
            case TI_CAL_METHORD_DAYTONA_DISTANCE_EMISS_BG_TRANSMISSIVITY_5:
            case TI_CAL_METHORD_DAYTONA_DISTANCE_EMISS_BG_TRANSMISSIVITY_6:
            case TI_CAL_METHORD_DAYTONA_DISTANCE_EMISS_BG_TRANSMISSIVITY_7:
            case TI_CAL_METHORD_DAYTONA_DISTANCE_EMISS_BG_TRANSMISSIVITY_8:
            case TI_CAL_METHOD_TIS55:
            case TI_CAL_METHOD_TIS75:
            case TI_CAL_METHOD_TIS75_EMISS_BG_FIX_1:
            case TI_CAL_METHOD_TIS75_SPARE_1:
            case TI_CAL_METHOD_TIS75_SPARE_2:
            case TI_CAL_METHOD_TIS75_SPARE_3:
            case TI_CAL_METHOD_TIS75_SPARE_4:
            case TI_CAL_METHOD_TIS75_SPARE_5:
            case TI_CAL_METHOD_TIS55_EMISS_BG_FIX_1:
            case TI_CAL_METHOD_TIS55_SPARE_1:
            case TI_CAL_METHOD_TIS55_SPARE_2:
            case TI_CAL_METHOD_TIS55_SPARE_3:
            case TI_CAL_METHOD_TIS55_SPARE_4:
            case TI_CAL_METHOD_TIS55_SPARE_5:
                calibrationInfo.setCalibrationRangeMaxTemp(550.0f);
                calibrationInfo.setCalibrationRangeMinTemp(-10.0f);
                calibrationInfo.setDisplayRangeMaxTemp(555.0f);
                calibrationInfo.setDisplayRangeMinTemp(-30.0f);
                break;

            default:
                break;
        }

        return calibrationData;
    }

    @Override
    protected void readIRData(int height, int width, Frame frame) {
        // Values come from SDKCalTemperatureUtils by row i and column j, not from _zipIn; height
        // and width only size the array.
        int[][] coordinate = new int[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                float temp =
                        SDKCalTemperatureUtils.getTemperatureByPosition(i, j);
                // Stored in tenths, truncated toward zero: 23.47 becomes 234 and -5.67 becomes
                // -56; scaleFactor 10 lets readers divide back.
                coordinate[i][j] = (int) (temp * 10);
            }
        }
        frame.rawEnergy = coordinate;
        frame.scaleFactor = 10;
    }

    @Override
    public void save(){
        // Replaces extraFileToSave before delegating, so the Rex entry names are already set when
        // GeminiFile.save runs.
        extraFileToSave=new String[]{__imageMetaDataLocation,_calTempDataRexPath};
        super.save();
    }
}
