/*
 * Writes a bitmap as a full-quality PNG to the given path and reports whether that worked. The
 * result is true only when compress returns true and flush raises no exception. A file that can't
 * be opened or written is logged as a warning and gives false.
 */
package com.evtalor.ezywatermarklite.Utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImage {
	public  boolean storeImage(Bitmap imageData, String filename) {

		boolean isSaveImage = false;
		// The caller passes a path without an extension, so "/x/out" becomes "/x/out.png".
		String filePath = filename + ".png";
		try (FileOutputStream fileOutputStream = new FileOutputStream(
					filePath);
				BufferedOutputStream bos = new BufferedOutputStream(
					fileOutputStream)) {

			// choose another format if PNG doesn't suit you
			boolean isCompressed = imageData.compress(Bitmap.CompressFormat.PNG,
					100, bos);
			
			LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageSize",imageData.getWidth()
					+ " , " + imageData.getHeight());

			bos.flush();
			bos.close();

			isSaveImage = isCompressed;

		} catch (FileNotFoundException e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Warning, "TAG",
					"Error saving image file: " + e.getMessage());
		} catch (IOException e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Warning, "TAG",
					"Error saving image file: " + e.getMessage());
		}
		
		return isSaveImage;
	}
}
