/*
 * Gson adapter that writes a Joda DateTime as its ISO-8601 string and reads either such a string
 * or whatever the context's Date handling accepts.
 */
package de.brivolia.ngop.android.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;

public class DateTimeConverter implements JsonSerializer<DateTime>,
        JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement jsonElement, Type type,
                                JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        try {
            // Joda parses the text as ISO-8601. Text it rejects falls back to the context's Date
            // deserialization, which in the Gson that also registers DateConverter means epoch
            // milliseconds, and the resulting Date is wrapped in a DateTime.
            return new DateTime(jsonElement.getAsJsonPrimitive().getAsString());
        } catch (IllegalArgumentException e) {
            Date date = jsonDeserializationContext.deserialize(jsonElement, Date.class);
            return new DateTime(date);
        }
    }

    @Override
    public JsonElement serialize(DateTime src, Type srcType,
                                 JsonSerializationContext jsonSerializationContext) {
        // toString emits ISO-8601 with milliseconds and offset, which deserialize reads back on
        // its first attempt.
        return new JsonPrimitive( src.toString() );
    }

}
