/*
 * Describes a rectangular region inside a row-major buffer and provides static routines that fill,
 * copy, count, sum, divide, multiply, difference, range-scan and conditionally accumulate such
 * buffers. The element at column x and row y lives at index stride*y + x, and the region fields
 * choose which rectangle a routine walks. Most routines take a doRegion flag. When it is true they
 * walk the region row by row. When it is false, many of them treat regionWidth*regionHeight
 * elements from index 0 as one flat run. Several routines first rewrite an output descriptor's
 * size and stride in place so that it describes the packed result. FilteredMinMaxResult carries
 * values and a status code for the int min/max routines.
 */
package com.syrirel.openaccess.utilities;

public class RegionDescription {
	/**
	 * Full buffer size in elements. In full mode the reshaping routines copy these into their
	 * output descriptor, and the filtered min/max uses them as its pixel count.
	 */
	public int width=0;
	public int height=0;
	/**
	 * Elements between the starts of consecutive rows. It exceeds width when rows are padded.
	 */
	public int stride=0;   
	/**
	 * Column and row of the region's top-left element in the full buffer.
	 */
	public int regionX=0;
	public int regionY=0;
	/**
	 * Region size, and also the length of the flat run (regionWidth*regionHeight) used when
	 * doRegion is false.
	 */
	public int regionWidth=0;
	public int regionHeight=0;

	public RegionDescription(){}
	
	/**
	 * Copies all seven fields, so the new descriptor can be reshaped without changing r.
	 */
	public RegionDescription(RegionDescription r){
		this.width = r.width;
		this.height = r.height;
		this.stride = r.stride;
		this.regionX = r.regionX;
		this.regionY = r.regionY;
		this.regionWidth = r.regionWidth;
		this.regionHeight = r.regionHeight;
	}
	
    /*
     * True when the rows of the full image follow each other without padding.
     */
	public static boolean rectDataIsConsecutive(RegionDescription mainRegion) {
        // A stride of zero or less counts as unpadded, so a descriptor left at the default stride
        // 0 is consecutive. Width 640 with stride 648 is not.
        return mainRegion.stride <= 0 || mainRegion.width == mainRegion.stride;
    }
	
    /*
     * True when the rows of the region follow each other without gaps.
     */
	public static boolean rectDataRegionIsConsecutive(RegionDescription mainRegion) {
        // A single row is contiguous whatever the stride.
        if (1 == mainRegion.regionHeight) {
            return true;
        }
        // Otherwise rows join only when the region spans the full width and the buffer has no
        // padding. Width 640, stride 640 and regionWidth 320 give false even at regionX 0, and a
        // width of 0 gives false.
        return (0 < mainRegion.width &&
                mainRegion.regionWidth == mainRegion.width &&
                mainRegion.stride == mainRegion.width);
    }
    
    /*
     * Index of the first element of the region.
     */
	static int rectDataGetSubregionStartIndex(RegionDescription mainRegion) {
	    // With stride 640, regionY 2 and regionX 5 this is 1285. No bounds are checked.
	    return (mainRegion.stride*mainRegion.regionY + mainRegion.regionX);
	}
	
    /*
     * Fills the region (or the flattened region when doRegion is false) with value.
     */
	public static <T> int rectDataInitWith(boolean DEBUG, boolean doRegion, 
    		T[] out8, RegionDescription mainRegion, T value){
	    // With doRegion true the loops visit rows regionY to regionY+regionHeight-1, and in each
	    // row columns regionX to regionX+regionWidth-1, at index stride*row + column. Stride 10,
	    // origin (1, 2) and size 3x2 fill indices 21-23 and 31-33.
	    int startRow = (doRegion
	                   ? mainRegion.regionY
	                   : 0);  
	    int endRow = startRow + mainRegion.regionHeight;
	    int startColumn = (doRegion
	                       ? mainRegion.regionX
	                       : 0);          
	    int endColumn = startColumn + mainRegion.regionWidth;
	    int rowStride = (doRegion
	                     ? mainRegion.stride
	                     : 0);
	        
        // The flat case fills indices 0 to regionWidth*regionHeight-1 as one row, ignoring origin
        // and stride. A 3x2 region fills 0-5, and width and height play no part.
        if (!doRegion) {
            startRow = 0; endRow = 1;
            startColumn = 0; 
            endColumn = mainRegion.regionWidth * mainRegion.regionHeight;
        }
        
	    for (int row = startRow; row < endRow; ++row) {
	        // rowStride is 0 in the flat case, so each pass starts at startColumn, which is 0
	        // there.
	        int rowStart = rowStride * row + startColumn;
	        int stride = rowStart;
	        for (int i = startColumn; i < endColumn; ++i) {
	            out8[stride++] = value;
	        }
	    }

	    // Returns 0 whenever the loop completes. An index past the array end throws
	    // ArrayIndexOutOfBoundsException instead.
	    return 0;
	}

