/*
 * A plain holder for a billing address with no serialization of its own. The constructor gives
 * each instance a fresh random UUID string as billingAddressId and leaves the postal fields and
 * countryId null, to be assigned later.
 */
package com.syrirel.team.database;

import java.util.UUID;

public class BillingAddress {

  public String billingAddressId;
  public String userAccountId;
  public String organizationId;
  public String emailAddr;
  public String firstName;
  public String lastName;
  public String address1;
  public String address2;
  public String city;
  public String state;
  public String zipCode;
  public String countryId;

  public BillingAddress(String userAccountId, String organizationId, String emailAddr, String firstName, String lastName) {
    // The id is random, so two addresses built from identical arguments still get different ids.
    this.billingAddressId = UUID.randomUUID().toString();
    this.userAccountId = userAccountId;
    this.organizationId = organizationId;
    this.emailAddr = emailAddr;
    this.firstName = firstName;
    this.lastName = lastName;
  }
}
