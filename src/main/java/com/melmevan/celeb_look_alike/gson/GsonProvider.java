/*
 * Builds a new Gson on each call that accepts lenient JSON and routes every Date through
 * DateSerializer.
 */
package com.melmevan.celeb_look_alike.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonProvider
{

    public static Gson create()
    {
        return new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create();
    }
}
