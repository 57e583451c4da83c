package com.syrirel.openaccess.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs every regular file under a folder into an archive named after the folder plus ".IS2",
 * written beside it.
 */
public class ZipDirectory {
 
    public void zip(String folderPath) {
        File srcFile = new File(folderPath);
        ArrayList<File> filesToZip = new ArrayList<File>();
        // The listing is taken before the archive is created, and the archive sits outside the
        // folder, so it never includes itself.
        getAllFiles(srcFile, filesToZip);
        writeZipFile(srcFile, filesToZip);
    }
  
    private void getAllFiles(File dir, List<File> fileList) {
        // listFiles returns null for a non-directory or on an I/O error, which makes the loop
        // throw NullPointerException.
        File[] files = dir.listFiles();
        for (File f : files) {
            fileList.add(f);
            if (f.isDirectory()) {
            	getAllFiles(f, fileList);
            }
        }
    }
 
    private void writeZipFile(File directoryToZip, List<File> fileList) {
    try (FileOutputStream fos = new FileOutputStream(directoryToZip.getAbsoluteFile() + ".IS2");
            ZipOutputStream zos = new ZipOutputStream(fos)) {
            for (File file : fileList) {
                // Directories get no entries of their own, so empty folders are not kept.
                if (!file.isDirectory()) { // we only zip files, not directories
                    addToZip(directoryToZip, file, zos);
                }
            }
        } catch (IOException e) {
            // IOException is printed and then rethrown unchecked, so zip does not return normally.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
 
    
    private void addToZip(File directoryToZip, File file, ZipOutputStream zos) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {

            // we want the zipEntry's path to be a relative path that is relative
            // to the directory being zipped, so chop off the rest of the path
            String zipFilePath = file.getCanonicalPath().substring(directoryToZip.getCanonicalPath().length() + 1);
            // Entry names keep the platform separator from the canonical path. The + 1 drops the
            // separator after the folder name.
            ZipEntry zipEntry = new ZipEntry(zipFilePath);
            zos.putNextEntry(zipEntry);
 
            byte[] bytes = new byte[1024];
            int length;
            // read returns -1 at end of file.
            while ((length = fis.read(bytes)) >= 0) {
                zos.write(bytes, 0, length);
            }
 
            zos.closeEntry();
        }
    }
}
