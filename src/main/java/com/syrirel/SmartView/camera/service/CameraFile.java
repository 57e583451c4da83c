/*
 * Models a tree of camera files and directories. A directory owns a child list, and addFile
 * creates a child and links it back to its parent. getPath then walks those parent links up to the
 * root to build a path. The name used in paths is the path filename when one is set, otherwise the
 * display filename.
 */
package com.syrirel.SmartView.camera.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraFile
{
    private String mFilename;
    private String mPathFilename;
    /**
     * No constructor sets the date, so it stays null until setDate is called.
     */
    private Date mDate;
    private Long mSize;
    private boolean mIsDirectory;

    private CameraFile mParent;
    /**
     * Only a constructor called with isDirectory true creates this list; for a file it stays null,
     * so getFiles returns null and addFile and clearFiles must be called on a directory.
     */
    private List<CameraFile> mFiles;

    public CameraFile(String filename, Long size, boolean isDirectory, String pathFilename) {
        mFilename = filename;
        mSize = size;
        mIsDirectory = isDirectory;
        mPathFilename = pathFilename;

        if (isDirectory)
        {
            mFiles = new ArrayList<CameraFile>();
        }

    }

    /**
     * Leaves size, date and path filename null, so getPathFilename falls back to the filename.
     */
    public CameraFile( String filename, boolean isDirectory)
    {
        mFilename = filename;
        mIsDirectory = isDirectory;

        if (isDirectory)
        {
            mFiles = new ArrayList<CameraFile>();
        }
    }

    public String getFilename()
    {
        return mFilename;
    }

    public void setFilename(String filename)
    {
        mFilename = filename;
    }

    public Date getDate()
    {
        return mDate;
    }

    public void setDate(Date date)
    {
        mDate = date;
    }

    public Long getSize()
    {
        return mSize;
    }

    public void setSize(Long size)
    {
        this.mSize = size;
    }

    public boolean isDirectory()
    {
        return mIsDirectory;
    }

    public List<CameraFile> getFiles()
    {
        return mFiles;
    }

    public CameraFile getParent()
    {
        return mParent;
    }

    public void setParent(CameraFile mParent)
    {
        this.mParent = mParent;
    }

    /**
     * The child is built with the two-argument constructor and appended in call order, and
     * duplicate names are not checked.
     */
    public CameraFile addFile(String filename, boolean isDirectory)
    {
        CameraFile childFile = new CameraFile(filename, isDirectory);
        childFile.setParent(this);

        this.getFiles().add(childFile);

        return childFile;
    }

    public void clearFiles()
    {
        this.getFiles().clear();
    }

    /**
     * The root returns its path filename as is. Each lower level adds the parent's path and a
     * slash unless that path already ends with one, and directories also get a trailing slash.
     * For example, root "A" with directory child
     * "B" gives "A/B/".
     */
    public String getPath()
    {
        if (getParent() == null)
        {
            return getPathFilename();
        }

        String parentPath = getParent().getPath();
        String separator = (parentPath != null && parentPath.endsWith("/")) ? "" : "/";

        if (isDirectory())
        {
            return parentPath + separator + getPathFilename() + "/";
        }
        else
        {
            return parentPath + separator + getPathFilename();
        }
    }

    /**
     * Lets the display name differ from the path segment: filename "Photo" with path filename
     * "IMG1.JPG" contributes IMG1.JPG to getPath.
     */
    public String getPathFilename()
    {
        return mPathFilename == null ? getFilename() : mPathFilename;
    }

    public void setPathFilename(String pathFilename)
    {
        this.mPathFilename = pathFilename;
    }
}
