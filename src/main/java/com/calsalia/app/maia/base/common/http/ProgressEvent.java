package com.calsalia.app.maia.base.common.http;

/**
 * How far a transfer is, in percent.
 */
public class ProgressEvent {
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
