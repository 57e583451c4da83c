package com.syrirel.is2reader.util;

import com.syrirel.is2reader.domain.IS2File;

import java.util.Comparator;

/**
 * Orders newest first by comparing getDate() in milliseconds. A null file or null date throws
 * NullPointerException.
 */
public class IS2FileDateComparator implements Comparator<IS2File> {

		@Override 
	    public int compare(IS2File first, IS2File second) {
	        if (first.getDate().getTime() > second.getDate().getTime()) {
	        	// first has a later date than second so it comes before
	            return -1;
	        }
	        else if (first.getDate().getTime() < second.getDate().getTime()) {
	        	// first has an earlier date than second so it comes after
	            return 1;
	        }
	        else {
	        	// equal dates
	            return 0;
	        }
	    }
}
