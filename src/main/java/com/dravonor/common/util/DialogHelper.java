/*
 * Builds and shows the app's popups through the XPopup builder: confirm dialogs, bottom sheets
 * with a custom body or a radio list, and a rename input. Most methods create the dialog object,
 * give it listeners and data, and attach a propertySetter that styles it once its views exist.
 * They then show it with dismissal by back press and outside touch turned off. Styling is layered:
 * the helper's own dark theme is applied first, and the caller's propertySetter runs last when
 * given, so it can override any text or color. Thin overloads fill the missing arguments with null
 * or defaults and delegate.
 */
package com.dravonor.common.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dravonor.common.R;
import com.dravonor.common.widget.BottomCustomDialog;
import com.dravonor.common.widget.BottomRadioListDialog;
import com.dravonor.common.widget.RenameDialog;
import com.dravonor.widget.dialog.ConfirmDialog;
import com.dravonor.widget.dialog.DialogCallback;

public class DialogHelper {

    /**
     * 接受邀请的弹窗
     */
    public static void showAcceptInvitationDialog(Context context, String inviterName, OnConfirmListener confirmListener, OnCancelListener
        cancelListener, DialogCallback<ConfirmDialog> propertySetter) {
        // The invitation texts are resolved up front, with inviterName formatted into the content
        // string. They go to showStyledConfirmDialog inside a nested setter that runs after the
        // base styling, so they replace its placeholder texts; the caller's propertySetter runs
        // after that.
        String title = context.getString(R.string.accept_invitation_title);

        String content = context.getString(R.string.accept_invitation_content, inviterName);

        String confirmText = context.getString(R.string.accept_invitation);

        String refuseText = context.getString(R.string.refuse_join);

        showStyledConfirmDialog(context, confirmListener, cancelListener, new DialogCallback<ConfirmDialog>() {
            @Override
            public void apply(ConfirmDialog confirmDialog) {
                confirmDialog.getTitleTextView().setText(title);
                confirmDialog.getContentTextView().setText(content);
                confirmDialog.getConfirmTextView().setText(confirmText);
                confirmDialog.getCancelTextView().setText(refuseText);

                if (propertySetter != null) {
                    propertySetter.apply(confirmDialog);
                }
            }
        });
    }

    /**
     * @param contentView contentView 仅是针对主体，不包括标题栏
     */
    public static void showBottomCustomDialog(Context context, String title,
        View contentView, BottomCustomDialog.ButtonCallback confirmCallback,
        BottomCustomDialog.ButtonCallback cancelCallback,
        DialogCallback<BottomCustomDialog> propertySetter) {
        // The title, body, both button callbacks and the propertySetter are handed to the dialog
        // before XPopup shows it. isDestroyOnDismiss drops the popup once it closes, so each call
        // builds a new one.
        BottomCustomDialog bottomCustomDialog = new BottomCustomDialog(context);
        bottomCustomDialog.setTitle(title);
        bottomCustomDialog.setBodyView(contentView);
        bottomCustomDialog.setCancelCallback(cancelCallback);
        bottomCustomDialog.setConfirmCallback(confirmCallback);
        bottomCustomDialog.setPropertySetter(propertySetter);
        new XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(bottomCustomDialog)
            .show();
    }

    /**
     * Same bottom sheet, but with buttons in the title bar and no propertySetter; the caller may
     * supply a whole PopupInfo in place of the builder's.
     */
    public static void showBottomCustomDialogWithTitleButtons(Context context, String title, View contentView,
        BottomCustomDialog.ButtonCallback confirmCallback, BottomCustomDialog.ButtonCallback cancelCallback,
        PopupInfo dismissListener) {
        BottomCustomDialog bottomCustomDialog = new BottomCustomDialog(context);
        bottomCustomDialog.setTitle(title);
        bottomCustomDialog.setHasTitleButtons(true);
        bottomCustomDialog.setBodyView(contentView);
        // Tagging the body view with its dialog lets code that only holds contentView reach the
        // dialog, for example to dismiss it.
        contentView.setTag(bottomCustomDialog);
        bottomCustomDialog.setCancelCallback(cancelCallback);
        bottomCustomDialog.setConfirmCallback(confirmCallback);

        BasePopupView popupView = new XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(bottomCustomDialog);

        // Assigning popupInfo replaces the PopupInfo the builder produced with the caller's object
        // and its settings; when dismissListener is null, the builder's settings stay.
        if (dismissListener != null) {
            popupView.popupInfo = dismissListener;
        }

        popupView.show();
    }

    public static void showBottomRadioList(Context context, String title,
        String[] items, int[] iconIds, int defaultPosition,
        @LayoutRes int headerResLayoutId,
        @LayoutRes int itemResLayoutId,
        BottomRadioListDialog.ItemBinder headerCallback, OnSelectListener selectListener) {
        // Radio-list sheet without a propertySetter; it delegates with null in that slot.
        showBottomRadioListWithLayout(context, title, items, iconIds, defaultPosition, headerResLayoutId,
            itemResLayoutId, headerCallback, selectListener, null);
    }

