/*
 * Each list lives in one file in the app's files directory, written whole as a JSON array and read
 * back element by element with the class the caller names.
 */
package com.is.android.data.local.cachedmanager;

import com.calberio.log.Timber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.is.android.ISApp;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the objects as a JSON array in a file of the app's files directory.
 */
public class ObjectCachedManagerDiskCache<T> implements ObjectCachedManagerBaseDiskCache<T> {

    private final Gson gson = new Gson();
    private final File file;

    public ObjectCachedManagerDiskCache(String fileName) {
        // Needs ISApp.onCreate to have run, since the files directory comes from the static
        // application context.
        file = new File(ISApp.getAppContext().getFilesDir(), fileName);
    }

    @Override
    public List<T> read(Class<T> type) {
        List<T> objects = new ArrayList<>();
        if (!file.exists()) return objects;
        try (Reader reader = new FileReader(file)) {
            // Elements are decoded one by one with type because T is erased at run time and Gson
            // needs the concrete class.
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                objects.add(gson.fromJson(element, type));
            }
        } catch (IOException | RuntimeException e) {
            Timber.w(e);
        }
        return objects;
    }

    @Override
    public void write(List<T> objects) {
        // FileWriter truncates the file first; a write error is logged and not passed on.
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(objects, writer);
        } catch (IOException e) {
            Timber.w(e);
        }
    }
}