	/**
	 * Primitive copy of the generic walk for float arrays, since a float[] cannot bind to T[].
	 * Indices and the flat case match the generic version.
	 */
	public static int rectDataInitWith(boolean DEBUG, boolean doRegion, 
    		float[] out4, RegionDescription mainRegion, float value){
	    int startRow = (doRegion
                    ? mainRegion.regionY
                    : 0);
	    int endRow = startRow + mainRegion.regionHeight;
	    int startColumn = (doRegion
                           ? mainRegion.regionX
                           : 0);
	    int endColumn = startColumn + mainRegion.regionWidth;
	    int rowStride = (doRegion
                         ? mainRegion.stride
                         : 0);
        
        if (!doRegion) {
            startRow = 0; endRow = 1; 
            startColumn =0; 
            endColumn = mainRegion.regionWidth * mainRegion.regionHeight;
        }

	    for (int row = startRow; row < endRow; ++row) {
	        int rowStart = rowStride * row + startColumn;
	        int stride = rowStart;
	        for (int i = startColumn; i < endColumn; ++i) {
	            out4[stride++] = value;
	        }
	    }
	    return 0;
	}

	/**
	 * Same walk for long arrays, with the same indices and flat case.
	 */
	public static int rectDataInitWith(boolean DEBUG, boolean doRegion,
    		long[] out8, RegionDescription mainRegion, long value){
	    int startRow = (doRegion
	                   ? mainRegion.regionY
	                   : 0);
	    int endRow = startRow + mainRegion.regionHeight;
	    int startColumn = (doRegion
	                       ? mainRegion.regionX
	                       : 0);
	    int endColumn = startColumn + mainRegion.regionWidth;
	    int rowStride = (doRegion
	    				? mainRegion.stride
	    				: 0);
	    
        if (!doRegion) {
            startRow = 0; endRow = 1;
            startColumn = 0; 
            endColumn = mainRegion.regionWidth * mainRegion.regionHeight;
        }

	    for (int row = startRow; row < endRow; ++row) {
	        int rowStart = rowStride * row + startColumn;
	        int stride = rowStart;
	        for (int i = startColumn; i < endColumn; ++i) {
	            out8[stride++] = value;
	        }
	    }

	    return 0;
	}

	public static int longRectDataInitWith(boolean DEBUG, boolean doRegion, 
    		long[] pMemBase, RegionDescription mainRegion, long value){
		// Resolves to the long[] overload, because a primitive array cannot match the generic T[]
		// form.
		return rectDataInitWith(DEBUG, doRegion, pMemBase, mainRegion, value);				
    	}

	public static int floatRectDataInitWith(boolean DEBUG, boolean doRegion,
    		float[] pMemBase, RegionDescription mainRegion, float value){
		// Resolves to the float[] overload for the same reason.
		return rectDataInitWith(DEBUG, doRegion, pMemBase, mainRegion, value);				
	}
	
    /*
     * Copies int data into a compact float buffer starting at index 0.
     */
	public static float[] intRectDataExtractFloatRectRegion(boolean DEBUG, boolean doRegion,
			float[] memOut,  int[] memIn, RegionDescription memRegion, RegionDescription in){
		int startRow,endSourceRow,
		startColumn,endSourceColumn,
		rowSourceStride;
		
		int ptrOutIndex=0; // Current destination memory to write floats
		int ptrInIndex=0;  // Current source input memory of integers
		
	    // memRegion is reshaped to the packed size of what is copied: its origin comes from in,
	    // and its stride equals its width so output rows follow each other.
	    if (doRegion) { 
	        memRegion.regionX = in.regionX;
	        memRegion.regionY = in.regionY;
	        memRegion.stride = in.regionWidth;
	        memRegion.regionWidth = memRegion.width = in.regionWidth;
	        memRegion.regionHeight= memRegion.height= in.regionHeight;
	    } else {
	        // Full mode keeps memRegion's own regionX and regionY, so the walk starts at whatever
	        // origin the caller left there while the size becomes in.width by in.height.
	        memRegion.stride = in.width;
	        memRegion.regionWidth = memRegion.width = in.width;
	        memRegion.regionHeight= memRegion.height= in.height;
	    }
	    startRow = memRegion.regionY;
	    endSourceRow = startRow + memRegion.regionHeight;
	    startColumn = memRegion.regionX;
	    endSourceColumn = startColumn + memRegion.regionWidth;
	    // Source rows are stepped with in.stride, while the destination is written sequentially
	    // from index 0.
	    rowSourceStride = in.stride;
	    
	    // Now copy integer data into float destination buffer
	    for (int row = startRow; row < endSourceRow; ++row) {
	        // Example: in.stride 8, origin (2, 1) and a 3x2 region read in[10..12] and in[18..20]
	        // into memOut[0..5]. Each int converts to float, which rounds values beyond 2^24 in
	        // magnitude.
	        ptrInIndex = ( rowSourceStride * row + startColumn ) ;
	        for ( int i = startColumn; i < endSourceColumn; ++i) {
	            memOut[ptrOutIndex] = memIn[ptrInIndex];
	            ptrInIndex++;
	            ptrOutIndex++;
	        }
	    }
	
	    return memOut;
	}
	
