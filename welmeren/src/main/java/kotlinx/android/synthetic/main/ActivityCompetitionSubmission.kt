// Views of layout activity_competition_submission, looked up by id (what the Kotlin Android
// Extensions plugin generated; the plugin cannot run in this build).
package kotlinx.android.synthetic.main.activity_competition_submission

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.welmeren.R

/**
 * These extensions apply to every Activity, not only the submission screen. On another screen each
 * one looks for a view with the same id and throws when there is none.
 */
val Activity.childFirstName: EditText get() = findViewById<EditText>(R.id.childFirstName)!!
val Activity.childAge: EditText get() = findViewById<EditText>(R.id.childAge)!!
/**
 * Holds whatever text was typed; nothing here parses it as a date or a number.
 */
val Activity.childDob: EditText get() = findViewById<EditText>(R.id.childDob)!!
val Activity.parentFirstName: EditText get() = findViewById<EditText>(R.id.parentFirstName)!!
val Activity.parentLastName: EditText get() = findViewById<EditText>(R.id.parentLastName)!!
val Activity.parentPhoneNumber: EditText get() = findViewById<EditText>(R.id.parentPhoneNumber)!!
val Activity.parentEmail: EditText get() = findViewById<EditText>(R.id.parentEmail)!!
val Activity.parentAddressFirstLine: EditText get() = findViewById<EditText>(R.id.parentAddressFirstLine)!!
val Activity.parentAddressSecondLine: EditText get() = findViewById<EditText>(R.id.parentAddressSecondLine)!!
val Activity.parentAddressPostcode: EditText get() = findViewById<EditText>(R.id.parentAddressPostcode)!!
val Activity.parentAddressCity: EditText get() = findViewById<EditText>(R.id.parentAddressCity)!!
val Activity.childInfoHeader: TextView get() = findViewById<TextView>(R.id.childInfoHeader)!!
val Activity.parentInfoHeader: TextView get() = findViewById<TextView>(R.id.parentInfoHeader)!!
val Activity.parentAddressHeader: TextView get() = findViewById<TextView>(R.id.parentAddressHeader)!!
/**
 * A CheckBox, so callers read whether it is checked rather than its text.
 */
val Activity.agreeToTerms: CheckBox get() = findViewById<CheckBox>(R.id.agreeToTerms)!!
val Activity.submit: Button get() = findViewById<Button>(R.id.submit)!!
/**
 * Inside a Kotlin class that declares its own progressBar member, that member takes precedence
 * over this extension.
 */
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
