// Stands in for the view properties Kotlin Android Extensions generated for item_hot_key (the
// plugin is gone from Kotlin): each looks its view up by id in the row.
package kotlinx.android.synthetic.main.item_hot_key.view

import android.view.View
import android.widget.TextView
import com.calnobex.ppt.R

/**
 * Every read calls findViewById on the row again and caches nothing, so reading the same view
 * several times repeats the search each time.
 */
val View.title: TextView get() = findViewById(R.id.title)
val View.line: View get() = findViewById(R.id.line)
val View.keyHitGroup: View get() = findViewById(R.id.keyHitGroup)
val View.hitText: TextView get() = findViewById(R.id.hitText)
val View.keyText: TextView get() = findViewById(R.id.keyText)
