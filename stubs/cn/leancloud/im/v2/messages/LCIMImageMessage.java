// Stand-in for the LeanCloud IM SDK's image message (type -2): the picture is stored as a file with a url.
package cn.leancloud.im.v2.messages;

import android.graphics.BitmapFactory;

import cn.leancloud.LCStore;
import cn.leancloud.im.v2.LCIMTypedMessage;
import cn.leancloud.im.v2.annotation.LCIMMessageType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

@LCIMMessageType(type = -2)
public class LCIMImageMessage extends LCIMTypedMessage {
    private String localFilePath;
    private Map<String, Object> file = new LinkedHashMap<>();

    public LCIMImageMessage() {
    }

    /** The picture's size is read from the file's header. */
    public LCIMImageMessage(String localPath) throws IOException {
        if (!new File(localPath).isFile()) {
            throw new FileNotFoundException(localPath);
        }
        localFilePath = localPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        file.put("width", Math.max(options.outWidth, 0));
        file.put("height", Math.max(options.outHeight, 0));
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFileUrl() {
        return (String) file.get("url");
    }

    public int getWidth() {
        return file.get("width") instanceof Number ? ((Number) file.get("width")).intValue() : 0;
    }

    public int getHeight() {
        return file.get("height") instanceof Number ? ((Number) file.get("height")).intValue() : 0;
    }

    /** Uploads the local file the first time the message is sent. */
    @Override
    protected void write(Map<String, Object> row) throws IOException {
        super.write(row);
        if (getFileUrl() == null && localFilePath != null) {
            File f = new File(localFilePath);
            file.putAll(LCStore.saveFile(f.getName(), Files.readAllBytes(f.toPath())));
        }
        row.put("file", new LinkedHashMap<>(file));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void read(Map<String, Object> row) {
        super.read(row);
        if (row.get("file") instanceof Map) {
            file = new LinkedHashMap<>((Map<String, Object>) row.get("file"));
        }
    }
}
