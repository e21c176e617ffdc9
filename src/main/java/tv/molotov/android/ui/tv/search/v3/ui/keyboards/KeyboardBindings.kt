package tv.molotov.android.ui.tv.search.v3.ui.keyboards

import android.widget.TextView
import tv.molotov.app.base.databinding.LayoutSearchKeyboardAccentsBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardLowerCaseBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardSignsBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardUpperCaseBinding

/*
 * The key that takes the focus when a key layout is shown: the first key of the layout (the first
 * one that its binding maps, or that unnamed/SearchKeyboardBindings.kt wires first).
 */

internal val LayoutSearchKeyboardLowerCaseBinding.firstKey: TextView get() = keyA

internal val LayoutSearchKeyboardUpperCaseBinding.firstKey: TextView get() = keyA

internal val LayoutSearchKeyboardAccentsBinding.firstKey: TextView get() = keyACircumflex

internal val LayoutSearchKeyboardSignsBinding.firstKey: TextView get() = keyAt
