// Stand-in for the LeanCloud SDK's file (cn.leancloud.LCFile): bytes kept in LCStore's files folder, served by url.
package cn.leancloud;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Unlike the SDK's LCFile, which extends LCObject, this class extends nothing here, so object
 * members such as getObjectId, put or fetch are absent in this stub.
 */
public class LCFile {
    private final String name;
    private byte[] data;
    private Map<String, Object> saved;

    public LCFile(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    LCFile(Map<String, Object> map) {
        this.name = (String) map.get("name");
        this.saved = map;
    }

    public static LCFile withAbsoluteLocalPath(String name, String absolutePath) throws FileNotFoundException {
        return withFile(name, new File(absolutePath));
    }

    public static LCFile withFile(String name, File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        try {
            return new LCFile(name, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    public String getName() {
        return name;
    }

    /** Null until saved. */
    public String getUrl() {
        return saved == null ? null : (String) saved.get("url");
    }

    public int getSize() {
        return saved == null ? data.length : ((Number) saved.get("size")).intValue();
    }

    public Observable<LCFile> saveInBackground() {
        return LeanCloud.background(() -> {
            toMap(true);
            return this;
        });
    }

    /** The stored form; with save, an unsaved file is written to the store first. */
    synchronized Map<String, Object> toMap(boolean save) {
        if (saved == null && save) {
            try {
                saved = LCStore.saveFile(name, data);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (saved != null) {
            return new LinkedHashMap<>(saved);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__type", "File");
        m.put("name", name);
        m.put("size", data.length);
        return m;
    }
}
