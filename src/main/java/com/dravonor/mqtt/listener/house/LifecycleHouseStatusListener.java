/*
 * Base for house-event receivers tied to a LifecycleOwner. The constructor starts observing the
 * owner's lifecycle, and on destroy the listener takes itself out of HouseStatusRegistry and drops
 * the owner. Adding it to the registry is left to the caller. Every handler is an empty default,
 * so a subclass overrides only the event types it shows, and automation events arrive as plain
 * MqttMessage lists.
 */
package com.dravonor.mqtt.listener.house;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dravonor.mqtt.entity.HouseStatusMessage;
import com.dravonor.mqtt.entity.MqttMessage;
import com.dravonor.mqtt.manager.HouseStatusRegistry;

import java.util.List;

/**
 * Receives the current house's events while its owner lives: it leaves the registry when the
 * owner is destroyed. Subclasses override the handlers of the events they show.
 */
public abstract class LifecycleHouseStatusListener implements LifecycleEventObserver {
    /**
     * Null once cleared; until then it keeps the owner reachable from this listener.
     */
    private LifecycleOwner owner;

    public LifecycleHouseStatusListener(LifecycleOwner owner) {
        this.owner = owner;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Leaving the registry before clearing means no later event reaches a listener whose
            // owner is gone.
            HouseStatusRegistry.unregister(this);
            clear();
        }
    }

    /**
     * Lets go of the owner.
     */
    public void clear() {
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
            owner = null;
        }
    }

    public void handleAddRoom(List<HouseStatusMessage> messages) {
    }

    public void handleModifyRoom(List<HouseStatusMessage> messages) {
    }

    public void handleDelRoom(List<HouseStatusMessage> messages) {
    }

    public void handleModifyHouse(List<HouseStatusMessage> messages) {
    }

    public void handleAddDevice(List<HouseStatusMessage> messages) {
    }

    public void handleDelDevice(List<HouseStatusMessage> messages) {
    }

    public void handleRoomDeviceChange(List<HouseStatusMessage> messages) {
    }

    public void handleAddAutomate(List<MqttMessage> messages) {
    }

    public void handleModifyAutomate(List<MqttMessage> messages) {
    }

    public void handleDelAutomate(List<MqttMessage> messages) {
    }
}
