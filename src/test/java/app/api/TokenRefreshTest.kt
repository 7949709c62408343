package app.api

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.stats.SessionStore
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** A call that meets an expired access token refreshes it once; a refused refresh signs out. */
@RunWith(AndroidJUnit4::class)
class TokenRefreshTest {
    private val server = FolServer()
    private lateinit var session: SessionStore

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        session = SessionStore(ApplicationProvider.getApplicationContext())
        val tokens = server.signIn("ann@example.com")
        session.saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
    }

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetriedOnce() {
        // The access token is read before expiry so the test can show it was replaced.
        val before = session.decrypt("access")
        server.expireAccessTokens()

        assertEquals("ann@example.com", FolApi.fetchProfile(session)?.email)
        assertNotEquals(before, session.decrypt("access"))
        assertEquals("ann@example.com", session.getEmail())
        // The log shows one refresh and one retry; any extra call would lengthen the list and fail
        // the test.
        assertEquals(
            listOf("GET /me 401", "POST /auth/refresh 200", "GET /me 200"),
            server.calls().map { "${it.method} ${it.path} ${it.status}" },
        )
    }

    @Test
    fun refusedRefreshWipesTheSession() {
        server.expireAccessTokens()
        server.revokeRefreshTokens()

        assertNull(FolApi.fetchProfile(session))
        assertFalse(session.hasValidAccess())
        assertNull(session.getEmail())
    }

    @Test
    fun aRefreshThatGetsNoAnswerKeepsTheSession() {
        // A server that turns the token down, then drops the connection of the refresh.
        val dropping = MockWebServer()
        // Every path except /auth/refresh answers 401, so fetchProfile goes on to the refresh,
        // whose connection is then dropped.
        dropping.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/auth/refresh") MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                else MockResponse().setResponseCode(401)
        }
        dropping.start()
        System.setProperty("fol.server", dropping.url("/").toString())
        try {
            assertNull(FolApi.fetchProfile(session))
        } finally {
            dropping.shutdown()
        }
        // The email survives, so a refresh with no answer is not read as a refusal.
        assertEquals("ann@example.com", session.getEmail())
    }
}
