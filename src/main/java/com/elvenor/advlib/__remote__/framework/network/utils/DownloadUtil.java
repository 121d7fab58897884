package com.elvenor.advlib.__remote__.framework.network.utils;

import android.content.Context;

import com.elvenor.advlib.__remote__.framework.imageloader.DiskLruImageCache;
import com.elvenor.advlib.__remote__.framework.network.Response;
import com.elvenor.advlib.__remote__.utils.network.HttpJobMsg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on the calling thread and calls its listener before it returns.
 */
public class DownloadUtil {
    private static final DownloadUtil sInstance = new DownloadUtil();

    public static DownloadUtil getInstance() {
        return sInstance;
    }

    public interface DownloadListener {
        /**
         * Called before the destination is written.
         * @return true writes the body to fileDst, false fails with "file verification failed!"
         */
        boolean onDownloadVerified(Response response, File fileDst);

        void onDownloadSuccess(File file, String fileStr);

        void onDownloadFailed(Exception e);
    }

    /**
     * GETs the URL; an IO error or a status other than 2xx throws.
     */
    public static Response get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new Response(in.readAllBytes());
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Saves the body of req's URL as fileName in the cache folder dirName, once the listener
     * verifies it.
     */
    public void download(Context context, HttpJobMsg req, String dirName, String fileName, DownloadListener listener) {
        Response response;
        File fileDst = new File(DiskLruImageCache.getDiskCacheDir(context, dirName), fileName);
        try {
            response = get(req.getUrl());
            fileDst.getParentFile().mkdirs();
            // 首次下载时建空文件，供校验时读取
            fileDst.createNewFile();
        } catch (IOException e) {
            listener.onDownloadFailed(e);
            return;
        }
        if (!listener.onDownloadVerified(response, fileDst)) {
            listener.onDownloadFailed(new Exception("file verification failed!"));
            return;
        }
        String fileStr = response.body().string();
        IOUtils.string2File(fileStr, fileDst.getPath());
        listener.onDownloadSuccess(fileDst, fileStr);
    }
}
