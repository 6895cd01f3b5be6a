/*
 * Declares add and deduct score callbacks over MessageView, each taking a long amount.
 */
package app.contract;

import app.presenter.MessageView;

public interface ScoreActionView extends MessageView {
    void addScore(long amount);

    void deductScore(long amount);
}
