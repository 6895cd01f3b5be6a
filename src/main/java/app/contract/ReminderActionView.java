/*
 * Declares four reminder actions over MessageView, each taking the reminder's long id.
 */
package app.contract;

import app.presenter.MessageView;

public interface ReminderActionView extends MessageView {
    void deleteReminder(long id);

    void confirmReminder(long id);

    void cancelReminder(long id);

    void markReminderRead(long id);
}
