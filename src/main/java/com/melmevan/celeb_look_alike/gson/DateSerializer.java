/*
 * Converts java.util.Date to and from JSON strings in a single pattern with milliseconds and a
 * numeric zone offset, for Gson to use as a type adapter. One formatter instance serves both
 * directions.
 */
package com.melmevan.celeb_look_alike.gson;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date>
{
    private static final String TAG = DateSerializer.class.getSimpleName();

    /**
     * Z reads and writes the offset as a sign plus four digits, so input with a colon in the
     * offset or without the millisecond part fails to parse.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    @Override
    public Date deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        String date = element.getAsString();
        try
        {
            return  dateFormat.parse(date);
        }
        catch (ParseException e)
        {
            // A malformed string is logged at debug level and becomes null instead of failing the
            // whole Gson parse, so callers must accept null date fields.
            Log.d(TAG,"deserialize error: " + e.getMessage());

            return null;
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Output uses the same pattern, so a serialized date reads back through deserialize.
        return new JsonPrimitive(dateFormat.format(src));
    }
}
