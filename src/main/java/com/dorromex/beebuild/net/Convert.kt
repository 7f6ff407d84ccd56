/*
 * Provides static Gson wrappers for JSON conversion. Each call builds a fresh default Gson, so no
 * settings or state are shared between calls. The Class overloads suit plain types. The Type
 * overloads are needed for generic targets such as BaseResponse<List<X>>, because a Class cannot
 * carry those type arguments.
 */
package com.dorromex.beebuild.net

import com.google.gson.Gson
import com.google.gson.stream.JsonReader

import java.io.Reader
import java.lang.reflect.Type

class Convert{
    companion object {

        private fun create(): Gson {
            return Gson()
        }

        fun <T> fromJson(json: String, type: Class<T>): T {
            return create().fromJson<T>(json, type)
        }

        fun <T> fromJson(json: String, type: Type): T {
            return create().fromJson<T>(json, type)
        }

        fun <T> fromJson(reader: JsonReader, typeOfT: Type): T {
            return create().fromJson<T>(reader, typeOfT)
        }

        fun <T> fromJson(json: Reader, classOfT: Class<T>): T {
            return create().fromJson<T>(json, classOfT)
        }

        fun <T> fromJson(json: Reader, typeOfT: Type): T {
            return create().fromJson<T>(json, typeOfT)
        }

        fun toJson(src: Any): String {
            return create().toJson(src)
        }

        fun toJson(src: Any, typeOfSrc: Type): String {
            return create().toJson(src, typeOfSrc)
        }

    }
}