	public static long[] intRectDataExtractLongRectRegion(boolean DEBUG, boolean doRegion,
			long[] memOut,  int[] memIn, RegionDescription memRegion, RegionDescription in){
		// memRegion is reshaped as in the float variant, but its origin is kept; its new
		// stride steps destination rows and in.stride steps source rows.
		int startRow,endSourceRow,
		startColumn,endSourceColumn,
		rowSourceStride;
		
		int outPtrIndex = 0;  // Start of the current output row
		int ptrOutIndex=0; // Current destination memory to write longs
		int ptrInIndex=0;  // Current source input memory of integers
		
	    // Example with doRegion false, in as 4x3 with stride 4, and memRegion origin (0, 0):
	    // memRegion becomes 4x3 with stride 4, and the whole buffer is copied index for index.
	    if (doRegion) { 
	        memRegion.stride = in.regionWidth;
	        memRegion.regionWidth = memRegion.width = in.regionWidth;
	        memRegion.regionHeight= memRegion.height= in.regionHeight;
	    } else {
	        memRegion.stride = in.width;
	        memRegion.regionWidth = memRegion.width = in.width;
	        memRegion.regionHeight= memRegion.height= in.height;
	    }
	    startRow = memRegion.regionY;
	    endSourceRow = startRow + memRegion.regionHeight;
	    startColumn = memRegion.regionX;
	    endSourceColumn = startColumn + memRegion.regionWidth;
	    rowSourceStride = in.stride;
	    
	    // Now copy the int* to long* memory block (out)
	    for (int row = startRow; row < endSourceRow; ++row) {
	        // row - startRow + regionY equals row, so this is row * stride + regionX in the
	        // packed output layout.
	        outPtrIndex = (row-startRow+memRegion.regionY)*memRegion.stride + memRegion.regionX;
	        // The source index uses the same row and column as the output, so a nonzero origin
	        // addresses both buffers at that position under their own strides.
	        ptrInIndex = ( rowSourceStride * row + startColumn ) ;
	        ptrOutIndex = outPtrIndex;
	        for ( int i = startColumn; i < endSourceColumn; ++i) {
	            // Each int widens to long without loss.
	            memOut[ptrOutIndex] = memIn[ptrInIndex];
	            ptrInIndex++;
	            ptrOutIndex++;
	        }
	    }
	    
	    return memOut;
	}
	
    /*
     * Counts the values greater than threshold.
     */
	public static int floatRectDataCountGT(boolean DEBUG, boolean doRegion,
    		float[] pImIn, RegionDescription in, float threshold){
		int ptrIn;
	    int sum = 0,startRow,endSourceRow,startColumn,endSourceColumn,
	    rowSourceStride;

	    startRow = in.regionY;
	    endSourceRow = startRow + in.regionHeight;
	    startColumn = in.regionX;
	    endSourceColumn = startColumn + in.regionWidth;
	    rowSourceStride = in.stride;
	    
	    // without doRegion, data is treated as one flat run of values
	    if (!doRegion) {
            // As in the other methods, the flat run is taken when doRegion is false. With true,
            // the region is walked row by row using stride.
            startRow = 0; endSourceRow = 1; 
            startColumn = 0; 
            endSourceColumn = in.regionWidth * in.regionHeight;
        }

	    for (int row = startRow; row < endSourceRow; ++row) {
	        
	        ptrIn =   rowSourceStride * row + startColumn;
	        
	        for ( int i = startColumn; i < endSourceColumn; ++i) {
	            // The test is strictly greater, so values equal to threshold are not counted. NaN
	            // never compares greater, so NaN elements are never counted.
	            if(threshold < pImIn[ptrIn]) {
	                ++sum;
	            }
	            ptrIn++;
	        }
	    }

		// Values 1, 5, 5, 9 with threshold 5 give 1. An empty region gives 0.
		return sum;
	}
	// ret=sum
	public static float floatRectDataSum(boolean DEBUG, boolean doRegion,float[] n,RegionDescription g) {
		 int ptrIn;
		 // Accumulates in float, so long runs of large values lose low-order digits. An empty
		 // region returns 0.0f.
		 float sum = 0.0f;
		  int startRow,endSourceRow,startColumn,endSourceColumn,
		  rowSourceStride;

		  startRow = g.regionY;
		  endSourceRow = startRow + g.regionHeight;
		  startColumn = g.regionX;
		  endSourceColumn = startColumn + g.regionWidth;
		  rowSourceStride = g.stride;
		  
		  // The flat pass starts at rowSourceStride*0 + 0, so g.stride plays no part there.
		  if (!doRegion) {
              startRow = 0; endSourceRow = 1; 
              startColumn = 0; 
              endSourceColumn = g.regionWidth * g.regionHeight;
          }

		  for (int row = startRow; row < endSourceRow; ++row) {
		      ptrIn =  rowSourceStride * row + startColumn;
		      for ( int i = startColumn; i < endSourceColumn; ++i) {
		    	  	sum += n[ptrIn];
		            ++ptrIn;
		        }
		    }
		  
		  return sum;
	}
	
