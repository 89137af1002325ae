/*
 * Robolectric test of ExitAppDialogActivity. Before each test, SiteApi singletons are reset and a
 * fresh SiteApi is started and booted; it is stopped after the test. The test builds two separate
 * dialog instances, one for each button.
 */
package com.fentatix.channel.android.tv

import android.view.View
import com.fentatix.channel.android.tv.ui.dialog.ExitAppDialogActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExitDialogTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
        api.boot()
    }

    @After
    fun tearDown() = api.stop()

    /** Cancel closes only the dialog; OK closes the whole app. */
    @Test
    fun cancelAndQuit() {
        // setup() drives the activity through create, start and resume, so its initial focus is
        // already placed when hasFocus is checked.
        val cancel = Robolectric.buildActivity(ExitAppDialogActivity::class.java).setup().get()
        assertTrue(cancel.findViewById<View>(R.id.cancel_btn).hasFocus())
        cancel.findViewById<View>(R.id.cancel_btn).performClick()
        assertTrue(cancel.isFinishing)
        // A second instance is needed because clicking cancel has already left the first one
        // finishing.
        val quit = Robolectric.buildActivity(ExitAppDialogActivity::class.java).setup().get()
        quit.findViewById<View>(R.id.continue_btn).performClick()
        assertTrue(quit.isFinishing)
    }
}
