/*
 * Groups a series' seasons, string-keyed episode lists and info, each nullable.
 */
package com.belbenix.p2pamericano.data.model

data class SeriesInfoResponse(val seasons: List<Season>?, val episodes: Map<String, List<Episode>>?, val info: LiveStream?)
