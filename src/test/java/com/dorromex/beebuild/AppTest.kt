package com.dorromex.beebuild

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.ConnectionPool
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID

/** The backend stand-in, reached through the JVM proxy settings before the app builds its client. */
object Backend {
    private var current: BackendServer? = null
    val server: BackendServer get() = current!!

    /** A stand-in seeded anew for each test class, so that no class sees what another stored. */
    fun restart() {
        current?.stop()
        current = BackendServer.start(0).useAsProxy()
    }
}

/** Base of the job tests: the app as Android joins it, under Robolectric, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = Backend.restart()
    }

    val server: BackendServer get() = Backend.server

    /** Runs the main looper until [cond] holds: answers of the stand-in arrive from OkGo's worker threads. */
    fun waitFor(what: String, timeoutMs: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent()).setup().get()

    /** The activity that [from] started last, created as Android would from its intent. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return launch(cls, intent)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun click(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(v: TextView, text: String) = v.setText(text)

    fun <T : View> Activity.v(id: Int): T = findViewById(id)

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The screen [a] started last and the extra it was given. */
    fun started(a: Activity, extra: String): Pair<String, String?> =
        shadowOf(a).nextStartedActivity.let { it.component!!.className to it.getStringExtra(extra) }

    /** The R.id.tv_title texts of all the rows of [rv]. */
    fun titles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { (row(rv, it, R.id.tv_title) as TextView).text.toString() }

    /** Logs the app in as a seeded user of the stand-in: a token the server knows, stored as the login screen stores it. */
    fun loginAs(phone: String = "13800000001"): UserInfoBean {
        val user = server.state.users.first { it.s("mobile") == phone }
        val token = UUID.randomUUID().toString()
        server.state.tokens[token] = user.s("id")
        val gson = Gson()
        val bean = gson.fromJson(gson.toJson(user), UserInfoBean::class.java)
        bean.token = token
        UserInfoUtils.saveUserInfoData(bean)
        return bean
    }

    /** Row [i] of the list [rv] once its adapter has it, laid out and scrolled into sight, or the view [id] in it. */
    fun row(rv: RecyclerView, i: Int, id: Int = 0): View {
        if ((rv.adapter?.itemCount ?: 0) <= i) waitFor("row $i") { (rv.adapter?.itemCount ?: 0) > i }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        if (rv.findViewHolderForAdapterPosition(i) == null) {
            rv.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val v = rv.findViewHolderForAdapterPosition(i)?.itemView ?: throw AssertionError("no row $i in $rv")
        return if (id == 0) v else v.findViewById(id)
    }

    /** Types [phone] on a screen with the SMS code button, taps it and returns the code the stand-in sent. */
    fun getCode(screen: Activity, phone: String): String {
        type(screen.v(R.id.ed_user), phone)
        click(screen.v(R.id.tv_code))
        waitFor("the code") { server.smsCode(phone) != null }
        return server.smsCode(phone)!!
    }

    /** Taps [choice] in the share popup that [a] shows and waits for the platform [name] to report the share. */
    fun share(a: Activity, choice: Int, name: String) {
        var done = false
        ShareSDK.getPlatform(name).platformActionListener = object : PlatformActionListener {
            override fun onComplete(p: Platform, action: Int, res: HashMap<String, Any>) { done = true }
            override fun onError(p: Platform, action: Int, t: Throwable) {}
            override fun onCancel(p: Platform, action: Int) {}
        }
        click(a.window.decorView.findViewById(choice))
        waitFor("the share") { done }
    }

    /** Runs [block] with the stand-in out of reach (proxy on a closed port, no pooled connection), as with no network. */
    fun <T> offline(block: () -> T) = unreachable(listOf("http", "https"), block)

    /** Runs [block] with only https requests reaching the stand-in: what the app sends in clear fails. */
    fun <T> httpsOnly(block: () -> T) = unreachable(listOf("http"), block)

    private fun <T> unreachable(schemes: List<String>, block: () -> T): T {
        for (s in schemes) System.setProperty("$s.proxyPort", "1")
        val okGo = OkGo.getInstance()
        val client = okGo.okHttpClient
        okGo.setOkHttpClient(client.newBuilder().connectionPool(ConnectionPool()).build())
        try { return block() } finally { okGo.setOkHttpClient(client); server.useAsProxy() }
    }

    /** Runs [block] with the stand-in answering [route] as done but without data (status 1, data null). */
    fun <T> noData(route: String, block: () -> T): T {
        val api = BackendServer::class.java.getDeclaredField("api").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val routes = api.javaClass.getDeclaredField("routes").apply { isAccessible = true }.get(api) as MutableMap<String, Any>
        val h = routes.getValue(route)
        routes[route] = Proxy.newProxyInstance(h.javaClass.classLoader, h.javaClass.interfaces) { _, _, _ -> null }
        try { return block() } finally { routes[route] = h }
    }

    /** Runs [action] with no network and waits for the toast that shows its failure. */
    fun failOffline(action: () -> Unit) {
        val shown = ShadowToast.shownToastCount()
        offline { action(); waitFor("the failure shown") { ShadowToast.shownToastCount() > shown } }
    }

    /** Pulls [refresh] (a SmartRefreshLayout) up at the end of its list: the load-more a user starts there. */
    fun loadMore(refresh: View) {
        SmartRefreshLayout::class.java.getDeclaredMethod("loadMore").apply { isAccessible = true }.invoke(refresh)
    }

    /** Answers the image picker (Upload's PickActivity) that [a] opened last: new files in the cache dir as "select_result". */
    fun pickImages(a: Activity, vararg names: String) {
        val paths = names.map { File(a.cacheDir, it).apply { writeBytes(it.toByteArray()) }.path }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", ArrayList(paths)))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
