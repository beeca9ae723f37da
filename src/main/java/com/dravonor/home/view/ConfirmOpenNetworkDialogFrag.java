package com.dravonor.home.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dravonor.iot.test.R;

/**
 * Asks before a gateway opens its network for a device of a category to join. Confirming hands
 * the gateway and category back as the fragment result "confirmOpenNetwork".
 */
public class ConfirmOpenNetworkDialogFrag extends DialogFragment {

    public static ConfirmOpenNetworkDialogFrag newInstance(String gatewayId, String categoryId) {
        ConfirmOpenNetworkDialogFrag fragment = new ConfirmOpenNetworkDialogFrag();
        Bundle args = new Bundle();
        args.putString("gatewayId", gatewayId);
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setView(R.layout.dialog_configure_network)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok,
                        (dialog, which) -> getParentFragmentManager().setFragmentResult("confirmOpenNetwork", requireArguments()))
                .create();
    }
}
