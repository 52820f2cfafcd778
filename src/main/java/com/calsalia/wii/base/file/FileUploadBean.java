package com.calsalia.wii.base.file;

/** An uploaded file: the address it is served at. */
public class FileUploadBean {
    public String url;

    public String getUrl() {
        return url;
    }
}
