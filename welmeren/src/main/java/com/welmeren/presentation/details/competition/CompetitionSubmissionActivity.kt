/*
 * Collects a child's and a parent's details for a competition entry, attaches the chosen image as
 * a PNG data URI, and submits everything through CompetitionsViewModel. A caller launches it with
 * start(), passing the competition id and image URI as extras. onCreate reads those extras, sets
 * hints and listeners, and encodes the image once before any submit. The submit button builds a
 * CompetitionSubmissionRequestBody from the fields' current values. An observer on the submission
 * status then hides the progress bar and either returns RESULT_OK to the caller or shows an error
 * dialog, leaving the form open.
 */
package com.welmeren.presentation.details.competition

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.welmeren.common.SSApplication
import com.welmeren.common.data.models.api.CompetitionSubmissionRequestBody
import com.welmeren.common.di.SSViewModelUtils
import com.welmeren.presentation.base.BaseActivity
import com.zalvilin.R
import kotlinx.android.synthetic.main.activity_competition_submission.*

import java.io.ByteArrayOutputStream
import java.util.Calendar

class CompetitionSubmissionActivity : BaseActivity() {
    private lateinit var component: CompetitionSubmissionActivityComponent
    private lateinit var viewModel: CompetitionsViewModel

    companion object {
        /**
         * Launches for a result under CompetitionActivity.REQUEST_IMAGE_SUBMISSION so the caller
         * learns when an entry succeeded; the extra keys must match the ones read in onCreate.
         */
        fun start(activity: Activity, competitionId: String, imageUriAsString: String) {
            var intent = Intent(activity, CompetitionSubmissionActivity::class.java)
            intent.putExtra("COMPETITION_ID", competitionId)
            intent.putExtra("IMAGE_URI", imageUriAsString)
            activity.startActivityForResult(intent, CompetitionActivity.REQUEST_IMAGE_SUBMISSION)
        }
    }

    /**
     * viewModel is lateinit and is assigned only here, so onCreate depends on this having run
     * first; the component is injected before it is used to look up the view model.
     */
    override fun injectComponent() {
        component = DaggerCompetitionSubmissionActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build()

        component.inject(this)

        viewModel = SSViewModelUtils.getViewModel(CompetitionsViewModel::class.java, component, this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_competition_submission)

        setupToolbar("")
        // These locals are captured by the click and date listeners below; birthDate stays null
        // until a date is picked, and base64ImageData stays null when there is no image URI.
        var competitionId = ""
        var imageUri: Uri? = null
        var birthDate: String? = null
        var base64ImageData: String? = null

        intent?.run {
            competitionId = getStringExtra("COMPETITION_ID")
            imageUri = Uri.parse(getStringExtra("IMAGE_URI"))
        }

        /* Child */
        childFirstName.hint = viewModel.getResourceProvider().getString(R.string.firstName)
        childAge.hint = viewModel.getResourceProvider().getString(R.string.age)
        childDob.hint = viewModel.getResourceProvider().getString(R.string.dateOfBirth)
        // The picker opens on today's date each time the field is tapped.
        childDob.setOnClickListener {
            val cal = Calendar.getInstance()
            DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                run {
                    val formattedDay = padTwoDigits(day)
                    // DatePicker months are zero-based, so 1 is added. Picking 5 March 2010 gives
                    // day 5 and month 2, which pad to "05" and "03". The field then shows
                    // "05-03-2010", while the value sent is "2010-03-05".
                    val monthWithOffset = padTwoDigits(month + 1)
                    childDob.setText("${formattedDay}-${monthWithOffset}-$year")
                    birthDate = "${year}-${monthWithOffset}-${formattedDay}"
                }
            },
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH))
                    .show()
        }

        /* Parent */
        parentFirstName.hint = viewModel.getResourceProvider().getString(R.string.firstName)
        parentLastName.hint = viewModel.getResourceProvider().getString(R.string.lastName)
        parentPhoneNumber.hint = viewModel.getResourceProvider().getString(R.string.phoneNumber)
        parentEmail.hint = viewModel.getResourceProvider().getString(R.string.email)
        parentAddressFirstLine.hint = viewModel.getResourceProvider().getString(R.string.addressFirstLine)
        parentAddressSecondLine.hint = viewModel.getResourceProvider().getString(R.string.addressSecondLine)
        parentAddressPostcode.hint = viewModel.getResourceProvider().getString(R.string.addressPostcode)
        parentAddressCity.hint = viewModel.getResourceProvider().getString(R.string.addressCity)

        /* Headers */
        childInfoHeader.text = viewModel.getResourceProvider().getString(R.string.childInfoHeader)
        parentInfoHeader.text = viewModel.getResourceProvider().getString(R.string.parentInfoHeader)
        parentAddressHeader.text = viewModel.getResourceProvider().getString(R.string.parentAddressHeader)

        /* Terms */
        agreeToTerms.text = viewModel.getResourceProvider().getString(R.string.agreeToTerms)
        // Only hides the soft keyboard; the checked state is read later, at submit time.
        agreeToTerms.setOnClickListener {
            dismissKeyboard(this)
        }

        imageUri?.run {
            // The whole image is decoded and re-encoded as PNG, which is lossless, so the quality
            // value of 100 does not change the output.
            val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(this))
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            // The prefix turns the Base64 text into a data URI that is sent as imgData.
            base64ImageData = "data:image/png;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        }

        /* Buttons */
        submit.text = viewModel.getResourceProvider().getString(R.string.continueToSubmit)
        // Field values are read when the button is clicked, so the latest edits are sent. The
        // progress bar stays visible until the status observer fires.
        submit.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            dismissKeyboard(this)
            viewModel.submitCompetitionEntry(CompetitionSubmissionRequestBody(
                    competition = competitionId,
                    firstName = childFirstName.text.toString(),
                    age = childAge.text.toString(),
                    dob = birthDate,
                    parentFirstName = parentFirstName.text.toString(),
                    parentLastName = parentLastName.text.toString(),
                    parentPhoneNumber = parentPhoneNumber.text.toString(),
                    parentEmail = parentEmail.text.toString(),
                    parentAddress1 = parentAddressFirstLine.text.toString(),
                    parentAddress2 = parentAddressSecondLine.text.toString(),
                    parentAddressPostcode = parentAddressPostcode.text.toString(),
                    parentAddressCity = parentAddressCity.text.toString(),
                    agreeToTermsAndConditions = agreeToTerms.isChecked,
                    imgData = base64ImageData
            ))
        }

        // Runs on each status update. The progress bar is hidden in both branches. Success hands
        // RESULT_OK back to the launching activity and closes this one.
        viewModel.getSubmissionStatus().observe(this, Observer() {
            progressBar.visibility = View.GONE
            when {
                it.submissionSuccessful -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else -> showError(it.errorMessage)
            }
        })
    }

    private fun padTwoDigits(num: Int): String {
        // Left-pads to two characters: 7 becomes "07" and 12 stays "12".
        return if (num < 10) "0" + num else num.toString()
    }

    private fun dismissKeyboard(activity: Activity) {
        val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of whichever view has focus; HIDE_NOT_ALWAYS hides the keyboard
        // unless it was forced open.
        imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * The dialog cannot be cancelled and has only an OK button, which just closes it, so the form
     * stays open for the user to correct and resubmit.
     */
    private fun showError(message: String) {
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
        dialogBuilder.setPositiveButton(viewModel.getResourceProvider().getString(R.string.dialog_ok_text),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        dialogBuilder.show()
    }
}
