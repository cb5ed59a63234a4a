/*
 * Runnable queued by prefetch that downloads a URL into ResourceCache only when the cache does not
 * already hold it.
 */
package com.melmebex.huiyi.download;

class DownloadTask implements Runnable {
    String url;

    public DownloadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        if (!ResourceCache.getInstance().contains(url)) {//不存在
            //开始下载
            Downloader.getInstance().downloadAsync(url);
        }
    }

}
