/*
 * writeToParcel writes the whole object as one JSON string with ApiConfig.gson, and Creator reads
 * that string back into the class it was given. Both sides must therefore use the same gson setup,
 * and each subclass's CREATOR must name its own class.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.ApiConfig;

/**
 * Base of the API models that a Bundle carries: a model is parcelled as its own JSON, so each
 * model needs only its fields and a {@code CREATOR = new JsonParcelable.Creator<>(Model.class)}.
 */
public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored, and only the fields gson serializes survive the trip.
        dest.writeString(ApiConfig.gson.toJson(this));
    }

    public static final class Creator<T> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public Creator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return ApiConfig.gson.fromJson(source.readString(), type);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            // Reflection builds a typed array of type, because a generic T[] cannot be created
            // directly.
            return (T[]) java.lang.reflect.Array.newInstance(type, size);
        }
    }
}
