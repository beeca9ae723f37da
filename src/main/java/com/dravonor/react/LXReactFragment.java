/*
 * Hosts a React Native screen inside a navigation fragment. initView shows a loading popup,
 * subscribes to LiveData channels, registers a close broadcast and fragment-result listeners that
 * forward events to JavaScript, then reads the launch arguments cached in the view model under
 * deviceVirtualId and calls loadReactApp. ReactManager loads the bundle and calls back:
 * onHostReady builds the ReactDelegate and starts the app, onLoaded attaches its root view, and
 * onLoadFailed or a 30-second timeout shows a failure dialog. Lifecycle callbacks pass resume,
 * pause, destroy and activity results to the delegate, and onDestroy undoes the registrations made
 * in initView.
 */
package com.dravonor.react;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.liangxin.baselib.BackHandler;
import com.liangxin.baselib.view.BaseFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dravonor.common.bean.response.home.GatewayBean;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.common.util.ViewUtils;
import com.dravonor.common.widget.LoadingDialog;
import com.dravonor.react.databinding.FragReactBinding;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 描述:Fragment容器.
 */
public class LXReactFragment extends BaseFragment<ReactViewModel, FragReactBinding> implements PermissionAwareActivity, BackHandler {
    /**
     * Set by requestPermissions and cleared once the listener reports that it handled a permission
     * result.
     */
    @Nullable
    private PermissionListener permissionListener;
    /**
     * Null until ReactManager calls onHostReady. emitToJs, the key listener and the lifecycle
     * callbacks all check for null before using it.
     */
    private ReactDelegate reactDelegate;

    /**
     * Key for the launch arguments cached in the view model, and also the key ReactManager
     * receives through getKey and that removeHook clears in onDestroy.
     */
    private String deviceVirtualId;

    private BroadcastReceiver closeReceiver;
    /**
     * Handler returned by ViewUtils.runDelayed for the load timeout. startLoadTimeout replaces it
     * on each call.
     */
    private Handler timeoutHandler;

    private XPopup.Builder popupBuilder;
    /**
     * Loading popup shown in initView. It is dismissed when the root view is attached, when
     * loading fails or times out, and in onDestroy.
     */
    private BasePopupView popupView;
    private LoadingDialog loadingDialog;

    /**
     * Reads the private mCurrentActivity field of ReactInstanceManager by reflection and fills it
     * with the host activity only when it is null. A missing field throws, and onPause catches and
     * prints that exception.
     */
    private void setReactCurrentActivity() throws IllegalAccessException, NoSuchFieldException {
        final ReactInstanceManager instanceManager = reactDelegate.getReactInstanceManager();
        final Field activityField = ReactInstanceManager.class.getDeclaredField("mCurrentActivity");
        activityField.setAccessible(true);
        if (activityField.get(instanceManager) == null) {
            activityField.set(instanceManager, requireActivity());
        }
    }

    private void dismissPopup() {
        popupView.dismiss();
    }

