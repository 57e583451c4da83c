/*
 * Application subclass with no overrides, so it adds no behaviour of its own.
 */
package com.syrirel.SmartView.cmn;

import android.app.Application;

public class SmartViewApplication extends Application{
}
