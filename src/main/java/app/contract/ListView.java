package app.contract;

import app.presenter.MessageView;

/**
 * A click passes a long id with an int type.
 */
public interface ListView extends MessageView {

    void onListCleared();

    /**
     * @param id   条目 ID。
     * @param type 条目类型。
     */
    void onListItemChanged(long id, int type);
}