    /**
     * The receiver is created once and reused. When ACTION_CLOSE_REACT arrives, it pops the back
     * stack up to and including reactFragment, which closes this screen.
     */
    private void registerCloseReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        if (closeReceiver == null) {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (LXRouteTable.ACTION_CLOSE_REACT.equals(action)) { getNavController().popBackStack(R.id.reactFragment, true); }
                }
            };
        }
        localBroadcastManager.registerReceiver(closeReceiver, new IntentFilter(LXRouteTable.ACTION_CLOSE_REACT));
    }

    /**
     * If the container already holds a child, the root view is in place and only the popup is
     * dismissed. Otherwise the host is resumed before the root view is added, so React receives a
     * resume before the view appears.
     */
    private void attachReactRootView() {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable task;
        if (binding.container.getChildCount() > 0) {
            task = this::dismissPopup;
        } else {
            // Posted to the main thread because this touches views. The root view is removed
            // before it is added, so addView does not throw when the view is already a child.
            task = new Runnable() {
                @Override
                public void run() {
                    reactDelegate.onHostResume();
                    FrameLayout rootView = reactDelegate.getReactRootView();
                    if (rootView != null) {
                        binding.container.removeView(rootView);
                        binding.container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        rootView.setTag(binding.container);
                    }
                    popupView.dismiss();
                }
            };
        }
        handler.post(task);
    }

    /**
     * removeCallbacksAndMessages(null) removes every callback still waiting on the timeout
     * handler, so a pending failure dialog never appears.
     */
    private void cancelLoadTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A local-bundle session always gives LOCAL, whatever the preference says. Otherwise the
     * stored "LoadType" string selects ASSETS only when it is exactly "ASSETS"; a missing or other
     * value gives FILE.
     */
    private LoadType resolveLoadType() {
        String type = SharedPrefsHelper.getInstance().getString("LoadType", null);
        LoadType loadType = LoadType.FILE;
        if (AppSession.getInstance().isLocalBundle()) {
            loadType = LoadType.LOCAL;
        } else if (LoadType.ASSETS.name().equals(type)) {
            loadType = LoadType.ASSETS;
        }
        return loadType;
    }

    /**
     * Waits 30 * 1000 = 30000 ms. If the timeout is not cancelled in that time, it shows the
     * failure dialog, dismisses the loading popup and then runs onTimeout when one is given.
     * loadReactApp passes null.
     */
    private void startLoadTimeout(Runnable onTimeout) {
        timeoutHandler = ViewUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadFailedDialog();
                popupView.dismiss();
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, 30 * 1000L);
    }

    /**
     * Removes the child fragment tagged "DialogFrag", which showAddChildDialog added. Nothing
     * happens when no such fragment exists.
     */
    private void removeDialogFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment dialogFrag = manager.findFragmentByTag("DialogFrag");
        if (dialogFrag != null) { ft.remove(dialogFrag).commit(); }
    }

    /**
     * The id sent on the channel is ignored; any value closes the dialog.
     */
    private void onCloseChildDialog(String virtualId) {
        removeDialogFragment();
    }

    /**
     * Starts the timeout first, then requires a non-empty component name and non-null launch
     * options and throws IllegalStateException without them. It then configures ReactManager with
     * the load type, module name and build info, and attaches a callback whose methods drive the
     * rest of loading.
     */
    private void loadReactApp(Bundle arguments) {
        startLoadTimeout(null);
        String componentName = arguments.getString("arg_component_name");
        final Bundle launchOptions = arguments.getBundle("arg_launch_options");
        if (TextUtils.isEmpty(componentName)) {
            throw new IllegalStateException("Cannot loadApp if component name is null");
        }
        if (launchOptions == null) {
            throw new IllegalStateException("Cannot loadApp if launchOptions is null");
        }
        // Either value may be null; both go to setBuildInfo unchanged.
        String assetName = arguments.getString("arg_launch_asset_name");
        String fileUrl = arguments.getString("arg_launch_bundle_file_url");
        ReactManager.getInstance()
                    .setLoadType(resolveLoadType())
                    .setModuleName(componentName)
                    .setBuildInfo(assetName, fileUrl)
                    .attach(new ReactLoadCallback() {
                        @Override
                        public String getKey() { return deviceVirtualId; }

                        @Override
                        public void onLoadFailed(String bundlePath) {
                            showLoadFailedDialog();
                            popupView.dismiss();
                            cancelLoadTimeout();
                        }

                        @Override
                        public void onLoaded() {
                            attachReactRootView();
                            cancelLoadTimeout();
                        }

                        @Override
                        public void onHostReady(ReactNativeHost host, ReactInstanceManager instanceManager, String bundlePath) {
                            try {
                                if (!TextUtils.isEmpty(bundlePath)) {
                                    emitBundleChanged(instanceManager.getCurrentReactContext(), bundlePath);
                                }
                                int currentRole = viewModel.getCurrentHouseRole();
                                launchOptions.putInt("role", currentRole);
                                reactDelegate = new ReactDelegate(LXReactFragment.this.requireActivity(), host, componentName, launchOptions);
                                reactDelegate.loadApp();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if ("Unable to attach a rootView to ReactInstance when UIManager is not properly initialized.".equals(e.getMessage())) {
                                    Toast.makeText(LXReactFragment.this.requireContext(), "本地调式先开启Metro服务", Toast.LENGTH_SHORT).show();
                                    requireActivity().finish();
                                }
                            }
                        }
                    });
    }

    /**
     * Emits "CustomEventName" with the given payload. Before the delegate or its React context
     * exists, the event is dropped, not queued.
     */
    private void emitToJs(@Nullable Object params) {
        if (reactDelegate == null) return;
        ReactInstanceManager instanceManager = reactDelegate.getReactInstanceManager();
        ReactContext context = instanceManager.getCurrentReactContext();
        if (context == null) return;
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
               .emit("CustomEventName", params);
    }

    /**
     * All four observers are bound to this fragment's lifecycle. open_loading_dialog shows the
     * loading dialog only for TRUE and dismisses it for FALSE or null, checking first whether it
     * is already shown so it is not shown or dismissed twice. refresh_list ignores its payload and
     * sends an empty event to JavaScript.
     */
    private void observeLiveData() {
        LiveDataBus.getInstance().with("open_add_child_dialog", GatewayBean.class).observe(this, new Observer<GatewayBean>() {
            @Override
            public void onChanged(GatewayBean data) {
                showAddChildDialog(data.getGwVirtualId(), data.getProductId());
            }
        });
        LiveDataBus.getInstance().with("open_loading_dialog", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                if (Boolean.TRUE.equals(data)) {
                    if (!loadingDialog.isShow()) { loadingDialog.show(); }
                } else {
                    if (loadingDialog.isShow()) { loadingDialog.dismissWith(null); }
                }
            }
        });
        LiveDataBus.getInstance().with("close_add_child_dialog", String.class).observe(this, this::onCloseChildDialog);
        LiveDataBus.getInstance().with("refresh_list", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                emitToJs("");
            }
        });
    }

    private void emitBundleChanged(@Nullable ReactContext context, String bundlePath) {
        File file = new File(bundlePath);
        File parent = file.getParentFile();
        if (parent == null) return;
        if (!parent.exists()) return;
        if (context == null) return;
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sm-bundle-changed", "file://" + parent.getAbsolutePath() + File.separator);
    }

    /**
     * The device service may return null, in which case the transaction is dropped unused.
     * Otherwise the dialog is added to R.id.parent under the tag "DialogFrag", which
     * removeDialogFragment looks up later.
     */
    private void showAddChildDialog(String gatewayId, String productId) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        final Fragment dialog = AppSession.getDeviceService().createConfirmOpenNetworkDialog(gatewayId, productId);
        if (dialog == null) {
            return;
        }
        transaction.add(R.id.parent, dialog, "DialogFrag");
        transaction.commit();
    }

    /**
     * Confirm popup titled with R.string.button_warn and a message saying the data package failed
     * to load. Confirming pops the back stack and leaves this screen.
     */
    private void showLoadFailedDialog() {
        String content = getString(R.string.button_warn);
        popupBuilder.asConfirm(content, "数据包加载失败！", null, null, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                getNavController().popBackStack();
            }
        }, null, true, 0)
        .show();
    }

    @Override
    public void handleBack() {
        // Goes through goBack, so the load timeout is cancelled before navigating.
        goBack();
    }

    /**
     * PermissionAwareActivity checks are answered by the host activity.
     */
    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public int checkSelfPermission(String permission) {
        return getActivity().checkSelfPermission(permission);
    }

    @Override
    protected boolean isToolbarEnabled() {
        // Returns the opposite of the base class setting.
        return !super.isToolbarEnabled();
    }

    @Override
    protected void goBack() {
        // Cancelling the timeout first stops the failure dialog from appearing after the user has
        // left.
        cancelLoadTimeout();
        super.goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only after the delegate has been created.
        if (reactDelegate != null) { reactDelegate.onActivityResult(requestCode, resultCode, data, false); }
    }

    /**
     * Tears down in this order: the cached launch arguments for this id, the React host, the
     * popup, the close receiver, the ReactManager hook and the timeout. It then clears both
     * fragment results and removes this fragment's observers from the two dialog channels. A
     * channel is removed from the bus only when no other observer remains on it, so another
     * instance still listening keeps it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.clearFragmentResult(deviceVirtualId);
        if (reactDelegate != null) { reactDelegate.onHostDestroy(); }
        if (popupView != null) { popupView.dismiss(); }
        if (closeReceiver != null) { LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(closeReceiver); }
        if (!TextUtils.isEmpty(deviceVirtualId)) { ReactManager.getInstance().removeHook(deviceVirtualId); }
        cancelLoadTimeout();
        requireActivity().getSupportFragmentManager().clearFragmentResult("refresh_scene_list");
        requireActivity().getSupportFragmentManager().clearFragmentResult("Skip_MultiController_Page");
        LiveDataBus.getInstance().getChannel("open_add_child_dialog", GatewayBean.class).removeObservers(this);
        LiveDataBus.getInstance().getChannel("close_add_child_dialog", String.class).removeObservers(this);
        if (!LiveDataBus.getInstance().getChannel("open_add_child_dialog", GatewayBean.class).hasObservers()) {
            LiveDataBus.getInstance().remove("open_add_child_dialog");
        }
        if (!LiveDataBus.getInstance().getChannel("close_add_child_dialog", String.class).hasObservers()) {
            LiveDataBus.getInstance().remove("close_add_child_dialog");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Returns early before the delegate exists. If the reflection step throws, onHostPause
            // is skipped for this pause.
            if (reactDelegate == null) return;
            setReactCurrentActivity();
            reactDelegate.onHostPause();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is kept until it returns true, so it also receives later results for
        // requests it did not handle.
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) { permissionListener = null; }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes from attachReactRootView; this call covers later returns to the
        // screen.
        if (reactDelegate != null) { reactDelegate.onHostResume(); }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Takes focus so the view receives key events. While the container is empty, keys are not
     * consumed and normal back handling applies. Once the root view is attached, the back key is
     * consumed on both down and up, but only the up event is passed to React, so one press gives
     * one onBackPressed; other keys are not consumed.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (binding.container.getChildCount() == 0) {
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (reactDelegate != null && event.getAction() == KeyEvent.ACTION_UP) {
                        reactDelegate.onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The loading popup is shown before loading starts because the timeout, failure and attach
        // paths all dismiss it.
        popupBuilder = new XPopup.Builder(this.requireContext());
        popupView = popupBuilder.asLoading().show();
        loadingDialog = new LoadingDialog(requireContext());
        observeLiveData();
        registerCloseReceiver();

        FragmentManager manager = requireActivity().getSupportFragmentManager();
        // The result bundle is ignored; JavaScript gets an empty event as a refresh signal.
        manager.setFragmentResultListener("refresh_scene_list", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                emitToJs("");
            }
        });

        manager.setFragmentResultListener("Skip_MultiController_Page", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // Copies five string fields into the event. A key missing from the result becomes
                // a null value in the map.
                WritableMap data = Arguments.createMap();
                data.putString("virtualId", result.getString("virtualId"));
                data.putString("deviceName", result.getString("deviceName"));
                data.putString("deviceNickname", result.getString("deviceNickname"));
                data.putString("endpointKey", result.getString("endpointKey"));
                data.putString("endpointNickname", result.getString("endpointNickname"));
                emitToJs(data);
            }
        });
        // This must be set before loadReactApp, because getKey returns it. The arguments must
        // already be cached under this id, or loadReactApp fails on an empty bundle.
        deviceVirtualId = requireArguments().getString("deviceVirtualId");
        final Bundle arguments = viewModel.getFragmentResult(deviceVirtualId);
        loadReactApp(arguments);
    }

    /**
     * Holds only one listener, so a second request before the first result arrives replaces the
     * earlier listener. The result arrives through onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }
}
