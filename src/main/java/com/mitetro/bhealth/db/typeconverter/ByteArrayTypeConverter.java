/*
 * Stores byte arrays in a text column as a JSON number array via Gson, with getDBValue used on
 * save and getModelValue on load; for example {1, -2} becomes [1,-2].
 */
package com.mitetro.bhealth.db.typeconverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ByteArrayTypeConverter extends TypeConverter<String, byte[]> {

    private Gson gson =  new Gson();
    @Override
    public String getDBValue(byte[] model) {
        return gson.toJson(model);
    }

    @Override
    public byte[] getModelValue(String data) {
        return gson.fromJson(data, new TypeToken<byte[]>(){}.getType());
    }
}
