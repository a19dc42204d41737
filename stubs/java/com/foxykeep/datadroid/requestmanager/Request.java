/*
 * Replacement for the DataDroid request library, which no package registry serves: written from
 * the app's callers. A request: its type, its values and its memory-cache flag.
 */
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Request implements Parcelable {
    private final int requestType;
    private boolean memoryCacheEnabled;
    private final Bundle params;

    public Request(int requestType) {
        this.requestType = requestType;
        this.params = new Bundle();
    }

    private Request(Parcel in) {
        requestType = in.readInt();
        memoryCacheEnabled = in.readInt() == 1;
        params = in.readBundle(getClass().getClassLoader());
    }

    public int getRequestType() {
        return requestType;
    }

    public void setMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    /**
     * Only String, int, boolean, double and Parcelable values can be put here, whereas DataDroid's
     * Request also takes long, float, char, short, byte and more.
     */
    public Request put(String name, String value) {
        params.putString(name, value);
        return this;
    }

    public Request put(String name, int value) {
        params.putInt(name, value);
        return this;
    }

    public Request put(String name, boolean value) {
        params.putBoolean(name, value);
        return this;
    }

    public Request put(String name, double value) {
        params.putDouble(name, value);
        return this;
    }

    public Request put(String name, Parcelable value) {
        params.putParcelable(name, value);
        return this;
    }

    public String getString(String name) {
        return params.getString(name);
    }

    public int getInt(String name) {
        return params.getInt(name);
    }

    public boolean getBoolean(String name) {
        return params.getBoolean(name);
    }

    public double getDouble(String name) {
        return params.getDouble(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(String name) {
        return (T) params.getParcelable(name);
    }

    /** Two requests are equal when they have the same type and the same values. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        if (other.requestType != requestType || !other.params.keySet().equals(params.keySet())) {
            return false;
        }
        for (String key : params.keySet()) {
            Object value = params.get(key);
            Object otherValue = other.params.get(key);
            if (value == null ? otherValue != null : !value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 31 * requestType + params.keySet().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(memoryCacheEnabled ? 1 : 0);
        dest.writeBundle(params);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
