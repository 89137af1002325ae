/*
 * Signals a device-limit PIN failure; ServerError maps it to the devices-limit-reached message.
 */
package com.zalvilin.app.services.exceptions;

public class DeviceLimitVerificationException extends PINVerificationException
{
}
