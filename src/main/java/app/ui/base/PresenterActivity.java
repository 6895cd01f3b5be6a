package app.ui.base;

import android.os.Bundle;

import app.presenter.MessageView;

public abstract class PresenterActivity extends BaseActivity {

    /** Actual presenter to do the actions delegated. */
    public MessageView mPresenter;

    /**
     * Subclass should provide the underlying presenter implementation.
     *
     * @return presenter implementation
     */
    public abstract MessageView createPresenter();

    /**
     * Getter of the presenter instance.
     *
     * @return presenter implementation
     */
    public final MessageView getPresenter() {
        return mPresenter;
    }

    /**
     * The presenter seen through one of the contracts it implements.
     */
    @SuppressWarnings("unchecked")
    public final <P> P presenter() {
        return (P) mPresenter;
    }

    /**
     * The presenter is created only after super.onCreate, so createPresenter can rely on an
     * initialised activity. getPresenter returns null before this point.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // obtain presenter instance
        mPresenter = createPresenter();
    }

    /**
     * The presenter is disposed but never cleared, so getPresenter still returns the disposed
     * instance afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.dispose();
    }

}
