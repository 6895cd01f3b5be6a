/*
 * Declares evaluation callbacks over MessageView: one shows an Evaluation object, and three act on
 * an evaluation by its long id.
 */
package app.contract;

import app.presenter.MessageView;

import com.cyrivel.lmps.driver.bean.Evaluation;

public interface EvaluationActionView extends MessageView {
    void showEvaluation(Evaluation evaluation);

    void deleteEvaluation(long id);

    void confirmEvaluation(long id);

    void cancelEvaluation(long id);
}
