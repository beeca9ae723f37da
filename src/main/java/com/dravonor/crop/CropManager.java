package com.dravonor.crop;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the result of the picture-select, camera and crop screens to the callbacks waiting for it.
 */
public class CropManager {
    private static final CropManager INSTANCE = new CropManager();
    // Callbacks remove themselves while they are told.
    private final List<CropCallback> callbacks = new CopyOnWriteArrayList<>();

    public static CropManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(CropCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(CropCallback callback) {
        callbacks.remove(callback);
    }

    /** The cropped image was saved at filePath. */
    public void onCropped(String filePath) {
        for (CropCallback callback : callbacks) {
            callback.onSuccess(filePath);
        }
    }

    /** The flow was given up without an image. */
    public void cancel() {
        for (CropCallback callback : callbacks) {
            callback.onFailure(false);
        }
    }
}
