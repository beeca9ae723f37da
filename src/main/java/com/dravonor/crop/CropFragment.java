package com.dravonor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picture-select and crop screens: the image, picked in the system's picker or handed over as
 * the activity's "imageSource" result (a photo), is cropped to its centre square and saved as a
 * JPEG; CropManager then hands its file on.
 */
public class CropFragment extends Fragment {
    private final ActivityResultLauncher<String> picker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::crop);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requireArguments().containsKey("source")) {
            requireActivity().getSupportFragmentManager().setFragmentResultListener("imageSource", this,
                    (key, result) -> crop(result.getParcelable("result")));
        } else if (savedInstanceState == null) {
            picker.launch("image/*");
        }
    }

    private void crop(Uri imageUri) {
        Context context = requireContext();
        NavHostFragment.findNavController(this).popBackStack();
        File file = new File(context.getCacheDir(), "crop-" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(imageUri);
             OutputStream out = new FileOutputStream(file)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int side = Math.min(image.getWidth(), image.getHeight());
            Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // No image picked, or none readable.
            CropManager.getInstance().cancel();
            return;
        }
        CropManager.getInstance().onCropped(file.getAbsolutePath());
    }
}
