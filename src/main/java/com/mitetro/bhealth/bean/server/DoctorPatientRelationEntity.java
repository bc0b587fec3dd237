/*
 * Holds one doctor–patient relationship record. It keeps the block and follow flags, a remark,
 * group labels, a source and string timestamps. It also links the doctor, the patient and the
 * current consultation, and carries a credit string and the latest consultation and report ids. It
 * implements Parcelable: writeToParcel flattens all fifteen fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Description:医生和病人关系实体
 */

public class DoctorPatientRelationEntity implements Parcelable {
    private boolean block;
    private boolean follow;
    private String remark;
    /**
     * Group labels are kept as an array; the getter and setter hand the same array reference in
     * and out, so a caller editing the returned array changes this object's contents.
     */
    private String[] group;
    private String source;

    private String objectId;
    private String createdAt;
    private String updatedAt;

    /**
     * The doctor, the patient and the current consultation are nested Parcelable objects, parceled
     * as whole values rather than as ids.
     */
    private DoctorEntity idDoctor;
    private ClassEntity idPatient;
    private ClassEntity curConsultation;

    private boolean showFollowedDoctorCard;

    private String credit;

    /**
     * These two ids have no getters or setters in this class; here they are set by the Parcel
     * constructor and emitted by writeToParcel and toString.
     */
    private String latestConsultationId;
    private String latestReportId;


    /**
     * The no-argument constructor leaves every field at its Java default (false or null) until
     * setters fill them.
     */
    public DoctorPatientRelationEntity() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCredit() {
        return credit;
    }

    public ClassEntity getCurConsultation() {
        return curConsultation;
    }

    public String[] getGroup() {
        return group;
    }

    public DoctorEntity getIdDoctor() {
        return idDoctor;
    }

    public ClassEntity getIdPatient() {
        return idPatient;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSource() {
        return source;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isShowFollowedDoctorCard() {
        return showFollowedDoctorCard;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCurConsultation(ClassEntity curConsultation) {
        this.curConsultation = curConsultation;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGroup(String[] group) {
        this.group = group;
    }

    public void setIdDoctor(DoctorEntity idDoctor) {
        this.idDoctor = idDoctor;
    }

    public void setIdPatient(ClassEntity idPatient) {
        this.idPatient = idPatient;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowFollowedDoctorCard(boolean showFollowedDoctorCard) {
        this.showFollowedDoctorCard = showFollowedDoctorCard;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the group elements, e.g. [a, b], instead of the array's identity
        // hash, and prints null when group is null.
        return "DoctorPatientRelationEntity{" +
                "block=" + block +
                ", follow=" + follow +
                ", remark='" + remark + '\'' +
                ", group=" + Arrays.toString(group) +
                ", source='" + source + '\'' +
                ", objectId='" + objectId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", idDoctor=" + idDoctor +
                ", idPatient=" + idPatient +
                ", curConsultation=" + curConsultation +
                ", showFollowedDoctorCard=" + showFollowedDoctorCard +
                ", credit='" + credit + '\'' +
                ", latestConsultationId='" + latestConsultationId + '\'' +
                ", latestReportId='" + latestReportId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte each, 1 for true and 0 for false. This write sequence is the
        // format itself: the Parcel constructor reads the same fields in the same order, so adding
        // or moving a field means changing both methods together.
        dest.writeByte(this.block ? (byte) 1 : (byte) 0);
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeString(this.remark);
        // writeStringArray writes a length and then each string; a null array becomes a -1 length,
        // which createStringArray turns back into null.
        dest.writeStringArray(this.group);
        dest.writeString(this.source);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        // writeParcelable records the object's class name before its data, or a null marker, so a
        // null doctor, patient or consultation comes back as null.
        dest.writeParcelable(this.idDoctor, flags);
        dest.writeParcelable(this.idPatient, flags);
        dest.writeParcelable(this.curConsultation, flags);
        dest.writeByte(this.showFollowedDoctorCard ? (byte) 1 : (byte) 0);
        dest.writeString(this.credit);
        dest.writeString(this.latestConsultationId);
        dest.writeString(this.latestReportId);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. The cursor is read sequentially,
     * so one read out of order shifts every later field.
     */
    public DoctorPatientRelationEntity(Parcel in) {
        this.block = in.readByte() != 0;
        this.follow = in.readByte() != 0;
        this.remark = in.readString();
        this.group = in.createStringArray();
        this.source = in.readString();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        // Each nested object is read with the class loader of its declared type, so the Parcel can
        // load the class named in the stream.
        this.idDoctor = in.readParcelable(DoctorEntity.class.getClassLoader());
        this.idPatient = in.readParcelable(ClassEntity.class.getClassLoader());
        this.curConsultation = in.readParcelable(ClassEntity.class.getClassLoader());
        this.showFollowedDoctorCard = in.readByte() != 0;
        this.credit = in.readString();
        this.latestConsultationId = in.readString();
        this.latestReportId = in.readString();
    }

    /**
     * Android looks up this static CREATOR to unparcel the type; createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of the requested size filled with nulls.
     */
    public static final Creator<DoctorPatientRelationEntity> CREATOR = new Creator<DoctorPatientRelationEntity>() {
        @Override
        public DoctorPatientRelationEntity createFromParcel(Parcel source) {
            return new DoctorPatientRelationEntity(source);
        }

        @Override
        public DoctorPatientRelationEntity[] newArray(int size) {
            return new DoctorPatientRelationEntity[size];
        }
    };
}