	// ret=real number array
	public static float[] floatRectDataDiv(boolean DEBUG, boolean doRegion, float[] in4, float[] n,float[] m,
			RegionDescription g,RegionDescription h,RegionDescription in){
		int ptrIn, ptrDiv, ptrOut;
	   int startRow,endSourceRow,startColumn,endSourceColumn,
	   rowSourceStride1;

	   // g is rewritten to describe the packed quotient buffer. Its origin is left as the caller
	   // set it.
	   if (doRegion) { 
	       // sets the destination image region parameters to be the same as
	       // 'h' image region
	       g.stride = h.regionWidth;
	       g.regionWidth = g.width = h.regionWidth;
	       g.regionHeight= g.height= h.regionHeight;
	   } else {
	       // sets the destination image region parameters to be the same as
	       // 'h' full image region
	       g.stride = h.width;
           g.regionWidth = g.width = h.width;
           g.regionHeight= g.height= h.height;
	   }
	   
	   // The walk covers h's region in both modes. doRegion only decides the shape recorded in g.
	   startRow = h.regionY;
	   endSourceRow = startRow + h.regionHeight;
	   startColumn = h.regionX;
	   endSourceColumn = startColumn + h.regionWidth;
	   rowSourceStride1 = h.stride;

	   ptrOut = 0;
	   for (int row = startRow; row < endSourceRow; ++row) {
	       ptrIn = rowSourceStride1 * row + startColumn;
	       // The divisor buffer m is addressed through in's origin and stride at the same row
	       // offset, so the two inputs may sit at different positions. With h origin (2, 1) and in
	       // origin (0, 0), n's row 1 pairs with m's row 0.
	       ptrDiv = (row - startRow + in.regionY) * in.stride + in.regionX;
	       for ( int i = startColumn; i < endSourceColumn; ++i) {
	    	   // Float division, so a zero divisor yields infinity or NaN rather than an
	    	   // exception. Quotients are packed from index 0 of in4.
	    	   in4[ptrOut] = (n[ptrIn])/(m[ptrDiv]);
	           ++ptrOut;
	           ++ptrIn;
	           ++ptrDiv;
	       }
	   }

	   return in4;
	}
	
	// ret=element-wise product, written compactly from index 0
	public static float[] floatRectDataMul(boolean DEBUG, boolean doRegion, float[] f4, float[] n,float[] m,
	    RegionDescription f,RegionDescription g,RegionDescription h) {
		int ptrIn1, ptrIn2, ptrOut;
	    int startRow,endSourceRow,startColumn,endSourceColumn,
	        rowSourceStride;

	    ptrOut = 0;
	    
	    // Both factors are read through g's origin and stride at the same index, so n and m must
	    // share one layout.
	    startRow = g.regionY;
	    endSourceRow = startRow + g.regionHeight;
	    startColumn = g.regionX;
	    endSourceColumn = startColumn + g.regionWidth;
	    rowSourceStride = g.stride;  // src0
	    
	    // The flat case multiplies the first regionWidth*regionHeight elements pairwise.
	    if (!doRegion) {
            startRow = 0; endSourceRow = 1; 
            startColumn = 0; 
            endSourceColumn = g.regionWidth * g.regionHeight;
        }

	    for (int row = startRow; row < endSourceRow; ++row){
	        ptrIn1= rowSourceStride*(row ) + startColumn;
	        ptrIn2= rowSourceStride * row + startColumn;
	        // ptrOut is never reset, so output is packed from index 0 in both modes. A 2x2 region
	        // writes f4[0..3].
	        for ( int i = startColumn; i < endSourceColumn; ++i, ++ptrIn1, ++ptrIn2, ++ptrOut ) {
	            f4[ptrOut]=(n[ptrIn1])*(m[ptrIn2]);
	        }
	    }

	    return f4;
	}
	
