package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.syrirel.database.NetworkManagedObject;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A measurement header row keyed by measHeaderId. It owns the detail records and the side files
 * written under that key, and inserts and deletes them together with itself.
 */
public class CompactMeasurementHeader extends NetworkManagedObject
{
    @PrimaryKey
    @FieldName("measHeaderId")
    public String measHeaderId;

    /*
     * Measurement version: 1 = old logging, otherwise compact measurement,
     * unless isLogVersion2() selects the new logging format.
     */
    @FieldName("measVersion")
    public int measVersion;

    //New logging
    @FieldName("avroFilePath")
    public String avroFilePath;

    @FieldName("loggingMeasMetaDataDetails")
    public List<LoggingMeasMetaDataDetail> loggingMeasMetaDataDetails;

    public List<LoggingMeasurementDetail> loggingMeasurementDetail;

    @FieldName("measurementDetail")
    public List<CompactMeasurementDetail> measurementDetail;

    @FieldName("insulationMeasurementDetail")
    public InsulationMeasurementDetail insulationMeasurementDetail;

    @FieldName("powerMeasurementDetail")
    public List<PowerMeasurementDetail> powermeasurementDetail;

    @FieldName("hudsonMeasurementDetail")
    public List<HudsonMeasurementDetail> hudsonMeasurementDetail;

    @FieldName("powerLoggerSessionMeasurementDetail")
    public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;

    @FieldName("bleThermalMeasurementDetail")
    public List<BLETIMeasurementDetail> bleTiMeasurementDetails;

    @FieldName("eeveeMeasurementDetail")
    public EeVeeMeasurementDetail eeveeMeasurementDetail;

