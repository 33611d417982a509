/*
 * Holds a recording's four scores and its record id as an observable data-binding model. Each
 * getter is @Bindable. Each setter stores the value and then notifies that property's id, so views
 * bound to it read it again.
 */
package com.ixleria.kouyu.training.entity;

import android.databinding.Bindable;
import android.databinding.BaseObservable;

import com.ixleria.kouyu.base.entity.IEntity;

public class RecordScoreEntity extends BaseObservable implements IEntity {
    private int overall;//综合评分
    private int pron;//发音准确性
    private int integrity;//完整度
    private int fluency;//流畅度
    private String recordId;

    @Bindable
    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
        // These numbers are generated binding ids, one per property. If a property is added or
        // renamed, each number must still match its regenerated id, or a different bound view
        // refreshes.
        notifyPropertyChanged(8);
    }
    @Bindable
    public int getPron() {
        return pron;
    }

    public void setPron(int pron) {
        this.pron = pron;
        notifyPropertyChanged(11);
    }
    @Bindable
    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
        notifyPropertyChanged(6);
    }
    @Bindable
    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
        notifyPropertyChanged(5);
    }
    @Bindable
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
        notifyPropertyChanged(12);
    }

    @Override
    public String toString() {
        return "RecordScoreEntity{" +
                "overall=" + overall +
                ", pron=" + pron +
                ", integrity=" + integrity +
                ", fluency=" + fluency +
                ", recordId='" + recordId + '\'' +
                '}';
    }
}
