/*
 * Alarm options as bit flags: every value after Disabled is a distinct power of two, so they
 * combine with OR.
 */
package com.syrirel.openaccess.file;

public enum AlarmFlag {
  Disabled(0),
  Enabled(1),
  RangeInverted(2),
  RangeMinEnabled(4),
  RangeMaxEnabled(8),
  UseLowTempColor(16),
  UseHighTempColor(32),
  RangeInside(64);
  
  public final int value;

  private AlarmFlag(int value) {
    this.value = value;
  }
}
