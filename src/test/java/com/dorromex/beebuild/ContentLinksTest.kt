/*
 * Checks the links inside a post's detail screen: the author header opens either a user's profile
 * or a shop, the 商品N label opens the list of tagged products, and both that list and the strip
 * below the post open a product. Posts are opened by dynamic_id with the post helper, which waits
 * until the author name has loaded. Started screens are then checked through their intents, or
 * launched with next to check what they load.
 */
package com.dorromex.beebuild

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dorromex.beebuild.ui.home.dyndel.RelatedListActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ContentLinksTest : AppTest() {

    /**
     * Opens the post with dynamic_id id and returns only after tv_author has text, which means the
     * detail request has been answered.
     */
    private fun post(id: String): TextDynDelActivity {
        val a = launch(TextDynDelActivity::class.java, Intent().putExtra("dynamic_id", id))
        waitFor("post $id") { a.findViewById<TextView>(R.id.tv_author).text.isNotEmpty() }
        return a
    }

    @Test // author tap: a plain user opens the profile, a shop owner the shop
    fun j21_openAuthorProfileOrShop() {
        loginAs("13800000001")
        // User 2's see_num before the visit, with a missing or non-numeric value counted as 0;
        // opening the profile must raise it by exactly one.
        val seen = server.state.user("2").s("see_num").toDoubleOrNull() ?: 0.0
        val byUser = post("201")
        click(byUser.findViewById(R.id.lin_home))
        waitFor("the profile to open") { shadowOf(byUser).peekNextStartedActivity() != null }
        val home = next<HomePageActivity>(byUser)
        waitFor("the author's name") { home.findViewById<TextView>(R.id.tv_name).text == "住进北欧风" }
        assertEquals(seen + 1, server.state.user("2").s("see_num").toDouble(), 0.0)

        // Post 203 belongs to a shop, so its lin_title header opens ShopDetailActivity rather than
        // a profile.
        val byShop = post("203")
        click(byShop.findViewById(R.id.lin_title))
        waitFor("the shop to open") { shadowOf(byShop).peekNextStartedActivity() != null }
        val shop = next<ShopDetailActivity>(byShop)
        waitFor("the shop's name") { shop.findViewById<TextView>(R.id.tv_shop_title).text == "优居建材旗舰店" }

        // On a strategy post (RaidersDelActivity) the author header opens the shop, passing
        // shop_id "2".
        val guide = launch(RaidersDelActivity::class.java, Intent().putExtra("dynamic_id", "212"))
        waitFor("the strategy post") { guide.findViewById<TextView>(R.id.tv_author).text.isNotEmpty() }
        click(guide.findViewById(R.id.lin_home))
        waitFor("the author's shop to open") { shadowOf(guide).peekNextStartedActivity() != null }
        assertEquals("2", next<ShopDetailActivity>(guide).intent.getStringExtra("shop_id"))
    }

    @Test // "商品N" lists the tagged products; a row or the strip opens the product
    fun j22_productsTaggedInPost() {
        val a = post("201")
        // The label carries the count of tagged products, here two.
        assertEquals("商品2", a.findViewById<TextView>(R.id.tv_commodity).text.toString())
        click(a.findViewById(R.id.tv_commodity))
        val list = next<RelatedListActivity>(a)
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("橡木实木复合地板", (row(rv, 1, R.id.tv_name) as TextView).text.toString())
        // A tap on the whole row, not just its name, opens product 103.
        click(row(rv, 1))
        val product = shadowOf(list).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        assertEquals("103", product.getStringExtra("product_id"))

        // The first item of the rev_related strip opens product 101.
        click(row(a.findViewById(R.id.rev_related), 0))
        assertEquals("101", shadowOf(a).nextStartedActivity.getStringExtra("product_id"))
    }
}