	public static int[] intRectDataAbsDiff(boolean DEBUG, boolean doRegion, int[] in2, 
			int[] ln2,int[] lm2,RegionDescription g,RegionDescription h,RegionDescription in){
	    int ptrIn1, ptrIn2, ptrOut;
	    int startRow,endSourceRow,startColumn,endSourceColumn,
	        rowOffset;
	    int value1=0;

	    // In region mode g keeps its stride and origin and takes only h's region size. In full
	    // mode its stride is also set to h.width.
	    if (doRegion) {
	        g.regionHeight = g.height = h.regionHeight;
	        g.regionWidth  = g.width  = h.regionWidth;
        } else {
            // sets the destination image region parameters to be the same as 
            // 'h' full image region
            g.stride = h.width;
            g.regionHeight = g.height = h.height;
            g.regionWidth  = g.width =  h.width;
        }
	    
	    // The walk covers h's region in both modes.
	    startRow = h.regionY;
	    endSourceRow = startRow + h.regionHeight;
	    startColumn = h.regionX;
	    endSourceColumn = startColumn + h.regionWidth;
	    
	    for (int row = startRow; row < endSourceRow; ++row) {
	        ptrIn1= h.stride * row + startColumn;
	        rowOffset = row - startRow;
	        // lm2 follows in's origin and stride, ln2 follows h's, and the output follows g's, so
	        // g must already describe a buffer large enough at that position.
	        ptrIn2= (in.regionY + rowOffset) * in.stride + in.regionX;
	        ptrOut= (rowOffset + g.regionY) * g.stride + g.regionX;
	        for ( int i = startColumn; i < endSourceColumn; ++i ) {
	        	value1= ln2[ptrIn1];
	            // The subtraction is in int and wraps when the operands are far apart, and
	            // Math.abs(Integer.MIN_VALUE) stays negative. Values 3 and 10 give 7.
	            in2[ptrOut]= Math.abs(lm2[ptrIn2] - value1);
	            ++ptrOut;
	            ++ptrIn1;
	            ++ptrIn2;
	        }
	    }
	    
	    return in2;
	}
	
	public static void intRectDataDetectMinMax(boolean DEBUG, boolean doRegion, 
			int[] pDataValue, RegionDescription mainRegion, FilteredMinMaxResult pMinMax ) {
		
	  	int startRow, endRow,  // Range of rows to process (inclusive usually full image)
	    	startColumn, endColumn,  // Range of column to process (inclusive)
	        pixelStride,
	        index,
	        value,maxVal,minVal;
	  	
    	startRow = mainRegion.regionY;
  		endRow = startRow + mainRegion.regionHeight;
  		startColumn = mainRegion.regionX;
  		endColumn =  startColumn + mainRegion.regionWidth;
  		pixelStride = mainRegion.stride;
  			
        // The flat case scans regionWidth*regionHeight values from index 0.
        if ( !doRegion ) {
           startRow = 0;
           endRow = 1;
           startColumn = 0;
           endColumn = mainRegion.regionWidth*mainRegion.regionHeight; 
        }
  		
        // Seeds both results with the first visited element, so no sentinel is needed. For an
        // empty region the results are just this seed. Only detectedMin and detectedMax are
        // written; status and the filtered fields are left alone.
        index = (startRow*pixelStride + startColumn); 
        pMinMax.detectedMin = pMinMax.detectedMax = pDataValue[index];
        
        for ( int row = startRow; row < endRow; ++row) {
            // Values 4, -2 and 9 leave detectedMin -2 and detectedMax 9.
            index = (row * pixelStride + startColumn);
            for ( int column = startColumn; column < endColumn; ++column ) {
                value = pDataValue[index++];
                maxVal = pMinMax.detectedMax;
                if ( maxVal < value ) {
                	maxVal = value;
                	pMinMax.detectedMax = maxVal;
                } 
                minVal = pMinMax.detectedMin;               
                if ( minVal > value ) {
                    minVal = value;
                    pMinMax.detectedMin = minVal;
                } 
            }
        }

	}
	
	public static int longRectDataDetectMinMax( boolean DEBUG, boolean doRegion,
			long[] longMemBase, RegionDescription mainRegion, long[] maxOut, long[] minOut ) {
		
		int	startRow, endRow,  // Range of rows to process (inclusive usually full image)
		    startColumn, endColumn,  // Range of column to process (inclusive)
		    index,pixelStride;
		long value, 
			localMin,localMax;
		
	  	// Walks the region row by row with the stride. There is no flat branch here.
	  	startRow = mainRegion.regionY;
	    endRow = startRow + mainRegion.regionHeight;
	    startColumn = mainRegion.regionX;
	    endColumn =  startColumn + mainRegion.regionWidth;
	    pixelStride = mainRegion.stride;
	    
	    index = (startRow*pixelStride + startColumn); 
	    // Seeded from the first region element, as in the int version, so an empty region reports
	    // that element.
	    localMin = localMax = longMemBase[index];
	    
	    for ( int row = startRow; row < endRow; ++row) {
	        index = (row * pixelStride + startColumn);
	        for ( int column = startColumn; column < endColumn; ++column ) {
	            value = longMemBase[index++];
	            if ( localMax < value ) {
	            	localMax = value;
	            } 
	            if ( localMin > value ) {
	                localMin = value;
	            } 
	        }
	    }
	    
	    // Results go out through the first element of maxOut and minOut; the return value is always 0.
	    maxOut[0] = localMax;
	    minOut[0] = localMin;
	    
	    return 0;
	}
	
