// Small replacement for the tuonbondol network helper this app calls (served by no registry).
package com.tuonbondol.networkutil

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkConnected(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

@JvmName("isNetworkConnectedOf")
fun isNetworkConnected(context: Context): Boolean = context.isNetworkConnected()
