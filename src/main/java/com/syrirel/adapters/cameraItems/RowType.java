/*
 * Row kinds whose ordinals serve as list view types.
 */
package com.syrirel.adapters.cameraItems;

public enum RowType{
    LIST_ITEM_FILE, LIST_ITEM_IMAGE, HEADER_ITEM, EMPTY_ITEM;
}
