/*
 * Static helpers for files on device storage: copying a stream, reading and writing text, saving
 * and loading bitmaps, deleting files and folders, storage and file sizes, and Java object
 * serialization. Most methods catch their own exceptions and report them through ErrorLogger or
 * LogUtils.warn. They return null, false or 0 instead of throwing, so callers must check results.
 * Paths are built by plain string joining, so directory arguments must carry their own separators.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;

import app.log.ErrorLogger;

public class FileTools {
	final static String TAG = "FileTools";

	public FileTools() {

	}

	/**
	 * Copies the stream to path in 1024-byte chunks and replaces any earlier content. The input
	 * stream is never closed here, so the caller still owns it.
	 */
	public static boolean saveStream(InputStream stream, String path) {
		boolean ret = false;

		File file = new File(path);
		FileOutputStream out = null;

		try {
			if (!file.exists()) {
				// createNewFile throws if the parent directory is missing; the catch then leaves
				// the result false.
				file.createNewFile();
			}

			out = new FileOutputStream(file);
			int len = 0;
			byte[] buf = new byte[1024];

			while ((len = stream.read(buf, 0, 1024)) != -1) {
				out.write(buf, 0, len);
			}

			ret = true;

		} catch (Exception e) {
			ErrorLogger.report(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// A failed close turns an earlier success into false.
					ret = false;
					ErrorLogger.report(e);
				}
			}
		}

		return ret;
	}

	/**
	 * Returns null when the file is absent or cannot be opened; the caller must close a returned
	 * stream.
	 */
	public static InputStream openInputStream(String path) {
		InputStream in = null;

		File file = new File(path);

		if (file.exists()) {
			try {
				in = new FileInputStream(file);

			} catch (FileNotFoundException e) {
				LogUtils.warn(TAG, e.getMessage());
			}
		}

		return in;
	}

	/**
	 * Returns null if the file is missing or the read fails. Line breaks are dropped, so the lines
	 * "a" and "b" come back as "ab".
	 */
	public static String readFileText(String path) {
		String result = null;

		File file = new File(path);

		if (file.exists()) {
			FileInputStream inputStream = null;

			try {
				inputStream = new FileInputStream(file);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, "UTF-8"));

				StringBuilder builder = new StringBuilder();
				String line = reader.readLine();

				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}

				result = builder.toString();

			} catch (Exception e) {
				LogUtils.warn(TAG, e.getMessage());

			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						ErrorLogger.report(e);
					}
				}
			}
		}

		return result;
	}

	/**
	 * The asset is read whole, decoded with the platform default charset, and is null on an
	 * IOException.
	 */
	public static String readAssetText(Context context, String fileName) {
		String text = null;
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			int size = 0;
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			while ((size = in.read(buffer)) != -1) {
				outputStream.write(buffer, 0, size);
			}
			text = new String(outputStream.toByteArray());

		} catch (IOException e) {
			ErrorLogger.report(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					ErrorLogger.report(e);
				}
			}
		}
		return text;
	}

	/**
	 * Deletes any old file first, then writes with the default charset; failures are only logged,
	 * so the caller cannot tell the write failed.
	 */
	public static void writeFileText(String path, String source) {
		File configFile = new File(path);

		if (configFile.exists()) {
			configFile.delete();
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(configFile);

			OutputStreamWriter outputStream = new OutputStreamWriter(out);
			BufferedWriter bufferedWriter = new BufferedWriter(outputStream);
			bufferedWriter.write(source);
			// Closing the writer flushes the buffered text and closes the stream too, so the close in
			// finally has nothing left to do.
			bufferedWriter.close();

		} catch (Exception e) {
			LogUtils.warn(TAG, e.getMessage());

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtils.warn(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * The full path is dir + fileName, so dir needs a trailing separator: "/x/" and "a.png" give
	 * "/x/a.png". Any old file at that path is deleted first.
	 */
	public static void saveBitmap(String dir, String fileName, Bitmap bitmap,
			int quality) {
		File f = new File(dir);

		if (!f.exists()) {
			f.mkdirs();
		}

		String path = dir + fileName;

		f = new File(path);

		if (f.exists()) {
			f.delete();
		}

		FileOutputStream fOut = null;

		try {
			fOut = new FileOutputStream(f);

			// The stream is already open, so an empty name still leaves an empty file at dir.
			if (null == fileName || "".equals(fileName)) {
				return;
			}
			// the compression format follows the file extension
			int index = fileName.lastIndexOf(".");
			String extension = "";
			// Only png, jpg and jpeg, in any letter case, get compressed; any other extension
			// leaves an empty file.
			if (index != -1 && index + 1 < fileName.length()) {
				extension = fileName.substring(index + 1).toLowerCase();
				if ("png".equals(extension)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, quality, fOut);
				} else if ("jpg".equals(extension)
						|| "jpeg".equals(extension)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
				}
			}

		} catch (FileNotFoundException e) {
			LogUtils.warn(TAG, e.getMessage());

		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					LogUtils.warn(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * Returns null if the file is missing or cannot be decoded.
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		InputStream in = openInputStream(path);

		if (in != null) {
			bitmap = BitmapFactory.decodeStream(in);

			try {
				in.close();
			} catch (IOException e) {
				LogUtils.warn(TAG, e.getMessage());
			}
		}

		return bitmap;
	}

	/**
	 * Works depth-first, deleting children before their directory, because File.delete fails on a
	 * non-empty directory.
	 */
	public static void deleteRecursively(File filePath) {

		if (filePath.isDirectory()) {
			File[] files = filePath.listFiles();

			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteRecursively(files[i]);
				} else if (files[i].isFile()) {
					files[i].delete();
				}
			}

			filePath.delete();

		} else if (filePath.isFile()) {
			filePath.delete();
		}
	}

	// dir is relative to the external storage root
	public static boolean deleteExternalDir(String dir) {
		boolean ret = false;

		SecurityManager checker = new SecurityManager();

		// An empty dir returns false at once. dir is joined straight to the root path, so it needs
		// a leading "/": "/logs" becomes the root followed by "/logs".
		if (!dir.equals("")) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			File tempDir = new File(sdcardDir.toString() + dir);

			checker.checkDelete(tempDir.toString());

			if (tempDir.isDirectory()) {
				// Deletes only direct entries; a non-empty subdirectory stays, and so does the
				// directory holding it.
				String[] files = tempDir.list();

				try {
					for (int i = 0; i < files.length; i++) {
						File temp = new File(tempDir.toString() + "/"
								+ files[i].toString());
						temp.delete();
					}

					tempDir.delete();

					ret = true;

				} catch (Exception e) {
					ErrorLogger.report(e);
				}
			}
		}

		return ret;
	}

	public static void deleteFile(String fileName) {
		if (!isEmpty(fileName)) {

			File oldFile = new File(fileName);

			if (oldFile.isFile() && oldFile.exists()) {
				oldFile.delete();
			}

		}
	}

	public static boolean isExternalStorageMounted() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

	}

	public static boolean isExternalStorageFull() {

		StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		// Storage counts as full at one available block or fewer.
		if (sf.getAvailableBlocks() <= 1) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns available bytes, not kilobytes: 1000 available blocks of 4096 bytes give 4,096,000.
	 */
	public static long getAvailableStorageSize() {

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		StatFs sf = new StatFs(path);
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		long totalSize = blockCount * blockSize / 1024;
		long availSize = availCount * blockSize;

		return availSize;
	}

	/**
	 * Returns the text after the last '/': "a/b.png" gives "b.png". A path with no '/' or ending
	 * in '/' gives "".
	 */
	public static String getFileName(String path) {
		String fileName = "";
		if (null == path || "".equals(path)) {
			return fileName;
		}

		int index = path.lastIndexOf('/');

		if (index != -1 && index + 1 < path.length()) {
			fileName = path.substring(index + 1);
		}

		return fileName;
	}

	/**
	 * Sums only files directly inside f; nested folders add nothing.
	 */
	public static long getFolderSize(File f) {
		long size = 0;
		if (f != null && f.isDirectory()) {
			File[] flist = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isFile()) {
					size += flist[i].length();
				}
			}
		}
		return size;
	}

	/**
	 * Returns null when the bytes cannot be read back as an object.
	 */
	public static Object deserialize(byte[] bytes) {
		Object obj = null;

		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ObjectInputStream ins = new ObjectInputStream(bis);
			obj = ins.readObject();
			bis.close();
			ins.close();
		} catch (Exception e) {
			System.out.println("translation" + e.getMessage());
			ErrorLogger.report(e);
		}

		return obj;
	}

	/**
	 * Returns null on failure, for example when obj is not Serializable.
	 */
	public static byte[] serialize(Object obj) {
		byte[] bytes = null;

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(obj);
			bytes = bos.toByteArray();
			bos.close();
			out.close();
		} catch (Exception e) {
			System.out.println("translation" + e.getMessage());
			ErrorLogger.report(e);
		}

		return bytes;
	}

	/**
	 * Returns 0 for an empty path, a missing file or a directory.
	 */
	public static long getFileSize(String path) {
		long size = 0;

		if (!isEmpty(path)) {
			File file = new File(path);
			if (file.isFile()) {
				size = file.length();
			}
		}

		return size;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.equals("");
	}

	/**
	 * Deletes the target first, so the rename is not blocked by an existing file; the renameTo
	 * result is ignored.
	 */
	public static void renameFile(String oldPath, String newPath) {
		if (!isEmpty(oldPath) && !isEmpty(newPath)) {
			deleteFile(newPath);

			File oldFile = new File(oldPath);

			File newFile = new File(newPath);

			oldFile.renameTo(newFile);
		}
	}

	public static String getVideoTsPath(String imei) {
		// getVideoDirectory ends in '/', so imei becomes the last path element.
		return getVideoDirectory() + imei;
	}

	public static String getVideoDirectory() {
		return Environment.getDataDirectory() + "/XDF/video/.ts/";
	}
}
