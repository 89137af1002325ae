package com.welmeren.common.data.models.api;

/**
 * The competition API's answer to an entry.
 */
public class CompetitionSubmissionResponse {
    public boolean submissionSuccessful;
    public String errorMessage;
}
