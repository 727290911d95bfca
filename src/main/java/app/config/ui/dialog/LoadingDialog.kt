/*
 * A Dialog whose only content is a TextView padded 48 px on each side; showMessage sets the text,
 * then shows it.
 */
package app.config.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

class LoadingDialog(context: Context) : Dialog(context) {
    private val messageView = TextView(context).apply { setPadding(48, 48, 48, 48) }

    init {
        setContentView(messageView)
    }

    fun showMessage(message: String) {
        messageView.text = message
        show()
    }
}
