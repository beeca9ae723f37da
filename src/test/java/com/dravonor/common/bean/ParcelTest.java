/*
 * Builds a Function and a TriggerData from JSON with Gson, writes each to a Parcel and reads it
 * back through its CREATOR. It then checks that values nested several levels deep survive the
 * round trip: the definition's bool and enum value lists, the input and output data definitions,
 * and the trigger's report value.
 */
package com.dravonor.common.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravonor.common.bean.response.smart.Function;
import com.dravonor.common.bean.response.smart.TriggerData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Any Parcelable can be copied this way as long as its creator matches the type that wrote it.
     */
    private static <T> T throughParcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads what was just written; otherwise reading
        // begins at the end of the data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy is already built when the parcel goes back to the pool.
        parcel.recycle();
        return copy;
    }

    @Test
    public void functionValuesAndTriggerReportComeBackFromAParcel() {
        Gson gson = new Gson();
        Function function = gson.fromJson("{\"functionKey\":\"mode\",\"definition\":{\"type\":\"enum\","
                + "\"boolValues\":[{\"key\":\"1\",\"desc\":\"开\"}],\"enumValues\":[{\"key\":\"cool\",\"desc\":\"制冷\"}]},"
                + "\"inputData\":[{\"definition\":{\"max\":30}}],\"outputData\":[{\"definition\":{\"min\":16}}]}", Function.class);
        Function copy = throughParcel(function, Function.CREATOR);
        assertEquals("开", copy.getDefinition().getBoolValues().get(0).getDesc());
        assertEquals("cool", copy.getDefinition().getEnumValues().get(0).getKey());
        assertEquals(30, copy.getInputData().get(0).getDefinition().getMax());
        assertEquals(16, copy.getOutputData().get(0).getDefinition().getMin());

        TriggerData trigger = gson.fromJson("{\"report\":{\"reportKey\":\"temp\",\"reportValue\":26}}", TriggerData.class);
        assertEquals(26, throughParcel(trigger, TriggerData.CREATOR).getReport().getReportValue());
    }
}
