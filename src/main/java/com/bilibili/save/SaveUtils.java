/*
 * One stateless static helper whose steps must run in order: the copy is finished and both streams
 * closed before the scanner is given the target's path.
 */
package com.bilibili.save;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveUtils {
	private static final String TAG = "SaveUtils";

	/**
	 * Copies the image file at path into the shared Pictures album, under its own name, and has
	 * the media scanner index the copy. A failed copy is only logged.
	 */
	public static void saveImgFileToAlbum(Context context, String path) {
		File source = new File(path);
		File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		album.mkdirs();
		// A file of the same name already in Pictures is overwritten, since FileOutputStream
		// truncates it.
		File target = new File(album, source.getName());
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			int count;
			// read gives -1 at end of file, which ends the loop; the try closes both streams
			// before the scan runs.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			Log.e(TAG, "saveImgFileToAlbum failed: " + path, e);
			return;
		}
		MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
	}
}
