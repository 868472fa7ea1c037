package com.nortetia.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Files on external storage: paths, creation, and handing an exported file to other apps.
 */
public class FileUtil {

	/** External-storage root + relPath (relPath starts with "/"); the app's database folder when not mounted. */
	public static String getSd(Context context, String relPath) {
		return SqliteUtil.getDB_PATH_Sd(context, relPath);
	}

	/** Creates the parent folders and the file if missing; true when the file exists afterwards. */
	public static boolean createFile(String absPath) {
		File file = new File(absPath);
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.e("createFile " + absPath, e);
		}
		return file.exists();
	}

	/** Opens the file with an app that views its type (from the extension, else any type). */
	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
		start(context, intent);
	}

	/** Shares the file through a chooser. */
	public static void sendFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(getMimeType(file));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		start(context, Intent.createChooser(intent, "发送文件"));
	}

	private static String getMimeType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String type = dot < 0 ? null : MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		return type == null ? "*/*" : type;
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_LONG).show();
		}
	}
}
