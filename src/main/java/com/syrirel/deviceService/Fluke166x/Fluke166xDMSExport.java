/*
 * Writes a list of meter results to a comma-separated export file with Windows line endings and
 * returns that file. Results come either as memory node objects, each rendered through its own DMS
 * export text, or as ready-made strings, and a flag set at construction decides which list is
 * read. export drives a fixed sequence: a model header line, a "QD 2" line, one line per result,
 * then a closing "FF" marker.
 */
package com.syrirel.deviceService.Fluke166x;

import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Fluke166xDMSExport {

    private static final String FILE_NAME = "MFT1664";
    private static final String DMS_QD2_RESPONSE = "QD 2";
    private static final String DMS_COMPATIBLE_MODEL_NUMBER = "FLUKE 1664FC";
    private static final String DMS_EXPORT_FOOTER = "FF";
    private static final String COMMA = ",";
    private static final String WINDOWS_CRLF = "\r\n";
    /**
     * Chooses the data source for every result line: true reads mMemoryNodesString, false reads
     * mMemoryNodes.
     */
    private boolean mIsFromSavedScreen;
    private final ArrayList<FlukeMFTMemoryNode> mMemoryNodes;
    private final File mExportFile;
    private final ArrayList<String> mMemoryNodesString;

    /**
     * Node-based export: the string list stays null and the flag is false, so only mMemoryNodes is
     * read.
     */
    public Fluke166xDMSExport(ArrayList<FlukeMFTMemoryNode> results) {
        mMemoryNodes = results;
        mExportFile = FileUtil.getExportFile(FILE_NAME);
        mMemoryNodesString = null;
        mIsFromSavedScreen = false;
    }

    /**
     * String-based export with mMemoryNodes left null; export reads the string list only when
     * isFromSavedScreen is true.
     */
    public Fluke166xDMSExport(ArrayList<String> response, boolean isFromSavedScreen) {
        mMemoryNodes = null;
        mExportFile = FileUtil.getExportFile(FILE_NAME);
        mMemoryNodesString = response;
        mIsFromSavedScreen = isFromSavedScreen;
    }

    /**
     * Returns the written file, or null after recording an IOException. FileWriter truncates, so
     * each call rewrites the file from scratch.
     */
    public File export() {
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(mExportFile))) {
            writeDMSExportHeader(bufferedWriter);
            writeFirstResultLine(bufferedWriter);
            int i = 0;
            // The count comes from the same list that the result writers will read.
            int iterations = mIsFromSavedScreen ? mMemoryNodesString.size() : mMemoryNodes.size();
            // Every result except the last gets a trailing comma. With three results, this loop
            // writes indexes 0 and 1 and leaves i at 2 for the final line.
            for (; i < iterations - 1; i++) {
                writeResultLine(bufferedWriter, i);
            }
            writeFinalResultLine(bufferedWriter, i);
            writeDMSExportFooter(bufferedWriter);
            bufferedWriter.close();
        } catch (IOException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return null;
        }
        return mExportFile;
    }

    /**
     * Produces "FLUKE 1664FC,," followed by CRLF as the first line.
     */
    private void writeDMSExportHeader(BufferedWriter bufferedWriter) throws IOException {
        bufferedWriter.write(DMS_COMPATIBLE_MODEL_NUMBER);
        bufferedWriter.write(COMMA);
        bufferedWriter.write(COMMA);
        bufferedWriter.write(WINDOWS_CRLF);
    }

    /**
     * No line break follows the footer, so the file ends with "FF".
     */
    private void writeDMSExportFooter(BufferedWriter bufferedWriter) throws IOException {
        bufferedWriter.write(DMS_EXPORT_FOOTER);
    }

    private void writeFirstResultLine(BufferedWriter bufferedWriter) throws IOException {
        bufferedWriter.write(DMS_QD2_RESPONSE);
        bufferedWriter.write(COMMA);
        bufferedWriter.write(WINDOWS_CRLF);
    }

    /**
     * The index i selects the same position in whichever list the flag chooses.
     */
    private void writeResultLine(BufferedWriter bufferedWriter, int i) throws IOException {
        if(mIsFromSavedScreen){
            bufferedWriter.write(mMemoryNodesString.get(i));
        } else {
            bufferedWriter.write(mMemoryNodes.get(i).getDMSExportRepresentation());
        }
        bufferedWriter.write(COMMA);
        bufferedWriter.write(WINDOWS_CRLF);
    }

    /**
     * Unlike writeResultLine, this writes no comma after the last result.
     */
    private void writeFinalResultLine(BufferedWriter bufferedWriter, int i) throws IOException {
        if(mIsFromSavedScreen){
            bufferedWriter.write(mMemoryNodesString.get(i));
        } else {
            bufferedWriter.write(mMemoryNodes.get(i).getDMSExportRepresentation());
        }
        bufferedWriter.write(WINDOWS_CRLF);
    }
}
