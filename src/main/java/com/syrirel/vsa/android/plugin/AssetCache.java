package com.syrirel.vsa.android.plugin;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files packaged in the app's assets into a cache folder once, so that another app can
 * open them by file Uri.
 */
public class AssetCache {

	private static AssetCache instance;

	private final Context context;

	private AssetCache(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized void initialize(Context context) {
		if (instance == null) {
			instance = new AssetCache(context);
		}
	}

	public static synchronized AssetCache getInstance() {
		return instance;
	}

	/**
	 * Returns the Uri of the cached copy of the named asset, copying it first when it is not
	 * cached yet. Throws IOException when the asset is missing or cannot be copied.
	 */
	public Uri getFileUri(String assetName) throws IOException {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File file = new File(dir, assetName);
		if (!file.exists()) {
			File partial = new File(dir, assetName + ".part");
			try (InputStream in = context.getAssets().open(assetName);
				 OutputStream out = new FileOutputStream(partial)) {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			}
			if (!partial.renameTo(file)) {
				throw new IOException("Could not cache " + assetName);
			}
		}
		return Uri.fromFile(file);
	}
}
