package com.syrirel.openaccess.engine;

/**
 * Internal class - construction and configuration of instances is subject to change.
 *
 */
public final class ColorOverride
{
    /**
     * Covers firstIndex up to lastIndex - 1. The default instance is an empty range with color 0.
     */
    public int color;
    public int firstIndex;
    public int lastIndex;
    public ColorOverride() { color = 0; firstIndex = 0; lastIndex = 0; }

    public ColorOverride( int color, int firstIndex, int lastIndex)
    {
        this.color = color;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }
}
