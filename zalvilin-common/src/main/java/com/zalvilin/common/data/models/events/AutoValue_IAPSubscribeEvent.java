/*
 * Property-less value type for a subscribe event: any two instances of the event type compare
 * equal, each hashes to 1, and toString prints empty braces.
 */
package com.zalvilin.common.data.models.events;

final class AutoValue_IAPSubscribeEvent extends IAPSubscribeEvent {

  AutoValue_IAPSubscribeEvent() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IAPSubscribeEvent) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    return hash;
  }

  @Override
  public String toString() {
    return "IAPSubscribeEvent{"
        + "}";
  }

}
