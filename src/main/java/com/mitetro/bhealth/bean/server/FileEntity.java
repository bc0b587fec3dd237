/*
 * Describes a stored file with its name, url, key, bucket, mime type, size, timestamps and object
 * id. A nested MetaDataEntity adds an owner and its own mime_type value. Both classes implement
 * Parcelable the same way: writeToParcel writes each field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. The outer class passes its
 * metadata to writeParcelable, which parcels it through the nested class's own writeToParcel.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

public class FileEntity implements Parcelable {
    private String mime_type;
    private String updatedAt;
    private String key;
    private String name;
    private String objectId;
    private String createdAt;
    private String __type;
    private String url;
    private MetaDataEntity metaData;
    private String bucket;
    /**
     * size is a long that defaults to 0. It is sent with writeLong, so values beyond the int range
     * survive the round trip.
     */
    private long size;

    /**
     * The no-argument constructor leaves every string and the metadata null until setters fill
     * them.
     */
    public FileEntity() {
    }

    public String getBucket() {
        return bucket;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getKey() {
        return key;
    }

    public MetaDataEntity getMetaData() {
        return metaData;
    }

    public String getMime_type() {
        return mime_type;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public long getSize() {
        return size;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public String get__type() {
        return __type;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMetaData(MetaDataEntity metaData) {
        this.metaData = metaData;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, with metaData between url and bucket and size
        // last. The Parcel constructor must mirror this sequence exactly, or every later field is
        // read from the wrong position.
        dest.writeString(this.mime_type);
        dest.writeString(this.updatedAt);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.__type);
        dest.writeString(this.url);
        // A null metaData is written as a null marker, and readParcelable returns it as null.
        dest.writeParcelable(this.metaData, flags);
        dest.writeString(this.bucket);
        dest.writeLong(this.size);
    }


    /**
     * Reads back the eleven fields in the order writeToParcel wrote them.
     */
    public FileEntity(Parcel in) {
        this.mime_type = in.readString();
        this.updatedAt = in.readString();
        this.key = in.readString();
        this.name = in.readString();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.__type = in.readString();
        this.url = in.readString();
        // The nested class's loader lets readParcelable load MetaDataEntity from the class name
        // stored in the stream and find its CREATOR.
        this.metaData = in.readParcelable(MetaDataEntity.class.getClassLoader());
        this.bucket = in.readString();
        this.size = in.readLong();
    }

    /**
     * CREATOR is the entry point Android uses to unparcel FileEntity, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel source) {
            return new FileEntity(source);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };

    /**
     * A metadata holder with its own Parcelable contract. Its data is written inside the outer
     * FileEntity's stream, so its two strings sit between url and bucket there.
     */
    public static class MetaDataEntity implements Parcelable {
        private String owner;
        private String mime_type;

        public String getMime_type() {
            return mime_type;
        }

        public String getOwner() {
            return owner;
        }

        public void setMime_type(String mime_type) {
            this.mime_type = mime_type;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // owner is written before mime_type, and the Parcel constructor below reads them in
            // that order.
            dest.writeString(this.owner);
            dest.writeString(this.mime_type);
        }

        public MetaDataEntity() {
        }

        public MetaDataEntity(Parcel in) {
            this.owner = in.readString();
            this.mime_type = in.readString();
        }

        /**
         * readParcelable in the outer constructor uses this CREATOR once it has loaded the nested
         * class.
         */
        public static final Creator<MetaDataEntity> CREATOR = new Creator<MetaDataEntity>() {
            @Override
            public MetaDataEntity createFromParcel(Parcel source) {
                return new MetaDataEntity(source);
            }

            @Override
            public MetaDataEntity[] newArray(int size) {
                return new MetaDataEntity[size];
            }
        };
    }
}
