/*
 * Declares no fields or methods, so it adds no behaviour of its own.
 */
package com.syrirel.SmartView.cmn;

public class ThermalImagesAdapter {
}
