/*
 * Keeps the local report configuration files in step with a remote set, as a chain of downloads.
 * downloadVerificationMd5File fetches a small digest file, and its success callback passes the
 * text to downloadVerificationFile. That method fetches the verification JSON named by that digest
 * and hands it to verifyConfigFile. verifyConfigFile compares each module's digest with the
 * "version" field of the local "<key>_config.txt" and calls downloadConfigFile for mismatched or
 * missing files. The one shared field, mTempVerificationFileStr, carries the previous digest text
 * from the first step to the rollback in downloadConfigFile's failure path.
 */
package com.elvenor.advlib.__remote__.framework.report.flow;

import android.content.Context;
import android.text.TextUtils;

import com.elvenor.advlib.__remote__.core.ICliFactory;
import com.elvenor.advlib.__remote__.framework.imageloader.DiskLruImageCache;
import com.elvenor.advlib.__remote__.framework.network.Response;
import com.elvenor.advlib.__remote__.framework.network.utils.DownloadUtil;
import com.elvenor.advlib.__remote__.framework.network.utils.IOUtils;
import com.elvenor.advlib.__remote__.ui.incite.HttpLite;
import com.elvenor.advlib.__remote__.ui.incite.JsonUtils;
import com.elvenor.advlib.__remote__.utils.LogMan;
import com.elvenor.advlib.__remote__.utils.network.HttpJobMsg;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUpdateModule {
    /**
     * Written only when a fetched digest differs from the local file, and read only in
     * downloadConfigFile's failure path. Nothing in this class clears it, so it keeps the last
     * differing local content.
     */
    private String mTempVerificationFileStr;// 暂存校验文件md5
    /**
     * volatile makes sure a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private volatile static ReportUpdateModule sInstance = null;

    private ReportUpdateModule() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ReportUpdateModule getInstance() {
        if (sInstance == null) {
            synchronized (ReportUpdateModule.class) {
                if (sInstance == null) {
                    sInstance = new ReportUpdateModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * 下载校验文件 md5 配置
     */
    public void downloadVerificationMd5File(final Context context) {
        HttpJobMsg req = new HttpJobMsg("https://config.example/static/prod_trace/trace.json");
        // The file is stored under "reportConfigDir", the same directory verifyConfigFile reads
        // the module config files from.
        DownloadUtil.getInstance().download(context, req, "reportConfigDir", "verification_md5.txt", new DownloadUtil.DownloadListener() {
            @Override
            public boolean onDownloadVerified(Response response, File fileDst) {
                boolean inconsistent = false;

                try {
                    LogMan.i("HttpClient", "downloadVerificationMd5File#onDownloadVerified#md5 = " + response.body().string());
                    if (!IOUtils.contentEquals(
                            response.body().stream(),
                            new FileInputStream(fileDst))) {
                        // 记录旧的校验文件缓存
                        mTempVerificationFileStr = IOUtils.file2String(fileDst);
                        LogMan.i("HttpClient", "已缓存校验文件md5 = " + mTempVerificationFileStr);
                        inconsistent = true;//文件存在不一致
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return inconsistent;
            }

            @Override
            public void onDownloadSuccess(File file, String fileStr) {
                LogMan.i("HttpClient", "downloadVerificationMd5File#DownloadSuccess#file.getName() = "
                        + file.getName()
                        + ", file.length() = "
                        + file.length());

                // fileStr is the downloaded digest text, which becomes the file name of the next
                // download.
                downloadVerificationFile(context, fileStr);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogMan.i("HttpClient", "downloadVerificationMd5File#DownloadFailed#e.getMessage() = " + e.getMessage());
                // 如果是 file verification failed! 提示异常， 就不需要再次重新更新配置
                if (!"file verification failed!".equals(e.getMessage())) {
                    HttpLite.get().doGetRequest(ICliFactory.urlBugManReportHttps, new MapBuilder()
                            .put("t", "report_defect")
                            .put("opt_method", "ReportUpdateModule#downloadVerificationMd5File")
                            .put("opt_reason", "onDownloadFailed, e.getMessage() = " + e.getMessage())
                            .put("opt_v", "3.490")
                            .build(), null);
                }
            }
        });
    }

    /**
     * 下载校验文件配置
     * @param md5 校验文件 md5
     */
    public void downloadVerificationFile(final Context context, String md5) {
        // The remote file name is the digest followed by ".json"; for example, digest abc123
        // requests abc123.json.
        HttpJobMsg req = new HttpJobMsg("https://config.example/static/prod_trace/" + String.format("%s.json", md5));
        DownloadUtil.getInstance().download(context, req, "reportConfigDir", "verification.txt", new DownloadUtil.DownloadListener() {
            @Override
            public boolean onDownloadVerified(Response response, File fileDst) {
                // Always accepts, so the verification file is taken without comparing it with the
                // local copy.
                return true;
            }

            @Override
            public void onDownloadSuccess(File file, String fileStr) {
                LogMan.i("HttpClient", "downloadVerificationFile#DownloadSuccess#file.getName() = "
                        + file.getName()
                        + ", file.length() = "
                        + file.length());

                verifyConfigFile(context, fileStr);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogMan.i("HttpClient", "downloadVerificationFile#DownloadFailed#e.getMessage() = " + e.getMessage());
                HttpLite.get().doGetRequest(ICliFactory.urlBugManReportHttps, new MapBuilder()
                        .put("t", "report_defect")
                        .put("opt_method", "ReportUpdateModule#downloadVerificationFile")
                        .put("opt_reason", "onDownloadFailed, e.getMessage() = " + e.getMessage())
                        .put("opt_v", "3.490")
                        .build(), null);
            }
        });
    }

    /**
     * 校验配置文件 md5 与 配置文件中每个模块中的 version 进行比较，如不一致则重新下载配置文件
     * @param md5Config 校验文件内容（各模块配置md5）
     */
    public void verifyConfigFile(final Context context, String md5Config) {
        // Any exception stops the loop, and later keys are not checked.
        try {
            // The same text is parsed twice: once into VerificationBean for the "common" entry,
            // and again as a raw JSONObject for the generic loop below.
            VerificationBean verificationBean = JsonUtils.parseJsonToBean(md5Config, VerificationBean.class);
            File dir = DiskLruImageCache.getDiskCacheDir(context, "reportConfigDir");

            final String COMMON = "common";
            File commonFile = new File(dir, COMMON + "_config.txt");
            // An existing file is fetched again only on a version mismatch. A missing file is
            // fetched whenever its digest is non-empty, so an empty digest never starts a
            // download.
            if (commonFile.exists()) {
                if (isVersionInconsistent(commonFile, verificationBean.module.common)) {
                    downloadConfigFile(context, COMMON + "_config.txt", verificationBean.module.common);
                }
            } else {
                if (!TextUtils.isEmpty(verificationBean.module.common)) {
                    downloadConfigFile(context, COMMON + "_config.txt", verificationBean.module.common);
                }
            }
            LogMan.i("HttpClient", "verifyConfigFile#" + COMMON + "_md5 = " + verificationBean.module.common);


            // 所有配置拆分
            JSONObject allConfigJSONObject = new JSONObject(md5Config);

            JSONObject moduleJSONObject = allConfigJSONObject.optJSONObject("module");// 模块配置
            JSONObject androidJSONObject = allConfigJSONObject.optJSONObject("android");// platform 平台配置
            if (androidJSONObject != null) {
                Iterator<String> keysIterator = androidJSONObject.keys();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    // Android entries are merged into the module object, and a shared key takes
                    // the platform value; module {"a":"x"} with android {"a":"y"} checks key a
                    // against "y".
                    moduleJSONObject.put(key, androidJSONObject.optString(key));
                }
            }

            Iterator<String> iterator = moduleJSONObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = moduleJSONObject.optString(key);
                // Each key maps to a local file name; key "ad" is checked against "ad_config.txt".
                File file = new File(dir, key + "_config.txt");

                if (file.exists()) {
                    if (isVersionInconsistent(file, value)) {
                        downloadConfigFile(context, key + "_config.txt", value);
                    }
                } else {
                    if (!TextUtils.isEmpty(value)) {
                        downloadConfigFile(context, key + "_config.txt", value);
                    }
                }
                LogMan.i("HttpClient", "verifyConfigFile#" + key + "_md5 = " + value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断版本一致性
     * @param file 本地配置文件
     * @param configMd5 配置 md5
     * @return true: 版本不一致 false：版本一致
     * @throws JSONException
     */
    private boolean isVersionInconsistent(File file, String configMd5) throws JSONException {
        // A null file or an empty digest counts as consistent, so the caller downloads nothing.
        if (file == null || TextUtils.isEmpty(configMd5)) {
            return false;
        }

        boolean inconsistent = false;
        String fileStr = IOUtils.file2String(file);
        JSONObject fileJSONObject = new JSONObject(fileStr);
        // opt returns null when "version" is absent, which never equals a non-empty digest, so the
        // file is fetched again. A non-string version makes the cast throw ClassCastException,
        // which ends up in verifyConfigFile's catch.
        String fileVersion = (String) fileJSONObject.opt("version");
        if (!TextUtils.equals(fileVersion, configMd5)) {//文件存在不一致
            inconsistent = true;
        }

        return inconsistent;
    }

    /**
     *  下载配置文件
     * @param fileName 下载文件的本地存储名称
     * @param md5 下载配置的md5
     */
    public void downloadConfigFile(final Context context, final String fileName, String md5) {
        // Same naming as the verification file: the digest plus ".json".
        HttpJobMsg req = new HttpJobMsg("https://config.example/static/prod_trace/" + String.format("%s.json", md5));
        DownloadUtil.getInstance().download(context, req, "reportConfigDir", fileName, new DownloadUtil.DownloadListener() {
            @Override
            public boolean onDownloadVerified(Response response, File fileDst) {
                // Always accepts, so a config file is never rejected by comparing it with the
                // local copy.
                return true;
            }

            @Override
            public void onDownloadSuccess(File file, String fileStr) {
                LogMan.i("HttpClient", "downloadConfigFile#DownloadSuccess#file.getName() = "
                        + file.getName()
                        + ", file.length() = "
                        + file.length());

                // 更新上报模块配置缓存
                if (!fileName.startsWith("verification")) {
                    // The cache key is the text before the first underscore: "common_config.txt"
                    // gives "common", but "ad_feed_config.txt" gives "ad".
                    String key = fileName.split("_")[0];
                    ReportHelper.getInstance().updateConfigFileCache(key, fileStr);
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogMan.i("HttpClient", "downloadConfigFile#DownloadFailed#e.getMessage() = " + e.getMessage());

                HttpLite.get().doGetRequest(ICliFactory.urlBugManReportHttps, new MapBuilder()
                        .put("t", "report_defect")
                        .put("opt_method", "ReportUpdateModule#downloadConfigFile")
                        .put("opt_reason", "onDownloadFailed, e.getMessage() = " + e.getMessage())
                        .put("opt_v", "3.490")
                        .build(), null);

                // 如果配置更新失败，回滚校验配置到原始版本
                if (!TextUtils.isEmpty(mTempVerificationFileStr)) {
                    IOUtils.string2File(mTempVerificationFileStr, ReportHelper.getInstance().createFilePath(context, "verification_md5.txt"));
                    LogMan.i("HttpClient", "已回滚校验文件md5 = " + mTempVerificationFileStr);
                } else {
                    File localMD5File = new File(ReportHelper.getInstance().createFilePath(context, "verification_md5.txt"));
                    try {
                        // The logging call is wrapped so that a failure while logging cannot skip
                        // the delete below.
                        LogMan.wqculog("下载失败后删除md5校验异常文件:" + localMD5File.getAbsolutePath());
                    } catch (Throwable throwable) {

                    }
                    localMD5File.delete();
                }
            }
        });
    }
}
