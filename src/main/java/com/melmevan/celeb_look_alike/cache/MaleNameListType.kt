/*
 * Gson type token for a nullable list of RemoteCategoryNameListHolder, used for the cached male
 * list.
 */
package com.melmevan.celeb_look_alike.cache

import com.google.gson.reflect.TypeToken
import com.melmevan.celeb_look_alike.model.RemoteCategoryNameListHolder
import java.util.ArrayList

internal class MaleNameListType : TypeToken<ArrayList<RemoteCategoryNameListHolder?>?>()
