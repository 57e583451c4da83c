/*
 * Holds three phase readings and three measurement details, and moves them to and from JSON.
 * writeJson emits one object, delegating each non-null child to its own writeJson under a matching
 * key. readFromJson walks tokens while counting open objects and arrays, hands each known
 * top-level key to a fresh child's readFromJson, and keeps that child only if it reports a
 * non-null value. Both methods use the same six key names, so written output can be read back.
 */
package com.syrirel.fluketools.database;

import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.io.IOException;
import java.text.ParseException;

/**
* class representing the HermesPhaseToPhase Detail object from the full measurement JSON.
*/
public class HermesPhaseToPhaseDetail {

    /**
     * Each field stays null when its key is absent or its JSON value is null, and writeJson then
     * omits it.
     */
    public HermesPhaseReading phaseL1N;
    public HermesPhaseReading phaseL2N;
    public HermesPhaseReading phaseL3N;
    public MeasurementDetail l1l2;
    public MeasurementDetail l2l3;
    public MeasurementDetail l3l1;

    /**
     * Constructor for the HermesPhaseToPhaseDetail  class.
     */
    public HermesPhaseToPhaseDetail() {

    }

    /**------------------------------------------------------------------------------------------------------------------------------------------
     * Serialisation methods
     -------------------------------------------------------------------------------------------------------------------------------------------*/

    /**
     * used to write the HermesPhaseToPhaseDetail object to a jsonWriter.
     *
     * @param writer (JsonWriter) - jsonWriter object to add the JSON data to.
     * @throws IOException
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        // Null children are skipped rather than written as JSON null, so absent values stay absent
        // after a write and read round trip.
        if (phaseL1N != null) {
            writer.name("phaseL1N");
            phaseL1N.writeJson(writer);
        }
        if (phaseL2N  != null) {
            writer.name("phaseL2N");
            phaseL2N.writeJson(writer);
        }
        if (phaseL3N  != null) {
            writer.name("phaseL3N");
            phaseL3N.writeJson(writer);
        }
        if (l1l2  != null) {
            writer.name("l1l2");
            l1l2.writeJson(writer);
        }
        if (l2l3  != null) {
            writer.name("l2l3");
            l2l3.writeJson(writer);
        }
        if (l3l1  != null) {
            writer.name("l3l1");
            l3l1.writeJson(writer);
        }
        writer.endObject();
    }

    /**
     * used to read a JSON file into a HermesPhaseToPhaseDetail object.
     *
     * @param parser JSON parser.
     * @param isFirstRun  (boolean) - states if the parser is already inside the object.
     * @return (boolean) - false if the value is null, otherwise true
     * @throws ParseException
     * @throws ManagedObjectTypeException
     * @throws IOException
     */
    public boolean readFromJson(JsonParser parser, boolean isFirstRun) throws ParseException, ManagedObjectTypeException, IOException {

        JsonToken token;
        String tmp;

        boolean isHermesPhaseToPhase;
        boolean firstObject = true;
        // When isFirstRun is true the caller has already consumed the opening brace, so depth
        // starts at 1; otherwise the first START_OBJECT token raises it to 1.
        int objectCount = isFirstRun ? 1 : 0;
        int arrayCount = 0;
        while (true) {
            token = parser.nextToken();

            // A null as the very first token means the whole value is null, and false tells the
            // caller to drop this object.
            if (firstObject && token == JsonToken.VALUE_NULL) {
                return false;
            }

            // Only keys at depth 1 with no open array belong to this object; keys inside skipped
            // nested values are ignored.
            if (token == JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {

                tmp = parser.getText();

                switch (tmp) {
                    case "phaseL1N":
                        // Each child reads its own value, including its braces, so those tokens
                        // never reach the counters here; a repeated key replaces the earlier
                        // child.
                        phaseL1N = new HermesPhaseReading();
                        isHermesPhaseToPhase = phaseL1N.readFromJson(parser, false);
                        if (!isHermesPhaseToPhase){
                            // The child saw JSON null, so the empty instance is discarded to match
                            // how writeJson omits null fields.
                            phaseL1N = null;
                        }
                        break;
                    case "phaseL2N":
                        phaseL2N = new HermesPhaseReading();
                        isHermesPhaseToPhase = phaseL2N.readFromJson(parser, false);
                        if (!isHermesPhaseToPhase) {
                            phaseL2N = null;
                        }
                        break;
                    case "phaseL3N":
                        phaseL3N = new HermesPhaseReading();
                        isHermesPhaseToPhase = phaseL3N.readFromJson(parser, false);
                        if (!isHermesPhaseToPhase){
                            phaseL3N = null;
                        }
                        break;
                    case "l1l2":
                        l1l2 = new MeasurementDetail();
                        isHermesPhaseToPhase = l1l2.readFromJson(parser, false);
                        if (!isHermesPhaseToPhase){
                            l1l2 = null;
                        }
                        break;
                    case "l2l3":
                        l2l3 = new MeasurementDetail();
                        isHermesPhaseToPhase = l2l3.readFromJson(parser, false);
                        if (!isHermesPhaseToPhase){
                            l2l3 = null;
                        }
                        break;
                    case "l3l1":
                        l3l1 = new MeasurementDetail();
                        isHermesPhaseToPhase  = l3l1.readFromJson(parser , false);
                        if (!isHermesPhaseToPhase){
                            l3l1 = null;
                        }
                        break;
                    // For an unknown key, a scalar value is passed over as an ordinary token, and
                    // an object or array value is skipped by the depth counters below.
                    default:
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectCount += 1;
            } else if (token == JsonToken.END_OBJECT) {
                objectCount -= 1;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount += 1;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount -= 1;
            }
            // The loop ends on the token that brings both counters back to zero. For example, with
            // isFirstRun false: START_OBJECT gives depth 1, key l1l2 is read by its child, and
            // END_OBJECT gives depth 0, so the method returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && (objectCount == 0) && (arrayCount == 0)){
                return true;
            }
            // Cleared after the first token so that only a leading null counts as a null object.
            firstObject = false;
        }

    }
}
