/*
 * Lets a developer switch the app between server setups from a debug screen. A switch shows or
 * hides the config area. The preset buttons fill the three host fields, and the three load-type
 * labels highlight one choice. The title-bar button saves the form to SharedPrefsHelper and then
 * ends the process. The loadType field carries the chosen load type from applyLoadType to
 * saveConfig. The same screen can also dump logcat to a file and send a test query through
 * DebugViewModel, whose dataListener it observes.
 */
package com.dravonor.mine.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.mine.databinding.FragDebugBinding;
import com.dravonor.net.BuildType;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Debug screen for picking server addresses and a React load type. Choices are kept in
 * SharedPrefsHelper and only take effect after the process is restarted.
 */
public class DebugFragment extends BaseFragment<DebugViewModel, FragDebugBinding> {

    /**
     * Set only by applyLoadType, either from prefs or from a label click, and saveConfig stores
     * whatever it holds; it can be the empty string when nothing was stored and no label was
     * clicked.
     */
    private String loadType;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment; restartApp posts the delayed kill on it.
     */
    private Handler handler = new Handler();

    /**
     * Fills the form from prefs. The load-type highlight is always applied from the stored value,
     * and an empty value greys all three labels. The hosts are used only as a set: if any one of
     * the three is empty, all three fields get the dev defaults. For example, a stored app and
     * login server with an empty MQTT server still shows the defaults for all three.
     */
    private void loadServerConfig() {
        String storedLoadType = SharedPrefsHelper.getInstance().getString("LoadType", "");
        String appServer = SharedPrefsHelper.getInstance().getString("sp_app_server", "");
        String loginServer = SharedPrefsHelper.getInstance().getString("sp_login_server", "");
        String mqttServer = SharedPrefsHelper.getInstance().getString("sp_mqtt_server", "");

        boolean needUseDefaultConfig = TextUtils.isEmpty(appServer) || TextUtils.isEmpty(loginServer) || TextUtils.isEmpty(mqttServer);
        applyLoadType(storedLoadType);
        if (needUseDefaultConfig) {
            binding.appHostInput.setText("http://192.168.1.48:10001");
            binding.loginHostInput.setText("http://192.168.1.48:10000");
            binding.mqttHostInput.setText("192.168.1.48:1883");
        } else {
            binding.appHostInput.setText(appServer);
            binding.loginHostInput.setText(loginServer);
            binding.mqttHostInput.setText(mqttServer);
        }
    }

