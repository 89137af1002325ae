/*
 * Pairs a configuration label with the native configuration parsed alongside it.
 */
package io.dravoza.dna.core.context.loader

class InjectedConf(val confLabel: String, val nativeConf: NativeConf = NativeConf()) {
}
