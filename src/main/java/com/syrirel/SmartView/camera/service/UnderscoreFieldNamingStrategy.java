/*
 * Turns a Java field name into a lowercase, underscore-separated JSON key for Gson.
 */
package com.syrirel.SmartView.camera.service;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnderscoreFieldNamingStrategy implements FieldNamingStrategy
{
    @Override
    public String translateName(Field field)
    {
        StringBuilder fieldName = new StringBuilder();
        // Each match is a run of capitals plus the lowercase letters after it, so a lowercase
        // prefix such as m is skipped. mVlcmVersion gives vlcm_version, and an all-lowercase name
        // gives an empty key.
        Pattern pattern = Pattern.compile("[A-Z]+[a-z]*");
        Matcher matcher = pattern.matcher(field.getName());

        while (matcher.find())
        {
            if (fieldName.length() > 0)
            {
                fieldName.append("_");
            }
            fieldName.append(matcher.group().toLowerCase());
        }

        return fieldName.toString();
    }
}
