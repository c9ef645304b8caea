/*
 * Turns a JSON string into a Date by trying each pattern in turn, moving to the next one on a
 * ParseException.
 */
package app.upstairs.hasanati.data.models.converters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * API dates are "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", read in the device time zone; an empty
 * string gives null.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    /**
     * The full pattern must stay first: DateFormat.parse accepts a matching prefix, so the
     * date-only pattern would also take a full timestamp and drop its time.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString().trim();
        if (value.isEmpty()) return null;
        for (String format : FORMATS) {
            try {
                // A new formatter is made each time because SimpleDateFormat is not thread-safe.
                return new SimpleDateFormat(format, Locale.ENGLISH).parse(value);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw new JsonParseException("Unparseable date: " + value);
    }
}
