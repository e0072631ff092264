/*
 * Sets the layout from getLayoutId, then calls setupViews; on resume it asks the view model, if
 * any, to resume an app update, and it treats the toolbar's home button as back.
 */
package app.base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract val viewModel: BaseViewModel?

    private val viewCache = HashMap<Int, View?>()

    open fun setupViews() {
    }

    /**
     * Looks up a view by id once and caches it for later calls.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> findViewCached(id: Int): T =
        viewCache.getOrPut(id) { findViewById(id) } as T

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An id of 0 or below leaves the content view unset, but setupViews still runs.
        val layout = getLayoutId().takeIf { it > 0 }
        if (layout != null) {
            setContentView(layout)
        }
        setupViews()
    }

    public override fun onResume() {
        super.onResume()
        viewModel?.resumeAppUpdateIfNeeded()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled here and reported as consumed, so super never sees the home item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
