/*
 * Checks getFullUrl: null and empty give null, http and https URLs pass unchanged, and a relative
 * path gets the media host with one slash whether or not it starts with one.
 */
package com.belbenix.p2pamericano

import com.belbenix.p2pamericano.util.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConstantsTest {
    @Test
    fun fullUrlKeepsAbsoluteUrlsAndJoinsRelativeOnesWithOneSlash() {
        assertNull(Constants.getFullUrl(null))
        assertNull(Constants.getFullUrl(""))
        assertEquals("http://a.example/x.png", Constants.getFullUrl("http://a.example/x.png"))
        assertEquals("https://a.example/x.png", Constants.getFullUrl("https://a.example/x.png"))
        assertEquals("https://media-server.example/img/x.png", Constants.getFullUrl("/img/x.png"))
        assertEquals("https://media-server.example/img/x.png", Constants.getFullUrl("img/x.png"))
    }
}
