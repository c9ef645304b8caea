/*
 * Turns a numeric JSON value into a Boolean for Gson, so a field sent as 0 or 1 reads as false or
 * true.
 */
package app.upstairs.hasanati.data.models.converters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanConverter implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int code = json.getAsInt();
        // Any other integer, such as 2 or -1, maps to null instead of raising an error.
        return (code == 0) ? Boolean.FALSE : (code == 1) ? Boolean.TRUE : null;
    }

}
