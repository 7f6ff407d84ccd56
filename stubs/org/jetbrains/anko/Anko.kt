// Stand-in for Anko (not served by any registry): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var TextView.textColorResource: Int
    get() = noGetter()
    @Suppress("DEPRECATION")
    set(colorId) = setTextColor(context.resources.getColor(colorId))

/** The app calls the setter by name, which Kotlin does not allow for the property above. */
@JvmName("textColorResourceOf")
fun TextView.setTextColorResource(colorId: Int) {
    textColorResource = colorId
}

var View.backgroundResource: Int
    get() = noGetter()
    set(resId) = setBackgroundResource(resId)

var ImageView.imageResource: Int
    get() = noGetter()
    set(resId) = setImageResource(resId)

/** All four margins. */
var ViewGroup.MarginLayoutParams.margin: Int
    get() = noGetter()
    set(px) {
        leftMargin = px
        topMargin = px
        rightMargin = px
        bottomMargin = px
    }
