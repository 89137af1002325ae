/*
 * Profile validation failure; only the implicit no-argument constructor exists, so no message is
 * carried.
 */
package com.zalvilin.app.services.exceptions;

public class ProfileValidationException extends ProfileException
{
}
