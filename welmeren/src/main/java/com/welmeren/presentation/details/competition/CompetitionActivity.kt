/*
 * Shows one competition passed in through the launching intent, lets the user pick a file,
 * previews it and sends the chosen URI on to CompetitionSubmissionActivity. onCreate reads the
 * competition, loads its images with Glide and wires the artpad, upload and continue buttons.
 * onActivityResult handles two request codes: the file picker result enables or disables
 * continueToSubmit depending on whether the picked content decodes as a bitmap, and a successful
 * submission result replaces the button group with a confirmation message. selectedImageUri
 * carries the picked file from the picker result to the continue click.
 */
package com.welmeren.presentation.details.competition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welmeren.common.SSApplication
import com.welmeren.common.di.SSViewModelUtils
import com.welmeren.common.presentation.models.CompetitionUiModel
import com.welmeren.presentation.base.BaseActivity
import com.welmeren.presentation.webview.WebViewActivity
import com.zalvilin.R

import kotlinx.android.synthetic.main.activity_competition.*

import java.io.FileNotFoundException

class CompetitionActivity : BaseActivity() {

    private lateinit var viewModel: CompetitionsViewModel
    private lateinit var component: CompetitionActivityComponent

    private var competition: CompetitionUiModel? = null
    /**
     * Set from every successful picker result, even one that then fails to decode; the continue
     * click passes its toString(), so a null value becomes the text "null".
     */
    private var selectedImageUri: Uri? = null

    /**
     * viewModel is lateinit and onCreate and onActivityResult read its resourceProvider, so this
     * has to run before either of them or they throw.
     */
    override fun injectDependencies() {
        component = DaggerCompetitionActivityComponent
            .builder()
            .appComponent(SSApplication.getAppComponent(this))
            .build()

        component.inject(this)

        viewModel =
            SSViewModelUtils
                .getViewModel(CompetitionsViewModel::class.java, component, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_competition)

        setToolbarTitle("")

        // Without this extra competition stays null; every read below is null-safe, so the screen
        // then shows empty text and Glide receives null models.
        competition = intent.extras?.getParcelable(EXTRA_COMPETITION)

        Glide.with(this)
            .load(competition?.backgroundImageUrl)
            .into(backgroundImage)

        Glide.with(this)
            .load(competition?.headerImageUrl)
            .apply(RequestOptions().transform(RoundedCorners(10)))
            .into(headerImage)

        header.text = competition?.title
        description.text = competition?.description

        // Kotlin's nullable String.equals returns false when submissionTool is null, so a missing
        // tool hides the artpad button, as does a submissionTypes list without "image".
        if (competition?.submissionTypes?.contains("image") == true && competition?.submissionTool.equals("artpad", ignoreCase = true)) {
            artpad.visibility = View.VISIBLE
            artpad.text = viewModel.resourceProvider.getString(R.string.artpad)
            artpad.setOnClickListener {
                WebViewActivity.start(this, "https://drawing-app.example/")
            }
        } else {
            artpad.visibility = View.GONE
            // Without the artpad button, the upload button sits directly below the description
            val uploadParams = upload.layoutParams as ConstraintLayout.LayoutParams
            uploadParams.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_huge)
            uploadParams.topToBottom = description.id
        }

        upload.text = viewModel.resourceProvider.getString(R.string.upload)
        upload.setOnClickListener {
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
            // Any MIME type can be picked; whether the content is really an image is checked only
            // when the result is decoded.
            chooseFile.type = "*/*"
            startActivityForResult(Intent.createChooser(chooseFile, "File Browser"), REQUEST_FILE_PICKER)
        }

        continueToSubmit.text = viewModel.resourceProvider.getString(R.string.continueToSubmit)
        continueToSubmit.setOnClickListener {
            // A missing competition sends an empty id rather than failing.
            val competitionId = competition?.id ?: ""
            CompetitionSubmissionActivity.start(this, competitionId, selectedImageUri.toString())
        }

        submissionConfirmation.text = viewModel.resourceProvider.getString(R.string.competitionSubmissionConfirmation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_FILE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                selectedImageUri = data?.data
                val uri = selectedImageUri

                if (uri != null) {
                    try {
                        // decodeStream returns null for content that is not an image; throwing
                        // FileNotFoundException sends that case to the same handler as a URI that
                        // cannot be opened.
                        val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri))
                            ?: throw FileNotFoundException("Selected file could not be decoded as an image")

                        Glide.with(this)
                            .load(bitmap)
                            .into(thumbnail)

                        // Full alpha pairs with the enabled state; each failing branch below
                        // restores the 0.4 alpha used for disabled.
                        continueToSubmit.isEnabled = true
                        continueToSubmit.alpha = 1f

                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        Toast.makeText(this, viewModel.resourceProvider.getString(R.string.imageSelectionError), Toast.LENGTH_LONG).show()

                        continueToSubmit.isEnabled = false
                        continueToSubmit.alpha = 0.4f
                    }
                } else {
                    Log.i(LOG_TAG, "Image could not be added. selectedImageUri is null.")
                    Toast.makeText(this, viewModel.resourceProvider.getString(R.string.imageSelectionError), Toast.LENGTH_LONG).show()

                    continueToSubmit.isEnabled = false
                    continueToSubmit.alpha = 0.4f
                }
            } else if (thumbnail.drawable == null) {
                continueToSubmit.isEnabled = false
                continueToSubmit.alpha = 0.4f
            }
        } else if (requestCode == REQUEST_IMAGE_SUBMISSION) {
            // Only a successful result swaps the buttons for the confirmation; any other result
            // leaves the screen unchanged.
            if (resultCode == Activity.RESULT_OK) {
                buttonGroup.visibility = View.GONE
                submissionConfirmation.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private const val EXTRA_COMPETITION = "COMPETITION"
        private const val REQUEST_FILE_PICKER = 9898
        /**
         * Internal rather than private, so other classes in the module can refer to this code.
         */
        internal const val REQUEST_IMAGE_SUBMISSION = 2030
        private const val LOG_TAG = "CompetitionActivity"

        @JvmStatic
        fun createIntent(context: Context, competition: CompetitionUiModel): Intent {
            return Intent(context, CompetitionActivity::class.java)
                .putExtra(EXTRA_COMPETITION, competition)
        }
    }

}
