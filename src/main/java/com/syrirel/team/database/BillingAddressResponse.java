/*
 * Wrapper holding a single BillingAddress, which stays null until assigned.
 */
package com.syrirel.team.database;

public class BillingAddressResponse {

  public BillingAddress billingAddress;
  public BillingAddressResponse() {}

}
