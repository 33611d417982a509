/*
 * Measures and empties the app's own cache subfolder, and clears Glide's disk and memory caches.
 * getCacheSize sums file lengths under the folder with calculateFileSize and turns the total into
 * text with formatSize, and clearCache deletes that same folder through deleteRecursively. Disk
 * clearing runs off the main thread and memory clearing only on it. Failures are logged through
 * ErrorLogger and become a failure text or a false result instead of being thrown.
 */
package app.cache2;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.ixleria.kouyu.utils.AppContextHolder;

import app.log.ErrorLogger;

import java.io.File;
import java.math.BigDecimal;

/**
 * 功能：清理缓存
 *
 */
public class CacheManager {

    private static final String CACHE_DIR_NAME = "cache";
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 获取程序存储空间大小
     *
     * @return
     */
    public String getCacheSize() {
        String res;
        try {
            // 只计算自己程序cache 文件夹大小即可
            long size = calculateFileSize(new File(AppContextHolder.getAppContext()
                    .getCacheDir() + "/" + CACHE_DIR_NAME));
            res = formatSize(size);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            // calculateFileSize catches its own exceptions, so this branch only handles failures
            // outside it, such as resolving the cache path; the caller then gets a fixed text
            // instead of a size.
            res = "获取失败";
        }
        return res;
    }

    /**
     * 清空缓存
     *
     * @return
     */
    public boolean clearCache() {
        // Targets the same folder that getCacheSize measures; deleteSelf true also removes the
        // folder itself once it is empty. The result is false only when an exception reaches
        // deleteRecursively's catch.
        return deleteRecursively(AppContextHolder.getAppContext().getCacheDir() + "/"
                + CACHE_DIR_NAME, true);
    }

    /**
     * 清空Glide磁盘缓存
     *
     * @return 是否成功
     */
    public boolean clearDiskCache() {
        boolean isSuccess = false;
        try {
            // 在主线程中调用时，放到子线程中执行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Glide's clearDiskCache must not run on the main thread, so from there the work
                // goes to a new thread and true is returned before the clearing has finished.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AppContextHolder.getAppContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(AppContextHolder.getAppContext()).clearDiskCache();
            }
            isSuccess = true;
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return isSuccess;
    }

    /**
     * 清空Glide内存缓存
     *
     * @return 是否成功
     */
    public boolean clearMemoryCache() {
        try {
            //只能在主线程中执行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(AppContextHolder.getAppContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return false;
    }


    /**
     * 递归计算文件大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    private long calculateFileSize(File file) throws Exception {
        long size = 0;
        try {
            File flist[] = file.listFiles();
            // listFiles returns null for a missing path or a non-directory, so the loop throws,
            // the catch logs it and the sum so far is returned (0 at that point). Each level
            // catches its own failures, so a failure deep in the tree only drops the rest of that
            // subtree.
            for (File fi : flist) {
                if (fi.isDirectory()) {
                    size = size + calculateFileSize(fi);
                } else {
                    size = size + fi.length();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return size;
    }

    //格式化单位
    private static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1024.
        // Example: 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015, so the KB branch
        // returns 1.50KB; 500 bytes returns 500.0Byte, because the double is joined to the text
        // without rounding.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString rounds the shortest decimal form of the double, so
            // HALF_UP acts on the digits as they would print.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 递归删除文件夹中的所有文件。
     *
     * @param dirPath    文件夹路径
     * @param deleteSelf 是否删除本文件夹
     */
    private boolean deleteRecursively(String dirPath, boolean deleteSelf) {
        boolean isSuccess = true;
        try {
            File file = new File(dirPath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Children are deleted first so the folder can be empty when deleteSelf checks it;
                // each child's returned result is not used.
                for (File childFile : files) {
                    deleteRecursively(childFile.getAbsolutePath(), true);
                }
            }
            if (deleteSelf) {
                if (!file.isDirectory()) {
                    // 如果是文件，删除
                    file.delete();
                } else {
                    // 如果是文件夹，判断是否为空，空则删除，非空不删除
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            isSuccess = false;
        }
        return isSuccess;
    }

}
