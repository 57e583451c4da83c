/*
 * Isotherm color options, each tagged with a fixed integer code from 0 to 3.
 */
package com.syrirel.openaccess.file;

public enum IsothermColorChoice {
  Red(0),
  Black(1),
  White(2),
  Custom(3);

  public final int value;

  private IsothermColorChoice(int value) {
    this.value = value;
  }
}
