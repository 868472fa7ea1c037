package com.zalvevik.afilechooser.utils;

import android.net.Uri;

import java.io.File;

public class FileUtils {

	/**
	 * The file a file:// Uri (as FileChooserActivity returns) points at.
	 */
	public static File getFile(Uri uri) {
		return new File(uri.getPath());
	}
}
