/*
 * Lets ARouter carry withObject extras as JSON: one Gson instance turns objects into text when
 * navigating and turns that text back into typed objects on injection.
 */
package com.peldanex.locations.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter用它把withObject的参数转成json，注入时再转回对象
 */
@Route(path = "/service/json")
public class JsonSerializationService implements SerializationService {
    private final Gson gson = new Gson();

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // This Type overload handles generic targets such as List<Bean>, which a Class argument
        // cannot express.
        return gson.fromJson(input, clazz);
    }

    /**
     * Nothing to set up, because the Gson instance is built when the field is initialized.
     */
    @Override
    public void init(Context context) {
    }
}
