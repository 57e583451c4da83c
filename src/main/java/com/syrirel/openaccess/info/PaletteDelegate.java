/*
 * Receives a no-argument callback after a Palette's notifying setters change it.
 */
package com.syrirel.openaccess.info;

public interface PaletteDelegate
{
    public void paletteChanged();
}