    public static void showBottomRadioListWithLayout(Context context, String title,
        String[] items, int[] iconIds, int defaultPosition,
        @LayoutRes int headerResLayoutId,
        @LayoutRes int itemResLayoutId,
        BottomRadioListDialog.ItemBinder headerCallback, OnSelectListener selectListener,
        DialogCallback<BottomRadioListDialog> propertySetter) {
        // The dialog inflates the header and item layouts given by resource id. setData receives
        // the title, labels and icons, and defaultPosition marks the row selected at start.
        BottomRadioListDialog bottomRadioListDialog = new BottomRadioListDialog(context, headerResLayoutId,
            itemResLayoutId);

        bottomRadioListDialog.setData(title, items, iconIds);
        bottomRadioListDialog.setSelectedPosition(defaultPosition);
        // The binder passed as headerCallback is installed as the item binder, which fills each
        // row's views.
        bottomRadioListDialog.setItemBinder(headerCallback);
        bottomRadioListDialog.setOnSelectListener(selectListener);
        bottomRadioListDialog.setPropertySetter(propertySetter);

        BasePopupView popupView = new XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(bottomRadioListDialog);
        popupView.show();
    }

    /**
     * Plain radio list with no title, no icons and no preselected row.
     */
    public static void showSimpleRadioList(Context context, String[] items, OnSelectListener selectListener) {
        showSimpleRadioListWithCallback(context, items, selectListener, null);
    }

    public static void showSimpleRadioListWithCallback(Context context, String[] items, OnSelectListener selectListener,
        DialogCallback<BottomRadioListDialog> propertySetter) {
        // Passes a null title and null icons, -1 as the selected position, and the stock list
        // layouts. The inline binder writes each item string into the row's R.id.content TextView,
        // so the item layout must contain that view.
        DialogHelper.showBottomRadioListWithLayout(context, null, items, null, -1, R.layout.dialog_bottom_radio_list,
            R.layout.dialog_bottom_radio_list_item, new BottomRadioListDialog.ItemBinder() {
                @Override
                public void bind(View root, Object item, int position) {
                    TextView contentView = root.findViewById(R.id.content);
                    contentView.setText((String) item);
                }
            }, selectListener, propertySetter);
    }

    /**
     * 警示对话框
     */
    public static void showWarnDialog(Context context, String content, OnConfirmListener confirmListener) {
        // Title and button text come from resources; only the content is supplied by the caller.
        String title = context.getString(R.string.button_warn);
        String confirmText = context.getString(R.string.button_know);
        // This uses XPopup's built-in confirm popup, not ConfirmDialog. The null cancel text and
        // listener plus the true flag hide the cancel button, leaving one acknowledge button, and
        // 0 keeps the library's default layout.
        new XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asConfirm(title, content, null, confirmText
                , confirmListener, null, true, 0)
            .show();
    }

    /**
     * Base themed confirm dialog that the other confirm helpers build on. It gives the popup body
     * a transparent fill with 12dp rounded corners and a 0.5dp stroke, and sets the divider and
     * container colors. It then styles the four text views with placeholder texts, size 16 for the
     * title and buttons and 12 for the content. The caller's propertySetter runs after all of
     * this.
     */
    public static void showStyledConfirmDialog(Context context, OnConfirmListener confirmListener, OnCancelListener
        cancelListener, DialogCallback<ConfirmDialog> propertySetter) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setListeners(confirmListener, cancelListener);
        confirmDialog.setPropertySetter(dialog -> {
            // Background color 0 is transparent, so only the rounded stroke outline is drawn over
            // the container background set below.
            ShapeHelper.setBackgroundWithStroke(dialog.getPopupImplView(), 0,
                DensityUtil.dp2px(context, 12f),
                DensityUtil.dp2px(context,
                    0.5f), Color.parseColor("#535556"));

            dialog.setDividerColor(Color.parseColor("#535556"));

            dialog.setContainerBackground(ContextCompat
                .getColor(context, R.color.color_292B2D));

            // The placeholder title and content strings set here stay visible unless the caller's
            // setter replaces them.
            dialog.setTextStyle(
                dialog.getTitleTextView(),
                "标题", -1, 16
            );

            dialog.setTextStyle(
                dialog.getContentTextView(),
                "内容", Color.parseColor("#dddddd"), 12
            );

            dialog.setTextStyle(
                dialog.getCancelTextView(),
                context.getString(R.string.button_cancel), Color
                    .parseColor("#999999"), 16
            );

            dialog.setTextStyle(
                dialog.getConfirmTextView(),
                context.getString(R.string.button_ok),
                Color
                    .parseColor("#00D8C3"),
                16
            );

            // Running the caller's setter last lets it override any text, color or visibility set
            // above.
            if (propertySetter != null) {
                propertySetter.apply(dialog);
            }

        });

