/*
 * Gson serializer that writes a TorlanixDate as a JSON string wrapping its raw value in the
 * /Date(...)/ form.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.torlanix.data.model.gson.TorlanixDate;

import java.lang.reflect.Type;

public final class TorlanixDateSerializer implements JsonSerializer<TorlanixDate> {

    @Override
    public final JsonElement serialize(TorlanixDate src, Type typeOfSrc, JsonSerializationContext context) {
        // A raw value of 1500 becomes the JSON string "/Date(1500)/".
        return new JsonPrimitive("/Date(" + src.getRaw() + ")/");
    }
}
