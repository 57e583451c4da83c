/*
 * Pairs a primary and a secondary MeasurementDetail and maps them to and from a JSON object with
 * the keys "primaryReading" and "secondaryReading". Writing leaves out null readings, while
 * reading uses a depth-counting token walk and keeps a reading only if
 * MeasurementDetail.readFromJson reports one was present.
 */
package com.syrirel.fluketools.database;

import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.io.IOException;
import java.text.ParseException;

public class HermesPhaseReading {

    public HermesPhaseReading() {
        super();
    }

    public MeasurementDetail primaryReading;
    public MeasurementDetail secondaryReading;

    /**
     * With both readings null this writes just an empty object.
     */
    public void writeJson(JsonWriter pWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        pWriter.beginObject();
        if (primaryReading != null) {
            pWriter.name("primaryReading");
            primaryReading.writeJson(pWriter);
        }
        if (secondaryReading != null) {
            pWriter.name("secondaryReading");
            secondaryReading.writeJson(pWriter);
        }
        pWriter.endObject();
    }

    /**
     * With pTopLevel true the caller has already consumed the START_OBJECT, so depth starts at 1;
     * a null as the first token returns false and leaves both readings unchanged. Keys are applied
     * only at depth 1 outside arrays, and the loop stops when a closing token brings both counters
     * to 0.
     */
    public boolean readFromJson(JsonParser pParser, boolean pTopLevel) throws ParseException, ManagedObjectTypeException, IOException {
        boolean isFirst = true;
        int depth = 0;
        int arrayDepth = 0;
        if (pTopLevel) {
            depth++;
        }
        while (true) {
            JsonToken pToken = pParser.nextToken();
            if (isFirst && pToken == JsonToken.VALUE_NULL) {
                return false;
            } else if (pToken == JsonToken.FIELD_NAME) {
                if (depth == 1) {
                    if (arrayDepth == 0) {
                        switch (pParser.getText()) {
                            case "primaryReading":
                                // The parser sits on the field name and false is passed as
                                // pTopLevel, so the nested reader starts from the value; a false
                                // return (such as for a JSON null) clears the field back to null.
                                primaryReading = new MeasurementDetail();
                                if (!primaryReading.readFromJson(pParser, false)) {
                                    primaryReading = null;
                                }
                                break;
                            case "secondaryReading":
                                secondaryReading = new MeasurementDetail();
                                if (!secondaryReading.readFromJson(pParser, false)) {
                                    secondaryReading = null;
                                }
                                break;
                        }
                    }
                }
            } else if (pToken == JsonToken.START_OBJECT) {
                depth++;
            } else if (pToken == JsonToken.END_OBJECT) {
                depth--;
            } else if (pToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (pToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            if (pToken == JsonToken.END_ARRAY || pToken == JsonToken.END_OBJECT) {
                if (depth == 0 && arrayDepth == 0) {
                    break;
                }
            }
            isFirst = false;
        }
        return true;
    }
}
