/*
 * Marks a voltage test mode; it decodes no fields of its own.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

public class FunctionVolts implements TestModeFunction
{
}