        // The XPopup border radius of 12dp matches the corners drawn on the body.
        new XPopup.Builder(context)
            .borderRadius(DensityUtil.dp2px(context, 12f))
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(confirmDialog)
            .show();
    }

    /**
     * 普通成员弹框
     */
    public static void showOrdinaryMemberDialog(Context context) {
        // With a null callback the dialog still closes on the acknowledge button, but nothing is
        // notified.
        showOrdinaryMemberDialogWithCallback(context, null);
    }

    /**
     * 普通成员弹框
     */
    public static void showOrdinaryMemberDialogWithCallback(Context context, OnConfirmListener dismissCallback) {
        // These resource texts are set in the nested setter, after the base styling, so they
        // replace the placeholders.
        String title = context.getString(R.string.ordinary_members_cannot_operate);
        String content = context.getString(R.string.owner_empower);
        String confirmText = context.getString(R.string.button_know);

        // dismissCallback goes in the confirm-listener slot and the cancel listener is null. The
        // cancel button is hidden, leaving only the acknowledge button.
        showStyledConfirmDialog(context, dismissCallback, null, new DialogCallback<ConfirmDialog>() {
            @Override
            public void apply(ConfirmDialog confirmDialog) {
                confirmDialog.hideCancelButton();
                confirmDialog.getTitleTextView().setText(title);
                confirmDialog.getContentTextView().setText(content);
                confirmDialog.getConfirmTextView().setText(confirmText);
            }
        });
    }

    /**
     * 无标题，针对内容确定
     */
    public static void showContentConfirmDialog(Context context, String content
        , OnConfirmListener confirmListener, DialogCallback<ConfirmDialog> propertySetter) {
        // No stroke background is drawn here, unlike showStyledConfirmDialog. The title view is
        // hidden, so the content string alone carries the message, at size 16 rather than 12. The
        // cancel button stays visible but has a null listener.
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setListeners(confirmListener, null);
        confirmDialog.contentViewGravity = true;
        confirmDialog.setPropertySetter(dialog -> {
            dialog.setDividerColor(Color.parseColor("#535556"));

            dialog.setContainerBackground(ContextCompat
                .getColor(context, R.color.color_292B2D));

            dialog.setTextStyle(
                dialog.getContentTextView(),
                content, Color.parseColor("#dddddd"), 16
            );

            dialog.setTextStyle(
                dialog.getCancelTextView(),
                context.getString(R.string.button_cancel), Color
                    .parseColor("#999999"), 16
            );

            dialog.setTextStyle(
                dialog.getConfirmTextView(),
                context.getString(R.string.button_ok),
                Color
                    .parseColor("#00D8C3"), 16
            );

            dialog.getTitleTextView().setVisibility(View.GONE);

            // The caller's setter runs last, so it can restyle any view, including showing the
            // title again.
            if (propertySetter != null) {
                propertySetter.apply(dialog);
            }
        });

        new XPopup.Builder(context)
            .borderRadius(DensityUtil.dp2px(context, 12f))
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(confirmDialog)
            .show();
    }

    /**
     * Rename dialog with the same dark styling as showStyledConfirmDialog: a stroked 12dp body,
     * divider and container colors, and the title plus both buttons at size 16. RenameDialog uses
     * styleText and getTitleView where ConfirmDialog uses setTextStyle and getTitleTextView. The
     * caller's propertySetter runs last.
     */
    public static void showRenameDialog(final Context context, String title, String currentName
        , RenameDialog.OnRenameListener confirmListener, OnCancelListener cancelListener,
        DialogCallback<RenameDialog> propertySetter) {

        RenameDialog renameDialog = new RenameDialog(context);
        renameDialog.setRenameListeners(confirmListener, cancelListener);
        // The input starts out holding currentName.
        renameDialog.setInputText(currentName);

        renameDialog.setPropertySetter(new DialogCallback<RenameDialog>() {
            @Override
            public void apply(RenameDialog renameDialog) {
                ShapeHelper.setBackgroundWithStroke(renameDialog.getPopupImplView(), 0,
                    DensityUtil.dp2px(context, 12f),
                    DensityUtil.dp2px(context,
                        0.5f), Color.parseColor("#535556"));

                renameDialog.setDividerColor(Color.parseColor("#535556"));

                renameDialog.setContainerBackground(ContextCompat
                    .getColor(context, R.color.color_292B2D));

                renameDialog.styleText(
                    renameDialog.getTitleView(),
                    title, -1, 16
                );

                renameDialog.styleText(
                    renameDialog.getCancelTextView(),
                    context.getString(R.string.button_cancel), Color
                        .parseColor("#999999"), 16
                );

                renameDialog.styleText(
                    renameDialog.getConfirmTextView(),
                    context.getString(R.string.button_ok),
                    Color
                        .parseColor("#00D8C3"),
                    16
                );

                if (propertySetter != null) {
                    propertySetter.apply(renameDialog);
                }
            }
        });

        new XPopup.Builder(context)
            .borderRadius(DensityUtil.dp2px(context, 12f))
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(renameDialog)
            .show();
    }

    /**
     * Rename without a cancel listener: pressing cancel notifies no one.
     */
    public static void showRenameDialogDefault(Context context, String title, String currentName
        , RenameDialog.OnRenameListener confirmListener, DialogCallback<RenameDialog> propertySetter) {
        showRenameDialog(context, title, currentName, confirmListener, null, propertySetter);
    }
}
