package com.ixleria.kouyu.training.entity;

import java.util.List;
import com.ixleria.kouyu.base.entity.IEntity;

/**
 * One group of phonetic symbols (vowels or consonants) with its structure tree; the symbols are the
 * children of the first structure node.
 */
public class PronunciationEntity implements IEntity {

    private int id;
    private String name;
    private List<StructureInfo> structure;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StructureInfo> getStructure() {
        return structure;
    }

    @Override
    public String toString() {
        return "PronunciationEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", structure=" + structure +
                '}';
    }
}
