/*
 * Extends MessageView to report a form filled with a file path and text, a form closed, or a form
 * saved with date, time and detail text.
 */
package app.contract;

import app.presenter.MessageView;

public interface FormCallback extends MessageView {
    void onFormFilled(String filePath, String messageText);
    void onFormClosed();
    void onFormSaved(String dateText, String timeText, String detailText);
}
