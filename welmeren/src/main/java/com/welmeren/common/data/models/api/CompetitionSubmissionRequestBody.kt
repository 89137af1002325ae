package com.welmeren.common.data.models.api

/**
 * A competition entry as the competition API takes it: the child's and parent's details, dob as
 * yyyy-MM-dd and the image as a PNG data URI.
 */
data class CompetitionSubmissionRequestBody(
        val competition: String,
        val firstName: String,
        val age: String,
        val dob: String?,
        val parentFirstName: String,
        val parentLastName: String,
        val parentPhoneNumber: String,
        val parentEmail: String,
        val parentAddress1: String,
        val parentAddress2: String,
        val parentAddressPostcode: String,
        val parentAddressCity: String,
        val agreeToTermsAndConditions: Boolean,
        val imgData: String?
)
