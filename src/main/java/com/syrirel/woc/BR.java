package com.syrirel.woc;

/**
 * The binding ids of the commissioning screens' module. Only _all, the id that stands for every
 * property, is read under this name.
 */
public class BR {
  public static final int _all = 0;
}
