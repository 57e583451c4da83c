/*
 * Resolves a name prefix, such as a folder id, to the full name of a known IS2 container item by
 * searching three fixed tables: the nested folder names first, then the optional .gpbenc entries,
 * then the loose image, XML and JSON files. GetKeyFor reads the tables in that order, and the
 * first match wins. The optional table also pairs each entry name with a GeminiIS2 class, held in
 * the public fields of ZipEntityGPBMapEntry.
 */
package com.syrirel.openaccess.loader;

import com.syrirel.openaccess.buffers.GeminiIS2;

/**
 * IS2 definitions for parsing IS2 files.
 * This contains optional entries and nested relationship of entries.
 * The Gemini2IS file format is arbitrarily ordered.
 * Optional IS2 element list
 */
public class ZipFileLoader
{

	public static class ZipEntityGPBMapEntry
	{
		public String entityName;
		public Class GPBMapEntryType;
		
		public ZipEntityGPBMapEntry(String n, Class gpb)
		{
			entityName = n;
			GPBMapEntryType = gpb;
		}
	}
	
	/**
	 * Array order decides which entry a shared prefix resolves to; three of the marker entries map
	 * to the same point class.
	 */
	static ZipEntityGPBMapEntry _optionalIS2Elements[] = new ZipEntityGPBMapEntry [] {
			new ZipEntityGPBMapEntry("CameraInfo.gpbenc", GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB.class),
			new ZipEntityGPBMapEntry("IRImageInfo.gpbenc", GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.class),
            new ZipEntityGPBMapEntry("CalibrationData.gpbenc", GeminiIS2.CALIBRATION_DATA_VGPB.class),
            new ZipEntityGPBMapEntry("FWCS.gpbenc", GeminiIS2.WIRELESS_FWCS_HEADER_VGPB.class),
            new ZipEntityGPBMapEntry("Centerpoint.gpbenc", GeminiIS2.USER_DEFINED_MARKER_POINT.class),
            new ZipEntityGPBMapEntry("Centerbox.gpbenc", GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.class),
            new ZipEntityGPBMapEntry("Hotpoint.gpbenc", GeminiIS2.USER_DEFINED_MARKER_POINT.class),
            new ZipEntityGPBMapEntry("Coldpoint.gpbenc", GeminiIS2.USER_DEFINED_MARKER_POINT.class),
            new ZipEntityGPBMapEntry("VLImageInfo.gpbenc", GeminiIS2.VL_IMAGE_METADATA_VGPB.class)
											};	//optional IS2 nested container folders

	static String _nestedIS2Elements[] = new String [] { "Thumbnails",
            "Images",
            "PhotoNotes",
            "Markers",
            "Standard",
            "UserDefined",
            "Annotations"
                                                         };

    static String _miscIS2Elements[] = new String[]{
            "FusionImage.jpg",
            "FusionImage.png",
            "Annotations.xml",
            "ImageProperties.json",
            "PrivateProperties.xml",
            "ImageAnnotations.xml"
    };

	/**
	 * Returns the first item whose name starts with folderId, or an empty string when no table
	 * matches. For example, "Hot" yields "Hotpoint.gpbenc", and "Image" yields "Images" before
	 * "ImageProperties.json" is reached.
	 */
	public static String GetKeyFor(String folderId)
	{
		String key = "";
		//look for matching key among nested key items
		for (String itemKey : _nestedIS2Elements)
		{
			// An empty folderId matches every name, so it returns "Thumbnails"; a null folderId
			// throws NullPointerException here.
			if (itemKey.startsWith(folderId))
			{
				key = itemKey;
				break;
			}
		}
		//look for item key among optional entries
		if (key == null || key.isEmpty())
		{
			for (ZipEntityGPBMapEntry itemKey : _optionalIS2Elements)
			{
				if (itemKey.entityName.startsWith(folderId))
				{
					key = itemKey.entityName;
					break;
				}
			}
		}
        if (key == null || key.isEmpty()){

            for (String misFile : _miscIS2Elements) {
                if (misFile.startsWith(folderId)) {
                    // The misc table is searched last and returns its first match directly.
                    return misFile;
                }
            }
        }
		return key;
	}
}
