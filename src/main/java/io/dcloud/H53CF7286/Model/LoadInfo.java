/*
 * Tracks transfer progress as a total and a current count plus an uploading flag, with fluent
 * setters. Nothing here checks that current stays within total.
 */
package io.dcloud.H53CF7286.Model;

/**
 * @describe 文件下载与上传需要用到的.
 */

public class LoadInfo extends BaseModel {
    private long total;//总进度
    /**
     * Package-private, unlike total, so code in the same package can read it without the getter.
     */
    long current;//当前进度
    boolean isUploading;//是否正在上传

    public long getTotal() {
        return total;
    }

    public LoadInfo setTotal(long total) {
        this.total = total;
        return this;
    }

    public long getCurrent() {
        return current;
    }

    public LoadInfo setCurrent(long current) {
        this.current = current;
        return this;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public LoadInfo setUploading(boolean uploading) {
        isUploading = uploading;
        return this;
    }
}
