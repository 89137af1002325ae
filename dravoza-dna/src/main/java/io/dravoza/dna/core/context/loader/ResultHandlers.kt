package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import io.dravoza.dna.core.utils.loadBodyJson
import okhttp3.Response

/**
 * Readers of the activation answers: a code other than 200 is retried, a body that does not parse
 * ends the activation.
 */
internal val availabilityZoneResultHandler: (Response) -> String = { response ->
    response.checkCode()
    response.loadBodyJson { parseAvailabilityZone(it) }
}

internal val activatorResultHandler: (Response) -> ActivationRules = { response ->
    response.checkCode()
    response.loadBodyJson { parseActivationRules(it) }
}

internal val injectedConfResultHandler: (Response) -> InjectedConf = { response ->
    response.checkCode()
    response.loadBodyJson { parseInjectedConf(it) }
}

private fun Response.checkCode() {
    if (code() != 200) throw UnexpectedResponseCodeException(response = toString())
}
