/*
 * Extends BaseFragment2 with a presenter supplied by the subclass. The presenter is created after
 * the base view setup and EventBus registration and disposed before the view is torn down.
 * getPresenter casts it to a contract type.
 */
package app.base.fragment

import android.os.Bundle
import android.view.View
import app.presenter.BasePresenter

abstract class BaseFragment : BaseFragment2() {
    lateinit var presenter: BasePresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createPresenter()
    }

    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }

    override fun onViewDestroyed() {}

    abstract fun createPresenter(): BasePresenter

    /** The presenter seen through one of the contracts it implements. */
    @Suppress("UNCHECKED_CAST")
    fun <P> getPresenter(): P = presenter as P
}
