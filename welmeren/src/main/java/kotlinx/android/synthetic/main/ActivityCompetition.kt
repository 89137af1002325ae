// Views of layout activity_competition, looked up by id (what the Kotlin Android Extensions
// plugin generated; the plugin cannot run in this build).
package kotlinx.android.synthetic.main.activity_competition

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.welmeren.R

/**
 * Each property calls findViewById on every read, with no caching, and its type argument sets the
 * expected view class. The !! throws a NullPointerException when the activity's current content
 * has no view with that id, for example before setContentView.
 */
val Activity.backgroundImage: ImageView get() = findViewById<ImageView>(R.id.backgroundImage)!!
val Activity.headerImage: ImageView get() = findViewById<ImageView>(R.id.headerImage)!!
val Activity.header: TextView get() = findViewById<TextView>(R.id.header)!!
val Activity.description: TextView get() = findViewById<TextView>(R.id.description)!!
val Activity.artpad: Button get() = findViewById<Button>(R.id.artpad)!!
val Activity.upload: Button get() = findViewById<Button>(R.id.upload)!!
val Activity.continueToSubmit: Button get() = findViewById<Button>(R.id.continueToSubmit)!!
val Activity.submissionConfirmation: TextView get() = findViewById<TextView>(R.id.submissionConfirmation)!!
val Activity.thumbnail: ImageView get() = findViewById<ImageView>(R.id.thumbnail)!!
/**
 * Typed as a plain View, so any kind of view with this id fits.
 */
val Activity.buttonGroup: View get() = findViewById<View>(R.id.buttonGroup)!!
