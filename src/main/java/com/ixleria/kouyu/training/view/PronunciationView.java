/*
 * Callbacks that deliver pronunciation entries to a screen, or report that loading the structure
 * info failed.
 */
package com.ixleria.kouyu.training.view;

import com.ixleria.kouyu.training.entity.PronunciationEntity;

import java.util.List;

public interface PronunciationView extends SidInvalidListener {

    void showPronunciations(List<PronunciationEntity> pronunciationEntityList);

    void getProductStructureInfoFailure();

}
