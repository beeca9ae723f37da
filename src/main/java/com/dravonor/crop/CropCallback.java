package com.dravonor.crop;

/**
 * Told how an image flow ended: the cropped image's file, or no image.
 */
public interface CropCallback {
    void onSuccess(String filePath);

    void onFailure(boolean result);
}
