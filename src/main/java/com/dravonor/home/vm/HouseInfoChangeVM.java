package com.dravonor.home.vm;

import androidx.lifecycle.ViewModel;

/**
 * Shared by the room pages of one host fragment (RoomAdapter); it holds nothing yet.
 */
public class HouseInfoChangeVM extends ViewModel {
}
