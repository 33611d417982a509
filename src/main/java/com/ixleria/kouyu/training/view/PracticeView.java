/*
 * Callbacks through which a practice screen receives its practice content, attempts, summaries and
 * best history, plus the courseware and statistics failures, the question-training statistics
 * success and the inherited onSidInvalid.
 */
package com.ixleria.kouyu.training.view;

import com.ixleria.kouyu.training.entity.AttemptEntity;
import com.ixleria.kouyu.training.entity.BestHistoryEntity;
import com.ixleria.kouyu.training.entity.PracticeEntity;
import com.ixleria.kouyu.training.entity.SummaryEntity;

import java.util.List;

public interface PracticeView extends SidInvalidListener {

    void showPractice(PracticeEntity practiceEntity);

    void showAttempts(List<AttemptEntity> attemptEntities);

    void showSummaries(List<SummaryEntity> summaryEntityList);

    void showBestHistory(BestHistoryEntity bestHistoryEntity);

    void getCourseWareFailure();

    void onStatFailure();

    void onStatQuestionTrainResultSuccess();
}