    /**
     * Each time the switch turns on, the fields are reloaded from prefs, so edits that were not
     * saved are replaced.
     */
    private void toggleConfigVisibility(CompoundButton buttonView, boolean isChecked) {
        binding.configContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            loadServerConfig();
        }
    }

    /**
     * The 1000 ms delay leaves the toast on screen before the process is killed; the kill takes
     * down every activity of this process.
     */
    private void restartApp() {
        Toast.makeText(requireActivity(), "重启应用后生效！", Toast.LENGTH_SHORT).show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 1000);
    }

    /**
     * With the switch off, the stored hosts and load type are cleared and the switch is recorded
     * as off. With the switch on, all three fields must be non-empty; otherwise a toast is shown
     * and nothing is saved or restarted. Both successful paths end in restartApp.
     */
    private void saveConfig() {
        // 执行保存操作
        SharedPrefsHelper spUtil = SharedPrefsHelper.getInstance();
        boolean switchStatus = binding.devSwitch.isChecked();
        if (!switchStatus) {
            // switchStatus is false on this branch, so false is what gets stored.
            spUtil.putBoolean("Config_Switch_Status", switchStatus);
            spUtil.remove("sp_app_server");
            spUtil.remove("sp_login_server");
            spUtil.remove("sp_mqtt_server");
            spUtil.remove("LoadType");
            restartApp();
        } else {
            String appServer = binding.appHostInput.getText().toString();
            String loginServer = binding.loginHostInput.getText().toString();
            String mqttServer = binding.mqttHostInput.getText().toString();
            // TextUtils.isEmpty only checks for null or zero length, so a field holding only
            // spaces passes and is saved.
            if (TextUtils.isEmpty(appServer) || TextUtils.isEmpty(loginServer)
                    || TextUtils.isEmpty(mqttServer)) {
                Toast.makeText(requireContext(), "不能保存空的数据！", Toast.LENGTH_SHORT).show();
            } else {
                spUtil.putBoolean("Config_Switch_Status", switchStatus);
                spUtil.putString("sp_app_server", appServer);
                spUtil.putString("sp_login_server", loginServer);
                spUtil.putString("sp_mqtt_server", mqttServer);
                // loadType is stored as it is, even when empty; loadServerConfig later reads an
                // empty value back as no highlight.
                spUtil.putString("LoadType", loadType);
                restartApp();
            }
        }
    }

    /**
     * Highlights the chosen preset button, greys the other two and overwrites all three fields;
     * nothing is stored until saveConfig. Any value other than Dev or Test, null included, takes
     * the release branch.
     */
    private void applyBuildType(BuildType buildType) {
        String appServer;
        String loginServer;
        String mqttServer;
        if (BuildType.Dev == buildType) {
            binding.devButton.setBackgroundColor(Color.parseColor("#4DA847"));
            binding.testButton.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.releaseButton.setBackgroundColor(Color.parseColor("#cccccc"));
            appServer = "http://192.168.1.48:10001";
            loginServer = "http://192.168.1.48:10000";
            mqttServer = "192.168.1.48:1883";
        } else if (BuildType.Test == buildType) {
            binding.devButton.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.testButton.setBackgroundColor(Color.parseColor("#4DA847"));
            binding.releaseButton.setBackgroundColor(Color.parseColor("#cccccc"));
            // 测试地址
            appServer = "http://test-server.example:18081";
            loginServer = "http://test-auth.example:18081";
            mqttServer = "test-server.example:11883";
        } else {
            binding.devButton.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.testButton.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.releaseButton.setBackgroundColor(Color.parseColor("#4DA847"));
            // 线上地址
            appServer = "https://app.example:443";
            loginServer = "https://auth.example:443";
            mqttServer = "mqtt.example:1883";
        }

        binding.appHostInput.setText(appServer);
        binding.loginHostInput.setText(loginServer);
        binding.mqttHostInput.setText(mqttServer);
    }

    /**
     * The constant-first equals calls make null safe here. An unknown, empty or null value greys
     * all three labels but is still kept in loadType.
     */
    private void applyLoadType(String reactLoadType) {
        loadType = reactLoadType;
        if ("LOCAL".equals(reactLoadType)) {
            binding.reactLocalText.setBackgroundColor(Color.parseColor("#4DA847"));
            binding.reactAssetText.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.reactFileText.setBackgroundColor(Color.parseColor("#cccccc"));

        } else if ("ASSETS".equals(reactLoadType)) {
            binding.reactLocalText.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.reactAssetText.setBackgroundColor(Color.parseColor("#4DA847"));
            binding.reactFileText.setBackgroundColor(Color.parseColor("#cccccc"));

        } else if ("FILE".equals(reactLoadType)) {
            binding.reactLocalText.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.reactAssetText.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.reactFileText.setBackgroundColor(Color.parseColor("#4DA847"));

        } else {
            binding.reactLocalText.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.reactAssetText.setBackgroundColor(Color.parseColor("#cccccc"));
            binding.reactFileText.setBackgroundColor(Color.parseColor("#cccccc"));

        }
    }

    /**
     * Listeners are attached before the saved switch state is applied, so restoring that state can
     * trigger the switch listener.
     */
    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {

        binding.devButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBuildType(BuildType.Dev);
            }
        });

        binding.testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBuildType(BuildType.Test);
            }
        });

        binding.releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBuildType(BuildType.Release);
            }
        });

        binding.reactLocalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLoadType("LOCAL");
            }
        });

        binding.reactAssetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLoadType("ASSETS");
            }
        });

        binding.reactFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLoadType("FILE");
            }
        });

        // "logcat -d" dumps the current log buffer and exits. The whole output is held in memory
        // and then written in one go. FileWriter without append replaces any earlier logcat.txt in
        // the external cache directory.
        binding.saveLogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 读取日志内容并保存到文件
                    Process process = Runtime.getRuntime().exec("logcat -d");
                    StringBuilder logBuilder = new StringBuilder();

                    // The reader and the writer are closed on an error too; closing the reader
                    // ends a logcat still writing to it.
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            logBuilder.append(line).append("\n");
                        }
                    }

                    try (FileWriter fileWriter = new FileWriter(requireContext().getExternalCacheDir() + "/logcat.txt")) {
                        fileWriter.write(logBuilder.toString());
                        fileWriter.flush();
                    }
                    // Reached only after both the read and the write finish; an IOException skips
                    // the toast and only prints the stack trace.
                    ToastUtils.showToast("保存成功！");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // The title-bar right button is the only way to save the form.
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                saveConfig();
            }
        });

        // 设置开关监听器
        binding.devSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 根据开关状态设置配置区域的可见性
            toggleConfigVisibility(buttonView, isChecked);
        });

        // The query runs asynchronously; its outcome reaches dataListener, which is observed
        // below.
        binding.requestButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                viewModel.requestData(557L, "a10i4XgeucL");
            }
        });

        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        viewModel.dataListener.observe(this, new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        });

        // 设置初始状态
        boolean switchStatus = SharedPrefsHelper.getInstance().getBoolean("Config_Switch_Status",
                false);
        // setChecked calls the listener only when the state actually changes. When the saved state
        // is on and the switch starts off, the listener shows the container and loads the config,
        // and the else branch below loads it again.
        binding.devSwitch.setChecked(switchStatus);
        if (!switchStatus) {
            // Hidden explicitly because the listener does not fire when the switch stays off.
            binding.configContainer.setVisibility(View.GONE);
        } else {
            loadServerConfig();
        }
    }
}
