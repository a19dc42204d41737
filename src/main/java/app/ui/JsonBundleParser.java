/*
 * Turns a JSON response body into a Bundle entry in two steps. The two-argument parse deserializes
 * with the shared Gson and rejects unreadable or null results. The three-argument parse then
 * chooses the Bundle setter by the runtime class of the result.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.exception.DataException;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/** Reads an API answer with ApiConfig's Gson; an answer that does not parse is a DataException. */
public final class JsonBundleParser {

    private JsonBundleParser() {
    }

    /** The parsed answer under the key: a model, a list of models, a String or a Serializable. */
    @SuppressWarnings("unchecked")
    public static Bundle parse(String body, String key, Type type) throws DataException {
        Object value = parse(body, type);
        Bundle bundle = new Bundle();
        // The branches are checked in this order; a value that matches none of the first three
        // must be Serializable, or the cast throws ClassCastException.
        if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof ArrayList) {
            bundle.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else {
            bundle.putSerializable(key, (Serializable) value);
        }
        return bundle;
    }

    public static Object parse(String body, Type type) throws DataException {
        Object value;
        try {
            value = ApiConfig.gson.fromJson(body, type);
        } catch (JsonParseException e) {
            throw new DataException("Unreadable answer: " + body, e);
        }
        // Gson returns null for an empty body or for the JSON literal null, so such a reply is
        // reported here instead of reaching the bundle.
        if (value == null) {
            throw new DataException("Empty answer", null);
        }
        return value;
    }
}
