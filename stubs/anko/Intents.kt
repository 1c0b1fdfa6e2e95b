// Small replacement for the Anko members this app calls (Anko is served by no registry).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
