/*
 * Robolectric tests of crash and error reports kept as files and uploaded to a local backend. A
 * file is deleted only when the server accepts it. CrashHandler.enable sends crash files and
 * ErrorReporter.sendPendingReports sends error files. setUp swaps the IO scheduler for the
 * trampoline, so an upload finishes before the call returns. The server refuses reports until
 * signIn stores a session id, which lets each test check what stays on disk before and after.
 */
package reports

import app.errorreport.ErrorReporter
import backend.Backend
import by.st.a100.AppDriver
import by.st.a100.A100Application
import crash.CrashHandler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReportUploadTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        backend = AppDriver.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
        RxJavaPlugins.reset()
    }

    /** Registers and confirms an account the way the sign-up screens do, and keeps its session. */
    private fun signIn() {
        val http = OkHttpClient()
        fun call(path: String, body: String? = null) = JSONObject(http.newCall(Request.Builder().url(backend.baseUrl() + path)
            .apply { if (body != null) post(RequestBody.create(MediaType.get("application/json"), body)) }.build()).execute().body()!!.string())
        // Registration answers with a pending session; confirming the SMS code against it yields
        // the session the app keeps.
        val pending = call("client/registration", """{"login":"375291112233","password":"p","firstName":"A","lastName":"B","gender":"M"}""")
        A100Application.requireInstance().sessionId =
            call("client/confirmCode?sessionId=${pending.getString("sessionId")}&code=${backend.smsCode("375291112233")}").getString("sessionId")
    }

    private fun crash(frame: String) = IllegalStateException(frame).apply { stackTrace = arrayOf(StackTraceElement(frame, "run", null, 1)) }

    @Test
    fun appCrashIsStoredThenUploadedAndDeletedOnlyOnSuccess() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val chained = ArrayList<Throwable>()
        // The recording handler, installed before enable, shows that CrashHandler passes every
        // exception on to the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> chained += e }
        try {
            CrashHandler.enable()
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            val app = crash("by.st.a100.A100Application")
            val other = crash("java.lang.Thread")
            handler.uncaughtException(Thread.currentThread(), app)
            handler.uncaughtException(Thread.currentThread(), other)
            assertEquals(listOf(app, other), chained)
            // Only one of the two crashes leaves a file, so the top frame decides what is stored.
            assertEquals(1, CrashStorage.listCrashFiles().size)

            CrashHandler.enable() // no session: the server refuses and the report stays
            assertEquals(1, CrashStorage.listCrashFiles().size)
            signIn()
            CrashHandler.enable()
            assertEquals(0, CrashStorage.listCrashFiles().size)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun errorReportsAreDeletedOnlyOnSuccessAndInvalidOnesStay() {
        ErrorReporter.saveErrorReport("failed")
        // The name fits the report pattern but the content cannot be parsed; the last assertion
        // shows it stays even after a successful send.
        File(ErrorReportService.getReportDir(), "error_log_1.json").writeText("not json")
        ErrorReporter.sendPendingReports()
        assertEquals(2, ErrorReporter.listReportFiles().size)
        signIn()
        ErrorReporter.sendPendingReports()
        assertEquals(listOf("error_log_1.json"), ErrorReporter.listReportFiles().map { it.name })
    }

    @Test
    fun reportsLeftOutOfAFullRequestStayForTheNext() {
        signIn()
        val dir = ErrorReportService.getReportDir()!!
        // Timestamps 1 to 6 set the order, so crash_log_1, the oldest, is left out of the
        // five-report request.
        for (time in 1L..6L) File(dir, "crash_log_$time.json").writeText(JSONObject().put("callstack", "at a").put("timestamp", time).toString())
        CrashHandler.enable() // five go out, newest first
        assertEquals(listOf("crash_log_1.json"), CrashStorage.listCrashFiles().map { it.name })
        // There are 1001 files, one more than a thousand; sending oldest first leaves only
        // error_log_1001.
        for (time in 1L..1001L) File(dir, "error_log_$time.json").writeText(JSONObject().put("error_message", "e").put("timestamp", time).toString())
        ErrorReporter.sendPendingReports() // a thousand go out, oldest first
        assertEquals(listOf("error_log_1001.json"), ErrorReporter.listReportFiles().map { it.name })
    }
}
