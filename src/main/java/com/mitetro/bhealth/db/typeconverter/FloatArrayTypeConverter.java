/*
 * Stores float arrays in a text column as a JSON number array via Gson, with getDBValue used on
 * save and getModelValue on load; for example {1.5f, 2f} becomes [1.5,2.0].
 */
package com.mitetro.bhealth.db.typeconverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class FloatArrayTypeConverter extends TypeConverter<String, float[]> {
    private Gson gson =  new Gson();
    @Override
    public String getDBValue(float[] model) {
        return gson.toJson(model);
    }

    @Override
    public float[] getModelValue(String data) {
        return gson.fromJson(data, new TypeToken<float[]>(){}.getType());
    }
}
