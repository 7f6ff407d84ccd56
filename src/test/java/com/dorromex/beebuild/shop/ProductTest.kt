package com.dorromex.beebuild.shop

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorromex.beebuild.AppTest
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.AddAppointActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Date

class ProductTest : AppTest() {

    private fun product(id: String): ProductDetailActivity {
        val a = launch(ProductDetailActivity::class.java, Intent().putExtra("product_id", id))
        waitFor("the product") { a.isFinishing || a.findViewById<View>(R.id.btn_add_heart).isEnabled }
        return a
    }

    private fun pick() = click((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

    @Test
    fun j37_viewProductDetails() {
        loginAs("13800000001")
        val p = product("101")
        assertEquals(listOf("防滑哑光地砖 600x600", "¥89", "优居建材旗舰店"), listOf(p.text(R.id.product_name), p.text(R.id.product_price), p.text(R.id.shop_name)))
        click(p.findViewById(R.id.tv_see_shop))
        assertEquals(ShopDetailActivity::class.java.name to "1", started(p, "shop_id"))
        val gone = product("999")
        assertEquals("商品已下架", toast())
        assertTrue(gone.isFinishing)
    }

    @Test
    fun j38_addToWishList() {
        val me = loginAs("13800000001")
        server.state.wishes.removeIf { it.s("uid") == me.id && it.s("item_id") == "103" }
        click(product("103").findViewById(R.id.btn_add_heart))
        waitFor("the wish saved") { toast() == "已加入心愿单" }
        assertTrue(server.state.wishes.any { it.s("uid") == me.id && it.s("item_id") == "103" })
    }

    @Test
    fun j39_bookAppointment() {
        val me = loginAs("13800000002")
        val p = product("105")
        click(p.findViewById(R.id.btn_add_appoint))
        val a = next<AddAppointActivity>(p)
        click(a.findViewById(R.id.btn_submit))
        assertEquals("请填写您的称呼", toast())
        a.findViewById<TextView>(R.id.et_real_name).text = "王先生"
        a.findViewById<TextView>(R.id.et_phone).text = "13900001111"
        click(a.findViewById(R.id.user_sex)); pick()
        click(a.findViewById(R.id.appoint_time)); pick()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertEquals(listOf("男士", today), listOf(a.text(R.id.user_sex), a.text(R.id.appoint_time)))
        click(a.findViewById(R.id.btn_submit))
        waitFor("the booking") { a.isFinishing }
        assertEquals("预约成功", toast())
        assertTrue(server.state.applies.any { it.s("uid") == me.id && it.s("item_id") == "105" && it.s("sex") == "1" && it.s("apply_time") == today })
    }

    @Test
    fun j40_phoneTheShop() {
        click(product("101").findViewById(R.id.btn_phone_connect))
        val call = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:4008000001", call.action to call.dataString)
    }
}
