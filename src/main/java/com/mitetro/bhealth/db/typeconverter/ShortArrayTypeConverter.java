/*
 * Stores short arrays in a text column as a JSON number array via Gson, with getDBValue used on
 * save and getModelValue on load; for example {5, -1} becomes [5,-1].
 */
package com.mitetro.bhealth.db.typeconverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ShortArrayTypeConverter extends TypeConverter<String, short[]> {
    private Gson gson =  new Gson();
    @Override
    public String getDBValue(short[] model) {
        return gson.toJson(model);
    }

    @Override
    public short[] getModelValue(String data) {
        return gson.fromJson(data, new TypeToken<short[]>(){}.getType());
    }
}
