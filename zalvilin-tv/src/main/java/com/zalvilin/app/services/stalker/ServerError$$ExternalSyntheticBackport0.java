/*
 * Declares a final class with no fields or methods, so it holds no state or behavior.
 */
package com.zalvilin.app.services.stalker;

public final class ServerError$$ExternalSyntheticBackport0 {
}
