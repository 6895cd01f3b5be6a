/*
 * Declares input callbacks over MessageView: set the text, set an int min-max range, and validate
 * a string.
 */
package app.contract;

import app.presenter.MessageView;

public interface InputActionView extends MessageView {
    void setInputText(String input);

    void setInputRange(int min, int max);

    void validateInput(String input);
}
