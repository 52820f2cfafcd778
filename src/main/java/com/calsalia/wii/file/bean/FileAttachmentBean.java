/*
 * Holds one file of an upload list (its id, name, local path, status and progress), with checks
 * that classify the file by its name's extension.
 */
package com.calsalia.wii.file.bean;

/** A file of an upload list: status 0 to start, 1 uploading, 2 uploaded, 5 failed. */
public class FileAttachmentBean {
    public String id;
    public String fileName;
    public String filePath;
    /**
     * One of 0, 1, 2 or 5 as the class comment lists; nothing here checks the value.
     */
    public int status;
    public int progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Lower-cases the name in the US locale and matches the whole name, so "Photo.JPG" counts but
     * "a.jpg.txt" does not; a null name is never an image.
     */
    public boolean isImage() {
        return fileName != null && fileName.toLowerCase(java.util.Locale.US).matches(".*\\.(png|jpe?g|gif|bmp|webp)");
    }

    public boolean isZip() {
        return fileName != null && fileName.toLowerCase(java.util.Locale.US).matches(".*\\.(zip|rar|7z)");
    }

    /**
     * True only for status 2; a failed file (5) is not uploaded.
     */
    public boolean isUploaded() {
        return status == 2;
    }
}
