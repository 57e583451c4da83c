/*
 * Holds the values IrbGetDataLengths returns, with its fields filled in by native code.
 */
package com.welrodor.irbapp;

public class IrbDataLengths {
    public int ErrCode;
    public int IRCount;
    public int LenAudio;
    public int LenDefinitions;
    public int LenIRPreview;
    public int LenVIS;
    public int LenIR;
}
