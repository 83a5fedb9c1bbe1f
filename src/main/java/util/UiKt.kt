package util

import E8.ColorUtils
import E8.DimenUtils
import E8.ToastType
import android.content.Context

/** Top-level forms of ColorUtils.color and DimenUtils.showToast for Kotlin screens. */
fun color(argb: Long): Int = ColorUtils.color(argb)

fun showToast(context: Context, message: String, type: ToastType) = DimenUtils.showToast(context, message, type)
