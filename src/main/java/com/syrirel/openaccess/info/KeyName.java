package com.syrirel.openaccess.info;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the key whose value is read into the annotated field.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface KeyName
{
    /**
     * Read through reflection by PhantomDefinitions, which needs the RUNTIME retention. Map keys
     * that contain this text as a substring match.
     */
    public String value();
}
