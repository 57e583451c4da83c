package com.syrirel.SmartView.camera.service;

/**
 * Represents a "file" entry of a directory listing of the FlashAir
 */
public class FlashAirFileEntry
{
    //Directory where the file resides
    private String directory;
    //Filename
    private String filename;
    //Size of file
    private int size;
    //Attributes
    private int attributes;
    //Date in FlashAir file format
    private int date;
    //Time in FlashAir file format
    private int time;

    /**
     * All fields are set once here and the class has no setters. Date and time stay packed
     * integers that this class never decodes.
     */
    public FlashAirFileEntry(String directory, String filename, int size, int attributes, int date, int time)
    {
        this.directory = directory;
        this.filename = filename;
        this.size = size;
        this.attributes = attributes;
        this.date = date;
        this.time = time;
    }

    public String getDirectory()
    {
        return directory;
    }

    public String getFilename()
    {
        return filename;
    }

    public int getSize()
    {
        return size;
    }

    public int getAttributes()
    {
        return attributes;
    }

    public int getDate()
    {
        return date;
    }

    public int getTime()
    {
        return time;
    }
}
