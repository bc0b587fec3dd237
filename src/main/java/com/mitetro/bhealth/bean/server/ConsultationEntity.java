/*
 * Holds one consultation record: the doctor's full profile, references to the patient, the dialog
 * and the doctor-patient relation, plus status, creation and update times, start and end times, an
 * invalid flag, latest report id, last message, price and the patient's own description. Each
 * field has an unchecked getter and setter, and toString prints every field for logs. Unlike
 * ClassEntity and DoctorEntity it does not implement Parcelable, so it cannot be put into an
 * Intent or Bundle as a parcel as it stands.
 */
package com.mitetro.bhealth.bean.server;

public class ConsultationEntity {

    /**
     * 医生信息
     */
    private DoctorEntity idDoctor;
    /**
     * 病人信息
     */
    private ClassEntity idPatient;
    /**
     * 咨询状态
     */
    private String status;
    /**
     * objectid
     */
    private String objectId;
    /**
     * CreatedAt
     */
    private String createdAt;
    /**
     * updatedAt
     */
    private String updatedAt;
    /**
     * 开始时间
     */
    private long startAt;
    /**
     * 结束时间
     */
    private long endAt;
    /**
     * 是否失效
     */
    private boolean isInvalid;
    /**
     * idRelation
     */
    private DoctorPatientRelationEntity idRelation;
    /**
     * idDialog
     */
    private ClassEntity idDialog;
    /**
     * 最近一次报告id
     */
    private String latestReportId;
    /**
     * 最近一次发送消息
     */

    private String lastMessage;
    /**
     * 价格
     */
    private float price;

    /**
     * 患者病情描述
     */

    private String userDescription;

    /**
     * createdAt and updatedAt are kept as strings while startAt and endAt are longs, and nothing
     * here converts between the two forms.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public DoctorEntity getIdDoctor() {
        return idDoctor;
    }

    /**
     * The patient is only a ClassEntity reference, so it offers a type tag, class name and
     * objectId, not the profile fields the doctor has.
     */
    public ClassEntity getIdPatient() {
        return idPatient;
    }

    public DoctorPatientRelationEntity getIdRelation() {
        return idRelation;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLatestReportId() {
        return latestReportId;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * Price is a float, so a value such as 0.1 is held only approximately.
     */
    public float getPrice() {
        return price;
    }

    /**
     * An unset startAt or endAt reads as 0, which cannot be told apart from an explicit zero.
     */
    public long getStartAt() {
        return startAt;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public ClassEntity getIdDialog() {
        return idDialog;
    }

    /**
     * The field is named isInvalid while its accessors are isInvalid and setInvalid.
     */
    public boolean isInvalid() {
        return isInvalid;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setIdDialog(ClassEntity idDialog) {
        this.idDialog = idDialog;
    }

    public void setIdDoctor(DoctorEntity idDoctor) {
        this.idDoctor = idDoctor;
    }

    public void setIdPatient(ClassEntity idPatient) {
        this.idPatient = idPatient;
    }

    public void setIdRelation(DoctorPatientRelationEntity idRelation) {
        this.idRelation = idRelation;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLatestReportId(String latestReportId) {
        this.latestReportId = latestReportId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    /**
     * Nested objects print through their own toString and null ones print as null; strings are
     * wrapped in single quotes, numbers and booleans are not.
     */
    @Override
    public String toString() {
        return "ConsultationEntity{" +
                "idDoctor=" + idDoctor +
                ", idPatient=" + idPatient +
                ", status='" + status + '\'' +
                ", objectId='" + objectId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", startAt=" + startAt +
                ", endAt=" + endAt +
                ", isInvalid=" + isInvalid +
                ", idRelation=" + idRelation +
                ", idDialog=" + idDialog +
                ", latestReportId='" + latestReportId + '\'' +
                ", lastMessage='" + lastMessage + '\'' +
                ", price=" + price +
                ", userDescription='" + userDescription + '\'' +
                '}';
    }
}
