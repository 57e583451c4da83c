// Stand-in for the Anode client SDK (not served): a catalogue object, read from its JSON fields.
// It keeps the JSON text, so that it survives being passed as a Serializable extra.
package com.solvera.anode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnodeObject implements Serializable {
    private final String mClassName;
    private final String mJson;
    private transient JSONObject mData;

    public AnodeObject(String className, JSONObject data) {
        mClassName = className;
        mJson = data.toString();
        mData = data;
    }

    private JSONObject data() {
        if (mData == null) {
            try {
                mData = new JSONObject(mJson);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return mData;
    }

    public Long getObjectId() {
        return data().isNull("id") ? null : data().optLong("id");
    }

    public Object getObject(String key) {
        return data().opt(key);
    }

    public String getString(String key) {
        return data().isNull(key) ? null : data().optString(key);
    }

    public Double getDouble(String key) {
        return data().isNull(key) ? null : data().optDouble(key);
    }

    public Boolean getBoolean(String key) {
        return data().isNull(key) ? null : data().optBoolean(key);
    }

    public boolean getPrimitiveBoolean(String key) {
        return data().optBoolean(key, false);
    }

    public Date getDate(String key) {
        String text = getString(key);
        if (text == null) {
            return null;
        }
        try {
            synchronized (AnodeClient.dateFormat) {
                return AnodeClient.dateFormat.parse(text);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    public List<AnodeObject> getList(String key) {
        List<AnodeObject> list = new ArrayList<>();
        JSONArray array = data().optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // A section's children are sections; other lists hold objects of their own kind.
                list.add(new AnodeObject(key.equals("children") ? mClassName : key, item));
            }
        }
        return list;
    }

    /** The URL of the file in field {@code key} at the given size ("thumb", "medium"...). */
    public AnodeFile getFile(String key, String size) {
        JSONObject file = data().optJSONObject(key);
        if (file == null || file.isNull(size)) {
            return null;
        }
        try {
            return new AnodeFile(new URL(file.optString(size)));
        } catch (MalformedURLException e) {
            return new AnodeFile(null);
        }
    }

    /** A query for the objects of class {@code className} that this object holds under {@code relation}. */
    public AnodeQuery getQuery(String relation, String className) {
        return new AnodeQuery(className, "/" + mClassName + "/" + getObjectId() + "/" + relation);
    }
}
