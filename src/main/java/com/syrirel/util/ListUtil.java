package com.syrirel.util;

import com.syrirel.comparator.CollatingComparator;

import java.util.List;

/**
 * A list utility class to perform collation by creating groupings.
 * The group numbers must total the size of the set.
 */
public class ListUtil {
    /***
     * Group the model objects
     * @param moList The model object to collate.
     * @param comparator The comparator describing how to collate
     * @return an array of grouping numbers.
     * @param <T> the type of the model objects
     */
    public static <T> int []collate(List<T> moList, CollatingComparator<T> comparator){
        int []groupings;
        if (moList.isEmpty()) {
            groupings = new int[0];
        } else {
            // Starts at one group and adds one for each adjacent pair that collates as different.
            // Only neighbours are compared, so the list must already be ordered by the same
            // criterion.
            int numGroups = 1;
            for (int index = 0; index < moList.size() -1; index++) {
                int aresult = comparator.collate(moList.get(index), moList.get(index + 1));
                if(aresult != 0){
                    numGroups++;
                }
            }

            groupings = new int[numGroups];
            int groupNum = 0;
            int currGroupCnt = 1; // First item is the first group.
            // The second pass records the length of each run. For example, A,A,B,C,C gives
            // [2,1,2], which sums to the list size.
            for (int index = 0; index < moList.size()-1; index++) {
                int aresult = comparator.collate(moList.get(index), moList.get(index + 1));
                if(aresult != 0){
                    groupings[groupNum] = currGroupCnt;
                    groupNum++;
                    currGroupCnt = 1;
                }else{
                    currGroupCnt++;
                }
            }
            // The final run is never written inside the loop, so it is written here.
            groupings[groupNum] = currGroupCnt; // add the last count.
        }

        return groupings;
    }
  }
