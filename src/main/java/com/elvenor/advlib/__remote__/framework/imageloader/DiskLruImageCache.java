package com.elvenor.advlib.__remote__.framework.imageloader;

import android.content.Context;

import java.io.File;

public class DiskLruImageCache {
    /**
     * @return the folder uniqueName under the app's cache folder
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }
}
