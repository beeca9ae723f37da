/*
 * Shows a centered popup from the dialog_agreement layout with agree, disagree, privacy-agreement
 * and user-agreement controls. Callers store their listeners through the setters; onCreate then
 * wires a click handler only for each listener that is non-null, and each handler calls that
 * listener before closing the popup. A control whose listener was never set gets no handler from
 * this class. onCreate also rounds the corners of the center container using the popup's
 * configured border radius.
 */
package com.dravonor.login;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dravonor.common.util.ShapeHelper;
import com.dravonor.iot.test.R;

public class AgreementDialog extends CenterPopupView {
    /**
     * Null until its setter runs; onCreate skips wiring the matching view while it is null.
     */
    private OnClickListener privacyAgreementListener;
    private OnClickListener userAgreementListener;
    private OnClickListener disagreeListener;
    private OnClickListener agreeListener;

    public AgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The null check runs only once, at creation, so a listener set afterwards never gets
        // wired to its button.
        if (disagreeListener != null) {
            findViewById(R.id.disagree).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    disagreeListener.onClick(v);
                    // Each handler runs the caller's listener first and dismiss() after it, so the
                    // listener always sees the click before dismiss() runs.
                    dismiss();

                }
            });
        }
        if (agreeListener != null) {
            findViewById(R.id.agree).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeListener.onClick(v);
                    dismiss();
                }
            });
        }

        // The privacy and user-agreement links also close the dialog after their listener runs, so
        // opening either agreement closes this popup.
        if (privacyAgreementListener != null) {
            findViewById(R.id.privacy_agreement).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyAgreementListener.onClick(v);
                    dismiss();
                }
            });
        }

        if (userAgreementListener != null) {
            findViewById(R.id.user_agreement).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    userAgreementListener.onClick(v);
                    dismiss();
                }
            });
        }
        // The int cast truncates popupInfo.borderRadius toward zero, e.g. 12.7 becomes 12.
        ShapeHelper.setCornerRadius(centerPopupContainer, (int) popupInfo.borderRadius);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout needs views with the ids disagree, agree, privacy_agreement and
        // user_agreement. onCreate calls findViewById on each id whose listener is set, and would
        // fail if that view were absent.
        return R.layout.dialog_agreement;
    }

    /**
     * The setters only store the listener; they take effect only when called before onCreate() runs.
     */
    public void setAgreeListener(OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public void setDisagreeListener(OnClickListener disagreeListener) {
        this.disagreeListener = disagreeListener;
    }

    public void setPrivacyAgreementListener(OnClickListener privacyAgreementListener) {
        this.privacyAgreementListener = privacyAgreementListener;
    }

    public void setUserAgreementListener(OnClickListener userAgreementListener) {
        this.userAgreementListener = userAgreementListener;
    }
}
