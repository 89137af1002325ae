/*
 * Checked base for profile errors, letting callers catch both subtypes together.
 */
package com.zalvilin.app.services.exceptions;

public class ProfileException extends Exception
{
}
