/*
 * Declares Java entry points whose bodies live in the native IRB library, which loads when the
 * class initializes; the sequence methods take no file argument, so they act on state the library
 * keeps between the open and close calls.
 */
package com.welrodor.irbapp;

public class IrbActivity {

    /**
     * Java char is an unsigned 16-bit type, so the char arrays here carry 16-bit pixel values with
     * no sign loss.
     */
    public native byte[] VCTempAlgImg16bitToVideoImage(int pHandle, char[] Pixels16bit, float MinTemp, float MaxTemp);
    public native byte[] IrbGetAudioHeader(String filename);
    public native char[] IrbGetAudioData(String filename);

    public native String IrbGetDefinitions(String filename);
    public native char[] IrbGetIRData16(String filename);

    public native char[] IrbSequenceGetNextIRData16();
    public native byte[] IrbSequenceGetNextIRHeader();
    public native int IrbSequenceCheckIfNextIRImage();

    public native byte[] IrbGetIRDataHeader(String filename);
    public native float[] VCTempAlgGetTempsFromImage(int pHandle, char[] Pixels16bit);
    public native int IrbSequenceClose();

    public native IrbDataLengths IrbGetDataLengths(String filename);

    public native int IrbSequenceOpen(String filename);

    public native byte[] IrbGetIRDataPreview(String filename);

    public native int IrbGetAudioWavefile(String irbfile, String wavefile);

    public native int VCTempAlgInit(byte[] irbDefinitions);

    public native byte[] IrbGetVISData(String filename);

    public native int VCTempAlgCloseHandle(int pHandle);

    public native byte[] IrbGetVISHeader(String filename);
    public native char VCTempAlgGetPixelFromTemp(int pHandle, float temperature);

    public native float VCTempAlgGetTempFromPixel(int pHandle, char pixel16bit);

    static {
        // If the library cannot be found, class initialization fails with an UnsatisfiedLinkError.
        System.loadLibrary("IRB");
    }
}
