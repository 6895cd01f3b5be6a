package app.contract;

import app.presenter.MessageView;

/**
 * A change passes a method string before the plate number.
 */
public interface CarView extends MessageView {

    /**
     * @param plateNo 车牌号。
     */
    void onCarSelected(String plateNo);

    /**
     * @param plateNo 车牌号。
     */
    void onCarChanged(String method, String plateNo);
}
