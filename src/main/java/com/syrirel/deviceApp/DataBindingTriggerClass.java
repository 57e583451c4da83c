/*
 * Empty class with no members, state or behaviour.
 */
package com.syrirel.deviceApp;

public class DataBindingTriggerClass {

}
