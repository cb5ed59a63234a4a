/*
 * Describes a cache location and how URLs map onto it. Each constant supplies a directory under
 * the app's external cache dir, an MD5-based key, and a version string. H5_CONFIG passes the URL
 * through stripHttpPrefix before hashing and pulls a three-part number from the part before the
 * query. The three data configs hash the full URL and report a fixed version.
 */
package com.melmebex.huiyi.download.source;

import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.util.FileUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 缓存配置信息，用于配置目录
 */
public interface CacheConfig {

    CacheConfig H5_CONFIG = new CacheConfig() {
        @Override
        public File getDirectory() {
            // A new File is built on every call, so the path follows the current external cache
            // directory.
            String path = HuiyiApplication.getInstance().getExternalCacheDir() + "/h5Cache";
            return new File(path);
        }

        @Override
        public String getVersion(String url) {
            // Drops the query string so a version in its parameters is ignored, e.g.
            // "/app/1.2.3/index.html?v=4.5.6" splits to "/app/1.2.3/index.html" and yields
            // "1.2.3".
            String findString = url.split("\\?")[0];
            Pattern pattern = Pattern.compile("[0-9]+[.][0-9]+[.][0-9]+");
            Matcher matcher = pattern.matcher(findString);
            if (matcher.find()) {
                return matcher.group();
            }
            return null;
        }

        @Override
        public String getKey(String url) {
            // Unlike the data configs, the URL goes through FileUtils.stripHttpPrefix before
            // hashing, so the key depends on that output rather than on the raw URL.
            return MD5.StringToMD5(FileUtils.stripHttpPrefix(url));
        }
    };

    CacheConfig HOME_CONFIG = new CacheConfig() {
        @Override
        public File getDirectory() {
            String path = HuiyiApplication.getInstance().getExternalCacheDir() + "/dataCache/homeData";
            return new File(path);
        }

        @Override
        public String getKey(String url) {
            return MD5.StringToMD5(url);
        }

        @Override
        public String getVersion(String url) {
            // Constant version for the data caches, so their entries never differ by version.
            return "1.0";
        }
    };

    CacheConfig NEWS_CONFIG = new CacheConfig() {
        @Override
        public File getDirectory() {
            String path = HuiyiApplication.getInstance().getExternalCacheDir() + "/dataCache/newsData";
            return new File(path);
        }

        @Override
        public String getKey(String url) {
            return MD5.StringToMD5(url);
        }

        @Override
        public String getVersion(String url) {
            return "1.0";
        }
    };

    CacheConfig MINE_CONFIG = new CacheConfig() {
        @Override
        public File getDirectory() {
            String path = HuiyiApplication.getInstance().getExternalCacheDir() + "/dataCache/mineData";
            return new File(path);
        }

        @Override
        public String getKey(String url) {
            return MD5.StringToMD5(url);
        }

        @Override
        public String getVersion(String url) {
            return "1.0";
        }
    };

    /**
     * Each implementation here returns a new File; CacheManager keys its stores by this
     * directory's name.
     */
    File getDirectory();


    /**
     * 获取版本号 从Url中
     *
     * @param url Url
     * @return version
     */
    String getVersion(String url);

    /**
     * Key under which a URL's entry is stored; all four configs return an MD5 digest string.
     */
    String getKey(String url);

}
