/*
 * Copies three bundled asset trees into app storage so other code can read them from disk:
 * "nk-grs" and "websocket" go under the internal files directory, and "ha" goes to "rtcLog" under
 * the external files directory. init decides whether copying is needed and then publishes the
 * resulting locations in the static fields grsInRootPath and caInFilePath. Those fields stay ""
 * until init has run, so init must be called before they are read. All copying funnels into the
 * recursive copyAssetsToDst. The single instance comes from getInstance.
 */
package com.huawei.allplatform.grs;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GRSUtil {
    private static final String TAG = "GRSUtil";
    // local directory holding the copied nk-grs assets
    public static String grsInRootPath = "";
    // str(/websocket) + caFileName
    public static String caInFilePath = "";
    private static final String WEBSOCKET_PATH = "/websocket";
    private static final String GRS_SERVICE_NAME = "com.huawei.cloud.videortn";
    private static final String GRS_SERVICE_NAME_HA = "com.huawei.cloud.hianalytics";
    private static final String GRS_KEY_ROOT = "ROOT";
    private static final String GRS_KEY_SECURITY = "SEC";
    private static final String GRS_KEY_TEST = "TEST";
    private static final String GRS_URL_PATH_UNITE = "/unite";
    private static final String GRS_URL_PATH_DEV = "/dev";
    private static final String GRS_URL_PATH_BETA = "/beta";
    private static final String GRS_URL_PATH_TEST = "/test";
    private static final String GRS_URL_PATH_ROOT = "";
    private static final String GRS_URL_PATH_SECURITY = "";
    private static String mServiceCountryCode;
    private static GRSUtil mInstance;
    String[] mPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private GRSUtil() {

    }

    /**
     * Lazily creates the one instance. The method is synchronized, so two threads calling it at
     * the same time cannot create two instances.
     */
    public static synchronized GRSUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GRSUtil();
        }
        return mInstance;
    }

    // copies the grs, ha and ca assets to local storage if any of them is missing
    public boolean init(Context context) throws IOException, Exception {
        // Canonical form of the app's internal files directory, which is the base for both the
        // nk-grs and websocket copies.
        String internalPath = context.getFilesDir().getCanonicalPath();
        // /sdcard/Android/data/appName/files
        String externalPath = context.getExternalFilesDir(null).getParent() + "/files";
        // /data/data/appName/files/nk-grs
        String grsFilesDirPath = internalPath + "/nk-grs";
        String webSocketPath = internalPath + "/websocket";
        // /sdcard/Android/data/appName/files/rtcLog
        String logFilesDirPath = externalPath + "/rtcLog";
        String caFileName = "012-DigiCert-Global-Root-CA.cer";
        String dstCAFilePath = webSocketPath + "/"+ caFileName;

        File grsFilesDir = new File(grsFilesDirPath);
        File caFile = new File(dstCAFilePath);
        File logFilesDir = new File(logFilesDirPath);
        // Both flags start true, so when every destination already exists, init returns true
        // without copying anything.
        boolean isGrsfile = true;
        boolean isCAFile = true;

        // Copying is skipped only when all three destinations exist. If any one is missing, all
        // three trees are copied again, overwriting files that were already there.
        if (grsFilesDir.exists() && caFile.exists() && logFilesDir.exists()) {
            Log.d(TAG, "file all exit");
        } else {
            Log.d(TAG, "start copy grsFiles");
            isGrsfile = copyAllAssets(context, internalPath);
            Log.d(TAG, "copy grsFiles ok:" + isGrsfile);

            Log.d(TAG, "start copy haFiles");
            boolean isHaFile = copyAllHaAssets(context, externalPath);
            Log.d(TAG, "copy haFiles ok:" + isHaFile);

            Log.d(TAG, "start copy caFile");
            isCAFile = copyAssetsToDst(context, "websocket", webSocketPath);
            Log.d(TAG, " copy caFile ok:" + isCAFile);
        }

        // These paths are published even when a copy failed, so callers must check init's return
        // value before relying on the files.
        grsInRootPath = grsFilesDirPath;
        caInFilePath = dstCAFilePath;

        // Only the grs and CA results decide the return value. The ha copy result is logged but
        // does not affect it.
        if (!isGrsfile || !isCAFile) {
            return false;
        }

        return true;
    }

    public boolean copyAllAssets(Context context, String desPath) {
        String assetsGRSFilePath = "nk-grs";
        String nGRSFileTempPath = desPath + "/" + assetsGRSFilePath;
        return copyAssetsToDst(context, assetsGRSFilePath, nGRSFileTempPath);
    }

    public boolean copyAllHaAssets(Context context, String desPath) {
        String assetsLogFilePath = "ha";
        String logFilesDirTempPath = desPath + "/rtcLog";
        return copyAssetsToDst(context, assetsLogFilePath, logFilesDirTempPath);

    }

    // recursively copies an asset file or directory to dstPath
    private boolean copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            // AssetManager.list returns the child names of an asset path. It returns an empty
            // array when the path is a plain file, which is what sends files to the else branch.
            String[] fileNames = context.getAssets().list(srcPath);//list the entries of the asset path
            if (fileNames == null) {
                Log.e(TAG, "copy grs files failed");
                return false;
            }

            // A directory reports false when any child copy fails.
            if (fileNames.length > 0) {//if is directory
                File file = new File(dstPath);
                if (!file.exists()) {
                    // A failed mkdirs is only logged. The children's file writes then fail and
                    // make this call return false.
                    if (!file.mkdirs()) {
                        Log.w(TAG, "make dir fail");
                    }
                }
                boolean copied = true;
                for (String fileName : fileNames) {
                    // Asset names are relative, and the assets root is "", so this check avoids
                    // building a child path with a leading "/".
                    if (!srcPath.equals("")) {// srcPath is "" if it is the root path of the assets
                        // Combining with &= instead of returning early lets the remaining siblings
                        // still be copied after one fails. For example, children results true,
                        // false, true yield false.
                        copied &= copyAssetsToDst(context, srcPath + "/" + fileName, dstPath + "/" + fileName);
                    } else {
                        copied &= copyAssetsToDst(context, fileName, dstPath + "/" + fileName);
                    }
                }
                return copied;
            } else { // if it is file
                // An empty asset directory also reaches this branch. open then throws, and the
                // call returns false.
                // FileOutputStream truncates an existing destination file, so each copy fully
                // replaces it. Both streams are closed on failure too.
                try (InputStream is = context.getAssets().open(srcPath);
                     FileOutputStream fos = new FileOutputStream(new File(dstPath))) {
                    // Reads in 1024-byte chunks and writes only byteCount bytes, because the last
                    // read is usually shorter than the buffer.
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, "copyAssetsToDst exception:%s", e);
            return false;
        }
    }
}
