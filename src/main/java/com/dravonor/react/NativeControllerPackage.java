/*
 * Registers one React Native module, exposed to JS as "AppController", that lets JS screens call
 * into the Android app. Through it JS can go back, open native scene, device and panel pages, show
 * dialogs and toasts, toggle the shared loading flag, and pick or capture images. Most entry
 * points first move to the main thread, through runOnUI or by posting to a main-looper Handler,
 * and then act on the current activity or on services reached through ActivityStackManager and
 * AppSession. The two device icon methods pick an image and run uploadDeviceIcon, which chains a
 * token request, a direct upload in getUploadImage and an icon update. They report back to JS
 * through DeviceIconUpdate or CancleSelectImg events, while the picker and camera methods answer
 * through a JS callback.
 */
package com.dravonor.react;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.liangxin.baselib.util.ActivityStackManager;
import com.liangxin.baselib.helper.FileUtils;
import com.liangxin.baselib.network.BaseApiClient;
import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.DeviceApi;
import com.dravonor.common.api.UploadApi;
import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.bean.share.UploadSignature;
import com.dravonor.common.http.bean.request.DeviceIconRequest;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.livedata.MutableResult;
import com.dravonor.common.network.ErrorCodeMapper;
import com.dravonor.common.network.callback.AbstractDataCallback;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.AvatarPicker;
import com.dravonor.common.util.Base64Util;
import com.dravonor.common.util.BundleUtil;
import com.dravonor.common.util.DialogHelper;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.common.widget.LoadingDialog;
import com.dravonor.net.NetResponse;
import com.dravonor.net.errhandle.ResponseException;
import com.dravonor.widget.dialog.ConfirmDialog;
import com.dravonor.widget.dialog.DialogCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Supplies native modules only; the native view component is registered separately by
 * NativeViewPackage.
 */
public class NativeControllerPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Each call builds a new list holding a new GoBackNativeModule bound to the given context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new GoBackNativeModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {

        // An empty list, so registering this package adds no native UI components.
        return Collections.emptyList();
    }

    private static class GoBackNativeModule extends ReactContextBaseJavaModule {
        /**
         * Event names emitted to JS; listeners must subscribe with exactly these strings,
         * including the spelling CancleSelectImg.
         */
        private static final String CANCEL_SELECT_IMG_KEY = "CancleSelectImg";
        private static final String DEVICE_ICON_UPDATE_KEY = "DeviceIconUpdate";
        /**
         * Kept so the module can reach RCTDeviceEventEmitter when an upload finishes or a pick is
         * cancelled.
         */
        private final ReactContext mReactContext;

        public GoBackNativeModule(ReactApplicationContext reactContext) {
            mReactContext = reactContext;
        }

        /**
         * The msg argument is not used. The back press is posted to the main thread and acts on
         * whichever activity ActivityStackManager reports as current when the post runs, not when
         * JS made the call.
         */
        @ReactMethod
        public void GoBackNative(String msg) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityStackManager.getInstance().getCurrentActivity().onBackPressed();
                }
            });

        }

        @NonNull
        @Override
        public String getName() {
            return "AppController";
        }

        /**
         * Runs the runnable inline when already on the main thread, which keeps its order relative
         * to the caller. Otherwise it is posted to the end of the main queue and runs after this
         * method returns, so a try block around the call only covers exceptions thrown while
         * posting.
         */
        public void runOnUI(Runnable runnable) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }

        /**
         * Despite the name, shows a confirm dialog with msg as its content. The confirm listener
         * is empty, and the confirm button gets a fixed color and text size 16. Nothing is shown
         * when there is no current activity, and the method runs on the calling thread.
         */
        @ReactMethod
        public void showHudWithMsg(String msg) {
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            if (activity != null) {
                DialogHelper.showContentConfirmDialog(activity, msg, new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, new DialogCallback<ConfirmDialog>() {
                    @Override
                    public void apply(ConfirmDialog dialog) {
                        dialog.setTextStyle(dialog.getConfirmTextView(), activity.getString(R.string.button_know), Color.parseColor("#00D8C3"), 16);
                    }
                });
            }
        }

        /**
         * Takes nothing from JS; it opens the add-scene flow through the scene service on the main
         * thread.
         */
        @ReactMethod
        public void GoPushNativeCreateScene() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppSession.getSceneService().openAddSmart();
                }
            });
        }

        /**
         * Acts only when params exists and its virtualId is not null; otherwise it returns
         * silently. virtualId and productId are read inside the runnable, so when the call arrives
         * off the main thread the catch below covers only the check and the posting.
         */
        @ReactMethod
        public void addDevice(ReadableMap params) {

            try {
                if (params != null && !params.isNull("virtualId")) {
                    Log.d("TAG", "GoPushChildDevice: " + params);
                    runOnUI(() -> {
                        String virtualId = params.getString("virtualId");
                        String productId = params.getString("productId");
                        AppSession.getDeviceService().openSingleSearchDevice(virtualId, productId);

                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        }

        /**
         * Calls the navigator directly, without switching threads.
         */
        @ReactMethod
        public void updateGatewayDevice() {
            AppSession.getReactNavigator().refreshGateway();
        }

        /**
         * Expects virtualId and a numeric houseId. houseId arrives as a JS number (double) and is
         * cast to long when the upload starts, so 12.0 becomes 12. The loading dialog is built for
         * the current activity here but is shown only once a photo path arrives.
         */
        @ReactMethod
        public void uploadDeviceIconByTakePhoto(ReadableMap params) {
            try {
                String virtualId = params.getString("virtualId");
                double houseId = params.getDouble("houseId");
                Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
                LoadingDialog loadingDialog = new LoadingDialog(activity);
                // The final step of the upload. It receives the uploaded image url, closes the
                // loading dialog and emits the url to JS as deviceIcon on DeviceIconUpdate;
                // uploadDeviceIcon calls it only after the icon update succeeds.
                Observer<String> observer = new Observer<String>() {
                    @Override
                    public void onChanged(String streamUrl) {
                        if (loadingDialog.isShow()) {
                            loadingDialog.dismiss();
                        }
                        WritableMap event = Arguments.createMap();
                        event.putString("deviceIcon", streamUrl);
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(DEVICE_ICON_UPDATE_KEY, event);
                    }
                };

                runOnUI(() -> {
                    // The first observer receives the captured image path and starts the upload.
                    // The second observer's callback is handled as a cancel: it closes any open
                    // dialog and emits an empty CancleSelectImg event so JS can reset its state.
                    AvatarPicker.takeAvatarPhoto(new Observer<String>() {
                        @Override
                        public void onChanged(String imagePath) {
                            loadingDialog.show();
                            uploadDeviceIcon(virtualId, (long) houseId, imagePath, observer, loadingDialog);
                        }
                    }, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {

                            if (loadingDialog.isShow()) {
                                loadingDialog.dismiss();
                            }
                            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit(CANCEL_SELECT_IMG_KEY, Arguments.createMap());
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The same flow as uploadDeviceIconByTakePhoto, except that the image comes from the
         * gallery. Both emit identical events, so the event alone does not tell JS which source
         * was used.
         */
        @ReactMethod
        public void uploadDeviceIconByPhotos(ReadableMap params) {
            try {
                String virtualId = params.getString("virtualId");
                double houseId = params.getDouble("houseId");
                Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
                LoadingDialog loadingDialog = new LoadingDialog(activity);
                Observer<String> observer = new Observer<String>() {
                    @Override
                    public void onChanged(String streamUrl) {
                        if (loadingDialog.isShow()) {
                            loadingDialog.dismiss();
                        }
                        WritableMap event = Arguments.createMap();
                        event.putString("deviceIcon", streamUrl);
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(DEVICE_ICON_UPDATE_KEY, event);
                    }
                };

                runOnUI(() -> {
                    AvatarPicker.pickPictureFromGallery(new Observer<String>() {
                        @Override
                        public void onChanged(String imagePath) {
                            loadingDialog.show();
                            uploadDeviceIcon(virtualId, (long) houseId, imagePath, observer, loadingDialog);
                        }
                    }, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {

                            if (loadingDialog.isShow()) {
                                loadingDialog.dismiss();
                            }
                            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit(CANCEL_SELECT_IMG_KEY, Arguments.createMap());
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Three steps run in order. First it asks for a signed upload target for this file suffix
         * with bizType "device". Then it sends the file there, and finally it saves the resulting
         * url as the device icon. uploadResultObserver is only called on success; failures go to
         * changeObserver.onError, which also closes the loading dialog.
         */
        private void uploadDeviceIcon(String virtualId, long houseId, final String imagePath, Observer<String> uploadResultObserver, LoadingDialog loadingDialog) {

            // A one-element array lets the flatMap function store the uploaded url and the later
            // onSuccess read it, since an anonymous class cannot reassign a captured local.
            String[] uploadUrl = {""};

            // A new repository and new API proxies are built for each upload, and both APIs come
            // from the same client.
            BaseRepository repository = new BaseRepository();
            BaseApiClient apiClient = repository.getApiClient();
            UploadApi uploadApi = apiClient.create(UploadApi.class);
            DeviceApi deviceApi = apiClient.create(DeviceApi.class);

            Map<String, String> params = new HashMap<>();
            params.put("suffix", FileUtils.getFileSuffix(imagePath));
            params.put("bizType", "device");
            // onSuccess ignores the update response it receives and reports the url stored in
            // uploadUrl instead.
            ChangeObserver<Object> changeObserver = new ChangeObserver<Object>() {
                @Override
                public void onSuccess(Object bean) {
                    uploadResultObserver.onChanged(uploadUrl[0]);
                }

                @Override
                public void onError(String code, String error) {
                    // Closes the dialog first, then leaves error reporting to ChangeObserver's own
                    // onError.
                    loadingDialog.dismiss();
                    super.onError(code, error);
                }
            };

            // Fetch a signed upload address, upload the image, then save the icon url on the device
            repository.applyErrorHandling(uploadApi.getUploadToken(params))
                    .flatMap(new Function<NetResponse<UploadSignature>, Observable<NetResponse<Object>>>() {
                        @Override
                        public Observable<NetResponse<Object>> apply(NetResponse<UploadSignature> signature) {
                            // getUploadImage blocks on a network call, so it must run off the main
                            // thread; the subscribeOn(Schedulers.io()) below is what moves the
                            // chain there.
                            UploadSignature signatureBean = signature.getData();
                            uploadUrl[0] = getUploadImage(signatureBean, imagePath);
                            // An empty result means the upload failed or threw. The chain then
                            // fails with code -2, the device is not updated, and the failure
                            // reaches onFailure, which closes the dialog.
                            if (TextUtils.isEmpty(uploadUrl[0])) {
                                return Observable.error(new ResponseException("-2", "》》》》设备图片上传地址获取失败！《《《《《"));
                            }
                            // uploadUrl[0] here is the signed url without its query string.
                            // houseId and virtualId come from the JS params, and the last argument
                            // is null.
                            return deviceApi.updateDeviceIcon(new DeviceIconRequest(houseId, virtualId, uploadUrl[0], null));
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractDataCallback<Object>() {
                        @Override
                        protected void onFailure(String msg, String code) {
                            // The argument order is swapped here: onFailure gives (msg, code) and
                            // onError takes (code, msg).
                            changeObserver.onError(code, msg);
                        }

                        @Override
                        protected void onSuccess(Object bean) {
                            // Passes the update response to changeObserver, wrapped as a success
                            // result.
                            changeObserver.onChanged(ApiResponse.success(bean));
                        }
                    });
        }

        /**
         * Sends the raw file bytes straight to the signed url with the signature's headers, using
         * POST when the signature says POST and PUT for any other method. On a 2xx response it
         * returns the signed url without its query, so path/a.jpg?sig=x gives path/a.jpg. A
         * non-2xx response or an IOException returns an empty string, which uploadDeviceIcon
         * treats as failure.
         */
        private String getUploadImage(UploadSignature signature, String imagePath) {
            try {
                Request.Builder builder = new Request.Builder();
                Request request;
                if (TextUtils.equals(signature.getHttpMethod(), "POST")) {
                    request = builder.url(signature.getSignedUrl()).headers(Headers.of(signature.getActualSignedRequestHeaders()))
                            .post(RequestBody.create(new File(imagePath), null)).build();

                } else {
                    request = builder.url(signature.getSignedUrl()).headers(Headers.of(signature.getActualSignedRequestHeaders()))
                            .put(RequestBody.create(new File(imagePath), null)).build();
                }
                // A new client is built for each upload. Because redirects are off, a 3xx answer
                // is not followed, and isSuccessful reports it as a failure.
                OkHttpClient client = new OkHttpClient.Builder()
                        .followRedirects(false) // 禁制OkHttp的重定向操作
                        .retryOnConnectionFailure(false) // 禁制OkHttp的重试
                        .cache(null) // 删除缓存
                        .build();
                //开启本次请求
                Call call = client.newCall(request);
                // Closed when done, which releases the connection; the body is not read.
                try (Response response = call.execute()) {
                    if (response.isSuccessful()) {
                        // Keeps only the text before the first question mark; a url with no
                        // question mark is returned whole.
                        return signature.getSignedUrl().split("\\?")[0];
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Reads sceneId and type on the main thread. sceneId is read with getInt and widened to
         * long, and the type value is passed as the scene's name argument.
         */
        @ReactMethod
        public void GoPushNativeScene(ReadableMap params) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    long sceneId = params.getInt("sceneId");
                    String name = params.getString("type");
                    AppSession.getSceneService().openSmartDetail(sceneId, name);
                }
            });
        }

        /**
         * The JS field virtualId becomes the businessId and endpointKey becomes the productId for
         * the scene service's device list.
         */
        @ReactMethod
        public void GoPushNativeSceneDeviceList(ReadableMap params) {
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    String businessId = params.getString("virtualId");
                    String productId = params.getString("endpointKey");
                    AppSession.getSceneService().openDeviceList(businessId, productId);
                }
            });
        }

        /**
         * Null params are ignored. In gateway mode the panel opens with a null product key and
         * "DravoNor". Otherwise a non-empty "productId" is used for both arguments, and without one
         * the call gets null and "DravoNor".
         */
        @ReactMethod
        public void GoPushChildDevice(ReadableMap params) {
            if (params == null) {
                return;
            }
            Log.d("TAG", "GoPushChildDevice: " + params);
            runOnUI(() -> {
                try {
                    int houseId = AppSession.getInstance().getCurrentHouseId();
                    String businessId = "DravoNor";
                    // Every JS param is copied into the extras, along with the current house id,
                    // so the opened page receives all the fields JS sent.
                    Bundle extras = BundleUtil.mapToBundle(params.toHashMap());
                    extras.putInt("houseId", houseId);
                    if (AppSession.getReactNavigator().isFullscreen()) {
                        String productKey = null;
                        AppSession.getReactNavigator().openPage(productKey, businessId, extras);
                    } else {
                        // The isNull check covers both a missing and a null productId. An empty
                        // string is then handled like a missing one, so productId "" opens the
                        // page with null and DravoNor.
                        String productKey = !params.isNull("productId") ? params.getString("productId") : "";
                        AppSession.getReactNavigator().openPage(TextUtils.isEmpty(productKey) ? null : productKey,
                                TextUtils.isEmpty(productKey) ? businessId : productKey, extras);
                    }
                } catch (Exception e) {
                    // Errors here are shown as a toast with the exception message, because this
                    // code runs inside the runnable and may be outside any caller's try.
                    e.printStackTrace();
                    ToastUtils.showToast(e.getMessage());
                }
            });
        }

        /**
         * Opens device category management with a null first argument and empty extras.
         */
        @ReactMethod
        public void searchDevice() {
            try {
                runOnUI(() -> {
                    AppSession.getDeviceService().openDeviceCategoryManage(null, new Bundle());
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Answers through the JS callback with (false, {uri, base64}): uri is the local path and
         * base64 is the whole file encoded. The cancel observer is null, so the callback is
         * invoked only when a picture arrives. A React Native callback may be invoked only once.
         */
        @ReactMethod
        public void showImagePicker(Callback callback) {
            runOnUI(() -> {
                AvatarPicker.pickPictureFromGallery(new Observer<String>() {
                    @Override
                    public void onChanged(String imagePath) {
                        WritableMap response = Arguments.createMap();
                        response.putString("uri", imagePath);
                        String base64 = Base64Util.encodeFileToBase64(new File(imagePath));
                        response.putString("base64", base64);
                        callback.invoke(false, response);
                    }
                }, null);
            });
        }

        /**
         * Works like showImagePicker, but the response holds only uri and no base64.
         */
        @ReactMethod
        public void openCamera(Callback callback) {
            runOnUI(() -> {
                AvatarPicker.takeAvatarPhoto(new Observer<String>() {
                    @Override
                    public void onChanged(String imagePath) {
                        WritableMap response = Arguments.createMap();
                        response.putString("uri", imagePath);
                        callback.invoke(false, response);
                    }
                }, null);
            });
        }

        /**
         * Handles an error that JS received; code is read as an int and compared as text. For
         * 10002 it marks the login as expired and waits for the next login_refresh_tag value on
         * the current activity. For 10004 it logs the user out. Any other code shows its mapped
         * string resource, or the JS message when the mapper returns -1. Any exception, such as a
         * missing code field, is printed and swallowed.
         */
        @ReactMethod
        public void showErrorInfo(ReadableMap params) {
            try {
                String msg = String.valueOf(params.getString("message"));
                String code = String.valueOf(params.getInt("code"));
                if ("10002".equals(code)) {
                    AppCompatActivity activity = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
                    AppSession.getInstance().setLoginExpired(true);
                    MutableResult loginRefresh = LiveDataBus.getInstance().with("login_refresh_tag", Boolean.class);
                    loginRefresh.observe(activity, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            // The observer removes itself on its first value, so later refresh
                            // posts do not call onLoginFinished again.
                            loginRefresh.removeObserver(this);
                            AppSession.getInstance().onLoginFinished(null);
                        }
                    });
                } else if (TextUtils.equals("10004", code)) {
                    AppSession.getUserSession().logout(true);
                } else {
                    int resId = ErrorCodeMapper.getErrorMessageRes(code);
                    if (resId == -1) {
                        ToastUtils.showToast(msg);
                    } else {
                        ToastUtils.showToastResId(resId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Sets the open_loading_dialog bus value to true, with the setValue call made on the main
         * thread through runOnUI.
         */
        @ReactMethod
        public void showLoading() {
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    LiveDataBus.getInstance().with("open_loading_dialog", Boolean.class).setValue(true);
                }
            });
        }

        /**
         * Calls are not counted: the value is a single boolean, so one hideLoading clears it after
         * any number of showLoading calls.
         */
        @ReactMethod
        public void hideLoading() {
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    LiveDataBus.getInstance().with("open_loading_dialog", Boolean.class).setValue(false);
                }
            });

        }


    }
}