    @FieldName("hermesMeasurementDetail")
    public HermesMeasurementDetail hermesMeasurementDetail;


    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {

        ContentValues values = new ContentValues();
        // The column values are captured here, before any detail is written, so changes that
        // detail inserts make to this object's fields do not reach the header row.
        writeContentValues(values);

        // A log-version-2 header takes precedence over measVersion, so a version-2 header never
        // writes the measVersion == 1 or compact details.
        if(isLogVersion2())
        {
            if(loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
            {
                // Only the first element's exact class is checked, so a subclass instance in slot
                // 0 skips the whole list and later elements are never checked.
                if(loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                {
                    for(LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails)
                    {
                        loggingMeasMetaDataDetail.insertIntoDatabase(database);
                    }
                }
            }
        }
        else
        {
            if(measVersion == 1)
            {
                if(loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty())
                {
                    if(loggingMeasurementDetail.get(0).getClass().equals(LoggingMeasurementDetail.class))
                    {
                        // Inside this loop the name refers to the element and hides the list field
                        // of the same name.
                        for(LoggingMeasurementDetail loggingMeasurementDetail : loggingMeasurementDetail)
                        {
                            loggingMeasurementDetail.insertIntoDatabase(database);
                        }
                    }
                }
            }
            else
            {
                if(measurementDetail != null && !measurementDetail.isEmpty())
                {
                    if(measurementDetail.get(0).getClass().equals(CompactMeasurementDetail.class))
                    {
                        // The whole list goes to a file named by measHeaderId, but only element 0
                        // is inserted into the database, with index 0.
                        insertDetailBlob(measHeaderId);
                        measurementDetail.get(0).insertIntoDatabase(database, 0);
                    }
                }
            }
        }

        if(insulationMeasurementDetail != null && insulationMeasurementDetail.getClass().equals(
                InsulationMeasurementDetail.class))
        {
            insulationMeasurementDetail.insertIntoDatabase(database);
        }

        if(powermeasurementDetail != null && !powermeasurementDetail.isEmpty())
        {
            if(powermeasurementDetail.get(0).getClass().equals(PowerMeasurementDetail.class))
            {
                // The file name is measHeaderId plus "power". The delete and read methods must use
                // the same suffix or the file is orphaned or not found.
                insertPowerDetailBlob(measHeaderId);
                powermeasurementDetail.get(0).insertIntoDatabase(database, 0, measHeaderId);
            }
        }

        if(hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty())
        {
            if(hudsonMeasurementDetail.get(0).getClass().equals(HudsonMeasurementDetail.class))
            {
                hudsonMeasurementDetail.get(0).insertIntoDatabase(database);
            }
        }

        if(powerLoggerSessionMeasurementDetail != null && !powerLoggerSessionMeasurementDetail.isEmpty())
        {
            if(powerLoggerSessionMeasurementDetail.get(0).getClass().equals(PowerLoggerSessionMeasurementDetail.class))
            {
                // The file name is measHeaderId plus "powerLoggerSession", matching the delete and
                // read methods.
                insertPowerLoggerSessionDetailBlob(measHeaderId);
                powerLoggerSessionMeasurementDetail.get(0).insertIntoDatabase(database, 0, measHeaderId);
            }
        }

        if(bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty())
        {
            if(bleTiMeasurementDetails.get(0).getClass().equals(BLETIMeasurementDetail.class))
            {
                bleTiMeasurementDetails.get(0).insertIntoDatabase(database);
            }
        }

        if(eeveeMeasurementDetail != null && eeveeMeasurementDetail.getClass().equals(EeVeeMeasurementDetail.class))
        {
            eeveeMeasurementDetail.insertIntoDatabase(database);
        }
        if(hermesMeasurementDetail != null && hermesMeasurementDetail.getClass().equals(HermesMeasurementDetail.class))
        {
            hermesMeasurementDetail.insertIntoDatabase(database, measHeaderId);
        }

        // The header row is written last, after every detail, and replaces any existing row with
        // the same measHeaderId. If a detail write throws first, no header row is written.
        database.insertWithOnConflict(getTableName(), null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes the whole measurementDetail list to the measurements file for primaryKey, replacing
     * any earlier contents.
     */
    public void insertDetailBlob(String primaryKey) throws Exception
    {
        BufferedOutputStream bos = null;
        File file = FileUtil.getMeasurementsFile(primaryKey);
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            ManagedObject.writeListToStream(bos, measurementDetail);
        }
        catch(IOException e)
        {
            // An IOException is rethrown as ManagedObjectTypeException carrying only its message.
            throw new ManagedObjectTypeException(e.getMessage());
        }
        finally
        {
            // bos stays null when opening the file fails, so there is nothing to close. An
            // exception from close is dropped, and any exception from the write still propagates.
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    /**
     * Same as insertDetailBlob, but for powermeasurementDetail, under primaryKey plus "power".
     */
    public void insertPowerDetailBlob(String primaryKey) throws Exception
    {
        BufferedOutputStream bos = null;
        File file = FileUtil.getMeasurementsFile(primaryKey + "power");
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            ManagedObject.writeListToStream(bos, powermeasurementDetail);
        }
        catch(IOException e)
        {
            throw new ManagedObjectTypeException(e.getMessage());
        }
        finally
        {
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    /**
     * Same as insertDetailBlob, but for powerLoggerSessionMeasurementDetail, under primaryKey plus
     * "powerLoggerSession".
     */
    public void insertPowerLoggerSessionDetailBlob(String primaryKey) throws Exception
    {
        BufferedOutputStream bos = null;
        File file = FileUtil.getMeasurementsFile(primaryKey + "powerLoggerSession");
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            ManagedObject.writeListToStream(bos, powerLoggerSessionMeasurementDetail);
        }
        catch(IOException e)
        {
            throw new ManagedObjectTypeException(e.getMessage());
        }
        finally
        {
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException,
                                                                      ManagedObjectTypeException
    {
        // The header row is deleted first. Detail rows and files are removed afterwards even if no
        // header row matched.
        int value = database.delete(getTableName(), "measHeaderId = ?", new String[] {
                measHeaderId
        });

        // The same version precedence applies as in insertIntoDatabase.
        if(isLogVersion2())
        {
            // getLoggingFile can yield null, so the file is checked for null and existence before
            // deleting it.
            File loggingFile = FileUtil.getLoggingFile(avroFilePath);

            if(loggingFile != null && loggingFile.exists())
            {
                loggingFile.delete();
            }
            if(loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
            {
                if(loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                {
                    for(LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails)
                    {
                        loggingMeasMetaDataDetail.deleteFromDatabase(database);
                    }
                }
            }
        }
        else
        {
            if(measVersion == 1)
            {
                if(loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty())
                {
                    if(loggingMeasurementDetail.get(0).getClass().equals(LoggingMeasurementDetail.class))
                    {
                        // Inside this loop the name refers to the element and hides the list field
                        // of the same name.
                        for(LoggingMeasurementDetail loggingMeasurementDetail : loggingMeasurementDetail)
                        {
                            loggingMeasurementDetail.deleteFromDatabase(database);
                        }
                    }
                }
                // For measVersion 1 the meta data details are deleted too, although
                // insertIntoDatabase writes them only for log version 2.
                if(loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
                {
                    if(loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                    {
                        for(LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails)
                        {
                            loggingMeasMetaDataDetail.deleteFromDatabase(database);
                        }
                    }
                }
            }
            else
            {
                if(measurementDetail != null && !measurementDetail.isEmpty())
                {
                    if(measurementDetail.get(0).getClass().equals(CompactMeasurementDetail.class))
                    {
                        measurementDetail.get(0).deleteFromDatabase(database);
                        // The boolean result of File.delete is not checked, so a file that cannot
                        // be removed leaves no trace in the return value.
                        FileUtil.getMeasurementsFile(measHeaderId).delete();
                    }
                }
            }
        }

        if(insulationMeasurementDetail != null && insulationMeasurementDetail.getClass().equals(
                InsulationMeasurementDetail.class))
        {
            insulationMeasurementDetail.deleteFromDatabase(database);
        }

        if(powermeasurementDetail != null && !powermeasurementDetail.isEmpty())
        {
            if(powermeasurementDetail.get(0).getClass().equals(PowerMeasurementDetail.class))
            {
                powermeasurementDetail.get(0).deleteFromDatabase(database);
                FileUtil.getMeasurementsFile(measHeaderId + "power").delete();
            }
        }

        if(hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty())
        {
            if(hudsonMeasurementDetail.get(0).getClass().equals(HudsonMeasurementDetail.class))
            {
                hudsonMeasurementDetail.get(0).deleteFromDatabase(database);
            }
        }

        if(powerLoggerSessionMeasurementDetail != null && !powerLoggerSessionMeasurementDetail.isEmpty())
        {
            if(powerLoggerSessionMeasurementDetail.get(0).getClass().equals(PowerLoggerSessionMeasurementDetail.class))
            {
                powerLoggerSessionMeasurementDetail.get(0).deleteFromDatabase(database);
                FileUtil.getMeasurementsFile(measHeaderId + "powerLoggerSession").delete();
            }
        }

        if(bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty())
        {
            if(bleTiMeasurementDetails.get(0).getClass().equals(BLETIMeasurementDetail.class))
            {
                bleTiMeasurementDetails.get(0).deleteFromDatabase(database);
            }
        }

        if(eeveeMeasurementDetail != null && eeveeMeasurementDetail.getClass().equals(EeVeeMeasurementDetail.class))
        {
            eeveeMeasurementDetail.deleteFromDatabase(database);
        }

        if(hermesMeasurementDetail != null && hermesMeasurementDetail.getClass().equals(HermesMeasurementDetail.class))
        {
            hermesMeasurementDetail.deleteFromDatabase(database, measHeaderId);
        }



        // Returns true only when exactly one header row was deleted, whatever happened to the
        // details and files.
        return value == 1;
    }

    /**
     * Returns null when no file exists for primaryKey, which callers must tell apart from an empty
     * list. Read errors propagate unwrapped, unlike the write methods.
     */
    public List<CompactMeasurementDetail> readDetailBlob(String primaryKey) throws Exception
    {

        BufferedInputStream bis = null;
        File file = FileUtil.getMeasurementsFile(primaryKey);
        if(!file.exists())
        {
            return null;
        }
        try
        {
            FileInputStream fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            return CompactMeasurementDetail.readListFromStream(bis, CompactMeasurementDetail.class);
        }
        finally
        {
            if(bis != null)
            {
                try
                {
                    bis.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    /**
     * Reads the list written by insertPowerDetailBlob. Returns null when the file is missing.
     */
    public List<PowerMeasurementDetail> readPowerDetailBlob(String primaryKey) throws Exception
    {
        BufferedInputStream bis = null;
        File file = FileUtil.getMeasurementsFile(primaryKey + "power");

        if(!file.exists())
        {
            return null;
        }

        try
        {
            FileInputStream fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            return PowerMeasurementDetail.readListFromStream(bis, PowerMeasurementDetail.class);
        }
        finally
        {
            if(bis != null)
            {
                try
                {
                    bis.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    /**
     * Reads the list written by insertPowerLoggerSessionDetailBlob. Returns null when the file is
     * missing.
     */
    public List<PowerLoggerSessionMeasurementDetail> readPowerLoggerSessionDetailBlob(String primaryKey) throws Exception
    {
        BufferedInputStream bis = null;
        File file = FileUtil.getMeasurementsFile(primaryKey + "powerLoggerSession");

        if(!file.exists())
        {
            return null;
        }

        try
        {
            FileInputStream fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            return PowerLoggerSessionMeasurementDetail.readListFromStream(bis,
                    PowerLoggerSessionMeasurementDetail.class);
        }
        finally
        {
            if(bis != null)
            {
                try
                {
                    bis.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }
}
