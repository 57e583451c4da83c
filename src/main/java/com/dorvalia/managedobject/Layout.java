/*
 * Serializable page settings: a paper size that falls back to a default when unset, and a
 * duplicate-free list of enabled item keys. Callers set or query keys either as raw strings or
 * through an Items entry's boolId.
 */
package com.dorvalia.managedobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Layout implements Serializable {


	private static final long serialVersionUID = 5036895888059729053L;
	private String paperSize;
	/**
	 * setBool keeps this free of duplicates, so a single remove call clears a key.
	 */
	private ArrayList<String> bools = new ArrayList<String>();
	
	
	public static final String PAPER_SIZE_LETTER = "US Letter";
	private static final String DEFAULT_PAPER_SIZE = PAPER_SIZE_LETTER;
	public static final String PAPER_SIZE_A4 = "a4";
	
	public Layout() {
		
	}
	
	public String getPaperSize() {
		if (paperSize == null)
			return DEFAULT_PAPER_SIZE;
		return paperSize;
	}
	
	public void setPaperSize(String newVal) {
		paperSize = newVal;
	}
	
    /**
     * Null keys are ignored, so Items entries with a null boolId never become enabled, and getBool
     * reports false for them.
     */
    public void setBool(String boolean_id, boolean include) {
        if (boolean_id == null)
            return;
        if (include) {
            if (!bools.contains(boolean_id))
                bools.add(boolean_id);
        } else {
            if (bools.contains(boolean_id))
                bools.remove(boolean_id);
        }
    }	
	
    public void setBool(Items boolean_id, boolean include) {
        setBool(boolean_id.boolId, include);
    }

    public boolean getBool(String boolean_id) {
        return bools.contains(boolean_id);
    }

    /**
     * Returns a copy, so changing it leaves this layout untouched.
     */
    public List<String> getBools() {
    	return new ArrayList<String>(bools);
    }
    
    public boolean getBool(Items boolean_id) {
        return getBool(boolean_id.boolId);
    }	
	
}
