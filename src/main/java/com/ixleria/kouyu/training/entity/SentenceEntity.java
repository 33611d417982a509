/*
 * Models one practice sentence: its text, sound, explanation, role code and show order within a
 * unit. It also carries per-item display flags for playing, recording, playback type, diagram,
 * score and visibility. As a Parcelable it can be passed between Android components. writeToParcel
 * writes a fixed sequence of fields, and the protected Parcel constructor reads them back in the
 * same order. Only the first eleven fields are written, so the diagram, score and visible flags
 * come back false.
 */
package com.ixleria.kouyu.training.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.kouyu.base.entity.IEntity;

public class SentenceEntity implements Parcelable, IEntity {
    private String expound;
    private int id;
    private String questionTag;
    private String roleCode;
    private String sentence;
    private int showOrder;
    private String sound;
    private int unitId;
    /**
     * From here down the fields hold display state rather than content, and each starts as false
     * or 0.
     */
    private boolean isPlaying;
    private boolean isRecording;
    private int playbackType;
    private boolean isShowDiagram;
    private boolean isShowScore;
    private boolean visible;

    public String getExpound() {
        return expound;
    }

    public void setExpound(String expound) {
        this.expound = expound;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    public boolean isShowDiagram() {
        return isShowDiagram;
    }

    public void setShowDiagram(boolean showDiagram) {
        isShowDiagram = showDiagram;
    }

    public boolean isShowScore() {
        return isShowScore;
    }

    public void setShowScore(boolean showScore) {
        isShowScore = showScore;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return "SentenceEntity{" +
                "expound='" + expound + '\'' +
                ", id=" + id +
                ", questionTag='" + questionTag + '\'' +
                ", roleCode='" + roleCode + '\'' +
                ", sentence='" + sentence + '\'' +
                ", showOrder=" + showOrder +
                ", sound='" + sound + '\'' +
                ", unitId=" + unitId + '\'' +
                ", isPlaying=" + isPlaying + '\'' +
                ", isRecording=" + isRecording + '\'' +
                ", playbackType=" + playbackType + '\'' +
                ", visible=" + visible + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor. Adding or moving a field here
        // without the same change there shifts every later read.
        dest.writeString(this.expound);
        dest.writeInt(this.id);
        dest.writeString(this.questionTag);
        dest.writeString(this.roleCode);
        dest.writeString(this.sentence);
        dest.writeInt(this.showOrder);
        dest.writeString(this.sound);
        dest.writeInt(this.unitId);
        // A boolean is written as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecording ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playbackType);
    }

    /**
     * Leaves every field at its default: null strings, 0 ints and false flags.
     */
    public SentenceEntity() {
    }

    protected SentenceEntity(Parcel in) {
        this.expound = in.readString();
        this.id = in.readInt();
        this.questionTag = in.readString();
        this.roleCode = in.readString();
        this.sentence = in.readString();
        this.showOrder = in.readInt();
        this.sound = in.readString();
        this.unitId = in.readInt();
        this.isPlaying = in.readByte() != 0;
        this.isRecording = in.readByte() != 0;
        this.playbackType = in.readInt();
    }

    /**
     * The platform calls createFromParcel to rebuild one entity, and newArray to size the array
     * when a typed array is read back.
     */
    public static final Parcelable.Creator<SentenceEntity> CREATOR = new Parcelable.Creator<SentenceEntity>() {
        @Override
        public SentenceEntity createFromParcel(Parcel source) {
            return new SentenceEntity(source);
        }

        @Override
        public SentenceEntity[] newArray(int size) {
            return new SentenceEntity[size];
        }
    };
}
