/*
 * Parses a JSON array of tool objects, read with a streaming Jackson parser, into ToolHierarchy
 * records holding category, type, name and model strings. readArrayFromJson scans the tokens and,
 * at each object start, lets readFromJson consume that object up to its closing brace, so the
 * array scan resumes right after it.
 */
package com.syrirel.deviceApp.helper;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ToolHierarchy {

    private String mToolCategory;
    private String mToolType;
    private String mToolName;
    private String mToolModel;

    ToolHierarchy() {
    }

    /**
     * Stops at end of input, at a JSON null or at the closing bracket. Non-object elements are
     * skipped, and an empty array [] gives an empty list.
     */
    public static List<ToolHierarchy> readArrayFromJson(JsonParser parser) throws IOException {
        List<ToolHierarchy> tools = new ArrayList<>();
        JsonToken token;
        do {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                ToolHierarchy toolHierarchy = new ToolHierarchy();
                // Passes true because this loop has already consumed the object's START_OBJECT, so
                // readFromJson starts at depth 1.
                toolHierarchy.readFromJson(parser, true);
                tools.add(toolHierarchy);
            }
        } while (!(token == null || token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY));
        return tools;
    }

    public String getToolModel() {
        return mToolModel;
    }

    void setToolModel(String toolModel) {
        mToolModel = toolModel;
    }

    public String getToolName() {
        return mToolName;
    }

    public void setToolName(String toolName) {
        mToolName = toolName;
    }

    public String getToolType() {
        return mToolType;
    }

    void setToolType(String toolType) {
        mToolType = toolType;
    }

    public String getToolCategory() {
        return mToolCategory;
    }

    void setToolCategory(String toolCategory) {
        mToolCategory = toolCategory;
    }

    // Reads fields of the top-level object only; nested objects and arrays are skipped.
    private boolean readFromJson(JsonParser parser, boolean started) throws IOException {
        // level counts open objects and arrLevel counts open arrays; only fields at level 1 and
        // outside any array are read. For {"toolName":"A","x":{"toolName":"B"}}, the first
        // toolName sets A, while the inner one is seen at level 2 and ignored.
        int level = started ? 1 : 0;
        int arrLevel = 0;
        boolean inField = true;
        JsonToken token;
        while (true) {
            token = parser.nextToken();
            // Only the very first token is checked, so a null in place of the object returns false
            // with no fields set.
            if (inField && token == JsonToken.VALUE_NULL) {
                return false;
            }

            if (token == JsonToken.FIELD_NAME && level == 1 && arrLevel == 0) {
                String currentName = parser.getText();
                switch (currentName) {
                    case "toolCategory":
                        // Moves to the value and reads it as text, so numbers or booleans are
                        // stored as strings.
                        token = parser.nextToken();
                        mToolCategory = parser.getText();
                        break;
                    case "toolType":
                        token = parser.nextToken();
                        mToolType = parser.getText();
                        break;
                    case "toolName":
                        token = parser.nextToken();
                        mToolName = parser.getText();
                        break;
                    case "toolModel":
                        token = parser.nextToken();
                        mToolModel = parser.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                ++level;
            } else if (token == JsonToken.END_OBJECT) {
                --level;
            } else if (token == JsonToken.START_ARRAY) {
                ++arrLevel;
            } else if (token == JsonToken.END_ARRAY) {
                --arrLevel;
            }

            inField = false;
            // Closing the object that was open on entry brings level back to 0 and ends the read,
            // leaving the parser on that END_OBJECT.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && arrLevel == 0) {
                break;
            }
        }
        return true;
    }
}
