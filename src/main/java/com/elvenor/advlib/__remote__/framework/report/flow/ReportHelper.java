package com.elvenor.advlib.__remote__.framework.report.flow;

import android.content.Context;

import com.elvenor.advlib.__remote__.framework.imageloader.DiskLruImageCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each report module's config text in memory by its key.
 */
public class ReportHelper {
    private static final ReportHelper sInstance = new ReportHelper();
    private final Map<String, String> mConfigFileCache = new HashMap<>();

    public static ReportHelper getInstance() {
        return sInstance;
    }

    public void updateConfigFileCache(String key, String config) {
        mConfigFileCache.put(key, config);
    }

    /**
     * @return the path of name in "reportConfigDir"
     */
    public String createFilePath(Context context, String name) {
        return new File(DiskLruImageCache.getDiskCacheDir(context, "reportConfigDir"), name).getPath();
    }
}
