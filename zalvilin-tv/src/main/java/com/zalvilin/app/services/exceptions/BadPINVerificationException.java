/*
 * Signals a rejected PIN; ServerError maps it to the bad-PIN message.
 */
package com.zalvilin.app.services.exceptions;

public class BadPINVerificationException extends PINVerificationException
{}
