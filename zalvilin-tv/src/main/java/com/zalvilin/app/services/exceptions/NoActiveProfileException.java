/*
 * Thrown when no profile is active; StalkerLiveTVService raises it before calling the API.
 */
package com.zalvilin.app.services.exceptions;

public class NoActiveProfileException extends ProfileException
{
}
