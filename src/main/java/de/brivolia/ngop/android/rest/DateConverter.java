/*
 * Gson adapter that exchanges java.util.Date with a JSON number of epoch milliseconds, registered
 * in one of the Gson instances ConnectionManager builds.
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

public class DateConverter implements JsonSerializer<Date>, JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
		// Reads the primitive as text and parses it as a long, so 1500 and "1500" both give a Date
		// 1500 ms after the epoch; a non-numeric value throws NumberFormatException.
		return new DateTime(Long.parseLong(json.getAsJsonPrimitive().getAsString())).toDate();
	}

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc,
                                 JsonSerializationContext context) {
		return new JsonPrimitive(src.getTime());
	}

}
