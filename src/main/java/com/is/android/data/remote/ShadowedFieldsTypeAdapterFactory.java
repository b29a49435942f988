/*
 * Gson asks the factory for an adapter per type; it steps in only for classes where a JSON name
 * recurs up the hierarchy, building them with a copy of the app's Gson that skips the superclass
 * fields hiddenFields found, while nested types are still read by the app's own Gson.
 */
package com.is.android.data.remote;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Lets Gson read and write a class that declares again a JSON field of a superclass (a Place
 * subclass with its own "address"), which Gson otherwise refuses: the subclass's field takes the
 * value, the superclass's is left out for that class only.
 */
public final class ShadowedFieldsTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final Set<Field> hidden = hiddenFields(type.getRawType());
        // Returning null tells Gson this factory does not handle the type, so classes without a
        // repeated name keep their normal adapter.
        if (hidden.isEmpty()) return null;
        ExclusionStrategy skipHidden = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                for (Field field : hidden) {
                    // Matched on declaring class and name, so the subclass field with the same
                    // name is kept.
                    if (field.getDeclaringClass() == f.getDeclaringClass() && field.getName().equals(f.getName())) return true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
        // newBuilder copies the app's settings and factories, this one included, so the copy reads
        // as the app does apart from the exclusions.
        Gson scoped = gson.newBuilder()
                .addSerializationExclusionStrategy(skipHidden)
                .addDeserializationExclusionStrategy(skipHidden)
                .registerTypeAdapterFactory(new TypeAdapterFactory() {
                    // The fields' own types are read as the app's Gson reads them.
                    @Override
                    public <U> TypeAdapter<U> create(Gson g, TypeToken<U> fieldType) {
                        // Null for the type being built lets the copy's reflective adapter handle
                        // it with the exclusions; any other type goes to the app's Gson.
                        return fieldType.equals(type) ? null : gson.getAdapter(fieldType);
                    }
                })
                .create();
        // getDelegateAdapter passes over this factory, which the copy still holds, so the call
        // does not loop back here.
        return scoped.getDelegateAdapter(this, type);
    }

    /** The superclass fields whose JSON name a field lower in the hierarchy takes. */
    private static Set<Field> hiddenFields(Class<?> raw) {
        Set<String> names = new HashSet<>();
        Set<Field> hidden = new HashSet<>();
        // Walks from the class up to Object, subclass first, so the lowest declaration claims a
        // name before any superclass can.
        for (Class<?> c = raw; c != null && c != Object.class && !c.isInterface(); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and transient fields are skipped, as Gson skips them by default.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String name = serializedName != null ? serializedName.value() : field.getName();
                // Example: a subclass and Place both map to "address"; the subclass adds "address"
                // first, Place's add then fails, and Place's field becomes hidden.
                if (!names.add(name)) hidden.add(field);
            }
        }
        return hidden;
    }
}
