/*
 * Describes one doctor: hospital and department, credential and avatar images, contact and account
 * details, consultation switches, hours and prices, plus server metadata, and it can cross between
 * Android components as a Parcelable. writeToParcel writes the fields and the Parcel constructor
 * reads them back in one shared order that differs from declaration order: eleven strings, the
 * five FileEntity objects, two more strings, four flags as bytes, four strings, two float prices,
 * a string, a flag byte and two final strings. CREATOR builds instances through that constructor,
 * and toString lists every field.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorEntity implements Parcelable {

    private String hospital;
    private String department;
    /**
     * Credential images are FileEntity objects; since writeToParcel passes them to
     * writeParcelable, FileEntity has to implement Parcelable.
     */
    private FileEntity licence1;
    private FileEntity licence2;
    private FileEntity certificate1;
    private FileEntity certificate2;
    /**
     * Authentication state is a string rather than a boolean, and nothing here limits which values
     * it may take.
     */
    private String authenticated;
    private String phone;
    private String name;
    private String title;
    private String openid;
    private String gender;
    private String objectId;
    private String createdAt;
    private String updatedAt;
    private FileEntity avatar;
    /**
     * The same type tag and class name pair that ClassEntity carries.
     */
    private String __type;
    private String className;
    /**
     * The boolean flags start false until set and travel through the parcel as single bytes.
     */
    private boolean follow;
    private boolean isNormalConsultingOpen;
    private boolean isPhoneConsultingOpen;
    private boolean startConsultation;
    /**
     * skill sits among the flags in declaration order but is parcelled second to last, just before
     * hospitalLevel.
     */
    private String skill;

    /**
     * Consultation start and end times are plain strings; no format is parsed or checked here.
     */
    private String startConsultationTime;
    private String megaId;
    private String endConsultationTime;
    private String description;

    /**
     * Prices are floats, so fractional amounts are held only approximately.
     */
    private float normalConsultingPrice;
    private float phoneConsultingPrice;
    private String type;
    /**
     * The field keeps the is prefix, giving the getter isHomePageShow and the setter
     * setHomePageShow.
     */
    private boolean isHomePageShow;
    private String hospitalLevel;

    /**
     * Accessors below hand back and store references unchanged with no checks, so a FileEntity
     * obtained from a getter is the object this doctor holds and edits to it show through.
     */
    public String getAuthenticated() {
        return authenticated;
    }

    public FileEntity getAvatar() {
        return avatar;
    }

    public FileEntity getCertificate1() {
        return certificate1;
    }

    public FileEntity getCertificate2() {
        return certificate2;
    }

    public String getClassName() {
        return className;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDepartment() {
        return department;
    }

    public String getDescription() {
        return description;
    }

    public String getEndConsultationTime() {
        return endConsultationTime;
    }

    public String getGender() {
        return gender;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public FileEntity getLicence1() {
        return licence1;
    }

    public FileEntity getLicence2() {
        return licence2;
    }

    public String getMegaId() {
        return megaId;
    }

    public String getName() {
        return name;
    }

    /**
     * Normal and phone consultation prices are separate values, each beside its own open flag,
     * isNormalConsultingOpen and isPhoneConsultingOpen; nothing here links a price to its flag.
     */
    public float getNormalConsultingPrice() {
        return normalConsultingPrice;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public float getPhoneConsultingPrice() {
        return phoneConsultingPrice;
    }

    public String getSkill() {
        return skill;
    }

    public String getStartConsultationTime() {
        return startConsultationTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String get__type() {
        return __type;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isHomePageShow() {
        return isHomePageShow;
    }

    public boolean isNormalConsultingOpen() {
        return isNormalConsultingOpen;
    }

    public boolean isPhoneConsultingOpen() {
        return isPhoneConsultingOpen;
    }

    /**
     * startConsultation is a flag separate from the two consulting-open switches, with its own
     * getter and setter.
     */
    public boolean isStartConsultation() {
        return startConsultation;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public void setAvatar(FileEntity avatar) {
        this.avatar = avatar;
    }

    public void setCertificate1(FileEntity certificate1) {
        this.certificate1 = certificate1;
    }

    public void setCertificate2(FileEntity certificate2) {
        this.certificate2 = certificate2;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndConsultationTime(String endConsultationTime) {
        this.endConsultationTime = endConsultationTime;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * This and the other is-prefixed setters assign the field without this, since the parameter
     * names differ from the field names.
     */
    public void setHomePageShow(boolean homePageShow) {
        isHomePageShow = homePageShow;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public void setLicence1(FileEntity licence1) {
        this.licence1 = licence1;
    }

    public void setLicence2(FileEntity licence2) {
        this.licence2 = licence2;
    }

    public void setMegaId(String megaId) {
        this.megaId = megaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalConsultingOpen(boolean normalConsultingOpen) {
        isNormalConsultingOpen = normalConsultingOpen;
    }

    public void setNormalConsultingPrice(float normalConsultingPrice) {
        this.normalConsultingPrice = normalConsultingPrice;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneConsultingOpen(boolean phoneConsultingOpen) {
        isPhoneConsultingOpen = phoneConsultingOpen;
    }

    public void setPhoneConsultingPrice(float phoneConsultingPrice) {
        this.phoneConsultingPrice = phoneConsultingPrice;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setStartConsultation(boolean startConsultation) {
        this.startConsultation = startConsultation;
    }

    public void setStartConsultationTime(String startConsultationTime) {
        this.startConsultationTime = startConsultationTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    /**
     * Field order in this text is close to but not the same as declaration order, since skill is
     * printed after isHomePageShow; nested FileEntity values print through their own toString.
     */
    @Override
    public String toString() {
        return "DoctorEntity{" +
                "hospital='" + hospital + '\'' +
                ", department='" + department + '\'' +
                ", licence1=" + licence1 +
                ", licence2=" + licence2 +
                ", certificate1=" + certificate1 +
                ", certificate2=" + certificate2 +
                ", authenticated='" + authenticated + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", openid='" + openid + '\'' +
                ", gender='" + gender + '\'' +
                ", objectId='" + objectId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", avatar=" + avatar +
                ", __type='" + __type + '\'' +
                ", className='" + className + '\'' +
                ", follow=" + follow +
                ", isNormalConsultingOpen=" + isNormalConsultingOpen +
                ", isPhoneConsultingOpen=" + isPhoneConsultingOpen +
                ", startConsultation=" + startConsultation +
                ", startConsultationTime='" + startConsultationTime + '\'' +
                ", megaId='" + megaId + '\'' +
                ", endConsultationTime='" + endConsultationTime + '\'' +
                ", description='" + description + '\'' +
                ", normalConsultingPrice=" + normalConsultingPrice +
                ", phoneConsultingPrice=" + phoneConsultingPrice +
                ", type='" + type + '\'' +
                ", isHomePageShow=" + isHomePageShow +
                ", skill='" + skill + '\'' +
                ", hospitalLevel='" + hospitalLevel + '\'' +
                '}';
    }

    /**
     * Leaves every field at its default: strings and images null, flags false, prices 0.
     */
    public DoctorEntity() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content Parcelable
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written first, in the order the Parcel constructor reads them; writeString
        // accepts null and the reader gets null back.
        dest.writeString(this.hospital);
        dest.writeString(this.department);
        dest.writeString(this.authenticated);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.openid);
        dest.writeString(this.gender);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        // Each image is written together with its class name, or as null when absent, so the
        // reader needs a class loader that can find FileEntity.
        dest.writeParcelable(this.avatar, flags);
        dest.writeParcelable(this.licence1, flags);
        dest.writeParcelable(this.licence2, flags);
        dest.writeParcelable(this.certificate1, flags);
        dest.writeParcelable(this.certificate2, flags);
        dest.writeString(this.__type);
        dest.writeString(this.className);
        // Each flag becomes one byte, 1 for true and 0 for false, which the reader turns back with
        // a nonzero test.
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNormalConsultingOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPhoneConsultingOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.startConsultation ? (byte) 1 : (byte) 0);
        dest.writeString(this.startConsultationTime);
        dest.writeString(this.megaId);
        dest.writeString(this.endConsultationTime);
        dest.writeString(this.description);
        dest.writeFloat(this.normalConsultingPrice);
        dest.writeFloat(this.phoneConsultingPrice);
        dest.writeString(this.type);
        // New fields must be added at the same position here and in the Parcel constructor; a
        // mismatch shifts every later value into the wrong field.
        dest.writeByte(this.isHomePageShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.skill);
        dest.writeString(this.hospitalLevel);
    }

    /**
     * Reads in exactly the writer's order, each call taking the next value; for example, skipping
     * the phone read would load the phone value into name, the name into title, and so on down the
     * list.
     */
    public DoctorEntity(Parcel in) {
        this.hospital = in.readString();
        this.department = in.readString();
        this.authenticated = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.openid = in.readString();
        this.gender = in.readString();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        // FileEntity's class loader lets the nested objects be rebuilt; an image written as null
        // comes back null.
        this.avatar = in.readParcelable(FileEntity.class.getClassLoader());
        this.licence1 = in.readParcelable(FileEntity.class.getClassLoader());
        this.licence2 = in.readParcelable(FileEntity.class.getClassLoader());
        this.certificate1 = in.readParcelable(FileEntity.class.getClassLoader());
        this.certificate2 = in.readParcelable(FileEntity.class.getClassLoader());
        this.__type = in.readString();
        this.className = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written by writeToParcel.
        this.follow = in.readByte() != 0;
        this.isNormalConsultingOpen = in.readByte() != 0;
        this.isPhoneConsultingOpen = in.readByte() != 0;
        this.startConsultation = in.readByte() != 0;
        this.startConsultationTime = in.readString();
        this.megaId = in.readString();
        this.endConsultationTime = in.readString();
        this.description = in.readString();
        // Floats are read right after the four strings, as written, so the two prices keep their
        // order, normal then phone.
        this.normalConsultingPrice = in.readFloat();
        this.phoneConsultingPrice = in.readFloat();
        this.type = in.readString();
        this.isHomePageShow = in.readByte() != 0;
        this.skill = in.readString();
        this.hospitalLevel = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a doctor from a parcel;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DoctorEntity> CREATOR = new Parcelable.Creator<DoctorEntity>() {
        @Override
        public DoctorEntity createFromParcel(Parcel source) {
            return new DoctorEntity(source);
        }

        @Override
        public DoctorEntity[] newArray(int size) {
            return new DoctorEntity[size];
        }
    };
}
