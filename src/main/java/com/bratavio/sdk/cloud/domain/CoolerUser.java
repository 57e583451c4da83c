/*
 * Holds a user record persisted through Sugar ORM's SugarRecord base: account, name, email, token,
 * a JSON payload string and a string-to-string access map. No method here assigns a field, so
 * getters return whatever was set elsewhere.
 */
package com.bratavio.sdk.cloud.domain;

import com.orm.SugarRecord;

import java.util.HashMap;

public class CoolerUser extends SugarRecord {
    private String account_id;
    private String bottler;
    private String description;
    private String email;
    private String firstname;
    private String lastname;
    private String token;
    private String jsonpayload;

    private HashMap<String, String> access;

    /**
     * Returns the stored map itself, so changes made through it alter this record's state.
     */
    public HashMap<String, String> getAccess() {
        return access;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getBottler() {
        return bottler;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getJsonpayload() {
        return jsonpayload;
    }

    public String getLastname() {
        return lastname;
    }

    public String getToken() {
        return token;
    }
}
