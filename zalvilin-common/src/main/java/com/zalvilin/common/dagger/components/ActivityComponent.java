/*
 * Empty interface that declares no injection methods or provided types.
 */
package com.zalvilin.common.dagger.components;

public interface ActivityComponent {
}
