/*
 * Binds the debug settings screen: inflate creates the layout and bind resolves every view in one
 * pass before building the binding. Lookups run in id-name order, which differs from field and
 * constructor order, and the id of the failing view is turned into its resource name for the
 * exception message. Both inflate forms end in bind, so they fail the same way.
 */
package com.dravonor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.common.TitleBar;

/**
 * View binding for the debug screen. All twenty-one views are required, and bind throws on the first
 * one absent.
 */
public final class FragDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText appHostInput;

  @NonNull
  public final TextView appService;

  @NonNull
  public final ConstraintLayout configContainer;

  @NonNull
  public final SwitchCompat devSwitch;

  @NonNull
  public final Button devButton;

  @NonNull
  public final AppCompatEditText loginHostInput;

  @NonNull
  public final TextView loginService;

  @NonNull
  public final AppCompatEditText mqttHostInput;

  @NonNull
  public final TextView mqttService;

  @NonNull
  public final Button releaseButton;

  @NonNull
  public final TextView saveLogText;

  @NonNull
  public final TextView serviceLabel;

  @NonNull
  public final TextView serviceValue;

  @NonNull
  public final TextView addVirtualDevice;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Button testButton;

  @NonNull
  public final TextView reactAssetText;

  @NonNull
  public final TextView reactFileText;

  @NonNull
  public final TextView reactLocalText;

  @NonNull
  public final TextView reactValueText;

  @NonNull
  public final TextView requestButton;

  /**
   * Twenty-two positional arguments, twelve of them TextView, are matched by place only; two
   * same-typed arguments swapped still compile and silently bind the wrong views.
   */
  private FragDebugBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText appHostInput,
      @NonNull TextView appService, @NonNull ConstraintLayout configContainer,
      @NonNull SwitchCompat devSwitch, @NonNull Button devButton,
      @NonNull AppCompatEditText loginHostInput, @NonNull TextView loginService,
      @NonNull AppCompatEditText mqttHostInput, @NonNull TextView mqttService,
      @NonNull Button releaseButton, @NonNull TextView saveLogText, @NonNull TextView serviceLabel,
      @NonNull TextView serviceValue, @NonNull TextView addVirtualDevice,
      @NonNull TitleBar titleBar, @NonNull Button testButton, @NonNull TextView reactAssetText,
      @NonNull TextView reactFileText, @NonNull TextView reactLocalText,
      @NonNull TextView reactValueText, @NonNull TextView requestButton) {
    this.rootView = rootView;
    this.appHostInput = appHostInput;
    this.appService = appService;
    this.configContainer = configContainer;
    this.devSwitch = devSwitch;
    this.devButton = devButton;
    this.loginHostInput = loginHostInput;
    this.loginService = loginService;
    this.mqttHostInput = mqttHostInput;
    this.mqttService = mqttService;
    this.releaseButton = releaseButton;
    this.saveLogText = saveLogText;
    this.serviceLabel = serviceLabel;
    this.serviceValue = serviceValue;
    this.addVirtualDevice = addVirtualDevice;
    this.titleBar = titleBar;
    this.testButton = testButton;
    this.reactAssetText = reactAssetText;
    this.reactFileText = reactFileText;
    this.reactLocalText = reactLocalText;
    this.reactValueText = reactValueText;
    this.requestButton = requestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, since the inflater has no
    // container to generate params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so bind always sees the same tree;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.frag_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDebugBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id, jumping past the
    // constructor to the throw.
    missingId: {
      // Order matters for reporting: with addVirtualDevice and tv_test both missing, the message
      // names addVirtualDevice since it is checked first.
      id = R.id.addVirtualDevice;
      TextView addVirtualDevice = rootView.findViewById(id);
      if (addVirtualDevice == null) {
        break missingId;
      }

      id = R.id.app_service;
      TextView appService = rootView.findViewById(id);
      if (appService == null) {
        break missingId;
      }

      id = R.id.configContainer;
      ConstraintLayout configContainer = rootView.findViewById(id);
      if (configContainer == null) {
        break missingId;
      }

      id = R.id.et_app_host;
      AppCompatEditText appHostInput = rootView.findViewById(id);
      if (appHostInput == null) {
        break missingId;
      }

      id = R.id.et_login_host;
      AppCompatEditText loginHostInput = rootView.findViewById(id);
      if (loginHostInput == null) {
        break missingId;
      }

      // The three host inputs are AppCompatEditText views matched to et_app_host, et_login_host
      // and et_mqtt_host; their field names drop the et_ prefix.
      id = R.id.et_mqtt_host;
      AppCompatEditText mqttHostInput = rootView.findViewById(id);
      if (mqttHostInput == null) {
        break missingId;
      }

      id = R.id.login_service;
      TextView loginService = rootView.findViewById(id);
      if (loginService == null) {
        break missingId;
      }

      id = R.id.mqtt_service;
      TextView mqttService = rootView.findViewById(id);
      if (mqttService == null) {
        break missingId;
      }

      // The devSwitch field comes from the st_switch id; several fields here are named differently
      // from their ids.
      id = R.id.st_switch;
      SwitchCompat devSwitch = rootView.findViewById(id);
      if (devSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // tv_dev must be a Button in the layout; a plain TextView under this id fails at this
      // assignment with ClassCastException.
      id = R.id.tv_dev;
      Button devButton = rootView.findViewById(id);
      if (devButton == null) {
        break missingId;
      }

      id = R.id.tv_react_asset;
      TextView reactAssetText = rootView.findViewById(id);
      if (reactAssetText == null) {
        break missingId;
      }

      id = R.id.tv_react_file;
      TextView reactFileText = rootView.findViewById(id);
      if (reactFileText == null) {
        break missingId;
      }

      id = R.id.tv_react_local;
      TextView reactLocalText = rootView.findViewById(id);
      if (reactLocalText == null) {
        break missingId;
      }

      // The four react text fields come from ids prefixed tv_react_, checked in the order asset,
      // file, local, value.
      id = R.id.tv_react_value;
      TextView reactValueText = rootView.findViewById(id);
      if (reactValueText == null) {
        break missingId;
      }

      id = R.id.tv_release;
      Button releaseButton = rootView.findViewById(id);
      if (releaseButton == null) {
        break missingId;
      }

      // requestButton is typed TextView, unlike the Button-typed devButton, releaseButton and
      // testButton, so it exposes only TextView methods.
      id = R.id.tv_request;
      TextView requestButton = rootView.findViewById(id);
      if (requestButton == null) {
        break missingId;
      }

      // This id uses camel case, tvSaveLog, unlike the snake-case ids around it; a rename in the
      // layout must match exactly.
      id = R.id.tvSaveLog;
      TextView saveLogText = rootView.findViewById(id);
      if (saveLogText == null) {
        break missingId;
      }

      id = R.id.tv_service_label;
      TextView serviceLabel = rootView.findViewById(id);
      if (serviceLabel == null) {
        break missingId;
      }

      id = R.id.tv_service_value;
      TextView serviceValue = rootView.findViewById(id);
      if (serviceValue == null) {
        break missingId;
      }

      id = R.id.tv_test;
      Button testButton = rootView.findViewById(id);
      if (testButton == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast to LinearLayout, so a
      // different root type throws ClassCastException here.
      return new FragDebugBinding((LinearLayout) rootView, appHostInput, appService,
          configContainer, devSwitch, devButton, loginHostInput, loginService, mqttHostInput,
          mqttService, releaseButton, saveLogText, serviceLabel, serviceValue, addVirtualDevice,
          titleBar, testButton, reactAssetText, reactFileText, reactLocalText, reactValueText,
          requestButton);
    }
    // getResourceName renders the int id as package:type/name; an id absent from these resources
    // would throw Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
