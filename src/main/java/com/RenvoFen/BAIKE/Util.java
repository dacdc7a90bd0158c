/*
 * Stateless static helpers that read raw bytes from a file, make a thumbnail from an image file
 * that fits a box or is cropped to it, and check Wi-Fi.
 */
package com.RenvoFen.BAIKE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Util {
	
	/**
	 * Reads len bytes from offset, or to the end of the file when len is -1. Null when the file
	 * can't be read.
	 */
	public static byte[] readFromFile(String fileName, int offset, int len) {
		try {
			RandomAccessFile in = new RandomAccessFile(fileName, "r");
			if (len == -1) {
				// Reads the rest of the file after offset: a 1000-byte file with offset 3 gives
				// 997 bytes. The offset must not pass the end of the file, or the array size goes
				// negative.
				len = (int) in.length() - offset;
			}
			byte[] b = new byte[len];
			in.seek(offset);
			// If fewer than len bytes follow the offset, this throws EOFException, which the catch
			// below treats as an IOException and turns into null.
			in.readFully(b);
			in.close();
			return b;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Scales the image to fit in width by height, or, with crop, to cover it and cuts out its
	 * middle, exactly width by height. Null when the file is no image.
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		Bitmap bm = BitmapFactory.decodeFile(path);
		if (bm == null) {
			return null;
		}
		double scaleX = (double) width / bm.getWidth();
		double scaleY = (double) height / bm.getHeight();
		// Fitting takes the smaller factor and cropping the larger. A 300 by 200 image put into
		// 150 by 150 scales by 0.5 to 150 by 100, or with crop by 0.75 to 225 by 150.
		double scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
		int newWidth = Math.max(1, (int) Math.round(bm.getWidth() * scale));
		int newHeight = Math.max(1, (int) Math.round(bm.getHeight() * scale));
		if (crop) {
			// Rounding can leave a side one pixel short, and that would push the crop region
			// outside the scaled bitmap.
			newWidth = Math.max(newWidth, width);
			newHeight = Math.max(newHeight, height);
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
		if (!crop) {
			return scaled;
		}
		// Cuts out the centre: for a 225 by 150 image the left edge is (225 - 150) / 2 = 37 and
		// the top is 0.
		return Bitmap.createBitmap(scaled, (newWidth - width) / 2, (newHeight - height) / 2, width, height);
	}
	
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
}