	public static int floatRectDataDetectMinMax( boolean DEBUG, boolean doRegion,
			float[] floatMemBase, RegionDescription mainRegion, MultipleIRFramesCorrelator.MinMax maxOut ) {
	
	  	int startRow, endRow,  // Range of rows to process (inclusive usually full image)
	    	startColumn, endColumn,  // Range of column to process (inclusive)
	        index, pixelStride;
	  	float value,
	        localMin,localMax;
	  	
	    startRow = mainRegion.regionY;
	  	endRow = startRow + mainRegion.regionHeight;
	  	startColumn = mainRegion.regionX;
	  	endColumn = startColumn + mainRegion.regionWidth;
	  	pixelStride = mainRegion.stride;
	    
	    index = (startRow*pixelStride + startColumn); 
	    // NaN compares false in both tests, so NaN elements never change the results. The
	    // exception is a NaN seed, which keeps both results NaN.
	    localMin = localMax = floatMemBase[index];
	    
	    for ( int row = startRow; row < endRow; ++row) {
	        index = (row * pixelStride + startColumn);
	        for ( int column = startColumn; column < endColumn; ++column ) {
	            value = floatMemBase[index++];
	            if ( localMax < value ) {
	                localMax = value;
	            } 
	            if ( localMin > value ) {
	                localMin = value;
	            }
	        }
	    }
	    
	    // Results go into the max and min fields of the supplied MinMax object.
	    maxOut.max = localMax;
	    maxOut.min = localMin;
	    
	    return 0;
	}
	
	public static FilteredMinMaxResult intRectDataDetectFilteredMinMax(boolean DEBUG, boolean doRegion, 
			int[] pDataValue, RegionDescription mainRegion, float totalPercent, FilteredMinMaxResult pMinMax){
		
	  	int pixelStride,
	        value,
	        currentCount,
	        totalPixels,
	        minVal, maxVal,
	        loopIndexStart,
	        loopIndex;
	  	
	  	// validate input
	  	if ( DEBUG && (Float.isNaN(totalPercent) || Float.isInfinite(totalPercent) || totalPercent < 0.0f || totalPercent >= 1.0f || totalPercent >= 0.5f || pMinMax.filteredMin == pMinMax.filteredMax )) {
	  		// Validation runs only when DEBUG is set. totalPercent must then be finite and in [0,
	  		// 0.5), and the incoming filteredMin and filteredMax must differ; otherwise status
	  		// becomes -1 and nothing else changes.
	  		pMinMax.status = -1; 
	  		return pMinMax;
	  	}

	  	/* 
	  	 * define the region of data for processing
	  	 */
	   
	  	RegionDescription mainRegionCpy = new RegionDescription(mainRegion);
	
	  	// The flag starts from the whole-buffer layout and is replaced by the region test when
	  	// doRegion is true. It chooses between one linear pass and a row-by-row pass below.
	  	boolean doConsecutive = rectDataIsConsecutive(mainRegion);
		int width = mainRegion.width;
		int height = mainRegion.height;
		
	  	if ( doRegion ) {  // do region processing
	  		// Histogram reading starts at stride*regionY + regionX, and width and height become
	  		// the region size.
	  		loopIndexStart = rectDataGetSubregionStartIndex(mainRegion);
	  		doConsecutive = rectDataRegionIsConsecutive(mainRegion);
	  		
	  		// Create a temporary region structure that is not used on a sub-region
	  		// of data.  I use 'width' here to compute total pixels and 'stride'
	  		// to jump to the next row of image data.
	        width = mainRegion.regionWidth;
	        mainRegionCpy.stride = width; 
	        mainRegionCpy.regionWidth = width;
	        mainRegionCpy.width = width;
	        height = mainRegion.regionHeight;
	        mainRegionCpy.regionHeight = height;
	        mainRegionCpy.height = height;
	  	} else {   // process entire image
	        mainRegionCpy.regionY = 0;  
	        mainRegionCpy.regionX = 0;
	  		// Create a temporary region structure that is used for
	  		// entire image of data.
	  		mainRegionCpy.stride = width;
	  		mainRegionCpy.regionWidth = mainRegionCpy.width = width;
	  		mainRegionCpy.regionHeight = mainRegionCpy.height = height;
	  		loopIndexStart = 0;
	  	}
	
	  	// The row-by-row pass steps rows with mainRegion.stride.
	  	pixelStride = mainRegion.stride;
	  	
	    
	  	/* 
	  	 * detect the minimum and maximum values in the data 
	  	 */
	  	float floatPct 
	  	= (width*totalPercent*height+0.5f);
	  	
	  	// Number of elements trimmed from each end, rounded to nearest. 100x100 at 0.01 gives
	  	// 100.5, truncated to 100. 10x10 at 0.004 gives 0.9, which becomes 0 and takes the plain
	  	// min/max path.
	  	int pctThreshold= (int)floatPct; 
	  	if ( totalPercent <= 0.0f || pctThreshold <= 0 ) {
	  		// The fallback writes only detectedMin and detectedMax, and filteredMin and
	  		// filteredMax keep their incoming values. That call does not set status, so the test
	  		// below sees the status held on entry.
	  		intRectDataDetectMinMax( false, doRegion, pDataValue, mainRegion, pMinMax ); 
	  		if ( pMinMax.status != 0 ) {
	  			pMinMax.status = -1;
	  			return pMinMax;
	  		}
	  	} else {
	
	  		// There is one bin per value 0..65535, so every value must lie in that range. A
	  		// negative or larger value throws ArrayIndexOutOfBoundsException.
	  		int histMax = 65535;
	  		int distribution[] = new int[histMax+1];
	  		
	        // Consecutive data is counted in one pass of width*height values from loopIndexStart.
	        if (doConsecutive) {
	            totalPixels = width*height;
	            for (int i = 0; i < totalPixels; ++i) {
	                value = pDataValue[i+loopIndexStart];
	                ++distribution[value];
	            }
	        } else { // row by row ...
	            for (int row = 0; row < height; ++row) {
	                for (int column = 0; column < width; ++column) {
	                    value = pDataValue[loopIndexStart+column];
	                    ++distribution[value];
	                }
	                // Each row starts pixelStride elements after the previous one, skipping
	                // padding and columns outside the region.
	                loopIndexStart += pixelStride;
	            }
	        }
	  		
	
	  		/* find the threshold for filtered minimum */
	  		minVal = 0;
	  		for ( loopIndex = 0, currentCount = 0; loopIndex <= 65535; ++loopIndex ) {
	  			// Remembers the lowest occupied bin, which stays the answer only if the running
	  			// count never passes the threshold.
	  			if ( distribution[loopIndex] != 0 && minVal == 0 ) {
	  				minVal = loopIndex;
	  			}
	
	  			currentCount += distribution[loopIndex];
	  			// filteredMin is the first value at which the count of values at or below it
	  			// exceeds pctThreshold. With pctThreshold 100, 60 values of 5 and 50 of 7 give 7.
	  			if ( currentCount > pctThreshold ) {
	  				minVal = loopIndex;
	  				break;
	  			}
	  		}
	
	  		/* find the threshold for filtered maximum */
	  		maxVal = 65535;
	  		// Mirror scan from 65535 down: filteredMax is the highest value whose count of values
	  		// at or above it exceeds pctThreshold. The highest occupied bin is the fallback.
	  		for ( loopIndex = 65535, currentCount = 0; loopIndex >= 0; --loopIndex ) {
	            if ( distribution[loopIndex] != 0 && maxVal == 65535) {
	                maxVal = loopIndex;
	            }
	  			currentCount += distribution[loopIndex];
	  			if ( currentCount > pctThreshold ) {
	  				maxVal = loopIndex;
	  				break;
	  			}
	  		}
	
	  		pMinMax.filteredMin = minVal;
	  		pMinMax.filteredMax = maxVal;
	  	}
	  
	  	// Both paths that reach this line report status 0.
	  	pMinMax.status = 0;
	  	return pMinMax;
	}

