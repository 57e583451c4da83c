package com.syrirel.openaccess;

/**
 * @brief Error codes that might be generated from the OpenAccessC library.
 * @ingroup errorcodes
 */
public enum ErrorCode {
    None(0),		///< Success.
    /**
     * InvalidParameter, InvalidData and NotEnoughMemory share -1, so a raw -1 cannot tell them
     * apart when mapping back to a constant.
     */
    InvalidParameter(-1),	///< Invalid parameter.
    InvalidData(-1),		///< Invalid data.
    NotEnoughMemory(-1),	///< Not enough memory.
    InvalidState(-2),		///< Invalid state.
    FileNotFound(-3),		///< File not found.
    NotSupported(-4),		///< not supported.
    AccessDenied(-5),		///< Access denied.
    ReplacedIS2(-6),		///< Replaced IS2.
    WriteProtectedMedia(-7),///< Write protected media.
    FileReadonly(-8),		///< File readonly.
    BadPathname(-9),		///< Bad pathname.
    /// Histopro has not been initialized.
    NotInitializedSegment(-2000),
    /// UnknownSegment should be treaded like a warning but file can be saved and read back.
    UnknownSegment(-2005),
    ;


    ErrorCode(int val) { this.value = val; }
    public final int value;
}
