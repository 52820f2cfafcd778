package com.calsalia.app.maia.image.store;

import com.calsalia.app.maia.base.biz.service.ImageService;

/**
 * Keeps the caller's callback between the service that opens the editor and the editor.
 */
public class ImageBundleContainer {
    private static final ImageBundleContainer INSTANCE = new ImageBundleContainer();

    public ImageService.ImageCallback imageCallback;

    public static ImageBundleContainer getInstance() {
        return INSTANCE;
    }

    public ImageService.ImageCallback getImageCallback() {
        return imageCallback;
    }

    public void setImageCallback(ImageService.ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    public void clearCallback() {
        imageCallback = null;
    }
}