	// Adds the int data to the long output wherever the range value is below dataRange.
	public static int longRectDataAddIntDataOnConditionLT( boolean DEBUG, boolean doRegion,
			long[] ptrMemOut, int[] ptrData, int[] rangeData, int dataRange,
			RegionDescription memOut, RegionDescription data, RegionDescription range ) {
		int dataStartRow,dataEndRow, // Range of rows to copy data
		    dataStartCol,dataEndCol, // Range of columns to copy data
		    rowOffset,
		    memOutIndex,
		    rangeIndex,
		    dataIndex;
	    
	    // memOut takes data's size with stride equal to width, and its origin is kept.
	    if (doRegion) { // Processing a sub region of data
	        memOut.regionWidth = memOut.stride = memOut.width = data.regionWidth;
	        memOut.regionHeight = memOut.height = data.regionHeight;
	    } else { // Process full image size data
	        memOut.regionWidth = memOut.stride = memOut.width = data.width;
	        memOut.regionHeight = memOut.height = data.height;
	    }
	    
	    dataStartRow = data.regionY;
	    dataEndRow = dataStartRow + data.regionHeight;
	    dataStartCol = data.regionX;
	    dataEndCol =  dataStartCol + data.regionWidth;
	    
	    for ( int row = dataStartRow; row < dataEndRow; row++ ) {
	        rowOffset = row - dataStartRow;
	        memOutIndex = (memOut.regionY + rowOffset) * memOut.stride + memOut.regionX;
	        // The range row comes from range's origin and stride, but its column start is data's
	        // regionX. data and memOut use their own origins.
	        rangeIndex = (range.regionY + rowOffset) * range.stride + dataStartCol;
	        dataIndex = (rowOffset + data.regionY) * data.stride + data.regionX;
	        for ( int i = dataStartCol ; i < dataEndCol ; i++ ) {
	            // The test is strict, so a range value equal to dataRange adds nothing. The add
	            // accumulates into existing memOut contents: memOut 10, data 5 and range 3 under
	            // dataRange 4 give 15.
	            if (rangeData[rangeIndex] < dataRange) {
	                ptrMemOut[memOutIndex] += (long)ptrData[dataIndex];
	            }
	            memOutIndex++;
	            rangeIndex++;
	            dataIndex++;
	        }
	    }

	    return 0;
	}
	
