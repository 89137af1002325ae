/*
 * Unchecked error that carries a message about a missing bean.
 */
package io.dravoza.dna.core.context

class BeanNotFoundException(message: String) : RuntimeException(message)
