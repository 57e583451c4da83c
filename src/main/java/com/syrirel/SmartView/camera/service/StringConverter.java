/*
 * Reads a Retrofit response body fully into a String decoded as UTF-8, whatever type the call
 * declares, and sends a request object as its String.valueOf text. fromBody and toBody are
 * independent, and the class keeps no state.
 */
package com.syrirel.SmartView.camera.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Retrofit converter that hands response bodies over as plain, unparsed text.
 */
public class StringConverter implements Converter
{
    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException
    {
        try {
            InputStream in = body.in();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Copies 4096 bytes at a time until read returns -1 at end of stream; a
                // 10,000-byte body takes three reads of 4096, 4096 and 1808 bytes.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (UnsupportedEncodingException e) {
            // Both failures are rethrown as ConversionException, the only checked exception
            // fromBody may throw; the finally block has already closed the stream.
            throw new ConversionException(e);
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object)
    {
        return new TypedString(String.valueOf(object));
    }
}
