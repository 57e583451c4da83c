/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.syrirel.deviceApp;

public class DataBindingInfo {
}
