/*
 * A Parcelable wrapper around a String-to-String map. getData lazily creates an empty HashMap, so
 * it never returns null, and writeToParcel and createFromParcel rely on that. createFromParcel
 * fills a fresh model's map with readMap.
 */
package com.pribenix.carmaster.hybrid;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面与 App 之间传递的数据：{"data":{…}}
 */
public class HybridModel implements Parcelable {

    /**
     * This stays null until getData or setData runs. After setData(null), the next getData creates
     * a new empty map.
     */
    private Map<String, String> data;

    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
        }
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // The model holds no file descriptors, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(getData());
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<HybridModel> CREATOR = new Creator<HybridModel>() {
        @Override
        public HybridModel createFromParcel(Parcel in) {
            HybridModel model = new HybridModel();
            in.readMap(model.getData(), HybridModel.class.getClassLoader());
            return model;
        }

        @Override
        public HybridModel[] newArray(int size) {
            return new HybridModel[size];
        }
    };
}
