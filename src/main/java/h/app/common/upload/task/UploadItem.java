package h.app.common.upload.task;

import android.net.Uri;

/** A file to upload: where it is, its name, and the address the server kept it at once uploaded. */
public class UploadItem {
    public Uri uri;
    public String fileName;
    public boolean flagged;
    public String ossUrl;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }
}
