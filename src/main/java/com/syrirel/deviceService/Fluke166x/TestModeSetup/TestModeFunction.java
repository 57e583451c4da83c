package com.syrirel.deviceService.Fluke166x.TestModeSetup;

/**
 * A test function's view over a test mode setup. Each implementing class decodes the setup groups
 * that its function uses.
 */
public interface TestModeFunction
{
}
