package com.syrirel.openaccess.info;

import java.util.ArrayList;
import java.util.List;

/**
 * One annotation category of an IS2 image: its name, its type and the values chosen in it.
 */
public class IS2Annotations {
    private String _name;
    private String _type;
    private final List<String> _values = new ArrayList<String>();

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
    }

    public List<String> getValues() {
        return _values;
    }

    public void addValue(String value) {
        _values.add(value);
    }
}
