/*
 * Declares an empty final class in the verification package, with no members.
 */
package com.zalvilin.app.services.verification;

public final class VerificationServiceImpl$$ExternalSyntheticBackport0 {
}
