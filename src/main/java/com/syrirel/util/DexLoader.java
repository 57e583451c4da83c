package com.syrirel.util;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DexLoader {

    // Buffer size for read physical dex data block
    private static final int BUF_SIZE = 1024 * 32;

    /** Return an internal resource path to loadable dex file.
     *  The returned path must have application's ownership.
     *
     * @param ctx the context
     * @param dexFileName name of the dex file in the assets
     * @return the copied dex file, or null if copying failed
     */
    public static File loadDex(Context ctx, String dexFileName) {
        // The copy goes in the app's private "dex" directory under the asset's own name, so each
        // call overwrites the copy from the previous call.
        File dexInternalStoragePath = new File(ctx.getDir("dex",
            Context.MODE_PRIVATE), dexFileName);

        BufferedInputStream bis = null;
        OutputStream dexWriter  = null;

        try {
            bis = new BufferedInputStream(
                ctx.getAssets().open(dexFileName));
            dexWriter = new BufferedOutputStream(
                new FileOutputStream(dexInternalStoragePath));
            byte[] buf = new byte[BUF_SIZE];
            int len;

            // read returns -1 at end of stream. The asset is copied in chunks of up to 32 KB.
            while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
                dexWriter.write(buf, 0, len);
            }

            // Closing the writer flushes its buffer before the path is returned, so the file is
            // complete when a class loader opens it.
            dexWriter.close();
            bis.close();

            return dexInternalStoragePath;

        } catch (Exception e) {
            // Any failure, including a missing asset, gives null instead of an exception.
            dexInternalStoragePath = null;
        } finally {
            // This runs after the closes in the try as well. Closing a stream that is already
            // closed has no effect.
            try {
                if (dexWriter != null) {
                    dexWriter.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e2) {

            }

        }

        return dexInternalStoragePath;
    }

    /**
     * Loads a class from the given dex file in the assets.
     *
     * @param ctx the context
     * @param className name of the class to load
     * @param dexFileName name of the dex file in the assets
     * @return the loaded class
     * @throws ClassNotFoundException
     */
    public static Class loadClass(Context ctx, String className, String dexFileName) throws ClassNotFoundException, IOException {
        File dexInternalStoragePath = DexLoader.loadDex(ctx, dexFileName);
        if (dexInternalStoragePath == null) {
            throw new IOException("Could not copy dex asset: " + dexFileName);
        }

        // Optimized output goes to its own private "outdex" directory, kept apart from the copied
        // dex.
        File optimizedDexOutputPath = ctx.getDir("outdex", Context.MODE_PRIVATE);

        // The app's class loader is the parent, so classes the app already has resolve through it
        // first. No native library path is given.
        DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
                    optimizedDexOutputPath.getAbsolutePath(), null, ctx.getClassLoader());
        Class libProviderClazz = null;

        libProviderClazz = cl.loadClass(className);

        return libProviderClazz;
    }
}
