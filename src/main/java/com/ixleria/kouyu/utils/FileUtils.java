package com.ixleria.kouyu.utils;

import android.util.Log;

import app.presenter2.VersionPresenter;

import com.ixleria.kouyu.app.KouYuApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * The app's folders under KouYuApplication.ROOT_DIR and the files kept in them.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Sound files of sentences and attempts; the folder is made again if it was deleted.
     */
    public static String getSoundPath() {
        return ensureDir(KouYuApplication.ROOT_DIR + KouYuApplication.SOUND_DIR);
    }

    /**
     * Recordings; the folder is made again if it was deleted.
     */
    public static String getRecordPath() {
        return ensureDir(KouYuApplication.ROOT_DIR + KouYuApplication.RECORD_DIR);
    }

    /**
     * The local copy of the sound with this id, e.g. id 12 gives <soundPath>12.mp3.
     */
    public static String getSoundFilePath(long id) {
        return getSoundPath() + id + ".mp3";
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing path does nothing.
     */
    public static void deleteFileOrDir(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Writes the body to the update folder under fileName. Progress goes to listener.onProgress as
     * the percentage text, the finished file's path to onSuccess, and a failed write to onFailure.
     */
    public static void downloadFile(ResponseBody body, String fileName, VersionPresenter.DownloadCallback listener) {
        File file = new File(ensureDir(KouYuApplication.ROOT_DIR + KouYuApplication.UPDATE_DIR), fileName);
        if (file.exists()) {
            file.delete();
        }
        long total = body.contentLength();
        long written = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(String.valueOf(progress));
                    }
                }
            }
            out.flush();
        } catch (Exception e) {
            Log.d(TAG, "downloadFile==>err=" + e.getMessage());
            listener.onFailure();
            return;
        }
        listener.onSuccess(file.getAbsolutePath());
    }
}
