/*
 * Declares location callbacks over MessageView: an int radius alone, or latitude and longitude as
 * doubles together with a radius.
 */
package app.contract;

import app.presenter.MessageView;

public interface LocationActionView extends MessageView {
    void setRadius(int radius);

    void locate(double latitude, double longitude, int radius);
}
