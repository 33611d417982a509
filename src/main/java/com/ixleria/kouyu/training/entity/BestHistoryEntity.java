/*
 * Holds one scored history record: four int scores (accurate, complete, fluent and total) together
 * with attempt, library, unit and user ids. It has plain getters and setters and no other logic.
 */
package com.ixleria.kouyu.training.entity;

import com.ixleria.kouyu.base.entity.IEntity;

public class BestHistoryEntity implements IEntity {
    /**
     * Every field is a primitive int, so a field that is never set reads as 0. Because of that, 0
     * cannot tell an unset value from a real 0.
     */
    private int accurate;
    private int attemptId;
    private int complete;
    private int fluent;
    private int libraryId;
    private int totalScore;
    private int unitId;
    private int userId;

    public int getAccurate() {
        return accurate;
    }

    public void setAccurate(int accurate) {
        this.accurate = accurate;
    }

    public int getAttemptId() {
        return attemptId;
    }

    public void setAttemptId(int attemptId) {
        this.attemptId = attemptId;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getFluent() {
        return fluent;
    }

    public void setFluent(int fluent) {
        this.fluent = fluent;
    }

    public int getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(int libraryId) {
        this.libraryId = libraryId;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order, which is useful for logging a whole
        // record.
        return "BestHistoryEntity{" +
                "accurate=" + accurate +
                ", attemptId=" + attemptId +
                ", complete=" + complete +
                ", fluent=" + fluent +
                ", libraryId=" + libraryId +
                ", totalScore=" + totalScore +
                ", unitId=" + unitId +
                ", userId=" + userId +
                '}';
    }
}