	// This function adds a constant to each element of memOut 
	// whose range value is below rangeCondition.
	//
	public static int longRectDataAddIntConstantOnConditionLT( boolean DEBUG, boolean doRegion,
			long[] ptrMemOutPlane, int[] rangeData, int rangeCondition, int constant,
			RegionDescription memOut, RegionDescription data ) {
		int dataStartRow,dataEndRow,
		dataStartCol,dataEndCol,
		rangeIndex,
		memOutIndex,
		rowOffset;

		// memOut is reshaped from data as in the data-adding routine, and then its own origin and
		// new size drive the walk.
		if (doRegion) { // Processing a sub region of data
		    memOut.regionWidth = memOut.stride = memOut.width = data.regionWidth;
		    memOut.regionHeight = memOut.height = data.regionHeight;
		} else { // Process full image size data
		    memOut.regionWidth = memOut.stride = memOut.width = data.width;
		    memOut.regionHeight= memOut.height= data.height;
		}

		dataStartRow = memOut.regionY;
		dataEndRow = dataStartRow + memOut.regionHeight;
		dataStartCol = memOut.regionX;
		dataEndCol = dataStartCol + memOut.regionWidth;

		for ( int row = dataStartRow; row < dataEndRow; row++ ) {
			rowOffset = row - dataStartRow;
			memOutIndex = (memOut.regionY + rowOffset) * memOut.stride + memOut.regionX;
			// rangeData rows follow data's origin row and stride, while the column start is
			// memOut's regionX.
			rangeIndex = (rowOffset + data.regionY) * data.stride + dataStartCol;
			for ( int i = dataStartCol ; i < dataEndCol ; i++ ) {
				if(rangeData[rangeIndex] < rangeCondition) {
					// The int constant widens to long in the compound addition. The match is
					// strictly less than.
					ptrMemOutPlane[memOutIndex] += constant;
				}
				memOutIndex++;
				rangeIndex++;
			}
		}

		return 0;
	}
	
	// This function divides 2 arrays of long data 
	// and returns onto an array of int data.
	//
	public static int[] longRectDataDivConvertInt( boolean DEBUG, boolean doRegion,
			int[] ptrMemOut, long[] ptrData1, long[] ptrData2,
			RegionDescription memOut, RegionDescription data1, RegionDescription data2 ) {
		int startRow,endRow,
		startCol,endCol,
		rowOffset,
		data1Index,
		data2Index,
		memOutIndex;
		long dividend;
		int divisor;
		int fullWidth,
		fullHeight;

		// memOut takes data1's size, with stride equal to width and origin kept. The walk uses
		// memOut's region, while data1 and data2 are read at their own origins and strides.
		if (doRegion) { // Processing a sub region of data
		    // Set initial parameter for output memory
		    memOut.regionWidth = memOut.stride = memOut.width = data1.regionWidth;
		    memOut.regionHeight = memOut.height = data1.regionHeight;
		}
		else { // Process full image size data
		    fullWidth = data1.width;  // Target width image is used.
		    fullHeight= data1.height;  // Target height image is used.
		    memOut.regionWidth = memOut.stride = memOut.width = fullWidth;
		    memOut.regionHeight= memOut.height= fullHeight;
		}

		startRow = memOut.regionY;
		endRow = startRow + memOut.regionHeight;
		startCol = memOut.regionX;
		endCol = startCol + memOut.regionWidth;

		for ( int row = startRow; row < endRow; row++ ) {

		// Set new row index for each array...
		rowOffset = row - startRow;
		memOutIndex = (memOut.regionY + rowOffset) * memOut.stride + memOut.regionX;
		data1Index = (data1.regionY + rowOffset) * data1.stride + data1.regionX;
		data2Index = (rowOffset + data2.regionY) * data2.stride + data2.regionX;

		for ( int i = startCol ; i < endCol ; i++ ) {
		    // Only the low 32 bits of each long are used: the dividend is narrowed to int and
		    // widened back with its sign, and the divisor is narrowed to int. The quotient
		    // truncates toward zero, and a zero divisor throws ArithmeticException.
		    dividend = (long)(int)ptrData1[data1Index++];
		    divisor = (int)ptrData2[data2Index++];
		    // Masking keeps the low 16 bits, so every stored value is 0..65535. 1000/3 gives 333,
		    // and -10/3 = -3 gives 65533.
		    ptrMemOut[memOutIndex++] = (int)(((dividend)/(divisor)) & 0xffffL );
		}
		}

		return ptrMemOut;
	}
	
	/**
	 * Result holder for the int min/max routines. filteredMin and filteredMax come from the
	 * histogram search, and detectedMin and detectedMax come from the plain scan. status is 0 on
	 * success, or -1 when the filtered routine rejects its input or sees a nonzero entry status on
	 * its fallback path.
	 */
	public static class FilteredMinMaxResult {
		public int filteredMin;
		public int filteredMax;
		public int detectedMin;
		public int detectedMax;
		public int status;
	}	
}
