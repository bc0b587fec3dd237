/*
 * Stores int arrays in a text column as a JSON number array via Gson, with getDBValue used on save
 * and getModelValue on load; for example {3, 7} becomes [3,7].
 */
package com.mitetro.bhealth.db.typeconverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class IntArrayTypeConverter extends TypeConverter<String, int[]> {

    private Gson gson =  new Gson();
    @Override
    public String getDBValue(int[] model) {
        return gson.toJson(model);
    }

    @Override
    public int[] getModelValue(String data) {
        return gson.fromJson(data, new TypeToken<int[]>(){}.getType());
    }
}
